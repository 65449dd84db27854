/*
 * When run, gets the OnlineDictCache instance for the held Transliterator's context and calls
 * persist with that same context.
 */
package com.ralvalor.transliterationsonline;

final class PersistRunnable implements Runnable {
	private Transliterator transliterator;
	PersistRunnable(Transliterator transliterator) {
		this.transliterator = transliterator;
	}

	@Override
	public final void run() {
		OnlineDictCache cache = OnlineDictCache.getInstance(transliterator.context);
		cache.persist(transliterator.context);
	}
}
