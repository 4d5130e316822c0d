/*
 * Looks up protocol buffer lite extensions by containing message and field number. Two shared
 * registries are created lazily with double-checked locking on the class: the default one is the
 * empty registry, and the generated one is produced once by RegistryLoader.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.protobuf.GeneratedMessageLite.GeneratedExtension;
import com.google.protobuf.MessageLite;

public final class ExtensionRegistryLite {

    /**
     * Volatile so a thread that sees a non-null value also sees the fully built registry.
     */
    private static volatile ExtensionRegistryLite defaultInstance;

    /**
     * Backed by an immutable empty map, so findExtension on it returns null for every key.
     */
    static final ExtensionRegistryLite emptyInstance = new ExtensionRegistryLite(true);

    private static volatile ExtensionRegistryLite generatedInstance;

    private final Map extensions;

    ExtensionRegistryLite() {
        extensions = new HashMap<>();
    }

    ExtensionRegistryLite(boolean empty) {
        extensions = Collections.emptyMap();
    }

    public static ExtensionRegistryLite getDefaultInstance() {
        ExtensionRegistryLite registry = defaultInstance;
        if (registry == null) {
            synchronized (ExtensionRegistryLite.class) {
                // Re-read under the lock because another thread may have set the field after the
                // first check.
                registry = defaultInstance;
                if (registry == null) {
                    registry = emptyInstance;
                    defaultInstance = registry;
                }
            }
        }
        return registry;
    }

    public static ExtensionRegistryLite getGeneratedInstance() {
        Class<ExtensionRegistryLite> cls = ExtensionRegistryLite.class;
        ExtensionRegistryLite registry = generatedInstance;
        if (registry != null) {
            return registry;
        }
        synchronized (cls) {
            ExtensionRegistryLite current = generatedInstance;
            if (current != null) {
                return current;
            }
            // If load throws, the field stays null and the next call tries again.
            ExtensionRegistryLite loaded = RegistryLoader.load(ExtensionRegistryLite.class);
            generatedInstance = loaded;
            return loaded;
        }
    }

    public final GeneratedExtension findExtension(MessageLite containingType, int fieldNumber) {
        return (GeneratedExtension) extensions.get(new IdentityKey(containingType, fieldNumber));
    }
}
