/*
 * Binds a RelativeLayout settings panel to twelve required child views: six row containers, a logo
 * image, a footer container, three text views and a logout button. inflate creates the
 * settings_panel_2 layout and hands its root to bind. bind walks the twelve IDs in a fixed order
 * and either returns a binding with every field set or throws, naming the first missing ID.
 * getRoot returns the root for the caller to show.
 */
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
import in.dortavik.timelybills.R;

public final class SettingsPanelBinding2 {
    /**
     * Filled from linear_layout_4, the first lookup. The other rows, in order second to sixth,
     * come from linear_layout_2_3, linear_layout_3_2, linear_layout_4_2, linear_layout_5 and
     * linear_layout_6.
     */
    @NonNull
    public final LinearLayout firstRow;

    /**
     * Filled from footer_text_5, the eleventh lookup.
     */
    @NonNull
    public final TextView copyrightText;

    @NonNull
    public final LinearLayout fifthRow;

    /**
     * Filled from linear_layout_7_2, searched right after the logo.
     */
    @NonNull
    public final LinearLayout footerContainer;

    /**
     * Filled from button_4, the last lookup, so it is checked only after the eleven other views
     * are found.
     */
    @NonNull
    public final Button logoutButton;

    /**
     * Filled from text_view_7. versionText comes from subtitle_2, the lookup right after it.
     */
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

    /**
     * Filled from add_icon, the only ImageView lookup in bind.
     */
    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout thirdRow;

    /**
     * Twelve arguments taken by position. Seven of them are LinearLayouts, so reordering them
     * compiles but swaps which row each field refers to.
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
        // Returns the root cast in bind, the new settings_panel_2 view when the binding came from
        // inflate.
        return this.rootView;
    }

    @NonNull
    public static SettingsPanelBinding2 bind(@NonNull View rootView) {
        View view = rootView;
        // id is reassigned before each lookup so the failure message matches the view being
        // searched.
        int id = R.id.linear_layout_4;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_4);
        if (linearLayout != null) {
            id = R.id.linear_layout_2_3;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_2_3);
            if (linearLayout2 != null) {
                id = R.id.linear_layout_3_2;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_3_2);
                if (linearLayout3 != null) {
                    id = R.id.linear_layout_4_2;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_4_2);
                    if (linearLayout4 != null) {
                        id = R.id.linear_layout_5;
                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_5);
                        if (linearLayout5 != null) {
                            id = R.id.linear_layout_6;
                            LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_6);
                            // After the six rows, the order continues with the logo, the footer
                            // container, the three text views and finally the button, so a missing
                            // button_4 is reported only when everything before it exists.
                            if (linearLayout6 != null) {
                                id = R.id.add_icon;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.add_icon);
                                if (imageView != null) {
                                    id = R.id.linear_layout_7_2;
                                    LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_7_2);
                                    if (linearLayout7 != null) {
                                        id = R.id.text_view_7;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_7);
                                        if (textView != null) {
                                            id = R.id.subtitle_2;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_2);
                                            if (textView2 != null) {
                                                id = R.id.footer_text_5;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text_5);
                                                if (textView3 != null) {
                                                    id = R.id.button_4;
                                                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.button_4);
                                                    if (button != null) {
                                                        // Reached only after all twelve lookups return
                                                        // views. A root that is not a RelativeLayout throws
                                                        // ClassCastException at this cast.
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
        // id holds the ID whose lookup returned null. For example, if linear_layout_5 is missing,
        // four rows were found and the message names linear_layout_5.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SettingsPanelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the attach flag false so the returned view is the panel root that bind
        // needs, not parent. parent is used only for layout params.
        View view = inflater.inflate(R.layout.settings_panel_2, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this line throws
            // NullPointerException.
            parent.addView(view);
        }
        // A settings_panel_2 layout missing any of the twelve IDs makes inflate throw here, after
        // any attaching above has already happened.
        return bind(view);
    }
}
