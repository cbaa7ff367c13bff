/*
 * Callback contract that receives a watched event, the host address it came from and the node's
 * data parsed into a map.
 */
package com.talrorix.ucm.core.zk;

import com.talrorix.ucm.core.exception.biz.FileException;

import java.util.Map;

import org.apache.zookeeper.WatchedEvent;

public interface WatcherHandler {
    /*
    * hostAddress zk的地址
    * */
    void process(String hostAddress, WatchedEvent event,Map<String, String> jsonMap) throws FileException;
}
