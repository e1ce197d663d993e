/*
 * Forces a 16:9 frame by deriving the height from the measured width and ignoring the height spec.
 */
package cn.alveria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 站点图片区域固定16：9比例
 */
public class SiteHeaderRelativeLayout extends RelativeLayout {
	public SiteHeaderRelativeLayout(Context context) {
		super(context);
	}

	public SiteHeaderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SiteHeaderRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int with = MeasureSpec.getSize(widthMeasureSpec);
		// Dividing before multiplying truncates: a width of 1080 gives 1080/16 = 67, so the height
		// is 603 rather than 607.5.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(with/16*9, MeasureSpec.EXACTLY));
	}
}
