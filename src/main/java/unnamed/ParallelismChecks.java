// Written for the copies that call it: the argument check of Dispatcher2.limitedParallelism.
package unnamed;

final class ParallelismChecks {
    private ParallelismChecks() {
    }

    static void checkParallelism(int parallelism) {
        // Zero and negative values are rejected with an IllegalArgumentException that names the
        // value, so 0 gives "but got 0"; 1 and above pass.
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
