/*
 * Wires a checkout form, whose root is a RelativeLayout, to 23 required child views: two buttons,
 * four LinearLayout containers, a FrameLayout, a nested RelativeLayout and fifteen text views.
 * inflate builds the view tree from the checkout_form layout and hands its root to bind. bind
 * searches the IDs in one fixed order and either returns a binding with every field set or throws,
 * naming the first missing ID. getRoot gives callers the root so they can place it on screen.
 */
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
import in.dortavik.timelybills.R;

public final class CheckoutFormBinding {
    /**
     * Filled from linear_layout_2_7. The three containers addressContainer, paymentContainer and
     * shippingContainer come from linear_layout_2_7, linear_layout_3_3 and container_6, which bind
     * searches one after another.
     */
    @NonNull
    public final LinearLayout addressContainer;

    @NonNull
    public final TextView noteText;

    /**
     * Filled from cancel_button, the first lookup in bind, so a layout without it fails before any
     * other ID is searched.
     */
    @NonNull
    public final Button cancelButton;

    /**
     * Filled from text_view_2_2. The title beside it, titleText, comes from text_view_2, which is
     * searched just before.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Filled from text_view_5_2. Its paired value, taxValue, comes from stat_max, the next lookup.
     */
    @NonNull
    public final TextView taxLabel;

    @NonNull
    public final TextView taxValue;

    @NonNull
    public final LinearLayout shippingContainer;

    /**
     * Filled from footer_layout_11. This is a RelativeLayout nested inside the root, not the root
     * itself, which stays private in rootView.
     */
    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Filled from map_frame. It is the only FrameLayout the binding requires.
     */
    @NonNull
    public final FrameLayout overlayFrame;

    /**
     * Filled from action_button_3, the second lookup, and passed as the constructor's second
     * argument.
     */
    @NonNull
    public final Button submitButton;

    @NonNull
    public final LinearLayout paymentContainer;

    /**
     * Filled from ipt_ip_up. It is the first LinearLayout searched, ahead of the three address,
     * payment and shipping containers.
     */
    @NonNull
    public final LinearLayout summaryContainer;

    /**
     * Filled from text_view_3_4, the first of six label and value pairs. totalValue comes from
     * text_view_4_2.
     */
    @NonNull
    public final TextView totalLabel;

    /**
     * Filled from text_view_13. deliveryValue comes from text_view_14, and noteText takes the last
     * lookup, text_view_15.
     */
    @NonNull
    public final TextView deliveryLabel;

    @NonNull
    public final TextView deliveryValue;

    @NonNull
    public final TextView totalValue;

    @NonNull
    public final TextView titleText;

    /**
     * Filled from text_view_11_2. couponValue comes from text_view_12.
     */
    @NonNull
    public final TextView couponLabel;

    /**
     * Filled from text_view_9_2. subtotalValue comes from text_view_10_2.
     */
    @NonNull
    public final TextView subtotalLabel;

    /**
     * Filled from text_view_7_3. discountValue comes from text_view_8_2.
     */
    @NonNull
    public final TextView discountLabel;

    @NonNull
    public final TextView subtotalValue;

    @NonNull
    public final TextView discountValue;

    @NonNull
    public final TextView couponValue;

