/*
 * Supplies emoji cells for a grid. Each cell is a TextView showing one emoji string, taken from
 * the array given for a category or, for category 0, from the static recent list that every
 * adapter shares. The recent list keeps emojis in order of use with the newest at the end, and
 * getView reads it backwards so the newest shows first. On API level 18 and below, tapping a newly
 * built cell passes its emoji to EmojisView.emojiListener and moves it to the end of the recent
 * list, which holds at most 21 entries.
 */
package com.ralvalor.emojis;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvalor.input.Keypad;
import com.ralvalor.input.SwalekhConstants;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Static, so all adapters share one list and it outlives any single adapter. The newest entry
     * is last.
     */
    public static ArrayList<String> recent = new ArrayList<>();
    private int category;
    /**
     * Set only by the three-argument constructor. Category 0 takes its count and cell text from
     * recent instead.
     */
    private String[] emojis;

    public ImageAdapter(final Context context, final int category)
    {
        this.context = context;
        this.category = category;
    }
    public ImageAdapter(final Context context, final int category, final String[] emoji)
    {
        this.context = context;
        this.category = category;
        this.emojis = emoji;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }

    @Override
    public boolean isEnabled(final int position)
    {
        return true;
    }

    /**
     * For category 0 the count changes as emojis are tapped, so the grid needs a notify call to
     * pick up a new size.
     */
    public int getCount()
    {
        // Category 0 shows the recently used emojis
        if(category == 0) {
            return recent.size();
        } else  {
            return emojis.length;
        }


    }

    public Object getItem(final int position)
    {
        return null;
    }

    public long getItemId(final int position)
    {
        return 0;
    }

    public View getView(final int position, final android.view.View convertView,
                        final ViewGroup parent)
    {
        TextView imageView;

        // A new cell's text colour follows the theme: white on dark, black otherwise. The size of
        // 24 is in scaled pixels.
        if (convertView == null)
        {
            imageView = new TextView(this.context);
            if (Keypad.theme == SwalekhConstants.Theme_dark) {
                imageView.setTextColor(0xFFFFFFFF);
            } else {
                imageView.setTextColor(0xFF000000);
            }
            imageView.setTextSize(24);
            imageView.setPadding(0, 16, 0, 16);
            imageView.setGravity(Gravity.CENTER);

            if(category == 0) {
                for(int i = 0; emojis != null && i < emojis.length; i++) {
                    emojis[i].equals(recent.get(recent.size() - 1 - position));
                }
                // Most recent emoji comes first
                imageView.setText(recent.get(recent.size() - 1 - position));
            } else {
                imageView.setText(emojis[position]);
            }
            // The listener is attached only when a cell is first built and only on API level 18
            // and below. A recycled cell keeps whatever listener it was given then.
            if (Build.VERSION.SDK_INT <= 18) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(final View v) {
                        TextView textView = (TextView) v;
                        final String sel = textView.getText().toString();
                        // The emoji reaches the listener before the recent list is updated.
                        EmojisView.emojiListener.OnEmojiClicked(sel);

                        // Move the emoji to the end of the recent list, keeping at most 21 entries
                        if (category != 0) {
                            final String emoji = textView.getText().toString();

                            if (recent.size() == 0) {
                                recent.add(emoji);
                            } else {
                                boolean exists = false;
                                for (int i = 0; i < recent.size(); i++) {
                                    if (recent.get(i).equals(emoji)) {
                                        if (recent.size() == 21) {
                                            recent.remove(i);
                                            recent.add(emoji);
                                        } else {
                                            recent.remove(i);
                                            recent.add(emoji);
                                        }
                                        exists = true;
                                    }
                                }

                                if (!exists) {
                                    // Example: with 21 entries and a new emoji, adding it makes 22
                                    // and removing index 0 drops the oldest, leaving 21 with the
                                    // new emoji last.
                                    if (recent.size() == 21) {
                                        recent.add(emoji);
                                        recent.remove(0);
                                    } else {
                                        recent.add(emoji);
                                    }
                                }
                            }
                            // Only taps from a category other than 0 notify the adapter here.
                            ImageAdapter.this.notifyDataSetChanged();
                            ImageAdapter.this.notifyDataSetInvalidated();
                        } else {
                            // A tap on a recent cell moves that emoji to the end of the same list
                            // the grid is showing; this branch makes no notify call.
                            final String emoji = textView.getText().toString();
                            if (recent.size() == 0) {
                                recent.add(emoji);
                            } else {
                                boolean exists = false;
                                for (int i = 0; i < recent.size(); i++) {
                                    if (recent.get(i).equals(emoji)) {
                                        if (recent.size() == 21) {
                                            recent.remove(i);
                                            recent.add(emoji);
                                        } else {
                                            recent.remove(i);
                                            recent.add(emoji);
                                        }
                                        exists = true;
                                    }
                                }

                                if (!exists) {
                                    if (recent.size() == 21) {
                                        recent.add(emoji);
                                        recent.remove(0);
                                    } else {
                                        recent.add(emoji);
                                    }
                                }
                            }
                        }
                    }
                });
            }

        }
        else
        {
            // A recycled cell keeps the colour, size, padding and listener it got when it was
            // built; only its text changes.
            imageView = (TextView) convertView;
            // a recycled view gets this position's emoji
            imageView.setText(category == 0 ? recent.get(recent.size() - 1 - position) : emojis[position]);
        }
        return imageView;
    }
}
