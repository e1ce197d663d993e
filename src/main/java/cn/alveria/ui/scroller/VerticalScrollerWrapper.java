/*
 * Animates the vertical scroll offset between 0, where content shows, and the view height, where
 * it is scrolled fully out. pullDown and pullUp start 300 ms Scroller animations that
 * computeScroll plays frame by frame. pullUpBy moves the offset directly during a drag. isShown
 * records the target state and gates pullUpBy.
 */
package cn.alveria.ui.scroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 竖直方向滚动的容器
 * （此 class 使用 {@link Scroller} 结合 {@link #computeScroll()} 来实现 View 的动画移动）
 */
public class VerticalScrollerWrapper extends FrameLayout {

	private static final boolean DBG = false;
	private static final String TAG = VerticalScrollerWrapper.class.getSimpleName();
	/**
	 * 主要实现的就是移动效果
	 */
	private Scroller mScroller;

	/**
	 * 内容是否可见：滚动位置为0时可见，滚到整个高度时不可见
	 */
	private boolean isShown;

	public VerticalScrollerWrapper(Context context) {
		super(context);
		init(context);
	}

	/**
	 * @param attrs
	 *            for inflate
	 */
	public VerticalScrollerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		mScroller = new Scroller(context);
		isShown = true;
	}

	/**
	 * 复写此方法，实现 实时重绘View
	 */
	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current position and schedules another redraw until
		// the animation finishes.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 从上隐藏 pull 到下，即从不可见到可见
	 */
	public void pullDown() {
		if (!mScroller.isFinished()) {
			/** 如果动画没完成，就取消动画 */
			mScroller.abortAnimation();
		}

		@SuppressWarnings("unused")
		int height = getHeight();
		int oirY1 = getScrollY();
		// 水平方向不滚动
		int currX = 0;
		int currY = getScrollY();
		// The delta is -scrollY, so the animation always ends at 0. For example, scrollY 200 gives
		// dy -200.
		mScroller.startScroll(currX, currY, 0, -oirY1, 300);
		invalidate();
		// isShown changes as soon as the animation starts, not when it finishes.
		isShown = true;
	}

	/**
	 * 从下动画隐藏up，即从可见到不可见
	 */
	public void pullUp() {
		if (!mScroller.isFinished()) {
			/** 如果动画没完成，就取消动画 */
			mScroller.abortAnimation();
		}

		int height = getHeight();
		// The delta brings scrollY to the full height. For example, height 500 and scrollY 200
		// give dy 300.
		int yTMP = height - getScrollY();
		// 水平方向不滚动
		int currX = 0;
		int currY = getScrollY();
		mScroller.startScroll(currX, currY, 0, yTMP, 300);
		invalidate();
		isShown = false;
	}

	/**
	 * 滑动调用。
	 */
	public void pullUpBy(float y) {
		// Ignored while hidden, so after reaching the full height only pullDown can bring the
		// content back.
		if (isShown) {
			float offsetY = y;
			int height = getHeight();
			int oritentY = getScrollY();
			// Clamps the offset so scrollY stays within [0, height]. For example, with height 500,
			// scrollY 450 and y 100, the offset becomes 50 and scrollY reaches 500.
			if (oritentY >= 0 && oritentY < height) {
				int scrollY = getScrollY();
				if (scrollY + offsetY <= 0) {
					offsetY = 0 - scrollY;
				} else if (scrollY + offsetY >= height) {
					offsetY = height - scrollY;
				}
				if (offsetY != 0) {
					scrollBy(0, (int) offsetY);
				}
			}
			// Reaching either bound updates isShown, so a drag that ends at the full height hides
			// the content.
			if (getScrollY() >= height) {
				isShown = false;
			}
			if (getScrollY() <= 0) {
				isShown = true;
			}
		}
	}

}
