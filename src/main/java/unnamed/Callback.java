/*
 * Transport contract: turns one request template into a server response, or throws.
 */
package unnamed;

import com.renteto.isimplemobile.model.ServerResponse;

/**
 * A transport that performs one HTTP exchange for ApiClient (SecuredClient, SmsClient).
 */
public interface Callback {
    ServerResponse execute(HttpRequestTemplate request) throws Exception;
}
