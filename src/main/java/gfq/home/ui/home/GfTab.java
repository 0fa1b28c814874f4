/*
 * Holds one tab record with four strings: id, name, detail and image, and it can be stored by
 * Realm and passed around as a Serializable. The public getters and setters never touch the fields
 * directly; they call the realmGet$/realmSet$ accessors, which in this class read and write the
 * plain fields. Each setter returns this, so calls chain, e.g. new
 * GfTab().setId("1").setName("A").
 */
package gfq.home.ui.home;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.gfq_home_ui_home_GfTabRealmProxyInterface;

import java.io.Serializable;

public class GfTab extends RealmObject implements gfq_home_ui_home_GfTabRealmProxyInterface, Serializable {

    private String id;

    private String name;

    private String detail;

    private String img;

    /**
     * realm$injectObjectContext runs only when the runtime object is a RealmObjectProxy subclass,
     * so a plain new GfTab() skips it.
     */
    public GfTab() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public GfTab setId(String id) {
        realmSet$id(id);
        return this;
    }

    public String getName() {
        return realmGet$name();
    }

    public GfTab setName(String name) {
        realmSet$name(name);
        return this;
    }

    public String getDetail() {
        return realmGet$detail();
    }

    public GfTab setDetail(String detail) {
        realmSet$detail(detail);
        return this;
    }

    public String getImg() {
        return realmGet$img();
    }

    public GfTab setImg(String img) {
        realmSet$img(img);
        return this;
    }

    @Override
    public String toString() {
        // Reads through the accessors rather than the fields, like the getters, so it prints the
        // same values they return.
        return "GfTab{" +
                "id='" + realmGet$id() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", detail='" + realmGet$detail() + '\'' +
                ", img='" + realmGet$img() + '\'' +
                '}';
    }

    /**
     * Each realmGet/realmSet pair reads or writes one field. The public getters and setters all
     * go through them.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        id=value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name =value;
    }

    @Override
    public String realmGet$detail() {
        return detail;
    }

    @Override
    public void realmSet$detail(String value) {
        detail = value;
    }

    @Override
    public String realmGet$img() {
        return img;
    }

    @Override
    public void realmSet$img(String value) {
        img =value;
    }
}
