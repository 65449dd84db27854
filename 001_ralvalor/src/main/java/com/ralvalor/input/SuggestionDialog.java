/*
 * A dialog whose content is the given ListView, set in onCreate. The constructor also stores the
 * context on the keypad, and closeDialog just dismisses it.
 */
package com.ralvalor.input;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

final class SuggestionDialog extends Dialog {
	private ListView listView;

	public SuggestionDialog(Keypad keypad, Context context, ListView listView) {
		super(context);
		keypad.context = context;
		this.listView = listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(this.listView);
	}

	public void closeDialog() {
		dismiss();
	}
}
