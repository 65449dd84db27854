/*
 * Keeps one shared state machine that decides which RevKeyMap key table the keyboard shows.
 * stateId names the table in use: 1 to 6 are the native base, consonant and vowel tables, each in
 * normal then shifted form; 7, 8 and 12 are the English tables; 9 and 10 are the symbol tables; 11
 * is the table for the number, phone and datetime classes. selectLayout sets the first table for
 * an input class, and handleKeyPress moves between tables on each key. advanceMode cycles
 * Keypad.mode and picks a table from the existing text, and updateAfterText re-derives the table
 * from the text's last character. Transitions report through layoutChanged, and the character
 * tests at the end classify a char by its low seven bits.
 */
package com.ralvalor.input;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.ralvalor.common.RevLangConstants;
import com.ralvalor.customcomponent.RevEditText;

/**
 * Only one instance exists and its fields carry the machine from one call to the next, so each
 * method's result depends on the state and table the previous call left behind.
 */
final class KeyboardLayoutState {
	/**
	 * Written only when key 1004 enters state 9 from states 1 to 8 or 12, and read back when key
	 * 1004 leaves state 9 or 10. Moving between 9 and 10 does not overwrite it, so the table shown
	 * before the symbols survives any number of symbol shifts.
	 */
	private char[][] savedLayout; // layout to return to when leaving the symbol tables
	/**
	 * The value handleKeyPress switches on; a value with no case there makes key presses change
	 * nothing.
	 */
	int stateId; // records where we are inside the state machine for char keyboard
	
	/**
	 * Null until selectLayout or a transition assigns a table. Leaving the symbol tables compares
	 * it by reference (==) against the RevKeyMap arrays, so it must hold those arrays themselves.
	 */
	char[][] currentLayout; // remembers the current layout
	/**
	 * Not cleared at the start of handleKeyPress or updateAfterText. Paths that assign nothing,
	 * such as the delete key in states 1 to 6 or an unclassified last character in native mode,
	 * keep the value from the previous call.
	 */
	boolean layoutChanged = false; // set when the last transition changed the layout
    /**
     * Created when the class loads and never reassigned here, so getInstance does not return null
     * and every caller shares this one state.
     */
    private static KeyboardLayoutState instance = new KeyboardLayoutState();
	
	public static KeyboardLayoutState getInstance() {
		return instance;
	}
	
	/**
	 * Picks the first layout for an input class. Classes other than the text, number, phone and
	 * datetime classes leave the state as it was and return the current layout, which is null if no
	 * layout was ever set.
	 */
	final char[][] selectLayout(int language, int inputClass, int mode, RevEditText revEditText) {
		switch (inputClass) {
		
			case InputType.TYPE_CLASS_TEXT: {
				if(mode == RevLangConstants.Native) {	
					int index;
					// mapLanguageIndex returns 20 unchanged, so language 20 skips the assignment
					// and leaves stateId and currentLayout as they were. Language 5 maps to index
					// 6 and loads QWERTY_BASE_NORM[6].
					if((index = KeyboardLayoutState.mapLanguageIndex(language))!=20){
						// An index past the end of the table throws here and is printed and
						// swallowed. Both fields stay unchanged because the layout read fails
						// before stateId is written.
						try{
						this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[index];
						this.stateId = 1; // state machine
						}catch(Exception e){e.printStackTrace();}
					}
				} else {
					// Non-native modes start on an English table: shifted, state 7, when
					// Keypad.autoCapitalize is set, otherwise normal, state 8.
					if (Keypad.autoCapitalize) {
						this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
						this.stateId = 7;
					} else {
						this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
						this.stateId = 8;
					}
					// The variation bits of the field's input type override the choice above: URI,
					// email, web edit, web email and filter fields open on normal English, state
					// 8, even with auto-capitalize on.
					switch (revEditText.getInputType() & EditorInfo.TYPE_MASK_VARIATION) {
						case EditorInfo.TYPE_TEXT_VARIATION_URI:
						case EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
						case EditorInfo.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT:
						case EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
						case EditorInfo.TYPE_TEXT_VARIATION_FILTER:{
							this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
							this.stateId = 8;
						}
					}
				}
				break;
			}
			
			case InputType.TYPE_CLASS_NUMBER:
			case InputType.TYPE_CLASS_PHONE:
			case InputType.TYPE_CLASS_DATETIME: {
				// These classes also force Keypad.mode back to 111. State 11 has no transitions
				// in handleKeyPress.
				this.stateId = 11;  // state machine
				// Neither handleKeyPress nor updateAfterText moves away from state 11; advanceMode
				// or another selectLayout call does.
				this.currentLayout = RevKeyMap.NUM_NORM;
				Keypad.mode = RevLangConstants.Native;
				break;
			}
			
		}
		
			return this.currentLayout;
	}
	
