/*
 * Static helpers that put images into Android views and show the app's dialogs. Icon methods
 * usually follow one ladder: a bundled drawable found by name, else a PNG already on device
 * storage loaded with Glide, else a download through ImageLoader when NetworkUtils reports a
 * connection, else a fixed placeholder. Category icons go through displayCategoryIcon2, which
 * prefers an uploaded image and otherwise resolves a named icon and tints it from a colour string.
 * Colour getters read a resource colour with a hard-coded fallback. Dialog helpers build
 * AlertDialogs or show DialogFragments on an AppCompatActivity's support fragment manager, and
 * record show times in app preferences where a prompt is rate-limited.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;

import app.alerts.BillCategoryCache;
import app.alerts.ServiceProviderDao;
import app.alerts.UserDao;
import app.api.ImageLoader;
import app.api.ServiceUrlBuilder;
import app.budget.IconHelper;
import app.common.listener.ActionCallback;
import app.log.LogUtil;
import app.media.ImageManager;
import app.util2.ConfirmListener;

import org.slf4j.Logger;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.ConfirmActionListener;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.familygroup.dialogs.ShowPlanNeededDialog;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DetectedTransactionModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserModel;
import in.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity;
import in.dortavik.timelybills.propurchase.dialogs.MultiDeviceSyncBlockDialog;
import in.dortavik.timelybills.propurchase.dialogs.PremiumReminderDialog;
import in.dortavik.timelybills.propurchase.dialogs.ReviewAppDialog;
import in.dortavik.timelybills.propurchase.dialogs.ShowBankSyncNeededDialog;
import in.dortavik.timelybills.propurchase.dialogs.ShowPlanLimitDialog;
import in.dortavik.timelybills.propurchase.dialogs.ShowPlanUpgradeDialog;
import in.dortavik.timelybills.propurchase.dialogs.ShowProNeededDialog;
import in.dortavik.timelybills.propurchase.dialogs.ShowProRequiredDialog;
import in.dortavik.timelybills.view.ShowConfirmationDialog;

import java.io.File;

/**
 * Abstract holder of static helpers; it declares no instance fields or instance methods, so
 * callers use it only through static calls.
 */
public abstract class IconUtils {
    /**
     * Null until getFileStore first runs, then kept for the life of the process; it gives the
     * internal, external and pictures file locations used by the icon loaders.
     */
    private static ImageManager fileStore = null;

    /**
     * Creates the store on first call and returns the same object afterwards, so the file loaders
     * below share one ImageManager instead of building one per call.
     */
    public static ImageManager getFileStore() {
        if (fileStore == null) {
            fileStore = new ImageManager();
        }
        return fileStore;
    }

    /**
     * Picks one capital letter in a fixed order: first name, then last name, then email, then "U"
     * when all three are null or blank. Blank means empty after trimming, so a name of "   " is
     * skipped. Example: (null, "  ", "mia@host") skips both names and returns "M". The letter is
     * the first raw character of the chosen value, upper-cased. The result starts as an empty
     * string, and that is what is returned if anything in the try throws.
     */
    public static String getInitial(String firstName, String lastName, String email) {
        String initial = "";
        try {
            if (firstName != null && !firstName.trim().isEmpty()) {
                initial = firstName.substring(0, 1).toUpperCase();
            } else if (lastName != null && !lastName.trim().isEmpty()) {
                initial = lastName.substring(0, 1).toUpperCase();
            } else if (email != null && !email.trim().isEmpty()) {
                initial = email.substring(0, 1).toUpperCase();
            } else {
                initial = "U";
            }
        } catch (Exception e) {}
        return initial;
    }

