/*
 * Reports whether an asynchronous image save succeeded, passing the saved file name.
 */
package app.media;

public interface ImageSaveCallback {
    void onImageSaved(String imageName);

    void onImageSaveFailed();
}
