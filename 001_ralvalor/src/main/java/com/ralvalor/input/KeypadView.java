/*
 * Draws a keyboard onto a black canvas from an array of Key records, each placed by its x, y, w
 * and h. The constructor builds one Paint per text style, sized from the display's base text size.
 * set_keypad hands over the keys that onDraw walks on each repaint. Drawing reads shared static
 * values: Keypad.language picks the typeface, label sizes and per-script offsets, while
 * LayoutModifier.state and Current_Layout decide what the language key and the numbers key show.
 * getTextSize and getABC supply the per-language size and label text for those keys.
 */
package com.ralvalor.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.ralvalor.common.RevConstants;
import com.ralvalor.common.Utility;

public class KeypadView extends View {
	private Context context;
	private Paint textPaint;
	private Paint altTextPaint;
	private Paint backgroundPaint;
	private Paint smallTextPaint;
	private Paint accentPaint,languageTextPaint;
	private Paint specialCharPaint;
	private Keypad.DisplayProp displayProp;
	private Key[] keys;
	private LayoutModifier layoutModifier;
	private int baseTextSize;
	/**
	 * Id of the key to paint with a red background on the next draw; onDraw resets it to -1 once
	 * used, so the highlight lasts a single frame until something sets it again.
	 */
	int pressedKeyId=-1;



	public KeypadView(Context c,Keypad.DisplayProp DP) {
		super(c);
		this.layoutModifier = new LayoutModifier();
		this.context = c;
		this.displayProp = DP;
		this.backgroundPaint = new Paint();
		
		// Every paint's size derives from this value: full size for the two main label paints,
		// half size for the small, language, accent and special character paints.
		this.baseTextSize = displayProp.DisplayTextSize;

		this.textPaint = new Paint(); 
		this.textPaint.setColor(Color.WHITE);
		this.textPaint.setTextSize(pixelsToSp(baseTextSize));

		this.altTextPaint = new Paint();
		this.altTextPaint.setColor(Color.WHITE);
		this.altTextPaint.setTextSize(pixelsToSp(baseTextSize));

		this.smallTextPaint = new Paint();
		this.smallTextPaint.setColor(Color.WHITE);
		this.smallTextPaint.setTextSize(pixelsToSp(baseTextSize) /2);

		this.languageTextPaint = new Paint();
		this.languageTextPaint.setColor(Color.WHITE);
		this.languageTextPaint.setTextSize(pixelsToSp(baseTextSize) /2);

		this.accentPaint = new Paint();
		this.accentPaint.setColor(Color.GREEN);
		this.accentPaint.setTextSize(pixelsToSp(baseTextSize) /2);

		this.specialCharPaint = new Paint();
		this.specialCharPaint.setColor(Color.WHITE);
		this.specialCharPaint.setTextSize(pixelsToSp(baseTextSize) /2);
	}

	/**
	 * Keeps the caller's array reference, not a copy, so later changes to that array show on the
	 * next draw.
	 */
	public void set_keypad(Key[] keypad) {
		this.keys = keypad;
	}
	//Utility function to convert pixels to SP

	public float pixelsToSp(float px) {
		// Multiplies by the display's scaledDensity, so a base size of 20 at scaledDensity 2.0
		// becomes 40, the pixel size that Paint.setTextSize expects.
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		return px * scaledDensity;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes whatever size each measure spec carries, ignoring its mode, so the view fills
		// exactly the space its parent offers.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}



	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.BLACK);

		// Typefaces are refreshed on every draw, so a change of Keypad.language shows on the next
		// repaint without rebuilding the view.
		textPaint.setTypeface(RevConstants.getTypeFace(Keypad.language,context));
		altTextPaint.setTypeface(RevConstants.getTypeFace(Keypad.language,context));
		smallTextPaint.setTypeface(RevConstants.getTypeFace(Keypad.language,context));
		accentPaint.setTypeface(RevConstants.getTypeFace(Keypad.language,context));
		languageTextPaint.setTypeface(RevConstants.getTypeFace(Keypad.language,context));



