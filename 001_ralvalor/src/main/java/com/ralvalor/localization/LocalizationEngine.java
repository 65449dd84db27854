/*
 * Answers translation requests for batches of strings, taking hits from the shared
 * TranslationCache and handing misses to a LocalizationTask. When every non-empty input is cached,
 * the listener is called at once with code 200 and a "(CACHE)"-prefixed JSON text; otherwise the
 * task gets both the misses and the hits already found. Each hit is also counted in the logdata
 * table through the database helper. After that, the logtime table decides whether more than a day
 * has passed since the last push; if so, all log rows are formatted and handed to LogPushTask.
 */
package com.ralvalor.localization;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;

import com.ralvalor.common.RevConstants;
import com.ralvalor.common.Utility;
import com.ralvalor.database.RevDbHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class LocalizationEngine {
	private Context context = null;
	/**
	 * Package-visible and taken from the TranslationCache singleton, so every engine in the
	 * process reads and fills the same entries.
	 */
	TranslationCache cache = null;
	private RevDbHelper dbHelper = null;

	/**
	 * Create a new LocalizationEngine instance
	 * 
	 * @param context
	 */
	protected LocalizationEngine(Context context) {
		this.context = context;

		// The Utility instance is discarded, so only what its constructor does matters; it runs
		// before the cache and database are set up.
		new Utility(this.context);
		cache = TranslationCache.getInstance(this.context);
		dbHelper = new RevDbHelper(this.context);
		// The database is created if needed and opened here, before any query in logHits or
		// pushLogs can run.
		dbHelper.createDataBase();
		dbHelper.openDataBase();
	}

	/**
	 * 
	 * @param serverUrl
	 * @param inList
	 * @param domain
	 * @param input_language
	 * @param output_language
	 * @param listener
	 */
	protected final void localizeList(String serverUrl, ArrayList inList,
			int domain, int input_language, int output_language,
			SimpleLocalizationListener listener) {
		// Each element is cast to String, so a non-String element throws ClassCastException before
		// any lookup starts.
		String[] inData = new String[inList.size()];
		int size = inList.size();
		for (int i = 0; i < size; ++i) {
			inData[i] = (String) inList.get(i);
		}
		this.localize(serverUrl, inData, domain, input_language, output_language,
				listener);
	}

	/**
	 * 
	 * @param serverUrl
	 * @param inData
	 * @param domain
	 * @param input_language
	 * @param output_language
	 * @param listener
	 */
	protected final void localize(String serverUrl, String[] inData,
			int domain, int input_language, int output_language,
			SimpleLocalizationListener listener) {
		HashMap cached_result = new HashMap();
		ArrayList not_found_list = new ArrayList();

		// Null and empty inputs are dropped, so they show up in neither the hit map nor the miss
		// list.
		for (String inString : inData) {
			if (inString == null || inString.length() == 0) {
				continue;
			}
			// Only the first cached value is kept. Hits go into a HashMap keyed by input, so a
			// repeated input is stored once, while the miss list keeps repeats.
			String[] results = cache.getCached(inString, input_language,
					output_language, domain);
			if (results != null) {
				cached_result.put(inString, results[0]);
			} else {
				not_found_list.add(inString);
			}
		}

		// A batch made only of empty strings also lands here and yields "(CACHE)" followed by
		// {"responseList":[]}.
		if (not_found_list.size() == 0) {
			String localizedText = "";
			try {
				JSONObject joMain = new JSONObject();
				JSONArray jarrayMatches = new JSONArray();
				if (cached_result.size() > 0) {
					for (Map.Entry<String, String> results : ((Map<String, String>) cached_result)
							.entrySet()) {
						JSONObject jObj = new JSONObject();
						jObj.put("inString", results.getKey());
						jObj.put("outString", results.getValue());
						jarrayMatches.put(jObj);
					}
				}
				joMain.put("responseList", jarrayMatches);
				localizedText = joMain.toString();
			} catch (Exception ex) {
				localizedText = "";
			}

			// A listener that implements neither subtype is not called on this path.
			if (listener != null) {
				if (listener instanceof LocalizationJsonListener) {
					((LocalizationJsonListener) listener)
							.onResult(200, "(CACHE)" + localizedText);
				} else if (listener instanceof LocalizationHashmapListener) {
					((LocalizationHashmapListener) listener).onResult(200,
							"(CACHE)" + localizedText, cached_result);
				}
			}
		} else {
			// The task runs asynchronously, so this method returns, and logs the hits, before the
			// task finishes.
			LocalizationTask task = new LocalizationTask(this, serverUrl,
					not_found_list, cached_result, output_language,
					input_language, domain, listener);
			task.execute();
		}

		// Hits are logged on both paths, including when a task was started for the misses.
		if (cached_result.size() > 0) {
			logHits(cached_result, output_language, input_language, domain);
		}
	}

	/**
	 * Save the cache to the file system. This is available to allow the
	 * developer to decide when to save the cache.
	 */
	protected final void saveCache() {
		TranslationCache.getInstance(this.context).save(this.context);
	}

	/**
	 * 
	 * @param cachedResults
	 * @param input_language
	 * @param output_language
	 * @param domain
	 */

	private void logHits(HashMap cachedResults, int input_language,
			int output_language, int domain) {
		String inString = "";

		String query = "";
		if (cachedResults != null && cachedResults.size() > 0) {

			for (Map.Entry<String, String> entry : ((Map<String, String>) cachedResults)
					.entrySet()) {
				inString = entry.getKey();

				// quotes are doubled so the string cannot break out of the SQL literal
				String escapedInString = inString.replace("'", "''");

				query = "select * from logdata where logtype='lc' AND instring='"
						+ escapedInString
						+ "' AND source_language='"
						+ input_language
						+ "' AND target_language='"
						+ output_language
						+ "' AND domain=" + domain;
				Cursor cursor = null;
				try {
					cursor = dbHelper.query(query);
					// An existing row for the same log type, text, languages and domain gets
					// hitcount + 1 and the current time appended to logtime. For example, logtime
					// "1000" with hitcount 2 becomes "1000,<now>" with hitcount 3; a first hit
					// inserts a row with hitcount 1.
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						String logTime = cursor.getString(cursor
								.getColumnIndex("logtime"));
						int hitcount = cursor.getInt(cursor
								.getColumnIndex("hitcount"));
						try {
							ContentValues initialValues = new ContentValues();
							initialValues
									.put("logtype", "lc");
							initialValues.put(
									"instring", inString);
							initialValues.put(
									"source_language",
									input_language);
							initialValues.put(
									"target_language",
									output_language);
							initialValues.put("domain",
									domain);
							initialValues.put(
									"logtime", logTime
									+ "," + System.currentTimeMillis());
							initialValues.put(
									"hitcount",
									hitcount + 1);

							// The update finds its row with bound arguments rather than the text
							// built for the lookup query.
							String whereClause = "logtype=? AND instring=? AND source_language=? AND target_language=? AND domain=?";
							String[] whereArgs = new String[] {
									"lc",
									inString, String.valueOf(input_language),
									String.valueOf(output_language),
									String.valueOf(domain) };

							dbHelper.update(
									"logdata",
									initialValues, whereClause, whereArgs);
							continue;
						} catch (Exception ex) {
							continue;
						}
					} else {

						try {
							ContentValues initialValues = new ContentValues();
							initialValues
									.put("logtype", "lc");
							initialValues.put(
									"instring", inString);
							initialValues.put(
									"source_language",
									input_language);
							initialValues.put(
									"target_language",
									output_language);
							initialValues.put("domain",
									domain);
							initialValues.put(
									"logtime",
									String.valueOf(System.currentTimeMillis()));
							initialValues.put(
									"hitcount", 1);
							dbHelper.insert("logdata",
									initialValues);
						} catch (Exception ex) {

						}
					}
				} catch (Exception ex) {

				} finally {
					// The cursor is closed even when the update or insert failed; errors for one
					// entry are swallowed and the loop moves on to the next.
					if (cursor != null) {
						cursor.close();
					}
				}

			}
		}

		// The push check runs after the hit loop and reads only the first logtime row; if that
		// table is empty, no push happens.
		query = "select * from logtime";
		Cursor cursor = null;
		try {
			cursor = dbHelper.query(query);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				long lastPushTime = cursor.getLong(cursor
						.getColumnIndex("loglastpushtime"));

				// For example, a last push at 1,000,000 ms checked at 90,000,000 ms gives an
				// interval of 89,000,000, which is over the limit, so logs are pushed.
				long interval = System.currentTimeMillis() - lastPushTime;

				// push logs at most once a day
				if (interval > 86400000L) {
					Log.d("TAG", "INTERVAL : " + interval
							+ " , POSTING LOG..........");
					pushLogs();
				} else {
					Log.d("TAG", "INTERVAL : " + interval
							+ " , POSTING LOG NOT REQUIRED ..........");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void pushLogs() {
		StringBuilder builder = new StringBuilder("");
		String line = null;
		String query = "select * from logdata";
		String logType = null, inString = null, source_language = null, target_language = null, logTime = null;
		int domain = 0, hitcount = 0;
		try {
			Cursor cursor = dbHelper.query(query);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				do {
					int logTypeIndex = cursor
							.getColumnIndex("logtype");
					int inStringIndex = cursor
							.getColumnIndex("instring");
					int sourceLanguageIndex = cursor
							.getColumnIndex("source_language");
					int targetLanguageIndex = cursor
							.getColumnIndex("target_language");
					int domainIndex = cursor
							.getColumnIndex("domain");
					int logTimeIndex = cursor
							.getColumnIndex("logtime");
					int hitCountIndex = cursor
							.getColumnIndex("hitcount");

					logType = cursor.getString(logTypeIndex);
					inString = cursor.getString(inStringIndex);
					source_language = cursor.getString(sourceLanguageIndex);
					target_language = cursor.getString(targetLanguageIndex);
					logTime = cursor.getString(logTimeIndex);
					domain = cursor.getInt(domainIndex);
					hitcount = cursor.getInt(hitCountIndex);

					// Each logdata row becomes one line of seven pipe-separated fields, e.g.
					// "lc|Hello|1|2|3|4|1000,2000" for domain 3, hitcount 4 and two hit times.
					line = logType + "|" + inString + "|" + source_language
							+ "|" + target_language + "|" + domain + "|"
							+ hitcount + "|" + logTime;

					builder.append(line + "\n");
				} while (cursor.moveToNext());

				String content = builder.toString();
				if (!content.isEmpty()) {
					try {
						String encodedString = "";
						// The text, its Base64 form and the decoded round trip are only written to
						// the log here; LogPushTask does its own encoding for the upload.
						if (RevConstants.DEBUGG) {
							Log.d("TAG", "======== PUSH CONTENT AS TEXT ========");

						}
						Log.d("TAG", builder.toString());
						if (RevConstants.DEBUGG) {
							Log.d("TAG", "======== END  ==== PUSH CONTENT AS TEXT ("
								+ builder.length() + " ) ========");
						}

						Log.d("TAG", "======== PUSH CONTENT AS BASE64 ========");

						try {
							encodedString = Base64.encodeToString(builder
									.toString().getBytes("UTF-8"),
									Base64.DEFAULT);

							Log.d("TAG", encodedString);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						Log.d("TAG", "======== END === PUSH CONTENT AS BASE64 ("
							+ encodedString.length() + " ) ========");

						Log.d("TAG", "======== PUSH CONTENT BASE64  DECODING ========");

						byte[] decodedString = Base64.decode(encodedString,
								Base64.DEFAULT);
						String str = null;
						try {
							str = new String(decodedString, "UTF-8");
							Log.d("TAG", str);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

						Log.d("TAG", "======== END === PUSH CONTENT BASE64  DECODING ("
							+ str.length() + " ) ========");

						// Without a connection nothing is sent and the rows stay in logdata;
						// loglastpushtime is not updated, so the next interval check tries again.
						if (Utility.isOnline()) {
							Log.d("TAG", "Log pushing >>>>>>>>>>>>>");
							// The builder is passed as it is and not touched here afterwards; the
							// rows are deleted only by LogPushTask after a successful upload.
							LogPushTask pushTask = new LogPushTask(dbHelper,
									builder);
							pushTask.execute();
						}

					} catch (Exception e) {
						if (RevConstants.DEBUGG) {
							Log.d("TAG",
									"Exception reading logpush file : "
											+ e.getMessage());

							e.printStackTrace();
						}
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {
		}
	}
}
