package cn.alveria.module.privacy;

import android.content.Context;

import j.e_2;

public interface PrivacyAgreement {

    /**
     * The returned e_2 is produced by the implementation; callers should not assume it emits
     * anything until the user has agreed.
     */
    e_2 observeAgreement(Context context);
    boolean isAgreed();

}
