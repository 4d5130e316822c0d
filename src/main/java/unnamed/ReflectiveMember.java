/*
 * Public subclass of FunctionReferenceBase that passes its five constructor arguments unchanged to
 * the superclass.
 */
package unnamed;

public class ReflectiveMember extends FunctionReferenceBase {

    public ReflectiveMember(Object container, Class<?> containerClass, String method, String signature, int arity) {
        super(container, containerClass, method, signature, arity);
    }

}
