/*
 * Realm model for one city row, with a plain getter and setter for each field. Realm stores each
 * field as a column, and instances read from a Realm are managed objects that belong to that
 * Realm's thread.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;

/**
 * A city of the recruitment city table, with the province it belongs to.
 */
public class CityBean extends RealmObject {

    private int ID;
    private String Name;
    private int ParentId;
    private String ParentName;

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

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }
}
