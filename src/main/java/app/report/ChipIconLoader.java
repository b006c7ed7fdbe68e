package app.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.log.LogUtil;
import app.media.ImageManager;
import app.util.NetworkUtils;

import com.google.android.material.chip.Chip;

import com.android.volley.toolbox.ImageLoader;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.android.volley.VolleyError;

/**
 * ChipIconLoader
 *
 * Loads merchant icons into chips: uses the locally stored icon when present,
 * otherwise downloads it, applies it to the chip and stores it locally.
 */
public abstract class ChipIconLoader {

    private static final Logger log = LoggerFactory
            .getLogger(ChipIconLoader.class);

    /**
     * Public API: load and apply icon for merchant name and url to the given
     * Chip.
     */
    public static void displayMerchantChipIcon(String merchantName, String imageUrl,
            Chip chip, Context context) {
        displayMerchantChipIconLogged(merchantName, imageUrl, chip, context, log);
    }

    /**
     * Public API: logged version for callers that pass a Logger instance.
     */
    public static void displayMerchantChipIconLogged(String merchantName, String imageUrl,
            Chip chip, Context context, Logger log) {
        LogUtil.info(log, "displayMerchantChipIcon()...start for: " + merchantName);
        try {
            // Ensure the chip doesn't tint the drawable
            chip.setChipIconTint(null);
            String fileName = null;

            if (merchantName != null && merchantName.length() > 0) {
                // Stripping every non-alphanumeric character means names that differ only in
                // punctuation, spacing or case map to the same file, e.g. "A&B Co." and "ab co"
                // both give "Merchant_abco.png".
                String nameKey = merchantName.replaceAll("[^a-zA-Z0-9]", "");
                if (nameKey.isEmpty()) {
                    nameKey = merchantName.replaceAll("[^\\p{L}\\p{N}]", "");
                }
                fileName = "Merchant_"
                        + nameKey.toLowerCase()
                        + ".png";

                // Existence is checked in pictures storage, while saveIconToStorage writes to the
                // File passed in here, which comes from getPicturesFile for the same name.
                boolean fileExisted = ImageManager.fileExistsInPicturesStorage(fileName);
                File file = iconStorage().getPicturesFile(fileName);

                if (fileExisted) {
                    // Load from local file
                    loadLocalIconIntoChip(chip, file, context, log);
                } else {
                    // Check network
                    if (imageUrl != null && NetworkUtils.isNetworkAvailable()) {
                        // Show placeholder then attempt download
                        setPlaceholderIcon(chip, context);
                        // The download finishes asynchronously, so this method returns while the
                        // placeholder is still showing; the callback replaces it later.
                        downloadChipIcon(fileName, imageUrl, chip, file, context, log);
                    } else {
                        setFallbackIcon(chip, context);
                    }
                }
            } else {
                setFallbackIcon(chip, context);
            }
        } catch (Throwable e) {
            LogUtil.error(log, "displayMerchantChipIcon()...unknown exception:", e);
            setFallbackIcon(chip, context);
        }
    }

