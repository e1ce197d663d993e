/*
 * Push client backed by JPush. Incoming events arrive through PushListener and PushRegistrar and
 * are republished on three Rx subjects. start() emits any stored registration id, registers a UPS
 * token, and keeps the JPush alias in step with the observed account. stop() unregisters the token
 * and drops the account subscription. The uid stream replays its latest value to new subscribers,
 * while the message and notification streams deliver only to subscribers present at emission time.
 */
package cn.alveria.component.push.jpush;

import android.content.Context;

import cn.alveria.component.push.NotificationOpened;
import cn.alveria.component.push.PushClient;
import cn.alveria.component.push.PushMessage;
import cn.alveria.domain.account.Account;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.push.PushRegistrar;
import cn.alveria.util.log.Logger;
import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;
import cn.jpush.android.ups.UPSUnRegisterCallBack;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class JPushClient implements PushClient, PushListener, PushRegistrar {
  private Context context;
  private AccountRepository accountRepository;
  /**
   * Holds the account subscription made in start() so that stop() can dispose it.
   */
  private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  private Logger logger;

  /**
   * BehaviorSubject keeps the last uid; getUid() reads it, and late subscribers to getUidStream()
   * receive it at once.
   */
  private BehaviorSubject<String> uidSubject = BehaviorSubject.create();
  /**
   * PublishSubject sends nothing retained: a message emitted before anyone subscribes is not
   * delivered later.
   */
  private Subject<PushMessage> messageSubject = PublishSubject.create();
  private Subject<NotificationOpened> notificationSubject = PublishSubject.create();

  public JPushClient(Context context, AccountRepository accountRepository, Logger logger) {
    this.context = context;
    this.accountRepository = accountRepository;
    this.logger = logger;

    // Mirrors the JCore debug mode into JPush as soon as the client is built.
    JPushInterface.setDebugMode(isDebugMode());
  }

  private void setAlias(String alias) {
    logger.log("set alias " + alias);
    // Sends the alias with a fixed sequence number of 1 for every call.
    JPushInterface.setAlias(context, 1, alias);
  }

  @Override
  public void onRegistrationId(final String id) {
    uidSubject.onNext(id);
  }

  /**
   * The registration id as JPushMessageReceiver reports it.
   */
  @Override
  public void register(String registrationId) {
    // Same path as the listener callback, so ids from either receiver feed the one uid stream.
    onRegistrationId(registrationId);
  }

  @Override
  public void onMessage(final PushMessage message) {
    messageSubject.onNext(message);
  }

  @Override
  public void onNotificationOpened(final NotificationOpened message) {
    notificationSubject.onNext(message);
  }

  public void start() {
    logger.log("push start");
    // Emits the stored registration id only when JPush returns one; otherwise the uid stays unset
    // until a receiver reports it.
    if (JPushInterface.getRegistrationID(context) != null) {
      String uid = JPushInterface.getRegistrationID(context);
      logger.log("has uid " + uid);
      uidSubject.onNext(uid);
    }
    // The token result is only logged; nothing here reacts to success or failure.
    JPushUPSManager.registerToken(context, "YOUR_JPUSH_APP_KEY", null, "", new UPSRegisterCallBack() {
      @Override
      public void onResult(Object extraResult) {
        logTokenResult((TokenResult) extraResult);
      }

      public void logTokenResult(final TokenResult result) {
        logger.log("register token " + result);
      }
    });

    // Every account emission updates the alias, so the alias follows sign-in and sign-out for as
    // long as the subscription lives.
    accountRepository.observeAccount().subscribe(new Observer() {

      @Override
      public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        // Saving the disposable is what lets stop() end this subscription.
        disposables.add(disposable);
      }

      @Override
      public void onNext(Object account) {
        onAccount((Account) account);
      }

      public void onAccount(final Account account) {
        // With no account the alias is set to an empty string; otherwise it becomes the account's
        // user id.
        if (account == null) {
          setAlias("");
        } else {
          setAlias(account.getUserId());
        }
      }

      // Errors are swallowed; the subscription ends and the alias keeps its last value.
      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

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
    // clear() disposes the account subscription but leaves the container reusable, so start() can
    // subscribe again later.
    disposables.clear();
  }

  public String getUid() {
    // Null until a uid has been emitted by start() or a receiver.
    return uidSubject.getValue();
  }

  public Observable<String> getUidStream() {
    return uidSubject;
  }

  public Observable<PushMessage> getMessageStream() {
    return messageSubject;
  }

  public Observable<NotificationOpened> getNotificationStream() {
    return notificationSubject;
  }

  public boolean isDebugMode() {
    // Read once in the constructor to set JPush's debug flag.
    return JCoreInterface.getDebugMode();
  }
}
