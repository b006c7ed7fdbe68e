// Stand-in for the User Messaging Platform (consent form) library, which no registry here serves.
package com.google.android.ump;

/** An error from loading or showing a consent form, or from a consent information update. */
public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
