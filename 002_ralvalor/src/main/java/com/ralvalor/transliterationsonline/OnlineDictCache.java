/*
 * Keeps one process-wide map from transliteration request keys to result lists. The map is loaded
 * from a serialized file when the instance is first created and written back by persist.
 * getInstance creates the instance lazily, and lookup encodes request parameters into a key and
 * copies out any hit.
 */
package com.ralvalor.transliterationsonline;

import android.content.Context;
import android.util.Base64;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;
import com.ralvalor.common.SerializationUtil;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentMap;

final class OnlineDictCache implements Serializable {
	/**
	 * File the map is read from in the constructor and written to by persist.
	 */
	private String fileName = "dictcache_online.ser";
	
	private ConcurrentMap<String, ArrayList<String>> cache;
	private static OnlineDictCache instance = null;
	
	/**
	 * Later calls return the same instance and ignore their context; the constructor uses the
	 * application context and does not keep it.
	 */
	protected static final OnlineDictCache getInstance(Context context)
	{
		if (instance == null) {
			instance = new OnlineDictCache(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Write failures are ignored and the in-memory map stays as it is.
	 */
	protected final synchronized void persist(Context context)
	{
		try {
			SerializationUtil.serialize(cache, fileName, context.getApplicationContext());
		}catch (IOException e) {
			return;
		}
	}
	
	/**
	 * If the file cannot be read or names an unknown class, starts with an empty map bounded to a
	 * weighted capacity of 500.
	 */
	private OnlineDictCache(Context context) {
		try {
			Object inst = SerializationUtil.deserialize(fileName, context);
			cache = (ConcurrentMap<String, ArrayList<String>>)inst;
		} catch (ClassNotFoundException e) {
			cache = new ConcurrentLinkedHashMap.Builder<String, ArrayList<String>>().
					maximumWeightedCapacity(500).build();
		}catch (IOException e) {
			cache = new ConcurrentLinkedHashMap.Builder<String, ArrayList<String>>().
					maximumWeightedCapacity(500).build();
		}

	}
	
	/**
	 * Example: key ram with domain 1, target 2 and origin 3 becomes ram123, whose UTF-8 bytes are
	 * Base64-encoded into the map key. Returns null on a miss; a hit is returned as a new array,
	 * so changing it leaves the cached list untouched.
	 */
	protected final String[] lookup(String key, int domainId, int targetLang, int originLang) {
		String tempKey = key + domainId + targetLang + originLang;
		try {
			tempKey = Base64.encodeToString(tempKey.getBytes("UTF-8"), Base64.DEFAULT);
			ArrayList<String> tempRes;
			
			if ((tempRes = cache.get(tempKey)) == null) return null;
			
			return tempRes.toArray(new String[tempRes.size()]);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		
	}
}
