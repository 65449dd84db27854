/*
 * Transliterates text and fetches transliteration suggestions through a remote HTTP API, answering
 * from a shared in-memory cache when it can and logging cache hits in a local SQLite table.
 * getTransliteratedText and getSuggestedText first look each input up in the DataCache_on
 * singleton. Misses go to SimpleTransAsync or SimpleTransSugAsync, which POST a JSON body off the
 * main thread and, for entries whose api_status is 1, store the results in the cache and save it
 * with updateCache. Transliteration cache hits are counted in the logdata table by
 * updateLogDatabase, which also reads the logtime table and, once enough time has passed, sends
 * every logdata row through postLogData and initLogPosting to PushLogDataAsyncTask. That task
 * clears logdata and stamps the push time only after an HTTP 200 answer, so a failed upload keeps
 * the rows for the next attempt.
 */
package com.ralvalor.transliterationsonline;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.ralvalor.common.RevConstants;
import com.ralvalor.common.Utility;
import com.ralvalor.database.RevDbHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* TRANSLITERATION */
class RemoteTrans {
    final String RALVALOR = "RALVALOR LOG";


    /**
     * Application context handed to the cache, the database helper and the Utility class.
     */
    Context appContext;
    /**
     * Shared cache instance that the background tasks write new results into through putResults.
     */
    DataCache_on dCache;
    /**
     * Helper for the local database holding the logdata and logtime tables; opened once in the
     * constructor and passed to every PushLogDataAsyncTask.
     */
    RevDbHelper revDbHelper = null;

    /**
     * Prepares the cache and the database before any request is made; createDataBase is called
     * before openDataBase, and both run here so later queries and updates find the helper ready.
     */
    protected RemoteTrans(Context cntx) {
        appContext = cntx;
        new Utility(appContext);
        dCache = DataCache_on.getInstance(appContext);
        revDbHelper = new RevDbHelper(appContext);
        revDbHelper.createDataBase();
        revDbHelper.openDataBase();
    }




    /**
     * Single-string form: wraps the text in a one-element array and delegates, so cache lookup,
     * logging and the listener callback work the same as for a batch.
     */
    protected void getTransliteratedText(String apiBaseUrl, String inString, int domain, int targetLanguage, int originLanguage, SimpleTransliterationListener simpleTransliterationListener) {
        String[] arr = new String[1];
        arr[0] = inString;
        getTransliteratedText(apiBaseUrl,arr, domain, targetLanguage,originLanguage,simpleTransliterationListener);
    }

    /**
     * List form: copies the list into an array of the same size, keeping order and null entries,
     * and delegates to the array overload. An empty list gives an empty array, which ends in an
     * immediate cache-style callback with an empty responseList.
     */
    protected void getTransliteratedText(String apiBaseUrl, ArrayList<String> inArray, int domain, int targetLanguage, int originLanguage, SimpleTransliterationListener simpleTransliterationListener) {
        int len = inArray.size();
        String[] arr = new String[len];


        for (int i =0;i<len;i++){
            arr[i] = inArray.get(i);
        }

        getTransliteratedText(apiBaseUrl,arr, domain, targetLanguage,originLanguage,simpleTransliterationListener);
    }

