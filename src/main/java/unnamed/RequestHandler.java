/*
 * Handles a single HTTP request within a session, given request and response messages.
 */
package unnamed;

public interface RequestHandler {

  void handle(Session session, HttpRequestMessage defaultFullHttpRequest, HttpResponseMessage defaultFullHttpResponse);
}
