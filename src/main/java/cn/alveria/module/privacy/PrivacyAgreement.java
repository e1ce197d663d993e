package cn.alveria.module.privacy;

import android.content.Context;

import rx.Observable;

public interface PrivacyAgreement {

    /**
     * The returned Observable is produced by the implementation; callers should not assume it emits
     * anything until the user has agreed.
     */
    Observable observeAgreement(Context context);
    boolean isAgreed();

}
