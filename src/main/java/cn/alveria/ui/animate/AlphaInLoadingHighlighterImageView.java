/*
 * Supplies LoadingViewBase with an AlphaInHighlighterImageView as its content view, so the wrapped
 * image fades in on its first bitmap and greys while pressed.
 */
package cn.alveria.ui.animate;

import android.content.Context;
import android.util.AttributeSet;

import cn.alveria.ui.loading.LoadingViewBase;

public class AlphaInLoadingHighlighterImageView extends
		LoadingViewBase<AlphaInHighlighterImageView> {
	public AlphaInLoadingHighlighterImageView(Context context) {
		super(context);
	}

	public AlphaInLoadingHighlighterImageView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphaInLoadingHighlighterImageView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected AlphaInHighlighterImageView createContentView(Context context,
			AttributeSet attrs) {
		// The wrapper's own layout attributes are passed on to the image view.
		AlphaInHighlighterImageView imageView = new AlphaInHighlighterImageView(
				context, attrs);
		return imageView;
	}
}
