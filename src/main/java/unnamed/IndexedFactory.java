/*
 * Resolves a number to its NumberedEnum value through NumberedEnum.fromNumber and keeps no state.
 */
package unnamed;

final class IndexedFactory implements NumberLookup {
    IndexedFactory() {
    }

    @Override
    public final NumberedValue get(int number) {
        return NumberedEnum.fromNumber(number);
    }
}
