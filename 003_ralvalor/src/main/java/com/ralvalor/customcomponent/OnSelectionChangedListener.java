/*
 * Callback that receives new selection bounds after a selection change.
 */
package com.ralvalor.customcomponent;

public interface OnSelectionChangedListener {
	public void onSelectionChanged(int start, int end); 
}
