package cn.com.syrevan.electricityheadline.daemon;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A one-pixel activity shown while the screen is off, so the process counts as in the
 * foreground. VMCoreService starts and finishes it through DaemonManager.
 */
public class VMDaemonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        DaemonManager.getInstance().setActivity(this);
    }

    @Override
    protected void onDestroy() {
        DaemonManager.getInstance().setActivity(null);
        super.onDestroy();
    }
}
