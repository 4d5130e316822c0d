package unnamed;

// Written for FieldElement, which names it; no members are called.
public interface Operand {
}
