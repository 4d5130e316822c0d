/*
 * A base class holding one int kind, fixed by the constructor and never changed afterwards.
 */
package unnamed;

/** Written for SymbolToken, the copy that extends it; a token of a given kind. */
class Token {
    final int kind;

    Token(int kind) {
        this.kind = kind;
    }
}
