/*
 * Caches transliteration results in a map and saves that map to app storage by serialization. The
 * map key is the text followed by three numbers, encoded as Base64. getInstance creates one shared
 * instance on first call. Its constructor restores the map from the named file, or else starts an
 * empty map capped at 500 weighted entries. putResults stores a copy of the results, getResults
 * returns them as a new array or null, and saveCache writes the map back, ignoring failures.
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

final class DataCache_on implements Serializable {

	String CacheName = "dictcache_online.ser";
	
	protected static final DataCache_on getInstance(Context contxt) {
		if(dcache == null) {
			dcache = new DataCache_on(contxt.getApplicationContext());
		}
		return dcache;
	}
	
	// save the cache to storage
	protected synchronized void saveCache(Context contxt) {
		try {
			SerializationUtil.serialize(cache, CacheName, contxt.getApplicationContext());
		} catch (IOException e) {
			// failed to save the cache
		}
	}
	
    private DataCache_on(Context contxt) {
    	// Only a ClassNotFoundException or an IOException leads to a fresh empty map.
    	try {
    		// restore the cache
			cache = (ConcurrentMap<String, ArrayList<String>>) SerializationUtil.deserialize(CacheName, contxt);
		} catch (ClassNotFoundException e) {
			// create a new cache
	    	cache = new ConcurrentLinkedHashMap.Builder<String,ArrayList<String>>()
	    				.maximumWeightedCapacity(500).build();
		} catch (IOException e) {
			// create a new cache
			cache = new ConcurrentLinkedHashMap.Builder<String,ArrayList<String>>()
					.maximumWeightedCapacity(500).build();
		}
    }	

 private static DataCache_on dcache = null;

 // keys are the base64-encoded request parameters
 ConcurrentMap<String, ArrayList<String>> cache;
 
 protected String[] getResults(String text, int t_l, int o_l, int dmn) {
  String ret;

  // The numbers are appended in decimal, so text "ka" with 1, 2 and 3 gives "ka123"; putResults
  // builds its keys the same way, or lookups would miss.
  String origin = text + t_l + o_l + dmn;

  try {
   ret = Base64.encodeToString(origin.getBytes("UTF-8"), Base64.DEFAULT);

   ArrayList<String> retset = cache.get(ret);
   
   // Null means a miss, the same result as an encoding failure below.
   if(retset == null)
   {
	   return null;
   }

   String arr[] = new String[retset.size()];
   return retset.toArray(arr);

  } catch (UnsupportedEncodingException uee){

   return null;

  }

 }

 protected void putResults(String text, int t_l, int o_l, int dmn, String[] results) {

	 String ret;

	    String origin = text + t_l + o_l + dmn ;

	    try {
	     ret = Base64.encodeToString(origin.getBytes("UTF-8"), Base64.DEFAULT);

	     ArrayList<String> set = new ArrayList<String>();

	     for(int i = 0 ; i < results.length ; i++)
	     {
	      set.add(results[i]);
	     }

	     // A repeated key replaces the old list; past 500 entries the map evicts older ones.
	     cache.put(ret, set);

	    } catch (UnsupportedEncodingException uee){
	    	// do nothing
	    }


 }

}
