package ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import in.dortavik.timelybills.R;

/**
 * Tints an icon with the colour of the family group, as the mode icon of the home screen shows
 * it in group view.
 */
public final class IconTinter {

    private IconTinter() {
    }

    public static void applyTint(ImageView imageView, Context context) {
        if (imageView == null || context == null) {
            return;
        }
        imageView.setImageTintList(ContextCompat.getColorStateList(context, R.color.group_icon_tint));
    }
}