    /**
     * Download icon for merchant, apply it to the chip and save it to local storage.
     */
    public static void downloadChipIcon(String fileName, String imageUrl, Chip chip,
            File existingFile, Context context, Logger log) {
        LogUtil.info(log, "downloadAndSaveChipIcon()...Start for: " + fileName);
        // With no file name or a null URL nothing is requested and the chip keeps whatever icon
        // the caller last set.
        if (fileName != null && fileName.length() > 0 && imageUrl != null) {

            TimelyBillsApplication.getComponent().getImageLoader().get(imageUrl, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtil.error(log, "downloadAndSaveChipIcon()...download failed for: " + fileName, error);
                    if (chip != null) {
                        setFallbackIcon(chip, context);
                    }
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer result, boolean cacheHit) {
                    // A null bitmap on success is dropped: no icon change and nothing saved, so a
                    // placeholder set earlier stays in place.
                    if (result.getBitmap() != null) {
                        Bitmap icon = result.getBitmap();

                        // Prepare and apply icon to chip
                        try {
                            if (chip != null && icon != null) {
                                Bitmap scaledIcon = scaleBitmap(icon, context);
                                Drawable chipDrawable = toChipDrawable(scaledIcon, context);

                                setChipIconAndStyle(chip, chipDrawable, context);

                                LogUtil.info(log, "Successfully set downloaded icon to chip");
                            }
                        } catch (Throwable e) {
                            LogUtil.error(log, "downloadAndSaveChipIcon()...error setting chip icon", e);
                            if (chip != null) {
                                setFallbackIcon(chip, context);
                            }
                        }

                        // Save icon to local storage cache
                        saveIconToStorage(icon, fileName, existingFile, log);
                    }
                }
            });
        }
        LogUtil.info(log, "downloadAndSaveChipIcon()...Exit");
    }

    /**
     * Converts raw icon bitmap to a Drawable suitable for Chip.setChipIcon.
     */
    private static Drawable toChipDrawable(Bitmap icon, Context context) {
        return buildChipDrawable(icon, context);
    }

    // --------------------
    // Helper implementations
    // --------------------

    private static Drawable buildChipDrawable(Bitmap bitmap, Context context) {
        try {
            // Make bitmap circular for nicer on-chip appearance
            Bitmap circularBitmap = createCircleBitmap(bitmap);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), circularBitmap);

            // Fixed chip icon size target: 12dp x density
            int desiredSize = (int) (12f * context.getResources().getDisplayMetrics().density);
            // Bounds use the same 12dp size as scaleBitmap and setChipIconAndStyle; at density 3.0
            // this is 36 pixels.
            drawable.setBounds(0, 0, desiredSize, desiredSize);
            return drawable;
        } catch (Exception e) {
            // Fallback to original bitmap drawable
            return new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    /**
     * Crops the bitmap to a circle.
     */
    private static Bitmap createCircleBitmap(Bitmap bitmap) {
        Bitmap output;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            // The output is a square with the shorter side's length; for a wide source the extra
            // right-hand part is cut off, not centered.
            output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Integer division: a 101-pixel side gives center 50, so the circle reaches pixel 100 and
        // one edge row or column of the square can stay transparent.
        float center = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() / 2 : bitmap.getWidth() / 2;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawCircle(center, center, center, paint);
        // SRC_IN keeps source pixels only where the circle was drawn, so the grey colour is never
        // visible, only its coverage.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rects are the same full-size rect, so the bitmap is drawn
        // unscaled at the origin and anything outside the square output is clipped.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private static ImageManager iconStorage() {
        return new ImageManager();
    }

    /**
     * Load local saved icon and apply to chip.
     */
    private static void loadLocalIconIntoChip(Chip chip, File file, Context context, Logger log) {
        try {
            if (file != null && file.exists()) {
                Bitmap savedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (savedBitmap != null) {
                    Bitmap preparedBitmap = scaleBitmap(savedBitmap, context);
                    Drawable iconDrawable = toChipDrawable(preparedBitmap, context);
                    setChipIconAndStyle(chip, iconDrawable, context);
                    LogUtil.info(log, "Successfully loaded local icon into chip");
                } else {
                    LogUtil.info(log, "Failed to decode local image file");
                    setFallbackIcon(chip, context);
                }
            } else {
                LogUtil.info(log, "Local image file not found");
                setFallbackIcon(chip, context);
            }
        } catch (Exception e) {
            LogUtil.error(log, "loadLocalIconIntoChip()...exception", e);
            setFallbackIcon(chip, context);
        }
    }

    /**
     * Scale bitmap to desired chip icon size.
     */
    private static Bitmap scaleBitmap(Bitmap icon, Context context) {
        try {
            // At density 2.0 this gives 24 pixels; the cast truncates, so density 1.75 gives 21
            // rather than 21.0 rounded up.
            int desiredSize = (int) (12f * context.getResources().getDisplayMetrics().density);
            return Bitmap.createScaledBitmap(icon, desiredSize, desiredSize, true);
        } catch (Exception e) {
            return icon;
        }
    }

    /**
     * Save icon bitmap to local cache storage using ImageManager helper.
     */
    private static void saveIconToStorage(Bitmap icon, String fileName, File existingFile, Logger log) {
        try {
            // Only an existing target file is kept; a file already present is never overwritten,
            // so a changed logo stays stale until the file is removed.
            File target = existingFile != null ? existingFile : new ImageManager().getInternalFile(fileName);
            if (target != null && !target.exists()) {
                ImageManager.saveBitmap(icon, target);
            }
        } catch (Exception e) {
            LogUtil.error(log, "saveIconToStorage()...exception", e);
        }
    }

    /**
     * Set fallback icon (drawable resource) to the chip when actual icon fails.
     * Does not change the chip background color.
     */
    private static void setFallbackIcon(Chip chip, Context context) {
        try {
            Drawable fallbackDrawable = ContextCompat.getDrawable(context, R.drawable.ic_others);
            setChipIconAndStyle(chip, fallbackDrawable, context);
        } catch (Exception e) {
            // intentionally silent
        }
    }

    /**
     * Apply drawable to chip and styling used across chip icons, but DO NOT alter the chip's background color.
     * Only modifies icon, icon size, padding and minimum height.
     */
    private static void setChipIconAndStyle(Chip chip, Drawable drawable, Context context) {
        try {
            // Fixed chip icon size target: 12dp x density
            int fixedIconSize = (int) (12f * context.getResources().getDisplayMetrics().density);

            // Set chip icon size in pixels (use setChipIconSize for pixel value)
            chip.setChipIconSize(fixedIconSize);

            // Set drawable (setChipIconTint already set to null in callers)
            chip.setChipIcon(drawable);

            // Keep icon padding reasonable to center it visually
            float density = context.getResources().getDisplayMetrics().density;
            chip.setIconStartPadding(6f * density); // leading padding
            chip.setIconEndPadding(4f * density);   // trailing padding

            // keep chip minimum height compact
            chip.setChipMinHeight(32f * density);
        } catch (Exception e) {
            // Fallback: set drawable, then try the size again
            chip.setChipIcon(drawable);
            try {
                int fixedIconSize = (int) (12f * context.getResources().getDisplayMetrics().density);
                chip.setChipIconSize(fixedIconSize);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Set placeholder icon while downloading (safe helper).
     * Falls back to the default icon when the placeholder is unavailable.
     */
    private static void setPlaceholderIcon(Chip chip, Context context) {
        try {
            Drawable placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.pending_loading_image);
            // getDrawable can return null for a missing resource, in which case ic_others is used
            // instead.
            if (placeholderDrawable == null) {
                placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_others);
            }
            setChipIconAndStyle(chip, placeholderDrawable, context);
        } catch (Exception e) {
            // silent
        }
    }
}
