package cn.alveria.component.push;

/**
 * Carries no data; only signals that a notification was opened.
 */
public class NotificationOpened {

}
