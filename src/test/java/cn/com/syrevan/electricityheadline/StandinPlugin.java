package cn.com.syrevan.electricityheadline;

import com.bumptech.glide.request.target.ViewTarget;
import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import standin.ApiServer;

/**
 * Runs before each test's Application is created: the API stand-in is up with fresh data, and Glide's view tag
 * (which App.onCreate sets once per process) is free again, since Robolectric creates App once per test.
 */
public class StandinPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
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
