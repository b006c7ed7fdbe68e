package app.upload;

/**
 * Result of an image upload to the server: exactly one of the two is called per upload.
 */
public interface UploadCallback {

    /** The server accepted the image; result is its response. */
    void onSuccess(Object result);

    /** The upload failed with this HTTP status or error code. */
    void onFailure(int errorCode);
}
