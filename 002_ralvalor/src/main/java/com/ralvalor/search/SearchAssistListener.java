/*
 * Receives a search call's HTTP status, response text and collated string.
 */
package com.ralvalor.search;

public interface SearchAssistListener {
    public void onResult(int responseCode, String response, String collatedString);
}
