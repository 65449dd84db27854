/*
 * Localizes batches of strings: each string is first looked up in the shared LocalCache, and only
 * the misses go to the localization endpoint in one POST run on an AsyncTask. The listener gets
 * either an immediate all-cache answer tagged "(CACHE)" or, when the request finishes, the server
 * results merged with the cache hits. Results the server marks with api_status 1 are stored, and
 * the cache is written out. Cache hits are also counted in the logdata table. Once the logtime
 * table shows more than a day since the last successful push, all logdata rows are posted
 * Base64-encoded to an analytics endpoint and cleared on HTTP 200. The constructor must create and
 * open the database before any of this logging runs.
 */
package com.ralvalor.localization;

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

class RemoteLocals {

    /**
     * Opened in the constructor and handed to PushLogDataAsyncTask, which clears logdata and
     * stamps logtime through it after a successful push.
     */
    RevDbHelper revDbHelper = null;
    LocalCache dCache;
    Context appContext;

    protected RemoteLocals(Context context) {
        appContext = context;
        // The new Utility object is discarded, so only its constructor's effect matters; the
        // static Utility calls used later (isOnline, getApiKey, getAppID, getLanguageName) all
        // come after it.
        new Utility(appContext);
        // Every RemoteLocals gets the same instance through LocalCache.getInstance, so hits and
        // stored results are common to all of them.
        dCache = LocalCache.getInstance(appContext);
        // logging database content
        this.revDbHelper = new RevDbHelper(appContext);

        // logging database content
        revDbHelper.createDataBase();
        // Every later query, insert, update and delete in this class goes through revDbHelper, so
        // createDataBase and openDataBase run here, in this order, before any of them.
        revDbHelper.openDataBase();
    }

    /**
     * Localizes a single string.
     *
     * @param text is the input text String.
     */
    protected void getLocalizedText(String apiBaseUrl, String text, int domain, int target_language, int origin_language, SimpleLocalizationListener simpleLocalizationListener) {
        // A null or empty string is skipped by the array overload, so the listener then gets 200
        // with "(CACHE){"responseList":[]}" and no request is made.
        String[] arr = new String[1];
        arr[0] = text;
        getLocalizedText(apiBaseUrl, arr, domain, target_language, origin_language, simpleLocalizationListener);
    }

    /**
     * Localizes a list of strings.
     *
     * @param text is the input text ArrayList<String>.
     */
    protected void getLocalizedText(String apiBaseUrl, ArrayList<String> text, int domain, int target_language, int origin_language, SimpleLocalizationListener simpleLocalizationListener) {

        // Copies the list into an array in the same order, duplicates included, and delegates to
        // the array overload.
        int len = text.size();
        String[] arr = new String[len];
        for (int i = 0; i < len; i++) {
            arr[i] = text.get(i);
        }
        getLocalizedText(apiBaseUrl, arr, domain, target_language, origin_language, simpleLocalizationListener);
    }

