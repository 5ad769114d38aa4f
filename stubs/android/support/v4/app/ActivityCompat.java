/*
 * Stand-in for the support library's ActivityCompat, with only the permission-result callback that
 * HT_LMvdActivity calls.
 */
package android.support.v4.app;

public class ActivityCompat {

	public interface OnRequestPermissionsResultCallback {
		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}
}
