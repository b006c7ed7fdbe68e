package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for a panel with a LinearLayout root and twenty-five required child views. Every field
 * is non-null once bind returns.
 */
public final class DetailsPanelBinding {
    private final LinearLayout rootView;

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
     * The lookups run in field order and stop at the first missing view, so only that view's name
     * appears in the exception.
     */
    public static DetailsPanelBinding bind(View root) {
        // The dividers are kept as plain View, so any view type with the id is accepted.
        View dividerTop = ViewBindings.findChildViewById(
                root,
                2131362723
        );
        if (dividerTop == null) {
            throwMissingRequiredView(root, 2131362723);
        }

        TextView titleTop = (TextView) ViewBindings.findChildViewById(
                root,
                2131365521
        );
        if (titleTop == null) {
            throwMissingRequiredView(root, 2131365521);
        }

        View dividerMiddle = ViewBindings.findChildViewById(
                root,
                2131366207
        );
        if (dividerMiddle == null) {
            throwMissingRequiredView(root, 2131366207);
        }

        TextView valueTop = (TextView) ViewBindings.findChildViewById(
                root,
                2131366208
        );
        if (valueTop == null) {
            throwMissingRequiredView(root, 2131366208);
        }

        LinearLayout rowTop = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131366209
        );
        if (rowTop == null) {
            throwMissingRequiredView(root, 2131366209);
        }

        ImageView iconTop = (ImageView) ViewBindings.findChildViewById(
                root,
                2131366210
        );
        if (iconTop == null) {
            throwMissingRequiredView(root, 2131366210);
        }

        LinearLayout rowMiddle = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131366211
        );
        if (rowMiddle == null) {
            throwMissingRequiredView(root, 2131366211);
        }

        TextView labelMiddle = (TextView) ViewBindings.findChildViewById(
                root,
                2131366212
        );
        if (labelMiddle == null) {
            throwMissingRequiredView(root, 2131366212);
        }

        View dividerBottom = ViewBindings.findChildViewById(
                root,
                2131366213
        );
        if (dividerBottom == null) {
            throwMissingRequiredView(root, 2131366213);
        }

        TextView labelBottom = (TextView) ViewBindings.findChildViewById(
                root,
                2131366214
        );
        if (labelBottom == null) {
            throwMissingRequiredView(root, 2131366214);
        }

        LinearLayout rowBottom = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131366215
        );
        if (rowBottom == null) {
            throwMissingRequiredView(root, 2131366215);
        }

        ImageView iconBottom = (ImageView) ViewBindings.findChildViewById(
                root,
                2131366216
        );
        if (iconBottom == null) {
            throwMissingRequiredView(root, 2131366216);
        }

        LinearLayout rowExtra = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131366217
        );
        if (rowExtra == null) {
            throwMissingRequiredView(root, 2131366217);
        }

        TextView textExtra = (TextView) ViewBindings.findChildViewById(
                root,
                2131366218
        );
        if (textExtra == null) {
            throwMissingRequiredView(root, 2131366218);
        }

        ImageView iconExtra = (ImageView) ViewBindings.findChildViewById(
                root,
                2131366219
        );
        if (iconExtra == null) {
            throwMissingRequiredView(root, 2131366219);
        }

        TextView captionExtra = (TextView) ViewBindings.findChildViewById(
                root,
                2131366220
        );
        if (captionExtra == null) {
            throwMissingRequiredView(root, 2131366220);
        }

        RelativeLayout panelLeft = (RelativeLayout) ViewBindings.findChildViewById(
                root,
                2131366221
        );
        if (panelLeft == null) {
            throwMissingRequiredView(root, 2131366221);
        }

        TextView captionLeft = (TextView) ViewBindings.findChildViewById(
                root,
                2131366222
        );
        if (captionLeft == null) {
            throwMissingRequiredView(root, 2131366222);
        }

        TextView captionCenter = (TextView) ViewBindings.findChildViewById(
                root,
                2131366223
        );
        if (captionCenter == null) {
            throwMissingRequiredView(root, 2131366223);
        }

        ImageView iconRight = (ImageView) ViewBindings.findChildViewById(
                root,
                2131366224
        );
        if (iconRight == null) {
            throwMissingRequiredView(root, 2131366224);
        }
        TextView captionRight = (TextView) ViewBindings.findChildViewById(
                root,
                2131366225
        );
        if (captionRight == null) {
            throwMissingRequiredView(root, 2131366225);
        }

        RelativeLayout panelRight = (RelativeLayout) ViewBindings.findChildViewById(
                root,
                2131366226
        );
        if (panelRight == null) {
            throwMissingRequiredView(root, 2131366226);
        }

        TextView valueLeft = (TextView) ViewBindings.findChildViewById(
                root,
                2131366227
        );
        if (valueLeft == null) {
            throwMissingRequiredView(root, 2131366227);
        }

        TextView valueCenter = (TextView) ViewBindings.findChildViewById(
                root,
                2131366228
        );
        if (valueCenter == null) {
            throwMissingRequiredView(root, 2131366228);
        }

        // This id is the same one IconTextBinding uses for its label. The lookup returns the first
        // match under root, so two matches in this layout would bind only one of them.
        TextView valueRight = (TextView) ViewBindings.findChildViewById(
                root,
                2131366457
        );
        if (valueRight == null) {
            throwMissingRequiredView(root, 2131366457);
        }

        // The cast fails unless root is a LinearLayout, and it is checked only after all children
        // are found.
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
        // An id unknown to root's Resources makes getResourceName throw before this exception is
        // built.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(viewId)
        );
    }

    /**
     * The layout is inflated unattached so that bind gets the panel root rather than parent.
     */
    public static DetailsPanelBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(
                2131559495,
                parent,
                false
        );
        // If attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
