/*
 * Stand-in for Realm's io.realm.Realm. Realm's Android library is served, but its native library is
 * built for Android only and cannot load on the JVM, so this keeps the rows in memory: one table
 * (a list in stored order) per model class, per configuration name, for the life of the
 * application that opened them.
 * It has only the members that RealmManager and the models call.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Map<Class<?>, List<Object>>> sDatabases = new HashMap<>();
    private static RealmConfiguration sDefaultConfiguration;
    private static Context sApplication;

    private final Map<Class<?>, List<Object>> mTables;

    private Realm(Map<Class<?>, List<Object>> tables) {
        mTables = tables;
    }

    /**
     * Rows live as long as the application that opened them, as they would in its process: a new
     * application starts with empty tables.
     */
    public static synchronized void init(Context context) {
        if (sApplication != context.getApplicationContext()) {
            sApplication = context.getApplicationContext();
            for (Map<Class<?>, List<Object>> tables : sDatabases.values()) {
                tables.clear();
            }
        }
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before creating a Realm");
        }
        Map<Class<?>, List<Object>> tables = sDatabases.get(sDefaultConfiguration.getRealmFileName());
        if (tables == null) {
            tables = new HashMap<>();
            sDatabases.put(sDefaultConfiguration.getRealmFileName(), tables);
        }
        return new Realm(tables);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (mTables) {
            transaction.execute(this);
        }
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void insert(RealmObject object) {
        table(object.getClass()).add(object);
    }

    /**
     * A row whose @PrimaryKey field equals the object's is replaced where it stands; otherwise the
     * object is added at the end.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<Object> rows = table(object.getClass());
        Field key = primaryKey(object.getClass());
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        Object value = read(key, object);
        for (int i = 0; i < rows.size(); i++) {
            Object stored = read(key, rows.get(i));
            if (value == null ? stored == null : value.equals(stored)) {
                rows.set(i, object);
                return object;
            }
        }
        rows.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    List<Object> table(Class<?> clazz) {
        List<Object> rows = mTables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            mTables.put(clazz, rows);
        }
        return rows;
    }

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field not found: " + name);
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
