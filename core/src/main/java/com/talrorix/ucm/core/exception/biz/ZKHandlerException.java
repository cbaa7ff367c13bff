/*
 * General ZooKeeper handling exception. Both constructors call setError for its code and message,
 * and ConfigUtils.assemblyKeeperException builds one from a KeeperException.
 */
package com.talrorix.ucm.core.exception.biz;

import com.talrorix.ucm.core.exception.ConfigErrorCode;
import com.talrorix.ucm.core.exception.ConfigErrorMsg;
import com.talrorix.ucm.core.exception.ConfigException;

public class ZKHandlerException extends ConfigException{
	
	private static final long serialVersionUID = 1L;

	public ZKHandlerException(Throwable e) {
		super(e);
		setError();
	}
	
	public ZKHandlerException() {
		setError();
	}
	
	private void setError(){
		super.setErrorCode(ConfigErrorCode.ZK_HANDLER_ERROR);
		super.setErrorMsg(ConfigErrorMsg.ZK_HANDLER_ERROR);
	}

}
