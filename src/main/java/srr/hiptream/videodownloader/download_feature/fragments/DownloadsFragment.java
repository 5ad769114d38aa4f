/*
 * Builds the Downloads list once, when its view is created, from the files in the app's external
 * download folder. Files saved later appear only when the view is created again.
 */
package srr.hiptream.videodownloader.download_feature.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.io.File;

import srr.hiptream.videodownloader.AppFragment;

/**
 * The Downloads page: the files in the app's download folder, each with its name and size.
 */
public class DownloadsFragment extends AppFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ArrayAdapter<String> rows = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
		for (File file : getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles()) {
			// Each row is the file name, two spaces, then a readable size made by formatFileSize.
			rows.add(file.getName() + "  " + Formatter.formatFileSize(getActivity(), file.length()));
		}
		// Passes null where the other pages pass themselves as the item-click listener.
		return pageList(rows, null);
	}
}
