/*
 * Builds one row of the language list: a white RelativeLayout holding a text label at the left and
 * an image view at the right, both vertically centred. The label takes the given id, and its
 * colour shows whether it names the current language.
 */
package com.ralvalor.input;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvalor.common.RevLangConstants;
import com.ralvalor.customcomponent.RevTextView;

final class LanguageItemView extends RelativeLayout {
	private RevTextView label;
	private ImageView icon;

	public LanguageItemView(Context context, int id, String label_) {
		super(context);
		RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		setBackgroundColor(Color.WHITE);

		this.label = new RevTextView(context);
		this.label.setId(id);

		this.icon = new ImageView(context);
		// The paddings mirror each other: the icon has none on the left and the label none on the
		// right, with 20 on every other side.
		this.icon.setPadding(0, 20, 20, 20);

		this.label.setPadding(20, 20, 0, 20);
		this.label.setBackgroundColor(Color.TRANSPARENT);
		this.label.setTextSize(24.0f);
		this.label.setText(label_);
		// A label gets the highlight colour only when it contains the name paired here with the
		// current Keypad.language code; for example, a label containing "Tamil" while language is
		// 4. Every other label is black. The match is a case-sensitive substring test, so the
		// label text must contain the name exactly as written here.
		if ((label_.contains("Hindi")) && (Keypad.language == 0)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("Gujarati")) && (Keypad.language == 1)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("Punjabi")) && (Keypad.language == 2)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("Malayalam")) && (Keypad.language == 3)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("Tamil")) && (Keypad.language == 4)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("Kannada")) && (Keypad.language == 6)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("Telugu")) && (Keypad.language == 5)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("Bengali")) && (Keypad.language == 8)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("Assamese")) && (Keypad.language == 9)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("Marathi")) && (Keypad.language == 10)) {
			this.label.setTextColor(0xff32da7b);
		} else if ((label_.contains("English")) && (Keypad.language == RevLangConstants.Lang_English)) {
			this.label.setTextColor(0xff32da7b);
		} else {
			this.label.setTextColor(Color.BLACK);
		}
		// ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT keep the label and icon at opposite ends of the
		// same row.
		textParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textParam.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(this.label, textParam);

		iconParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParam.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(this.icon, iconParam);
	}
}
