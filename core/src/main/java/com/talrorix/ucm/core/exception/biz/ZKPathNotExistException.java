/*
 * Configuration exception for a ZooKeeper path that does not exist. Both constructors, with or
 * without a cause, set the path-not-exist code and message through setError.
 */
package com.talrorix.ucm.core.exception.biz;

import com.talrorix.ucm.core.exception.ConfigErrorCode;
import com.talrorix.ucm.core.exception.ConfigErrorMsg;
import com.talrorix.ucm.core.exception.ConfigException;

public class ZKPathNotExistException extends ConfigException {
	
	private static final long serialVersionUID = 1L;

	public ZKPathNotExistException(Throwable e) {
		super(e);
		setError();
	}
	
	public ZKPathNotExistException() {
		setError();
	}
	
	private void setError(){
		super.setErrorCode(ConfigErrorCode.ZK_SERVER_PATH_NOT_EXIST_ERROR);
		super.setErrorMsg(ConfigErrorMsg.ZK_SERVER_PATH_NOT_EXIST_ERROR);
	}
	

}
