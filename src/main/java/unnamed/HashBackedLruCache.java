/*
 * Keeps a HashMap from key to node alongside the node structure of LinkedNodeMap, so key lookups
 * and membership checks go through the hash map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link LinkedNodeMap} which uses {@link HashMap}
 *
 */
public class HashBackedLruCache<K, V> extends LinkedNodeMap<K, V> {

	private HashMap<K, Node<K, V>> map = new HashMap<>();
	
	public boolean contains(final K key) {
		return map.containsKey(key);
	}

	@Override
	protected Node<K, V> getNode(final K key) {
		return map.get(key);
	}

	@Override
	public V put(final K key, final V value) {
		Node<K, V> node = getNode(key);
		// An existing key keeps its old value: put returns that value and discards the new one.
		if (node != null) {
			return node.value;
		}

		node = addNode(key, value);
		map.put(key, node);
		return null;
	}
	
	@Override
	public V remove(final K key) {
		V value = super.remove(key);
		// The index entry is removed as well, so contains stops reporting the key.
		map.remove(key);
		return value;
	}

	public Map.Entry<K, V> getEntry(final K key) {
		if (contains(key)) {
			return map.get(key).previous;
		} else {
			return null;
		}
	}
}
