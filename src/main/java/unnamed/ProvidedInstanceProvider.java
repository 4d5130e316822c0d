/*
 * Singleton source of ProvidedInstance objects. Each get call delegates to
 * InstanceModule.provideInstance, and a null result throws a NullPointerException with a fixed
 * message.
 */
package unnamed;

public final class ProvidedInstanceProvider implements TypedSource2<ProvidedInstance> {

    public static ProvidedInstanceProvider getInstance() {
        return ProvidedInstanceProvider.Holder.instance;
    }

    public static ProvidedInstance provideInstance() {
        return dagger.internal.Preconditions.checkNotNull(InstanceModule.provideInstance(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProvidedInstance get() {
        return provideInstance();
    }

    /**
     * Holder class: the single instance is created on the first getInstance call, under the JVM's
     * class-initialisation locking.
     */
    private static final class Holder {

        private static final ProvidedInstanceProvider instance = new ProvidedInstanceProvider();
    }
}
