/*
 * Builds an on-screen settings panel with two parts: a top row holding a confirm button, three
 * icon tabs and a close button, and below it a ViewPager with three pages (general options, font
 * size and key height, and theme and icon colour). SettingsPages maps pager items to page ids and
 * holds the current page, which is restored from the "PagePosition" preference. The tab clicks,
 * selectPage and the pager callbacks all route through SettingsPages and save the position back.
 * SettingsPagerAdapter builds each page the first time it is asked for and keeps it in a field for
 * reuse. Choices are written straight to the default SharedPreferences, and the registered
 * OnSettingsChangedListener is notified when confirm or close is tapped.
 */
package com.ralvalor.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvalor.input.Keypad;
import com.ralvalor.input.OnSettingsChangedListener;
import com.ralvalor.input.SwalekhConstants;
import com.ralvalor.resources.CustomFontResources;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ViewPager.OnPageChangeListener so that swipes keep the tab highlight, the selected
 * page and the saved position in step. The constructor registers this same object on its own
 * pager.
 */
public final class SettingsView extends LinearLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Static, so every SettingsView shares one value and it outlives any single instance. It holds
	 * the last pager item reported, and confirm and close save it as "PagePosition".
	 */
	private static int currentPageIndex = 0;
	/**
	 * Page bookkeeping. Its currentPage decides which tab is highlighted and whether selectPage
	 * has any work to do.
	 */
	private final SettingsPages pages;
	private ViewPager pager;
	private GridView generalGrid;
	private TextView generalTab, fontTab, themeTab, confirmButton, closeButton;
	private Context context;
	/**
	 * viewHeight is the height of the whole panel. The pager gets viewHeight minus keyboardHeight,
	 * and the rest goes to the top row.
	 */
	private int viewHeight, viewWidth;
	private OnSettingsChangedListener selectionListener;
	private ScrollView fontScrollView, colorScrollView;
	/**
	 * Always this. It is the view whose background follows the theme.
	 */
	private SettingsView root;
	/**
	 * Set by the theme choices. The next request for page 0 then builds a new grid with the
	 * current theme's background instead of reusing the cached one.
	 */
	private boolean pageDirty;
	private LinearLayout tabRow;
	/**
	 * The item that startSettingsPalettes restores after it attaches the adapter again.
	 */
	private int selectedPage=0;
	/**
	 * keyboardHeight comes from the constructor's sugheight and is the height of the top row.
	 * keyWidth sizes the confirm and close buttons.
	 */
	private int keyWidth, keyboardHeight;
	private SharedPreferences prefs;
	/**
	 * Accent colour for the confirm and close backgrounds, the highlighted tab and the chosen size
	 * and height options. It is loaded from HUE_COLOR and replaced when the hue bar is released.
	 */
	private int hueColor;
	private TextView smallSizeLabel, mediumSizeLabel, largeSizeLabel,
			darkThemeIcon, lightThemeIcon;
	private SettingsPagerAdapter pagerAdapter;
	/**
	 * Decoded once in the constructor and used by the two theme previews on page 2.
	 */
	private Bitmap darkFlipBitmap, lightFlipBitmap;
	/**
	 * Height option swatches. The hue bar recolours them too, so they are fields rather than
	 * locals.
	 */
	private View smallHeightView, largeHeightView;

	/**
	 * width and height size the whole panel, sugheight the top row and keyWidth the confirm and
	 * close buttons. The order of steps matters: the tabs exist before highlightTab runs, and the
	 * adapter is attached before the final forced selectPage moves the pager to the saved page.
	 */
	public SettingsView(Context context, int width,
			int height, int sugheight, int keyWidth) {
		super(context);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		context.getResources();
		
		// Built before anything reads currentPage, because its constructor restores the saved page
		// from "PagePosition".
		pages = new SettingsPages(prefs);
		
		this.context = context;
		root = this;
		viewWidth = width;
		viewHeight = height;
		this.keyboardHeight = sugheight;
		this.keyWidth = keyWidth;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		hueColor = prefs.getInt(SwalekhConstants.HUE_COLOR,
				SwalekhConstants.colorHUE_COLOR);
		// Keypad.theme is a shared static. The panel picks its backgrounds from it here, and again
		// whenever a theme preview is tapped.
		if (Keypad.theme == SwalekhConstants.Theme_dark) {
			root.setBackgroundColor(0xff191919);
		} else {
			root.setBackgroundColor(0xffe6e6e6);
		}
		// If the resource can't be decoded, decodeStream returns null and the matching preview
		// image shows nothing.
		darkFlipBitmap = BitmapFactory
				.decodeStream(this
						.getClass()
						.getClassLoader()
						.getResourceAsStream(
								"theme_dark_flip.png"));
		lightFlipBitmap = BitmapFactory
				.decodeStream(this
						.getClass()
						.getClassLoader()
						.getResourceAsStream(
								"theme_light_flip.png"));
		pager = new ViewPager(this.context);
		if (Keypad.theme == SwalekhConstants.Theme_dark) {
			pager.setBackgroundColor(0xff131313);
		} else {
			pager.setBackgroundColor(0xffececec);
		}
		root.setLayoutParams(new LinearLayout.LayoutParams(viewWidth,
				viewHeight));

		tabRow = new LinearLayout(this.context);
		LinearLayout linearLayout = new LinearLayout(this.context);
		// Confirm and close are each five thirds of a key wide. With keyWidth 90 that is 150 px
		// each, and the rest of the row goes to the tabs.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				5 * keyWidth / 3, viewHeight);
		confirmButton = new TextView(this.context);
		// Button and tab labels are single letters drawn in the icon font, so each one shows as a
		// glyph from that font.
		confirmButton.setTypeface(CustomFontResources.getInstance(this.context).getIconFont());
		confirmButton.setText("A");
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		confirmButton.setPadding(8, 0, 8, 0);
		confirmButton.setBackgroundColor(hueColor);
		if (Keypad.theme == SwalekhConstants.Theme_dark) {
			confirmButton.setTextColor(0xff000000);
		} else {
			confirmButton.setTextColor(0xffffffff);
		}
		closeButton = new TextView(this.context);
		closeButton.setTypeface(CustomFontResources.getInstance(this.context).getIconFont());
		closeButton.setText("C");
		closeButton.setGravity(Gravity.CENTER);
		closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		closeButton.setPadding(8, 0, 8, 0);
		if (Keypad.theme == SwalekhConstants.Theme_dark) {
			closeButton.setTextColor(0xff000000);
		} else {
			closeButton.setTextColor(0xffffffff);
		}
		closeButton.setBackgroundColor(hueColor);

		// All three tabs start grey, and highlightTab colours the current one.
		generalTab = new TextView(this.context);
		generalTab.setTypeface(CustomFontResources.getInstance(this.context).getIconFont());
		generalTab.setText("E");
		generalTab.setTextColor(0xff666666);
		generalTab.setGravity(Gravity.CENTER);
		generalTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		fontTab = new TextView(this.context);
		fontTab.setTypeface(CustomFontResources.getInstance(this.context).getIconFont());
		fontTab.setText("F");
		fontTab.setTextColor(0xff666666);
		fontTab.setGravity(Gravity.CENTER);
		fontTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		themeTab = new TextView(this.context);
		themeTab.setTypeface(CustomFontResources.getInstance(this.context).getIconFont());
		themeTab.setText("G");
		themeTab.setTextColor(0xff666666);
		themeTab.setGravity(Gravity.CENTER);
		themeTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);

		tabRow.setOrientation(HORIZONTAL);
		linearLayout.setOrientation(HORIZONTAL);
		// Width 0 with a weight makes the tab row the only weighted child, so it takes all the
		// width left over after the two buttons.
		tabRow.setLayoutParams(new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 0.75f));
		// -1 is MATCH_PARENT. Each tab has weight 1, so the three split the tab row equally.
		LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(0, -1,
				1);

		tabRow.addView(generalTab, tparams);
		tabRow.addView(fontTab, tparams);
		tabRow.addView(themeTab, tparams);
		tabRow.setGravity(Gravity.CENTER);

		linearLayout.addView(confirmButton, lp1);
		linearLayout.addView(tabRow);
		linearLayout.addView(closeButton, lp1);
		linearLayout.setGravity(Gravity.CENTER);

		// The top row is viewWidth by keyboardHeight and sits at index 0, above the pager at index
		// 1.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				viewWidth, this.keyboardHeight);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(linearLayout, 0, layoutParams);
		layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight
				- this.keyboardHeight);
		root.addView(pager, 1);

		// Colours the tab of the restored page before any click can change currentPage.
		highlightTab(true);
		// Does nothing if page 0 is already current. Otherwise it greys the old tab, finds the
		// span holding item 0 and lets selectPage move the pager. Because every span is one item
		// long, item 0 gives page 0 at offset 0.
		generalTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (pages.currentPage == 0) {
					return;
				}

				// Must run before selectPage, while currentPage still names the old tab.
				highlightTab(false);
				((TextView) v).setSelected(true);

				Pair<Integer, Integer> p = null;
				int itemCount = 0;
				// With spans (0,1), (1,1) and (2,1), itemCount reaches 1 on the first span, so p
				// becomes (0, 0).
				for (PageSpan item : pages.spans) {
					int lowerBound = itemCount;
					itemCount += item.pageCount;
					if (itemCount > 0) {
						p = new Pair<Integer, Integer>(item.pageId, 0
								- lowerBound);
						break;
					}
				}
				currentPageIndex = 0;
				// Moves the pager. The pager then calls onPageSelected for the new item, which
				// colours this tab with hueColor.
				selectPage(p.first, false);

				selectedPage = 0;
				currentPageIndex = selectedPage;

			}
		});
		// Works like the general tab but for item 1. The loop passes span 0 (itemCount 1) and
		// stops at span 1 (itemCount 2 > 1), giving page 1 at offset 0.
		fontTab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (pages.currentPage == 1) {
					return;
				}

				highlightTab(false);

				((TextView) v).setSelected(true);

				Pair<Integer, Integer> p = null;
				int itemCount = 0;

				for (PageSpan item : pages.spans) {
					int lowerBound = itemCount;
					itemCount += item.pageCount;
					if (itemCount > 1) {
						p = new Pair<Integer, Integer>(item.pageId, 1
								- lowerBound);
						break;
					}
				}
				currentPageIndex = 1;
				selectPage(p.first, false);

				selectedPage = 1;
				currentPageIndex = selectedPage;
			}
		});
		// Works like the general tab but for item 2. The loop stops at the third span, where
		// itemCount 3 > 2, giving page 2 at offset 0.
		themeTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pages.currentPage == 2) {
					return;
				}

				highlightTab(false);

				((TextView) v).setSelected(true);

				Pair<Integer, Integer> p = null;
				int itemCount = 0;

				for (PageSpan item : pages.spans) {
					int lowerBound = itemCount;
					itemCount += item.pageCount;
					if (itemCount > 2) {
						p = new Pair<Integer, Integer>(item.pageId, 2
								- lowerBound);
						break;
					}
				}
				currentPageIndex = 2;
				selectPage(p.first, false);

				selectedPage = 2;
				currentPageIndex = selectedPage;
			}
		});
		// Tells the listener the settings changed, then saves the current item as "PagePosition".
		// commit writes synchronously. The listener must be registered through
		// addOnSelectionChangedListener before this button can be tapped.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectionListener.OnSettingsChanged();
				SharedPreferences.Editor prefsPrivateEditor = pages.prefs
						.edit();
				prefsPrivateEditor.putInt(
						"PagePosition",
						currentPageIndex);
				prefsPrivateEditor.commit();
				
			}
		});
		// Does exactly what confirm does; the two buttons differ only in their icon letter.
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectionListener.OnSettingsChanged();
				SharedPreferences.Editor prefsPrivateEditor = pages.prefs
						.edit();
				prefsPrivateEditor.putInt(
						"PagePosition",
						currentPageIndex);
				prefsPrivateEditor.commit();

			}
		});
		pagerAdapter = new SettingsPagerAdapter();
		// The pager fills the space below the top row. With height 600 and sugheight 120 it is 480
		// px tall.
		LinearLayout.LayoutParams linearLayout2 = new LinearLayout.LayoutParams(
				viewWidth, viewHeight - this.keyboardHeight);
		pager.setLayoutParams(linearLayout2);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		// Keeps one page on each side alive, so from the middle page all three are held at once.
		pager.setOffscreenPageLimit(1);
		pager.setPersistentDrawingCache(ViewPager.PERSISTENT_NO_CACHE);
		// forceUpdate true makes selectPage move the pager even though SettingsPages already marks
		// this page as current from "PagePosition".
		this.selectPage(pages.currentPage, true);

	}

	/**
	 * true paints the tab of pages.currentPage in hueColor, false greys it. Any other page value,
	 * such as -1, changes nothing. Callers grey the old tab before currentPage changes and colour
	 * the new one after.
	 */
	private void highlightTab(boolean b) {

		switch (pages.currentPage) {
		case 0:
			if (b) {
				generalTab.setTextColor(hueColor);
			} else {
				generalTab.setTextColor(0xff666666);
			}
			break;

		case 1:
			if (b) {
				fontTab.setTextColor(hueColor);
			} else {
				fontTab.setTextColor(0xff666666);
			}
			break;

		case 2:

			if (b) {
				themeTab.setTextColor(hueColor);
			} else {
				themeTab.setTextColor(0xff666666);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps a single listener; a later call replaces the earlier one.
	 */
	public void addOnSelectionChangedListener(OnSettingsChangedListener listener) {
		selectionListener = listener;
	}

	/**
	 * Runs for swipes and for setCurrentItem calls that change the item. It maps the item to its
	 * page, moves the highlight there and saves the item as "PagePosition". When a tab click
	 * started the move, currentPage already equals the new page, so selectPage returns at once and
	 * the grey-then-colour pair just recolours the new tab.
	 */
	@Override
	public void onPageSelected(int position) {
		final Pair<Integer, Integer> p = pages.getPageAtItem(position);
		currentPageIndex = position;
		// On a swipe, currentPage still names the old page here, so this greys the old tab before
		// selectPage updates it.
		highlightTab(false);
		selectPage(p.first, false);
		highlightTab(true);
		selectedPage = position;
		currentPageIndex = selectedPage;
		SharedPreferences.Editor prefsPrivateEditor = pages.prefs.edit();
		prefsPrivateEditor.putInt("PagePosition",
				currentPageIndex);
		prefsPrivateEditor.commit();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Called repeatedly while a scroll is in progress, and each call saves the left-hand item of
	 * the scroll. Positions past the last span map to no page and are not written to preferences,
	 * though the static index still takes them.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		currentPageIndex = position;

		final Pair<Integer, Integer> p = pages.getPageAtItem(position);

		if (p == null) {
			return;
		} else {
			currentPageIndex = position;
		}
		SharedPreferences.Editor prefsPrivateEditor = pages.prefs.edit();
		prefsPrivateEditor.putInt("PagePosition",
				currentPageIndex);
		prefsPrivateEditor.commit();
	}

	/**
	 * Pairs with stopSettingsPalettes. It reattaches the adapter and returns to the item last
	 * chosen through a tab or onPageSelected. instantiateItem hands back the cached page views, so
	 * the pages keep their state.
	 */
	public void startSettingsPalettes() {

		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(selectedPage);
	}

	/**
	 * Detaching the adapter lets the pager drop its pages. The page views stay cached in their
	 * fields for the next start.
	 */
	public void stopSettingsPalettes() {

		pager.setAdapter(null);
	}

	/**
	 * Returns early when pageId is already current, unless forceUpdate is set. Otherwise it
	 * records the page and computes the first item of its span plus any offset saved under the
	 * page id as a string key. It moves the pager there without animation only if the current item
	 * belongs to another page or the update is forced. Example: pageId 2 with no saved offset
	 * passes spans 0 and 1, so itemCount is 2 and the pager goes to item 2.
	 */
	private void selectPage(int pageId, boolean forceUpdate) {

		if (pages.isPageSelected(pageId) && !forceUpdate) {
			return;
		}

		pages.selectPage(pageId);
		// Item index of the page's first item plus its saved offset; 0 if the page is unknown
		int offset = 0;
		// The key is String.valueOf(pageId), so page ids 0 to 2 read the keys "0", "1" and "2",
		// with a default of 0.
		final int positionOffset = pages.prefs.getInt(String.valueOf(pageId), 0);
		int itemCount = 0;
		for (int i = 0; i < pages.spans.size(); i++) {
			PageSpan item = pages.spans.get(i);

			if (item.pageId == pageId) {
				offset = itemCount + positionOffset;
				break;
			} else {
				itemCount += item.pageCount;
			}
		}
		final int prevPosition = pager.getCurrentItem();

		// p.first is a boxed Integer; comparing it with the int pageId unboxes it, so the
		// comparison is by value.
		final Pair<Integer, Integer> p = pages.getPageAtItem(prevPosition);
		if (forceUpdate || p.first != pageId) {
			pager.setCurrentItem(offset, false);
		}
	}

	/**
	 * Serves three fixed pages. Each view is built the first time it is asked for and kept in a
	 * SettingsView field, and later requests return that same view.
	 */
	final class SettingsPagerAdapter extends PagerAdapter {

		private ArrayList<View> views = new ArrayList<View>();

		public SettingsPagerAdapter() {

		}

		/**
		 * POSITION_NONE tells the pager that every item has changed whenever the data set is
		 * reported changed, so the pager asks for all of them again.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			switch (position) {
			case 0:

				// The cached grid is added to the container again only if it has been detached.
				// A freshly built grid is always added.
				if (generalGrid != null && !pageDirty) {
					if (generalGrid.getParent() == null) {
						container.addView(generalGrid);
					}
					return generalGrid;
				}
				// Cleared here so that one theme change causes exactly one rebuild.
				pageDirty = false;
				generalGrid = new GridView(getContext());
				generalGrid.setGravity(Gravity.BOTTOM);
				GeneralSettingsAdapter adapter = new GeneralSettingsAdapter(
						context);
				generalGrid.setAdapter(adapter);
				// A two-column grid filled by GeneralSettingsAdapter. The 1 px spacing lets the
				// grid background show between cells.
				generalGrid.setNumColumns(2);

				if (Keypad.theme == SwalekhConstants.Theme_dark) {
					generalGrid.setBackgroundColor(0xff131313);
				} else {
					generalGrid.setBackgroundColor(0xffececec);
				}
				generalGrid.setVerticalSpacing(1);
				generalGrid.setHorizontalSpacing(1);

				// The container is the pager itself. This resizes it to viewWidth by viewHeight
				// minus keyboardHeight. The cast holds because the constructor gave the pager
				// LinearLayout.LayoutParams.
				LinearLayout.LayoutParams ll2 = (LinearLayout.LayoutParams) container
						.getLayoutParams();
				ll2.width = viewWidth;
				ll2.height = viewHeight - keyboardHeight;
				ll2.gravity = Gravity.BOTTOM;
				container.setLayoutParams(ll2);

				container.addView(generalGrid);
				return generalGrid;
			case 1:
				if (fontScrollView != null) {
					if (fontScrollView.getParent() == null) {
						container.addView(fontScrollView);
					}
					return fontScrollView;
				}
				// The stored size is 1, 2 or 3 (small, medium, large) and defaults to 2. The
				// stored height is 1 or 2 and defaults to 1. These values decide which option
				// starts in hueColor.
				int oldsize = PreferenceManager.getDefaultSharedPreferences(
						context)
						.getInt(SwalekhConstants.SIZE,
								2);

				int oldheight = PreferenceManager.getDefaultSharedPreferences(
						context).getInt(SwalekhConstants.HEIGHT,
						1);

				LinearLayout.LayoutParams rowparams = new LinearLayout.LayoutParams(
						viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				fontScrollView = new ScrollView(context);
				fontScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				LinearLayout linearLayout = new LinearLayout(context);
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setPadding(10, 10, 10, 10);

				LinearLayout fontSizeRow = new LinearLayout(context);
				fontSizeRow.setLayoutParams(new LinearLayout.LayoutParams(
						viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				fontSizeRow.setOrientation(LinearLayout.HORIZONTAL);
				fontSizeRow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

				// Height label and value
				LinearLayout heightRow = new LinearLayout(context);
				heightRow.setLayoutParams(new LinearLayout.LayoutParams(
						viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
				heightRow.setOrientation(LinearLayout.HORIZONTAL);

				TextView fontSizeLabel = new TextView(context);
				fontSizeLabel.setText("Font Size");
				fontSizeLabel.setTextColor(0xff666666);
				fontSizeLabel.setPadding(10, 10, 10, 10);

				View horizontalLine = new View(context);
				horizontalLine.setLayoutParams(new LinearLayout.LayoutParams(
						viewWidth, 2));
				horizontalLine.setBackgroundColor(0xff666666);
				TextView keyboardHeightLabel = new TextView(context);
				keyboardHeightLabel.setText("Key Height");
				keyboardHeightLabel.setTextColor(0xff666666);
				keyboardHeightLabel.setPadding(10, 10, 10, 10);

				// The three sizes are the same letter at 26, 36 and 46 sp, so each option previews
				// its own size.
				smallSizeLabel = new TextView(context);
				smallSizeLabel.setText("A");
				smallSizeLabel.setTextSize(26);
				if (oldsize == 1) {
					smallSizeLabel.setTextColor(hueColor);
				} else {
					smallSizeLabel.setTextColor(0xff666666);
				}
				smallSizeLabel.setPadding(16, 16, 16, 16);

				mediumSizeLabel = new TextView(context);
				mediumSizeLabel.setText("A");
				mediumSizeLabel.setTextSize(36);
				if (oldsize == 2) {
					mediumSizeLabel.setTextColor(hueColor);
				} else {
					mediumSizeLabel.setTextColor(0xff666666);
				}
				mediumSizeLabel.setPadding(16, 16, 16, 16);

				largeSizeLabel = new TextView(context);
				largeSizeLabel.setText("A");
				largeSizeLabel.setTextSize(46);
				if (oldsize == 3) {
					largeSizeLabel.setTextColor(hueColor);
				} else {
					largeSizeLabel.setTextColor(0xff666666);
				}
				largeSizeLabel.setPadding(16, 16, 16, 16);

				// Height options are plain swatches of 60 by 70 px and 90 by 100 px, and their
				// colour marks the selection.
				smallHeightView = new View(context);
				smallHeightView.setLayoutParams(new LinearLayout.LayoutParams(
						60, 70));
				if (oldheight == 1) {
					smallHeightView.setBackgroundColor(hueColor);
				} else {
					smallHeightView.setBackgroundColor(0xff666666);
				}
				smallHeightView.setPadding(10, 10, 10, 10);
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) smallHeightView.getLayoutParams();
				param.rightMargin = 20;
				smallHeightView.setLayoutParams(param);
				largeHeightView = new View(context);
				largeHeightView.setLayoutParams(new LinearLayout.LayoutParams(
						90, 100));
				if (oldheight == 2) {
					largeHeightView.setBackgroundColor(hueColor);
				} else {
					largeHeightView.setBackgroundColor(0xff666666);
				}

				largeHeightView.setPadding(10, 10, 10, 10);
				param = (LinearLayout.LayoutParams) smallHeightView
						.getLayoutParams();
				param.rightMargin = 20;
				smallHeightView.setLayoutParams(param);

				// Each size click colours its own label, greys the other two and commits its
				// number under SIZE. No listener is told until confirm or close is tapped.
				smallSizeLabel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						smallSizeLabel.setTextColor(hueColor);

						mediumSizeLabel.setTextColor(0xff666666);
						largeSizeLabel.setTextColor(0xff666666);
						SharedPreferences.Editor prefsPrivateEditor = PreferenceManager
								.getDefaultSharedPreferences(context).edit();
						prefsPrivateEditor.putInt(SwalekhConstants.SIZE,
								1);
						prefsPrivateEditor.commit();
					}
				});
				mediumSizeLabel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mediumSizeLabel.setTextColor(hueColor);

						smallSizeLabel.setTextColor(0xff666666);
						largeSizeLabel.setTextColor(0xff666666);
						SharedPreferences.Editor prefsPrivateEditor = PreferenceManager
								.getDefaultSharedPreferences(context).edit();
						prefsPrivateEditor
								.putInt(SwalekhConstants.SIZE,
										2);
						prefsPrivateEditor.commit();
					}
				});
				largeSizeLabel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						largeSizeLabel.setTextColor(hueColor);
						smallSizeLabel.setTextColor(0xff666666);
						mediumSizeLabel.setTextColor(0xff666666);
						SharedPreferences.Editor prefsPrivateEditor = PreferenceManager
								.getDefaultSharedPreferences(context).edit();
						prefsPrivateEditor.putInt(SwalekhConstants.SIZE,
								3);
						prefsPrivateEditor.commit();
					}
				});
				// Height clicks do the same with backgrounds, writing 1 for small or 2 for large
				// under HEIGHT.
				smallHeightView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						smallHeightView.setBackgroundColor(hueColor);
						largeHeightView.setBackgroundColor(0xff666666);
						SharedPreferences.Editor prefsPrivateEditor = PreferenceManager
								.getDefaultSharedPreferences(context).edit();
						prefsPrivateEditor.putInt(
								SwalekhConstants.HEIGHT,
								1);
						prefsPrivateEditor.commit();
					}
				});
				largeHeightView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						largeHeightView.setBackgroundColor(hueColor);
						smallHeightView.setBackgroundColor(0xff666666);
						SharedPreferences.Editor prefsPrivateEditor = PreferenceManager
								.getDefaultSharedPreferences(context).edit();
						prefsPrivateEditor.putInt(
								SwalekhConstants.HEIGHT,
								2);
						prefsPrivateEditor.commit();
					}
				});
				fontSizeRow.addView(smallSizeLabel, params);
				fontSizeRow.addView(mediumSizeLabel, params);
				fontSizeRow.addView(largeSizeLabel, params);

				heightRow.setGravity(Gravity.CENTER_VERTICAL
						| Gravity.CENTER_HORIZONTAL);
				heightRow.addView(keyboardHeightLabel);
				heightRow.addView(smallHeightView);
				heightRow.addView(largeHeightView);
				// Rows stack top to bottom: the label, the size letters, then the height row.
				linearLayout.addView(fontSizeLabel, rowparams);
				linearLayout.addView(fontSizeRow, rowparams);
				linearLayout.addView(heightRow);

				fontScrollView.addView(linearLayout, rowparams);
				container.addView(fontScrollView);
				return fontScrollView;
			case 2:
				if (colorScrollView != null) {
					if (colorScrollView.getParent() == null) {
						container.addView(colorScrollView);
					}
					return colorScrollView;
				}
				colorScrollView = new ScrollView(SettingsView.this.getContext());
				colorScrollView.setBottom(80);

				LinearLayout linearLayout1 = new LinearLayout(getContext());

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						viewWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				linearLayout1.setLayoutParams(lp);
				linearLayout1.setOrientation(LinearLayout.VERTICAL);
				linearLayout1.setPadding(16, 16, 16, 16);

				TextView hueLabel = new TextView(getContext());
				hueLabel.setText("Icon Color");
				hueLabel.setPadding(16, 16, 16, 16);
				hueLabel.setTextColor(0xff666666);

				SeekBar hueBar = new SeekBar(getContext());
				// A max of 92 keeps progress / 4 within 0 to 23, so every position selects one of
				// the 24 colour cases in the listeners below. For example, 92 / 4 gives 23.
				hueBar.setMax(92);

				TextView basicLabel = new TextView(getContext());
				basicLabel.setText("Basic Color");
				basicLabel.setPadding(16, 16, 16, 16);
				basicLabel.setTextColor(0xff666666);

				LinearLayout basicColorsHolder = new LinearLayout(getContext());
				LinearLayout.LayoutParams basicColorLayoutParam = new LinearLayout.LayoutParams(
						viewWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				basicColorsHolder.setOrientation(LinearLayout.HORIZONTAL);
				basicColorsHolder.setGravity(Gravity.CENTER);
				basicColorsHolder.setLayoutParams(basicColorLayoutParam);

				basicColorsHolder.setPadding(16, 16, 16, 16);

				// Each preview is an image with an icon-font letter centred over it, and the
				// letter's visibility marks the active theme.
				RelativeLayout darkFlipContainer = new RelativeLayout(
						getContext()), lightFlipContainer = new RelativeLayout(
						getContext());
				RelativeLayout.LayoutParams textLayoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				textLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
				darkFlipContainer.setLayoutParams(textLayoutParam);
				lightFlipContainer.setLayoutParams(textLayoutParam);
				ImageView darkFlipView = new ImageView(getContext());
				darkFlipView.setImageBitmap(lightFlipBitmap);

				darkFlipView.setLayoutParams(new ViewGroup.LayoutParams(
						viewWidth / 2 - 2 * 16, 150));
				darkThemeIcon = new TextView(getContext());
				darkThemeIcon.setTypeface(CustomFontResources.getInstance(context).getIconFont());
				darkThemeIcon.setText("s");
				darkThemeIcon.setTextSize(24);
				darkThemeIcon.setTextColor(0xff000000);

				ImageView lightFlipView = new ImageView(getContext());
				lightFlipView.setImageBitmap(darkFlipBitmap);
				lightFlipView.setLayoutParams(new ViewGroup.LayoutParams(
						viewWidth / 2 - 2 * 16, 150));
				lightThemeIcon = new TextView(getContext());
				lightThemeIcon.setTypeface(CustomFontResources.getInstance(context).getIconFont());
				lightThemeIcon.setText("s");
				lightThemeIcon.setTextSize(24);
				lightThemeIcon.setTextColor(0xffffffff);

				darkFlipContainer.addView(darkFlipView);
				darkFlipContainer.addView(darkThemeIcon, textLayoutParam);

				lightFlipContainer.addView(lightFlipView);
				lightFlipContainer.addView(lightThemeIcon, textLayoutParam);

				View spaceView = new View(getContext());
				spaceView.setLayoutParams(new ViewGroup.LayoutParams(8, 100));

				basicColorsHolder.addView(darkFlipContainer);
				basicColorsHolder.addView(spaceView);

				basicColorsHolder.addView(lightFlipContainer);

				linearLayout1.addView(hueLabel);
				linearLayout1.addView(hueBar);
				linearLayout1.addView(basicLabel);
				linearLayout1.addView(basicColorsHolder);

				colorScrollView.addView(linearLayout1);

				// THEME 1 shows the mark over the light preview. Any other value, including the
				// default 2, shows it over the dark one.
				if (PreferenceManager
						.getDefaultSharedPreferences(context)
						.getInt(SwalekhConstants.THEME,
								2) == 1) {
					lightThemeIcon.setVisibility(View.VISIBLE);
					darkThemeIcon.setVisibility(View.INVISIBLE);
				} else {
					darkThemeIcon.setVisibility(View.VISIBLE);
					lightThemeIcon.setVisibility(View.INVISIBLE);
				}

				// Sets the shared Keypad.theme to 2, stores it, moves the mark, and repaints the
				// panel according to whether the new value equals Theme_dark. pageDirty makes page
				// 0 rebuild with the new background the next time the pager requests position 0.
				darkFlipView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Keypad.theme = 2;
						SharedPreferences.Editor prefsPrivateEditor = PreferenceManager
								.getDefaultSharedPreferences(context)
								.edit();
						prefsPrivateEditor.putInt(
								SwalekhConstants.THEME,
								2);
						prefsPrivateEditor.commit();
						darkThemeIcon.setVisibility(View.VISIBLE);
						lightThemeIcon.setVisibility(View.INVISIBLE);
						if (Keypad.theme == SwalekhConstants.Theme_dark) {
							pager.setBackgroundColor(0xff131313);
							confirmButton.setTextColor(0xff000000);
							closeButton.setTextColor(0xff000000);
							root.setBackgroundColor(0xff191919);

						} else {
							pager.setBackgroundColor(0xffececec);
							confirmButton.setTextColor(0xffffffff);
							closeButton.setTextColor(0xffffffff);
							root.setBackgroundColor(0xffe6e6e6);
						}
						pageDirty = true;
						invalidate();
					}
				});
				// Mirrors the other preview with the value 1: it stores THEME 1, shows the light
				// mark, repaints and marks page 0 for rebuilding.
				lightFlipView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Keypad.theme = 1;
						SharedPreferences.Editor prefsPrivateEditor = PreferenceManager
								.getDefaultSharedPreferences(context)
								.edit();
						prefsPrivateEditor.putInt(
								SwalekhConstants.THEME,
								1);
						prefsPrivateEditor.commit();
						lightThemeIcon.setVisibility(View.VISIBLE);
						darkThemeIcon.setVisibility(View.INVISIBLE);
						if (Keypad.theme == SwalekhConstants.Theme_dark) {
							pager.setBackgroundColor(0xff131313);
							confirmButton.setTextColor(0xff000000);
							closeButton.setTextColor(0xff000000);
							root.setBackgroundColor(0xff191919);
						} else {
							pager.setBackgroundColor(0xffececec);
							confirmButton.setTextColor(0xffffffff);
							closeButton.setTextColor(0xffffffff);
							root.setBackgroundColor(0xffe6e6e6);
						}
						pageDirty = true;
						invalidate();
					}
				});

				// Restores the bar position and tints the bar and thumb with the saved colour.
				// setProgress runs before the listener is attached, so it changes no other
				// colours.
				hueBar.setProgress(prefs.getInt(
						SwalekhConstants.HUE_BAR_POS, 0));
				hueBar.getProgressDrawable().setColorFilter(
						prefs.getInt(SwalekhConstants.HUE_COLOR,
								SwalekhConstants.colorHUE_COLOR),
						PorterDuff.Mode.SRC_IN);
				hueBar.getThumb().setColorFilter(
						prefs.getInt(SwalekhConstants.HUE_COLOR,
								SwalekhConstants.colorHUE_COLOR),
						PorterDuff.Mode.SRC_IN);

				// Works in two stages. onProgressChanged only previews the colour while dragging,
				// and onStopTrackingTouch commits it. Both map progress / 4 through the same
				// 24-entry table; progress 50 gives case 12 and so Color.rgb(158, 221, 221).
				hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					// Kept between callbacks. They start at 0, and each call overwrites them
					// through the table.
					int overlayColorRed, overlayColorGreen, overlayColorBlue;

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						switch (seekBar.getProgress() / 4) {
						case 0:
							overlayColorRed = 155;
							overlayColorGreen = 218;
							overlayColorBlue = 243;
							break;
						case 1:
							overlayColorRed = 104;
							overlayColorGreen = 199;
							overlayColorBlue = 236;
							break;
						case 2:
							overlayColorRed = 52;
							overlayColorGreen = 179;
							overlayColorBlue = 228;
							break;

						case 3:
							overlayColorRed = 165;
							overlayColorGreen = 137;
							overlayColorBlue = 217;
							break;
						case 4:
							overlayColorRed = 191;
							overlayColorGreen = 171;
							overlayColorBlue = 230;
							break;
						case 5:
							overlayColorRed = 216;
							overlayColorGreen = 204;
							overlayColorBlue = 244;
							// 216 204 244
							break;

						case 6:
							overlayColorRed = 250;
							overlayColorGreen = 194;
							overlayColorBlue = 187;
							break;
						case 7:
							overlayColorRed = 245;
							overlayColorGreen = 152;
							overlayColorBlue = 144;
							break;
						case 8:
							overlayColorRed = 241;
							overlayColorGreen = 109;
							overlayColorBlue = 100;
							break;
						case 9:// 245 150 64
							overlayColorRed = 245;
							overlayColorGreen = 150;
							overlayColorBlue = 64;
							break;
						case 10:
							overlayColorRed = 247;
							overlayColorGreen = 178;
							overlayColorBlue = 106;
							break;
						case 11:
							overlayColorRed = 248;
							overlayColorGreen = 205;
							overlayColorBlue = 148;
							// 248 205 148

							break;
						case 12:// 158 221 221
							overlayColorRed = 158;
							overlayColorGreen = 221;
							overlayColorBlue = 221;
							break;
						case 13:
							overlayColorRed = 105;
							overlayColorGreen = 205;
							overlayColorBlue = 207;
							break;
						case 14:
							overlayColorRed = 53;
							overlayColorGreen = 190;
							overlayColorBlue = 193;
							break;
						case 15:
							overlayColorRed = 243;
							overlayColorGreen = 199;
							overlayColorBlue = 70;
							break;
						case 16: // 247 213 107
							overlayColorRed = 247;
							overlayColorGreen = 213;
							overlayColorBlue = 107;
							break;
						case 17:
							overlayColorRed = 251;
							overlayColorGreen = 228;
							overlayColorBlue = 145;
							break;
						case 18: // 255 196 228
							overlayColorRed = 255;
							overlayColorGreen = 196;
							overlayColorBlue = 228;
							break;
						case 19:
							overlayColorRed = 248;
							overlayColorGreen = 154;
							overlayColorBlue = 202;
							break;
						case 20:
							overlayColorRed = 243;
							overlayColorGreen = 113;
							overlayColorBlue = 175;
							// 243 113 175
							break;
						case 21: // 149 119 83
							overlayColorRed = 149;
							overlayColorGreen = 119;
							overlayColorBlue = 83;
							break;
						case 22: // 174 214 119
							overlayColorRed = 174;
							overlayColorGreen = 214;
							overlayColorBlue = 119;
							break;
						case 23:
							overlayColorRed = 199;
							overlayColorGreen = 229;
							overlayColorBlue = 154;
							// 199 229 154
							break;

						}

						// Writes the chosen colour into the shared static as well as hueColor, so
						// code reading colorHUE_COLOR sees it without reading preferences.
						SwalekhConstants.colorHUE_COLOR = (Color.rgb(
								overlayColorRed, overlayColorGreen,
								overlayColorBlue));
						hueColor = SwalekhConstants.colorHUE_COLOR;

						// Recolours the selected size and height options with the new colour. The
						// stored SIZE and HEIGHT choose which ones, using the same defaults as the
						// font page.
						switch (prefs.getInt(SwalekhConstants.SIZE,
								2)) {
						case 1:
							smallSizeLabel.setTextColor(hueColor);
							mediumSizeLabel.setTextColor(0xff666666);
							largeSizeLabel.setTextColor(0xff666666);
							break;
						case 2:
							smallSizeLabel.setTextColor(0xff666666);
							mediumSizeLabel.setTextColor(hueColor);
							largeSizeLabel.setTextColor(0xff666666);
							break;
						case 3:
							smallSizeLabel.setTextColor(0xff666666);
							mediumSizeLabel.setTextColor(0xff666666);
							largeSizeLabel.setTextColor(hueColor);
							break;
						default:
							break;
						}
						switch (prefs.getInt(SwalekhConstants.HEIGHT,
								1)) {
						case 1:
							smallHeightView.setBackgroundColor(hueColor);
							largeHeightView.setBackgroundColor(0xff666666);
							break;
						case 2:
							largeHeightView.setBackgroundColor(hueColor);
							smallHeightView.setBackgroundColor(0xff666666);
							break;
						default:
							break;
						}

						// apply writes asynchronously, unlike the commit calls elsewhere. The bar
						// position and the colour go in one edit.
						SharedPreferences.Editor prefsPrivateEditor = prefs
								.edit();
						prefsPrivateEditor.putInt(
								SwalekhConstants.HUE_BAR_POS,
								seekBar.getProgress());

						prefsPrivateEditor.putInt(
								SwalekhConstants.HUE_COLOR,
								SwalekhConstants.colorHUE_COLOR);
						prefsPrivateEditor.apply();
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {

						// Runs for every progress change, whether the user made it or not, since
						// fromUser is not checked.
						switch (progress / 4) {
						case 0:
							overlayColorRed = 155;
							overlayColorGreen = 218;
							overlayColorBlue = 243;

							break;
						case 1:
							overlayColorRed = 104;
							overlayColorGreen = 199;
							overlayColorBlue = 236;
							break;
						case 2:
							overlayColorRed = 52;
							overlayColorGreen = 179;
							overlayColorBlue = 228;
							break;

						case 3:
							overlayColorRed = 165;
							overlayColorGreen = 137;
							overlayColorBlue = 217;
							break;
						case 4:
							overlayColorRed = 191;
							overlayColorGreen = 171;
							overlayColorBlue = 230;
							break;
						case 5:
							overlayColorRed = 216;
							overlayColorGreen = 204;
							overlayColorBlue = 244;
							// 216 204 244
							break;

						case 6:
							overlayColorRed = 250;
							overlayColorGreen = 194;
							overlayColorBlue = 187;
							break;
						case 7:
							overlayColorRed = 245;
							overlayColorGreen = 152;
							overlayColorBlue = 144;
							break;
						case 8:
							overlayColorRed = 241;
							overlayColorGreen = 109;
							overlayColorBlue = 100;
							break;
						case 9:// 245 150 64
							overlayColorRed = 245;
							overlayColorGreen = 150;
							overlayColorBlue = 64;
							break;
						case 10:
							overlayColorRed = 247;
							overlayColorGreen = 178;
							overlayColorBlue = 106;
							break;
						case 11:
							overlayColorRed = 248;
							overlayColorGreen = 205;
							overlayColorBlue = 148;
							// 248 205 148

							break;
						case 12:// 158 221 221
							overlayColorRed = 158;
							overlayColorGreen = 221;
							overlayColorBlue = 221;
							break;
						case 13:
							overlayColorRed = 105;
							overlayColorGreen = 205;
							overlayColorBlue = 207;
							break;
						case 14:
							overlayColorRed = 53;
							overlayColorGreen = 190;
							overlayColorBlue = 193;
							break;
						case 15:
							overlayColorRed = 243;
							overlayColorGreen = 199;
							overlayColorBlue = 70;
							break;
						case 16: // 247 213 107
							overlayColorRed = 247;
							overlayColorGreen = 213;
							overlayColorBlue = 107;
							break;
						case 17:
							overlayColorRed = 251;
							overlayColorGreen = 228;
							overlayColorBlue = 145;
							break;
						case 18: // 255 196 228
							overlayColorRed = 255;
							overlayColorGreen = 196;
							overlayColorBlue = 228;
							break;
						case 19:
							overlayColorRed = 248;
							overlayColorGreen = 154;
							overlayColorBlue = 202;
							break;
						case 20:
							overlayColorRed = 243;
							overlayColorGreen = 113;
							overlayColorBlue = 175;
							// 243 113 175
							break;
						case 21: // 149 119 83
							overlayColorRed = 149;
							overlayColorGreen = 119;
							overlayColorBlue = 83;
							break;
						case 22: // 174 214 119
							overlayColorRed = 174;
							overlayColorGreen = 214;
							overlayColorBlue = 119;
							break;
						case 23:
							overlayColorRed = 199;
							overlayColorGreen = 229;
							overlayColorBlue = 154;
							// 199 229 154
							break;

						}
						// Only a preview: hueColor and the preferences stay unchanged until the
						// touch ends. The theme tab is tinted whichever tab is current.
						confirmButton.setBackgroundColor(Color.rgb(
								overlayColorRed, overlayColorGreen,
								overlayColorBlue));
						closeButton.setBackgroundColor(Color.rgb(
								overlayColorRed, overlayColorGreen,
								overlayColorBlue));
						confirmButton.setBackgroundColor(Color.rgb(
								overlayColorRed, overlayColorGreen,
								overlayColorBlue));
						themeTab.setTextColor(Color.rgb(overlayColorRed,
								overlayColorGreen, overlayColorBlue));
						seekBar.getProgressDrawable()
								.setColorFilter(
										Color.rgb(overlayColorRed,
												overlayColorGreen,
												overlayColorBlue),
										PorterDuff.Mode.SRC_IN);
						seekBar.getThumb()
								.setColorFilter(
										Color.rgb(overlayColorRed,
												overlayColorGreen,
												overlayColorBlue),
										PorterDuff.Mode.SRC_IN);

					}
				});

				container.addView(colorScrollView);
				return colorScrollView;

			}
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			if (getCount() <= 0 || position >= views.size()) {
				return;
			}

			if (object instanceof View) {
				container.removeView((View) object);
			}
		}

		@Override
		public int getCount() {
			// Fixed at three, matching the three spans in SettingsPages and the three cases of
			// instantiateItem.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return view == object;
		}

	}

	/**
	 * One page's run of pager items: its pageId and how many consecutive items it spans.
	 * getPageAtItem and selectPage walk the spans in order, summing pageCount to turn item indexes
	 * into pages and back.
	 */
	static final class PageSpan {
		int pageId, pageCount;

		PageSpan(int pageId, int pageCount) {
			this.pageId = pageId;
			this.pageCount = pageCount;
		}
	}

	/**
	 * An ordered list of spans plus the current page id. Three one-item spans are added in id
	 * order, so item index and page id are equal here: item 0 is page 0 and item 2 is page 2.
	 */
	final static class SettingsPages {
		private static final String[] pageNames = { "general", "font", "theme" };
		/**
		 * Maps each name to its position in pageNames: general to 0, font to 1, theme to 2.
		 */
		private final HashMap<String, Integer> pageIndexes = new HashMap<String, Integer>();
		private final ArrayList<PageSpan> spans = new ArrayList<PageSpan>();
		/**
		 * -1 only until the constructor loads "PagePosition", which defaults to 0.
		 */
		private int currentPage = -1;
		private final SharedPreferences prefs;

		SettingsPages(SharedPreferences p) {
			prefs = p;
			for (int i = 0; i < pageNames.length; ++i) {
				pageIndexes.put(pageNames[i], i);
			}
			addSpan(0);
			addSpan(1);
			addSpan(2);
			// The saved item index is used directly as a page id. That holds because each span is
			// one item long.
			currentPage = prefs.getInt(
					"PagePosition", 0);
		}

		private void addSpan(int pageId) {
			// Every span added is one item long.
			final PageSpan span = new PageSpan(pageId, 1);
			spans.add(span);
		}

		// Page id holding the given pager item and the item's offset inside that page
		Pair<Integer, Integer> getPageAtItem(int position) {
			// Position 1: the first span brings itemCount to 1, which is not above 1; the second
			// brings it to 2, so the result is (1, 1 - 1 = 0). Positions of 3 or more pass every
			// span and give null.
			int itemCount = 0;
			for (PageSpan item : spans) {
				int lowerBound = itemCount;
				itemCount += item.pageCount;
				if (itemCount > position) {
					return new Pair<Integer, Integer>(item.pageId, position
							- lowerBound);
				}
			}
			return null;
		}

		boolean isPageSelected(int pageId) {
			return currentPage == pageId;
		}

		void selectPage(int pageId) {
			currentPage = pageId;
		}

	}

}
