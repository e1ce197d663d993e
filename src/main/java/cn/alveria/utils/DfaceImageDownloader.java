/*
 * Universal-Image-Loader downloader that adds nothing to BaseImageDownloader; it only passes the
 * context on.
 */
package cn.alveria.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Universal-Image-Loader的图片下载器
 */
public class DfaceImageDownloader extends BaseImageDownloader {

	public DfaceImageDownloader(Context context) {
		super(context);
	}
}
