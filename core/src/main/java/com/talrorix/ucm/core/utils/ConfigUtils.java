/*
 * Static helpers for the configuration client. They debug-log a map, join path pieces, turn a
 * ZooKeeper KeeperException into a ZKHandlerException with detailed text, and check host addresses
 * and path format. checkHost splits the address and passes its two parts to checkIp and checkPort,
 * and the result is true only if both pass.
 */
package com.talrorix.ucm.core.utils;

import com.talrorix.ucm.core.constant.SystemConstants;
import com.talrorix.ucm.core.exception.biz.ZKHandlerException;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.zookeeper.KeeperException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigUtils {
	
	private static Logger logger = LoggerFactory.getLogger(ConfigUtils.class);


	/**
	 * Writes one debug line per entry, as key=value. The debug check comes first, so with debug
	 * off the map is never read and a null map causes no error.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void logMapByEntry(Map map) {
		if (logger.isDebugEnabled()) {
			Iterator ite = map.entrySet().iterator();
			while (ite.hasNext()) {
				Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) ite
						.next();
				Object key = entry.getKey();
				Object value = entry.getValue();

				logger.debug("------------------" + key + "=" + value);
			}
		}
	}
	
	/**
	 * Plain concatenation with no separators added, so callers supply the slashes: "/ucm" + "/svc"
	 * + "/group" gives "/ucm/svc/group". A null piece is appended as the text "null".
	 */
	public static String assemblyFullConfigPath(String rootPath, String servicePath, String groupPath){
		StringBuilder sb = new StringBuilder();
		sb.append(rootPath);
		sb.append(servicePath);
		sb.append(groupPath);
		return sb.toString();
	}
	
	/**
	 * Keeps the KeeperException as the cause and appends its code, messages, path and JSON results
	 * to the error message. Each label runs straight into its value with no separator.
	 */
	public static ZKHandlerException assemblyKeeperException(
			KeeperException e) {
		ZKHandlerException zk = new ZKHandlerException(e);
		StringBuilder sb = new StringBuilder();
		sb.append("zkErrorCode").append(e.getCode());
		sb.append("zkLocalizedMessage").append(e.getLocalizedMessage());
		sb.append("zkPath").append(e.getPath());
		sb.append("zkMessage").append(e.getMessage());
		sb.append("zkResults").append(JsonUtil.object2Json(e.getResults()));
		zk.appendErrorMsg(sb.toString());
		return zk;
	}
	

	/**
	 * 判断 ip 加端口号（如 "127.0.0.1:15000"）是否正确：ip 须为四段且每段不超过 255，端口须为数字
	 *
	 */
	public static boolean checkHost(String hostAddress) {
		
		String[] hostArray = StringUtils.split(hostAddress, ":");
		if(hostArray==null||hostArray.length!=2){
			return false;
		}
		
		
		String ip = hostArray[0];
		String port = hostArray[1];
		
		if(!checkIp(ip)){
			return false;
		}
		
		return checkPort(port);
	}
	
	public static boolean checkIp(String ip){
		
		// Each part is digits only, from 0 to 255; a sign such as "-1" or "+1" is refused.
		String[] ipValue = ip.split("\\.");
		int len = 4;
		int maxIPNum = 255;
		if (ipValue.length != len)	{
			return false;
		}
		for (int i = 0; i < ipValue.length; i++) {
			try {
				Integer q = Integer.valueOf(ipValue[i]);
				if(!(q <= maxIPNum) || !Character.isDigit(ipValue[i].charAt(0)))	{
					return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
		
	}
	
	/**
	 * Only checks that the text parses as an int. For example, "8080" gives true and "80a" or ""
	 * gives false.
	 */
	public static boolean checkPort(String port){
		try {
			Integer.parseInt(port);
		} catch (NumberFormatException e) {

			return false;
		}
		return true;
	}
	
	/**
	 * Examples: "/ucm/app" is true. "ucm/app" has no leading slash and "/ucm/" has a trailing one,
	 * so both are false. "/" alone both starts and ends with a slash, so it is false, and blank
	 * input is false.
	 */
	public static boolean validatePathFormat(String path) {
		if (StringUtils.isBlank(path)) {
			return false;
		}
		if (!StringUtils.startsWith(path, SystemConstants.SLASH)) {
			return false;
		}
		if (StringUtils.endsWith(path, SystemConstants.SLASH)) {
			return false;
		}
		return true;
	}


}
