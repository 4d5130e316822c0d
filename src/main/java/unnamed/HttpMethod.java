/*
 * Each constant's name() is the exact upper-case method text, such as POST.
 */
package unnamed;

/**
 * HTTP method of an ApiClient request; its name is what goes on the request line.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
