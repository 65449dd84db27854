/*
 * Loads a Bitmap from a class-path resource: get_path opens the path through getResourceAsStream
 * and decodes it at full size.
 */
package com.ralvalor.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class bitmap_read {

	public Bitmap get_path(String path) {

		InputStream drawableStream    = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;

		// A path without a leading slash is resolved relative to this class's package.
		drawableStream    = getClass().getResourceAsStream(path);
		Bitmap bitmap = BitmapFactory.decodeStream(drawableStream, null, options);
		return bitmap;

	}

	public bitmap_read(Context con) {
	}
}
