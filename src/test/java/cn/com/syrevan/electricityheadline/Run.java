package cn.com.syrevan.electricityheadline;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import standin.ApiServer;

/** Test support: the stand-in's state, waiting for its replies, and following the screens the app starts. */
public final class Run {
    private static final Map<String, Service> services = new HashMap<>();

    private Run() {
    }

    /** The stand-in (started, with fresh data, before each test's App by StandinPlugin). */
    public static ApiServer standin() {
        return ApiServer.start();
    }

    /** Runs the main looper until the condition holds; replies come on network threads, then through it. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; stand-in saw " + standin().requests());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request sent through the app's client is answered and its reply handled. */
    public static void settle() {
        until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper, with real time passing, for the given time (countdowns, delayed posts). */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        until(() -> System.currentTimeMillis() >= end);
    }

    /** The activity that the app started last (as the system would: created, started, resumed). */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the services the app asked to start since the last call, as the system would: created once, then each start. */
    @SuppressWarnings("unchecked")
    public static void services() {
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Service s = services.get(i.getComponent().getClassName());
            if (s == null || s.getApplication() != RuntimeEnvironment.getApplication()) {
                try {
                    s = Robolectric.buildService((Class<Service>) Class.forName(i.getComponent().getClassName()), i).create().get();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(i.getComponent().getClassName(), s);
            }
            s.onStartCommand(i, 0, 1);
        }
    }

    /** Signs in as a user of the stand-in's users.json, storing the account as the login screens do. */
    public static AccountBean login(int id) {
        AccountBean account = new Gson().fromJson(standin().store.find("users", "id", id), AccountBean.class);
        AccountPrefs.saveAccount(account);
        return account;
    }
}
