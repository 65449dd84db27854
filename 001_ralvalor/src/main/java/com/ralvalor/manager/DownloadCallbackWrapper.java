/*
 * Wraps a download listener so that a finished, error-free download first runs a font download,
 * whose result comes back through StatusUpdateCallback.
 */
package com.ralvalor.manager;

final class DownloadCallbackWrapper implements DownloadCompleteListener {
	
	final DownloadCompleteListener listener;
	boolean updated;
	boolean finished;
	private ResourceManager manager;
	
	DownloadCallbackWrapper(ResourceManager manager, DownloadCompleteListener callback) {
		this.manager = manager;
		this.listener = callback;
		this.updated = false;
		this.finished = false;
	}
	
	@Override
	public final void onDownloadComplete(int languageCode, boolean expired, boolean isFinished, RevError error) {
		this.finished = isFinished;
		
		// error is read only when isFinished is true; every other outcome goes straight to the
		// listener, with the updated flag passed in place of expired.
		if(this.finished && error.getErrorCode() == RevError.NO_ERROR) {
			new FontDownloadTask(manager.fontLoader, new StatusUpdateCallback(this)).execute();
		}
		else {
			if(listener != null) {
				listener.onDownloadComplete(languageCode, updated, finished, error);
			}
		}
	}
}
