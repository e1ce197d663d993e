/*
 * Registers guide configs in a static list and attaches a GuidePopup to a container view once that
 * view has been laid out. For a RecyclerView the tip follows the first visible item. Each time
 * scrolling settles, the target view inside that item is located, and if it sits far enough from
 * the list's edges the popup is shown after the show delay; any other scroll state dismisses it.
 * For other views the target is looked up by id once, after the first layout plus the show delay.
 * setGuideEnabled sets the flag that showAt checks.
 */
package cn.alveria.widget.guide;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.alveria.util.common.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideTips {
    /**
     * Every config passed to show is appended here and stays, so setGuideEnabled also reaches
     * configs from earlier calls; a config added twice appears twice.
     */
    private static List<GuideConfig> guideList = new ArrayList<>();

    public static GuidePopup show(View containerView, GuideConfig config) {
        if (containerView == null) {
            return null;
        }
        guideList.add(config);
        // The popup is returned at once, but it appears only later, from the layout and scroll
        // listeners.
        if (containerView instanceof RecyclerView) {
            return showForRecyclerView((RecyclerView) containerView, config);
        } else {
            return showForView(containerView, config);
        }
    }

    private static GuidePopup showForRecyclerView(final RecyclerView recyclerView, final GuideConfig config) {
        // The layout manager must be a LinearLayoutManager, or this cast throws
        // ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final GuidePopup popup = new GuidePopup(recyclerView.getContext(), config);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the scroll listener is registered once rather
                // than on every layout pass.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            final View itemView = layoutManager.findViewByPosition(firstVisiblePosition);
                            if (itemView == null) {
                                return;
                            }
                            final View targetView = itemView.findViewById(config.getTargetViewId());
                            if (targetView == null) {
                                return;
                            }
                            Rect rect = new Rect();
                            recyclerView.getGlobalVisibleRect(rect);
                            int[] location = new int[2];
                            targetView.getLocationInWindow(location);
                            // The tip shows only when the target's top is more than 50 dp below
                            // the list's visible top and more than 30 dp above its bottom. At
                            // density 2 that is 100 and 60 pixels, so a target at y 150 in a list
                            // spanning 40 to 800 qualifies (110 > 100 and 650 > 60).
                            if (location[1] - rect.top > KeyboardUtils.dpToPx(recyclerView.getContext(), 50.0F) && rect.bottom - location[1] > KeyboardUtils.dpToPx(recyclerView.getContext(), 30.0F)) {
                                popup.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popup.showAt(targetView);
                                    }
                                }, config.getShowDelay());
                            }
                        } else {
                            // Dragging or settling hides the tip, and dismiss also drops any show
                            // request still pending on the handler.
                            popup.dismiss();
                        }
                    }
                });
            }
        });
        return popup;
    }

    private static GuidePopup showForView(final View containerView, final GuideConfig config) {
        final GuidePopup popup = new GuidePopup(containerView.getContext(), config);
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                containerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Runs once after the first layout; if the target id is not found then, the tip is
                // never shown.
                popup.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View targetView = containerView.findViewById(config.getTargetViewId());
                        if (targetView == null) {
                            return;
                        }
                        popup.showAt(targetView);
                    }
                }, config.getShowDelay());
            }
        });
        return popup;
    }

    /**
     * 设置引导提示是否可用
     */
    public static void setGuideEnabled(String pageName, boolean enabled) {
        for (GuideConfig config : guideList) {
            // Every config registered for the page changes, whichever container it was shown on;
            // each registered config needs a non-null page name, or equals throws.
            if (config.getPageName().equals(pageName)) {
                config.setEnabled(enabled);
            }
        }
    }
}
