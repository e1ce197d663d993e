/*
 * Single shared entry point. Each public method passes its arguments in order to an enum constant,
 * and that constant builds its AbstractNotification subclass on first use and then reuses it. The
 * argument order must match the casts in that subclass's showNotification. cancelAll clears all of
 * this app's notifications through the system service.
 */
package cn.alveria.widget.notification;

import android.content.Context;

public class NotificationManager {

    private static NotificationManager instance = new NotificationManager();

    /**
     * 通知样式
     */
    enum Type {

        XMPP_MSG {
            @Override
            protected AbstractNotification getNotification() {
                return new XmppMsgNotification();
            }
        },
        PUSH_MSG {
            @Override
            protected AbstractNotification getNotification() {
                return new PushMsgNotification();
            }
        };

        /**
         * Cached per constant. Enum constants are single instances, so each notification object is
         * shared across the app.
         */
        private AbstractNotification notification;

        /**
         * The notification is created on the first call to show, not when the enum loads.
         */
        void show(Object... params) {
            if (notification == null) {
                notification = getNotification();
            }
            notification.show(params);
        }

        protected abstract AbstractNotification getNotification();

    }

    public static NotificationManager getInstance() {
        return NotificationManager.instance;
    }

    public void showXmppMsgNotification(String sender, String senderJid, CharSequence msg) {
        Type.XMPP_MSG.show(sender, senderJid, msg);
    }

    public void showPushMsgNotification(String title, String content) {
        Type.PUSH_MSG.show(title, content);
    }

    public void cancelAll(Context context) {
        android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

}
