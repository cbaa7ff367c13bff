/*
 * No-op watcher used while connecting, until a ConfigWatcher may replace it.
 */
package com.talrorix.ucm.core.zk.impl.watcher;

import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;

public class DefaultWatcher implements Watcher {
    @Override
    public void process(WatchedEvent event) {
        // events are ignored
    }
}
