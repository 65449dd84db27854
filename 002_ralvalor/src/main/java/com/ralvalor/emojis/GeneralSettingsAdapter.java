/*
 * Backs a list of nine on/off keyboard settings, each shown as an icon glyph from the bundled font
 * above a text label. getView reads all nine boolean preferences from the default
 * SharedPreferences, builds a row or reuses one, and fills in the text and colours for its
 * position. It then attaches a click listener that flips the matching preference and recolours the
 * row at once. The row position is the only link between the label shown and the preference key
 * written, so the two switch statements must list the same keys in the same order with the same
 * defaults.
 */
package com.ralvalor.emojis;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.input.Keypad;
import com.ralvalor.input.SwalekhConstants;

public class GeneralSettingsAdapter extends BaseAdapter
{
    /**
     * Used for every preference read and write, for building row views and for loading the icon
     * font.
     */
    private Context context;

    /**
     * Stored on each row with setTag, so a reused row finds its icon and label without searching
     * its children.
     */
    public class Holder {
        TextView iconView;
        TextView labelView;
    }

    public GeneralSettingsAdapter(final Context context, final int tabid, final int pagepos)
    {
        this.context = context;

    }

    public GeneralSettingsAdapter(final Context context) {
        this.context = context;
        LayoutInflater.from(this.context);
    }
    public GeneralSettingsAdapter(final Context context, final int id) {
        this.context = context;
        LayoutInflater.from(this.context);
    }

    /**
     * Every row can be clicked; nothing in this adapter disables a setting.
     */
    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    @Override
    public boolean isEnabled(final int position)
    {
        return true;
    }

    /**
     * Must match the cases 0 to 8 handled in getView and in its click listener.
     */
    public int getCount()
    {
        return 9;
    }

    /**
     * No item objects exist. What a row shows is decided only by its position in getView.
     */
    public Object getItem(final int position)
    {
        return null;
    }

    public long getItemId(final int position)
    {
        return 0;
    }

