/*
 * A preference category header that keeps the platform binding, then restyles the bound row with a
 * custom background and, when the row is a text view, larger text in a fixed color.
 */
package cn.alveria.ui;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;

/**
 * 重载的PreferenceCategory
 */
public class MyPreferenceCategory extends PreferenceCategory {
    private Context ctx;

    public MyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        view.setBackgroundResource(R.drawable.bg_perf_category);
        // Only a TextView row gets the 18 sp text size and the fixed color; any other view keeps
        // just the background.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tv.setTextColor(Color.parseColor("#2ea8e5"));
        }
    }

}
