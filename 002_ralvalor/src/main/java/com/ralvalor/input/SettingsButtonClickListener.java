/*
 * Reuses the keypad popup to show a SettingsView of the same size over the keyboard area. When a
 * setting changes, the callback closes the popup and reloads preferences. Where needed it picks
 * the English layout and stateId from autoCapitalize, then reapplies the layout and shows the
 * keyboard again.
 */
package com.ralvalor.input;

import android.view.Gravity;
import android.view.View;

import com.ralvalor.common.RevLangConstants;
import com.ralvalor.settings.SettingsView;

final class SettingsButtonClickListener implements android.view.View.OnClickListener
{
	final Keypad keypad;
	
	SettingsButtonClickListener(Keypad keypad) {
		this.keypad = keypad;
	}

	public final void onClick(View v) 
	{
		// The popup is dismissed and then reused for the settings panel, so its current width and
		// height size the panel.
		keypad.pop_win.dismiss();
		// Width and height are read after the dismiss, so the panel gets the sizes from the
		// popup's last show.
		keypad.pop_win.setHeight(keypad.pop_win.getHeight());
		SettingsView settingsPanel = new SettingsView(keypad.context, keypad.pop_win.getWidth(), keypad.pop_win.getHeight(), Keypad.metrics.rowHeight, Keypad.metrics.functionKeyWidth);
		settingsPanel.addOnSelectionChangedListener(new OnSettingsChangedListener() {
			
			@Override
			public final void OnSettingsChanged() {
				keypad.pop_win.dismiss();
				keypad.reloadPreferences(true);
				// The else binds to the inner if, so the layout and stateId change only when mode
				// is not 111. Otherwise the current layout is reapplied unchanged.
				if (Keypad.mode != RevLangConstants.Native)
				if (Keypad.autoCapitalize) {
					KeyboardLayoutState.getInstance().currentLayout = RevKeyMap.QWERTY_ENG_SHIFT;
					KeyboardLayoutState.getInstance().stateId = 7;
				}
				else {
					KeyboardLayoutState.getInstance().currentLayout = RevKeyMap.QWERTY_ENG_NORM;
					KeyboardLayoutState.getInstance().stateId = 8;
				}
				keypad.applyLayout(KeyboardLayoutState.getInstance().currentLayout);
				// applyLayout runs before show_keyboard, so the keyboard reappears with the chosen
				// keys already set.
				keypad.show_keyboard();
			}
		});

		keypad.pop_win.setContentView(settingsPanel);
		keypad.pop_win.setBackgroundDrawable(null);
		// The Y offset is measured from the keyboard's top edge and shifted by
		// getNavigationBarHeight(true).
		keypad.pop_win.showAtLocation(keypad.anchorView, Gravity.NO_GRAVITY, 0, Keypad.metrics.screenHeight - Keypad.metrics.keyboardHeight - keypad.getNavigationBarHeight(true));		
	}
}
