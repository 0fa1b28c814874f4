/*
 * Stores JSON strings keyed by a tag in the DBJsonBean table, through a DAO taken from the shared
 * DatabaseHelper. saveByTag looks up an existing row by tag and reuses its id, so saving the same
 * tag again updates that row. queryByTag returns the first match or null. SQL errors are printed
 * and swallowed, so callers get no failure signal.
 */
package cn.com.syrevan.electricityheadline.db;

import android.content.Context;

import cn.com.syrevan.electricityheadline.bean.DBJsonBean;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class JsonBeanDao {
    private Dao<DBJsonBean, Integer> dao;

    public JsonBeanDao(Context context) {
        try {
            dao = DatabaseHelper.getInstance(context).getDao(DBJsonBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void save(DBJsonBean bean) {
        try {
            dao.createIfNotExists(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void remove(DBJsonBean bean) {
        try {
            dao.delete(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或更新
     */
    public void saveByTag(String tag, String jsonDataStr) {
        try {
            // 先根据tag查询
            DBJsonBean dbJsonBean = queryByTag(tag);
            DBJsonBean inputBean = new DBJsonBean();
            if (dbJsonBean != null) {
                // Copying the found id lets createOrUpdate update that existing row instead of
                // inserting another one for the same tag.
                inputBean.set_id(dbJsonBean.get_id());
            }
            inputBean.setTag(tag);
            inputBean.setJsonDataStr(jsonDataStr);
            dao.createOrUpdate(inputBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public DBJsonBean queryByTag(String tag) {
        DBJsonBean tagJsonBean = null;
        try {
            List<DBJsonBean> lists = dao.queryForEq("tag", tag);
            // An empty result gives null; with several rows for one tag, only the first is
            // returned.
            tagJsonBean = lists.size() > 0 ? lists.get(0) : null;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tagJsonBean;
    }
}
