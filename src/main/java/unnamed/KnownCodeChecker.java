/*
 * Protobuf enum verifier that accepts a number only when KnownCode.forNumber maps it to a
 * constant, shared through one INSTANCE.
 */
package unnamed;

final class KnownCodeChecker implements com.google.protobuf.Internal.EnumVerifier {

    static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new KnownCodeChecker();

    private KnownCodeChecker() {
    }

    @Override
    public final boolean isInRange(int i) {
        return KnownCode.forNumber(i) != null;
    }
}
