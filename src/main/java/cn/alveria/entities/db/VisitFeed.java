package cn.alveria.entities.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.utils.sqlite.DfaceDBHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * sqlite表，用来记录足迹信息
 */
public final class VisitFeed implements BaseColumns {
    // 表名
    public static final String TABLE_NAME = "table_visit_feed";
    // 字段
    public static final String PACKETID = "packet_id";
    // 要显示在Gallery 上的用户的JID
    public static final String JID1 = "jid1";
    // 在Gallery上显示的用户的昵称
    public static final String USERNAME1 = "name1";
    // 要显示在列表上的用户的JID
    public static final String JID2 = "jid2";
    // 在列表上显示的用户的昵称
    public static final String USERNAME2 = "name2";
    // 足迹消息体
    public static final String MESSAGE = "message";
    // 足迹时间
    public static final String TIME = "time";
    // 足迹消息类型
    public static final String TYPE_DETAIL = "type_detail";
    // 状态
    public static final String STATUS = "status";
    // 足迹消息，用户消息包ID
    public String packetId;
    // 要显示在Gallery 上的用户的JID
    public String jid1;
    // 在Gallery上显示的用户的昵称
    public String name1;
    // 要显示在列表上的用户的JID
    public String jid2;
    // 在列表上显示的用户的昵称
    public String name2;
    // 足迹消息体
    public String message;
    // 足迹时间
    public Long time;
    // 足迹在查询结果中的type值
    public static final int CHAT_MESSAGE_TYPE_VISITFEED = 3;
    // 足迹消息类型
    public int typeDetail;
    // 状态
    public StatusE status;
    public long rowId;

