/*
 * Exposes the XMPP connection manager as the app's ChatClient: all connection behaviour comes from
 * XmppConnectionManager, and this class only joins that type to the ChatClient interface.
 */
package cn.alveria.data.remote.xmpp;

import android.content.Context;

import cn.alveria.data.base.chat.ChatClient;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.account.LoginStateCallback;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.log.Logger;
import cn.alveria.util.network.NetworkStatus;

/**
 * The XMPP connection of the signed-in user as the app's chat client.
 */
public class XmppChatClient extends XmppConnectionManager implements ChatClient {

    /**
     * Passes every dependency to XmppConnectionManager unchanged and in the same order; the class
     * keeps no state of its own.
     */
    public XmppChatClient(Context context,
                          LoginStateCallback loginState,
                          AccountRepository accountRepository,
                          ForegroundState foregroundState,
                          NetworkStatus networkStatus,
                          Logger logger) {
        super(context, loginState, accountRepository, foregroundState, networkStatus, logger);
    }
}
