// Written for the copies that call it: the base of the string facade StringMatchKt.
package unnamed;

/**
 * Has no members, so a subclass inherits only the type.
 */
class BaseStringsKt {
}
