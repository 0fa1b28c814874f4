/*
 * ORMLite SQLite helper for the bjx_news.db file at schema version 1, holding a single DBJsonBean
 * table. getInstance keeps one shared helper built on the application context, and JsonBeanDao
 * takes its DAO from it. SQL errors during create and upgrade are printed, not rethrown.
 */
package cn.com.syrevan.electricityheadline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.syrevan.electricityheadline.bean.DBJsonBean;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "bjx_news.db";
    private static DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        // The null cursor factory selects the default; raising the version above 1 makes SQLite
        // call onUpgrade on existing installs.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DBJsonBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // An upgrade drops the table with all its rows (true ignores errors if the table is
            // absent), then recreates it empty through onCreate.
            TableUtils.dropTable(connectionSource, DBJsonBean.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        return super.getDao(clazz);
    }

    /**
     * The first call builds the helper; later calls share it and its connection.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived shared helper from holding on to an
            // activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();
    }
}
