package cn.alveria.component.push.jpush;

import android.content.Context;

import cn.alveria.component.push.NotificationOpened;
import cn.alveria.component.push.PushClient;
import cn.alveria.component.push.PushMessage;
import cn.alveria.data.account.Account;
import cn.alveria.data.account.AccountRepository;
import cn.alveria.util.log.Logger;
import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;
import cn.jpush.android.ups.UPSUnRegisterCallBack;

import d.a.f_2;
import d.a.j_2;
import d.a.i.a_2;
import d.a.i.b_2;
import d.a.i.c_2;

/**
 * Bridges JPush callbacks into streams and keeps the alias in step with the signed-in account.
 */
public class JPushClient implements PushClient, PushListener {
  private Context context;
  private AccountRepository accountRepository;
  private d.a.b.a_2 disposables = new d.a.b.a_2();
  private Logger logger;

  /**
   * uidSubject keeps the latest id for getUid; the other subjects do not replay to late
   * subscribers.
   */
  private a_2<String> uidSubject = a_2.h();
  private c_2<PushMessage> messageSubject = b_2.h();
  private c_2<NotificationOpened> notificationSubject = b_2.h();

  public JPushClient(Context context, AccountRepository accountRepository, Logger logger) {
    this.context = context;
    this.accountRepository = accountRepository;
    this.logger = logger;

    // Follows the debug mode JCoreInterface reports.
    JPushInterface.setDebugMode(isDebugMode());
  }

  private void setAlias(String alias) {
    logger.log("set alias " + alias);
    // The 1 is passed as the sequence argument of setAlias.
    JPushInterface.setAlias(context, 1, alias);
  }

  @Override
  public void onRegistrationId(final String id) {
    uidSubject.a_(id);
  }

  @Override
  public void onMessage(final PushMessage message) {
    messageSubject.a_(message);
  }

  @Override
  public void onNotificationOpened(final NotificationOpened message) {
    notificationSubject.a_(message);
  }

  public void start() {
    logger.log("push start");
    // Replays a stored registration id at once instead of waiting for the registration broadcast.
    if (JPushInterface.getRegistrationID(context) != null) {
      String uid = JPushInterface.getRegistrationID(context);
      logger.log("has uid " + uid);
      uidSubject.a_(uid);
    }
    JPushUPSManager.registerToken(context, "YOUR_JPUSH_APP_KEY", null, "", new UPSRegisterCallBack() {
      @Override
      public void onResult(Object extraResult) {
        logTokenResult((TokenResult) extraResult);
      }

      public void logTokenResult(final TokenResult result) {
        logger.log("register token " + result);
      }
    });

    // Each account change resets the alias; signed out clears it with an empty alias.
    accountRepository.getAccountStream().b(new j_2() {

      @Override
      public void a(d.a.b.b_2 disposable) {
        // Subscriptions are kept so stop can dispose them.
        disposables.a(disposable);
      }

      @Override
      public void a_(Object account) {
        onAccount((Account) account);
      }

      public void onAccount(final Account account) {
        if (account == null) {
          setAlias("");
        } else {
          setAlias(account.getId());
        }
      }

      // Errors and completion are ignored, so the alias just stops updating.
      @Override
      public void a(Throwable e) {

      }

      @Override
      public void D_() {

      }
    });
  }

  public void stop() {
    logger.log("push stop");
    JPushUPSManager.unRegisterToken(context, new UPSUnRegisterCallBack() {
      @Override
      public void onResult(Object extraResult) {
        onTokenUnregistered((TokenResult) extraResult);
      }

      public void onTokenUnregistered(final TokenResult tokenResult) {

      }
    });
    // Ends account tracking; the subjects stay open and can still emit.
    disposables.c();
  }

  public String getUid() {
    // Null until some id has been emitted.
    return uidSubject.i();
  }

  public f_2<String> getUidStream() {
    return uidSubject;
  }

  public f_2<PushMessage> getMessageStream() {
    return messageSubject;
  }

  public f_2<NotificationOpened> getNotificationStream() {
    return notificationSubject;
  }

  public boolean isDebugMode() {
    return JCoreInterface.getDebugMode();
  }
}
