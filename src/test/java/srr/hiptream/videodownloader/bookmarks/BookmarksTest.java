/*
 * Exercises bookmarking end to end under Robolectric: the Bookmark button's dialog, its folder
 * list, its popups for new folders and titles, and the Bookmarks page from drawer row 3. Results
 * are read straight from the saved_pages table, which shows how folder paths are built: the root
 * is "Bookmarks" and each level adds "_" and the folder's number.
 */
package srr.hiptream.videodownloader.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static srr.hiptream.videodownloader.Screens.*;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import srr.hiptream.videodownloader.HT_LMvdActivity;
import srr.hiptream.videodownloader.R;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

	/** Opens the page in the browser and taps its Bookmark button. */
	private static AddBookmarkDialog bookmark(HT_LMvdActivity activity, String url) {
		activity.browsingFragment.openUrl(url);
		// Child 0 of the browser is its Bookmark button, which opens the dialog for the page just
		// loaded.
		browser(activity).getChildAt(0).performClick();
		idle();
		return (AddBookmarkDialog) ShadowDialog.getLatestDialog();
	}

	private static List<String> folders(AddBookmarkDialog dialog) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < dialog.foldersList.getChildCount(); i++) {
			names.add(((TextView) dialog.foldersList.getChildAt(i)).getText().toString());
		}
		return names;
	}

	private static void tapFolder(AddBookmarkDialog dialog, int row) {
		dialog.foldersList.getChildAt(row).performClick();
	}

	/** Taps one of the dialog's popup buttons, types into the popup and saves it. */
	private static void popup(AddBookmarkDialog dialog, int button, String text) {
		dialog.findViewById(button).performClick();
		// The popup is a separate window, so its fields are found through its content view rather
		// than the dialog. R.id.rate is the button that saves what was typed.
		View popup = dialog.popupWindow.getContentView();
		((EditText) popup.findViewById(R.id.tt)).setText(text);
		popup.findViewById(R.id.rate).performClick();
	}

	private static String destination(AddBookmarkDialog dialog) {
		return ((TextView) dialog.findViewById(R.id.addBookmarkDestFolder)).getText().toString();
	}

	private static List<String> saved(String folder) {
		// A fresh BookmarkDatabase opens the same file, so this query sees what the dialog wrote.
		Cursor c = new BookmarkDatabase(RuntimeEnvironment.getApplication()).database.query(
				"saved_pages", new String[]{"title", "url"}, "folder = ?", new String[]{folder}, null, null, "oid");
		List<String> rows = new ArrayList<>();
		while (c.moveToNext()) {
			rows.add(c.getString(0) + " " + c.getString(1));
		}
		c.close();
		return rows;
	}

	@Test
	public void bookmarksAPageIntoTheRootAndIntoANewFolderUnderANewTitle() {
		HT_LMvdActivity activity = start();
		AddBookmarkDialog dialog = bookmark(activity, "http://example.com/a");
		// A new dialog starts at the root folder.
		assertEquals("Bookmarks", destination(dialog));
		assertEquals("http://example.com/a", ((TextView) dialog.findViewById(R.id.addBookmarkURL)).getText().toString());
		dialog.findViewById(R.id.addBookmarkSave).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Page saved into ht_bookmarks", ShadowToast.getTextOfLatestToast());
		// Saving with no changes files the page under the root path, and the toast names
		// ht_bookmarks.
		assertEquals(Arrays.asList("http://example.com/a http://example.com/a"), saved("Bookmarks"));

		dialog = bookmark(activity, "http://example.com/b");
		popup(dialog, R.id.addBookmarkNewFolder, "Music");
		assertEquals(Arrays.asList("Music"), folders(dialog));
		tapFolder(dialog, 0);
		assertEquals("Music", destination(dialog));
		// Inside a folder with no subfolders the only row is "...", which leads back to the root.
		assertEquals(Arrays.asList("..."), folders(dialog));
		tapFolder(dialog, 0);
		assertEquals("Bookmarks", destination(dialog));
		tapFolder(dialog, 0);
		popup(dialog, R.id.addBookmarkRenameTitle, "My song");
		assertEquals("My song", ((TextView) dialog.findViewById(R.id.addBookmarkTitle)).getText().toString());
		dialog.findViewById(R.id.addBookmarkSave).performClick();
		// Music is the root's first folder, so its path is "Bookmarks_1".
		assertEquals(Arrays.asList("My song http://example.com/b"), saved("Bookmarks_1"));
	}

	@Test
	public void nestedFoldersAreNumberedByPositionAndUpShowsTheParentsTitle() {
		HT_LMvdActivity activity = start();
		AddBookmarkDialog dialog = bookmark(activity, "http://example.com/c");
		popup(dialog, R.id.addBookmarkNewFolder, "Music");
		popup(dialog, R.id.addBookmarkNewFolder, "Films");
		// Row 1 at the root is Films, the second folder, whose path is "Bookmarks_2".
		tapFolder(dialog, 1);
		popup(dialog, R.id.addBookmarkNewFolder, "");
		popup(dialog, R.id.addBookmarkNewFolder, "Old");
		// An empty title still makes a folder. Below the root, "..." takes row 0, so Old is row 2
		// and its parent's second folder, which gives "Bookmarks_2_2".
		assertEquals(Arrays.asList("...", "", "Old"), folders(dialog));
		tapFolder(dialog, 2);
		assertEquals("Old", destination(dialog));
		dialog.findViewById(R.id.addBookmarkSave).performClick();
		assertEquals(Arrays.asList("http://example.com/c http://example.com/c"), saved("Bookmarks_2_2"));

		dialog = bookmark(activity, "http://example.com/d");
		tapFolder(dialog, 1);
		tapFolder(dialog, 2);
		// Going up from Old shows the parent's title, Films, and its rows again, not a path. The
		// new dialog began back at the root, which is why row 1 was Films.
		tapFolder(dialog, 0);
		assertEquals("Films", destination(dialog));
		assertEquals(Arrays.asList("...", "", "Old"), folders(dialog));
	}

	@Test
	public void bookmarksPageWalksFoldersAndOpensABookmark() {
		// Folders and bookmarks are written straight into the database before the activity starts;
		// addFolder at the root creates the table "Bookmarks_1".
		BookmarkDatabase db = new BookmarkDatabase(RuntimeEnvironment.getApplication());
		db.addFolder("Music");
		db.addBookmark("Bookmarks", null, "Root page", "http://example.com/root");
		db.addBookmark("Bookmarks_1", null, "Song", "http://example.com/song");
		HT_LMvdActivity activity = start();
		ListView page = page(activity, 3, "HT_Bookmarks");
		assertTrue(page.isShown());
		// Subfolders come before bookmarks, and the root has no "..." row.
		assertEquals(Arrays.asList("Music", "Root page"), rows(page));
		tapRow(page, 0);
		assertEquals(Arrays.asList("...", "Song"), rows(page));
		tapRow(page, 0);
		assertEquals(Arrays.asList("Music", "Root page"), rows(page));
		// Row 1 is a bookmark, so tapping it closes the page and opens its URL in the browser.
		tapRow(page, 1);
		assertNull(activity.getFragmentManager().findFragmentByTag("HT_Bookmarks"));
		assertEquals("http://example.com/root", loadedUrl(activity));
		assertTrue(browser(activity).isShown());
	}

	@Test
	public void backOnTheBookmarksPageReturnsToTheBrowserThenFallsThrough() {
		HT_LMvdActivity activity = start();
		page(activity, 3, "HT_Bookmarks");
		// The first back removes the Bookmarks page and shows the browser beneath it; the second
		// back is passed on and finishes the activity.
		activity.onBackPressed();
		idle();
		assertNull(activity.getFragmentManager().findFragmentByTag("HT_Bookmarks"));
		assertTrue(browser(activity).isShown());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
