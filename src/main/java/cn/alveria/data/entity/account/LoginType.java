package cn.alveria.data.entity.account;

import android.support.annotation.Keep;

/**
 * Kept by name so shrinking does not rename the constants.
 */
@Keep
public enum  LoginType {
    UNKNOWN,//未知方式
    PHONE, //手机验证码登录
    WEIBO,//微博第三方登录
    QQ, //QQ第三方登录
    WEIXIN //微信登录
}
