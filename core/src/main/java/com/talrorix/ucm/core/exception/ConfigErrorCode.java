/*
 * Integer error codes for configuration failures. Each code shares its name with a message in
 * ConfigErrorMsg and is set by one exception in the biz package.
 */
package com.talrorix.ucm.core.exception;

/**
 * 错误码规范：<br>
 * 10 表示项目<br>
 * 07表示子项目<br>
 * 01 错误 1:服务,2:dao,3:page<br>
 * 001 根据业务增加<br>
 *
 */
public interface ConfigErrorCode {
	
	/**
	 * Following the scheme above, 10701001 reads as 10, 07, 01, 001.
	 */
	int CONNECT_ADDRESS_BLANK_ERROR = 10701001;
	
	int AGENT_PATH_FORMAT_ERROR = 10701002;

	int ZK_HANDLER_ERROR = 10701004;
	
	int FILE_ERROR = 10701005;
	
	int ZK_CONNECTION_ERROR = 10701006;
	
	int ZK_DATA_IS_NULL_ERROR = 10701007;
	
	int ZK_SERVER_PATH_NOT_EXIST_ERROR= 10701008;
	
	int ZK_WATCHED_EVENT_IS_NULL_ERROR= 10701009;
	
}
