/*
 * Runnable that writes the shared TransliterationCache to disk through saveToDisk, using the
 * engine's context.
 */
package com.ralvalor.transliterationsonline;

final class CacheUpdateRunnable implements Runnable {

	private OnlineTransliterationEngine engine;

	CacheUpdateRunnable(OnlineTransliterationEngine engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		TransliterationCache.getInstance(engine.context).saveToDisk(
				engine.context);

	}

}
