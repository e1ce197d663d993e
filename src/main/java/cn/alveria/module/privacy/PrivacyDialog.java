/*
 * Shows the privacy protocol page in a full-screen white dialog with cancel and agree buttons. The
 * web view's callback sets the agreed flag. Until that happens, agree only shows a toast. After
 * it, agree dismisses the dialog and calls the listener. Cancel dismisses the dialog without
 * calling the listener, so cancel and a completed agree are the only ways out.
 */
package cn.alveria.module.privacy;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.alveria.business.base.BaseResources;
import cn.alveria.business.base.binding.DialogPrivacyProtocolBinding;

public class PrivacyDialog extends Dialog {

    private DialogPrivacyProtocolBinding binding;

    /**
     * Starts false and becomes true only through markAgreed, which the web view callback triggers;
     * nothing resets it.
     */
    private boolean agreed;

    private void markAgreed() {
        agreed = true;
    }

    public interface OnAgreeListener {
        void onAgree();
    }

    public PrivacyDialog(final Context context, final OnAgreeListener listener) {
        super(context);
        agreed = false;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), BaseResources.layout.dialog_privacy_protocol, null, false);
        setContentView(binding.getRoot());
        // Non-cancelable, so the back key cannot close the dialog and leave the listener uncalled
        // through a path other than the two buttons.
        setCancelable(false);

        binding.webView.loadUrl(context.getString(BaseResources.string.privacy_protocol_url));
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar becomes INVISIBLE, so it keeps its layout space. Any lower value
                // shows it again and updates its progress, so a later page load after completion
                // brings the bar back.
                if (newProgress == 100) {
                    binding.progressBarView.setVisibility(View.INVISIBLE);
                } else {
                    if (!binding.progressBarView.isShown()) {
                        binding.progressBarView.setVisibility(View.VISIBLE);
                    }
                    binding.progressBarView.setProgress(newProgress);
                }
            }
        });
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // setCallback belongs to the binding's web view type. Its lambda is the only place that
        // calls markAgreed, which unlocks the agree button.
        binding.webView.setCallback(() -> markAgreed());

        binding.cancelView.setOnClickListener(view -> onCancelClick(view));
        binding.agreeView.setOnClickListener(view -> onAgreeClick(context, listener, view));

        // Setting both window dimensions to MATCH_PARENT makes the dialog cover the screen, and
        // the white background replaces the window's default background.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onAgreeClick(Context context, OnAgreeListener listener, View view) {
        if (!agreed) {
            // Returns before dismissing, so the dialog stays open and the listener is not called
            // until the web view callback has fired.
            Toast.makeText(context, "请阅读完成后再继续", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is dismissed before onAgree runs, so it is already closing when the gate
        // stores the flag and emits.
        this.dismiss();
        listener.onAgree();
    }

}
