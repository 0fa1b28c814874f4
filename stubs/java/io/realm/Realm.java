// Stand-in for the Realm database (io.realm): objects kept in memory per configuration, with write transactions.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async");
        thread.setDaemon(true);
        return thread;
    });

    private final RealmConfiguration configuration;
    final Store store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** The rows of one configuration: one list per model class. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        final Map<Class<?>, List<Object>> tables = new HashMap<>();
        Map<Class<?>, List<Object>> beforeTransaction;

        synchronized List<Object> rows(Class<?> clazz) {
            List<Object> rows = tables.get(clazz);
            return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        }

        synchronized List<Object> table(Class<?> clazz) {
            List<Object> rows = tables.get(clazz);
            if (rows == null) {
                rows = new ArrayList<>();
                tables.put(clazz, rows);
            }
            return rows;
        }

        synchronized void remove(Class<?> clazz, Object row) {
            List<Object> rows = table(clazz);
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == row) {
                    rows.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Each call makes a new instance that shares one Store per path, while Realm hands out a
     * cached, reference-counted instance per thread.
     */
    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Store found = STORES.get(configuration.getPath());
            if (found == null) {
                found = new Store();
                STORES.put(configuration.getPath(), found);
            }
            store = found;
        }
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before using Realm.");
        }
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            configuration = defaultConfiguration;
        }
        return new Realm(configuration);
    }

    public void beginTransaction() {
        store.writeLock.lock();
        if (store.writeLock.getHoldCount() > 1) {
            store.writeLock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        synchronized (store) {
            // The snapshot copies only the lists, not the objects in them. So a cancel restores
            // which objects are stored, but not the field values that copyToRealmOrUpdate wrote
            // into stored objects in place, which Realm rolls back as well.
            store.beforeTransaction = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : store.tables.entrySet()) {
                store.beforeTransaction.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        store.beforeTransaction = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.tables.clear();
            store.tables.putAll(store.beforeTransaction);
            store.beforeTransaction = null;
        }
        store.writeLock.unlock();
    }

    void checkInTransaction() {
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Runs the transaction here and commits it; if it throws, its changes are undone and the error passed on. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
    }

    /** Runs the transaction on a background thread; the callbacks come on this thread's looper. */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // With no looper on this thread the callbacks go to the main looper. Realm refuses
        // callbacks on a thread that cannot deliver them, and it returns a RealmAsyncTask where
        // this method returns nothing.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        ASYNC.execute(() -> {
            Realm background = new Realm(configuration);
            try {
                background.executeTransaction(transaction);
                if (onSuccess != null) {
                    handler.post(onSuccess::onSuccess);
                }
            } catch (final Throwable e) {
                if (onError != null) {
                    handler.post(() -> onError.onError(e));
                }
            } finally {
                background.close();
            }
        });
    }

    /** Stores a copy of the object and returns that stored copy. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        if (isStored(object)) {
            return object;
        }
        // The stored copy is a plain object of the model class, not a managed proxy. Changing it
        // outside a transaction does not throw, fields holding other model objects or lists stay
        // shared instead of being copied in as Realm does, and a duplicate primary key is not
        // rejected, where Realm throws.
        E copy = copyOf(object);
        synchronized (store) {
            store.table(object.getClass()).add(copy);
        }
        return copy;
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealm(object));
        }
        return stored;
    }

    /** Like copyToRealm, but a stored object with the same @PrimaryKey value takes the new values. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Field key = primaryKey(object.getClass());
        Object keyValue = read(key, object);
        synchronized (store) {
            for (Object row : store.table(object.getClass())) {
                Object rowKey = read(key, row);
                if (keyValue == null ? rowKey == null : keyValue.equals(rowKey)) {
                    if (row != object) {
                        copyFields(object, row);
                    }
                    return (E) row;
                }
            }
        }
        return copyToRealm(object);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (store) {
            store.table(clazz).clear();
        }
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (store) {
            store.tables.clear();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        // Only the flag is set, and the instance and its data stay usable, while Realm makes a
        // closed instance throw on use.
        closed = true;
    }

    private boolean isStored(Object object) {
        for (Object row : store.rows(object.getClass())) {
            if (row == object) {
                return true;
            }
        }
        return false;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model needs a no-argument constructor: " + object.getClass(), e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Class<?> c = from.getClass(); c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
