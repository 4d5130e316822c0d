/*
 * Generic dependency graph in a SimpleArrayMap from each node to the list of nodes it points to,
 * or null while the node has no edges. topologicalSort runs a depth-first search that adds each
 * node after all its targets. Targets therefore come before the nodes that point to them, and a
 * cycle throws. Edge lists are recycled through a pool holding up to 10. The sort returns one
 * shared list that the next call overwrites.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DirectedGraph<T>
{
	private final Selector<ArrayList<T>> nodeListPool = new ObjectPool2<ArrayList<T>>(10);
	private final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<T, ArrayList<T>>();
	private final ArrayList<T> sortedNodes = new ArrayList<T>();
	private final HashSet<T> visiting = new HashSet<T>();
	
	/**
	 * Each node is finished once. A node met again while still in visiting means a cycle: with A→B
	 * and B→A, visiting A reaches B, which reaches A again and throws. Recursion depth equals the
	 * longest path.
	 */
	private void visit(T node, ArrayList<T> finished, HashSet<T> visiting)
	{
		if (finished.contains(node)) {
			return;
		}
		if (visiting.contains(node)) {
			throw new RuntimeException("This graph contains cyclic dependencies");
		}
		visiting.add(node);
		ArrayList<T> pointers = adjacency.get(node);
		if (pointers != null) {
			for (int index = 0, length = pointers.size(); index < length; ++index) {
				visit(pointers.get(index), finished, visiting);
			}
		}
		visiting.remove(node);
		finished.add(node);
	}
	
	private ArrayList<T> obtainList()
	{
		ArrayList<T> list = this.nodeListPool.select();
		if (list == null) {
			return new ArrayList<T>();
		}
		return list;
	}
	
	/**
	 * The list is cleared before pooling so that reuse starts empty. When the pool already holds
	 * 10, the list is simply dropped.
	 */
	private void recycleList(ArrayList<T> list)
	{
		list.clear();
		this.nodeListPool.matches(list);
	}
	
	/**
	 * Both endpoints must already be added with addNode. Repeating an edge stores a duplicate.
	 */
	public void addEdge(T start, T end)
	{
		if (!adjacency.containsKey(start) || !adjacency.containsKey(end)) {
			throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
		}
		ArrayList<T> edges = adjacency.get(start);
		if (edges == null) {
			edges = obtainList();
			adjacency.put(start, edges);
		}
		edges.add(end);
	}
	
	public void addNode(T node)
	{
		if (!adjacency.containsKey(node)) {
			// The null value marks the node as present without allocating an edge list until its
			// first edge.
			adjacency.put(node, null);
		}
	}
	
	public void clear()
	{
		for (int i = 0, length = adjacency.size(); i < length; ++i) {
			ArrayList<T> edges = adjacency.valueAt(i);
			if (edges != null) {
				recycleList(edges);
			}
		}
		adjacency.clear();
	}
	
	public boolean containsNode(T node)
	{
		return adjacency.containsKey(node);
	}
	
	/**
	 * Returns the internal list itself, or null when the node has no edges.
	 */
	public List getEdges(T node)
	{
		return adjacency.get(node);
	}
	
	/**
	 * Scans every edge list for the node. Returns null, not an empty list, when nothing points to
	 * it.
	 */
	public List<T> getDependents(T node)
	{
		ArrayList<T> dependents = null;
		for (int index = 0, length = adjacency.size(); index < length; ++index) {
			ArrayList<T> edges = adjacency.valueAt(index);
			if ((edges != null) && (edges.contains(node))) {
				if (dependents == null) {
					dependents = new ArrayList<T>();
				}
				dependents.add(adjacency.keyAt(index));
			}
		}
		return dependents;
	}
	
	/**
	 * Example: nodes A and B with edge A→B. Visiting A visits B first, so the list becomes [B] and
	 * then [B, A], whatever the map's key order.
	 */
	public ArrayList<T> topologicalSort()
	{
		this.sortedNodes.clear();
		this.visiting.clear();
		
		for (int i = 0, length = this.adjacency.size(); i < length; ++i) {
			T key = this.adjacency.keyAt(i);
			visit(key, this.sortedNodes, visiting);
		}
		return this.sortedNodes;
	}
	
	public boolean hasDependents(T node)
	{
		for (int i = 0, length = this.adjacency.size(); i < length; ++i) {
			ArrayList<T> nodes = this.adjacency.valueAt(i);
			if ((nodes != null) && (nodes.contains(node))) {
				return true;
			}
		}
		return false;
	}
}
