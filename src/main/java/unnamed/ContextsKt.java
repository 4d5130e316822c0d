/*
 * Helpers for combining coroutine contexts and for restoring thread-local state on an undispatched
 * caller frame. Merging takes the slow path only when a context holds a Chain element. Each Chain
 * in the base context is then either applied to the matching element of the added context, which
 * drops that key from the leftovers, or kept, and is copied when isNewCoroutine is true. What
 * remains of the added context is appended last. updateThreadLocals relies on
 * findUndispatchedCaller to locate the frame to restore.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ContextsKt {

    private static final CoroutineContext mergeContexts(CoroutineContext context, CoroutineContext added,
            boolean isNewCoroutine) {
        boolean contextCopyable = containsCopyable(context);
        boolean addedCopyable = containsCopyable(added);
        // With no Chain on either side this is a plain plus, where elements of added replace
        // same-key elements of context.
        if (!contextCopyable && !addedCopyable) {
            return context.plus(added);
        }
        // Elements of the added context that are still waiting to be merged
        ObjectRef leftover = new ObjectRef<>();
        leftover.element = added;
        EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
        final class ElementMerger extends Lambda<CoroutineContext>
                implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
            ElementMerger() {
                super(2);
            }

            @Override
            public final CoroutineContext invoke(CoroutineContext acc, CoroutineContext.Element element) {
                // Non-Chain elements carry over unchanged; leftover added elements appended after
                // the fold override any with the same key.
                if (!(element instanceof Chain)) {
                    return acc.plus(element);
                }
                CoroutineContext.Element newElement = ((CoroutineContext) leftover.element).get(element.getKey());
                if (newElement == null) {
                    boolean copy = isNewCoroutine;
                    Chain chain = (Chain) element;
                    return acc.plus(copy ? chain.copy() : chain);
                }
                ObjectRef<CoroutineContext> ref = leftover;
                // Removing the key keeps the raw added element from being appended after the fold,
                // where it would replace the combined one.
                ref.element = ref.element.minusKey(element.getKey());
                return acc.plus(((Chain) element).apply(newElement));
            }
        }
        CoroutineContext folded = context.fold(empty, new ElementMerger());
        // Chains that exist only in the added context are passed through copy() here before being
        // appended.
        if (addedCopyable) {
            leftover.element = ((CoroutineContext) leftover.element).fold(empty, ElementCombiner.INSTANCE);
        }
        return folded.plus((CoroutineContext) leftover.element);
    }

    // Always null in this build
    public static final String nameOf(CoroutineContext context) {
        return null;
    }

    private static final boolean containsCopyable(CoroutineContext $this$containsCopyable) {
        return (boolean)$this$containsCopyable.fold((Object)false, CopyableFlagFold.INSTANCE);
    }

    /**
     * If other holds no Chain this is just context.plus(other); otherwise the merge runs with
     * isNewCoroutine false, so unmatched Chains in context are kept as they are.
     */
    public static final CoroutineContext plusContext(CoroutineContext context,
            CoroutineContext other) {
        return !containsCopyable(other)
                ? context.plus(other)
                : mergeContexts(context, other, false);
    }

    /**
     * Walks caller frames upward and returns the first DispatchedCaller. It returns null at the
     * end of the chain or once a StackMarker frame is reached. The starting frame is only tested
     * for StackMarker and is never returned.
     */
    public static final DispatchedCaller<?> findUndispatchedCaller(CoroutineStackFrame $this$findUndispatchedCaller) {
        CoroutineStackFrame frame = $this$findUndispatchedCaller;
        while (!(frame instanceof StackMarker)) {
            frame = frame.getCallerFrame();
            if (frame == null)
                return null;
            if (frame instanceof DispatchedCaller)
                return (DispatchedCaller)frame;
        }
        return null;

    }

    public static final DispatchedCaller<?> updateThreadLocals(Continuation<?> $this$updateThreadLocals,
            CoroutineContext context, Object value) {
        if (!($this$updateThreadLocals instanceof CoroutineStackFrame))
            return null;
        // Needs a CoroutineStackFrame and a ContinuationKeys element in context; otherwise nothing is
        // restored and null is returned.
        if (context.get(ContinuationKeys.INSTANCE) == null) {
            return null;
        } else {
            // The caller found gets the context and value to restore, and it is returned, or null
            // when there is none.
            DispatchedCaller caller = findUndispatchedCaller((CoroutineStackFrame)$this$updateThreadLocals);
            if (caller != null) {
                caller.restoreThreadContext(context, value);
            }

            return caller;
        }
    }
}
