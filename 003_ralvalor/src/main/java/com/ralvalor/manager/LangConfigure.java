/*
 * Keeps per-language resource paths in memory, keyed by language name, and mirrors them in the
 * private file "revconfig.txt". Each language is a block made of a "{" line, six value lines in
 * the order name, font, supported, Dict, Map, Except, and a "}" line; toString writes that order
 * and read parses it by position. addToConfig merges one entry and calls write, which rewrites the
 * file and then reads it back, so after a change the map is reloaded from disk.
 */
package com.ralvalor.manager;

import android.content.Context;
import android.util.Log;

import com.ralvalor.common.Utility;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

class LangConfigure {

	/**
	 * Select which fields addToConfig copies into an existing entry: FONT the font path, DICT the
	 * dictionary, map and exception paths.
	 */
	protected final static int DICT = 1;
	protected final static int FONT = 2;

	/**
	 * Keyed by the name Utility.getLanguageName returns for a numeric code; the getters and
	 * availability checks look entries up the same way.
	 */
	HashMap<String, config> configuredVal = new HashMap<String, config>();

	Context appContext;

	/**
	 * Fields default to empty strings and supported to false; the availability checks treat an
	 * empty path as an absent resource.
	 */
	class config {
		String Dict; // DICT PATH
		String Map; // MAP PATH
		String Except; // EXCEPTION LIST PATH
		String font; // FONT FILE PATH
		String name; // Language Name
		boolean supported;

		config() {
			this.name = "";
			this.Dict = "";
			this.Map = "";
			this.Except = "";
			this.font = "";
		}

		@Override
		public String toString() {
			// Line order must match the positions read() assigns; a value containing a line break
			// would shift every later field.
			return name +"\n" +font +"\n" +supported +"\n"+ Dict	+"\n" +Map +"\n" +Except +"\n";
		}
	}

	protected LangConfigure(Context context) {
		this.appContext = context.getApplicationContext();
	}

	/**
	 * An entry whose name is not yet present is stored as given, with all its fields. For an
	 * existing entry only the fields chosen by constant are copied; any other constant leaves it
	 * unchanged but still rewrites the file.
	 */
	protected void addToConfig(config con, int constant) {
		config tmpcon = configuredVal.get(con.name); // load
		if (tmpcon != null) {
			if (constant == FONT) {
				tmpcon.font = con.font;
			} else if (constant == DICT) {
				tmpcon.Dict = con.Dict;
				tmpcon.Map = con.Map;
				tmpcon.Except = con.Except;
			}
			configuredVal.put(tmpcon.name, tmpcon);
		} else
			configuredVal.put(con.name, con);

		write(); // write configuredVal HashMap to file
	}

	// internal
	protected boolean isDataAvailable(int lang) {
		String langName = Utility.getLanguageName(lang);
		return configuredVal.containsKey(langName);
	}

	// fonts
	protected boolean isFontAvaialable(int lang) {
		// Code 3 counts as available without any stored entry.
		boolean status = false;
		// language 3 needs no downloaded font file
		if (lang == 3)
			return true;

		if (this.isDataAvailable(lang)) {
			String fontPath = this.getFontPath(lang);
			if (fontPath != null) {
                if (fontPath.length() > 0)
				    status = true;
            }
		}
		return status;
	}

	// Dictionence
	protected boolean isDictAvaialable(int lang) {
		// Both the dictionary and map paths must be non-empty; the exception path is not checked.
		boolean status = false;
		if (this.isDataAvailable(lang)) {
			String dictPath = this.getDictPath(lang);
			String mapPath = this.getMapPath(lang);
			if (dictPath != null && mapPath != null) {
				if (dictPath.length() > 0 && mapPath.length() > 0)
					status = true;
			}
		}
		return status;
	}

	protected String getDictPath(int lang) {
		String langName = Utility.getLanguageName(lang);
		config con = configuredVal.get(langName);
		return (con != null) ? con.Dict : null;
	}

	protected String getMapPath(int lang) {
		String langName = Utility.getLanguageName(lang);
		config con = configuredVal.get(langName);
		return (con != null) ? con.Map : null;
	}

	protected String getExceptPath(int lang) {
		String langName = Utility.getLanguageName(lang);
		config con = configuredVal.get(langName);
		return (con != null) ? con.Except : null;
	}

	protected String getFontPath(int lang) {
		String langName = Utility.getLanguageName(lang);
		config con = configuredVal.get(langName);
		return (con != null) ? con.font : null;
	}

	protected void read() {
		try {
			// Open the file
			FileInputStream fin = appContext
					.openFileInput("revconfig.txt");

			// Convert the bytes to characters
			InputStreamReader in = new InputStreamReader(fin);

			// Wrap this in a BufferedReader for easy reading by lines
			BufferedReader br = new BufferedReader(in);

			// Our intermediate variable
			String line;

			// Reached only after the file opened; if it is missing, openFileInput throws
			// FileNotFoundException, caught below, and the current map is kept.
			configuredVal.clear();

			// Loop until we hit the end of the file
			while ((line = br.readLine()) != null) {
				Log.w("LOADCONFIG READ", line);
				if (line.equals("{")) {
					int count = 0;
					config tmpconfig = new config();
					// Lines outside a "{" block are skipped, lines past the sixth in a block are
					// ignored, and a block cut off by end of file is still stored with the fields
					// it had.
					while ((line = br.readLine()) != null && !line.equals("}")) {
						Log.w("LOADCONFIG READ", line);

						if (count == 0)
							tmpconfig.name = line;
						else if (count == 1)
							tmpconfig.font = line;
						else if (count == 2) {
							// Any value other than "true" or "false" leaves supported false.
							if (line.equals("true"))
								tmpconfig.supported = true;
							else if (line.equals("false"))
								tmpconfig.supported = false;
						} else if (count == 3)
							tmpconfig.Dict = line;
						else if (count == 4)
							tmpconfig.Map = line;
						else if (count == 5)
							tmpconfig.Except = line;
						count++;
					}
					// A later block with the same name replaces an earlier one.
					configuredVal.put(tmpconfig.name, tmpconfig);
				}
			}

			br.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	protected void write() {
		try {
			FileOutputStream fo = appContext.openFileOutput(
					"revconfig.txt", Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fo);

			// Get the string Iterator
			Set<String> keys = configuredVal.keySet();
			Iterator<String> itr = keys.iterator();

			// Write each language block
			while (itr.hasNext()) {
				String str = itr.next();
				config tmpcon = configuredVal.get(str);
				Log.w("LOADCONFIG WRITE", tmpcon.toString());
				osw.append("{\n");
				osw.append(tmpcon.toString());
				osw.append("}\n");
			}

			osw.flush();
			osw.close();
			fo.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Re-reading replaces the map's entries with freshly parsed copies, so config objects held
		// elsewhere are no longer the ones in the map.
		read();
	}

}
