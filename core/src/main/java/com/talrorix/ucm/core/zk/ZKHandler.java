/*
 * Contract for one connection to a ZooKeeper host. It is first initialised with an address and
 * session timeout, then reads, writes, creates and deletes nodes and reports whether the session
 * is alive.
 */
package com.talrorix.ucm.core.zk;

import com.talrorix.ucm.core.exception.biz.ZKConnectionException;
import com.talrorix.ucm.core.exception.biz.ZKHandlerException;
import com.talrorix.ucm.core.exception.biz.ZKPathNotExistException;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.Watcher;

public interface ZKHandler {
    /**
     * Returns whether the connection came up within the wait. In ZKHandlerImpl the node operations
     * throw ZKHandlerException, or return false, until this has run.
     */
    boolean init(String hostAddress,int sessionTimeOut) throws ZKConnectionException;

    String getHostAddress();

    /**
     * Installs a watcher for the connection; ConfigWatcher calls this on itself when it is
     * constructed.
     */
    void register(Watcher watcher);

    void destroy() throws InterruptedException;

    List<String> getChilds(String rootPath) throws KeeperException, InterruptedException, ZKHandlerException, ZKPathNotExistException;

    String getData(String path) throws KeeperException, InterruptedException, ZKHandlerException, UnsupportedEncodingException;

    void changeData(String path, String data) throws KeeperException, InterruptedException, ZKHandlerException, ZKPathNotExistException, UnsupportedEncodingException;
    void apendTempNode(String path, String data) throws KeeperException, InterruptedException, ZKHandlerException, UnsupportedEncodingException;

    void apendPresistentNode(String path, String data) throws KeeperException, InterruptedException, ZKHandlerException, UnsupportedEncodingException;
    void delNode(String path) throws KeeperException, InterruptedException, ZKHandlerException, ZKPathNotExistException;

    boolean exist(String path) throws KeeperException, InterruptedException;

    boolean isAlive() throws ZKHandlerException;
}