    /**
     * Gives a row a brief pulse: the focused background tint, then a grow to 110% over 150 ms and
     * a shrink back over another 150 ms, so about 300 ms in all. Null row or activity does
     * nothing.
     */
    public static void highlightRow2(View row, Activity activity) {
        if (row == null || activity == null)
            return;
        try {
            row.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.background_row_focused)));
            // Scale is forced back to 1 before the animation starts, so a second tap during a
            // pulse grows from normal size rather than from an already enlarged row.
            row.setScaleX(1.0f);
            row.setScaleY(1.0f);
            // withEndAction starts the shrink only after the grow has finished; starting both at
            // once would leave the second animation overriding the first.
            row.animate().scaleX(1.10f).scaleY(1.10f).setDuration(150).withEndAction(() -> row.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start()).start();
        } catch (Exception e) {
            LogUtil.error(LogTags.LOG, "highlightRow()...unknown exception:", e);
        }
    }

    /**
     * Undoes highlightRow2's look by applying the home-screen background tint and scale 1 in both
     * axes. Null row or activity returns without touching anything, and any exception is logged,
     * not thrown.
     */
    public static void deselectRow(View row, android.app.Activity activity) {
        if (row == null || activity == null)
            return;
        try {
            row.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.background_home_screen)));
            row.setScaleX(1.0f);
            row.setScaleY(1.0f);
        } catch (Exception e) {
            LogUtil.error(LogTags.LOG, "deSelectRow()...unknown exception:", e);
        }
    }

    /**
     * True when fewer than 1500 ms have passed since the given time. Example: given 10,000 and a
     * clock of 11,400, the gap is 1,400 and the result is true; at 11,500 the gap equals the limit
     * and the result is false. A time in the future gives a negative gap, which also counts as
     * recent.
     */
    public static boolean isRecentTap(long lastAdTimeMs) {
        return ((System.currentTimeMillis() - lastAdTimeMs) < 1500L);
    }

    /**
     * Builds a filled oval from a colour string parsed by Color.parseColor, such as "#FF8800". If
     * parsing throws, the throw is swallowed and the drawable created just before it is still
     * returned, without a colour and before the oval shape is set; the method returns null only if
     * the constructor itself fails.
     */
    public static GradientDrawable makeOvalDrawable(String colorString) {
        GradientDrawable drawable = null;
        try {
            drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(colorString));
            drawable.setShape(GradientDrawable.OVAL);
        } catch (Throwable e) {}
        return drawable;
    }

    /**
     * Renders a drawable into a fixed 480 by 480 ARGB_8888 bitmap, which takes 480 × 480 × 4 =
     * 921,600 bytes. setBounds must cover the whole canvas first, otherwise a GradientDrawable
     * with empty bounds draws nothing.
     */
    public static Bitmap drawableToBitmap(@NonNull GradientDrawable drawable) {
        int width = 480;
        int height = 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Sets an oval of the given colour as the view's background. A null or empty colour string
     * leaves the existing background as it is, and any failure, including an unparseable colour,
     * is swallowed.
     */
    public static void setCircleBackground(@NonNull ImageView imageView, String colorString) {
        try {
            if(imageView != null && colorString != null && colorString.length() > 0) {
                imageView.setBackground(makeOvalDrawable(colorString));
            }
        } catch (Throwable e) {}
    }

    /**
     * Shows a user's picture in a circle. If the image file is already in external storage it is
     * loaded locally with Glide; otherwise, when online and a server id is known, ImageLoader
     * downloads it with the circular flag and the person placeholder; otherwise the person
     * placeholder is set directly. An empty image name or a null view leaves the view untouched.
     */
    public static void showUserAvatar(final String userImage, final String serverId, final ImageView userImageView, final Context context, Logger logger) {
        final String METHOD = "displayUserImage()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (userImage != null && userImage.length() > 0 && userImageView != null) {
                boolean userImageFileExists = ImageManager.fileExistsInExternalStorage(userImage);
                if (userImageFileExists) {
                    userImageView.setVisibility(View.VISIBLE);
                    File file = getFileStore().getExternalFile(userImage);
                    // Both callbacks return true, which tells Glide that the listener has handled
                    // the result, so the listener itself must put either the loaded drawable or
                    // the person placeholder into the view.
                    Glide.with(context).load(Uri.fromFile(file)).circleCrop().listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object drawable, Object o, Target target, DataSource dataSource, boolean b) {
                            return applyDrawable((Drawable) drawable, o, target, dataSource, b);
                        }

                        @Override
                        public boolean onLoadFailed(GlideException glideException, Object o, Target target, boolean b) {
                            userImageView.setImageResource(R.drawable.icon_person_36_px_circular);
                            return true;
                        }

                        private boolean applyDrawable(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            userImageView.setImageDrawable(drawable);
                            // FIT_CENTER is applied only after a successful load, so the
                            // circle-cropped image is scaled to fit inside the view's bounds.
                            userImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            return true;
                        }
                    }).into(userImageView);
                } else if (NetworkUtils.isNetworkAvailable() && serverId != null) {
                    userImageView.setVisibility(View.VISIBLE);
                    ImageLoader.downloadAndSaveUMediaImage2(userImage, serverId, userImageView, null, null, true, R.drawable.icon_person_36_px_circular);
                } else {
                    userImageView.setImageResource(R.drawable.icon_person_36_px_circular);
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }

    /**
     * Fills a user badge from a UserModel. The initial letter comes from the first name, or the
     * email when the name is blank. Then the picture is chosen: a stored image goes to
     * displayUserPhoto; otherwise the initial is set again and defaultImageView is shown; with
     * neither name nor email the whole badge is hidden. A null model hides the badge too.
     * userInitial and defaultImageView are used without null checks, so a null there ends in the
     * catch, which logs it.
     */
    public static void bindUserModel(UserModel userModel, LinearLayout userInfoView, LinearLayout defaultImageView, TextView userInitial, ImageView userImageView, final Context context) {
        try {
            if (userModel != null) {
                if (userInfoView != null) userInfoView.setVisibility(View.VISIBLE);
                if (userModel.getFirstName() != null && userModel.getFirstName().trim().length() > 0) {
                    userInitial.setText(userModel.getFirstName().substring(0, 1).toUpperCase());
                } else if (userModel.getEmail() != null && userModel.getEmail().length() > 0)
                    userInitial.setText(userModel.getEmail().substring(0, 1).toUpperCase());
                // When an image exists, defaultImageView's visibility is not changed here, so a
                // caller reusing views must reset it before calling.
                if (userModel.getImage() != null && userModel.getImage().length() > 0) {
                    displayUserPhoto(userModel.getImage(), userModel.getUserId(), userImageView, context, null);
                } else if (userModel.getFirstName() != null && userModel.getFirstName().trim().length() > 0) {
                    userInitial.setText(userModel.getFirstName().substring(0, 1).toUpperCase());
                    defaultImageView.setVisibility(View.VISIBLE);
                } else if (userModel.getEmail() != null && userModel.getEmail().length() > 0) {
                    userInitial.setText(userModel.getEmail().substring(0, 1).toUpperCase());
                    defaultImageView.setVisibility(View.VISIBLE);
                } else {
                    if (userInfoView != null) userInfoView.setVisibility(View.GONE);
                }
            } else {
                if (userInfoView != null) userInfoView.setVisibility(View.GONE);
            }
        } catch (Throwable tr) {
            LogUtil.error(LogTags.LOG, "displayUserInfoForTransactionList()...unknown exception:", tr);
        }
    }

    /**
     * Same badge logic as bindUserModel, but the user is first looked up by id through UserDao. A
     * null id does nothing at all and leaves the views in their previous state, while an id with
     * no stored user hides the badge.
     */
    public static void bindUserById(String userId, LinearLayout userInfoView, LinearLayout defaultImageView, TextView userInitial, ImageView userImageView, final Context context) {
        try {
            if (userId != null) {
                UserModel userModel = UserDao.getInstance().getUser(userId);
                if (userModel != null) {
                    if (userInfoView != null) {
                        userInfoView.setVisibility(View.VISIBLE);
                    }
                    if (userModel.getFirstName() != null && userModel.getFirstName().trim().length() > 0)
                        userInitial.setText(userModel.getFirstName().substring(0, 1).toUpperCase());
                    else if (userModel.getEmail() != null && userModel.getEmail().length() > 0)
                        userInitial.setText(userModel.getEmail().substring(0, 1).toUpperCase());

                    if (userModel.getImage() != null && userModel.getImage().length() > 0) {
                        displayUserPhoto(userModel.getImage(), userId, userImageView, context, null);
                    } else if (userModel.getFirstName() != null && userModel.getFirstName().trim().length() > 0) {
                        userInitial.setText(userModel.getFirstName().substring(0, 1).toUpperCase());
                        defaultImageView.setVisibility(View.VISIBLE);
                    } else if (userModel.getEmail() != null && userModel.getEmail().length() > 0) {
                        userInitial.setText(userModel.getEmail().substring(0, 1).toUpperCase());
                        defaultImageView.setVisibility(View.VISIBLE);
                    } else {
                        if (userInfoView != null) userInfoView.setVisibility(View.GONE);
                    }
                } else {
                    if (userInfoView != null) userInfoView.setVisibility(View.GONE);
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(LogTags.LOG, "displayUserInfoForTransactionList()...unknown exception:", tr);
        }
    }
    /**
     * Shows a user's name line and photo on a detail page, looking the user up by service id
     * through UserDao.lookupUser. The text is the joined first name, last name and email from
     * UserSession.joinNames, or the bare email when that join is null or empty. The photo is
     * loaded only when the user has an image. An unknown user hides the detail block, and a null
     * id leaves everything as it was.
     */
    public static void showUserDetail(String userServiceId, LinearLayout userDetailView, TextView userInfoView, ImageView userImageView, final Context context) {
        try {
            if (userServiceId != null) {
                UserModel userModel = UserDao.getInstance().lookupUser(userServiceId, null);
                if (userModel != null) {
                    userDetailView.setVisibility(View.VISIBLE);
                    userInfoView.setVisibility(View.VISIBLE);
                    String uInfo = UserSession.joinNames(userModel.getFirstName(), userModel.getLastName(), userModel.getEmail());
                    userInfoView.setText((uInfo != null && uInfo.length() > 0) ? uInfo : userModel.getEmail());
                    if (userModel.getImage() != null && userModel.getImage().length() > 0) {
                        displayUserPhoto(userModel.getImage(), userServiceId, userImageView, context, null);
                    }
                } else {
                    if (userDetailView != null) {
                        userDetailView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(LogTags.LOG, "displayUserInfoForDetailPage()...unknown exception:", tr);
        }
    }


    /**
     * Loads a named category icon that is not bundled in the app. The name gets ".png" appended,
     * so "icon_food" looks for "icon_food.png" in internal storage. A stored file is loaded with
     * Glide, showing the budget icon while loading and on error; a missing file is downloaded when
     * online; offline, the budget icon is set and tinted at once. An exception at any step falls
     * back to the same tinted budget icon.
     */
    private static void loadCategoryIcon(@NonNull Context context,
                                         @NonNull String iconName,
                                         @Nullable String iconColor,
                                         @NonNull ImageView targetIconView) {
        try {
            String fileName = iconName + ".png";
            boolean iconExists = ImageManager.fileExistsInInternalStorage(fileName);
            // The File object is built even when the icon is absent, because the download path
            // needs it as the place to save the fetched bitmap.
            File iconFile = getFileStore().getInternalFile(fileName);

            if (iconExists) {
                Glide.with(context).load(Uri.fromFile(iconFile)).placeholder(R.drawable.icon_budget).error(R.drawable.icon_budget).listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide place the loaded drawable into the view
                        // itself; the listener only schedules the tint.
                        return tintAfterLoad((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false here lets Glide show the configured error drawable, the
                        // budget icon, in the view.
                        LogUtil.error(LogTags.LOG, "downloadAndDisplayCategoryIcon()...failed to load from cache: " + iconName, e);
                        return false;
                    }

                    private boolean tintAfterLoad(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The tint is posted so it runs on the view's UI thread after Glide has
                        // set the drawable; tinting earlier could apply to the placeholder that is
                        // about to be replaced.
                        targetIconView.post(() -> tintIcon(context, iconColor, targetIconView));
                        return false;
                    }

                    private static void tintIcon(Context context, String iconColor, ImageView targetIconView) {
                        IconUtils.tintCategoryIcon(context, iconColor, targetIconView);
                    }
                }).into(targetIconView);
            } else if (NetworkUtils.isNetworkAvailable()) {
                // The service URL is built from the same file name used for the local copy, so a
                // later call finds the saved file and skips the network.
                String serverUrl = ServiceUrlBuilder.getIconServiceUrl2(fileName, "Save image");
                downloadCategoryIcon(context, serverUrl, fileName, iconFile, targetIconView, iconColor);
            } else {
                targetIconView.setImageResource(R.drawable.icon_budget);
                applyIconColorTint2(context, iconColor, targetIconView);
            }
        } catch (Exception e) {
            LogUtil.error(LogTags.LOG, "downloadAndDisplayCategoryIcon()...unknown exception:", e);
            targetIconView.setImageResource(R.drawable.icon_budget);
            applyIconColorTint2(context, iconColor, targetIconView);
        }
    }

    /**
     * Fetches a category icon as a bitmap with Glide's submit, which uses no view target, and
     * caches both source and result on disk. On success the bitmap is saved to iconFile when that
     * file does not exist yet, then posted to the view and tinted; on failure the budget icon is
     * posted and tinted. The returned future is not kept, so the request cannot be cancelled from
     * here.
     */
    private static void downloadCategoryIcon(@NonNull Context context,
                                             @NonNull String serverUrl,
                                             @NonNull String fileName,
                                             @Nullable File iconFile,
                                             @NonNull ImageView targetIconView,
                                             @Nullable String iconColor) {
        LogUtil.info(LogTags.LOG, "downloadAndSaveCategoryIconWithGlide()...start for: " + fileName);
        try {
            // Because submit has no view target, every view change in the callbacks goes through
            // targetIconView.post to run on the view's UI thread.
            Glide.with(context).asBitmap().load(serverUrl).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    return handleBitmap((Bitmap) resource, model, target, dataSource, isFirstResource);
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                    LogUtil.error(LogTags.LOG, "downloadAndSaveCategoryIconWithGlide()...failed to download: " + fileName, e);
                                    targetIconView.post(() -> showPlaceholder(targetIconView, context, iconColor));
                                    // Returning true marks the failure as handled by this
                                    // listener; the placeholder has already been scheduled through
                                    // the post above.
                                    return true;
                                }

                                private boolean handleBitmap(Bitmap bitmap, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    LogUtil.info(LogTags.LOG, "downloadAndSaveCategoryIconWithGlide()...downloaded successfully: " + fileName);
                                    try {
                                        // An existing file is never overwritten, and a null
                                        // iconFile skips saving but still shows the bitmap.
                                        if (bitmap != null && iconFile != null && !iconFile.exists()) {
                                            ImageManager.saveBitmap(bitmap, iconFile);
                                            LogUtil.info(LogTags.LOG, "downloadAndSaveCategoryIconWithGlide()...saved to internal storage: " + iconFile.getAbsolutePath());
                                        }
                                        targetIconView.post(() -> showBitmap(targetIconView, bitmap, context, iconColor));
                                    } catch (Exception e) {
                                        LogUtil.error(LogTags.LOG, "downloadAndSaveCategoryIconWithGlide()...error saving bitmap:", e);
                                    }
                                    // Returning true marks the result as consumed by this
                                    // listener, since the bitmap is applied through the posted
                                    // showBitmap rather than through a Glide target.
                                    return true;
                                }

                                private static void showPlaceholder(ImageView targetIconView, Context context, String iconColor) {
                                    targetIconView.setImageResource(R.drawable.icon_budget);
                                    IconUtils.tintCategoryIcon(context, iconColor, targetIconView);
                                }

                                private static void showBitmap(ImageView targetIconView, Bitmap bitmap, Context context, String iconColor) {
                                    targetIconView.setImageBitmap(bitmap);
                                    IconUtils.tintCategoryIcon(context, iconColor, targetIconView);
                                }
                            }).submit();
        } catch (Exception e) {
            LogUtil.error(LogTags.LOG, "downloadAndSaveCategoryIconWithGlide()...unknown exception:", e);
            targetIconView.post(() -> showFallbackIcon(targetIconView, context, iconColor));
        }
    }

    /**
     * Runs on the view's UI thread when even starting the Glide request threw; it shows the budget
     * icon with the default or coloured tint.
     */
    private static void showFallbackIcon(ImageView targetIconView, Context context, String iconColor) {
        targetIconView.setImageResource(R.drawable.icon_budget);
        applyIconColorTint2(context, iconColor, targetIconView);
    }

    /**
     * Tints an icon view from a colour string. With a colour, the background gets that colour
     * passed through IconHelper.withAlpha40 and the glyph turns white; with a null or empty
     * colour, the background becomes the neutral category grey and the glyph the category colour.
     * Color.parseColor runs before either tint is set, so an unparseable colour leaves both tints
     * unchanged and the error is only logged.
     */
    public static void applyIconColorTint2(Context context, String iconColor, ImageView iconView) {
        try {
            if (iconColor != null && iconColor.length() > 0) {
                iconView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(IconHelper.withAlpha40(iconColor))));
                iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            } else {
                iconView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_background_category_normal)));
                iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.back_color_category)));
            }
        } catch (Exception e) {
            LogUtil.error(LogTags.LOG, "applyIconColorTint()...unknown exception:", e);
        }
    }


    /**
     * Chooses how to draw a category icon and reports whether something was started. A null view
     * returns false. An uploaded image URL is shown as a circular user image with the budget
     * placeholder and returns true at once, whatever the later load outcome. Otherwise the result
     * of displayCategoryIconByName is returned, which is false when there is no icon name, so
     * callers can then set their own default.
     */
    public static boolean displayCategoryIcon2(@NonNull Context context, @Nullable String iconUrl, @Nullable String iconCreatedUserId, @Nullable String iconName, @Nullable String iconColor, @NonNull ImageView ImageView) {
        if (ImageView == null) {
            return false;
        }

        // A custom uploaded image takes precedence over the named icon
        if (iconUrl != null && !iconUrl.trim().isEmpty()) {
            showUserImageSized(iconUrl, iconCreatedUserId, ImageView, R.drawable.icon_budget, context, LogTags.LOG);
            return true;
        }
        return displayCategoryIconByName(context, iconName, iconColor, ImageView);
    }


    /**
     * Adapts a BillCategory to displayCategoryIcon2. getImageUrl supplies the uploaded-image
     * argument and getIconUrl supplies the icon name; a null category returns false without
     * touching the view.
     */
    public static boolean displayBillCategoryIcon(@NonNull Context context, @Nullable BillCategory category, @NonNull ImageView ImageView) {
        if (category == null) {
            return false;
        }

        String iconUrl = category.getImageUrl();
        String iconCreatedUserId = category.getCreatedUserId();
        String iconName = category.getIconUrl();
        String iconColor = category.getIconColor();
        return displayCategoryIcon2(context, iconUrl, iconCreatedUserId, iconName, iconColor, ImageView);
    }

    /**
     * Same field mapping as displayBillCategoryIcon, for an IncomeCategory: uploaded image from
     * getImageUrl, icon name from getIconUrl, and false for a null category.
     */
    public static boolean displayIncomeCategoryIcon(@NonNull Context context, @Nullable IncomeCategory category, @NonNull ImageView ImageView) {
        if (category == null) {
            return false;
        }

        String iconUrl = category.getImageUrl();
        String iconCreatedUserId = category.getCreatedUserId();
        String iconName = category.getIconUrl();
        String iconColor = category.getIconColor();
        return displayCategoryIcon2(context, iconUrl, iconCreatedUserId, iconName, iconColor, ImageView);
    }

    /**
     * Same field mapping for a CategoryModel; the transaction icon paths call this after resolving
     * a category, and a null category yields false so they fall back to the budget icon.
     */
    public static boolean displayCategoryModelIcon(@NonNull Context context, @Nullable CategoryModel category, @NonNull ImageView ImageView) {
        if (category == null) {
            return false;
        }

        String iconUrl = category.getImageUrl();
        String iconCreatedUserId = category.getCreatedUserId();
        String iconName = category.getIconUrl();
        String iconColor = category.getIconColor();
        return displayCategoryIcon2(context, iconUrl, iconCreatedUserId, iconName, iconColor, ImageView);
    }

    /**
     * Package-level delegate to applyIconColorTint2, called from the static helpers inside the
     * Glide listeners above once an image has been placed.
     */
    static void tintCategoryIcon(Context mAppContext, String iconColor, ImageView ImageView) {
        applyIconColorTint2(mAppContext, iconColor, ImageView);
    }

    /**
     * Shows an icon given by name. It returns false for an empty name or null view. getIdentifier
     * returns 0 when the package has no drawable with that name: a bundled icon is set and tinted
     * at once, while an unbundled one goes to loadCategoryIcon, which may finish later. It returns
     * true as soon as either path starts, even if the asynchronous load later falls back; an
     * exception logs and returns false.
     */
    public static boolean displayCategoryIconByName(@NonNull Context context, @Nullable String iconName, @Nullable String iconColor, @NonNull ImageView iconView) {
        if (iconName == null || iconName.length() <= 0 || iconView == null) {
            return false;
        }
        try {
            // The category background shape is set first so the tint from applyIconColorTint2
            // colours this shape and not whatever background the view had before.
            iconView.setBackgroundResource(R.drawable.ic_category_background);
            int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            if (resId != 0) {
                iconView.setImageResource(resId);
                applyIconColorTint2(context, iconColor, iconView);
            } else {
                loadCategoryIcon(context, iconName, iconColor, iconView);
            }
            return true;
        } catch (Exception e) {
            LogUtil.error(LogTags.LOG, "displayCategoryIcon()...unknown exception:", e);
        }
        return false;
    }

    /**
     * Picks the icon for a bill. Tints are cleared first so a view reused from another row does
     * not carry a category tint onto a provider logo. A positive service provider id with a
     * non-empty logo name shows that logo and stops. Otherwise the bill category icon is tried,
     * and when that reports false, for a null category or an empty icon name, the budget icon is
     * set. Example: provider id 0 skips straight to the category.
     */
    public static void processIconSelection(Context context, Integer serviceProviderId, BillCategory category, ImageView iconView) {
        try {
            iconView.setBackgroundTintList(null);
            iconView.setImageTintList(null);
            if (serviceProviderId != null && serviceProviderId.intValue() > 0) {
                String serviceProviderIcon = ServiceProviderDao.getInstance().getProviderLogoUrl(serviceProviderId);
                if (serviceProviderIcon != null && !serviceProviderIcon.isEmpty()) {
                    displayServiceProviderIcon2(serviceProviderIcon, iconView, context, null);
                    return;
                }
            }
            if (!displayBillCategoryIcon(context, category, iconView)) {
                iconView.setImageResource(R.drawable.icon_budget);
            }
        } catch (Exception e) {
            LogUtil.error(LogTags.LOG, "processIconSelection()...unknown exception:", e);
        }
    }

    /**
     * Shows a merchant logo stored in the pictures folder. The file name keeps only ASCII letters
     * and digits of the merchant name, lower-cased, plus "_" and the hex hash of the logo URL, so
     * a changed URL gets a new file. Example: "A&B Shop" with an empty URL gives
     * "Merchant_abshop.png". A negative hash is written in two's complement, so -1 becomes
     * "ffffffff". With no stored file and no network the view is left as it was.
     */
    public static void displayMerchantIcon2(String merchantName, String merchantIconUrl, final ImageView transactionLogoImg, final Context context, Logger logger) {
        final String METHOD = "displayMerchantIcon()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            transactionLogoImg.setImageTintList(null);
            if (merchantName != null && merchantName.length() > 0) {
                String merchantNameFilePart = merchantName.replaceAll("[^a-zA-Z0-9]", "");
                String hashSuffix = "";
                if (merchantIconUrl != null && merchantIconUrl.length() > 0) {
                    // Integer.toHexString of String.hashCode keeps the suffix to at most 8
                    // characters however long the URL is.
                    hashSuffix = "_" + Integer.toHexString(merchantIconUrl.hashCode());
                }
                String merchantLogoFileName = "Merchant_" + merchantNameFilePart.toLowerCase() + hashSuffix + ".png";
                boolean isInternalStoreDataExists = ImageManager.fileExistsInPicturesStorage(merchantLogoFileName);
                File file = getFileStore().getPicturesFile(merchantLogoFileName);
                if (isInternalStoreDataExists) {
                    transactionLogoImg.setBackgroundResource(R.drawable.ic_category_background);
                    // Clipping to the outline makes the square logo take the shape of the category
                    // background set on the line above.
                    transactionLogoImg.setClipToOutline(true);
                    Glide.with(context).load(Uri.fromFile(file)).into(transactionLogoImg);
                } else if (NetworkUtils.isNetworkAvailable()) {
                    transactionLogoImg.setBackgroundResource(R.drawable.ic_category_background);
                    transactionLogoImg.setClipToOutline(true);
                    ImageLoader.downloadAndSaveImage2(merchantLogoFileName, merchantIconUrl, transactionLogoImg, file);
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }

    /**
     * Shows a service provider logo on the provider background, clipped to its outline. A bundled
     * drawable with the given name wins. Otherwise "<name>.png" is looked for in internal storage
     * and loaded circle-cropped, downloaded from the icon service when online, or replaced by the
     * default provider logo when offline. An empty name also gets the default logo.
     */
    public static void displayServiceProviderIcon2(String iconFileName, final ImageView imageView, final Context context, Logger logger) {
        final String METHOD = "displayServiceProviderIcon()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (imageView != null) {
                imageView.setBackgroundResource(R.drawable.bg_provider_icon);
                imageView.setClipToOutline(true);
            }
            if (iconFileName != null && iconFileName.length() > 0) {
                if (imageView != null) {
                    // The drawable lookup uses the application context rather than the passed
                    // context, so the search stays in the app's own package whatever the caller
                    // passes.
                    int resId = TimelyBillsApplication.getAppContext().getResources().getIdentifier(iconFileName, "drawable", TimelyBillsApplication.getAppContext().getPackageName());
                    if (resId != 0) {
                        imageView.setImageResource(resId);
                    } else {
                        String merchantLogoFileName = iconFileName + ".png";
                        boolean isInternalStoreDataExists = ImageManager.fileExistsInInternalStorage(merchantLogoFileName);
                        File file = getFileStore().getInternalFile(merchantLogoFileName);
                        if (isInternalStoreDataExists) {
                            Glide.with(context).load(Uri.fromFile(file)).circleCrop().into(imageView);
                        } else if (NetworkUtils.isNetworkAvailable()) {
                            String serviceUrl = ServiceUrlBuilder.getIconServiceUrl2(merchantLogoFileName, "Save image");
                            ImageLoader.downloadAndSaveImage2(merchantLogoFileName, serviceUrl, imageView, file);
                        } else {
                            imageView.setImageResource(R.drawable.logo_provider_defolt);
                        }
                    }
                }
            } else {
                imageView.setImageResource(R.drawable.logo_provider_defolt);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }

    /**
     * Variant of displayServiceProviderIcon2 with three differences: the given name is used as the
     * file name as-is, with no ".png" added; the stored file is loaded without circle cropping;
     * and the fallback is the refresh icon instead of the provider logo. It sets no background and
     * no clipping.
     */
    public static void displayProviderIconSimple(String iconFileName, final ImageView imageView, final Context context, Logger logger) {
        final String METHOD = "displayServiceProviderIcon()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (iconFileName != null && iconFileName.length() > 0) {
                if (imageView != null) {
                    int resId = TimelyBillsApplication.getAppContext().getResources().getIdentifier(iconFileName, "drawable", TimelyBillsApplication.getAppContext().getPackageName());
                    if (resId != 0) {
                        imageView.setImageResource(resId);
                    } else {
                        boolean isInternalStoreDataExists = ImageManager.fileExistsInInternalStorage(iconFileName);
                        File file = getFileStore().getInternalFile(iconFileName);
                        if (isInternalStoreDataExists) {
                            Glide.with(context).load(Uri.fromFile(file)).into(imageView);
                        } else if (NetworkUtils.isNetworkAvailable()) {
                            String serviceUrl = ServiceUrlBuilder.getIconServiceUrl2(iconFileName, "Save image");
                            ImageLoader.downloadAndSaveImage2(iconFileName, serviceUrl, imageView, file);
                        } else {
                            imageView.setImageResource(R.drawable.ic_refresh_36_px);
                        }
                    }
                }
            } else {
                imageView.setImageResource(R.drawable.ic_refresh_36_px);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }

    /**
     * Chooses the icon for a detected transaction. Tints are cleared and the category background
     * is set first. A merchant name with a non-empty merchant URL shows the merchant logo and
     * stops. Otherwise the category is found by id and type, and its image, creator, icon name and
     * colour are used, falling back to the model's own icon name and colour when the category or
     * that field is null. If nothing can be drawn, the budget icon is set on a background chosen
     * by type: value 2 gets one background, every other value the other.
     */
    public static void displayDetectedTransactionIcon2(@Nullable DetectedTransactionModel detectedTransactionModel, @NonNull ImageView transactionLogoImg, final Context context, Logger logger) {
        final String METHOD = "displayDetectedTransactionIcon()";
        LogUtil.info(logger, METHOD + "...start ");

        String iconUrl = null, iconCreatedUserId = null, iconName = null, iconColor = null;

        try {
            transactionLogoImg.setImageTintList(null);
            transactionLogoImg.setBackgroundTintList(null);
            transactionLogoImg.setBackgroundResource(R.drawable.ic_category_background);

            if (detectedTransactionModel != null) {
                if (detectedTransactionModel.getMerchantName() != null && detectedTransactionModel.getMerchantUrl() != null && !detectedTransactionModel.getMerchantUrl().isEmpty()) {
                    displayMerchantIcon2(detectedTransactionModel.getMerchantName(), detectedTransactionModel.getMerchantUrl(), transactionLogoImg, context, logger);
                    return;
                }

                CategoryModel cat = null;
                if (detectedTransactionModel.getCategoryId() != null) {
                    cat = CategoryHelper.getInstance().findCategory(detectedTransactionModel.getCategoryId(), detectedTransactionModel.getType());
                }

                iconUrl = (cat != null) ? cat.getImageUrl() : null;
                iconCreatedUserId = (cat != null) ? cat.getCreatedUserId() : null;
                // Only the icon name and colour have a fallback on the model; the uploaded image
                // URL and its creator come from the category alone, so without a category no
                // uploaded image is shown.
                iconName = (cat != null && cat.getIconUrl() != null) ? cat.getIconUrl() : detectedTransactionModel.getCategoryIconUrl();
                iconColor = (cat != null && cat.getIconColor() != null) ? cat.getIconColor() : detectedTransactionModel.getCategoryIconColor();

                boolean done = displayCategoryIcon2(context, iconUrl, iconCreatedUserId, iconName, iconColor, transactionLogoImg);
                if (!done) {
                    transactionLogoImg.setImageResource(R.drawable.icon_budget);
                    if (detectedTransactionModel.getType() != null && detectedTransactionModel.getType().intValue() == 2) {
                        transactionLogoImg.setBackgroundResource(R.drawable.circle_white_smoke_income);
                    } else {
                        transactionLogoImg.setBackgroundResource(R.drawable.ic_sms_import_36_px);
                    }
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }

    /**
     * Chooses a transaction icon. The branches are tried in order: type 2 with refund flag and
     * refund category id looks that category up as type 1; types 1, 4 and 5 with a merchant name
     * and icon show the merchant logo; types 4 and 5 with a positive provider id show that
     * provider's logo; anything else resolves the category from the whole transaction. A null
     * model only resets the view's tints and background.
     */
    public static void displayTransactionIcon2(@Nullable TransactionModel model, @NonNull ImageView transactionLogoImg, final Context context, Logger logger) {
        final String METHOD = "displayTransactionIcon()";
        LogUtil.info(logger, METHOD + "...start ");
        CategoryModel category = null;
        try {
            transactionLogoImg.setImageTintList(null);
            transactionLogoImg.setBackgroundTintList(null);
            transactionLogoImg.setBackgroundResource(R.drawable.ic_category_background);

            if (model != null) {
                // getType is unboxed with intValue here, so a null type throws and ends in the
                // catch, which logs it; nothing after it runs.
                if (model.getType().intValue() == 2 && model.getIsRefund() != null && model.getRefundCategoryId() != null) {
                        category = CategoryHelper.getInstance().findCategory(model.getRefundCategoryId(), 1);
                } else if ((model.getType().intValue() == 1 || model.getType().intValue() == 4 ||
                        model.getType().intValue() == 5)
                        && model.getMerchantName() != null && model.getMerchantIcon() != null && model.getMerchantIcon().length() > 0) {
                    displayMerchantIcon2(model.getMerchantName(), model.getMerchantIcon(), transactionLogoImg, context, null);
                    return;
                } else if ((model.getType().intValue() == 4
                        || model.getType().intValue() == 5)
                        && (model.getServiceProviderId() != null && model.getServiceProviderId() > 0)) {
                    // If the provider has no logo, this branch ends with category still null, so
                    // displayCategoryModelIcon below returns false and the budget icon is shown.
                    // Example: type 4, provider id 7 with an empty logo name gives the budget
                    // icon.
                    String serviceProviderIcon = ServiceProviderDao.getInstance().getProviderLogoUrl(model.getServiceProviderId());
                    if (serviceProviderIcon != null && !serviceProviderIcon.isEmpty()) {
                        displayServiceProviderIcon2(serviceProviderIcon, transactionLogoImg, context, null);
                        return;
                    }
                } else {
                    category = CategoryHelper.getInstance().findCategoryForTransaction(model);
                }
                boolean done = displayCategoryModelIcon(context, category, transactionLogoImg);
                if (!done) {
                    transactionLogoImg.setImageResource(R.drawable.icon_budget);
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }

    /**
     * Shows an account's logo, clipped to the view's outline. The logo is only considered when
     * filePath is non-empty; an empty path gives the default provider logo even if base64 data is
     * present. With a path, inline base64 data wins, then a stored internal file loaded
     * circle-cropped, then a download when online, then the default logo.
     */
    public static void displayAccountIcon2(String filePath, String serverId, String logoBase64, final ImageView imageView, Context context, Logger logger) {
        final String METHOD = "displayAccountIcon()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (imageView != null) imageView.setClipToOutline(true);
            if (filePath != null && filePath.length() > 0) {
                if (imageView != null) {
                    if (logoBase64 != null && logoBase64.length() > 0) {
                        setImageFromBase642(logoBase64, imageView, logger);
                    } else {
                        boolean isInternalStoreDataExists = ImageManager.fileExistsInInternalStorage(filePath);
                        File file = getFileStore().getInternalFile(filePath);
                        if (isInternalStoreDataExists) {
                            Glide.with(context).load(Uri.fromFile(file)).circleCrop().into(imageView);
                        } else if (NetworkUtils.isNetworkAvailable()) {
                            // A non-null serverId is passed directly as the download URL; only
                            // when it is null is a URL built from filePath through the icon
                            // service.
                            String serviceUrl = (serverId == null) ? ServiceUrlBuilder.getIconServiceUrl2(filePath, "Save image") : serverId;
                            ImageLoader.downloadAndSaveImage2(filePath, serviceUrl, imageView, file);
                        } else {
                            imageView.setImageResource(R.drawable.logo_provider_defolt);
                        }
                    }
                }
            } else {
                imageView.setImageResource(R.drawable.logo_provider_defolt);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "displayServiceProviderIcon()...unknown exception:", tr);
        }
    }

    /**
     * Widget version of displayAccountIcon2 working on RemoteViews, where resId is the id of the
     * image view inside the remote layout. A stored file is decoded on the calling thread and cut
     * to a circle with UiHelper.toCircleBitmap. If decoding returns null, nothing is set.
     * Downloads go through ImageLoader.downloadAndSaveIconWidget2, which is given the RemoteViews
     * and view id.
     */
    public static void displayAccountIconRemote(String filePath, String serverId, String logoBase64, final RemoteViews imageView, int resId, Context context, Logger logger) {
        final String METHOD = "displayAccountIcon()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (filePath != null && filePath.length() > 0) {
                if (imageView != null) {
                    if (logoBase64 != null && logoBase64.length() > 0) {
                        setRemoteImageFromBase64(logoBase64, imageView, resId, logger);
                    } else {
                        boolean isInternalStoreDataExists = ImageManager.fileExistsInInternalStorage(filePath);
                        File file = getFileStore().getInternalFile(filePath);
                        if (isInternalStoreDataExists) {
                            // fileExistsInInternalStorage has already reported the file, but
                            // File.exists is checked again before decoding.
                            if (file.exists()) {
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                if (bitmap != null) {
                                    imageView.setImageViewBitmap(resId, UiHelper.INSTANCE.toCircleBitmap(bitmap));
                                }
                            }
                        } else if (NetworkUtils.isNetworkAvailable()) {
                            String serviceUrl = (serverId == null) ? ServiceUrlBuilder.getIconServiceUrl2(filePath, "Save image") : serverId;
                            ImageLoader.downloadAndSaveIconWidget2(filePath, serviceUrl, imageView, resId, file);
                        } else {
                            imageView.setImageViewResource(resId, R.drawable.logo_provider_defolt);
                        }
                    }
                }
            } else {
                imageView.setImageViewResource(resId, R.drawable.logo_provider_defolt);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "displayServiceProviderIcon()...unknown exception:", tr);
        }
    }

    /**
     * Shows an online account's provider name and logo on a chip-like row. It acts only for an
     * account marked online that has base64 logo data; the name is the aggregator account name or
     * an empty string. The dropdown is made non-clickable only when chipName is given, since that
     * call sits inside the chipName check. Exceptions are logged at info level.
     */
    public static void setupOnlineAccountProvider(AccountModel account, TextView chipName, ImageView chipIcon, LinearLayout dropdown, Logger logger) {
        try {
            if (account != null && account.getOnlineAccount() && account.getLogoBase64() != null && !account.getLogoBase64().isEmpty()) {
                if (chipName != null) {
                    chipName.setText(account.getAggregatorAccountName() != null ? account.getAggregatorAccountName() : "");
                    chipName.setVisibility(View.VISIBLE);
                    if (dropdown != null) dropdown.setClickable(false);
                }
                if (chipIcon != null) {
                    setImageFromBase642(account.getLogoBase64(), chipIcon, null);
                }
            }
        } catch (Exception e) {
            LogUtil.info(logger, "setUpOnlineAccountProviderInfo()...unknown exception:" + e);
        }
    }

    /**
     * Decodes a base64 image with Base64.DEFAULT and shows it. Text that is not valid base64 makes
     * Base64.decode throw IllegalArgumentException, which is logged separately. Bytes that are
     * valid base64 but not an image make decodeByteArray return null, so the view is set to no
     * image. An empty string shows the default provider logo; a null view is only logged.
     */
    public static void setImageFromBase642(String base64String, ImageView imageView, Logger logger) {
        final String METHOD = "setImageFromBase64()";
        LogUtil.info(logger, METHOD + "...Start");
        try {
            if (imageView != null) {
                if (base64String != null && base64String.length() > 0) {
                    byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                    imageView.setImageBitmap(bitmap);
                } else {
                    LogUtil.info(logger, METHOD + "...base64String is empty");
                    imageView.setImageResource(R.drawable.logo_provider_defolt);
                }
            } else {
                LogUtil.info(logger, METHOD + "...imageView is null");
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(logger, METHOD + "...IllegalArgumentException:", e);
        } catch (Exception e) {
            LogUtil.error(logger, METHOD + "...unknown exception:", e);
        }
    }

    /**
     * Resolves the app's black text colour. The passed context is preferred, then the application
     * context; Color.BLACK is returned when both are null or the lookup throws, for example when
     * the resource id is missing. Resources.getColor without a theme returns the colour as defined
     * in resources. The other text colour getters below share this pattern and differ only in
     * resource and fallback.
     */
    public static int getTextColorBlack2(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.BLACK;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.black);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getTextColorBlack()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Red text colour from resources, with Color.RED when no context is available or the lookup
     * fails.
     */
    public static int getTextColorRed2(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.RED;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.text_color_red);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getTextColorRed()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Dark-green text colour from resources; the fallback is the pure Color.GREEN constant, not a
     * dark shade.
     */
    public static int getTextColorGreen2(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.GREEN;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.text_color_dark_green);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getTextColorGreen()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Disabled-grey text colour, with light grey as fallback.
     */
    public static int getTextColorGrey2(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.LTGRAY;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.text_color_disable_grey);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getTextColorGrey()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Regular grey text colour; it shares Color.LTGRAY as its fallback with getTextColorGrey2
     * while reading a different resource.
     */
    public static int getTextColorLightGrey(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.LTGRAY;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.text_color_grey);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getTextColorGrey()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Alert-red text colour, falling back to Color.RED.
     */
    public static int getTextColorAlert(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.RED;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.text_color_red_alert);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getTextColorRed()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Dark-grey text colour, falling back to Color.DKGRAY.
     */
    public static int getTextColorDarkGrey(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.DKGRAY;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.text_color_dark_grey);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getTextColorDarkGrey()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Light text colour; the fallback is fully transparent, so a failed lookup makes text drawn
     * with it invisible.
     */
    public static int getTextColorFallback(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.TRANSPARENT;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.text_color_light);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getTextColorRed()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * The muted colour for secondary text, such as the add-more caption of the bills list.
     */
    public static int getSecondaryTextColor(@Nullable Context context, @Nullable Logger logger) {
        // Color.GRAY is used when neither context is available or the resource cannot be read.
        int color = Color.GRAY;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.text_secondary);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getSecondaryTextColor()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Default text colour from resources; when it cannot be read the result is Color.BLUE.
     */
    public static int getTextColorDefault(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.BLUE;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.text_color_default);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getTextColorBlack()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Theme primary colour, read as a plain resource colour rather than a theme attribute; the
     * fallback is white.
     */
    public static int getPrimaryColor(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.WHITE;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.color_theme_primary);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getActivityPrimaryColor()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Card background colour, white when no context is available or the lookup fails.
     */
    public static int getCardBackgroundColor2(@Nullable Context context, @Nullable Logger logger) {
        int color = Color.WHITE;
        try {
            Context mAppContext = (context != null) ? context : TimelyBillsApplication.getAppContext();
            if (mAppContext != null) {
                color = mAppContext.getResources().getColor(R.color.card_background);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getCardBackgroundColor()...unknown exception:", tr);
        }
        return color;
    }

    /**
     * Returns the width in pixels of the activity's default display. A null activity or any
     * failure logs and returns 0, so callers dividing by this value must handle zero.
     */
    public static int getScreenWidth2(Activity activity) {
        int screenWidth = 0;
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        } catch (Throwable tr) {
            LogUtil.error(LogTags.LOG, "getScreenWidth()...unknown exception:", tr);
        }
        return screenWidth;
    }

    /**
     * Converts density-independent pixels to whole pixels with the display density, rounding to
     * the nearest integer. Example: 16 dp at density 2.75 is 44.0 px, giving 44; 3 dp at density
     * 1.5 is 4.5, which Math.round makes 5. With null resources the dp value is returned
     * unchanged.
     */
    public static int dpToPixels(int dp, Resources res) {
        int result = dp;
        if (res != null) {
            result = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, res.getDisplayMetrics()));
        }
        return result;
    }

    /**
     * Decides whether the app review prompt is due. It returns false when preferences are missing,
     * when "app_reviewed" is set, or when the prompt was shown under 30 days ago. A missing
     * "ads_display_time" defaults to now, so the gap is 0 and the prompt stays off until that time
     * has been stored. Any exception also returns false.
     */
    public static boolean shouldShowReviewPrompt() {
        try {
            SharedPreferences adsSessionPref = TimelyBillsApplication.getAppPreferences();
            if (adsSessionPref == null) return false;
            if (adsSessionPref.getBoolean("app_reviewed", false)) return false;
            long currentTimeInMillis = System.currentTimeMillis();
            long diffTimeMillis = adsSessionPref.getLong("ads_display_time", currentTimeInMillis);
            // Wait 20 days after the ads time before the first prompt
            if((currentTimeInMillis - diffTimeMillis) < 1728000000L) return false;
            long lastShown = adsSessionPref.getLong("last_review_dialog_shown_time", 0);
            // 30L makes the product a long: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which
            // would overflow an int. A stored time of 0, the default, means the prompt has never
            // been shown and skips this check.
            if (lastShown > 0 && (currentTimeInMillis - lastShown) < 30L * 24 * 60 * 60 * 1000) return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the given view. Nothing here catches
     * exceptions, so a null context or view reaches the caller as a NullPointerException.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the app's confirmation dialog fragment. The title gets "?" appended, and the cancel
     * button is shown only when drawableRes is not -1. The listener is attached only when given. A
     * null fragment manager or any other failure is logged at info level instead of thrown.
     */
    public static void showConfirmationDialog2(@NonNull String title, @NonNull String confirmYesText, @NonNull String confirmNoText, int drawableRes, @Nullable FragmentManager fragmentManager, @Nullable Context context, @Nullable Logger logger, @Nullable ConfirmListener confirmCallback) {
        try {
            boolean cancelButtonVisibility = false;
            if (drawableRes != -1) cancelButtonVisibility = true;
            // Example: title "Delete bill" with drawableRes -1 shows "Delete bill?" with no cancel
            // button.
            ShowConfirmationDialog showConfirmationDialog = ShowConfirmationDialog.createWithButton(title + "?", confirmYesText, confirmNoText, drawableRes, cancelButtonVisibility, true);
            if (confirmCallback != null) showConfirmationDialog.setConfirmListener(confirmCallback);
            showConfirmationDialog.show(fragmentManager, "ShowConfirmationDialog");
        } catch (Exception e) {
            LogUtil.info(logger, "showConfirmationDialog()...unknown exceptio e: " + e);
        }
    }

    /**
     * Platform AlertDialog version of a confirmation. The title gets "?" appended and the negative
     * button uses the localized cancel text. The positive button calls onConfirm before
     * dismissing, so the listener runs while the dialog is still attached. The dialog can be
     * cancelled with back or an outside tap, and then no listener runs.
     */
    public static void showConfirmDialog(String title, String message, String buttonText, Context context, Logger logger, ConfirmActionListener listener) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(title + "?")
                    .setMessage(message)
                    .setCancelable(true)
                    .setNegativeButton(context.getString(R.string.btn_cancel), (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(buttonText, (dialog, which) -> {
                        if (listener != null) listener.onConfirm();
                        dialog.dismiss();
                    })
                    .show();
        } catch (Exception e) {
            LogUtil.info(logger, "showConfirmationDialog()...unknown exceptio e: " + e);
        }
    }

    /**
     * Fragment-based confirmation that takes a message as well; like showConfirmationDialog2, the
     * cancel button is visible only when drawableRes is not -1.
     */
    public static void showConfirmDialog(String title, String message, String buttonText, int drawableRes, FragmentManager fragmentManager, Context context, Logger logger, ConfirmListener confirmCallback) {
        try {
            ShowConfirmationDialog showConfirmationDialog = ShowConfirmationDialog.createWithButton(title + "?", message, buttonText, drawableRes, drawableRes != -1, true);
            if (confirmCallback != null) showConfirmationDialog.setConfirmListener(confirmCallback);
            showConfirmationDialog.show(fragmentManager, "ShowConfirmationDialog");
        } catch (Exception e) {
            LogUtil.info(logger, "showConfirmDialog()...unknown exceptio e: " + e);
        }
    }

    /**
     * Text colour for hidden accounts: the grey text colour, or black when it cannot be read.
     */
    public static int getHiddenTextColor(@Nullable Context context, @Nullable Logger logger) {
        // A null context skips the lookup and returns black at once; there is no
        // application-context fallback here, unlike the other colour getters.
        try {
            if (context != null) {
                return ContextCompat.getColor(context, R.color.grey_text_color);
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "getHiddenTextColor()...unknown exception:", tr);
        }
        return Color.BLACK;
    }

    /**
     * RemoteViews twin of setImageFromBase642: resId names the image view in the widget layout. An
     * empty string shows the default provider logo, and invalid base64 is logged as
     * IllegalArgumentException.
     */
    public static void setRemoteImageFromBase64(String base64String, final RemoteViews imageView, int resId, Logger logger) {
        final String METHOD = "setImageFromBase64()";
        LogUtil.info(logger, METHOD + "...Start");
        try {
            if (imageView != null) {
                if (base64String != null && base64String.length() > 0) {
                    byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                    imageView.setImageViewBitmap(resId, bitmap);
                } else {
                    LogUtil.info(logger, METHOD + "...base64String is empty");
                    imageView.setImageViewResource(resId, R.drawable.logo_provider_defolt);
                }
            } else {
                LogUtil.info(logger, METHOD + "...imageView is null");
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(logger, METHOD + "...IllegalArgumentException:", e);
        } catch (Exception e) {
            LogUtil.error(logger, METHOD + "...unknown exception:", e);
        }
    }

    /**
     * Offers to open an exported file. The Open button builds a FileProvider content URI, grants
     * read permission to the receiving app, and starts ACTION_VIEW. If no app can open it, a toast
     * tells the user and the error is logged. A null activity does nothing.
     */
    public static void showExportDialog(final Activity CategoriesActivity, final String filePath) {
        if (CategoriesActivity == null) return;
        try {
            SpannableString ss = new SpannableString(CategoriesActivity.getResources().getString(R.string.export_dialog_message));
            new AlertDialog.Builder(CategoriesActivity)
                    .setTitle(TimelyBillsApplication.getAppContext().getString(R.string.export_dialog_title))
                    .setMessage(ss).setPositiveButton(R.string.btn_open, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        Intent openFile;
                        Uri bkpUri = FileProvider.getUriForFile(CategoriesActivity, "in.usefulapp.timelybills.android.fileprovider", new File(filePath));
                        String[] mimetypes = {"application/vnd.ms-excel", "application/pdf"};
                        // The text/html type set by ShareCompat is replaced by the setDataAndType
                        // call below, and EXTRA_MIME_TYPES lists both spreadsheet and PDF types
                        // for apps that read it.
                        openFile = ShareCompat.IntentBuilder.from(CategoriesActivity).setStream(bkpUri).setType("text/html").getIntent().setAction(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_MIME_TYPES, mimetypes).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The type is chosen by substring, so "report.pdf" opens as PDF and
                        // "report.xls" as a spreadsheet; any name containing ".pdf" anywhere, such
                        // as "a.pdf.bak", is treated as PDF.
                        if (filePath.contains(".pdf")) {
                            openFile.setDataAndType(bkpUri, "application/pdf");
                        } else openFile.setDataAndType(bkpUri, "application/vnd.ms-excel");
                        CategoriesActivity.startActivity(openFile);
                    } catch (Exception e) {
                        Toast.makeText(CategoriesActivity, CategoriesActivity.getResources().getString(R.string.lbl_no_app_find), Toast.LENGTH_SHORT).show();
                        LogUtil.error(LogTags.LOG, "makeSnackbar()...unknown exception. ", e);
                    }
                }
            }).setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setIcon(R.drawable.ic_category_icon).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a snackbar that stays until tapped, with the "open" part of the message coloured as a
     * link; tapping anywhere on the snackbar opens the exported file and closes it.
     */
    public static void makeSnackbar(Activity activity, View view, String filePath) {
        SpannableString message = new SpannableString(activity.getResources().getString(R.string.msg_file_saved_open));
        // Colour the "open" part of the message so it reads as an action
        if (message.toString() != null && message.toString().contains(activity.getResources().getString(R.string.lbl_open))) {
            // The span runs from the first occurrence of the open label to the end of the message.
            // Example: a 16-character message whose label starts at index 12 colours characters 12
            // to 15. The contains check above keeps indexOf from returning -1, which setSpan would
            // reject.
            message.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.snackbar_link_color)),
                    message.toString().indexOf(activity.getResources().getString(R.string.lbl_open)), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setClickable(true);
        snackbar.getView().setOnClickListener(clickedView -> openExportedFile(activity, filePath, snackbar, clickedView));
        snackbar.show();
    }

    /**
     * Opens the exported file with the same intent as showExportDialog: PDF or spreadsheet type by
     * the ".pdf" substring, read permission granted, and a toast when no app can handle it.
     */
    private static void openExportedFile(Activity activity, String filePath, Snackbar snackbar, View view) {
        new Intent(Intent.ACTION_VIEW);
        try {
            Uri fileUri = FileProvider.getUriForFile(activity, "in.usefulapp.timelybills.android.fileprovider", new File(filePath));
            String[] mimetypes = {"application/vnd.ms-excel", "application/pdf"};
            Intent openFile = ShareCompat.IntentBuilder.from(activity).setStream(fileUri).setType("text/html").getIntent().setAction(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_MIME_TYPES, mimetypes).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (filePath.contains(".pdf")) {
                openFile.setDataAndType(fileUri, "application/pdf");
            } else openFile.setDataAndType(fileUri, "application/vnd.ms-excel");
            activity.startActivity(openFile);
        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.lbl_no_app_find), Toast.LENGTH_SHORT).show();
            LogUtil.error(LogTags.LOG, "makeSnackbar()...unknown exception. ", e);
        } finally {
            // In finally, so the indefinite snackbar closes whether the file opened or the toast
            // was shown.
            snackbar.dismiss();
        }
    }

    /**
     * Offers sign-up with a two-button dialog using the platform alert icon; choosing sign up
     * dismisses it and starts the sign-up screen through openSignup. A null activity does nothing,
     * and errors while building the dialog are swallowed.
     */
    public static void showSignupPrompt(final Activity activity) {
        if (activity == null) return;
        try {
            new android.app.AlertDialog.Builder(activity)
                    .setTitle(TimelyBillsApplication.getAppContext().getString(R.string.unlimited_bills_title))
                    .setMessage(TimelyBillsApplication.getAppContext().getString(R.string.signupMsg))
                    .setPositiveButton(R.string.btn_signup, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    IconUtils.openSignup(activity);
                }
            })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
                    .setIconAttribute(android.R.attr.alertDialogIcon).show();
        } catch (Exception e) {
        }
    }

    /**
     * Starts the sign-up activity; any throwable, including a null activity, is swallowed, so a
     * failed start is silent.
     */
    public static void openSignup(Activity activity) {
        try {
            Intent signupIntent = new Intent(activity, SignupActivity.class);
            activity.startActivity(signupIntent);
        } catch (Throwable t) {
        }
    }

    /**
     * Starts the subscription purchase screen; unlike openSignup nothing is caught, so a null
     * activity throws to the caller.
     */
    public static void startSubscriptionPurchase(Activity activity) {
        activity.startActivity(new Intent(activity, StartSubscriptionPurchaseActivity.class));
    }

    /**
     * Shows an image in a pop-up dialog. The layout's progress bar is made visible and handed to
     * ImageLoader, which downloads the image non-circular with the "first" placeholder. The dialog
     * returned by builder.show is kept so that tapping the image cancels it. An empty URL shows
     * nothing, and every throwable is swallowed.
     */
    public static void showImageDialog(final String imageUrl, final String serverId, final Activity CategoriesActivity) {
        android.app.AlertDialog alertDialog = null;
        final AlertDialog.Builder builder = new AlertDialog.Builder(CategoriesActivity);
        if (imageUrl != null && imageUrl.length() > 0) {
            try {
                LayoutInflater layoutInflater = LayoutInflater.from(CategoriesActivity);
                View promptView = null;
                if (layoutInflater != null) {
                    promptView = layoutInflater.inflate(R.layout.image_pop_up_layout, null);
                }
                if (promptView != null) {
                    ImageView imageView = promptView.findViewById(R.id.image_large);
                    ProgressBar progressView = promptView.findViewById(R.id.imagePreviewProgressBar);
                    if (progressView != null) progressView.setVisibility(View.VISIBLE);
                    if (imageView != null) {
                        ImageLoader.downloadAndSaveUMediaImage2(imageUrl, serverId, imageView, null, progressView, false, R.drawable.first);
                    }
                    builder.setView(promptView);
                    builder.create();
                    alertDialog = builder.show();
                    if (imageView != null && alertDialog != null) {
                        final android.app.AlertDialog finalDialog = alertDialog;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalDialog != null) finalDialog.cancel();
                            }
                        });
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Shows a stored or downloadable user-uploaded image in a circle, with a caller-chosen
     * placeholder for the download; category icons use it with the budget icon. dontAnimate shows
     * a stored file without Glide's transition. When the file is absent and the device is offline,
     * or no server id is known, the view is left as it was.
     */
    public static void showUserImageSized(String imageId, String serverId, ImageView imageView, int placeholderResId, Context context, Logger logger) {
        final String METHOD = "displayUserImage()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (imageId != null && imageId.length() > 0 && imageView != null) {
                boolean isInternalStoreDataExists = ImageManager.fileExistsInExternalStorage(imageId);
                if (isInternalStoreDataExists) {
                    imageView.setVisibility(View.VISIBLE);
                    File file = getFileStore().getExternalFile(imageId);
                    Glide.with(context).load(Uri.fromFile(file)).dontAnimate().circleCrop().into(imageView);
                } else if (NetworkUtils.isNetworkAvailable()) {
                    if (serverId != null) {
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.downloadAndSaveUMediaImage2(imageId, serverId, imageView, null, null, true, placeholderResId);
                    }
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }

    /**
     * Shows a group image, circular or not as asked. The same flag is passed to the download, so a
     * stored file and a freshly downloaded one look the same. The download placeholder is the
     * family plan icon.
     */
    public static void displayGroupImage2(String imageId, String serverId, ImageView imageView, boolean isCircularImage, Context context, Logger logger) {
        final String METHOD = "displayGroupImage()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (imageId != null && imageId.length() > 0 && imageView != null) {
                boolean isInternalStoreDataExists = ImageManager.fileExistsInExternalStorage(imageId);
                if (isInternalStoreDataExists) {
                    imageView.setVisibility(View.VISIBLE);
                    File file = getFileStore().getExternalFile(imageId);
                    if (isCircularImage) {
                        Glide.with(context).load(Uri.fromFile(file)).circleCrop().into(imageView);
                    } else  Glide.with(context).load(Uri.fromFile(file)).into(imageView);
                } else if (NetworkUtils.isNetworkAvailable()) {
                    if (serverId != null) {
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.downloadAndSaveUMediaImage2(imageId, serverId, imageView, null, null,isCircularImage , R.drawable.ic_family_plan_type_1);
                    }
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, "displayUserImage()...unknown exception:", tr);
        }
    }

    /**
     * Shows a user photo in a circle with the person placeholder; the badge methods above call it.
     * Like showUserImageSized, it leaves the view untouched when offline with no stored file.
     */
    public static void displayUserPhoto(String imageId, String serverId, ImageView imageView, Context context, Logger logger) {
        final String METHOD = "displayUserImage()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (imageId != null && imageId.length() > 0 && imageView != null) {
                boolean isInternalStoreDataExists = ImageManager.fileExistsInExternalStorage(imageId);
                if (isInternalStoreDataExists) {
                    imageView.setVisibility(View.VISIBLE);
                    File file = getFileStore().getExternalFile(imageId);
                    Glide.with(context).load(Uri.fromFile(file)).dontAnimate().circleCrop().into(imageView);
                } else if (NetworkUtils.isNetworkAvailable()) {
                    if (serverId != null) {
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoader.downloadAndSaveUMediaImage2(imageId, serverId, imageView, null, null, true, R.drawable.icon_person_36_px_circular);
                    }
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }

    /**
     * Puts a stored user image into a Chip's icon; it has no download path, so a missing file
     * leaves the chip unchanged. A server id must be non-null even though only the local file is
     * read. Glide's submit has no view target, so the icon is applied through chip.post on the
     * chip's UI thread.
     */
    public static void showUserChipImage(String imageId, String serverId, final Chip chip, Context context, Logger logger) {
        final String METHOD = "displayUserImage()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (imageId != null && imageId.length() > 0 && serverId != null && chip != null) {
                boolean isInternalStoreDataExists = ImageManager.fileExistsInExternalStorage(imageId);
                if (isInternalStoreDataExists) {
                    chip.setVisibility(View.VISIBLE);
                    File file = new ImageManager().getExternalFile(imageId);
                    Glide.with(context).load(Uri.fromFile(file)).listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object drawable, Object o, Target target, DataSource dataSource, boolean b) {
                            return applyDrawable((Drawable) drawable, o, target, dataSource, b);
                        }
                        @Override
                        public boolean onLoadFailed(GlideException glideException, Object o, Target target, boolean b) {
                            return false;
                        }
                        private boolean applyDrawable(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            chip.post(() -> chip.setChipIcon(drawable));
                            return false;
                        }
                    }).submit();
                }
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }

    /**
     * Shows a message with only an OK button that cannot be cancelled by back or an outside tap,
     * so the callback runs only after OK: the dialog is dismissed first, then perform is called.
     * An empty message or null activity returns at once.
     */
    public static void showMessageDialog(final Activity BackupActivity, String message, ActionCallback actionCallback) {
        if (TextUtils.isEmpty(message) || BackupActivity == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(BackupActivity);
        try {
            builder.setMessage(message);
            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (actionCallback != null) {
                        actionCallback.perform();
                    }
                }
            });
            builder.setCancelable(false);
            builder.create();
            builder.show();
        } catch (Exception e) {}
    }


    /**
     * Shows the default pro-needed dialog. The activity must be an AppCompatActivity: the cast
     * throws ClassCastException otherwise, and nothing here catches it.
     */
    public static void showProNeededDialog(Activity activity) {
        FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        ShowProNeededDialog proNeededDialog = ShowProNeededDialog.Companion.createDefault();
        proNeededDialog.show(fManager, "ShowProNeededDialog");
    }

    /**
     * Same as the default pro-needed dialog but with a caller-supplied title and message.
     */
    public static void showProNeededDialog(Activity activity, String title, String message) {
        FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        ShowProNeededDialog proNeededDialog = ShowProNeededDialog.Companion.createWithMessage(title, message);
        proNeededDialog.show(fManager, "ShowProNeededDialog");
    }

    /**
     * Shows the pro-required dialog with the given upgrade message, using the AppCompatActivity
     * fragment manager like the methods above.
     */
    public static void showProRequiredDialog(Activity activity, @NonNull String upgradeMessage) {
        FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        ShowProRequiredDialog proRequiredDialog = ShowProRequiredDialog.Companion.create(upgradeMessage);
        proRequiredDialog.show(fManager, "ShowProRequiredDialog");
    }


    /**
     * Two-button alert that cannot be cancelled. iconResId is passed to setIconAttribute, so it
     * must be a theme attribute id, not a drawable id; -1 or below skips the icon. Empty button
     * labels become the localized OK and Cancel. The positive button dismisses and then calls the
     * callback, while the negative only dismisses. An empty message or null activity returns
     * before anything is built.
     */
    public static void showAlertDialog(final Activity BackupActivity, int iconResId, String title, String message, String posBtnLabel, String negBtnLabel, ActionCallback actionCallback) {
        if (TextUtils.isEmpty(message) || BackupActivity == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(BackupActivity);
        try {
            if (iconResId > -1) builder.setIconAttribute(iconResId);
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            String postLabel = TextUtils.isEmpty(posBtnLabel) ? TimelyBillsApplication.getAppContext().getString(R.string.btn_ok) : posBtnLabel;
            String negLabel = TextUtils.isEmpty(negBtnLabel) ? TimelyBillsApplication.getAppContext().getString(R.string.btn_cancel) : negBtnLabel;
            builder.setPositiveButton(postLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (actionCallback != null) {
                        actionCallback.perform();
                    }
                }
            });
            builder.setNegativeButton(negLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            builder.setCancelable(false);
            builder.create();
            builder.show();
        } catch (Exception e) {}
    }

    /**
     * Shows the review dialog and records the time in "last_review_dialog_shown_time", the key
     * shouldShowReviewPrompt reads for its 30-day gap. The time is written before show, so even if
     * showing fails afterwards the prompt counts as shown. All exceptions are swallowed.
     */
    public static void showReviewAppDialog(Activity activity) {
        if (activity == null) return;
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs == null) return;
            long nowMillis = DateUtils.now().getTime();
            FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            DialogFragment reviewDialog = ReviewAppDialog.newInstance();
            prefs.edit().putLong("last_review_dialog_shown_time", nowMillis).apply();
            reviewDialog.show(fManager, "ReviewAppDialog");
        } catch (Exception e) {
        }
    }

    /**
     * Shows a bill category's icon by id from BillCategoryCache. An unknown id leaves the view
     * unchanged; a known category that cannot be drawn gets the budget icon. A null view or id
     * returns at once, and failures are ignored.
     */
    public static void setCategoryIconById(@Nullable Context context, @Nullable Integer categoryId, @Nullable ImageView imageView) {
        if (imageView == null || categoryId == null) return;
        try {
            BillCategory category = BillCategoryCache.getInstance().getCategoryById(categoryId);
            if (category != null && !IconUtils.displayBillCategoryIcon(context, category, imageView)) {
                imageView.setImageResource(R.drawable.icon_budget);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Shows the premium reminder when enough days have passed. The last shown day of the year is
     * stored in "premium_reminder_day", default 0, and the gap in "premium_reminder_gap_days",
     * default 7. The dialog appears when DateUtils.daysBetweenDaysOfYear reports at least the gap,
     * so with the default a reported 6 skips and 7 shows. Today's day is stored before the dialog
     * is shown.
     */
    public static void showPremiumReminderIfDue(Activity activity) {
        SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
        if (prefs == null) return;

        int lastShown = prefs.getInt("premium_reminder_day", 0);
        int reminderGap = prefs.getInt("premium_reminder_gap_days", 7);

        int todayDay = DateUtils.dayOfYear(DateUtils.now());
        int daysSince = DateUtils.daysBetweenDaysOfYear(lastShown, todayDay);

        if (daysSince >= reminderGap) {
            FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            DialogFragment reminderDialog = PremiumReminderDialog.newInstance();
            prefs.edit().putInt("premium_reminder_day", todayDay).apply();
            reminderDialog.show(fManager, "PremiumReminderDialog");
        }
    }

    /**
     * Shows the family-plan dialog for the "pro_family_plans" plan type and returns the dialog
     * that was shown; isLimitExceeded is passed on to the dialog unchanged.
     */
    public static @Nullable ShowPlanNeededDialog showProFamilyPlanDialog(@NonNull Activity activity, boolean isLimitExceeded) {
        FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        ShowPlanNeededDialog proNeededDialog = ShowPlanNeededDialog.Companion.newInstance("pro_family_plans", isLimitExceeded);
        proNeededDialog.show(fManager, "showProFamilyNeededDialog");
        return proNeededDialog;
    }

    /**
     * Resolves every resource id into text first: titleRes, messageRes and the button ids as
     * strings, planDetailsRes as a string array. Then it shows the plan upgrade dialog and returns
     * it. A wrong resource type throws from the lookups before any dialog is created.
     */
    public static @Nullable ShowPlanUpgradeDialog showPlanUpgradeDialog(@NonNull Activity activity,
                                                                        int titleRes,
                                                                        int messageRes,
                                                                        int actualPlanId,
                                                                        int[] planIds,
                                                                        int planDetailsRes,
                                                                        int positiveBtnTextRes,
                                                                        int negativeBtnTextRes,
                                                                        String planViewType) {
        String title = activity.getString(titleRes);
        String message = activity.getString(messageRes);
        String[] planDetails = activity.getResources().getStringArray(planDetailsRes);
        String positiveText = activity.getString(positiveBtnTextRes);
        String negativeText = activity.getString(negativeBtnTextRes);
        FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        ShowPlanUpgradeDialog planDialog = ShowPlanUpgradeDialog.create(title, message, actualPlanId, planIds, planDetails, positiveText, negativeText, planViewType);
        planDialog.show(fManager, "ShowPlanUpgradeDialog");
        return planDialog;
    }

    /**
     * Shows the plan limit dialog for the given plan type and limit check, and returns it.
     */
    public static @Nullable ShowPlanLimitDialog showPlanLimitDialog(@NonNull Activity activity, String planType, String limitCheckType) {
        FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        ShowPlanLimitDialog planLimitDialog = ShowPlanLimitDialog.create(planType, limitCheckType);
        planLimitDialog.show(fManager, "ShowPlanLimitDialog");
        return planLimitDialog;
    }

    /**
     * Shows the bank-sync-needed dialog with the given account id passed to its factory.
     */
    public static void showBankSyncNeededDialogFor(@NonNull Activity activity, String mAccountId) {
        FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        ShowBankSyncNeededDialog bankSyncNeededDialog = ShowBankSyncNeededDialog.Companion.newInstanceWithCaller(mAccountId);
        bankSyncNeededDialog.show(fManager, "showBankSyncNeededDialog");
    }

    /**
     * Shows the bank-sync-needed dialog without an account id.
     */
    public static void showBankSyncNeededDialog(@NonNull Activity activity) {
        FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        ShowBankSyncNeededDialog bankSyncNeededDialog = ShowBankSyncNeededDialog.Companion.newInstance();
        bankSyncNeededDialog.show(fManager, "showBankSyncNeededDialog");
    }

    /**
     * Shows the multi-device sync block dialog under the tag "ShowProNeededDialog", the same tag
     * the pro-needed dialogs use.
     */
    public static void showMultiDeviceSyncBlockDialog(@NonNull Activity activity) {
        FragmentManager fManager = ((AppCompatActivity) activity).getSupportFragmentManager();
        MultiDeviceSyncBlockDialog bankSyncNeededDialog = MultiDeviceSyncBlockDialog.Factory.newInstance();
        bankSyncNeededDialog.show(fManager, "ShowProNeededDialog");
    }

    /**
     * Sets a chip icon for an account. With a positive provider id, the provider's logo name is
     * tried as a bundled drawable and otherwise handed to displayServiceProviderChip; an empty
     * logo name gives the charge icon. Without a provider, the account type's icon name is looked
     * up. With neither, the chip is left as it was. Any throwable, including a null account, falls
     * back to the charge icon.
     */
    public static void setAccountChipIcon(Activity activity, AccountModel account, Chip chip) {
        try {
            if (account.getServiceProviderId() != null && account.getServiceProviderId() > 0) {
                String logoUrl = ServiceProviderDao.getInstance().getProviderLogoUrl(account.getServiceProviderId());
                if (logoUrl != null && logoUrl.length() > 0) {
                    try {
                        int resId = activity.getResources().getIdentifier(logoUrl, "drawable", activity.getPackageName());
                        if (resId != 0) {
                            Drawable drawable = activity.getResources().getDrawable(resId);
                            chip.setChipIcon(drawable);
                        } else {
                            IconUtils.displayServiceProviderChip(logoUrl, chip, activity, null);
                        }
                    } catch (Throwable tr) {
                        chip.setChipIcon(activity.getResources().getDrawable(R.drawable.charge_white));
                    }
                } else {
                    chip.setChipIcon(activity.getResources().getDrawable(R.drawable.charge_white));
                }
            } else if (account.getAccountType() != null) {
                try {
                    String iconName = AccountType.getAccountTypeIcon(account.getAccountType());
                    int resId = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
                    // If the type's icon name has no drawable, getIdentifier returns 0 and
                    // getDrawable(0) throws Resources.NotFoundException, which the catch turns
                    // into the charge icon.
                    Drawable drawable = activity.getResources().getDrawable(resId);
                    chip.setChipIcon(drawable);
                } catch (Throwable tr) {
                    chip.setChipIcon(activity.getResources().getDrawable(R.drawable.charge_white));
                }
            }
        } catch (Throwable tr) {
            chip.setChipIcon(activity.getResources().getDrawable(R.drawable.charge_white));
        }
    }

    /**
     * Chip version of displayServiceProviderIcon2. A bundled drawable wins; otherwise "<name>.png"
     * from internal storage is loaded with Glide's submit and posted to the chip as its icon.
     * There is no download path, so a missing file gives the default provider logo at once.
     */
    public static void displayServiceProviderChip(String iconFileName, final Chip imageView, final Context context, Logger logger) {
        final String METHOD = "displayServiceProviderIcon()";
        LogUtil.info(logger, METHOD + "...start ");
        try {
            if (iconFileName != null && iconFileName.length() > 0) {
                if (imageView != null) {
                    int resId = TimelyBillsApplication.getAppContext().getResources().getIdentifier(iconFileName, "drawable", TimelyBillsApplication.getAppContext().getPackageName());
                    if (resId != 0) {
                        imageView.setChipIcon(context.getResources().getDrawable(resId));
                    } else {
                        String merchantLogoFileName = iconFileName + ".png";
                        if (ImageManager.fileExistsInInternalStorage(merchantLogoFileName)) {
                            File file = new ImageManager().getInternalFile(merchantLogoFileName);
                            Glide.with(context).load(Uri.fromFile(file)).listener(new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object drawable, Object o, Target target, DataSource dataSource, boolean b) {
                                    return applyDrawable((Drawable) drawable, o, target, dataSource, b);
                                }

                                @Override
                                public boolean onLoadFailed(GlideException glideException, Object o, Target target, boolean b) {
                                    return false;
                                }

                                private boolean applyDrawable(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    // The icon is posted because submit has no view target; post
                                    // runs the change on the chip's UI thread after the load
                                    // completes.
                                    imageView.post(() -> imageView.setChipIcon(drawable));
                                    return false;
                                }
                            }).submit();
                        } else {
                            imageView.setChipIcon(context.getResources().getDrawable(R.drawable.logo_provider_defolt));
                        }
                    }
                }
            } else {
                imageView.setChipIcon(context.getResources().getDrawable(R.drawable.logo_provider_defolt));
            }
        } catch (Throwable tr) {
            LogUtil.error(logger, METHOD + "...unknown exception:", tr);
        }
    }
}
