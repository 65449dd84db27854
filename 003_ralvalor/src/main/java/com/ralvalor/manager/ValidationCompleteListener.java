package com.ralvalor.manager;

/**
 * <b>ValidationCompleteListener</b><br/>
 * <br>

*/
public interface ValidationCompleteListener {
	
	/**
	 * Gives the response of the validation
	 * @param ResponseCode
	 * @param rootcause
	 */
	public void onValiodationComplete(int ResponseCode, String rootcause);
}
