/*
 * Lists the gender choices, with UNKNOWN standing for a gender not yet set.
 */
package cn.alveria.data.base.entity.user;

import android.support.annotation.Keep;

@Keep
public enum UserGender {
    //未设置
    UNKNOWN,
    //男
    MALE,
    //女
    FEMALE
}
