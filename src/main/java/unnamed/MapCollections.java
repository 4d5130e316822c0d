/*
 * Provides the Set and Collection views of a map (its entries, keys and values) on top of an
 * index-based storage contract that a subclass implements. Every view and iterator reads and
 * writes through that contract. Each one addresses an entry by its index and a column number,
 * where column 0 is the key and column 1 is the value. The three views are built on first request
 * and then cached. Static helpers supply the key set's bulk operations in terms of an ordinary
 * Map.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Objects;

abstract class MapCollections<K, V> {

    /**
     * Cached views, null until their accessor first builds them. They hold no data of their own,
     * so they reflect the current contents of the storage.
     */
    MapCollections.EntrySetView entrySetView;
    MapCollections.KeySetView keySetView;
    MapCollections.ValuesCollection valuesView;

    /**
     * True when every element of the collection is a key of the map. The check stops at the first
     * missing key, and an empty collection gives true.
     */
    public static <K, V> boolean containsAllKeys(Map<K, V> map, Collection<?> collection) {
        Iterator iterator = collection.iterator();

        while (iterator.hasNext()) {
            Object key = iterator.next();
            if (!map.containsKey(key)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Two sets are equal when their sizes match and this set contains every element of the other.
     * A NullPointerException or ClassCastException from containsAll is read as "not equal" and not
     * passed on.
     */
    public static <T> boolean equalsSet(Set<T> set, Object object) {
        if (set == object) {
            return true;
        } else if (!(object instanceof Set)) {
            return false;
        } else {
            Set other = (Set) object;

            try {
                return set.size() == other.size() && set.containsAll(other);
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        }
    }

    /**
     * Removes each element of the collection from the map as a key. The remove runs as the loop's
     * update step, right after each element is fetched. The size comparison reports a change, so
     * duplicates and absent keys count for nothing.
     */
    public static <K, V> boolean removeAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();

        Object key;
        for (Iterator iterator = collection.iterator(); iterator.hasNext(); map.remove(key)) {
            key = iterator.next();
        }

        return size != map.size();
    }

    /**
     * Walks the map's key set and drops, through its iterator, every key the collection does not
     * contain, which keeps the walk valid. An empty collection removes every key.
     */
    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> collection) {
        int size = map.size();
        Iterator iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            Object key = iterator.next();
            if (!collection.contains(key)) {
                iterator.remove();
            }
        }

        return size != map.size();
    }

    /**
     * Number of stored entries; valid indexes run from 0 to this value minus 1.
     */
    protected abstract int colGetSize();

    /**
     * Returns the key when offset is 0 and the value when offset is 1, which are the only two
     * offsets the code here passes.
     */
    protected abstract Object colGetEntry(int index, int offset);

    /**
     * Index of the key, or a negative number when it is absent; the views treat any negative
     * result as not found.
     */
    protected abstract int colIndexOfKey(Object key);

    /**
     * Same contract as the key lookup, but matches against the value column.
     */
    protected abstract int colIndexOfValue(Object value);

    /**
     * Called only by the entry set's addAll, which counts a change only when the size afterwards
     * differs from before.
     */
    protected abstract void colPut(K key, V value);

    /**
     * The iterators and the value bulk removals step back one index after each call, so they rely
     * on later entries moving down one slot after a removal.
     */
    protected abstract void colRemoveAt(int index);

    /**
     * Writes a value at an index; its return value is what the entry iterator's setValue hands
     * back.
     */
    protected abstract V colSetValue(int index, V value);

    protected abstract void colClear();

    /**
     * Map that the static key helpers work on for the key set's containsAll, removeAll and
     * retainAll.
     */
    protected abstract Map<K, V> colGetMap();

    /**
     * Built on the first call; later calls return the same view.
     */
    public Set<Entry<K, V>> entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new MapCollections.EntrySetView();
        }

        return this.entrySetView;
    }

    /**
     * Built on the first call; later calls return the same view.
     */
    public Set<K> keySet() {
        if (this.keySetView == null) {
            this.keySetView = new MapCollections.KeySetView();
        }

        return this.keySetView;
    }

    /**
     * Built on the first call; later calls return the same collection.
     */
    public Collection<V> values() {
        if (this.valuesView == null) {
            this.valuesView = new MapCollections.ValuesCollection();
        }

        return this.valuesView;
    }

    /**
     * Copies one column into a new Object array of exactly the current size: offset 0 gives the
     * keys and offset 1 gives the values.
     */
    public Object[] colToArray(int offset) {
        int size = this.colGetSize();
        Object[] result = new Object[size];

        for (int i = 0; i < size; ++i) {
            result[i] = this.colGetEntry(i, offset);
        }

        return result;
    }

    /**
     * Follows the Collection.toArray(T[]) rules. An array that is too small is replaced by a new
     * one of the same component type and the exact size. A larger array is filled from the start,
     * and the slot just after the last element is set to null. Example: size 2 into an array of
     * length 4 fills slots 0 and 1, nulls slot 2 and leaves slot 3 untouched.
     */
    public <T> T[] colToTypedArray(T[] array, int offset) {
        int size = this.colGetSize();
        int length = size;
        Object[] target;
        if (array.length < size) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
        }

        for (int i = 0; i < size; ++i) {
            target = array;
            target[i] = this.colGetEntry(i, offset);
        }

        if (array.length > length) {
            target = array;
            target[length] = null;
        }

        return array;
    }

    /**
     * Walks one column, keys or values, by index. The size is captured at creation and lowered on
     * each remove, so entries added during the walk are not visited.
     */
    final class ColumnIterator<T> implements Iterator<T> {
        final int colIndex;
        int cursor;
        boolean canRemove = false;
        int size;

        ColumnIterator(int colIndex) {
            this.colIndex = colIndex;
            this.size = MapCollections.this.colGetSize();
        }

        @Override
        public boolean hasNext() {
            return this.cursor < this.size;
        }

        @Override
        public T next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            } else {
                Object entry = MapCollections.this.colGetEntry(this.cursor, this.colIndex);
                ++this.cursor;
                this.canRemove = true;
                return (T) entry;
            }
        }

        @Override
        public void remove() {
            // Remove is allowed only once after each next; calling it before next or twice in a
            // row throws.
            if (!this.canRemove) {
                throw new IllegalStateException();
            } else {
                // The cursor steps back first because the following entry shifts into the removed
                // slot. Example: after reading index 2 the cursor is 3; remove sets it to 2,
                // lowers size by one and deletes index 2, so next then reads the entry that moved
                // into it.
                --this.cursor;
                --this.size;
                this.canRemove = false;
                MapCollections.this.colRemoveAt(this.cursor);
            }
        }
    }

    /**
     * Acts as both the iterator and the entry: next returns this same object, whose getters read
     * the entry at the current index. An entry taken from next therefore changes when the iterator
     * advances, and it can be read only between next and remove.
     */
    final class EntryIterator implements Iterator<Entry<K, V>>,Map.Entry<K, V> {
        int index;
        int end;
        boolean canRemove;

        EntryIterator() {
            this.canRemove = false;
            // The index starts before the first entry and end holds the last valid index, so an
            // empty map gives an end of -1 and hasNext is false at once.
            this.end = MapCollections.this.colGetSize() - 1;
            this.index = -1;
        }

        @Override
        public Entry<K, V> next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            } else {
                ++this.index;
                this.canRemove = true;
                return this;
            }
        }

        @Override
        public boolean hasNext() {
            return this.index < this.end;
        }

        @Override
        public void remove() {
            if (!this.canRemove) {
                throw new IllegalStateException();
            } else {
                // Deletes the current entry, then moves the index back so that next lands on the
                // entry that shifted into this slot; end shrinks to match.
                MapCollections.this.colRemoveAt(this.index);
                --this.index;
                --this.end;
                this.canRemove = false;
            }
        }

        @Override
        public K getKey() {
            // Every entry method throws outside the span between next and remove, because the
            // index does not point at a current entry then.
            if (!this.canRemove) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else {
                return (K) MapCollections.this.colGetEntry(this.index, 0);
            }
        }

        @Override
        public V getValue() {
            if (!this.canRemove) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else {
                return (V) MapCollections.this.colGetEntry(this.index, 1);
            }
        }

        @Override
        public V setValue(V object) {
            if (!this.canRemove) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else {
                // Writes straight through to the storage at the current index.
                return (V) MapCollections.this.colSetValue(this.index, object);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (!this.canRemove) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else if (!(o instanceof Map.Entry)) {
                return false;
            } else {
                Entry<?, ?> e = (Entry<?, ?>) o;
                // Map.Entry equality: both the key and the value must match, with nulls compared
                // as equal to each other.
                return Objects.equals(e.getKey(), MapCollections.this.colGetEntry(this.index, 0))
                        && Objects.equals(e.getValue(), MapCollections.this.colGetEntry(this.index, 1));
            }
        }

        @Override
        public int hashCode() {
            if (!this.canRemove) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            } else {
                Object key = MapCollections.this.colGetEntry(this.index, 0);
                Object value = MapCollections.this.colGetEntry(this.index, 1);
                // Map.Entry hash: the key's hash XOR the value's hash, where null counts as 0.
                return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
        }

        @Override
        public String toString() {
            // Goes through getKey, so it also throws outside the span between next and remove.
            return this.getKey() + "=" + this.getValue();
        }
    }

    /**
     * Supports addAll, clear, queries, iteration, equals and hashCode; add, remove, removeAll,
     * retainAll and both toArray forms throw UnsupportedOperationException.
     */
    final class EntrySetView implements Set<Entry<K, V>> {
        @Override
        public boolean add(Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends Entry<K, V>> collection) {
            // Puts each entry's key and value through colPut. The result only reports whether the
            // size changed, so an addAll that leaves the size as it was returns false.
            int size = MapCollections.this.colGetSize();
            Iterator<? extends Entry<K, V>> iterator = collection.iterator();

            while (iterator.hasNext()) {
                Entry<K, V> entry = iterator.next();
                MapCollections.this.colPut(entry.getKey(), entry.getValue());
            }

            return size != MapCollections.this.colGetSize();
        }

        @Override
        public void clear() {
            MapCollections.this.colClear();
        }

        @Override
        public boolean contains(Object o) {
            if (!(o instanceof Entry)) {
                return false;
            } else {
                Entry<?, ?> e = (Entry<?, ?>) o;
                // Looks up the key first and then compares the stored value. A matching key with a
                // different value gives false, as does anything that is not an entry.
                int index = MapCollections.this.colIndexOfKey(e.getKey());
                if (index < 0) {
                    return false;
                } else {
                    Object foundVal = MapCollections.this.colGetEntry(index, 1);
                    return Objects.equals(foundVal, e.getValue());
                }
            }
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            Iterator iterator = collection.iterator();

            Object element;
            // Returns true once the iterator runs out and false at the first element not found; an
            // empty collection gives true.
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                element = iterator.next();
            } while (this.contains(element));

            return false;
        }

        @Override
        public boolean equals(Object object) {
            return MapCollections.equalsSet(this, object);
        }

        @Override
        public int hashCode() {
            int result = 0;

            // Sum of the entry hashes, as the Set contract needs, so the order has no effect.
            // Overflow wraps around as in normal int addition.
            for (int i = MapCollections.this.colGetSize() - 1; i >= 0; --i) {
                Object key = MapCollections.this.colGetEntry(i, 0);
                Object value = MapCollections.this.colGetEntry(i, 1);
                result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }

            return result;
        }

        @Override
        public boolean isEmpty() {
            return MapCollections.this.colGetSize() == 0;
        }

        @Override
        public Iterator<Entry<K, V>> iterator() {
            // Each call returns a new iterator, so separate loops keep separate positions.
            return new MapCollections.EntryIterator();
        }

        @Override
        public boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int size() {
            return MapCollections.this.colGetSize();
        }

        @Override
        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T[] toArray(T[] array) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Adding keys throws; removals go through the index contract or through the Map from
     * colGetMap.
     */
    final class KeySetView implements Set<K> {
        @Override
        public boolean add(K key) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            MapCollections.this.colClear();
        }

        @Override
        public boolean contains(Object key) {
            return MapCollections.this.colIndexOfKey(key) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return MapCollections.containsAllKeys(MapCollections.this.colGetMap(), collection);
        }

        @Override
        public boolean equals(Object object) {
            return MapCollections.equalsSet(this, object);
        }

        @Override
        public int hashCode() {
            int result = 0;

            // Sum of the key hashes, with null counting as 0, so equal key sets hash alike.
            for (int i = MapCollections.this.colGetSize() - 1; i >= 0; --i) {
                Object key = MapCollections.this.colGetEntry(i, 0);
                result += key == null ? 0 : key.hashCode();
            }

            return result;
        }

        @Override
        public boolean isEmpty() {
            return MapCollections.this.colGetSize() == 0;
        }

        @Override
        public Iterator<K> iterator() {
            return new MapCollections.ColumnIterator(0);
        }

        @Override
        public boolean remove(Object key) {
            // Removes by index found through the key lookup and returns false when the key is
            // absent.
            int index = MapCollections.this.colIndexOfKey(key);
            if (index >= 0) {
                MapCollections.this.colRemoveAt(index);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return MapCollections.removeAllKeys(MapCollections.this.colGetMap(), collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return MapCollections.retainAllKeys(MapCollections.this.colGetMap(), collection);
        }

        @Override
        public int size() {
            return MapCollections.this.colGetSize();
        }

        @Override
        public Object[] toArray() {
            return MapCollections.this.colToArray(0);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return MapCollections.this.colToTypedArray(array, 0);
        }
    }

    /**
     * Does not override equals or hashCode, so two values views compare by identity.
     */
    final class ValuesCollection implements Collection<V> {
        @Override
        public boolean add(V value) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            MapCollections.this.colClear();
        }

        @Override
        public boolean contains(Object value) {
            return MapCollections.this.colIndexOfValue(value) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            Iterator iterator = collection.iterator();

            Object element;
            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                element = iterator.next();
            } while (this.contains(element));

            return false;
        }

        @Override
        public boolean isEmpty() {
            return MapCollections.this.colGetSize() == 0;
        }

        @Override
        public Iterator<V> iterator() {
            return new MapCollections.ColumnIterator(1);
        }

        @Override
        public boolean remove(Object value) {
            // Removes only the single entry at the index the value lookup returns, even when
            // several keys share that value.
            int index = MapCollections.this.colIndexOfValue(value);
            if (index >= 0) {
                MapCollections.this.colRemoveAt(index);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            int size = MapCollections.this.colGetSize();
            boolean changed = false;

            // The index steps back after each removal, so the entry that shifts into slot i is
            // checked next. Example: for values [a, b, b, c] and removing b, i = 1 removes one b,
            // i drops back to 0 and then returns to 1, which finds the second b; c then stays.
            for (int i = 0; i < size; ++i) {
                if (collection.contains(MapCollections.this.colGetEntry(i, 1))) {
                    MapCollections.this.colRemoveAt(i);
                    --i;
                    --size;
                    changed = true;
                }
            }

            return changed;
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            int size = MapCollections.this.colGetSize();
            boolean changed = false;

            // Mirrors removeAll with the test inverted: entries whose value is not in the
            // collection are removed, with the same step-back rule.
            for (int i = 0; i < size; ++i) {
                if (!collection.contains(MapCollections.this.colGetEntry(i, 1))) {
                    MapCollections.this.colRemoveAt(i);
                    --i;
                    --size;
                    changed = true;
                }
            }

            return changed;
        }

        @Override
        public int size() {
            return MapCollections.this.colGetSize();
        }

        @Override
        public Object[] toArray() {
            return MapCollections.this.colToArray(1);
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return MapCollections.this.colToTypedArray(array, 1);
        }
    }
}
