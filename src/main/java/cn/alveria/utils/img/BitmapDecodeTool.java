/*
 * Decodes an image file into a Bitmap that is downsampled to fit a requested size and memory
 * budget. decodeBitmap first reads only the image bounds, passes them to calSampleSize to pick a
 * sample size, and then decodes for real. If decoding throws an Error, it retries with larger
 * sample sizes. calSampleSize checks each candidate against memoryAvailable through
 * isBitmapFitsInMemory, which relies on ImgHelper.getBitmapSize for the byte estimate.
 */
package cn.alveria.utils.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;

import java.io.File;

public class BitmapDecodeTool {
	/**
	 * 解析一个图片文件，并返回一个缩略Bitmap。<br/>
	 * 如果，吞噬掉了Error,则最后的采样率inSampleSize将被修正到当前的inSampleSize+2。 
	 * @param filePath 图片文件路径，无法解析出宽高时该文件会被删除.
	 * @param width 最大的宽度.
	 * @param height 最大的高度。
	 * @param maxMultiple  冗余，解析出的图片所占用的内存是width*height的倍数。一般是1-2的范围。
	 * @param config 解析用的Bitmap.Config。
	 * @param isScale 未使用
	 * @return 如果图片非常之大，有可能会返回为null。 
	 */
	public synchronized static Bitmap decodeBitmap(String filePath, int width, int height, int maxMultiple, Bitmap.Config config, boolean isScale) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		// The bounds-only pass fills outWidth and outHeight without allocating pixels; a file that
		// cannot be decoded leaves them below 1.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if(options.outWidth < 1 || options.outHeight < 1) {
			File file = new File(filePath);
			if(file.exists()) {
				file.delete();
				return bitmap;
			}
		}
		options.inPreferredConfig = config;
		options.inSampleSize = calSampleSize(options, width, height, maxMultiple);
		// This must be cleared, or the next decodeFile would again return only bounds and no
		// bitmap.
		options.inJustDecodeBounds = false;
		try{
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (Error e) {
			// On an Error such as OutOfMemoryError, finalization is run and the thread sleeps 600
			// ms before each retry, giving the runtime time to reclaim memory. An interrupt during
			// either sleep makes the method return null.
			System.runFinalization();
			try {
				Thread.sleep(600);
				// 显示到界面的图片，正常一定不会到这个点。
				options.inSampleSize = options.inSampleSize + 1;
				options.inJustDecodeBounds = false;
				options.inDither = true;
				// A null config lets the decoder use its default instead of the caller's config
				// for the retry.
				options.inPreferredConfig = null;
				try {
					bitmap = BitmapFactory.decodeFile(filePath, options);
				} catch (Error e2) {
					System.runFinalization();
					Thread.sleep(600);
					//如果，还是不行。就会调用者处理了。
					// 显示到界面的图片，正常一定不会到这个点。
					options.inSampleSize = options.inSampleSize + 1;
					// The final attempt also supplies a 12 KB temporary decode buffer; if it
					// throws too, null is returned.
					options.inTempStorage = new byte[12 * 1024];
					options.inJustDecodeBounds = false;
					options.inDither = true;
					options.inPreferredConfig = null;
					
					Bitmap b = null;
					try {
						b = BitmapFactory.decodeFile(filePath, options);
					} catch (Error e3) {
						b = null;
						System.runFinalization();
					}
					bitmap = b;
				}
			} catch (InterruptedException e1) {
				bitmap = null;
			}
		}
		return bitmap;
	}
	/**
	 * 计算获得采样率。<br/>
	 * 采样率为满足 2*(width*height)/(inSampleSize*inSampleSize) 不超过 maxMultiple*(maxWidth*maxHeight) 的最小值，
	 * 并且解析后的图片能放入可用内存。
	 * 
	 * @param options
	 *            解析的参数
	 * @param maxWidth
	 *            最大的宽度
	 * @param maxHeight
	 *            最大的高度
	 * @param maxMultiple
	 *            图片占用的最大内存的倍数，最大的内存限制为 最大宽 * 最大高 * maxMultiple。
	 * @return 采样的大小。
	 */
	private static int calSampleSize(BitmapFactory.Options options, int maxWidth,
			int maxHeight, int maxMultiple) {
		int inSampleSize = 1;
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Example: a 4000x3000 image with max 800x600 and maxMultiple 2 gives round(5 + 1.4) = 6
		// for both sides. The cap is 960,000 and 24,000,000 / 36 ≈ 666,667 fits, so 6 is kept; the
		// memory loop then tests 266x200. An image within both bounds keeps 1 and skips every
		// check.
		if (height > maxHeight || width > maxWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			int heightSampleSize = (int) Math
					.round((double) height / (double) maxHeight + 1.4);
			int widthSampleSize = (int) Math.round((double) width
					/ (double) maxWidth + 1.4);
			inSampleSize = Math.max(heightSampleSize, widthSampleSize);
			// 约束最大内存.
			final float totalPixels = width * height;

			// 该限制，用于图片在内存中的大小限制。如maxMultiple=2时，实际上就是限制了一个最多能占多大的内存。
			final float totalReqPixelsCap = maxWidth * maxHeight * maxMultiple;

			while ((totalPixels * 2) / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
			//可用内存不足时，继续增大采样率。
			while(!isBitmapFitsInMemory(maxWidth*maxMultiple/inSampleSize, maxHeight*maxMultiple/inSampleSize, options.inPreferredConfig)){
				inSampleSize++;
			}
		}
		return inSampleSize;
	}
	
	/**
	 * Estimates free memory as the Java heap limit minus the native heap bytes currently
	 * allocated.
	 */
	public static long memoryAvailable() {
		return Runtime.getRuntime().maxMemory()- Debug.getNativeHeapAllocatedSize();
	}
	
	
	public static boolean isBitmapFitsInMemory(int bmpwidth, int bmpheight, Bitmap.Config config)
	{
	    return ImgHelper.getBitmapSize(bmpwidth, bmpheight, config) < memoryAvailable();
	}
}
