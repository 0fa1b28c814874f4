// Stand-in for Umeng share's UMImage (com.umeng.socialize.media): an image to share, a drawable or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resource;
    private final String url;

    public UMImage(Context context, int resource) {
        this.resource = resource;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resource = 0;
        this.url = url;
    }

    public int getResource() {
        return resource;
    }

    public String getUrl() {
        return url;
    }
}
