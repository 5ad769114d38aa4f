/*
 * Stores page visits in a private SQLite database, one row per call to add with no merging of
 * repeats, and reads them back for the History page.
 */
package srr.hiptream.videodownloader.history_feature;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The pages that the browser has finished loading.
 */
public final class HistoryDatabase {
	private final SQLiteDatabase database;

	public HistoryDatabase(Context context) {
		database = context.openOrCreateDatabase("history.db", Context.MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS visits (title TEXT, url TEXT)");
	}

	public void add(String title, String url) {
		ContentValues visit = new ContentValues();
		visit.put("title", title);
		visit.put("url", url);
		database.insert("visits", null, visit);
	}

	/**
	 * Title and url of each visit, newest first.
	 */
	public Cursor list() {
		// As rows are only ever added, each new visit gets a larger oid, so ordering by oid
		// descending puts the latest visit first.
		return database.query("visits", new String[]{"title", "url"}, null, null, null, null, "oid DESC");
	}

	public void close() {
		database.close();
	}
}
