package cn.com.syrevan.electricityheadline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import cn.com.syrevan.electricityheadline.activity.MainActivity;

import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The cast works only if the application Robolectric built is the app's App class.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void startSavesTheStandinsCitiesAndUploadsThePushToken() {
        RealmUtils.closeRealm();
        int provinces = Run.standin().store.list("start_cities").size();
        Run.until(() -> RealmUtils.findAll(ProvinceBean.class).size() == provinces);
        ProvinceBean province = RealmUtils.findAll(ProvinceBean.class).get(0);
        CityBean city = province.getChildlist().get(0);
        // The first city must carry its province's id and name as its parent fields.
        assertEquals(province.getID(), city.getParentId());
        assertEquals(province.getName(), city.getParentName());

        String token = PushAgent.getInstance(app).getRegistrationId();
        Run.until(() -> Run.standin().store.find("start_push_devices", "device_token", token) != null);
        JsonObject device = Run.standin().store.find("start_push_devices", "device_token", token);
        // The upload's alias must be the app's versionCode as a string.
        assertEquals(String.valueOf(AppConfig.versionCode), device.get("alias").getAsString());
        // The same token must also be stored locally under U_PUSH_DEVICE_TOKEN_KEY.
        assertEquals(token, PushPrefs.getInstance(app).getString(PushPrefs.U_PUSH_DEVICE_TOKEN_KEY, ""));
    }

    @Test
    public void withNoCitiesFromTheStandinTheyComeFromTheAsset() {
        RealmUtils.closeRealm();
        Run.until(() -> RealmUtils.findAll(ProvinceBean.class).size() > 0);
        JsonArray cities = Run.standin().store.list("start_cities");
        // Empties the start_cities array in place. The test then expects the asset's provinces on
        // reload.
        while (cities.size() > 0) {
            cities.remove(0);
        }
        reloadGivesTheAssetsCities();
        ApiServer.stop();
        reloadGivesTheAssetsCities();
    }

    @Test
    public void pushTappedWhileMainActivityRunsOpensItsTargetAtOnce() {
        // A fake running task whose base is MainActivity, so the app sees itself as already
        // running.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        PushAgent.getInstance(app).clickNotification(new UMessage()); // no jumpType or messageType: only the app opens
        UMessage msg = new UMessage();
        msg.title = "光伏组件价格连续三周回落";
        // With jumpType 0, messageType 2 and a newsId, the test expects NewsDetailActivity to
        // start with newsId 5001.
        msg.extra.put("jumpType", "0");
        msg.extra.put("messageType", "2");
        msg.extra.put("newsId", "5001");
        PushAgent.getInstance(app).clickNotification(msg);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("newsId"));
        // pushTitle must be empty, because the push was handled at once rather than kept for
        // later.
        assertTrue(TextUtils.isEmpty(App.pushTitle));
    }

    /**
     * Clears the provinces, reloads and waits. Exactly 6 provinces are expected, the count the
     * asset gives.
     */
    private void reloadGivesTheAssetsCities() {
        RealmUtils.clearClass(ProvinceBean.class);
        app.loadCityData();
        Run.until(() -> RealmUtils.findAll(ProvinceBean.class).size() > 0);
        assertEquals(6, RealmUtils.findAll(ProvinceBean.class).size());
    }
}
