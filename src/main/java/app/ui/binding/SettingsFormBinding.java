/*
 * Gives typed access to the settings_form layout, whose RelativeLayout root holds text fields,
 * inputs, icons, rows, a switch and three nested sections. inflate builds the tree and passes its
 * root to bind. bind runs 33 ID lookups in a fixed order and throws a NullPointerException naming
 * the first one that finds nothing. For three of those IDs, bind passes the found subtree to the
 * bind of another binding class and keeps the object that comes back. The root fills both rootView
 * and containerLayout. Instances come only from bind, so every field is set and non-null, and no
 * field changes afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SettingsFormBinding {
    /**
     * The same object as containerLayout. It is exposed through getRoot.
     */
    private final RelativeLayout rootView;

    public final TextView headerText;
    public final EditText nameInput;
    public final EditText emailInput;
    public final TextView nameLabel;
    public final ImageView avatarView;
    public final ImageView badgeView;
    public final TextView summaryText;
    /**
     * firstSection, secondSection and thirdSection hold binding objects, not views. Each was built
     * from the subtree found under its ID.
     */
    public final TwoButtonBarBinding firstSection;
    public final FirstRowBinding secondSection;
    public final StatsPanelBinding2 thirdSection;
    public final TextView optionOneText;
    public final TextView optionTwoText;
    public final TextView optionThreeText;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final ImageView iconSix;
    public final ImageView iconSeven;
    public final TextView footerText;
    public final View dividerView;
    /**
     * Set from the root itself in bind, so it is the same RelativeLayout that getRoot returns.
     */
    public final RelativeLayout containerLayout;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final LinearLayout rowThree;
    public final LinearLayout rowFour;
    public final LinearLayout rowFive;
    public final LinearLayout rowSix;
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final RelativeLayout switchRow;
    public final SwitchMaterial notifySwitch;
    public final TextView hintText;

    /**
     * Private, so only bind creates instances. Each argument is stored unchanged.
     */
    private SettingsFormBinding(
            RelativeLayout rootView,
            TextView headerText,
            EditText nameInput,
            EditText emailInput,
            TextView nameLabel,
            ImageView avatarView,
            ImageView badgeView,
            TextView summaryText,
            TwoButtonBarBinding firstSection,
            FirstRowBinding secondSection,
            StatsPanelBinding2 thirdSection,
            TextView optionOneText,
            TextView optionTwoText,
            TextView optionThreeText,
            ImageView iconOne,
            ImageView iconTwo,
            ImageView iconThree,
            ImageView iconFour,
            ImageView iconFive,
            ImageView iconSix,
            ImageView iconSeven,
            TextView footerText,
            View dividerView,
            RelativeLayout containerLayout,
            LinearLayout rowOne,
            LinearLayout rowTwo,
            LinearLayout rowThree,
            LinearLayout rowFour,
            LinearLayout rowFive,
            LinearLayout rowSix,
            TextInputLayout nameLayout,
            TextInputLayout emailLayout,
            RelativeLayout switchRow,
            SwitchMaterial notifySwitch,
            TextView hintText
    ) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.nameLabel = nameLabel;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.summaryText = summaryText;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.optionOneText = optionOneText;
        this.optionTwoText = optionTwoText;
        this.optionThreeText = optionThreeText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.footerText = footerText;
        this.dividerView = dividerView;
        this.containerLayout = containerLayout;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.switchRow = switchRow;
        this.notifySwitch = notifySwitch;
        this.hintText = hintText;
    }

    /**
     * Lookups run in field order, and the first null ends bind. For example, with name_input and
     * email_input both absent, the message names only name_input. A null result passes its cast,
     * but a found view of another class throws ClassCastException at that cast, before any null
     * check.
     */
    public static SettingsFormBinding bind(View root) {
        TextView headerText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.header_text
        );
        if (headerText == null) {
            throwMissingRequiredView(root, R.id.header_text);
        }

        EditText nameInput = (EditText) ViewBindings.findChildViewById(
                root,
                R.id.name_input
        );
        if (nameInput == null) {
            throwMissingRequiredView(root, R.id.name_input);
        }

        EditText emailInput = (EditText) ViewBindings.findChildViewById(
                root,
                R.id.email_input
        );
        if (emailInput == null) {
            throwMissingRequiredView(root, R.id.email_input);
        }

        TextView nameLabel = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.name_label
        );
        if (nameLabel == null) {
            throwMissingRequiredView(root, R.id.name_label);
        }

        ImageView avatarView = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.avatar_view
        );
        if (avatarView == null) {
            throwMissingRequiredView(root, R.id.avatar_view);
        }

        ImageView badgeView = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.badge_view
        );
        if (badgeView == null) {
            throwMissingRequiredView(root, R.id.badge_view);
        }

        TextView summaryText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.summary_text
        );
        if (summaryText == null) {
            throwMissingRequiredView(root, R.id.summary_text);
        }

        // The null check runs before the nested bind, so TwoButtonBarBinding.bind never receives
        // null here. Nothing in this method catches, so any exception from that bind leaves this
        // bind as well.
        View firstSectionView = ViewBindings.findChildViewById(
                root,
                R.id.header
        );
        if (firstSectionView == null) {
            throwMissingRequiredView(root, R.id.header);
        }
        // The sub-binding is built at this point, before the remaining lookups. A failure later in
        // this method discards it along with everything else.
        TwoButtonBarBinding firstSection = TwoButtonBarBinding.bind(firstSectionView);

        // Found under first_row_2 and then wrapped by FirstRowBinding.bind, in the same pattern as
        // the header section.
        View secondSectionView = ViewBindings.findChildViewById(
                root,
                R.id.first_row_2
        );
        if (secondSectionView == null) {
            throwMissingRequiredView(root, R.id.first_row_2);
        }
        FirstRowBinding secondSection = FirstRowBinding.bind(secondSectionView);

        // Found under second_row and then wrapped by StatsPanelBinding2.bind.
        View thirdSectionView = ViewBindings.findChildViewById(
                root,
                R.id.second_row
        );
        if (thirdSectionView == null) {
            throwMissingRequiredView(root, R.id.second_row);
        }
        StatsPanelBinding2 thirdSection = StatsPanelBinding2.bind(thirdSectionView);

        TextView optionOneText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.option_one_text
        );
        if (optionOneText == null) {
            throwMissingRequiredView(root, R.id.option_one_text);
        }

        TextView optionTwoText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.option_two_text
        );
        if (optionTwoText == null) {
            throwMissingRequiredView(root, R.id.option_two_text);
        }

        TextView optionThreeText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.option_three_text
        );
        if (optionThreeText == null) {
            throwMissingRequiredView(root, R.id.option_three_text);
        }

        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_one
        );
        if (iconOne == null) {
            throwMissingRequiredView(root, R.id.icon_one);
        }

        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_two
        );
        if (iconTwo == null) {
            throwMissingRequiredView(root, R.id.icon_two);
        }

        ImageView iconThree = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_three
        );
        if (iconThree == null) {
            throwMissingRequiredView(root, R.id.icon_three);
        }

        ImageView iconFour = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_four
        );
        if (iconFour == null) {
            throwMissingRequiredView(root, R.id.icon_four);
        }

        ImageView iconFive = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_five
        );
        if (iconFive == null) {
            throwMissingRequiredView(root, R.id.icon_five);
        }

        ImageView iconSix = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_six_2
        );
        if (iconSix == null) {
            throwMissingRequiredView(root, R.id.icon_six_2);
        }

        ImageView iconSeven = (ImageView) ViewBindings.findChildViewById(
                root,
                R.id.icon_seven_2
        );
        if (iconSeven == null) {
            throwMissingRequiredView(root, R.id.icon_seven_2);
        }

        TextView footerText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.footer_text
        );
        if (footerText == null) {
            throwMissingRequiredView(root, R.id.footer_text);
        }

        // Kept as a plain View with no cast, so any view class under divider_view is accepted.
        View dividerView = ViewBindings.findChildViewById(
                root,
                R.id.divider_view
        );
        if (dividerView == null) {
            throwMissingRequiredView(root, R.id.divider_view);
        }

        // The root view itself serves as the container layout.
        RelativeLayout containerLayout = (RelativeLayout) root;

        // The root cast just above comes after 22 lookups and the three nested binds. A root that
        // is not a RelativeLayout throws ClassCastException there, having passed all of them.
        LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.row_one_6
        );
        if (rowOne == null) {
            throwMissingRequiredView(root, R.id.row_one_6);
        }

        LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.row_two_7
        );
        if (rowTwo == null) {
            throwMissingRequiredView(root, R.id.row_two_7);
        }

        // rowThree is bound from section_four, and the view there must be a LinearLayout.
        LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.section_four
        );
        if (rowThree == null) {
            throwMissingRequiredView(root, R.id.section_four);
        }

        LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.row_four_3
        );
        if (rowFour == null) {
            throwMissingRequiredView(root, R.id.row_four_3);
        }

        LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.row_five
        );
        if (rowFive == null) {
            throwMissingRequiredView(root, R.id.row_five);
        }

        LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(
                root,
                R.id.row_six
        );
        if (rowSix == null) {
            throwMissingRequiredView(root, R.id.row_six);
        }

        // nameLayout and emailLayout are the Material TextInputLayout wrappers. nameInput and
        // emailInput, found earlier, are separate EditText lookups.
        TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(
                root,
                R.id.name_layout
        );
        if (nameLayout == null) {
            throwMissingRequiredView(root, R.id.name_layout);
        }

        TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(
                root,
                R.id.email_layout
        );
        if (emailLayout == null) {
            throwMissingRequiredView(root, R.id.email_layout);
        }

        // switchRow comes from footer_layout_11 and must be a RelativeLayout.
        RelativeLayout switchRow = (RelativeLayout) ViewBindings.findChildViewById(
                root,
                R.id.footer_layout_11
        );
        if (switchRow == null) {
            throwMissingRequiredView(root, R.id.footer_layout_11);
        }

        // Must be a Material SwitchMaterial or a subclass of it. A plain framework Switch under
        // this ID fails the cast.
        SwitchMaterial notifySwitch = (SwitchMaterial) ViewBindings.findChildViewById(
                root,
                R.id.material_switch
        );
        if (notifySwitch == null) {
            throwMissingRequiredView(root, R.id.material_switch);
        }

        TextView hintText = (TextView) ViewBindings.findChildViewById(
                root,
                R.id.hint_text_5
        );
        if (hintText == null) {
            throwMissingRequiredView(root, R.id.hint_text_5);
        }

        // Casts the root again. It already passed the same cast for containerLayout, so this one
        // does not fail.
        return new SettingsFormBinding(
                (RelativeLayout) root,
                headerText,
                nameInput,
                emailInput,
                nameLabel,
                avatarView,
                badgeView,
                summaryText,
                firstSection,
                secondSection,
                thirdSection,
                optionOneText,
                optionTwoText,
                optionThreeText,
                iconOne,
                iconTwo,
                iconThree,
                iconFour,
                iconFive,
                iconSix,
                iconSeven,
                footerText,
                dividerView,
                containerLayout,
                rowOne,
                rowTwo,
                rowThree,
                rowFour,
                rowFive,
                rowSix,
                nameLayout,
                emailLayout,
                switchRow,
                notifySwitch,
                hintText
        );
    }

    // Always throws; the message names the missing view's resource.
    private static void throwMissingRequiredView(View root,
                                                 int viewId) {
        // getResourceName must resolve viewId first. An ID that root's resources do not know
        // throws Resources.NotFoundException.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(viewId)
        );
    }

    public static SettingsFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching, while still letting parent supply root's layout params.
        View root = inflater.inflate(
                R.layout.settings_form,
                parent,
                false
        );
        if (attachToParent) {
            // A null parent with attachToParent true throws here. root is attached before bind
            // runs its 33 lookups.
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
