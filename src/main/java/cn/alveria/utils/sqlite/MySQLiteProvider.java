/*
 * Exposes the app's local SQLite data through a content provider under the cn.alveria.db
 * authority. A static UriMatcher maps path patterns to integer codes. query switches on the code,
 * reads ids from fixed path-segment positions, and passes them with the shared DfaceDBHelper to
 * static lookup methods on the entity classes, returning their Cursor. delete acts only on the
 * user-chat id form, and the user-chat list form runs a raw union of chat, comment and visit rows
 * through getData. The framework calls onCreate first, which sets the helper that every later call
 * relies on.
 */
package cn.alveria.utils.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import cn.alveria.entities.db.CommentFeed;
import cn.alveria.entities.db.Coupon;
import cn.alveria.entities.db.CouponE;
import cn.alveria.entities.db.HotUserlist;
import cn.alveria.entities.db.NewsFeed;
import cn.alveria.entities.db.RoomChatTable;
import cn.alveria.entities.db.UploadFirstImageListTable;
import cn.alveria.entities.db.UploadQiniuImageListTable;
import cn.alveria.entities.db.UserChat;
import cn.alveria.entities.db.UserInfo;
import cn.alveria.entities.db.VisitFeed;

public class MySQLiteProvider extends ContentProvider {

    public static final String PROVIDER_NAME = "cn.alveria.db";

    public static final Uri USERCHAT_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_user_chat");

    public static final Uri ROOMCHAT_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_room_chat");

    public static final Uri COUPON_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_coupon");

    public static final Uri HOTUSERLIST_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_hot_user_list");

    /**
     * Same base path as HOTUSERLIST_URI, so only the appended roomid/<id> segments route a request
     * to the shop lookup instead of the hot-user lookup.
     */
    public static final Uri SHOPUSERLIST_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_hot_user_list");

    public static final Uri USERINFO_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_userinfo");

    /**
     * Same path as USERINFO_URI; the matcher only knows the id/<userid> form under this table, so
     * both route to the user info lookup.
     */
    public static final Uri BLACKLIST_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_userinfo");


    public static final Uri NEWSFEED_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_news_feed");

    public static final Uri COMMENTFEED_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_comment_feed");

    public static final Uri VISITFEED_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_visit_feed");

    public static final Uri UPLOADIMAGELIST_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_upload_image_list");

    public static final Uri UPLOAD_FIRST_IMAGELIST_URI = Uri.parse("content://" + PROVIDER_NAME
            + "/table_upload_first_image_list");


    /**
     * Match codes returned by uriMatcher; query and delete switch on them, so the code registered
     * for a pattern decides which lookup runs.
     */
    protected static final int USERCHAT_ALL = 1;
    protected static final int USERCHAT_ID = 2;
    protected static final int USERCHAT_LIST = 3;
    protected static final int ROOMCHAT_ALL = 4;
    protected static final int ROOMCHAT_ALL_BY_ROOMID = 5;
    protected static final int HOTUSERLIST_ALL = 6;
    protected static final int COUPON_ALLSTATUS_BY_RECEVIERID = 7;
    protected static final int COUPON_ALL_BY_RECEIVERID = 8;
    protected static final int USERINFO_ALL_BY_ID = 9;
    protected static final int GOODFRIENDSLIST_ID = 10;
    protected static final int FRIENDSLIST_ID = 11;
    protected static final int FOLLOWSLIST_ID = 12;
    protected static final int SHOPLIST_ALL = 13;
    protected static final int NEWSFEED_STATISTICS = 15;
    protected static final int NEWSFEED_LIST = 16;
    protected static final int COMMENTFEED_STATISTICS = 17;
    protected static final int COMMENTFEED_LIST = 18;
    protected static final int VISITFEED_LIST = 19;
    protected static final int UPLOADIMAGELIST_LIST = 20;
    protected static final int UPLOAD_FIRST_IMAGELIST_LIST = 21;



    /**
     * UriMatcher.NO_MATCH is returned for any URI not registered below, which query logs and
     * answers with a null cursor.
     */
    public static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(PROVIDER_NAME, "table_user_chat".trim(), USERCHAT_ALL);
        // '*' matches any one segment; the three wildcards become segments 2, 3 and 4, e.g.
        // table_user_chat/id/a/b/123 yields from=a, to=b, time=123 in query.
        uriMatcher.addURI(PROVIDER_NAME, "table_user_chat".trim() + "/id/*/*/*", USERCHAT_ID);
        uriMatcher.addURI(PROVIDER_NAME, "table_user_chat".trim() + "/list/*", USERCHAT_LIST);
        uriMatcher.addURI(PROVIDER_NAME, "table_room_chat".trim(), ROOMCHAT_ALL);
        // '#' accepts only a digit string, so a non-numeric room id gets NO_MATCH.
        uriMatcher.addURI(PROVIDER_NAME, "table_room_chat".trim() + "/#",
                ROOMCHAT_ALL_BY_ROOMID);

