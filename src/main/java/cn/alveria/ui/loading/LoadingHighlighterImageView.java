/*
 * Loading wrapper whose content view is a HighlighterImageView, with the loading and empty views
 * of LoadingViewBase laid over it.
 */
package cn.alveria.ui.loading;

import android.content.Context;
import android.util.AttributeSet;

import cn.alveria.ui.highlighter.HighlighterImageView;

public class LoadingHighlighterImageView extends LoadingViewBase<HighlighterImageView> {

    public LoadingHighlighterImageView(Context context) {
        super(context);
    }

    public LoadingHighlighterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingHighlighterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected HighlighterImageView createContentView(Context context, AttributeSet attrs) {
        return new HighlighterImageView(context, attrs);
    }
}
