/*
 * Builds connected ZKHandler instances for a host, optionally wiring a WatcherHandler to receive
 * that connection's events.
 */
package com.talrorix.ucm.core.zk;

import com.talrorix.ucm.core.exception.biz.ZKConnectionException;
import com.talrorix.ucm.core.exception.biz.ZKHandlerException;

public interface ZKHandlerFactory {
    ZKHandler createZKHandler(String hostAddress) throws ZKHandlerException, ZKConnectionException ;

    ZKHandler createZKHandlerWithWatcher(String hostAddress,WatcherHandler watcherHandler) throws ZKConnectionException ;
}
