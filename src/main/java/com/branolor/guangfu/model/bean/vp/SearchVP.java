/*
 * Holds the news search parameters as strings, so numbers such as the page size travel as text,
 * for example "20". Only toString does more than get or set.
 */
package com.branolor.guangfu.model.bean.vp;

/**
 * Parameters of a news search: the keyword, the page, the page size and the direction.
 */
public class SearchVP {

    private String key;
    private String indexId;
    private String pageSize;
    private String isUp;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    @Override
    public String toString() {
        // Wraps each value in quotes for logging; a field that was never set shows as 'null'.
        return "SearchVP{key='" + key + "', indexId='" + indexId + "', pageSize='" + pageSize + "', isUp='" + isUp + "'}";
    }
}
