package unnamed;

/**
 * Immutable holder for one Payload, fixed at construction.
 */
public final class ResultHolder
{
    private final Payload wrapped;
    
    ResultHolder(final Payload payload) {
        // The payload goes through Preconditions2.checkNotNull before it is stored.
        this.wrapped = Preconditions2.checkNotNull(payload);
    }
    
    public final Payload getWrapped() {
        return this.wrapped;
    }
}
