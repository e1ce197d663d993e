package cn.alveria.module.push;

/**
 * Sets the @Inject field of JPushMessageReceiver.
 */
public final class JPushMessageReceiverInjector {

  public static void injectRegistrar(JPushMessageReceiver instance, PushRegistrar registrar) {
    instance.registrar = registrar;
  }
}