    /**
     * Splits the inputs into cache hits and misses: hits go into cache_fetch, mapping each input
     * to its first cached result, and misses go into list in input order; null and empty strings
     * go to neither. With no misses, the listener is answered at once on the calling thread.
     * Otherwise one request for all misses is started, and the hits are merged in when it
     * finishes. A string given twice lands once in cache_fetch as a hit but twice in list as a
     * miss.
     */
    protected void getLocalizedText(String apiBaseUrl, String[] text, int domain, int target_language, int origin_language, SimpleLocalizationListener simpleLocalizationListener) {
        HashMap<String, String> cache_fetch = new HashMap<String, String>();
        ArrayList<String> list = new ArrayList<String>();
        int len = text.length;
        String[] tmp = null;
        for (int i = 0; i < len; i++) {
            if (text[i] == null || text[i].length() == 0) {
                continue;
            }

            // Only tmp[0] is used; entries written by onPostExecute are one-element arrays, so
            // that element is the stored translation.
            tmp = dCache.getResults(text[i], target_language, origin_language, domain);
            if (tmp != null) {
                cache_fetch.put(text[i], tmp[0]);
            } else {
                list.add(text[i]);
            }
        }

        // Also reached when every input was null or empty, since both collections then stay empty.
        if (list.size() == 0) {
            String localResponseJsonStr = "";
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                // cache_fetch is never null here; an empty map yields an empty responseList.
                // Entries come out in HashMap order, not input order.
                if (cache_fetch != null && cache_fetch.size() > 0) {
                    for (Map.Entry<String, String> entry : cache_fetch.entrySet()) {
                        JSONObject j = new JSONObject();
                        j.put("inString", entry.getKey());
                        j.put("outString", entry.getValue());
                        jsonArray.put(j);

                    }
                }
                // Same {"responseList":[{"inString","outString"}]} shape that onPostExecute
                // builds, but here a "(CACHE)" prefix is added when it is delivered.
                jsonObject.put("responseList", jsonArray);
                localResponseJsonStr = jsonObject.toString();
            } catch (Exception e) {
            }


            // Only LocalizationJsonListener and LocalizationHashmapListener receive a callback,
            // checked in that order. A listener implementing both gets only the JSON form, and a
            // plain SimpleLocalizationListener or null gets nothing.
            if (simpleLocalizationListener != null) {
                if (simpleLocalizationListener instanceof LocalizationJsonListener) {
                    ((LocalizationJsonListener) simpleLocalizationListener).onResult(200, "(CACHE)" + localResponseJsonStr);
                } else if (simpleLocalizationListener instanceof LocalizationHashmapListener) {
                    ((LocalizationHashmapListener) simpleLocalizationListener).onResult(200, "(CACHE)" + localResponseJsonStr, cache_fetch);
                }
            }

        } else {
            // The task holds this same cache_fetch map and adds its entries to the server results
            // in onPostExecute; this call goes straight on to the logging below without waiting.
            new SimpleLocalisationAsync(apiBaseUrl, list, cache_fetch, origin_language, target_language, domain, simpleLocalizationListener).execute();
        }

