/*
 * Message texts for configuration errors. Each message is matched by name to a code in
 * ConfigErrorCode, and every biz exception sets a code and its message together.
 */
package com.talrorix.ucm.core.exception;

public interface ConfigErrorMsg {
	
	String FILE_ERROR = "file error Permission denied or dir is error ";
	
	String CONNECT_ADDRESS_BLANK_ERROR = "connect address is blank";
	
	/**
	 * States the rule that ConfigUtils.validatePathFormat checks: a leading slash and no trailing
	 * slash.
	 */
	String AGENT_PATH_FORMAT_ERROR = " path format is error.path mast start with / and can not end with /";


	String ZK_HANDLER_ERROR = "zk handler error";
	
	String ZK_CONNECTION_ERROR = "zk connection error";
	
	
	String ZK_DATA_IS_NULL_ERROR ="zk data is null error";
	
	String ZK_SERVER_PATH_NOT_EXIST_ERROR=" zk server real path is not exist";
	
	String ZK_WATCHED_EVENT_IS_NULL_ERROR=" zk watched event is null error ";

}
