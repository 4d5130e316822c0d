// Written for the copies that call it: the flow that FlowKt builds, collected in one call.
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The wildcard lets a collector of any supertype of T receive the values, e.g. a
 * FlowCollector<Object> for a DataFlow<String>.
 */
public interface DataFlow<T> {

    /** Hands the flow's values to the collector; gives Unit when done, or the suspension marker. */
    Object collect(FlowCollector<? super T> collector);
}
