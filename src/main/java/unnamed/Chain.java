package unnamed;

/**
 * Step-by-step chain whose copy gives an independent instance for reuse.
 */
public interface Chain<S> extends BaseChain<S> {

    ChainStep apply(ChainStep.Request request);

    Chain<S> copy();
}
