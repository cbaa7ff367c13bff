/*
 * Wraps one ZooKeeper client: init opens it with a no-op DefaultWatcher and polls until the
 * session is connected, and the node methods then read, write, create and delete through it. Reads
 * and existence checks pass watch=true, so they arm one-shot watches delivered to the connection's
 * default watcher, which ConfigWatcher replaces via register. Update and delete first go through
 * validatePath, so a missing client or node fails before any server call.
 */
package com.talrorix.ucm.core.zk.impl;

import com.talrorix.ucm.core.constant.SystemConstants;
import com.talrorix.ucm.core.exception.biz.ZKConnectionException;
import com.talrorix.ucm.core.exception.biz.ZKHandlerException;
import com.talrorix.ucm.core.exception.biz.ZKPathNotExistException;
import com.talrorix.ucm.core.zk.ZKHandler;
import com.talrorix.ucm.core.zk.impl.watcher.DefaultWatcher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;

public class ZKHandlerImpl implements ZKHandler {

    /**
     * Null until init runs; each method that uses it checks for null first.
     */
    private ZooKeeper zkClient;
    private String hostAddress;

    public boolean init(String address, int sessionTimeOut) throws ZKConnectionException {
        try {
            hostAddress = address;
            DefaultWatcher defaultWatcher=new DefaultWatcher();
            zkClient = new ZooKeeper(address, sessionTimeOut, defaultWatcher);

            // The client connects in the background, so this pause gives it time before the first
            // state check.
            Thread.sleep(SystemConstants.CONNECT_WAIT_SLEEP_TIME_MS);

            AtomicInteger cnt=new AtomicInteger(SystemConstants.CONNECT_MAX_TRY_CNT);
            // Spreads the session timeout over the tries. For a hypothetical 30000 ms timeout and
            // 10 tries, each pause is 3000 ms, so the total wait is roughly the timeout plus the
            // initial pause.
            int sleepTime= sessionTimeOut / cnt.intValue();
            while (cnt.intValue()>0)
            {
                if (isAlive())
                {
                    return true;
                }

                Thread.sleep(sleepTime);

                cnt.decrementAndGet();
            }
            // Still not connected after every try, so the client is closed and false is returned,
            // which the factory turns into ZKConnectionException.
            this.destroy();
            return false;
        } catch (InterruptedException e) {
            // An interrupted wait closes the client too, so its connection threads stop.
            try {
                this.destroy();
            } catch (InterruptedException ignored) {
            }
            throw new ZKConnectionException(e);
        } catch (IOException e) {
            throw new ZKConnectionException(e);
        }
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public void register(Watcher watcher) {
        if (zkClient != null) {
            zkClient.register(watcher);
        }
    }

    public void destroy() throws InterruptedException {
        if (zkClient != null) {
            zkClient.close();
        }

    }

    public List<String> getChilds(String path) throws KeeperException, InterruptedException, ZKHandlerException, ZKPathNotExistException {

        validatePath(path);

        // Passing true leaves a child watch that fires once, to the default watcher.
        return zkClient.getChildren(path, true);
    }

    public String getData(String path) throws KeeperException, InterruptedException, ZKHandlerException, UnsupportedEncodingException {
        if (zkClient != null) {
            if (exist(path)) {
                // Both the existence check and this read set watches; a missing node yields null
                // rather than an exception.
                byte[] bytes=zkClient.getData(path, true, null);
                return new String(bytes,SystemConstants.UTF8);
            }
        } else {
            throw new ZKHandlerException();
        }
        // path does not exist
        return null;
    }

    public void changeData(String path, String data) throws KeeperException, InterruptedException, ZKHandlerException, ZKPathNotExistException, UnsupportedEncodingException {
        // An absent node fails with ZKPathNotExistException rather than being created.
        validatePath(path);

        zkClient.setData(path, data.getBytes(SystemConstants.UTF8), SystemConstants.IGNOR_VERSION);
    }

    public void delNode(String path) throws InterruptedException, KeeperException, ZKHandlerException, ZKPathNotExistException {
        validatePath(path);

        zkClient.delete(path,SystemConstants.IGNOR_VERSION);
    }

    public boolean exist(String path) throws KeeperException, InterruptedException {
        if (zkClient != null) {
            return zkClient.exists(path, true) != null;
        }

        return false;
    }

    public void apendTempNode(String path, String data) throws KeeperException, InterruptedException, ZKHandlerException, UnsupportedEncodingException {
        if (zkClient == null) {
            throw new ZKHandlerException();
        }
        // The server removes an ephemeral node when this client's session ends, and such a node
        // cannot have children.
        zkClient.create(path, data.getBytes(SystemConstants.UTF8), ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.EPHEMERAL);
    }

    public void apendPresistentNode(String path, String data) throws KeeperException, InterruptedException, ZKHandlerException, UnsupportedEncodingException {
        if (zkClient == null) {
            throw new ZKHandlerException();
        }
        // A persistent node outlives the session until delNode removes it.
        zkClient.create(path, data.getBytes(SystemConstants.UTF8), ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.PERSISTENT);
    }

    @Override
    public boolean isAlive() {

        if(zkClient!=null) {
            // Both state flags must hold, so a state that is alive but still connecting counts as
            // not alive.
            return zkClient.getState().isConnected() && zkClient.getState().isAlive();
        }
        return false;

    }

    private void validatePath(String path) throws ZKHandlerException, KeeperException, InterruptedException, ZKPathNotExistException
    {
        if(zkClient==null)
        {
            throw new ZKHandlerException();
        }
        if(!exist(path))
        {
            throw new ZKPathNotExistException();
        }
    }
}
