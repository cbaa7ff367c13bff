package com.talrorix.ucm.core.exception;

/**
 * Base of the checked exceptions in exception.biz: each sets its code from ConfigErrorCode and its
 * message from ConfigErrorMsg, and callers may append detail to the message.
 */
public class ConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Zero until setErrorCode is called.
	 */
	private int errorCode;

	private String errorMsg;

	public ConfigException() {
	}

	public ConfigException(Throwable e) {
		super(e);
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void appendErrorMsg(String errorMsg) {
		// Before any setErrorMsg the message is null, and Java string concatenation then starts
		// the text with "null".
		this.errorMsg = this.errorMsg + errorMsg;
	}

	/**
	 * One line with the code and the whole message, appended detail included.
	 */
	public String formatError() {
		return "errorCode:" + errorCode + ",errorMsg:" + errorMsg;
	}
}
