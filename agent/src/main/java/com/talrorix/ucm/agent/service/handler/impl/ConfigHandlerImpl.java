/*
 * Loads configuration from ZooKeeper as a flat string map, optionally writing it to a local file.
 * A call to getConfigInfo or getConfigInfo2File first runs init, which connects to the given hosts
 * and stores the handler in the zkHandler field; getConfigData then reads JSON nodes through that
 * field. Up to three layers are read and merged in a fixed order: a fixed root node, an optional
 * common path, then the service path with its group. Each later layer overwrites keys from earlier
 * ones. destoryConnect ends the connection held in zkHandler.
 */
package com.talrorix.ucm.agent.service.handler.impl;

import com.talrorix.ucm.agent.service.handler.ConfigHandler;
import com.talrorix.ucm.agent.vo.PathVO;
import com.talrorix.ucm.core.constant.SystemConstants;
import com.talrorix.ucm.core.exception.ConfigException;
import com.talrorix.ucm.core.exception.biz.BlankConnectAddressException;
import com.talrorix.ucm.core.exception.biz.ZKConnectionException;
import com.talrorix.ucm.core.exception.biz.ZKHandlerException;
import com.talrorix.ucm.core.utils.FileUtils;
import com.talrorix.ucm.core.utils.JsonUtil;
import com.talrorix.ucm.core.zk.WatcherHandler;
import com.talrorix.ucm.core.zk.ZKHandler;
import com.talrorix.ucm.core.zk.ZKHandlerFactory;
import com.talrorix.ucm.core.zk.impl.ZKHandlerFactoryImpl;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.zookeeper.KeeperException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 
 * <p>
 * 	基于ZooKeeper的配置获取实现
 * </p>
 * 
 */
public class ConfigHandlerImpl implements ConfigHandler {
	private static Logger logger = LoggerFactory.getLogger(ConfigHandlerImpl.class);
	
	/**
	 * Created lazily by init and kept across calls; cleared by destoryConnect, so the next init
	 * builds a new one.
	 */
	private ZKHandlerFactory zkHandlerFactory;

	/**
	 * Replaced by each init call and read by getConfigData, so init must run before any data is
	 * read.
	 */
	private ZKHandler zkHandler;
	
	@Override
	public Map<String, String> getConfigInfo2File(PathVO pathVO) throws ConfigException, KeeperException, InterruptedException, UnsupportedEncodingException {
		return this.getConfigInfoWithWatcher2File(pathVO, null);
	}
	
	@Override
	public Map<String, String> getConfigInfo(PathVO pathVO) throws ConfigException, KeeperException, InterruptedException, UnsupportedEncodingException {
		return this.getConfigInfoWithWatcher(pathVO, null);
	}

	private Map<String, String> getConfigInfoWithWatcher2File(PathVO pathVO, WatcherHandler watcherHandler) throws ConfigException, KeeperException, InterruptedException, UnsupportedEncodingException {
		Map<String, String> resMap = getConfigInfoWithWatcher(pathVO, watcherHandler);
		// Nothing is written when the merged map is null or no local file path is set; the map is
		// returned either way.
		if (resMap != null
				&& StringUtils.isNotBlank(pathVO.getLocalSaveFile())) {
			FileUtils.writeFile(resMap,pathVO.getLocalSaveFile());
		}
		return resMap;
	}

	private Map<String, String> getConfigInfoWithWatcher(PathVO pathVO, WatcherHandler watcherHandler) throws ZKHandlerException,
			ZKConnectionException, BlankConnectAddressException, KeeperException, InterruptedException, UnsupportedEncodingException {
		init(pathVO.getHosts(), watcherHandler);
		
		// Starts empty so a blank common path merges as a no-op.
		Map<String, String> commonResMap = new HashMap<String, String>();
		
		Map<String, String> resMap = getConfigData(pathVO.getRootPath(),"/ucmrootv1",null);
		
		if(pathVO !=null
						&& StringUtils.isNotBlank(pathVO.getCommonPath())){
			commonResMap = getConfigData(pathVO.getRootPath(),pathVO.getCommonPath(),null);
		}
		
		// Merge order sets precedence: common values overwrite the root layer, and the service
		// layer below overwrites both.
		resMap = mergeRes(resMap,commonResMap);
		
		Map<String, String> serviceMap = getConfigData(pathVO.getRootPath(),pathVO.getServicePath(),pathVO.getGroupPath());
		resMap = mergeRes(resMap,serviceMap);
		return resMap;
	}

