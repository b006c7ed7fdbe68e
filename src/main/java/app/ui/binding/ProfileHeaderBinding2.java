package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references for a profile header layout; built only through bind or inflate.
 */
public final class ProfileHeaderBinding2 {
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LinearLayout avatarContainer;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final LinearLayout nameContainer;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView bioText;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Argument order here is what bind relies on; reordering parameters silently swaps same-typed
     * views.
     */
    private ProfileHeaderBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout avatarContainer, @NonNull LinearLayout nameContainer, @NonNull ImageView avatarImage, @NonNull ImageView coverImage, @NonNull ImageView badgeImage, @NonNull TextView nameText, @NonNull TextView bioText) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.nameContainer = nameContainer;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.nameText = nameText;
        this.bioText = bioText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProfileHeaderBinding2 bind(@NonNull View rootView) {
        View view = rootView;
        // id is updated before each lookup so the failure message always matches the view being
        // searched.
        int id = 2131362409;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362409);
        if (linearLayout != null) {
            id = 2131362410;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362410);
            if (linearLayout2 != null) {
                id = 2131363531;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131363531);
                if (imageView != null) {
                    id = 2131363532;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363532);
                    if (imageView2 != null) {
                        id = 2131364024;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131364024);
                        if (imageView3 != null) {
                            id = 2131367388;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131367388);
                            if (textView != null) {
                                id = 2131367389;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131367389);
                                if (textView2 != null) {
                                    // The root must be a LinearLayout for this cast to succeed.
                                    return new ProfileHeaderBinding2((LinearLayout) rootView, linearLayout, linearLayout2, imageView, imageView2, imageView3, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileHeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131558628, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
