package cn.alveria.domain.account;

import io.reactivex.Observable;

/**
 * The account of the session, as the chat, web and network layers read it.
 */
public interface AccountRepository {

    /** Emits the current account and each later change. */
    Observable<Account> getAccount();

    Observable<Account> observeAccount();

    /** Emits the login state: 0 signed out, 1 signed in, 2 session expired, 3 blocked. */
    Observable<Integer> observeLoginState();

    String getUserId();

    Account getSession();
}
