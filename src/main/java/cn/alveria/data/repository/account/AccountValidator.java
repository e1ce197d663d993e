package cn.alveria.data.repository.account;

import android.text.TextUtils;

public class AccountValidator {
    // Accounts starting with "000" are accepted at any length
    public static boolean isValidAccount(String account) {
        if (TextUtils.isEmpty(account)){
            return false;
        }
        if (account.startsWith("000")) {
            return true;
        } else
            return account.length() >= 11;
    }
}
