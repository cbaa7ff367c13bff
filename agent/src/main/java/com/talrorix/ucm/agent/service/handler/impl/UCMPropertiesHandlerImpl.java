/*
 * Builds the effective Properties for an application by combining remote UCM settings with local
 * ones. Hosts and paths come from the given local properties, and an environment file in the
 * user's home directory can supply the group path and override the hosts. When hosts are set, each
 * path is checked and the remote layers are fetched through a short-lived ConfigHandlerImpl. Local
 * properties are applied last, so any local key overrides the remote value with the same name.
 */
package com.talrorix.ucm.agent.service.handler.impl;

import com.talrorix.ucm.agent.service.handler.ConfigHandler;
import com.talrorix.ucm.agent.vo.PathVO;
import com.talrorix.ucm.core.constant.PropertyConstants;
import com.talrorix.ucm.core.exception.biz.AgentPathFormatException;
import com.talrorix.ucm.core.utils.ConfigUtils;
import com.talrorix.ucm.core.utils.PropertyUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

public class UCMPropertiesHandlerImpl {

	/**
	 * 
	*
	* Description: 获取配置信息，本地配置信息可覆盖远程配置信息
	*
	* @param localProps 本地配置信息
	* @return
	 * @throws Exception 
	 * @throws IOException 
	 * @throws AgentPathFormatException 
	*
	 */
	public static Properties getUCMProperties(Properties localProps) throws IOException, AgentPathFormatException, Exception{
		String hosts = localProps.getProperty(PropertyConstants.UCM_SERVER_HOSTS);
		String rootPath = localProps.getProperty(PropertyConstants.UCM_ROOT_PATH);
		String commonPath = localProps.getProperty(PropertyConstants.UCM_COMMON_PATH);
		String servicePath = localProps.getProperty(PropertyConstants.UCM_PROJ_VERSION_PATH);
		String groupPath = "";
		String sysHosts = "";
		PropertyUtil settings = new PropertyUtil();
		String sysUserHome = System.getProperty(PropertyConstants.SYS_USER_HOME);
		
		//读取用户目录下的环境配置文件
		if(settings.init(sysUserHome,PropertyConstants.SYS_GAGU_UCM_ENVIRONMENT_FILE) != null){
			groupPath = settings.getString(PropertyConstants.UCM_SYS_GROUP_PATH);
			sysHosts = settings.getString(PropertyConstants.UCM_SERVER_HOSTS);
			// A nonblank hosts value in the environment file takes precedence over the one in
			// localProps.
			if(StringUtils.isNotBlank(sysHosts)){
				hosts = sysHosts;
			}
		}
		Map<String,String> environmentMap = new HashMap<String,String>();
		environmentMap.put("sysHosts", sysHosts);
		environmentMap.put("groupPath", groupPath);
		environmentMap.put("sysUserHome", sysUserHome);
		environmentMap.put("sysEnvironmentFile", PropertyConstants.SYS_GAGU_UCM_ENVIRONMENT_FILE);
		ConfigUtils.logMapByEntry(environmentMap);
		
		Properties resprops = new Properties();
		
		//获取远程配置文件
		if(StringUtils.isNotBlank(hosts)){
			// Root and service paths are always validated; common and group paths only when set,
			// since both are optional layers.
			if(!ConfigUtils.validatePathFormat(rootPath)){
				throwAgentPathFormatException(rootPath + "rootPath format is error");
			}
			if(!ConfigUtils.validatePathFormat(servicePath)){
				throwAgentPathFormatException(servicePath + "project version Path format is error");
			}
			if(StringUtils.isNotBlank(commonPath)
					&& !ConfigUtils.validatePathFormat(commonPath)){
				throwAgentPathFormatException(commonPath + "common Path format is error");
			}
			if(StringUtils.isNotBlank(groupPath)
					&&!ConfigUtils.validatePathFormat(groupPath)){
				throwAgentPathFormatException(groupPath + "project version group Path format is error");
			}
			PathVO pathVO = new PathVO();
			pathVO.setHosts(hosts);
			pathVO.setRootPath(rootPath);
			pathVO.setCommonPath(commonPath);
			pathVO.setServicePath(servicePath);
			pathVO.setGroupPath(groupPath);
			resprops = getPropertyFromUCM(pathVO);
		}
		if (resprops == null) {
			resprops = new Properties();
		}
		if (localProps != null) {
			// Local keys overwrite remote ones: remote a=1 with local a=2 yields a=2.
			resprops.putAll(localProps);
		}
		ConfigUtils.logMapByEntry(resprops);
		return resprops;
	}
	
	private static void throwAgentPathFormatException(String errorMsg) throws AgentPathFormatException{
		// Always throws, so validation stops at the first bad path; the message is the path
		// followed directly by the text, with no separator.
		AgentPathFormatException agentPathFormatException = new AgentPathFormatException();
		agentPathFormatException.appendErrorMsg(errorMsg);
		throw agentPathFormatException;
	}
	
	/**
	 * 
	*
	* Description: 通过zookeeper client从UCM上拉取远程配置信息
	*
	* @param pathVO
	* @return
	 * @throws Exception 
	*
	 */
	private static Properties getPropertyFromUCM(PathVO pathVO) throws Exception{
		Properties props = new Properties();
		// A new handler per call; the connection is destroyed right after one fetch, failed or not.
		ConfigHandler configHandler = new ConfigHandlerImpl();
		Map<String, String> resMap;
		try {
			resMap = configHandler.getConfigInfo2File(pathVO);
		} finally {
			configHandler.destoryConnect();
		}
		// A null or empty remote map yields empty Properties rather than null.
		if(resMap != null
				&& resMap.size() > 0){
			props.putAll(resMap);
        }
		return props;
	}
}
