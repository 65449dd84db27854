package com.ralvalor.transliterationsonline;

import java.util.ArrayList;

/**
 * Call back mechanimsm to get called when there is any response from the service.
 */

public interface SimpleSuggestionListener {
    /*
    *call back method which is invoked
    *when the request completes
    */

    public void onResult(int responseCode, String responseText,
                         ArrayList suggestedWords);
}
