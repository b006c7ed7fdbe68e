/*
 * Gives typed access to the views of the fragment_update_seurity_pin layout: three
 * SecurityPinEditText fields, a LinearLayout, a TextView and a Button under a ScrollView root.
 * Both inflate overloads build the view tree and hand it to bind. bind looks up each required
 * child by id in a fixed order and constructs the binding only when every lookup succeeds.
 * Otherwise it throws a NullPointerException that names the first id it could not find.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.SecurityPinEditText;

public final class FragmentUpdateSeurityPinBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the view it receives to ScrollView, so a layout
     * with any other root type fails there with ClassCastException before any lookup runs.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final SecurityPinEditText enterOldPinEditText;

    @NonNull
    public final SecurityPinEditText enterPinEditText;

    @NonNull
    public final LinearLayout layoutOldPin;

    @NonNull
    public final SecurityPinEditText reEnterPinEditText;

    @NonNull
    public final TextView setPinCancelButton;

    @NonNull
    public final Button setPinOkButton;

    private FragmentUpdateSeurityPinBinding(@NonNull ScrollView rootView,
            @NonNull SecurityPinEditText enterOldPinEditText,
            @NonNull SecurityPinEditText enterPinEditText, @NonNull LinearLayout layoutOldPin,
            @NonNull SecurityPinEditText reEnterPinEditText, @NonNull TextView setPinCancelButton,
            @NonNull Button setPinOkButton) {
        this.rootView = rootView;
        this.enterOldPinEditText = enterOldPinEditText;
        this.enterPinEditText = enterPinEditText;
        this.layoutOldPin = layoutOldPin;
        this.reEnterPinEditText = reEnterPinEditText;
        this.setPinCancelButton = setPinCancelButton;
        this.setPinOkButton = setPinOkButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpdateSeurityPinBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the caller must add the returned root to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpdateSeurityPinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The root is added to parent by hand only when
        // attachToParent is true, and parent must then be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_update_seurity_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpdateSeurityPinBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that came
        // back null.
        int id;
        // Any null lookup breaks out of this labelled block, skipping construction and falling
        // through to the throw below.
        missingId: {
            id = R.id.enter_old_pin_edit_text;
            SecurityPinEditText enterOldPinEditText = (SecurityPinEditText) rootView.findViewById(id);
            if (enterOldPinEditText == null) {
                break missingId;
            }

            id = R.id.enter_pin_edit_text;
            SecurityPinEditText enterPinEditText = (SecurityPinEditText) rootView.findViewById(id);
            if (enterPinEditText == null) {
                break missingId;
            }

            id = R.id.layout_old_pin;
            LinearLayout layoutOldPin = (LinearLayout) rootView.findViewById(id);
            if (layoutOldPin == null) {
                break missingId;
            }

            id = R.id.re_enter_pin_edit_text;
            SecurityPinEditText reEnterPinEditText = (SecurityPinEditText) rootView.findViewById(id);
            if (reEnterPinEditText == null) {
                break missingId;
            }

            id = R.id.set_pin_cancel_button;
            TextView setPinCancelButton = (TextView) rootView.findViewById(id);
            if (setPinCancelButton == null) {
                break missingId;
            }

            id = R.id.set_pin_ok_button;
            Button setPinOkButton = (Button) rootView.findViewById(id);
            if (setPinOkButton == null) {
                break missingId;
            }

            return new FragmentUpdateSeurityPinBinding((ScrollView) rootView, enterOldPinEditText,
                    enterPinEditText, layoutOldPin, reEnterPinEditText, setPinCancelButton, setPinOkButton);
        }
        // getResourceName turns the numeric id into its resource name for the message. For
        // example, if only set_pin_ok_button is absent, the five earlier lookups succeed, the
        // sixth breaks out, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
