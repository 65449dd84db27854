package com.ralvalor.transliteration;

import android.content.Context;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ConcurrentMap;

/**
 * Singleton class for persising transliterations across restarts of the application. 
 * Uses a LHM for maintaining LRU ordering
 * 
 */
final class TranslationCache implements Serializable {

	private static TranslationCache instance = null;

	private String cacheFileName = "dictcache.ser";

	private ConcurrentMap cache;

	/**
	 * First time will create an instance which will attempt to load cache
	 * from disk. Otherwise an empty cache will be returned.
	 * 
	 * @return Instance of Cache
	 */
	protected final static TranslationCache getInstance(Context activity) {
		// Lazy creation without synchronization; the context is only used by the call that creates
		// the instance, and later calls ignore their argument.
		if (instance == null) {
			instance = new TranslationCache(activity);
		}
		return instance;
	}

	/**
	 * saves this cache to disk
	 * @param activity context for saving cache to appropriate disk location 
	 */
	protected final synchronized void save(Context activity) {
		try {
			// A failed write is only printed; the in-memory cache stays usable and the previous
			// file, if any, is what the next start will load.
			SerializationUtil.serialize(this.cache, this.cacheFileName, activity);
		} catch (IOException e) {
			// failed to save cache !
			e.printStackTrace();
		}
	}

	/**
	 * avoid creating this object outside
	 */
	private TranslationCache(Context activity) {
		try {
			// When there is no readable file, for example on first run, or the stored class cannot
			// be resolved, the cache starts empty instead of failing.
			this.cache = (ConcurrentMap) SerializationUtil.deserialize(this.cacheFileName, activity);
		} catch (ClassNotFoundException e) {
			// Holds at most 500 entries; past that the least recently used entry is evicted.
			this.cache = new ConcurrentLinkedHashMap.Builder().maximumWeightedCapacity(500).build();
		} catch (IOException e) {
			this.cache = new ConcurrentLinkedHashMap.Builder().maximumWeightedCapacity(500).build();
		}
	}

	/**
	 * @return null if nothing is in cache
	 */
	protected final String lookup(String roman, int startPosition) {
		String deleteHashKey;
		{
			roman = roman.toLowerCase();
			// Key is the lowercased roman text followed by the decimal position, then encoded, for
			// example "Ram" at 2 becomes "ram2" before encoding.
			deleteHashKey = roman + startPosition;
			deleteHashKey = Base642.encode(deleteHashKey.getBytes(), false);
		}

		{
			String returnValue = null;

			if ((returnValue = (String) this.cache.get(deleteHashKey)) != null) {
				return returnValue;
			}
		}
		return null;
	}

	protected final void store(String roman, int startPosition, final String translated) {
		// Must build the key exactly as lookup does, or stored entries are never found.
		final String key = Base642.encode((roman.toLowerCase() + startPosition).getBytes(), false);

		synchronized (this) {
			this.cache.put(key, translated);
		}
	}
}
