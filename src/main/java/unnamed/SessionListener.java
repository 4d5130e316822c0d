/*
 * Receives string events with an int value, and int status updates.
 */
package unnamed;

public interface SessionListener {
    void onEvent(String arg1, int arg2);

    void onStatus(int arg1);
}
