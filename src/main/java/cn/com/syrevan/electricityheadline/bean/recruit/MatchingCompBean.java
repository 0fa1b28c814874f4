/*
 * Read-only search result for one company: logo, name, city, industry and job count for display,
 * plus CompanyID as the only id it carries. Every field has a getter and none has a setter.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * A company whose name matches the typed search text.
 */
public class MatchingCompBean {
    private String CompanyLogoPath;
    private String CompanyName;
    private String CityName;
    private String IndustryTypeName;
    private int CompanyJobCount;
    private int CompanyID;

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCityName() {
        return CityName;
    }

    public String getIndustryTypeName() {
        return IndustryTypeName;
    }

    public int getCompanyJobCount() {
        return CompanyJobCount;
    }

    public int getCompanyID() {
        return CompanyID;
    }
}
