/*
 * Stand-in for Realm's Java API (io.realm.RealmChangeListener): Realm's native engine cannot run
 * under Robolectric, so data is kept in memory only. Called after a transaction commits.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
