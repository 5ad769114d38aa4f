package srr.hiptream.videodownloader.bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import srr.hiptream.videodownloader.R;

/**
 * Bookmark folders and bookmarks. Each folder is a table named by its path, holding the titles of
 * its subfolders: the root's is named by R.string.bookmarks_root_folder, a child's by its parent's
 * path + "_" + the oid of the child's row in the parent's table. Bookmarks lie in one table of
 * their own, whose name no folder path can take.
 */
public final class BookmarkDatabase {
	private static final String BOOKMARKS = "saved_pages";
	public SQLiteDatabase database;
	/**
	 * The path of the folder that listFolders and addFolder work in.
	 */
	public String currentFolder;

	public BookmarkDatabase(Context context) {
		currentFolder = context.getResources().getString(R.string.bookmarks_root_folder);
		database = context.openOrCreateDatabase("bookmarks.db", Context.MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS " + currentFolder + " (title TEXT)");
		database.execSQL("CREATE TABLE IF NOT EXISTS " + BOOKMARKS + " (folder TEXT, title TEXT, url TEXT, icon BLOB)");
	}

	/**
	 * The folders inside currentFolder, with a column "title", in the order of their oid.
	 */
	public Cursor listFolders() {
		return database.query(currentFolder, new String[]{"title"}, null, null, null, null, "oid");
	}

	public void addFolder(String title) {
		ContentValues folder = new ContentValues();
		folder.put("title", title);
		long oid = database.insert(currentFolder, null, folder);
		database.execSQL("CREATE TABLE " + currentFolder + "_" + oid + " (title TEXT)");
	}

	public void addBookmark(String folder, byte[] icon, String title, String url) {
		ContentValues bookmark = new ContentValues();
		bookmark.put("folder", folder);
		bookmark.put("icon", icon);
		bookmark.put("title", title);
		bookmark.put("url", url);
		database.insert(BOOKMARKS, null, bookmark);
	}

	/**
	 * The bookmarks in currentFolder, with the columns "title" and "url", in the order they were
	 * saved.
	 */
	public Cursor listBookmarks() {
		return database.query(BOOKMARKS, new String[]{"title", "url"}, "folder = ?", new String[]{currentFolder}, null, null, "oid");
	}
}
