package cn.alveria.module.shop.widget.custommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The shop page's custom menu bar: one equally wide button per top-level menu of the shop.
 */
public class ShopCustomMenuView extends LinearLayout {

    public ShopCustomMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ShopCustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the buttons with one per name; a tap on button i reports i.
     */
    public void setMenuNames(java.util.List<String> names, final OnMenuClickListener listener) {
        removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setSingleLine(true);
            button.setText(names.get(i));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuClick(v, index);
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public interface OnMenuClickListener {
        void onMenuClick(View button, int index);
    }
}
