/*
 * Plain holder of the four objects given to its constructor, kept in package-visible final fields;
 * state and executor come as bz1 values rather than the objects themselves.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Written for the asset-pack factory l1: the object it builds from its four parts. */
public final class k1 {
    final a0 service;
    final bz1<c3> state;
    final w0 packs;
    final bz1<Executor> executor;

    public k1(a0 service, bz1<c3> state, w0 packs, bz1<Executor> executor) {
        this.service = service;
        this.state = state;
        this.packs = packs;
        this.executor = executor;
    }
}
