/*
 * Holds a user's profile and moves it between SQLite cursors, ContentValues, JSON replies and
 * listener callbacks. Two static readers build User lists from cursors with different column
 * layouts, and putUserToValues writes the keys that the second reader reads back. Lookups by id
 * try the local UserInfo table first and fall back to a network request. That request's
 * GetUserHandler parses the reply, stores it through UserInfo and then calls the listener. Getters
 * derive age, a Lunar-based year label, constellation, job icon and a jid from the stored strings.
 */
package cn.alveria.entities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import cn.alveria.entities.db.UserInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.date.DateHelper;
import cn.alveria.utils.date.Lunar;
import cn.alveria.utils.json.JsonParser;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class User implements Serializable{
	/**
	 * Size flags that pick which logo field getLogoThumb2FromDb returns; any other value falls
	 * back to the thumb2 field.
	 */
	public static final int LOGO_SIZE = 0;
	public static final int THUMB_SIZE = 1;
	public static final int THUMB2_SIZE = 2;
	
	private static final long serialVersionUID = 111L;
	
	/**
	 * 主键，在本地数据库中使用。
	 */
	private String localId;
	
	protected String id;
	protected String name;
	protected String birthday;
	protected String gender;
	protected String location;
	/**
	 * Set only when a cursor read by getUsersFromCursor has a room_lord column; otherwise it keeps
	 * the default 0.
	 */
	protected int roomLord;
	
	
	protected String logo;
	protected String logo_thumb;
	protected String logo_thumb2;
	private String time;
	
	protected String signature = null;
	protected String job = null;
	/**
	 * -1 marks an unknown job type; getJobtypeIcon returns -1 for it instead of indexing the icon
	 * table.
	 */
	protected int jobtype = -1;
	protected String hobby = null;
	protected String phone = null;
	/**
	 * follow and fans stay -1 until a setter supplies a value.
	 */
	protected int follow = -1;
	protected int fans = -1;
	protected String last;

	/**
	 * 1,黑名单。
	 */
	protected int black = -1;
	
	/**
	 * -1 until a cursor or setter supplies a count; photos_id holds ';'-separated ids that
	 * getPhotosIdAry splits.
	 */
	protected int  photos = -1; 
	protected String photos_id;
	
	protected boolean wb_v;
	protected String wb_vs;
	protected String wb_name;
	protected String qq_name;
	protected String wb_uid;
	
	protected String openid;


	/**
	 * 通过数据库Cursor获取User对象列表<br/>
	 * 用于如：UserInfo表<br/>
	 * 注意，不用的查询，即使结果字段相同，对应的数据库列名可能有所不同，所以切忌和getUsersFromCursor混用
	 * @param cursor
	 * @return
	 */
	public static List<User> getUserFromUserInfoCursor(Cursor cursor) {
		// Stays null, not an empty list, when the cursor is null, closed or has no rows.
		List<User> userList = null;
		if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
			final int count = cursor.getCount();
    		userList = new ArrayList<User>(count);
    		cursor.moveToFirst();
    		while (!cursor.isAfterLast()) {
    			final User user = new User();
    			
    			// 用户id
    			int colIndex = cursor.getColumnIndex("USER_ID");
    			if (colIndex > -1) {
    				user.setId(cursor.getString(colIndex));
    			} else {
    				user.setId(cursor.getString(cursor.getColumnIndex("uid")));
    			}
    			
    			// 主键id
    			colIndex = cursor.getColumnIndex("_id");
    			if (colIndex > -1) {
    				String localId = cursor.getString(colIndex);
    				// An empty _id leaves localId null rather than setting it to an empty string.
    				if (StringHelper.isNotEmpty(localId)) {
						user.setLocalId(localId);
    				}
    			}
    			
    			user.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
    			user.setName(cursor.getString(cursor.getColumnIndex("name")));
    			user.setHobby(cursor.getString(cursor.getColumnIndex("hobby")));
    			// Column names here (signture, qq_openid, web_uid, photos_id_array) differ from
    			// those read by getUsersFromCursor, so a cursor suits only one of the two readers.
    			user.setSignature(cursor.getString(cursor.getColumnIndex("signture")));
    			user.setLast(cursor.getString(cursor.getColumnIndex("last")));
    			user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
    			user.setJob(cursor.getString(cursor.getColumnIndex("job")));
    			user.setJobtype(cursor.getInt(cursor.getColumnIndex("jobtype")));

    			user.setOpenid(cursor.getString(cursor.getColumnIndex("qq_openid")));
    			user.setWb_uid(cursor.getString(cursor.getColumnIndex("web_uid")));
    			// The column holds an integer; only 1 maps to true, and any other value gives
    			// false.
    			user.setWb_v(cursor.getInt(cursor.getColumnIndex("web_v")) == 1);
    			user.setWb_vs(cursor.getString(cursor.getColumnIndex("web_vs")));
    			user.setPhotos(cursor.getInt(cursor.getColumnIndex("photos")));
    			
    			user.setPhotosId(cursor.getString(cursor.getColumnIndex("photos_id_array")));
    			user.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
    			user.setLogo_thumb(cursor.getString(cursor.getColumnIndex("logo_thumb")));
    			user.setLogo_thumb2(cursor.getString(cursor.getColumnIndex("logo_thumb2")));
    			
    			userList.add(user);
    			cursor.moveToNext();
    		}
		}
		// The cursor is closed even when no rows were read, so callers must not use it after this
		// call, unlike with getUsersFromCursor.
		if (cursor != null) {
			cursor.close();
		}
		
		return userList;
	}
	
	/**
	 * 将当前对象的信息转换为ContentValues对象
	 * @return
	 */
	public ContentValues putUserToValues() {
		// Keys match the columns read by getUsersFromCursor (uid, time, gender, name, last, weibo,
		// qq, jobtype, photos), so rows written from these values can be read back by it; logo
		// columns are not written.
		final ContentValues values = new ContentValues();
		
		// Age comes from getAge, which gives "" when birthday is null.
		values.put("age", this.getAge());
		values.put("gender", this.getGender());
		// time is written under both info and time, and name under both title and name.
		values.put("info", this.getTime());
		// The jid key gets the id plus the fixed domain that getJid appends.
		values.put("jid", this.getJid());
		values.put("jobtype", this.getJobtype());
		values.put("photos", this.getPhotos());
		values.put("qq", this.getOpenid());
		values.put("title", this.getName());
		values.put("uid", this.getId());
		values.put("weibo", this.getWb_uid());
		
		values.put("name", this.getName());
		values.put("last", this.getLast());
		values.put("time", this.getTime());
		
		return values;
	}

	public boolean isWb_v() {
		return wb_v;
	}

	public void setWb_v(boolean wb_v) {
		this.wb_v = wb_v;
	}

	public String getWb_vs() {
		return wb_vs;
	}

	public void setWb_vs(String wb_vs) {
		this.wb_vs = wb_vs;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getWb_uid() {
		return wb_uid;
	}

	public void setWb_uid(String wb_uid) {
		this.wb_uid = wb_uid;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public int getJobtype() {
		return jobtype;
	}

	public void setJobtype(int jobtype) {
		this.jobtype = jobtype;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getWb_name() {
		return wb_name;
	}

	public void setWb_name(String wb_name) {
		this.wb_name = wb_name;
	}

	public String getQq_name() {
		return qq_name;
	}

	public void setQq_name(String qq_name) {
		this.qq_name = qq_name;
	}

	public int getBlack() {
		return black;
	}

	public void setBlack(int black) {
		this.black = black;
	}

	public String getPhotos_id() {
		return photos_id;
	}

	public void setPhotos_id(String photos_id) {
		this.photos_id = photos_id;
	}

	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public int getFollow() {
		return follow;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}


	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return this.location;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String t) {
		this.time = t;
	}
	
	/**
	 * Gender codes are "1" and "2"; null or any other value makes both isMale and isFemale false.
	 */
	public boolean isMale() {
		return "1".equals(this.gender);
	}
	
	public boolean isFemale() {
		return "2".equals(this.gender);
	}
	
	public void setPhotos(int pcount) {
		this.photos = pcount;
	}
	
	public int getPhotos() {
		return this.photos;
	}
	
	/**
	 * setPhotosId/getPhotosId and setPhotos_id/getPhotos_id share the photos_id field.
	 */
	public void setPhotosId(String photosId) {
		this.photos_id = photosId;
	}
	
	public String getPhotosId() {
		return this.photos_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	/**
	 * Alias of setBlack/getBlack; both pairs share the black field.
	 */
	public void setBlackFlag(int blackFlag) {
		this.black = blackFlag;
	}
	
	public int getBlackFlag() {
		return this.black;
	}
	
	public int getRoomLord() {
		return roomLord;
	}

	public void setRoomLord(int roomLord) {
		this.roomLord = roomLord;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLogo_thumb() {
		return logo_thumb;
	}

	public void setLogo_thumb(String logo_thumb) {
		this.logo_thumb = logo_thumb;
	}

	public String getLogo_thumb2() {
		return logo_thumb2;
	}

	public void setLogo_thumb2(String logo_thumb2) {
		this.logo_thumb2 = logo_thumb2;
	}

	public String[] getPhotosIdAry() {
		String[] result = null;
		// photos_id is split on ';' with limit 10, so "a;b;c" gives three entries and at most ten
		// result, with any further text kept in the tenth. Otherwise the method falls back to a
		// single logo, preferring thumb2, then thumb, then the full logo. It returns null when
		// none of these passes isValidate.
		if (StringHelper.isValidate(photos_id)) {
			result = photos_id.split(";", 10);
		} else if (StringHelper.isValidate(logo_thumb2)) {
			result = new String[] {logo_thumb2};
		} else if (StringHelper.isValidate(logo_thumb)) {
			result = new String[] {logo_thumb};
		} else if (StringHelper.isValidate(logo)) {
			result = new String[] {logo};
		}
		
		return result;
	}

	/**
	 * 用户在服务器上的唯一标识。由用户id和服务器域名拼接而成。
	 * @return
	 */
	public String getJid() {
		return this.id + "@chat.example";
	}

	public String getZodiacSign() {
		String result = "";
		Date birthday_d = null;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

		try {
			// A null or malformed birthday throws inside parse; the exception is swallowed and
			// birthday_d stays null.
			birthday_d = f.parse(birthday);
		} catch (Exception e) {
		}

		if (birthday_d == null) {
			// With no parseable birthday, this first fixed label is returned as the default.
			result = "鼠";
		} else {
			// Date.getYear counts from 1900, so 1995-03-10 gives 95 and goes to Lunar, while any
			// date in 1900 or earlier gives 0 or less and takes the other fixed label.
			int year = birthday_d.getYear();// 到1900年的距离
			if (year <= 0) {
				result = "老妖";
			} else {
				Calendar c = Calendar.getInstance();
				c.setTime(birthday_d);
				Lunar lunar = new Lunar(c);
				result = lunar.animalsYear();
			}
		}
		return result;
	}
	
	public String getAge() {
		// DateHelper.getAge does the calculation; a null birthday gives "" without calling it.
		return birthday != null ? DateHelper.getAge(birthday) : "";
	}
	
	// 获取职业头像图标
	public int getJobtypeIcon() {
		// Indexes SelfInfo.jobtype_icon by jobtype; -1 and values past the end of the table give
		// -1.
		if (jobtype != -1 && jobtype < SelfInfo.jobtype_icon.length)
			return SelfInfo.jobtype_icon[jobtype];
		else
			return -1;
	}
	
	public int getConstellation(){
		Date birth_d = null;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// A parse failure leaves birth_d null, and that null is passed on unchanged to
			// SelfInfo.getConstellation.
			birth_d = f.parse(birthday);
		} catch (Exception e) {

		}
		return SelfInfo.getConstellation(birth_d);
	}
	
	/**
	 * 通过数据库Cursor获取User对象列表，不关闭cursor
	 * @param cursor
	 * @return
	 */
	public static List<User> getUsersFromCursor(Cursor cursor) {
		// Keeps the null-on-empty rule of getUserFromUserInfoCursor but reads the
		// uid/time/weibo/qq column layout and leaves the cursor open for the caller to close.
		List<User> list = null;
		if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
			final int count = cursor.getCount();
			list = new ArrayList<User>(count);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				final User user = new User();
				String userId = cursor.getString(cursor.getColumnIndex("uid"));
				user.setId(userId);
				user.setTime(cursor.getString(cursor.getColumnIndex("time")));
				user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
				user.setName(cursor.getString(cursor.getColumnIndex("name")));
				user.setLast(cursor.getString(cursor.getColumnIndex("last")));
				user.setWb_uid(cursor.getString(cursor.getColumnIndex("weibo")));
				user.setOpenid(cursor.getString(cursor.getColumnIndex("qq")));
				user.setJobtype(cursor.getInt(cursor.getColumnIndex("jobtype")));
				user.setPhotos(cursor.getInt(cursor.getColumnIndex("photos")));
				
				// room_lord列不一定存在
				int lordIndex = cursor.getColumnIndex("room_lord");
				if (lordIndex != -1) {
					user.setRoomLord(cursor.getInt(lordIndex));
				}
				
				user.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
				user.setLogo_thumb(cursor.getString(cursor.getColumnIndex("logo_thumb")));
				user.setLogo_thumb2(cursor.getString(cursor.getColumnIndex("logo_thumb2")));
				
				list.add(user);
				cursor.moveToNext();
			}
		}
		
		return list;
	}
	
	
	/**
	 * 用户回调接口
	 */
	public static abstract class GetUserListener {

		public abstract void onFinish(User user);
		
		/**
		 * Empty default, so a listener that only overrides onFinish silently ignores failures.
		 */
		public void onFailed() {}

	}

	public static class GetUserHandler extends DfaceBaseHandler {
		private Context context;
		/**
		 * Held weakly so a pending request does not keep the listener alive; if the listener has
		 * been collected, the reply is neither parsed nor stored.
		 */
		WeakReference<GetUserListener> listenerReference;

		public GetUserHandler(final Context ctx, final GetUserListener listener) {
			super(ctx);
			this.context = ctx;

			listenerReference = new WeakReference<GetUserListener>(listener);
		}

		@Override
		protected void httpFinish(String msg, final String baseUrl) {
			GetUserListener listener = listenerReference.get();
			if (listener != null) {

				User user = null;
				// 把返回结果解析成user对象
				try {
					// A parse exception is printed and treated like a null result, so the listener
					// gets onFailed.
					user = new JsonParser().parse(msg, User.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (null == user) {
					listener.onFailed();
				} else {

					// A failure to store the user in UserInfo is printed and ignored; onFinish
					// still receives the parsed user.
					try {
						// 存起来
						UserInfo.updateOrInsertUserinfo(DfaceDBHelper.getInstance(context), user);
					} catch (Exception e) {
						e.printStackTrace();
					}

					listener.onFinish(user);

				}
			}
		}

		@Override
		protected void HttpError(String msg, final String baseUrl) {
			// The base handler's HttpError runs before the listener is told of the failure.
			super.HttpError(msg, baseUrl);
			GetUserListener listener = listenerReference.get();

			if (listener != null) {
				listener.onFailed();
			}

		}

	}
	
	/**
	 * 获取头像地址的接口。
	 * {@link #getLogo_thumb2(Context, OnGetUriListener)}
	 */
	public static interface OnGetUriListener {
		public void onFinish(String uri);
		public void onFailed();
	}
	
	/*
	 * 获取用户头像地址。先从内存中检查，然后从数据库中检查，最后请求网络。
	 */
	public void getLogo_thumb2(final Context context, final OnGetUriListener l) {// 得到thumb2的头像的路径
		// The in-memory value is checked on the caller's thread and, if non-empty, onFinish runs
		// there synchronously.
		String uri = getLogoThumb2FromMem();
		if (StringHelper.isNotEmpty(uri)) {
			l.onFinish(uri);
		} else {
			// The database and network steps run on a new thread, so in this branch both callbacks
			// arrive off the caller's thread.
			new Thread() {

				@Override
				public void run() {
					String uri = getLogoThumb2FromDb(context,
							THUMB2_SIZE);
					if (StringHelper.isNotEmpty(uri)) {
						l.onFinish(uri);
					} else {
						uri = getLogoThumb2FromNet(THUMB2_SIZE);
						if (StringHelper.isNotEmpty(uri)) {
							l.onFinish(uri);
						} else {
							l.onFailed();
						}
					}
				}

			}.start();
		}

	}
	
	private String getLogoThumb2FromMem() {
		return this.getLogo_thumb2();
	}
	
	private String getLogoThumb2FromDb(Context context,
			final int sizeFlag) {
		String uri = null;

		DfaceDBHelper dfaceDBHelper = DfaceDBHelper.getInstance(context);
		// UserInfo.updateUserInfoFromTable is given this object and its id; the URI is then read
		// back from this object, so any values that call writes into it are the ones returned.
		UserInfo.updateUserInfoFromTable(dfaceDBHelper, this, this.getId());

		
		if (sizeFlag == THUMB2_SIZE) {
			uri = this.getLogo_thumb2();
		} else if (sizeFlag == THUMB_SIZE) {
			uri = this.getLogo_thumb();
		} else if (sizeFlag == LOGO_SIZE) {
			uri = this.getLogo();
		} else {
			uri = this.getLogo_thumb2();
		}

		return uri;
	}
	
	private String getLogoThumb2FromNet(int size) {
		// TODO: need get thumb from net
		return null;
	}
	
	/**
	 * Synchronous lookup in the UserInfo table.
	 */
	public static User getUserByIdFromDb(DfaceDBHelper dfaceDBHelper,
			String userId) {
		return UserInfo.getUserInfoFromTable(dfaceDBHelper, userId);
	}

	public static void getUserByIdFromNet(Context ctx,
			GetUserHandler handler, final String userId) {
		DfaceAPI.getOtherUserInfo(ctx, handler, userId);
	}
	
	public static void getUserByJidFromNet(final Context ctx,
			final GetUserHandler handler, final String jid) {
		DfaceAPI.getOtherUserInfo(ctx, handler, jid.split("@")[0]);
	}
	
	public static void getById(final Context context, final String id, final GetUserListener l) {
		// getByIdFromDb calls back synchronously, so a null user from the table starts the network
		// request on the same thread.
		getByIdFromDb(context, id, new User.GetUserListener() { 
			@Override
			public void onFinish(User user) {
				if (user != null) {
					l.onFinish(user);
				} else {
					getByIdFromNet(context, id, l);
				}
			}
		});
	}
	
	/**
	 * 从本地数据库获取用户
	 * @param userId
	 */
	public static void getByIdFromDb(final Context context, final String userId, final GetUserListener l) {
		// Nothing is read when l is null; whatever getUserInfoFromTable returns, null included,
		// goes to onFinish, and onFailed is never called here.
		if (l != null) {
			l.onFinish(UserInfo.getUserInfoFromTable(
					DfaceDBHelper.getInstance(context), userId));
		}
	}
	
	/**
	 * 保证返回的user对象已经刷新
	 * {@link User.GetUserHandler}
	 */
	public static void getByIdFromNet(final Context context, final String userId, final GetUserListener l) {
		if (l != null) {
			// On a thread without a Looper, one is prepared and Looper.loop blocks this call until
			// the wrapped listener quits it after onFinish or onFailed. The finally blocks quit
			// the loop even if the caller's listener throws.
			if (Looper.myLooper() == null) {
				Looper.prepare(); 
				final Looper looper = Looper.myLooper();
				final GetUserListener quitting = new GetUserListener() {
					@Override
					public void onFinish(User user) {
						try {
							l.onFinish(user);
						} finally {
							looper.quit();
						}
					}

					@Override
					public void onFailed() {
						try {
							l.onFailed();
						} finally {
							looper.quit();
						}
					}
				};
				// The handler gets the wrapped listener instead of l, so the looper quits on
				// either outcome.
				DfaceAPI.getOtherUserInfo(context, new User.GetUserHandler(context, quitting), userId);
				Looper.loop(); 
			} else {
				// When a Looper is already present, the call returns at once and the result
				// arrives later through l.
				DfaceAPI.getOtherUserInfo(context, new User.GetUserHandler(context, l), userId);
			}
		}
	}

}