    /**
     * Splits the batch into cache hits and misses. A string counts as a hit only when the cache
     * returns a non-empty array, and only its first value is used. Hits are keyed by input in a
     * HashMap, so repeated inputs collapse into one entry, while misses go into a list that can
     * hold repeats. Example: inputs {"ab", "", "cd"} with only "ab" cached give cache_fetch
     * {ab=result} and list [cd], so one request is sent for "cd".
     */
    protected void getTransliteratedText(String apiBaseUrl, String[] inArray, int domain, int targetLanguage, int originLanguage, SimpleTransliterationListener simpleTransliterationListener) {
        HashMap<String, String> cache_fetch = new HashMap<String, String>();
        ArrayList<String> list = new ArrayList<String>();
        // Same singleton as the dCache field.
        DataCache_on dCache = DataCache_on.getInstance(appContext); //get cache instance
        int len = inArray.length;
        String[] tmp = null;
        for (int i = 0; i < len; i++) {
            // Null and empty strings are dropped before the lookup and are neither sent nor
            // logged.
            if (inArray[i] != null && inArray[i].length() != 0) {
                if ((tmp = dCache.getResults(inArray[i], targetLanguage, originLanguage, domain)) != null && tmp.length > 0) {
                    System.out.println("RALVALOR LOG"+"FROM CACHE=="+inArray[i]+"  result ="+tmp[0]);
                    cache_fetch.put(inArray[i], tmp[0]);
                } else {
                    list.add(inArray[i]);
                }
            }
        }
        // Every non-empty input was served from the cache, or there were none, so the listener is
        // answered synchronously on the caller's thread with code 200 and no network call is made.
        if (list.size() == 0) {
            String localResponseJsonStr = "";
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                if (cache_fetch != null && cache_fetch.size() > 0) {
                    for (Map.Entry<String, String> entry : cache_fetch.entrySet()) {
                        JSONObject j = new JSONObject();
                        j.put("inString", entry.getKey());
                        j.put("outString", entry.getValue());
                        jsonArray.put(j);
                    }
                }
                jsonObject.put("responseList", jsonArray);
                localResponseJsonStr = jsonObject.toString();
            } catch (Exception e) {
            }
            if (simpleTransliterationListener != null) {
                // The "(CACHE)" prefix marks a cache answer; the rest is
                // {"responseList":[{"inString":..,"outString":..}]}, the shape SimpleTransAsync
                // also builds, so a caller parsing it as JSON has to strip the prefix first.
                simpleTransliterationListener.onResult(200, "(CACHE)" + localResponseJsonStr, cache_fetch);
            }

        } else {
            // Only the misses are sent; cache_fetch travels with the task so onPostExecute can
            // merge the cached answers into the single map given to the listener.
            new SimpleTransAsync(apiBaseUrl,list, cache_fetch, originLanguage, targetLanguage, domain, simpleTransliterationListener).execute(new String[0]);
        }



