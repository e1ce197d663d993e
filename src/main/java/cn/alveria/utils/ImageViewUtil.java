/*
 * Grays out images by applying a color filter built from a zero-saturation ColorMatrix to a
 * drawable, then putting that drawable back on the view as its image or background.
 */
package cn.alveria.utils;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageViewUtil {

	/**
	 * 将Imageview置为灰色
	 * @param iv
	 */
	public static void grayBackground(ImageView iv){
		Drawable drawable = iv.getDrawable();
		if(drawable != null){
			// mutate gives this drawable its own state, so other drawables loaded from the same
			// resource do not turn gray.
			drawable.mutate();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			drawable.setColorFilter(cf);
			iv.setImageDrawable(drawable);
		}
	}
	
	/**
	 * 将view背景置为灰色
	 * @param v
	 * @param drawable
	 */
	@SuppressWarnings("deprecation")
	public static void grayBackground(View v,Drawable drawable){
		if(drawable != null){
			drawable.mutate();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			drawable.setColorFilter(cf);
			// The grayed drawable becomes the view's background, replacing any previous one.
			v.setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * 将Imageview置为灰色
	 * @param bmp
	 * @param iv
	 */
	@SuppressWarnings("deprecation")
	public static void grayBackground(Bitmap bmp,ImageView iv){
		// The bitmap is wrapped in a new drawable each time, so the gray filter never touches
		// other views.
		Drawable drawable = new BitmapDrawable(bmp);
		if(drawable != null){
			drawable = drawable.mutate();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			drawable.setColorFilter(cf);
			iv.setImageDrawable(drawable);
		}
	}
	
}
