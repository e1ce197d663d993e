/*
 * Module providers that build one JPushClient and hand that same object out under three roles:
 * push client, push listener and push registrar. With one shared client, events fed through the
 * listener or registrar reach the streams the client exposes.
 */
package cn.alveria.component.push.di;

import android.content.Context;

import cn.alveria.component.push.PushClient;
import cn.alveria.component.push.jpush.JPushClient;
import cn.alveria.component.push.jpush.PushListener;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.push.PushRegistrar;
import cn.alveria.util.log.Logger;

public abstract class PushModule {
  static PushListener providePushListener(JPushClient jPushClient) {
    // Returns the argument unchanged; only its static type differs.
    return jPushClient;
  }

  static PushClient providePushClient(JPushClient pushClient) {
    return pushClient;
  }

  static PushRegistrar providePushRegistrar(JPushClient jPushClient) {
    return jPushClient;
  }

  static JPushClient provideJPushClient(
          Context context,
          AccountRepository accountRepository,
          Logger logger
  ) {
    // Each call builds a new client; sharing depends on how the component scopes this binding.
    return new JPushClient(context, accountRepository, logger);
  }
}
