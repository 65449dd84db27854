/*
 * Tracks which character grid the keyboard shows and switches it as keys are pressed. The current
 * grid and its state number live in static fields shared with the view that draws the keys. The
 * saved grid for returning from numbers and the layoutChanged flag belong to each instance.
 * GetLayout sets the starting grid from language, keyboard type and suggestion mode; updateLayout1
 * and updateLayout2 switch input modes, and updateLayout moves between states on each key press.
 * Callers read isLayoutChanged after an update to learn whether the grid changed; the character
 * tests classify a label by the low seven bits of its code.
 */
package com.ralvalor.input;

public class LayoutModifier {
    
	public static char[][] Current_Layout;
	// 1/2 base norm/shift, 3/4 consonant norm/shift, 5/6 vowel norm/shift,
	// 7/8 English norm/shift, 9/10 numeric norm/shift, 11 numeric pad
	public static int state;
	/**
	 * Grid and state to restore when key 1004 leaves a numeric grid; savedState is written only
	 * from the native branch, so states 7 and 8 restore the grid without it.
	 */
	private char[][] savedLayout;
	private int savedState = 1;
	/**
	 * Set by the update methods; true only when that call assigned a new grid.
	 */
	private boolean layoutChanged  = false;

	public char[][] GetLayout(int language,int keyboardType,int isSuggEnable){
		
		// Type 1 picks English (state 7) for language 20 or mode 222, the language's base grid
		// (state 1) for mode 111, and otherwise keeps the existing Current_Layout; types 2, 3 and
		// 4 pick the numeric pad (state 11) and set inputMode to 111.
		if(keyboardType == 1){
			if (language == 20 || isSuggEnable == 222 ) {
				Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
				state = 7;
			}else if(  isSuggEnable == 111){
			int lang = getLangInex(language);
			if(  lang != 20){
				// A language index past the end of QWERTY_BASE_NORM throws here; the catch prints
				// the exception and leaves grid and state as they were.
				try{
					Current_Layout = RevKeyMap.QWERTY_BASE_NORM[lang];
					state = 1;

				}

				catch (Exception e){

					e.printStackTrace();
				}
			}
		}
		}
		else if(keyboardType == 3 || keyboardType == 2 || keyboardType == 4){
			Current_Layout = RevKeyMap.NUM_NORM;
			state = 11;
			Keypad.inputMode = 111;
		}
		// Returns the static field, so a call that matched no branch returns whatever an earlier
		// call left there.
		return Current_Layout;
	}
	
	
	protected int getLangInex(int languageId){

		// Only ids 5 and 6 are swapped; every other id, including 20, comes back unchanged.
		switch (languageId){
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
		return languageId;
	}
	/**
	 * Cycles the input mode passed in: without suggestions 111 goes to 333 (English) and 333 back
	 * to 111 (native base); with suggestions 111 goes to 222, 222 to 333, both English, and 333
	 * back to 111. Any other value leaves layoutChanged false.
	 */
	public void updateLayout1(int isSuggEnable) {
		
		if(Keypad.isSugEnable() == false){
			layoutChanged  = false;
			
			if(isSuggEnable == 111){
				Keypad.inputMode = 333;
				Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
				state = 7;
				layoutChanged = true;
				return;
			}else if( isSuggEnable == 333 ){
				Keypad.inputMode = 111;
				// For language 20 or above the grid is left as it was, though state still becomes
				// 1.
				if(Keypad.language < 20){
					Current_Layout = RevKeyMap.QWERTY_BASE_NORM[getLangInex(Keypad.language)];
				}
				state = 1;
				layoutChanged = true;
				return;
			}
			
		}else{
			layoutChanged  = false;
			
			if(isSuggEnable == 111){
				Keypad.inputMode = 222;
				Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
				state = 7;
				layoutChanged = true;
				return;
			}else if( isSuggEnable == 222 ){
				Keypad.inputMode = 333;
				Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
				state = 7;
				layoutChanged = true;
				return;
			}
			else if(isSuggEnable == 333){
				Keypad.inputMode = 111;
				if(Keypad.language < 20){
					Current_Layout = RevKeyMap.QWERTY_BASE_NORM[getLangInex(Keypad.language)];
				}
				state = 1;
				layoutChanged = true;
				return;
			}
		}
	}

    protected void updateLayout(Key key){
    	
		// The numeric pad state 11 ignores every key.
		if(state == 11){
			layoutChanged = false;
			return;
		}
		else if(state == 7){
     
		// In state 7, key 1000 flips between the two numeric grids while one is shown, and
		// otherwise moves to the English shift grid in state 8.
		if(key.id == 1000){
			
			if	(  Current_Layout == RevKeyMap.QWERTY_NUM_NORM){
				
				Current_Layout = RevKeyMap.QWERTY_NUM_SHIFT;
				state = 7;
				layoutChanged = true;
				return;
			}
			
			else if(Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT){
				
				Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
				state = 7;
				layoutChanged = true;
				return;
			}
			else{
				state = 8;
				Current_Layout = RevKeyMap.QWERTY_ENG_SHIFT;
				layoutChanged = true;
				return;
			}
		}
	 else if( key.id == 1004){
		 // Key 1004 saves the current grid and shows numbers while staying in state 7; pressed
		 // again, it restores savedLayout.
		 if(Current_Layout != RevKeyMap.QWERTY_NUM_NORM && Current_Layout != RevKeyMap.QWERTY_NUM_SHIFT  ){
				
				savedLayout = Current_Layout;
				Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
				state = 7 ;
				layoutChanged = true;
				return;		
				
			}
	  else{
		
		Current_Layout = savedLayout;
		state = 7 ;
		layoutChanged = true;
		return;
	  }
	   }
		else{
			layoutChanged = false;
			return;
			
		}
		
		}
		else if(state == 8){
			
		 if(key.id == 1000){
	    		
	    		if(Current_Layout == RevKeyMap.QWERTY_NUM_NORM){
	    			
	    			Current_Layout = RevKeyMap.QWERTY_NUM_SHIFT;
	    			state = 8;
	    			layoutChanged = true;
	    			return;
	    		}
	    		else if(Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT ){
	    			Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
	    			state = 8;
	    			layoutChanged = true;
	    			return;
	    		}
	    		else{
	    			state = 7;
	    			Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
					layoutChanged = true;
					return;
				}
	    	}
		 else if( key.id == 1004){
			 if(Current_Layout != RevKeyMap.QWERTY_NUM_NORM && Current_Layout != RevKeyMap.QWERTY_NUM_SHIFT  ){
					
				savedLayout = Current_Layout;
				Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
				// From state 8, entering and leaving numbers both set state 7, whichever grid
				// savedLayout holds.
				state = 7 ;
				layoutChanged = true;
				return;
			 }
			 else{
				Current_Layout = savedLayout;
				state = 7 ;
				layoutChanged = true;
				return;
			 }
		 }
		 else{
			 layoutChanged = false;
			 return;
		 }
		}
	    
	    else{
	    	// Native and native-numeric states: the flag is cleared first, so a key that matches
	    	// no branch reports no change.
	    	layoutChanged = false;
	    
		// Key 1000 toggles shift within the current group: 9 to 10, the numeric shift grid back to
		// 9, 1 with 2, 3 with 4, 6 to 5, and 5 or any other state to 6.
		if(key.id == 1000){

		 if(state == 7){
					
					state = 8;
					Current_Layout = RevKeyMap.QWERTY_ENG_SHIFT;
					layoutChanged = true;
					return;
					
					}
			    
			    else if(state == 8){
			    	state = 7;
					
					Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
					layoutChanged = true;
					return;
			    }
	    else if(state == 9){
		     
			 state = 10;
			 Current_Layout = RevKeyMap.QWERTY_NUM_SHIFT;
			 layoutChanged = true;
			 return;
				 
		 }
		else if(Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT){
	    	
		 state = 9;
		 Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
		 layoutChanged = true; 
		 return;
		} 
	    else if (state == 1){
		
			 state = 2;
			 Current_Layout = RevKeyMap.QWERTY_BASE_SHIFT[getLangInex(Keypad.language)];
			 layoutChanged = true;
		
			 return;
		 }
		 else if(state == 2){
	     state = 1;
		 Current_Layout = RevKeyMap.QWERTY_BASE_NORM[getLangInex(Keypad.language)];
	     layoutChanged = true;
	     return;
		 }
		 else if(state == 3){
		 state = 4;
		 Current_Layout = RevKeyMap.QWERTY_CONS_SHIFT[getLangInex(Keypad.language)];
		 layoutChanged = true;
		 return;
		 }
		 else if(state == 4){
		 state = 3;
		 Current_Layout = RevKeyMap.QWERTY_CONS_NORM[getLangInex(Keypad.language)];
		 layoutChanged = true;
		 return;
		 }
		 else if(state == 6){
		 state = 5;
		 Current_Layout = RevKeyMap.QWERTY_VOWEL_NORM[getLangInex(Keypad.language)];
		 layoutChanged = true;
		 return;
		 }
		 else{
		 state = 6;
		 Current_Layout = RevKeyMap.QWERTY_VOWEL_SHIFT[getLangInex(Keypad.language)];
		 layoutChanged = true;
		 return;
		 }
	}
	else if(key.id == 1003 || key.id == 1002){
		// these keys leave the layout unchanged
	}
	else if(key.id == 1001){
		// Key 1001 returns to the language's base grid unless numbers are shown.
		int lang = getLangInex(Keypad.language);
		if(lang != 20 && state != 9 && state != 10){
		state = 1;
		Current_Layout = RevKeyMap.QWERTY_BASE_NORM[lang] ;
		layoutChanged = true;
		}
	}
	else if(key.id == 1004){
		
		 // In native states the numbers use state 9. Returning restores the saved layout and
		 // its state.
		 if(Current_Layout != RevKeyMap.QWERTY_NUM_NORM && Current_Layout != RevKeyMap.QWERTY_NUM_SHIFT  ){
			savedLayout = Current_Layout;
			savedState = state;
			Current_Layout = RevKeyMap.QWERTY_NUM_NORM;
			layoutChanged = true;
			state = 9;
			return;
		}
		
		else{
			Current_Layout = savedLayout;
			layoutChanged = true;
			state = savedState;
			return;
		}
		 }
    	else if(isConsonant(key.label)){
    		
    		// A consonant outside the numeric states opens the consonant grid in state 3; in
    		// states 9 and 10 it changes nothing.
    		if(state == 9){
    			layoutChanged = false;
    			return;
    		}
    		if(state == 10){
    			layoutChanged = false;
    			return;
    		}
    		
    		int lang = getLangInex(Keypad.language);
    		if(lang != 20){
    		state = 3;
    		Current_Layout = RevKeyMap.QWERTY_CONS_NORM[lang];
    		layoutChanged = true;
    		
    		}
			
		}
		else if(isModifier(key.label)){
			
			// The tests run in the order consonant, modifier, vowel, matra, so a label below 255
			// that is not a consonant is handled here and never reaches the vowel test.
			if(state == 9){
				layoutChanged = false;
				return;
			}
			if(state == 10){
				layoutChanged = false;
				return;
			}
			
			int lang = getLangInex(Keypad.language);
			if(lang != 20){
			// Modifiers and matras reset the layout and state to base.
			Current_Layout = RevKeyMap.QWERTY_BASE_NORM[lang]; 
			state = 1;
			layoutChanged = true;
			}
			
		} 
		else if(isVowel(key.label)){
			
			// Vowels open the vowel grid in state 5; unlike the consonant and modifier branches,
			// this one has no check for states 9 and 10.
			int lang = getLangInex(Keypad.language);
			
			if(lang != 20){
			state = 5;		 		
			Current_Layout = RevKeyMap.QWERTY_VOWEL_NORM[lang];
			layoutChanged = true;
			
			}
				
		} 
		else if(isMatra(key.label)){
			
			int lang = getLangInex(Keypad.language);
		
			if(lang != 20){
			Current_Layout = RevKeyMap.QWERTY_BASE_NORM[lang]; 
			state = 1;
			layoutChanged = true;
			}
	}
	
	    }
		}
    
    
    
    protected boolean isLayoutChanged(){
        return layoutChanged;
    }
    protected char[][] getCurrentLayout(){
        return Current_Layout;
    }
   
    protected boolean isVowel(char c){
    	// Low seven bits from 5 to 20 mean vowel; e.g. 0x0905 & 0x7F = 5.
    	if ((c & 0x7F)>4 && (c & 0x7F)<21)
    		return true;
    	return false;
    }
    protected boolean isConsonant(char c){
    	
    	// Characters on either numeric grid are never consonants, even one such as '0' whose code
    	// 48 lies inside 21 to 57, if it is listed there.
    	if(isNumericKeypad_Norm(c) || isNumericKeypad_Shift(c) ){
    		return false;	
    	}
    	
    	// Low bits 21 to 57 or 88 to 95 count as consonants; e.g. 0x0B95 & 0x7F = 21.
    	if((c & 0x7F)> 20 && (c & 0x7F)< 58 || (c & 0x7F)> 87 && (c & 0x7F)< 96 ){
    		return true;
    	}
    	if(c == 0x09F0){
    		return true;
    	}
    	
    	return false;
    }
    
   protected boolean isNumericKeypad_Norm(char c){
    	
    	
    	boolean valueFound=false;
		
		char[][] searchableLayout = RevKeyMap.QWERTY_NUM_NORM;
		
		// break leaves only the inner loop; the outer loop keeps scanning, but valueFound stays
		// true.
		for (int j = 0; j < searchableLayout.length; j++) {
			
			for (int i = 0; i < searchableLayout[j].length; i++) {
				
				if (searchableLayout[j][i] == c) {
					valueFound = true;
					break;
				}

			}

		}
		
		return valueFound;
    }
   
   protected boolean isNumericKeypad_Shift(char c){
   	
   	
   	boolean valueFound=false;
		char[][] searchableLayout = RevKeyMap.QWERTY_NUM_SHIFT;
		
		for (int j = 0; j < searchableLayout.length; j++) {
			
			for (int i = 0; i < searchableLayout[j].length; i++) {
				
				if (searchableLayout[j][i] == c) {
					valueFound = true;
					break;
				}

			}

		}
		return valueFound;
   }
    protected boolean isMatra(char c){
    	// Low bits 62 to 76 count as matras; e.g. 0x0BBE & 0x7F = 62.
    	if ((c & 0x7F)>61 && (c & 0x7F)<77)
    		return true;
    	return false;
    	
    }
    protected boolean isModifier(char c){
    	// Every char below 255 counts as a modifier before the low-bit checks; higher code points
    	// need low bits 1 to 3, 60 or 77, e.g. 0x0B82 & 0x7F = 2.
    	if(c < 255)
    		return true;
    	else if( (c & 0x7f) == 1 || (c & 0x7f)==2|| (c & 0x7f)==3){// candrabindu, anusvara, visarga
    		return true;
    	}
    	 else if((c & 0x7f) == 60 || (c & 0x7f)==77){ // nukta, virama
    		 return true;
    	 }
    	return false;
    }
    
    public void updateLayout2(int inputMode){
		
		layoutChanged  = false;
		
		// Input 20 selects English in state 7; any other value is taken as a language id and opens
		// its base grid in state 1, and either path marks a change.
		if(inputMode == 20){
			Current_Layout = RevKeyMap.QWERTY_ENG_NORM;
			state = 7;
			layoutChanged = true;
			return;
		}
		
		int lang = getLangInex(inputMode);

		Current_Layout = RevKeyMap.QWERTY_BASE_NORM[lang];
		state = 1;
		layoutChanged = true;
	}
}
