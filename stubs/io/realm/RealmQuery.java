/*
 * Stand-in for Realm's io.realm.RealmQuery: equality filters on a model's field, by field name.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        mFields.add(Realm.field(mClass, fieldName));
        mValues.add(value);
        return this;
    }

    /**
     * The matching rows in stored order.
     */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Realm's results are live, but these are filled once here and do not follow later changes
        // to the table.
        RealmResults<E> results = new RealmResults<>(mRealm.table(mClass));
        for (Object row : mRealm.table(mClass)) {
            boolean match = true;
            for (int i = 0; i < mFields.size() && match; i++) {
                Object stored = Realm.read(mFields.get(i), row);
                Object value = mValues.get(i);
                match = value == null ? stored == null : value.equals(stored);
            }
            if (match) {
                results.add((E) row);
            }
        }
        return results;
    }
}
