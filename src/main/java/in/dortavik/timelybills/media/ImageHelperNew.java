/*
 * Provides image helpers built around the app's image directories, which come from
 * TimelyBillsApplication: an external image directory, an internal app directory and an internal
 * temp directory. It builds camera and picker Intents, and it finds, checks, renames and deletes
 * image files by name within those directories. It loads images into views with Glide and saves
 * images taken from content Uris, either as a raw byte copy or as a resized bitmap. The resized
 * save reads only the image bounds first, scales them with getWidthHeight, and then lets Glide
 * decode the image at that size. Most methods catch their own errors and log them, so callers get
 * null, false or an unchanged file name rather than an exception.
 */
package in.dortavik.timelybills.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import app.log.LogUtil;
import app.media.ImageManager;
import app.util2.RotateTransformation;
import in.dortavik.timelybills.view.TouchImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageHelperNew {
    private static final Logger LOGGER = LoggerFactory.getLogger(ImageHelperNew.class);

    public final static String APP_STORAGE_EXTERNAL = "1";
    public final static String APP_STORAGE_INTERNAL = "2";
    public final static String APP_STORAGE_INTERNAL_CACHE = "3";

    public final static int imageSizeOption_large = 3;
    public final static int imageSizeOption_medium = 2;
    public final static int imageSizeOption_small = 1;

    // Request codes
    public static final int SELECT_PICTURE_REQUEST_CODE = 5;
    public static final int CAPTURE_PICTURE_REQUEST_CODE = 6;
    public static final int CROP_PICTURE_REQUEST_CODE = 7;

    // Image file properties
    public static final String IMAGE_FILE_NAME_PREFIX_IMG = "IMG";
    public static final String IMAGE_FILE_NAME_PREFIX_POST = "POST";

    public static final String ICON_FILE_EXT = ".png";

    public static final int maxWidth_large = 1000;
    public static final int maxHeight_large = 1200 ;

    /**
     * Created lazily by getInstance on first use; the public constructor still allows separate
     * instances.
     */
    private static ImageHelperNew imageHelper;
    public ImageHelperNew() {

    }

    public static ImageHelperNew getInstance(){
        if (imageHelper == null){
            imageHelper = new ImageHelperNew();
        }
        return imageHelper;
    }
    /**
     * Creates Intent for Camera to take a picture.
     * @param imageUri Uri to store the photo taken using camera; not set on the Intent when null.
     * @return Intent
     */
    public Intent getCameraImageIntent(Uri imageUri) {
        LogUtil.debug(LOGGER, "getCameraImageIntent()...start");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(imageUri != null){
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        return intent;
    }

    /**
     * Creates a chooser Intent to pick an image.
     * @return chooser Intent
     */
    public Intent getPickImageIntent() {
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Wrapping the request in a chooser lets the user pick which app supplies the image; the
        // title comes from the application context, so no Activity is needed.
        Intent chooserIntent = Intent.createChooser(pickIntent,TimelyBillsApplication.getAppContext().getString(R.string.title_dialog_select_photo));

        return chooserIntent;
    }

    /**
     * The external image directory is checked before the internal app directory, so a name present
     * in both resolves to the external copy. A null or blank name, or a name found in neither
     * directory, gives null.
     */
    public static String getImagePathFromExternalAndInternalStorage(String fileName) {
        String filePath = null;
        if ( fileName != null && fileName.trim().length()>0) {
            try {
                File f = null;
                File imageDirectory = null;
                if(isImageFileAvailableOnDevice(fileName)) {
                    imageDirectory = TimelyBillsApplication.getImageExternalDirectory();
                    f = new File(imageDirectory, fileName);
                    filePath = f.getAbsolutePath();
                    return filePath;
                }
                else if (isImageFileAvailableOnInternalStorage(fileName)) {
                    imageDirectory = TimelyBillsApplication.getAppInternalDirectory();
                    f = new File(imageDirectory, fileName);
                    filePath = f.getAbsolutePath();
                    return filePath;
                }
            }  catch (Exception e) {
                LogUtil.error(LOGGER, "getImageFromExternalAndInternalStorage()...unknown exception: ", e);
            }
        }
        return filePath;
    }

    /**
     * Unlike the combined lookup, this returns a path only for a file that exists in the external
     * image directory, and it returns null otherwise.
     */
    public static String getImagePathFromExternalStorage(String fileName){
        File file = null;
        try {
            File imageDirectory = null;
            if (fileName != null && fileName.length() > 0) {
                if (isImageFileAvailableOnDevice(fileName)) {
                    imageDirectory = TimelyBillsApplication.getImageExternalDirectory();
                    file = new File(imageDirectory, fileName);
                    if (file != null) {
                        return file.getAbsolutePath();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "getImageFromExternalStorage()... Exception occurred", e);
        }
        return null;
    }

    public void imageRotateByGlideFromPath(Context context, String path, ImageView imageView, float angle) {
        try {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            Glide.with(context)
                    .load(uri)
                    .transform(new RotateTransformation(context, angle))
                    .into(imageView);
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "imageRotateByGlideFromPath()... exception occurred", t);
        }
    }

    public void setImageByGlideFromPath(Context context, String path, ImageView imageView) {
        try {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            Glide.with(context)
                    .load(uri)
                    .into(imageView);
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "setImageByGlideFromPath()... exception occurred", t);
        }
    }

    // It is for TouchImageView
    public void setTouchImageViewByGlideFromPath(Context context, String path, TouchImageView imageView) {
        try {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            Glide.with(context)
                    .load(uri)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {}
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                            imageView.setZoom(1.0f);
                        }
                    });
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "setTouchImageViewByGlideFromPath()... exception occurred", t);
        }
    }

    /**
     * Returns true once a load has been started for an existing file, not once it has finished; a
     * missing file leaves the view untouched and returns false.
     */
    public boolean setImageByGlideFromExternalStorage(Context context, String fileName, ImageView imageView) {
        boolean status = false;
        File file = null;
        try {
            File imageDirectory = null;
            if (isImageFileAvailableOnDevice(fileName)) {
                imageDirectory = TimelyBillsApplication.getImageExternalDirectory();
                file = new File(imageDirectory, fileName);
                Uri uri = Uri.fromFile(file);
                Glide.with(context).load(uri).into(imageView);
                status = true;
            }
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "setImageByGlideFromExternalStorage()... exception occurred", t);
        }
        return status;
    }

    /**
     * The file's existence is not checked first: a missing file raises FileNotFoundException,
     * which is caught, and the method returns null. Data that cannot be decoded also yields null
     * from decodeStream.
     */
    public static Bitmap getImageFromExternalStorage(String fileName){
        FileInputStream fis = null;
        File file = null;

        Bitmap bm = null;

        File imageDirectory = TimelyBillsApplication.getImageExternalDirectory();
        try {
            if (fileName != null && fileName.length() > 0) {
                file = new File(imageDirectory, fileName);
                fis = new FileInputStream(file);
                bm = BitmapFactory.decodeStream(fis);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "getImageFromExternalStorage()... Exception occurred", e);
        } finally {
            if (fis != null) {
                try {
                    // Closing in finally releases the stream whether decoding succeeded or threw.
                    fis.close();
                } catch (IOException e) {
                    LogUtil.error(LOGGER, "getImageFromExternalStorage()... Exception while closing FileInputStream", e);
                }
            }
        }

        return bm;
    }

    /**
     * Builds the prefix, then the current time in milliseconds, then ".jpg"; for example, prefix
     * "POST" at time 123456 gives "POST123456.jpg". A null prefix uses IMAGE_FILE_NAME_PREFIX_IMG.
     * Two calls within the same millisecond produce the same name.
     */
    public String generateImgFileName(String prefix){
        LogUtil.debug(LOGGER, "generateImgFileName()...start: ");
        String filename = null;
        try {
            if (prefix == null) {
                filename = IMAGE_FILE_NAME_PREFIX_IMG + System.currentTimeMillis() + ".jpg";
            } else {
                filename = prefix + System.currentTimeMillis() + ".jpg";
            }
        }  catch (Exception e) {
            LogUtil.error(LOGGER, "generateImgFileName()...unknown exception: ", e);
            filename = null;
        }

        return filename;
    }

    @NonNull
    public BitmapFactory.Options getBitmapOptionsFromPath(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {

            // With inJustDecodeBounds set, decoding fills only outWidth, outHeight and the MIME
            // type, without allocating pixels. A path that cannot be decoded leaves those fields
            // unset.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

        } catch (Throwable t) {
            LogUtil.error(LOGGER, "getBitmapOptionsFromPath()... exception occurred", t);
        }
        return options;
    }

    @NonNull
    public BitmapFactory.Options getBitmapOptionsFromUri(Context context, Uri sourceUri) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // The stream is opened only to read the bounds and is closed by try-with-resources; a
            // Uri that cannot be opened is logged, and the options are returned without bounds.
            try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri)) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
            }
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "getBitmapOptionsFromUri()... exception occurred", t);
        }
        return options;
    }

    /**
     * Returns fileName straight away, while the file is written later in Glide's callback, so the
     * file may not exist yet when the caller receives the name. If the load fails, no file is
     * written.
     */
    public String saveCompressImageInExternalStorage(Context mContext, final boolean isRoundedImage,
                                                     Uri newAvatarUri, final String fileName, final ImageView avatarImageView) {

        LogUtil.debug(LOGGER, "saveImageExternalStorage()...start file: " + fileName);
        try{

            final Context context = mContext;

            BitmapFactory.Options options = getBitmapOptionsFromUri(mContext, newAvatarUri);
            // The decode size comes from the source bounds, scaled to fit within 1200x1500. For
            // example, bounds of 3000x4000 give 1125x1500.
            int widthHeight[] = getWidthHeight(mContext, options);

            Glide.with(mContext).asBitmap().load(newAvatarUri).override(widthHeight[0], widthHeight[1]).diskCacheStrategy(DiskCacheStrategy.ALL).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    File imageDirectory = TimelyBillsApplication.getImageExternalDirectory();
                    final File file = new File(imageDirectory, fileName);

                    // The bitmap is saved before it is displayed, because the rounded branch
                    // reloads the image from this saved file.
                    ImageManager.saveBitmap(resource, file);

                    if(isRoundedImage){
                        // circleCrop gives the avatar a round shape; in the other branch the
                        // in-memory bitmap is shown directly, with no reload.
                        Glide.with(context).load(Uri.fromFile(file)).fitCenter().circleCrop().into(avatarImageView);
                    }else{
                        avatarImageView.setImageBitmap(resource);
                    }
                }
            });
        }  catch (Throwable t) {
            LogUtil.error(LOGGER, "saveImageExternalStorage()...unknown exception: ", t);
        }
        return fileName;

    }

    /**
     * Copies the Uri's bytes unchanged into the external image directory under fileName. fileName
     * is returned even when the stream or the directory is null or the copy fails, so the return
     * value does not mean the file was written.
     */
    public String saveImageExternalStorage(Context mContext, Uri uri, String fileName) {

        LogUtil.debug(LOGGER, "saveImageExternalStorage()...start file: " + fileName);
        try (InputStream input = mContext.getContentResolver().openInputStream(uri)) {
            File imageDirectory = TimelyBillsApplication.getImageExternalDirectory();

            byte[] buffer = new byte[1024];
            int read = 0;

            if (input != null && imageDirectory != null) {
                File file = new File(imageDirectory, fileName);
                try (OutputStream output = new FileOutputStream(file)) {
                BufferedInputStream bis = new BufferedInputStream(input);
                BufferedOutputStream bos = new BufferedOutputStream(output);

                read = bis.read(buffer);
                // read returns -1 at end of stream, which ends the loop; each 1024-byte chunk is
                // flushed as soon as it is written.
                while (read > 0) {
                    bos.write(buffer, 0, read);
                    bos.flush();
                    read = bis.read(buffer);
                }
                bos.close();
                output.close();
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "saveImageExternalStorage()...unknown exception: ", e);
        }
        return fileName;
    }

    public static boolean isImageFileAvailableOnDevice(String fileName) {
        if(fileName != null) {
            File imageDirectory = TimelyBillsApplication.getImageExternalDirectory();
            File f = new File(imageDirectory, fileName);
            return f.exists();
        }
        return false;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        // A null Uri gives false; otherwise the check is an exact match of the Uri's authority
        // against the downloads documents provider.
        return uri != null ? "com.android.providers.downloads.documents".equals(uri.getAuthority()) : false;
    }

    public static boolean isImageFileAvailableOnInternalStorage(String fileName) {
        if(fileName != null) {
            File imageDirectory = TimelyBillsApplication.getAppInternalDirectory();
            File f = new File(imageDirectory, fileName);
            return f.exists();
        }
        return false;
    }

    public static boolean isTempImageFileAvailableOnDevice(String fileName) {
        if(fileName != null) {
            File imageDirectory = TimelyBillsApplication.getTempInternalDirectory();
            File f = new File(imageDirectory, fileName);
            return f.exists();
        }
        return false;
    }

    /**
     * Both names are resolved within the temp internal directory, so the file can only be renamed
     * in place there. A null name on either side does nothing, and any failure is ignored.
     */
    public static void renameTempFile(String currentFileName, String newFileName) {
        LogUtil.debug(LOGGER, "renameTempFile()...start, currentFileName: " + currentFileName + ", newFileName: " + newFileName);
        if(currentFileName != null && newFileName != null) {
            try {

                File imageDirectory = TimelyBillsApplication.getTempInternalDirectory();
                File f = new File(imageDirectory, currentFileName);
                File tf = new File (imageDirectory, newFileName);
                f.renameTo(tf);

                LogUtil.debug(LOGGER, "renameTempFile()...exit");

            } catch (Throwable t) {
            }
        }
    }

    public static void deleteFileFromExternalStorage(String fileName) {
        try {
            File imageDirectory = TimelyBillsApplication.getImageExternalDirectory();
            boolean isDeleted = false;
            // A null or empty name, or a null directory, makes the call do nothing; a missing file
            // is reported on standard output rather than through the logger.
            if (fileName != null && fileName.length() > 0 && imageDirectory != null) {
                File f = new File(imageDirectory, fileName);

                if(f.exists()) {
                    isDeleted = f.delete();
                    if(isDeleted){
                        LogUtil.debug(LOGGER, "deleteFileFromExternalStorage()... File deleted: " + fileName);
                    } else {
                        LogUtil.debug(LOGGER, "deleteFileFromExternalStorage()... File NOT deleted: " + fileName);
                    }
                } else {
                    System.out.println("Application doesn't able to delete the file");
                }
            }
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "deleteFileFromExternalStorage()... exception occurred", t);
        }
    }

    // Scales the image bounds down to fit within 1200x1500, keeping the aspect ratio
    public int[] getWidthHeight(Context context, BitmapFactory.Options options) {
        final float maxHeight = 1500.0f;
        final float maxWidth = 1200.0f;

        // 0.75 is the fallback ratio used when either bound is not positive. In that case neither
        // bound exceeds its maximum unless one of them is already above it.
        float imgRatio = 0.75f;
        int actualHeight = 0;
        int actualWidth = 0;

        int[] wh = new int[2];
        try{

            actualHeight = options.outHeight;
            actualWidth = options.outWidth;

            LogUtil.debug(LOGGER,"getWidthHeight()...actualHeight, actualWidth: " + actualHeight + ", " + actualWidth);
            if (actualWidth > 0 && actualHeight > 0) {
                imgRatio = (float)actualWidth / (float)actualHeight;
            }
            if (actualHeight > maxHeight || actualWidth > maxWidth) {

                // For a tall image (width/height below 0.8), the height is set to 1500 and the
                // width scales with it; for example, 3000x4000 has ratio 0.75, the scale is
                // 1500/4000 = 0.375, and the result is 1125x1500.
                if (imgRatio < 0.8f) {
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) ((imgRatio * actualWidth));
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > 0.8f) {
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) ((imgRatio * actualHeight));
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;
                }
            }
            wh[0] = actualWidth;
            wh[1] = actualHeight;

        } catch(Throwable t) {
            LogUtil.error(LOGGER, "getWidthHeight()... exception occurred", t);
        }
        // If reading the options throws, the array stays at {0, 0}.
        return wh;
    }

}
