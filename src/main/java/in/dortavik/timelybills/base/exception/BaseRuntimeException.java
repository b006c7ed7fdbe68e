package in.dortavik.timelybills.base.exception;

import exception.ApiException;

/**
 * The error that the app's handlers and their results carry (ApiResult, AsyncResult); an
 * ApiException, so the callbacks that take an ApiException take it too.
 */
public class BaseRuntimeException extends ApiException {

    public BaseRuntimeException(int errorCode) {
        super(errorCode);
    }

    public BaseRuntimeException(int errorCode, String message) {
        super(errorCode, message);
    }

    public BaseRuntimeException(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
