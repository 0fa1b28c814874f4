/*
 * Holds the search-text matches. There are no setters or constructor and the fields are private,
 * so values arrive only by field reflection; any field the reply lacks stays null or 0.
 */
package com.branolor.guangfu.model.bean.talentsbean;

import cn.com.syrevan.electricityheadline.bean.recruit.MatchingCompBean;
import java.util.ArrayList;

/**
 * What the typed search text matches: keyword suggestions and companies.
 */
public class MatchingBean {
    private int CompanyMatchCount;
    private ArrayList<String> ListKeyWord;
    private ArrayList<MatchingCompBean> CompanyList;

    public int getCompanyMatchCount() {
        return CompanyMatchCount;
    }

    public ArrayList<String> getListKeyWord() {
        return ListKeyWord;
    }

    public ArrayList<MatchingCompBean> getCompanyList() {
        return CompanyList;
    }
}
