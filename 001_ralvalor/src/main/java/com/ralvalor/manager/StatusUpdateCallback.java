/*
 * Receives the font download result on behalf of a DownloadCallbackWrapper.
 */
package com.ralvalor.manager;

final class StatusUpdateCallback implements DownloadCompleteListener {
	
	private DownloadCallbackWrapper owner;
	StatusUpdateCallback(DownloadCallbackWrapper owner) {
		this.owner = owner;
	}
	@Override
	public final void onDownloadComplete(int languageCode, boolean expired, boolean isFinished, RevError error) {
		// The expired flag is stored as the owner's updated flag, and the owner's finished flag
		// replaces this call's isFinished.
		owner.updated = expired;
		if(owner.listener != null) {
			owner.listener.onDownloadComplete(languageCode, owner.updated, owner.finished, error);
		}
	}
}
