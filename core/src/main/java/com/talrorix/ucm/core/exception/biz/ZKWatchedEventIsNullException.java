/*
 * Configuration exception for a null ZooKeeper watched event. Both constructors, with or without a
 * cause, set the matching error code and message through setError.
 */
package com.talrorix.ucm.core.exception.biz;

import com.talrorix.ucm.core.exception.ConfigErrorCode;
import com.talrorix.ucm.core.exception.ConfigErrorMsg;
import com.talrorix.ucm.core.exception.ConfigException;

public class ZKWatchedEventIsNullException extends ConfigException {
	
	private static final long serialVersionUID = 1L;

	public ZKWatchedEventIsNullException(Throwable e) {
		super(e);
		setError();
	}
	
	public ZKWatchedEventIsNullException() {
		setError();
	}
	
	private void setError(){
		super.setErrorCode(ConfigErrorCode.ZK_WATCHED_EVENT_IS_NULL_ERROR);
		super.setErrorMsg(ConfigErrorMsg.ZK_WATCHED_EVENT_IS_NULL_ERROR);
	}
	

}
