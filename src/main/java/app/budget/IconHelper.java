/*
 * Picks and applies the icon for a budget or category ImageView. The icon comes from one of three
 * sources: a stored image file (read from local storage or downloaded), a named drawable tinted
 * from a hex color, or a fixed fallback drawable. setBudgetImageIcon2 chooses the source in
 * priority order and hands off to setCategoryIcon2, processIconSelection2 or
 * showInternalStorageImage2. Most paths first call resetIconViews so that backgrounds and tints
 * from an earlier bind do not carry over. The static color helpers turn "#RRGGBB" into "#AARRGGBB"
 * by prefixing a fixed alpha byte.
 */
package app.budget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.log.LogUtil;
import app.media.IconLoader;
import app.api.ServiceUrlBuilder;
import app.util.CategoryHelper;
import app.util.IconUtils;
import app.util.NetworkUtils;
import app.util.UserSession;
import app.api.ImageLoader;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryModel;

import java.io.File;
import java.util.List;

public class IconHelper {

    protected static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(IconHelper.class);
    /**
     * Created eagerly; the class holds no instance fields, so every caller shares this one object.
     */
    private static IconHelper INSTANCE = new IconHelper();

    /**
     * 0x33 is 51/255, about 20% opacity; "#FF5722" becomes "#33FF5722". Null is returned as null,
     * and strings that are not "#" plus six characters come back only normalized.
     */
    public static String withAlpha20(String hexColor) {
        hexColor = normalizeColor(hexColor);
        if (hexColor != null && hexColor.length() == 7 && hexColor.startsWith("#")) {
            return "#33" + hexColor.substring(1);
        }
        return hexColor;
    }

    /**
     * 0x4D is 77/255, about 30% opacity; "#FF5722" becomes "#4DFF5722".
     */
    public static String withAlpha30(String hexColor) {
        hexColor = normalizeColor(hexColor);
        if (hexColor != null && hexColor.length() == 7 && hexColor.startsWith("#")) {
            return "#4D" + hexColor.substring(1);
        }
        return hexColor;
    }

    /**
     * 0x66 is 102/255, 40% opacity; an 8-digit input such as "#CCFF5722" is first trimmed to
     * "#FF5722", giving "#66FF5722".
     */
    public static String withAlpha40(String hexColor) {
        hexColor = normalizeColor(hexColor);
        if (hexColor != null && hexColor.length() == 7 && hexColor.startsWith("#")) {
            return "#66" + hexColor.substring(1);
        }
        return hexColor;
    }

    /**
     * 0x80 is 128/255, about 50% opacity; "#FF5722" becomes "#80FF5722".
     */
    public static String withAlpha50(String hexColor) {
        hexColor = normalizeColor(hexColor);
        if (hexColor != null && hexColor.length() == 7 && hexColor.startsWith("#")) {
            return "#80" + hexColor.substring(1);
        }
        return hexColor;
    }

    /**
     * 0xBF is 191/255, about 75% opacity; "#FF5722" becomes "#BFFF5722".
     */
    public static String withAlpha75(String hexColor) {
        hexColor = normalizeColor(hexColor);
        if (hexColor != null && hexColor.length() == 7 && hexColor.startsWith("#")) {
            return "#BF" + hexColor.substring(1);
        }
        return hexColor;
    }

    public static IconHelper getInstance() {
        return INSTANCE;
    }

    // Keeps only the last six hex digits (drops any alpha part) of longer color strings
    public static String normalizeColor(String color) {
        // For example, "#CC112233" (9 characters) becomes "#112233"; strings of 7 characters or
        // fewer, including ones without "#", are returned unchanged.
        if (color != null && color.length() > 7) {
            return "#" + color.substring(color.length() - 6);
        }
        return color;
    }

