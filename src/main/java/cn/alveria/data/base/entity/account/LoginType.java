/*
 * Enumerates the ways an account may sign in, with an UNKNOWN fallback.
 */
package cn.alveria.data.base.entity.account;

import android.support.annotation.Keep;

@Keep
public enum LoginType {
    UNKNOWN,
    PHONE,
    WEIBO,
    QQ,
    WEIXIN
}
