/*
 * When a broadcast with flag 99 arrives, reloads the chat status notifications stored as sent and
 * sends them again in one batch over XMPP. It then unregisters the Application's receiver, so the
 * resend happens once per registration.
 */
package cn.alveria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.alveria.activity.manager.Application;
import cn.alveria.entities.db.ChatStatusNotify;
import cn.alveria.service.XMPPService;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.Globals;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.string.StringHelper;

import java.util.ArrayList;

public class XMPPConnectedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// A missing flag reads as -1 and is ignored.
		int flag = intent.getIntExtra("flag", -1);
		if (flag == 99) {

			resend(context);
		}
	}

	public void resend(final Context context) {
		if(StringHelper.isValidate(Globals.getJid())) {

			DfaceDBCaller.create(DBOperation.GET_ALL_SENDED_CHAT_STATUS_NOTIFY,
					new DfaceDBCaller.DBPostCallback() {

						@Override
						public void onPostExecute(Object result) {

							ArrayList<ChatStatusNotify> notifyList = (ArrayList<ChatStatusNotify>) result;
							if(notifyList != null && notifyList.size() > 0) {

								XMPPService.doBatchSendChatStatusMessage(Globals.receiverJid, notifyList, context);
							}
						}

					}).call(Globals.getJid());
		}
		
		// Runs even when no jid is set, and before the database callback fires; the instance must
		// be registered, since unregisterReceiver throws IllegalArgumentException otherwise.
		Application.getInstance().unregisterReceiver(Application.getInstance().getmXMPPConnectedReceiver());
	}
}
