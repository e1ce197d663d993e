package cn.alveria.module.web.model;

import cn.alveria.data.entity.account.PaymentModel;

/**
 * A payment to hand to Alipay (the order string) or WeChat (the signed parameters).
 */
public class PaymentInfo {
    private String body;
    private WxPayParams wxPayParams;

    public static PaymentInfo fromPayment(PaymentModel model) {
        PaymentInfo info = new PaymentInfo();
        info.body = model.getBody();
        info.wxPayParams = new WxPayParams(model.getAppId(), model.getPartnerId(), model.getPrepayId(),
                model.getNonceStr(), model.getTimestamp(), model.getSign());
        return info;
    }

    public String getBody() {
        return body;
    }

    public WxPayParams getWxPayParams() {
        return wxPayParams;
    }
}
