package com.ralvalor.manager;

/**
* ValidationCompleteListener is a listener which provides a call back for the validation of the product key.
*
*/
public interface ValidationCompleteListener{
		
	/**
	 * Indicate that the validation process has completed.
	 * @param validationStatus ValidationStatus of the product key.
	 * @param message Provides Message as the validation status.
	 */
	public void onValidationComplete(int validationStatus,	String message); 
}
