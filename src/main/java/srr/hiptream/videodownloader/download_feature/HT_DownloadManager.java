package srr.hiptream.videodownloader.download_feature;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves the file at the intent's URL into the app's download folder, under the name that the URL
 * gives. A download that fails leaves no file there.
 */
public class HT_DownloadManager extends IntentService {

	public HT_DownloadManager() {
		super("HT_DownloadManager");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getDataString();
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), URLUtil.guessFileName(url, null, null));
		// Written to a .part file and renamed once complete, so a failed download leaves nothing and
		// an earlier download of the same name stays.
		File part = new File(file.getPath() + ".part");
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			Log.e("HT_DownloadManager", "Download failed: " + url, e);
			part.delete();
			return;
		}
		part.renameTo(file);
	}
}
