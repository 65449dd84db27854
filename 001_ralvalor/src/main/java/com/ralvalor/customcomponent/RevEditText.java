/*
 * An EditText with the same keyboard, touch-selection and context-menu behaviour as the
 * autocomplete field. It also reads a localize flag from XML, returned by isSug(), and sets its
 * typeface on every draw. It acts as its own text watcher: any edit that removes characters clears
 * touchPending. Unlike the autocomplete field, setText(String, int) does not call the watchers
 * again; it ends IME composing instead.
 */
package com.ralvalor.customcomponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.common.RevConstants;
import com.ralvalor.lm.LM;
import com.ralvalor.manager.RevSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Uses the onSelectionChanged hook to report touch-driven selection changes.<p> 
    hideKeyBoard(true) keeps the soft keyboard hidden when the field is touched.
 */
public class RevEditText extends EditText implements TextWatcher{
    private boolean singleLine =false;
    /**
     * Read from a "localize" attribute, defaulting to false.
     */
    private boolean localize;
    private boolean hideKeyboard=false;
    private boolean touchPending =false;
    /**
     * The selection end recorded before a touch is passed to the platform. If the end has not
     * moved, listeners are not called.
     */
    private int lastTouchSelection = 0;
    /**
     * Records the detected language, but the font applied does not depend on it.
     */
    private int language = -1;
    /**
     * Created in configureInput, which both constructors call, so the list exists after either
     * one.
     */
    private List listeners;
    public RevEditText(Context context) {
        super(context);   
        configureInput();
    }

