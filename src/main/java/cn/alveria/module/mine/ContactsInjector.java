/*
 * Static setters that assign a ContactsActivity's user repository, account repository and toast
 * helper from outside, with no checks. setFriendRepository fills userRepository, and setRepository
 * fills accountRepository.
 */
package cn.alveria.module.mine;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.util.ToastHelper;

/**
 * 注入辅助类。
 */
public final class ContactsInjector {

  public static void setFriendRepository(ContactsActivity target, UserRepository friendRepository) {
    target.userRepository = friendRepository;
  }

  public static void setRepository(ContactsActivity target, AccountRepositoryImpl repository) {
    target.accountRepository = repository;
  }

  public static void setToaster(ContactsActivity target, ToastHelper toaster) {
    target.toastHelper = toaster;
  }
}
