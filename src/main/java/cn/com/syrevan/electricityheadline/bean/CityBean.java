package cn.com.syrevan.electricityheadline.bean;

/**
 * A city shown by adapter.CityAdapter.
 */
public class CityBean {
    private String City;

    public String getCity() {
        return City;
    }
}
