package cn.alveria.data.base.storage.db;

import android.content.Context;

import cn.alveria.account.model.Account;

import d.a.f_2;

import java.io.File;
import java.util.Map;

/**
 * Caches one UserDatabase per file name, so repeated calls with the same name share one account
 * subscription.
 */
public class DatabaseProviderImpl implements DatabaseProvider {
	private f_2<Account> userObservable;
	private Map<String, UserDatabase> providers;
	private File filesDir;

	public DatabaseProviderImpl(Context context, f_2<Account> userObservable) {
		// The cache map is not synchronized, so calls from several threads can build two wrappers
		// for one name.
		providers = new android.support.v4.g.a_2<>();
		filesDir = context.getFilesDir();
		this.userObservable = userObservable;
	}

	@Override
	public UserDatabase getDatabase(String dbName) {
		// A null name is used as an ordinary key here, so it gets its own wrapper.
		UserDatabase provider = providers.get(dbName);
		if (provider == null) {
			provider = new UserDatabase(userObservable, filesDir, dbName);
			providers.put(dbName, provider);
		}
		return provider;
	}
}
