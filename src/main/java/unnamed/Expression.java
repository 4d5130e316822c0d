/*
 * Declares a cloneable type exposing an OkHttp Response, plus its Request-based factory.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;

public interface Expression extends Cloneable {
    Response getModel();

    interface ExpressionFactory {
        Expression create(Request request);

    }
}
