/*
 * Hands out ZKHandler connections by host address, either newly built or reused from a map cache.
 * createZKHandlerWithWatcher does the actual work: it initialises a new ZKHandlerImpl with the
 * configured session timeout, attaches a ConfigWatcher when a WatcherHandler is given, and throws
 * ZKConnectionException if init reports failure. The get methods put the cache in front of it, and
 * removeZKHostHandler drops a cached entry and closes it.
 */
package com.talrorix.ucm.core.zk.impl;

import com.talrorix.ucm.core.constant.SystemConstants;
import com.talrorix.ucm.core.exception.biz.ZKConnectionException;
import com.talrorix.ucm.core.exception.biz.ZKHandlerException;
import com.talrorix.ucm.core.zk.WatcherHandler;
import com.talrorix.ucm.core.zk.ZKHandler;
import com.talrorix.ucm.core.zk.ZKHandlerFactory;
import com.talrorix.ucm.core.zk.impl.watcher.ConfigWatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one cached handler per host address. Each call holds its handler in a local variable, so
 * concurrent calls for different hosts do not overwrite each other's handler.
 */
public class ZKHandlerFactoryImpl implements ZKHandlerFactory {

    /**
     * Maps a host address to its connected handler. Only getZKHandlerWithWatcher fills it and only
     * removeZKHostHandler empties it.
     */
    private Map<String, ZKHandler> zkHostHandlerMap;


    public ZKHandlerFactoryImpl() {
        if (zkHostHandlerMap == null) {
            zkHostHandlerMap = new ConcurrentHashMap<String, ZKHandler>();
        }
    }

    /**
     * Removing an unknown host does nothing. Any failure while closing, including an interrupt, is
     * rethrown wrapped in ZKHandlerException.
     */
    public void removeZKHostHandler(String hostAddress) throws ZKHandlerException
    {
        try
        {
            if (zkHostHandlerMap != null && zkHostHandlerMap.size() > 0)
            {
                ZKHandler zkHandler = zkHostHandlerMap.remove(hostAddress);
                if (zkHandler != null)
                {
                    zkHandler.destroy();
                }
            }
        } catch (Exception ex)
        {
            throw new ZKHandlerException(ex);
        }
    }

    public ZKHandler getZKHandler(String hostAddress) throws ZKHandlerException, ZKConnectionException {

        return getZKHandlerWithWatcher(hostAddress,null);

    }

    /**
     * A cached handler is returned as it is, so the watcherHandler argument only takes effect when
     * this call creates the connection.
     */
    public ZKHandler getZKHandlerWithWatcher(String hostAddress,WatcherHandler watcherHandler)throws ZKConnectionException
    {
        ZKHandler zkHandler;
        if (zkHostHandlerMap != null && zkHostHandlerMap.size() > 0)
        {
            zkHandler=zkHostHandlerMap.get(hostAddress);
            if (zkHandler != null)
            {
                return zkHandler;
            }
        }

        // A failed connection throws here, so nothing is cached for that host and the next call
        // tries again.
        zkHandler = createZKHandlerWithWatcher(hostAddress,watcherHandler);
        if (zkHandler != null)
        {
            zkHostHandlerMap.put(hostAddress, zkHandler);
        }

        return zkHandler;
    }

    @Override
    public ZKHandler createZKHandler(String hostAddress) throws ZKHandlerException, ZKConnectionException {
        return createZKHandlerWithWatcher(hostAddress,null);
    }

    @Override
    public ZKHandler createZKHandlerWithWatcher(String hostAddress,WatcherHandler watcherHandler) throws ZKConnectionException {
        // Each call opens a new connection, even for a host that is already in the cache.
        ZKHandler zkHandler = new ZKHandlerImpl();
        int sessionTimeOutMs = SystemConstants.SESSION_TIMEOUT_MS;
        boolean isConnected = zkHandler.init(hostAddress , sessionTimeOutMs);
        if(isConnected)
        {
            if (watcherHandler != null)
            {
                // the watcher registers itself on the handler
                new ConfigWatcher(zkHandler, watcherHandler);
            }
            return zkHandler;
        }
        ZKConnectionException zkConnectionException=new ZKConnectionException();
        zkConnectionException.appendErrorMsg(hostAddress + " can not connected");
        throw zkConnectionException;
    }

    public Map<String, ZKHandler> getZkHostHandlerMap() {
        return zkHostHandlerMap;
    }
}
