/*
 * Holds one search keyword, given to the constructor and read back through getSearchStr.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * A keyword searched before.
 */
public class SearchHistroyBean {
    private String SearchStr;

    public String getSearchStr() {
        return SearchStr;
    }

    public SearchHistroyBean(String searchStr) {
        this.SearchStr = searchStr;
    }
}
