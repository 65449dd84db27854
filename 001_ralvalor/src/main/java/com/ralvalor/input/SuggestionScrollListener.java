/*
 * Scrolls a SuggestionView sideways by the drag distance and always reports the scroll as
 * consumed. It first marks the view as scrolling, which stops highlighting, and moves nothing when
 * the content fits the view width.
 */
package com.ralvalor.input;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SuggestionScrollListener extends GestureDetector.SimpleOnGestureListener {
	private SuggestionView suggestionView;

	SuggestionScrollListener(SuggestionView suggestionView) {
		this.suggestionView = suggestionView;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		suggestionView.scrolling = true;
		if (suggestionView.contentWidth <= suggestionView.getWidth()) {
			return true;
		}
		int scrollX = (int) (suggestionView.getScrollX() + distanceX);
		if (scrollX < 0) {
			scrollX = 0;
		}
		// A step that would pass the right end is undone, keeping the previous position rather
		// than clamping to the end.
		if ((scrollX + suggestionView.getWidth()) > suggestionView.contentWidth) {
			scrollX = (int) (scrollX - distanceX);
		}
		suggestionView.targetScrollX = scrollX;
		suggestionView.scrollTo(scrollX, suggestionView.getScrollY());
		suggestionView.invalidate();
		return true;
	}

};
