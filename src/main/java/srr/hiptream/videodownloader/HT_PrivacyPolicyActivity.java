/*
 * Displays the privacy policy text as the whole screen, inside a scroll view so text longer than
 * the screen can still be read.
 */
package srr.hiptream.videodownloader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the app's privacy policy, R.string.privacy_policy.
 */
public class HT_PrivacyPolicyActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView policy = new TextView(this);
		// Padding is in pixels, 32 on each side.
		policy.setPadding(32, 32, 32, 32);
		policy.setText(R.string.privacy_policy);
		ScrollView page = new ScrollView(this);
		page.addView(policy);
		setContentView(page);
	}
}
