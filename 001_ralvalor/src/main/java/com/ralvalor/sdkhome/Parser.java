/*
 * Scans an activity's layout breadth first, notes whether any ScrollView is present and gives each
 * RevEditText key, focus and touch listeners bound to one shared Keypad. Those listeners call back
 * into this object and read its flags. resizeForKeypad shrinks or restores the root content view's
 * height by the keypad's height.
 */
package com.ralvalor.sdkhome;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ScrollView;

import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.input.Keypad;

import java.util.ArrayList;
import java.util.List;

public class Parser {

	private View contentView;
	private Activity activity;
	private Keypad keypad;
	public int INPUT_CLASS = 0;
	private boolean keypadShown;

	Boolean editing = false;
	/**
	 * It is only ever set to true here, so a reused Parser keeps it.
	 */
	Boolean hasScrollView = false;

	public void ParseActivity(Activity activity, Keypad keypad)
	{
		this.keypad = keypad;
		this.activity = activity;
		// The first child of android.R.id.content is the layout from setContentView, so this must
		// run after that call.
		ViewGroup contentParent = (ViewGroup)activity.findViewById(android.R.id.content);
		contentView = (ViewGroup)contentParent.getChildAt(0);

		if(Keypad.pop_win != null){
			if(Keypad.pop_win.isShowing()){
				// A popup that is still showing is closed after its height is given back.
				resizeForKeypad(null);
				Keypad.pop_win.dismiss();
			}
		}
		List<View> treeNodeList = new ArrayList<View>();
		treeNodeList = BFS(contentView);

		//traversal the tree	
		for(int i = 0; i< treeNodeList.size(); i++)
		{
			View nodeView = (View)treeNodeList.get(i);
			if(nodeView instanceof ScrollView){
				hasScrollView = true;
			}
		}
		for(int i = 0; i< treeNodeList.size(); i++)
		{
			View nodeView = (View)treeNodeList.get(i);

			/*
			 * set edittext listeners
			 */
			if(nodeView instanceof RevEditText)
			{
				RevEditText edittext = (RevEditText)nodeView;
				edittext.getLayoutParams();
				RevEditText editText = (RevEditText)nodeView;
				editText.hideKeyBoard(true);
				edittext.setOnKeyListener(new KeyDismissListener(this, keypad));
				edittext.setOnFocusChangeListener(new FocusKeyboardListener(this, keypad));
				edittext.setOnTouchListener(new TouchShowListener(this, keypad));
			}
		}
	}

	/**
	 * A non-null view subtracts the keypad height from the current content height, and null adds
	 * it back. With a content height of 1200 and a keypad of 400, a shrink gives 800 and a restore
	 * gives 1200, so calls must pair up.
	 */
	final void resizeForKeypad(View view) {
		if(view != null){
			editing = true;
			LayoutParams params= contentView.getLayoutParams();
			params.height = contentView.getHeight() - keypad.getKeypadHeight();
			contentView.setLayoutParams(params);
			keypadShown = true;
		}
		else if(keypadShown || view == null){
			editing = false;
			LayoutParams params= contentView.getLayoutParams();
			params.height = contentView.getHeight() + keypad.getKeypadHeight();
			contentView.setLayoutParams(params);
			keypadShown = false;
		}
	}

	/**
	 * breadth first search the view tree
	 */
	public List BFS(View view) {  
		// The list acts as a FIFO queue, so the result starts with the root and goes level by
		// level.
		List treeNodeList = new ArrayList();
		List queue = new ArrayList();         
		queue.add(view);         
		while (!queue.isEmpty()) {         
			View firstEle = (View)queue.remove(0);         
			treeNodeList.add(firstEle);       
			if (firstEle instanceof ViewGroup) {         
				ViewGroup parent = (ViewGroup) firstEle; 
				int nodeCount = parent.getChildCount();   
				for (int i = 0; i < nodeCount; i++) 
				{         
					View child = (View)parent.getChildAt(i); 
					queue.add(child);         
				}        
			}             
		} 
		return treeNodeList;   
	} 
}
