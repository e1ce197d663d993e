/*
 * Static setters that fill JPushOldReceiver's package-visible listener and logger fields before
 * onReceive reads them.
 */
package cn.alveria.component.push.jpush;

import cn.alveria.util.log.Logger;

public final class JPushOldReceiverInjector {

  public static void injectListener(JPushOldReceiver instance, PushListener listener) {
    instance.listener = listener;
  }

  public static void injectLogger(JPushOldReceiver instance, Logger logger) {
    instance.logger = logger;
  }
}
