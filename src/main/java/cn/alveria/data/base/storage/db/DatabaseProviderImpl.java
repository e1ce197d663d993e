/*
 * Creates a UserDatabase the first time each name is requested and caches it in a map, so later
 * calls with that name return the same instance. Every instance shares the account Observable and
 * the app files directory captured at construction.
 */
package cn.alveria.data.base.storage.db;

import android.content.Context;

import cn.alveria.domain.account.Account;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

public class DatabaseProviderImpl implements DatabaseProvider {
	private Observable<Account> userObservable;
	private Map<String, UserDatabase> providers;
	private File filesDir;

	public DatabaseProviderImpl(Context context, Observable<Account> userObservable) {
		providers = new android.support.v4.util.ArrayMap<>();
		// The files directory is read once here and becomes the base directory for every
		// UserDatabase this object creates.
		filesDir = context.getFilesDir();
		this.userObservable = userObservable;
	}

	@Override
	public UserDatabase getDatabase(String dbName) {
		// A cache hit returns the existing instance without subscribing again.
		UserDatabase provider = providers.get(dbName);
		if (provider == null) {
			// The UserDatabase constructor subscribes to userObservable, so each cached name adds
			// one subscription to the shared account stream.
			provider = new UserDatabase(userObservable, filesDir, dbName);
			providers.put(dbName, provider);
		}
		return provider;
	}
}
