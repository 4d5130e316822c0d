/*
 * Stand-in for Realm's Java API (io.realm.RealmQuery): Realm's native engine cannot run under
 * Robolectric, so queries are evaluated on the in-memory store by reading the model's fields.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E> {

    private final Class<E> clazz;
    /** Each field with the value it must equal. */
    private final Map<Field, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    /** The matching objects, in the order they were created. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        try {
            for (RealmModel object : Realm.objects(clazz)) {
                boolean match = true;
                for (Map.Entry<Field, Object> condition : conditions.entrySet()) {
                    match &= Objects.equals(condition.getKey().get(object), condition.getValue());
                }
                if (match) {
                    matches.add((E) object);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // The result is a list of the matches taken now, whereas Realm's findAll gives live
        // results that update after later commits.
        return new RealmResults<>(matches);
    }

    /** The first match, or null. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        for (Field field : Realm.fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                conditions.put(field, value);
                return this;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }
}
