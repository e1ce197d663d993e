package cn.alveria.component.push;

/**
 * Signals that a notification was opened and carries its extras; they are null when the incoming
 * bundle lacks the key.
 */
public class NotificationOpened {
  private String extras;

  public String getExtras() {
    return extras;
  }

  public void setExtras(String extras) {
    this.extras = extras;
  }
}
