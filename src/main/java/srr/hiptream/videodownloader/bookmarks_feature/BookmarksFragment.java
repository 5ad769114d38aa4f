/*
 * Lists one folder of the bookmark database at a time and moves between folders by rewriting the
 * database's currentFolder path. loadRows rebuilds two parallel lists, the titles shown and a url
 * per row, so a row's position indexes both. A row with a url is a bookmark and opens in the
 * browser; any other row is "..." or a subfolder, and tapping it changes the folder and reloads
 * the rows.
 */
package srr.hiptream.videodownloader.bookmarks_feature;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import srr.hiptream.videodownloader.AppFragment;
import srr.hiptream.videodownloader.HT_LMvdActivity;
import srr.hiptream.videodownloader.R;
import srr.hiptream.videodownloader.bookmarks.BookmarkDatabase;

/**
 * The Bookmarks page: the current folder's subfolders, then its bookmarks, with "..." first below
 * the root. Folders are numbered as AddBookmarkDialog numbers them.
 */
public class BookmarksFragment extends AppFragment implements AdapterView.OnItemClickListener {
	private BookmarkDatabase bookmarkDb;
	private String rootFolder;
	private ArrayAdapter<String> rows;
	/**
	 * The url of each row, null for "..." and the folders.
	 */
	private final List<String> urls = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		bookmarkDb = new BookmarkDatabase(getActivity());
		rootFolder = getResources().getString(R.string.bookmarks_root_folder);
		rows = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
		loadRows();
		return pageList(rows, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		bookmarkDb.database.close();
	}

	private void loadRows() {
		rows.clear();
		urls.clear();
		// Only below the root is there a parent to go up to, so the root never gets a "..." row.
		if (!bookmarkDb.currentFolder.equals(rootFolder)) {
			addRow("...", null);
		}
		Cursor folders = bookmarkDb.listFolders();
		while (folders.moveToNext()) {
			addRow(folders.getString(0), null);
		}
		folders.close();
		Cursor bookmarks = bookmarkDb.listBookmarks();
		while (bookmarks.moveToNext()) {
			addRow(bookmarks.getString(0), bookmarks.getString(1));
		}
		bookmarks.close();
	}

	private void addRow(String title, String url) {
		rows.add(title);
		urls.add(url);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = urls.get(position);
		if (url != null) {
			HT_LMvdActivity activity = (HT_LMvdActivity) getActivity();
			activity.clearFragments();
			activity.browsingFragment.openUrl(url);
			return;
		}
		// The suffix is the folder's 1-based place in the list, which matches its oid while a
		// folder table's oids run 1, 2, 3 in listing order. At a root of "Bookmarks", row 1 gives
		// "Bookmarks_2". Below the root, row 0 is "...", so row p already is the p-th folder: row
		// 2 of "Bookmarks_2" gives "Bookmarks_2_2". Tapping "..." cuts off the last "_" part,
		// going back to "Bookmarks_2".
		if (bookmarkDb.currentFolder.equals(rootFolder)) {
			bookmarkDb.currentFolder += "_" + (position + 1);
		} else if (position == 0) {
			bookmarkDb.currentFolder = bookmarkDb.currentFolder.substring(0, bookmarkDb.currentFolder.lastIndexOf("_"));
		} else {
			bookmarkDb.currentFolder += "_" + position;
		}
		loadRows();
	}
}
