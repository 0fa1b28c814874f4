package com.branolor.guangfu.model.bean.talentsbean;

/**
 * A hot search word of the job search.
 */
public class HotKeyWordBean {
    private String KeyWord;

    public String getKeyWord() {
        return KeyWord;
    }
}
