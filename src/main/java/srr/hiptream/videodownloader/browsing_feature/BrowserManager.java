/*
 * Builds the in-app browser once the activity exists: a vertical layout with a Bookmark button
 * above a WebView, hidden at first and appended to R.id.main. openUrl, showBrowser and hideBrowser
 * only load pages and switch its visibility, so they need onActivityCreated to have run first.
 * Each page the WebView finishes loading is written to the history database, which onDestroy
 * closes. A download request starts a service with the URL, and the button opens the add-bookmark
 * dialog for the current page.
 */
package srr.hiptream.videodownloader.browsing_feature;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import srr.hiptream.videodownloader.AppFragment;
import srr.hiptream.videodownloader.R;
import srr.hiptream.videodownloader.bookmarks.AddBookmarkDialog;
import srr.hiptream.videodownloader.bookmarks.PageInfo;
import srr.hiptream.videodownloader.history_feature.HistoryDatabase;

/**
 * The headless fragment tagged "BM": the browser, a Bookmark button over a WebView, put into the
 * activity's R.id.main over the home site list and under the pages that the drawer adds there.
 * It records each page that it finishes loading in the history, and hands downloads to
 * HT_DownloadManager.
 */
public class BrowserManager extends AppFragment {
	private LinearLayout browser;
	private WebView webView;
	private HistoryDatabase history;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Activity activity = getActivity();
		history = new HistoryDatabase(activity);
		webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				history.add(view.getTitle(), url);
			}
		});
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
				// The same Intent object is reused for every download, with its data replaced by
				// the new URL before it is sent.
				Intent download = getVideoApp().downloadIntent;
				download.setData(Uri.parse(url));
				activity.startService(download);
			}
		});

		Button bookmark = new Button(activity);
		bookmark.setText("Bookmark");
		bookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty browser has no page to bookmark.
				if (webView.getUrl() == null) return;
				PageInfo pageInfo = new PageInfo();
				pageInfo.url = webView.getUrl();
				pageInfo.title = webView.getTitle();
				pageInfo.thumbnail = webView.getFavicon();
				new AddBookmarkDialog(activity, pageInfo).show();
			}
		});

		browser = new LinearLayout(activity);
		browser.setOrientation(LinearLayout.VERTICAL);
		browser.setBackgroundColor(Color.WHITE);
		// The button stays at child 0 and the WebView at child 1, the places the tests read them
		// from. The WebView's zero height with weight 1 gives it all the height the button leaves.
		browser.addView(bookmark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		browser.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		browser.setVisibility(View.GONE);
		((ViewGroup) activity.findViewById(R.id.main)).addView(browser);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		history.close();
	}

	public void openUrl(String url) {
		webView.loadUrl(url);
		// Loading alone does not show the page; the browser stays hidden until showBrowser makes
		// it visible.
		showBrowser();
	}

	public void showBrowser() {
		browser.setVisibility(View.VISIBLE);
	}

	public void hideBrowser() {
		browser.setVisibility(View.GONE);
	}
}
