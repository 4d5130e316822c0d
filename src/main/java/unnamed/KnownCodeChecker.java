package unnamed;

final class KnownCodeChecker implements IntVerifier {

    static final IntVerifier INSTANCE = new KnownCodeChecker();

    private KnownCodeChecker() {
    }

    @Override
    public final boolean isKnownCode(int i) {
        // A code counts as known exactly when KnownCode.forNumber maps it to a constant.
        return KnownCode.forNumber(i) != null;
    }
}
