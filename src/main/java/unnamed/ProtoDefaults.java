/*
 * Holds the zero-length byte and int arrays used as defaults for unset fields; not instantiable.
 */
package unnamed;

// Written for ClearcutEvent, which calls it: the shared empty values of unset repeated and bytes fields.
final class ProtoDefaults {
    static final byte[] DEFAULT_BYTES = new byte[0];
    static final int[] DEFAULT_INTS = new int[0];

    private ProtoDefaults() {
    }
}
