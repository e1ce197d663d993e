/*
 * Keeps one user's footprints in a SQLite file under the app's files directory, with one folder
 * per account. A footprints table holds each entry as Gson JSON keyed by its unique id, and an
 * info table holds named values for the history-final flag and the last update time. open must run
 * first, since it sets the directory that every other method uses, and it resets the in-memory
 * cache when the account changes. Reads go through cache, which is the whole table loaded newest
 * first. savePage reloads it, deleteFootprint edits it in place, and clearAll drops it. Each
 * database call opens and closes its own connection.
 */
package cn.alveria.data.repository.footprint.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.alveria.data.entity.user.UserFootprintsModel;

import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class FootprintLocalStore {

    /**
     * All stored footprints ordered by unix_time descending, so index 0 is the newest entry and
     * the last one is the oldest. Null means the list has not been loaded yet.
     */
    private List<UserFootprintsModel> cache;
    private File dbDir;
    private Context context;
    /**
     * The account whose folder is open. open compares against it to skip reopening the same
     * account.
     */
    private String userId;
    private Gson gson = new Gson();

    public FootprintLocalStore(Context context) {
        this.context = context;
    }

    public void open(String account) {
        // TextUtils.equals treats two nulls as equal and a null against a value as different, so
        // the first open with a non-null account goes ahead.
        if (TextUtils.equals(userId, account)) {
            return;
        }

        // Dropping the cache makes the next read load the new account's table.
        cache = null;
        userId = account;

        File appDir = context.getFilesDir();
        dbDir = new File(appDir, account);
        if (!dbDir.exists()) {
            if (!dbDir.mkdirs()) {
                return;
            }
        }

        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(
                this.dbDir + "/footprints_v45.db", null);
        // CREATE TABLE IF NOT EXISTS makes this a no-op on a file that already has the tables.
        createTables(database);
        database.close();
    }

    //region Public API

    public Observable<List<UserFootprintsModel>> loadPage(final int pageNo) {
        return Observable.just(pageNo)
                .doOnNext(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        ensureCache(integer);
                    }

                    public void ensureCache(Integer pageNo) {
                        if (cache == null)
                            cache = readAll();
                    }
                })
                .map(new Func1<Integer, List<UserFootprintsModel>>() {
                    @Override
                    public List<UserFootprintsModel> call(Integer pageNo) {
                        // Pages hold 20 entries each, starting from page 1. For example, with 45
                        // entries cached, page 3 is entries 40 to 44, and page 4 is an empty list
                        // that the filter drops. A pageNo below 1 gives a negative start, and
                        // subList throws. The returned lists are subList views of cache, not
                        // copies.
                        if (cache.size() < (pageNo - 1) * 20)
                            return new ArrayList<>();
                        else if (cache.size() < pageNo * 20) {
                            return cache.subList((pageNo - 1) * 20, cache.size());
                        } else
                            return cache.subList((pageNo - 1) * 20, pageNo * 20);
                    }
                })
                .filter(new Func1<List<UserFootprintsModel>, Boolean>() {
                    @Override
                    public Boolean call(List<UserFootprintsModel> userFootprints) {
                        // An empty page leaves the stream with no emission, which callers detect
                        // with switchIfEmpty or defaultIfEmpty.
                        return !userFootprints.isEmpty();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<Long> latestTrackTime() {
        // The current time is taken when this method is called and becomes the result when the
        // cache is empty. Otherwise the oldest cached track time is emitted.
        return Observable.just(System.currentTimeMillis())
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        ensureCache(aLong);
                    }

                    public void ensureCache(Long aLong) {
                        if (cache == null)
                            cache = readAll();
                    }
                })
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long currentTime) {
                        if (cache.size() > 0)
                            return cache.get(cache.size() - 1).getTrackTime();
                        return currentTime;
                    }
                });
    }

    /**
     * Synchronous form of the same lookup that loads the cache if needed, but it returns 0 rather
     * than the current time when nothing is stored.
     */
    public long lastTrackTime() {
        if (cache == null) {
            cache = readAll();
        }
        if (cache.size() == 0) {
            return 0;
        } else {
            return cache.get(cache.size() - 1).getTrackTime();
        }
    }

    public Observable<Long> savePage(List<UserFootprintsModel> result) {
        // An empty list is filtered out, so nothing is written and the stream completes without
        // emitting. Otherwise the stream emits the write time once the rows are written and the
        // cache is reloaded, which is what lets callers use it as a delay signal.
        return Observable.just(result)
                .filter(new Func1<List<UserFootprintsModel>, Boolean>() {
                    @Override
                    public Boolean call(List<UserFootprintsModel> userFootprints) {
                        return !userFootprints.isEmpty();
                    }
                })
                .doOnNext(new Action1<List<UserFootprintsModel>>() {
                    @Override
                    public void call(List<UserFootprintsModel> userFootprints) {
                        writeToDb(userFootprints);
                    }

                    public void writeToDb(List<UserFootprintsModel> listUserFootprintsModel) {
                        writeAll(listUserFootprintsModel);
                    }
                })
                .doOnNext(new Action1<List<UserFootprintsModel>>() {
                    @Override
                    public void call(List<UserFootprintsModel> userFootprints) {
                        refreshCache(userFootprints);
                    }

                    public void refreshCache(List<UserFootprintsModel> userFootprints) {
                        // Reloading the whole table, rather than appending, keeps the newest-first
                        // order and drops the rows that writeAll deleted.
                        cache = readAll();
                    }
                })
                .map(new Func1<List<UserFootprintsModel>, Long>() {
                    @Override
                    public Long call(List<UserFootprintsModel> userFootprints) {
                        return System.currentTimeMillis();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<Long> lastUpdateTime() {
        // getLastUpdateTime runs when this method is called, not at subscription. A stored value
        // of 0 or less, including the -1 for a missing row, falls back to the cached track time.
        return Observable.just(getLastUpdateTime())
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long updateTime) {
                        return updateTime > 0;
                    }
                })
                .switchIfEmpty(latestTrackTimeAsync());
    }

    private Observable<Long> latestTrackTimeAsync() {
        // Emits the newest cached track time, taken from the first entry of page 1, or -1 when the
        // store is empty.
        return loadPage(1)
                .defaultIfEmpty(new ArrayList<UserFootprintsModel>())
                .map(new Func1<List<UserFootprintsModel>, Long>() {
                    @Override
                    public Long call(List<UserFootprintsModel> track) {
                        if (track.isEmpty()) {
                            return -1L;
                        } else {
                            return track.get(0).getTrackTime();
                        }
                    }
                });
    }

    public Observable<String> deleteFootprint(String uniqueId) {
        return Observable.just(uniqueId)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String uniqueId) {
                        removeFromCache(uniqueId);
                    }

                    public void removeFromCache(String uniqueId) {
                        // Requires cache to have been loaded by an earlier read.
                        ListIterator<UserFootprintsModel> it = cache.listIterator();
                        while (it.hasNext()) {
                            UserFootprintsModel track = it.next();
                            if (TextUtils.equals(uniqueId, track.getSid())) {
                                it.remove();
                                // Stops at the first match, since unique ids come from a
                                // primary-key column and appear at most once.
                                break;
                            }
                        }
                    }
                })
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String sid) {
                        // The row is removed after the cache entry, and the stream then emits the
                        // id on to callers.
                        deleteFromDb(sid);
                    }

                    public void deleteFromDb(String sid) {
                        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbDir + "/footprints_v45.db", null);
                        String whereClause = "unique_id=?";
                        String[] whereArgs = new String[]{sid};
                        database.delete("footprints_table", whereClause, whereArgs);
                        database.close();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * unique_id is the primary key, so each footprint has at most one row. info_table is a
     * key-value table keyed by info_name.
     */
    private void createTables(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS 'footprints_table' ("
                + "unique_id TEXT NOT NULL PRIMARY KEY,"
                + "unix_time INTEGER,"
                + "content_string TEXT)");

        database.execSQL("CREATE TABLE IF NOT EXISTS 'info_table' ("
                + "info_name TEXT NOT NULL PRIMARY KEY,"
                + "content_string TEXT)");
    }

    //region Database

    private List<UserFootprintsModel> readAll() {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.dbDir + "/footprints_v45.db", null);

        List<UserFootprintsModel> list = new ArrayList<>();

        // Newest first: loadPage, latestTrackTime and lastTrackTime all rely on this order to find
        // the newest and oldest entries.
        String orderBy = "unix_time DESC";
        Cursor cursor = database.query("footprints_table",
                new String[]{"content_string"},
                null, null, null, null, orderBy);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex("content_string"));
                UserFootprintsModel gsonModel = gson.fromJson(json, UserFootprintsModel.class);
                list.add(gsonModel);
            }
            cursor.close();
        }

        database.close();
        return list;
    }

    private void writeAll(List<UserFootprintsModel> list) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.dbDir + "/footprints_v45.db", null);

        for (UserFootprintsModel track : list) {
            // An entry whose del value is not 0 removes its row instead of being stored.
            int isDeleted = track.getDel();
            String id = track.getSid();
            if (isDeleted == 0) {
                ContentValues values = new ContentValues();
                values.put("unique_id", id);
                values.put("unix_time", track.getTrackTime());
                values.put("content_string", gson.toJson(track));
                String whereClause = "unique_id=?";
                String[] whereArgs = new String[]{id};
                // Updates first and inserts only when no row matched, which gives an upsert. For
                // example, a repeated unique id replaces that row's JSON and time rather than
                // adding a second row.
                int res = database.update("footprints_table", values, whereClause, whereArgs);
                if (res == 0) {
                    database.insert("footprints_table", null, values);
                }
            } else {
                database.delete("footprints_table", "unique_id=?", new String[]{id});
            }
        }
        database.close();
    }

    //endregion

    //region Extra Info

    public void saveFinalFlag(boolean isFinal) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.dbDir + "/footprints_v45.db", null);
        ContentValues values = new ContentValues();
        values.put("info_name", "history_final");
        // The flag is stored as 1 or 0 in the shared content_string column and is read back with
        // getInt.
        values.put("content_string", isFinal ? 1 : 0);
        String whereClause = "info_name=?";
        String[] whereArgs = new String[]{"history_final"};
        int res = database.update("info_table", values, whereClause, whereArgs);
        if (res == 0) {
            database.insert("info_table", null, values);
        }
        database.close();
    }

    /**
     * A missing row reads as false, so a new or cleared store is not final.
     */
    public boolean isHistoryFinal() {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.dbDir + "/footprints_v45.db", null);
        boolean result = false;
        Cursor cursor = database.query("info_table",
                new String[]{"content_string"},
                "info_name=?", new String[]{"history_final"},
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                result = (cursor.getInt(cursor.getColumnIndex("content_string")) == 1);
            }
            cursor.close();
        }
        database.close();
        return result;
    }

    public void saveLastUpdateTime(long timestamp) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.dbDir + "/footprints_v45.db", null);
        ContentValues values = new ContentValues();
        values.put("info_name", "last_update_time");
        values.put("content_string", timestamp);
        String whereClause = "info_name=?";
        String[] whereArgs = new String[]{"last_update_time"};
        int res = database.update("info_table", values, whereClause, whereArgs);
        if (res == 0) {
            database.insert("info_table", null, values);
        }
        database.close();
    }

    public long getLastUpdateTime() {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.dbDir + "/footprints_v45.db", null);
        // -1 marks a missing row, and lastUpdateTime treats it like any other value of 0 or less.
        long result = -1L;
        Cursor cursor = database.query("info_table",
                new String[]{"content_string"},
                "info_name=?", new String[]{"last_update_time"},
                null, null, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                result = cursor.getLong(cursor.getColumnIndex("content_string"));
            }
            cursor.close();
        }
        database.close();
        return result;
    }

    //endregion

    public void clearAll() {
        // Clearing the cache makes the next read reload from the emptied table. Every table listed
        // in sqlite_master except sqlite_sequence is dropped and the two tables are recreated,
        // which also clears the history-final flag and the last update time.
        cache = null;
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.dbDir + "/footprints_v45.db", null);
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type ='table' AND name != 'sqlite_sequence'", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                database.execSQL("DROP TABLE IF EXISTS " + cursor.getString(0));
            }
            cursor.close();
        }
        createTables(database);
        database.close();
    }

}
