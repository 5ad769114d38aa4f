/*
 * Reads the address field and sends its text to the activity's browser: text that Patterns.WEB_URL
 * accepts opens directly, and anything else becomes a Google search. Text containing "youtube", or
 * a youtu.be link, shows a toast and opens nothing.
 */
package srr.hiptream.videodownloader;

import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

public final class UrlNavigator {
	private EditText urlField;
	private HT_LMvdActivity activity;

	public UrlNavigator(EditText urlField, HT_LMvdActivity activity) {
		this.urlField = urlField;
		this.activity = activity;
	}

	public final void loadUrl() {
		String s = urlField.getText().toString();
		if (Patterns.WEB_URL.matcher(s).matches()) {
			if (s.startsWith("https://youtu.be/")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
				toast.show();
			} else if (s.contains("youtube")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
				toast.show();
			} else if (s.equalsIgnoreCase("YouTube")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
				toast.show();
			} else {if (! s.startsWith("http"))
				{s = "http://" + s;}
				activity.browsingFragment.openUrl(s);
			}
		} else {
			s = "https://google.com/search?q=" + s;
			if (s.startsWith("youtube")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
				toast.show();
			} else if (s.contains("youtube")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
				toast.show();
			} else if (s.startsWith("https://youtu.be/")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
				toast.show();
			} else if (s.contains("https://youtu.be/")) {
				Toast toast = Toast.makeText(activity.getApplicationContext(), "Youtube Not Supported", Toast.LENGTH_LONG);
				toast.show();
			} else {
				activity.browsingFragment.openUrl(s);
		
		}
	}
}
}
