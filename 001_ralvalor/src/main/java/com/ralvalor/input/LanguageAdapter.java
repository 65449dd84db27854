/*
 * Serves parallel label and id arrays to a list. The count comes from labels, and the item id
 * comes from ids at the same index. Each row is a new LanguageItemView, so ids must be at least as
 * long as labels.
 */
package com.ralvalor.input;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class LanguageAdapter extends BaseAdapter {
	private Context context;
	private String[] labels;
	private int[] ids;
	private Keypad keypad;

	public LanguageAdapter(Keypad keypad, Context context, String[] labels,
			int[] ids) {
		this.keypad=keypad;
		this.context = context;
		this.labels = labels;
		this.ids = ids;
	}

	@Override
	public int getCount() {
		return this.labels.length;
	}

	@Override
	public Object getItem(int index) {
		return this.labels[index];
	}

	@Override
	public long getItemId(int index) {
		return this.ids[index];
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		return new LanguageItemView(context, ids[index], labels[index]);
	}
}
