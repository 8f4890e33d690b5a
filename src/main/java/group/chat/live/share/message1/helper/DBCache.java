/*
 * Stores HTTP responses in a SQLite table keyed by URL, each with a fetch time in seconds, capped
 * at Max rows. open() must be called before any query, and close() afterwards, because the query
 * methods use the db field that open() sets. insertRecords evicts the lowest id once the table is
 * full, so the oldest insert goes first. Cache reads fresh rows by time and stale rows by newest
 * id.
 */
package group.chat.live.share.message1.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCache {
	public static final String KEY_URL = "url";
	public static final String KEY_RESULT = "result";
	public static final String KEY_TIME = "time";
	private DatabaseHelper dbhelper;
	Context cont;

	/**
	 * Row cap checked before each insert; one row is evicted per insert.
	 */
	public static final int Max = 200;

	public static final String TAG = "CacheDB";

	private static final String DATABASE_NAME = "WebServices";
	private static final String DATABASE_TABLE = "Services";
	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase db;
	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE + " (id integer primary key autoincrement, "
			+ KEY_URL + " text, " + KEY_RESULT + " text, " + KEY_TIME
			+ " integer)";

	public DBCache(Context context) {
		this.cont = context;
		dbhelper = new DatabaseHelper(context);
	}

	// ---opens the database---
	public DBCache open() throws SQLException {

		db = dbhelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		// Throws NullPointerException if open() was never called, since db is still null.
		db.close();
	}

	class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		public DatabaseHelper(Context context) {

			super(context, DATABASE_NAME, null, DATABASE_VERSION);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			try {

				db.execSQL(DATABASE_CREATE);

			} catch (SQLException e) {

			}

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			Log.w(TAG, "Upgrading database from version oldVersion to  newVersion , which will destroy all old data");
			// Runs only when DATABASE_VERSION is raised; it discards all cached rows and rebuilds
			// the empty table.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);

		}
	}

	// ---insert a record into the database---
	public long insertRecords(String url, String result, Integer time) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_URL, url);
		initialValues.put(KEY_RESULT, result);
		initialValues.put(KEY_TIME, time);

		// Example: with 200 rows holding ids 5 to 204, isMax is true, row 5 is deleted and the new
		// row goes in, leaving 200.
		if (isMax(DBCache.Max)) {
			int minId = getMinId();
			deleteRecords(minId);
		}

		// SQLite returns the new row id, or -1 if the insert fails.
		return db.insert(DATABASE_TABLE, null, initialValues);
	}

	// ---updates a record---
	public long updateRecords(String url, String result, Integer time, int rowId) {

		ContentValues args = new ContentValues();
		args.put(KEY_URL, url);
		args.put(KEY_RESULT, result);
		args.put(KEY_TIME, time);

		// Returns the number of rows changed; the id is joined into the SQL text as a number.
		return db.update(DATABASE_TABLE, args, "id =" + rowId, null);		
	
	}

	public void deleteRecords(int id) {
		String sql = "delete from " + DATABASE_TABLE + " where id=" + id;
		db.execSQL(sql);
	}

	public void deleteRecordsByUrl(String url) {
		String sql = "delete from " + DATABASE_TABLE + " where " + KEY_URL
				+ "=?";
		// The URL is bound as a parameter; a null url becomes the text "null" through
		// String.valueOf.
		db.execSQL(sql, new Object[] { String.valueOf(url) });
	}

	public Cursor getRecords() {
		String sql = "select * from " + DATABASE_TABLE ;
		return db.rawQuery(sql, null);
	}

	public int getMinId() {
		String sql = "select min(id) from " + DATABASE_TABLE;

		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		// Reached from insertRecords only when the table holds at least Max rows, so min(id) has a
		// row to read.
		int minId = c.getInt(0);
		c.close();
		return minId;
	}

	public boolean isMax(int maxRows) {
		String sql = "select count(*) from " + DATABASE_TABLE ;

		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		int total = c.getInt(0);
		c.close();
		// True already at exactly maxRows, so the table never grows past the cap through
		// insertRecords.
		if (total >= maxRows) {
			return true;
		}

		return false;
	}

	public Cursor getRecordsByUrl(String url) {
		String sql = "select * from " + DATABASE_TABLE + " where " + KEY_URL
				+ "=? order by id desc";
		return db.rawQuery(sql, new String[] { String.valueOf(url) });
	}

	public Cursor getRecordsByTime(String url, Integer time) {

		String sql = "select * from " + DATABASE_TABLE + " where " + KEY_URL
				+ "=? and " + KEY_TIME + " > " + time;

		return db.rawQuery(sql, new String[] { String.valueOf(url) });
	}

}
