package unnamed;

class LazyKt {
    /**
     * A null initializer fails here rather than when the value is first read.
     */
    public static <T> ValueHolder<T> lazy(Initializer<? extends T> initializer) {
        Preconditions.checkNotNullParameter(initializer, "initializer");
        return new SafeLazy<>(initializer, null, 2, null);
    }
}
