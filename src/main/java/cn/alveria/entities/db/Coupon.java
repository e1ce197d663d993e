/*
 * Maps rows of the coupon table to Coupon objects and provides static helpers that query, insert,
 * update and delete those rows through a DfaceDBHelper. Some reads hand an open Cursor back to the
 * caller. Others copy rows into lists, either with genCoupon or with an inline copy that also
 * reads the sync and usage columns. Writes support a sync cycle: status changes can set
 * sync_status, updateCouponSyncCount raises sync_count after a sync attempt, and the status
 * queries skip rows whose count has reached a cap (5 by default). Batch writes each run inside one
 * transaction, so a batch commits or rolls back as a whole.
 */
package cn.alveria.entities.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.alveria.utils.Globals;
import cn.alveria.utils.sqlite.DfaceDBHelper;
import cn.alveria.utils.string.StringHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Rows are keyed by the ID column below in every query here, not by the BaseColumns _ID.
 */
public final class Coupon implements BaseColumns {

    /**
     * 表名称
     */
    public static final String TABLE_NAME = "table_coupon";
    /**
     * Coupon Info
     */
    public static final String ID = "id";
    /**
     * STATUS stores a CouponE code. SYNC_STATUS and SYNC_COUNT are written by the status and
     * sync-count update methods and filter getCouponsByStatus.
     */
    public static final String TIME = "time";
    public static final String NAME = "name";
    public static final String SHOPID = "shopid";
    public static final String SHOP = "shop";
    public static final String STATUS = "status";
    public static final String SEQID = "seqid";
    /**
     * insertOrUpdateCoupon fills this column from Globals.getJid(), because the Coupon object
     * carries no receiver of its own.
     */
    public static final String RECEIVERJID = "receiverjid";
    /**
     * 售券方Jid *
     */
    public static final String SENDERJID = "senderjid";
    public static final String HINT = "hint";
    public static final String SYNC_STATUS = "sync_status";
    public static final String SYNC_COUNT = "sync_count";
    /**
     * 使用小店ID
     */
    public static final String USE_SHOP_ID = "use_shop_id";
    /**
     * 使用地点
     */
    public static final String USE_DATA = "use_data";
    public static final String MSG_STATUS = "msg_status";
    public static final String PACKETID = "packet_id";

    private String id;
    private String couponName;
    private String shopName;
    private CouponE status;
    private String dateStr;

