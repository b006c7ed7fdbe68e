/*
 * Binds the root of the section list layout and its eleven required children so callers can reach
 * them as public final fields. inflate inflates R.layout.section_list and passes the root to bind.
 * bind looks up each child by ID, throws NullPointerException naming the first ID that is missing,
 * and casts the root to RelativeLayout before calling the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * View binding for the section list layout.
 */
public final class SectionListBinding {
    /**
     * Private root, reached only through getRoot; unlike the child views it is not a public field.
     */
    private final RelativeLayout root;

    /**
     * Several field names differ from their IDs: thumbnail is R.id.thumbnail_3, icon R.id.icon_2,
     * container R.id.container_4, badge R.id.badge_2, divider R.id.divider_7, footer R.id.footer_2
     * and title R.id.tv_title.
     */
    public final ImageView thumbnail;
    public final ImageView icon;
    public final ImageView logo;
    public final LinearLayout container;
    public final ImageView badge;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    /**
     * Only the RecyclerView instance is stored; this class sets no adapter or layout manager on
     * it.
     */
    public final RecyclerView list;
    public final View divider;
    public final RelativeLayout footer;
    public final TextView title;

    /**
     * Private, so instances come only from bind, which has already rejected every missing child.
     */
    private SectionListBinding(
            RelativeLayout root,
            ImageView thumbnail,
            ImageView icon,
            ImageView logo,
            LinearLayout container,
            ImageView badge,
            RelativeLayout leftPanel,
            RelativeLayout rightPanel,
            RecyclerView list,
            View divider,
            RelativeLayout footer,
            TextView title) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.icon = icon;
        this.logo = logo;
        this.container = container;
        this.badge = badge;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.list = list;
        this.divider = divider;
        this.footer = footer;
        this.title = title;
    }

    @NonNull
    public static SectionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.section_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // With attachToParent true the root is already a child of parent when bind runs, so a
        // failure in bind leaves it attached.
        return bind(root);
    }

    @NonNull
    public static SectionListBinding bind(@NonNull View rootView) {
        ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.thumbnail_3);
        if (thumbnail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.thumbnail_3));
        }

        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon_2);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon_2));
        }

        ImageView logo = ViewBindings.findChildViewById(rootView, R.id.logo);
        if (logo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.logo));
        }

        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.container_4);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container_4));
        }

        ImageView badge = ViewBindings.findChildViewById(rootView, R.id.badge_2);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.badge_2));
        }

        RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, R.id.left_panel);
        if (leftPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.left_panel));
        }

        RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, R.id.right_panel);
        if (rightPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.right_panel));
        }

        RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.list));
        }

        View divider = ViewBindings.findChildViewById(rootView, R.id.divider_7);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.divider_7));
        }

        RelativeLayout footer = ViewBindings.findChildViewById(rootView, R.id.footer_2);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.footer_2));
        }

        TextView title = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
        }

        // Casting rootView requires the layout's root to be a RelativeLayout. The argument order
        // must match the constructor's, where neighbouring parameters share the ImageView or
        // RelativeLayout type.
        return new SectionListBinding(
                (RelativeLayout) rootView,
                thumbnail,
                icon,
                logo,
                container,
                badge,
                leftPanel,
                rightPanel,
                list,
                divider,
                footer,
                title
        );
    }

    /**
     * Returns the root passed to bind, on every call.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
