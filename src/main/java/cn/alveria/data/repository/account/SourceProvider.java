package cn.alveria.data.repository.account;

import cn.alveria.domain.account.AccountState;

/**
 * Hands out the signed-in user's current profile state (AccountRepositoryImpl implements it).
 */
public interface SourceProvider {

    AccountState provide();

}
