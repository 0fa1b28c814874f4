/*
 * Realm-stored province record: an id, a name and the list of its cities, read and written through
 * plain getters and setters.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;

import java.util.ArrayList;

/**
 * A province of the recruitment city table (kept in Realm) with its cities.
 */
public class ProvinceBean extends RealmObject {

    private int ID;
    private String Name;
    /**
     * Starts as an empty list, so getChildlist gives a list rather than null until setChildlist
     * replaces it.
     */
    private ArrayList<CityBean> childlist = new ArrayList<>();

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<CityBean> getChildlist() {
        return childlist;
    }

    public void setChildlist(ArrayList<CityBean> childlist) {
        this.childlist = childlist;
    }
}
