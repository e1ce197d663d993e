/*
 * Handles push SDK callbacks. Incoming messages become notifications, and command results update
 * this instance's record of the registration id, alias, topic and accept-time window. A successful
 * registration stores the token through Login and calls uploadXiaomiPushToken. That method sets
 * the alias to the user id and sends the token with a tag chosen from the package name.
 */
package cn.alveria.widget;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Login;
import cn.alveria.library.api.User;
import cn.alveria.widget.notification.NotificationManager;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaomiPushMessageReceiver extends PushMessageReceiver {
    /**
     * These hold the last values reported to this instance; only a result code of 0 updates them.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    private String mReason;
    private String mCommand;
    private long mResultCode = -1L;

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {//用来接受服务器向客户端发送的消息。
        mMessage = message.getContent();
        // The topic takes precedence: the alias is recorded only when the message has no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        String title = message.getTitle();
        String content = message.getContent();

        NotificationManager.getInstance().showPushMsgNotification(title, content);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {//用来接受客户端向服务器发送命令后的响应结果
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list yields null instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A zero result code is the only case that records the id and starts the upload.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                if (!TextUtils.isEmpty(mRegId)) {
                    Login.setXiaomiPushToken(mRegId);
                    // Both callback methods are empty, so the upload's outcome does not affect
                    // this receiver.
                    uploadXiaomiPushToken(context, new Callback<String>() {//上传推送token的callback
                        @Override
                        public void onCompleted(String object) {

                        }

                        @Override
                        public void onException(Callback.ErrorType errorType, String element) {

                        }
                    });
                }
            }
        } else if ("set-alias".equals(command)) {//设置别名
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // The same first argument is recorded here as for set-alias.
            if (message.getResultCode() == 0L) {

                mAlias = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {//订阅主题
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {//取消订阅主题
            if (message.getResultCode() == 0L) {

                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {//用来设置客户端的接收消息时间
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    /**
     * 上传服务器推送token
     */
    public static void uploadXiaomiPushToken(Context context, final Callback<String> cb) {
        // Without a user id or a stored token, this returns without ever calling cb.
        String userId = Login.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String token = Login.getXiaomiPushToken();
        if (!TextUtils.isEmpty(token)) {
            // The alias is the user id, so pushes addressed to that id reach this device.
            MiPushClient.setAlias(context, userId, null);
            String appTag;
            String pkg = context.getPackageName();
            // Two known package names map to their own tags; any other package falls back to the
            // default tag.
            if (pkg.equals("cn.alveria.zjy")) {
                appTag = "zjy";
            } else if (pkg.equals("cn.alveria.zxwz")) {
                appTag = "zxwz";
            } else {
                appTag = "dface";
            }
            User.uploadToken(context, userId, token, appTag, false, cb);
        }
    }


}
