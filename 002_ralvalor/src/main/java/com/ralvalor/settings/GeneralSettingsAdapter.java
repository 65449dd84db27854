/*
 * Supplies five fixed rows, each a switch for one boolean keyboard preference stored in the
 * default SharedPreferences. getView builds a row or reuses a recycled one, reads the current
 * preference values to set each row's label, icon letter and colour, and then attaches a click
 * listener. That listener flips the stored value and repaints the same row at once. Rows that are
 * switched on use the hue colour read when the adapter is built, rows that are off use grey, and
 * the background follows Keypad.theme every time a row is bound.
 */
package com.ralvalor.settings;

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
import com.ralvalor.resources.CustomFontResources;

public class GeneralSettingsAdapter extends BaseAdapter{

	/**
	 * Used for every preference read and write, and as the context for each view built in getView.
	 */
	private Context context;
    /**
     * Highlight colour for switched-on rows. It is read from the HUE_COLOR preference only in the
     * constructors, so a later colour change shows only in a new adapter.
     */
    private int hueColor;
	
	/**
	 * All three constructors store the context and load hueColor the same way; the extra id and
	 * pos arguments are not stored.
	 */
	public GeneralSettingsAdapter(Context context){
		this.context = context;
		LayoutInflater.from(context);
        hueColor = PreferenceManager.getDefaultSharedPreferences(context).getInt(SwalekhConstants.HUE_COLOR, SwalekhConstants.colorHUE_COLOR);
	}
	
	public GeneralSettingsAdapter(Context context, int id){
		this.context = context;
		LayoutInflater.from(context);
        hueColor = PreferenceManager.getDefaultSharedPreferences(context).getInt(SwalekhConstants.HUE_COLOR, SwalekhConstants.colorHUE_COLOR);
	}
	
	public GeneralSettingsAdapter(Context context, int id, int pos) {
		this.context = context;
        hueColor = PreferenceManager.getDefaultSharedPreferences(context).getInt(SwalekhConstants.HUE_COLOR, SwalekhConstants.colorHUE_COLOR);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int location) {
		return true;
	}

