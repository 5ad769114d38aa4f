package srr.hiptream.videodownloader;

import android.app.Fragment;

public class AppFragment extends Fragment {
	/**
	 * Valid only while attached, because getActivity returns null otherwise.
	 */
	public final HT_LMvdApp getVideoApp() {
		return (HT_LMvdApp) getActivity().getApplication();
	}
} // AppFragment