    public RevEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Matches raw attribute names without a namespace check. A missing attribute leaves its
        // flag false.
        int attrCount= attrs.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            String attrName= attrs.getAttributeName(i);            
            if (attrName.equals("singleLine")) {
                singleLine= attrs.getAttributeBooleanValue(i, false);
            }
            if (attrName.equals("localize")) {
                localize= attrs.getAttributeBooleanValue(i, false);
            }
        }

        // Registers itself as a watcher and applies the typeface, then configures input.
        addTextChangedListener(this);
        applyLanguageTypeface();
        configureInput();        
    }
    
    public boolean isSug() {
        return localize;
    }
    
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }
    
    private void configureInput() {
        // configureInput creates a new list each time it runs, so any listeners registered earlier
        // are dropped.
        listeners= new ArrayList();
        setInputType(getInputType()| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
        // On API 13 and later, setSoftInputShownOnFocus(false) is called by reflection. Any
        // exception is swallowed.
        if (Build.VERSION.SDK_INT >= 13) {
            // keep the soft keyboard from opening on focus; the method is not public API
            try {
                TextView.class.getMethod("setSoftInputShownOnFocus", new Class[] { Boolean.TYPE }).invoke(this,
                        new Object[] { Boolean.valueOf(false) });
            } catch (Exception e) {
            }
        }

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {        
        return super.onKeyDown(keyCode, event);
    }
    
    public void addOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listeners.add(listener);
    }
    
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if ((listeners != null) && (touchPending)) {
            // Example: the cursor is at 4 and a tap moves it to 10, so listeners get (10, 10). A
            // tap that leaves it at 4 notifies no one.
            if (selEnd != lastTouchSelection) {
                Iterator i = listeners.iterator();
                while (i.hasNext()) {
                    OnSelectionChangedListener listener = (OnSelectionChangedListener) i.next();
                    listener.onSelectionChanged(selStart, selEnd);
                }
            }
        }
        // Cleared for every selection change, so programmatic moves never notify listeners.
        touchPending = false;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    public void setText(String text, int cursor) {
        this.setText(text);
        // Out-of-range values clamp to the end. For example, "abc" with -1 gives 3.
        if (cursor < 0 || cursor > this.getText().length()) {
            cursor = this.getText().length();
        }
        this.setSelection(cursor, cursor);
        // Ends any IME composing span so that the keyboard does not keep editing the replaced
        // text.
        this.clearComposingText();
    }
    
    public void setText(CharSequence text, BufferType where) {
        super.setText(text, where);
    }
    
    public float pixelsToSp(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return px / metrics.scaledDensity;
    }
    
    public CharSequence getHint() {
        return super.getHint();
    }
    
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
    
    public void setFocus() {
        this.requestFocus();
    }
    
    public int getCursor() {
        return this.getSelectionEnd();
    }
    
    public void setCursor(int cursor) {
        if (cursor >= 0 && cursor <= this.getText().length()) {
            // Ignores a cursor outside 0..length.
            Selection.setSelection(this.getEditableText(), cursor, cursor);
        }
    }
    
    /** returns 65535 if the cursor is at the start of the text
     */
    public int getCharBeforeCursor() {
        int cursor = this.getCursor();
        if (cursor > 0) {
            // A cursor of 0 or -1 gives 65535. Otherwise the char before the cursor is returned as
            // an int.
            return getText().toString().charAt(cursor-1);
        }
        return 65535;
    }
    
    
    @Override
    public boolean onPreDraw() {
        // Runs on every draw and always calls setTypeface.
        applyLanguageTypeface();
        return super.onPreDraw();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    // +++++++++++++ touch event management
    public void hideKeyBoard(boolean hide) {
        this.hideKeyboard= hide;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {  
        if (!LM.isValid())
            return super.onTouchEvent(event);
        if (isEnabled() && isFocusable()) {

            {
                // The flag and the old end are recorded before super moves the selection, so the
                // change this tap causes is compared with the position before it.
                touchPending= true;
                lastTouchSelection= this.getSelectionEnd();

                this.requestFocus();
                super.onTouchEvent(event);
            }
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            
            if (this.hideKeyboard) {
                inputManager.hideSoftInputFromWindow(this.getWindowToken(), 0);
            } else {
                inputManager.showSoftInput(this, 0);
            }
            // The result from super is discarded, and every event is consumed while the field is
            // enabled and focusable.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
    
    //++++++++++++ contextmenu interactions
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        if (!LM.isValid()) {
            super.onCreateContextMenu(menu);
            return;
        }
        RevEditTextMenuListener MenuListener= new RevEditTextMenuListener(this);
        // Select All, Copy and Cut require text and a selection start of 0 or more.
        if(getText().length()>0&&(getSelectionStart()>=0?true:false)){			
            menu.add(1, android.R.id.selectAll, 0, "Select All").setOnMenuItemClickListener(MenuListener);
            if (getText().length()>0&&(getSelectionStart()>=0?true:false)) {
                menu.add(1, android.R.id.copy, 0, "Copy").setOnMenuItemClickListener(MenuListener);
                menu.add(1, android.R.id.cut, 0, "Cut").setOnMenuItemClickListener(MenuListener);
            }
        }
        // Paste is offered only while there is a primary clip. Input Methods is offered only when
        // the keyboard is not being kept hidden.
        if (getSelectionStart()>=0&&getSelectionEnd()>=0&&((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip())
            menu.add(1, android.R.id.paste, 0, "Paste").setOnMenuItemClickListener(MenuListener);
        if(!hideKeyboard)
            menu.add(1, android.R.id.switchInputMethod, 0, "Input Methods").setOnMenuItemClickListener(MenuListener);
        menu.setHeaderTitle("Select");
        return;
    }
    
    @Override
    public boolean onTextContextMenuItem(int id) {
        if (!LM.isValid()) {
            return false;
        }
        int start=getSelectionStart();
        int end=getSelectionEnd();
        // An unfocused field acts on all of its text. A backward selection is put in order and -1
        // is raised to 0. For example, 8..2 becomes 2..8.
        if(!this.isFocused()){
            start=0;
            end=getText().length();
        }
        int min=Math.min(start, end);
        int max=Math.max(start, end);
        min=(min<0)?0:min;
        max=(max<0)?0:max;
        
        ClipboardManager clipboard= (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        switch (id) {
        case android.R.id.selectAll:
            Selection.setSelection(getEditableText(), 0, getText().length());
            return true;
        case android.R.id.copy:
            // An empty selection copies the whole text. Empty text leaves the clipboard unchanged.
            if (min == max) {
                min=0;
                max=getText().length();
            }
            if (min == max)
                return true;

            clipboard.setPrimaryClip(ClipData.newPlainText("text",getText().subSequence(min, max)));
            Selection.setSelection(getEditableText(), max);
            return true;
        case android.R.id.cut:
            if (min == max) {
                min = 0;
                max=getText().length();
            }
            if (min == max)
                return true;
            clipboard.setPrimaryClip(ClipData.newPlainText("text",getText().subSequence(min, max)));
            // The cursor moves to max before the deletion, so the cut range is still the one
            // copied.
            Selection.setSelection(getEditableText(), max);
            getEditableText().replace(min, max, "", 0, 0);
            return true;
        case android.R.id.paste:
            // Only the first clip item, and only its text, is pasted.
            ClipData clipData= clipboard.getPrimaryClip();
            String clipString= null;
            ClipData.Item item= null;
            if (clipData!=null) {
                if (clipData.getItemCount()>0) {
                    item= clipData.getItemAt(0);
                }
                if (item!=null && item.getText()!=null) {
                    clipString= item.getText().toString();
                }
            }
            if (clipString!=null){
                Selection.setSelection(getEditableText(), max);
                // For example, "hello" with 0..2 selected and "J" pasted becomes "Jllo". The
                // clipboard is then set to an empty plain-text clip.
                getEditableText().replace(min, max, clipString);
                clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
            }
            return true;
        case android.R.id.switchInputMethod:
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showInputMethodPicker();
            }
            return true;
        case android.R.id.startSelectingText:  
            // Consumed with no action.
            return true;
        default:
            return false;
        }
    }

    public boolean isSingleLine() {
        return this.singleLine;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    public void afterTextChanged(Editable s) {
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // before > 0 means existing characters were removed or replaced. For example, selecting
        // "abc" and typing "x" gives before = 3. Clearing touchPending then stops the selection
        // change that follows from notifying listeners.
        if(before>0){
            touchPending=false;
        }
    }

    private void applyLanguageTypeface() {
        // test for language change
        String testString= getText().toString();
        // An empty field is checked against its hint.
        if (testString.length()<= 0&& getHint()!= null) {
            testString= getHint().toString();
        }
        int currentLanguage= RevConstants.checkLanguage(testString);
        if (currentLanguage != language) {
            language= currentLanguage;
        }
        // The font always comes from RevSDK.language, whatever was detected above.
        setTypeface(RevConstants.getTypeFace(RevSDK.language, getContext()));
    }
    
    public void setTextAppearance(Context context, int resid) {
        // Unlike the button and checkbox, the typeface is not restored here. The style's font
        // stays until the next onPreDraw.
        super.setTextAppearance(context, resid);
    }
    
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
