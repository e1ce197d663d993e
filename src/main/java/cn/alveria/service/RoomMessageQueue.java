/*
 * Per-room queue for outgoing multi-user-chat messages: it joins the room on construction, sends
 * messages, and resends the oldest unconfirmed one until a delivered or displayed status arrives.
 * sendMUCMessage and resendMUCMessage build a message, record it in storage and broadcast a
 * change; put queues it and schedules checkAll one second later. checkAll picks the earliest
 * non-failed entry, and resendMsg resends it at most once every three seconds and marks it failed
 * after retry exceeds 6. checkAll keeps rescheduling while entries remain. Scheduling happens only
 * while the room is joined, so a successful join resets failed entries and starts an immediate
 * check. The executor and future are static and shared with every other room.
 */
package cn.alveria.service;

import android.content.Context;
import android.util.Log;

import cn.alveria.entities.db.StatusE;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.utils.Globals;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class RoomMessageQueue {
  private static final String TAG = RoomMessageQueue.class.getSimpleName();

  /**
   * Checks run every 1000 ms, but resendMsg requires more than 3000 ms since lastretry_time, so a
   * message is resent at most about every 3 to 4 s.
   */
  public static final long CHECK_INTERVAL = 1000L;
  /**
   * An entry fails once retry exceeds 6, which is after seven resends.
   */
  public static final int MAX_RETRY_TIMES = 6;

  /**
   * Static and shared by all rooms; the executor is created once and reused, and each schedule
   * replaces the future seen by every other room.
   */
  private static ScheduledExecutorService resendService;
  private static ScheduledFuture<?> resendFuture;

  private String mRoomId = null;
  private Context ctx = null;
  /**
   * Keyed by packet ID; each room instance has its own map.
   */
  private ConcurrentHashMap<String, RoomMsgEntity> mQueue;
  /**
   * Null until joinRoom resolves the room, and set back to null by leave; checks are not scheduled
   * while it is null or not joined.
   */
  private MultiUserChat chatRoom = null;
  private Connection connection;


  public RoomMessageQueue(Context ctx, String roomid, Connection conn) {
    this.ctx = ctx;
    this.connection = conn;
    this.mRoomId = roomid;
    this.mQueue = new ConcurrentHashMap<String, RoomMsgEntity>();
    // The static executor is reused across rooms and recreated only when absent or shut down.
    if (resendService == null || resendService.isShutdown()) {
      this.resendService = Executors.newSingleThreadScheduledExecutor();
    }
    // Joining runs synchronously in the constructor and can block while Smackable connects and for
    // up to the 10 s join timeout.
    this.joinRoom(connection);
  }

  private void shutDownReconnectionService(boolean rightNow) {
    if (resendService != null) {
      if (rightNow)
        resendService.shutdownNow();
      else
        resendService.shutdown();
    }
  }

  /**
   * Only drops the local reference, and only when the room reports joined; afterwards
   * resendRoomMsg schedules nothing and sendMUCMessage rejoins through joinRoom.
   */
  public void leave() {
    try {
      if (chatRoom != null && chatRoom.isJoined()) {
        chatRoom = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void resendRoomMsg(long withTime) {
    // && binds tighter than ||, so a null connection alone does not block scheduling; a
    // disconnected connection, a missing room or an unjoined room does.
    if (connection != null && !connection.isConnected() || chatRoom == null || !chatRoom.isJoined()) {
      return;
    }
    Runnable run = new Runnable() {
      @Override
      public void run() {
        checkAll();
      }
    };

    // Pending checks are not cancelled here; each call schedules one more.
    resendFuture =
            resendService.schedule(run, withTime, TimeUnit.MILLISECONDS);
  }

  /**
   * lastretry_time starts equal to time, so the first resend waits more than 3 s after queuing. If
   * the room is not joined, no check is scheduled until a successful join calls resendRoomMsg(0).
   * A duplicate ID replaces the earlier entry.
   */
  private void put(Message m, int type, StatusE status) {
    Log.d(TAG, "put-----" + m.getPacketID() + ",status=" + status + " this.roomid " + mRoomId + "roomid" + mRoomId);

    RoomMsgEntity msg = new RoomMsgEntity();
    msg.roomId = mRoomId;
    msg.message = m;
    msg.time = Globals.getCurrentOffsetTime();
    msg.type = type;
    msg.status = status;
    msg.retry = 0;
    msg.lastretry_time = msg.time;
    mQueue.put(m.getPacketID(), msg);
    Log.d(TAG, "put-----" + mQueue.size());
    resendRoomMsg(CHECK_INTERVAL);
  }

  /**
   * Synchronized on this room's instance. Statuses other than delivering, delivered or displayed
   * are kept on the entry and also trigger a chat-message broadcast with code 3.
   */
  public synchronized void update(String packet_id, StatusE status) {
    RoomMsgEntity msg = mQueue.get(packet_id);
    Log.d(TAG, "update-----" + packet_id + ",status==" + status + ",roomQueue size=" + mQueue.size());
    if (msg != null) {
      msg.status = status;
      if (status == StatusE.DELIVERING) {
        Log.w(TAG, "重复更新消息：" + packet_id + ",status==StatusE.DELIVERING");
      }
      // 成功收到消息后，删除队列中的消息
      else if (status == StatusE.DELIVERED || status == StatusE.DISPLAYED) {
        mQueue.remove(packet_id);
      } else {
        Log.w(TAG, "消息失败" + packet_id + ",status==" + status);
        Smackable.sendBroadcast("action_chat_messagee", 3, null, ctx);
      }
    } else {
      //房间没有这个消息，检查消息是否成功
      if (status == StatusE.DELIVERING) {
        Log.e(TAG, "更新不存在的消息" + packet_id + ",status=====" + status);
      } else {
        // Removing an absent key from a ConcurrentHashMap has no effect.
        mQueue.remove(packet_id);
      }
    }
    return;
  }

  private void updateAllToFailed(Callback callback) {
    for (Iterator<String> iter = mQueue.keySet().iterator(); iter.hasNext(); ) {
      String packet_id = iter.next();
      RoomMsgEntity msg = mQueue.get(packet_id);
      if (msg != null) {
        StatusE status = msg.status;
        if (status == StatusE.DELIVERED || status == StatusE.DISPLAYED) {
          mQueue.remove(packet_id);
        } else {
          if (status != StatusE.FAILED) {
            msg.status = StatusE.FAILED;
            timeoutFail(packet_id, msg);
          }
        }
      }
    }
    if (callback != null) {
      callback.onFinish();
    }
  }

  private void updateAllFailedToDelivering() {
    for (Iterator<String> iter = mQueue.keySet().iterator(); iter.hasNext(); ) {
      String packet_id = iter.next();
      RoomMsgEntity msg = mQueue.get(packet_id);
      if (msg != null) {
        StatusE status = msg.status;
        if (status == StatusE.FAILED) {
          msg.status = StatusE.DELIVERING;
          msg.retry = 0;
        }
      }
    }
  }

  /**
   * Picks the non-failed entry with the smallest time; sort_time <= 0 accepts the first candidate,
   * and ties keep the one seen first. Example: times 1200, 900 and 1500 select 900. Only one
   * message is handled per pass, so newer messages wait until the oldest is removed or failed.
   */
  private void checkAll() {
    Log.e(TAG, "checkAllRoom：" + mQueue.size());

    if (mQueue.size() == 0) {
      return;
    }

    long sort_time = -1;
    String firstPacketID = null;
    RoomMsgEntity firstMsg = null;

    // 找出队列中最早的消息，每次只重发这一条
    for (Iterator<String> iter = mQueue.keySet().iterator(); iter.hasNext(); ) {
      String packet_id = iter.next();
      RoomMsgEntity msg = mQueue.get(packet_id);
      if (msg != null && msg.status != StatusE.FAILED) {
        if (msg.time < sort_time || sort_time <= 0) {
          firstMsg = mQueue.get(packet_id);
          sort_time = msg.time;
          firstPacketID = packet_id;
        }
      }
    }
    // If every entry is FAILED, firstMsg stays null and resendMsg does nothing, but the chain
    // still reschedules below.
    resendMsg(firstMsg, firstPacketID);

    if (mQueue.size() > 0) {
      resendRoomMsg(CHECK_INTERVAL);
    }
  }

  /**
   * A failed message is not removed here; checkAll skips it until it is reset to delivering.
   */
  private void resendMsg(RoomMsgEntity msg, String packet_id) {
    if (msg == null) return;

    StatusE status = msg.status;

    if (status == StatusE.DELIVERED || status == StatusE.DISPLAYED) {
      mQueue.remove(packet_id);
      return;
    }

    // Example: after seven resends retry is 7 > 6, so the entry is failed in storage and a
    // chat-message broadcast tells listeners.
    if (msg.retry > MAX_RETRY_TIMES) {
      Log.e(TAG, "消息设置为失败" + packet_id + "," + msg.message.getBody());
      // 超过最大重试次数
      msg.status = StatusE.FAILED;
      timeoutFail(packet_id, msg);
      Smackable.sendBroadcast("action_chat_messagee", 3, null, ctx);
    } else {
      // Example: queued at t=10000 with checks each second; at 13000 dis is 3000 (not > 3000), so
      // the resend happens at 14000, sets lastretry_time to 14000 and retry to 1, and the next one
      // comes at 18000.
      long dis = Globals.getCurrentOffsetTime() - msg.lastretry_time;
      // When the session is unauthenticated or the room is not joined nothing happens and retry
      // does not grow, so time offline does not use up attempts.
      if (dis > 3000 && Smackable.isAuthenticated()
              && chatRoom != null && chatRoom.isJoined()) {
        Log.e(TAG, "重发消息:" + packet_id + "," + msg.message.getBody() + "-重试次数:" + msg.retry + "间隔:" + dis + "发送时间:" + msg.time);
        XMPPService.doResendMessageToChatRoom(mRoomId, msg.message.getBody(), packet_id, ctx);
        msg.lastretry_time = Globals.getCurrentOffsetTime();
        msg.retry++;
      }
    }
  }

  private void timeoutFail(String packetId, RoomMsgEntity msg) {
    // Uses the entry's roomId, which put always sets to this queue's room.
    XMPPMessageSaver.updateRoomMsgStatus(msg.roomId, packetId, StatusE.FAILED, ctx);
  }

  /**
   * 显示加入聊天室成功与否的提示。
   */
  private boolean joinRoomSuccess() {
    // Broadcast code 8 marks success, then failed entries are revived and an immediate check runs;
    // the joined guard in resendRoomMsg passes because the join just succeeded.
    Smackable.sendBroadcast(BroadcastAction.JOIN_CHATROOM, 8, null, ctx);
    Log.i(TAG, "joinChatRoom: SUCCESS:" + mRoomId);
    updateAllFailedToDelivering();
    resendRoomMsg(0);
    return true;
  }

  private DiscussionHistory getHistorySetting() {
    return null;
  }

  /**
   * 显示加入聊天室失败的提示。
   */
  private boolean joinRoomFailed() {
    // Broadcast code 9 marks a failed join.
    Smackable.sendBroadcast(BroadcastAction.JOIN_CHATROOM, 9, null, ctx);
    Log.e(TAG, "joinChatRoom: FAILED");
    return false;
  }

  /**
   * Reuses the caller's packet ID so the stored row and later status updates match it; updateSend
   * chooses whether the stored time is refreshed along with the status.
   */
  public void resendMUCMessage(String msg, String packId, boolean updateSend) {
    Log.d(TAG, "resendMUCMessage:" + "内容：" + msg + " packetId " + packId + " updateTime " + updateSend + " roomid " + mRoomId);
    if (msg == null || msg.equals("")) {
      return;
    }
    Message m = null;
    if (chatRoom == null) {
      m = new Message();
    } else {
      m = chatRoom.createMessage();
    }
    m.setBody(msg);
    m.setPacketID(packId);
    if (updateSend) {
      XMPPMessageSaver.updateRoomMsgStatusAndTime(mRoomId, packId, StatusE.DELIVERING, ctx);
    } else {
      XMPPMessageSaver.updateRoomMsgStatus(mRoomId, packId, StatusE.DELIVERING, ctx);
    }
    // Broadcast follows the storage update so listeners read the new delivering status.
    Smackable.sendBroadcast("action_chat_messagee", 3, null, ctx);
    try {
      if (chatRoom != null) {
        chatRoom.sendMessage(m);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The message is queued for retry only when sendMessage throws; with no room nothing is sent
      // and nothing queued.
      put(m, 0, StatusE.DELIVERING);
    }
  }

  /**
   * An empty or null body returns true without sending. The message is queued under a new packet
   * ID before any join attempt, so retries cover it whichever branch runs; the return value is
   * true only when sendMessage completed.
   */
  public boolean sendMUCMessage(String msg) {
    Log.d(TAG, "sendMUCMessage" + msg);
    if (msg == null || msg.equals("")) {
      return true;
    }
    Message m = null;
    if (chatRoom == null) {
      m = new Message();
    } else {
      m = chatRoom.createMessage();
    }
    m.setBody(msg);
    m.setPacketID(XMPPMessageSaver.buildPacketId());
    put(m, 0, StatusE.DELIVERING);
    boolean result = false;
    if (chatRoom == null) {
      joinRoom(this.connection);
    }
    // Short-circuit: join is attempted only for a resolved room that is not yet joined.
    if (chatRoom != null && !chatRoom.isJoined() && !join(chatRoom)) {
      m.setFrom(Globals.getJid());
      m.setTo(mRoomId);
      XMPPMessageSaver.sendedChatRoomMessageToDB(mRoomId, m, ctx);
      Smackable.sendBroadcast("action_chat_messagee", 3, null, ctx);
      Log.e(TAG, "sendMUCMessage 聊天室连接失败！ roomid " + mRoomId + " chatRoom " + chatRoom);
      // Returns false with the message stored and queued; a successful rejoin revives entries and
      // starts the check that resends it.
      Smackable.getInstance().rejoinChatRoom(mRoomId);
    } else {
      // Also reached when chatRoom is still null after joinRoom, in which case the message is
      // stored but not sent.
      XMPPMessageSaver.sendedChatRoomMessageToDB(mRoomId, m, ctx);
      Smackable.sendBroadcast("action_chat_messagee", 3, null, ctx);
      Log.e(TAG, "sendMUCMessage 聊天室正常，立即发送！" + msg + " roomid " + mRoomId);
      try {
        if (chatRoom != null) {
          chatRoom.sendMessage(m);
          result = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  /**
   * 加入聊天室
   *
   * @return false : 加入失败
   * true  : 加入成功
   */
  public boolean joinRoom(Connection conn) {
    boolean result = false;
    connection = conn;
    Log.d(TAG, "重新连接聊天室: conn：" + conn + " roomId " + mRoomId);
    try {
      chatRoom =
              org.jivesoftware.smackx.muc.MultiUserChatManager.getInstanceFor(connection.getXMPPConnection()).getMultiUserChat(mRoomId + "@conference.chat.example");
    } catch (Exception e) {
      e.printStackTrace();
      return result;
    }

    // 创建聊天室成功后，再加入服务器
    if (connection != null && connection.isAuthenticated()) {
      result = join(chatRoom);
    }
    return result;
  }

  /**
   * Connects through Smackable first if needed, and returns false if that fails. An already joined
   * room returns true without broadcasting.
   */
  private boolean join(MultiUserChat chat) {
    if (!Smackable.getInstance().isAuthenticated()) {
      if (!Smackable.getInstance().connect()) {
        return false;
      }
    }
    if (chat == null) {
      if (!joinRoom(connection)) {
        return false;
      }
    } else if (chat.isJoined()) {
      return true;
    }

    try {
      // Join the chatroom
      XmppInfo xmpp = XmppInfo.getInstance();
      // Uses the XmppInfo username as nickname and its password, with a 10 000 ms reply timeout;
      // any exception counts as a failed join and broadcasts code 9.
      chat.join(xmpp.getUsername(), xmpp.getPassword(),
              getHistorySetting(), 1000 * 10);
      Log.d(TAG, "连接聊天室join: " + xmpp.getUsername() + " setting  " + getHistorySetting() + " roomId " + mRoomId);
      joinRoomSuccess();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      joinRoomFailed();
      return false;
    }
  }

  public static final class RoomMsgEntity {
    public String roomId;     // 房间号
    public Message message;   // 消息对象
    public int retry;         // 当前重试次数
    /**
     * Set once in put and used by checkAll to pick the oldest entry; resends change lastretry_time
     * instead.
     */
    public long time;         // 最后发送时间
    /**
     * Drives the 3 s spacing between resends in resendMsg.
     */
    public long lastretry_time = 0; // 最后重试发送时间
    public int type;          // 消息类型
    public StatusE status;     // 当前状态：已发送，未发送（失败），已收到
  }

  private interface Callback {
    void onFinish();
  }
}
