package com.ralvalor.sdkhome;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.input.Keypad;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>Parser</b><br/>
 *  
 * The class parse the Current Activity by initiating keypad and parsing the activity using BFS algorithm and overwrites OnKey,
 * OnFocus, OnTouch Listeners for all the RevEditText views in the current activity. 
 */
public class Parser {
	/**
	 * Initializing  Activity to perform base operations on activity.
	 */
	Activity CurrentActivity;
	/**
	 * Initializing RevEditText
	 */
	RevEditText revEditText;
	/**
	 * Instance of Keypad 
	 */
	Keypad keypd;
	/**
	 * LayoutParam 
	 */
	ViewGroup.LayoutParams lp;
	/**
	 * Size of Input_Class  - Currently 0
	 */
	public int INPUT_CLASS=0;
	/**
	 * View viewGroup1
	 */
	View viewGroup1;
	/**
	 * Boolean Check
	 */
	Boolean check=false;
	/**
	 * <b> Is Scroll </b> <br>
	 * <i> Used for determining Scroll View in activity </i>
	 */
	Boolean isScroll=false;
	/**
	 * Whether the layout has been shrunk to make room for the keypad.
	 */
	boolean layoutAdjusted;
	
	/**
	 * This methods parse the current activity after Generate Keypad.
	 * Parse Current Activity using BFS Algorithm.
	 * @param mainActivity Current activity <br>
	 * @param objKeypad Keypad
	 * 
	 */
	public void ParseActivity(Activity mainActivity,Keypad objKeypad) { 
		keypd=objKeypad;
		CurrentActivity=mainActivity;
		// The root is the first child of the content frame. This is the view whose height is
		// shrunk and restored around the keypad.
		viewGroup1 = (ViewGroup) ((ViewGroup) CurrentActivity.findViewById(android.R.id.content)).getChildAt(0);
		// A popup still showing from an earlier parse is dismissed, and the root height is
		// restored first.
		if(Keypad.pop_win!=null){
		if (Keypad.pop_win.isShowing()){
			adjustLayout(null);
			Keypad.pop_win.dismiss();

		}
		}
		List<View> visited = new ArrayList<View>();
		visited = BFS(viewGroup1);
		
		// isScroll is decided once for the whole tree, before any listener is installed.
		for (int i = 0; i < visited.size(); i++) {
			View v = visited.get(i);
			if (v instanceof ScrollView) {
				isScroll=true;
			}}
		for (int i = 0; i < visited.size(); i++) {
			View v = visited.get(i);

			if (v instanceof RevEditText) {
				lp = v.getLayoutParams();
				((RevEditText) v).hideKeyBoard(true);
				
				v.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Back is consumed only while the keypad is visible; otherwise it reaches
						// the system.
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& keypd.isVisible()) {
							keypd.hideKeyboard();
							adjustLayout(null);
							return true;
						}
						return false;
					}
				});

				v.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Without a scroll view, losing focus restores the layout only if the
						// popup is showing. With one, the keypad is only hidden and the height is
						// left alone.
						if (!hasFocus&&!isScroll) {
							if(Keypad.pop_win!=null)
							if (Keypad.pop_win.isShowing()) {
								keypd.hideKeyboard();
								adjustLayout(null);
							}
						} else if (!hasFocus&&isScroll) {
							keypd.hideKeyboard();
						} else {
							if (hasFocus) {

								// check is true only while the root is shrunk. Focus arriving
								// before any touch hides the keypad instead of showing it.
								if (!check){
									keypd.hideKeyboard();
								}

								else {
									keypd.SetEditText((RevEditText) v);
									keypd.show_keyboard();
								}
							}
						}
					}
				});

				v.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						// Only ACTION_UP is handled. Returning false lets the view's own touch
						// handling, such as cursor placement, still run.
						case MotionEvent.ACTION_UP:
							keypd.SetEditText((RevEditText) v);
								if (!keypd.isVisible()) {
									if (!check){
										keypd.show_keyboard();
										// Only the first show shrinks the root; while check is
										// true it is shown without shrinking again.
										adjustLayout(v);
									}
									else {
										keypd.show_keyboard();
									}
								}
							
							break;
						}
						return false;
					}
				});
		
		
			}
		}
}
	
		
	
	/**
	 * This methods modifies the layout parameters of the root view by the height of keypad:
	 * shrinks it when a view is given, restores it otherwise if it was shrunk.
	 * @param View v view on which touch event is performed.
	 */
	private void adjustLayout(View v) {
		if(v!=null){
			check=true;
			ViewGroup.LayoutParams lp = viewGroup1.getLayoutParams();
			// Example: a root 1200 high with a 400-high keypad becomes 800, and the restore branch
			// adds 400 back.
			lp.height = viewGroup1.getHeight() - keypd.getKeypadHeight();
			viewGroup1.setLayoutParams(lp);
			layoutAdjusted = true;
		}else if(layoutAdjusted){
			check=false;
			ViewGroup.LayoutParams lp = viewGroup1.getLayoutParams();
			
			lp.height = viewGroup1.getHeight() + keypd.getKeypadHeight();
			viewGroup1.setLayoutParams(lp);
			layoutAdjusted = false;
		}
	
	}
		
	/**
	 *  This method parse the activity passed by getting all the views of activity.
	 * @param View v
	 */
	public List<View> BFS(View v) {
		// open is a FIFO queue, so views come back level by level, root first, including every
		// ViewGroup as well as the leaves.
		List<View> open = new ArrayList<View>();
		List<View> closed = new ArrayList<View>();
		open.add(v);
		while (!open.isEmpty()) {
			View current = open.remove(0);
			closed.add(current);

			if (current instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) current;
				int count = vg.getChildCount();
				for (int i = 0; i < count; i++) {
					View next = vg.getChildAt(i);
					open.add(next);
				}

			}
		}
		return closed;
	}

	
}
