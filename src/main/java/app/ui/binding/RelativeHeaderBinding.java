/*
 * Binds the item_header layout, a RelativeLayout root with twelve children: four images, a status
 * image, five text views, a LinearLayout and a RelativeLayout. bind walks them in a fixed order,
 * keeping the ID of the current lookup for the failure message, and builds the object only once
 * all twelve are found. Several fields take views from IDs with other names, so the lookups in
 * bind, not the field names, tell which view a field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class RelativeHeaderBinding {
    private final RelativeLayout rootLayout;

    public final ImageView badgeImage;
    public final TextView badgeText;
    public final RelativeLayout footerLayout;
    public final TextView footerText;
    public final LinearLayout contentLayout;
    public final ImageView firstImage;
    public final TextView firstText;
    public final ImageView fourthImage;
    public final TextView secondText;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final TextView thirdText;

    /**
     * Thirteen positional parameters in lookup order; many share a type, so swapping two ImageView
     * or TextView arguments still compiles and puts views in the wrong fields.
     */
    private RelativeHeaderBinding(RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, ImageView imageView4, TextView textView2, LinearLayout contentLayout, TextView textView3, ImageView imageView5, TextView textView4, TextView textView5, RelativeLayout relativeLayout2) {
        this.rootLayout = relativeLayout;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.thirdImage = imageView3;
        this.firstText = textView;
        this.fourthImage = imageView4;
        this.secondText = textView2;
        this.contentLayout = contentLayout;
        this.thirdText = textView3;
        this.badgeImage = imageView5;
        this.badgeText = textView4;
        this.footerText = textView5;
        this.footerLayout = relativeLayout2;
    }

    public static RelativeHeaderBinding bind(View view) {
        int id = R.id.firstHeaderImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.firstHeaderImage);
        if (imageView != null) {
            id = R.id.secondHeaderImage;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.secondHeaderImage);
            if (imageView2 != null) {
                id = R.id.thirdImage;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.thirdImage);
                if (imageView3 != null) {
                    id = R.id.headerDescriptionText;
                    // firstText comes from R.id.headerDescriptionText.
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.headerDescriptionText);
                    if (textView != null) {
                        id = R.id.fourthImage;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.fourthImage);
                        if (imageView4 != null) {
                            id = R.id.firstNoticeImage;
                            // secondText is the child under R.id.firstNoticeImage, cast to
                            // TextView; a view there that is not a TextView throws
                            // ClassCastException.
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.firstNoticeImage);
                            if (textView2 != null) {
                                id = R.id.headerLayout;
                                // contentLayout is the child under R.id.headerLayout.
                                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.headerLayout);
                                if (contentLayout != null) {
                                    id = R.id.secondNoticeImage;
                                    // thirdText comes from R.id.secondNoticeImage, also cast to
                                    // TextView.
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.secondNoticeImage);
                                    if (textView3 != null) {
                                        id = R.id.statusImage;
                                        // badgeImage comes from R.id.statusImage, and footerText
                                        // below from R.id.statusText.
                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.statusImage);
                                        if (imageView5 != null) {
                                            id = R.id.badgeText;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.badgeText);
                                            if (textView4 != null) {
                                                id = R.id.statusText;
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.statusText);
                                                if (textView5 != null) {
                                                    id = R.id.topLayout;
                                                    // footerLayout comes from R.id.topLayout; it is a
                                                    // child RelativeLayout, not the root.
                                                    RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.topLayout);
                                                    if (footerLayout != null) {
                                                        // The root is cast to RelativeLayout only here,
                                                        // after all twelve lookups.
                                                        return new RelativeHeaderBinding((RelativeLayout) view, imageView, imageView2, imageView3, textView, imageView4, textView2, contentLayout, textView3, imageView5, textView4, textView5, footerLayout);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if topLayout is the only missing child, id ends as R.id.topLayout, the last ID
        // assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static RelativeHeaderBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's XML layout params are not applied, and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static RelativeHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        // bind always receives the inflated root, never parent, since attachToRoot is false.
        return bind(inflate);
    }

    /**
     * Returns the root passed to bind.
     */
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }
}
