/*
 * Turns ZooKeeper watch events into WatcherHandler calls. For each event with a node path it
 * re-reads that node, parses its JSON into a map and passes the map on with the host address.
 * Construction registers this object as the connection's default watcher, so the watches armed by
 * ZKHandler reads land here. Checked failures are logged, not rethrown.
 */
package com.talrorix.ucm.core.zk.impl.watcher;

import com.talrorix.ucm.core.exception.ConfigException;
import com.talrorix.ucm.core.exception.biz.ZKHandlerException;
import com.talrorix.ucm.core.exception.biz.ZKPathNotExistException;
import com.talrorix.ucm.core.exception.biz.ZKWatchedEventIsNullException;
import com.talrorix.ucm.core.utils.ConfigUtils;
import com.talrorix.ucm.core.utils.JsonUtil;
import com.talrorix.ucm.core.zk.WatcherHandler;
import com.talrorix.ucm.core.zk.ZKHandler;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigWatcher implements Watcher {

    private static Logger logger = LoggerFactory
            .getLogger(ConfigWatcher.class);

    private ZKHandler zkHandler;
    private WatcherHandler watcherHandler;

    public ConfigWatcher(ZKHandler zkHandler, WatcherHandler watcherHandler) {
        this.zkHandler = zkHandler;
        // Registration comes before watcherHandler is set, so an event arriving in between sees a
        // null handler and is only logged.
        this.zkHandler.register(this);
        this.watcherHandler = watcherHandler;
    }

    public void process(WatchedEvent event) {
        // Starts empty rather than null so the error logs below still have a value when the event
        // is null.
        String path = "";
        try {
            if (event == null) {
                throw new ZKWatchedEventIsNullException();
            }
            path = event.getPath();

            logResult(event);

            // Session-state events carry no path, so they stop here without re-reading data or
            // reaching the handler.
            if (StringUtils.isBlank(event.getPath())) {

                throw new ZKPathNotExistException();

            }

            // This read also re-arms the one-shot watch on the node, so later changes keep
            // arriving. For a node that no longer exists it returns null.
            String resData = zkHandler.getData(path);
            logger.info("receive resData:" + resData);

            Map jsonMap = JsonUtil.json2Map(resData);

            if (watcherHandler != null) {
                watcherHandler.process(zkHandler.getHostAddress(), event, jsonMap);
            }

        }catch (KeeperException e) {
            ZKHandlerException zkHandlerException =
                    ConfigUtils.assemblyKeeperException(e);
            logger.error(zkHandler.getHostAddress() + ":" + path + ":KeeperException" + zkHandlerException.formatError(), zkHandlerException);
        }catch (ConfigException e) {
            logger.error(zkHandler.getHostAddress() + ":" + path + ":ConfigException" + e.formatError(), e);
        } catch (InterruptedException e) {
            ZKHandlerException zkHandlerException =
                    new ZKHandlerException(e);
            logger.error(zkHandler.getHostAddress() + ":" + path + ":zkHandlerException" + zkHandlerException.formatError(), e);
        } catch (UnsupportedEncodingException e) {
            logger.error(zkHandler.getHostAddress()+":" + path + ":zkHandlerException" , e);
        }
    }

    private void logResult(WatchedEvent event) {
        StringBuilder outputStr = new StringBuilder("");
        if (zkHandler.getHostAddress() != null) {
            outputStr.append("----ConfigWatcher----connectIP:");
            outputStr.append(zkHandler.getHostAddress());
        }

        outputStr.append(",path:");
        outputStr.append(event.getPath());
        outputStr.append(",state:");
        outputStr.append(event.getState());
        outputStr.append(",type:");
        outputStr.append(event.getType());

        logger.info("ConfigWatcher---outputStr------" + outputStr.toString());
    }

}
