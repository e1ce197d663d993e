/*
 * Pairs each share type with a fixed string code, which getCode returns.
 */
package cn.alveria.module.share.model;

/**
 * 分享类型枚举，0-单帖,1-红包,2-门店,3-profile,4-特约活动
 */
public enum ShareType {
    NORMAL("0"), COUPON("1"), SHOP("2"), USER("3"), ACTIVITY("4");
    private String code;

    ShareType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
