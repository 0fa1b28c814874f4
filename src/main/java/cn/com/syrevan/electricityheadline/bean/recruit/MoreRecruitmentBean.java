package cn.com.syrevan.electricityheadline.bean.recruit;

import java.util.ArrayList;

/**
 * A further page of a company's jobs.
 */
public class MoreRecruitmentBean {
    private ArrayList<CompanyJobListBean> Data;

    public ArrayList<CompanyJobListBean> getData() {
        return Data;
    }
}
