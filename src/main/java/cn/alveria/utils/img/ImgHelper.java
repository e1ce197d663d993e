package cn.alveria.utils.img;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import cn.alveria.cache.Cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理：从相册/相机取图、按显示尺寸解码、压缩保存待发送的图片、圆角、通知媒体库
 */
public class ImgHelper {

	/** 发送的图片的最长边 */
	private static final int SEND_MAX_SIZE = 1280;
	private static final int SEND_QUALITY = 85;

	/**
	 * 处理相册(requestCode 1)或相机(requestCode 2)返回的图片：压缩保存为待上传的文件，返回其路径；
	 * 取消或失败时返回null
	 */
	public static String doImageLoad(Activity activity, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		String source = null;
		if (requestCode == 1) {
			if (data == null || data.getData() == null) {
				return null;
			}
			source = getPathFromUri(activity, data.getData());
		} else if (requestCode == 2) {
			source = Cache.getTmpCaptureFilePath();
		}
		if (source == null || !new File(source).exists()) {
			return null;
		}
		return saveSendedImage(source, Cache.buildRandomUploadImageFilePath(), false);
	}

	private static String getPathFromUri(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 按ImageView的大小（为0或null时按屏幕大小）解码本地图片
	 */
	public static Bitmap getDisplayImg(String path, ImageView imageView) {
		return getDisplayImg(path, imageView, false);
	}

	/**
	 * 按ImageView的大小（为0或null时按屏幕大小）解码本地图片；fullSize为true时不缩小
	 */
	public static Bitmap getDisplayImg(String path, ImageView imageView, boolean fullSize) {
		if (path == null) {
			return null;
		}
		if (fullSize) {
			return BitmapDecodeTool.decodeBitmap(path, Integer.MAX_VALUE / 4, Integer.MAX_VALUE / 4, 2, Bitmap.Config.ARGB_8888, false);
		}
		int width = imageView == null ? 0 : imageView.getWidth();
		int height = imageView == null ? 0 : imageView.getHeight();
		if (width <= 0 || height <= 0) {
			DisplayMetrics dm = (imageView == null ? null : imageView.getResources().getDisplayMetrics());
			if (dm == null) {
				dm = android.content.res.Resources.getSystem().getDisplayMetrics();
			}
			width = dm.widthPixels;
			height = dm.heightPixels;
		}
		return BitmapDecodeTool.decodeBitmap(path, width, height, 2, Bitmap.Config.ARGB_8888, false);
	}

	/**
	 * 解码本地图片并缩放到width x height以内（FIT_CENTER保持比例，其他方式拉伸到该大小）；
	 * recycleSource为true时回收中间的大图
	 */
	public static Bitmap getDisplayImg(String path, int width, int height, ImageView.ScaleType scaleType, boolean recycleSource) {
		Bitmap src = BitmapDecodeTool.decodeBitmap(path, width, height, 2, Bitmap.Config.ARGB_8888, false);
		if (src == null) {
			return null;
		}
		int w = width;
		int h = height;
		if (scaleType == ImageView.ScaleType.FIT_CENTER) {
			float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
			w = Math.max(1, Math.round(src.getWidth() * scale));
			h = Math.max(1, Math.round(src.getHeight() * scale));
		}
		Bitmap scaled = Bitmap.createScaledBitmap(src, w, h, true);
		if (recycleSource && scaled != src) {
			src.recycle();
		}
		return scaled;
	}

	/**
	 * 把图片缩小到发送的大小（最长边1280）并压缩保存到dest，返回dest；失败时返回null。
	 * deleteSource为true且dest不同于源文件时删除源文件
	 */
	public static String saveSendedImage(String source, String dest, boolean deleteSource) {
		Bitmap bitmap = BitmapDecodeTool.decodeBitmap(source, SEND_MAX_SIZE, SEND_MAX_SIZE, 2, Bitmap.Config.ARGB_8888, false);
		if (bitmap == null) {
			return null;
		}
		String result = saveSendedBitmap(bitmap, dest, true);
		if (result != null && deleteSource && !new File(source).getAbsolutePath().equals(new File(dest).getAbsolutePath())) {
			new File(source).delete();
		}
		return result;
	}

	/**
	 * 把Bitmap缩小到发送的大小并压缩保存到dest，返回dest；失败时返回null。recycle为true时保存后回收bitmap
	 */
	public static String saveSendedBitmap(Bitmap bitmap, String dest, boolean recycle) {
		Bitmap scaled = scaleDown(bitmap, SEND_MAX_SIZE, SEND_MAX_SIZE);
		String result = saveImage(scaled, dest, SEND_QUALITY);
		if (scaled != bitmap) {
			scaled.recycle();
		}
		if (recycle) {
			bitmap.recycle();
		}
		return result;
	}

	private static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * 以JPEG保存，返回路径；失败时返回null
	 */
	public static String saveImage(Bitmap bitmap, String path, int quality) {
		if (bitmap == null || path == null) {
			return null;
		}
		FileOutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? path : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * 缩小到maxWidth x maxHeight以内后保存到dest，返回dest；失败时返回null
	 */
	public static String resizeImage(String source, String dest, int maxWidth, int maxHeight, int quality) {
		Bitmap bitmap = BitmapDecodeTool.decodeBitmap(source, maxWidth, maxHeight, 2, Bitmap.Config.ARGB_8888, false);
		if (bitmap == null) {
			return null;
		}
		Bitmap scaled = scaleDown(bitmap, maxWidth, maxHeight);
		String result = saveImage(scaled, dest, quality);
		if (scaled != bitmap) {
			scaled.recycle();
		}
		bitmap.recycle();
		return result;
	}

	/**
	 * 把图片缩放为width x height并加上圆角，写回原文件
	 */
	public static void roundCorners(String path, int width, int height, float roundPx) throws IOException {
		Bitmap src = BitmapDecodeTool.decodeBitmap(path, width, height, 2, Bitmap.Config.ARGB_8888, false);
		if (src == null) {
			throw new IOException("cannot decode " + path);
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rect, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()), rect, paint);
		src.recycle();
		FileOutputStream out = new FileOutputStream(path);
		try {
			output.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
			output.recycle();
		}
	}

	/**
	 * 把图片裁成居中的圆形
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 通知媒体库扫描新保存的图片，使其出现在相册中
	 */
	public static void notifyPhotoScans(String path, Context context) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}

	/**
	 * 按给定格式解码宽x高的图片所需的字节数
	 */
	public static long getBitmapSize(int width, int height, Bitmap.Config config) {
		int bytesPerPixel;
		if (config == Bitmap.Config.ARGB_8888) {
			bytesPerPixel = 4;
		} else if (config == Bitmap.Config.ALPHA_8) {
			bytesPerPixel = 1;
		} else {
			bytesPerPixel = 2;
		}
		return (long) width * height * bytesPerPixel;
	}
}
