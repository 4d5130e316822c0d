package unnamed;

/**
 * Implementations are Cloneable, and the factory builds one from each Request.
 */
public interface Expression extends Cloneable {
    Response getModel();

    interface ExpressionFactory {
        Expression create(Request request);

    }
}
