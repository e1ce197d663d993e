/*
 * Holds one image worker, a UILImageWorker set up with the Application context when getInstance is
 * first called; every method hands its call straight to it. displayOnUiThread lets code on a
 * background thread show an image by posting the call to the activity's main thread.
 */
package cn.alveria.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.alveria.activity.manager.Application;
import cn.alveria.utils.img.ImageLoadingListener;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.img.UILImageWorker;

import java.io.File;

/**
 * 全局唯一的图片加载器，第一次使用时以Application初始化Universal-Image-Loader
 */
public class DfaceImageLoader {

	private static DfaceImageLoader instance;

	private final ImageWorker worker;

	private DfaceImageLoader() {
		worker = new UILImageWorker();
		worker.init(Application.getInstance());
	}

	/**
	 * Synchronized so two threads calling this first at the same time cannot build two loaders and
	 * run the worker's init twice.
	 */
	public static synchronized DfaceImageLoader getInstance() {
		if (instance == null) {
			instance = new DfaceImageLoader();
		}
		return instance;
	}

	public void resume() {
		worker.resume();
	}

	public void pause() {
		worker.pause();
	}

	public void display(ImageView imageView, String url, ImageWorker.Type type) {
		worker.display(imageView, url, type);
	}

	public void display(ImageView imageView, String url, ImageWorker.Type type, ImageLoadingListener listener) {
		worker.display(imageView, url, type, listener);
	}

	/**
	 * 在UI线程上显示图片，供后台线程的回调使用
	 */
	public void displayOnUiThread(Activity activity, final ImageView imageView, final String url, final ImageWorker.Type type) {
		// A missing or finishing activity gets nothing posted, so no image is set into a view that
		// is going away.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				worker.display(imageView, url, type);
			}
		});
	}

	public void load(String uri, ImageLoadingListener listener) {
		worker.load(uri, listener);
	}

	public Bitmap loadBitmap(String uri) {
		return worker.loadBitmap(uri);
	}

	public File getCachedFile(String uri) {
		return worker.getCachedFile(uri);
	}
}
