package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.geometry.Point;
import com.google.maps.android.quadtree.PointQuadTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A {@link Clusterer} implementation based on a Quadtree of {@link ItemWrapper wrapped items}.
 * Items are stored as they are added and clustered on request.
 *
 * @param <T> {@link Locatable}-implementing type
 */
public class GridClusterer<T extends Locatable> implements Clusterer<T> {

    /**
     * Every wrapped item is projected once with this, so all points and search boxes share one
     * coordinate space.
     */
    private static final MercatorProjection DEFAULT_DISTANCE = new MercatorProjection(1);

    /**
     * Covers 0 to 1 on both axes; projected points are expected to fall inside that square.
     */
    private final PointQuadTree<ItemWrapper<T>> grid = new PointQuadTree<>(0, 1, 0, 1);
    /**
     * Keeps insertion order, which decides which item seeds each cluster. It is guarded together
     * with grid by the grid lock.
     */
    private final Collection<ItemWrapper<T>> items = new ArrayList<>();

    /**
     * Bounds around {@link Point} with the side length passed.
     *
     * @param point point to build bounds around
     * @param size side length of resulting {@link Bounds}
     * @return Bounds object
     */
    private Bounds boundsAround(Point point, double size) {
        // Example: a point at (0.5, 0.5) with size 0.1 gives x and y from 0.45 to 0.55.
        final double halfSize = size / 2;
        return new Bounds(
                point.x - halfSize, point.x + halfSize,
                point.y - halfSize, point.y + halfSize
        );
    }

    /**
     * Squared distance between two points (to avoid time-consuming sqrt calls).
     *
     * @param pointOne point one
     * @param pointTwo point two
     *
     * @return square of distance
     */
    private double squaredDistance(Point pointOne, Point pointTwo) {
        return (pointOne.x - pointTwo.x) * (pointOne.x - pointTwo.x)
                + (pointOne.y - pointTwo.y) * (pointOne.y - pointTwo.y);
    }

    /** {@inheritDoc} */
    @Override
    public Set<? extends ClusterBase<T>> getClusters(double zoom) {
        // The zoom is truncated, so 3.9 acts as 3. At zoom 3 the span is 100 / 8 = 12.5 and the
        // search box side is 12.5 / 256, about 0.049.
        final int discreteZoom = (int) zoom;
        // Span scaled down by 2^zoom
        final double zoomSpecificSpan = 1.0 * 100 / Math.pow(2, discreteZoom);
        // Size of the search box around each item
        final double searchSpan = zoomSpecificSpan / 256;

        // Items already taken by a cluster candidate
        final Set<ItemWrapper<T>> visitedItems = new HashSet<>();
        // Set of cluster candidates
        final Set<ClusterBase<T>> clusterCandidates = new HashSet<>();
        // Map of visited items to their distance from the item whose cluster holds them
        final Map<ClusterBase<T>, Double> candidateToDistance = new HashMap<>();
        // Map of visited items to the cluster that holds them
        final Map<ItemWrapper, Cluster<T>> itemToCandidate = new HashMap<>();
        // Same lock as addItem and clearItems, so items and grid cannot change during the pass.
        synchronized (grid) {
            for (ItemWrapper<T> item : items) {
                // Ensure item wasn't visited during other searches
                if (visitedItems.contains(item)) {
                    continue;
                }
                // Take neighbours of current item within defined bounds
                final Bounds bounds = boundsAround(item.getPoint(), searchSpan);
                final Collection<ItemWrapper<T>> itemsWithinBounds = grid.search(bounds);
                // An item's own box always contains the item, so a count of 1 means no neighbours.
                if (itemsWithinBounds.size() == 1) {
                    // Don't create cluster objects for single elements (performance)
                    clusterCandidates.add(item);
                    visitedItems.add(item);
                    candidateToDistance.put(item, 0d);
                } else {
                    // This performs O(N*M) in worst case...
                    final Cluster<T> cluster = new Cluster<>(item.item.getPosition());
                    // Neighbours are marked visited here, so they never seed a cluster of their
                    // own, even if a later cluster takes them.
                    visitedItems.addAll(itemsWithinBounds);
                    clusterCandidates.add(cluster);
                    for (ItemWrapper<T> nearbyItem : itemsWithinBounds) {
                        Double distance = candidateToDistance.get(nearbyItem);
                        // Squared values order the same way as true distances, so no square root
                        // is needed.
                        double newDistance = squaredDistance(nearbyItem.getPoint(), item.getPoint());
                        if (distance != null) {
                            // On an equal distance the later cluster takes the item.
                            if (distance < newDistance) {
                                // Separation doesn't affect this cluster if other has lower distance
                                continue;
                            } else {
                                // Remove previous item if new is closer
                                itemToCandidate.get(nearbyItem).remove(nearbyItem.item);
                            }
                        }
                        candidateToDistance.put(nearbyItem, newDistance);
                        cluster.add(nearbyItem.item);
                        itemToCandidate.put(nearbyItem, cluster);
                    }
                }
            }
        }
        // Holds both Cluster objects and bare ItemWrapper entries. A cluster can end up with fewer
        // items than its box held.
        return clusterCandidates;
    }

    /**
     * Stores item into the {@link PointQuadTree} and to items collection.
     *
     * @param item item to store
     */
    @Override
    public void addItem(T item)
    {
        final ItemWrapper<T> wrappedItem = new ItemWrapper<>(item);
        synchronized (grid) {
            // Added to both in one locked step so the list and the tree stay in step.
            items.add(wrappedItem);
            grid.add(wrappedItem);
        }
    }

    @Override
    public void clearItems() {
        synchronized (grid) {
            items.clear();
            grid.clear();
        }
    }

    /**
     * Wrapper for reducing {@link LatLng} conversions in {@link GridClusterer}.
     *
     * This is quadtree item which stores reference to related object (generic base class),
     * its {@link LatLng position} and its projected {@link Point}.
     *
     * @see ClusterBase
     */
    private static class ItemWrapper<T extends Locatable>
            implements PointQuadTree.Item, ClusterBase<T> {

        /** Generified item */
        private final T item;

        /** Item position at time-of-wrapping */
        private final LatLng position;

        /** Item position in {@link GridClusterer#DEFAULT_DISTANCE} */
        private final Point point;

        /** Items stored */
        private Set<T> items;
        private ItemWrapper(T item) {
            this.item = item;
            // The position is read once; later moves of the item are not seen here.
            this.position = item.getPosition();
            this.point = DEFAULT_DISTANCE.toPoint(position);
            // A fixed one-element set, matching getSize of 1.
            this.items = Collections.singleton(item);
        }

        /** {@inheritDoc} */
        @Override
        public int getSize() {
            return 1;
        }

        /** {@inheritDoc} */
        @Override
        public Point getPoint() {
            return point;
        }

        /** {@inheritDoc} */
        @Override
        public Set<T> getItems() {
            return items;
        }

        /** {@inheritDoc} */
        @Override
        public LatLng getPosition() {
            return position;
        }
    }
}
