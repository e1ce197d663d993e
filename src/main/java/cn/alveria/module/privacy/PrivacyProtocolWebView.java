package cn.alveria.module.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Web view of the privacy protocol dialog. It calls its callback once, when the page has been
 * scrolled to its end, that is when the protocol has been read.
 */
public class PrivacyProtocolWebView extends WebView {

    public interface Callback {
        void onReadToEnd();
    }

    private Callback callback;

    private boolean readToEnd;

    public PrivacyProtocolWebView(Context context) {
        super(context);
    }

    public PrivacyProtocolWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!readToEnd && t + getHeight() >= computeVerticalScrollRange()) {
            readToEnd = true;
            if (callback != null) {
                callback.onReadToEnd();
            }
        }
    }
}
