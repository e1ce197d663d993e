package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.utils.Globals;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Pending image uploads, scoped to the current user's id from SelfInfo.
 */
public final class UploadFirstImageListTable implements BaseColumns {
    public static final String TABLE_NAME = "table_upload_first_image_list";
    public static final String TABLE_NAME_TEMP = "__temp__"
            + TABLE_NAME;

    public static final String MYID = "myid";
    public static final String DESC = "descript";
    public static final String IMGFILES = "imgfiles";
    public static final String IMGFILE = "imgfile";
    public static final String TYPE = "image_type";
    public static final String WEIBO = "weibo";
    public static final String QQ = "qq";
    public static final String ROOMID_ = "roomId";
    public static final String WEIXIN_TIMELINE = "weixin_timeline";
    public static final String TIME = "upload_time";
    public static final String ROOM_ROW_ID = "room_row_id";
    public static final String KEY_TIME = "key_time";

    /**
     * 上传对象
     */
    public static class UploadFirstImageData {
        public String desc;
        public String imgfiles;
        public String imgfile;
        public int type;
        public int weibo;
        public int qq;
        public int weixin_timeline;
        public String roomId;
        public long time;
        public long key_time;
        public long rowId;// 房间表行id

        /**
         * True when getMultipleNum finds more than zero entries in imgfiles.
         */
        public boolean isMutilpe() {
            return StringHelper.getMultipleNum(imgfiles) > 0;
        }
    }

    /**
     * 插入数据
     * 上传
     */
    public static long InsertUploadData(UploadFirstImageData data,
                                        DfaceDBHelper dbhelper) {
        // A null record is not stored and 0 is returned in place of a row id.
        if (data == null) {
            return 0;
        }
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        db.beginTransaction();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(MYID, SelfInfo.getInstance().getId());
        contentvalues.put(DESC, data.desc);
        contentvalues.put(IMGFILE, data.imgfile);
        contentvalues.put(IMGFILES, data.imgfiles);
        contentvalues.put(TYPE, data.type);
        contentvalues.put(WEIBO, data.weibo);
        contentvalues.put(QQ, data.qq);
        contentvalues.put(ROOMID_, data.roomId);
        contentvalues.put(WEIXIN_TIMELINE, data.weixin_timeline);
        // upload_time is always the current offset time, not data.time.
        contentvalues.put(TIME, Globals.getCurrentOffsetTime());
        contentvalues.put(KEY_TIME, data.key_time);
        contentvalues.put(ROOM_ROW_ID, data.rowId);
        long ret = db.insert(TABLE_NAME, null, contentvalues);
        db.setTransactionSuccessful();
        db.endTransaction();
        return ret;
    }

    /**
     * 描述：获取所有上传记录
     */
    public static Cursor getList(DfaceDBHelper dbhelper,
                                 String module) {
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_NAME;
        return db.rawQuery(sql, null);
    }


    public static long RemoveUploadData(String imgUrl, long key_time,
                                        DfaceDBHelper dbhelper) {
        // An empty url deletes nothing and returns 0.
        if (StringHelper.isEmpty(imgUrl))
            return 0;
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        db.beginTransaction();
        // A row is removed only when url, current user and key_time all match.
        String data = "imgfile=? and myid=? and key_time=?";
        long ret = db.delete(TABLE_NAME, data, new String[]{imgUrl,
                String.valueOf(SelfInfo.getInstance().getId()), String.valueOf(key_time)});
        db.setTransactionSuccessful();
        db.endTransaction();
        return ret;
    }


    public static Map<String, UploadFirstImageData> getUploadList(
            DfaceDBHelper dbhelper) {
        Map<String, UploadFirstImageData> resultArrayList = new HashMap<String, UploadFirstImageData>();
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String selection = MYID + "=?";
        Cursor c = db.query(TABLE_NAME, null, selection,
                new String[]{String.valueOf(SelfInfo.getInstance().getId())}, null, null,
                null
        );
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                UploadFirstImageData rec = new UploadFirstImageData();
                rec.desc = c.getString(c.getColumnIndex(DESC));
                rec.imgfiles = c.getString(c.getColumnIndex(IMGFILES));
                rec.imgfile = c.getString(c.getColumnIndex(IMGFILE));
                rec.type = c.getInt(c.getColumnIndex(TYPE));
                rec.weibo = c.getInt(c.getColumnIndex(WEIBO));
                rec.qq = c.getInt(c.getColumnIndex(QQ));
                rec.roomId = c.getString(c.getColumnIndex(ROOMID_));
                rec.weixin_timeline = c.getInt(c.getColumnIndex(WEIXIN_TIMELINE));
                rec.time = c.getLong(c.getColumnIndex(TIME));
                rec.key_time = c.getLong(c.getColumnIndex(KEY_TIME));
                rec.rowId = c.getLong(c.getColumnIndex(ROOM_ROW_ID));
                // Keyed by imgfile, so rows with the same imgfile keep only the last one read.
                resultArrayList.put(rec.imgfile, rec);
                c.moveToNext();
            }
        }
        if (c != null) {
            c.close();
        }
        return resultArrayList;
    }

}
