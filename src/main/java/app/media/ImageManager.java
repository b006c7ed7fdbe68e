package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.api.ServiceUrlBuilder;
import app.log.LogUtil;
import app.util.IconUtils;
import app.util.UserSession;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The app's image files: user images (receipts, profile and goal pictures) in the external image
 * directory, downloaded provider and account logos in the internal one, merchant logos in the
 * pictures directory (the same external image directory).
 */
public class ImageManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(ImageManager.class);

    private static ImageManager instance = null;

    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    public File getExternalFile(String fileName) {
        return fileIn(TimelyBillsApplication.getImageExternalDirectory(), fileName);
    }

    public File getInternalFile(String fileName) {
        return fileIn(TimelyBillsApplication.getAppInternalDirectory(), fileName);
    }

    public File getPicturesFile(String fileName) {
        return fileIn(TimelyBillsApplication.getImageExternalDirectory(), fileName);
    }

    public static boolean fileExistsInExternalStorage(String fileName) {
        return exists(getInstance().getExternalFile(fileName));
    }

    public static boolean fileExistsInInternalStorage(String fileName) {
        return exists(getInstance().getInternalFile(fileName));
    }

    public static boolean fileExistsInPicturesStorage(String fileName) {
        return exists(getInstance().getPicturesFile(fileName));
    }

    /**
     * Writes the bitmap as PNG to the file, replacing what it held; false when nothing was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.error(LOGGER, "saveBitmap()...unknown exception:", e);
            return false;
        }
    }

    /**
     * Saves the bitmap under a new name in the directory and returns the file's path, or null when
     * it could not be written.
     */
    public static String saveBitmapWithName(Bitmap bitmap, File directory) {
        File file = new File(directory, "IMG_" + System.currentTimeMillis() + ".png");
        return saveBitmap(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /**
     * The download address of a provider logo (its name without the ".png"), used as a merchant
     * icon; null for no logo.
     */
    public static String r(String logoName) {
        if (logoName == null || logoName.isEmpty()) {
            return null;
        }
        return ServiceUrlBuilder.getIconServiceUrl2(logoName + ".png", "Save image");
    }

    /**
     * Shows the signed-in user's profile picture (the "profileImagePath" preference) in the view.
     */
    public static void loadProfileImage(ImageView imageView, Context context) {
        SharedPreferences preferences = TimelyBillsApplication.getPreferences();
        String profilePath = (preferences != null) ? preferences.getString("profileImagePath", null) : null;
        if (profilePath != null && profilePath.length() > 0) {
            IconUtils.showUserAvatar(profilePath, UserSession.getSignedInUserId2(), imageView, context, null);
        }
    }

    private static File fileIn(File dir, String fileName) {
        if (dir == null || fileName == null) {
            return null;
        }
        return new File(dir, fileName);
    }

    private static boolean exists(File file) {
        return file != null && file.exists();
    }
}
