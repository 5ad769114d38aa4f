/*
 * Drives the main activity under Robolectric as a user would: typing into the address field,
 * pressing Go or the keyboard's Go action, tapping home sites and drawer rows, and pressing back.
 * Each test then checks which URL the WebView was asked to load and which views are shown. Screens
 * supplies the start, lookup and tap helpers.
 */
package srr.hiptream.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static srr.hiptream.videodownloader.Screens.*;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private static void type(HT_LMvdActivity activity, String text) {
		EditText urlField = activity.findViewById(R.id.web);
		urlField.setText(text);
		// Go acts on the focused view, so the field is given focus here; without it nothing loads,
		// as goDoesNothingWithNoViewFocused shows.
		shadowOf(activity).setCurrentFocus(urlField);
	}

	private static void go(HT_LMvdActivity activity, String text) {
		type(activity, text);
		activity.findViewById(R.id.go).performClick();
	}

	@Test
	public void startsWithAddressFieldGoMenuAndSites() {
		HT_LMvdActivity activity = start();
		assertTrue(activity.getApplication() instanceof HT_LMvdApp);
		for (int id : new int[]{R.id.web, R.id.go, R.id.menuButton, R.id.homeSites}) {
			assertTrue(activity.findViewById(id).isShown());
		}
		RecyclerView sites = activity.findViewById(R.id.homeSites);
		// Robolectric lays out every site row here, so the child count equals the array length.
		assertEquals(activity.getResources().getStringArray(R.array.home_sites).length, sites.getChildCount());
		assertFalse(browser(activity).isShown());
	}

	@Test
	public void goAndTheKeyboardActionOpenAddressesAndSearches() {
		HT_LMvdActivity activity = start();
		go(activity, "example.com/videos");
		assertEquals("http://example.com/videos", loadedUrl(activity));
		assertTrue(browser(activity).isShown());

		type(activity, "funny cats");
		((EditText) activity.findViewById(R.id.web)).onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals("https://google.com/search?q=funny cats", loadedUrl(activity));

		go(activity, "https://vimeo.com/channels");
		assertEquals("https://vimeo.com/channels", loadedUrl(activity));
	}

	@Test
	public void youtubeIsRefusedWhateverTheWayItIsTyped() {
		HT_LMvdActivity activity = start();
		// The name in any case, a full watch URL, the short youtu.be link and a search containing
		// the word all give the same toast.
		for (String text : new String[]{"YouTube", "https://www.youtube.com/watch?v=1", "https://youtu.be/x1", "youtube music"}) {
			// Cleared on each pass so the assertion reads this attempt's toast, not one left by
			// the previous text.
			ShadowToast.reset();
			go(activity, text);
			assertEquals(text, "Youtube Not Supported", ShadowToast.getTextOfLatestToast());
		}
		type(activity, "www.youtube.com");
		((EditText) activity.findViewById(R.id.web)).onEditorAction(EditorInfo.IME_ACTION_GO);
		// The keyboard path refuses it too, and nothing was ever loaded.
		assertNull(loadedUrl(activity));
	}

	@Test
	public void goDoesNothingWithNoViewFocused() {
		HT_LMvdActivity activity = start();
		((EditText) activity.findViewById(R.id.web)).setText("example.com");
		activity.findViewById(R.id.go).performClick();
		assertNull(loadedUrl(activity));
	}

	@Test
	public void aLaunchLinkOpensOnStartUnlessItIsYoutube() {
		ActivityController<HT_LMvdActivity> launched = Robolectric.buildActivity(HT_LMvdActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("https://vimeo.com/76979871"))).setup();
		HT_LMvdActivity activity = launched.get();
		assertEquals("https://vimeo.com/76979871", loadedUrl(activity));
		assertTrue(browser(activity).isShown());
		go(activity, "example.com");
		// A full pause-to-resume cycle must not reload the launch link over the page the user
		// opened.
		launched.pause().stop().restart().start().resume();
		assertEquals("a return keeps the page the user browsed to", "http://example.com", loadedUrl(activity));

		// A YouTube launch link is refused with the same toast instead of being loaded.
		activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.youtube.com/watch?v=1")));
		assertEquals("Youtube Not Supported", ShadowToast.getTextOfLatestToast());
		assertNull(loadedUrl(activity));
	}

	@Test
	public void drawerOpensClosesAndSwitchesBetweenHomeAndBrowser() {
		HT_LMvdActivity activity = start();
		View menu = activity.findViewById(R.id.menu);
		assertFalse(menu.isShown());
		activity.findViewById(R.id.menuButton).performClick();
		assertTrue(menu.isShown());
		// Back first closes the open drawer and does not finish the activity.
		activity.onBackPressed();
		assertFalse(menu.isShown());
		assertFalse(activity.isFinishing());

		// Row 1 shows the browser and closes the drawer; row 0 goes back to the home site list.
		tapMenu(activity, 1);
		assertTrue(browser(activity).isShown());
		assertFalse(menu.isShown());
		tapMenu(activity, 0);
		assertFalse(browser(activity).isShown());
		assertTrue(activity.findViewById(R.id.homeSites).isShown());

		// Once row 2's page has been left for the browser, back is passed on to the activity and
		// finishes it.
		tapMenu(activity, 2);
		tapMenu(activity, 1);
		activity.onBackPressed();
		assertTrue("back from the browser, after a page was left, goes on to the activity", activity.isFinishing());
	}

	@Test
	public void drawerSharesRatesShowsMoreAppsAndThePrivacyPolicy() {
		HT_LMvdActivity activity = start();
		tapMenu(activity, 5);
		// getNextStartedActivity hands out started intents in order, one per call, so each check
		// reads the intent from the row just tapped.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(activity.getString(R.string.app_name)));
		assertTrue(text, text.endsWith("details?id=srr.hiptream.videodownloader"));

		tapMenu(activity, 6);
		assertEquals("market://details?id=srr.hiptream.videodownloader", shadowOf(activity).getNextStartedActivity().getDataString());
		tapMenu(activity, 7);
		assertEquals(activity.getString(R.string.more), shadowOf(activity).getNextStartedActivity().getDataString());

		tapMenu(activity, 8);
		Intent policy = shadowOf(activity).getNextStartedActivity();
		assertEquals(HT_PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
		HT_PrivacyPolicyActivity page = Robolectric.buildActivity(HT_PrivacyPolicyActivity.class, policy).setup().get();
		// The content view's first child is the ScrollView and its first child is the TextView, as
		// HT_PrivacyPolicyActivity builds them.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.privacy_policy), ((TextView) scroll.getChildAt(0)).getText().toString());
	}

	@Test
	public void tappingAHomeSiteOpensIt() {
		HT_LMvdActivity activity = start();
		RecyclerView sites = activity.findViewById(R.id.homeSites);
		// Child 1 is the second row, so it must load the second entry of R.array.home_sites.
		sites.getChildAt(1).performClick();
		assertEquals(activity.getResources().getStringArray(R.array.home_sites)[1], loadedUrl(activity));
		assertTrue(browser(activity).isShown());
	}
}
