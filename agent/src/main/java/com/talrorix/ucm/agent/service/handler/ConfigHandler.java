package com.talrorix.ucm.agent.service.handler;

import com.talrorix.ucm.agent.vo.PathVO;
import com.talrorix.ucm.core.exception.ConfigException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.zookeeper.KeeperException;

/**
 * Source of configuration values read from a config center; each call takes its hosts and paths
 * from the given PathVO.
 */
public interface ConfigHandler {

	/**
	 * 
	*
	* Description: 从配置中心拉取配置，并将配置以.properties文件存储在本地
	*
	* @param pathVO
	* @return
	 * @throws UnsupportedEncodingException 
	 * @throws ConfigException 
	 * @throws InterruptedException 
	 * @throws KeeperException 
	 */
	public abstract Map<String, String> getConfigInfo2File(PathVO pathVO) throws KeeperException, ConfigException, InterruptedException, UnsupportedEncodingException;

	/**
	 * 
	*
	* Description: 从配置中心获取配置
	*
	* @param pathVO
	* @return
	 * @throws UnsupportedEncodingException 
	 * @throws InterruptedException 
	 * @throws KeeperException 
	*/
	Map<String, String> getConfigInfo(PathVO pathVO) throws KeeperException, InterruptedException, ConfigException, UnsupportedEncodingException;
	
	/**
	 * 
	*
	* Description: 销毁配置中心连接
	*
	 * @throws Exception 
	*
	 */
	public abstract void destoryConnect() throws Exception;
}
