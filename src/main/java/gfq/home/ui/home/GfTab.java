package gfq.home.ui.home;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Stored by Realm, and Serializable so a tab can be put into a fragment Bundle, as TabPagerAdapter
 * does.
 */
public class GfTab extends RealmObject implements Serializable {

    private String id;

    private String name;

    private String detail;

    private String img;

    /**
     * For a RealmObjectProxy subclass, its object context is injected while the object is being
     * constructed.
     */
    public GfTab() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return e();
    }

    /**
     * Setters return this so calls can be chained.
     */
    public GfTab setId(String id) {
        e(id);
        return this;
    }

    public String getName() {
        return f();
    }

    public GfTab setName(String name) {
        f(name);
        return this;
    }

    public String getDetail() {
        return g();
    }

    public GfTab setDetail(String detail) {
        g(detail);
        return this;
    }

    public String getImg() {
        return h();
    }

    public GfTab setImg(String img) {
        h(img);
        return this;
    }

    @Override
    public String toString() {
        return "GfTab{" +
                "id='" + e() + '\'' +
                ", name='" + f() + '\'' +
                ", detail='" + g() + '\'' +
                ", img='" + h() + '\'' +
                '}';
    }

    /**
     * e, f, g and h each read or write one field: id, name, detail and img in that order. The
     * public getters and setters all go through them.
     */
    public String e() {
        return id;
    }

    public void e(String value) {
        id=value;
    }

    public String f() {
        return name;
    }

    public void f(String value) {
        name =value;
    }

    public String g() {
        return detail;
    }

    public void g(String value) {
        detail = value;
    }

    public String h() {
        return img;
    }

    public void h(String value) {
        img =value;
    }
}
