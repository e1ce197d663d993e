package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import cn.alveria.entities.User;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.List;

/**
 * Column names and static helpers for the cached user profile table, with rows matched by UID.
 */
public final class UserInfo implements BaseColumns {
    /**
     * The db name of table.
     * <P>
     * Type: TEXT
     * </P>
     */
    public static final String TABLE_NAME = "table_userinfo";
    /**
     * The id of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String UID = "uid";
    /**
     * The jid of this user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String JID = "jid";
    /**
     * Show the logo URL of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String LOGO = "logo";
    /**
     * Show the thumb logo URL of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String LOGO_THUMB = "logo_thumb";
    /**
     * Show the thumb logo URL of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String LOGO_THUMB2 = "logo_thumb2";

    /**
     * Show the nickname.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String NAME = "name";
    /**
     * The signature of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String SIGNTURE = "signture";
    /**
     * The gender of the user.
     * <P>
     * Type: TEXT, 
     * </P>
     */
    public static final String GENDER = "gender";
    /**
     * The job of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String JOB = "job";
    /**
     * The type ID of the job option.
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String JOBTYPE = "jobtype";
    /**
     * The qq openid.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String QQ_OPENID = "qq_openid";
    /**
     * The weibo UID.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String WEB_UID = "web_uid";
    /**
     * The weibo V flag, 1 if set.
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String WEB_V = "web_v";
    /**
     * The weibo V description.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String WEB_VS = "web_vs";
    /**
     * The age of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String AGE = "age";
    /**
     * The location of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String LAST = "last";
    /**
     * The hobby of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String HOBBY = "hobby";
    /**
     * The hidden flag of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String INVISIABLE = "invisiable";
    /**
     * The birthday of the user.
     * <P>
     * Type: TEXT,TEXT
     * </P>
     */
    public static final String BIRTHDAY = "birthday";
    /**
     * The count of the user's photos.
     * <P>
     * Type: INTEGER
     * </P>
     */
    public static final String PHOTOS = "photos";
    /**
     * The ids of the user's photos.
     * <P>
     * Type: TEXT
     * </P>
     */
    public static final String PHOTOS_ID_ARRAY = "photos_id_array";

    /**
     * 更新或插入用户基本信息
     * 
     * @param dbHelper
     * @param user
     * @return
     */
    public static long updateOrInsertUserinfo(DfaceDBHelper dbHelper, User user) {
        // Delegates to the three-argument form on a fresh writable handle, so this call is not
        // grouped with other writes.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return updateOrInsertUserinfo(dbHelper, user, db);
    }
    
