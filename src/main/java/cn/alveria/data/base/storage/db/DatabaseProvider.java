/*
 * Contract that maps a database name to its UserDatabase.
 */
package cn.alveria.data.base.storage.db;

public interface DatabaseProvider {
	UserDatabase getDatabase(String dbName);
}
