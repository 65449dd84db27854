/*
 * Wires every edit field on an activity's screen to a custom Keypad and resizes the screen's root
 * content view so the keypad does not cover it. attach measures the status bar, records the
 * content view's height, walks the whole view tree breadth first, and installs listeners on each
 * RevEditText and on each other EditText. RevEditText fields open the custom keypad and shrink the
 * content view through setKeypadLayout, while plain EditText fields hide the custom keypad and ask
 * the system input method instead. The keypadVisible flag records whether the content view is
 * currently shrunk, and the listeners check it so the height is not reduced twice.
 */
package com.ralvalor.sdkhome;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.ralvalor.customcomponent.RevEditText;
import com.ralvalor.input.Keypad;

import java.util.ArrayList;
import java.util.List;

public class Parser 
{
	boolean keypadVisible;
	private int originalHeight;
	private int statusBarHeight;
	/**
	 * Shared by all instances and reset on each attach; it grows when a screen has more fields.
	 */
	public static View[] views = new View[10];
	public static int cnt = 0;
	private View contentView;
	private Keypad keypad;
	private Activity activity;
	boolean hasScrollView = false;

	final void attach( final Activity _activity , Keypad keypad)
	{
		
		this.keypad = keypad;
		this.activity = _activity;
		
		int t_statusBarHeightResId;
		
		// Looks up the platform's status_bar_height dimension by name, and uses 0 when the
		// resource id is not found.
		statusBarHeight = ( t_statusBarHeightResId = activity.getResources().getIdentifier( "status_bar_height", "dimen", "android" ) ) > 0 ? 
							activity.getResources().getDimensionPixelSize( t_statusBarHeightResId ) : 0;
							
		// The first child of android.R.id.content is the root layout whose height gets shrunk and
		// restored.
		contentView = ( (ViewGroup)this.activity.findViewById( android.R.id.content ) ).getChildAt(0);
		
		originalHeight = contentView.getLayoutParams().height;
        // When a keypad popup is still showing, it is hidden and the layout restored to the
        // display height minus the status bar. After that, the height to restore later becomes
        // FILL_PARENT.
        if(Keypad.pop_win!=null && Keypad.pop_win.isShowing())
        {
        	originalHeight = _activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
        	keypadVisible = false;
        	keypad.hideKeyboard();
        	setKeypadLayout(null);
        	originalHeight = LayoutParams.FILL_PARENT;
        }  
        
        List<View> rootViews = new ArrayList<View>();
        rootViews = collectViews( contentView );
        for ( int i = 0; i < rootViews.size(); i++ )
		{
            View vw = rootViews.get(i);
			
			// A single ScrollView anywhere on the screen changes how every RevEditText reacts to
			// losing focus.
			if ( vw instanceof ScrollView )
			{
				hasScrollView = true;
			}
		}
    
        cnt = 0;
        // The array is sized to all collected views, not just edit fields, so cnt cannot run past
        // its end. Slots beyond cnt may still hold fields from an earlier screen.
        if ( views.length < rootViews.size() ) views = new View[ rootViews.size() ];
        for ( int i = 0; i < rootViews.size(); i++ )
		{
            View vw = rootViews.get(i);
			
			// This branch is tested before the EditText one, so a view matching both gets only the
			// custom keypad listeners.
			if ( vw instanceof RevEditText )
			{
				views[cnt++] = vw;
				((RevEditText)vw).hideKeyBoard(true);
				
				vw.setOnKeyListener( new View.OnKeyListener()
				{
					@Override
					public boolean onKey( View v, int keyCode, KeyEvent event )
					{
						// Back closes the keypad and restores the layout, and it consumes the
						// event only while the keypad is shown.
						if ( keyCode == KeyEvent.KEYCODE_BACK && keypad.isVisible() )
						{
							keypad.hideKeyboard();
							setKeypadLayout( null );
							return true;
						}
						
						return false;
					}
				} );
				
				vw.setOnFocusChangeListener( new View.OnFocusChangeListener()
				{
					@Override
					public void onFocusChange( View v, boolean hasFocus )
					{
						// Without a ScrollView, losing focus closes a showing popup and restores
						// the full height. With one, only the keypad is hidden and the content
						// view stays shrunk.
						if( !hasFocus && !hasScrollView )
						{
							if(Keypad.pop_win!=null && Keypad.pop_win.isShowing())
				        	{
								keypad.hideKeyboard();
								setKeypadLayout( null );
				        	}
						}
						else if ( !hasFocus && hasScrollView )
						{
							keypad.hideKeyboard();
						}
						else if ( hasFocus )
						{
							if ( !keypadVisible)
							{
								// The system input method is asked to show and is then hidden
								// again for this window before the custom keypad takes over the
								// field.
								InputMethodManager imm = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );
								imm.showSoftInput( v, 0 );
								imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
								keypad.SetEditText( (RevEditText)v );
								keypad.show_keyboard();
								setKeypadLayout( v );
							}
							else
							{
								keypad.SetEditText( (RevEditText)v );
								keypad.show_keyboard();
							}
						}
					}
				} );
				
				vw.setOnTouchListener( new View.OnTouchListener()
				{
					@Override
					public boolean onTouch( View v, MotionEvent event )
					{
						if( event.getAction() == MotionEvent.ACTION_UP)
						{
							keypad.SetEditText( (RevEditText)v );
							
							if(!keypad.isVisible() )
							{
								// When the content view is already shrunk, only the keypad is
								// shown, so the height is not reduced a second time.
								if ( !keypadVisible )
								{
									keypad.show_keyboard();
									setKeypadLayout(v);
								}
								else
								{
									keypad.show_keyboard();
								}
							}
						}
						
						// Returning false leaves the touch to the field's own handling.
						return false;
					}
				} );
			}
			else if ( vw instanceof EditText )
			{
				views[cnt++] = vw;
				
				vw.setOnFocusChangeListener( new View.OnFocusChangeListener()
				{
					@Override
					public void onFocusChange( View v, boolean hasFocus )
					{
						if ( hasFocus )
						{
							// The params object is changed in place, and keypadVisible is cleared
							// so the screen is handed back to the system input method.
							LayoutParams params = contentView.getLayoutParams();
						    params.height = originalHeight;
						    keypadVisible = false;
						    
						    InputMethodManager imm = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );
						    imm.showSoftInput( v, 0 );
						}
					}
				} );
				
				vw.setOnTouchListener( new View.OnTouchListener()
				{
					@Override
					public boolean onTouch( View v, MotionEvent event )
					{
						if( event.getAction() == MotionEvent.ACTION_UP)
						{
							if(keypad.isVisible())
								keypad.hideKeyboard();
							
							LayoutParams params = contentView.getLayoutParams();
							params.height = originalHeight;
							keypadVisible = false;
						}
						
						return false;
					}
				} );				
			}
		}
	}

	// Breadth-first walk over the view tree, the root included
	private static List<View> collectViews( final View view )
	{
	    // Children are appended at the end and taken from the front. For a root with children A
	    // and B, where A holds C, the order is root, A, B, C.
	    final List<View> views = new ArrayList<View>();
	    final List<View> viewsPath = new ArrayList<View>();
	    
	    viewsPath.add( view );
	    
	    while ( !viewsPath.isEmpty() )
	    {
	        View tmp = viewsPath.remove( 0 );
	        views.add(tmp);
	        
	        if( tmp instanceof ViewGroup )
	        {
	            final ViewGroup group = ( ViewGroup )tmp;
	            final int childCount = group.getChildCount();
	            for ( int i = 0; i < childCount; i++ )
	            	viewsPath.add( group.getChildAt( i ) );
	        }
	    }
	    
	    return views;
	}
	
	/**
	 * Shrinks the content view for a given field from outside the listeners, and a null view
	 * restores the original height instead.
	 */
	public void minimiseKeypad( final View v )
	{
		setKeypadLayout( v );
	}
	
	/**
	 * A non-null view shrinks the content view to the display height minus the status bar and
	 * keypad heights: a 1920-pixel display with a 72-pixel status bar and a 600-pixel keypad gives
	 * 1248. Null restores the recorded original height, and the second branch is always taken for
	 * null whatever keypadVisible holds.
	 */
	private void setKeypadLayout( final View v )
	{
		if ( v != null )
		{
			LayoutParams params = contentView.getLayoutParams();
			params.height = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight - keypad.getKeypadHeight();
			
			contentView.setLayoutParams( params );
			keypadVisible = true;
		}
		else if ( keypadVisible || v == null )
		{
			LayoutParams params = contentView.getLayoutParams();
			params.height = originalHeight;
			
			contentView.setLayoutParams( params );
			keypadVisible = false;
		}
	}
}