        // Only cache hits are logged here, and this runs right after the task is started, on the
        // calling thread, so the database work does not wait for the network answer.
        if (cache_fetch != null && cache_fetch.size() > 0) //meaning some were cache fetched
            updateLogDatabase(cache_fetch,originLanguage, targetLanguage, domain);

    }



    /**
     * Looks up suggestions for one string. Null or empty input returns without calling the
     * listener. Any non-null cache array counts as a hit, even an empty one, unlike the
     * transliteration path, and all of its values are returned in order. Hits on this path are not
     * passed to updateLogDatabase.
     */
    protected void getSuggestedText(String apiBaseUrl, String inString, int domain, int targetLanguage, int originLanguage, int suggestionLimit, SimpleSuggestionListener simpleSuggestionListener) {
        if (inString == null) return;
        if (inString.length() == 0) return;

        DataCache_on dcache = DataCache_on.getInstance(appContext);
        String[] tmp;
        if ((tmp = dcache.getResults(inString, targetLanguage, originLanguage, domain)) != null) {

            ArrayList<String> cacheResultList = new ArrayList<String>();
            for(int i = 0;i< tmp.length;i++) {
                cacheResultList.add(tmp[i]);
            }

            String localResponseJsonStr = "";
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                JSONObject ob = new JSONObject();
                JSONArray outArray = new JSONArray();

                if (cacheResultList != null) {
                    for (int i = 0; i < cacheResultList.size(); i++) {
                        outArray.put(cacheResultList.get(i));
                    }
                }
                // The cached answer becomes a single responseList entry whose outString is an
                // array of every suggestion, e.g.
                // {"responseList":[{"inString":"ab","outString":["x","y"]}]}.
                ob.put("inString", inString);
                ob.put("outString", outArray);
                jsonArray.put(ob);
                jsonObject.put("responseList", jsonArray);
                localResponseJsonStr = jsonObject.toString();
            } catch (Exception e) {
            }

            if (simpleSuggestionListener != null) {
                // Answered synchronously with code 200 and the "(CACHE)" prefix; the return below
                // keeps the network task from also running.
                simpleSuggestionListener.onResult(200, "(CACHE)" + localResponseJsonStr, cacheResultList);
            }
            return;
        }
        // Cache miss: the task asks the server for up to suggestionLimit suggestions and reports
        // back through onPostExecute.
        new SimpleTransSugAsync(apiBaseUrl,inString, originLanguage, targetLanguage, domain, suggestionLimit, simpleSuggestionListener).execute(new String[0]);
    }

    /**
     * Writes the whole cache to storage on a new thread so the caller, often onPostExecute on the
     * main thread, is not blocked. Each call starts its own thread, so a reply with several
     * cacheable entries starts several saves.
     */
    protected void updateCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataCache_on.getInstance(appContext).saveCache(appContext);
            }
        }).start();
    }


    /**
     * For each input string, adds one hit to the logdata row keyed by type "tr", the string, both
     * languages and the domain, or inserts that row with hitcount 1. Hit times are kept as a
     * comma-joined list: a row with logtime "1000" and hitcount 1 becomes "1000,2000" and 2 when
     * hit again at time 2000. Afterwards, even for an empty map, it checks whether the log is due
     * to be posted. Errors on one row are swallowed so the remaining rows are still processed.
     */
    public void updateLogDatabase(HashMap<String, String> map,int sourceLang, int targetLang, int domain){

        if(map!=null&&map.size()>0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String inputString = entry.getKey();

                // quotes are doubled so the text is a valid SQL string literal
                String query = "select * from logdata where logtype='tr' AND instring='" + inputString.replace("'", "''") + "' AND source_language='" + sourceLang + "' " +
                        "AND target_language='" + targetLang + "' AND domain=" + domain;

                try {

                    // Only the first matching row is read; the update below matches the same five
                    // columns through bound arguments, so it changes every row with that key.
                    Cursor cursor = revDbHelper.query(query);
                    if (cursor != null && cursor.getCount() > 0) {

                        String timeStamp = "";
                        int hitCount = 0;

                        cursor.moveToFirst();

                        timeStamp = cursor.getString(cursor.getColumnIndex("logtime"));
                        hitCount = cursor.getInt(cursor.getColumnIndex("hitcount"));

                        try {
                            ContentValues values = new ContentValues();
                            values.put("logtype", "tr");
                            values.put("instring", inputString);
                            values.put("source_language", sourceLang);
                            values.put("target_language", targetLang);
                            values.put("domain", domain);
                            // Appends the new time instead of replacing it, so the posted log
                            // carries the full hit history of the string.
                            values.put("logtime", timeStamp + "," + String.valueOf(System.currentTimeMillis()));
                            values.put("hitcount", hitCount + 1);

                            String[] whereArgs = new String[]{"tr", inputString, String.valueOf(sourceLang), String.valueOf(targetLang), String.valueOf(domain)};
                            String whereClause = "logtype=? AND instring=? AND source_language=? AND target_language=? AND domain=?";
                            revDbHelper.update("logdata", values, whereClause, whereArgs);

                        } catch (Exception e) {

                        }

                    } else {
                        // No row yet for this key: the first hit starts the time list with a
                        // single value and a count of 1.
                        try {
                            ContentValues values = new ContentValues();
                            values.put("logtype", "tr");
                            values.put("instring", inputString);
                            values.put("source_language", sourceLang);
                            values.put("target_language", targetLang);
                            values.put("domain", domain);
                            values.put("logtime", String.valueOf(System.currentTimeMillis()));
                            values.put("hitcount", 1);
                            revDbHelper.insert("logdata",values);

                        } catch (Exception e) {
                        }
                    }
                    // Closed after either branch so the cursor does not outlive this loop
                    // iteration.
                    if (cursor != null) {
                        cursor.close();
                    }

                } catch (Exception e) {

                }
            }
        }


            // Reads the first logtime row for the last successful push time. When the table is
            // empty nothing is posted; if the stored value is 0 the interval equals the current
            // time and a post is made.
            String query = "select * from logtime";
            try {
                Cursor cursor = revDbHelper.query(query);
                if (cursor != null && cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    long lastPostTime = 0;
                    lastPostTime = cursor.getLong(cursor.getColumnIndex("loglastpushtime"));

                    // Example: last push at 1000 and a current time of 86401002 give 86400002,
                    // just past the limit, so postLogData runs.
                    long interval = System.currentTimeMillis() - lastPostTime;
                    // post the collected log at most once a day
                    if (interval > 86400000L) {

                        postLogData();


                    }

                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

    }





    /**
     * Turns every logdata row into one text line, fields joined by "|" in the order type, input,
     * source language, target language, domain, hit count and comma-joined times, each line ending
     * in a newline, e.g. "tr|ab|1|2|0|2|1000,2000". Nothing is posted when the table is empty, and
     * a database error is swallowed so nothing is sent either.
     */
    public void postLogData(){
        StringBuilder stringBuilder = new StringBuilder("");
        String query = "select * from logdata";

        String logType = "";
        String inString = "";
        String sourceLang = "";
        String targetLang = "";
        String logTimes = "";
        int domain = -1;
        int hitCount = -1;

        try {
            Cursor cursor = revDbHelper.query(query);

            if(cursor!=null&&cursor.getCount()>0) {

                cursor.moveToFirst();

                do {


                    // Column positions are found by name, so the order of columns in the table
                    // does not matter.
                    int col_logtype = cursor.getColumnIndex("logtype");
                    int col_instring = cursor.getColumnIndex("instring");
                    int col_source_language = cursor.getColumnIndex("source_language");
                    int col_target_language = cursor.getColumnIndex("target_language");
                    int col_domain = cursor.getColumnIndex("domain");
                    int col_logtime = cursor.getColumnIndex("logtime");
                    int col_hitcount = cursor.getColumnIndex("hitcount");

                    logType = cursor.getString(col_logtype);
                    inString = cursor.getString(col_instring);
                    sourceLang = cursor.getString(col_source_language);
                    targetLang = cursor.getString(col_target_language);
                    logTimes = cursor.getString(col_logtime);
                    domain = cursor.getInt(col_domain);
                    hitCount = cursor.getInt(col_hitcount);

                    String str = logType + "|" + inString + "|" + sourceLang + "|" + targetLang + "|" + domain + "|" + hitCount + "|" + logTimes;
                    stringBuilder.append(str + "\n");

                } while(cursor.moveToNext());

                if(stringBuilder!=null && !stringBuilder.toString().isEmpty()){
                    // Hands the collected text to initLogPosting, which starts the upload task.
                    initLogPosting(stringBuilder);
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {

        }



    }



    /**
     * Starts the upload of the collected log text only when Utility.isOnline reports a connection;
     * otherwise the rows stay in logdata and the next due check in updateLogDatabase tries again.
     * The task receives the database helper so it can clear the log after a successful post.
     */
    public void initLogPosting(StringBuilder builder){
        try {
            if(RevConstants.DEBUGG) {
            }
            if(RevConstants.DEBUGG) {
            }

            String base64 = "";
            try {
                byte[] data = builder.toString().getBytes("UTF-8");
                base64 = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }




            byte[] data1 = Base64.decode(base64, Base64.DEFAULT);
            String text1 = null;
            try {
                text1 = new String(data1, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            if(Utility.isOnline()) {
                new PushLogDataAsyncTask(revDbHelper,builder).execute(new String[0]);
            }





        }catch (Exception e){

            if(RevConstants.DEBUGG)
            e.printStackTrace();
        }

    }




    /**
     * Sends the uncached strings of one transliteration batch to the server and turns the reply
     * into an input-to-result map, delivered from onPostExecute on the main thread. When the
     * device is offline or the request fails before a status is read, serverResponseCode stays 0
     * and serverResponseMessage stays "Unknown error", and the listener receives those values with
     * an empty map.
     */
    private class SimpleTransAsync extends AsyncTask<String, Integer, String> {
        SimpleTransliterationListener simpleTransliterationListener;
        String BASE_URL = "";
        HttpURLConnection httpURLConnection;
        ArrayList<String> input;
        HashMap<String, String> cache_fetch;
        int originLang;
        int targetLang;
        int domain;
        int serverResponseCode = 0;
        String serverResponseMessage = "Unknown error";


        /**
         * Keeps references to the list and map passed in; the map is read again in onPostExecute.
         */
        public SimpleTransAsync(String url, ArrayList<String> arr, HashMap<String, String> cche, int originL, int targetL, int dmn, SimpleTransliterationListener listener) {
            BASE_URL = url;
            input = arr;
            cache_fetch = cche;
            originLang = originL;
            targetLang = targetL;
            domain = dmn;
            simpleTransliterationListener = listener;
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns null without any request when Utility.isOnline is false, so onPostExecute
            // reports code 0.
            if (Utility.isOnline()) {
                try {

                    // Language codes are turned into lower-case language names for the query;
                    // noOfsuggestions=1 matches onPostExecute, which reads only the first
                    // outString value.
                    String revupTransliterationBaseUrl = BASE_URL + "/transliteration?target_lang="+Utility.getLanguageName(targetLang).toLowerCase()+"&source_lang="+Utility.getLanguageName(originLang).toLowerCase()+"&domain="+domain+"&noOfsuggestions=1";

                    URL targetUrl = URI.create(revupTransliterationBaseUrl).toURL();
                    httpURLConnection = (HttpURLConnection) targetUrl.openConnection();
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    // Connect and read timeouts are 5000 ms each; a timeout raises an exception
                    // caught below, so the task returns null.
                    httpURLConnection.setConnectTimeout(5 * 1000);
                    httpURLConnection.setReadTimeout(5 * 1000);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    httpURLConnection.setRequestProperty("REV-API-KEY", Utility.getApiKey());
                    httpURLConnection.setRequestProperty("REV-APP-ID", Utility.getAppID());
                    // Body shape: {"data":["ab","cd"]}, one array element per uncached input in
                    // list order.
                    String reqBody = "";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < input.size(); i++) {
                            jsonArray.put(input.get(i));
                        }
                        jsonObject.put("data", jsonArray);
                        reqBody = jsonObject.toString();
                    } catch (Exception e) {
                    }
                    System.out.println("RALVALOR REQUEST::::::::::" + reqBody);
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    bufferedWriter.write(reqBody);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();

                    // Reading the status code sends the request; it is kept in the field because
                    // onPostExecute decides success from it, not from the returned text.
                    int responseCode = httpURLConnection.getResponseCode();
                    serverResponseCode = responseCode;
                    String response = "";
                    System.out.println("RALVALOR RESPONSE CODE::::::::::" + responseCode);
                    // A 200 answer is read from the input stream and any other status from the
                    // error stream, with lines joined without separators. A failure while reading
                    // leaves response empty rather than null.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                            StringBuilder stringBuilder = new StringBuilder("");
                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            response = stringBuilder.toString();
                            System.out.println("RALVALOR API RESPONSE::::::::::" + response);

                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream()));
                            StringBuilder stringBuilder = new StringBuilder("");
                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            response = stringBuilder.toString();
                            System.out.println("RALVALOR ERROR RESPONSE::::::::::" + response);
                        } catch (Exception e) {
                        }
                    }
                    return response;
                } catch (Exception e) {
                    Log.w("RALVALOR " + this.getClass().getSimpleName(), "http Post request error. " + e.getMessage());
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Builds the map the listener gets. Each responseList entry maps inString to the first
            // element of outString; a missing inString uses the key "" and a missing or empty
            // outString gives "". Only entries with api_status 1 are cached. Example:
            // {"responseList":[{"inString":"cd","api_status":1,"outString":["x"]}]} puts cd=x into
            // both the map and the cache.
            HashMap<String, String> myMap = new HashMap<String, String>();
            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if (jobj != null) {
                            if (jobj.has("responseList")) {
                                JSONArray arr = jobj.getJSONArray("responseList");
                                if (arr != null && arr.length() > 0) {
                                    for (int i = 0; i < arr.length(); i++) {
                                        String in = "";
                                        String res = "";
                                        int hitStatus = -1;
                                        JSONObject ob = arr.getJSONObject(i);
                                        if (ob.has("inString")) {
                                            in = ob.getString("inString");
                                        }
                                        if (ob.has("api_status")) {
                                            hitStatus = ob.getInt("api_status");
                                        }
                                        JSONArray resArray = null;
                                        if (ob.has("outString")) {
                                            resArray = ob.getJSONArray("outString");
                                            if (resArray != null && resArray.length() > 0) {
                                                res = resArray.getString(0);
                                            }
                                        }
                                        if (hitStatus == 1) {
                                            String[] x = {res};
                                            dCache.putResults(in, targetLang, originLang, domain, x);
                                            updateCache();
                                        }
                                        myMap.put(in, res);
                                    }
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Cached answers are merged after the server's, so for a key present in both
                    // the cached value wins. A JSON error above still reaches this step, so the
                    // cached answers are kept; the merge is skipped when result is null.
                    if (cache_fetch != null && cache_fetch.size() > 0) {
                        Set<String> keySet = cache_fetch.keySet();
                        String[] keys = new String[keySet.size()];
                        Iterator<String> iterator = keySet.iterator();
                        int x = 0;
                        while (iterator.hasNext()) {
                            keys[x++] = iterator.next();
                        }

                        for (int i = 0; i < keys.length; i++) {
                            String str = cache_fetch.get(keys[i]);
                            myMap.put(keys[i], str);
                        }
                    }

                }
                // The message for the listener is rebuilt from the merged map rather than passed
                // through from the server, giving the same shape as a cache-only answer but
                // without the prefix.
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    if (myMap != null && myMap.size() > 0) {
                        for (Map.Entry<String, String> entry : myMap.entrySet()) {
                            JSONObject j = new JSONObject();
                            j.put("inString", entry.getKey());
                            j.put("outString", entry.getValue());
                            jsonArray.put(j);
                        }
                    }
                    jsonObject.put("responseList", jsonArray);
                    serverResponseMessage = jsonObject.toString();
                } catch (Exception e) {
                }
            } else {
                // On a non-200 status the listener gets the server's error text, or "Unknown
                // error" when none came back, along with an empty map.
                if (result != null) {
                    serverResponseMessage = result;
                }
            }
            if (simpleTransliterationListener != null) {
                simpleTransliterationListener.onResult(serverResponseCode, serverResponseMessage, myMap);
            }
        }


    }


    /**
     * Fetches several suggestions for one string. It uses the same request format as
     * SimpleTransAsync but asks for suggestionLimit results and keeps every outString value of the
     * reply.
     */
    private class SimpleTransSugAsync extends AsyncTask<String, Integer, String> {
        SimpleSuggestionListener simpleSuggestionListener;
        HttpURLConnection httpURLConnection;
        String BASE_URL = "";
        String input;
        int originLang;
        int targetLang;
        int domain;
        int suggestionLimit;
        int serverResponseCode = 0;


        String serverResponseMessage = "Unknown error";

        public SimpleTransSugAsync(String url, String inString, int originL, int targetL, int dmn, int limit, SimpleSuggestionListener listener) {
            simpleSuggestionListener = listener;
            BASE_URL = url;
            input = inString;
            originLang = originL;
            targetLang = targetL;
            domain = dmn;
            suggestionLimit = limit;
        }

        @Override
        protected String doInBackground(String... params) {
            if (Utility.isOnline()) {
                try {

                   // noOfsuggestions carries the caller's suggestionLimit as given.
                   String revupTransSuggestionBaseUrl = BASE_URL + "/transliteration?target_lang="+Utility.getLanguageName(targetLang).toLowerCase()+"&source_lang="+Utility.getLanguageName(originLang).toLowerCase()+"&domain="+domain+"&noOfsuggestions="+suggestionLimit;

                    URL targetUrl = URI.create(revupTransSuggestionBaseUrl).toURL();
                    httpURLConnection = (HttpURLConnection) targetUrl.openConnection();
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setConnectTimeout(5 * 1000);
                    httpURLConnection.setReadTimeout(5 * 1000);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    httpURLConnection.setRequestProperty("REV-API-KEY", Utility.getApiKey());
                    httpURLConnection.setRequestProperty("REV-APP-ID", Utility.getAppID());
                    String reqBody = "";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        // Body is {"data":["ab"]}, holding only the one input string.
                        jsonArray.put(input);
                        jsonObject.put("data", jsonArray);
                        reqBody = jsonObject.toString();
                    } catch (Exception e) {
                    }

                    System.out.println("RALVALOR REQUEST::::::::::" + reqBody);
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    bufferedWriter.write(reqBody);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();
                    
                    // Status kept for onPostExecute, which checks it in the same way as
                    // SimpleTransAsync.
                    int responseCode = httpURLConnection.getResponseCode();
                    serverResponseCode = responseCode;
                    String response = "";
                    System.out.println("RALVALOR RESPONSE CODE::::::::::" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                            StringBuilder stringBuilder = new StringBuilder("");
                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            response = stringBuilder.toString();
                            System.out.println("RALVALOR API RESPONSE::::::::::" + response);

                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream()));
                            StringBuilder stringBuilder = new StringBuilder("");
                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            response = stringBuilder.toString();
                            System.out.println("RALVALOR ERROR RESPONSE::::::::::" + response);
                        } catch (Exception e) {
                        }
                    }
                    return response;
                } catch (Exception e) {
                    Log.w("RALVALOR " + this.getClass().getSimpleName(), "http Post request error. " + e.getMessage());
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // On 200 the listener gets the raw server text as the message. resp collects the
            // outString values of all entries into one flat list in reply order.
            ArrayList<String> resp = new ArrayList<String>();
            String[] respArray = null;
            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                serverResponseMessage = result;
                if (result != null) {
                    try {
                        JSONObject jobj = new JSONObject(result);
                        if (jobj != null) {
                            if (jobj.has("responseList")) {
                                JSONArray arr = jobj.getJSONArray("responseList");
                                if (arr != null && arr.length() > 0) {
                                    for (int i = 0; i < arr.length(); i++) {
                                        String in = "";
                                        String res = "";
                                        int hitStatus = -1;
                                        // Reset for each entry so that an entry without outString
                                        // is not cached with the previous entry's suggestions.
                                        respArray = null;
                                        JSONObject ob = arr.getJSONObject(i);
                                        if (ob.has("inString")) {
                                            in = ob.getString("inString");
                                        }
                                        if (ob.has("api_status")) {
                                            hitStatus = ob.getInt("api_status");
                                        }
                                        JSONArray resArray = null;
                                        if (ob.has("outString")) {
                                            resArray = ob.getJSONArray("outString");
                                            if (resArray != null) {
                                                respArray = new String[resArray.length()];
                                                for (int j = 0; j < resArray.length(); j++) {
                                                    resp.add(resArray.getString(j));
                                                    respArray[j] = resArray.getString(j);
                                                }
                                            }
                                        }
                                        // Only entries with api_status 1 and an outString array
                                        // are cached, storing every suggestion of that entry under
                                        // its inString.
                                        if (hitStatus == 1 && respArray != null) {
                                            dCache.putResults(in, targetLang, originLang, domain, respArray);
                                            updateCache();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (result != null) {
                    serverResponseMessage = result;
                }
            }
            if (simpleSuggestionListener != null) {
                simpleSuggestionListener.onResult(serverResponseCode, serverResponseMessage, resp);
            }
        }


    }


    /**
     * Uploads the collected log text and clears the log only on HTTP 200. status starts false, so
     * an exception or any other code leaves logdata and the push time untouched.
     */
    private class PushLogDataAsyncTask extends AsyncTask<String, String, Boolean> {
        RevDbHelper revDbHelper;
        StringBuilder dataStringBuilder = null;
        byte[] data;
        String postString = "";
        boolean status = false;

        public PushLogDataAsyncTask(RevDbHelper dbHelper, StringBuilder builder) {
            super();
            revDbHelper=dbHelper;
            dataStringBuilder = builder;
        }

        @Override
        protected Boolean doInBackground(String... params) {
                try {
                    // the system property ralvalor.server, when set, replaces the host
                    URL targetUrl = URI.create(System.getProperty("ralvalor.server", "https://api.analytics-service.example") + "/analytics").toURL();
                    HttpURLConnection httpURLConnection = (HttpURLConnection) targetUrl.openConnection();
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setConnectTimeout(5 * 1000);
                    httpURLConnection.setReadTimeout(5 * 1000);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    httpURLConnection.setRequestProperty("DEVICE-CODE", "temp_device_code");

                    try {
                        // The body is the UTF-8 log text encoded with Base64.DEFAULT, which breaks
                        // the output into lines with newline characters.
                        data = dataStringBuilder.toString().getBytes("UTF-8");
                        postString = Base64.encodeToString(data, Base64.DEFAULT);
                    } catch (UnsupportedEncodingException e) {
                    }

                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

                    bufferedWriter.write(postString);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                    outputStream.close();
                    // Reading the status code sends the request; the reply body is only printed,
                    // and only the status decides the result.
                    int responseCode = httpURLConnection.getResponseCode();

                    String response = "";
                    System.out.println("RALVALOR RESPONSE CODE::::::::::" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {


                        status = true;


                        try {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                            StringBuilder stringBuilder = new StringBuilder("");
                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            response = stringBuilder.toString();
                            System.out.println("RALVALOR API RESPONSE::::::::::" + response);

                        } catch (Exception e) {
                        }
                    } else {

                        status = false;
                        try {
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream()));
                            StringBuilder stringBuilder = new StringBuilder("");
                            String line = "";
                            while ((line = bufferedReader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            response = stringBuilder.toString();
                            System.out.println("RALVALOR ERROR RESPONSE::::::::::" + response);
                        } catch (Exception e) {
                        }
                    }

                } catch (Exception e) {
                    status = false;
                    e.printStackTrace();
                }

                return status;

        }

        /**
         * Runs on the main thread after the upload. On success it deletes every logdata row and
         * writes the current time into loglastpushtime of every logtime row, which restarts the
         * wait checked in updateLogDatabase. On failure nothing changes, so the same rows are sent
         * again on the next due check.
         */
        @Override
        public void onPostExecute(Boolean result) {
            if(result){
                try {
                    revDbHelper.delete("logdata",null,null);

                    try {
                        ContentValues values = new ContentValues();
                        values.put("loglastpushtime", System.currentTimeMillis());
                        revDbHelper.update("logtime", values, null, null);

                    } catch (Exception e) {

                    }

                } catch (Exception e) {

                }
            }
        }

    }


}
