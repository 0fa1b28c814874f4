/*
 * Holds a community channel: id, title, description and head image. It has getters only.
 */
package gfq.home.entity;

/**
 * 社区频道
 */
public class GFQHomeChannelBean {

    private int id;
    private String title;
    private String description;
    private String headimg;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadimg() {
        return headimg;
    }
}
