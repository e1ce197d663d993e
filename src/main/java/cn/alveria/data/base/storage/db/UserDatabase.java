/*
 * Keeps one SQLite file per user at baseDir/userName/dbName and follows the active account through
 * an Observable. Each account emission sets userName and then opens that user's file, or reuses it
 * if already open. getDatabase and get then return the handle for the latest user. Handles stay in
 * a map keyed by user name for the life of the object, so switching back to an earlier user reuses
 * its open database.
 */
package cn.alveria.data.base.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.alveria.domain.account.Account;
import cn.alveria.data.base.Provider;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.util.Map;

public class UserDatabase implements Provider {
	private File baseDir;
	/**
	 * Keyed by userName, never by dbName; one instance serves a single dbName.
	 */
	private Map<String, SQLiteDatabase> databases;
	private String dbName;
	/**
	 * Null until the first account emission, so getDatabase returns null before then.
	 */
	private String userName;

	public UserDatabase(Observable<Account> userObservable, File baseDir, String dbName) {
		this.baseDir = baseDir;
		this.dbName = dbName;
		databases = new android.support.v4.util.ArrayMap<>();
		// Raw Observer, so onNext receives Object and must cast to Account.
		userObservable.subscribe(new Observer() {
			@Override
			public void onSubscribe(Disposable disposable) {

			}

			@Override
			public void onNext(Object account) {
				updateUserName((Account) account);
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onComplete() {

			}

			// Each user gets an own database directory; without a signed-in user "anonymous" is used.
			private void updateUserName(Account account) {
				if (account != null && !TextUtils.isEmpty(account.getUserId())) {
					userName = account.getUserId();
				} else {
					userName = "anonymous";
				}
				// Must run after userName is assigned, because openDatabase reads it to choose the
				// directory and cache key.
				openDatabase();
			}
		});
	}

	private void openDatabase() {
		// Logged before the cache check, so it appears on every emission, even when the database
		// is already open.
		Log.d("DbProvider", "init db " + userName + ":" + dbName);
		// Example: emissions for user A, then no user, then A again open A, open the anonymous
		// file, and then return early for A.
		if (databases.containsKey(userName)) {
			return;
		}
		File userDir = new File(baseDir, userName);
		// The mkdirs result is not checked; it is false when the directory already exists, which
		// is the normal case on reuse.
		userDir.mkdirs();
		File dbFile = new File(userDir, dbName);
		// A null cursor factory selects SQLite's default cursors; the file is created if it does
		// not exist.
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		databases.put(userName, database);
	}

	public SQLiteDatabase getDatabase() {
		SQLiteDatabase db = databases.get(userName);
		return db;
	}

	@Override
	public Object get() {
		return getDatabase();
	}
}
