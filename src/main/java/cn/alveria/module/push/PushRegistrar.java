package cn.alveria.module.push;

/**
 * Takes the registration id that JPush hands out when the device registers.
 */
public interface PushRegistrar {
  void register(String registrationId);
}
