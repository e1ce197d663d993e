/*
 * Turns a ViewPager's pages into a row of tabs. setViewPager builds one tab per adapter page into
 * an inner LinearLayout and registers a listener on the pager. Each page selection updates the
 * tabs' selected state, scrolls the row to the tab and redraws the strip. The strip paints the
 * indicator bar under the child at the pager's current item. Tab layout and even distribution are
 * read only while tabs are built, so set them before setViewPager.
 */
package cn.alveria.widget.Tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles; a tap shows
 * that page, and a bar in the selected colour marks the current tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    /**
     * Registered on the pager by this class and kept so the next setViewPager can remove it; the
     * field above holds the outside listener it forwards to.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // The bar is drawn after the children, so it lies on top of them. Example: a 48 px strip
        // gives a 3 px bar, and a 20 px strip gives the minimum of 2 px.
        tabStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // getChildAt gives null for an index with no tab, so an empty strip draws no bar.
                View selected = viewPager == null ? null : getChildAt(viewPager.getCurrentItem());
                if (selected != null) {
                    int thickness = Math.max(2, getHeight() / 16);
                    canvas.drawRect(selected.getLeft(), getHeight() - thickness, selected.getRight(), getHeight(), indicatorPaint);
                }
            }
        };
        tabStrip.setWillNotDraw(false);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * A layout id of 0 keeps the plain TextView tabs; otherwise textViewId must name the TextView
     * inside that layout that gets the title.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used; with none given, colour 0 is fully transparent.
        indicatorPaint.setColor(colors.length > 0 ? colors[0] : 0);
        tabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** Called with the pager's own page changes, after the tab strip has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    /**
     * Rebuilds all tabs and detaches from the previous pager, so the old pager no longer moves
     * this strip; a null pager leaves the row empty.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (viewPagerPageChangeListener != null) {
                    viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
                if (viewPagerPageChangeListener != null) {
                    viewPagerPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (viewPagerPageChangeListener != null) {
                    viewPagerPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gets no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                // Inflating against the strip without attaching gives the tab LinearLayout params;
                // it is attached by addView below.
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                title = (TextView) tab.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                tab = title;
            }
            if (distributeEvenly) {
                // Zero width with weight 1 splits the row equally between the tabs.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                tab.setLayoutParams(lp);
            }
            title.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the pager held at click time, not the one captured when the tab was
                    // built.
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // The pager reports no selection for the page it already shows, so the first tab state is
        // set here.
        updateSelection(viewPager.getCurrentItem());
    }

    /**
     * The bar moves only on a selection; page scrolling is only passed on and does not move it.
     */
    private void updateSelection(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        View selected = tabStrip.getChildAt(position);
        if (selected != null) {
            // Scrolls the row so the tab's left edge is at the start of the visible area, as far
            // as the scroll range allows.
            smoothScrollTo(selected.getLeft(), 0);
        }
        tabStrip.invalidate();
    }
}
