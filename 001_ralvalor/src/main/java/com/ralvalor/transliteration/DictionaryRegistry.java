/*
 * Gives lazy, cached access to the transliteration dictionaries and to the English word trie. The
 * three dictionary getters share one resource fetched from RevSDK the first time one of them needs
 * it. The English trie is built from a classpath file on its first request.
 */
package com.ralvalor.transliteration;

import com.ralvalor.manager.RevSDK;

import java.io.InputStream;

final class DictionaryRegistry {
    private dataResource resource;
    private CodeTable englishDictionary;

    protected DictionaryRegistry() {
    }

    protected final void loadDataResource(int dicNeeded) {
        resource = RevSDK.getDicFile(dicNeeded);
    }

    /**
     * Only the first call that finds no resource chooses the file; later calls return parts of the
     * cached resource whatever Needed is.
     */
    protected final TranslitDictionary getDict(int Needed) {
        if (resource == null) {
            loadDataResource(Needed);
        }

        if (resource != null) {
            return resource.triD;
        }
        return null;
    }

    protected final TrieDictionary2 getMap(int Needed) {
        if (resource == null) {
            loadDataResource(Needed);
        }

        if (resource != null) {
            return resource.triM;
        }
        return null;
    }

    protected final TrieDictionary getExceptions(int Needed) {
        if (resource == null) {
            loadDataResource(Needed);
        }

        if (resource != null) {
            return resource.triE;
        }

        return null;
    }

    protected final CodeTable getEnglishDictionary() {
        if (englishDictionary == null) {
            DictionaryRegistry dr = this;

            long start = System.currentTimeMillis();
            dr.englishDictionary = new CodeTable();
            InputStream in;
            // If english_dic.txt is absent, the empty table is still kept, so later calls return
            // it without trying to load again.
            if ((in = dr.getClass().getClassLoader().getResourceAsStream("english_dic.txt")) != null) {
                dr.englishDictionary.load(in);
                System.out.println("English load="+(System.currentTimeMillis() - start));
            }
        }

        return this.englishDictionary;
    }
}
