/*
 * Checks under Robolectric that the History page, drawer row 4, lists only pages whose load
 * finished, newest first. It also checks that tapping an entry opens it and removes the page.
 */
package srr.hiptream.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static srr.hiptream.videodownloader.Screens.*;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	/** Opens the pages, each finishing its load. */
	private static HT_LMvdActivity visit(String... urls) {
		HT_LMvdActivity activity = start();
		// While this is on, the shadow WebView runs the client's page-load callbacks for each URL
		// loaded, so onPageFinished records every visit. It is turned off afterwards so that later
		// loads never finish.
		shadowOf(webView(activity)).performSuccessfulPageLoadClientCallbacks();
		for (String url : urls) {
			activity.browsingFragment.openUrl(url);
			idle();
		}
		shadowOf(webView(activity)).performNoPageLoadClientCallbacks();
		return activity;
	}

	@Test
	public void historyListsFinishedPagesNewestFirst() {
		HT_LMvdActivity activity = visit("http://one.example/", "http://two.example/");
		// Loaded with the callbacks off, so it must not appear in the list.
		activity.browsingFragment.openUrl("http://never-finished.example/");
		ListView page = page(activity, 4, "HT_History");
		assertTrue(page.isShown());
		assertEquals(Arrays.asList("http://two.example/", "http://one.example/"), rows(page));
	}

	@Test
	public void tappingAnEntryOpensItAndLeavesTheHistoryPage() {
		HT_LMvdActivity activity = visit("http://one.example/", "http://two.example/");
		// Row 1 is the older visit, one.example.
		tapRow(page(activity, 4, "HT_History"), 1);
		assertNull(activity.getFragmentManager().findFragmentByTag("HT_History"));
		assertEquals("http://one.example/", loadedUrl(activity));
		assertTrue(browser(activity).isShown());
	}
}
