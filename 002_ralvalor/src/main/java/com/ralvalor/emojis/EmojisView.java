/*
 * Builds the emoji picker as a vertical stack of three rows: a ViewPager of 8-column grids, a thin
 * category indicator, and a bar with two buttons. The constructor expands each category's code
 * point ranges into strings once, and the pager adapter builds one grid per page from those
 * strings. A tap on a grid item is passed to emojiListener and then moved into the shared recents
 * list by addRecent. The bar's buttons report to the closed listener or send "1002" to
 * emojiListener. While the pager scrolls, the indicator receives the page count and the fractional
 * position.
 */
package com.ralvalor.emojis;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvalor.input.Keypad;
import com.ralvalor.input.OnEmojiClickedListener;
import com.ralvalor.input.OnEmojiClosedListener;
import com.ralvalor.input.SwalekhConstants;
import com.ralvalor.resources.CustomFontResources;

/**
 * Emoji panel shown in the keypad popup: one grid page per category (page 0 = recents), a page
 * indicator and a bar with close ("ABC") and delete (sent as "1002").
 */
public class EmojisView extends LinearLayout implements ViewPager.OnPageChangeListener
{
    /**
     * Static, so every panel notifies the listener most recently added by any EmojisView.
     */
    public static OnEmojiClickedListener emojiListener;
    private OnEmojiClosedListener closedListener;

    /** Unicode code point ranges (inclusive) of each category; category 0 is the recents list. */
    private static final int[][][] CATEGORY_RANGES = {
            {},
            {{0x1F600, 0x1F64F}},                       // smileys (Emoticons)
            {{0x1F400, 0x1F43E}, {0x1F330, 0x1F344}},   // animals and plants
            {{0x1F345, 0x1F37B}},                       // food and drink
            {{0x1F380, 0x1F393}, {0x1F3A0, 0x1F3CA}},   // celebration and activities
            {{0x1F680, 0x1F6C5}},                       // transport and places
            {{0x1F4A0, 0x1F4FC}},                       // objects and symbols
    };

    /**
     * Filled in the constructor with one String per code point, in range order; entry 0 stays an
     * empty array because its range list is empty.
     */
    private final String[][] categories = new String[CATEGORY_RANGES.length][];
    private final ViewPager pager;
    private final EmojiCategoryPageIndicatorView indicator;
    private ImageAdapter recentAdapter;

    public EmojisView(Context context, int popupHeight, int gapHeight, int keyTextSize)
    {
        super(context);
        setOrientation(VERTICAL);
        int background = (Keypad.theme == SwalekhConstants.Theme_dark) ? 0xff131313 : 0xffececec;
        int textColor = (Keypad.theme == SwalekhConstants.Theme_dark) ? 0xffffffff : 0xff000000;
        setBackgroundColor(background);

        // First pass sums the range sizes, second pass fills them. Example: animals has
        // 0x1F43E-0x1F400+1 = 63 plus 0x1F344-0x1F330+1 = 21, so 84 strings; smileys have 80.
        for (int c = 0; c < CATEGORY_RANGES.length; c++) {
            int n = 0;
            for (int[] r : CATEGORY_RANGES[c])
                n += r[1] - r[0] + 1;
            categories[c] = new String[n];
            n = 0;
            for (int[] r : CATEGORY_RANGES[c])
                for (int cp = r[0]; cp <= r[1]; cp++)
                    categories[c][n++] = new String(Character.toChars(cp));
        }

        // One eighth of the bar height, at least 2 pixels. Example: gapHeight 40 gives 5, while
        // gapHeight 10 gives 1, which is raised to 2.
        int indicatorHeight = Math.max(gapHeight / 8, 2);
        pager = new ViewPager(context);
        pager.setAdapter(new EmojiPagerAdapter());
        pager.setOnPageChangeListener(this);
        // The pager takes what the bar and indicator leave, so the three rows add up to
        // popupHeight. Example: 300 - 40 - 5 = 255.
        addView(pager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                popupHeight - gapHeight - indicatorHeight));

        indicator = new EmojiCategoryPageIndicatorView(context);
        indicator.setWillNotDraw(false);
        addView(indicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        // Zero width with weight 1 on both buttons splits the bar into two equal halves.
        LinearLayout.LayoutParams cell = new LinearLayout.LayoutParams(0, gapHeight, 1);
        TextView close = barButton(context, "ABC", keyTextSize, textColor);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (closedListener != null)
                    closedListener.OnEmojiClosed();
            }
        });
        bar.addView(close, cell);
        TextView delete = barButton(context, "J", keyTextSize, textColor);
        // The text is drawn with the icon font, not as an ordinary letter.
        delete.setTypeface(CustomFontResources.getInstance(context).getIconFont());
        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (emojiListener != null)
                    emojiListener.OnEmojiClicked("1002");
            }
        });
        bar.addView(delete, cell);
        addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, gapHeight));

        // recents start empty, so open on the first emoji category then
        pager.setCurrentItem(ImageAdapter.recent.isEmpty() ? 1 : 0);
        // Starts the indicator at whichever page the pager actually opened on, with no scroll
        // offset.
        indicator.setCategoryPageId(categories.length, pager.getCurrentItem(), 0);
    }

    private static TextView barButton(Context context, String text, int textSize, int color)
    {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(textSize);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public void addOnEmojiClickedListener(OnEmojiClickedListener listener)
    {
        emojiListener = listener;
    }

    public void addOnEmojiClosedListener(OnEmojiClosedListener listener)
    {
        closedListener = listener;
    }

    /** Moves emoji to the newest end of the recents list, which keeps at most 21 entries. */
    private void addRecent(String emoji)
    {
        // Removing first keeps each emoji in the list at most once. Example: [a,b,c] plus b gives
        // [a,c,b]; adding a 22nd distinct emoji drops the oldest at index 0.
        ImageAdapter.recent.remove(emoji);
        ImageAdapter.recent.add(emoji);
        if (ImageAdapter.recent.size() > 21)
            ImageAdapter.recent.remove(0);
        // The recents grid is refreshed only while its page exists; otherwise it picks up the list
        // when it is next built.
        if (recentAdapter != null)
            recentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Passing the offset lets the indicator follow the drag between pages rather than jump on
        // selection.
        indicator.setCategoryPageId(categories.length, position, positionOffset);
    }

    @Override
    public void onPageSelected(int position)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    private final class EmojiPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            // One page per entry in CATEGORY_RANGES, recents included.
            return categories.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page object is the grid view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            GridView grid = new GridView(getContext());
            // With 8 columns, the 80 smileys fill 10 rows.
            grid.setNumColumns(8);
            ImageAdapter adapter = new ImageAdapter(getContext(), position, categories[position]);
            // Kept so addRecent can refresh the visible recents page; destroyItem clears it when
            // that page goes away.
            if (position == 0)
                recentAdapter = adapter;
            grid.setAdapter(adapter);
            // ImageAdapter handles clicks itself on SDK 18 and below
            if (Build.VERSION.SDK_INT > 18) {
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // The cast relies on the adapter's item views being TextViews that show
                        // the emoji text.
                        String emoji = ((TextView) view).getText().toString();
                        if (emojiListener != null)
                            emojiListener.OnEmojiClicked(emoji);
                        // The emoji goes to the listener first and only then into recents, so a
                        // listener that throws stops it from being recorded.
                        addRecent(emoji);
                    }
                });
            }
            // instantiateItem must add the view to the container itself, and destroyItem must
            // remove it.
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            if (position == 0)
                recentAdapter = null;
            container.removeView((View) object);
        }
    }
}
