/*
 * Keeps per-language settings in a map keyed by entry key and mirrors the whole map to the
 * app-private file revconfig.txt. Getters turn a numeric language code into a name with
 * Utility.getLanguageName and look that name up in the map. updateEntry merges a change, rewrites
 * the file from the map and then reloads the map from the file. Each entry is stored as a { line,
 * the six lines of toString and a } line.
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

final class ConfigStore {
	
	/**
	 * One language's entry. toString gives the six lines in the order loadConfigs reads them.
	 */
	final class LanguageEntry {
		String key = "";
		String label = "";
		boolean enabled;
		String primaryPath = "";
		String secondaryPath = "";
		String extra = "";
		
		@Override
		public final String toString() {
			return key + "\n" + label + "\n" + enabled + "\n" + primaryPath + "\n" + secondaryPath + "\n" + extra + "\n";
		}
	}
	
	HashMap configs = new HashMap();
	private Context context;
	
	protected ConfigStore(Context context) {
		this.context = context.getApplicationContext();
	}
	
	// target 2 updates the label, target 1 updates the paths
	protected final void updateEntry(LanguageEntry langEntry, int target) {
		// A key not yet in the map is stored whole, whatever target is. For an existing key, any
		// other target changes nothing, but the file is still rewritten. Example: an entry with
		// label A and paths p1 and p2, updated with target 2 and label B, keeps p1 and p2 and
		// takes label B.
		LanguageEntry existingentry = (LanguageEntry)configs.get(langEntry.key);
    	
		if(existingentry != null) {
			if(target == 2) {
				existingentry.label = langEntry.label;
			}
			else if(target == 1) {
				existingentry.primaryPath = langEntry.primaryPath;
				existingentry.secondaryPath = langEntry.secondaryPath;
				existingentry.extra = langEntry.extra;
			}
			configs.put(existingentry.key, existingentry);
		}
		else {
			configs.put(langEntry.key, langEntry);
		}
    	
		try {
			// MODE_PRIVATE replaces the file, so every entry in the map is written each time, not
			// only the changed one.
			FileOutputStream fOut = context.openFileOutput("revconfig.txt", Context.MODE_PRIVATE);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			Iterator it = configs.keySet().iterator();
			while(it.hasNext()) {
				LanguageEntry tmpEntry = (LanguageEntry)configs.get(it.next());
				Log.w("LOADCONFIG WRITE",tmpEntry.toString());
				myOutWriter.append("{\n");
				myOutWriter.append(tmpEntry.toString());
				myOutWriter.append("}\n");
			}
			myOutWriter.flush();
			myOutWriter.close();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		loadConfigs();
	}
	
	protected final boolean hasConfig(int languagecode) {
		String langName = Utility.getLanguageName(languagecode);
		return configs.containsKey(langName);
	}
	
	/**
	 * Code 3 counts as usable with no stored entry; any other code needs an entry with a non-empty
	 * label.
	 */
	protected final boolean hasUsableConfig(int languagecode) {
		if(languagecode == 3) {
			return true;
		}
		
		if(hasConfig(languagecode)) {
			String label = getLabel(languagecode);
			if(label != null && label.length() > 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only the two paths are checked; label and extra may be empty.
	 */
	protected final boolean hasCompleteConfig(int languagecode) {
		if(hasConfig(languagecode)) {
			String primaryPath = getPrimaryPath(languagecode);
			String secondaryPath = getSecondaryPath(languagecode);
			if(primaryPath != null && secondaryPath != null && primaryPath.length() > 0 && secondaryPath.length() > 0) {
				return true;
			}
		}
		return false;
	}
	
	protected final String getPrimaryPath(int languagecode) {
		String langName = Utility.getLanguageName(languagecode);
		LanguageEntry config = (LanguageEntry) configs.get(langName);
		if (config != null) {
			return config.primaryPath;
		}
		return null;
	}
	
	protected final String getSecondaryPath(int languagecode) {
		String langName = Utility.getLanguageName(languagecode);
		LanguageEntry   config = (LanguageEntry)configs.get(langName);
		if (config != null) {
			return config.secondaryPath;
		}
		
		return null;
	}
	
	protected final String getLabel(int languagecode) {
		String langName = Utility.getLanguageName(languagecode);
		LanguageEntry config = (LanguageEntry)configs.get(langName);			
		if (config != null) {
			return config.label;
		}
		
		return null;
	}
	
	protected final void loadConfigs() {
		try {
			// The file is opened before the map is cleared, so a missing file throws here and
			// leaves the map as it was.
			FileInputStream fis = context.openFileInput("revconfig.txt");
			InputStreamReader isr = new InputStreamReader(fis);
			BufferedReader br = new BufferedReader(isr);
			String line;
			configs.clear();
			while((line = br.readLine()) != null) {
				Log.w("LOADCONFIG READ",line);
				if(line.equals("{")) {
					boolean ended = false;
					int    index = 0;
					LanguageEntry tmpEntry = new LanguageEntry();
					do { 
						line = br.readLine();
						// A file that ends inside a block drops that partial entry and keeps the
						// ones already read.
						if(line == null) {
							br.close();
							return;
						}
						Log.w("LOADCONFIG READ",line);
						if(!line.equals("}")) {
							if(index == 0) {
								tmpEntry.key = line;
							}
							else if(index == 1){
								tmpEntry.label = line;
							}
							else if(index == 2) {
								// Any other value leaves enabled false.
								if(line.equals("true")) {
									tmpEntry.enabled = true;
								}
								else if(line.equals("false")) {
									tmpEntry.enabled = false;
								}
							}
							else if(index == 3) {
								tmpEntry.primaryPath = line;
							}
							else if(index == 4) {
								tmpEntry.secondaryPath = line;
							}
							else if(index == 5) {
								tmpEntry.extra = line;
							}
							// Lines past the sixth are ignored; a block with fewer than six leaves
							// the remaining fields at their defaults.
							index++;
						}
						else {
							ended = true;
						}
					} while(!ended);
					
					// A later block with the same key replaces an earlier one.
					configs.put(tmpEntry.key, tmpEntry);
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
