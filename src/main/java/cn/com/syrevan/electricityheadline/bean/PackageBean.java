/*
 * Plain holder for two values of the installed package, set and read through accessors with no
 * checks; packageCode stays 0 and packageName null until set.
 */
package cn.com.syrevan.electricityheadline.bean;

/**
 * The installed package's version code and version name.
 */
public class PackageBean {

    private int packageCode;
    private String packageName;

    public int getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(int packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
