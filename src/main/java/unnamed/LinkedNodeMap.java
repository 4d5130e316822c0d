/*
 * Keeps key-value pairs as a doubly linked list in insertion order, with start and end marking its
 * two ends. Every lookup walks from start comparing keys with equals, so its time grows with the
 * number of entries. put appends only keys not yet present, and remove unlinks a node by patching
 * its neighbours or the ends. Subclasses reach the nodes directly through getNode and addNode.
 */
package unnamed;

import java.util.Map;

// Written for HashBackedLruCache: a map kept as a list of linked nodes in insertion order.
public class LinkedNodeMap<K, V> {
    private Node<K, V> start;
    private Node<K, V> end;

    /** The node of the key, found by walking the list from its start. */
    protected Node<K, V> getNode(K key) {
        Node<K, V> node = start;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /** Links a new node for the key at the end of the list. */
    protected Node<K, V> addNode(K key, V value) {
        Node<K, V> node = new Node<>(key, value);
        // A null end marks an empty list; the first node then becomes both start and end.
        if (end == null) {
            start = node;
        } else {
            end.next = node;
            node.previous = end;
        }
        end = node;
        return node;
    }

    /** A key already present keeps its value, which is returned. */
    public V put(K key, V value) {
        Node<K, V> node = getNode(key);
        if (node != null) {
            // An existing value is never replaced: putting "a" to 2 after "a" to 1 returns 1 and 1
            // stays stored.
            return node.value;
        }
        addNode(key, value);
        return null;
    }

    public V remove(K key) {
        Node<K, V> node = getNode(key);
        if (node == null) {
            return null;
        }
        // A node with no previous is the start, so start moves to its successor; likewise end
        // moves back when there is no next.
        if (node.previous != null) {
            node.previous.next = node.next;
        } else {
            start = node.next;
        }
        if (node.next != null) {
            node.next.previous = node.previous;
        } else {
            end = node.previous;
        }
        // The removed node's links are cleared so it keeps no references into the list.
        node.next = null;
        node.previous = null;
        return node.value;
    }

    /** One entry of the list, linked to its neighbours. */
    static class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        Node<K, V> next;
        Node<K, V> previous;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return key;
        }

        @Override
        public V getValue() {
            return value;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }
    }
}
