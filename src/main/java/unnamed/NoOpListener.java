package unnamed;

/**
 * Shared transition that never animates; one stateless instance serves all types.
 */
public class NoOpListener<R> implements ResourceTransition<R> {
  private static final NoOpListener<?> LISTENER = new NoOpListener<>();

  private static final NoOpFactory<?> FACTORY = new NoOpFactory<>();

  public static class NoOpFactory<R> implements ResourceTransitionFactory<R> {
    @Override
    @SuppressWarnings("unchecked")
    public ResourceTransition<R> build(boolean isFirstResource, boolean isMemoryCacheable) {
      // The unchecked cast is sound because the listener does not use R.
      return (ResourceTransition<R>) LISTENER;
    }
  }

  @SuppressWarnings("unchecked")
  public static <R> ResourceTransition<R> getListener() {
    return (ResourceTransition<R>) LISTENER;
  }

  @SuppressWarnings("unchecked")
  public static <R> ResourceTransitionFactory<R> getFactory() {
    return (ResourceTransitionFactory<R>) FACTORY;
  }

  @Override
  public boolean transition(Object current, ResourceTransition.Target target) {
    // Returning false leaves the target to display the resource normally.
    return false;
  }

}
