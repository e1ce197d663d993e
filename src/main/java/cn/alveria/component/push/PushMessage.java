/*
 * Mutable holder for one pushed custom message, with its title, body and extras string; each field
 * stays null until its setter runs.
 */
package cn.alveria.component.push;

public class PushMessage {
  private String title;
  private String message;
  private String extras;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getExtras() {
    return extras;
  }

  public void setExtras(String extras) {
    this.extras = extras;
  }
}
