package cn.alveria.utils.async;

import android.os.Handler;

import cn.alveria.utils.string.StringHelper;

import java.util.Map;

/**
 * 一次请求上传文件串中的全部文件（以,或;分隔），每个文件用同一个字段名
 */
public class MultiImageUploadRunnable extends ImageUploadRunnable {

	public MultiImageUploadRunnable(String url, Map<?, ?> params, Handler handler, String fileField, String file) {
		super(url, params, handler, fileField, file);
		files.clear();
		for (String f : StringHelper.getMultiple(file)) {
			files.add(localPath(f));
		}
	}
}
