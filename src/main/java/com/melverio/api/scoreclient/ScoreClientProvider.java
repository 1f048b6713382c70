/*
 * Stores score rows (a float value, a mode id and a user name) in one SQLite table and serves
 * query, insert, update and delete for the score collection URI and for a single-row URI. The
 * static URI matcher stays empty until initUriMatcher adds both patterns, so that call must come
 * before any request; otherwise every URI fails to match, and each method throws or returns null.
 * DatabaseHelper creates or migrates the file when the database is first opened. Update and delete
 * build their table and where clause through getTableAndWhere, which writes into one static
 * out-parameter while the caller holds its lock.
 */
package com.melverio.api.scoreclient;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melverio.api.scoreclient.provider.ScoreClient;

public class ScoreClientProvider extends ContentProvider {
	private static final String TAG = "ScoreClientProvider";

	private static final String SCORE_TABLE_NAME = "score";
	private static final String MODE_TABLE_NAME = "mode";
	private static final String ACHIEVEMENT_TABLE_NAME = "achievement";

	private static final int SCORE = 1;
	private static final int SCORE_ID = 2;

	private DatabaseHelper _dbHelper;

	/**
	 * One instance is shared by every provider call and thread. Callers hold its lock from filling
	 * it until the database call has read it, so another call cannot swap the table or where in
	 * between.
	 */
	static final GetTableAndWhereOutParameter sGetTableAndWhereParam = new GetTableAndWhereOutParameter();