		try {
			 for (int i = 0; i < keys.length; i++)
			 {
				//Width of the main character, used to centre it on the key.
				float mainCharWidth = textPaint.measureText(keys[i].label + "");
				if(pressedKeyId == keys[i].id) {
					
					backgroundPaint.setColor(Color.RED);
					// Clearing the id here makes the red highlight last one frame; the next
					// invalidate draws this key transparent again.
					pressedKeyId = -1;
				} else {
					backgroundPaint.setColor(Color.TRANSPARENT);
				}
				canvas.drawRect(keys[i].x, keys[i].y, keys[i].x + keys[i].w, keys[i].y + keys[i].h, backgroundPaint);

			
				// Text x is the key centre minus half the measured width, and y = key.y + h/2 is
				// the text baseline, so glyphs sit just above the vertical centre; with x=0, w=100
				// and a text width of 30 the text starts at 35.
				if(keys[i].long_label != null){
					
					// The long label takes priority over icon and label.
					canvas.drawText(keys[i].long_label+ "",
							keys[i].x + (keys[i].w/2) - textPaint.measureText(keys[i].long_label) / 2, keys[i].y + (keys[i].h/2), textPaint);
				}

				// draw icon
				else if (keys[i].icon != null) {
					// Key id 1001 at any position other than 14 gets its icon at the key's left
					// edge with a language name beside it; at position 14, like every other icon,
					// it is centred.
					if(keys[i].id == 1001 && i != 14){
						canvas.drawBitmap(keys[i].icon, keys[i].x,
								keys[i].y + (keys[i].h/2) - keys[i].icon.getHeight()/2, textPaint);
						// Outside states 7 and 8 the name comes from Utility.getLanguageLocalName,
						// with a paint and offset chosen by language id; in states 7 and 8 the
						// fixed text "English" is drawn, shifted further left while a numeric grid
						// is current.
						if(LayoutModifier.state != 7 && LayoutModifier.state != 8){
						    String language = Utility.getLanguageLocalName(Keypad.language);
						    if(Keypad.language == 3){
						    	canvas.drawText(language, (keys[i].x + (keys[i].w/2) - (keys[i].icon.getWidth()/3)), keys[i].y + (keys[i].h/2), languageTextPaint);
						    }else if(Keypad.language != 1 && Keypad.language != 9){
						    	canvas.drawText(language, (keys[i].x + (keys[i].w/2) - keys[i].icon.getWidth()/4), keys[i].y + (keys[i].h/2), smallTextPaint);
						    }else{
						    	canvas.drawText(language, (keys[i].x +  (keys[i].w/3) - keys[i].icon.getWidth()/5), keys[i].y + (keys[i].h/2), smallTextPaint);
						    }
						}
						else if(LayoutModifier.Current_Layout != RevKeyMap.QWERTY_NUM_NORM && LayoutModifier.Current_Layout != RevKeyMap.QWERTY_NUM_SHIFT){
							canvas.drawText("English",  (keys[i].x + (keys[i].w/2) - keys[i].icon.getWidth()/4), keys[i].y + (keys[i].h/2), smallTextPaint);
						}
						else{
							canvas.drawText("English",  (keys[i].x + (keys[i].w/2) - keys[i].icon.getWidth()/3), keys[i].y + (keys[i].h/2), smallTextPaint);
						}
					}
					else {
					canvas.drawBitmap(keys[i].icon, keys[i].x + (keys[i].w/2) - keys[i].icon.getWidth()/2,
							keys[i].y + (keys[i].h/2) - keys[i].icon.getHeight()/2, textPaint);
					}
				}
				else if(keys[i].id == 1004){

					// Key 1004 shows what it switches to: in states 9 and 10 the language's first
					// two letters from getABC, in states 7 and 8 with a numeric grid "ABC", and
					// otherwise "123".
					if(LayoutModifier.state != 9 && LayoutModifier.state != 10) {
						if(LayoutModifier.state != 7 && LayoutModifier.state != 8) {
							canvas.drawText("123", keys[i].x +  (keys[i].w/8), keys[i].y + (keys[i].h/2), accentPaint);
						}
						else if(LayoutModifier.Current_Layout != RevKeyMap.QWERTY_NUM_NORM &&
								LayoutModifier.Current_Layout != RevKeyMap.QWERTY_NUM_SHIFT) {
							canvas.drawText("123", keys[i].x +   (keys[i].w/8), keys[i].y + (keys[i].h/2), accentPaint);
						}
						else{
							canvas.drawText("ABC", keys[i].x +   (keys[i].w/8), keys[i].y + (keys[i].h/2), accentPaint);
						}
					} else {
						canvas.drawText(getABC(Keypad.language), keys[i].x +   (keys[i].w/8), keys[i].y + (keys[i].h/2), accentPaint);
					}
				}

				else {
					//Actually draw the character in the centre of the key
					if(Keypad.language == 4){

						// For language 4 in state 2, each consonant other than a comma label is
						// drawn with the sign from get_Nukta appended, using textPaint resized
						// through getTextSize; that size stays on textPaint afterwards.
						if(LayoutModifier.state == 2 && layoutModifier.isConsonant(keys[i].label) && keys[i].label != ',' ){
							this.textPaint.setTextSize(pixelsToSp(getTextSize(keys[i].id,keys[i].label)));
							canvas.drawText(get_Nukta(keys[i].label) + "",
									keys[i].x + (keys[i].w/2) - mainCharWidth / 2, keys[i].y + (keys[i].h/2), this.textPaint);

						}
						else if(keys[i].label != '\u0bcc' && keys[i].label != '\u0bc8' && keys[i].label != '\u0bca'
								&& keys[i].label != '\u0bcb') {
							altTextPaint.setTextSize(pixelsToSp(getTextSize(keys[i].id,keys[i].label)));
							canvas.drawText(keys[i].label + "",
									keys[i].x + (keys[i].w/2) - mainCharWidth / 2, keys[i].y + (keys[i].h/2), altTextPaint);
						}
						else {
							// The four excluded labels start a quarter rather than half of
							// mainCharWidth left of centre, which places them further right.
							altTextPaint.setTextSize(pixelsToSp(getTextSize(keys[i].id,keys[i].label)));
							canvas.drawText(keys[i].label + "",
									keys[i].x + (keys[i].w/2) - mainCharWidth / 4, keys[i].y + (keys[i].h/2), altTextPaint);
						}
					}
					else if(Keypad.language == 3){

						// Two labels are drawn with the fixed half-size specialCharPaint and a
						// quarter-width offset; all others use the per-label size from
						// getTextSize.
						if(keys[i].label != '\u0d48' && keys[i].label != '\u0d4c'){
							altTextPaint.setTextSize(pixelsToSp(getTextSize(keys[i].id,keys[i].label)));
							canvas.drawText(keys[i].label + "",
									keys[i].x + (keys[i].w/2) - mainCharWidth / 2, keys[i].y + (keys[i].h/2), altTextPaint);
						}else{
							canvas.drawText(keys[i].label + "",
									keys[i].x + (keys[i].w/2) - mainCharWidth / 4, keys[i].y + (keys[i].h/2), specialCharPaint);
						}
					}
					else if(Keypad.language == 6){
						// Language 6 offsets by a third of the width instead of half.
						altTextPaint.setTextSize(pixelsToSp(getTextSize(keys[i].id,keys[i].label)));
						canvas.drawText(keys[i].label + "",
								keys[i].x + (keys[i].w/2) - mainCharWidth / 3, keys[i].y + (keys[i].h/2), altTextPaint);
					}
					else{
						altTextPaint.setTextSize(pixelsToSp(getTextSize(keys[i].id,keys[i].label)));
						canvas.drawText(keys[i].label + "",
								keys[i].x + (keys[i].w/2) - mainCharWidth / 2, keys[i].y + (keys[i].h/2), altTextPaint);
					}
				}
			}
		} catch(NullPointerException n){
			// nothing is drawn while the keys are not set
		}

	}

	// Appends the Tamil virama sign to a consonant
	protected String get_Nukta(char aLabel){  
		// The placeholder is overwritten by aLabel, so the result is two chars, e.g. 'x' becomes
		// "x" followed by U+0BCD.
		char []nukta  =  {'\0', 0x0bcd};
		nukta[0] = aLabel;
		
		return new String(nukta);
	}
	
	

	// calculating text size for each Label
	protected int getTextSize(int aId,char aLabel){
		
		// Returns the base size minus a step chosen by language, key id and vowel test; e.g.
		// language 4, a non-vowel on key id 3 and base 20 give 14, which callers then pass through
		// pixelsToSp. Other languages, and language 3 outside inputMode 111, keep the base size.
		int textSize = baseTextSize;
		if(Keypad.language == 4){
			if(!layoutModifier.isVowel(aLabel)){
				if (aId == 2||aId == 10||aId == 12||aId ==19) {
					
					return  (baseTextSize -4);
				} 
				else if(aId == 3||aId == 13){
					
					return (baseTextSize-6);
				}
				else if(aId == 23){
					return (baseTextSize-8);
				}
				else 
				if(aId == 22){
					return (baseTextSize-8);
				}
				else{
					
					return (baseTextSize-2);
				}
			}
			
			else if(layoutModifier.isVowel(aLabel)){
				if(aId == 23){
					return (textSize-4);
				}
				else{
				return (textSize-2);
				}
			}
		}
		else if(Keypad.language == 3 && Keypad.inputMode == 111){
			if(!layoutModifier.isVowel(aLabel)){
				if(aId == 3||aId == 13){
					return (baseTextSize-4);
				}
				else if(aId == 22||aId == 23){
					return (baseTextSize-6);
				}
				else {
					return (baseTextSize);
				}
			}
			
			else if(layoutModifier.isVowel(aLabel)){
				if(aId == 10||aId == 11||aId == 22){
					return (textSize-4);
				}
				 else{
					 return (textSize);
				 }
			}
		}
		else if(Keypad.language == 6){
			// The listed labels shrink by 6, 0x0ccb by 9, and every other label by 2.
			if(aLabel == 0x0c9d || aLabel == 0x0c8a || aLabel == 0x0c8b || aLabel == 0x0caf ||aLabel == 0x0cbf || aLabel == 0x0cc6 || aLabel == 0x0cca  || aLabel == 0x0cbe ||aLabel == 0x0cc0||aLabel == 0x0cc7 ||
					aLabel == 0x0cc1 || aLabel == 0x0cc8 || aLabel == 0x0ccc || aLabel == 0x0c82 ||aLabel == 0x0cc2||aLabel == 0x0cc3){
				return (baseTextSize-6);
			}else if(aLabel == 0x0ccb){
				return (baseTextSize-9);
			}
			else{
			return (baseTextSize-2);
			}
		}
		
		return textSize;
	}
		
	
	// first two letters of the language's script, shown on the symbol key
    protected String getABC(int language){
    	// Languages 0 and 10 share a result, as do 8 and 9; id 20 gives "ABC", and any id without
    	// a case gives "Unknown".
    	switch (language) {
		case 0 :
			return "\u0905\u0906";
		case 1 :
			return "\u0A85\u0A86";
		case 2 :
			return "\u0A05\u0A06";
			
		case 3 :
			return "\u0D05\u0D06";
			
		case 4 :
			return "\u0B85\u0B86";
			
		case 5 :
			return "\u0C05\u0C06";
		
		case 6 :
			return "\u0C85\u0C86";
			
		case 7 :
			return "\u0B05\u0B06";
			
		case 8 :
			return "\u0985\u0986";
			
		case 9 :
			return "\u0985\u0986";
			
		case 10 :
			return "\u0905\u0906";
			
		case 20 :
			return "ABC";
			
		default:
			break;
		}
    	
    	
		return "Unknown";
    }
    /**
     * Builds "A", an arrow character and the language's first letter; ids are grouped as in
     * getABC, except that 20 has no case and falls through to "Unknown".
     */
    protected String getPhonetic(int language){
    	switch (language) {
		case 0 :
			return "A"+"\u2794"+"\u0905";
		case 1 :
			return "A"+"\u2794"+"\u0A85";
		case 2 :
			return "A"+"\u2794"+"\u0A05";
			
		case 3 :
			return "A"+"\u2794"+"\u0D05";
			
		case 4 :
			return "A"+"\u2794"+"\u0B85";
			
		case 5 :
			return "A"+"\u2794"+"\u0C05";
		
		case 6 :
			return "A"+"\u2794"+"\u0C85";
			
		case 7 :
			return "A"+"\u2794"+"\u0B05";
			
		case 8 :
			return "A"+"\u2794"+"\u0985";
			
		case 9 :
			return "A"+"\u2794"+"\u0985";
			
		case 10 :
			return "A"+"\u2794"+"\u0905";
			
			
		default:
			break;
		}
    	
    	
		return "Unknown";
    }
}
