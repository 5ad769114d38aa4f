/*
 * Drives the main screen: an address field, a drawer menu and a home-sites list around a
 * BrowserManager fragment that onCreate reuses or adds under the tag "BM". Text from the field
 * reaches BrowserManager.openUrl through onClick or onEditorAction, as a URL or as a Google
 * search, unless it names YouTube, which shows a toast. Drawer taps swap the Downloads, Bookmarks
 * and History pages into R.id.main and hide the browser. Those pages register a BackHandler in the
 * HT_LMvdApp singleton, which onBackPressed consults only after the update page and the open
 * drawer.
 */
package srr.hiptream.videodownloader;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import srr.hiptream.videodownloader.bookmarks_feature.BookmarksFragment;
import srr.hiptream.videodownloader.browsing_feature.BrowserManager;
import srr.hiptream.videodownloader.download_feature.fragments.DownloadsFragment;
import srr.hiptream.videodownloader.history_feature.HistoryFragment;
import srr.hiptream.videodownloader.utils.KeyboardHelper;

public class HT_LMvdActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener{
	/**
	 * The start drawer that the menu button opens and that onBackPressed closes before any
	 * BackHandler runs.
	 */
	private DrawerLayout drawerLayout;
	private EditText urlField;
	/**
	 * Public so UrlNavigator can call openUrl on it; onCreate sets it to the fragment restored
	 * under "BM" or to a new one.
	 */
	public BrowserManager browsingFragment;
	private Uri launchUri;
	/**
	 * Assigned from outside this class; onRequestPermissionsResult forwards every result to it, so
	 * it must be set before any permission request returns.
	 */
	public ActivityCompat.OnRequestPermissionsResultCallback permissionHandler;

		/**
		 * Keeps one handler in the application object, so a later call replaces the earlier one;
		 * AppFragment.pageList registers one that calls clearFragments.
		 */
		public static void setBackHandler(BackHandler backHandler) {
		HT_LMvdApp.getInstance().backHandler = backHandler;
	}

	

		/**
		 * Removal by tag does nothing when the page is not shown, and commit schedules the
		 * transaction rather than running it inside this call.
		 */
		private void removeDownloadsFragment() {
		Fragment fragment = getFragmentManager().findFragmentByTag("HT_Downloads");
		if (fragment != null) {
			getFragmentManager().beginTransaction().remove(fragment).commit();
		}
	}

	private void removeBookmarksFragment() {
		Fragment fragment = getFragmentManager().findFragmentByTag("HT_Bookmarks");
		if (fragment != null) {
			getFragmentManager().beginTransaction().remove(fragment).commit();
		}
	}

	private void removeHistoryFragment() {
		Fragment fragment = getFragmentManager().findFragmentByTag("HT_History");
		if (fragment != null) {
			getFragmentManager().beginTransaction().remove(fragment).commit();
		}
	}

	/**
	 * Shows the browser and drops every feature page, with the shared BackHandler that they
	 * registered.
	 */
	public final void clearFragments() {
		browsingFragment.showBrowser();
		removeDownloadsFragment();
		removeBookmarksFragment();
		removeHistoryFragment();
		HT_LMvdApp.getInstance().backHandler = null;
	}

	@Override
public void onBackPressed() {
	// Back presses are consumed in a fixed order: an "updateSourcePage" fragment is removed first,
	// then an open start drawer is closed, then a registered BackHandler runs, and only when none
	// applies does the activity handle back itself.
	final 
	Fragment fragment = getFragmentManager().findFragmentByTag("updateSourcePage");
	if (fragment != null) {
		getFragmentManager().beginTransaction().remove(fragment).commit();
		return;

	}
		View drawerView = drawerLayout.findDrawerWithGravity(Gravity.START);
		if (drawerView != null ? drawerLayout.isDrawerOpen(drawerView) : false)
		{
			
			View startDrawer = drawerLayout.findDrawerWithGravity(Gravity.START);
			if (startDrawer == null) throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(Gravity.START));
			drawerLayout.closeDrawer(startDrawer);
			
			return;
		}

        // Registered while a feature page is shown; clearFragments and case 0 of onItemClick clear it.
        if (HT_LMvdApp.getInstance().backHandler != null) {
			HT_LMvdApp.getInstance().backHandler.onBack();
			return;
		}
		
