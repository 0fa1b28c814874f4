package cn.com.syrevan.electricityheadline.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The daemon's entry (App.startDaemonService): starts VMCoreService and asks to be restarted if
 * the system stops it.
 */
public class VMDaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DaemonManager.getInstance().startCoreService();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