	private static final UriMatcher sUriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);

	/**
	 * This class helps open, create, and upgrade the database file.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			// The version is DATABASE_VERSION (4), so files at versions 1 to 3 go through
			// onUpgrade.
			super(context, "scoreclient.db", null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createScoreTable(db);
		}

		private void createScoreTable(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + SCORE_TABLE_NAME + " ("
					+ "_id" + " INTEGER PRIMARY KEY,"
					+ "score_value" + " FLOAT,"
					+ "mode_id" + " INTEGER,"
					+ "user_name" + " TEXT" + ");");

			// The index and the column are both named mode_id, and the index serves lookups by
			// mode. IF NOT EXISTS lets the upgrade path run the same statement on a file that may
			// already have it.
			db.execSQL("CREATE INDEX IF NOT EXISTS " + "mode_id"
					+ " ON " + SCORE_TABLE_NAME + "(" + "mode_id"
					+ ");");
		}



		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Each step falls through to the next, so an old file takes every later step: version
			// 1 gets the index, 2 drops the achievement table and 3 drops the mode table. Any other
			// version drops all tables and recreates the score table, losing its rows.
			switch (oldVersion) {
			case 1:
				db.execSQL("CREATE INDEX IF NOT EXISTS " + "mode_id"
						+ " ON " + SCORE_TABLE_NAME + "(" + "mode_id"
						+ ");");
			case 2:
				db.execSQL("DROP TABLE IF EXISTS " + ACHIEVEMENT_TABLE_NAME);
			case 3:
				db.execSQL("DROP TABLE IF EXISTS " + MODE_TABLE_NAME);
				break;
			default:
				db.execSQL("DROP TABLE IF EXISTS " + MODE_TABLE_NAME);
				db.execSQL("DROP TABLE IF EXISTS " + SCORE_TABLE_NAME);
				db.execSQL("DROP TABLE IF EXISTS " + ACHIEVEMENT_TABLE_NAME);
				onCreate(db);
				break;
			}
			
		}
	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		int count = 0;
		int match = sUriMatcher.match(uri);
		SQLiteDatabase db;

		if (_dbHelper != null) {
			db = _dbHelper.getWritableDatabase();
		} else {
			throw new UnsupportedOperationException("Unknown URI: " + uri);
		}

		switch (match) {
		case SCORE:
		case SCORE_ID:
			synchronized (sGetTableAndWhereParam) {
				getTableAndWhere(uri, match, where, sGetTableAndWhereParam);
				count = db.delete(sGetTableAndWhereParam.table,
						sGetTableAndWhereParam.where, selectionArgs);
				// Observers of the URI are told even when nothing was deleted, whereas update
				// notifies only when count is above zero.
				getContext().getContentResolver().notifyChange(uri, null);
			}
			return count;

		default:
			throw new UnsupportedOperationException("Unknown or unsupported URL: " + uri.toString());
		}
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = 0;
		Uri retUri = null;

		// Null values insert nothing and return null. A URI other than the collection, including a
		// single-row URI, also falls to the default case and returns null.
		if (values != null) {
			SQLiteDatabase db = _dbHelper.getWritableDatabase();
			int match = sUriMatcher.match(uri);

			switch (match) {
			case SCORE:
				rowId = db.insert(SCORE_TABLE_NAME, null, values);
				// insert returns -1 on failure
				if ( rowId != -1) {
					// For example, inserting through the score collection URI and getting row id 7
					// returns that URI with /7 appended.
					retUri = ContentUris.withAppendedId(uri, rowId);
				}

				break;

			default:
				break;
			}
			
			if (retUri != null) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}

		return retUri;
	}

	@Override
	public boolean onCreate() {
		// No database is opened here. The first getWritableDatabase or getReadableDatabase call
		// creates the file or upgrades it.
		_dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (sUriMatcher.match(uri)) {
		case SCORE:
			qb.setTables(SCORE_TABLE_NAME);
			break;

		case SCORE_ID:
			qb.setTables(SCORE_TABLE_NAME);
			// Path segment 1 is the digits matched by "#". For example, score/12 gives score._id =
			// 12, and the builder ANDs the caller's selection onto it.
			qb.appendWhere(SCORE_TABLE_NAME + "." + "_id" + " = "
					+ uri.getPathSegments().get(1));

			break;

		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = _dbHelper.getReadableDatabase();

		// Get the database and run the query
		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);

		if (c != null) {
			// Registering the URI lets observers of this cursor hear the notifyChange calls that
			// insert, update and delete make on it.
			c.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		int count = 0;
		int match = sUriMatcher.match(uri);
		SQLiteDatabase db;

		if (_dbHelper != null) {
			db = _dbHelper.getWritableDatabase();
		} else {
			throw new UnsupportedOperationException("Unknown URI: " + uri);
		}

		switch (match) {
		case SCORE:
		case SCORE_ID:
			synchronized (sGetTableAndWhereParam) {
				getTableAndWhere(uri, match, where, sGetTableAndWhereParam);
				count = db.update(sGetTableAndWhereParam.table, values,
						sGetTableAndWhereParam.where, selectionArgs);
			}

			break;

		default:
			throw new UnsupportedOperationException("Unknown or unsupported URL: " + uri.toString());
		}

		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	private static void getTableAndWhere(Uri uri, int match, String selection,
			GetTableAndWhereOutParameter out) {
		switch (match) {
		case SCORE:
			out.table = SCORE_TABLE_NAME;
			// the parameter object is shared, so clear the where of a previous call
			out.where = null;
			break;
		case SCORE_ID:
			out.table = SCORE_TABLE_NAME;
			out.where = "_id" + "=" + uri.getPathSegments().get(1);
			break;
		default:
			throw new UnsupportedOperationException("Unknown or unsupported URL: " + uri.toString());
		}

		// For example, score/5 with selection "user_name=?" gives "_id=5 AND (user_name=?)". A
		// collection URI with an empty selection leaves where null, which makes update or delete
		// apply to every row.
		if (!TextUtils.isEmpty(selection)) {
			if (!TextUtils.isEmpty(out.where)) {
				out.where = out.where + " AND (" + selection + ")";
			} else {
				out.where = selection;
			}
		}
	}

	private static final class GetTableAndWhereOutParameter {
		public String table;
		public String where;
	}

	/**
	 * DatabaseHelper passes this to SQLiteOpenHelper, so raising it makes existing files go
	 * through onUpgrade.
	 */
	private static final int DATABASE_VERSION = 4;

	public static void initUriMatcher() {
		sUriMatcher.addURI(ScoreClient.AUTHORITY, "score", SCORE);
		sUriMatcher.addURI(ScoreClient.AUTHORITY, "score/#", SCORE_ID);
	}
}
