/*
 * Stores and reads relation flags (fans, follow, black) that an owner id holds toward other user
 * ids in an SQLite table, and joins them with table_userinfo to build User objects. Reads use
 * helper.getReadableDatabase with either query or hand-built SQL. Writes all go through
 * delAndInsertUserRelation, which replaces a row by deleting it and inserting it again whenever a
 * flag changes. The list update methods run their loops inside one transaction, and the friends
 * and follows versions first clear a flag on old rows so that ids missing from the new list lose
 * that relation. Callers that pass their own SQLiteDatabase manage the transaction themselves.
 */
package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.entities.User;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.List;

/*
 * 数据库模型
 *
 * 关系表，存已添加，粉丝，关注和黑名单
 *
 * tablename :table_user_relation
 * ---------------------------------------------------
 * _id, myid, uid, fans_flag, follow_flag, black_flag
 * ---------------------------------------------------
 */
public final class UserRelation implements BaseColumns {

    public static final String TABLE_NAME = "table_user_relation";
    public static final String TABLE_NAME_TEMP = "__temp__" + TABLE_NAME;
    /**
     * Column names. The queries below treat a flag as set when it is 1, and the clearing steps
     * write 0.
     */
    public static final String UID = "uid";
    public static final String MYID = "myid";
    public static final String FANS_FLAG = "fans_flag";
    public static final String FOLLOW_FLAG = "follow_flag";
    public static final String BLACK_FLAG = "black_flag";

    /**
     * Converts both JIDs with StringHelper.toUID, then looks for a row owned by myId for friendId
     * with both fans_flag and follow_flag equal to 1; black_flag is not consulted. Any matching
     * row makes the result true.
     */
    public static boolean isGoodFriend(DfaceDBHelper helper, String myJid, String friendJid) {
        boolean result = false;
        String myId = StringHelper.toUID(myJid);
        String friendId = StringHelper.toUID(friendJid);
        SQLiteDatabase db = helper.getReadableDatabase();

        String whereClause = UserRelation.MYID + "=? AND " + UserRelation.UID + "=? AND " + FANS_FLAG + "=1 AND " + FOLLOW_FLAG + "=1";
        Cursor relationCursor = db.query(UserRelation.TABLE_NAME, null, whereClause, new String[]{myId, friendId}, null, null, null);
        // Both branches close the cursor before returning; only this branch ignores exceptions
        // thrown by close.
        if (null != relationCursor && 0 < relationCursor.getCount()) {
            // 是好友
            result = true;
            // 关闭cursor
            try {
                relationCursor.close();
            } catch (Exception e) {
            }

        } else { // 否则不是好友
            result = false;
            if (null != relationCursor) {
                relationCursor.close();
            }
        }

        return result;
    }

    public static List<User> getAllRelationsUserList(DfaceDBHelper helper, int relationType, String myUid) {
        // Passes false, so relation rows with no matching user info row are still returned.
        return getAllRelationsUserList(helper, relationType, myUid, false);
    }

