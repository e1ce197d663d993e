/*
 * Turns the user's privacy consent into an Observable that emits one marker object and then
 * completes, backed by an "agreed" flag in the preference store. Each subscription reads the flag.
 * If the flag is set, it emits at once. Otherwise it shows a PrivacyDialog and emits only after
 * the dialog's agree callback has stored the flag. If the dialog is cancelled, the subscriber gets
 * neither a value nor completion.
 */
package cn.alveria.module.privacy;

import android.app.Dialog;
import android.content.Context;

import cn.alveria.c.audio.PrefsStore;
import rx.Observable;
import rx.Subscriber;

public class PrivacyAgreementGate implements PrivacyAgreement {

    private static final Object agreedMarker = new Object();
    private PrefsStore preferences;

    public PrivacyAgreementGate(PrefsStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public Observable observeAgreement(Context context) {
        // Observable.create defers the flag check to subscription time, so each subscriber sees
        // the flag as it is then, not as it was when this method was called.
        return Observable.create((Observable.OnSubscribe<Object>) subscriber -> this.showOrPrompt(context, subscriber));
    }

    private void showOrPrompt(Context context, Subscriber subscriber) {
        if (preferences.getBoolean("agreed", false)) {
            // already agreed, no prompt
            subscriber.onNext(agreedMarker);
            subscriber.onCompleted();
        } else {
            // prompt for agreement
            Dialog dialog = new PrivacyDialog(context, () -> recordAgreement(subscriber));
            dialog.show();
        }
    }

    private void recordAgreement(Subscriber subscriber) {
        // The flag is stored before emitting, so isAgreed and any later subscription already see
        // consent when the subscriber reacts.
        preferences.putBoolean2("agreed", true);
        subscriber.onNext(agreedMarker);
        subscriber.onCompleted();
    }

    @Override
    public boolean isAgreed() {
        return preferences.getBoolean("agreed", false);
    }

}
