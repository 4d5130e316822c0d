/*
 * A code of 0 means none was given, since the one-argument constructor passes 0; callers read it
 * with getCode.
 */
package unnamed;

/**
 * Failure inside the transport (authorization setup or a refused PIN session); code 10003 means
 * the PIN must be registered again.
 */
public class ApiException2 extends Exception {
    private final int code;

    public ApiException2(String message) {
        this(message, 0);
    }

    public ApiException2(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
