/*
 * Forces a 2:1 frame by measuring the height as exactly half the given width, ignoring the
 * incoming height spec.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TwoToOneRelativeLayout extends RelativeLayout {

	public TwoToOneRelativeLayout(Context context) {
		super(context);
	}

	public TwoToOneRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TwoToOneRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int with = MeasureSpec.getSize(widthMeasureSpec);
		// The integer division rounds down, so a width of 1081 gives a height of 540.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(with/2, MeasureSpec.EXACTLY));
	}
}
