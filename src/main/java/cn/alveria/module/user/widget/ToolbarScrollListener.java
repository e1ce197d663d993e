/*
 * Fades a toolbar's background in as a RecyclerView scrolls an anchor view up past the top of the
 * window, and swaps the back icon and title color once the fade passes a threshold. The
 * constructor builds one ColorDrawable from the toolbar background color. Each onScrolled call
 * reads the anchor's window position, turns it into an alpha, and applies it through
 * setToolbarAlpha and setTitleColor.
 */
package cn.alveria.module.user.widget;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.alveria.business.AppResources;

/**
 * Toolbar跟随RecyclerView滚动，渐变透明度
 */

public class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    private ColorDrawable background;
    private Toolbar toolbar;
    private View anchorView;
    /**
     * Reused by every onScrolled call to receive the anchor's window coordinates; index 1 holds
     * its top edge.
     */
    private int[] location = new int[2];

    public ToolbarScrollListener(Toolbar toolbar, View anchorView) {
        this.toolbar = toolbar;
        this.anchorView = anchorView;
        //背景颜色
        background = new ColorDrawable(ResourcesCompat.getColor(toolbar.getResources(), AppResources.Color2.toolbar_background_color, null));
        // When asked to invalidate, this callback sets the drawable again as the toolbar
        // background; schedule and unschedule requests are ignored.
        background.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                ToolbarScrollListener.this.toolbar.setBackgroundDrawable(who);
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {

            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {

            }
        });
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Without an anchor the toolbar stays fully transparent and its title is invisible.
        if (anchorView == null) {
            setToolbarAlpha(0);
            setTitleColor(AppResources.Color2.transparent);
            return;
        }
        if (anchorView.isShown()) {
            anchorView.getLocationInWindow(location);
            recyclerView.getScrollY();
            //锚点滑出窗口顶部的部分按其高度换算为透明度
            float showPercent = location[1] < 0 ? Math.abs(location[1]) : 0;
            // Example: an anchor 200 px tall whose top is at -100 gives 100 / 200 * 255 = 127, so
            // the translucent branch runs. A top at -120 gives 153 and switches to the opaque
            // style. A top at or below 0 gives alpha 0.
            int alpha = (int) (showPercent / anchorView.getHeight() * 255);
            if (alpha < 132) { //半透明的时候图标颜色保持统一的白色
                toolbar.setNavigationIcon(AppResources.Drawable2.go_back_mtrl_am_alpha);
                setToolbarAlpha(alpha);
                setTitleColor(AppResources.Color2.transparent);
            } else {
                toolbar.setNavigationIcon(AppResources.Drawable2.go_back_black_alpha);
                setToolbarAlpha(255);
                setTitleColor(AppResources.Color2.text_grey);
            }
        } else {
            toolbar.setNavigationIcon(AppResources.Drawable2.go_back_black_alpha);
            setToolbarAlpha(255); //不显示时保持不透明
            setTitleColor(AppResources.Color2.text_grey);
        }
    }

    private void setTitleColor(int colorResId) {
        toolbar.setTitleTextColor(ResourcesCompat.getColor(toolbar.getResources(), colorResId, null));
    }

    private void setToolbarAlpha(int alpha) {
        background.setAlpha(alpha);
        toolbar.setBackgroundDrawable(background);
    }
}
