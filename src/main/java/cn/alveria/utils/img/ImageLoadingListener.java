package cn.alveria.utils.img;

import android.graphics.Bitmap;
import android.view.View;

public abstract class ImageLoadingListener {

	/**
	 * 图片开始下载的时候触发
	 * 
	 * @param uri
	 * @param view
	 */
	public void onStart(String uri, View view) {};

	/**
	 * 图片下载中时触发
	 * 
	 * @param uri
	 * @param view
	 * @param current
	 * @param total
	 */
	public void onProgress(String uri, View view, int current, int total) {};

	/**
	 * 图片下载成功时触发
	 * 
	 * @param uri
	 * @param view
	 * @param loadedBitmap 下载到的Bitmap实例
	 */
	public void onSucceed(String uri, View view, Bitmap loadedBitmap) {};

	/**
	 * 图片下载失败时触发
	 * 
	 * @param uri
	 * @param view
	 */
	public void onFailed(String uri, View view) {};

	/**
	 * 图片下载被取消时触发
	 * 
	 * @param uri
	 * @param view
	 */
	public void onCancelled(String uri, View view) {};

}
