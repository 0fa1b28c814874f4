package gfq.home.entity;

/**
 * Reply of the image upload: the url the image is served at.
 */
public class GFQUploadImgBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
