/*
 * Backs the home screen's RecyclerView with one row per string in R.array.home_sites. Each row
 * inflates the drawer-row layout and shows its string as the title. When a row is tapped, that
 * same string goes to the activity's browser fragment as the URL to load. The activity supplies
 * both the resources and the browser, so its browsingFragment must be set before any row is
 * tapped.
 */
package srr.hiptream.videodownloader;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The home screen's list of video sites, from R.array.home_sites. Tapping a row opens that site in
 * the browser.
 */
public final class HomeSitesAdapter extends RecyclerView.Adapter {
	private final HT_LMvdActivity activity;
	private final String[] sites;

	public HomeSitesAdapter(HT_LMvdActivity activity) {
		this.activity = activity;
		this.sites = activity.getResources().getStringArray(R.array.home_sites);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SiteHolder(activity.getLayoutInflater().inflate(R.layout.ht_video_site_drawer, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((SiteHolder) holder).title.setText(sites[position]);
	}

	@Override
	public int getItemCount() {
		return sites.length;
	}

	final class SiteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		final TextView title;

		SiteHolder(View row) {
			super(row);
			title = row.findViewById(R.id.videoSiteTitle);
			row.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			// getAdapterPosition maps the tapped holder back to its entry, because RecyclerView
			// reuses holders for different rows.
			activity.browsingFragment.openUrl(sites[getAdapterPosition()]);
		}
	}
}
