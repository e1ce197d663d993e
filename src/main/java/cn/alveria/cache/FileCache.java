/*
 * Fetches a file by id for one request and reports the outcome to a Handler. A Builder fills the
 * fields, and run first posts 304. getFile then reuses a local copy or downloads with up to three
 * attempts, and run finally posts 306 with the path in obj, or 305. Every message carries
 * requestCode in arg1. Only SOUND files are written to disk, so other types never produce a path.
 * Construction registers the instance as a low-memory listener by casting the application context
 * to Application.
 */
package cn.alveria.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.alveria.activity.manager.Application;
import cn.alveria.activity.manager.OnLowMemoryListener;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.async.HttpClientHelper;
import cn.alveria.utils.string.StringHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 获取语音等文件的服务器缓存
 */
public class FileCache implements Runnable, OnLowMemoryListener {
	public enum FileType {
		IMAGE, SOUND, VIDEO,
	}

	private FileType fileType;
	private String baseUrl;
	private String apiUrl;
	private String fileId;
	private Object result;
	private Handler handler;
	private int requestCode;

	/**
	 * create hands back the one instance the Builder filled, with no checks; unset fields stay
	 * null or 0.
	 */
	public static class Builder {
		private FileCache fileCache;

		public Builder(Context ctx) {
			fileCache = new FileCache(ctx);
		}

		/***
		 *
		 * @param baseUrl
		 * 				base url
		 * @param apiUrl
		 * 				api url
		 * @param ctx
		 */
		public Builder(String baseUrl, String apiUrl, Context ctx) {
			fileCache = new FileCache(ctx);
			fileCache.baseUrl = baseUrl;
			fileCache.apiUrl = apiUrl;
		}

		/***
		 * 请求码
		 * @param requestCode
		 * @return
		 */
		public Builder setRequestCode(int requestCode) {
			fileCache.requestCode = requestCode;
			return this;
		}

		/***
		 * baseUrl
		 * @param baseUrl
		 * @return
		 */
		public Builder setBaseUrl(String baseUrl) {
			fileCache.baseUrl = baseUrl;
			return this;
		}

		/**
		 * apiUrl
		 * @param apiUrl
		 * @return
		 */
		public Builder setApiUrl(String apiUrl) {
			fileCache.apiUrl = apiUrl;
			return this;
		}

		public Builder setFileId(String fileId) {
			fileCache.fileId = fileId;
			return this;
		}

		public Builder setFileType(FileType fileType) {
			fileCache.fileType = fileType;
			return this;
		}

		public Builder setHandler(Handler handler) {
			fileCache.handler = handler;
			return this;
		}

		public FileCache create() {
			return fileCache;
		}

	}

	private FileCache(Context ctx) {
		((Application) ctx.getApplicationContext()).registerOnLowMemoryListener(this);
	}

