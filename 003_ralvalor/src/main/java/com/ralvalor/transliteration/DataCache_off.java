package com.ralvalor.transliteration;

import android.content.Context;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ConcurrentMap;

/**
 *
 * Dictionary cache for repeated queries, persisted to a serialized file.
 */
final class DataCache_off implements Serializable {
    ConcurrentMap<String,String> cache;
    String CacheName;
    private static DataCache_off dcache=null;
    /**
     * There is one shared instance; only the first caller's context is used to load the file.
     */
    protected static final DataCache_off getInstance(Context context){
        if(dcache==null)
            dcache=new DataCache_off(context);
        return dcache;
    }
    /**
     * save the cache to disk
     */
    protected synchronized void saveCache(Context context){
        try {
            SerializationUtil.serialize(cache, CacheName, context);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    private DataCache_off(Context context){
        CacheName="dictcache.ser";
        try {
            // With no readable file, it starts empty, capped at 500 entries with least recently
            // used eviction.
            cache=(ConcurrentMap<String,String>)SerializationUtil.deserialize(CacheName,context);
        } catch (ClassNotFoundException e) {
            cache=new ConcurrentLinkedHashMap.Builder<String, String>()
                    .maximumWeightedCapacity(500L).build();
        }
        catch (IOException e){
            cache=new ConcurrentLinkedHashMap.Builder<String, String>()
                    .maximumWeightedCapacity(500L).build();
        }
    }

    /**
     * get the data from the cache
     * @param query alphabet string
     * @param select language
     * @return cached result string or null if not found
     */
    protected String getResults(String query, int select) {
        // The key is the lower-cased query plus the language number: "Ram" with select 3 gives
        // "ram3", the same key as "ram".
        String origin = query.toLowerCase()+select ;
        String ret = Base642.encode(origin.getBytes(), false);

        String retset = null;
        retset = cache.get(ret);
        if(retset == null)//not found
            return null;
        else
            return retset;
    }

    /**
     * save the data to cache
     * @param str string query
     * @param select language
     * @param results result string to store
     */
    protected void putResults(String str, int select, String results) {
        String origin = str.toLowerCase()+select ;
        String key = Base642.encode(origin.getBytes(), false);

        synchronized(this) {
            cache.put(key, results);
        }
    }


}
