/*
 * Binds a LinearLayout profile header to seven required child views: two containers, three images
 * and two text views. inflate creates the profile_header_2 layout and hands the root to bind. bind
 * searches the IDs in a fixed order and either returns a binding with every field set or throws,
 * naming the first missing ID. getRoot returns the LinearLayout root for the caller to place.
 */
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
import in.dortavik.timelybills.R;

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
     * bind supplies these by position. linear_layout_2 and linear_layout_2_2 become
     * avatarContainer and nameContainer. image_view_3, image_view_2_3 and icon_image_12 become
     * avatarImage, coverImage and badgeImage. text_view_16 and text_view_2_7 become nameText and
     * bioText.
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
        // Returns the root passed to bind, which for inflate is the new profile_header_2 view.
        return this.rootView;
    }

    @NonNull
    public static ProfileHeaderBinding2 bind(@NonNull View rootView) {
        View view = rootView;
        // id is updated before each lookup so the failure message always matches the view being
        // searched.
        int id = R.id.linear_layout_2;
        // The containers are searched before the images and text, so a missing linear_layout_2 is
        // reported even if other IDs are also absent.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_2);
        if (linearLayout != null) {
            id = R.id.linear_layout_2_2;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_2_2);
            if (linearLayout2 != null) {
                id = R.id.image_view_3;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_3);
                if (imageView != null) {
                    id = R.id.image_view_2_3;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_2_3);
                    if (imageView2 != null) {
                        id = R.id.icon_image_12;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_image_12);
                        if (imageView3 != null) {
                            id = R.id.text_view_16;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_16);
                            if (textView != null) {
                                id = R.id.text_view_2_7;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_2_7);
                                if (textView2 != null) {
                                    // Reached only after all seven lookups succeed. The root cast
                                    // is unchecked, so a root of another type throws
                                    // ClassCastException.
                                    return new ProfileHeaderBinding2((LinearLayout) rootView, linearLayout, linearLayout2, imageView, imageView2, imageView3, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last ID searched, which is the one that came back null. For example,
        // a missing icon_image_12 is reported after four successful lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProfileHeaderBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to the inflater is false so that the returned view is the header
        // root, not parent. parent only supplies layout params here.
        View view = inflater.inflate(R.layout.profile_header_2, parent, false);
        if (attachToParent) {
            // Attaching is done by hand. A null parent with attachToParent true throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
}
