/*
 * Gives a list item typed, non-null access to thirteen child views of the list_item_3 layout under
 * a FrameLayout root, among them a checkbox, a circular progress indicator and a nested
 * RecyclerView. inflate creates the view tree and passes it to bind, which checks each ID in a
 * fixed order inside nested ifs. Either every view is found and the private constructor stores
 * them, or the first missing one is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Every field is final, and all but the root are public; getRootView exposes the root. No field is
 * null in an instance built by bind.
 */
public final class ListItemBinding3 {
    private final FrameLayout rootView;

    /**
     * Filled from category_icon_view, and bind's ImageView cast requires that ID to name an
     * ImageView or a subclass.
     */
    public final ImageView avatar;

    /**
     * The view at check_box_3 must be an AppCompatCheckBox instance, or the cast in bind throws a
     * ClassCastException.
     */
    public final AppCompatCheckBox checkBox;

    public final LinearLayout contentContainer;

    public final FrameLayout frameContainer;

    public final TextView titleText;

    public final ImageView iconFirst;

    public final ImageView iconSecond;

    public final ImageView iconThird;

    public final RelativeLayout headerLayout;

    /**
     * A Material CircularProgressIndicator from progress_indicator. ProgressListBinding binds the
     * same ID constant, but each bind searches only the descendants of the root it is given.
     */
    public final CircularProgressIndicator progressIndicator;

    /**
     * A nested list inside the item. This class only holds the reference and sets no adapter.
     */
    public final RecyclerView recyclerList;

    public final TextView subtitleText;

    public final TextView footerText;

    /**
     * Private so that only bind can construct an instance. Arguments are stored without validation
     * because bind has already checked each one for null.
     */
    private ListItemBinding3(FrameLayout rootView, ImageView avatar, AppCompatCheckBox checkBox,
            LinearLayout contentContainer, FrameLayout frameContainer, TextView titleText, ImageView iconFirst,
            ImageView iconSecond, ImageView iconThird, RelativeLayout headerLayout,
            CircularProgressIndicator progressIndicator, RecyclerView recyclerList, TextView subtitleText,
            TextView footerText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.checkBox = checkBox;
        this.contentContainer = contentContainer;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.headerLayout = headerLayout;
        this.progressIndicator = progressIndicator;
        this.recyclerList = recyclerList;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Precondition: rootView is a FrameLayout with all thirteen IDs among its descendants.
     * Example: if both headerLayout and footerText are absent, the message names header_layout_10,
     * because it is the ninth lookup and footer_text_8 is the thirteenth.
     */
    public static ListItemBinding3 bind(View rootView) {
        // The variable id always holds the ID currently being looked up, so when a lookup returns
        // null the error below names exactly that view.
        int id = R.id.category_icon_view;
        ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.check_box_3;
            AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                id = R.id.toolbar_layout;
                LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (contentContainer != null) {
                    // frameContainer is a FrameLayout inside the FrameLayout root. The lookup
                    // searches descendants only, so it never matches the root itself.
                    id = R.id.container_2_2;
                    FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (frameContainer != null) {
                        id = R.id.title_text_20;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.icon_view_5;
                            ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iconFirst != null) {
                                id = R.id.icon_second_2;
                                ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (iconSecond != null) {
                                    id = R.id.icon_third_2;
                                    ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (iconThird != null) {
                                        id = R.id.header_layout_10;
                                        RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (headerLayout != null) {
                                            id = R.id.progress_indicator;
                                            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
                                            if (progressIndicator != null) {
                                                id = R.id.recycler_list;
                                                RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                if (recyclerList != null) {
                                                    // subtitleText is bound from title_text_33 and
                                                    // titleText from title_text_20. Only the ID sets
                                                    // which view each field holds, so swapping the
                                                    // constants swaps the views.
                                                    id = R.id.title_text_33;
                                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (subtitleText != null) {
                                                        id = R.id.footer_text_8;
                                                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (footerText != null) {
                                                            // Every lookup has passed. The root cast here means
                                                            // a root that is not a FrameLayout fails only after
                                                            // all children are found.
                                                            return new ListItemBinding3((FrameLayout) rootView, avatar, checkBox,
                                                                    contentContainer, frameContainer, titleText, iconFirst,
                                                                    iconSecond, iconThird, headerLayout, progressIndicator,
                                                                    recyclerList, subtitleText, footerText);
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
        }
        // Reached only when a lookup returned null; id still holds the ID that failed, which
        // getResourceName turns into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListItemBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout params. Attaching,
        // when requested, is done by hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
