/*
 * Callback through which widgets receive the new language code after each language change.
 */
package com.ralvalor.common;

/**
 * Told of each RevConstants.setLanguage call; the script-aware widgets register themselves.
 */
public interface LangChangeObserver {
    void onLangChanged(int language);
}
