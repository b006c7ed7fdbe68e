/*
 * Gives typed access to the views of the form_screen_2 layout, whose root is a FrameLayout. The
 * root contains a scroll container, form sections, side panels, two text inputs, a submit button,
 * seven icons and several label text views. inflate inflates that layout and passes the tree to
 * bind. bind resolves each required child by id one at a time; the first absent view ends the
 * search and is reported in a NullPointerException. The private constructor runs only when every
 * lookup succeeds. The result is a set of final references, and the class sets no listeners and
 * changes no view state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FormScreenBinding2 {
    /**
     * The root is private and exposed through getRoot. It is typed as FrameLayout because bind
     * casts rootView to that class.
     */
    private final FrameLayout root;

    public final Button submitButton;

    public final EditText emailInput;

    public final EditText nameInput;

    public final ImageView avatarIcon;

    public final ImageView clearIcon;

    public final ImageView eyeIcon;

    public final ImageView helpIcon;

    public final ImageView lockIcon;

    public final ImageView mailIcon;

    public final ImageView phoneIcon;

    public final LinearLayout footerLayout;

    public final LinearLayout formContainer;

    public final LinearLayout sectionBasic;

    public final LinearLayout sectionDetails;

    public final LinearLayout sectionExtra;

    public final NestedScrollView scrollContainer;

    public final RelativeLayout panelLeft;

    public final RelativeLayout panelRight;

    public final TextView labelAddress;

    public final TextView labelEmail;

    public final TextView labelFooter;

    public final TextView labelName;

    public final TextView labelNotes;

    public final TextView labelPhone;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Parameters are grouped by view type rather than by lookup order, and each is stored in the
     * field of the same name.
     */
    private FormScreenBinding2(FrameLayout root, Button submitButton, EditText emailInput,
            EditText nameInput, ImageView avatarIcon, ImageView clearIcon, ImageView eyeIcon,
            ImageView helpIcon, ImageView lockIcon, ImageView mailIcon, ImageView phoneIcon,
            LinearLayout footerLayout, LinearLayout formContainer, LinearLayout sectionBasic,
            LinearLayout sectionDetails, LinearLayout sectionExtra, NestedScrollView scrollContainer,
            RelativeLayout panelLeft, RelativeLayout panelRight, TextView labelAddress,
            TextView labelEmail, TextView labelFooter, TextView labelName, TextView labelNotes,
            TextView labelPhone, TextView subtitleText, TextView titleText) {
        this.root = root;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.nameInput = nameInput;
        this.avatarIcon = avatarIcon;
        this.clearIcon = clearIcon;
        this.eyeIcon = eyeIcon;
        this.helpIcon = helpIcon;
        this.lockIcon = lockIcon;
        this.mailIcon = mailIcon;
        this.phoneIcon = phoneIcon;
        this.footerLayout = footerLayout;
        this.formContainer = formContainer;
        this.sectionBasic = sectionBasic;
        this.sectionDetails = sectionDetails;
        this.sectionExtra = sectionExtra;
        this.scrollContainer = scrollContainer;
        this.panelLeft = panelLeft;
        this.panelRight = panelRight;
        this.labelAddress = labelAddress;
        this.labelEmail = labelEmail;
        this.labelFooter = labelFooter;
        this.labelName = labelName;
        this.labelNotes = labelNotes;
        this.labelPhone = labelPhone;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /**
     * Returns the same view bind received, so it is the top of the tree that every public field
     * belongs to.
     */
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * inflate uses parent only for its layout params, then attaches the view by hand if asked.
     * parent must be non-null in that case, or the addView call throws.
     */
    public static FormScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.form_screen_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormScreenBinding2 bind(View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Lookup order decides which id is reported. submit_button is tested first, so a tree
        // lacking every child reports submit_button. A tree lacking only title_text_38 passes
        // every other check first.
        missingId: {
            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // footer_layout is checked second even though it appears later in the constructor.
            // Reordering the lookups changes only which missing id is reported first, not the
            // result when all views exist.
            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.email_input_2;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.name_input_2;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.avatar_icon;
            ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
            if (avatarIcon == null) {
                break missingId;
            }

            id = R.id.clear_icon;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.eye_icon;
            ImageView eyeIcon = ViewBindings.findChildViewById(rootView, id);
            if (eyeIcon == null) {
                break missingId;
            }

            id = R.id.help_icon;
            ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
            if (helpIcon == null) {
                break missingId;
            }

            id = R.id.lock_icon;
            ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.mail_icon;
            ImageView mailIcon = ViewBindings.findChildViewById(rootView, id);
            if (mailIcon == null) {
                break missingId;
            }

            id = R.id.phone_icon;
            ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
            if (phoneIcon == null) {
                break missingId;
            }

            id = R.id.form_container;
            LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
            if (formContainer == null) {
                break missingId;
            }

            id = R.id.section_basic;
            LinearLayout sectionBasic = ViewBindings.findChildViewById(rootView, id);
            if (sectionBasic == null) {
                break missingId;
            }

            id = R.id.section_details;
            LinearLayout sectionDetails = ViewBindings.findChildViewById(rootView, id);
            if (sectionDetails == null) {
                break missingId;
            }

            // panelLeft and panelRight must both be RelativeLayouts. Only a null result takes the
            // labeled exit; a wrong type fails at the assignment instead.
            id = R.id.panel_left;
            RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, id);
            if (panelLeft == null) {
                break missingId;
            }

            id = R.id.panel_right;
            RelativeLayout panelRight = ViewBindings.findChildViewById(rootView, id);
            if (panelRight == null) {
                break missingId;
            }

            // sectionExtra is resolved from row_three_3, unlike sectionBasic and sectionDetails,
            // whose ids match their names.
            id = R.id.row_three_3;
            LinearLayout sectionExtra = ViewBindings.findChildViewById(rootView, id);
            if (sectionExtra == null) {
                break missingId;
            }

            id = R.id.label_address;
            TextView labelAddress = ViewBindings.findChildViewById(rootView, id);
            if (labelAddress == null) {
                break missingId;
            }

            id = R.id.label_email;
            TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
            if (labelEmail == null) {
                break missingId;
            }

            // findChildViewById searches the subtrees under rootView, so views nested inside
            // scroll_container or a section are still found from the root.
            id = R.id.scroll_container;
            NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            // labelFooter is taken from value_three, a name unlike the other label_ ids.
            id = R.id.value_three;
            TextView labelFooter = ViewBindings.findChildViewById(rootView, id);
            if (labelFooter == null) {
                break missingId;
            }

            id = R.id.label_name;
            TextView labelName = ViewBindings.findChildViewById(rootView, id);
            if (labelName == null) {
                break missingId;
            }

            id = R.id.label_notes;
            TextView labelNotes = ViewBindings.findChildViewById(rootView, id);
            if (labelNotes == null) {
                break missingId;
            }

            id = R.id.label_phone;
            TextView labelPhone = ViewBindings.findChildViewById(rootView, id);
            if (labelPhone == null) {
                break missingId;
            }

            // subtitle_text_17 and title_text_38 are the last two checks, so their absence is
            // reported only if every earlier view was found.
            id = R.id.subtitle_text_17;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_text_38;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Same-typed arguments such as the TextView labels are matched purely by position, so
            // this list must stay in step with the constructor. A swap would compile and bind the
            // wrong views.
            return new FormScreenBinding2((FrameLayout) rootView, submitButton, emailInput,
                    nameInput, avatarIcon, clearIcon, eyeIcon, helpIcon, lockIcon, mailIcon,
                    phoneIcon, footerLayout, formContainer, sectionBasic, sectionDetails,
                    sectionExtra, scrollContainer, panelLeft, panelRight, labelAddress, labelEmail,
                    labelFooter, labelName, labelNotes, labelPhone, subtitleText, titleText);
        }
        // If submit_button alone is missing, id is R.id.submit_button, and the message ends with
        // its full name in the form package:id/submit_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
