package cn.alveria.data.repository.login;

import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.account.LoginStateCallback;

/**
 * The session as the network and chat layers see it: they read the account and report login state
 * changes (expired, blocked) through it. SessionRepositoryImpl is the one implementation.
 */
public interface LoginRepository extends AccountRepository, LoginStateCallback {
}
