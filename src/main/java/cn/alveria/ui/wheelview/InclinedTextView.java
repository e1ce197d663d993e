/*
 * Tilts the text around the X axis by an angle picked from a position between -3 and 3. The
 * private wrappers call the Honeycomb-level rotation and pivot setters.
 */
package cn.alveria.ui.wheelview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 通过绕 X 轴旋转实现倾斜效果，依赖 3.0 及以上的 API
 */
public class InclinedTextView extends TextView {

	public InclinedTextView(Context context) {
		super(context);
	}

	public InclinedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setRotataionX(int degree) {
		setRotationX(degree);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setPivot(float x, float y) {
		setPivotX(x);
		setPivotY(y);
	}

	/**
	 * 按位置 pos（-3 到 3）设置倾斜角度，其他值不倾斜
	 *
	 * @param pos
	 */
	public void setInclined(int pos) {
		// Pivot values are in pixels. Position 0 keeps the previous pivot.
		if (pos > 0) {
			setPivot(0, 1);
		} else if (pos < 0) {
			setPivot(0, 0);
		}

		// The magnitudes 1, 2 and 3 map to 10, 40 and 100 degrees, with the sign taken from pos.
		// For example, pos -2 gives pivot (0,0) and -40 degrees. pos 5 sets pivot (0,1) but
		// rotates 0 degrees.
		switch (pos) {
		case -3:
			setRotataionX(-100);
			break;

		case -2:
			setRotataionX(-40);
			break;

		case -1:
			setRotataionX(-10);
			break;

		case 0:
			setRotataionX(0);
			break;

		case 1:
			setRotataionX(10);
			break;

		case 2:
			setRotataionX(40);
			break;

		case 3:
			setRotataionX(100);
			break;
		default:
			setRotataionX(0);
		}
	}
}
