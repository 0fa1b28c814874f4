package cn.com.syrevan.electricityheadline.utils;

import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.bean.ChannelRealmBean;

import com.google.gson.Gson;

import io.realm.ae;
import io.realm.al;
import io.realm.aq;
import io.realm.y;

import java.util.ArrayList;

/**
 * Every helper shares one static instance and reassigns it from ae.w() whenever isRealmInvalid()
 * is true. Callers should go through these helpers instead of keeping their own reference.
 */
public class RealmUtils {
    private static ae realm;

    /**
     * Synchronous. It calls b(objects) between g() and h() on the caller's thread.
     */
    public static <E extends al> void saveAll(Iterable<E> objects) {
        if (isRealmInvalid())
            realm = ae.w();
        realm.g();
        realm.b(objects);
        realm.h();
    }

    public static ae getRealm() {
        if (isRealmInvalid())
            realm = ae.w();
        return realm;
    }

    public static void executeTransaction(ae.a_2 transaction) {
        getRealm().a(transaction);
    }

    public static <E extends al> void saveObject(E obj) {
        if (isRealmInvalid())
            realm = ae.w();
        realm.g();
        realm.b(obj);
        realm.h();
    }

    /**
     * Overload with empty callbacks, so the outcome and any error are dropped.
     */
    public static <E extends al> void saveAllAsync(final Iterable<E> objects) {
        saveAllAsync(objects, new ae.a_2.c() {
            @Override
            public void a() {

            }
        }, new ae.a_2.b_2() {
            @Override
            public void a(Throwable error) {

            }
        });
    }

    public static <E extends al> void saveAllAsync(final Iterable<E> objects,
                                                   ae.a_2.c onSuccess, ae.a_2.b_2 onError) {
        if (isRealmInvalid())
            realm = ae.w();
        // The callback parameter shadows the static field, so b(objects) runs on the instance
        // handed to the callback.
        ae.a_2 transaction = new ae.a_2() {
            @Override
            public void a(ae realm) {
                realm.b(objects);
            }
        };
        realm.a(transaction, onSuccess, onError);
    }

    public static <T extends al> aq<T> findAllEqualTo(Class<T> tClass, String key, String value) {
        if (isRealmInvalid())
            realm = ae.w();
        return realm.b(tClass).a(key, value).g();
    }

    public static <T extends al> aq<T> findAll(Class<T> tClass) {
        if (isRealmInvalid())
            realm = ae.w();
        return realm.b(tClass).g();
    }

    public static <T extends al> T findFirst(Class<T> tClass) {
        if (isRealmInvalid())
            realm = ae.w();
        return realm.b(tClass).i();
    }

    public static void deleteAllResultsAsync(final aq results, ae.a_2.c onSuccess, ae.a_2.b_2 onError) {
        if (isRealmInvalid())
            realm = ae.w();
        ae.a_2 transaction = new ae.a_2() {
            @Override
            public void a(ae realm) {
                results.j();
            }
        };
        realm.a(transaction, onSuccess, onError);
    }

    /**
     * Empty callbacks, so failures are dropped.
     */
    public static void deleteAllResults(final aq results) {
        deleteAllResultsAsync(results, new ae.a_2.c() {
            @Override
            public void a() {

            }
        }, new ae.a_2.b_2() {
            @Override
            public void a(Throwable error) {

            }
        });
    }

    /**
     * results is cast to y inside the callback, so an aq that is not a y fails there at run time.
     */
    public static void removeAtAsync(final aq results, final int index, ae.a_2.c onSuccess, ae.a_2.b_2 onError) {
        if (isRealmInvalid())
            realm = ae.w();
        ae.a_2 transaction = new ae.a_2() {
            @Override
            public void a(ae realm) {
                ((y) results).a(index);
            }
        };
        realm.a(transaction, onSuccess, onError);
    }

    public static void removeAt(aq results, int index) {
        removeAtAsync(results, index, new ae.a_2.c() {
            @Override
            public void a() {

            }
        }, new ae.a_2.b_2() {
            @Override
            public void a(Throwable error) {

            }
        });
    }

