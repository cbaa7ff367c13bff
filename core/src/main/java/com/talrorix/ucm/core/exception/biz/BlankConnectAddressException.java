/*
 * Configuration exception for a blank connection address. Both constructors, with or without a
 * wrapped cause, attach the blank-address code and message through setError.
 */
package com.talrorix.ucm.core.exception.biz;

import com.talrorix.ucm.core.exception.ConfigErrorCode;
import com.talrorix.ucm.core.exception.ConfigErrorMsg;
import com.talrorix.ucm.core.exception.ConfigException;

public class BlankConnectAddressException extends ConfigException {
	
	private static final long serialVersionUID = 1L;

	public BlankConnectAddressException(Throwable e) {
		super(e);
		setError();
	}
	
	public BlankConnectAddressException() {
		setError();
	}
	
	private void setError(){
		super.setErrorCode(ConfigErrorCode.CONNECT_ADDRESS_BLANK_ERROR);
		super.setErrorMsg(ConfigErrorMsg.CONNECT_ADDRESS_BLANK_ERROR);
	}
	

}
