/*
 * Callback receiving a download's language, two result flags and its RevError.
 */
package com.ralvalor.manager;

public interface DownloadCompleteListener {
	void onDownloadComplete(int lang, boolean graphB, boolean dictB, RevError result);
}
