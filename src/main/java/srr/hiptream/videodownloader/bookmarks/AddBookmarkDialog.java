/*
 * Shows a full-window dialog that saves the given page as a bookmark into whichever folder the
 * user has browsed to. onCreate inflates the layout, sizes the buttons from the screen's pixel
 * size, fills in the page title and URL, and lists the folders for bookmarkDb.currentFolder. Taps
 * in FoldersAdapter move that "_"-joined path down or up and reload the list. The save button
 * writes the page into currentFolder, with a PNG of its thumbnail if one exists. The other two
 * buttons open popups that either create a folder and refresh the list, or replace the title held
 * in pageInfo. onCreate must run before any click, because it creates bookmarkDb and every view
 * the handlers touch.
 */
package srr.hiptream.videodownloader.bookmarks;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import srr.hiptream.videodownloader.R;
import srr.hiptream.videodownloader.utils.KeyboardHelper;

public final class AddBookmarkDialog extends Dialog implements View.OnClickListener {

    /**
     * Shared with the rename popup, which overwrites its title, so a later save stores the edited
     * title rather than the one passed in.
     */
    PageInfo pageInfo;
    /**
     * Created in onCreate; its currentFolder string is the navigation path that folder taps
     * rewrite and that the save button passes to addBookmark.
     */
    BookmarkDatabase bookmarkDb;
    Activity activity;
    /**
     * Names shown by FoldersAdapter, one per row; each loadFolders call replaces it with a new
     * list.
     */
    private List<String> folderNames;
    /**
     * Only read inside loadFolders, which closes it once the titles are copied out.
     */
    private Cursor folderCursor;

    private TextView destFolderView;
    private ImageView saveButton, newFolderButton, renameButton;
    RecyclerView foldersList;
    TextView titleView;
    /**
     * Holds the popup opened by the most recent new-folder or rename click; the save and cancel
     * handlers dismiss whatever it refers to when they run.
     */
    PopupWindow popupWindow;

    public AddBookmarkDialog(Activity activity, PageInfo pageInfo) {
        super(activity);
        this.activity = activity;
        this.pageInfo = pageInfo;
    }

    /**
     * Builds the view: inflates the layout, makes the window fill the screen, opens the database,
     * sizes the buttons, then fills in the title, URL, root label and folder list before wiring
     * the three buttons to onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View root = View.inflate(activity, R.layout.ht_add_bookmark_dialog, null);
        setTitle("Add HT_Bookmark");
        setContentView(root);
        // getWindow can return null, so the full-screen layout is applied only when a window
        // exists.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        bookmarkDb = new BookmarkDatabase(activity);

        titleView = root.findViewById(R.id.addBookmarkTitle);
        TextView url = root.findViewById(R.id.addBookmarkURL);
        destFolderView = root.findViewById(R.id.addBookmarkDestFolder);
        foldersList = root.findViewById(R.id.addBookmarkFoldersList);

        saveButton = root.findViewById(R.id.addBookmarkSave);
        newFolderButton = root.findViewById(R.id.addBookmarkNewFolder);
        renameButton = root.findViewById(R.id.addBookmarkRenameTitle);

        RelativeLayout.LayoutParams sizelayout;

        // Widths 1080 to 1083 px give 295 here and keep a fixed 95 px height; other screens scale
        // both sides, e.g. 720x1280 gives 720*295/1080 = 196 by 1280*95/1920 = 63.
        if ((activity.getResources().getDisplayMetrics().widthPixels * 295) / 1080 == 295) {

            sizelayout = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 295) / 1080, (95));
        }
        else {
            sizelayout = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 295) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * 95)/1920);
        }
        sizelayout.addRule(RelativeLayout.CENTER_IN_PARENT);

        // One params object serves both buttons, so they get the same size and are each centred in
        // their own parent.
        saveButton.setLayoutParams(sizelayout);
        newFolderButton.setLayoutParams(sizelayout);

        
        titleView.setText(pageInfo.title);

        url.setText(pageInfo.url);

        // The label always starts at the root folder name, whatever currentFolder holds at this
        // point.
        destFolderView.setText(activity.getResources().getString(R.string.bookmarks_root_folder));
        // Folder names must load before the adapter is set, because getItemCount reads folderNames
        // and would fail on a null list.
        loadFolders();
        foldersList.setAdapter(new FoldersAdapter());
        foldersList.setLayoutManager(new LinearLayoutManager(activity));

        saveButton.setOnClickListener(this);
        newFolderButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
    }

    /**
     * Re-reads the folders for the current path into a fresh folderNames list; callers must notify
     * the adapter afterwards so the rows redraw.
     */
    final void loadFolders() {

        folderCursor = bookmarkDb.listFolders();
        folderNames = new ArrayList<>();
        // Below the root, a "..." row is put first, which shifts every real folder down one
        // position; FolderHolder.onClick relies on this offset.
        if (!bookmarkDb.currentFolder.equals(activity.getResources().getString(R.string.bookmarks_root_folder))) {
            folderNames.add("...");
        }
        while (folderCursor.moveToNext()) {
            // Only the title column is copied, so rows carry no id; a folder is later identified
            // by its position alone.
            folderNames.add(folderCursor.getString(folderCursor.getColumnIndex("title")));
        }
        folderCursor.close();
    }

