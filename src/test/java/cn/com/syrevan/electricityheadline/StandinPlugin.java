package cn.com.syrevan.electricityheadline;

import cn.com.syrevan.electricityheadline.constant.AppConstants;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;
import com.android.volley.RequestQueue;
import com.branolor.guangfu.utils.HttpUtils;
import com.bumptech.glide.request.target.ViewTarget;
import com.zhy.http.okhttp.OkHttpUtils;
import java.lang.reflect.Field;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import standin.ApiServer;

/**
 * Runs before each test's Application is created: the API stand-in is up with fresh data, and Glide's view tag
 * (which App.onCreate sets once per process) is free again, since Robolectric creates App once per test. The last
 * test's requests still open are cancelled and what their callbacks posted is dropped, so no reply lands here; its
 * connections and threads end, and the notices, push, prefs singleton and Volley queue it kept are gone, as at a
 * process start (a Volley request whose reply was dropped would hold back every later request to its URL).
 */
public class StandinPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        Dispatcher calls = client.dispatcher();
        calls.cancelAll();
        for (long end = System.currentTimeMillis() + 3000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.yield();
        }
        calls.executorService().shutdown();
        client.connectionPool().evictAll();
        ShadowPausedLooper.resetLoopers();
        try {
            Field volley = HttpUtils.class.getDeclaredField("queue");
            volley.setAccessible(true);
            if (volley.get(null) != null) {
                ((RequestQueue) volley.get(null)).stop();
                volley.set(null, null);
            }
            Field prefs = PushPrefs.class.getDeclaredField("instance");
            prefs.setAccessible(true);
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppConstants.notifyList = null;
        AppConstants2.msgCountBean = null;
        App.pushTitle = null;
        ApiServer.start().store.reset();
        try {
            for (String name : new String[] {"tagId", "isTagUsedAtLeastOnce"}) {
                Field f = ViewTarget.class.getDeclaredField(name);
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? Boolean.FALSE : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
