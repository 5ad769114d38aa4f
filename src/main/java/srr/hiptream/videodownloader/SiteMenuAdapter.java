/*
 * Fills drawer rows from two parallel arrays, titles and icon resource ids, which must be the same
 * length because getView indexes both by position.
 */
package srr.hiptream.videodownloader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public final class SiteMenuAdapter extends ArrayAdapter<String> {
	private final Activity activity;
	private final Integer[] siteIcons;
	private final String[] siteTitles;

	public SiteMenuAdapter(Activity activity, String[] siteTitles, Integer[] siteIcons) {
		super(activity, R.layout.ht_video_site_drawer, siteTitles);
		this.activity = activity;
		this.siteTitles = siteTitles;
		this.siteIcons = siteIcons;
	}

	public final View getView(int position, View view, ViewGroup viewGroup) {
		// Each call inflates a fresh row with no parent, ignoring any recycled view passed in.
		view = activity.getLayoutInflater().inflate(R.layout.ht_video_site_drawer, null, true);
		TextView title = view.findViewById(R.id.videoSiteTitle);
		ImageView icon = view.findViewById(R.id.videoSiteIcon);
		title.setText(siteTitles[position]);
		icon.setImageResource(siteIcons[position]);
		return view;
	}
}