    /**
     * Private and reachable only through getRoot. It is the same object that bind received and
     * that inflate created.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Takes 24 arguments by position, in the same order bind finds them. Because many arguments
     * share the TextView type, swapping two of them still compiles but shows, for example, a tax
     * amount in the discount field.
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
        // Returns the root that bind cast. For a binding made by inflate, this is the freshly
        // inflated checkout_form view, which the caller must still attach if attachToParent was
        // false.
        return this.rootView;
    }

    @NonNull
    public static CheckoutFormBinding bind(@NonNull View rootView) {
        View view = rootView;
        // id tracks the ID under lookup; every branch assigns it before searching so the error path
        // reports the right name.
        int id = R.id.cancel_button;
        // The search order sets which missing view gets reported. If cancel_button and
        // text_view_15 are both absent, only cancel_button is named, because the nest stops at the
        // first null.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.cancel_button);
        if (button != null) {
            id = R.id.action_button_3;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.action_button_3);
            if (button2 != null) {
                id = R.id.text_view_2;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_2);
                if (textView != null) {
                    id = R.id.text_view_2_2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_2_2);
                    if (textView2 != null) {
                        id = R.id.ipt_ip_up;
                        // The three lookups from here fill summaryContainer (ipt_ip_up),
                        // overlayFrame (map_frame) and footerLayout (footer_layout_11). Each cast
                        // assumes the layout declares that exact widget class under the ID.
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ipt_ip_up);
                        if (linearLayout != null) {
                            id = R.id.map_frame;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.map_frame);
                            if (frameLayout != null) {
                                id = R.id.footer_layout_11;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.footer_layout_11);
                                if (relativeLayout != null) {
                                    id = R.id.linear_layout_2_7;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_2_7);
                                    if (linearLayout2 != null) {
                                        id = R.id.linear_layout_3_3;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_3_3);
                                        if (linearLayout3 != null) {
                                            id = R.id.container_6;
                                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_6);
                                            if (linearLayout4 != null) {
                                                id = R.id.text_view_3_4;
                                                // From here to text_view_15, thirteen TextView
                                                // lookups alternate label then value for total, tax,
                                                // discount, subtotal, coupon and delivery, and
                                                // finish with noteText. For example, the sixth of
                                                // them, text_view_8_2, becomes discountValue.
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_3_4);
                                                if (textView3 != null) {
                                                    id = R.id.text_view_4_2;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_4_2);
                                                    if (textView4 != null) {
                                                        id = R.id.text_view_5_2;
                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_5_2);
                                                        if (textView5 != null) {
                                                            id = R.id.stat_max;
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.stat_max);
                                                            if (textView6 != null) {
                                                                id = R.id.text_view_7_3;
                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_7_3);
                                                                if (textView7 != null) {
                                                                    id = R.id.text_view_8_2;
                                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_8_2);
                                                                    if (textView8 != null) {
                                                                        id = R.id.text_view_9_2;
                                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_9_2);
                                                                        if (textView9 != null) {
                                                                            id = R.id.text_view_10_2;
                                                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_10_2);
                                                                            if (textView10 != null) {
                                                                                id = R.id.text_view_11_2;
                                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_11_2);
                                                                                if (textView11 != null) {
                                                                                    id = R.id.text_view_12;
                                                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_12);
                                                                                    if (textView12 != null) {
                                                                                        id = R.id.text_view_13;
                                                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_13);
                                                                                        if (textView13 != null) {
                                                                                            id = R.id.text_view_14;
                                                                                            TextView textView14 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_14);
                                                                                            if (textView14 != null) {
                                                                                                id = R.id.text_view_15;
                                                                                                TextView textView15 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_15);
                                                                                                if (textView15 != null) {
                                                                                                    // Reached only after all 23 lookups succeed. The
                                                                                                    // root is cast through view, which refers to the
                                                                                                    // same object as rootView, so a root that is not a
                                                                                                    // RelativeLayout throws ClassCastException here.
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
        // The message carries the resource name of the ID held in id, so a missing stat_max is
        // reported as stat_max, not as taxValue.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to the inflater is false even when the caller asked to attach.
        // With true, LayoutInflater returns parent instead of the new root, and bind would then
        // search the wrong tree. parent is still passed so the root's layout params are resolved
        // against it.
        View view = inflater.inflate(R.layout.checkout_form, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent. With attachToParent true and parent null, this
            // line throws NullPointerException before bind runs.
            parent.addView(view);
        }
        // The freshly inflated tree is checked at once. A checkout_form layout missing any of the
        // 23 IDs makes inflate itself throw, possibly after the view has already been added to
        // parent.
        return bind(view);
    }
}
