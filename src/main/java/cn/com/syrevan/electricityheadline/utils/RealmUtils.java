/*
 * Wraps common Realm operations around one shared instance. Synchronous writes sit in begin and
 * commit blocks that cancel on a RuntimeException, and asynchronous writes go through
 * executeTransactionAsync. Queries return live RealmResults, and the channel list is stored as one
 * JSON string. Every public entry point first runs the isRealmInvalid check, so the shared
 * instance is opened on the calling thread on first use or after closeRealm. The result-deleting
 * helpers run synchronously despite their Async names, calling the success or error callback
 * before they return.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.bean.ChannelRealmBean;

import com.google.gson.Gson;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Every helper shares one static instance and reassigns it from Realm.getDefaultInstance() whenever isRealmInvalid()
 * is true. Callers should go through these helpers instead of keeping their own reference.
 */
public class RealmUtils {
    /**
     * Null until the first helper call, and replaced only when isRealmInvalid finds it null or
     * closed.
     */
    private static Realm realm;

    /**
     * Synchronous. It calls copyToRealm(objects) between beginTransaction() and commitTransaction() on the caller's thread.
     */
    public static <E extends RealmModel> void saveAll(Iterable<E> objects) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        // The commit is reached only when copyToRealm returns. On a RuntimeException the
        // transaction is cancelled first, so the shared instance is not left inside an open write,
        // and the exception is then rethrown.
        realm.beginTransaction();
        try {
            realm.copyToRealm(objects);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
        realm.commitTransaction();
    }

    /**
     * The returned instance is the shared one, so closing it makes every helper reopen a new one
     * on its next call.
     */
    public static Realm getRealm() {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        return realm;
    }

    public static void executeTransaction(Realm.Transaction transaction) {
        // Realm's executeTransaction runs on the caller's thread, commits on success, and cancels
        // then rethrows on an exception.
        getRealm().executeTransaction(transaction);
    }

