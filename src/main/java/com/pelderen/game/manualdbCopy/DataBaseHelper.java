package com.pelderen.game.manualdbCopy;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

	// The app's database folder, as the context gives it in the constructor.
	private static String DB_PATH;

	private static String DB_NAME = "Complete_Dictionary";

	private SQLiteDatabase myDataBase;

	private final Context myContext;
	private static int version=1;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DataBaseHelper (Context context)
	{
		super(context, DB_NAME, null, version);
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		// The native libraries must be loaded before any database is opened.
		SQLiteDatabase.loadLibs(context);
		//keep the context for asset access
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 * */
	public void createDataBase() throws IOException 
	{
		// A database that fails to open, for any SQLiteException, counts as missing and is copied
		// again.
		boolean dbExist = checkDataBase();
		if (dbExist) 
		{
			// do nothing - database already exist
			Log.e("DB Already exists","So no need to create it");

		} 
		else 
		{		
			// By calling this method and empty database will be created into
			// the default system path of your application so we are gonna be
			// able to overwrite that database with our database.
			this.getReadableDatabase("<db-password>");

			try 
			{
				copyDataBase();
			} 
			catch (IOException e)
			{
				// Copy failure is raised as an Error, not an IOException, so callers catching
				// IOException will not see it.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() 
	{
		SQLiteDatabase checkDB = null;

		try 
		{
			// The password must match the one used in createDataBase and openDataBase.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,"<db-password>", null,
					SQLiteDatabase.OPEN_READONLY);
		}
		catch (SQLiteException e) 
		{
			// database doesn't exist yet.
			Log.e("DB doesnot exists","Creating SQL lite DB "+ DB_NAME);
		}
		if (checkDB != null)
		{
			//close the connection
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
	 * */
	private void copyDataBase() throws IOException 
	{
		// Open your local db as the input stream
		// in the .mpg format
		InputStream myInput = myContext.getAssets().open(DB_NAME+".mpg");

		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of input, which ends the loop; each chunk is at most 1024 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * myDataBase is set only here; the query methods need this to have run first.
	 */
	public void openDataBase() throws SQLException
	{
		//Open the database
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,"<db-password>", null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() 
	{

		if (myDataBase != null)
			myDataBase.close();

		// The read-only handle from openDataBase is closed first, then the one the helper holds.
		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//do nothing
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// do nothing
	}
	/**
	 * The list must be non-empty, because args[0] is filled before the loop. For three words the
	 * clause is "?,?,?" with three bound values.
	 */
	public Cursor getwordsList(ArrayList<String> sort_words)
	{
		// one bound placeholder per word
		String[] args = new String[sort_words.size()];
		args[0]=sort_words.get(0).toString();
		String InCLAUSE="?";
		for(int i=1; i<sort_words.size();i++)
		{
			InCLAUSE=InCLAUSE+",?";
			args[i]=sort_words.get(i).toString();
		}
		return myDataBase.rawQuery("select * from Wordslist where sortedword IN ("+InCLAUSE+")", args);

	}
	public Cursor getAlphabets()
	{
		// Returns at most one row, a random sortedword of exactly nine characters, filtered by its
		// alias.
		return myDataBase.rawQuery("SELECT sortedword, LENGTH(sortedword) as word_length FROM Wordslist where word_length=9 ORDER BY RANDOM() limit 1", null);
	}
	public Cursor Count_Query()
	{
		return myDataBase.rawQuery("Select Count(*) as count FROM Wordslist", null);
		
	}
}
