/*
 * Queues log messages with their time and user id, and sends the whole queue as JSON through
 * appRepository.logRequest after each new message and whenever the network status subject reports
 * a connection. The queue is restored from SharedPreferences at construction. It is written back
 * only from the request callbacks: on success the remaining entries are saved (or the preferences
 * cleared), and on failure the batch that was sent is saved.
 */
package cn.alveria.util.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;

import cn.alveria.data.base.Callback;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.util.network.NetworkStatus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;

public class OldLocationLogger implements Logger {
    private Context context;
    private AppRepository appRepository;
    private SourceProvider userRepository;
    private List<LogData> logs;
    private SharedPreferences preferences;
    private Gson gson;

    public OldLocationLogger(Context context, AppRepository appRepository,
            SourceProvider userRepository, NetworkStatus networkStatus) {
        // The application context is kept rather than the caller's context.
        this.context = context.getApplicationContext();
        this.appRepository = appRepository;
        this.userRepository = userRepository;

        // The emitted string is ignored; only isConnected() decides whether to retry the upload,
        // and completion and errors of the subject are ignored.
        networkStatus.getConnectedSubject().subscribe(new Observer<String>() {
            @Override public void onSubscribe(Disposable d) {
                //ignored
            }

            @Override public void onNext(String result) {
                onConnected(result);
            }

            public void onConnected(String result) {
                if (networkStatus.isConnected()) {
                    uploadLogs();
                }
            }

            @Override public void onComplete() {
                //ignored
            }

            @Override public void onError(Throwable e) {
                //ignored
            }
        });

        preferences =
                context.getApplicationContext().getSharedPreferences("error_log", Context.MODE_PRIVATE);
        gson = new Gson();
        // Entries stored by earlier runs are reloaded. An empty string falls back to an empty JSON
        // array, and a null parse result falls back to a new list.
        String json = preferences.getString("data", "[]");

        logs = gson.fromJson(TextUtils.isEmpty(json) ? "[]" : json,
                new com.google.gson.reflect.TypeToken<List<LogData>>() {}.getType());

        if (logs == null) {
            logs = new LinkedList<>();
        }
    }

    /**
     * @param s info
     * @param level not used
     */
    public void logWithLevel(String s, int level) {
        addEntry(s);
        uploadLogs();
    }

    /**
     * @param s info
     */
    @Override public void log(String s) {
        logWithLevel(s, 0);
    }

    @Keep
    public static class LogData {

        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        private String uid;
        private String msg;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    private void addEntry(String msg) {
        LogData logData = new LogData();
        logData.setTime(System.currentTimeMillis());
        logData.setUid(userRepository.provide().getUid());
        logData.setMsg(msg);
        // The entry is only in memory at this point; it reaches preferences only when an upload
        // callback writes.
        logs.add(logData);
    }

    private void uploadLogs() {
        if (logs.size() == 0) {
            return;
        }

        String json = gson.toJson(logs);
        // Snapshot of what this request carries, so that entries added while it is in flight are
        // not dropped on success.
        List<LogData> sent = new LinkedList<>(logs);

        if (TextUtils.isEmpty(json)) {
            return;
        }

        appRepository.logRequest(context, "debug", json, new Callback<Object>() {
            @Override public void onSuccess(Object data) {
                // LogData has no equals, so removeAll matches by identity. With three entries sent
                // and one added meanwhile, only the three are removed and the one is saved.
                logs.removeAll(sent);
                if (logs.isEmpty()) {
                    preferences.edit().clear().apply();
                } else {
                    preferences.edit().putString("data", gson.toJson(logs)).apply();
                }
            }

            @Override public void onError(Throwable throwable) {
                // The failed batch is saved as it was sent; it stays in memory for the next log or
                // connection, and it is reloaded on the next construction.
                preferences.edit().putString("data", json).apply();
            }
        });
    }
}
