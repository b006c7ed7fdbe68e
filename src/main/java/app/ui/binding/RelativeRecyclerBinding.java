/*
 * Binds the relative_recycler layout, a RelativeLayout root holding two images, two text views, a
 * counter, a LinearLayout row, a FrameLayout overlay and a RecyclerView. inflate builds the tree
 * from R.layout.relative_recycler and passes it to bind. bind fetches the eight children in
 * declaration order. The first absent id stops it with a NullPointerException naming that id, and
 * the root is cast last when the binding is constructed. Fields are final, so each binding
 * reflects one view tree for its lifetime.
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

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RelativeRecyclerBinding {
    /**
     * Reachable only through getRoot.
     */
    private final RelativeLayout root;
    public final ImageView avatar;
    public final TextView nameText;
    public final ImageView actionIcon;
    public final LinearLayout detailsRow;
    public final TextView timeText;
    public final TextView countText;
    public final FrameLayout overlay;
    public final RecyclerView list;

    /**
     * Private; bind is the only caller and passes non-null children only.
     */
    private RelativeRecyclerBinding(RelativeLayout root, ImageView avatar, TextView nameText, ImageView actionIcon,
            LinearLayout detailsRow, TextView timeText, TextView countText, FrameLayout overlay, RecyclerView list) {
        this.root = root;
        this.avatar = avatar;
        this.nameText = nameText;
        this.actionIcon = actionIcon;
        this.detailsRow = detailsRow;
        this.timeText = timeText;
        this.countText = countText;
        this.overlay = overlay;
        this.list = list;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static RelativeRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Only the layout parameters come from the parent; when attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.relative_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RelativeRecyclerBinding bind(View view) {
        // avatar comes from icon_image_4; lookup order fixes which missing id is reported when
        // more than one is absent.
        ImageView avatar = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_image_4);
        if (avatar == null) {
            throw missingId(view, R.id.icon_image_4);
        }
        TextView nameText = (TextView) ViewBindings.findChildViewById(view, R.id.name_text);
        if (nameText == null) {
            throw missingId(view, R.id.name_text);
        }
        // actionIcon is an ImageView found under action_icon; a different view type there throws
        // ClassCastException.
        ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.action_icon);
        if (actionIcon == null) {
            throw missingId(view, R.id.action_icon);
        }
        // detailsRow is found under top_layout_2, so the field name does not follow the id.
        LinearLayout detailsRow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.top_layout_2);
        if (detailsRow == null) {
            throw missingId(view, R.id.top_layout_2);
        }
        // timeText and countText are plain TextViews under time_text and count_text.
        TextView timeText = (TextView) ViewBindings.findChildViewById(view, R.id.time_text);
        if (timeText == null) {
            throw missingId(view, R.id.time_text);
        }
        TextView countText = (TextView) ViewBindings.findChildViewById(view, R.id.count_text);
        if (countText == null) {
            throw missingId(view, R.id.count_text);
        }
        // The overlay must be a FrameLayout; the cast fails for any other container type.
        FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(view, R.id.overlay);
        if (overlay == null) {
            throw missingId(view, R.id.overlay);
        }
        // list is found under list_2. This is the last lookup, so reaching the constructor means
        // all eight children exist.
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list_2);
        if (list == null) {
            throw missingId(view, R.id.list_2);
        }
        // Casting the root here means a non-RelativeLayout root is reported only after every child
        // lookup has passed.
        return new RelativeRecyclerBinding((RelativeLayout) view, avatar, nameText, actionIcon, detailsRow, timeText,
                countText, overlay, list);
    }

    /**
     * Builds the exception for a missing child, naming the id through the view's resources.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
