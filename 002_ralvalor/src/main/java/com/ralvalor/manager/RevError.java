package com.ralvalor.manager;

/**
 * RevError class carries the ErrorCode and ErrorMessage
 * which are reported to the customer.
 *
 */

public class RevError{
	
	/**
	 * Codes compared against getErrorCode.
	 */
	public static int NO_ERROR = 0,SERVER_RESPONSE_ERROR=1,NETWORK_ERROR=2,JSON_ERROR=3,NETWORK_UNAVAILABLE_ERROR =4,
			LICENSE_ERROR = 5,LANG_INVALID_ERROR=6,LANG_ALREADY_DOWNLOADED=7;
	/**
	 * A new RevError means success with "OK" until set otherwise.
	 */
	private int errorCode= NO_ERROR;
	private String errorMessage = "OK";
	
	/**
	 * Only this package creates errors.
	 */
	protected RevError(){
	}
	
	protected void setErrorMessage(String errMsg){
		errorMessage  = errMsg;
	}
	
	protected void setErrorCode(int errCode){
		errorCode = errCode;
	}
	
	/**
	 * Gives the ErrorCode
	 * @return int ErrorCode Provide the ErrorCode
	 */
	public int getErrorCode(){
		return errorCode;
	}
	
	/**
	 * Gives the ErrorMessage
	 * @return String ErrorMessage Provide the ErrorMessage
	 */
	public String getErrorMessage(){
		return errorMessage;
	}
}
