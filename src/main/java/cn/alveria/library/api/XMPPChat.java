package cn.alveria.library.api;

import cn.alveria.library.api.xmpp.XMPPChatImpl;
import cn.alveria.library.service.UploadService;

import java.util.List;

/**
 * Callers work through this facade; instance() always returns the XMPPChatImpl singleton.
 */
public abstract class XMPPChat{
	
	/**
	 * 获取单例
	 * @return
	 */
	public static XMPPChat instance() {
		return XMPPChatImpl.getInstance();
	}
	
	/**
	 * 初始化聊天服务连接
	 */
	public abstract void init();
	
	/**
	 * 设置服务初始化监听器
	 */
	public abstract void setOnXmppInitListener(OnXmppInitListener listener);
	
	/**
	 * 设置聊天服务器的消息监听器
	 * @param listener
	 */
	public abstract void setChatMessageListener(ChatMessageListener listener);
	
	/**
	 * 设置群聊天的消息通知监听器
	 * @param groupMessageListener
	 */
	public abstract void setGroupMessageListener(ChatMessageListener groupMessageListener);
	
	/**
	 * 设置聊天服务的通知监听器
	 * @param notificationListener
	 */
	public abstract void setNotificationListener(NotificationListener notificationListener);

	/**
	 * 设置连接服务器状态改变的监听器
	 * @param l
	 */
	public abstract void setConnectChangeListener(ConnectChangeListener l);
	
	/**
	 * 获取当前用户登录到服务
	 * @param name
	 * @param pwd
	 */
	public abstract void login(String name, String pwd);
	
	/**
	 * 退出登录
	 */
	public abstract void logout();
	
	/**
	 * 加入群组
	 * @param roomName
	 */
	public abstract void joinRoom(String roomName);
	
	/**
	 * 断开聊天服务器的连接
	 */
	public abstract void disconnect();
	
	/**
	 * 连接聊天服务器
	 */
	public abstract void connect();
	
	/**
	 * 改变当前登录用户的在线状态
	 * @param online 是否在线
	 */
	public abstract void changeOnline(boolean online);
	
	/**
	 * 发送文本到用户
	 * @param to 用户的id
	 * @param text 文本的内容
	 */
	public abstract void chatToUserText(String to, String text);

	/**
	 * 重新发送文本到用户
	 * @param toId
	 * @param text
	 * @param messageId
	 */
	public abstract void chatToUserTextAgain(String toId, String text, String messageId);
	
	/**
	 * 发送文本到群组
	 * @param roomId
	 * @param text
	 */
	public abstract void chatToRoomText(String roomId, String text);

	/**
	 * 重新发送文本到群组
	 * @param roomId
	 * @param text
	 * @param messageId
	 */
	public abstract void chatToRoomTextAgain(String roomId, String text, String messageId);
	
	/**
	 * 发送头像给用户
	 * @param to
	 * @param userLogoId
	 */
	public abstract void chatToUserLogo(String to, String userLogoId);
	/**
	 * 发送图片到用户
	 * @param to
	 * @param imageFile 图片文件路径
	 * @param content 图片的描述
	 */
	public abstract void chatToUserImage(String to, String imageFile, String content);

	/**
	 * 重新发送图片给用户
	 * @param toId
	 * @param content
	 * @param localFid
	 * @param messageId
	 */
	public abstract void chatToUserImageAgain(String toId, String content, String localFid, String messageId);

	/**
	 * 发送图片到群组
	 * @param roomId
	 * @param imageFiles 图片文件路径列表
	 * @param thumbImageFiles 缩略图文件路径列表
	 * @param content 图片的描述
	 * @param imageType 图片列表包含类型(1=>camera, 2=>library, 3=>both)
	 * @param localFids 用逗号分割的fids
	 * @param messageId 消息的Id
	 */
	public abstract void chatToRoomImage(String roomId, List<String> imageFiles, List<String> thumbImageFiles, String content, int imageType, String localFids, String messageId);

	/**
	 * 重新发送图片到群组
	 * @param roomId
	 * @param messageId
	 * @param imageFiles 图片文件路径列表
	 * @param thumbImageFiles 缩略图文件路径列表
	 * @param content 图片的描述
	 * @param imageType
	 * @param localFids
	 * @param uniqueId
	 */
	public abstract void chatToRoomImageAgain(String roomId, String messageId, List<String> imageFiles, List<String> thumbImageFiles, String content, int imageType, String localFids, String uniqueId);

