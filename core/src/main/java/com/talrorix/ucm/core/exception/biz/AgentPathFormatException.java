/*
 * Configuration exception for a badly formed path. Both constructors, with or without a cause,
 * call setError to attach the path-format code and message.
 */
package com.talrorix.ucm.core.exception.biz;

import com.talrorix.ucm.core.exception.ConfigErrorCode;
import com.talrorix.ucm.core.exception.ConfigErrorMsg;
import com.talrorix.ucm.core.exception.ConfigException;

public class AgentPathFormatException extends ConfigException {
	
	private static final long serialVersionUID = 1L;

	public AgentPathFormatException(Throwable e) {
		super(e);
		setError();
	}
	
	public AgentPathFormatException() {
		setError();
	}
	
	private void setError(){
		super.setErrorCode(ConfigErrorCode.AGENT_PATH_FORMAT_ERROR);
		super.setErrorMsg(ConfigErrorMsg.AGENT_PATH_FORMAT_ERROR);
	}
	

}
