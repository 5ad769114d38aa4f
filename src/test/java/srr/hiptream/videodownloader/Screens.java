package srr.hiptream.videodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its manifest does and reads what it shows. */
public final class Screens {

	/** The launcher's start. */
	public static HT_LMvdActivity start() {
		return start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("srr.hiptream.videodownloader"));
	}

	public static HT_LMvdActivity start(Intent intent) {
		HT_LMvdActivity activity = Robolectric.buildActivity(HT_LMvdActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The browser view that BrowserManager puts into R.id.main, after the home site list. */
	public static ViewGroup browser(HT_LMvdActivity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main)).getChildAt(1);
	}

	public static WebView webView(HT_LMvdActivity activity) {
		return (WebView) browser(activity).getChildAt(1);
	}

	/** The URL the browser was last told to load, or null. */
	public static String loadedUrl(HT_LMvdActivity activity) {
		return shadowOf(webView(activity)).getLastLoadedUrl();
	}

	/** Taps a row of the drawer menu. */
	public static void tapMenu(HT_LMvdActivity activity, int row) {
		ListView menu = activity.findViewById(R.id.menu);
		menu.performItemClick(null, row, row);
		idle();
	}

	/** Opens the page of that drawer row and returns its list. */
	public static ListView page(HT_LMvdActivity activity, int row, String tag) {
		tapMenu(activity, row);
		return (ListView) activity.getFragmentManager().findFragmentByTag(tag).getView();
	}

	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return rows;
	}

	public static void tapRow(ListView list, int row) {
		list.performItemClick(null, row, row);
		idle();
	}
}