	/**
	 * Maps a language number to its row in the per-language RevKeyMap tables. Languages 5 and 6
	 * trade places, so 5 reads row 6 and 6 reads row 5. Values 0 to 4, 7 to 10, and any value
	 * below 0 or above 10 come back unchanged, and callers other than selectLayout index the
	 * tables with the result directly.
	 */
	static int mapLanguageIndex(int lang){
		/*
		 * mapping languages to language table indices
		 */
		switch(lang){
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 6;
		case 6:
			return 5;
		case 7:
			return 7;
		case 8:
			return 8;
		case 9:
			return 9;
		case 10:
			return 10;
		}
		return lang;
	}
	
	/**
	 * When Keypad.isTextAllowed() holds, Keypad.mode cycles Native, Phonetic, English and back to
	 * Native; otherwise only Native and English alternate. The new table is then chosen from
	 * existingText so the keyboard matches where the text left off.
	 */
	final void advanceMode(int currentMode, String existingText) {
		/*
		 * Moves the keyboard to the next mode and picks the layout matching the
		 * current mode, the language and the existing text.
		 */
		
		if (Keypad.isTextAllowed()) {
			// Cleared first, so a currentMode matching none of the three modes reports no change.
			this.layoutChanged = false;
			if (currentMode == RevLangConstants.Native) {
				Keypad.mode = RevLangConstants.Phonetic;
				// A trailing newline with auto-capitalize on is tested before everything else;
				// text such as Hi followed by a newline gives state 7 and the shifted English
				// table.
				if(Keypad.autoCapitalize && existingText!=null && existingText.length()>0 && existingText.charAt(existingText.length()-1)=='\n'){ 
					this.stateId = 7;
					this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
					this.layoutChanged = true;
				} else if(existingText==null || existingText.length()<=0){
					if(Keypad.autoCapitalize){
						this.stateId = 7;
						this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
						this.layoutChanged = true;
					} else {
						this.stateId = 8;
						this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
						this.layoutChanged = true;
					}
				} else if(existingText.length()>=2){
					if(Keypad.autoCapitalize){
						if((existingText.charAt(existingText.length()-1)==' ' || existingText.charAt(existingText.length()-1)=='\u0010')
								&& (existingText.charAt(existingText.length()-2)=='.' || existingText.charAt(existingText.length()-2)=='!' || existingText.charAt(existingText.length()-2)=='?')){
							this.stateId = 7;
							this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
							this.layoutChanged = true;
						} else {
							this.stateId = 8;
							this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
							this.layoutChanged = true;
						}
					} else {
						this.stateId = 8;
						this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
						this.layoutChanged = true;
					}
				} else {
					// A single character that is not a newline lands here, so one-character text
					// opens on normal English, state 8, whatever autoCapitalize says.
					this.stateId = 8;
					this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
					this.layoutChanged = true;
				}
			} else if (currentMode == RevLangConstants.Phonetic) {
				// Applies the same capitalization rules as the Native branch above; only the new
				// Keypad.mode differs.
				Keypad.mode = RevLangConstants.English;
				if(Keypad.autoCapitalize && existingText!=null && existingText.length()>0 && existingText.charAt(existingText.length()-1)=='\n'){ 
					this.stateId = 7;
					this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
					this.layoutChanged = true;
				} else if(existingText==null || existingText.length()<=0){
					if(Keypad.autoCapitalize){
						this.stateId = 7;
						this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
						this.layoutChanged = true;
					} else {
						this.stateId = 8;
						this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
						this.layoutChanged = true;
					}
				} else if(existingText.length()>=2){
					if(Keypad.autoCapitalize){
						if((existingText.charAt(existingText.length()-1)==' ' || existingText.charAt(existingText.length()-1)=='\u0010')
								&& (existingText.charAt(existingText.length()-2)=='.' || existingText.charAt(existingText.length()-2)=='!' || existingText.charAt(existingText.length()-2)=='?')){
							this.stateId = 7;
							this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
							this.layoutChanged = true;
						} else {
							this.stateId = 8;
							this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
							this.layoutChanged = true;
						}
					} else {
						this.stateId = 8;
						this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
						this.layoutChanged = true;
					}
				} else {
					this.stateId = 8;
					this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
					this.layoutChanged = true;
				}
			} else if (currentMode == RevLangConstants.English) {
				// Returning to native picks the table from the last character of existingText.
				// Empty text, a space, U+0964 or a modifier give the base table, a consonant gives
				// the consonant table, a vowel or matra gives the vowel table, and anything else
				// gives the base table.
				Keypad.mode = RevLangConstants.Native;
				if(existingText==null || existingText.length()<=0){
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(existingText.charAt(existingText.length()-1)==' ' || existingText.charAt(existingText.length()-1)=='\u0964' || KeyboardLayoutState.isModifier(existingText.charAt(existingText.length()-1))){
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;										
				} else if(this.isConsonant(existingText.charAt(existingText.length()-1))){
					this.stateId = 3;
					this.currentLayout = RevKeyMap.QWERTY_CONS_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(KeyboardLayoutState.isVowel(existingText.charAt(existingText.length()-1))
						|| KeyboardLayoutState.isMatra(existingText.charAt(existingText.length()-1))){
					this.stateId = 5;
					this.currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else {
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				}
			}												
		} else {
			// Without text input a Phonetic currentMode matches neither branch, so nothing changes
			// and layoutChanged stays false.
			this.layoutChanged = false;
			if (currentMode == RevLangConstants.Native) {
				Keypad.mode = RevLangConstants.English;
				// Native goes to shifted English, state 7, regardless of auto-capitalize or
				// existingText.
				this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
				this.stateId = 7;
				this.layoutChanged = true;
			} else if (currentMode == RevLangConstants.English) {
				Keypad.mode = RevLangConstants.Native;
				// For a language of 20 or more the table keeps its old value, while stateId is
				// still set to 1 and a change is reported.
				if (Keypad.language < 20) {
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
				}
				this.stateId = 1;
				this.layoutChanged = true;
			}
		}
	}
	
	/**
	 * Re-derives the table after the text changes, without touching Keypad.mode. Native mode uses
	 * the same last-character tests as advanceMode's return to native; other modes use the same
	 * capitalization rules as its English branches.
	 */
	final void updateAfterText(String currentText){
		if(Keypad.mode==RevLangConstants.Native){
			// States 9, 10 and 11 are skipped, so text typed while a symbol or number table is
			// shown leaves that table in place.
			if(this.stateId!=11 && this.stateId!=9 && this.stateId!=10){
				if(currentText==null || currentText.length()<=0){
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(currentText.charAt(currentText.length()-1)==' ' || currentText.charAt(currentText.length()-1)=='\u0964' || KeyboardLayoutState.isModifier(currentText.charAt(currentText.length()-1))){
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;										
				} else if(this.isConsonant(currentText.charAt(currentText.length()-1))){
					this.stateId = 3;
					this.currentLayout = RevKeyMap.QWERTY_CONS_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(KeyboardLayoutState.isVowel(currentText.charAt(currentText.length()-1))
						|| KeyboardLayoutState.isMatra(currentText.charAt(currentText.length()-1))){
					this.stateId = 5;
					this.currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				}
			}
		} else {
			// State 12 is skipped as well, so caps lock survives typed text, while shifted state 7
			// falls back to normal state 8 after most characters.
			if(this.stateId!=11 && this.stateId!=12 && this.stateId!=9 && this.stateId!=10){
				// With auto-capitalize on, "Ok? " ends in a space after '?' and gives state 7,
				// while "Ok" gives state 8.
				if(Keypad.autoCapitalize && currentText!=null && currentText.length()>0 && currentText.charAt(currentText.length()-1)=='\n'){ 
					this.stateId = 7;
					this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
					this.layoutChanged = true;
				} else if(currentText==null || currentText.length()<=0){
					if(Keypad.autoCapitalize){
						this.stateId = 7;
						this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
						this.layoutChanged = true;
					} else {
						this.stateId = 8;
						this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
						this.layoutChanged = true;
					}
				} else if(currentText.length()>=2){
					if(Keypad.autoCapitalize){
						if((currentText.charAt(currentText.length()-1)==' ' || currentText.charAt(currentText.length()-1)=='\u0010')
								&& (currentText.charAt(currentText.length()-2)=='.' || currentText.charAt(currentText.length()-2)=='!' || currentText.charAt(currentText.length()-2)=='?')){
							this.stateId = 7;
							this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
							this.layoutChanged = true;
						} else {
							this.stateId = 8;
							this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
							this.layoutChanged = true;
						}
					} else {
						this.stateId = 8;
						this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
						this.layoutChanged = true;
					}
				} else {
					this.stateId = 8;
					this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
					this.layoutChanged = true;
				}
			}											
		}
	}
	
	/**
	 * Applies one key to the state machine, reading key.id for control keys and key.label or
	 * key.keyText for the character. In states 1 to 6 the checks run in a fixed order, so a key
	 * that matches an earlier test, such as a modifier label, never reaches the consonant or vowel
	 * tests.
	 */
	final void handleKeyPress(Key key) {
		// State machine over the layout tables
		switch (this.stateId) {
		
			/*
			 * This refers to NORMAL Table-1
			 */
			case 1:
				// Key 999 moves each native normal table to its shifted form (1 to 2, 3 to 4, 5 to
				// 6), and key 1000 in states 2, 4 and 6 moves back.
				if (key.id == 999) {
					this.stateId = 2;
					this.currentLayout = RevKeyMap.QWERTY_BASE_SHIFT[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(key.id==1003 || key.id==RevKeyMap.KEY_SPACE
						|| KeyboardLayoutState.isModifier(key.label)
						|| key.label == '\u0a71' || key.label == '\u0a70'
						|| key.label=='\u0950'){
					// Already on the base table, so a separator or modifier keeps it and reports
					// no change.
					this.layoutChanged = false;
				} else if(key.id==RevKeyMap.KEY_DELETE){/* NO OP */}
				else if(key.id == 1004){
					// Saved before currentLayout is replaced, so leaving the symbol tables can
					// restore this exact table.
					this.savedLayout = this.currentLayout; // save the state of the current layout
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.stateId = 9;
					this.layoutChanged = true;
				} else if(this.isConsonant(key.label)
						|| ((key.keyText!=null) && (key.keyText.equals(Keypad.getConjunct2())
								|| key.keyText.equals(Keypad.getConjunct4())
								|| key.keyText.equals(Keypad.getConjunct3())
								|| key.keyText.equals(Keypad.getConjunct1())))){
					// A consonant label, or a key whose keyText equals one of the four Keypad
					// conjunct strings, opens the consonant table. keyText is null-checked first
					// because equals is called on it.
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 3;
					this.currentLayout = RevKeyMap.QWERTY_CONS_NORM[index];
					this.layoutChanged = true;
				} else if(KeyboardLayoutState.isVowel(key.label)
						|| KeyboardLayoutState.isMatra(key.label)){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 5;
					this.currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[index];
					this.layoutChanged = true;
				}
				break;
			/*
			 * This refers to NORMAL Table-2
			 */	
			case 2:
				// Every classified key leaves state 2, so the shifted base table lasts for one
				// character or separator; an unclassified key keeps it.
				if (key.id == 1000) {
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(key.id==1003 || key.id==RevKeyMap.KEY_SPACE
						|| KeyboardLayoutState.isModifier(key.label)
						|| key.label == '\u0a71' || key.label == '\u0a70'
						|| key.label=='\u0950'){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[index];
					this.layoutChanged = true;
				} else if(key.id==RevKeyMap.KEY_DELETE){/* NO OP */}
				else if(key.id == 1004){
					this.savedLayout = this.currentLayout; // save the state of the current layout
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.stateId = 9;
					this.layoutChanged = true;
				} else if(this.isConsonant(key.label)
						|| ((key.keyText!=null) && (key.keyText.equals(Keypad.getConjunct2())
								|| key.keyText.equals(Keypad.getConjunct4())
								|| key.keyText.equals(Keypad.getConjunct3())
								|| key.keyText.equals(Keypad.getConjunct1())))){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 3;
					this.currentLayout = RevKeyMap.QWERTY_CONS_NORM[index];
					this.layoutChanged = true;
				} else if(KeyboardLayoutState.isVowel(key.label)
						|| KeyboardLayoutState.isMatra(key.label)){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 5;
					this.currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[index];
					this.layoutChanged = true;
				}
				break;
			/*
			 * This refers to NORMAL Table-3
			 */	
			case 3:
				if (key.id == 999) {
					this.stateId = 4;
					this.currentLayout = RevKeyMap.QWERTY_CONS_SHIFT[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(key.id==RevKeyMap.KEY_DELETE){/* NO OP */}
				else if(key.id==1003 || key.id==RevKeyMap.KEY_SPACE
						|| KeyboardLayoutState.isModifier(key.label)
						|| key.label == '\u0a71' || key.label == '\u0a70'
						|| key.label=='\u0950'){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[index];
					this.layoutChanged = true;
				} else if(key.id == 1004){
					this.savedLayout = this.currentLayout; // save the state of the current layout
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.stateId = 9;
					this.layoutChanged = true;
				} else if(this.isConsonant(key.label)
						|| ((key.keyText!=null) && (key.keyText.equals(Keypad.getConjunct2())
								|| key.keyText.equals(Keypad.getConjunct4())
								|| key.keyText.equals(Keypad.getConjunct3())
								|| key.keyText.equals(Keypad.getConjunct1())))){
					// Another consonant or conjunct keeps table 3.
					this.layoutChanged = false;
				} else if(KeyboardLayoutState.isVowel(key.label)
						|| KeyboardLayoutState.isMatra(key.label)){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 5;
					this.currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[index];
					this.layoutChanged = true;
				}
				break;
			/*
			 * This refers to NORMAL Table-4
			 */	
			case 4:
				// Any consonant or conjunct drops back to the normal consonant table, state 3, so
				// a shift here covers a single key.
				if (key.id == 1000) {
					this.stateId = 3;
					this.currentLayout = RevKeyMap.QWERTY_CONS_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(key.id==1003 || key.id==RevKeyMap.KEY_SPACE
						|| KeyboardLayoutState.isModifier(key.label)
						|| key.label == '\u0a71' || key.label == '\u0a70'
						|| key.label=='\u0950'){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[index];
					this.layoutChanged = true;
				} else if(key.id==RevKeyMap.KEY_DELETE){/* NO OP */}
				else if(key.id == 1004){
					this.savedLayout = this.currentLayout; // save the state of the current layout
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.stateId = 9;
					this.layoutChanged = true;
				} else if(this.isConsonant(key.label)
						|| ((key.keyText!=null) && (key.keyText.equals(Keypad.getConjunct2())
								|| key.keyText.equals(Keypad.getConjunct4())
								|| key.keyText.equals(Keypad.getConjunct3())
								|| key.keyText.equals(Keypad.getConjunct1())))){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 3;
					this.currentLayout = RevKeyMap.QWERTY_CONS_NORM[index];
					this.layoutChanged = true;
				} else if(KeyboardLayoutState.isVowel(key.label)
						|| KeyboardLayoutState.isMatra(key.label)){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 5;
					this.currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[index];
					this.layoutChanged = true;
				}
				break;
			/*
			 * This refers to NORMAL Table-5
			 */	
			case 5:
				if (key.id == 999) {
					this.stateId = 6;
					this.currentLayout = RevKeyMap.QWERTY_VOWEL_SHIFT[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(key.id==1003 || key.id==RevKeyMap.KEY_SPACE
						|| KeyboardLayoutState.isModifier(key.label)
						|| key.label == '\u0a71' || key.label == '\u0a70'
						|| key.label=='\u0950'){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[index];
					this.layoutChanged = true;
				} else if(key.id==RevKeyMap.KEY_DELETE){/* NO OP */} 
				else if(key.id == 1004){
					this.savedLayout = this.currentLayout; // save the state of the current layout
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.stateId = 9;
					this.layoutChanged = true;
				} else if(this.isConsonant(key.label)
						|| ((key.keyText!=null) && (key.keyText.equals(Keypad.getConjunct2())
								|| key.keyText.equals(Keypad.getConjunct4())
								|| key.keyText.equals(Keypad.getConjunct3())
								|| key.keyText.equals(Keypad.getConjunct1())))){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 3;
					this.currentLayout = RevKeyMap.QWERTY_CONS_NORM[index];
					this.layoutChanged = true;
				} else if(KeyboardLayoutState.isVowel(key.label)
						|| KeyboardLayoutState.isMatra(key.label)){
					// Another vowel or matra keeps table 5.
					this.layoutChanged = false;
				}
				break;
			/*
			 * This refers to NORMAL Table-6
			 */	
			case 6:
				// Mirrors state 4 for the vowel tables: key 1000 or any vowel or matra returns to
				// state 5.
				if (key.id == 1000) {
					this.stateId = 5;
					this.currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)];
					this.layoutChanged = true;
				} else if(key.id==1003 || key.id==RevKeyMap.KEY_SPACE
						|| KeyboardLayoutState.isModifier(key.label)
						|| key.label == '\u0a71' || key.label == '\u0a70'
						|| key.label=='\u0950'){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 1;
					this.currentLayout = RevKeyMap.QWERTY_BASE_NORM[index];
					this.layoutChanged = true;
				} else if(key.id==RevKeyMap.KEY_DELETE){/* NO OP */}
				else if(key.id == 1004){
					this.savedLayout = this.currentLayout; // save the state of the current layout
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.stateId = 9;
					this.layoutChanged = true;
				} else if(this.isConsonant(key.label)
						|| ((key.keyText!=null) && (key.keyText.equals(Keypad.getConjunct2())
								|| key.keyText.equals(Keypad.getConjunct4())
								|| key.keyText.equals(Keypad.getConjunct3())
								|| key.keyText.equals(Keypad.getConjunct1())))){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 3;
					this.currentLayout = RevKeyMap.QWERTY_CONS_NORM[index];
					this.layoutChanged = true;
				} else if(KeyboardLayoutState.isVowel(key.label)
						|| KeyboardLayoutState.isMatra(key.label)){
					int index = KeyboardLayoutState.mapLanguageIndex(Keypad.language);
					this.stateId = 5;
					this.currentLayout = RevKeyMap.QWERTY_VOWEL_NORM[index];
					this.layoutChanged = true;
				}
				break;
			/*
			 * This refers to the caps layout
			 */	
			case 7:
				// Key 999 on the shifted English table turns on caps lock, state 12.
				if (key.id == 999) {
					this.stateId = 12;
					this.currentLayout = RevKeyMap.QWERTY_ENG_CAPS_LOCK;
					this.layoutChanged = true;
				} else if(key.id == 1004){
					this.savedLayout = this.currentLayout; // save the state of the current layout
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.stateId = 9;
					this.layoutChanged = true;
				} else if(key.id==RevKeyMap.KEY_DELETE
						||this.currentLayout != RevKeyMap.QWERTY_ENG_SHIFT
						|| Keypad.shiftState == 2){
					// State 7 is kept for delete, for a currentLayout other than QWERTY_ENG_SHIFT,
					// or while Keypad.shiftState is 2.
					this.layoutChanged = false;					
				} else {
					// Otherwise the shift is used once: with shiftState not 2, typing 'a' on
					// QWERTY_ENG_SHIFT moves to state 8.
					this.stateId = 8;
					this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
					this.layoutChanged = true;
				}
				break;
			/*
			 * This refers to the normal layout
			 */
			case 8:
				// Key 1000 on the normal English table returns to the shifted one; every key other
				// than 1000 and 1004 leaves the table as it is.
				if (key.id == 1000) {
					this.stateId = 7;
					this.currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
					this.layoutChanged = true;
				} else if(key.id == 1004){
					this.savedLayout = this.currentLayout; // save the state of the current layout
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.stateId = 9;
					this.layoutChanged = true;
				} else {
					this.layoutChanged = false;
				}
				break;
			/*
			 * This refers to Symbol Table-1
			 */	
			case 9:
				// Any other key falls through to the case 10 handling, because the break sits
				// inside the if.
				if (key.id == 999) {
					this.stateId = 10;
					this.currentLayout = RevKeyMap.QWERTY_NUM_SHIFT;
					this.layoutChanged = true;
					break;
				}
				// other keys are handled as in Symbol Table-2
			case 10:
				// savedLayout is not touched here, so the table from before the symbols is still
				// kept.
				if(key.id == 1000){
					this.stateId = 9;
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.layoutChanged = true;
				} else if(key.id == 1004){
					// The saved table is restored first, then matched against the known tables to
					// recover its stateId. If none matches, stateId keeps its symbol value of 9 or
					// 10 while the restored table is shown.
					this.currentLayout = this.savedLayout;
					// For English only the three English tables are tried. Otherwise the native
					// tables of the language now in Keypad come first, then the English ones, so a
					// table saved under another language matches none of them.
					if(Keypad.language== RevLangConstants.Lang_English){
						if(this.currentLayout==RevKeyMap.QWERTY_ENG_CAPS_LOCK){
							this.stateId = 12;
						} else if(this.currentLayout==RevKeyMap.QWERTY_ENG_SHIFT){
							this.stateId = 7;
						} else if(this.currentLayout==RevKeyMap.QWERTY_ENG_NORM){
							this.stateId = 8;
						}
					} else {
						if(this.currentLayout==RevKeyMap.QWERTY_BASE_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)]){
							this.stateId = 1;
						} else if(this.currentLayout==RevKeyMap.QWERTY_BASE_SHIFT[KeyboardLayoutState.mapLanguageIndex(Keypad.language)]){
							this.stateId = 2;
						} else if(this.currentLayout==RevKeyMap.QWERTY_CONS_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)]){
							this.stateId = 3;
						} else if(this.currentLayout==RevKeyMap.QWERTY_CONS_SHIFT[KeyboardLayoutState.mapLanguageIndex(Keypad.language)]){
							this.stateId = 4;
						} else if(this.currentLayout==RevKeyMap.QWERTY_VOWEL_NORM[KeyboardLayoutState.mapLanguageIndex(Keypad.language)]){
							this.stateId = 5;
						} else if(this.currentLayout==RevKeyMap.QWERTY_VOWEL_SHIFT[KeyboardLayoutState.mapLanguageIndex(Keypad.language)]){
							this.stateId = 6;
						} else if(this.currentLayout==RevKeyMap.QWERTY_ENG_CAPS_LOCK){
							this.stateId = 12;
						} else if(this.currentLayout==RevKeyMap.QWERTY_ENG_SHIFT){
							this.stateId = 7;
						} else if(this.currentLayout==RevKeyMap.QWERTY_ENG_NORM){
							this.stateId = 8;
						}
					}
					this.layoutChanged = true;
				} else {
					// Any other key types on the symbol table without changing it.
					this.layoutChanged = false;					
				}
				break;
			/*
			 * This refers to Symbol Qwerty
			 */	
			case 11:
				/*
				 * The symbol qwerty layout does not have any state transition.
				 */
				this.layoutChanged = false;
				break;
			/*
			 * This refers to the caps lock layout
			 */	
			case 12: 
				// Only key 998 leaves caps lock, going to normal English rather than to the
				// shifted state 7. Key 1004 opens the symbols, and restoring them returns to state
				// 12.
				if (key.id == 998) {
					this.stateId = 8;
					this.currentLayout = RevKeyMap.QWERTY_ENG_NORM;
					this.layoutChanged = true;
				} else if(key.id == 1004){
					this.savedLayout = this.currentLayout; // save the state of the current layout
					this.currentLayout = RevKeyMap.QWERTY_NUM_NORM;
					this.stateId = 9;
					this.layoutChanged = true;
				} else {
					this.layoutChanged = false;
				}
				break;
		}
	}
	
	/**
	 * Returns the shared field itself, which is null before any table is set.
	 */
	final char[][] getCurrentLayout(){
		return this.currentLayout;
	}
	
	/**
	 * True when the low seven bits are 5 to 20 and the char is above 0x7F, so masking changes it.
	 * 0x0905 masks to 5 and passes, while 0x05 equals its own mask and fails.
	 */
	static boolean isVowel(char a){
		if(((a&0x007f)>4) && ((a&0x007f)<21) && ((a&0x007f)!=a)){
			return true;
		}
		return false;
	}
	
	/**
	 * First, a char found in the first four rows of either symbol table is never a consonant; then
	 * the listed punctuation, space, U+0950 and U+0964 are excluded. What remains counts when its
	 * low seven bits are 21 to 57 or 88 to 95, or when it is U+09F0 or U+09F1. So 0x0915 (mask 21)
	 * passes, and unlike isVowel the upper bits are not tested, so ASCII '%' (37) passes too
	 * unless a symbol table holds it.
	 */
	final boolean isConsonant(char a){
		// characters of the symbol tables never count
		if(KeyboardLayoutState.isNumericKeypad_Norm(a)
				|| KeyboardLayoutState.isNumericKeypad_Shift(a)){
			// NO OP
		} else if(!(( a==' ' )||(a==',' )||(a=='.' )||(a=='\u0950')||(a=='\u0964')||(a=='\"')
				||(a=='#' )||(a=='-' )||(a==';' )||(a==':' )||(a=='?' )||(a=='!' )||(a=='[' )||(a==']' )||(a=='(' )||(a==')' )||(a=='{' )
				||(a=='}' )||(a=='&' )||(a=='@' )||(a=='_' )||(a=='+' )||(a=='='))
				&& (((a&0x007f)>20) && ((a&0x007f)<58)
				||((a&0x007f)>87) && ((a&0x007f)<96)
				||(a=='\u09F0' || a=='\u09F1'))){
				return true;
		}
		return false;
	}
	
	/**
	 * Scans rows 0 to 3 of QWERTY_NUM_NORM, which therefore needs at least four rows. The break
	 * leaves only the inner loop, so later rows are still scanned, but a result that has become
	 * true stays true.
	 */
	static boolean isNumericKeypad_Norm(char a){
		boolean returnValue = false;
		// only the first four rows are searched
		for(int i = 0; i < 4; i++){
			for(char test: RevKeyMap.QWERTY_NUM_NORM[i]){
				if(test==a){
					returnValue = true;
					break;
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * Same scan over QWERTY_NUM_SHIFT; together with the one above it lets isConsonant reject
	 * characters of both symbol tables.
	 */
	static boolean isNumericKeypad_Shift(char a){
		boolean returnValue = false;
		// only the first four rows are searched
		for(int i = 0; i < 4; i++){
			for(char test: RevKeyMap.QWERTY_NUM_SHIFT[i]){
				if(test==a){
					returnValue = true;
					break;
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * True when the low seven bits are 62 to 76, with no test of the upper bits, so 0x093E (mask
	 * 62) passes and so does ASCII '>' (0x3E).
	 */
	private static boolean isMatra(char a){
		if(((a&0x007f)>61) && ((a&0x007f)<77)){
			return true;
		}
		return false;
	}
	
	/**
	 * True for every char below 0xFF except the zero char, for U+0964 and U+09CE, and for any char
	 * whose low seven bits are 1, 2, 3, 60 or 77. 0x0901 masks to 1 and passes; 0x0915 masks to 21
	 * and fails.
	 */
	private static boolean isModifier(char a) {
		// Needed because the zero char is below 0xFF and would otherwise count, so a key with an
		// empty label is not treated as a modifier.
		if(a == '\0'){
			return false;
		}
		if(!((a<0xFF) || (a=='\u0964'||a=='\u09CE'
				||(a&0x007F)==1||(a&0x007F)==2
				||(a&0x007F)==3
				||(a&0x007F)==60||(a&0x007F)==77))){
			return false;
		}
		return true;
	}
	
}