    /**
     * Dispatches on which of the three buttons was clicked, by comparing view identity.
     */
    @Override
    public void onClick(View view) {
        if (view == saveButton) {

            byte[] iconData = null;
            ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
            // iconData stays null when there is no thumbnail or when compressing it fails, so the
            // bookmark is still saved, just without an icon.
            if (pageInfo.thumbnail != null && pageInfo.thumbnail.compress(Bitmap.CompressFormat.PNG, 100, dataOut)) {
                iconData = dataOut.toByteArray();
            }

            // Stores into the folder the user navigated to, not necessarily the one shown when the
            // dialog opened.
            bookmarkDb.addBookmark(bookmarkDb.currentFolder, iconData, pageInfo.title, pageInfo.url);

            dismiss();
            Toast t = Toast.makeText(activity, "Page saved into ht_bookmarks", Toast.LENGTH_SHORT);
            t.show();
        }
        else if (view == newFolderButton) {

            // A new popup is built on every click, so each click discards any earlier popup's
            // state.
            popupWindow = new PopupWindow(activity);
            Drawable background = activity.getResources().getDrawable(R.drawable.transparent_bg);
            popupWindow.setBackgroundDrawable(background);
            View popupView = getLayoutInflater().inflate(R.layout.ht_pop_window_edit_folder, null);
            popupWindow.setContentView(popupView);

            final RelativeLayout main_rl = popupView.findViewById(R.id.main);
            LinearLayout rl = popupView.findViewById(R.id.rl);
            final ImageView save = popupView.findViewById(R.id.rate);
            ImageView cancel = popupView.findViewById(R.id.cancle);

            final EditText title = popupView.findViewById(R.id.tt);

            RelativeLayout.LayoutParams sizelayout1;

            // The inner panel takes 900/1080 of the width and 796/1920 of the height, e.g. 600x530
            // on a 720x1280 screen.
            sizelayout1 = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 900)/1080, (activity.getResources().getDisplayMetrics().heightPixels * 796) / 1920);

            sizelayout1.addRule(RelativeLayout.CENTER_IN_PARENT);

            rl.setLayoutParams(sizelayout1);

            // Focus lets the popup's EditText receive keyboard input.
            popupWindow.setFocusable(true);

