/*
 * Captures five arguments at creation and, on each get, hands them unchanged to the static
 * Orchestrator.runInScope and returns its result. Instances come only from create, because the
 * constructor is private, and nothing is cached, so every get runs the call again.
 */
package unnamed;

final class ScopedFactory implements Callables.Callable {
    private final Orchestrator owner;
    private final Token first;
    private final Iterable source;
    private final Session second;
    private final int index;

    private ScopedFactory(Orchestrator owner, Token first, Iterable source, Session second, int index) {
        this.owner = owner;
        this.first = first;
        this.source = source;
        this.second = second;
        this.index = index;
    }

    public static Callables.Callable create(Orchestrator orchestrator, Token token, Iterable iterable, Session session, int i) {
        return new ScopedFactory(orchestrator, token, iterable, session, i);
    }

    @Override
    public Object get() {
        return Orchestrator.runInScope(owner, first, source, second, index);
    }
}
