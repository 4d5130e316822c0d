/*
 * Unchecked error whose message names the missing resource and lists the packages searched and the
 * prefixes found.
 */
package unnamed;

import java.util.Arrays;

public class ResourceNotFoundException extends RuntimeException {
    public ResourceNotFoundException(String resourceName, String[] packages, String[] prefixes) {
        // Arrays.toString prints a null array as "null".
        super("Could not find '" + resourceName + "'. Looked for: " + Arrays.toString(packages) + ", but only found: " + Arrays.toString(prefixes) + ".");
    }
}
