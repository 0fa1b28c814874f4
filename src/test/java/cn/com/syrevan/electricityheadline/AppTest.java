package cn.com.syrevan.electricityheadline;

import static org.junit.Assert.assertEquals;

import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void startSavesTheStandinsCitiesAndUploadsThePushToken() {
        RealmUtils.closeRealm();
        int provinces = Run.standin().store.list("start_cities").size();
        Run.until(() -> RealmUtils.findAll(ProvinceBean.class).size() == provinces);
        ProvinceBean province = RealmUtils.findAll(ProvinceBean.class).get(0);
        CityBean city = province.getChildlist().get(0);
        assertEquals(province.getID(), city.getParentId());
        assertEquals(province.getName(), city.getParentName());

        String token = PushAgent.getInstance(app).getRegistrationId();
        Run.until(() -> Run.standin().store.find("start_push_devices", "device_token", token) != null);
        JsonObject device = Run.standin().store.find("start_push_devices", "device_token", token);
        assertEquals(String.valueOf(AppConfig.versionCode), device.get("alias").getAsString());
        assertEquals(token, PushPrefs.getInstance(app).getString(PushPrefs.U_PUSH_DEVICE_TOKEN_KEY, ""));
    }

    @Test
    public void withNoCitiesFromTheStandinTheyComeFromTheAsset() {
        RealmUtils.closeRealm();
        Run.until(() -> RealmUtils.findAll(ProvinceBean.class).size() > 0);
        JsonArray cities = Run.standin().store.list("start_cities");
        while (cities.size() > 0) {
            cities.remove(0);
        }
        reloadGivesTheAssetsCities();
        ApiServer.stop();
        reloadGivesTheAssetsCities();
    }

    private void reloadGivesTheAssetsCities() {
        RealmUtils.clearClass(ProvinceBean.class);
        app.loadCityData();
        Run.until(() -> RealmUtils.findAll(ProvinceBean.class).size() > 0);
        assertEquals(6, RealmUtils.findAll(ProvinceBean.class).size());
    }
}
