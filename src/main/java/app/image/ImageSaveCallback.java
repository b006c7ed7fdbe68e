/*
 * Callback pair that reports either a labelled byte array of image data or a failure.
 */
package app.image;

public interface ImageSaveCallback {
  void onImageReady(String label, byte[] imageData);
  void onError();
}