	/**
	 * Send a voice file to a user; voiceLength and audioToken are passed on as given.
	 */
	public abstract void chatToUserVoice(String toId, String voiceFile, int voiceLength, String audioToken);

	/**
	 * Retry of a voice message; messageId identifies the message being resent.
	 */
	public abstract void chatToUserVoiceAgain(String toId, String audioToken, String voiceFile,  int voiceLength, String messageId);

    /**
     * 是否正在发送中
     * @param uniqueId
     * @return
     */
    public abstract boolean isMsgSending(String uniqueId);

    /**
     * Returns the UI helper of this chat service.
     */
    public abstract XMPPChatUI getChatUI();
	/**
	 * 聊天服务初始化的监听器
	 */
	public interface OnXmppInitListener {
		void onComplete();
	}
	
	/**
	 * 通知消息监听器
	 */
	public abstract static class NotificationListener {
		/**
		 * Each callback receives one parsed notification message of the matching kind.
		 */
		public abstract void onSystemMessageUpdate(XMPPChatMessage message);
		public abstract void onWhoAddMe(XMPPChatMessage message);
		public abstract void onWhoVisitMe(XMPPChatMessage message);
		public abstract void onCommentMessageReceived(XMPPChatMessage message);
		public abstract void onChatMessageReceived(XMPPChatMessage message);
		public abstract void onRoomChatMessageReceived(XMPPChatMessage message);
		/**
		 * 更新朋友圈的badge
		 * @param message
		 */
		public abstract void onFeedBadgeUpdate(XMPPChatMessage message);
		public abstract void onCouponReceived(XMPPChatMessage message);
	}
	
	/**
	 * 聊天消息监听器
	 */
	public abstract static class ChatMessageListener {
		public abstract void onMessageReceived(XMPPChatMessage receivedchatmessage);
		
		public abstract void onTextSending(XMPPChatMessage sendChatMessage);
		public abstract void onTextSendSuccess(XMPPChatMessage sendChatMessage);
		public abstract void onTextSendFailed(XMPPChatMessage sendChatMessage);

		/**
		 * Image progress is keyed by the message uniqueId, not by the recipient.
		 */
		public abstract void onImageSending(String uniqueId);

		/**
		 * progress counts up to total for one image upload.
		 */
		public abstract void onImageSendingProgress(String uniqueId, int progress, int total);

		public abstract void onImageSendSuccess(String uniqueId, XMPPChatMessage chatMessage);

		//上传单个图片失败
		public abstract void onImageSendFailed(String uniqueId, UploadService.UploadErrorType uploadErrorType);

		/**
		 * Logo and voice sending events are keyed by the recipient id, but a voice failure is
		 * keyed by uniqueId.
		 */
		public abstract void onLogoSending(String toId);

		public abstract void onLogoSendSuccess(String toId);

		public abstract void onLogoSendFailed(String toId);

		public abstract void onVoiceSending(String toId);

		public abstract void onVoiceSendSuccess(String toId);

		public abstract void onVoiceSendFailed(String uniqueId, UploadService.UploadErrorType uploadErrorType);

	}
	
	public abstract static class MessageLoadListener {
		/**
		 * newMessageCount is how many messages this load added; isFirstLoad marks the initial
		 * page.
		 */
		public abstract void onMessageLoadFinish(int newMessageCount, boolean hasEarlierMessage, boolean isFirstLoad);
	}

	/**
	 * 连接状态的监听器
	 */
	public abstract static class ConnectChangeListener {
		
		/**
		 * 连接状态
		 */
		public static enum ConnectStatus {
			/**
			 * 正在连接
			 */
			CONNECT_STATUS__CONNECTING,
			
			/**
			 * 连接成功
			 */
			CONNECT_STATUS__CONNECTED,
			
			/**
			 * 登录成功
			 */
			CONNECT_STATUS__LOGIN_SUCCESS,
			
			/**
			 * 断开连接
			 */
			CONNECT_STATUS__DISCONNECTED,
			
			/**
			 * 在其他设备登录
			 */
			CONNECT_STATUS__CONFILECT,
			
			/**
			 * Reported when the connection is blocked; callers should not treat it as a normal
			 * disconnect.
			 */
			CONNECT_STATUS__BLOCKED,
		}
		
		/**
		 *  聊天服务连接状态改变的回调
		 *  @param connectStatus 连接的状态
		 */
		public abstract void onConnectChanged(ConnectStatus connectStatus);
	}

	
}
