// Stands in for Realm (served, but its storage engine is native code that cannot run on this
// host): object storage kept in memory for the life of the process, one store per realm name.
// Writes happen in transactions and are rolled back when the transaction throws; objects handed
// in are copied in, and copyFromRealm hands out detached copies.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm extends BaseRealm {
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final Map<Class<?>, List<Object>> store;
    private Map<Class<?>, List<Object>> rollback;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Map<Class<?>, List<Object>> s = STORES.get(configuration.getRealmFileName());
            if (s == null) {
                s = new HashMap<>();
                STORES.put(configuration.getRealmFileName(), s);
            }
            store = s;
        }
    }

    /**
     * The context is ignored here; real Realm uses it to load its native library and to find the
     * app's files directory.
     */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return new Realm(defaultConfiguration);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the transaction holding the store's lock; a throw undoes its writes and is passed on. */
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            rollback = new HashMap<>();
            for (Map.Entry<Class<?>, List<Object>> t : store.entrySet()) rollback.put(t.getKey(), new ArrayList<>(t.getValue()));
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.clear();
                store.putAll(rollback);
                throw e;
            } finally {
                rollback = null;
            }
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        if (rollback == null) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        configuration.checkClass(object.getClass());
        Object copy = copy(object);
        List<Object> table = store.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        Field key = primaryKey(object.getClass());
        if (key != null) {
            for (int i = 0; i < table.size(); i++) {
                if (Objects.equals(read(key, table.get(i)), read(key, copy))) {
                    table.set(i, copy);
                    return;
                }
            }
        }
        table.add(copy);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel o : objects) insertOrUpdate(o);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        configuration.checkClass(clazz);
        synchronized (store) {
            // The query holds the stored instances themselves, so editing a result changes the
            // store with no write-transaction check, where real managed objects throw; the results
            // are also a snapshot, not live like Realm's.
            List<E> rows = (List<E>) (List<?>) store.getOrDefault(clazz, new ArrayList<>());
            return new RealmQuery<>(clazz, rows);
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> out = new ArrayList<>();
        for (E o : objects) out.add(copyFromRealm(o));
        return out;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Any object is copied, even one never stored, and a closed instance is not checked; real
        // Realm throws IllegalArgumentException for objects that are not valid managed ones.
        return (E) copy(object);
    }

    public RealmSchema getSchema() {
        return new RealmSchema();
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A field-by-field copy; lists and stored objects inside are copied too. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object copy(Object source) {
        if (source instanceof RealmList) {
            RealmList out = new RealmList();
            for (Object o : (RealmList) source) out.add(o instanceof RealmModel ? copy(o) : o);
            return out;
        }
        if (!(source instanceof RealmModel)) return source;
        try {
            Constructor<?> make = source.getClass().getDeclaredConstructor();
            make.setAccessible(true);
            Object out = make.newInstance();
            for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    f.set(out, copy(f.get(source)));
                }
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + source.getClass(), e);
        }
    }
}
