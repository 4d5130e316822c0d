/*
 * Comparable element exposing its degree, field and ring, zero and one tests, addition and
 * multiplication.
 */
package unnamed;

public interface FieldElement<T extends FieldElement<T>> extends Comparable<T> {

    int getDegree();

    Field getField();

    Ring getRing();

    boolean isZero();

    boolean isOne();

    Operand add(Operand first, Operand second);

    Accumulator multiply(Accumulator target, Factor factor);
}
