/*
 * Directed graph that orders nodes by dependency. Nodes must be registered with addNode before
 * addEdge can link them. Each node maps to its outgoing list, and lists are recycled through a
 * small pool. topologicalSort runs a depth-first search that places every node after all nodes
 * reachable from it, and throws when it finds a cycle.
 */
package util.graph;

import androidx.core.util.Pools;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class DependencyGraph<T> {

    /**
     * Holds up to 10 cleared lists for reuse by addEdge after clear.
     */
    private final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(10);

    /**
     * A node with no outgoing edges maps to null, not to an empty list.
     */
    private final SimpleArrayMap<T, ArrayList<T>> adjacency = new SimpleArrayMap<>();
    /**
     * topologicalSort returns this same list, so a later call overwrites a result the caller still
     * holds.
     */
    private final ArrayList<T> sorted = new ArrayList<>();
    private final HashSet<T> visiting = new HashSet<>();

    /**
     * Post-order: for edges A to B and B to C, visiting A visits B, then C, giving [C, B, A]. A
     * node met again while still in visited lies on a cycle.
     */
    private void visit(T node, ArrayList<T> sorted, HashSet<T> visited) {
        if (!sorted.contains(node)) {
            if (visited.contains(node)) {
                throw new RuntimeException("This graph contains cyclic dependencies");
            }

            visited.add(node);

            ArrayList<T> outgoing = adjacency.get(node);
            if (outgoing != null) {
                for (int i = 0, size = outgoing.size(); i < size; i++) {
                    visit(outgoing.get(i), sorted, visited);
                }
            }

            visited.remove(node);
            sorted.add(node);
        }
    }

    private ArrayList<T> obtainList() {
        ArrayList<T> list = pool.acquire();
        return list != null ? list : new ArrayList<>();
    }

    private void recycleList(ArrayList<T> list) {
        list.clear();
        pool.release(list);
    }

    /**
     * Adding the same edge twice stores it twice; visit's sorted check keeps the sort correct.
     */
    public void addEdge(T node, T edge) {
        if (!adjacency.containsKey(node) || !adjacency.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }
        ArrayList<T> outgoing = adjacency.get(node);

        if (outgoing == null) {
            outgoing = obtainList();
            adjacency.put(node, outgoing);
        }
        outgoing.add(edge);
    }

    public void addNode(T node) {
        if (!adjacency.containsKey(node)) {
            adjacency.put(node, null);
        }
    }

    /**
     * Returns every outgoing list to the pool before dropping all nodes.
     */
    public void clear() {
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> edge = adjacency.valueAt(i);
            if (edge != null) {
                recycleList(edge);
            }
        }
        adjacency.clear();
    }

    public boolean containsNode(T node) {
        return adjacency.containsKey(node);
    }

    /**
     * Returns the live internal list, or null when the node has no edges or is absent.
     */
    public List successors(T node) {
        return adjacency.get(node);
    }

    /**
     * Returns null, not an empty list, when no node points to the given one; this scans every
     * node's edge list.
     */
    public List<T> predecessors(T node) {
        int size = adjacency.size();
        ArrayList<T> predecessors = null;

        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (predecessors == null) {
                    predecessors = new ArrayList<T>();
                }
                predecessors.add(adjacency.keyAt(i));
            }
        }

        return predecessors;
    }

    public ArrayList<T> topologicalSort() {
        sorted.clear();
        visiting.clear();

        for (int i = 0, count = adjacency.size(); i < count; i++) {
            visit(adjacency.keyAt(i), sorted, visiting);
        }
        return sorted;
    }

    /**
     * Linear scan over every node's edge list; true if any contains the node.
     */
    public boolean hasIncoming(T node) {
        for (int i = 0, size = adjacency.size(); i < size; i++) {
            ArrayList<T> edges = adjacency.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }
}
