package cn.alveria.activity.manager;

import android.content.Context;
import android.os.AsyncTask;

import cn.alveria.entities.db.CommentFeed;
import cn.alveria.entities.db.Coupon;
import cn.alveria.entities.db.NewsFeed;
import cn.alveria.entities.db.RoomNewUser;
import cn.alveria.entities.db.UserChat;
import cn.alveria.utils.Globals;
import cn.alveria.utils.sqlite.DfaceDBHelper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 各标签页的未读数：update从数据库重新统计某一类的未读数，再通知订阅了这一类的观察者
 */
public class BadgeManager {

	public enum BadgeType {
		/** 脸脸：场所里新来的人 */
		DFACE,
		/** 聊聊：未读的私聊和评论 */
		CHAT,
		/** 发现：未读的动态 */
		DISCOVER,
		/** 未使用的优惠券 */
		COUPON
	}

	public interface CountObserver {
		void onDataChanged(int count);
	}

	private static final BadgeManager INSTANCE = new BadgeManager();

	private final Map<BadgeType, List<CountObserver>> observers = new EnumMap<BadgeType, List<CountObserver>>(BadgeType.class);

	private BadgeManager() {
	}

	public static BadgeManager getInstance() {
		return INSTANCE;
	}

	public synchronized void sub(CountObserver observer, BadgeType type) {
		List<CountObserver> list = observers.get(type);
		if (list == null) {
			list = new ArrayList<CountObserver>();
			observers.put(type, list);
		}
		if (!list.contains(observer)) {
			list.add(observer);
		}
	}

	public synchronized void unsub(CountObserver observer, BadgeType type) {
		List<CountObserver> list = observers.get(type);
		if (list != null) {
			list.remove(observer);
		}
	}

	public void updateAll(Context context) {
		for (BadgeType type : BadgeType.values()) {
			update(context, type);
		}
	}

	public void update(Context context, final BadgeType type) {
		final DfaceDBHelper db = DfaceDBHelper.getInstance(context.getApplicationContext());
		final String jid = Globals.getJid();
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				return count(db, jid, type);
			}

			@Override
			protected void onPostExecute(Integer count) {
				notifyObservers(type, count);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static int count(DfaceDBHelper db, String jid, BadgeType type) {
		switch (type) {
		case DFACE:
			return RoomNewUser.getCountOfRoomNewUser(db, jid);
		case CHAT:
			return (int) UserChat.getTotalUnreadedCount(db, jid) + CommentFeed.getCountOfUnread(db, jid);
		case DISCOVER:
			return NewsFeed.getCountOfUnread(db, jid);
		case COUPON:
			return Coupon.getCountOfUnread(db, jid);
		default:
			return 0;
		}
	}

	private void notifyObservers(BadgeType type, int count) {
		List<CountObserver> list;
		synchronized (this) {
			List<CountObserver> current = observers.get(type);
			list = current == null ? new ArrayList<CountObserver>() : new ArrayList<CountObserver>(current);
		}
		for (CountObserver observer : list) {
			observer.onDataChanged(count);
		}
	}
}
