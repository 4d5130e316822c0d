/*
 * Captures an Orchestrator, a Session and an index at creation so that call can later pass all
 * three to a static Orchestrator method and return its result unchanged.
 */
package unnamed;

final class ProviderCallable implements Callables.Callable {
  private final Orchestrator owner;
  private final Session request;
  private final int index;

  private ProviderCallable(Orchestrator owner, Session request, int index) {
    this.owner = owner;
    this.request = request;
    this.index = index;
  }

  public static Callables.Callable create(Orchestrator owner, Session request, int index) {
    return new ProviderCallable(owner, request, index);
  }

  @Override
  public Object call() {
    return Orchestrator.access$3900(this.owner, this.request, index);
  }
}
