/*
 * Stand-in for Realm's Java API (io.realm.RealmModel): Realm's native engine cannot run under
 * Robolectric, so data is kept in memory only. Marks the classes that Realm stores.
 */
package io.realm;

public interface RealmModel {
}