    /**
     * Resolves the drawable by resource name, and getIdentifier yields 0 for an unknown name.
     * Nothing happens when the name is null or empty or the view is null.
     */
    public void processIconSelection2(Context context, String iconImageName, String categoryColor, ImageView categoryIcon) {
        int resID = 0;
        if (iconImageName != null && iconImageName.length() > 0 && categoryIcon != null) {
            try {
                resID = context.getResources().getIdentifier(iconImageName, "drawable", context.getPackageName());

                categoryIcon.setImageResource(resID);
                if (categoryColor != null && categoryColor.length() > 0) {
                    // For example, "#1E88E5" gives a background of "#661E88E5". An unparsable
                    // color makes parseColor throw, which is caught below after the image resource
                    // is already set.
                    categoryIcon.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(withAlpha40(categoryColor))));

                    categoryIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));

                } else {
                    //For default
                    categoryIcon.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAppColor)));
                    categoryIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAppColorDark)));
                }

            } catch (Exception ex) {
                LogUtil.error(LOG, "processIconSelection()...unknown exception:", ex);
            }

        }
    }

    public void resetIconViews(Context context, ImageView categoryIcon, int categoryType) {
        // Restores the round background and the default circle image with both tints cleared, so
        // later calls start from a known look.
        categoryIcon.setBackgroundResource(R.drawable.round_indicator);
        categoryIcon.setBackgroundTintList(null);
        categoryIcon.setImageResource(R.drawable.budget_icon_default_circle);
        categoryIcon.setImageTintList(null);
        categoryIcon.setBackgroundTintList(null);
    }

    /**
     * Priority is: stored image name, then drawable name with its color, then the category found
     * from categoryIds, then the default budget icon.
     */
    public void setBudgetImageIcon2(Context context, String userId, String iconUrl, String iconColor, String imageUrl, int categoryType, String categoryIds, ImageView icon) {
        try {
            if (imageUrl != null && imageUrl.length() > 0) {
                showInternalStorageImage2(context, imageUrl, userId, icon);
            } else if (iconUrl != null && iconUrl.length() > 0) {
                resetIconViews(context, icon, 0);
                IconHelper.getInstance().processIconSelection2(context, iconUrl, iconColor, icon);
            } else {
                resetIconViews(context, icon, 0);

                CategoryModel category = null;

                if (categoryIds != null && categoryIds.length() > 0) {
                    // Only the first parsed id is used. If no category is found, the view keeps
                    // the reset look from above.
                    List<Integer> categories = CategoryHelper.parseIdList(categoryIds);
                    if (categories != null && categories.size() > 0) {
                        Integer catId = categories.get(0);
                        category = CategoryHelper.getInstance().findCategory(catId, categoryType);
                    }
                    if (category != null) {
                        setCategoryIcon2(context, categoryType, category, icon);
                    }
                } else {
                    // Passing a null color selects the app-color tints in processIconSelection2.
                    IconHelper.getInstance().processIconSelection2(context, "icon_budget_default", null, icon);
                }

            }

        } catch (Throwable tx) {
            LogUtil.error(LOG, "setBudgetImageIcon()...unknown exception ", tx);
        }
    }

    /**
     * A category image file takes precedence. Otherwise a drawable is built from the category's
     * icon name and color, with a dollar glyph when the category or its icon name is missing.
     */
    public void setCategoryIcon2(Context context, int categoryType, CategoryModel category, ImageView iconImageView) {
        try {

            //  if category image not empty, we need to show it
            if (category != null && category.getImageUrl() != null && !category.getImageUrl().isEmpty()) {
                String userId = UserSession.getSignedInUserId2();
                showInternalStorageImage2(context, category.getImageUrl(), userId, iconImageView);
            }
            else
            {
                resetIconViews(context, iconImageView,0);
                // Drops the round background set by the reset; a colored background is then
                // supplied either by the round indicator drawables or by
                // IconUtils.setCircleBackground.
                iconImageView.setBackgroundResource(0);
                iconImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));

                int iconResId = 0;
                String iconUrl = null;
                String iconColor = null;

                if (category != null && category.getIconUrl() != null) {
                    iconUrl = category.getIconUrl();
                } else {
                    // Type 2 gets the green round indicator and every other type the blue one,
                    // both with the same glyph.
                    if (categoryType == 2) {
                        iconImageView.setImageResource(R.drawable.type_dollar);
                        iconImageView.setBackgroundResource(R.drawable.round_indicator_green);
                    } else {
                        iconImageView.setImageResource(R.drawable.type_dollar);
                        iconImageView.setBackgroundResource(R.drawable.round_indicator_blue);
                    }
                }

                if (category != null && category.getIconColor() != null) {
                    iconColor = category.getIconColor();
                }

                if (iconUrl != null) {
                    iconResId = context.getResources().getIdentifier(iconUrl, "drawable", context.getPackageName());
                    iconImageView.setImageResource(iconResId);
                    // The glyph gets the full-opacity color, while the background below uses the
                    // same color at 40% alpha.
                    iconImageView.setImageTintList(ColorStateList.valueOf(Color.parseColor(iconColor)));
                }

                if (iconColor != null) {
                    IconUtils.setCircleBackground(iconImageView, IconHelper.withAlpha40(iconColor));
                } else {
                    // Without a color, the image is replaced by the fallback graphic, overriding
                    // the dollar glyph set above.
                    iconImageView.setImageResource(R.drawable.graphic_eq_24);
                }

            }

        } catch (Throwable tx) {
            LogUtil.error(LOG, "setCategoryIcon()...unknown exception ", tx);

        }
    }

    /**
     * Looks for the named file under the app storage directory first. Only when it is absent and
     * the network is up does it build a service URL from the name and user id and download the
     * file. When offline with no local file, the view stays in its reset state.
     */
    public void showInternalStorageImage2(Context ctx, String imageName, String userId, ImageView iconImageView) {
        try {
            IconHelper.getInstance().resetIconViews(ctx, iconImageView, 0);

            if (IconLoader.existsInExternalStorage(imageName)) {
                String fullFilePath = new File(TimelyBillsApplication.getStorageDirectory(), imageName).getPath();
                IconLoader.getInstance().setImageByGlideFromPath2(ctx, fullFilePath, iconImageView, true);
            } else if (NetworkUtils.isNetworkAvailable()) {
                String url = ServiceUrlBuilder.getImageServiceUrl2(imageName, userId, "Save image");
                IconLoader.getInstance().downloadAndSaveIconWithGlide2(true, url, iconImageView, null);
            }
        } catch (Exception ex) {
            // Failures are logged rather than thrown, so a caller's binding continues with
            // whatever the view shows.
            LogUtil.error(LOG, "showInternalStorageImage()...unknown exception:", ex);
        }
    }
}
