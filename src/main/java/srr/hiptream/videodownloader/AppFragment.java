package srr.hiptream.videodownloader;

import android.app.Fragment;
import android.graphics.Color;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AppFragment extends Fragment {
	/**
	 * Valid only while attached, because getActivity returns null otherwise.
	 */
	public final HT_LMvdApp getVideoApp() {
		return (HT_LMvdApp) getActivity().getApplication();
	}

	/**
	 * The opaque list that a page of the drawer shows in R.id.main. While the page is shown, back
	 * returns to the browser, and the next back falls through.
	 */
	protected final ListView pageList(ListAdapter rows, AdapterView.OnItemClickListener onTap) {
		final HT_LMvdActivity activity = (HT_LMvdActivity) getActivity();
		HT_LMvdActivity.setBackHandler(new HT_LMvdActivity.BackHandler() {
			public void onBack() {
				activity.clearFragments();
			}
		});
		ListView list = new ListView(activity);
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(rows);
		list.setOnItemClickListener(onTap);
		return list;
	}
}
