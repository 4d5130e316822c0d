package unnamed;

public abstract class ScopeResolver {
    /**
     * Delegates straight to Scope.of and adds no behaviour of its own.
     */
    static Scope resolve(PreferenceStore sf) {
        return Scope.of(sf);
    }
}
