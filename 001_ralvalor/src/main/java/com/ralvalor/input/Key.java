/*
 * Holds a keyboard key's position, size, id, icon and labels, with a hit test for touch points.
 */
package com.ralvalor.input;

import android.graphics.Bitmap;

public class Key
{
    public int     x;
    public int     y;
    public int     w;
    public int     h;

    public int     id;

    public Bitmap  icon;

    public char    label;
    public String  long_label;

    public boolean isInside(float eventX, float eventY)
    {
        // Edges are excluded: with x=10, w=20 only 10 < eventX < 30 counts.
        if (       (this.x < eventX) && (eventX < (this.x + this.w))
                && (this.y < eventY) && (eventY < (this.y + this.h)))
        {
            return true;
        }

        return false;
    }
}