            // True only for a width of exactly 1080, where the height is fixed at 1920 px; the
            // *1080/1080 and *1920/1920 factors leave the values unchanged.
            if ((activity.getResources().getDisplayMetrics().widthPixels * 1080) / 1080 == 1080) {

                LinearLayout.LayoutParams sized_widths = new LinearLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 1080)/1080, (1920));
                main_rl.setLayoutParams(sized_widths);
            }
            else {
                // On screens taller than 1280 px, 60 px is taken off the full height; shorter
                // screens use the full height.
                if (activity.getResources().getDisplayMetrics().heightPixels > 1280) {

                    LinearLayout.LayoutParams sized_widths = new LinearLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 1080)/1080, ((activity.getResources().getDisplayMetrics().heightPixels - 60) * 1920) / 1920);
                    main_rl.setLayoutParams(sized_widths);
                }
                else {

                    LinearLayout.LayoutParams sized_widths = new LinearLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 1080)/1080, (activity.getResources().getDisplayMetrics().heightPixels * 1920) / 1920);
                    main_rl.setLayoutParams(sized_widths);

                }

            }


            RelativeLayout.LayoutParams sizelayout2;

            // Either branch gives a text field of width*832/1080 by height*81/1920, e.g. 554x54 on
            // 720x1280, pinned to the bottom centre.
            if ((activity.getResources().getDisplayMetrics().widthPixels * 832) / 1080 == 832) {

                sizelayout2 = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 832) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * 81) / 1920);
            }
            else {
                sizelayout2 = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 832) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * 81) / 1920);
            }

            sizelayout2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            sizelayout2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            title.setLayoutParams(sizelayout2);

            // The popup window fills the screen, so the transparent background covers the dialog
            // behind the centred panel.
            popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            RelativeLayout.LayoutParams sized_width;

            // Widths 1080 to 1084 px give 256 and a fixed 94 px height. Otherwise height is
            // scaled, with 60 px removed above 1280 px: 720x1280 gives 170x62, while 1440x2560
            // gives 341 by (2500*94)/1920 = 122.
            if ((activity.getResources().getDisplayMetrics().widthPixels * 256) / 1080 == 256) {
                sized_width = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 256) / 1080, (94));
            }
            else {
                if (activity.getResources().getDisplayMetrics().heightPixels >1280) {

                    sized_width = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 256) / 1080, ((activity.getResources().getDisplayMetrics().heightPixels - 60)* 94) / 1920);
                }
                else {
                    sized_width = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 256) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * 94) / 1920);
                }
            }
            sized_width.addRule(RelativeLayout.CENTER_IN_PARENT);



            // Save and cancel share one params object, so the two buttons are always the same
            // size.
            save.setLayoutParams(sized_width);
            cancel.setLayoutParams(sized_width);

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folder list is reloaded and the adapter notified right after adding, so
                    // the new name appears without reopening the dialog.
                    bookmarkDb.addFolder(title.getText().toString());
                    loadFolders();
                    foldersList.getAdapter().notifyDataSetChanged();
                    Toast t = Toast.makeText(activity, "New folder added", Toast.LENGTH_SHORT);
                    t.show();

                    // The keyboard is hidden using the EditText's window token before that window
                    // goes away with the popup.
                    KeyboardHelper.hideKeyboard(activity, title.getWindowToken());
                    popupWindow.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardHelper.hideKeyboard(activity, title.getWindowToken());
                    popupWindow.dismiss();
                }
            });

            // Anchored below the dialog's R.id.vv view with no offset.
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(findViewById(R.id.vv), 0, 0);
            }

            // Returning false leaves touch events unconsumed, so they go on to normal handling.
            main_rl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });



        }
        else if (view == renameButton) {

            // Builds the rename popup with the same sizing as the new-folder popup; only the
            // layout file and the save action differ.
            popupWindow = new PopupWindow(activity);
            Drawable background = activity.getResources().getDrawable(R.drawable.transparent_bg);
            popupWindow.setBackgroundDrawable(background);
            View popupView = getLayoutInflater().inflate(R.layout.ht_pop_window_edit_name, null);
            popupWindow.setContentView(popupView);
            final RelativeLayout main_rl = popupView.findViewById(R.id.main);
            LinearLayout rl = popupView.findViewById(R.id.rl);
            final ImageView save = popupView.findViewById(R.id.rate);
            ImageView cancel = popupView.findViewById(R.id.cancle);

            final EditText title = popupView.findViewById(R.id.tt);

            RelativeLayout.LayoutParams sizelayout1;

            sizelayout1 = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 900)/1080, (activity.getResources().getDisplayMetrics().heightPixels * 796) / 1920);

            sizelayout1.addRule(RelativeLayout.CENTER_IN_PARENT);

            rl.setLayoutParams(sizelayout1);

            popupWindow.setFocusable(true);

            if ((activity.getResources().getDisplayMetrics().widthPixels * 1080) / 1080 == 1080) {

                LinearLayout.LayoutParams sized_widths = new LinearLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 1080)/1080, (1920));
                main_rl.setLayoutParams(sized_widths);
            }
            else {
                if (activity.getResources().getDisplayMetrics().heightPixels > 1280) {

                    LinearLayout.LayoutParams sized_widths = new LinearLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 1080)/1080, ((activity.getResources().getDisplayMetrics().heightPixels - 60) * 1920) / 1920);
                    main_rl.setLayoutParams(sized_widths);
                }
                else {

                    LinearLayout.LayoutParams sized_widths = new LinearLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 1080)/1080, (activity.getResources().getDisplayMetrics().heightPixels * 1920) / 1920);
                    main_rl.setLayoutParams(sized_widths);

                }

            }


            RelativeLayout.LayoutParams sizelayout2;

            if ((activity.getResources().getDisplayMetrics().widthPixels * 832) / 1080 == 832) {

                sizelayout2 = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 832) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * 81) / 1920);
            }
            else {
                sizelayout2 = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 832) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * 81) / 1920);
            }

            sizelayout2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            sizelayout2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            title.setLayoutParams(sizelayout2);

            popupWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            RelativeLayout.LayoutParams sized_width;

            if ((activity.getResources().getDisplayMetrics().widthPixels * 256) / 1080 == 256) {
                sized_width = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 256) / 1080, (94));
            }
            else {
                if (activity.getResources().getDisplayMetrics().heightPixels >1280) {

                    sized_width = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 256) / 1080, ((activity.getResources().getDisplayMetrics().heightPixels - 60)* 94) / 1920);
                }
                else {
                    sized_width = new RelativeLayout.LayoutParams((activity.getResources().getDisplayMetrics().widthPixels * 256) / 1080, (activity.getResources().getDisplayMetrics().heightPixels * 94) / 1920);
                }
            }
            sized_width.addRule(RelativeLayout.CENTER_IN_PARENT);



            save.setLayoutParams(sized_width);
            cancel.setLayoutParams(sized_width);

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the in-memory title and its label change here; nothing is written to
                    // the database until the dialog's save button is pressed.
                    pageInfo.title = title.getText().toString();
                    titleView.setText(title.getText().toString());
                    popupWindow.dismiss();

                }
            });
            // Cancel leaves pageInfo.title as it was.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(findViewById(R.id.vv), 0, 0);
            }

            main_rl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });

        }
    }

    /**
     * Shows folderNames as a vertical list; tapping a row moves bookmarkDb.currentFolder down into
     * that folder or, via "...", up one level.
     */
    private final class FoldersAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            return new FolderHolder(layoutInflater.inflate(R.layout.ht_add_bookmark_folders_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FolderHolder folder = (FolderHolder) holder;
            String fname = folderNames.get(position);
            folder.folderNameView.setText(fname);
        }

        @Override
        public int getItemCount() {
            return folderNames.size();
        }

        /**
         * Holds one folder row and turns taps on it into path changes followed by a list reload.
         */
        final class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView folderNameView;

            FolderHolder(View folder) {
                super(folder);
                folderNameView = folder.findViewById(R.id.addBookmarkFolderName);
                folder.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // At the root there is no "..." row, so tapping position 0 appends "_1", e.g. a
                // root path R becomes R_1.
                if (bookmarkDb.currentFolder.equals(activity.getResources().getString(R.string.bookmarks_root_folder))) {

                    // The root listing has no "..." entry, so folder numbers are one past the position
                    bookmarkDb.currentFolder += "_" + (getAdapterPosition() + 1);
                    // The destination label shows the tapped row's name, which is the folder now
                    // being browsed.
                    destFolderView.setText(folderNameView.getText());
                    loadFolders();
                    foldersList.getAdapter().notifyDataSetChanged();
                }
                else if (getAdapterPosition() == 0) {

                    // Below the root, position 0 is the "..." row: dropping the last "_" segment
                    // moves up one level, e.g. R_2_3 becomes R_2.
                    String currentPath = bookmarkDb.currentFolder;
                    String parentPath = currentPath.substring(0, currentPath.lastIndexOf("_"));
                    bookmarkDb.currentFolder = parentPath;

                    loadFolders();
                    foldersList.getAdapter().notifyDataSetChanged();

                    // Back at the root, the label shows the root name itself, since no table row
                    // exists to look up.
                    if (parentPath.equals(activity.getResources().getString(R.string.bookmarks_root_folder))) {

                        destFolderView.setText(parentPath);
                    }
                    else {

                        // For R_2_3 moving up, the parent path is R_2, so parentOid is "2" and
                        // grandParentPath is "R".
                        String parentOid = parentPath.substring(parentPath.lastIndexOf("_") + 1, parentPath.length());
                        String grandParentPath = parentPath.substring(0, parentPath.lastIndexOf("_"));
                        // Each path names a table, so the parent's title is read from the
                        // grandparent's table by its oid; the first row returned supplies the
                        // label.
                        Cursor parentRow = bookmarkDb.database.query(grandParentPath, new String[]{"title"},
                                "oid = " + parentOid, null, null, null, null);
                        parentRow.moveToNext();
                        String parentFolder = parentRow.getString(parentRow.getColumnIndex("title"));
                        parentRow.close();

                        destFolderView.setText(parentFolder);
                    }
                }
                else {
                    // The leading "..." row makes position p map straight to folder number p here,
                    // e.g. R_2 plus position 3 gives R_2_3.
                    bookmarkDb.currentFolder += "_" + (getAdapterPosition());
                    destFolderView.setText(folderNameView.getText());
                    loadFolders();
                    foldersList.getAdapter().notifyDataSetChanged();
                }
            }

        }

    }
}
