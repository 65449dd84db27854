/*
 * Carries a numeric error code and message from download tasks back to listeners; a new instance
 * means success, code NO_ERROR with message "OK", until a setter changes it.
 */
package com.ralvalor.manager;

public class RevError 
{
	/**
	 * Callers compare getErrorCode() against these values with ==.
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

	protected RevError(){}

	protected void setErrorMessage(String msg)
	{
		errorMessage = msg;
	}

	protected void setErrorCode(int code)
	{
		errorCode = code;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}
}
