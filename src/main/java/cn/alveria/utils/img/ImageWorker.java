package cn.alveria.utils.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public interface ImageWorker {
	
	public static enum Type {NORMAL, CIRCLE_LOGO, ROUNDED_LOGO, LARGE_IMAGE, USED_COUPON, ALBUM;}

	void init(Context context);
	
	/** 再次启动下载执行 */
	void resume();
	
	/** 暂停未进行下载的任务 */
	void pause();

	/**
	 * 利用外部的图片地址加载并展示图片
	 * 
	 * @param imageView
	 * @param url
	 * @param type
	 */
	void display(ImageView imageView, String url, Type type);

	/**
	 * 利用外部的图片地址加载并展示图片
	 * 
	 * @param imageView
	 * @param url 图片地址
	 * @param type 输入输出图片的类型
	 * @param listener 图片下载状态监听，包括：开始、进度、失败、成功、取消
	 */
	void display(ImageView imageView, String url, final Type type,
			final ImageLoadingListener listener);
	
	/**
	 * 加载图片(异步)
	 * @param uri 图片地址
	 * @param listener 图片下载状态监听
	 */
	public void load(String uri, ImageLoadingListener listener);
	
	/**
	 * 同步加载图片
	 * @param uri 图片地址
	 * @return Bitmap实例
	 */
	public Bitmap loadBitmap(String uri);
	
	/**
	 * 获得缓存的图片文件
	 * @param uri 图片地址
	 * @return 缓存文件实例
	 */
	public File getCachedFile(String uri);
	
}