    /**
     * 更新或插入用户列表
     * 
     * @param dbHelper
     * @param list
     */
    public static void updateOrInsertUserinfoList(DfaceDBHelper dbHelper, List<User> list) {
        // A null or empty list returns at once without opening the database or starting a
        // transaction.
        if (list == null || list.isEmpty()) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // All rows are written in one transaction, so the list is committed together instead
            // of once per user.
            db.beginTransaction();
            try {
                for (User user : list) {
                    // Null entries are skipped. Users with an empty id are skipped inside the per-user
                    // call.
                    if (user != null) {
                        updateOrInsertUserinfo(dbHelper, user, db);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns -1 without touching the table when the user id is empty. The passed db is used so
     * that callers can run this inside their own transaction; dbHelper only supplies the log tag.
     */
    public static long updateOrInsertUserinfo(DfaceDBHelper dbHelper, User user, SQLiteDatabase db) {
        long res = -1;
        String uid = user.getId();
        if (StringHelper.isEmpty(uid)) {
            return res;
        }
        ContentValues cv = new ContentValues();
        cv.put(BIRTHDAY, user.getBirthday());
        cv.put(NAME, user.getName());
        cv.put(HOBBY, user.getHobby());
        cv.put(SIGNTURE, user.getSignature());
        cv.put(LAST, user.getLast());
        cv.put(GENDER, user.getGender());
        cv.put(JOB, user.getJob());
        cv.put(JOBTYPE, user.getJobtype());
        // The QQ and Weibo columns are written only when a value is present, so an update with no
        // value keeps the stored one. On insert they stay unset.
        if (StringHelper.isValidate(user.getOpenid())) {
            cv.put(QQ_OPENID, user.getOpenid());
        }
        // WEB_V and WEB_VS are tied to the Weibo uid: they are rewritten only together with a
        // valid uid. WEB_V is stored as 1 or 0.
        if (StringHelper.isValidate(user.getWb_uid())) {
            cv.put(WEB_UID, user.getWb_uid());
            cv.put(WEB_V, user.isWb_v() ? 1 : 0);
            cv.put(WEB_VS, user.getWb_vs());
        }
        cv.put(UID, uid);
        cv.put(JID, user.getJid());
        cv.put(PHOTOS, user.getPhotos());
        String photosId = user.getPhotosId();
        // A null photo id list leaves the stored value untouched on update instead of clearing it.
        if(photosId!=null){
            cv.put(PHOTOS_ID_ARRAY, photosId);
        }
        cv.put(LOGO, user.getLogo());
        cv.put(LOGO_THUMB, user.getLogo_thumb());
        cv.put(LOGO_THUMB2, user.getLogo_thumb2());
        String sql = UID + "=?";
        String[] args = new String[] {uid};
        Cursor c = db.query(TABLE_NAME, null, sql, args, null, null, null);
        // Update returns the number of affected rows, and insert returns the new row id, or -1 if
        // it fails.
        if (c != null && c.getCount() > 0) {
            res = db.update(TABLE_NAME, cv, sql, args);
            Log.i(dbHelper.getClass().getSimpleName(), "update用户基本信息表 -关注  "+user.getFollow()+
                    "粉丝  "+user.getFans() + "ret = " + res + " selection " + sql);
        } else {
            res = db.insert(TABLE_NAME, null, cv);
            Log.i(dbHelper.getClass().getSimpleName(), "insert用户基本信息表 -关注  "+user.getFollow()+
                    "粉丝  "+user.getFans() + "ret = " + res + " selection " + sql);
        }
        if (c != null) {
            c.close();
        }
        return res;
    }

    /**
     * Writes only the columns present in cv to the row with this uid. Returns 0 if no such row
     * exists, because no row is inserted here.
     */
    public static long updateUserinfo(DfaceDBHelper dbHelper, String userId, ContentValues cv) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = UID + "=?";
        return db.update(TABLE_NAME, cv, sql, new String[] {String.valueOf(userId)});
    }

    /**
     * Rewrites only the LAST column for each listed user in one transaction. Users with no cached
     * row are not added.
     */
    public static void updateUserListLocation(DfaceDBHelper dbHelper, List<User> list) {
        if (list == null || list.isEmpty()) return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String uid;
        db.beginTransaction();
        try {
            for (User user : list) {
                if (user != null) {
                    uid = user.getId();
                    if (!StringHelper.isEmpty(uid)) {
                        String sql = UID + "=?";
                        ContentValues cv = new ContentValues();
                        // UID is set to the same value it is matched on, so cv is never empty even
                        // when last is null.
                        cv.put(UID, uid);
                        String last = user.getLast();
                        // A null location keeps the stored one, and the update then only rewrites UID
                        // with its own value.
                        if (last != null) {
                            cv.put(LAST, last);
                        }
                        db.update(TABLE_NAME, cv, sql, new String[] {uid});
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 查询用户基本信息表获得用户基本信息
     * 
     * 
     * @param dbHelper
     * @param userId
     * @return
     */
    public static User getUserInfoFromTable(DfaceDBHelper dbHelper, String userId) {
        User user = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = UID + "=?";
        Cursor c = null;
        try {
            // String.valueOf turns a null id into the text "null", so the query binds a string
            // instead of a null argument.
            c = db.query(UserInfo.TABLE_NAME, null, sql, new String[] {String.valueOf(userId)},
                    null, null, null);
            // Returns null when there is no row for this id, and also when reading the row throws.
            // Only the first matching row is read.
            if (c == null || !c.moveToFirst()) return null;
            user = new User();
            user.setId(c.getString(c.getColumnIndex(UID)));
            user.setBirthday(c.getString(c.getColumnIndex(BIRTHDAY)));
            user.setName(c.getString(c.getColumnIndex(NAME)));
            user.setHobby(c.getString(c.getColumnIndex(HOBBY)));
            user.setSignature(c.getString(c.getColumnIndex(SIGNTURE)));
            user.setLast(c.getString(c.getColumnIndex(LAST)));
            user.setGender(c.getString(c.getColumnIndex(GENDER)));
            user.setJob(c.getString(c.getColumnIndex(JOB)));
            // getInt reads a SQL NULL as 0, so unset JOBTYPE and PHOTOS come back as 0 and an
            // unset WEB_V as false.
            user.setJobtype(c.getInt(c.getColumnIndex(JOBTYPE)));
            user.setOpenid(c.getString(c.getColumnIndex(QQ_OPENID)));
            user.setWb_uid(c.getString(c.getColumnIndex(WEB_UID)));
            user.setWb_v(c.getInt(c.getColumnIndex(WEB_V)) == 1);
            user.setWb_vs(c.getString(c.getColumnIndex(WEB_VS)));
            user.setPhotos(c.getInt(c.getColumnIndex(PHOTOS)));
            user.setPhotosId(c.getString(c.getColumnIndex(PHOTOS_ID_ARRAY)));
            user.setLogo(c.getString(c.getColumnIndex(LOGO)));
            user.setLogo_thumb(c.getString(c.getColumnIndex(LOGO_THUMB)));
            user.setLogo_thumb2(c.getString(c.getColumnIndex(LOGO_THUMB2)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.close();
            }

        }
        return user;

    }

    /**
     * 查询用户基本信息表获得用户基本信息
     * 
     * 
     * @param dbHelper
     * @param user
     * @param userId
     */
    public static void updateUserInfoFromTable(DfaceDBHelper dbHelper, User user, String userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = UID + "=?";
        Cursor c = null;
        try {
            c = db.query(UserInfo.TABLE_NAME, null, sql, new String[] {String.valueOf(userId)},
                    null, null, null);
            if (c != null && c.getCount() > 0) {

                c.moveToFirst();
                user.setId(c.getString(c.getColumnIndex(UID)));
                user.setBirthday(c.getString(c.getColumnIndex(BIRTHDAY)));
                user.setName(c.getString(c.getColumnIndex(NAME)));
                user.setHobby(c.getString(c.getColumnIndex(HOBBY)));
                user.setSignature(c.getString(c.getColumnIndex(SIGNTURE)));
                user.setLast(c.getString(c.getColumnIndex(LAST)));
                user.setGender(c.getString(c.getColumnIndex(GENDER)));
                user.setJob(c.getString(c.getColumnIndex(JOB)));
                user.setJobtype(c.getInt(c.getColumnIndex(JOBTYPE)));
                user.setOpenid(c.getString(c.getColumnIndex(QQ_OPENID)));
                user.setWb_uid(c.getString(c.getColumnIndex(WEB_UID)));
                user.setWb_v(c.getInt(c.getColumnIndex(WEB_V)) == 1);
                user.setWb_vs(c.getString(c.getColumnIndex(WEB_VS)));
                user.setPhotos(c.getInt(c.getColumnIndex(PHOTOS)));
                user.setPhotosId(c.getString(c.getColumnIndex(PHOTOS_ID_ARRAY)));
                user.setLogo(c.getString(c.getColumnIndex(LOGO)));
                user.setLogo_thumb(c.getString(c.getColumnIndex(LOGO_THUMB)));
                user.setLogo_thumb2(c.getString(c.getColumnIndex(LOGO_THUMB2)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }

        }

    }

    public static String getUsernameByJid(DfaceDBHelper dbHelper, String jid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = JID + "=?";
        Cursor c = null;
        try {
            // Returns the NAME of the first row whose JID matches, or null when there is no match
            // or an error occurs.
            c = db.query(UserInfo.TABLE_NAME, null, sql, new String[] {String.valueOf(jid)},
                    null, null, null);
            String name = null;
            if (c == null || c.getCount() < 1) {
                return name;
            }
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(UserInfo.NAME);
            name = c.getString(columnIndex);
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /*
     * As the method name shown, get the cursor of the given account id;
     */
    public static Cursor getUserInfoById(DfaceDBHelper dbHelper, String accountId) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = UserInfo.UID + "=?";
        return db.query(UserInfo.TABLE_NAME, null, sql, new String[] {String.valueOf(accountId)},
                null, null, null);

    }
}
