/*
 * A single method maps an int to a NumberedValue, and implementations decide the mapping.
 */
package unnamed;

// Written for IndexedFactory, the copy that implements it: finds the value for a number.
interface NumberLookup {
    NumberedValue get(int number);
}
