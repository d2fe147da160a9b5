/*
 * Stand-in for SQLCipher for Android, whose native library can't load off a device: only the
 * members DataBaseHelper uses, handing the work on to android.database.sqlite. Passwords are
 * passed and not used: the databases are plain SQLite.
 */
package net.sqlcipher;

public class SQLException extends android.database.SQLException {
	public SQLException(String error) {
		super(error);
	}
}
