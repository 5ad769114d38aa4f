/*
 * Robolectric tests drive a download through the app's browser and check its result. Before each
 * test, a local HTTP server serves 3000 zero bytes at /clip.mp4 and a 404 elsewhere. download()
 * passes a URL to the web view's DownloadListener, checks that HT_DownloadManager was started with
 * that URL, and runs its intent handler on the test thread. The tests then check the file in the
 * app's external Downloads folder and the rows listed on the downloads page.
 */
package srr.hiptream.videodownloader.download_feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static srr.hiptream.videodownloader.Screens.*;

import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import srr.hiptream.videodownloader.HT_LMvdActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	private HttpServer server;

	/** Serves 3000 bytes at /clip.mp4 and 404 elsewhere. */
	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which download() reads back from the server
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/clip.mp4");
			// A length of -1 sends the 404 with no body.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? 3000 : -1);
			// Closing the body stream ends the exchange, even when nothing is written.
			try (OutputStream out = exchange.getResponseBody()) {
				if (found) out.write(new byte[3000]);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Hands the URL to the browser's DownloadListener and runs the service it starts. */
	private HT_LMvdActivity download(String path) {
		HT_LMvdActivity activity = start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
		shadowOf(webView(activity)).getDownloadListener().onDownloadStart(url, "", "", "video/mp4", 0);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(HT_DownloadManager.class.getName(), started.getComponent().getClassName());
		assertEquals(url, started.getDataString());
		// onHandleIntent is called directly, so the download has finished before the caller's
		// asserts run.
		Robolectric.buildService(HT_DownloadManager.class, started).create().get().onHandleIntent(started);
		return activity;
	}

	private static File folder() {
		return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
	}

	@Test
	public void aDownloadIsSavedAndListedWithItsSize() {
		HT_LMvdActivity activity = download("/clip.mp4");
		assertEquals(3000, new File(folder(), "clip.mp4").length());
		ListView page = page(activity, 2, "HT_Downloads");
		assertTrue(page.isShown());
		// A row is the file name, two spaces, then the size as Formatter renders it for this
		// context.
		assertEquals(Arrays.asList("clip.mp4  " + Formatter.formatFileSize(activity, 3000)), rows(page));
	}

	@Test
	public void aFailedDownloadLeavesNoFile() {
		HT_LMvdActivity activity = download("/missing.mp4");
		assertFalse(new File(folder(), "missing.mp4").exists());
		assertEquals(Collections.emptyList(), rows(page(activity, 2, "HT_Downloads")));
	}
}
