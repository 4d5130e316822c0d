/*
 * Subclass of WrapperBase with no members of its own, marked deprecated.
 */
package unnamed;

@Deprecated
public class LegacyWrapper extends WrapperBase {
}
