package cn.com.syrevan.electricityheadline;

import cn.com.syrevan.electricityheadline.constant.AppConstants2;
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
 * connections and threads end, and the notice count it kept is gone, as at a process start.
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
        AppConstants2.msgCountBean = null;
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
