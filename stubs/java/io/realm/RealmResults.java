/*
 * Stand-in for Realm's Java API (io.realm.RealmResults): Realm's native engine cannot run under
 * Robolectric, so a query's result is a list of the matching objects of the in-memory store, taken
 * when the query ran.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * A fixed list of the matches taken when the query ran, unlike Realm's results, which update live.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }
}
