/*
 * Pairs a city's display name with its id; both fields have setters, so entries can be built in
 * code as well as read.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * A city offered as a search filter.
 */
public class HotCityBean {
    private String CityName;
    private int CityID;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        this.CityName = cityName;
    }

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        this.CityID = cityID;
    }
}
