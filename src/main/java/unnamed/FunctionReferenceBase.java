// Written for the copies that call it: the base of ReflectiveMember, a bound function reference.
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public class FunctionReferenceBase extends FunctionReferenceImpl {

    public FunctionReferenceBase(Object container, Class<?> containerClass, String method, String signature, int arity) {
        // Reorders the arguments for FunctionReferenceImpl, arity first, and passes 0 as the
        // flags.
        super(arity, container, containerClass, method, signature, 0);
    }
}
