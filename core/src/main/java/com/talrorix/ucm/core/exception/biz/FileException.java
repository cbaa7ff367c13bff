/*
 * Configuration exception for file problems. Its only constructor needs a cause and sets the file
 * error code and message.
 */
package com.talrorix.ucm.core.exception.biz;

import com.talrorix.ucm.core.exception.ConfigErrorCode;
import com.talrorix.ucm.core.exception.ConfigErrorMsg;
import com.talrorix.ucm.core.exception.ConfigException;

public class FileException extends ConfigException	 {

	private static final long serialVersionUID = 1L;
	
	public FileException(Throwable e){
		super(e);
		super.setErrorCode(ConfigErrorCode.FILE_ERROR);
		super.setErrorMsg(ConfigErrorMsg.FILE_ERROR);
	}

}
