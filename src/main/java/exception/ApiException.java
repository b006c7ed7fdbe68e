package exception;

/**
 * An error of the app's own work (server calls, storage, input checks), with an error code: a
 * status code of the server or the app, or the id of a string resource that tells the user what
 * went wrong.
 */
public class ApiException extends RuntimeException {

    private final int errorCode;

    public ApiException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ApiException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + errorCode + "]: " + getMessage();
    }
}
