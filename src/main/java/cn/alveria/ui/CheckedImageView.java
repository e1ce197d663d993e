package cn.alveria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * A check box drawn as an image: setImageResource(checked, unchecked) gives the two pictures and
 * setChecked shows the matching one. Taps are left to the click listener.
 */
public class CheckedImageView extends ImageView implements Checkable {

	private boolean mChecked;
	private int mCheckedRes;
	private int mUncheckedRes;

	public CheckedImageView(Context context) {
		super(context);
	}

	public CheckedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResource(int checkedRes, int uncheckedRes) {
		mCheckedRes = checkedRes;
		mUncheckedRes = uncheckedRes;
		updateImage();
	}

	private void updateImage() {
		int res = mChecked ? mCheckedRes : mUncheckedRes;
		if (res != 0) {
			setImageResource(res);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		updateImage();
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}
}
