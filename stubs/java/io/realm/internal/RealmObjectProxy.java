/*
 * Stand-in for Realm's Java API (io.realm.internal.RealmObjectProxy): Realm's native engine cannot
 * run under Robolectric, so data is kept in memory only and the store holds the model objects
 * themselves; no class implements this here.
 */
package io.realm.internal;

import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {
    void realm$injectObjectContext();
}
