package cn.alveria.module.push;

/**
 * Where JPushMessageReceiver writes what it received.
 */
public interface PushLogger {
  void log(String message);
}
