// Stand-in for kale.sharelogin.content.ShareContentWebPage (ShareLoginLib, JitPack-only): a web page to share, with title, summary and thumbnail.
package kale.sharelogin.content;

import android.graphics.Bitmap;

public class ShareContentWebPage implements ShareContent {
    private final String title;
    private final String summary;
    private final String url;
    private final Bitmap thumbBmp;

    public ShareContentWebPage(String title, String summary, String url, Bitmap thumbBmp) {
        this.title = title;
        this.summary = summary;
        this.url = url;
        this.thumbBmp = thumbBmp;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getURL() {
        return url;
    }

}
