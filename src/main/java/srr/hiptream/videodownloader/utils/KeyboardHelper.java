package srr.hiptream.videodownloader.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHelper {
	/**
	 * Hides the soft keyboard shown for the window that owns windowToken.
	 */
	public static void hideKeyboard(Activity activity, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}
}
