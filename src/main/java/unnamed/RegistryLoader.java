/*
 * load ignores its class argument and builds a new, separate ExtensionRegistryLite on each call.
 */
package unnamed;

// Written for ExtensionRegistryLite, which calls it: the registry of generated extensions; this build generates none, so it starts empty.
final class RegistryLoader {
    private RegistryLoader() {
    }

    static ExtensionRegistryLite load(Class<ExtensionRegistryLite> type) {
        return new ExtensionRegistryLite();
    }
}
