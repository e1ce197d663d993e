package cn.alveria.utils.dimension;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensionHelper {

	/**
	 * dip换算成像素，四舍五入
	 */
	public static int dipToPixel(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
