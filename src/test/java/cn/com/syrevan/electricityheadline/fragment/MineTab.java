package cn.com.syrevan.electricityheadline.fragment;

import android.app.Activity;
import android.widget.TabHost;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Test support of the mine area: the main screen on its fifth tab, clicks that open a screen, toasts. */
public final class MineTab {
    private MineTab() {
    }

    public static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(4);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Clicks the view and returns the screen it opened. */
    public static <T extends Activity> T click(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return Run.next(next);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The text of the last toast (the app's toasts carry their text in a custom view). */
    public static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        TextView custom = t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.toast_txt);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
