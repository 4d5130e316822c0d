package unnamed;

final class FlowKt {

    public static final <T> DataFlow<T> createFlow(BinaryFunction<? super DataFlowCollector<? super T>, ? super SuspendContinuation<? super UnitValue>, ? extends Object> block) {
        // The remaining arguments are the same for every flow built here.
        return new FlowBuilder<>(block, null, 0, null, 14, null);
    }

    /**
     * The argument is ignored; collect never calls the collector and returns UnitValue.INSTANCE at
     * once.
     */
    public static final <T> DataFlow<T> emptyFlow(T any) {
        return new DataFlow<T>() {
            public Object collect(DataFlowCollector<? super T> collector) {
                return UnitValue.INSTANCE;
            }
        };
    }
}
