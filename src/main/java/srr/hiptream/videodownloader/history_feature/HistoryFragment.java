/*
 * Builds the History list each time its view is created. It opens the history database, copies
 * each visit's title into the shown rows and its url into a parallel list at the same index, then
 * closes the database. Tapping a row clears the pages over the browser and loads that row's url.
 */
package srr.hiptream.videodownloader.history_feature;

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

/**
 * The History page: the visited pages, newest first. Tapping one opens it in the browser.
 */
public class HistoryFragment extends AppFragment implements AdapterView.OnItemClickListener {
	private final List<String> urls = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ArrayAdapter<String> rows = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
		// Cleared because the view can be created again for the same fragment, which would
		// otherwise append a second copy and shift the indexes.
		urls.clear();
		HistoryDatabase history = new HistoryDatabase(getActivity());
		Cursor visits = history.list();
		while (visits.moveToNext()) {
			rows.add(visits.getString(0));
			urls.add(visits.getString(1));
		}
		visits.close();
		history.close();
		return pageList(rows, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HT_LMvdActivity activity = (HT_LMvdActivity) getActivity();
		// The History page is removed first, so the loaded page is not left hidden beneath it.
		activity.clearFragments();
		activity.browsingFragment.openUrl(urls.get(position));
	}
}
