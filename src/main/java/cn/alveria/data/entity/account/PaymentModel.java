/*
 * Gson target for a payment charge with no setters, so it cannot change once parsed. The JSON keys
 * are all lowercase and map onto camelCase fields, for example prepayid to prepayId and noncestr
 * to nonceStr.
 */
package cn.alveria.data.entity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A payment charge: the Alipay order string, or the signed WeChat pay parameters.
 */
public class PaymentModel {

    @Expose
    @SerializedName("body")
    private String body;
    @Expose
    @SerializedName("appid")
    private String appId;
    @Expose
    @SerializedName("partnerid")
    private String partnerId;
    @Expose
    @SerializedName("prepayid")
    private String prepayId;
    @Expose
    @SerializedName("noncestr")
    private String nonceStr;
    /**
     * Kept as a String, so the value passes on exactly as received, with no number parsing or
     * reformatting.
     */
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    @Expose
    @SerializedName("sign")
    private String sign;

    public String getBody() {
        return body;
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
