/*
 * Lets the user report another user, whose id arrives in the userId intent extra, by picking one
 * of six reasons and optionally blacklisting them too. The six radio buttons are kept mutually
 * exclusive by hand, and whichever is checked stores its string resource in reason. Pressing
 * report calls reportUser directly, or first shows a confirmation dialog when the blacklist switch
 * is on. reportUser sends the report, and on success with blacklisting it removes the user's local
 * chat data before closing the screen.
 */
package cn.alveria.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.User;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

/**
 * 举报Activity
 */

public class ReportActivity extends BaseToolBarActivity{
	private RadioButton radioButton_reason01;
	private RadioButton radioButton_reason02;
	private RadioButton radioButton_reason03;
	private RadioButton radioButton_reason04;
	private RadioButton radioButton_reason05;
	private RadioButton radioButton_reason06;
	private SwitchCompat blackSwitchCompat;
	private Button button_report;
	private String  userId;
	/**
	 * Null until a reason button is first checked, and reportUser refuses to send while it is
	 * null. Unchecking never resets it; only the next checked button overwrites it.
	 */
	private String reason=null;
	/**
	 * Starts true and changes only when the switch is toggled; it both chooses the confirmation
	 * path and is sent along with the report.
	 */
	private boolean addToBlack=true;
	/**
	 * Created on first use and reused after that.
	 */
	private CommonCenterDialog addToBlackDialog;

	@Override
	void initViews() {
		setContentView(R.layout.activity_report);
		radioButton_reason01=(RadioButton) findViewById(R.id.radioButton_reason01);
		radioButton_reason02=(RadioButton) findViewById(R.id.radioButton_reason02);
		radioButton_reason03=(RadioButton) findViewById(R.id.radioButton_reason03);
		radioButton_reason04=(RadioButton) findViewById(R.id.radioButton_reason04);
		radioButton_reason05=(RadioButton) findViewById(R.id.radioButton_reason05);
		radioButton_reason06=(RadioButton) findViewById(R.id.radioButton_reason06);
		blackSwitchCompat=(SwitchCompat) findViewById(R.id.switchCompat_Report);
		button_report=(Button) findViewById(R.id.button_report);
		// Null if the caller leaves out the extra; it is passed on unchecked to the report call
		// and to the chat cleanup.
		userId=getIntent().getStringExtra("userId");

	}

	@Override
	void setListeners() {
		radioButton_reason01.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each listener acts only when its button becomes checked. Unchecking the other
				// five fires their listeners with false, and those do nothing, so the calls do not
				// cascade.
				if(isChecked){
					reason=getResources().getString(R.string.reason01);
					radioButton_reason02.setChecked(false);
					radioButton_reason03.setChecked(false);
					radioButton_reason04.setChecked(false);
					radioButton_reason05.setChecked(false);
					radioButton_reason06.setChecked(false);
				}
			}
		});
		radioButton_reason02.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reason=getResources().getString(R.string.reason02);
					radioButton_reason01.setChecked(false);
					radioButton_reason03.setChecked(false);
					radioButton_reason04.setChecked(false);
					radioButton_reason05.setChecked(false);
					radioButton_reason06.setChecked(false);
				}
			}
		});
		radioButton_reason03.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reason=getResources().getString(R.string.reason03);
					radioButton_reason01.setChecked(false);
					radioButton_reason02.setChecked(false);
					radioButton_reason04.setChecked(false);
					radioButton_reason05.setChecked(false);
					radioButton_reason06.setChecked(false);
				}
			}
		});
		radioButton_reason04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reason=getResources().getString(R.string.reason04);
					radioButton_reason01.setChecked(false);
					radioButton_reason02.setChecked(false);
					radioButton_reason03.setChecked(false);
					radioButton_reason05.setChecked(false);
					radioButton_reason06.setChecked(false);
				}
			}
		});
		radioButton_reason05.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reason=getResources().getString(R.string.reason05);
					radioButton_reason01.setChecked(false);
					radioButton_reason02.setChecked(false);
					radioButton_reason04.setChecked(false);
					radioButton_reason03.setChecked(false);
					radioButton_reason06.setChecked(false);
				}
			}
		});
		radioButton_reason06.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					reason=getResources().getString(R.string.reason06);
					radioButton_reason01.setChecked(false);
					radioButton_reason02.setChecked(false);
					radioButton_reason04.setChecked(false);
					radioButton_reason05.setChecked(false);
					radioButton_reason03.setChecked(false);
				}
			}
		});

		blackSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				addToBlack = isChecked;
			}
		});
		button_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With blacklisting on, nothing is sent until the user confirms in the dialog;
				// cancelling sends nothing.
				if (addToBlack) {
					showAddToBlackDialog();
				} else {
					reportUser();
				}
			}
		});

	}
	private void showAddToBlackDialog() {
		if (null == addToBlackDialog) {
			addToBlackDialog = DialogFactory.createCommonCenterDialog(this);
		}
		// The texts and both button listeners are set again on every show, so the reused dialog
		// always matches this flow. The body text warns that blacklisting ends mutual follows and
		// stops the other user from following, commenting, liking or viewing the user's
		// footprints.
		addToBlackDialog.setMessageText("加入黑名单");
		addToBlackDialog.setContentTest("你们将自动解除关注关系，TA不能再关注你或给你发评论、点赞，且不能查看你的足迹");
		addToBlackDialog.setLeftButtonText("取消");
		addToBlackDialog.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToBlackDialog.dismiss();
			}
		});
		addToBlackDialog.setRightButtonText("确定");
		addToBlackDialog.setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addToBlackDialog.dismiss();
				// The dialog is dismissed first so it is not left open if the report succeeds and
				// the activity finishes.
				reportUser();
			}
		});
		addToBlackDialog.show();
	}
	private void reportUser() {
		if(reason!=null){
			// addToBlack is read again inside onCompleted, at completion time, to decide whether
			// to clear chat data.
			User.report(getApplication(), userId, reason, addToBlack,new Callback<String>(){

				@Override
				public void onCompleted(String object) {
					if (addToBlack) {
						// Local chat cleanup happens only after the report call succeeds, so a
						// failed report leaves chat data as it was.
						delChatHistory();
					}
					Toast.makeText(getApplication(), "举报成功,我们将会尽快处理",
							Toast.LENGTH_SHORT).show();
					// The screen closes only on success; on failure it stays open with the
					// selection kept, so the user can try again.
					finish();
				}

				@Override
				public void onException(ErrorType errorType, String msg) {
					Toast.makeText(getApplication(), "举报失败,请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
			});
		}else {
			Toast.makeText(getApplication(), "请选择举报理由",
					Toast.LENGTH_SHORT).show();
		}
	}
	private void delChatHistory() {
		// Removes the user from the chat history list, then removes their messages from the
		// messager, then zeroes their unread count so no badge is left for a conversation that is
		// gone.
		XMPPChat.instance().getChatUI().getChatHistory().removeChat("____MESSAGE_HISTORY_UUID", userId);
		XMPPChat.instance().getChatUI().getChatMessager().removeUser(userId);
		XMPPChat.instance().getChatUI().getChatTally().zeroTallyChatUnread(userId);
	}

	@Override
	void loadData() {

	}
	
}