    public static <E extends RealmModel> void saveObject(E obj) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            // Unlike copyToRealm in saveAll, copyToRealmOrUpdate overwrites an existing row with
            // the same primary key instead of inserting a duplicate.
            realm.copyToRealmOrUpdate(obj);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
        realm.commitTransaction();
    }

    /**
     * Both callbacks are empty, so the caller learns nothing about whether the insert succeeded.
     */
    public static <E extends RealmModel> void saveAllAsync(final Iterable<E> objects) {
        saveAllAsync(objects, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    public static <E extends RealmModel> void saveAllAsync(final Iterable<E> objects,
                                                   Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        // The callback parameter shadows the static field, so copyToRealm(objects) runs on the instance
        // handed to the callback.
        Realm.Transaction transaction = new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(objects);
            }
        };
        // executeTransactionAsync runs the transaction on a background thread with its own Realm
        // and posts the callbacks back to this thread, which therefore needs a Looper.
        realm.executeTransactionAsync(transaction, onSuccess, onError);
    }

    public static <T extends RealmModel> RealmResults<T> findAllEqualTo(Class<T> tClass, String key, String value) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        // The result is live and belongs to the shared instance, so it is usable only on that
        // instance's thread and only while it stays open.
        return realm.where(tClass).equalTo(key, value).findAll();
    }

    public static <T extends RealmModel> RealmResults<T> findAll(Class<T> tClass) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        return realm.where(tClass).findAll();
    }

    public static <T extends RealmModel> T findFirst(Class<T> tClass) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        // Returns null when the table is empty. With no sort applied, "first" follows Realm's
        // stored order.
        return realm.where(tClass).findFirst();
    }

    public static void deleteAllResultsAsync(final RealmResults results, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        Realm.Transaction transaction = new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The callback's realm argument is ignored, because executeOnCallerThread runs
                // this on the shared instance, which the results must belong to.
                results.deleteAllFromRealm();
            }
        };
        // The delete runs synchronously here, so onSuccess or onError has been called before this
        // method returns.
        executeOnCallerThread(transaction, onSuccess, onError);
    }

    /**
     * Runs synchronously through deleteAllResultsAsync with empty callbacks, so a failure does not
     * reach the caller.
     */
    public static void deleteAllResults(final RealmResults results) {
        deleteAllResultsAsync(results, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * results is cast to OrderedRealmCollection inside the callback, so results that are not one fail there at run time.
     */
    public static void removeAtAsync(final RealmResults results, final int index, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        Realm.Transaction transaction = new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                ((OrderedRealmCollection) results).deleteFromRealm(index);
            }
        };
        // Follows the same synchronous path as deleteAllResultsAsync. An index outside 0 to size-1
        // throws inside the transaction and arrives at onError, not at the caller.
        executeOnCallerThread(transaction, onSuccess, onError);
    }

    /**
     * Any error, such as a bad index, goes to the empty onError and is not rethrown.
     */
    public static void removeAt(RealmResults results, int index) {
        removeAtAsync(results, index, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    public static <T extends RealmModel> void clearClassAsync(final Class<T> tClass,
                                                      Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        Realm.Transaction transaction = new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every row of this one model class and leaves other classes untouched.
                realm.delete(tClass);
            }
        };
        realm.executeTransactionAsync(transaction, onSuccess, onError);
    }

    public static <T extends RealmModel> void clearClassAsync(final Class<T> tClass) {
        clearClassAsync(tClass, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * The synchronous form of clearClassAsync, using the same cancel-and-rethrow pattern as
     * saveAll.
     */
    public static <T extends RealmModel> void clearClass(final Class<T> tClass) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        try {
            realm.delete(tClass);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
        realm.commitTransaction();
    }

    public static void deleteAllAsync() {
        deleteAllAsync(new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

            }
        });
    }

    public static void deleteAllAsync(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        Realm.Transaction transaction = new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Empties every model class in the default Realm, not just one.
                realm.deleteAll();
            }
        };
        realm.executeTransactionAsync(transaction, onSuccess, onError);
    }

    private static void executeOnCallerThread(Realm.Transaction transaction, Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        try {
            // executeTransaction has already cancelled and rethrown by the time the catch runs.
            // Catching here turns the failure into an onError call, and the return keeps onSuccess
            // from also running.
            realm.executeTransaction(transaction);
        } catch (RuntimeException error) {
            if (onError != null)
                onError.onError(error);
            return;
        }
        if (onSuccess != null)
            onSuccess.onSuccess();
    }

    /**
     * True before first use, and whenever isClosed() reports true. The next helper call then replaces the
     * field.
     */
    private static boolean isRealmInvalid() {
        return realm == null || realm.isClosed();
    }

    /**
     * Does nothing when the field is null or isClosed() is true. A later helper call reassigns it anyway.
     */
    public static void closeRealm() {
        if (!isRealmInvalid())
            realm.close();
    }

    /**
     * Runs two queries with the same first condition. Only when equalTo(fieldTwo, dateStampInLong)
     * matches at least one row is the result replaced by the query using greaterThan(fieldTwo,
     * dateStampInLong). An empty first match returns null, never an empty RealmResults.
     */
    public static RealmResults findAllWithLongFilter(Class clazz, String fieldLong, String equalTo, String fieldTwo, long dateStampInLong) {
        if (isRealmInvalid())
            realm = Realm.getDefaultInstance();
        RealmResults realmResults = realm.where(clazz).equalTo(fieldLong, equalTo).equalTo(fieldTwo, dateStampInLong).findAll();
        // For example, with dateStampInLong 1000, a group holding a row whose fieldTwo is exactly
        // 1000 returns its rows with 1001 and above, which excludes that 1000 row. A group with no
        // such row returns null even when later rows exist.
        if (realmResults != null && realmResults.size() > 0) {
            realmResults = realm.where(clazz).equalTo(fieldLong, equalTo).greaterThan(fieldTwo, dateStampInLong).findAll();
        } else {
            realmResults = null;
        }
        return realmResults;
    }

    public static ArrayList<ChannelBean> loadChannels() {
        // The count is used only for this log line.
        LogUtil.info("TAG", "数据库中有多少个channelReanlBean" + RealmUtils.findAll(ChannelRealmBean.class).size());
        // The whole channel list lives as JSON in the first stored ChannelRealmBean. A missing row
        // or empty JSON gives an empty list, never null.
        ChannelRealmBean channelBean = RealmUtils.findFirst(ChannelRealmBean.class);
        if (channelBean == null || TextUtils.isEmpty(channelBean.getChannelGson())) {
            return new ArrayList<>();
        } else {
            // The hand-built ArrayList<ChannelBean> type makes Gson create ChannelBean elements
            // instead of generic maps.
            return new Gson().fromJson(channelBean.getChannelGson(), GsonUtils.newParameterizedType(ArrayList.class, ChannelBean.class));
        }
    }

    public static void saveChannels(ArrayList<ChannelBean> channels) {
        //如果传入的是空,就不去刷新数据库中的频道数据
        if (channels != null && channels.size() != 0) {
            ChannelRealmBean channelBean = new ChannelRealmBean();
            channelBean.setChannelGson(new Gson().toJson(channels));
            // saveObject uses copyToRealmOrUpdate, so a stored row with the same primary key is
            // overwritten rather than duplicated.
            RealmUtils.saveObject(channelBean);
        }
    }
}
