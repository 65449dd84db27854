/*
 * Translates a batch of strings through a remote localization service off the UI thread, then
 * merges, caches and reports the results. doInBackground posts the source strings as JSON and
 * keeps the HTTP status in responseCode. onPostExecute runs afterwards on the UI thread and reads
 * that status together with the returned body. On HTTP 200 it parses each translated item, stores
 * successful ones in the engine's cache and adds the caller's extra strings. It then rebuilds a
 * normalized JSON result and passes it to the listener in the form that listener's type expects.
 */
package com.ralvalor.localization;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LocalizationTask extends AsyncTask
{

    /**
     * jsonResult starts as "Unknown error" and responseCode as 0, so a listener gets these values
     * when no request was made (for example when offline) or when no body could be read.
     */
    public LocalizationTask(LocalizationEngine engine, String ServerURL, ArrayList InputStrings, HashMap ExtraStrings, int fromLang, int toLang, int langDomain, SimpleLocalizationListener callback)
    {
        serverUrl = "";
        responseCode = 0;
        jsonResult = "Unknown error";
        localizer = engine;
        serverUrl = ServerURL;
        sourceStrings = InputStrings;
        extraStrings = ExtraStrings;
        sourceLang = fromLang;
        targetLang = toLang;
        domain = langDomain;
        listener = callback;
    }

    /**
     * Returns null when offline or when opening or writing the connection throws. Otherwise it
     * returns the response body, read from the error stream for non-200 codes, or "" if reading
     * failed. It also sets responseCode as a side effect.
     */
    private String sendRequest()
    {
        if(!Utility.isOnline())
            return null;
        try
        {
            // Language codes become lowercased names and the domain is appended as a raw integer,
            // so a call might end in
            // "/localization?target_lang=<target>&source_lang=<source>&domain=2".
            connection = (HttpURLConnection)URI.create(serverUrl + "/localization?target_lang=" + Utility.getLanguageName(targetLang).toLowerCase() + "&source_lang=" + Utility.getLanguageName(sourceLang).toLowerCase() + "&domain=" + domain).toURL().openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            connection.setRequestProperty("REV-API-KEY", Utility.getApiKey());
            connection.setRequestProperty("REV-APP-ID", Utility.getAppID());
            // If building the JSON fails, the empty string is still posted as the body.
            String JS_OBJECT = "";
            try
            {
                JSONObject jobject = new JSONObject();
                JSONArray jarray = new JSONArray();
                int i = 0;
                // Each source string becomes one array element, giving a body like
                // {"data":["Hello","Bye"]}.
                for(; i < sourceStrings.size(); i++)
                    jarray.put(sourceStrings.get(i));

                jobject.put("data", jarray);
                JS_OBJECT = jobject.toString();
            }
            catch(Exception e) { }
            System.out.println((new StringBuilder("RALVALOR REQUEST::::::::::")).append(JS_OBJECT).toString());
            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(JS_OBJECT);
            writer.flush();
            writer.close();
            os.close();
            // The request body is flushed and closed before the status is read. The status is kept
            // in a field because onPostExecute runs later and branches on it.
            responseCode = connection.getResponseCode();
            String line = "";
            System.out.println((new StringBuilder("RALVALOR RESPONSE CODE::::::::::")).append(responseCode).toString());
            if(responseCode == HttpURLConnection.HTTP_OK)
                try
                {
                    // Lines are joined with no separators, which drops line breaks but leaves a
                    // JSON document parseable.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder text = new StringBuilder("");
                    String currentLine = null;
                    while((currentLine = rd.readLine()) != null) 
                        text.append(currentLine);
                    line = text.toString();
                    System.out.println((new StringBuilder("RALVALOR API RESPONSE::::::::::")).append(line).toString());
                }
                catch(Exception e) { }
            else
                try
                {
                    // For non-200 codes the server's error body is read instead, so it can reach
                    // the listener as the raw result.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
                    StringBuilder text = new StringBuilder("");
                    String currentLine = null;
                    while((currentLine = rd.readLine()) != null) 
                        text.append(currentLine);
                    line = text.toString();
                    System.out.println((new StringBuilder("RALVALOR ERROR RESPONSE::::::::::")).append(line).toString());
                }
                catch(Exception e) { }
            return line;
        }
        catch(Exception e)
        {
            Log.w((new StringBuilder("RALVALOR ")).append(getClass().getSimpleName()).toString(), (new StringBuilder("http Post request error. ")).append(e.getMessage()).toString());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * result is the string returned by sendRequest, so it may be null. resultMap stays empty
     * unless the status was 200 and a body arrived.
     */
    protected final void onPostExecute(Object result)
    {
        String jsonResponse = (String)result;
        HashMap resultMap = new HashMap();
        if(responseCode == HttpURLConnection.HTTP_OK)
        {
            if(jsonResponse != null)
            {
                try
                {
                    JSONObject jsonRoot = new JSONObject(jsonResponse);
                    if(jsonRoot.has("responseList"))
                    {
                        JSONArray array = jsonRoot.getJSONArray("responseList");
                        if(array != null && array.length() > 0)
                        {
                            for(int i = 0; i < array.length(); i++)
                            {
                                JSONObject obj = array.getJSONObject(i);
                                String inString = "";
                                String outString = "";
                                // api_status defaults to -1 when the field is missing. Such items
                                // are not cached but still go into resultMap, with outString
                                // defaulting to "".
                                int api_status = -1;
                                if(obj.has("inString"))
                                    inString = obj.getString("inString");
                                if(obj.has("outString"))
                                    outString = obj.getString("outString");
                                if(obj.has("api_status"))
                                    api_status = obj.getInt("api_status");
                                // Only items with status 1 are cached, keyed by input, target
                                // language, source language and domain. The cache is saved after
                                // every put, so n successful items cause n saves.
                                if(api_status == 1)
                                {
                                    String results[] = new String[1];
                                    results[0] = outString;
                                    localizer.cache.putCached(inString, targetLang, sourceLang, domain, results);
                                    localizer.saveCache();
                                }
                                // If the same inString appears twice, the later item's outString
                                // overwrites the earlier one.
                                resultMap.put(inString, outString);
                            }

                        }
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
                // Extra strings are merged after the server results. A key present in both ends up
                // with the value from extraStrings.
                if(extraStrings != null && extraStrings.size() > 0)
                {
                    Set keys = extraStrings.keySet();
                    String keyArray[] = new String[keys.size()];
                    int index = 0;
                    Object obj;
                    // The loop's update clause stores each key into keyArray right after the body
                    // fetches it, so keyArray gets every key in iteration order.
                    for(Iterator iterator = keys.iterator(); iterator.hasNext(); keyArray[index++] = (String)obj)
                        obj = iterator.next();

                    for(int i = 0; i < keyArray.length; i++)
                    {
                        String tempEng = (String)extraStrings.get(keyArray[i]);
                        resultMap.put(keyArray[i], tempEng);
                    }

                }
            }
            try
            {
                JSONObject jsonRoot = new JSONObject();
                JSONArray resultList = new JSONArray();
                // An empty map still produces {"responseList":[]}. Entries follow HashMap order,
                // not the order of the original request.
                if(resultMap.size() > 0)
                {
                    for(Iterator iterator1 = resultMap.entrySet().iterator(); iterator1.hasNext();)
                    {
                        Map.Entry entry = (Map.Entry)iterator1.next();
                        JSONObject obj = new JSONObject();
                        obj.put("inString", entry.getKey());
                        obj.put("outString", entry.getValue());
                        resultList.put(obj);
                    }

                }
                jsonRoot.put("responseList", resultList);
                jsonResult = jsonRoot.toString();
            }
            catch(Exception e) { }
        } else
        if(jsonResponse != null)
            jsonResult = jsonResponse;
        // A JSON listener gets only the code and string, and a hashmap listener also gets
        // resultMap. A listener that is neither type receives no callback.
        if(listener != null)
        {
            if(listener instanceof LocalizationJsonListener)
                ((LocalizationJsonListener)listener).onResult(responseCode, jsonResult);
            else
            if(listener instanceof LocalizationHashmapListener)
                ((LocalizationHashmapListener)listener).onResult(responseCode, jsonResult, resultMap);
        }
    }

    /**
     * The execute arguments are ignored, because all inputs come from constructor fields.
     */
    protected final Object doInBackground(Object args[])
    {
        return sendRequest();
    }

    private String serverUrl;
    private HttpURLConnection connection;
    private SimpleLocalizationListener listener;
    private ArrayList sourceStrings;
    private HashMap extraStrings;
    private int sourceLang;
    private int targetLang;
    private int domain;
    private LocalizationEngine localizer;
    private int responseCode;
    private String jsonResult;
}
