/*
 * Plain data holder for one key's bounds, id, character, label, text, icon and repeat flag.
 */
package com.ralvalor.input;

import android.graphics.Bitmap;

public class Key
{
  public int x, y, w, h;
  public int id;
  char keyChar;
  public char label;
  String keyText;
  public Bitmap icon;
  boolean repeatable;
}
