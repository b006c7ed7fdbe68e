/*
 * Loads, downloads, resizes and saves images for views and widgets, mostly through Glide, using
 * file names resolved against the directory returned by TimelyBillsApplication.k(). Static helpers
 * check, locate and delete those files. Instance methods, reached through the lazily created
 * shared instance, build Glide requests that display an image; the download and save paths also
 * write the delivered bitmap with ImageManager.saveBitmap. Saving from a Uri runs in a fixed
 * order: a bounds-only decode, then size capping, then a Glide load at that size, then the write
 * and display. Glide delivers through CustomTarget callbacks, so methods return before loading
 * ends and report outcomes only through logs, file-existence flags or an ImageSaveCallback.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.RemoteViews;

import app.api.ServiceUrlBuilder;
import app.log.LogUtil;
import app.util.UiHelper;
import app.util2.RotateTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.view.TouchImageView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class IconLoader {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(IconLoader.class);
    /**
     * Shared instance created on first getInstance call; the class keeps no other state, so every
     * instance method works only from its arguments.
     */
    private static IconLoader instance = null;

    /**
     * Lets the anonymous Glide target in downloadAndSaveIconWithGlide2 log through the same
     * logger.
     */
    static org.slf4j.Logger getLogger() {
        return LOG;
    }

    /**
     * Deletes the named file under the directory from TimelyBillsApplication.k(). A null or empty
     * name or a null directory does nothing, and every failure is logged, not thrown, so callers
     * cannot tell whether the file went away.
     */
    public static void deleteFileFromExternalStorage2(String fileName) {
        try {
            File extPathDir = TimelyBillsApplication.k();
            if (fileName != null && fileName.length() > 0 && extPathDir != null) {
                File file = new File(extPathDir, fileName);
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        LogUtil.info(LOG, "deleteFileFromExternalStorage()... File deleted: " + fileName);
                    } else {
                        LogUtil.info(LOG, "deleteFileFromExternalStorage()... File NOT deleted: " + fileName);
                    }
                } else {
                    // A missing file is reported on standard output, not through LOG.
                    System.out.println("Application doesn't able to delete the file");
                }
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "deleteFileFromExternalStorage()... exception occurred", e);
        }
    }

    /**
     * Returns trimmed, non-empty comma-separated names, or an empty list for null or blank input.
     * Example: " a, ,b " trims to "a, ,b", splits into "a", " ", "b" and yields [a, b]. Input
     * without a comma is added whole after trimming.
     */
    public static List splitNames(String names) {
        List list = new ArrayList();
        if (names != null && !names.trim().isEmpty()) {
            names = names.trim();
            if (names.contains(",")) {
                String[] nameArray = names.split(",");
                for (String s : nameArray) {
                    s = s.trim();
                    if (!s.isEmpty()) {
                        list.add(s);
                    }
                }
            } else {
                list.add(names);
            }
        }
        return list;
    }

    /**
     * Returns the absolute path only when existsInExternalStorage finds the file, else null. An
     * empty name also yields null, because the length check rejects it even if the bare directory
     * exists.
     */
    public static String getImagePathFromExternalStorage(String fileName) {
        String strFilePath = null;
        try {
            boolean result = existsInExternalStorage(fileName);
            if (result) {
                File extPathDir = TimelyBillsApplication.k();
                if (fileName != null && fileName.length() > 0) {
                    File file = new File(extPathDir, fileName);
                    strFilePath = file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "getImageFromExternalStorage()... Exception occurred", e);
        }
        return strFilePath;
    }

    public static IconLoader getInstance() {
        if (null == instance) {
            instance = new IconLoader();
        }
        return instance;
    }

    /**
     * A null name is false without touching the file system; any other name is checked against the
     * directory from TimelyBillsApplication.k().
     */
    public static boolean existsInExternalStorage(String fileName) {
        boolean isExist = false;
        if (fileName != null) {
            File image = TimelyBillsApplication.k();
            isExist = new File(image, fileName).exists();
        }
        return isExist;
    }

    /**
     * Loads iconName as a Glide bitmap model into imageView, circle-cropped when asked. When the
     * bitmap arrives it is written to file, or to ImageManager's internal file for the name when
     * file is null. An existing target file is never overwritten. An empty name or a view without
     * a context stops before any request is made.
     */
    public void downloadAndSaveIconWithGlide2(boolean isCircular, String iconName, ImageView imageView, File file) {
        LogUtil.info(LOG, "downloadAndSaveIconWithGlide()...Start");
        if (iconName == null || iconName.isEmpty()) {
            LogUtil.info(LOG, "downloadAndSaveIconWithGlide()...Invalid icon name.");
            return;
        }
        try {
            if (imageView == null || imageView.getContext() == null) {
                LogUtil.info(LOG, "downloadAndSaveIconWithGlide()...ImageView context is null.");
                return;
            }

            RequestBuilder iconRequest = Glide.with(imageView
                            .getContext()).asBitmap().load(iconName);

            if (isCircular) {
                iconRequest = (RequestBuilder) iconRequest.circleCrop();
            }
            RequestBuilder finalRequest = iconRequest;
            // The callbacks run when Glide delivers, so the Exit log can come before the save, and
            // exceptions thrown inside them are outside this try.
            finalRequest.into(new CustomTarget() {
                public void onResourceReady(Bitmap resource, Transition transition) {
                    imageView.setImageBitmap(resource);
                    File internalFile = file == null ? ImageManager.getInstance().getInternalFile(iconName) : file;
                    if (internalFile != null && !internalFile.exists()) {
                        ImageManager.saveBitmap(resource, internalFile);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    LogUtil.info(getLogger(), "Failed to load image from URL: " + iconName);
                    // On failure the view falls back to the default category drawable.
                    if (imageView != null) {
                        imageView.setImageResource(R.drawable.ic_default_category);
                    }
                    }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                // The raw CustomTarget's generic callback forwards to the Bitmap overload;
                // asBitmap makes the cast hold.
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    onResourceReady((Bitmap) resource, transition);
                }
                });
        } catch (Exception e) {
            LogUtil.error(LOG, "downloadAndSaveIconWithGlide()...Exception occurred: " + e.getMessage(), e);
        }
        LogUtil.info(LOG, "downloadAndSaveIconWithGlide()...Exit");
    }

    /**
     * Builds key, then current epoch milliseconds, then ".jpg", using "IMG" as prefix when key is
     * null. An empty key gives only digits and the extension, and two calls with the same key in
     * one millisecond yield the same name.
     */
    public String generateImgFileName2(String key) {
        LogUtil.info(LOG, "generateImgFileName()...start: ");
        String imgName = null;
        try {
            if (key != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(key);
                builder.append(System.currentTimeMillis());
                builder.append(".jpg");
                imgName = builder.toString();
            } else {
                StringBuilder builder2 = new StringBuilder();
                builder2.append("IMG");
                builder2.append(System.currentTimeMillis());
                builder2.append(".jpg");
                imgName = builder2.toString();
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "generateImgFileName()...unknown exception: ", e);
        }
        return imgName;
    }

    /**
     * Reads only the image header: with inJustDecodeBounds set, decodeStream fills outWidth and
     * outHeight without allocating pixels. Exceptions are logged and the options are returned as
     * they stand.
     */
    public BitmapFactory.Options getBitmapOptionsFromUri2(Context context, Uri uri) {
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, bmOptions);
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "getBitmapOptionsFromUri()... exception occurred", e);
        }
        return bmOptions;
    }

    /**
     * Builds a camera capture intent; the "output" extra asks the camera app to write the full
     * image to the given Uri.
     */
    public Intent getCameraImageIntent3(Uri fileProviderUri) {
        LogUtil.info(LOG, "getCameraImageIntent()...start");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (fileProviderUri != null) {
            intent.putExtra("output", fileProviderUri);
        }
        return intent;
    }

    /**
     * Wraps an image GET_CONTENT request in a chooser titled with R.string.select_file, resolved
     * through TimelyBillsApplication.f().
     */
    public Intent getImagePickerIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        return Intent.createChooser(intent, TimelyBillsApplication.f().getString(
                R.string.select_file));
    }

    /**
     * Fits the header size into a 1200 x 1500 box, keeping the aspect ratio, and returns {width,
     * height}. Example: 3000 x 2000 has ratio 1.5, above 1200/1500 = 0.8, so the scale is
     * 1200/3000 = 0.4, giving {1200, 800}. 1000 x 3000 has ratio 0.33, so the scale is 1500/3000 =
     * 0.5, giving {500, 1500}. Sizes inside the box pass through unchanged.
     */
    public int[] getWidthHeight2(Context context, BitmapFactory.Options bmOptions) {
        int[] arrImgDimensions = new int[2];
        try {
            int actualHeight = bmOptions.outHeight;
            int actualWidth = bmOptions.outWidth;
            LogUtil.info(LOG, "getWidthHeight()...actualHeight, actualWidth: " + actualHeight + ", " + actualWidth);

            // Images larger than this box are scaled down keeping their aspect ratio
            float maxHeight = 1500.0f;
            float maxWidth = 1200.0f;

            // 0.75 is used only when a side is zero or negative, avoiding division by zero; width
            // 0 and height 2000 then take the height branch and give {0, 1500}.
            float imgRatio = 0.75f;
            if (actualWidth > 0 && actualHeight > 0) {
                imgRatio = (float) actualWidth / (float) actualHeight;
            }

            // An exact 0.8 ratio, as in 2400 x 3000, falls to the last branch and maps straight to
            // {1200, 1500}.
            if (actualHeight > maxHeight || actualWidth > maxWidth) {
                if (imgRatio < maxWidth / maxHeight) {
                    imgRatio = maxHeight / (float) actualHeight;
                    // The int cast truncates, so scaled sides round down.
                    actualWidth = (int) (imgRatio * (float) actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > maxWidth / maxHeight) {
                    imgRatio = maxWidth / (float) actualWidth;
                    actualHeight = (int) (imgRatio * (float) actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }
            arrImgDimensions[0] = actualWidth;
            arrImgDimensions[1] = actualHeight;
        } catch (Throwable e) {
            LogUtil.error(LOG, "getWidthHeight()... exception occurred", e);
        }
        return arrImgDimensions;
    }

    /**
     * Loads the file through a RotateTransformation built with context and degree; errors are only
     * logged.
     */
    public void imageRotateByGlideFromPath2(Context context, String attachmentPath, ImageView imageView, float degree) {
        try {
            Uri uri = Uri.fromFile(new File(attachmentPath));
            ((RequestBuilder) Glide.with(context).load(uri).transform(new RotateTransformation(context, degree))).into(imageView);
        } catch (Throwable e) {
            LogUtil.error(LOG, "imageRotateByGlideFromPath()... exception occurred", e);
        }
    }

    /**
     * Delegates with no callback, so the outcome shows only in the log.
     */
    public String saveImageExternalStorage2(Context context, boolean isCircular, Uri fileUri, String fileName, ImageView imageView) {
        return saveImageExternalStorageWithCallback(context, isCircular, fileUri, fileName, imageView, null);
    }

    /**
     * Decodes fileUri at the size from getBitmapOptionsFromUri2 and getWidthHeight2, writes it to
     * fileName under the directory from TimelyBillsApplication.k(), shows it, then calls
     * onImageSaved. fileName is returned at once, before the write, so only the callback reports
     * the outcome.
     */
    public String saveImageExternalStorageWithCallback(Context context, boolean isCircular, Uri fileUri, String fileName, ImageView imageView, ImageSaveCallback callback) {
        LogUtil.info(LOG, "saveImageExternalStorage()...start file: " + fileName);
        try {
            BitmapFactory.Options options = getBitmapOptionsFromUri2(context, fileUri);
            int[] dimens = getWidthHeight2(context, options);
            ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(fileUri).override(dimens[0], dimens[1])).diskCacheStrategy(DiskCacheStrategy.ALL)).into(new CustomTarget() {
                public void onResourceReady(Bitmap bitmap, Transition transition) {
                    File extPathDir = TimelyBillsApplication.k();
                    File file = new File(extPathDir, fileName);

                    ImageManager.saveBitmap(bitmap, file);

                    // The circular case reloads the just-written file with circleCrop, so the view
                    // shows the saved copy; otherwise the decoded bitmap is set directly.
                    if (imageView != null) {
                        if (isCircular) {
                            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(Uri.fromFile(file)).dontAnimate()).circleCrop())
                                    .into(imageView);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                    if (callback != null) {
                        callback.onImageSaved(fileName);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (callback != null) {
                        callback.onImageSaveFailed();
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    onResourceReady((Bitmap) resource, transition);
                }

            });
        } catch (Throwable e) {
            LogUtil.error(LOG, "saveImageExternalStorage()...unknown exception: ", e);
            // The callback also gets onImageSaveFailed when building the request throws.
            if (callback != null) {
                callback.onImageSaveFailed();
            }
        }
        return fileName;
    }

    /**
     * Shows the file circle-cropped; true means only that it existed and the load started, not
     * that loading finished.
     */
    public boolean setImageByGlideFromExternalStorage2(Context context, String fileName, ImageView imageView) {
        try {
            boolean result = existsInExternalStorage(fileName);
            if (result) {
                File extPathDir = TimelyBillsApplication.k();
                File file = new File(extPathDir, fileName);

                Uri uri = Uri.fromFile(file);
                ((RequestBuilder) Glide.with(context).load(uri).circleCrop()).into(imageView);
                return true;
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "setImageByGlideFromExternalStorage()... exception occurred", e);
        }
        return false;
    }

    /**
     * An existing file is shown centre-inside and returns true. Otherwise a service URL is built
     * from fileName and imageBaseUrl, downloaded uncropped into the view and saved to that same
     * file, so a later call finds it locally; that path returns false.
     */
    public boolean setImageOrDownloadByGlide(Context context, String fileName,String imageBaseUrl, ImageView imageView) {
        try {
            boolean result = existsInExternalStorage(fileName);
            if (result) {
                File extPathDir = TimelyBillsApplication.k();
                File file = new File(extPathDir, fileName);

                Uri uri = Uri.fromFile(file);
                 ((RequestBuilder) Glide.with(context).load(uri).centerInside()).into(imageView);
                return true;
            }else {
                // Construct the target file
                File extPathDir = TimelyBillsApplication.k();
                File file = new File(extPathDir, fileName);

                // Build the image service URL
                String imageName = ServiceUrlBuilder.getImageServiceUrl2(fileName, imageBaseUrl, "Save image");

                // Download and save image to file
                getInstance().downloadAndSaveIconWithGlide2(false, imageName, imageView, file);
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "setImageByGlideFromExternalStorage()... exception occurred", e);
        }
        return false;
    }

    /**
     * Same as setImageByGlideFromExternalStorage2 with dontAnimate added, so the circle-cropped
     * image appears without a transition.
     */
    public boolean setImageByGlideFromExternalStorageRounded2(Context context, String fileName, ImageView imageView) {
        try {
            boolean result = existsInExternalStorage(fileName);
            if (result) {
                File extPathDir = TimelyBillsApplication.k();
                File file = new File(extPathDir, fileName);

                Uri uri = Uri.fromFile(file);
                ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(uri).dontAnimate()).circleCrop()).into(imageView);
                return true;
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "setImageByGlideFromExternalStorageRounded()... exception occurred", e);
        }
        return false;
    }

    /**
     * Decodes the file synchronously on the calling thread, makes it circular through UiHelper and
     * sets it on imageResId. Returns false when the file is missing or decodeFile returns null.
     */
    public boolean setImageByGlideFromExternalStorageWidget2(Context context, String fileName, RemoteViews appWidgetView, int imageResId) {
        try {
            boolean result = existsInExternalStorage(fileName);
            if (result) {
                File extPathDir = TimelyBillsApplication.k();
                File file = new File(extPathDir, fileName);

                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getPath());
                    if (myBitmap != null) {
                        Bitmap bitmap = UiHelper.INSTANCE.toCircleBitmap(myBitmap);
                        appWidgetView.setImageViewBitmap(imageResId, bitmap);
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.error(LOG, "setImageByGlideFromExternalStorageWidget()... exception occurred", e);
        }
        return false;
    }

    /**
     * A null attachmentPath makes new File throw inside the try, so it is only logged.
     */
    public void setImageByGlideFromPath2(Context context, String attachmentPath, ImageView imageView, boolean isCircular) {
        try {
            Uri uri = Uri.fromFile(new File(attachmentPath));
            if(isCircular){
                ((RequestBuilder) Glide.with(context).load(uri).circleCrop()).into(imageView);
            }else{
                Glide.with(context).load(uri).into(imageView);
            }


        } catch (Throwable e) {
            LogUtil.error(LOG, "setImageByGlideFromPath()... exception occurred", e);
        }
    }

    /**
     * Uses a CustomTarget so that setZoom(1.0F) is called on the TouchImageView right after the
     * drawable is set.
     */
    public void setTouchImageViewByGlideFromPath2(Context context, String attachmentPath, final TouchImageView touchImageView) {
        try {
            Uri uri = Uri.fromFile(new File(attachmentPath));
            Glide.with(context).load(uri).into(new CustomTarget() {
                public void onResourceReady(Drawable resource, Transition transition) {
                    touchImageView.setImageDrawable(resource);
                    touchImageView.setZoom(1.0F);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    onResourceReady((Drawable) resource, transition);
                }
            });
        } catch (Throwable e) {
            LogUtil.error(LOG, "setTouchImageViewByGlideFromPath()... exception occurred", e);
        }
    }
}