    public VisitFeed() {

    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public String getJid1() {
        return jid1;
    }

    public void setJid1(String jid1) {
        this.jid1 = jid1;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getJid2() {
        return jid2;
    }

    public void setJid2(String jid2) {
        this.jid2 = jid2;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getTypeDetail() {
        return typeDetail;
    }

    public void setTypeDetail(int typeDetail) {
        this.typeDetail = typeDetail;
    }

    public StatusE getStatus() {
        return status;
    }

    public void setStatus(StatusE status) {
        this.status = status;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    /**
     * 从cursor当前行生成足迹对象
     */
    public static VisitFeed genVisitFeed(Cursor cursor) {
        VisitFeed vf = new VisitFeed();
        // _id is read with getInt, so values beyond the int range would be truncated before
        // widening to long.
        vf.setRowId(cursor.getInt(cursor.getColumnIndex(BaseColumns._ID)));
        vf.setPacketId(cursor.getString(cursor.getColumnIndex(VisitFeed.PACKETID)));
        vf.setJid1(cursor.getString(cursor.getColumnIndex(VisitFeed.JID1)));
        vf.setJid2(cursor.getString(cursor.getColumnIndex(VisitFeed.JID2)));
        vf.setName1(cursor.getString(cursor.getColumnIndex(VisitFeed.USERNAME1)));
        vf.setName2(cursor.getString(cursor.getColumnIndex(VisitFeed.USERNAME2)));
        vf.setTime(cursor.getLong(cursor.getColumnIndex(VisitFeed.TIME)));
        vf.setTypeDetail(cursor.getInt(cursor.getColumnIndex(VisitFeed.TYPE_DETAIL)));
        int status = cursor.getInt(cursor.getColumnIndex(VisitFeed.STATUS));
        // status is stored as an int code and mapped back through StatusE.fromInt.
        vf.setStatus(StatusE.fromInt(status));
        vf.setMessage(cursor.getString(cursor.getColumnIndex(VisitFeed.MESSAGE)));
        return vf;
    }

    /**
     * 更新数据库中的状态字段
     *
     * @return 更新成功的条数
     */
    public static long updateAllStatus(DfaceDBHelper helper, String myJid,
                                       StatusE status) {

        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(VisitFeed.STATUS, status.getCode());

        // Only rows whose status is below the target are updated, so a status is raised and never
        // moved back.
        String whereClause = VisitFeed.JID1 + "=? AND " + VisitFeed.STATUS + " < " + status;

        return db.update(VisitFeed.TABLE_NAME, values, whereClause, new String[]{String.valueOf(myJid)});
    }

    /**
     * 更新用户名称
     *
     * @return 更新成功的条数
     */
    public static long updateAllUsername2(DfaceDBHelper helper, String myJid,
                                          String jid2,
                                          String username2) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // Renames only within one owner's feeds. updateUsername below renames across all owners.
        String whereClause = JID1 + "=? AND " +
                JID2 + "=?";

        ContentValues values = new ContentValues();
        values.put(VisitFeed.USERNAME2, username2);

        return db.update(TABLE_NAME, values, whereClause, new String[]{String.valueOf(myJid), String.valueOf(jid2)});
    }

    /**
     * 用于在更新用户信息后，更新数据库中的名称
     */
    public static void updateUsername(DfaceDBHelper helper, String jid2,
                                      String username2) {
        SQLiteDatabase db = helper.getWritableDatabase();

        String whereClause = JID2 + "=?";

        ContentValues values = new ContentValues();
        values.put(VisitFeed.USERNAME2, username2);

        db.update(TABLE_NAME, values, whereClause, new String[]{String.valueOf(jid2)});
    }

    /**
     * 读取足迹列表，按时间倒序
     */
    public static Cursor getList(DfaceDBHelper helper, String myJid) {
        SQLiteDatabase db = helper.getReadableDatabase();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT * FROM ").append(TABLE_NAME);
        sql.append(" WHERE ").append(JID1).append("=?");
        sql.append(" ORDER BY ").append(TIME).append(" DESC");

        // The caller owns the returned cursor and must close it.
        return db.rawQuery(sql.toString(), new String[]{String.valueOf(myJid)});
    }

    /**
     * 用于统计未读数量
     * <p/>
     * 未读的最新一条足迹、未读足迹数量
     */
    public static Map<String, Object> getUnreadStatistics(DfaceDBHelper helper, String myJid) {
        SQLiteDatabase db = helper.getReadableDatabase();

        // An aggregate without GROUP BY always returns one row, so the map gets every key even
        // when nothing is unread. In that case count is 0 and the other values are null.
        String select = "count(*), jid2,name2, message, time, type_detail";
        // 只有是未读的数据需要被显示
        String where = JID1 + "=? AND " + STATUS + "=" + StatusE.DELIVERED;
        String orderby = TIME + " DESC ";
        String limit = "1";

        String sqlStr = "SELECT " + select + " FROM " + VisitFeed.TABLE_NAME + " WHERE " + where + " ORDER BY " + orderby + " LIMIT " + limit + " ";

        Cursor c = db.rawQuery(sqlStr, new String[]{String.valueOf(myJid)});

        Map<String, Object> data = new HashMap<String, Object>();
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            data.put("count", c.getLong(0));
            data.put("jid2", c.getString(1));
            data.put("username2", c.getString(2));
            data.put("message", c.getString(3));
            // time is read back as a string, although genVisitFeed reads it as a long.
            data.put("time", c.getString(4));
            data.put("typeDetail", c.getInt(5));
        }
        if (c != null)
            c.close();

        return data;
    }

    /**
     * 根据myJid 和时间 删除多条记录
     *
     * @param myJid
     * @param time 删除此时间及之前的记录
     */
    public static int delAll(DfaceDBHelper helper, String myJid, long time) {
        SQLiteDatabase db = helper.getWritableDatabase();

        StringBuilder where = new StringBuilder();
        where.append(JID1).append("=?");
        where.append(" AND ").append(TIME).append("<=").append(time);

        return db.delete(TABLE_NAME, where.toString(), new String[]{String.valueOf(myJid)});
    }

    /**
     * 标记为已读
     * <p/>
     * 把所有送达的（即未读的）足迹置为已显示状态
     */
    public static void markAllReaded(Context context, DfaceDBHelper helper) {
        // Applies to every owner's rows, because the update has no jid1 condition.
        SQLiteDatabase db = helper.getWritableDatabase();
        //获取未读的消息
        String getUnreadIdsSql = "SELECT * FROM " + VisitFeed.TABLE_NAME + " WHERE " + VisitFeed.STATUS + "=" + StatusE.DELIVERED;
        Cursor cursor = db.rawQuery(getUnreadIdsSql, null);
        try {
            if (cursor.moveToFirst()) {
                List<VisitFeed> list = new LinkedList<VisitFeed>();
                do {
                    VisitFeed feed = VisitFeed.genVisitFeed(cursor);
                    list.add(feed);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
        }
        // Only DELIVERED rows move to DISPLAYED. Rows already at other statuses are untouched.
        String where = VisitFeed.STATUS + "=" + StatusE.DELIVERED;
        ContentValues values = new ContentValues();
        values.put(VisitFeed.STATUS, StatusE.DISPLAYED.getCode());

        db.update(VisitFeed.TABLE_NAME, values, where, null);
    }

    /**
     * 获取展示Gallery上的足迹
     *
     * @param jid1
     * @return 最新一条足迹及未读数量的查询语句
     */
    public static String getSqlOfVisitFeed(String jid1) {
        StringBuilder allSql = new StringBuilder();
        // The constant type 3 tags these rows when they are combined with other message queries.
        // time is duplicated as time_long to fill that column. The LEFT OUTER JOIN keeps the
        // latest feed even if the count subquery has no match.
        allSql.append("SELECT _id, t1.jid1, jid2, message, packet_id, status, time, time AS time_long, ").append(CHAT_MESSAGE_TYPE_VISITFEED)
                .append(" AS type, type_detail, name1, name2, badgeCount")
                .append(" FROM (").append(getSqlOfLastestVisitFeed(jid1)).append(")")
                .append(" AS t1")
                .append(" LEFT OUTER JOIN (").append(getSqlOfUnreadVisitCount(jid1)).append(") AS t2 ON t1.jid1=t2.jid1");
        return allSql.toString();
    }

    /**
     * sql，查询最新一条足迹
     */
    private static String getSqlOfLastestVisitFeed(String jid1) {
        // The returned string is embedded as SQL text with no bind arguments, so jid1 is quoted
        // with sqlEscapeString.
        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE jid1="
                + DatabaseUtils.sqlEscapeString(String.valueOf(jid1)) + " ORDER BY " + TIME + " DESC LIMIT 1";
        return sql;
    }

    /**
     * sql，用于统计未读的足迹消息
     */
    private static String getSqlOfUnreadVisitCount(String jid1) {
        return "SELECT jid1, count(*) AS badgeCount FROM " + TABLE_NAME
                + " WHERE jid1=" + DatabaseUtils.sqlEscapeString(String.valueOf(jid1)) + " AND " + STATUS + "=" + StatusE.DELIVERED;
    }

    /**
     * 获取未读消息数量
     */
    public static int getCountOfUnread(DfaceDBHelper helper, String myJid) {
        SQLiteDatabase db = helper.getReadableDatabase();

        String sql = "SELECT count(*) FROM " + TABLE_NAME
                + " WHERE jid1=? AND " + STATUS + "=" + StatusE.DELIVERED;
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(myJid)});
        int results = 0;
        try {
            // Returns 0 when the query yields no row or reading it throws.
            if (cursor.moveToFirst()) {
                results = cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return results;
    }

}
