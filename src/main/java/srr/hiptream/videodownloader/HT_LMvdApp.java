/*
 * Holds the process-wide instance, set in onCreate, through which the activity and its pages share
 * the download service intent and the current BackHandler.
 */
package srr.hiptream.videodownloader;

import android.app.Application;
import android.content.Intent;

import srr.hiptream.videodownloader.download_feature.HT_DownloadManager;

public class HT_LMvdApp extends Application {
	private static HT_LMvdApp instance;
	public Intent downloadIntent;
	HT_LMvdActivity.BackHandler backHandler;

	public static HT_LMvdApp getInstance() {
		return instance;
	}

	public void onCreate() {
		super.onCreate();
		instance = this;
		this.downloadIntent = new Intent(getApplicationContext(), HT_DownloadManager.class);
	}
}
