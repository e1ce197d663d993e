package cn.alveria.module.web.pay;

/**
 * Answers from the app back to a web page: the bridge's responders are such callbacks, so the
 * share and pay flows can report a result to the page that asked.
 */
public final class WebPayBridge {

    private WebPayBridge() {
    }

    public interface JsCallback {
        void onResult(String data);
    }
}
