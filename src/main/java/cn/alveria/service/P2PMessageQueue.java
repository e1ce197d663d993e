/*
 * Tracks outgoing one-to-one messages by packet ID until a delivered or displayed status arrives,
 * resending them on a timer. put adds an entry unless XMPPMessageParser.isEggShellMsg accepts the
 * body, and it starts a check five seconds later if none is pending. checkAll then drops finished
 * entries, skips failed ones, resends the rest while Smackable is authenticated, and reschedules
 * itself while entries remain. Callers change statuses through update, updateAllToFailed and
 * updateAllFailedToDelivering, and failures reach storage through timeoutFail. The executor and
 * pending future are static, so constructing a new instance replaces the executor used by every
 * instance.
 */
package cn.alveria.service;

import android.content.Context;
import android.util.Log;

import cn.alveria.entities.db.StatusE;
import cn.alveria.utils.Globals;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Message;

public class P2PMessageQueue {
  private static final String TAG = P2PMessageQueue.class.getSimpleName();

  /**
   * Delay in milliseconds between checkAll passes: 5000 ms.
   */
  public static final long CHECK_INTERVAL = 5 * 1000L;
  /**
   * An entry fails once retry exceeds this, so retry values 0 through 5 each get a pass and the
   * seventh pass (retry 6) marks it failed.
   */
  public static final int MAX_RETRY_TIMES = 5;

  private static ScheduledExecutorService resendService;
  private static ScheduledFuture<?> resendFuture;

  private ConcurrentHashMap<String, P2pMsgEntity> p2pQueue =
          new ConcurrentHashMap<String, P2pMsgEntity>();

  private Context ctx;

  public P2PMessageQueue(Context ctx) {
    this.ctx = ctx;
    // Each constructor call assigns a fresh single-thread executor to the static field, so later
    // scheduling from any instance goes to the newest executor.
    resendService = Executors.newSingleThreadScheduledExecutor();
  }


  /**
   * After either call, resend's schedule call is rejected by the executor; shutdownNow also
   * interrupts a check that is already running.
   */
  public void shutDownReconnectionService(boolean rightNow) {
    if (resendService != null) {
      if (rightNow)
        resendService.shutdownNow();
      else
        resendService.shutdown();
    }
  }

  /**
   * A zero delay cancels the pending check without interrupting it, so the immediate check takes
   * its place; a nonzero delay adds a check alongside any pending one, and resendFuture tracks
   * only the latest.
   */
  public void resend(long withTime) {
    if (withTime == 0 && resendFuture != null) {
      resendFuture.cancel(false);
    }

    Runnable run = new Runnable() {
      @Override
      public void run() {
        checkAll();
      }
    };

    resendFuture =
            resendService.schedule(run, withTime, TimeUnit.MILLISECONDS);
  }


  /**
   * A duplicate packet ID replaces the earlier entry, which resets its retry count to 0.
   */
  public void put(Message m, String to, String chatName, int type, StatusE status) {
    Log.d(TAG, "put-----" + m.getPacketID() + ",status=" + status);

    //判断是否蛋壳
    if (!XMPPMessageParser.isEggShellMsg(m.getBody())) {
      P2pMsgEntity msg = new P2pMsgEntity();
      msg.receiver = to;
      msg.receiver_name = chatName;
      msg.message = m;
      msg.time = Globals.getCurrentOffsetTime();
      msg.type = type;
      msg.status = status;
      msg.retry = 0;

      p2pQueue.put(m.getPacketID(), msg);
      Log.d(TAG, "put-----" + p2pQueue.size());
      // Starting the timer only when no check is pending or the last one finished keeps repeated
      // puts from stacking checks; later passes reschedule themselves.
      if (resendFuture == null || resendFuture.isDone()) {
        resend(CHECK_INTERVAL);
      }
    }
    return;
  }

  /**
   * For an ID already queued only the status changes; m, chatName and type are used only when a
   * new entry is created.
   */
  public void updateOrPut(String packetId, Message m, String to, String chatName, int type, StatusE status) {
    P2pMsgEntity msg = p2pQueue.get(packetId);
    if (msg != null) {
      update(to, packetId, status);
    } else {
      put(m, to, chatName, type, status);
    }
  }

