package cn.alveria.data.module.account;

import cn.alveria.data.repository.account.SourceProvider;

/**
 * The signed-in user as the list items and dialogs read it: ids and the shop-assistant flag of the
 * current account state.
 */
public class UserSession {

    private final SourceProvider sourceProvider;

    public UserSession(SourceProvider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public String getUserId() {
        return sourceProvider.provide().getUserId();
    }

    public String getUserSid() {
        return sourceProvider.provide().getUserSid();
    }

    public boolean hasShopAssistant() {
        return sourceProvider.provide().hasShopAssistant();
    }
}
