/*
 * Stand-in for Realm's Java API (io.realm.Realm): Realm's native engine cannot run under Robolectric,
 * so this keeps the data in memory only, in one store shared by the whole process. Only what the
 * app calls is here.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Required;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm implements Closeable {

    /** The code run inside one write transaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;
    /** The store of the process: the objects of each class, guarded by itself. */
    private static final Map<Class<?>, List<RealmModel>> STORE = new HashMap<>();
    /** The open instances, one a thread, guarded by STORE. */
    private static final List<Realm> OPEN = new ArrayList<>();
    private static final ThreadLocal<Realm> CACHED = new ThreadLocal<>();
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();

    private final Thread thread = Thread.currentThread();
    private final Handler handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
    private final CopyOnWriteArrayList<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();
    private int references;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext();
    }

    /** The calling thread's instance, opened once and counted on every call, as Realm's cache does. */
    public static Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Realm realm = CACHED.get();
        if (realm == null) {
            realm = new Realm();
            CACHED.set(realm);
            synchronized (STORE) {
                OPEN.add(realm);
            }
        }
        realm.references++;
        return realm;
    }

    /** Runs the transaction under the write lock, then tells the change listeners. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkIfValid();
        // The lock is reentrant, so a transaction started inside another runs nested, where Realm
        // throws for a second write transaction on the same thread.
        WRITE_LOCK.lock();
        try {
            // If the transaction throws, what it already wrote stays in the store and listeners
            // are not told, whereas Realm cancels the whole transaction.
            transaction.execute(this);
        } finally {
            WRITE_LOCK.unlock();
        }
        List<Realm> open;
        synchronized (STORE) {
            open = new ArrayList<>(OPEN);
        }
        // Listeners of this thread are called at once, those of other threads on their looper.
        for (Realm realm : open) {
            if (realm.thread == Thread.currentThread()) {
                realm.notifyListeners();
            } else if (realm.handler != null) {
                realm.handler.post(realm::notifyListeners);
            }
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(clazz);
    }

    /** A new object of the class in the store; its @Required fields hold "" or the zero date. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        checkInTransaction();
        E object = newInstance(clazz);
        try {
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(Required.class) && field.getType() == String.class) {
                    field.set(object, "");
                } else if (field.isAnnotationPresent(Required.class) && field.getType() == Date.class) {
                    field.set(object, new Date(0));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        synchronized (STORE) {
            STORE.computeIfAbsent(clazz, c -> new ArrayList<>()).add(object);
        }
        return object;
    }

    /** Unmanaged copies of the objects: later changes to either side do not reach the other. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        checkIfValid();
        try {
            for (E object : realmObjects) {
                @SuppressWarnings("unchecked")
                E copy = newInstance((Class<E>) object.getClass());
                for (Field field : fields(object.getClass())) {
                    // Field values are copied by reference, so linked objects and lists stay
                    // shared with the stored object, unlike Realm's deep copy.
                    field.set(copy, field.get(object));
                }
                copies.add(copy);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copies;
    }

    /** Deletes every object of every class. */
    public void deleteAll() {
        checkIfValid();
        checkInTransaction();
        synchronized (STORE) {
            STORE.clear();
        }
    }

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        checkIfValid();
        if (handler == null) {
            throw new IllegalStateException("Listeners cannot be used on current thread.");
        }
        listeners.addIfAbsent(listener);
    }

    public void removeAllChangeListeners() {
        checkIfValid();
        listeners.clear();
    }

    /** Drops one reference; the last one closes the instance and forgets its listeners. */
    @Override
    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (references > 0 && --references == 0) {
            CACHED.remove();
            listeners.clear();
            synchronized (STORE) {
                OPEN.remove(this);
            }
        }
    }

    private void notifyListeners() {
        for (RealmChangeListener<Realm> listener : listeners) {
            if (references > 0) {
                listener.onChange(this);
            }
        }
    }

    private void checkIfValid() {
        if (references == 0) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    /**
     * Only createObject, deleteAll and delete check this; setting fields on stored objects outside
     * a transaction goes through, where Realm throws.
     */
    private static void checkInTransaction() {
        if (!WRITE_LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The stored objects of the class, as a snapshot. */
    static List<RealmModel> objects(Class<?> clazz) {
        synchronized (STORE) {
            List<RealmModel> objects = STORE.get(clazz);
            // The copy does not follow later writes, whereas Realm's query results on a looper
            // thread update themselves.
            return objects == null ? new ArrayList<>() : new ArrayList<>(objects);
        }
    }

    /** Removes the object itself (not an equal one) from the store. */
    static void delete(RealmModel object) {
        checkInTransaction();
        synchronized (STORE) {
            List<RealmModel> objects = STORE.get(object.getClass());
            if (objects == null || !objects.removeIf(stored -> stored == object)) {
                throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
            }
        }
    }

    /** The instance fields of the model class and of its superclasses below RealmObject. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an object of " + clazz.getName(), e);
        }
    }
}