    /**
     * Called by the list for each visible position. convertView is either a row built by an
     * earlier call or null.
     */
    public View getView(final int position, final android.view.View convertView,
                        final ViewGroup parent)
    {
        // All nine values are read on every call. The defaults decide what shows before a value is
        // saved, so on a fresh install Auto Capitalize, Prediction, Key Popup and Gesture Typing
        // show as on and the other five as off.
        final boolean autoCorrection = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.AUTOCORRECTION, false);
        final boolean autoCaps = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.AUTOCAPS, true);
        final boolean prediction = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.SYSTEMDICT, true);
        final boolean vibrate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.VIBRATE, false);
        final boolean sound = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.SOUND, false);
        final boolean keyPopup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.POPUP, true);
        final boolean gestureTyping = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.GESTURE, true);
        final boolean undoRedo = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.UNDOREDO, false);
        final boolean numLock = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.NUMLOCK, false);

        View view = convertView;
        final Holder holder;
        // A new row is built only when the list has none to reuse. A reused row brings its Holder
        // in the tag.
        if (convertView == null)
        {
            final LinearLayout linearLayout = new LinearLayout(this.context);
            // The row fills the parent's width and wraps its content, with the icon stacked above
            // the label and both centred.
            linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            linearLayout.setPadding(16, 16, 16, 16);
            final TextView icon = new TextView(this.context);
            icon.setGravity(Gravity.CENTER);
            icon.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));

            icon.setTextColor(0xff666666);
            // The one-argument setTextSize uses scaled pixels, so the icon follows the user's font
            // size setting.
            icon.setTextSize(24);

            // Icon glyphs come from the bundled icon font
            final Typeface font = Typeface.createFromAsset(this.context.getAssets(), "customfont.ttf");

            // The font is loaded from assets again for every new row. createFromAsset throws if
            // the file is missing from assets under that exact name.
            icon.setTypeface(font);

            final TextView label = new TextView(this.context);
            label.setGravity(Gravity.CENTER);
            label.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // The label stays on one line and scrolls as a marquee; -1 repeats it without limit.
            // The focusable flags here and the setSelected call below let the marquee run.
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            label.setMarqueeRepeatLimit(-1);
            label.setHorizontallyScrolling(true);
            label.setFocusable(true);
            label.setFocusableInTouchMode(true);

            label.setTextColor(0xff666666);

            linearLayout.addView(icon);
            linearLayout.addView(label);

            view = linearLayout;
            // The background follows Keypad.theme at the time the row is built.
            if (Keypad.theme == SwalekhConstants.Theme_dark) {
                view.setBackgroundColor(0xff131313);
            } else {
                view.setBackgroundColor(0xffececec);
            }
            holder = new Holder();
            holder.iconView = icon;
            holder.labelView = label;
            // Selected state lets the marquee scroll
            holder.labelView.setSelected(true);

            // Storing the holder lets the reuse branch below get the icon and label back from a
            // recycled row.
            view.setTag(holder);
        }
        else
        {
            // A reused row skips the setup above. Its theme background is set again here, and the
            // switch below overwrites the text and colours left from whatever position it showed
            // before.
            holder = (Holder) view.getTag();
            if (Keypad.theme == SwalekhConstants.Theme_dark) {
                view.setBackgroundColor(0xff131313);
            } else {
                view.setBackgroundColor(0xffececec);
            }
        }

        // Each case pairs a label with one character for the icon view, drawn in the icon font,
        // and colours both texts from the preference read above.
        switch(position) {
            case 0:

                holder.labelView.setText("Auto Correction");
                holder.iconView.setText("Z");
                holder.iconView.setSelected(autoCorrection);
                // On shows both texts in 0xFF00CCCC and off in 0xFF666666. Both branches must set
                // a colour, because a reused row still carries the colour of the setting it showed
                // last.
                if (autoCorrection)
                {
                    holder.iconView.setTextColor(0xFF00CCCC);
                    holder.labelView.setTextColor(0xFF00CCCC);
                } else
                {
                    holder.iconView.setTextColor(0xFF666666);
                    holder.labelView.setTextColor(0xFF666666);
                }
                break;
            case 1:
                holder.labelView.setText("Auto Capitalize");
                holder.iconView.setText("a");
                holder.iconView.setSelected(autoCaps);

                if (autoCaps) {
                    holder.iconView.setTextColor(0xFF00CCCC);
                    holder.labelView.setTextColor(0xFF00CCCC);
                } else
                {
                    holder.iconView.setTextColor(0xFF666666);
                    holder.labelView.setTextColor(0xFF666666);
                }
                break;
            case 2:
                // The Prediction row is stored under SwalekhConstants.SYSTEMDICT, the same key its
                // click case writes.
                holder.labelView.setText("Prediction");
                holder.iconView.setText("e");
                holder.iconView.setSelected(prediction);
                if (prediction) {
                    holder.iconView.setTextColor(0xFF00CCCC);
                    holder.labelView.setTextColor(0xFF00CCCC);
                } else
                {
                    holder.iconView.setTextColor(0xFF666666);
                    holder.labelView.setTextColor(0xFF666666);
                }
                break;
            case 3:
                holder.labelView.setText("Vibrate");
                holder.iconView.setText("i");
                holder.iconView.setSelected(vibrate);
                if (vibrate) {
                    holder.iconView.setTextColor(0xFF00CCCC);
                    holder.labelView.setTextColor(0xFF00CCCC);
                } else
                {
                    holder.iconView.setTextColor(0xFF666666);
                    holder.labelView.setTextColor(0xFF666666);
                }
                break;
            case 4:
                holder.labelView.setText("Sound");
                holder.iconView.setText("g");
                holder.iconView.setSelected(sound);
                if (sound) {
                    holder.iconView.setTextColor(0xFF00CCCC);
                    holder.labelView.setTextColor(0xFF00CCCC);
                } else
                {
                    holder.iconView.setTextColor(0xFF666666);
                    holder.labelView.setTextColor(0xFF666666);
                }
                break;
            case 5:
                // Key Popup is stored under SwalekhConstants.POPUP and defaults to on.
                holder.labelView.setText("Key Popup");
                holder.iconView.setText("d");
                holder.iconView.setSelected(keyPopup);
                if (keyPopup) {
                    holder.iconView.setTextColor(0xFF00CCCC);
                    holder.labelView.setTextColor(0xFF00CCCC);
                } else
                {
                    holder.iconView.setTextColor(0xFF666666);
                    holder.labelView.setTextColor(0xFF666666);
                }
                break;
            case 6:
                // Gesture Typing is stored under SwalekhConstants.GESTURE and defaults to on.
                holder.labelView.setText("Gesture Typing");
                holder.iconView.setText("b");
                holder.iconView.setSelected(gestureTyping);
                if (gestureTyping) {
                    holder.iconView.setTextColor(0xFF00CCCC);
                    holder.labelView.setTextColor(0xFF00CCCC);
                } else
                {
                    holder.iconView.setTextColor(0xFF666666);
                    holder.labelView.setTextColor(0xFF666666);
                }
                break;
            case 7:
                holder.labelView.setText("Undo/Redo");
                holder.iconView.setText("f");
                holder.iconView.setSelected(undoRedo);
                if (undoRedo) {
                    holder.iconView.setTextColor(0xFF00CCCC);
                    holder.labelView.setTextColor(0xFF00CCCC);
                } else
                {
                    holder.iconView.setTextColor(0xFF666666);
                    holder.labelView.setTextColor(0xFF666666);
                }
                break;
            case 8:
                // Num Lock is stored under SwalekhConstants.NUMLOCK and defaults to off, like
                // Undo/Redo above.
                holder.labelView.setText("Num Lock");
                holder.iconView.setText("c");
                holder.iconView.setSelected(numLock);
                if (numLock) {
                    holder.iconView.setTextColor(0xFF00CCCC);
                    holder.labelView.setTextColor(0xFF00CCCC);
                } else
                {
                    holder.iconView.setTextColor(0xFF666666);
                    holder.labelView.setTextColor(0xFF666666);
                }
                break;
        }
        // Clicking an item toggles its preference and updates the highlight
        view.setOnClickListener(new View.OnClickListener()
        {
            public final void onClick(final View v)
            {
                // Each case reads the stored value again instead of using the one read in getView.
                // That captured value would be stale after the first click, so without the fresh
                // read repeated clicks would keep writing the same value.
                switch(position) {
                    case 0:
                        // This default must match the one in getView (false for auto-correction).
                        // Otherwise an unset value would be shown one way and flipped from the
                        // other.
                        final boolean prevAutoCorrection = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.AUTOCORRECTION, false);
                        // The row is recoloured before the value is saved, so the change shows
                        // without waiting for the list to redraw.
                        holder.iconView.setSelected(!prevAutoCorrection);

                        if(!prevAutoCorrection) {
                            holder.iconView.setTextColor(0xFF00CCCC);
                            holder.labelView.setTextColor(0xFF00CCCC);
                        } else {
                            holder.iconView.setTextColor(0xFF666666);
                            holder.labelView.setTextColor(0xFF666666);
                        }

                        final SharedPreferences.Editor autoCorrectionEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // Example: an unset AUTOCORRECTION reads as false, so the first click
                        // stores true and colours the row 0xFF00CCCC. A second click reads true
                        // and stores false.
                        autoCorrectionEditor.putBoolean(SwalekhConstants.AUTOCORRECTION, !prevAutoCorrection);
                        // commit saves synchronously before onClick returns, so the next read of
                        // this key, such as a second click, sees the new value.
                        autoCorrectionEditor.commit();
                        break;
                    case 1:
                        // AUTOCAPS defaults to true, so on a fresh install the first click stores
                        // false and greys the row.
                        final boolean prevAutoCaps = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.AUTOCAPS, true);

                        holder.iconView.setSelected(!prevAutoCaps);
                        if(!prevAutoCaps) {
                            holder.iconView.setTextColor(0xFF00CCCC);
                            holder.labelView.setTextColor(0xFF00CCCC);
                        } else {
                            holder.iconView.setTextColor(0xFF666666);
                            holder.labelView.setTextColor(0xFF666666);
                        }
                        final SharedPreferences.Editor autoCapsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        autoCapsEditor.putBoolean(SwalekhConstants.AUTOCAPS, !prevAutoCaps);
                        autoCapsEditor.commit();
                        break;
                    case 2:
                        // Reads and writes SYSTEMDICT, the key that getView shows for the
                        // Prediction row, with the same default of true.
                        final boolean prevPrediction = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.SYSTEMDICT, true);

                        holder.iconView.setSelected(!prevPrediction);
                        if(!prevPrediction) {
                            holder.iconView.setTextColor(0xFF00CCCC);
                            holder.labelView.setTextColor(0xFF00CCCC);
                        } else {
                            holder.iconView.setTextColor(0xFF666666);
                            holder.labelView.setTextColor(0xFF666666);
                        }

                        final SharedPreferences.Editor predictionEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        predictionEditor.putBoolean(SwalekhConstants.SYSTEMDICT, !prevPrediction);
                        predictionEditor.commit();

                        break;
                    case 3:
                        // VIBRATE defaults to false here and in getView, so the first click turns
                        // vibration on.
                        final boolean prevVibrate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.VIBRATE, false);

                        holder.iconView.setSelected(!prevVibrate);
                        if(!prevVibrate) {
                            holder.iconView.setTextColor(0xFF00CCCC);
                            holder.labelView.setTextColor(0xFF00CCCC);
                        } else {
                            holder.iconView.setTextColor(0xFF666666);
                            holder.labelView.setTextColor(0xFF666666);
                        }

                        final SharedPreferences.Editor vibrateEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        vibrateEditor.putBoolean(SwalekhConstants.VIBRATE, !prevVibrate);
                        vibrateEditor.commit();

                        break;
                    case 4:
                        // SOUND defaults to false, so the first click on an unset value stores
                        // true.
                        final boolean prevSound = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.SOUND, false);

                        holder.iconView.setSelected(!prevSound);
                        if(!prevSound) {
                            holder.iconView.setTextColor(0xFF00CCCC);
                            holder.labelView.setTextColor(0xFF00CCCC);
                        } else {
                            holder.iconView.setTextColor(0xFF666666);
                            holder.labelView.setTextColor(0xFF666666);
                        }

                        final SharedPreferences.Editor soundEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        soundEditor.putBoolean(SwalekhConstants.SOUND, !prevSound);
                        soundEditor.commit();
                        break;
                    case 5:
                        // POPUP defaults to true, so the first click on a fresh install turns key
                        // popups off.
                        final boolean prevKeyPopup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.POPUP, true);

                        holder.iconView.setSelected(!prevKeyPopup);
                        if(!prevKeyPopup) {
                            holder.iconView.setTextColor(0xFF00CCCC);
                            holder.labelView.setTextColor(0xFF00CCCC);
                        } else {
                            holder.iconView.setTextColor(0xFF666666);
                            holder.labelView.setTextColor(0xFF666666);
                        }

                        final SharedPreferences.Editor keyPopupEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        keyPopupEditor.putBoolean(SwalekhConstants.POPUP, !prevKeyPopup);
                        keyPopupEditor.commit();
                        break;
                    case 6:
                        // GESTURE defaults to true, matching getView, so the first click stores
                        // false.
                        final boolean prevGestureTyping = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.GESTURE, true);

                        holder.iconView.setSelected(!prevGestureTyping);
                        if(!prevGestureTyping) {
                            holder.iconView.setTextColor(0xFF00CCCC);
                            holder.labelView.setTextColor(0xFF00CCCC);
                        } else {
                            holder.iconView.setTextColor(0xFF666666);
                            holder.labelView.setTextColor(0xFF666666);
                        }

                        final SharedPreferences.Editor gestureTypingEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        gestureTypingEditor.putBoolean(SwalekhConstants.GESTURE, !prevGestureTyping);
                        gestureTypingEditor.commit();
                        break;
                    case 7:
                        // UNDOREDO defaults to false, so the first click stores true and
                        // highlights the row.
                        final boolean prevUndoRedo = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.UNDOREDO, false);

                        holder.iconView.setSelected(!prevUndoRedo);
                        if(!prevUndoRedo) {
                            holder.iconView.setTextColor(0xFF00CCCC);
                            holder.labelView.setTextColor(0xFF00CCCC);
                        } else {
                            holder.iconView.setTextColor(0xFF666666);
                            holder.labelView.setTextColor(0xFF666666);
                        }

                        final SharedPreferences.Editor undoRedoEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        undoRedoEditor.putBoolean(SwalekhConstants.UNDOREDO, !prevUndoRedo);
                        undoRedoEditor.commit();
                        break;
                    case 8:
                        // NUMLOCK defaults to false; the flipped value is written with the same
                        // key and default that getView reads.
                        final boolean prevNumLock = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.NUMLOCK, false);

                        holder.iconView.setSelected(!prevNumLock);
                        if(!prevNumLock) {
                            holder.iconView.setTextColor(0xFF00CCCC);
                            holder.labelView.setTextColor(0xFF00CCCC);
                        } else {
                            holder.iconView.setTextColor(0xFF666666);
                            holder.labelView.setTextColor(0xFF666666);
                        }

                        final SharedPreferences.Editor numLockEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        numLockEditor.putBoolean(SwalekhConstants.NUMLOCK, !prevNumLock);
                        numLockEditor.commit();
                        break;
                }
            }});
        // The returned row carries this position's text, colours and click listener.
        return view;

    }
}
