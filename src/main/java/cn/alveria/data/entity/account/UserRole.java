/*
 * Roles a user can hold, each tied to a fixed integer code from 0 to 5 that matches its
 * declaration order.
 */
package cn.alveria.data.entity.account;

import android.support.annotation.Keep;

@Keep
public enum UserRole {
    MEMBER(0),
    BOSS(1),
    ADMIN(2),
    MANAGER(3),
    OPERATOR(4),
    FINANCIAL(5);

    private int code;

    UserRole(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
