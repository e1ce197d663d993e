/*
 * Implements ImageWorker on top of the Universal Image Loader singleton. init configures the
 * loader once, and after that every display call normalizes the URI with fixUri and dispatches on
 * Type to a method with its own display options. Each options object is built lazily on first use
 * and cached in a field. When the caller passes a listener, the loader's callbacks are forwarded
 * to it through two small adapter classes. The resume, pause, cache-lookup and load methods
 * delegate straight to the singleton, so init must run before any of them.
 */
package cn.alveria.utils.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.alveria.R;
import cn.alveria.utils.DfaceImageDownloader;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

public class UILImageWorker implements ImageWorker {

	/**
	 * Built once on the first init and reused if init is called again.
	 */
	private ImageLoaderConfiguration imageLoaderConfiguration;
	/**
	 * Each of these holds the display options for one Type; each stays null until the first image
	 * of that type is shown.
	 */
	private DisplayImageOptions normalImageOptions;
	private DisplayImageOptions circleLogoDisplayImageOptions;
	private DisplayImageOptions roundedLogoDisplayImageOptions;
	private DisplayImageOptions largeImageDisplayImageOptions;
	private DisplayImageOptions UsedCouponImageDisplayImageOptions;
	private DisplayImageOptions albumImageDisplayImageOptions;
	
	public UILImageWorker() {}

	@Override
	public void init(Context context) {
		if (imageLoaderConfiguration == null) {
			// Loader threads run below normal priority so decoding does not compete with the UI
			// thread. LIFO order starts the newest requests first, and only one size of each URI
			// is kept in the memory cache. Disk cache files are named from an MD5 of the URI.
			imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.writeDebugLogs()
					.imageDownloader(new DfaceImageDownloader(context))
					.build();
		}
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(imageLoaderConfiguration);
	}
	
	@Override
	public void resume() {
		ImageLoader.getInstance().resume();
	}

	@Override
	public void pause() {
		ImageLoader.getInstance().pause();
	}

	/**
	 * Same as the four-argument form with no listener, so the plain displayImage call is used.
	 */
	@Override
	public void display(ImageView imageView, String url, Type type) {
		display(imageView, url, type, null);
	}

	@Override
	public void display(ImageView imageView, String uri, Type type, final ImageLoadingListener listener) {
		String newUri = fixUri(uri);
		switch (type) {
		case NORMAL:
			displayNormalImage(imageView, newUri, listener);
			break;
		case CIRCLE_LOGO:
			displayCircleLogo(imageView, newUri, listener);
			break;
		case ROUNDED_LOGO:
			displayRoundedLogo(imageView, newUri, listener);
			break;
		case LARGE_IMAGE:
			displayLargeImage(imageView, newUri, listener);
			break;
		case USED_COUPON:
			displayUsedCouponImage(imageView, newUri, listener);
			break;
		case ALBUM:
			displayAlbumImage(imageView, newUri, listener);
			break;
		// Only reachable if Type gains a constant not listed above; such types fall back to the
		// normal options.
		default:
			displayNormalImage(imageView, newUri, listener);
			break;
		}
	}
	
	private void displayNormalImage(ImageView imageView, String url, ImageLoadingListener listener) {
		if (normalImageOptions == null) {
			// The normal type uses the generic picture placeholder for loading, empty and failed
			// states. It decodes at ARGB_8888, caches in memory and on disk, and honors EXIF
			// orientation.
			normalImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_pic_default) // 加载中显示的图片
					.showImageForEmptyUri(R.drawable.ic_pic_default) // 图片URL为空或者非法时显示
					.showImageOnFail(R.drawable.ic_pic_default) // 加载失败时显示的图片
					.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码格式
					.cacheInMemory(true) // 启用内存缓存
					.cacheOnDisk(true) // 启用外存缓存
					.considerExifParams(true)
					.build(); // 创建配置过的DisplayImageOption对象
		}
		// Without a listener the adapters are skipped. With one, the same listener receives both
		// state callbacks and progress callbacks.
		if (listener == null) {
			ImageLoader.getInstance().displayImage(url, imageView, normalImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(url, imageView, normalImageOptions,
					new UILImageLoadListener(listener), new UILImageLoadProgressListener(listener));
		}
	}

	private void displayCircleLogo(ImageView imageView, String url, ImageLoadingListener listener) {
		if (circleLogoDisplayImageOptions == null) {
			// The user logo placeholder covers the loading, empty-URI and failure states. This
			// type sets no bitmapConfig, so the loader's default decode format applies.
			circleLogoDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_user_logodefault) // 加载中显示的图片
					.showImageForEmptyUri(R.drawable.ic_user_logodefault) // 图片URL为空或者非法时显示
					.showImageOnFail(R.drawable.ic_user_logodefault) // 加载失败时显示的图片
					.cacheInMemory(true) // 启用内存缓存
					.cacheOnDisk(true) // 启用外存缓存
					.displayer(new RoundedBitmapDisplayer(150)) // 客户端图片圆角化处理
					.build(); // 创建配置过的DisplayImageOption对象
		}
		if (listener == null) {
			ImageLoader.getInstance().displayImage(url, imageView, circleLogoDisplayImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(url, imageView, circleLogoDisplayImageOptions,
					new UILImageLoadListener(listener), new UILImageLoadProgressListener(listener));
		}
	}
	
