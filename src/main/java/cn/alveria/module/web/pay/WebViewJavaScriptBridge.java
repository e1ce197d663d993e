package cn.alveria.module.web.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Two-way bridge between a web page and the app.
 * <p>
 * Page to app: the page calls {@code JsInterface.callInternal(name, data)}; the handler registered
 * under name runs on the main thread (names nobody registered go to the default handler). An
 * answer the handler gives at once is the call's return value; a later answer is passed to
 * {@code DfaceJSBridge.callback(name, answer)} in the page.
 * <p>
 * App to page: {@link #send} calls the page's global function name with data as its quoted
 * argument ({@code name('data')}); an answer of the function goes to the responder.
 */
public class WebViewJavaScriptBridge {

    public interface BridgeHandler {
        void handle(String data, BridgeResponder responder);
    }

    /**
     * One answer to one call.
     */
    public static abstract class BridgeResponder implements WebPayBridge.JsCallback {
        public abstract void respond(String data);

        @Override
        public void onResult(String data) {
            respond(data);
        }
    }

    /**
     * The page load client the bridge installs on its WebView.
     */
    public static class BridgeWebViewClient extends WebViewClient {
    }

    /**
     * The page chrome client the bridge installs on its WebView.
     */
    public static class BridgeWebChromeClient extends WebChromeClient {
    }

    private static final long CALL_WAIT_SECONDS = 3;

    private final Activity activity;
    private final WebView webView;
    private final BridgeHandler defaultHandler;
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewJavaScriptBridge(Activity activity, WebView webView, BridgeWebViewClient webViewClient,
                                   BridgeWebChromeClient webChromeClient, BridgeHandler defaultHandler) {
        this.activity = activity;
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.addJavascriptInterface(new JsInterface(), "JsInterface");
    }

    public void register(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void send(String name) {
        evaluate(name + "()", null);
    }

    public void send(String name, String data) {
        send(name, data, null);
    }

    public void send(String name, String data, final BridgeResponder responder) {
        evaluate(name + "('" + (data == null ? "" : data) + "')", responder == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                responder.respond(unquote(value));
            }
        });
    }

    private void evaluate(final String script, final ValueCallback<String> callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                webView.evaluateJavascript(script, callback);
            }
        });
    }

    /**
     * evaluateJavascript hands over the function's result as JSON: a string comes quoted, "null"
     * stands for no result.
     */
    private static String unquote(String value) {
        if (value == null || "null".equals(value)) {
            return "";
        }
        if (value.startsWith("\"")) {
            try {
                Object decoded = new JSONTokener(value).nextValue();
                return decoded instanceof String ? (String) decoded : value;
            } catch (JSONException e) {
                return value;
            }
        }
        return value;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Runs the handler of name with data on the main thread and returns the answer it gave at once.
     */
    String dispatch(final String name, final String data) {
        final CallResponder responder = new CallResponder(name);
        final CountDownLatch done = new CountDownLatch(1);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    BridgeHandler handler = name == null ? null : handlers.get(name);
                    if (handler != null) {
                        handler.handle(data, responder);
                    } else if (defaultHandler != null) {
                        defaultHandler.handle(name, responder);
                    }
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await(CALL_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return responder.returned();
    }

    /**
     * Holds an answer given during the call for its return value; answers after the call has
     * returned go to the page's DfaceJSBridge.callback.
     */
    private final class CallResponder extends BridgeResponder {
        private final String name;
        private boolean returned;
        private String answer;

        CallResponder(String name) {
            this.name = name;
        }

        @Override
        public void respond(String data) {
            synchronized (this) {
                if (!returned) {
                    answer = data;
                    return;
                }
            }
            evaluate("window.DfaceJSBridge && DfaceJSBridge.callback(" + JSONObject.quote(name) + ", "
                    + JSONObject.quote(data == null ? "" : data) + ")", null);
        }

        synchronized String returned() {
            returned = true;
            return answer;
        }
    }

    public final class JsInterface {
        @JavascriptInterface
        public String callInternal(String name, String data) {
            if (TextUtils.isEmpty(name)) {
                return null;
            }
            return dispatch(name, data);
        }
    }
}