	@Override
	public void run() {
		// run blocks on the lookup and the download in the calling thread.
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.arg1 = requestCode;
			msg.what = 304;
			handler.sendMessage(msg);
		}
		result = getFile();
		if (result != null && handler != null) {
			Message msg = handler.obtainMessage();
			msg.arg1 = requestCode;
			msg.what = 306;
			msg.obj = result;
			handler.sendMessage(msg);
		} else if (result == null && handler != null) {
			Message msg = handler.obtainMessage();
			msg.arg1 = requestCode;
			msg.what = 305;
			handler.sendMessage(msg);
		}
	}

	private String buildLocalFilePath() {
		String filePath = null;
		// Only SOUND yields a local path. For IMAGE and VIDEO it is null, and isFileExist(null)
		// then returns false.
		switch (fileType) {
		case SOUND:
			filePath = Cache.buildDownloadedSoundFilePath(fileId);
			break;

		case IMAGE:
			break;
		case VIDEO:
			break;
		default:
			break;
		}
		return filePath;
	}

	private String buildDownloadUrl() {
		// Parts are joined as given, without encoding: base "B", api "A" and id "42" give
		// "BA?id=42". An unset part becomes the text "null".
		String url = baseUrl + apiUrl + "?id=" + fileId;
		return url;
	}

	private String getFile() {
		String filepath = null;
		// An invalid id skips all work and leads to 305. A valid id needs fileType set, since
		// switching on a null enum throws NullPointerException.
		if (StringHelper.isValidate(fileId)) {
			filepath = buildLocalFilePath();
			if (!isFileExist(filepath)) {
				filepath = downloadFileWithRetry(buildDownloadUrl(), 3);
			}
		}
		return filepath;
	}

	/***
	 * 返回该路径是否存在文件
	 * @param localpath
	 * @return
	 */
	public static boolean isFileExist(String localpath) {
		boolean ret = false;
		if (localpath == null) {
			return ret;
		}
		File file = new File(localpath);
		if (file != null && file.exists()) {
			ret = true;
		}
		return ret;
	}

	private String downloadFileWithRetry(String url, int retry) {
		// Only thrown exceptions cause another attempt; a null result from downloadFile ends the
		// loop. With retry 3 the logs read Retry 1, Retry 2, then Failed 3.
		int i = 0;
		String filename = null;
		while (i < retry) {
			i++;
			try {
				filename = downloadFile(url);
				break;
			} catch (Exception e) {
				if (i < retry) {
					Log.i("FileCache", "Download File Retry : " + i);
				} else {
					Log.i("FileCache", "Download File Failed : " + i);
				}
			}
		}
		return filename;
	}

	private String downloadFile(String url) throws Exception {
		DefaultHttpClient httpClient = HttpClientHelper.getInstance();
		HttpParams httpParams = httpClient.getParams();
		// The parameter is set on the shared client from HttpClientHelper, so it stays in effect
		// for that client's other requests.
		httpParams.setParameter("http.protocol.expect-continue", false);

		HttpGet getMethod = new HttpGet(url);
		// 添加sessionID
		DfaceAPI.setHeaderSessionID(getMethod);
		try {
			HttpResponse res = httpClient.execute(getMethod);
			// A non-200 status aborts the request and returns null without throwing, so no retry
			// follows.
			if (res.getStatusLine().getStatusCode() != 200) {
				getMethod.abort();
				return null;
			}
			HttpEntity entity = res.getEntity();
			try {
				// The whole body is read into memory, which is why OutOfMemoryError is caught;
				// read or save failures return null.
				byte[] bytes = EntityUtils.toByteArray(entity);
				String filename = saveToFile(bytes);
				return filename;
			} catch (java.lang.OutOfMemoryError e) {
				getMethod.abort();
				e.printStackTrace();
			} catch (Exception e) {
				getMethod.abort();
				e.printStackTrace();
			}
		} catch (ConnectionPoolTimeoutException e) {
			getMethod.abort();
			e.printStackTrace();
			throw e;
		} catch (ConnectTimeoutException e) {
			getMethod.abort();
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {
			getMethod.abort();
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			getMethod.abort();
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * 将bytes数据写入本地文件
	 * 
	 * @param bytes
	 * @return 本地文件路径
	 */
	private String saveToFile(byte[] bytes) {
		File file = null;
		String localpath = null;
		try {
			// Empty or null data returns null before any file is created.
			if (bytes == null || bytes.length == 0) {
				return null;
			}
			switch (fileType) {
			case SOUND:
				String tmpFilepath = buildLocalFilePath();
				// createNewFile leaves an existing file in place; the stream opened below
				// truncates it before writing.
				file = new File(tmpFilepath);
				file.createNewFile();
				break;

			case IMAGE:
				break;
			case VIDEO:
				break;
			default:
				break;
			}
			// The file must already exist here, so only SOUND is ever written. The returned path
			// is set only after the write succeeds.
			if (file != null && file.exists()) {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(bytes);
					fos.flush();
				} finally {
					fos.close();
				}
				localpath = file.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the partly written file is deleted and null is returned.
			if (file != null) {
				file.delete();
			}
		}
		return localpath;
	}

	@Override
	public void onLowMemory() {

	}
}
