package cn.com.syrevan.electricityheadline.bean;

/**
 * A news channel. type is its row kind in the channel editor, isTop 1 marks a channel the user
 * has picked, headline marks the fixed "推荐" channel, select the channel shown now.
 */
public class ChannelBean {

    private int id;
    private String title;
    private int type;
    private int isTop;
    private boolean headline;
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public boolean isHeadline() {
        return headline;
    }

    public void setHeadline(boolean headline) {
        this.headline = headline;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
