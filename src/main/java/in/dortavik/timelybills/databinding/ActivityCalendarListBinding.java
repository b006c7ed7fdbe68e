/*
 * Binds the activity_calendar_list layout: a RelativeLayout holding an included app bar, two
 * separator views, a Google group and an Outlook group, a SignInButton, a progress bar and an
 * alert message text. Each group is made of a RelativeLayout, an ImageView and three TextViews.
 * inflate produces the tree and passes it to bind. bind resolves sixteen IDs in a fixed order,
 * wraps the header view in its own AppbarLayoutBinding, and throws on the first missing ID. The
 * app bar's children are reached through header rather than through fields of this class.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.common.SignInButton;

import in.dortavik.timelybills.R;

@SuppressWarnings("ALL")
public final class ActivityCalendarListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not a view but a nested binding over the included app bar, built in bind from the view found
     * under R.id.header.
     */
    @NonNull
    public final AppbarLayoutBinding header;

    /**
     * Typed as plain View, so any view class under this ID is accepted without a cast; the same
     * holds for horizontalSeperatorOne.
     */
    @NonNull
    public final View horizontalSeperator;

    @NonNull
    public final View horizontalSeperatorOne;

    @NonNull
    public final ImageView imgGoogle;

    @NonNull
    public final ImageView imgMicrosoft;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout relativeGoogle;

    @NonNull
    public final RelativeLayout relativeOutlook;

    /**
     * SignInButton from Google Play services; the layout must declare that class under
     * sign_in_button, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SignInButton signInButton;

    @NonNull
    public final TextView txtAlertMessage;

    @NonNull
    public final TextView txtGoogle;

    @NonNull
    public final TextView txtGoogleEmail;

    @NonNull
    public final TextView txtGoogleLogout;

    @NonNull
    public final TextView txtOutlook;

    @NonNull
    public final TextView txtOutlookEmail;

    @NonNull
    public final TextView txtOutlookLogout;

    /**
     * Takes seventeen parameters in the order bind passes them. Seven of them are TextViews, so
     * reordering would compile and silently swap fields.
     */
    private ActivityCalendarListBinding(@NonNull RelativeLayout rootView,
            @NonNull AppbarLayoutBinding header, @NonNull View horizontalSeperator,
            @NonNull View horizontalSeperatorOne, @NonNull ImageView imgGoogle,
            @NonNull ImageView imgMicrosoft, @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout relativeGoogle, @NonNull RelativeLayout relativeOutlook,
            @NonNull SignInButton signInButton, @NonNull TextView txtAlertMessage,
            @NonNull TextView txtGoogle, @NonNull TextView txtGoogleEmail,
            @NonNull TextView txtGoogleLogout, @NonNull TextView txtOutlook,
            @NonNull TextView txtOutlookEmail, @NonNull TextView txtOutlookLogout) {
        this.rootView = rootView;
        this.header = header;
        this.horizontalSeperator = horizontalSeperator;
        this.horizontalSeperatorOne = horizontalSeperatorOne;
        this.imgGoogle = imgGoogle;
        this.imgMicrosoft = imgMicrosoft;
        this.progressBar = progressBar;
        this.relativeGoogle = relativeGoogle;
        this.relativeOutlook = relativeOutlook;
        this.signInButton = signInButton;
        this.txtAlertMessage = txtAlertMessage;
        this.txtGoogle = txtGoogle;
        this.txtGoogleEmail = txtGoogleEmail;
        this.txtGoogleLogout = txtGoogleLogout;
        this.txtOutlook = txtOutlook;
        this.txtOutlookEmail = txtOutlookEmail;
        this.txtOutlookLogout = txtOutlookLogout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalendarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching. The addView call below attaches the view
        // and throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_calendar_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCalendarListBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup and read only after a break. For example, if every view
        // through txt_google_email is found and txt_google_logout is missing, the exception names
        // txt_google_logout, and none of the later lookups run.
        missingId: {
            id = R.id.header;
            View header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            // The header is bound before the remaining lookups, so anything
            // AppbarLayoutBinding.bind throws propagates before this method's own check of the
            // later views.
            AppbarLayoutBinding binding_header = AppbarLayoutBinding.bind(header);

            // The seperator spelling must match the layout's IDs; since the constants come from R,
            // renaming one side alone breaks compilation.
            id = R.id.horizontal_seperator;
            View horizontalSeperator = rootView.findViewById(id);
            if (horizontalSeperator == null) {
                break missingId;
            }

            id = R.id.horizontal_seperator_one;
            View horizontalSeperatorOne = rootView.findViewById(id);
            if (horizontalSeperatorOne == null) {
                break missingId;
            }

            id = R.id.img_google;
            ImageView imgGoogle = rootView.findViewById(id);
            if (imgGoogle == null) {
                break missingId;
            }

            id = R.id.img_microsoft;
            ImageView imgMicrosoft = rootView.findViewById(id);
            if (imgMicrosoft == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.relative_google;
            RelativeLayout relativeGoogle = rootView.findViewById(id);
            if (relativeGoogle == null) {
                break missingId;
            }

            id = R.id.relative_outlook;
            RelativeLayout relativeOutlook = rootView.findViewById(id);
            if (relativeOutlook == null) {
                break missingId;
            }

            id = R.id.sign_in_button;
            SignInButton signInButton = rootView.findViewById(id);
            if (signInButton == null) {
                break missingId;
            }

            id = R.id.txt_alert_message;
            TextView txtAlertMessage = rootView.findViewById(id);
            if (txtAlertMessage == null) {
                break missingId;
            }

            id = R.id.txt_google;
            TextView txtGoogle = rootView.findViewById(id);
            if (txtGoogle == null) {
                break missingId;
            }

            id = R.id.txt_google_email;
            TextView txtGoogleEmail = rootView.findViewById(id);
            if (txtGoogleEmail == null) {
                break missingId;
            }

            id = R.id.txt_google_logout;
            TextView txtGoogleLogout = rootView.findViewById(id);
            if (txtGoogleLogout == null) {
                break missingId;
            }

            id = R.id.txt_outlook;
            TextView txtOutlook = rootView.findViewById(id);
            if (txtOutlook == null) {
                break missingId;
            }

            id = R.id.txt_outlook_email;
            TextView txtOutlookEmail = rootView.findViewById(id);
            if (txtOutlookEmail == null) {
                break missingId;
            }

            id = R.id.txt_outlook_logout;
            TextView txtOutlookLogout = rootView.findViewById(id);
            if (txtOutlookLogout == null) {
                break missingId;
            }

            // The root is cast only after all sixteen lookups succeed; a root that is not a
            // RelativeLayout throws ClassCastException here.
            return new ActivityCalendarListBinding((RelativeLayout) rootView, binding_header,
                    horizontalSeperator, horizontalSeperatorOne, imgGoogle, imgMicrosoft,
                    progressBar, relativeGoogle, relativeOutlook, signInButton, txtAlertMessage,
                    txtGoogle, txtGoogleEmail, txtGoogleLogout, txtOutlook, txtOutlookEmail,
                    txtOutlookLogout);
        }
        // Reached only through a break; the message carries the package:type/entry name of the ID
        // that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
