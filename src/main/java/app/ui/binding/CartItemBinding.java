/*
 * Binds nine required child views of a LinearLayout row into final fields through the static bind
 * method: two containers, four images and three text views. bind searches the IDs in a fixed
 * order. It returns a binding only when every view is found; otherwise it throws, naming the first
 * absent ID. No inflate method exists, so the caller must pass a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class CartItemBinding {
    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView previousButton;

    @NonNull
    public final ImageView nextButton;

    /**
     * The parameter order differs from the field declaration order. bind passes arguments by
     * position, so swapping two ImageView or TextView arguments still compiles but wires the wrong
     * view into a field.
     */
    private CartItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull ImageView previousButton, @NonNull ImageView nextButton) {
        this.rootView = rootView;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    @NonNull
    public static CartItemBinding bind(@NonNull View rootView) {
        View view = rootView;
        // id always holds the ID currently being looked up, so the error after the nest names the
        // first view that was absent.
        int id = R.id.layout_left;
        // The two containers come first: layout_left becomes leftContainer and layout_right
        // becomes rightContainer. left_icon_2 and right_icon then become leftIcon and rightIcon.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_left);
        if (linearLayout != null) {
            id = R.id.layout_right;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_right);
            if (linearLayout2 != null) {
                id = R.id.left_icon_2;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.left_icon_2);
                if (imageView != null) {
                    id = R.id.right_icon;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.right_icon);
                    if (imageView2 != null) {
                        id = R.id.text_view_4;
                        // The three TextView lookups fill titleText, subtitleText and priceText in
                        // that order: text_view_4 becomes titleText, text becomes subtitleText and
                        // text_view_3_3 becomes priceText.
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_4);
                        if (textView != null) {
                            id = R.id.text;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text);
                            if (textView2 != null) {
                                id = R.id.text_view_3_3;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_3_3);
                                if (textView3 != null) {
                                    id = R.id.previousButton;
                                    // This lookup and the next read id instead of repeating the
                                    // constant, so the ID searched and the ID reported cannot
                                    // drift apart. previousButton and nextButton fill the fields
                                    // of the same names.
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView3 != null) {
                                        id = R.id.nextButton;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageView4 != null) {
                                            // Reached only when all nine lookups returned views.
                                            // The root cast is unchecked, so a root that is not a
                                            // LinearLayout throws ClassCastException at this
                                            // point.
                                            return new CartItemBinding((LinearLayout) rootView, linearLayout, linearLayout2, imageView, imageView2, textView, textView2, textView3, imageView3, imageView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName throws if id is not a known
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message ends with the resource name of the first absent view. For example, if
        // only nextButton is missing, eight lookups succeed and the message names nextButton.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