    public static <T extends al> void clearClassAsync(final Class<T> tClass,
                                                      ae.a_2.c onSuccess, ae.a_2.b_2 onError) {
        if (isRealmInvalid())
            realm = ae.w();
        ae.a_2 transaction = new ae.a_2() {
            @Override
            public void a(ae realm) {
                realm.c(tClass);
            }
        };
        realm.a(transaction, onSuccess, onError);
    }

    /**
     * Empty callbacks, so failures are dropped.
     */
    public static <T extends al> void clearClassAsync(final Class<T> tClass) {
        clearClassAsync(tClass, new ae.a_2.c() {
            @Override
            public void a() {

            }
        }, new ae.a_2.b_2() {
            @Override
            public void a(Throwable error) {

            }
        });
    }

    public static <T extends al> void clearClass(final Class<T> tClass) {
        if (isRealmInvalid())
            realm = ae.w();
        realm.g();
        realm.c(tClass);
        realm.h();
    }

    /**
     * Empty callbacks, so failures are dropped.
     */
    public static void deleteAllAsync() {
        deleteAllAsync(new ae.a_2.c() {
            @Override
            public void a() {

            }
        }, new ae.a_2.b_2() {
            @Override
            public void a(Throwable error) {

            }
        });
    }

    public static void deleteAllAsync(ae.a_2.c onSuccess, ae.a_2.b_2 onError) {
        if (isRealmInvalid())
            realm = ae.w();
        ae.a_2 transaction = new ae.a_2() {
            @Override
            public void a(ae realm) {
                realm.u();
            }
        };
        realm.a(transaction, onSuccess, onError);
    }

    /**
     * True before first use, and whenever r() reports true. The next helper call then replaces the
     * field.
     */
    private static boolean isRealmInvalid() {
        return realm == null || realm.r();
    }

    /**
     * Does nothing when the field is null or r() is true. A later helper call reassigns it anyway.
     */
    public static void closeRealm() {
        if (!isRealmInvalid())
            realm.close();
    }

    /**
     * Runs two queries with the same first condition. Only when a(fieldTwo, dateStampInLong)
     * matches at least one row is the result replaced by the query using c(fieldTwo,
     * dateStampInLong). An empty first match returns null, never an empty aq.
     */
    public static aq findAllWithLongFilter(Class clazz, String fieldLong, String equalTo, String fieldTwo, long dateStampInLong) {
        if (isRealmInvalid())
            realm = ae.w();
        aq realmResults = realm.b(clazz).a(fieldLong, equalTo).a(fieldTwo, dateStampInLong).g();
        if (realmResults != null && realmResults.size() > 0) {
            realmResults = realm.b(clazz).a(fieldLong, equalTo).c(fieldTwo, dateStampInLong).g();
        } else {
            realmResults = null;
        }
        return realmResults;
    }

    /**
     * Channels live as one JSON string in the first ChannelRealmBean. With no row or an empty
     * string the result is an empty list, not null.
     */
    public static ArrayList<ChannelBean> loadChannels() {
        LogUtil.info("TAG", "数据库中有多少个channelReanlBean" + RealmUtils.findAll(ChannelRealmBean.class).size());
        ChannelRealmBean channelBean = RealmUtils.findFirst(ChannelRealmBean.class);
        if (channelBean == null || TextUtils.isEmpty(channelBean.getChannelGson())) {
            return new ArrayList<>();
        } else {
            return new Gson().fromJson(channelBean.getChannelGson(), GsonUtils.newParameterizedType(ArrayList.class, ChannelBean.class));
        }
    }

    /**
     * Stores the list in the same JSON form that loadChannels parses back as
     * ArrayList<ChannelBean>.
     */
    public static void saveChannels(ArrayList<ChannelBean> channels) {
        //如果传入的是空,就不去刷新数据库中的频道数据
        if (channels != null && channels.size() != 0) {
            ChannelRealmBean channelBean = new ChannelRealmBean();
            channelBean.setChannelGson(new Gson().toJson(channels));
            RealmUtils.saveObject(channelBean);
        }
    }
}