  /**
   * Unknown IDs are ignored. Any status other than delivering, delivered or displayed (such as
   * FAILED) is stored and the entry kept, so checkAll skips it from then on.
   */
  public synchronized void update(String receiver, String packet_id, StatusE status) {
    //更新消息的状态
    P2pMsgEntity msg = p2pQueue.get(packet_id);
    Log.d(TAG, "update-----" + packet_id + ",status=====" + status + ",size=" + p2pQueue.size());
    if (msg != null) {
      msg.status = status;
      if (status == StatusE.DELIVERING) {
        Log.w(TAG, "重复更新消息" + packet_id + ",status=====" + status);
      }
      // 成功收到消息后，删除队列中的消息
      else if (status == StatusE.DELIVERED || status == StatusE.DISPLAYED) {
        p2pQueue.remove(packet_id);
      } else {
        Log.w(TAG, "消息失败" + packet_id + ",status=====" + status);
      }
    }
    return;
  }

  public void updateAllToFailed(Callback callback) {
    Log.d(TAG, "updateAllToFailed");
    // A ConcurrentHashMap key iterator tolerates the removals inside the loop without a
    // ConcurrentModificationException.
    for (Iterator<String> iter = p2pQueue.keySet().iterator(); iter.hasNext(); ) {
      String packet_id = iter.next();
      P2pMsgEntity msg = p2pQueue.get(packet_id);
      if (msg != null) {
        StatusE status = msg.status;
        if (status == StatusE.DELIVERED || status == StatusE.DISPLAYED) {
          p2pQueue.remove(packet_id);
        } else {
          // Entries already FAILED are not written to storage again; all failed entries stay
          // queued so updateAllFailedToDelivering can revive them.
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

  /**
   * Revived entries restart with a full retry budget, but this method schedules nothing; they are
   * resent only when a check is next scheduled, for example by put.
   */
  public void updateAllFailedToDelivering() {
    for (Iterator<String> iter = p2pQueue.keySet().iterator(); iter.hasNext(); ) {
      String packet_id = iter.next();
      P2pMsgEntity msg = p2pQueue.get(packet_id);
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
   * Runs on the executor thread. An empty queue returns without rescheduling, which ends the chain
   * until put starts it again.
   */
  private void checkAll() {
    Log.e(TAG, "checkAll：" + p2pQueue.size());

    if (p2pQueue.size() == 0) {
      return;
    }

    for (Iterator<String> iter = p2pQueue.keySet().iterator(); iter.hasNext(); ) {
      String packet_id = iter.next();
      P2pMsgEntity msg = p2pQueue.get(packet_id);

      if (msg != null) {
        StatusE status = msg.status;

        if (status == StatusE.DELIVERED || status == StatusE.DISPLAYED) {
          p2pQueue.remove(packet_id);
          continue;
        }

        if (status == StatusE.FAILED) {
          continue;
        }

        // Example: retry goes 0→1 on the first pass and reaches 6 after six passes; the seventh
        // pass sees 6 > 5 and fails the entry.
        if (msg.retry > MAX_RETRY_TIMES) {
          Log.e(TAG, "消息设置为失败" + packet_id + "," + msg.message.getBody());
          // 超过最大重试次数
          msg.status = StatusE.FAILED;
          // Unlike a FAILED status set through update, a timed-out entry is removed, so
          // updateAllFailedToDelivering cannot bring it back.
          timeoutFail(packet_id, msg);
          p2pQueue.remove(packet_id);
        } else {
          Log.e(TAG, "重发消息" + packet_id + "," + msg.message.getBody());
          if (Smackable.isAuthenticated()) {
            XMPPService.doResendMessage(packet_id, msg.receiver, msg.receiver_name, msg.message.getBody(), ctx);
          }
          // retry grows even when the session is not authenticated, so time offline uses up
          // attempts.
          msg.retry++;
        }
      }
    }

    // Entries left as FAILED count toward the size, so the chain keeps running every 5 s while any
    // remain.
    if (p2pQueue.size() > 0) {
      resend(CHECK_INTERVAL);
    }

    return;
  }

  public boolean isInQueue(String packet_id) {
    return p2pQueue.containsKey(packet_id);
  }

  /**
   * Writes FAILED to the stored chat message for the current user's JID and the receiver; the
   * queue entry itself is not changed here.
   */
  public void timeoutFail(String packetId, P2pMsgEntity msg) {
    XMPPMessageSaver.updateUserChatMessageStatus(Globals.getJid(), msg.receiver, packetId, StatusE.FAILED, ctx);
  }

  public interface Callback {
    void onFinish();
  }

  /**
   * Mutable record shared between caller threads and the executor thread; only update is
   * synchronized.
   */
  public static final class P2pMsgEntity {
    public String receiver;   // 消息接收者
    public String receiver_name;
    public Message message;   // 消息对象
    public int retry;         // 当前重试次数
    /**
     * Set once in put from Globals.getCurrentOffsetTime and not read in this class.
     */
    public long time;         // 最后发送时间
    public int type;          // 消息类型
    public StatusE status;     // 当前状态：已发送，未发送（失败），已收到
  }
}
