package com.ralvalor.search;

import android.content.Context;

/**
 * Public entry point that delegates to one RemoteSearchs per instance. Each call starts an
 * independent request, and its result reaches the listener on the main thread.
 */
public class RevSearchAssist {

    private RemoteSearchs remoteSearchs;

    /**
     * Constructor to initialize the search assist operation
     *
     * @param context Caller context
     */
    public RevSearchAssist(Context context) {
        remoteSearchs = new RemoteSearchs(context);
    }

    /**
     * Searches the given input
     *
     * @param apiBaseUrl The search API URL
     * @param apiKey The Ralvalor API Key
     * @param appId The Ralvalor App Id
     * @param input Search text to get relevant results for
     * @param language The language of the input text, sent to the API as the lang parameter
     * @param searchAssistListener Response listener to receive response
     */
    public void getSearchAssist(String apiBaseUrl, String apiKey, String appId, String input, int language, SearchAssistListener searchAssistListener) {
        remoteSearchs.getSearchAssist(apiBaseUrl, apiKey, appId, input, language, searchAssistListener);
    }
}