	/**
	 * 
	*
	* Description: 合并所有数据
	*
	* @param resMap
	* @param serviceMap
	* @return
	*
	 */
	private Map<String, String> mergeRes(Map<String, String> resMap,Map<String, String> serviceMap){
		// A null or empty second map leaves the first unchanged, which may itself be null.
		if(serviceMap != null
				&& serviceMap.size() > 0){
			if(resMap == null){
				// The second map itself becomes the result.
				resMap = serviceMap;
			}else{
				// Mutates the first map in place, so on a key clash the second map wins: {a=1}
				// merged with {a=2, b=3} gives {a=2, b=3}.
				resMap.putAll(serviceMap);
			}
			
		}
		return resMap;
	}
	
	/**
	 * 
	*
	* Description: 获取配置数据
	*
	* @param rootPath
	* @param servicePath
	* @param groupPath
	* @return
	* @throws KeeperException 
	* @throws InterruptedException 
	*
	 */
	private Map<String, String> getConfigData(String rootPath,
			String servicePath,String groupPath) throws KeeperException, InterruptedException, ZKHandlerException, UnsupportedEncodingException {
		String groupData = "";
		String serviceData = "";
		// Returns null rather than throwing when there is no connection or a path is blank;
		// mergeRes treats null as an empty layer.
		if(zkHandler == null
				|| StringUtils.isBlank(rootPath)
				|| StringUtils.isBlank(servicePath)){
			logger.warn("********getConfigData**zkHandler:" + zkHandler + ";rootPath:" + rootPath + ";servicePath:" + servicePath);
			return null;
		}
		// The service layer is read from rootPath + servicePath + the commons postfix; a missing
		// node leaves serviceData as the empty string passed to json2Map.
		String fullServicePath = rootPath + servicePath + SystemConstants.PATH_POSTFIX_COMMONS;
		if(zkHandler.exist(fullServicePath)){
			serviceData = zkHandler.getData(fullServicePath);
		}
		Map<String, String> resMap = JsonUtil.json2Map(serviceData);
		// The group node sits directly under rootPath + servicePath and overlays the service
		// values key by key.
		if(StringUtils.isNotBlank(groupPath)){
			String fullGroupPath = rootPath + servicePath + groupPath;
			if(zkHandler.exist(fullGroupPath)){
				groupData = zkHandler.getData(fullGroupPath);
			}
			Map<String, String> groupMap = JsonUtil.json2Map(groupData);
			// Group values are dropped when the service map is null, since there is nothing to
			// overlay them onto.
			if(resMap != null){
				if(groupMap != null){
					resMap.putAll(groupMap);
				}
			}
		}
		return resMap;
	}

	@Override
	public void destoryConnect() throws Exception {
		if (this.zkHandlerFactory != null) {
			this.zkHandlerFactory = null;
		}
		if (this.zkHandler != null) {
			this.zkHandler.destroy();
		}
	}

	private void init(String hosts, WatcherHandler watcherHandler) throws ZKHandlerException,
			ZKConnectionException, BlankConnectAddressException {
		// Fails before any connection is attempted when no hosts are given.
		if(StringUtils.isBlank(hosts)){
			throw new BlankConnectAddressException();
		}
		if (zkHandlerFactory == null) {
			zkHandlerFactory = new ZKHandlerFactoryImpl();
		}
		// Without a watcher a plain handler is created; the public methods always pass null here.
		if (watcherHandler == null) {
			this.zkHandler = this.zkHandlerFactory.createZKHandler(hosts);
		} else {
			this.zkHandler = this.zkHandlerFactory.createZKHandlerWithWatcher(hosts,watcherHandler);
		}
	}
	
}
