/*
 * Keeps translated strings in a process-wide singleton map. ConcurrentLinkedHashMap bounds the map
 * to 500 entries. The map is read from a file on first use and written back only when save is
 * called. Keys are the Base64 of the input text joined with the output language, input language
 * and domain, so lookup and store must build them the same way.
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

/*
 * Stores localization strings in a bounded concurrent cache that is persisted to a file
 */

final class LocalizationCache implements Serializable {
	/**
	 * Created lazily by getInstance; the Context of the first call is the one used to read the
	 * file.
	 */
	private static LocalizationCache instance = null;
	private ConcurrentMap<String, ArrayList<String>> entries;
	private String cacheFileName = "localcache.ser";
	
	protected final static LocalizationCache getInstance(Context mcontext) {
		if(instance == null) {
			instance = new LocalizationCache(mcontext); 
		}
		return instance;
	}
	
	protected final synchronized void save(Context mcontext) {
		try {
			SerializationUtil.serialize(entries, cacheFileName, mcontext);
		} catch (IOException e) {
		}
	}
	
	/**
	 * If the file is missing or cannot be read or resolved, both catches leave the same empty
	 * 500-entry map.
	 */
	private LocalizationCache(Context mcontext) {
		try {
			entries = (ConcurrentMap<String, ArrayList<String>>) SerializationUtil.deserialize(cacheFileName,mcontext);			
		} catch (ClassNotFoundException e) {
			entries = new ConcurrentLinkedHashMap.Builder<String,ArrayList<String>>().maximumWeightedCapacity(500L).build();
		} catch (IOException e) {
			entries = new ConcurrentLinkedHashMap.Builder<String,ArrayList<String>>().maximumWeightedCapacity(500L).build();
		}
		
	}
	
	protected final String[] lookup(String instr, int outlang, int inlang, int domain) {
		ArrayList<String> foundobjs;
		
		// Example: instr "Hello", outlang 1, inlang 2, domain 3 gives "Hello123" before encoding.
		String searchKey = instr+outlang+inlang+domain;
		
		try {
			searchKey = Base64.encodeToString(searchKey.getBytes("UTF-8"), Base64.DEFAULT);
			if((foundobjs = entries.get(searchKey)) == null) {
				return null;
			} else {
				 return foundobjs.toArray((new String[foundobjs.size()]));
			}
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		
		
	}
	
	/**
	 * Replaces any existing entry with a one-element list, which is why fetch reads index 0.
	 */
	protected final void store(String instr, int outlang, int inlang, int domain, String outstr) {
		ArrayList<String> foundobjs = new ArrayList<String>();
		foundobjs.add(outstr);
		String searchKey = instr+outlang+inlang+domain;
		
		try {
			entries.put(Base64.encodeToString(searchKey.getBytes("UTF-8"), Base64.DEFAULT), foundobjs);
		} catch (UnsupportedEncodingException e) {
		}
	}
}