	super.onBackPressed();
	}




	@Override
	public void onClick(View view) {
		// With no focused view the tap is ignored; otherwise the keyboard is hidden before the
		// text is checked.
		if (getCurrentFocus() != null) {
			KeyboardHelper.hideKeyboard(this, getCurrentFocus().getWindowToken());
			String text = urlField.getText().toString();
			// The bare word "youtube", in any letter case, is refused before URL matching.
			if ( text.equalsIgnoreCase("youtube")) {
				Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
				toast.show();
			} else if (Patterns.WEB_URL.matcher(text).matches()) {
				if (text.startsWith("https://youtu.be/")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
					toast.show();
				} else if (text.contains("youtube")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
					toast.show();
				} else if (text.equalsIgnoreCase("YouTube")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
					toast.show();
				} else {
					if ( ! text.startsWith("http"))
					{
						final String url = "http://" + text;
						browsingFragment.openUrl(url);
					} else {
						browsingFragment.openUrl(text);
					}
				}
			} else {
				final String url = "https://google.com/search?q=" + text;
				if ( url.startsWith("youtube")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
					toast.show();
				} else if (url.equalsIgnoreCase("youtube")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
					toast.show();
				} else if (url.startsWith("https://youtu.be/")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
					toast.show();
				} else if (url.contains("youtube")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
					toast.show();
				} else if (url.contains("https://youtu.be/")) {
					Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
					toast.show();
				} else  {
					// UrlNavigator reads the field again and builds the same search URL itself, so
					// the url built above serves only the YouTube checks.
					new UrlNavigator(urlField, this).loadUrl();
				}
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ht_home);

		urlField = findViewById(R.id.web);
		urlField.setOnEditorActionListener(this);
		// Size the address field relative to the screen
		RelativeLayout.LayoutParams param;
		// Multiplying and dividing by 926 leaves the width as it is, so the fixed 728-pixel height
		// applies only on a screen exactly 926 pixels wide; elsewhere the height scales from 1920,
		// e.g. a 1280-pixel height gives 1280 * 728 / 1920 = 485.
		if (getResources().getDisplayMetrics().widthPixels * 926 / 926  == 926 ){
			param = new RelativeLayout.LayoutParams(
				getResources().getDisplayMetrics().widthPixels * 926 / 926,
				728);
		}
		else {
			param = new RelativeLayout.LayoutParams(
				getResources().getDisplayMetrics().widthPixels * 926 / 926,
				getResources().getDisplayMetrics().heightPixels * 728 / 1920
				);}

		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		urlField.setLayoutParams(param);
		findViewById(R.id.go).setOnClickListener(this);
		// Looking up "BM" first reuses the fragment the system restores after recreation instead
		// of adding a second one; a new one is added without a container.
		if ((browsingFragment = (BrowserManager) getFragmentManager().findFragmentByTag("BM")) == null) {
			getFragmentManager().beginTransaction().add(browsingFragment = new BrowserManager(), "BM").commit();
		}
		// Read once here; onStart opens it on the first start and then clears it.
		launchUri = getIntent().getData();
		drawerLayout = findViewById(R.id.drawer);
		findViewById(R.id.menuButton).setOnClickListener(new View.OnClickListener() {
				public final void onClick(View view) {
					drawerLayout.openDrawer(Gravity.START);
				}
			});
		// Titles and icons are parallel arrays whose positions are the case numbers in
		// onItemClick, so an entry moved in one must move in the other and in the switch.
		ListView menuList = findViewById(R.id.menu);
		String[] titles = {
			"Home",
			"Browser",
			"HT_Downloads",
			"HT_Bookmarks",
			"HT_History",
			"Share App",
			"Rate App",
			"More App",
			"Privacy Policy"
		};
		Integer[] icons = {
			R.drawable.home,
			R.drawable.browser,
			R.drawable.downloads,
			R.drawable.bookmarks,
			R.drawable.history,
			R.drawable.share,
			R.drawable.rate,
			R.drawable.more,
			R.drawable.privacypolicy,
		};

		menuList.setAdapter(new SiteMenuAdapter(this, titles, icons));
		menuList.setOnItemClickListener(this);

RecyclerView list = findViewById(R.id.homeSites);
		list.setAdapter(new HomeSitesAdapter(this));
		list.setLayoutManager(new LinearLayoutManager(this));
		RelativeLayout.LayoutParams param0;
		// Integer division makes this test true for widths of 1080 and 1081 pixels, which get a
		// fixed 102-pixel height; a 720 x 1280 screen instead gets 720 * 894 / 1080 = 596 by 1280
		// * 102 / 1920 = 68.
		if (getResources().getDisplayMetrics().widthPixels * 894 / 1080  == 894 ){
			param0 = new RelativeLayout.LayoutParams(
				getResources().getDisplayMetrics().widthPixels * 894 / 1080,
				102);
		} 
		else {
			param0 = new RelativeLayout.LayoutParams(
				getResources().getDisplayMetrics().widthPixels * 894 / 1080,
				getResources().getDisplayMetrics().heightPixels * 102 / 1920
				);}

		param0.addRule(RelativeLayout.CENTER_IN_PARENT);
		urlField.setLayoutParams(param0);
		}

	/**
	 * Runs for any editor action, without the focus check or keyboard hiding of onClick, and
	 * returns false so the action counts as unhandled and the field's default handling still runs.
	 */
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		new UrlNavigator(urlField, this).loadUrl();
		
		return false;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		drawerLayout.closeDrawers();
		switch (position) {
			// Home, and Browser through clearFragments, clear the shared BackHandler.
			case 0:
				// Home hides the browser as well as removing all three pages, whereas Browser in
				// case 1 shows it through clearFragments.
				browsingFragment.hideBrowser();
				removeDownloadsFragment();
				removeBookmarksFragment();
				removeHistoryFragment();
				HT_LMvdApp.getInstance().backHandler = null;
				return;
			case 1:
				clearFragments();
				return;
			case 2:
				// Each page case removes the other two pages, then adds its own only when its tag
				// is absent, so tapping the same entry twice does not stack copies in R.id.main.
				removeBookmarksFragment();
				removeHistoryFragment();
				if (getFragmentManager().findFragmentByTag("HT_Downloads") == null) {
					browsingFragment.hideBrowser();
					getFragmentManager().beginTransaction().add(R.id.main,
										new DownloadsFragment(),
										"HT_Downloads").commit();
				}
				return;
			case 3:
				removeDownloadsFragment();
				removeHistoryFragment();
				if (getFragmentManager().findFragmentByTag("HT_Bookmarks") == null) {
					browsingFragment.hideBrowser();
					getFragmentManager().beginTransaction().add(R.id.main,
										new BookmarksFragment(),
										"HT_Bookmarks").commit();
				}
				return;
			case 4:
				removeDownloadsFragment();
				removeBookmarksFragment();
				if (getFragmentManager().findFragmentByTag("HT_History") == null) {
					browsingFragment.hideBrowser();
					getFragmentManager().beginTransaction().add(R.id.main,
										new HistoryFragment(),
										"HT_History").commit();
				}
				return;
			case 5:
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome application "+getResources().getString(R.string.app_name)+" .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
				startActivity(Intent.createChooser(shareIntent, "Share using"));
				return;
			case 6:
				// The market: scheme needs an installed store app; without one startActivity
				// throws ActivityNotFoundException, which becomes a toast.
				Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                           uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Toast toast = Toast.makeText(getApplicationContext(), "No app store found", Toast.LENGTH_LONG);
					toast.show();
				}
				return;
			case 7:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)))); 
			return;
			case 8:	
		startActivity(new Intent(getApplicationContext(), HT_PrivacyPolicyActivity.class));
		return;
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Runs on every start, including returns from other apps. The launch URI is opened once,
	 * unless it contains "youtube".
	 */
	protected void onStart() {
		super.onStart();
		// Clearing launchUri after either branch means the YouTube toast, like the page load,
		// happens only on the first start.
		if (launchUri != null) {
		
		if (launchUri.toString().startsWith("youtube")) {
			Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
			toast.show();
		} else if (launchUri.toString().contains("youtube")) {
			Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
			toast.show();
		} else if (launchUri.toString().startsWith("https://youtu.be/")) {
			Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
			toast.show();
		} else if (launchUri.toString().contains("https://youtu.be/")) {
			Toast toast = Toast.makeText(getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
			toast.show();
		} else  {
			browsingFragment.openUrl(launchUri.toString());}
		launchUri = null;
		}
	}

	// Receives back presses while a feature page is shown
	public interface BackHandler {
		/**
		 * onBackPressed returns right after this call, so the handler alone decides what the press
		 * does; it stays registered until clearFragments or Home clears it.
		 */
		void onBack();

			}
}
