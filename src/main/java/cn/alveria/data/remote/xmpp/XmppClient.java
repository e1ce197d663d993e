package cn.alveria.data.remote.xmpp;

import cn.alveria.domain.account.Account;

import io.reactivex.Observable;

/**
 * The group message converter bound to one user id, the one current when it is created.
 */
public class XmppClient extends GroupMessageConverter {

    public XmppClient(String userId) {
        super(Observable.just(new Account(userId, null)));
    }
}
