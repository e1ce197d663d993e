/*
 * Single static entry point for WeChat and Alipay payments, backed by one private instance created
 * when the class loads. Callers register one PayCallback with setCallback, start a payment, and
 * receive the status through dispatchResult; clearCallback drops it. The Alipay path dispatches
 * its own result. The WeChat path only sends the request and never calls dispatchResult itself.
 */
package cn.alveria.module.web.pay;

import android.app.Activity;

import cn.alveria.module.web.model.PayResult;
import cn.alveria.module.web.model.PaymentInfo;
import cn.alveria.module.web.model.WxPayParams;
import cn.alveria.util.ToastHelper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayManager {
    private static PayManager instance;

    static {
        instance = new PayManager();
    }

    public static void setCallback(PayCallback callback) {
        instance.storeCallback(callback);
    }

    public static void clearCallback() {
        instance.storeCallback(null);
    }

    public static void payWeChat(Activity context, PaymentInfo paymentInfo, ToastHelper toast) {
        instance.sendWeChatPay(context, paymentInfo, toast);
    }

    public static void payAlipay(Activity context, PaymentInfo paymentInfo) {
        instance.sendAlipay(context, paymentInfo);
    }

    /**
     * With no callback registered the status is dropped without notice.
     */
    public static void dispatchResult(String status) {
        if (instance.getCallback() != null)
            instance.getCallback().onResult(status);
    }

    private PayCallback callback;
    private IWXAPI wxApi;

    private PayManager() {
    }

    private void storeCallback(PayCallback callback) {
        this.callback = callback;
    }

    public PayCallback getCallback() {
        return callback;
    }

    private void sendWeChatPay(Activity context, PaymentInfo paymentInfo, ToastHelper toast) {
        WxPayParams wxParams = paymentInfo.getWxPayParams();
        // A new API object is created and registered on each payment. All request fields come from
        // WxPayParams except the package value, which is a fixed literal.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        if (isWeChatInstalled(wxApi)) {
            PayReq request = new PayReq();
            request.appId = wxParams.getAppId();
            request.partnerId = wxParams.getPartnerId();
            request.prepayId = wxParams.getPrepayId();
            request.packageValue = "Sign=WXPay";
            request.nonceStr = wxParams.getNonceStr();
            request.timeStamp = wxParams.getTimestamp();
            request.sign = wxParams.getSign();
            wxApi.sendReq(request);
        } else {
            // When WeChat is not installed only a short toast is shown, and no result reaches the
            // callback.
            toast.showShort("您未安装微信客户端！");
        }
    }

    private void sendAlipay(Activity context , PaymentInfo payInfo) {
        final String paymentString = payInfo.getBody();
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result is
        // therefore dispatched on that worker thread, and the callback must switch to the main
        // thread before touching views.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(paymentString, true);
                PayResult payResult = new PayResult(result);
                dispatchResult(payResult.getResult());
            }
        };
        new Thread(payRunnable).start();
    }

    private boolean isWeChatInstalled(IWXAPI mWXapi) {
        return mWXapi.isWXAppInstalled();
    }

    public interface PayCallback {
        void onResult(String result);
    }

}
