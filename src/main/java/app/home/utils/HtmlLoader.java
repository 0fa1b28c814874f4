package app.home.utils;

import android.content.Context;
import android.webkit.WebView;

/**
 * Shows an html fragment in a WebView, with images scaled down to the view's width.
 */
public class HtmlLoader {

    private static final String HEAD = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
            + "<style>img{max-width:100%;height:auto;}body{margin:0;word-wrap:break-word;}</style></head><body>";

    public static void load(Context context, WebView webView, String html) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadDataWithBaseURL(null, HEAD + (html == null ? "" : html) + "</body></html>", "text/html", "utf-8", null);
    }
}