	@Override
	public int getCount() {
		// Fixed at five to match cases 0 to 4 in both switches of getView; any other position
		// matches no case in either switch.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no data object and no stable id; getView and the click handler work from the
		// position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Kept in the row's tag so that a recycled row's two TextViews can be found again without
	 * searching its children.
	 */
	public class Holder {
		TextView iconView;
		TextView labelView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder;
        // Preferences are read on every bind, so a row shows the stored state even if it changed
        // since the last bind. The defaults here must match the ones in the click handler, or an
        // unset key would be drawn in one state and toggled from the other.
        boolean autocaps = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.AUTOCAPS, true);
        boolean systemdict = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.SYSTEMDICT, true);
		boolean vibrate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.VIBRATE, false);
		boolean sound = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.SOUND, false);
		boolean popup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.POPUP, true);

		// A new row is built only when the list has no view to recycle; otherwise the holder comes
		// back from the tag.
		if (convertView == null) {
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			linearLayout.setGravity(Gravity.CENTER);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// setPadding takes pixels, so this padding does not scale with screen density.
			linearLayout.setPadding(16, 16, 16, 16);
			
			TextView iconView = new TextView(context);
			iconView.setGravity(Gravity.CENTER);
			iconView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			iconView.setTextColor(0xff666666);
			// Size 24 is in sp; the icon is a single letter drawn in the icon font set below.
			iconView.setTextSize(24);
			
			Typeface iconFont = CustomFontResources.getInstance(context).getIconFont();
			iconView.setTypeface(iconFont);
			
			TextView labelView = new TextView(context);
			labelView.setGravity(Gravity.CENTER);
			labelView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			labelView.setSingleLine(true);
			// A marquee runs only on a single-line, horizontally scrolling view that is selected.
			// A repeat limit of -1 scrolls forever, and setSelected(true) below starts it.
			labelView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			labelView.setMarqueeRepeatLimit(-1);
			labelView.setHorizontallyScrolling(true);
			labelView.setFocusable(true);
			labelView.setFocusableInTouchMode(true);
			labelView.setTextColor(0xff666666);
			
			
			linearLayout.addView(iconView);
			linearLayout.addView(labelView);
			
			// The background is set here and again for recycled rows, so a theme change shows on
			// the next rebind.
			if(Keypad.theme == SwalekhConstants.Theme_dark)
				linearLayout.setBackgroundColor(0xff131313);
			else
				linearLayout.setBackgroundColor(0xffECECEC);
			
			holder = new Holder();
			holder.iconView = iconView;
			holder.iconView.setPadding(0, 8, 0, 8);
			holder.labelView = labelView;
			holder.labelView.setPadding(0, 8, 0, 8);
			holder.labelView.setSelected(true);
			convertView = linearLayout;
		
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
			if(Keypad.theme == SwalekhConstants.Theme_dark)
				convertView.setBackgroundColor(0xff131313);
			else
				convertView.setBackgroundColor(0xffECECEC);
		}


		// Icon texts are glyph letters of the icon font.
		switch (position) {
		// Each case sets the label and icon letter, then colours both with hueColor when the
		// setting is on and grey when it is off. For example, an unset VIBRATE reads false, so row
		// 2 is drawn grey.
		case 0: 
			holder.labelView.setText("Auto Capitalize");
                holder.iconView.setText("a");
                holder.iconView.setSelected(autocaps);
                if(autocaps) {
                    holder.iconView.setTextColor(hueColor);
                    holder.labelView.setTextColor(hueColor);
                } else {
                    holder.iconView.setTextColor(0xff666666);
                    holder.labelView.setTextColor(0xff666666);
                }
			break;
		case 1:
			holder.labelView.setText("Prediction");
                holder.iconView.setText("e");
                // The Prediction row is driven by the SYSTEMDICT key, which defaults to on.
                holder.iconView.setSelected(systemdict);
                if(systemdict) {
                    holder.iconView.setTextColor(hueColor);
                    holder.labelView.setTextColor(hueColor);
                } else {
                    holder.iconView.setTextColor(0xff666666);
                    holder.labelView.setTextColor(0xff666666);
                }
			break;
		case 2:
			holder.labelView.setText("Vibrate");
			holder.iconView.setText("i");
			holder.iconView.setSelected(vibrate);
			if(vibrate) {
                    holder.iconView.setTextColor(hueColor);
                    holder.labelView.setTextColor(hueColor);
			}else{
                holder.iconView.setTextColor(0xff666666);
                holder.labelView.setTextColor(0xff666666);
			}
			break;
		case 3:
			holder.labelView.setText("Sound");
			holder.iconView.setText("g");
			holder.iconView.setSelected(sound);
			if(sound) {
                    holder.iconView.setTextColor(hueColor);
                    holder.labelView.setTextColor(hueColor);
			}else{
                holder.iconView.setTextColor(0xff666666);
                holder.labelView.setTextColor(0xff666666);
			}
			break;
		case 4:
			holder.labelView.setText("Key Popup");
			holder.iconView.setText("d");
			holder.iconView.setSelected(popup);
			if(popup) {
                    holder.iconView.setTextColor(hueColor);
                    holder.labelView.setTextColor(hueColor);
			}else{
                holder.iconView.setTextColor(0xff666666);
                holder.labelView.setTextColor(0xff666666);
			}
			break;
		}
		
		// A new listener is set on every bind so that it captures this bind's position and holder.
		// This matters because a recycled view moves between positions.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				switch (position) {
				case 0: 
					// The value is read again when the row is clicked rather than taken from the
					// bind, so repeated clicks keep alternating: stored true becomes false on the
					// first click and true again on the second.
					boolean autocaps = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.AUTOCAPS, true);
					// The views are repainted directly, so the row changes without waiting for the
					// adapter to rebind.
					holder.iconView.setSelected(!autocaps);
					if(!autocaps) {
                            holder.iconView.setTextColor(hueColor);
                            holder.labelView.setTextColor(hueColor);
					}else{
                        holder.iconView.setTextColor(0xff666666);
                        holder.labelView.setTextColor(0xff666666);
					}
                    				
					SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
					settings.putBoolean(SwalekhConstants.AUTOCAPS, !autocaps);
					// commit writes synchronously before it returns, so the next click or bind
					// reads the new value.
					settings.commit();
					break;
				case 1:
					boolean systemdict = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.SYSTEMDICT, true);
					holder.iconView.setSelected(!systemdict);
					if(!systemdict) {
                            holder.iconView.setTextColor(hueColor);
                            holder.labelView.setTextColor(hueColor);
					}else{
                        holder.iconView.setTextColor(0xff666666);
                        holder.labelView.setTextColor(0xff666666);
					}
                    				
					settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
					settings.putBoolean(SwalekhConstants.SYSTEMDICT, !systemdict);
					settings.commit();
					break;
				case 2:
					// Vibrate and sound default to off and the other three rows to on, both here
					// and in the bind reads above.
					boolean vibrate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.VIBRATE, false);
					holder.iconView.setSelected(!vibrate);
					if(!vibrate) {
                            holder.iconView.setTextColor(hueColor);
                            holder.labelView.setTextColor(hueColor);
					}else{
                        holder.iconView.setTextColor(0xff666666);
                        holder.labelView.setTextColor(0xff666666);
					}
		
					settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
					settings.putBoolean(SwalekhConstants.VIBRATE, !vibrate);
					settings.commit();
					break;
				case 3:
					boolean sound = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.SOUND, false);
					holder.iconView.setSelected(!sound);
					if(!sound) {
                            holder.iconView.setTextColor(hueColor);
                            holder.labelView.setTextColor(hueColor);
					}else{
                        holder.iconView.setTextColor(0xff666666);
                        holder.labelView.setTextColor(0xff666666);
					}
		
					settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
					settings.putBoolean(SwalekhConstants.SOUND, !sound);
					settings.commit();
					break;
				case 4:
					boolean popup = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SwalekhConstants.POPUP, true);
					// Example: with POPUP never set, the default true is read, so the icon is
					// deselected, both views turn grey and false is stored.
					holder.iconView.setSelected(!popup);
					if(!popup) {
                            holder.iconView.setTextColor(hueColor);
                            holder.labelView.setTextColor(hueColor);
					}else{
                        holder.iconView.setTextColor(0xff666666);
                        holder.labelView.setTextColor(0xff666666);
					}
		
					settings = PreferenceManager.getDefaultSharedPreferences(context).edit();
					settings.putBoolean(SwalekhConstants.POPUP, !popup);
					settings.commit();
					break;
				}
			}
		});

		// The returned view, new or recycled, has its tag, colours, background and a fresh
		// listener in place.
		return convertView;
	}

}
