/*
 * Holds an error code and message for download and validation results. A new instance starts as
 * NO_ERROR with "OK", and only code in this package can change them.
 */
package com.ralvalor.manager;

public class RevError {

	/**
	 * These codes are public static but not final, so the values can be reassigned at runtime.
	 */
	public static int NO_ERROR = 0;
	public static int SERVER_RESPONSE_ERROR = 1;
	public static int NETWORK_ERROR = 2;
	public static int JSON_ERROR = 3;
	public static int NETWORK_UNAVAILABLE_ERROR = 4;
	public static int LICENSE_ERROR = 5;
	public static int LANG_INVALID_ERROR = 6;
	public static int LANG_ALREADY_DOWNLOADED = 7;

	private int errorCode = NO_ERROR;
	private String errorMessage = "OK";

	protected RevError() {

	}


	protected void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	protected void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * @return The error code listed in RevError.
	 * @see <a>RevError</a>
	 */
	public int getErrorCode() {
		return this.errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
