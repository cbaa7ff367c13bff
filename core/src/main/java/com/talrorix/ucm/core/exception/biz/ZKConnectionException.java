/*
 * Configuration exception for a failed ZooKeeper connection. Both constructors, with or without a
 * cause, set the connection error code and message through setError.
 */
package com.talrorix.ucm.core.exception.biz;

import com.talrorix.ucm.core.exception.ConfigErrorCode;
import com.talrorix.ucm.core.exception.ConfigErrorMsg;
import com.talrorix.ucm.core.exception.ConfigException;

public class ZKConnectionException extends ConfigException {

	private static final long serialVersionUID = 1L;

	public ZKConnectionException(Throwable e) {
		super(e);
		setError();
	}

	public ZKConnectionException() {
		setError();
	}

	private void setError() {
		super.setErrorCode(ConfigErrorCode.ZK_CONNECTION_ERROR);
		super.setErrorMsg(ConfigErrorMsg.ZK_CONNECTION_ERROR);
	}

}
