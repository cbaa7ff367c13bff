/*
 * Configuration exception for missing ZooKeeper data. Each constructor, with or without a cause,
 * sets the data-is-null code and message through setError.
 */
package com.talrorix.ucm.core.exception.biz;

import com.talrorix.ucm.core.exception.ConfigErrorCode;
import com.talrorix.ucm.core.exception.ConfigErrorMsg;
import com.talrorix.ucm.core.exception.ConfigException;

public class ZKDataIsNullException extends ConfigException {
	
	private static final long serialVersionUID = 1L;

	public ZKDataIsNullException(Throwable e) {
		super(e);
		setError();
	}
	
	public ZKDataIsNullException() {
		setError();
	}
	
	private void setError(){
		super.setErrorCode(ConfigErrorCode.ZK_DATA_IS_NULL_ERROR);
		super.setErrorMsg(ConfigErrorMsg.ZK_DATA_IS_NULL_ERROR);
	}
	

}
