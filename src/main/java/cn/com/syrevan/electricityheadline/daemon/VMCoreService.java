/*
 * Sticky service that, while alive, hears the screen turning off and on and asks DaemonManager to
 * start or to finish the daemon activity accordingly; the receiver is registered in onCreate and
 * removed in onDestroy.
 */
package cn.com.syrevan.electricityheadline.daemon;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Watches the screen: when it goes off the one-pixel VMDaemonActivity is shown, when it comes on
 * again that activity is finished.
 */
public class VMCoreService extends Service {

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                DaemonManager.getInstance().startDaemonActivity();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                DaemonManager.getInstance().finishActivity();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen on/off broadcasts reach only receivers registered at run time, so registration
        // happens here rather than in the manifest.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; onCreate then registers the
        // receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
