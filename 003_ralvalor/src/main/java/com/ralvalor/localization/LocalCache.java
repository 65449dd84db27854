/*
 * Keeps localization results in memory, each keyed by the source text together with target
 * language, origin language and domain, and stored as the file localcache.ser through
 * SerializationUtil. getInstance builds one shared instance on its first call and uses that call's
 * context to load the file. If that load fails with a missing class or an I/O error, the cache
 * starts from an empty map instead. getResults and putResults work on memory only, so entries
 * reach the file only when saveCache runs.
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

final class LocalCache implements Serializable{
	String CacheName = "localcache.ser";
	ConcurrentMap<String, ArrayList<String>> cache;
	private static LocalCache dcache = null;
	
	protected static final LocalCache getInstance(Context context) {
        if (dcache == null) {
        	dcache = new LocalCache(context);
        }
        return dcache;
    }
	
	/**
	 * An I/O failure is swallowed; the entries stay in memory and are written on the next
	 * successful save.
	 */
	protected synchronized void saveCache(Context context) {
		try {
			SerializationUtil.serialize(cache, CacheName, context);
		} catch (IOException e1) {
		}
	}
	private LocalCache(Context context){
		try {
			cache = (ConcurrentMap<String, ArrayList<String>>) SerializationUtil.deserialize(CacheName, context);
		} catch (ClassNotFoundException e) {
			// A new map holds up to 500 entries; with the library's default weight of one each,
			// adding more evicts the least recently used.
			cache =  new ConcurrentLinkedHashMap.Builder<String, ArrayList<String>>()
						.maximumWeightedCapacity(500).build();
		} catch (IOException e) {
			cache =  new ConcurrentLinkedHashMap.Builder<String, ArrayList<String>>()
						.maximumWeightedCapacity(500).build();
		}
	}
	protected String[] getResults(String text, int targetLang, int originLang, int domain){
		// Key example: text "hi", target 1, origin 2, domain 3 give "hi123", whose UTF-8 bytes are
		// Base64-encoded into the map key; putResults builds the same key the same way.
		String origin = text+""+targetLang+""+originLang+""+domain;
		try {
			String ret = Base64.encodeToString(origin.getBytes("UTF-8"), Base64.DEFAULT);
            ArrayList<String> retset = cache.get(ret);
            if(retset == null){
            	return null;
            }
            String[] arr = new String[retset.size()];
            arr = retset.toArray(arr);
            return arr;
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}
	
	protected void putResults(String text, int targetLang, int originLang, int domain, String[] results){
		String origin = text+""+targetLang+""+originLang+""+domain;
		try {
			String ret = Base64.encodeToString(origin.getBytes("UTF-8"), Base64.DEFAULT);
			ArrayList<String> set = new ArrayList<String>();
			for(int i=0; i< results.length; i++){
				set.add(results[i]);
			}
            cache.put(ret, set);
		} catch (UnsupportedEncodingException e) {
		}
	}

	
}
