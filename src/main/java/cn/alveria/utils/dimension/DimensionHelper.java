package cn.alveria.utils.dimension;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensionHelper {

	/** 1dp的像素数和屏幕宽度（像素），由init按屏幕设置 */
	public static int ONE_DIP_OF_PIXEL = 1;
	public static int SCREEN_WIDTH;

	public static void init(Context context) {
		ONE_DIP_OF_PIXEL = Math.max(1, dipToPixel(context, 1));
		SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * dip换算成像素，四舍五入
	 */
	public static int dipToPixel(Context context, float dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
