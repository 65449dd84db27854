/*
 * Keeps one process-wide map from a key string to a list of suggestions; getInstance builds it on
 * first use by reading the saved file, and save writes the whole map back to that file.
 */
package com.ralvalor.transliteration;

import android.content.Context;

import com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentMap;

/**
 * In-memory cache of suggestion lists, persisted to a file
 * in the app's private storage.
 */

final class SuggestionCache implements Serializable {
    private static SuggestionCache instance = null;
    private String cacheFileName = "dictcache.ser";
    /**
     * When no saved map can be read, this is a new ConcurrentLinkedHashMap capped at a weighted
     * capacity of 500, evicting least recently used entries past that.
     */
    ConcurrentMap<String, ArrayList<String>> entries;

    /**
     * The Context is used only on the first call; later calls return the same object whatever they
     * pass.
     */
    protected final static SuggestionCache getInstance(Context context) {
        if (instance == null) {
            instance = new SuggestionCache(context);

        }
        return instance;
    }

    /**
     * Write errors are printed and dropped, so callers get no signal.
     */
    protected final synchronized void save(Context context) {
        try {
            SerializationUtil.serialize(entries, cacheFileName, context);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    private SuggestionCache(Context context) {
        try {
            entries = (ConcurrentMap<String, ArrayList<String>>) SerializationUtil
                    .deserialize(cacheFileName, context);
        } catch (ClassNotFoundException e) {
            entries = new ConcurrentLinkedHashMap.Builder<String, ArrayList<String>>()
                    .maximumWeightedCapacity(500).build();
        } catch (IOException e) {
            entries = new ConcurrentLinkedHashMap.Builder<String, ArrayList<String>>()
                    .maximumWeightedCapacity(500).build();
        }
    }

}
