/*
 * Stand-in for Realm's Java API (io.realm.RealmObject): Realm's native engine cannot run under
 * Robolectric, so a model object lives in the in-memory store of Realm, data in memory only.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes this object from the store; only inside a transaction. */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}
