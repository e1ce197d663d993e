/*
 * Passes the corner radius in pixels unchanged to the Universal Image Loader rounded displayer.
 */
package cn.alveria.utils.img;

/**
 * 圆角显示器：以给定的圆角半径（像素）显示图片
 */
public class RoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {

	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