    /**
     * Builds a LEFT JOIN from the relation table (T1) to table_userinfo (T2) on uid and picks the
     * WHERE clause from relationType: 0 needs fans and follow, 1 follow, 2 fans, 3 black, and 100
     * takes every row of myUid. Any other value returns null before the database is opened. For
     * example, relationType 2 gives "... WHERE T1.MYID = ? AND T1.fans_flag = 1".
     */
    public static List<User> getAllRelationsUserList(DfaceDBHelper helper, int relationType,
                                                     String myUid, boolean returnlyDownloadedUserInfo) {
        // 先组织sql语句
        StringBuilder sqlSb = new StringBuilder();
        // 查询字段
        sqlSb.append("SELECT T1.UID AS USER_ID, T2.*").append(" ");
        // from
        sqlSb.append("FROM").append(" ").append(UserRelation.TABLE_NAME).append(" ");
        sqlSb.append("AS T1").append(" ");
        // 关联表 与用户信息 1 对 1
        sqlSb.append("LEFT JOIN").append(" ").append("table_userinfo").append(" ");
        sqlSb.append("AS T2").append(" ");
        // LEFT JOIN keeps relation rows that have no user info row, with every T2 column null;
        // T1.UID is also selected as USER_ID so the id is still present in that case.
        sqlSb.append("ON T1.UID = T2.UID").append(" ");

        // 根据关系类型， 拼接where 条件
        if (0 == relationType) {// 通讯录
            sqlSb.append("WHERE T1.MYID = ? AND T1.").append(UserRelation.FANS_FLAG).append(" = 1 AND ")
                    .append("T1.").append(UserRelation.FOLLOW_FLAG).append(" = 1");

        } else if (1 == relationType) {// 关注
            sqlSb.append("WHERE T1.MYID = ? AND T1.").append(UserRelation.FOLLOW_FLAG).append(" = 1");

        } else if (2 == relationType) {// 粉丝
            sqlSb.append("WHERE T1.MYID = ? AND T1.").append(UserRelation.FANS_FLAG).append(" = 1");

        } else if (3 == relationType) {// 黑名单
            sqlSb.append("WHERE T1.MYID = ? AND T1.").append(UserRelation.BLACK_FLAG).append(" = 1");
        } else if (100 == relationType) {// 所有关系用户
            sqlSb.append("WHERE T1.MYID = ?");
        } else {
            // 不支持的关系类型
            return null;
        }

        // Every accepted relationType has already appended a WHERE clause, so this AND always
        // joins onto one. Rows without user info have a null T2._id and are dropped here.
        if (returnlyDownloadedUserInfo) {
            sqlSb.append(" AND T2._id IS NOT NULL AND T2._id != ''");
        }

        // 从sqlite中读取
        SQLiteDatabase db = helper.getReadableDatabase();
        // myUid is the only bound argument, matching the single ? that every branch writes.
        Cursor cursor = db.rawQuery(sqlSb.toString(), new String[]{myUid});

        // 读取cursor 完成后，关闭cursor
        List<User> list = User.getUserFromUserInfoCursor(cursor);

        // Closed only after the list has been built from it; the isClosed check skips a cursor
        // that is already closed.
        if (null != cursor && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * @param uid      要写入的用户ID
     * @param myUid    写入到那个用户下面
     * @param flags    use it to indicate whether the parameter should be ignored.
     *                 -1 should be assign to the parameter whose value will be ignored,
     *                 otherwise the original value of that flag will be reset.
     * */
    public static long delAndInsertUserRelation(String uid, String myUid,
            int follwoFlag, int fansFlag, int blackFlag, SQLiteDatabase db) {
        // 准备写入数据库的数据
        ContentValues values = new ContentValues();
        // The key columns are always written, so an inserted row can be found again by uid and
        // myid.
        values.put(MYID, myUid);
        values.put(UID, uid);
        // A flag of -1 is left out of values, so a brand new row does not write that column at
        // all.
        if (blackFlag != -1) {
            values.put(BLACK_FLAG, blackFlag);
        }
        if (follwoFlag != -1) {
            values.put(FOLLOW_FLAG, follwoFlag);
        }
        if (fansFlag != -1) {
            values.put(FANS_FLAG, fansFlag);
        }

        // 默认生成的列
        long rowId = -1;

        // 先判断已经有这行数据没
        String whereClause = UID + "=? and " + MYID + "=?";
        // String.valueOf turns a null id into the text "null" rather than a null argument.
        String[] whereArgs = new String[]{String.valueOf(uid), String.valueOf(myUid)};
        String[] columns = new String[]{FANS_FLAG, FOLLOW_FLAG, BLACK_FLAG};
        // Only the three flags are read back, which is all the change check and the carry-over of
        // old values need.
        Cursor cursor = db.query(TABLE_NAME, columns, whereClause, whereArgs, null, null, null);
        // Comparison uses the raw arguments, so -1 always counts as a change. For example, stored
        // fans 1 and follow 1 with a call of follow 1 and fans -1 gives -1 != 1, so the row is
        // rewritten with fans kept at 1. black_flag is compared only when it is not -1.
        if (null != cursor && 0 < cursor.getCount()) {
            // 已有数据， 查询得到fans_flag和follow_flag的值，与要插入的值进行对比
            cursor.moveToFirst();
            // Only the first row is compared, but the delete below removes every row matching uid
            // and myid, so duplicates collapse into the single new row.
            int oldFansFlag = cursor.getInt(cursor.getColumnIndex(FANS_FLAG));
            int oldFollwoFlag = cursor.getInt(cursor.getColumnIndex(FOLLOW_FLAG));
            int oldBlackFlag = cursor.getInt(cursor.getColumnIndex(BLACK_FLAG));

            // 判断关系属性是否有变更
            if (oldFansFlag != fansFlag || oldFollwoFlag != follwoFlag
                    || (blackFlag != -1 && oldBlackFlag != blackFlag)) {
                // 先删除item
                // 再插入新的值

                // 把那些没有被修改的属性赋上老的值
                if (follwoFlag == -1) {
                    // Flags passed as -1 take their stored values, so rewriting the row keeps what
                    // the caller did not mean to change.
                    values.put(FOLLOW_FLAG, oldFollwoFlag);
                }
                if (fansFlag == -1) {
                    values.put(FANS_FLAG, oldFansFlag);
                }
                if (blackFlag == -1) {
                    // A NULL black_flag is written back as NULL instead of being turned into a
                    // number.
                    values.put(BLACK_FLAG, cursor.isNull(cursor.getColumnIndex(BLACK_FLAG)) ? null : oldBlackFlag);
                }

                // 删除数据库中老的item
                db.delete(TABLE_NAME, whereClause, whereArgs);

                // 插入新的item
                rowId = db.insert(TABLE_NAME, null, values);
            }
        } else {
            // 没有该Uid的数据， 直接插入这条数据
            rowId = db.insert(TABLE_NAME, null, values);
        }

        if (null != cursor) {
            cursor.close();
        }
        // Stays -1 when a row exists and no flag changed; otherwise it is the value returned by
        // insert.
        return rowId;
    }

    /**
     * A null or empty list returns at once without clearing anything, so it never removes existing
     * friends.
     */
    public static void updateAllGoodFriendsListToDB(DfaceDBHelper helper, List<String> allFriendsIds, String myUid) {
        if (null == allFriendsIds || allFriendsIds.isEmpty()) {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        // The clearing update and the reinserts commit together; if anything throws,
        // endTransaction runs without setTransactionSuccessful and all of it is rolled back.
        db.beginTransaction();
        try {
            // update老的好友关系， 都将老的好友
            String updateAllFansNot1Where = UserRelation.MYID + "=?"
                    + " AND " + UserRelation.FANS_FLAG + " = 1 AND " + UserRelation.FOLLOW_FLAG + " = 1 AND " + UserRelation.BLACK_FLAG + " = 0";
            // Only fans_flag is cleared, so former friends keep follow_flag 1 and show up as
            // follows afterwards. Rows whose black_flag is 1 or NULL do not match the "= 0" test
            // and keep fans_flag. For example, a friend missing from the list ends with fans 0 and
            // follow 1.
            ContentValues updateAllFansTo0 = new ContentValues();
            updateAllFansTo0.put(UserRelation.FANS_FLAG, 0);
            //老朋友全部取消好友
            db.update(UserRelation.TABLE_NAME, updateAllFansTo0, updateAllFansNot1Where, new String[]{String.valueOf(myUid)});

            // 更新最新的好友关系
            for (String friendId : allFriendsIds) {
                // Empty ids are skipped. Each listed id gets fans 1 and follow 1 with black kept;
                // a row cleared just above differs in fans, so it is rewritten.
                if (!StringHelper.isEmpty(friendId)) {
                    // 保存数据
                    delAndInsertUserRelation(friendId, myUid, 1, 1, -1, db);
                }
            }

            // 完成批量处理
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Clears follow_flag only on follow-only rows (fans 0, black 0), so mutual friends and
     * blacklisted rows keep their follow flag. It then sets follow 1 for each listed id, keeping
     * the stored fans and black values.
     */
    public static void updateAllFollowsListToDB(DfaceDBHelper helper, List<String> allFollowsIds, String myUid) {
        if (null == allFollowsIds || allFollowsIds.isEmpty()) {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        db.beginTransaction();
        try {
            // 老的Follows都取消
            String updateAllFansNot1Where = UserRelation.MYID + "=?"
                    + " AND " + FANS_FLAG + " = 0 AND " + FOLLOW_FLAG + " = 1 AND " + UserRelation.BLACK_FLAG + " = 0";
            ContentValues updateAllFansTo0 = new ContentValues();
            updateAllFansTo0.put(UserRelation.FOLLOW_FLAG, 0);
            //老的关注全部取消
            db.update(UserRelation.TABLE_NAME, updateAllFansTo0, updateAllFansNot1Where, new String[]{String.valueOf(myUid)});

            // 更新最新的关注关系
            for (String followId : allFollowsIds) {
                // Because fans is passed as -1, every listed id that already has a row is
                // rewritten even when follow is already 1.
                if (!StringHelper.isEmpty(followId)) {
                    // 保存数据
                    delAndInsertUserRelation(followId, myUid, 1, -1, -1, db);
                }
            }

            // 完成批量处理
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Unlike the two methods above, there is no clearing step: ids absent from fansList keep
     * whatever fans_flag they had. Each listed id gets fans 1, with follow and black kept.
     */
    public static void updateFansListToDB(DfaceDBHelper helper, List<String> fansList, String myUid) {
        if (null == fansList || fansList.isEmpty()) {
            return;
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        db.beginTransaction();
        try {
            // 更新最新的粉丝关系
            for (String fansId : fansList) {
                if (!StringHelper.isEmpty(fansId)) {
                    // 保存数据
                    delAndInsertUserRelation(fansId, myUid, -1, 1, -1, db);
                }
            }

            // 完成批量处理
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @return 没有关系记录时返回null
     * */
    public static User getUserRelation(DfaceDBHelper helper, String myUid, String friendUid) {
        // The returned User carries only the id and the three flags, taken from the first matching
        // row; no user info is read.
        User user = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        String selection = UserRelation.UID + "=? and " + UserRelation.MYID + "=?";
        Cursor cursor = db.query(UserRelation.TABLE_NAME, null, selection,
                new String[]{String.valueOf(friendUid), String.valueOf(myUid)}, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            // 有结果
            cursor.moveToFirst();
            user = new User();
            user.setId(friendUid);
            user.setFans(cursor.getInt(cursor.getColumnIndex(UserRelation.FANS_FLAG)));
            user.setFollow(cursor.getInt(cursor.getColumnIndex(UserRelation.FOLLOW_FLAG)));
            user.setBlackFlag(cursor.getInt(cursor.getColumnIndex(UserRelation.BLACK_FLAG)));
        }

        if (null != cursor) {
            cursor.close();
        }

        return user;
    }

    /**
     * Runs every per-user write, including user info writes when asked, inside one transaction on
     * the same database. A null list throws from the loop, and the finally block then ends the
     * transaction without committing.
     */
    public static void insertOrUpdateUserRelation(DfaceDBHelper helper,
                                                  List<User> users, String myUid, boolean writeUserInfo) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (User user : users) {
                insertOrUpdateUserRelation(helper, user, myUid, writeUserInfo, db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs without a transaction of its own, so each write commits by itself unless the caller
     * opened one on the same database.
     */
    public static long insertOrUpdateUserRelation(DfaceDBHelper helper,
                                                  User user, String myUid, boolean writeUserInfo) {
        SQLiteDatabase db = helper.getWritableDatabase();
        return insertOrUpdateUserRelation(helper, user, myUid, writeUserInfo, db);
    }

    /**
     * @return 如果传入的user对象uid为空,则返回-1
     */
    public static long insertOrUpdateUserRelation(DfaceDBHelper helper,
                                                  User user, String myUid, boolean writeUserInfo, SQLiteDatabase db) {

        // 是否需要 写入用户的信息
        if (writeUserInfo) {
            // User info is written before the id check, so a user with an empty id still reaches
            // updateOrInsertUserinfo even though no relation row is written.
            UserInfo.updateOrInsertUserinfo(helper, user, db);
        }

        // 先判断UID是否为空,如果为空直接返回
        String friendUid = user.getId();
        if (StringHelper.isEmpty(friendUid)) {
            return -1;
        }

        long returnVal = -1;
        // 保存到数据库
        int blackFlag = user.getBlackFlag();
        int followFlag = user.getFollow();
        int fansFlag = user.getFans();
        // The User's flags are passed through unchanged, so a getter that returns -1 leaves that
        // stored column as it is.
        returnVal = UserRelation.delAndInsertUserRelation(friendUid, myUid, followFlag, fansFlag, blackFlag, db);

        return returnVal;
    }

    /**
     * return a userInfo with it's relation with curUser
     * The relation flags are 0 if there is no relation row
     * */
    public static User getUserInfoWithRelation(DfaceDBHelper mDfaceDBHelper, String userUid,
                                               String curUid) {
        // Subquery T1 holds the user info row for userUid, and T2 holds the relation row for that
        // uid owned by curUid. The LEFT JOIN keeps the user info row even when there is no
        // relation, and the FAN, FOLLOW and BLACK aliases are then NULL. With no user info row,
        // null is returned.
        User user = null;

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT").append(" ");
        sb.append("T1.*,").append(' ');
        sb.append("T2.").append(UserRelation.FANS_FLAG).append(" ").append("AS FAN,");
        sb.append("T2.").append(UserRelation.FOLLOW_FLAG).append(" ").append("AS FOLLOW,");
        sb.append("T2.").append(UserRelation.BLACK_FLAG).append(" ").append("AS BLACK").append(" ");
        sb.append("FROM").append(" ");
        sb.append("(").append("SELECT * FROM ").append("table_userinfo").append(" ")
                .append("WHERE").append(" ").append("uid").append(" = ?) AS T1").append("  ");
        sb.append("LEFT JOIN");
        sb.append(" (SELECT * FROM").append(" ").append(" " + UserRelation.TABLE_NAME)
                .append(" ");
        sb.append("WHERE").append(" ").append(UserRelation.UID).append(" = ?")
                .append(" AND ").append(UserRelation.MYID).append(" = ?")
                .append(") AS T2").append(" ")
                .append("ON").append(" ").append("T1.").append("uid")
                .append(" = ").append("T2.").append(UserRelation.UID);

        // The arguments follow the order of the ? marks: userUid for the user info filter, userUid
        // again for the relation uid, then curUid for myid.
        Cursor c = mDfaceDBHelper.getReadableDatabase().rawQuery(sb.toString(),
                new String[]{String.valueOf(userUid), String.valueOf(userUid), String.valueOf(curUid)});

        if (c != null && c.getCount() > 0) {
            user = new User();
            // 初始化
            c.moveToFirst();
            user.setId(c.getString(c.getColumnIndex("uid")));
            user.setBirthday(c.getString(c.getColumnIndex("birthday")));
            user.setName(c.getString(c.getColumnIndex("name")));
            user.setHobby(c.getString(c.getColumnIndex("hobby")));
            // Reads the column spelled "signture", as the user info table is queried here.
            user.setSignature(c.getString(c.getColumnIndex("signture")));
            user.setLast(c.getString(c.getColumnIndex("last")));
            user.setGender(c.getString(c.getColumnIndex("gender")));
            user.setJob(c.getString(c.getColumnIndex("job")));
            user.setJobtype(c.getInt(c.getColumnIndex("jobtype")));
            user.setOpenid(c.getString(c.getColumnIndex("qq_openid")));
            user.setWb_uid(c.getString(c.getColumnIndex("web_uid")));
            // Only a stored 1 gives true; any other value, 0 included, gives false.
            user.setWb_v(c.getInt(c.getColumnIndex("web_v")) == 1);
            user.setWb_vs(c.getString(c.getColumnIndex("web_vs")));
            user.setPhotos(c.getInt(c.getColumnIndex("photos")));
            user.setPhotosId(c.getString(c.getColumnIndex("photos_id_array")));
            user.setLogo(c.getString(c.getColumnIndex("logo")));
            user.setLogo_thumb(c.getString(c.getColumnIndex("logo_thumb")));
            user.setLogo_thumb2(c.getString(c.getColumnIndex("logo_thumb2")));

            // 关系
            user.setFollow(c.getInt(c.getColumnIndex("FOLLOW")));
            user.setFans(c.getInt(c.getColumnIndex("FAN")));
            user.setBlackFlag(c.getInt(c.getColumnIndex("BLACK")));
        }

        // The cursor is closed whether or not a row was found, after all fields have been copied
        // out.
        if (null != c) {
            c.close();
        }

        return user;
    }
}
