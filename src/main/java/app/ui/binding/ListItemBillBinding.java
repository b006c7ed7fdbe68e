/*
 * Binds the list_item_bill layout, a LinearLayout root with nested detail and footer rows, two
 * images and four text views for title, subtitle, amount and date. bind finds each child in order
 * and throws on the first absent one; the root itself fills two fields. inflate creates the view
 * and defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class ListItemBillBinding {
    /**
     * Same object as contentLayout; bind sets both from the root view.
     */
    private final LinearLayout rootLayout;

    public final TextView amountText;
    public final LinearLayout contentLayout;
    public final TextView dateText;
    public final LinearLayout detailsLayout;
    public final LinearLayout footerLayout;
    public final ImageView firstImage;
    public final TextView titleText;
    public final ImageView secondImage;
    public final TextView subtitleText;

    /**
     * The second parameter is detailsLayout and the fifth is contentLayout; bind passes the root
     * as both the first and the fifth.
     */
    private ListItemBillBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, ImageView imageView2, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView titleText, TextView subtitleText, TextView amountText, TextView dateText) {
        this.rootLayout = linearLayout;
        this.detailsLayout = linearLayout2;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.contentLayout = linearLayout3;
        this.footerLayout = linearLayout4;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.dateText = dateText;
    }

    public static ListItemBillBinding bind(View view) {
        // The variable id always holds the ID being looked up, so the exception names the first
        // child that was not found.
        int id = R.id.detailsLayout;
        // The local linearLayout is detailsLayout; the local linearLayout2 below is the root, and
        // linearLayout3 is footerLayout.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.detailsLayout);
        if (linearLayout != null) {
            id = R.id.firstImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.firstImage);
            if (imageView != null) {
                id = R.id.secondImage;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.secondImage);
                if (imageView2 != null) {
                    // The root is cast here, after the first three lookups, so a root that is not
                    // a LinearLayout fails with ClassCastException only once those children are
                    // found.
                    LinearLayout linearLayout2 = (LinearLayout) view;
                    id = R.id.footerLayout;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.footerLayout);
                    if (linearLayout3 != null) {
                        id = R.id.titleText;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.titleText);
                        if (titleText != null) {
                            id = R.id.subtitleText;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.subtitleText);
                            if (subtitleText != null) {
                                id = R.id.amountText;
                                TextView amountText = (TextView) ViewBindings.findChildViewById(view, R.id.amountText);
                                if (amountText != null) {
                                    id = R.id.dateText;
                                    TextView dateText = (TextView) ViewBindings.findChildViewById(view, R.id.dateText);
                                    if (dateText != null) {
                                        // Example of the mapping: the root goes in as rootLayout
                                        // and again as contentLayout, detailsLayout gets the first
                                        // lookup, and footerLayout the fourth.
                                        return new ListItemBillBinding(linearLayout2, linearLayout, imageView, imageView2, linearLayout2, linearLayout3, titleText, subtitleText, amountText, dateText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The view is always inflated with attachToRoot false and added by hand only when attachToParent is true,
     * so bind sees the inflated root itself and not the parent; attachToParent true with a null parent
     * throws.
     */
    public static ListItemBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false still lets the inflater build layout params
        // for the root from the parent.
        View inflate = inflater.inflate(R.layout.list_item_bill, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the root, which is also the contentLayout field.
     */
    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }
}
