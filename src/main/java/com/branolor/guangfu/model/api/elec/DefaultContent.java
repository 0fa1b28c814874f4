/*
 * Holds fixed sharing strings as public constants: a portal title, a home link, a user-agreement
 * link and a description text.
 */
package com.branolor.guangfu.model.api.elec;

public class DefaultContent {
    public final static String title = "蓝海能源门户";
    public final static String url = "http://www.news-portal.example/";
    public final static String user_agreement_url = "http://mobileapi.news-portal.example/gfrules.html";
    public final static String text = "蓝海能源门户创立于1999年12月，一直专注于电力领域，为电力行业人士提供最新最全的行业资讯、政策解读、" +
            "技术交流、人才招聘和电子商务等服务。-----来自蓝海能源门户头条";
}