	private void displayRoundedLogo(ImageView imageView, String url, ImageLoadingListener listener) {
		if (roundedLogoDisplayImageOptions == null) {
			// This type has no placeholder images. The view is cleared before loading starts, so a
			// recycled view never briefly shows the previous image.
			roundedLogoDisplayImageOptions = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true)
					.cacheInMemory(true) // 启用内存缓存
					.cacheOnDisk(true) // 启用外存缓存
					.considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(10)) // 客户端图片圆角化处理
					.build(); // 创建配置过的DisplayImageOption对象
		}
		if (listener == null) {
			ImageLoader.getInstance().displayImage(url, imageView, roundedLogoDisplayImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(url, imageView, roundedLogoDisplayImageOptions,
					new UILImageLoadListener(listener), new UILImageLoadProgressListener(listener));
		}
	}
	
	private void displayLargeImage(ImageView imageView, String url, ImageLoadingListener listener) {
		if (largeImageDisplayImageOptions == null) {
			// Large images are cached on disk only, never in memory, and are scaled EXACTLY to the
			// target view size to limit bitmap size.
			largeImageDisplayImageOptions = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.considerExifParams(true)
		            .build();
		}
		if (listener == null) {
			ImageLoader.getInstance().displayImage(url, imageView, largeImageDisplayImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(url, imageView, largeImageDisplayImageOptions,
					new UILImageLoadListener(listener), new UILImageLoadProgressListener(listener));
		}
	}
	
	private void displayUsedCouponImage(ImageView imageView, String url, ImageLoadingListener listener) {
		if (UsedCouponImageDisplayImageOptions == null) {
			// Same as the normal options except for the displayer, which renders the image in
			// grayscale through GrayedBitmapDisplayer.
			UsedCouponImageDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_pic_default) // 加载中显示的图片
					.showImageForEmptyUri(R.drawable.ic_pic_default) // 图片URL为空或者非法时显示
					.showImageOnFail(R.drawable.ic_pic_default) // 加载失败时显示的图片
					.bitmapConfig(Bitmap.Config.ARGB_8888) // 设置图片的解码格式
					.displayer(new GrayedBitmapDisplayer())
					.cacheInMemory(true) // 启用内存缓存
					.cacheOnDisk(true) // 启用外存缓存
					.considerExifParams(true)
					.build(); // 创建配置过的DisplayImageOption对象
		}
		if (listener == null) {
			ImageLoader.getInstance().displayImage(url, imageView, UsedCouponImageDisplayImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(url, imageView, UsedCouponImageDisplayImageOptions,
					new UILImageLoadListener(listener), new UILImageLoadProgressListener(listener));
		}
	}
	private void displayAlbumImage(ImageView imageView, String url, ImageLoadingListener listener) {
		if (albumImageDisplayImageOptions == null) {
			// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving memory for
			// album grids. EXIF orientation is not applied here.
			albumImageDisplayImageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_pic_default) // 加载中显示的图片
					.showImageForEmptyUri(R.drawable.ic_pic_default) // 图片URL为空或者非法时显示
					.showImageOnFail(R.drawable.ic_pic_default) // 加载失败时显示的图片
					.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码格式
					.cacheInMemory(true) // 启用内存缓存
					.cacheOnDisk(true) // 启用外存缓存
					.build(); // 创建配置过的DisplayImageOption对象
		}
		if (listener == null) {
			ImageLoader.getInstance().displayImage(url, imageView, albumImageDisplayImageOptions);
		} else {
			ImageLoader.getInstance().displayImage(url, imageView, albumImageDisplayImageOptions,
					new UILImageLoadListener(listener), new UILImageLoadProgressListener(listener));
		}
	}
	
	/**
	 * Adapts the loader's callback interface to the app's ImageLoadingListener. The FailReason is
	 * dropped, and a null listener turns every callback into a no-op.
	 */
	private static class UILImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
		ImageLoadingListener listener;
		
		public UILImageLoadListener(ImageLoadingListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			if (listener != null) {
				listener.onStart(imageUri, view);
			}
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			if (listener != null) {
				listener.onFailed(imageUri, view);
			}
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (listener != null) {
				listener.onSucceed(imageUri, view, loadedImage);
			}
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			if (listener != null) {
				listener.onCancelled(imageUri, view);
			}
		}
	}
	
	/**
	 * Forwards byte progress to the app listener. The current and total values are passed through
	 * unchanged.
	 */
	private static class UILImageLoadProgressListener implements ImageLoadingProgressListener {
		ImageLoadingListener listener;
		
		public UILImageLoadProgressListener(ImageLoadingListener listener) {
			this.listener = listener;
		}

		@Override
		public void onProgressUpdate(String imageUri, View view, int current,
				int total) {
			if (listener != null) {
				listener.onProgress(imageUri, view, current, total);
			}
		}
		
	}

	@Override
	public File getCachedFile(String uri) {
		// The URI is used as given without fixUri, so a "local:" URI is looked up under that exact
		// string.
		return ImageLoader.getInstance().getDiskCache().get(uri);
	}

	@Override
	public Bitmap loadBitmap(String uri) {
		// Blocks the calling thread until the image is loaded. It uses the loader's default
		// options rather than any per-type options above.
		return ImageLoader.getInstance().loadImageSync(uri);
	}

	@Override
	public void load(String uri, ImageLoadingListener listener) {
		// Passing null for target size and options lets the loader use its defaults. The listener
		// may be null, since both adapters check for it.
		ImageLoader.getInstance().loadImage(uri, null, null, new UILImageLoadListener(listener), new UILImageLoadProgressListener(listener));
	}
	
	private String fixUri(String uri) {
		String temp = uri;
		if(temp == null) {
			// no image (e.g. a user without a logo): the loader shows its empty-uri image
			return null;
		} else if(temp.startsWith("local:")) {
			// Only the leading prefix is replaced; because "local:" has no regex metacharacters,
			// replaceFirst matches it literally.
			temp = temp.replaceFirst("local:", "file://");
		} else if(temp.startsWith("/storage/") || temp.startsWith("/mnt/")) {
			temp = "file://" + temp;
		}
		return temp;
	}
}
