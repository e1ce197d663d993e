/*
 * Handles push SDK callbacks: incoming pass-through messages become a notification, and command
 * results update local state. A successful registration persists the new registration id. When
 * that id differs from the stored one, it is uploaded to the server under an app code chosen from
 * the package name, and XMPP is reconnected. The remaining fields record the latest topic, alias,
 * accept time and command result on this instance.
 */
package cn.alveria.receiver;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.activity.manager.Application;
import cn.alveria.entities.setting.XiaomiPush;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.service.XMPPService;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.logs.LogHelper;
import cn.alveria.utils.notifaction.DfaceNotification;
import cn.alveria.utils.string.StringHelper;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

	private String msg;
    private String regId;
    private String topic;
    private String alias;
    private long resultCode = -1;
    private String reason;
    private String command;
    private String startTime;
    private String endTime;
    
	@Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        LogHelper.d("mipush", "mipush onReceiveMessage() - " + message.toString());
        msg = message.getContent();
        // A topic takes precedence; the alias is recorded only when the message has no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        }
        // 显示通知
        DfaceNotification.getInstance().showPushMsgNotification(message.getTitle(), msg);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        LogHelper.d("mipush", "mipush onCommandResult() - " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        if (arguments != null) {
            // Each command is accepted only with its expected argument count; any other count
            // leaves the fields unchanged.
            if (MiPushClient.COMMAND_REGISTER.equals(command) && arguments.size() == 1) {
                regId = arguments.get(0);
                
                XiaomiPush xp = XiaomiPush.getInstance();
                String old = xp.getRegId();
                xp.setRegId(regId);
                xp.store();
                // On first registration old is null, so the id is uploaded and XMPP reconnected;
                // an unchanged id skips both.
                if (!regId.equals(old)) {
                	//上传用户 token
                	uploadToken( context);
                	
                	// 重新连接 XMPP
                	XMPPService.doReconnect(Application.getInstance(), true);
                	
                }
                
                // The alias is set after every successful registration, changed or not, whenever
                // the current user id is valid.
                String uid = Globals.getSelf().getId();
				if(StringHelper.isValidate(uid)) {
					
					MiPushClient.setAlias(context, uid, null);
				}
            } else if ((MiPushClient.COMMAND_SET_ALIAS.equals(command) || MiPushClient.COMMAND_UNSET_ALIAS.equals(command))
                    && arguments.size() == 1) {
                alias = arguments.get(0);
            } else if ((MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command) || MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command))
                    && arguments.size() == 1) {
                topic = arguments.get(0);
            } else if (MiPushClient.COMMAND_ACCEPT_TIME.equals(command) && (arguments.size() == 2)) {
                startTime = arguments.get(0);
                endTime = arguments.get(1);
            }
        }
        // Result code and reason are recorded for every command, even when the argument list is
        // null.
        resultCode = message.getResultCode();
        reason = message.getReason();
    }

	private void uploadToken(Context context) {
		
		String packageName = Application.getInstance().getPackageName();
		
		String app = "dface";
		
		// Two known package names map to their own short codes; any other package reports "dface".
		if(packageName.equals("cn.alveria.zjy")) {
			
			app = "zjy";
			
		}else if(packageName.equals("cn.alveria.zxwz")) {
			
			app = "zxwz";
		}
		// The response body is ignored; error replies still go through the base handler's
		// dispatch.
		DfaceAPI.uploadToken(context, new DfaceBaseHandler() {
			@Override
			protected void httpFinish(String result, String baseUrl) {
				
			}
		}, Globals.getId(), regId, app, Globals.isDebug());
	}
}
