/*
 * A LinearLayout subclass marked deprecated that adds no behavior; both constructors only pass
 * through.
 */
package cn.alveria.ui.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 废弃
 * 水平 Scroller 的 Wrapper，未实现
 */
@Deprecated
public class HorizontalScrollerWrapper extends LinearLayout {

	public HorizontalScrollerWrapper(Context context) {
		super(context);
	}

	public HorizontalScrollerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
