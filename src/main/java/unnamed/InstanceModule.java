/*
 * Holds no state and cannot be instantiated; its one factory method is its whole use.
 */
package unnamed;

// Written for ProvidedInstanceProvider, the copy that asks it for its instance.
final class InstanceModule {
    private InstanceModule() {
    }

    /** A new instance on each call, as an unscoped provider gives. */
    static ProvidedInstance provideInstance() {
        return new ProvidedInstance();
    }
}
