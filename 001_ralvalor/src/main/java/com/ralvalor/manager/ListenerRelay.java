/*
 * Passes each download-complete callback, with all four arguments unchanged, to the wrapped
 * listener; a null listener makes every call a no-op.
 */
package com.ralvalor.manager;

final class ListenerRelay implements DownloadCompleteListener {
	private DownloadCompleteListener listener;
	
	ListenerRelay(DownloadCompleteListener callback) {
		this.listener = callback;
	}
	@Override
	public final void onDownloadComplete(int languageCode, boolean expired, boolean isFinished, RevError error) {
		if(listener != null) {
			listener.onDownloadComplete(languageCode, expired, isFinished, error);
		}
	}
}
