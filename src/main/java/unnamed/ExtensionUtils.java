/*
 * With no extensions on the original, the copy's field is left as it is; otherwise the copy gets
 * its own list, which shares the field records.
 */
package unnamed;

// Written for ExtendableMessage, which calls it: gives a copied message its own copy of the extension fields.
final class ExtensionUtils {
    private ExtensionUtils() {
    }

    static void cloneExtensions(ExtendableMessage original, ExtendableMessage copy) {
        if (original.extensions != null) {
            copy.extensions = original.extensions.clone();
        }
    }
}
