package com.ralvalor.search;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvalor.common.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues search-assist requests. Each call runs its own SearchTask, so concurrent calls share no
 * request state.
 */
public class RemoteSearchs {

    /**
     * @param context Caller context, kept by Utility for its online check
     */
    protected RemoteSearchs(Context context) {
        new Utility(context);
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
    protected void getSearchAssist(String apiBaseUrl, String apiKey, String appId, String input, int language, SearchAssistListener searchAssistListener) {
        // A new task is needed per call because an AsyncTask instance can execute only once.
        // execute() must be called from the main thread, where the listener later runs.
        new SearchTask(apiBaseUrl, apiKey, appId, input, language, searchAssistListener).execute();
    }

    /**
     * AsyncTask for performing the search assist request
     */
    final class SearchTask extends AsyncTask<String, Integer, String> {

        private HttpURLConnection connection;
        private String serverUrl = "", requestBody = "", collatedString = "";
        private int language = -1;
        private SearchAssistListener listener;
        private String apiKey = "", appId = "";
        /**
         * Stays 0 when offline or when the request throws before a status is read. The listener
         * then gets 0 with "Unknown error".
         */
        private int responseCode = 0;
        private String response = "Unknown error";

        /**
         * Constructor to initialize the task
         *
         * @param serverUrl Search API URL
         * @param apiKey The Ralvalor API Key
         * @param appId The Ralvalor App Id
         * @param requestBody Search text sent as the request data
         * @param language The language of the input text, sent to the API as the lang parameter
         * @param responseListener Response listener to receive response
         */
        public SearchTask(String serverUrl, String apiKey, String appId, String requestBody, int language, SearchAssistListener responseListener) {
            super();
            this.serverUrl = serverUrl;
            this.apiKey = apiKey;
            this.appId = appId;
            this.requestBody = requestBody;
            this.language = language;
            this.listener = responseListener;

        }

        @Override
        protected final String doInBackground(String... strings) {
            return this.postRequest();
        }


        /**
         * Returns null when offline or when the request throws before a status is read. Returns ""
         * when a body could not be read.
         */
        private final String postRequest() {
            String result = null, url;
            if(Utility.isOnline()) {
                try {
                    // serverUrl must not already carry a query string. Values are appended
                    // unencoded, e.g. a language name "Hindi" gives
                    // ?lang=hindi&target_lang=english.
                    url = serverUrl + "?lang=" + Utility.getLanguageName(language).toLowerCase() + "&target_lang=english";
                    connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    connection.setRequestProperty("REV-API-KEY", apiKey);
                    connection.setRequestProperty("REV-APP-ID", appId);


                    // The body is {"data": input}. A null input leaves the key out, giving {}, and
                    // if building fails an empty body is sent.
                    String requestData = "";
                    try {
                        JSONObject request = new JSONObject();
                        request.put("data", requestBody);
                        requestData = request.toString();
                    } catch (Exception e) {
                    }

                    System.out.println("API ::::::::" + url);
                    System.out.println("RALVALOR REQUEST::::::::::" + requestData);

                    // GET THE OUTPUT STREAM.
                    OutputStream os = connection.getOutputStream();
                    // WRITE THE POST REQUEST.
                    BufferedWriter getRequest = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    // The body must be written and the stream closed before getResponseCode, which
                    // completes the request.
                    getRequest.write(requestData);
                    getRequest.flush();
                    getRequest.close();
                    // CLOSE THE OUTPUT STREAM.
                    os.close();

                    responseCode = connection.getResponseCode();
                    System.out.println("RALVALOR RESPONSE CODE::::::::::" + responseCode);
                    result = "";
                    // CHECK THE RESPONSE CODE.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // IF RESPONSE CODE IS 200 (OK) PROCESS AS A NORMAL RESPONSE.
                        try {
                            // GET THE RESPONSE.
                            BufferedReader getResponse = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                            StringBuilder json = new StringBuilder("");
                            String line;
                            // readLine drops line breaks, so a multi-line body is joined without
                            // separators.
                            while ((line = getResponse.readLine()) != null) {
                                json.append(line);
                            }
                            result = json.toString();

                            System.out.println("RALVALOR API RESPONSE::::::::::" + result);
                        } catch (Exception error) {
                        }
                    } else {
                        // IF RESPONSE CODE IS NOT 200 PROCESS AS AN ERROR.
                        try {
                            // GET THE RESPONSE.
                            BufferedReader getResponse = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                            // getErrorStream is null when the server sent no error body. The
                            // resulting exception is swallowed and the result stays "".
                            StringBuilder json = new StringBuilder("");
                            String line;
                            while ((line = getResponse.readLine()) != null) {
                                json.append(line);
                            }
                            result = json.toString();

                            System.out.println("RALVALOR ERROR RESPONSE::::::::::" + result);
                        } catch (Exception error) {
                        }
                    }
                    // response carries the raw body for both success and error, so on 200 the
                    // listener also gets the full JSON.
                    response = result;
                } catch (Exception e) {
                    Log.w("RALVALOR " + this.getClass().getSimpleName(), "http Post request error. " + e.getMessage());
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected final void onPostExecute(String result) {
            // Runs on the main thread. collatedString is taken only from a 200 body and stays ""
            // when the key is absent or the body is not valid JSON.
            if(responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    if(result != null) {
                        JSONObject jSONObjectMain = new JSONObject(result);

                        if (jSONObjectMain.has("collatedString"))
                            collatedString = jSONObjectMain.getString("collatedString");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // IF RESPONSE CODE IS NOT 200 PROCESS AS AN ERROR.
                if(result != null)
                    response = result;
            }

            // The listener is called on failure too, with responseCode 0 when no status was
            // received.
            if (listener != null)
                listener.onResult(responseCode, response, collatedString);
        }
    }
}
