/*
 * Keeps neither constructor argument; construction only reads ConfigFlags.revision.
 */
package unnamed;

public final class Payload2 {

    public Payload2(PayloadSource source, byte[] array) {

        int i = ConfigFlags.revision;
    }
}
