/*
 * Shows a loaded bitmap in grayscale by wrapping it in a BitmapDrawable, applying a
 * zero-saturation color matrix filter, and handing the drawable to the view wrapper;
 * UILImageWorker uses it for used-coupon images.
 */
package cn.alveria.utils.img;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class GrayedBitmapDisplayer implements BitmapDisplayer {
	
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		Drawable drawable = new BitmapDrawable(bitmap);
		// mutate gives the drawable its own state, so the gray filter does not spread to other
		// drawables that share the same state.
		drawable.mutate();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
		drawable.setColorFilter(cf);
		imageAware.setImageDrawable(drawable);
	}

}
