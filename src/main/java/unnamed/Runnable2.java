/*
 * Callback with no arguments and no result.
 */
package unnamed;

interface Runnable2 {
    void run();
}
