/*
 * Decodes four key icons from PNG files on the class loader's resource path and hands them out by
 * key id through getDrawable. The no-argument constructor loads nothing, so every lookup on such
 * an instance yields null.
 */
package com.ralvalor.input;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class KeyResourceLoader
{
    private Bitmap capsOnIcon;
    private Bitmap spaceIcon;
    private Bitmap backspaceIcon;
    private Bitmap enterIcon;

    public KeyResourceLoader(Activity resourceLoadingActivity)
    {
        // decodeStream returns null when a resource is missing or cannot be decoded, leaving that
        // icon null.
        capsOnIcon     = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream("caps_on.png"));
        spaceIcon      = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream("space_bg.png"));
        backspaceIcon  = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream("backspace_new.png"));
        enterIcon      = BitmapFactory.decodeStream(this.getClass().getClassLoader().getResourceAsStream("enter_new.png"));
    }

    public KeyResourceLoader()
    {

    }

    public Bitmap getDrawable(int drawableId)
    {
        if (drawableId == 1000)
        {
            return this.capsOnIcon;
        }
        else if (drawableId == RevKeyMap.KEY_SPACE)
        {
            return this.spaceIcon;
        }
        else if (drawableId == RevKeyMap.KEY_DELETE)
        {
            return this.backspaceIcon;
        }
		else if (drawableId == 1003)
		{
			return this.enterIcon;
		}
        else if (drawableId == 1004)
        {
            return null;
        }

        // Ids other than the four mapped ones, including 1004, give null.
        return null;
    }

}
