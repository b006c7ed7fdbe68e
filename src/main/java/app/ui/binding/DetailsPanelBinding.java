/*
 * Gives typed access to the 25 views of the details_panel_2 layout, which is a LinearLayout root
 * holding rows, panels, dividers, icons and text fields. inflate builds the tree and hands its
 * root to bind. bind looks up each child by ID in a fixed order, casts it to its declared type and
 * throws a NullPointerException naming the first ID it cannot find. Only when all 25 lookups
 * succeed does bind cast the root and pass everything to the private constructor, so an instance
 * always holds a full set of non-null views. Callers reach the views through the public final
 * fields and reach the root through getRoot.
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

public final class DetailsPanelBinding {
    /**
     * The LinearLayout that bind received. It is exposed only through getRoot and is never
     * replaced.
     */
    private final LinearLayout rootView;

    /**
     * dividerTop, dividerMiddle and dividerBottom are typed as plain View. bind applies no cast to
     * them, so any view class under their IDs is accepted.
     */
    public final View dividerTop;
    public final TextView titleTop;
    public final View dividerMiddle;
    public final TextView valueTop;
    public final LinearLayout rowTop;
    public final ImageView iconTop;
    public final LinearLayout rowMiddle;
    public final TextView labelMiddle;
    public final View dividerBottom;
    public final TextView labelBottom;
    public final LinearLayout rowBottom;
    public final ImageView iconBottom;
    public final LinearLayout rowExtra;
    public final TextView textExtra;
    public final ImageView iconExtra;
    public final TextView captionExtra;
    public final RelativeLayout panelLeft;
    public final TextView captionLeft;
    public final TextView captionCenter;
    public final ImageView iconRight;
    public final TextView captionRight;
    public final RelativeLayout panelRight;
    public final TextView valueLeft;
    public final TextView valueCenter;
    public final TextView valueRight;

    /**
     * Private, so every instance passes through bind's checks. Each argument is stored unchanged
     * in the field of the same name.
     */
    private DetailsPanelBinding(
            LinearLayout rootView,
            View dividerTop,
            TextView titleTop,
            View dividerMiddle,
            TextView valueTop,
            LinearLayout rowTop,
            ImageView iconTop,
            LinearLayout rowMiddle,
            TextView labelMiddle,
            View dividerBottom,
            TextView labelBottom,
            LinearLayout rowBottom,
            ImageView iconBottom,
            LinearLayout rowExtra,
            TextView textExtra,
            ImageView iconExtra,
            TextView captionExtra,
            RelativeLayout panelLeft,
            TextView captionLeft,
            TextView captionCenter,
            ImageView iconRight,
            TextView captionRight,
            RelativeLayout panelRight,
            TextView valueLeft,
            TextView valueCenter,
            TextView valueRight
    ) {
        this.rootView = rootView;
        this.dividerTop = dividerTop;
        this.titleTop = titleTop;
        this.dividerMiddle = dividerMiddle;
        this.valueTop = valueTop;
        this.rowTop = rowTop;
        this.iconTop = iconTop;
        this.rowMiddle = rowMiddle;
        this.labelMiddle = labelMiddle;
        this.dividerBottom = dividerBottom;
        this.labelBottom = labelBottom;
        this.rowBottom = rowBottom;
        this.iconBottom = iconBottom;
        this.rowExtra = rowExtra;
        this.textExtra = textExtra;
        this.iconExtra = iconExtra;
        this.captionExtra = captionExtra;
        this.panelLeft = panelLeft;
        this.captionLeft = captionLeft;
        this.captionCenter = captionCenter;
        this.iconRight = iconRight;
        this.captionRight = captionRight;
        this.panelRight = panelRight;
        this.valueLeft = valueLeft;
        this.valueCenter = valueCenter;
        this.valueRight = valueRight;
    }

    /**
     * ViewBindings.findChildViewById searches the views beneath root and skips root itself. If
     * root is not a ViewGroup, it returns null, so the first check here would throw and name
     * cover_image. The null checks run in the order listed. For example, if row_top and icon_top
     * are both absent, only row_top appears in the message, because the first throw ends bind.
     */
    public static DetailsPanelBinding bind(View root) {
        // No cast here, so this lookup fails only when nothing in the tree carries cover_image.
        View dividerTop = ViewBindings.findChildViewById(
                root,
                R.id.cover_image
        );
        if (dividerTop == null) {
            throwMissingRequiredView(root, R.id.cover_image);
        }

        // A null result passes the cast and is caught by the check below. A found view that is not
        // a TextView throws ClassCastException here, before the check runs.
        TextView titleTop = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.title_top
        );
        if (titleTop == null) {
            throwMissingRequiredView(root, R.id.title_top);
        }

        View dividerMiddle = ViewBindings.findChildViewById(
                root,
                R.id.divider_middle
        );
        if (dividerMiddle == null) {
            throwMissingRequiredView(root, R.id.divider_middle);
        }

        TextView valueTop = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.value_top
        );
        if (valueTop == null) {
            throwMissingRequiredView(root, R.id.value_top);
        }

        LinearLayout rowTop = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.row_top
        );
        if (rowTop == null) {
            throwMissingRequiredView(root, R.id.row_top);
        }

        ImageView iconTop = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_top
        );
        if (iconTop == null) {
            throwMissingRequiredView(root, R.id.icon_top);
        }

        LinearLayout rowMiddle = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.row_middle
        );
        if (rowMiddle == null) {
            throwMissingRequiredView(root, R.id.row_middle);
        }

        TextView labelMiddle = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.label_middle
        );
        if (labelMiddle == null) {
            throwMissingRequiredView(root, R.id.label_middle);
        }

        // The ID carries a numeric suffix, divider_bottom_2. A view that uses divider_bottom
        // without the suffix would not match.
        View dividerBottom = ViewBindings.findChildViewById(
                root,
                R.id.divider_bottom_2
        );
        if (dividerBottom == null) {
            throwMissingRequiredView(root, R.id.divider_bottom_2);
        }

        TextView labelBottom = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.label_bottom
        );
        if (labelBottom == null) {
            throwMissingRequiredView(root, R.id.label_bottom);
        }

        LinearLayout rowBottom = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.row_bottom
        );
        if (rowBottom == null) {
            throwMissingRequiredView(root, R.id.row_bottom);
        }

        ImageView iconBottom = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_bottom
        );
        if (iconBottom == null) {
            throwMissingRequiredView(root, R.id.icon_bottom);
        }

        LinearLayout rowExtra = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.row_extra
        );
        if (rowExtra == null) {
            throwMissingRequiredView(root, R.id.row_extra);
        }

        TextView textExtra = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.text_extra
        );
        if (textExtra == null) {
            throwMissingRequiredView(root, R.id.text_extra);
        }

        ImageView iconExtra = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_extra
        );
        if (iconExtra == null) {
            throwMissingRequiredView(root, R.id.icon_extra);
        }

        TextView captionExtra = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.caption_extra
        );
        if (captionExtra == null) {
            throwMissingRequiredView(root, R.id.caption_extra);
        }

        // panelLeft and panelRight must be RelativeLayout or a subclass of it, or the cast throws.
        RelativeLayout panelLeft = (RelativeLayout) ViewBindings.findChildViewById(
                root,
                R.id.panel_left_2
        );
        if (panelLeft == null) {
            throwMissingRequiredView(root, R.id.panel_left_2);
        }

        TextView captionLeft = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.caption_left
        );
        if (captionLeft == null) {
            throwMissingRequiredView(root, R.id.caption_left);
        }

        TextView captionCenter = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.caption_center
        );
        if (captionCenter == null) {
            throwMissingRequiredView(root, R.id.caption_center);
        }

        ImageView iconRight = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_right_2
        );
        if (iconRight == null) {
            throwMissingRequiredView(root, R.id.icon_right_2);
        }
        // Follows the icon_right_2 check directly. It is one more required lookup with the same
        // null handling.
        TextView captionRight = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.caption_right
        );
        if (captionRight == null) {
            throwMissingRequiredView(root, R.id.caption_right);
        }

        RelativeLayout panelRight = (RelativeLayout) ViewBindings.findChildViewById(
                root,
                R.id.panel_right_2
        );
        if (panelRight == null) {
            throwMissingRequiredView(root, R.id.panel_right_2);
        }

        TextView valueLeft = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.value_left
        );
        if (valueLeft == null) {
            throwMissingRequiredView(root, R.id.value_left);
        }

        TextView valueCenter = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.value_center
        );
        if (valueCenter == null) {
            throwMissingRequiredView(root, R.id.value_center);
        }

        // Looks up footer_text_5, the same ID that IconTextBinding uses for its label. Within this
        // layout, whichever view findChildViewById finds first under that ID is the one bound.
        TextView valueRight = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.footer_text_5
        );
        if (valueRight == null) {
            throwMissingRequiredView(root, R.id.footer_text_5);
        }

        // The root is cast to LinearLayout only here, after every lookup. A root of another
        // ViewGroup class therefore passes all 25 checks and then throws ClassCastException.
        return new DetailsPanelBinding(
                (LinearLayout) root,
                dividerTop,
                titleTop,
                dividerMiddle,
                valueTop,
                rowTop,
                iconTop,
                rowMiddle,
                labelMiddle,
                dividerBottom,
                labelBottom,
                rowBottom,
                iconBottom,
                rowExtra,
                textExtra,
                iconExtra,
                captionExtra,
                panelLeft,
                captionLeft,
                captionCenter,
                iconRight,
                captionRight,
                panelRight,
                valueLeft,
                valueCenter,
                valueRight
        );
    }

    // Always throws; the message names the missing view's resource.
    private static void throwMissingRequiredView(View root,
                                                 int viewId) {
        // getResourceName is evaluated first. An ID unknown to root's resources throws
        // Resources.NotFoundException instead.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(viewId)
        );
    }

    public static DetailsPanelBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false. Passing parent lets the inflater size root's layout params for
        // it without adding root.
        View root = inflater.inflate(
                R.layout.details_panel_2,
                parent,
                false
        );
        if (attachToParent) {
            // A null parent with attachToParent true throws here. root is already attached when
            // bind runs, so a missing view still leaves it in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same view that bind received, typed as the LinearLayout it was cast to.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
