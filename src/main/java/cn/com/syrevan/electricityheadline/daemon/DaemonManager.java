/*
 * Lazily created singleton that starts VMDaemonActivity and VMCoreService from the application
 * context. It also keeps one activity reference, set through setActivity, which finishActivity
 * closes if one is present.
 */
package cn.com.syrevan.electricityheadline.daemon;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import cn.com.syrevan.electricityheadline.App;

public class DaemonManager {
    private static DaemonManager instance = null;
    private static final String TAG = DaemonManager.class.getSimpleName();

    /**
     * Held until replaced through setActivity; finishActivity does nothing while it is null.
     */
    private AppCompatActivity activity;

    private DaemonManager() {
    }

    public static DaemonManager getInstance() {
        if (instance == null) {
            instance = new DaemonManager();
        }
        return instance;
    }

    /**
     * Uses the application context (hence a new task), so no activity is needed to call it.
     */
    public void startDaemonActivity() {
        Intent intent = new Intent(App.getAppContext(), VMDaemonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getAppContext().startActivity(intent);
    }

    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void startCoreService() {
        Intent intent = new Intent(App.getAppContext(), VMCoreService.class);
        // Started from the application context, so starting it doesn't depend on any activity
        // being alive.
        App.getAppContext().startService(intent);
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }
}