    private String seqId;
    private String shopId;
    private String hint;
    /**
     * -1 means no sync status. The query and update methods read -1 as leaving sync_status out of
     * the filter or out of the written values.
     */
    private int syncStatus = -1;
    /**
     * Holds sync_count as read from the row. updateCouponSyncCount writes this value plus one
     * back, so it is only meaningful when the row was loaded with the sync columns.
     */
    private int syncCount;
    private String useShopId;
    private String useData;
    /**
     * A StatusE code. insertOrUpdateCoupon stores DISPLAYED instead when StatusE.fromInt finds no
     * match for it.
     */
    private int msgStatus;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getSeqId() {
        return seqId;
    }
    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }
    public String getCouponName() {
        return couponName;
    }
    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }
    public String getShopName() {
        return shopName;
    }
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    public String getShopId() {
        return shopId;
    }
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    public CouponE getStatus() {
        return status;
    }
    public void setStatus(CouponE status) {
        this.status = status;
    }
    public String getHint() {
        return hint;
    }
    public void setHint(String hint) {
        this.hint = hint;
    }
    public String getDateStr() {
        return dateStr;
    }
    public void setDateStr(String dateStr) {
        // Full-width colons become ASCII colons, so "12：30" is stored as "12:30". Null and strings
        // without that colon are kept unchanged.
        if (dateStr != null && dateStr.indexOf("：") > -1) {
            this.dateStr = dateStr.replace("：", ":");
        } else {
            this.dateStr = dateStr;
        }
    }
    public int getSyncStatus() {
        return syncStatus;
    }
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }
    public int getSyncCount() {
        return syncCount;
    }
    public void setSyncCount(int syncCount) {
        this.syncCount = syncCount;
    }
    public String getUseShopId() {
        return useShopId;
    }
    public void setUseShopId(String useShopId) {
        this.useShopId = useShopId;
    }
    public String getUseData() {
        return useData;
    }
    public void setUseData(String useData) {
        this.useData = useData;
    }
    public int getMsgStatus() {
        return msgStatus;
    }
    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * 游标对象生成优惠券列表
     *
     * @param _pCurTalking
     * @return
     */
    public static List<Coupon> genCoupons(Cursor _pCurTalking) {
        // Returns null, not an empty list, for a null, closed or empty cursor. The cursor is
        // walked from its first row and left open, so the caller must close it.
        List<Coupon> pCoups = null;
        if (_pCurTalking != null && !_pCurTalking.isClosed() && _pCurTalking.getCount() > 0) {
            int nCount = _pCurTalking.getCount();
            pCoups = new ArrayList<Coupon>(nCount);
            _pCurTalking.moveToFirst();
            while (!_pCurTalking.isAfterLast()) {
                Coupon pCoup = genCoupon(_pCurTalking);
                if (pCoup != null)
                    pCoups.add(pCoup);
                _pCurTalking.moveToNext();
            }
        }
        return pCoups;
    }

    /**
     * Reads the row at the cursor's current position without moving it. Sync status, sync count,
     * use shop and use data are not read, so those fields keep their defaults of -1, 0, null and
     * null. A STATUS code unknown to CouponE leaves status null.
     */
    public static Coupon genCoupon(Cursor _pCurTalking) {
        Coupon pCoup = null;
        if (_pCurTalking != null && _pCurTalking.getCount() != 0) {
            pCoup = new Coupon();
            String id = _pCurTalking.getString(_pCurTalking.getColumnIndex(ID));
            pCoup.setId(id);
            pCoup.setDateStr(_pCurTalking.getString(_pCurTalking.getColumnIndex(TIME)));
            pCoup.setCouponName(_pCurTalking.getString(_pCurTalking.getColumnIndex(NAME)));
            pCoup.setShopId(_pCurTalking.getString(_pCurTalking.getColumnIndex(SHOPID)));
            pCoup.setShopName(_pCurTalking.getString(_pCurTalking.getColumnIndex(SHOP)));
            int i = _pCurTalking.getInt(_pCurTalking.getColumnIndex(STATUS));
            pCoup.setStatus(CouponE.fromInt(i));

            pCoup.setSeqId(_pCurTalking.getString(_pCurTalking.getColumnIndex(SEQID)));
            pCoup.setHint(_pCurTalking.getString(_pCurTalking.getColumnIndex(HINT)));
            pCoup.setMsgStatus(_pCurTalking.getInt(_pCurTalking.getColumnIndex(MSG_STATUS)));
        }
        return pCoup;
    }

    public static void delCouponById(DfaceDBHelper _pDb, List<String> _pCoupons) {
        if (_pCoupons != null && !_pCoupons.isEmpty()) {
            // For a null or empty list no database is opened and nothing happens.
            SQLiteDatabase db = _pDb.getWritableDatabase();
            db.beginTransaction(); // 开始事务
            try {
                for (String itemId : _pCoupons) {
                    // Null or empty ids are skipped. If any delete throws, the success mark is
                    // never reached and none of the batch's deletions are kept.
                    if (!StringHelper.isEmpty(itemId)) {
                        db.delete(TABLE_NAME, ID + "=?", new String[]{itemId});
                    }
                }
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } finally {
                db.endTransaction(); // 处理完成
            }
        }
    }

    public static int delCouponById(DfaceDBHelper _pDb, String couponId) {
        SQLiteDatabase db = _pDb.getWritableDatabase();
        String selection = ID + "=?";
        // Returns how many rows were deleted, which is 0 when no row has that id.
        return db.delete(TABLE_NAME, selection, new String[]{String.valueOf(couponId)});
    }

    public static Cursor getCouponByID(DfaceDBHelper _pDb, String ID) {
        SQLiteDatabase db = _pDb.getReadableDatabase();
        // Coupon.ID is written out in full because the parameter named ID hides the column
        // constant inside this method.
        String selection = Coupon.ID + "=?";
        // Returns an open cursor over all columns of the matching rows; the caller must close it.
        return db.query(TABLE_NAME, // The table to query
                null, // The columns to return
                selection, // The columns for the where clause
                new String[]{String.valueOf(ID)}, // The values for the where clause
                null, // don't group the rows
                null, // don't filter by row groups
                null // The sort order
                );
    }


	public static int deleteCouponByJid(DfaceDBHelper _pDb, String bareJid)
	{
		SQLiteDatabase db = _pDb.getReadableDatabase();
		// Removes every coupon stored for that receiver and returns the number of rows removed.
		return db.delete(Coupon.TABLE_NAME,
					Coupon.RECEIVERJID+"=?",
					new String[]{bareJid});
		
	}
    /**
     *
     * @param _pDb
     * @param getCount
     *            取的数量，如果值小于等于0，则取全部
     * @return
     */
    public static Cursor getAllCouponByReceiverId(DfaceDBHelper _pDb, String receiverJid,
                                                  CouponE couponStatus, int getCount) {
        SQLiteDatabase db = _pDb.getReadableDatabase();
        // couponStatus is joined into the SQL through CouponE.toString, which gives its numeric
        // code, so UNUSED produces "status=1". Only the receiver is a bound argument.
        String selection = RECEIVERJID + "=? and " + STATUS + "="
                + couponStatus;
        String orderBy = TIME + " DESC";
        if (getCount > 0) {
            // The limit is appended to the ORDER BY text. With getCount 10 the clause becomes
            // "time DESC limit 0, 10", which returns the ten newest rows.
            orderBy = orderBy + " limit 0, " + getCount;
        }

        return db.query(TABLE_NAME, null, selection, new String[]{String.valueOf(receiverJid)}, null,
                null, orderBy);
    }

    /**
     * Same query without a status filter or limit: all of the receiver's coupons, newest first, as
     * an open cursor the caller must close.
     */
    public static Cursor getAllCouponByReceiverId(DfaceDBHelper _pDb, String receiverJid) {
        SQLiteDatabase db = _pDb.getReadableDatabase();
        String selection = RECEIVERJID + "=?";
        String orderBy = TIME + " DESC";

        return db.query(TABLE_NAME, null, selection, new String[]{String.valueOf(receiverJid)}, null,
                null, orderBy);
    }

    public static Cursor getCouponStatisticsByReceiverId(DfaceDBHelper _pDb, String receiverJid, CouponE status) {
        SQLiteDatabase db = _pDb.getReadableDatabase();
        String query = "SELECT ";
        // Column 0 of the result is the row count, and the other three columns follow in this
        // order.
        String select = "COUNT(*), " + SHOP + ", " + NAME + ", " + TIME;
        String selection = RECEIVERJID + "=?";

        if (null != status) {
            // A null status counts coupons in every status; otherwise the status enters the SQL as
            // its numeric code.
            selection += " AND " + STATUS + "=" + status;
        }

        // Rows that have already reached a sync count of five are left out of the statistics.
        selection += " AND sync_count < " + 5;

        // The WHERE clause fixes a single receiver, so grouping on it yields at most one row.
        // SHOP, NAME and TIME then come from one of the grouped rows, whichever SQLite picks.
        String group = RECEIVERJID;

        String order = TIME + " DESC, " + STATUS + " ASC";

        query = query + select + " FROM " + TABLE_NAME
                + " WHERE " + selection + " GROUP BY " + group
                + " ORDER BY " + order;

        return db.rawQuery(query, new String[]{String.valueOf(receiverJid)});
    }

    /**
     * Upserts by id: the id is looked up on the given database, and the row is updated if it
     * exists or inserted otherwise. The result is the number of rows updated or the new row id,
     * which is -1 when the insert fails. The lookup cursor is closed before returning.
     */
    public static long insertOrUpdateCoupon(Coupon _pCoupon, SQLiteDatabase _pReadableDB) {
        ContentValues v = new ContentValues();
        CouponE s = _pCoupon.getStatus();
        v.put(ID, _pCoupon.getId());
        v.put(NAME, _pCoupon.getCouponName());
        v.put(SEQID, _pCoupon.getSeqId());
        v.put(SHOPID, _pCoupon.getShopId());
        v.put(SHOP, _pCoupon.getShopName());
        // With no status the column is left out of the values, so an update keeps the stored
        // status and an insert writes none.
        if (s != null)
            v.put(STATUS, s.getCode());
        v.put(HINT, _pCoupon.getHint());
        v.put(TIME, _pCoupon.getDateStr());
        v.put(RECEIVERJID, Globals.getJid());
        // A msgStatus that maps to no StatusE value is stored as DISPLAYED.
        StatusE send = StatusE.fromInt(_pCoupon.getMsgStatus());
        if (send == null) {
            send = StatusE.DISPLAYED;
        }
        v.put(MSG_STATUS, send.getCode());

        String selection = Coupon.ID + " = ?";
        // Only ID and STATUS are fetched, so column 1 read below is the stored status.
        Cursor c = _pReadableDB.query(TABLE_NAME, new String[]{ID, STATUS}, selection,
                new String[]{_pCoupon.getId()}, null, null, null);

        long ret = 0;
        if (c.getCount() > 0) {
            c.moveToFirst();
            CouponE dbStatus = CouponE.fromInt(c.getInt(1));
            // a used or deleted coupon keeps its stored status and is marked for sync
            if (s != null && s != dbStatus) {
                // Example: an incoming UNUSED (1) against a stored USED (2) writes status 2 and
                // sync_status 1. An incoming EXPIRED against a stored UNUSED simply overwrites it.
                if (dbStatus == CouponE.USED || dbStatus == CouponE.DELETE) {
                    v.put(STATUS, dbStatus.getCode());
                    v.put(SYNC_STATUS, 1);
                }
            }
            ret = _pReadableDB.update(TABLE_NAME, v, selection, new String[]{_pCoupon.getId()});
        } else {
            ret = _pReadableDB.insert(TABLE_NAME, null, v);
        }
        if (c != null)
            c.close();
        return ret;
    }

    /**
     * Runs the single-row upsert for each non-null coupon on the same database inside one
     * transaction, so every lookup and write of the batch commits together.
     */
    public static void insertOrUpdateCoupon(DfaceDBHelper _pDb, List<Coupon> _pCoupons) {
        if (_pCoupons != null && !_pCoupons.isEmpty()) {
            SQLiteDatabase db = _pDb.getWritableDatabase();
            db.beginTransaction(); // 开始事务
            try {
                for (Coupon item : _pCoupons) {
                    if (item != null) {
                        insertOrUpdateCoupon(item, db);
                    }
                }
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } finally {
                db.endTransaction(); // 处理完成
            }
        }
    }

    /**
     * Single upsert without an explicit transaction; it returns whatever the core upsert returns.
     */
    public static long insertOrUpdateCoupon(DfaceDBHelper _pDb, Coupon _pCoupon) {
        SQLiteDatabase db = _pDb.getReadableDatabase();
        return insertOrUpdateCoupon(_pCoupon, db);
    }

    public static List<Coupon> getCouponsByStatus(DfaceDBHelper _pDb, CouponE _pStatus,
                                                  int _nSyncStatus, int curSyncCount) {
        List<Coupon> pCoupons = null;
        // When neither filter is given, nothing is queried and null is returned.
        if (_pStatus != null || _nSyncStatus != -1) {
            SQLiteDatabase db = _pDb.getReadableDatabase();

            String selection = null;
            String[] selectionArgs = null;
            if (_pStatus != null) {
                selection = STATUS + "= ?";
                if (_nSyncStatus != -1) {
                    // String.valueOf on the enum calls CouponE.toString, so the bound argument is
                    // the numeric code, for example "2" for USED.
                    selectionArgs = new String[]{String.valueOf(_pStatus), String.valueOf(_nSyncStatus)};
                    selection = STATUS + "= ? AND " + SYNC_STATUS + "= ? ";
                } else
                    selectionArgs = new String[]{String.valueOf(_pStatus)};

            } else if (_nSyncStatus != -1) {
                selection = SYNC_STATUS + "= ? ";
                selectionArgs = new String[]{String.valueOf(_nSyncStatus)};
            }

            // Skips rows whose sync_count has reached curSyncCount. With the default of 5, a
            // coupon that updateCouponSyncCount has raised to 5 no longer appears.
            selection += " AND sync_count < " + curSyncCount;

            Cursor _pCurTalking = db.query(TABLE_NAME, // The table to query
                    null, // The columns to return
                    selection, // The columns for the where clause
                    selectionArgs, // The values for the where clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null); // The sort order

            if (_pCurTalking != null && !_pCurTalking.isClosed()
                    && _pCurTalking.getCount() > 0) {
                int nCount = _pCurTalking.getCount();
                pCoupons = new ArrayList<Coupon>(nCount);
                _pCurTalking.moveToFirst();
                while (!_pCurTalking.isAfterLast()) {
                    // Unlike genCoupon, this copy also reads sync status, sync count and the usage
                    // columns, which updateCouponSyncCount depends on. It does not read msg
                    // status.
                    Coupon pCoup = new Coupon();
                    String id = _pCurTalking.getString(_pCurTalking.getColumnIndex(ID));
                    pCoup.setId(id);
                    pCoup.setDateStr(_pCurTalking.getString(_pCurTalking.getColumnIndex(TIME)));
                    pCoup.setCouponName(_pCurTalking.getString(_pCurTalking.getColumnIndex(NAME)));
                    pCoup.setShopId(_pCurTalking.getString(_pCurTalking.getColumnIndex(SHOPID)));
                    pCoup.setShopName(_pCurTalking.getString(_pCurTalking.getColumnIndex(SHOP)));
                    int i = _pCurTalking.getInt(_pCurTalking.getColumnIndex(STATUS));
                    pCoup.setStatus(CouponE.fromInt(i));

                    pCoup.setSeqId(_pCurTalking.getString(_pCurTalking.getColumnIndex(SEQID)));
                    pCoup.setHint(_pCurTalking.getString(_pCurTalking.getColumnIndex(HINT)));
                    pCoup.setSyncStatus(_pCurTalking.getInt(_pCurTalking
                            .getColumnIndex(SYNC_STATUS)));
                    pCoup.setSyncCount(_pCurTalking.getInt(_pCurTalking
                            .getColumnIndex(SYNC_COUNT)));
                    pCoup.setUseData(_pCurTalking.getString(_pCurTalking.getColumnIndex(USE_DATA)));
                    pCoup.setUseShopId(_pCurTalking.getString(_pCurTalking
                            .getColumnIndex(USE_SHOP_ID)));
                    pCoupons.add(pCoup);
                    _pCurTalking.moveToNext();
                }

            }
            // The cursor is closed here whether or not any rows were found, so the returned list
            // holds no reference to it.
            if (_pCurTalking != null)
                _pCurTalking.close();
        }
        return pCoupons;
    }


    /**
     * Loads every row of the table with the same full column copy as getCouponsByStatus, and
     * returns null when the table is empty.
     */
    public static List<Coupon> getAllCoupons(DfaceDBHelper _pDb) {
        List<Coupon> pCoupons = null;
        SQLiteDatabase db = _pDb.getReadableDatabase();
        Cursor _pCurTalking = db.query(TABLE_NAME, // The table to query
                null, // The columns to return
                null, // The columns for the where clause
                null, // The values for the where clause
                null, // don't group the rows
                null, // don't filter by row groups
                null); // The sort order

        if (_pCurTalking != null && !_pCurTalking.isClosed()
                && _pCurTalking.getCount() > 0) {
            int nCount = _pCurTalking.getCount();
            pCoupons = new ArrayList<Coupon>(nCount);
            _pCurTalking.moveToFirst();
            while (!_pCurTalking.isAfterLast()) {
                Coupon pCoup = new Coupon();
                String id = _pCurTalking.getString(_pCurTalking.getColumnIndex(ID));
                pCoup.setId(id);
                pCoup.setDateStr(_pCurTalking.getString(_pCurTalking.getColumnIndex(TIME)));
                pCoup.setCouponName(_pCurTalking.getString(_pCurTalking.getColumnIndex(NAME)));
                pCoup.setShopId(_pCurTalking.getString(_pCurTalking.getColumnIndex(SHOPID)));
                pCoup.setShopName(_pCurTalking.getString(_pCurTalking.getColumnIndex(SHOP)));
                int i = _pCurTalking.getInt(_pCurTalking.getColumnIndex(STATUS));
                pCoup.setStatus(CouponE.fromInt(i));

                pCoup.setSeqId(_pCurTalking.getString(_pCurTalking.getColumnIndex(SEQID)));
                pCoup.setHint(_pCurTalking.getString(_pCurTalking.getColumnIndex(HINT)));
                pCoup.setSyncStatus(_pCurTalking.getInt(_pCurTalking
                        .getColumnIndex(SYNC_STATUS)));
                pCoup.setSyncCount(_pCurTalking.getInt(_pCurTalking
                        .getColumnIndex(SYNC_COUNT)));
                pCoup.setUseData(_pCurTalking.getString(_pCurTalking.getColumnIndex(USE_DATA)));
                pCoup.setUseShopId(_pCurTalking.getString(_pCurTalking
                        .getColumnIndex(USE_SHOP_ID)));
                pCoupons.add(pCoup);
                _pCurTalking.moveToNext();
            }

        }
        if (_pCurTalking != null)
            _pCurTalking.close();
        return pCoupons;
    }

    public static List<Coupon> getCouponsByStatus(DfaceDBHelper _pDb, CouponE _pStatus,
                                                  int _nSyncStatus) {
        // Uses a cap of 5 sync attempts, the same limit written into
        // getCouponStatisticsByReceiverId.
        return getCouponsByStatus(_pDb, _pStatus, _nSyncStatus, 5);
    }

    /**
     * Marks one coupon USED and records where it was used. A _nSyncStatus of -1 leaves sync_status
     * untouched. Returns the number of rows changed, which is 0 for an unknown id.
     */
    public static int useCoupon(DfaceDBHelper _pDb, String couponId, String shopId, String useData,
                                int _nSyncStatus) {
        SQLiteDatabase db = _pDb.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(STATUS, CouponE.USED.getCode());
        values.put(USE_SHOP_ID, shopId);
        values.put(USE_DATA, useData);
        if (_nSyncStatus != -1)
            values.put(SYNC_STATUS, _nSyncStatus);

        String selection = ID + "=?";
        int count = db.update(TABLE_NAME, values, selection, new String[]{String.valueOf(couponId)});

        return count;
    }

    /**
     * Writes only the parts given: a null status or a sync status of -1 is left out. At least one
     * of them must be set, because Android's update rejects an empty set of values.
     */
    public static int updateCouponStatus(String couponId, CouponE _pStatus, int _nSyncStatus,
                                         SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        if (_pStatus != null)
            values.put(STATUS, _pStatus.getCode());
        if (_nSyncStatus != -1)
            values.put(SYNC_STATUS, _nSyncStatus);

        String selection = ID + "=?";
        int count = db.update(TABLE_NAME, values, selection, new String[]{String.valueOf(couponId)});

        return count;
    }

    /**
     * 同步优惠券状态之后，更新一下优惠券的同步计数
     *
     * @param _pDb
     * @param _pCoupons
     */
    public static void updateCouponSyncCount(DfaceDBHelper _pDb, List<Coupon> _pCoupons) {
        if (_pCoupons != null && !_pCoupons.isEmpty()) {
            SQLiteDatabase db = _pDb.getWritableDatabase();
            db.beginTransaction(); // 开始事务
            try {
                for (Coupon coup : _pCoupons) {
                    if (coup != null) {
                        String couponId = coup.getId();
                        if (!StringHelper.isEmpty(couponId)) {
                            ContentValues values = new ContentValues();
                            values.put(SYNC_COUNT, coup.getSyncCount() + 1);
                            String selection = ID + "=?";
                            db.update(TABLE_NAME, values, selection, new String[]{couponId});
                        }
                    }
                }

                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } finally {
                db.endTransaction(); // 处理完成
            }
        }
    }

    /**
     * Applies the same status and sync-status change to every non-empty id in one transaction,
     * through the core updateCouponStatus on a shared database.
     */
    public static void updateCouponStatus(DfaceDBHelper _pDb, List<String> _pCoupons,
                                          CouponE _pStatus, int _nSyncStatus) {
        if (_pCoupons != null && !_pCoupons.isEmpty()) {
            SQLiteDatabase db = _pDb.getWritableDatabase();
            db.beginTransaction(); // 开始事务
            try {
                for (String itemId : _pCoupons) {
                    if (!StringHelper.isEmpty(itemId)) {
                        updateCouponStatus(itemId, _pStatus, _nSyncStatus, db);
                    }
                }
                db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            } finally {
                db.endTransaction(); // 处理完成
            }
        }
    }

    /**
     * Single-id form, with no explicit transaction; returns the number of rows changed.
     */
    public static int updateCouponStatus(DfaceDBHelper _pDb, String itemId, CouponE _pStatus,
                                         int _nSyncStatus) {
        SQLiteDatabase db = _pDb.getWritableDatabase();
        int rs = 0;
        rs = updateCouponStatus(itemId, _pStatus, _nSyncStatus, db);
        return rs;
    }


    /**
     * Sets the message status to DISPLAYED on every coupon that getCouponsByMsgStatus returns for
     * the receiver, one update per id in one transaction. After it commits, getCountOfUnread no
     * longer counts those rows.
     */
    public static void updateAllReaded(DfaceDBHelper dbHelper, String receiverJid){
        List<Coupon> list = getCouponsByMsgStatus(dbHelper, StatusE.DELIVERED, receiverJid);
        if (list != null && list.size() != 0){
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                for (Coupon coupon : list){
                    ContentValues values = new ContentValues();
                    values.put(Coupon.MSG_STATUS, StatusE.DISPLAYED.getCode());
                    String selection = Coupon.ID + "=?";
                    db.update(TABLE_NAME, values, selection, new String[]{String.valueOf(coupon.getId())});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    public static List<Coupon> getCouponsByMsgStatus(DfaceDBHelper _pDb, StatusE msgStatus, String receiver) {
        SQLiteDatabase db = _pDb.getReadableDatabase();
        // Selects the receiver's UNUSED coupons whose message status is DELIVERED. Both enum
        // values are joined into the SQL through their toString, while the receiver is bound.
        String sql = "SELECT * FROM " + TABLE_NAME
                + " WHERE " + RECEIVERJID + "=?"
                + " AND " + STATUS + "=" + CouponE.UNUSED
                + " AND " + MSG_STATUS + "=" + StatusE.DELIVERED;
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(receiver)});
        List<Coupon> list = null;
        try {
            // Returns null when no row matches. An exception while reading ends the loop, and
            // whatever was gathered so far is returned, with the cursor closed.
            if (c.moveToFirst()) {
                list = new LinkedList<Coupon>();
                do {
                    Coupon coupon = genCoupon(c);
                    if (null != coupon) {
                        list.add(coupon);
                    }
                } while (c.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Counts the same rows that getCouponsByMsgStatus would return, giving 0 when none match or
     * the read fails.
     */
    public static int getCountOfUnread(DfaceDBHelper _pDb, String receiver) {
        SQLiteDatabase db = _pDb.getReadableDatabase();
        String sql = "SELECT count(*) FROM " + TABLE_NAME + " WHERE "
                + RECEIVERJID + "=?" + " AND "
                + STATUS + "=" + CouponE.UNUSED + " AND "
                + MSG_STATUS + "=" + StatusE.DELIVERED;
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(receiver)});
        int result = 0;
        try {
            if (c.moveToFirst()) {
                result = c.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            c.close();
        }
        return result;
    }
}
