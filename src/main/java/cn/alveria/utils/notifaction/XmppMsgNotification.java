/*
 * Decides whether an incoming chat message should raise a status bar notification, and builds it.
 * The check suppresses the notification while the user is chatting with the sender or while the
 * main activity was the last one running. A locked screen overrides both and forces it on.
 * Building formats the message text for the ticker and the body, and applies the shared sound,
 * vibration and light settings.
 */
package cn.alveria.utils.notifaction;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.activity_new.NewMainActivity;
import cn.alveria.utils.Globals;

class XmppMsgNotification extends AbstractNotification {
    private static final int NOTIFICATION_ID = 1;

    @Override
    protected boolean needShow(Object... params) {
        // The params follow DfaceNotification's order: sender name, sender JID, message.
        String senderJID = (String) params[1];
        boolean showNotificationMessage = true;
        if (Globals.isInUserChat
                && senderJID != null
                && senderJID.equals(Globals.receiverJid)) {
            showNotificationMessage = false;
        } else if (Application.getInstance() != null) {
            Activity ac = Application.getInstance().getLastRunningActivity();
            if (ac != null) {
                if (ac.getClass().equals(NewMainActivity.class)) {
                    showNotificationMessage = false;
                }
            }
        }
        // 锁屏状态下必须显示状态条
        KeyguardManager mKeyguardManager = (KeyguardManager) Application.getInstance()
                .getSystemService(android.content.Context.KEYGUARD_SERVICE);
        // Runs after both checks, so a locked screen always wins; for example, chatting with the
        // sender while locked gives true.
        if (mKeyguardManager.inKeyguardRestrictedInputMode()) {
            showNotificationMessage = true;
        }
        return showNotificationMessage;
    }

    /**
     * Create a status bar notification
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void showNotification(Object... params) {
        String sender = (String) params[0];
        // The message is any CharSequence, as DfaceNotification declares it.
        CharSequence msg = (CharSequence) params[2];
        final Application context = Application.getInstance();
        NotificationManager nm = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Any earlier chat notification with this ID is removed before the new one is posted.
        nm.cancel(NOTIFICATION_ID);
        Notification notification = new Notification();
        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.drawable.ic_notifaction;
        notification.tickerText = Utils.formatNotificationMsg(context, msg.toString());
        Utils.setNotificationType(context, notification);
        Intent contentIntent = new Intent();
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, contentIntent, 0);
        notification.setLatestEventInfo(context, sender, Utils.formatNotificationMsg(context, msg.toString()), appIntent);
        nm.notify(NOTIFICATION_ID, notification);
        nm.cancel(NOTIFICATION_ID);
    }
}
