/*
 * Runs one IDbWork on AsyncTask's shared thread pool and hands its result to the optional callback
 * on the main thread. Each call starts a new task, so several calls may run at once, in no set
 * order.
 */
package cn.alveria.utils;

import android.os.AsyncTask;

import cn.alveria.utils.sqlite.IDbWork;

/**
 * 在后台线程执行一条数据库命令，执行完毕后在UI线程回调结果
 */
public class DfaceDBCaller {

	public interface DBPostCallback {
		void onPostExecute(Object result);
	}

	private final IDbWork work;
	private final DBPostCallback callback;

	private DfaceDBCaller(IDbWork work, DBPostCallback callback) {
		this.work = work;
		this.callback = callback;
	}

	public static DfaceDBCaller create(IDbWork work) {
		return new DfaceDBCaller(work, null);
	}

	public static DfaceDBCaller create(IDbWork work, DBPostCallback callback) {
		return new DfaceDBCaller(work, callback);
	}

	public void call(Object... params) {
		new AsyncTask<Object, Void, Object>() {
			@Override
			protected Object doInBackground(Object... args) {
				return work.exec(args);
			}

			@Override
			protected void onPostExecute(Object result) {
				// Null when built through create(work), as DfaceAPICaller does; the result is then
				// dropped.
				if (callback != null) {
					callback.onPostExecute(result);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
