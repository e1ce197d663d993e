package cn.alveria.utils.async;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.alveria.entities.ErrorInfo;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.json.JsonParser;
import cn.alveria.utils.string.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 以multipart/form-data上传图片文件和参数，结果发给handler（见DfaceBaseHandler）：
 * what 301 开始，306 成功（服务器返回的内容），302 失败（服务器的错误信息或"HTTP "+状态码）。
 * 文件串中有多个文件（以,或;分隔）时只上传第一个。
 */
public class ImageUploadRunnable implements Runnable {

	private static final String BOUNDARY = "----DfaceUploadBoundary7MA4YWxkTrZu0gW";

	private final String url;
	private final Map<?, ?> params;
	private final Handler handler;
	private final String fileField;
	protected final List<String> files = new ArrayList<String>();

	public ImageUploadRunnable(String url, Map<?, ?> params, Handler handler, String fileField, String file) {
		this(url, params, handler, fileField, file, true);
	}

	public ImageUploadRunnable(String url, Map<?, ?> params, Handler handler, String fileField, String file, boolean isFirst) {
		this.url = url;
		this.params = params;
		this.handler = handler;
		this.fileField = fileField;
		List<String> all = StringHelper.isMultiple(file) ? StringHelper.getMultiple(file) : java.util.Collections.singletonList(file);
		if (!all.isEmpty()) {
			files.add(localPath(all.get(0)));
		}
	}

	/** 本地文件串中的"local:"前缀去掉 */
	protected static String localPath(String file) {
		return file != null && file.startsWith("local:") ? file.substring("local:".length()) : file;
	}

	@Override
	public void run() {
		send(301, url);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			DfaceAPI.setHeaderSessionID(conn);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<?, ?> entry : params.entrySet()) {
					if (entry.getValue() == null) {
						continue;
					}
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
							+ "\"\r\n\r\n").getBytes("UTF-8"));
					out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			for (String path : files) {
				File f = new File(path);
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField
						+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(f);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					body.write(buf, 0, n);
				}
				in.close();
			}
			if (code >= 200 && code < 300) {
				send(306, body.toString("UTF-8"));
			} else {
				// 返回{"error"...}时（如未登录）把服务器的错误信息交给上传错误的回调，同MyHttpRunnable
				ErrorInfo error = body.toString("UTF-8").startsWith("{\"error\"") ? new JsonParser().parse(body.toString("UTF-8"), ErrorInfo.class) : null;
				send(302, error != null ? error.getError() : "HTTP " + code);
			}
		} catch (IOException e) {
			send(302, String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void send(int what, String obj) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage(what, obj);
		Bundle data = new Bundle();
		data.putString("baseUrl", url);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
