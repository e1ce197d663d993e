/*
 * CoordinatorLayout behavior that ties a SearchBox to an AppBarLayout and animates it as the bar
 * moves. Each dependency change turns the bar's bottom into a percent, 1 at the resting position
 * and 0 once moved up by its full height. changeChildView linearly interpolates the input width,
 * cancel button offset and alpha, background alpha, and two left paddings from that percent. Start
 * values are captured lazily on first layout, and the enable flag can freeze the animation while
 * percent keeps updating.
 */
package cn.alveria.widget.search;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.alveria.util.common.KeyboardUtils;

/**
 * Behavior that animates a search box following an AppBarLayout
 */
@Keep
public class SearchBoxBehavior extends CoordinatorLayout.Behavior<SearchBox> {
    /**
     * Each measured field uses 0 as "not captured yet"; init fills it on the first call where the
     * source reads non-zero.
     */
    private float startTop;
    private float dependencyHeight;

    private float cancelViewWidth;
    private float inputViewWidth;
    private float inputViewMinWidth;

    private float searchIconPadding;
    private float searchIconMinPadding;
    private float layoutPadding;
    private float layoutMinPadding;

    private CharSequence hint;
    private int bgColor;
    private boolean enable = true;
    /**
     * Last computed percent, updated even while the behavior is disabled.
     */
    private float percent;

    public SearchBoxBehavior() {
    }

    public SearchBoxBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, SearchBox child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, SearchBox child, View dependency) {
        init(child, dependency);
        // Example: startTop 0 and height 200 give percent 1 at bottom 200, 0.5 at bottom 100 and 0
        // at bottom 0.
        percent = (dependency.getBottom() - startTop) / dependencyHeight;
        // Disabled behavior leaves the child untouched and returns false to say it did not change.
        if (enable) {
            changeChildView(child, percent);
            return true;
        }

        return false;
    }

    /**
     * 初始化布局尺寸参数
     */
    private void init(SearchBox child, View dependency) {
        // A value that genuinely reads 0, such as an AppBarLayout at the very top, is re-read on
        // each call rather than cached.
        if (startTop == 0) {
            startTop = dependency.getTop();
        }

        if (dependencyHeight == 0) {
            dependencyHeight = dependency.getMeasuredHeight();
        }

        if (cancelViewWidth == 0) {
            cancelViewWidth = child.getCancelView().getMeasuredWidth();
        }

        if (inputViewWidth == 0) {
            inputViewWidth = child.getInputView().getMeasuredWidth();
        }

        // The collapsed sizes are fixed dp values converted to pixels, while the expanded sizes
        // come from the child's measured layout.
        if (inputViewMinWidth == 0) {
            inputViewMinWidth = KeyboardUtils.dp2px(child.getContext(), 37);
        }

        if (searchIconPadding == 0) {
            searchIconPadding = child.getSearchIcon().getPaddingLeft();
        }

        if (searchIconMinPadding == 0) {
            searchIconMinPadding = KeyboardUtils.dp2px(child.getContext(), 10);
        }

        if (layoutPadding == 0) {
            layoutPadding = child.getInputViewLayout().getPaddingLeft();
        }

        if (layoutMinPadding == 0) {
            layoutMinPadding = KeyboardUtils.dp2px(child.getContext(), 10);
        }

        if (hint == null) {
            hint=child.getInputView().getHint();
        }

        if (bgColor == 0) {
            bgColor = child.getBgColor();
        }
    }

    /**
     * 改变布局
     */
    public void changeChildView(SearchBox child, float percent) {
        View cancelView = child.getCancelView();
        View searchBoxBg = child.getSearchBoxBg();
        View searchIcon = child.getSearchIcon();
        FrameLayout inputViewLayout = child.getInputViewLayout();
        EditText inputView = child.getInputView();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) inputView.getLayoutParams();
        // Width goes linearly from the minimum at 0 to the measured width at 1, e.g. min 100 and
        // full 300 px give 200 px at 0.5.
        params.width = (int) (inputViewMinWidth + (inputViewWidth - inputViewMinWidth) * percent);
        inputView.setLayoutParams(params);

        // The cancel button slides right by five times its width times (1 - percent), e.g. 40 px
        // wide at 0.5 moves 100 px and is half transparent.
        cancelView.setTranslationX(cancelViewWidth * (1 - percent) * 5);
        cancelView.setAlpha(percent);

        // Only the alpha changes, 255 at percent 1 and 127 at 0.5, keeping the captured colour's
        // RGB.
        searchBoxBg.setBackgroundColor(Color.argb((int) (255 * percent), Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)));

        searchIcon.setPadding((int) (searchIconMinPadding + (searchIconPadding - searchIconMinPadding) * percent), 0, 0, 0);

        inputViewLayout.setPadding((int) (layoutMinPadding + (layoutPadding - layoutMinPadding) * percent), 0, 0, 0);

        // The hint disappears when the box is nearly collapsed, below 5 percent, and returns from
        // the captured hint above it.
        if (percent < 0.05) {
            inputView.setHint("");
        } else {
            inputView.setHint(hint);
        }
    }

    public boolean isBehaviorEnable() {
        return enable;
    }

    public void setBehaviorEnable(boolean enable) {
        this.enable = enable;
    }

    public float getPercent() {
        return percent;
    }
}
