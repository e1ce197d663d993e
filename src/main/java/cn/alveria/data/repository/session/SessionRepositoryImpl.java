/*
 * Holds the account and the login state in two behavior subjects. Writes go to SessionLocalSource
 * first and then to the subject, and reads come from the subject's latest value. The observe
 * methods hand out the subjects themselves, so subscribers get the current value at once and every
 * later change.
 */
package cn.alveria.data.repository.session;

import cn.alveria.data.repository.login.LoginRepository;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The signed-in session and login state (0 signed out, 1 signed in, 2 session expired, 3 blocked),
 * kept in memory, stored through SessionLocalSource and published to observers.
 */
public class SessionRepositoryImpl implements LoginRepository {
    private final SessionLocalSource localSource;
    private final BehaviorSubject<Account> accountSubject = BehaviorSubject.create();
    private final BehaviorSubject<Integer> loginStateSubject = BehaviorSubject.create();

    public SessionRepositoryImpl(SessionLocalSource localSource) {
        this.localSource = localSource;
        // Loads both values before any getter can run, so getValue is never empty and
        // getLoginState can unbox it.
        restoreSession();
    }

    /** Reloads session and login state from storage and publishes them. */
    public void restoreSession() {
        accountSubject.onNext(localSource.getSession());
        loginStateSubject.onNext(localSource.getLoginState());
    }

    public void saveSession(Account account) {
        localSource.saveSession(account);
        accountSubject.onNext(account);
    }

    @Override
    public Account getSession() {
        return accountSubject.getValue();
    }

    public int getLoginState() {
        return loginStateSubject.getValue();
    }

    public void setLoginState(int state) {
        localSource.setLoginState(state);
        loginStateSubject.onNext(state);
    }

    @Override
    public Observable<Account> getAccount() {
        // Returns the same subject as observeAccount.
        return accountSubject;
    }

    @Override
    public Observable<Account> observeAccount() {
        return accountSubject;
    }

    @Override
    public Observable<Integer> observeLoginState() {
        return loginStateSubject;
    }

    @Override
    public String getUserId() {
        // Reads the user id of the in-memory account, not the stored one.
        return getSession().getUserId();
    }

    @Override
    public void setState(int state) {
        // Both the account-side setState and the callback's onStateChanged go through
        // setLoginState, so storage and observers always see the same state.
        setLoginState(state);
    }

    @Override
    public void onStateChanged(int state) {
        setLoginState(state);
    }
}
