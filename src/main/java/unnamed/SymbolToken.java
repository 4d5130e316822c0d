/*
 * Token carrying one character, with a check for the dollar sign.
 */
package unnamed;

final class SymbolToken extends Token {
    private final char symbol;

    SymbolToken(int kind, char symbol) {
        super(kind);
        this.symbol = symbol;
    }

    char getSymbol() {
        return this.symbol;
    }

    boolean isDollar() {
        return this.symbol == '$';
    }
}