        // Logs only cache hits, on either path; misses are not logged here, even once the server
        // answers them. The database work, and possibly postLogData, run synchronously on the
        // calling thread.
        if (cache_fetch != null && cache_fetch.size() > 0) {
            updateLogDatabase(cache_fetch,
                    origin_language, target_language, domain);
        }

    }

    /**
     * Writes the whole cache to storage; onPostExecute calls it once per entry it caches, so a
     * response with three api_status 1 entries writes the file three times.
     */
    protected void updateCache() {
        LocalCache dCache = LocalCache.getInstance(appContext);
        dCache.saveCache(appContext);
    }

    /**
     * Runs one POST for the cache misses. doInBackground sends them off the calling thread and
     * returns the response body or null. onPostExecute, back on the main thread, merges the result
     * with the cache hits and calls the listener. serverResponseCode and serverResponseMessage
     * carry state from the first step to the second.
     */
    private class SimpleLocalisationAsync extends AsyncTask<String, Integer, String> {

        String BASE_URL = "";
        ArrayList<String> input;
        int originLang, targetLang;
        int domain;
        HashMap<String, String> cache_fetch = null;
        SimpleLocalizationListener simpleLocalizationListener;

        /**
         * Keeps references to the miss list and to the caller's cache-hit map rather than copying
         * them.
         */
        public SimpleLocalisationAsync(String apiBaseUrl, ArrayList<String> text, HashMap<String, String> cache_fetcht, int origin_language, int target_language, int domain, SimpleLocalizationListener simpleLocalizationListener) {
            this.BASE_URL = apiBaseUrl;
            this.input = text;
            this.cache_fetch = cache_fetcht;
            this.originLang = origin_language;
            this.targetLang = target_language;
            this.domain = domain;
            this.simpleLocalizationListener = simpleLocalizationListener;
        }

        HttpURLConnection httpURLConnection;
        int serverResponseCode = 0;
        /**
         * These defaults reach the listener when no response code is obtained. For example, when
         * offline doInBackground returns null and the code stays 0, so the listener gets
         * onResult(0, "Unknown error"), with an empty map for the HashMap form.
         */
        String serverResponseMessage = "Unknown error";

        protected String doInBackground(String... postData) {
            String response = null;

            // Returns before touching the network, leaving serverResponseCode at 0.
            if (!Utility.isOnline()) {
                return null;
            }

            try {
                // Language names come from Utility.getLanguageName and are lowercased; the domain
                // is appended as its decimal int. Any exception from here to the end of the
                // request lands in the outer catch.
                String revupLocalisationBaseUrl = BASE_URL + "/localization?target_lang=" + Utility.getLanguageName(targetLang).toLowerCase()
                        + "&source_lang=" + Utility.getLanguageName(originLang).toLowerCase() + "&domain=" + domain;
                // make Call to the url
                URL targetUrl = URI.create(revupLocalisationBaseUrl).toURL();

                httpURLConnection = (HttpURLConnection) targetUrl.openConnection();
                httpURLConnection.setDoInput(true);
                // Output must be enabled for the JSON body to be written on a POST.
                httpURLConnection.setDoOutput(true);
                // Each timeout is 5 s. A timeout before getResponseCode returns leaves the code at
                // 0; one while reading the body is swallowed below and leaves the body empty.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                httpURLConnection.setRequestProperty("REV-API-KEY", Utility.getApiKey());
                httpURLConnection.setRequestProperty("REV-APP-ID", Utility.getAppID());
                String reqBody = "";
                try {
                    // The body is {"data":[...]} holding the misses in list order, duplicates
                    // included; if building it fails, the body stays an empty string and is still
                    // sent.
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < input.size(); i++) {
                        jsonArray.put(input.get(i));
                    }
                    jsonObject.put("data", jsonArray);
                    reqBody = jsonObject.toString();
                } catch (Exception e) {
                }

                if (true) {
                    System.out.println("LOCALIZER REQUEST::::::::::" + reqBody);
                }
                // The body is written as UTF-8 and the streams are closed before getResponseCode,
                // which then waits for the server's reply.
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write(reqBody);
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // Set before any body is read, so onPostExecute sees the real status even when
                // reading the body fails.
                serverResponseCode = httpURLConnection.getResponseCode();
                // From here on, a read failure leaves an empty string, not null, as the result.
                response = "";

                if (true) {
                    System.out.println("LOCALIZER RESPONSE CODE::::::::::" + serverResponseCode);
                }
                // HTTP 200 reads the normal stream and any other code the error stream; lines are
                // joined without separators, so a multi-line body comes back as one line.
                if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                    try {
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(httpURLConnection.getInputStream()));

                        StringBuilder stringBuilder = new StringBuilder("");
                        String newLine = "";
                        while ((newLine = bufferedReader.readLine()) != null) {
                            stringBuilder.append(newLine);
                        }
                        response = stringBuilder.toString();
                        if (true) {
                            System.out.println("LOCALIZER API RESPONSE::::::::::" + response);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // getErrorStream can return null when there is no error body; the reader then
                    // throws, the catch swallows it, and the response stays empty.
                    try {
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(httpURLConnection.getErrorStream()));

                        StringBuilder stringBuilder = new StringBuilder("");
                        String newLine = "";
                        while ((newLine = bufferedReader.readLine()) != null) {
                            stringBuilder.append(newLine);
                        }
                        response = stringBuilder.toString();
                        if (true) {
                            System.out.println("LOCALIZER ERROR RESPONSE::::::::::" + response);
                        }
                    } catch (Exception e) {
                    }
                }

            } catch (Exception e) {
                // Failures before or during getResponseCode end here with a logged warning and a
                // null result; onPostExecute then reports whatever code was set, 0 if none was.
                Log.w("LOCALIZER " + this.getClass().getSimpleName(),
                        "http Post request error. " + e.getMessage());
                e.printStackTrace();
                return null;
            }
            return response;
        }

        protected void onPostExecute(String result) {
            HashMap<String, String> myMap = new HashMap<String, String>();
            // Only a 200 is parsed; for other codes myMap stays empty, so a
            // LocalizationHashmapListener does not get the cache hits either.
            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                String[] res = null;
                if (result != null) {
                    try {

                        // Expected body:
                        // {"responseList":[{"inString":..,"outString":..,"api_status":..}]}.
                        // Missing fields fall back to "", "" and -1.
                        JSONObject jobj = new JSONObject(result);
                        if (jobj != null && jobj.has("responseList")) {
                            JSONArray arr = jobj.getJSONArray("responseList");

                            if (arr != null && arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    String in = "";
                                    String res2 = "";
                                    int hitStatus = -1;
                                    JSONObject ob = arr.getJSONObject(i);
                                    if (ob.has("inString")) {
                                        in = ob.getString("inString");
                                    }
                                    if (ob.has("outString")) {
                                        res2 = ob.getString("outString");
                                    }
                                    if (ob.has("api_status")) {
                                        hitStatus = ob.getInt("api_status");
                                    }

                                    // Only api_status 1 results go into the cache, keyed by the
                                    // inString the server echoed back. Other entries are still
                                    // passed to the listener but are requested again next time.
                                    if (hitStatus == 1) {
                                        res = new String[]{res2};
                                        dCache.putResults(in, targetLang, originLang, domain, res);
                                        updateCache();
                                    }

                                    // Keyed by inString: a repeated inString keeps its last
                                    // outString, and entries without inString all share the key
                                    // "".
                                    myMap.put(in, res2);
                                }
                            }
                        }
                    } catch (JSONException e1) {
                        // A malformed or empty body stops parsing here; entries already added to
                        // myMap, and any already cached, are kept.
                        e1.printStackTrace();
                    }
                    // Cache hits are added after the server results, so a cache hit replaces a
                    // server entry with the same input.
                    if (cache_fetch != null && cache_fetch.size() > 0) {
                        Set<String> keySet = cache_fetch.keySet();
                        // Keys are copied into an array and then looked up one by one, which has
                        // the same effect as copying each entry of cache_fetch.
                        String[] keys = new String[keySet.size()];
                        Iterator iter = keySet.iterator();
                        int counter = 0;
                        while (iter.hasNext()) {
                            keys[counter++] = (String) iter.next();
                        }

                        for (int i = 0; i < keys.length; i++) {

                            String str = cache_fetch.get(keys[i]);

                            myMap.put(keys[i], str);
                        }

                    }
                }
                // On 200, the listener's message is rebuilt from myMap rather than passed through,
                // so api_status is dropped. Unlike the all-cache path, there is no "(CACHE)"
                // prefix.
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
                // On a non-200 code the raw error body becomes the message, and a null result
                // keeps "Unknown error". For example, a 401 with body "denied" gives onResult(401,
                // "denied") and an empty map.
                if (result != null) {
                    serverResponseMessage = result;
                }
            }

            // Same dispatch as the all-cache path: JSON listeners first, then HashMap listeners,
            // and no callback for anything else.
            if (simpleLocalizationListener != null) {
                if (simpleLocalizationListener instanceof LocalizationJsonListener) {
                    ((LocalizationJsonListener) simpleLocalizationListener).onResult(serverResponseCode, serverResponseMessage);
                } else if (simpleLocalizationListener instanceof LocalizationHashmapListener) {
                    ((LocalizationHashmapListener) simpleLocalizationListener).onResult(serverResponseCode, serverResponseMessage, myMap);
                }
            }
        }

    }

    /**
     * Upserts one logdata row per map key with logtype 'lc' and the given language and domain
     * values, counting each time that key is passed in; the map values are never read. It then
     * checks the logtime table and may call postLogData. A failure on one entry is swallowed and
     * the loop moves on.
     */
    public void updateLogDatabase(HashMap<String, String> transliterations, int sourceLanguage, int targetLanguage, int domain) {


        if (transliterations != null && transliterations.size() > 0) {

            for (Map.Entry<String, String> entry : transliterations.entrySet()) {
                String inString = entry.getKey();
                // escape single quotes so the text cannot break out of the SQL literal
                String escapedInString = String.valueOf(inString).replace("'", "''");
                // Looks the row up by string literal, with the text's single quotes doubled (it's
                // becomes it''s); the language values are quoted as text and the domain is left
                // bare.
                String query = "select * from logdata where logtype='lc' AND instring='" + escapedInString + "' AND source_language='" + sourceLanguage + "' "
                        + "AND target_language='" + targetLanguage + "' AND domain=" + domain;

                try {
                    Cursor cursor = revDbHelper.query(query);
                    if (cursor != null && cursor.getCount() > 0) {
                        // database contains record for this string, update the
                        // hitcount and timestamp
                        String timeStamp = "";
                        int hitCount = 0;
                        // Only the first matching row is read; the update below then writes its
                        // count and timestamps to every matching row.
                        cursor.moveToFirst();

                        int col_timeStamp = cursor.getColumnIndex("logtime");
                        timeStamp = cursor.getString(col_timeStamp);

                        int col_hitcount = cursor.getColumnIndex("hitcount");
                        hitCount = cursor.getInt(col_hitcount);

                        try {
                            // updating the logdata, appending timestamp and
                            // increasing the hitcount by 1

                            ContentValues cv = new ContentValues();
                            cv.put("logtype", "lc");
                            cv.put("instring", inString);
                            cv.put("source_language", sourceLanguage);
                            cv.put("target_language", targetLanguage);
                            cv.put("domain", domain);
                            // logtime grows as a comma-separated list of millisecond times: "1000"
                            // with hitcount 1 becomes "1000,2000" with hitcount 2 when this runs
                            // at time 2000.
                            cv.put("logtime",
                                    timeStamp + ","
                                            + String.valueOf(System
                                            .currentTimeMillis()));
                            cv.put("hitcount", (hitCount + 1));
                            // The update matches by bound arguments on the unescaped text, so it
                            // needs no quote doubling; numbers are bound as their decimal strings.
                            String[] conditionArgs = { "lc", inString,
                                    String.valueOf(sourceLanguage),
                                    String.valueOf(targetLanguage),
                                    String.valueOf(domain) };
                            String whereClause = "logtype=? AND instring=? AND source_language=? AND target_language=? AND domain=?";
                            revDbHelper.update("logdata", cv, whereClause,
                                    conditionArgs);

                        } catch (Exception e) {
                        }

                    } else {
                        // database does not contain the record for this
                        // string. for this first time insert
                        // into logdata

                        try {
                            // inserting to logdata
                            ContentValues cv = new ContentValues();
                            cv.put("logtype", "lc");
                            cv.put("instring", inString);
                            cv.put("source_language", sourceLanguage);
                            cv.put("target_language", targetLanguage);
                            cv.put("domain", domain);
                            cv.put("logtime",
                                    String.valueOf(System.currentTimeMillis()));
                            cv.put("hitcount", 1);
                            // First sighting: hitcount 1 and a single timestamp.
                            revDbHelper.insert("logdata", cv);

                        } catch (Exception e) {

                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }

        }

        // check when the log was last pushed
        String logTimeQuery = "select * from logtime";
        try {
            // Only the first logtime row is read. If the table is empty no push is triggered from
            // here, and since a successful push only updates existing rows, none would ever be
            // stamped.
            Cursor cursor = revDbHelper.query(logTimeQuery);
            if (cursor != null && cursor.getCount() > 0) {
                long lastPostTime = 0;
                cursor.moveToFirst();
                int col_index = cursor.getColumnIndex("loglastpushtime");
                lastPostTime = cursor.getLong(col_index);

                // loglastpushtime changes only after a push returns HTTP 200, so once past the
                // mark every call tries again until one succeeds. Example: last push at 0 and now
                // at 90000000 gives 90000000 > 86400000, so it posts.
                long interval = System.currentTimeMillis() - lastPostTime;

                // push the log at most once a day
                if (interval > 86400000) {
                    Log.d("TAG", "INTERVAL : " + interval
                            + " , POSTING LOG..........");
                    // time to push log file
                    postLogData();
                } else {
                    Log.d("TAG", "INTERVAL : " + interval
                            + " , POSTING LOG NOT REQUIRED ..........");
                    // not required push log contents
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
     * post log data to server
     */
    public void postLogData() {
        // Turns every logdata row into one line
        // "logtype|instring|source|target|domain|hitcount|logtime", e.g.
        // "lc|hello|1|2|0|3|1000,2000,3000", and hands the text to initLogPosting. An empty table
        // posts nothing and leaves loglastpushtime unchanged.
        StringBuilder stringBuilder = new StringBuilder("");
        // logging database content
        String query = "select * from logdata";

        String logType = "";
        String inString = "";
        String sourceLanguage = "";
        String targetLanguage = "";
        String logTime = "";
        int domain = -1;
        int hitCount = -1;

        try {
            Cursor cursor = revDbHelper.query(query);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // moveToFirst has placed the cursor on the first row, so the do-while reads it
                // before advancing.
                do {
                    int col_logtype = cursor.getColumnIndex("logtype");
                    int col_instring = cursor.getColumnIndex("instring");
                    int col_source_language = cursor
                            .getColumnIndex("source_language");
                    int col_target_language = cursor
                            .getColumnIndex("target_language");
                    int col_domain = cursor.getColumnIndex("domain");
                    int col_logtime = cursor.getColumnIndex("logtime");
                    int col_hitcount = cursor.getColumnIndex("hitcount");

                    logType = cursor.getString(col_logtype);
                    inString = cursor.getString(col_instring);
                    sourceLanguage = cursor.getString(col_source_language);
                    targetLanguage = cursor.getString(col_target_language);
                    logTime = cursor.getString(col_logtime);
                    domain = cursor.getInt(col_domain);
                    hitCount = cursor.getInt(col_hitcount);

                    String str = logType + "|" + inString + "|"
                            + sourceLanguage + "|" + targetLanguage + "|"
                            + domain + "|" + hitCount + "|" + logTime;
                    stringBuilder.append(str + "\n");
                } while (cursor.moveToNext());

                // stringBuilder is never null; at this point it holds at least one line, since the
                // table had rows.
                if (stringBuilder != null
                        && !stringBuilder.toString().isEmpty()) {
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
     * Logs the payload as plain text, as Base64, and decoded back from Base64, then starts
     * PushLogDataAsyncTask if the device is online. The encode-decode round trip only feeds the
     * log; the task encodes the payload again itself.
     */
    public void initLogPosting(StringBuilder stringBuilder) {

        try {

            if (RevConstants.DEBUGG) {
                Log.d("TAG",
                        "======== PUSH CONTENT AS TEXT ========");
            }

            // Unlike the markers around it, the full payload is logged whatever
            // RevConstants.DEBUGG holds.
            Log.d("TAG", stringBuilder.toString());

            if (RevConstants.DEBUGG) {
                Log.d("TAG", "======== END  ==== PUSH CONTENT AS TEXT ("
                        + stringBuilder.length() + " ) ========");
            }

            Log.d("TAG",
                    "======== PUSH CONTENT AS BASE64 ========");

            // encode the content to base 64

            String strBase64 = "";

            try {
                byte[] data = stringBuilder.toString().getBytes("UTF-8");
                // Base64.DEFAULT wraps lines at 76 characters and ends with a newline; the task
                // uses the same flag for the posted body.
                strBase64 = Base64.encodeToString(data, Base64.DEFAULT);

                Log.d("TAG", strBase64);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Log.d("TAG", "======== END === PUSH CONTENT AS BASE64 ("
                    + strBase64.length() + " ) ========");

            Log.d("TAG",
                    "======== PUSH CONTENT BASE64  DECODING ========");

            // decode and print out the content of the push
            byte[] data = Base64.decode(strBase64, Base64.DEFAULT);
            String text = null;
            try {
                text = new String(data, "UTF-8");
                Log.d("TAG", text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Log.d("TAG",
                    "======== END === PUSH CONTENT BASE64  DECODING ("
                            + text.length() + " ) ========");

            // When offline nothing is retried here; the rows stay, and the next updateLogDatabase
            // call past the day mark tries again.
            if (Utility.isOnline()) {
                Log.d("TAG", "Log pushing >>>>>>>>>>>>>");
                new PushLogDataAsyncTask(revDbHelper, stringBuilder).execute();
            }

        } catch (Exception e) {
            if (RevConstants.DEBUGG) {
                Log.d("TAG",
                        "Exception reading logpush file : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the log payload and returns true only for HTTP 200, after which onPostExecute clears
     * logdata and stamps the push time. Any other outcome leaves both tables as they were.
     */
    private class PushLogDataAsyncTask extends AsyncTask<String, String, Boolean> {

        RevDbHelper revDbHelper;
        StringBuilder dataStringBuilder = null;
        String postString = "";
        byte[] data;

        public PushLogDataAsyncTask(RevDbHelper revDbHelper, StringBuilder stringBuilder) {
            this.revDbHelper = revDbHelper;
            dataStringBuilder = stringBuilder;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            boolean status = false;
            try {
                // make Call to the url; the system property ralvalor.server, when set, replaces the host
                URL targetUrl = URI.create(System.getProperty("ralvalor.server", "https://api.loghub.example") + "/analytics").toURL();

                HttpURLConnection httpURLConnection = (HttpURLConnection) targetUrl
                        .openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type",
                        "application/json;charset=UTF-8");

                // The DEVICE-CODE header is the same fixed string on every push.
                httpURLConnection
                        .setRequestProperty("DEVICE-CODE", "xyz1234");

                // encode the content to base 64

                try {
                    // The body is the payload Base64-encoded with DEFAULT flags; if encoding
                    // fails, postString stays empty and an empty body is posted.
                    data = dataStringBuilder.toString()
                            .getBytes("UTF-8");
                    postString = Base64.encodeToString(data,
                            Base64.DEFAULT);

                } catch (UnsupportedEncodingException e) {
                }

                OutputStream outputStream = httpURLConnection
                        .getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write(postString);

                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();

                int responseCode = httpURLConnection.getResponseCode();
                String response = "";

                if (true) {
                    System.out.println("LOCALIZER RESPONSE CODE::::::::::"
                            + responseCode);
                }
                // status is set before the body is read, so a failed read of a 200 response still
                // counts as a success.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    status = true;
                    try {
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(
                                        httpURLConnection.getInputStream()));

                        StringBuilder stringBuilder = new StringBuilder("");
                        String newLine = "";
                        while ((newLine = bufferedReader.readLine()) != null) {
                            stringBuilder.append(newLine);
                        }
                        response = stringBuilder.toString();
                        if (true) {
                            System.out.println("LOCALIZER API RESPONSE::::::::::"
                                    + response);

                        }
                    } catch (Exception e) {
                    }
                } else {
                    status = false;
                    try {
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(
                                        httpURLConnection.getErrorStream()));

                        StringBuilder stringBuilder = new StringBuilder("");
                        String newLine = "";
                        while ((newLine = bufferedReader.readLine()) != null) {
                            stringBuilder.append(newLine);
                        }
                        response = stringBuilder.toString();
                        if (true) {
                            System.out.println("LOCALIZER ERROR RESPONSE::::::::::"
                                    + response);

                        }
                    } catch (Exception e) {
                    }
                }

            } catch (Exception e) {
                // Any exception, including a 5 s timeout, gives false, so the rows stay for the
                // next attempt.
                status = false;
                e.printStackTrace();
            }
            return status;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (result == true) {
                // Deletes every logdata row and then restarts the 24 h interval by stamping the
                // current time.
                try {
                    // deleting log entry from the database
                    revDbHelper.delete("logdata", null, null);
                    // updating the last push flag with current time
                    ContentValues cv = new ContentValues();
                    // A null where clause stamps every logtime row with the current time, which is
                    // the value the daily check in updateLogDatabase reads back.
                    cv.put("loglastpushtime", System.currentTimeMillis());
                    revDbHelper.update("logtime", cv, null, null);
                } catch (Exception e) {
                }
            }
        }
    }


}
