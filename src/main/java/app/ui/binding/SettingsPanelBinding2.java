package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references for a settings panel: six row containers, a logo, a footer container, three
 * text views and a logout button.
 */
public final class SettingsPanelBinding2 {
    @NonNull
    public final LinearLayout firstRow;

    @NonNull
    public final TextView copyrightText;

    @NonNull
    public final LinearLayout fifthRow;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final Button logoutButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout sixthRow;

    @NonNull
    public final LinearLayout fourthRow;

    @NonNull
    public final TextView versionText;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    /**
     * Six LinearLayout rows arrive back to back by position. Swapping any two arguments here or in
     * bind compiles cleanly but binds the wrong rows.
     */
    private SettingsPanelBinding2(@NonNull RelativeLayout rootView, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow, @NonNull LinearLayout fifthRow, @NonNull LinearLayout sixthRow, @NonNull ImageView logoImage, @NonNull LinearLayout footerContainer, @NonNull TextView titleText, @NonNull TextView versionText, @NonNull TextView copyrightText, @NonNull Button logoutButton) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.logoImage = logoImage;
        this.footerContainer = footerContainer;
        this.titleText = titleText;
        this.versionText = versionText;
        this.copyrightText = copyrightText;
        this.logoutButton = logoutButton;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsPanelBinding2 bind(@NonNull View rootView) {
        View view = rootView;
        // id is reassigned before each lookup so the failure message matches the view being
        // searched.
        int id = 2131362411;
        // Rows are looked up in ascending ID order and passed to the constructor in that same
        // order as first through sixth.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362411);
        if (linearLayout != null) {
            id = 2131362413;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362413);
            if (linearLayout2 != null) {
                id = 2131362414;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362414);
                if (linearLayout3 != null) {
                    id = 2131362421;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362421);
                    if (linearLayout4 != null) {
                        id = 2131362425;
                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362425);
                        if (linearLayout5 != null) {
                            id = 2131362426;
                            LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362426);
                            if (linearLayout6 != null) {
                                id = 2131362724;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362724);
                                if (imageView != null) {
                                    id = 2131363282;
                                    LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363282);
                                    if (linearLayout7 != null) {
                                        id = 2131365823;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131365823);
                                        if (textView != null) {
                                            id = 2131366235;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131366235);
                                            if (textView2 != null) {
                                                id = 2131366457;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131366457);
                                                if (textView3 != null) {
                                                    id = 2131367535;
                                                    // The button is looked up last, so a layout missing
                                                    // several views reports an earlier one first.
                                                    Button button = (Button) ViewBindings.findChildViewById(view, 2131367535);
                                                    if (button != null) {
                                                        // The root must be a RelativeLayout for this cast to
                                                        // succeed.
                                                        return new SettingsPanelBinding2((RelativeLayout) rootView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, imageView, linearLayout7, textView, textView2, textView3, button);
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
        // Reached only when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettingsPanelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(2131559462, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
