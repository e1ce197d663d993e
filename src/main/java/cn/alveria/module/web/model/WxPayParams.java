/*
 * Holds the six values of a WeChat app payment as strings. They are set once through the
 * constructor and only read afterwards. PaymentInfo.fromPayment fills them from a PaymentModel.
 */
package cn.alveria.module.web.model;

/**
 * The signed parameters of a WeChat app payment.
 */
public class WxPayParams {
    /**
     * The values are kept exactly as the payment model gave them; nothing here checks or formats
     * them.
     */
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timestamp;
    private String sign;

    public WxPayParams(String appId, String partnerId, String prepayId, String nonceStr, String timestamp, String sign) {
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.nonceStr = nonceStr;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
