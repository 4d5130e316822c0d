package unnamed;

// Written for RequestHandler, the copy that names it; an HTTP response with no members called.
final class HttpResponseMessage {
}
