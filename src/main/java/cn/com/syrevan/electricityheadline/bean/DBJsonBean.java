/*
 * Maps one row of the ORMLite table DBJsonBean: a JSON text kept under a tag, with ORMLite reading
 * and writing the three annotated fields by column name.
 */
package cn.com.syrevan.electricityheadline.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One cached JSON reply, found again by its tag (db.JsonBeanDao).
 */
@DatabaseTable(tableName = "DBJsonBean")
public class DBJsonBean {

    /**
     * Filled by the database when a row is created, so a bean not yet stored holds null here.
     */
    @DatabaseField(generatedId = true)
    private Integer _id;
    @DatabaseField(columnName = "tag")
    private String tag;
    @DatabaseField(columnName = "jsonDataStr")
    private String jsonDataStr;

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJsonDataStr() {
        return jsonDataStr;
    }

    public void setJsonDataStr(String jsonDataStr) {
        this.jsonDataStr = jsonDataStr;
    }
}
