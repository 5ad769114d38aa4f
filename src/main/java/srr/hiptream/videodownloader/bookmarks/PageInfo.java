/*
 * Plain holder of a page's URL, title and thumbnail for bookmarking.
 */
package srr.hiptream.videodownloader.bookmarks;

import android.graphics.Bitmap;

public final class PageInfo {

    public Bitmap thumbnail;
    public String url, title;

}
