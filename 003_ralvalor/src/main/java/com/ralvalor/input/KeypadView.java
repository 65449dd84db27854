/*
 * Draws a soft keyboard on a black canvas from the Key array passed to set_keypad. Each key is
 * painted as a background rectangle, then exactly one of the following: a long label, an icon, a
 * mode caption or a single-character label. Paints are built once in the constructor from the
 * display text size times the screen's scaledDensity. onDraw reapplies the typeface for
 * Keypad.language on every pass and resizes label paints per key through getTextSize. Captions on
 * the mode keys depend on the static LayoutModifier.state, LayoutModifier.Current_Layout and
 * Keypad.language, so those must be updated before a redraw.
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

    Context contex;
    /**
     * textPaint draws long labels, bitmaps and the state-2 labels of language 4. textPaint_small
     * draws most single-character labels. The Space, SpaceM and NUM paints draw captions beside
     * icons and on key 1004. MalayalamPaint draws two specific language-3 labels.
     */
    Paint textPaint, textPaint_small, bakPaint, textPaint_Space,textPaint_NUM,MalayalamPaint,textPaint_SpaceM;
    /**
     * -1 means no key is pressed. onDraw paints the matching key red and then resets this to -1,
     * so a highlight lasts for one draw unless it is set again.
     */
    int pressedKeyId = -1;
    KeyResourceLoader drawResource;
    Keypad.DisplayProp dispPro;
    Key[] key;
    /**
     * Used here only for its character tests. Its state and Current_Layout fields are static, so
     * they are shared with every other LayoutModifier.
     */
    LayoutModifier lModifier = new LayoutModifier();
    /**
     * Base size before scaling; getTextSize subtracts per-key offsets from it, and pixelsToSp
     * scales the result.
     */
    int textSize;

    public KeypadView(Context context, Keypad.DisplayProp dispProp) {
        super(context);
        this.contex = context;
        dispPro = dispProp;
        bakPaint = new Paint();
        textSize = dispPro.DisplayTextSize;

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // For example, a DisplayTextSize of 20 at scaledDensity 2.0 gives 40.
        float textSize1=pixelsToSp(textSize);

        textPaint.setTextSize(textSize1);

        textPaint_small = new Paint();
        textPaint_small.setColor(Color.WHITE);
        textSize1=pixelsToSp(textSize);
        textPaint_small.setTextSize(textSize1);

        textPaint_Space = new Paint();

        textPaint_Space.setColor(Color.WHITE);
        textSize1=pixelsToSp(textSize);
        // The caption paints get half the scaled size; with the numbers above, that is 20.
        textPaint_Space.setTextSize(textSize1/2);

        textPaint_SpaceM = new Paint();

        textPaint_SpaceM.setColor(Color.WHITE);
        textSize1=pixelsToSp(textSize);
        textPaint_SpaceM.setTextSize(textSize1/2);

        textPaint_NUM = new Paint();
        textSize1=pixelsToSp(textSize);
        textPaint_NUM.setColor(Color.GREEN);
        textPaint_NUM.setTextSize(textSize1/2);

        MalayalamPaint = new Paint();
        MalayalamPaint.setColor(Color.WHITE);
        textSize1=pixelsToSp(textSize);
        MalayalamPaint.setTextSize(textSize1/2);
    }

    public void set_keypad(Key[] key) {
        this.key = key;
    }

    /**
     * Multiplies by scaledDensity, so the result follows the user's font-scale setting; 18 at 3.0
     * returns 54.
     */
    public float pixelsToSp(float px) {
        final float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return px * scaledDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes only the size part of each spec, ignoring the mode, so the view fills whatever
        // size the parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int key_index;
        
        // Filled first, so keys drawn with a TRANSPARENT background show black.
        canvas.drawColor(Color.BLACK);
        // Setting the typeface on every draw lets a change to Keypad.language show without
        // rebuilding the paints. MalayalamPaint is not included and keeps its default typeface.
        textPaint.setTypeface(RevConstants.getTypeFace(Keypad.language, contex));
        textPaint_small.setTypeface(RevConstants.getTypeFace(Keypad.language, contex));
        textPaint_Space.setTypeface(RevConstants.getTypeFace(Keypad.language, contex));

        textPaint_NUM.setTypeface(RevConstants.getTypeFace(Keypad.language, contex));

        textPaint_SpaceM.setTypeface(RevConstants.getTypeFace(Keypad.language, contex));

        // Until set_keypad runs, key is null; key.length then throws, and the catch leaves only
        // the black background. The same catch stops the loop at any null entry.
        try {

            int sz = key.length;
            for (key_index = 0; key_index < sz; key_index++) {
                // Always measured with textPaint, even when another paint draws the label; the x
                // offsets below subtract a fraction of this width to centre the label.
                float labelwidth = textPaint.measureText(key[key_index].label + "");
                if (pressedKeyId == key[key_index].id) {
                    bakPaint.setColor(Color.RED);
                    pressedKeyId = -1;
                } else
                    bakPaint.setColor(Color.TRANSPARENT);
                canvas.drawRect(key[key_index].x, key[key_index].y, key[key_index].x + key[key_index].w, key[key_index].y + key[key_index].h, bakPaint);


                // Branch order sets precedence: long_label, then icon, then id 1004, then
                // language-specific labels. Text baselines sit at the key's vertical middle.
                if (key[key_index].long_label != null) {
                    canvas.drawText(key[key_index].long_label + "", key[key_index].x + key[key_index].w / 2
                            - textPaint.measureText(key[key_index].long_label) / 2, key[key_index].y + key[key_index].h / 2, textPaint);
                } else if (key[key_index].icon != null) {
                    // Key 1001 (except the one at array index 14) draws its icon at the key's left
                    // edge, followed by a caption. Every other icon key is centred on both axes.
                    if (key[key_index].id == 1001 && key_index != 14) {
                        canvas.drawBitmap(key[key_index].icon, key[key_index].x, key[key_index].y + (key[key_index].h / 2)
                                - (key[key_index].icon.getHeight() / 2), textPaint);

                        // In states 7 and 8 (the English and numeric QWERTY states in
                        // LayoutModifier), the caption is "English"; otherwise it is the local
                        // name of Keypad.language.
                        if (LayoutModifier.state == 7 || LayoutModifier.state == 8) {
                            if (LayoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_NORM ||
                                    LayoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT) {
                                // On the numeric layouts, the caption starts a third of the icon
                                // width left of centre; otherwise a quarter. With w=100 and an
                                // icon 60 wide, that gives x+30 versus x+35.
                                canvas.drawText("English", key[key_index].x + key[key_index].w / 2
                                                - key[key_index].icon.getWidth() / 3,
                                        key[key_index].y + key[key_index].h / 2, textPaint_Space);// for changing "English" position

                            } else {
                                canvas.drawText("English", key[key_index].x + key[key_index].w / 2
                                                - key[key_index].icon.getWidth() / 4,
                                        key[key_index].y + key[key_index].h / 2, textPaint_Space);// default

                            }

                        } else {
                            String lan = Utility.getLanguageLocalName(Keypad.language);
                            // Language 3 uses SpaceM with a third of the icon width. Languages 1
                            // and 9 start from a third of the key width. For example, w=120 with
                            // an icon 50 wide gives x+40-10 = x+30.
                            if(Keypad.language==3)
                            {
                                canvas.drawText(lan, key[key_index].x + key[key_index].w / 2
                                                - key[key_index].icon.getWidth()/3,
                                        key[key_index].y + key[key_index].h / 2, textPaint_SpaceM);

                            }
                            else if (Keypad.language == 1 || Keypad.language == 9)
                            {
                                canvas.drawText(lan, key[key_index].x + key[key_index].w / 3
                                                - key[key_index].icon.getWidth() / 5,
                                        key[key_index].y + key[key_index].h / 2, textPaint_Space);
                            } else {
                                canvas.drawText(lan, key[key_index].x + key[key_index].w / 2
                                                - key[key_index].icon.getWidth() / 4,
                                        key[key_index].y + key[key_index].h / 2, textPaint_Space);// for others
                            }
                        }
                    } else {
                        canvas.drawBitmap(key[key_index].icon, key[key_index].x + (key[key_index].w / 2)
                                - (key[key_index].icon.getWidth() / 2), key[key_index].y + (key[key_index].h / 2)
                                - (key[key_index].icon.getHeight() / 2), textPaint);
                    }
                } else if (key[key_index].id == 1004) {
                    // States 9 and 10 are the numeric pad opened from a native layout, so the
                    // caption names the script to return to, using getABC.
                    if (LayoutModifier.state == 9 || LayoutModifier.state == 10) {
                        canvas.drawText(getABC(Keypad.language), key[key_index].x + key[key_index].w / 8,
                                key[key_index].y + key[key_index].h / 2, textPaint_NUM);// for 'ABC'

                    } else {
                        // In the English states, the key shows "ABC" while a numeric QWERTY layout
                        // is up, and "123" otherwise. All other states show "123". Captions start
                        // an eighth of the way across the key.
                        if (LayoutModifier.state == 7 || LayoutModifier.state == 8) {// for english
                            if (LayoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_NORM ||
                                    LayoutModifier.Current_Layout == RevKeyMap.QWERTY_NUM_SHIFT) {
                                canvas.drawText("ABC", key[key_index].x + key[key_index].w / 8,
                                        key[key_index].y + key[key_index].h / 2, textPaint_NUM);
                            } else {
                                canvas.drawText("123", key[key_index].x + key[key_index].w / 8,
                                        key[key_index].y + key[key_index].h / 2, textPaint_NUM);
                            }
                        } else {        // for others
                            canvas.drawText("123", key[key_index].x + key[key_index].w / 8,
                                    key[key_index].y + key[key_index].h / 2, textPaint_NUM);
                        }
                    }
                }


                else if (Keypad.language == 4) {
                    // In state 2, language-4 consonants other than ',' are drawn as get_Nukta
                    // pairs. This resizes textPaint itself, and the new size persists into later
                    // long labels and bitmaps drawn with it.
                    if (LayoutModifier.state == 2 && lModifier.isConsonant(key[key_index].label) && key[key_index].label != ',') {
                        textPaint.setTextSize(pixelsToSp(getTextSize(key[key_index].id, key[key_index].label)));
                        canvas.drawText(get_Nukta(key[key_index].label) + "", key[key_index].x + (key[key_index].w / 2) - (labelwidth / 2),
                                key[key_index].y + key[key_index].h / 2, textPaint);
                    } else if (key[key_index].label == 'ௌ' || key[key_index].label == 'ை' ||
                            key[key_index].label == 'ொ' || key[key_index].label == 'ோ') {
                        textPaint_small.setTextSize(pixelsToSp(getTextSize(key[key_index].id, key[key_index].label)));
                        canvas.drawText(key[key_index].label + "", key[key_index].x + (key[key_index].w / 2) - (labelwidth / 4),
                                key[key_index].y + key[key_index].h / 2, textPaint_small);
                    } else {
                        textPaint_small.setTextSize(pixelsToSp(getTextSize(key[key_index].id, key[key_index].label)));
                        canvas.drawText("" + key[key_index].label, key[key_index].x + (key[key_index].w / 2) - (labelwidth / 2),
                                key[key_index].y + key[key_index].h / 2, textPaint_small);
                    }
                }else if (Keypad.language == 3) {
                    // These two labels use MalayalamPaint at its fixed half size, with no per-key
                    // sizing.
                    if (key[key_index].label == 'ൈ'||key[key_index].label=='ൌ') {
                        canvas.drawText(key[key_index].label + "", key[key_index].x + (key[key_index].w / 2) - (labelwidth / 4),
                                key[key_index].y + key[key_index].h / 2, MalayalamPaint);
                    } else {
                        textPaint_small.setTextSize(pixelsToSp(getTextSize(key[key_index].id, key[key_index].label)));
                        canvas.drawText(key[key_index].label + "", key[key_index].x + key[key_index].w / 2 - labelwidth / 2,
                                key[key_index].y + key[key_index].h / 2, textPaint_small);
                    }
                }
                else if (Keypad.language == 6) {
                    // Language 6 subtracts only a third of labelwidth, shifting labels slightly
                    // right of centre.
                    textPaint_small.setTextSize(pixelsToSp(getTextSize(key[key_index].id, key[key_index].label)));
                    canvas.drawText(key[key_index].label + "", key[key_index].x + key[key_index].w / 2 - labelwidth / 3,
                            key[key_index].y + key[key_index].h / 2, textPaint_small);
                } else {
                    textPaint_small.setTextSize(pixelsToSp(getTextSize(key[key_index].id, key[key_index].label)));
                    canvas.drawText(key[key_index].label + "", key[key_index].x + key[key_index].w / 2 - labelwidth / 2,
                            key[key_index].y + key[key_index].h / 2, textPaint_small);
                }

            }
        } catch (NullPointerException e) {
            //if key is not set, do nothing
        }

    }
    /**
     * Returns a two-character string: the given character followed by the fixed code point 0x0BCD.
     * Language-4 consonants in state 2 are drawn with it.
     */
    protected String get_Nukta(char c) {
        char[] ch = new char[2];
        ch[0] = c;
        ch[1] = 0x0BCD;
        String ch1 = new String(ch);
        return ch1;
    }

    /**
     * Returns an unscaled size, computed as textSize minus an offset chosen by language and key
     * id. Later ifs override earlier ones. With textSize 20, language 4 and a consonant on key 22:
     * 20-2=18 at first, then 12. A vowel on key 23 gives 16. Language 3 is adjusted only when
     * Keypad.mode is 111.
     */
    protected int getTextSize(int keyId, char ch) {
        int textsize;
        if (Keypad.language == 4) {
            if (!lModifier.isVowel(ch)) {
                textsize = textSize - 2;
                if (keyId == 2 || keyId == 10 ||
                        keyId == 12 || keyId == 19) {
                    textsize = textSize - 4;
                }
                if (keyId == 3 || keyId == 13) {
                    textsize = textSize - 6;
                }
                if (keyId == 23) {
                    textsize = textSize -8;
                }
                if (keyId == 22) {
                    textsize = textSize -8;
                }
            } else if (lModifier.isVowel(ch)) {
                textsize = textSize - 2;
                if (keyId == 23) {
                    textsize = textSize - 4;
                }
            } else {
                textsize = textSize - 2;
            }
            return textsize;
        } else if (Keypad.language == 3 && Keypad.mode == 111) {
            if (!lModifier.isVowel(ch)) {
                textsize = textSize;
                if (keyId == 3 || keyId == 13) {
                    textsize = textSize - 4;
                }
                if (keyId == 22 || keyId == 23) {
                    textsize = textSize - 6;
                }
            } else if (lModifier.isVowel(ch)) {
                textsize = textSize;
                if (keyId == 10 || keyId == 11 || keyId == 22) {
                    textsize = textSize - 4;
                }
            } else {
                textsize = textSize;
            }
            return textsize;
        } else if (Keypad.language == 6) {
            // The listed code points lose 6 and 3275 loses 9; any other language-6 label loses 2.
            if (ch == 3229 || ch == 3210 || ch == 3211
                    || ch == 3247 || ch == 3263 || ch == 3270
                    || ch == 3274 || ch == 3262 || ch == 3264
                    || ch == 3271 || ch == 3265 || ch == 3272
                    || ch == 3276 || ch == 3202 || ch == 3266
                    || ch == 3267) {
                textsize = textSize - 6;
            } else if (ch == 3275) {
                textsize = textSize - 9;
            } else {
                textsize = textSize - 2;
            }
            return textsize;

        } else {
            textsize = textSize;
            return textsize;
        }
    }


    /**
     * Maps a language id to a two-character caption, or "ABC" for 20. Ids 0 and 10 share a string,
     * as do 8 and 9. Any id not listed returns "Unknown".
     */
    protected String getABC(int language) {
        String code = "Unknown";
        switch (language) {

            case 0: {
                //Devanagari
                code = "\u0905\u0906";
                break;
            }
            case 1: {
                //Gujarati
                code = "\u0a85\u0a86";
                break;
            }
            case 2: {
                //Gurmukhi
                code = "\u0a05\u0a06";
                break;
            }
            case 3: {
                //Malayalam
                code = "\u0d05\u0d06";
                break;
            }
            case 4: {
                //Tamil
                code = "\u0b85\u0b86";
                break;
            }
            case 5: {
                //Telugu
                code = "\u0c05\u0c06";
                break;
            }
            case 6: {
                //Kannada
                code = "\u0c85\u0c86";
                break;
            }
            case 7: {
                //Oriya
                code = "\u0b05\u0b06";
                break;
            }
            case 8: {
                //Bengali script
                code = "\u0985\u0986";
                break;
            }
            case 9: {
                //Bengali script
                code = "\u0985\u0986";
                break;
            }
            case 10: {
                //Devanagari
                code = "\u0905\u0906";
                break;
            }
            case 20: {
                //english
                code = "ABC";
                break;
            }
        }
        return code;
    }

    /**
     * Each caption is 'A', a fixed separator and then the first character of getABC for the same
     * id. There is no case 20, so English returns "Unknown".
     */
    protected String getPhonetic(int language) {
        String code = "Unknown";
        switch (language) {

            case 0: {
                //Devanagari
                code = "A\u2794\u0905";
                break;
            }
            case 1: {
                //Gujarati
                code = "A\u2794\u0a85";
                break;
            }
            case 2: {
                //Gurmukhi
                code = "A\u2794\u0a05";
                break;
            }
            case 3: {
                //Malayalam
                code = "A\u2794\u0d05";
                break;
            }
            case 4: {
                //Tamil
                code = "A\u2794\u0b85";
                break;
            }
            case 5: {
                //Telugu
                code = "A\u2794\u0c05";
                break;
            }
            case 6: {
                //Kannada
                code = "A\u2794\u0c85";
                break;
            }
            case 7: {
                //Oriya
                code = "A\u2794\u0b05";
                break;
            }
            case 8: {
                //Bengali script
                code = "A\u2794\u0985";
                break;
            }
            case 9: {
                //Bengali script
                code = "A\u2794\u0985";
                break;
            }
            case 10: {
                //Devanagari
                code = "A\u2794\u0905";
                break;
            }
        }
        return code;
    }

}
