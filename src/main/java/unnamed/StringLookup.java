/*
 * One method maps a name to a value typed as Object.
 */
package unnamed;

// Written for the copies that call it (GservicesLoader, ContentProviderFlags): a source of string values by name.
interface StringLookup {
    Object lookup(String name);
}
