/*
 * Holds only the option number, fixed when constructed.
 */
package unnamed;

/** Written for NamedOption, the copy that extends it; an option known by its number. */
class BaseOption {
    final int option;

    BaseOption(int option) {
        this.option = option;
    }
}
