/*
 * Adds no behaviour of its own; both constructors pass straight to ViewPager, so it pages exactly
 * like one.
 */
package cn.alveria.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the guangguang banner (guanguang_list_header).
 */
public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
