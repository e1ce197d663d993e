package cn.alveria.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.ChatMessage;
import cn.alveria.entities.User;
import cn.alveria.entities.db.StatusE;
import cn.alveria.ui.EmojiTextView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceDBCaller;
import cn.alveria.utils.DfaceImageLoader;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.dimension.DimensionHelper;
import cn.alveria.utils.img.ImageWorker;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.sqlite.DBOperation;
import cn.alveria.utils.string.StringHelper;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the conversation list: one row per ChatMessage, showing a saved draft when one
 * exists for the peer's jid2.
 */
public class ConversationListAdapter extends BaseAdapter {
	
	private Activity activity;
	private ListView lv;
	private LayoutInflater inflater;
	private List<ChatMessage> chatList;
	private int listitem_layout;
	/**
	 * Keyed by jid2; each value map holds the draft text under "message".
	 */
	private HashMap<String, Map<String, Object>> mUserChatDrafts;//草稿列表
	public ConversationListAdapter(Activity activity, ListView lv, List<ChatMessage> chatList, int listitem_layout){
		this.activity=activity;
		this.lv = lv;
		this.chatList=chatList;
		this.listitem_layout = listitem_layout;
		inflater=LayoutInflater.from(activity);
	}
	
	/**
	 * Replaces the list reference without copying and refreshes the view.
	 */
	public void setList(List<ChatMessage> chatList){
		this.chatList=chatList;
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the list object itself, so a caller holding the same list sees it cleared too; no
	 * refresh is triggered here.
	 */
	public void clear(){
		if (chatList!=null)
			chatList.clear();
	}
	
	public void setUserChatDrafts(HashMap<String, Map<String, Object>> mDrafts) {
		this.mUserChatDrafts = mDrafts;
	}
	
	public HashMap<String, Map<String, Object>> getUserChatDrafts() {
		return this.mUserChatDrafts;
	}
	
	/**
	 * 根据jid2获取用户的聊天草稿
	 * @param jid2
	 */
	public String getUserChatDraft(String jid2){
		// Returns null when there are no drafts or none for this jid2.
		if (mUserChatDrafts!=null && mUserChatDrafts.containsKey(jid2))
			return (String)mUserChatDrafts.get(jid2).get("message");
		else
			return null;
	}
	
	@Override
	public int getCount() {
		return chatList!=null?chatList.size():0;
	}
	
	public List<ChatMessage> getChatList() {
		return chatList;
	}

	@Override
	public ChatMessage getItem(int position) {
		return chatList!=null?chatList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder chatHolder;
		
		if (convertView==null) {
			chatHolder=new Holder();
			convertView=inflater.inflate(listitem_layout, null);
			chatHolder.tvMessage=(TextView) convertView.findViewById(R.id.tvMessage);
			chatHolder.tvStatus=(TextView) convertView.findViewById(R.id.tvStatus);
			chatHolder.ivStatus=(ImageView)convertView.findViewById(R.id.ivStatus);
			chatHolder.tvName=(TextView) convertView.findViewById(R.id.tvName);
			chatHolder.ivHead=(ImageView) convertView.findViewById(R.id.ivHead);
			chatHolder.tvTime=(TextView) convertView.findViewById(R.id.tvTime);
			chatHolder.tvMessagePrefix=(TextView) convertView.findViewById(R.id.tvMessagePrefix);
			
			chatHolder.badgeView = new BadgeView(activity, chatHolder.ivHead);
			chatHolder.badgeView.setBackgroundResource(R.drawable.bg_badge);
			chatHolder.badgeView.setBadgeMargin(0);
			chatHolder.badgeView.setGravity(Gravity.CENTER);
			chatHolder.badgeView.setTextSize(10);
			
			convertView.setTag(chatHolder);
		} else {
            chatHolder=(Holder)convertView.getTag();
		}

		final ChatMessage chatMsg = chatList.get(position);
		// Final copy so the avatar callback can reach the holder of this row.
		final Holder holder = chatHolder;
		
		//时间
		chatHolder.tvTime.setText(DateHelper.parseMessageTime(chatMsg.getTime()));
		
		//消息分类处理
		chatHolder.tvMessagePrefix.setVisibility(View.GONE);
		// A draft takes precedence over the last received or sent message; the prefix view is
		// reset to GONE first because rows are recycled.
		if (mUserChatDrafts!=null && mUserChatDrafts.containsKey(chatMsg.getJid2())) {//草稿
			chatHolder.tvMessagePrefix.setVisibility(View.VISIBLE);
			String msg = (String)mUserChatDrafts.get(chatMsg.getJid2()).get("message");
			handleLongMessage(msg, chatHolder);
		} else {//收发消息
			int typedetail = chatMsg.getTypeDetail();
			switch (typedetail) {
			case 0://普通消息
			case 2://倾向反馈消息
				String msg = chatMsg.getMessage();
				handleLongMessage(msg, chatHolder);
				break;
			case 1://图片消息
			case 3://倾向反馈消息（图片）
				chatHolder.tvMessage.setText(R.string.info_message_type_img);
				break;
			case 5://语音留言
			case 6://语音回复
				chatHolder.tvMessage.setText(R.string.info_message_type_sound);
				break;
			case 7://外链消息
			case 8://商家消息
				chatHolder.tvMessage.setText(R.string.info_message_type_link);
				break;
			case 9://推荐个人
			case 10://个人资料卡
				chatHolder.tvMessage.setText(R.string.info_message_type_recommend_user);
				break;
			default:
				chatHolder.tvMessage.setText(R.string.info_message_type_other);
				break;
			}
		}
		
		//头像
        String targetId = chatMsg.getJid2();
        // Strips everything from the last "@", so "123@host" becomes "123"; a jid2 without "@" is
        // used as is.
        if (targetId!=null && targetId.lastIndexOf("@")!=-1)
        	targetId = targetId.substring(0, targetId.lastIndexOf("@"));
		// The row id is set as a tag so MyUserInfoHandler can find this name view later; if the
		// row is recycled the tag changes and the lookup finds nothing.
		chatHolder.tvName.setTag(chatMsg.get_id());
		User.getById(activity, targetId, new User.GetUserListener() {
			@Override
			public void onFinish(final User user) {
				if (!Long.valueOf(chatMsg.get_id()).equals(holder.tvName.getTag()))
					return;
				DfaceImageLoader.getInstance().display(holder.ivHead, user.getLogo_thumb2(), ImageWorker.Type.CIRCLE_LOGO);
			}
		});
		
		//提醒数目
		int badgeCount = chatMsg.getBadgeCount();
		// Counts above 99 show the info_badge_max string instead of the number.
		if (badgeCount>0) {
			chatHolder.badgeView.setText(String.valueOf(badgeCount>99?activity.getString(R.string.info_badge_max):badgeCount));
			chatHolder.badgeView.show();
		} else {
			chatHolder.badgeView.hide();
		}
		
		//用户名
		String username2=chatMsg.getUsername2();
		if (StringHelper.isEmpty(username2))
			username2=chatMsg.getUsername2();
		if (StringHelper.isEmpty(username2)) {
			chatHolder.tvName.setText(null);
			// With no cached name the field is blanked and the name is fetched asynchronously.
			DfaceAPI.getOtherUserInfo(activity, new MyUserInfoHandler(activity, lv, chatMsg.get_id()), targetId);
		} else {
			chatHolder.tvName.setText(username2);
		}
		
		//消息发送状态
		if (chatMsg.getType()==1){//收到的消息
			// Visibility of both status views is set on every bind because recycled rows keep the
			// previous row's state.
			chatHolder.tvStatus.setVisibility(View.GONE);
			chatHolder.ivStatus.setVisibility(View.VISIBLE);
		} else {//发出的消息
			chatHolder.tvStatus.setVisibility(View.VISIBLE);
			chatHolder.ivStatus.setVisibility(View.GONE);
			int statusCode = chatMsg.getStatus();
			StatusE status=StatusE.fromInt(statusCode);
			switch (status) {
			case DELIVERING:
				// INVISIBLE rather than GONE keeps the row layout width while sending.
				chatHolder.tvStatus.setVisibility(View.INVISIBLE);
				break;
			case FAILED:
				chatHolder.tvStatus.setText(null);
				chatHolder.tvStatus.setBackgroundResource(R.drawable.bg_message_status_failed);
				break;
			case DELIVERED:
				chatHolder.tvStatus.setVisibility(View.VISIBLE);
				chatHolder.tvStatus.setBackgroundResource(R.drawable.bg_message_status_delivered);
				chatHolder.tvStatus.setText(R.string.info_message_status_delivered);
				break;
			case DISPLAYED:
				chatHolder.tvStatus.setVisibility(View.VISIBLE);
				chatHolder.tvStatus.setBackgroundResource(R.drawable.bg_message_status_displayed);
				chatHolder.tvStatus.setText(R.string.info_message_status_displayed);
				break;
			default:
				break;
			}
		}
		
		return convertView;
	}
	
	/**
	 * Truncates to about two screen widths of characters. Example: width 720 px, text 28 px, one
	 * dip 2 px gives 28/2 = 14 and 1440/14 = 102 characters.
	 */
	private void handleLongMessage(String msg, Holder chatHolder) {
		int textSize = (int) chatHolder.tvMessage.getTextSize();
		int count = DimensionHelper.SCREEN_WIDTH * 2 / (textSize / DimensionHelper.ONE_DIP_OF_PIXEL);
		if (msg!=null && msg.length()>count) {
			msg = msg.substring(0, count);
			// If the cut leaves an opening "[e]" with no "[/e]" after it, the partial emoji tag is
			// dropped.
			if (msg.lastIndexOf("[/e]")<msg.lastIndexOf("[e]"))
				msg = msg.substring(0, msg.lastIndexOf("[e]"));
		}
		// A leading ":" is removed before display.
		if (chatHolder.tvMessage instanceof EmojiTextView)
			((EmojiTextView)chatHolder.tvMessage).setTextAsync_2(msg!=null&&msg.startsWith(":")?msg.substring(1):msg);
		else
			chatHolder.tvMessage.setText(msg!=null&&msg.startsWith(":")?msg.substring(1):msg);
	}
	
	/**
	 * Receives the result of getOtherUserInfo; only message what 2 is handled, and its obj is the
	 * user JSON.
	 */
	private class MyUserInfoHandler extends Handler {
		private ListView lv;
		private long rowId;

		public MyUserInfoHandler(Context ctx, ListView lv, long rowId) {
			this.lv = lv;
			this.rowId = rowId;
		}

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 2:
				User user = JSONHelper.parseUser((String)msg.obj);
				TextView tv = (TextView) lv.findViewWithTag(rowId);
				// The name is cached in the database even when the row is no longer on screen.
				if (user!=null) {
					if (tv != null) {
						tv.setText(user.getName());
					}
					//缓存显示名称
					DfaceDBCaller.create(DBOperation.UPDATE_USERNAME).call("table_user_chat", rowId, user.getName());
					//缓存user信息
					DfaceDBCaller.create(DBOperation.UPDATE_OR_INSERT_USERINFO).call(user);
				}
				break;
			}
		}
	}
	
	private class Holder {
		private TextView tvTime;
		private TextView tvName;
		private TextView tvMessage;
		private TextView tvMessagePrefix;
		private TextView tvStatus;
		private ImageView ivStatus;
		private ImageView ivHead;
		private BadgeView badgeView;
	}
}
