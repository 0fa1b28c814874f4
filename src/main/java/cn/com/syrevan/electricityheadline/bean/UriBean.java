package cn.com.syrevan.electricityheadline.bean;

/**
 * A URL-scheme launch as utils.UriHistory keeps it: the scheme's name and the id it carried.
 */
public class UriBean {

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "UriBean{name='" + name + "', id='" + id + "'}";
    }
}
