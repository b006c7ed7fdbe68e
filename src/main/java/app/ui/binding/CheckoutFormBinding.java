package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references for the checkout form: two buttons, four containers, an overlay frame, a footer
 * layout and fifteen text views.
 */
public final class CheckoutFormBinding {
    @NonNull
    public final LinearLayout addressContainer;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView taxLabel;

    @NonNull
    public final TextView taxValue;

    @NonNull
    public final LinearLayout shippingContainer;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayout paymentContainer;

    @NonNull
    public final LinearLayout summaryContainer;

    @NonNull
    public final TextView totalLabel;

    @NonNull
    public final TextView deliveryLabel;

    @NonNull
    public final TextView deliveryValue;

    @NonNull
    public final TextView totalValue;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView couponLabel;

    @NonNull
    public final TextView subtotalLabel;

    @NonNull
    public final TextView discountLabel;

    @NonNull
    public final TextView subtotalValue;

    @NonNull
    public final TextView discountValue;

    @NonNull
    public final TextView couponValue;

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Twenty-four arguments, many of the same type. The call in bind matches them only by
     * position, so any reordering here must be repeated there exactly or labels and values end up
     * swapped without a compile error.
     */
    private CheckoutFormBinding(@NonNull RelativeLayout rootView, @NonNull Button submitButton, @NonNull Button cancelButton, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull LinearLayout summaryContainer, @NonNull FrameLayout overlayFrame, @NonNull RelativeLayout footerLayout, @NonNull LinearLayout addressContainer, @NonNull LinearLayout paymentContainer, @NonNull LinearLayout shippingContainer, @NonNull TextView totalLabel, @NonNull TextView totalValue, @NonNull TextView taxLabel, @NonNull TextView taxValue, @NonNull TextView discountLabel, @NonNull TextView discountValue, @NonNull TextView subtotalLabel, @NonNull TextView subtotalValue, @NonNull TextView couponLabel, @NonNull TextView couponValue, @NonNull TextView deliveryLabel, @NonNull TextView deliveryValue, @NonNull TextView noteText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.summaryContainer = summaryContainer;
        this.overlayFrame = overlayFrame;
        this.footerLayout = footerLayout;
        this.addressContainer = addressContainer;
        this.paymentContainer = paymentContainer;
        this.shippingContainer = shippingContainer;
        this.totalLabel = totalLabel;
        this.totalValue = totalValue;
        this.taxLabel = taxLabel;
        this.taxValue = taxValue;
        this.discountLabel = discountLabel;
        this.discountValue = discountValue;
        this.subtotalLabel = subtotalLabel;
        this.subtotalValue = subtotalValue;
        this.couponLabel = couponLabel;
        this.couponValue = couponValue;
        this.deliveryLabel = deliveryLabel;
        this.deliveryValue = deliveryValue;
        this.noteText = noteText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CheckoutFormBinding bind(@NonNull View rootView) {
        View view = rootView;
        // id tracks the ID under lookup; every branch assigns it before searching so the error path
        // reports the right name.
        int id = 2131362236;
        // The two buttons are looked up first, so a layout lacking both reports only the first
        // button's ID.
        Button button = (Button) ViewBindings.findChildViewById(view, 2131362236);
        if (button != null) {
            id = 2131362275;
            Button button2 = (Button) ViewBindings.findChildViewById(view, 2131362275);
            if (button2 != null) {
                id = 2131364176;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131364176);
                if (textView != null) {
                    id = 2131364221;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131364221);
                    if (textView2 != null) {
                        id = 2131364881;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131364881);
                        if (linearLayout != null) {
                            id = 2131364909;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131364909);
                            if (frameLayout != null) {
                                id = 2131365757;
                                // This child is a RelativeLayout distinct from the root; the root
                                // is not searched for by ID.
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131365757);
                                if (relativeLayout != null) {
                                    id = 2131366191;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131366191);
                                    if (linearLayout2 != null) {
                                        id = 2131366196;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131366196);
                                        if (linearLayout3 != null) {
                                            id = 2131366514;
                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, 2131366514);
                                            if (linearLayout4 != null) {
                                                id = 2131367104;
                                                // From here the text views are looked up in
                                                // ascending ID order and passed to the constructor
                                                // in the same order, pairing each label with its
                                                // value.
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131367104);
                                                if (textView3 != null) {
                                                    id = 2131367105;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131367105);
                                                    if (textView4 != null) {
                                                        id = 2131367135;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131367135);
                                                        if (textView5 != null) {
                                                            id = 2131367139;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131367139);
                                                            if (textView6 != null) {
                                                                id = 2131367140;
                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, 2131367140);
                                                                if (textView7 != null) {
                                                                    id = 2131367157;
                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, 2131367157);
                                                                    if (textView8 != null) {
                                                                        id = 2131367158;
                                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, 2131367158);
                                                                        if (textView9 != null) {
                                                                            id = 2131367168;
                                                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(view, 2131367168);
                                                                            if (textView10 != null) {
                                                                                id = 2131367169;
                                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(view, 2131367169);
                                                                                if (textView11 != null) {
                                                                                    id = 2131367187;
                                                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(view, 2131367187);
                                                                                    if (textView12 != null) {
                                                                                        id = 2131367188;
                                                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(view, 2131367188);
                                                                                        if (textView13 != null) {
                                                                                            id = 2131367308;
                                                                                            TextView textView14 = (TextView) ViewBindings.findChildViewById(view, 2131367308);
                                                                                            if (textView14 != null) {
                                                                                                id = 2131367309;
                                                                                                TextView textView15 = (TextView) ViewBindings.findChildViewById(view, 2131367309);
                                                                                                if (textView15 != null) {
                                                                                                    // Casts view, which is the same object as rootView;
                                                                                                    // the root must be a RelativeLayout.
                                                                                                    return new CheckoutFormBinding((RelativeLayout) view, button, button2, textView, textView2, linearLayout, frameLayout, relativeLayout, linearLayout2, linearLayout3, linearLayout4, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15);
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
        // Only reached when one lookup returned null; id then names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131558796, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
