/*
 * Routes app notification requests through a singleton to per-kind handlers. Each public show
 * method passes its arguments, in order, to an enum constant, which builds its handler on first
 * use and then calls show on it.
 */
package cn.alveria.utils.notifaction;

import android.app.NotificationManager;

import cn.alveria.activity.manager.Application;

public class DfaceNotification {
    private static DfaceNotification instance = new DfaceNotification();

    public static DfaceNotification getInstance() {
        return instance;
    }

    public void showXmppMsgNotification(String sender, String senderJid
            , CharSequence msg) {
        // Argument order matters: the handler reads the sender at index 0, the JID at 1 and the
        // message at 2.
        Type.XMPP_MSG.show(sender, senderJid, msg);
    }

    public void showPushMsgNotification(String title, String content) {
        Type.PUSH_MSG.show(title, content);
    }

    public void cancelAll() {
        NotificationManager nm = (NotificationManager) Application.getInstance()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    enum Type {
        XMPP_MSG {
            @Override
            protected AbstractNotification getNotification() {
                return new XmppMsgNotification();
            }


        }, PUSH_MSG {
            @Override
            protected AbstractNotification getNotification() {
                return new PushMsgNotification();
            }
        };
        private AbstractNotification notification;

        void show(Object... params) {
            // Created once per constant and reused, so all later calls of that kind share one
            // handler.
            if (notification == null) notification = getNotification();
            notification.show(params);
        }

        protected abstract AbstractNotification getNotification();
    }
}
