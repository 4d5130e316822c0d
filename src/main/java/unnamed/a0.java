package unnamed;

/** Written for the asset-pack factory l1: a part of the asset-pack service that l1 only hands on to k1; no members are called. */
public final class a0 {
}
