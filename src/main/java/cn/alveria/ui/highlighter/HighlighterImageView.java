/*
 * Darkens the image and its background while the view is pressed, by setting a grey multiply
 * colour filter each time the drawable state changes and clearing it otherwise.
 */
package cn.alveria.ui.highlighter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that darkens its image and background with a grey multiply filter while pressed.
 */
public class HighlighterImageView extends ImageView {

	public HighlighterImageView(Context context) {
		super(context);
	}

	public HighlighterImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Multiplying by grey scales each colour channel down, so the image darkens without
		// changing hue; null removes the filter once the press ends.
		PorterDuffColorFilter filter = isPressed() ? new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY) : null;
		setColorFilter(filter);
		// A view may have no background, so its filter is only set when one exists.
		if (getBackground() != null) {
			getBackground().setColorFilter(filter);
		}
	}
}
