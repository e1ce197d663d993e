/*
 * Opens one shared SQLite database, creates its fifteen tables, and offers generic insert, update
 * and delete calls that take the table name from the caller. When the version rises,
 * upgradeWithoutDataChanged rebuilds fourteen of the tables inside one transaction. It drops
 * leftover temp tables, makes sure every table exists, renames each to a __temp__ copy, builds the
 * new schema, copies rows over the columns both schemas share, and drops the copies.
 * table_user_relation is not in the rename lists, so onCreate's IF NOT EXISTS leaves it and its
 * rows as they are. Each CRUD method fetches the writable database from the singleton.
 */
package cn.alveria.utils.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * SQLiteOpenHelper opens dface.db on the first getWritableDatabase call and runs onCreate or
 * onUpgrade there as the stored version requires.
 */
public class DfaceDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "dface.db";
    /**
     * Raising this number makes the opener call onUpgrade with the stored and the new version.
     */
    private static final int VERSION = 70;
    public static final int PAGE_SIZE = 20;
    /**
     * Set once by getInstance, so the Context from the first call is the one kept and Contexts
     * from later calls are ignored.
     */
    private static DfaceDBHelper instance = null;

    private DfaceDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Lazily creates the shared instance. It is synchronized, so concurrent first calls share one
     * helper.
     */
    public static synchronized DfaceDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DfaceDBHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS on every statement lets the upgrade call this twice: once so every table
        // exists before the renames, and again to build fresh tables after them.
        db.execSQL("CREATE TABLE IF NOT EXISTS table_room_chat (_id INTEGER PRIMARY KEY AUTOINCREMENT ,packet_id TEXT, " +
                "room_id TEXT,jid TEXT,message TEXT,ext_id TEXT, local_path TEXT, failed_path TEXT,path_num INTEGER,img_paths TEXT,img_thumbnail_paths TEXT," +
                "url TEXT, time TEXT,status INTEGER,type INTEGER,type_detail INTEGER,likes_num INTEGER,likes TEXT," +
                "comments_num INTEGER,comments TEXT, liked INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_user_chat (_id INTEGER PRIMARY KEY AUTOINCREMENT ,packet_id TEXT," +
                "jid1 TEXT,name1 TEXT,jid2 TEXT,ext_id TEXT, name2 TEXT,message TEXT,local_path TEXT, desc TEXT, url TEXT, seconds INTEGER," +
                "played INTEGER, time TEXT,time_long LONG DEFAULT(0),type INTEGER,type_detail INTEGER,status INTEGER,ignore INTEGER DEFAULT(0),path_num INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_chat_status_notify (_id INTEGER PRIMARY KEY AUTOINCREMENT ,packet_id TEXT,jid1 TEXT," +
                "jid2 TEXT,status INTEGER,sended INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_news_feed (_id INTEGER PRIMARY KEY AUTOINCREMENT ,packet_id TEXT," +
                "jid1 TEXT,name1 TEXT,jid2 TEXT,name2 TEXT,message TEXT,ext_id TEXT,time LONG,sid TEXT,sname TEXT,type_detail INTEGER,status INTEGER,path_num INTEGER,thumb2s TEXT, largeImages TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_comment_feed (_id INTEGER PRIMARY KEY AUTOINCREMENT ,packet_id TEXT," +
                "jid1 TEXT,name1 TEXT,jid2 TEXT,name2 TEXT,message TEXT,ext_id TEXT,time LONG,type_detail INTEGER,status INTEGER,path_num INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_coupon (_id INTEGER PRIMARY KEY AUTOINCREMENT ,packet_id TEXT,id TEXT," +
                "shopid TEXT,shop TEXT,name TEXT,time TEXT,hint TEXT,senderjid TEXT,receiverjid TEXT,seqid TEXT,use_data TEXT," +
                "use_shop_id TEXT,sync_status INTEGER, sync_count INTEGER DEFAULT(0),status INTEGER,msg_status INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_hot_user_list (_id INTEGER PRIMARY KEY AUTOINCREMENT ,time TEXT,typeid INTEGER,jid TEXT," +
                "uid TEXT,name TEXT,last TEXT,gender TEXT,title TEXT,roomid TEXT,room_lord INTEGER,info TEXT,age TEXT,logo TEXT,logo_thumb TEXT,logo_thumb2 TEXT," +
                "weibo INTEGER,qq INTEGER,jobtype INTEGER,photos INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_userinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT ,gender TEXT,typeid INTEGER,birthday " +
                "TEXT,hobby TEXT,invisiable TEXT,job TEXT,jobtype INTEGER,last TEXT,logo_thumb TEXT,logo_thumb2 TEXT,name TEXT,photos TEXT," +
                "qq_openid TEXT,signture TEXT,uid TEXT,age TEXT,jid TEXT,web_uid TEXT,web_v INTEGER,web_vs TEXT,photos_id_array INTEGER,logo TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_user_relation (_id INTEGER PRIMARY KEY AUTOINCREMENT ,myid TEXT,uid TEXT,follow_flag " +
                "INTEGER,fans_flag INTEGER,black_flag INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_trace (_id INTEGER PRIMARY KEY AUTOINCREMENT ,user_id TEXT,room_id TEXT,room_name TEXT," +
                "lat TEXT,lng TEXT,bssid TEXT,distance TEXT,visit INTEGER,time_long LONG, users INTEGER DEFAULT(0), type INTEGER, od INTEGER, has_menu INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_userchat_draft (_id INTEGER PRIMARY KEY AUTOINCREMENT ,jid1 TEXT,jid2 TEXT,message TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_visit_feed (_id INTEGER PRIMARY KEY AUTOINCREMENT ,packet_id TEXT," +
                "jid1 TEXT,name1 TEXT,jid2 TEXT,name2 TEXT,message TEXT,time LONG,type_detail INTEGER,status INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_room_new_user (_id INTEGER PRIMARY KEY AUTOINCREMENT ,packet_id TEXT," +
                "jid1 TEXT,name1 TEXT,jid2 TEXT,name2 TEXT,message TEXT,time LONG,type_detail INTEGER,status INTEGER,room_id TEXT);");

        db.execSQL("CREATE TABLE IF NOT EXISTS table_upload_image_list (_id INTEGER PRIMARY KEY AUTOINCREMENT ,upload_from TEXT,qiniu_extra TEXT,upload_key TEXT,myid TEXT,upload_path TEXT,upload_time LONG,uploadImage TEXT,uploadToken TEXT,upload_uri TEXT,weixin_timeline TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS table_upload_first_image_list (_id INTEGER PRIMARY KEY AUTOINCREMENT ,descript TEXT,imgfiles TEXT,imgfile TEXT,key_time LONG,room_row_id LONG,myid TEXT,qq INTEGER,roomId TEXT,upload_time LONG,image_type INTEGER,weibo INTEGER,weixin_timeline TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a version rise runs the rebuild-and-copy path; any other call leaves the tables as
        // they are.
        if (newVersion > oldVersion) {
            upgradeWithoutDataChanged(db);
        }
    }

    // Recreates all tables and copies over the columns shared by the old and new schema.
    private void upgradeWithoutDataChanged(SQLiteDatabase db) {

        try {

            // All steps share one transaction, so a failure partway leaves the old tables and
            // their rows in place.
            db.beginTransaction();
            // Runs first so that none of the renames below hits an existing __temp__ name.
            dropAllTempTables(db);
            // Creates any table the old schema lacks, so each ALTER TABLE RENAME below has a
            // source table.
            onCreate(db);
            renameAllToTemp(db);
            onCreate(db);
            // _id is not copied, so copied rows receive new autoincrement ids rather than their
            // old ones.
            insertAllFromTemp(db);
            dropAllTempTables(db);
            // Rows without a uid are removed from table_userinfo, then all but the newest row per
            // uid are removed.
            cleanErrorData(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after logging so that the opener sees the failure.
            throw e;
        } finally {
            // endTransaction always runs. If any step throws, the transaction is ended unsuccessful
            // and the error goes on to the opener, so the version is not recorded.
            db.endTransaction();
        }

    }

    private void cleanErrorData(SQLiteDatabase db) {

        String whereClause = "uid is null or uid = ''";

        // Runs before the deduplication so that null and empty uids do not form groups of their
        // own there.
        db.delete("table_userinfo", whereClause, null);

        // Only the highest _id of each uid is kept, so all duplicates go in one run.
        String sql = "DELETE FROM table_userinfo WHERE _id NOT IN " + "(SELECT MAX(_id) " + "FROM table_userinfo "
                + "GROUP BY uid)";
        // Example: rows with _id 3 and 7 both hold uid u1. MAX(_id) for u1 is 7, so row 3 is
        // deleted.
        db.execSQL(sql);

    }

    private void insertAllFromTemp(SQLiteDatabase db) {
        insertFromTemp(db, "table_room_chat");
        insertFromTemp(db, "table_user_chat");
        insertFromTemp(db, "table_chat_status_notify");
        insertFromTemp(db, "table_news_feed");
        insertFromTemp(db, "table_comment_feed");
        insertFromTemp(db, "table_coupon");
        insertFromTemp(db, "table_hot_user_list");
        insertFromTemp(db, "table_userinfo");
        insertFromTemp(db, "table_trace");
        insertFromTemp(db, "table_userchat_draft");
        insertFromTemp(db, "table_visit_feed");
        insertFromTemp(db, "table_room_new_user");
        insertFromTemp(db, "table_upload_image_list");
        insertFromTemp(db, "table_upload_first_image_list");
    }

    private void insertFromTemp(SQLiteDatabase db, String newTableName) {
        // Must use the same prefix as renameAllToTemp and dropAllTempTables.
        final String oldTableName = "__temp__" + newTableName;
        String columns = getCommonColumns(db, oldTableName, newTableName);
        // Columns found only in the new table take their defaults or NULL, and columns found only
        // in the old table are left behind with the temp copy.
        db.execSQL(
                "INSERT INTO " + newTableName + " (" + columns + ") SELECT " + columns + " FROM " + oldTableName);
    }

    private void renameAllToTemp(SQLiteDatabase db) {

        // Every table renamed here must also appear in insertAllFromTemp and dropAllTempTables, or
        // its rows are not copied or its temp copy stays.
        db.execSQL("ALTER TABLE table_room_chat RENAME TO  __temp__table_room_chat");
        db.execSQL("ALTER TABLE table_user_chat RENAME TO  __temp__table_user_chat");
        db.execSQL("ALTER TABLE table_chat_status_notify RENAME TO  __temp__table_chat_status_notify");
        db.execSQL("ALTER TABLE table_news_feed RENAME TO  __temp__table_news_feed");
        db.execSQL("ALTER TABLE table_comment_feed RENAME TO  __temp__table_comment_feed");
        db.execSQL("ALTER TABLE table_coupon RENAME TO  __temp__table_coupon");
        db.execSQL("ALTER TABLE table_hot_user_list RENAME TO  __temp__table_hot_user_list");
        db.execSQL("ALTER TABLE table_userinfo RENAME TO  __temp__table_userinfo");

        db.execSQL("ALTER TABLE table_trace RENAME TO  __temp__table_trace");
        db.execSQL("ALTER TABLE table_userchat_draft RENAME TO  __temp__table_userchat_draft");
        db.execSQL("ALTER TABLE table_visit_feed RENAME TO  __temp__table_visit_feed");
        db.execSQL("ALTER TABLE table_room_new_user RENAME TO  __temp__table_room_new_user");

        db.execSQL("ALTER TABLE table_upload_image_list RENAME TO  __temp__table_upload_image_list");
        db.execSQL("ALTER TABLE table_upload_first_image_list RENAME TO  __temp__table_upload_first_image_list");

    }

    private void dropAllTempTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS __temp__table_room_chat");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_user_chat");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_chat_status_notify");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_news_feed");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_comment_feed");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_coupon");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_hot_user_list");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_userinfo");

        db.execSQL("DROP TABLE IF EXISTS __temp__table_trace");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_userchat_draft");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_visit_feed");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_room_new_user");

        db.execSQL("DROP TABLE IF EXISTS __temp__table_upload_image_list");
        db.execSQL("DROP TABLE IF EXISTS __temp__table_upload_first_image_list");
    }

    private String getCommonColumns(SQLiteDatabase db, String oldTableName, String newTableName) {
        List<String> oldTableColumns = getTableColumns(db, oldTableName);
        List<String> newTableColumns = getTableColumns(db, newTableName);

        // Maps each column to 1 when it is seen only in the old table and to 2 when it is in both;
        // columns only in the new table never enter the map.
        Map<String, Integer> newColumns = new HashMap<String, Integer>();

        for (String oColumn : oldTableColumns) {
            newColumns.put(oColumn, 1);
        }

        for (String nColumn : newTableColumns) {
            if (newColumns.containsKey(nColumn)) {
                newColumns.put(nColumn, 2);
            }
        }

        // _id is excluded so that the new table assigns fresh ids.
        newColumns.remove("_id");

        List<String> columns = new ArrayList<String>();
        final Iterator<String> iter = newColumns.keySet().iterator();
        String c;
        while (iter.hasNext()) {
            c = iter.next();
            if (newColumns.get(c) == 2) {
                columns.add(c);
            }
        }

        // Example: old columns _id,a,b and new columns _id,a,c give a=2 and b=1, so the result is
        // "a". The order follows HashMap iteration, which is harmless because the same string
        // names both the INSERT and the SELECT columns.
        return TextUtils.join(",", columns);
    }

    private List<String> getTableColumns(SQLiteDatabase db, String tableName) {
        Cursor c = null;
        ArrayList<String> columns = new ArrayList<String>();

        try {
            // The cursor reports column names even when the table has no rows, so limit 1 only
            // keeps the query small.
            c = db.rawQuery("select * from " + tableName + " limit 1", null);
            if (c != null) {
                columns = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
            }
        } catch (Exception e) {
            // A failed query yields an empty list instead of an exception.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return columns;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    public long insert(String tableName, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        String selection = "packet_id = ?";
        // ContentValues.get returns null for a missing key, and String.valueOf turns that into the
        // text "null", which is then matched like any other packet_id.
        String[] selectionArgs = new String[]{String.valueOf(values.get("packet_id"))};
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);
            // This amounts to checking whether a row with this packet_id already exists; in that
            // case nothing is inserted and -1 is returned.
            if (cursor != null && (cursor == null || cursor.getCount() > 0)) {
                return -1;
            }
            // Returns the new row id, or -1 if SQLiteDatabase.insert fails.
            return db.insert(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception, so the caller gets the same -1 as for a duplicate.
        return -1;
    }

    public void update(String tableName, long rowId, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        // SQLite column names ignore case, so _ID matches _id; rowId is a long, so only digits
        // enter the clause.
        String selection = "_ID=" + rowId;
        db.update(tableName, values, selection, null);
    }

    public int delById(String tableName, String id) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of rows deleted, which is zero when no row has this _id.
        return db.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
    }

    public int delByPacketId(String tableName, String packetId) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row carrying this packet_id and returns how many there were.
        return db.delete(tableName, "packet_id=?", new String[]{packetId});
    }

    public int delAllByMyjid(String tablename, String myjid) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes the rows whose myjid column equals the argument and returns their count.
        return db.delete(tablename, "myjid=?", new String[]{String.valueOf(myjid)});
    }

    public int delAll(String tableName) {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause removes every row of the table.
        return db.delete(tableName, null, null);
    }

}
