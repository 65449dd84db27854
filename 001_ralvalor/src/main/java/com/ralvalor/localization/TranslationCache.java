/*
 * Keeps one process-wide map of translations, keyed by a Base64 form of the input text, both
 * language codes and the domain, with each value a list of output strings. The map is read from a
 * serialized file when the instance is first created and written back only when save is called. If
 * reading fails, an empty ConcurrentLinkedHashMap bounded at 500 weighted entries is used instead.
 */
package com.ralvalor.localization;

import android.content.Context;
import android.util.Base64;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.ralvalor.common.SerializationUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentMap;

/**
 * Singleton class that caches all responses
 */
@SuppressWarnings("serial")
final class TranslationCache implements Serializable {
	private String fileName = "localcache.ser";
	private ConcurrentMap cache;
	private static TranslationCache instance = null;

	/**
	 * The context matters only on the first call, when the file is read; later calls return the
	 * same instance.
	 */
	protected static final TranslationCache getInstance(Context context) {
		if (null == instance) {
			instance = new TranslationCache(context);
		}
		return instance;
	}

	protected final synchronized void save(Context context) {
		try {
			// Only the map is written, and an IOException is ignored without telling the caller.
			SerializationUtil.serialize(this.cache, fileName, context);
		} catch (IOException ex) {

		}
	}

	@SuppressWarnings("unchecked")
	private TranslationCache(Context context) {
		try {
			cache = (ConcurrentMap) SerializationUtil.deserialize(fileName, context);
		} catch (ClassNotFoundException e) {
			cache = new ConcurrentLinkedHashMap.Builder().maximumWeightedCapacity(
					500L).build();
		} catch (IOException ex) {
			cache = new ConcurrentLinkedHashMap.Builder().maximumWeightedCapacity(
					500L).build();
		}
	}

	protected final String[] getCached(String inString, int input_language, int output_language, int domain) {
		// For example, "Hello" with languages 1 and 2 and domain 3 gives "Hello123" before
		// encoding. putCached builds keys the same way and the saved file holds keys in this form,
		// so the two must change together; Base64.DEFAULT also adds a line break that becomes part
		// of the key.
		String tmpKey = inString + input_language + output_language + domain;
		try {
			tmpKey = Base64.encodeToString(tmpKey.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e1) {
			return null;
		}
		ArrayList values = (ArrayList) cache.get(tmpKey);
		if (null == values) {
			return null;
		}
		String[] tmplist = new String[values.size()];
		// The caller gets a new array, so changing it leaves the cached list as it is.
		tmplist = (String[]) values.toArray(tmplist);
		return tmplist;
	}

	protected final void putCached(String inString, int input_language, int output_language, int domain, String[] valueParam) {
		String tmpKey = inString + input_language + output_language + domain;
		try {
			tmpKey = Base64.encodeToString(tmpKey.getBytes("UTF-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e1) {
			return;
		}
		// The array is copied into a fresh list, which replaces any earlier value under the same
		// key.
		ArrayList<String> values = new ArrayList<String>();
		for (int i = 0; i < valueParam.length; ++i) {
			values.add(valueParam[i]);
		}
		cache.put(tmpKey, values);
	}
}