        // The plain and the gender form both map to HOTUSERLIST_ALL; query tells them apart by the
        // number of path segments.
        uriMatcher.addURI(PROVIDER_NAME, "table_hot_user_list".trim() + "/all/*",
                HOTUSERLIST_ALL);
        uriMatcher.addURI(PROVIDER_NAME, "table_hot_user_list".trim()
                + "/all/*/gender/*", HOTUSERLIST_ALL);
        uriMatcher.addURI(PROVIDER_NAME, "table_hot_user_list".trim()
                + "/roomid/*", SHOPLIST_ALL);
        uriMatcher.addURI(PROVIDER_NAME, "table_userinfo".trim() + "/id/*", USERINFO_ALL_BY_ID);

        uriMatcher.addURI(PROVIDER_NAME, "table_coupon".trim()
                + "/statistics/*", COUPON_ALLSTATUS_BY_RECEVIERID);

        uriMatcher.addURI(PROVIDER_NAME, "table_coupon".trim()
                + "/all/*", COUPON_ALL_BY_RECEIVERID);


        uriMatcher.addURI(PROVIDER_NAME, "table_news_feed".trim()
                + "/statistics/*", NEWSFEED_STATISTICS);

        uriMatcher.addURI(PROVIDER_NAME, "table_news_feed".trim()
                + "/list/*/*", NEWSFEED_LIST);

        uriMatcher.addURI(PROVIDER_NAME, "table_comment_feed".trim()
                + "/statistics/*", COMMENTFEED_STATISTICS);

        uriMatcher.addURI(PROVIDER_NAME, "table_comment_feed".trim()
                + "/list/*/*", COMMENTFEED_LIST);

        // The single wildcard is segment 1, the user id; the two upload-image tables below use the
        // same shape.
        uriMatcher.addURI(PROVIDER_NAME, "table_visit_feed".trim()
                + "/*", VISITFEED_LIST);

        uriMatcher.addURI(PROVIDER_NAME, "table_upload_image_list".trim()
                + "/*", UPLOADIMAGELIST_LIST);

