package unnamed;

// Written for RequestHandler, the copy that names it; an HTTP request with no members called.
final class HttpRequestMessage {
}
