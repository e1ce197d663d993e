/*
 * Lays a mask view over a content view that subclasses supply, and tints the mask while the
 * content is pressed. init builds both views, stacks them and hooks the touch listener. onTouch
 * switches the mask color on press and clears it on release, cancel or outside touch.
 */
package cn.alveria.ui.mask;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.alveria.R;

/**
 * 在内容View上叠加一层遮罩，按下时遮罩变色，抬起或取消时恢复透明
 */
public abstract class MaskView<T extends View> extends FrameLayout implements View.OnTouchListener {
	private T mContentView;
	private View mMaskView;
	private Context mContext;

	public MaskView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public MaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null, 0);
	}

	public MaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, null, 0);
	}

	protected void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;

		// The mask is created first but added second, so it is drawn above the content.
		mMaskView = createMaskView(context, attrs);
		mContentView = createContentView(context, attrs);
		addView(mContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mMaskView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mMaskView.setBackgroundColor(Color.TRANSPARENT);

		// onTouch returns false, so each event still reaches the content's own handling. The empty
		// click listener makes the content clickable, so it consumes ACTION_DOWN and also gets the
		// later UP or CANCEL that clears the mask.
		mContentView.setOnTouchListener(this);
		/*
		 * for mock the touch event.
		 */
		mContentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

	/**
	 * Subclasses may override this to supply their own mask view; init stores whatever it returns.
	 */
	protected View createMaskView(Context context, AttributeSet attrs) {
		mMaskView = LayoutInflater.from(context).inflate(R.layout.maskview, null);

		return mMaskView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The ARGB value has full alpha, so while pressed the mask fully covers the content.
			mMaskView.setBackgroundColor(0xFF0000FF);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			mMaskView.setBackgroundColor(Color.TRANSPARENT);
		}
		return false;
	}

	/**
	 * Called from init inside the superclass constructor, so the subclass's own fields are not yet
	 * initialized when it runs.
	 */
	protected abstract T createContentView(Context context, AttributeSet attrs);

	public final T getContentView() {
		return mContentView;
	}
}