        uriMatcher.addURI(PROVIDER_NAME, "table_upload_first_image_list".trim()
                + "/*", UPLOAD_FIRST_IMAGELIST_LIST);

    }


    /**
     * Passed to every entity lookup; set in onCreate, which the framework runs before query or
     * delete.
     */
    private DfaceDBHelper dbHelper;


    @Override
    public boolean onCreate() {
        // Only fetches the helper; no database is opened here, getData and the entity lookups open
        // it per query.
        dbHelper = DfaceDBHelper.getInstance(getContext());
        return true;
    }


    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Stays 0 for every URI except the user-chat id form, so callers see no rows removed.
        int cnt = 0;

        switch (uriMatcher.match(uri)) {
            case USERCHAT_ID:
                String id = uri.getPathSegments().get(2);
                cnt = dbHelper.delById("table_user_chat", id);
                break;

        }
        return cnt;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs, String sortOrder) {
        // Stays null when no case matches, which is what callers receive for an unknown URI.
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case USERCHAT_ALL:
                cursor = RoomChatTable.getAll(dbHelper, "table_user_chat");
                break;
            case USERCHAT_LIST:
                // Path table_user_chat/list/<jid>; the jid goes into the merged SQL built by
                // getSqlOfLiaoliaoMsg.
                String jid = uri.getPathSegments().get(2);
                cursor = getData(dbHelper, jid);
                break;
            case USERCHAT_ID:
                String from = uri.getPathSegments().get(2);
                String to = uri.getPathSegments().get(3);
                String time = uri.getPathSegments().get(4);
                cursor = UserChat.getUserChatById(dbHelper, from, to, time);
                break;
            case ROOMCHAT_ALL:
                cursor = RoomChatTable.getAll(dbHelper, "table_room_chat");
                break;
            case ROOMCHAT_ALL_BY_ROOMID:
                String id = uri.getPathSegments().get(1);
                cursor = RoomChatTable.getAllByRoomId(dbHelper, id);
                break;
            case HOTUSERLIST_ALL:
                String typeid = uri.getPathSegments().get(2);
                // Only the .../all/<type>/gender/<g> form has five segments; e.g.
                // .../all/3/gender/f gives typeid 3 and gender f, while .../all/3 passes gender
                // null.
                String gender = uri.getPathSegments().size() > 4 ? uri.getPathSegments().get(4) : null;
                // The '*' wildcard accepts any text, so parseInt throws NumberFormatException if
                // the type segment is not an integer.
                cursor = HotUserlist.getHotUserlistByTypeId(dbHelper, Integer.parseInt(typeid), gender);
                break;
            case COUPON_ALLSTATUS_BY_RECEVIERID:
                String receiverid = uri.getPathSegments().get(2);
                // Statistics are requested only for coupons in the CouponE.UNUSED state.
                cursor = Coupon.getCouponStatisticsByReceiverId(dbHelper, receiverid, CouponE.UNUSED);
                break;
            case COUPON_ALL_BY_RECEIVERID:
                String receiverid1 = uri.getPathSegments().get(2);
                cursor = Coupon.getAllCouponByReceiverId(dbHelper, receiverid1);
                break;
            case USERINFO_ALL_BY_ID:
                String userid = uri.getPathSegments().get(2);
                cursor = UserInfo.getUserInfoById(dbHelper, userid);
                break;
            case SHOPLIST_ALL:
                // Path table_hot_user_list/roomid/<id>; the room id segment is passed on as the
                // shop id.
                String shopid = uri.getPathSegments().get(2);
                cursor = HotUserlist.getShopUserlist(dbHelper, shopid);
                break;
            case NEWSFEED_STATISTICS:
                String feedUserId = uri.getPathSegments().get(2);
                cursor = NewsFeed.getTotalNewsFeedStatistics(dbHelper, feedUserId);
                break;
            case NEWSFEED_LIST:
                String feedUserId1 = uri.getPathSegments().get(2);
                String lastAccess = uri.getPathSegments().get(3);
                cursor = NewsFeed.getNewsFeedList(dbHelper, feedUserId1, lastAccess);
                break;
            case COMMENTFEED_STATISTICS:
            case COMMENTFEED_LIST:
                // For table_comment_feed/list/<user>/<scroll>, segment 2 is the user id and
                // segment 3 the scroll id.
                String commentFeedUserId = uri.getPathSegments().get(2);
                String scrollId = uri.getPathSegments().get(3);
                cursor = CommentFeed.getList(dbHelper, commentFeedUserId, scrollId);
                break;
            case VISITFEED_LIST:
                // These single-wildcard paths carry the user id in segment 1, right after the
                // table name.
                String visitFeedUserId = uri.getPathSegments().get(1);
                cursor = VisitFeed.getList(dbHelper, visitFeedUserId);
                break;
            case UPLOADIMAGELIST_LIST:
                String uploadImageListUserId = uri.getPathSegments().get(1);
                cursor = UploadQiniuImageListTable.getList(dbHelper, uploadImageListUserId);
                break;
            case UPLOAD_FIRST_IMAGELIST_LIST:
                String uploadFirstImageListUserId = uri.getPathSegments().get(1);
                cursor = UploadFirstImageListTable.getList(dbHelper, uploadFirstImageListUserId);
                break;
            default:
                // Unmatched URIs are logged and answered with a null cursor rather than an
                // exception.
                Log.e("DFACE", "unknown uri" + uri);
                break;


        }


        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    private Cursor getData(DfaceDBHelper dfaceDBHelper, String jid) {

        // The returned cursor reads from this database, and the caller must close it when done.
        SQLiteDatabase db = dfaceDBHelper.getReadableDatabase();
        return db.rawQuery(getSqlOfLiaoliaoMsg(jid), null);

    }

    // Merges user chats, comment feeds and visit feeds into one list, newest first
    private String getSqlOfLiaoliaoMsg(String jid) {
        // UNION needs the three sub-selects to return the same number of columns and drops
        // duplicate rows; the outer ORDER BY sorts the combined rows, so each sub-select must
        // expose a time_long column.
        return "SELECT * FROM ("
                + UserChat.getSqlOfUserChat(jid)
                + " UNION " + CommentFeed.getSqlOfCommentFeed(jid)
                + " UNION " + VisitFeed.getSqlOfVisitFeed(jid) + ")"
                + " ORDER BY time_long DESC";
    }

}
