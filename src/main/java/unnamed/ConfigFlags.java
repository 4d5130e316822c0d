/*
 * Non-instantiable static holder of a shared, mutable revision number.
 */
package unnamed;

/** Written for Payload2 and ContextProvider2, the copies that read the configuration's revision. */
final class ConfigFlags {
    /** Revision of the flag configuration; nothing has loaded one yet, so it stays 0. */
    static int revision;

    private ConfigFlags() {
    }
}
