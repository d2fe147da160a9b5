/*
 * Stand-in for SQLCipher for Android, whose native library can't load off a device: an error
 * from android.database.sqlite, as DataBaseHelper catches it.
 */
package net.sqlcipher.database;

import net.sqlcipher.SQLException;

public class SQLiteException extends SQLException {
	public SQLiteException(String error) {
		super(error);
	}
}
