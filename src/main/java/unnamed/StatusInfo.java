/*
 * An immutable pair of an int code and its message, readable within the package.
 */
package unnamed;

/**
 * A status read by StatusInfoCreator: a code and its message.
 */
public final class StatusInfo {
    final int code;
    final String message;

    StatusInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
