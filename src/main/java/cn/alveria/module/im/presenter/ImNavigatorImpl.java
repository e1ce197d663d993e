/*
 * Opens a chat through the router, or sends the user to the login route when the account
 * repository has no user id.
 */
package cn.alveria.module.im.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.component.router.Router;
import cn.alveria.domain.account.AccountRepository;

/**
 * ImNavigator through the router's /chat and /login routes.
 */
public class ImNavigatorImpl implements ImNavigator {
    private Context context;
    private AccountRepository accountRepository;

    public ImNavigatorImpl(Context context, AccountRepository accountRepository) {
        this.context = context;
        this.accountRepository = accountRepository;
    }

    @Override
    public void openChat(String userId) {
        // A null or empty user id counts as signed out. The chat request is then skipped entirely.
        if (TextUtils.isEmpty(accountRepository.getUserId())) {
            Router.getInstance().createRequest("/login").navigate(context);
            return;
        }
        // The other user's id travels under the "USER_ID" key of the /chat request.
        Router.getInstance().createRequest("/chat").putString("USER_ID", userId).navigate(context);
    }
}
