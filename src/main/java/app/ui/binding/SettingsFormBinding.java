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

/**
 * Binding for a form whose root is a RelativeLayout. Three of its sections are nested bindings
 * built from sub-views. Every field is required and non-null after bind.
 */
public final class SettingsFormBinding {
    private final RelativeLayout rootView;

    public final TextView headerText;
    public final EditText nameInput;
    public final EditText emailInput;
    public final TextView nameLabel;
    public final ImageView avatarView;
    public final ImageView badgeView;
    public final TextView summaryText;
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
     * The lookups stop at the first missing view. Each nested section is bound right after it is
     * found, so a failure inside a section surfaces before later views are checked.
     */
    public static SettingsFormBinding bind(View root) {
        TextView headerText = (TextView) ViewBindings.findChildViewById(
                root,
                2131361992
        );
        if (headerText == null) {
            throwMissingRequiredView(root, 2131361992);
        }

        EditText nameInput = (EditText) ViewBindings.findChildViewById(
                root,
                2131361993
        );
        if (nameInput == null) {
            throwMissingRequiredView(root, 2131361993);
        }

        EditText emailInput = (EditText) ViewBindings.findChildViewById(
                root,
                2131361994
        );
        if (emailInput == null) {
            throwMissingRequiredView(root, 2131361994);
        }

        TextView nameLabel = (TextView) ViewBindings.findChildViewById(
                root,
                2131361995
        );
        if (nameLabel == null) {
            throwMissingRequiredView(root, 2131361995);
        }

        ImageView avatarView = (ImageView) ViewBindings.findChildViewById(
                root,
                2131362017
        );
        if (avatarView == null) {
            throwMissingRequiredView(root, 2131362017);
        }

        ImageView badgeView = (ImageView) ViewBindings.findChildViewById(
                root,
                2131362018
        );
        if (badgeView == null) {
            throwMissingRequiredView(root, 2131362018);
        }

        TextView summaryText = (TextView) ViewBindings.findChildViewById(
                root,
                2131362177
        );
        if (summaryText == null) {
            throwMissingRequiredView(root, 2131362177);
        }

        // This is found as a plain View because its own binding, not this class, decides what type
        // it must be.
        View firstSectionView = ViewBindings.findChildViewById(
                root,
                2131362195
        );
        if (firstSectionView == null) {
            throwMissingRequiredView(root, 2131362195);
        }
        // Any view that this nested bind requires must sit under firstSectionView, not just
        // somewhere else under root.
        TwoButtonBarBinding firstSection = TwoButtonBarBinding.bind(firstSectionView);

        View secondSectionView = ViewBindings.findChildViewById(
                root,
                2131363469
        );
        if (secondSectionView == null) {
            throwMissingRequiredView(root, 2131363469);
        }
        FirstRowBinding secondSection = FirstRowBinding.bind(secondSectionView);

        View thirdSectionView = ViewBindings.findChildViewById(
                root,
                2131363472
        );
        if (thirdSectionView == null) {
            throwMissingRequiredView(root, 2131363472);
        }
        StatsPanelBinding2 thirdSection = StatsPanelBinding2.bind(thirdSectionView);

        TextView optionOneText = (TextView) ViewBindings.findChildViewById(
                root,
                2131363491
        );
        if (optionOneText == null) {
            throwMissingRequiredView(root, 2131363491);
        }

        TextView optionTwoText = (TextView) ViewBindings.findChildViewById(
                root,
                2131363492
        );
        if (optionTwoText == null) {
            throwMissingRequiredView(root, 2131363492);
        }

        // The ids in this group are not in ascending order, which is harmless since each lookup is
        // independent.
        TextView optionThreeText = (TextView) ViewBindings.findChildViewById(
                root,
                2131363488
        );
        if (optionThreeText == null) {
            throwMissingRequiredView(root, 2131363488);
        }

        ImageView iconOne = (ImageView) ViewBindings.findChildViewById(
                root,
                2131363672
        );
        if (iconOne == null) {
            throwMissingRequiredView(root, 2131363672);
        }

        ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(
                root,
                2131363669
        );
        if (iconTwo == null) {
            throwMissingRequiredView(root, 2131363669);
        }

        ImageView iconThree = (ImageView) ViewBindings.findChildViewById(
                root,
                2131363674
        );
        if (iconThree == null) {
            throwMissingRequiredView(root, 2131363674);
        }

        ImageView iconFour = (ImageView) ViewBindings.findChildViewById(
                root,
                2131363678
        );
        if (iconFour == null) {
            throwMissingRequiredView(root, 2131363678);
        }

        ImageView iconFive = (ImageView) ViewBindings.findChildViewById(
                root,
                2131363680
        );
        if (iconFive == null) {
            throwMissingRequiredView(root, 2131363680);
        }

        ImageView iconSix = (ImageView) ViewBindings.findChildViewById(
                root,
                2131364026
        );
        if (iconSix == null) {
            throwMissingRequiredView(root, 2131364026);
        }

        ImageView iconSeven = (ImageView) ViewBindings.findChildViewById(
                root,
                2131364084
        );
        if (iconSeven == null) {
            throwMissingRequiredView(root, 2131364084);
        }

        TextView footerText = (TextView) ViewBindings.findChildViewById(
                root,
                2131364165
        );
        if (footerText == null) {
            throwMissingRequiredView(root, 2131364165);
        }

        View dividerView = ViewBindings.findChildViewById(
                root,
                2131364708
        );
        if (dividerView == null) {
            throwMissingRequiredView(root, 2131364708);
        }

        // The root view itself serves as the container layout.
        RelativeLayout containerLayout = (RelativeLayout) root;

        LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131364914
        );
        if (rowOne == null) {
            throwMissingRequiredView(root, 2131364914);
        }

        LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131364915
        );
        if (rowTwo == null) {
            throwMissingRequiredView(root, 2131364915);
        }

        LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131364931
        );
        if (rowThree == null) {
            throwMissingRequiredView(root, 2131364931);
        }

        LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131364916
        );
        if (rowFour == null) {
            throwMissingRequiredView(root, 2131364916);
        }

        LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131364918
        );
        if (rowFive == null) {
            throwMissingRequiredView(root, 2131364918);
        }

        LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(
                root,
                2131364975
        );
        if (rowSix == null) {
            throwMissingRequiredView(root, 2131364975);
        }

        TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(
                root,
                2131364984
        );
        if (nameLayout == null) {
            throwMissingRequiredView(root, 2131364984);
        }

        TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(
                root,
                2131364989
        );
        if (emailLayout == null) {
            throwMissingRequiredView(root, 2131364989);
        }

        RelativeLayout switchRow = (RelativeLayout) ViewBindings.findChildViewById(
                root,
                2131365757
        );
        if (switchRow == null) {
            throwMissingRequiredView(root, 2131365757);
        }

        SwitchMaterial notifySwitch = (SwitchMaterial) ViewBindings.findChildViewById(
                root,
                2131366255
        );
        if (notifySwitch == null) {
            throwMissingRequiredView(root, 2131366255);
        }

        TextView hintText = (TextView) ViewBindings.findChildViewById(
                root,
                2131366759
        );
        if (hintText == null) {
            throwMissingRequiredView(root, 2131366759);
        }

        // The first argument repeats the cast done for containerLayout, so both fields refer to
        // root.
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
        // If viewId is unknown to root's Resources, getResourceName throws first and this message
        // is lost.
        throw new NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(viewId)
        );
    }

    /**
     * The layout is inflated unattached so bind receives the form's own root; attach runs only
     * when asked.
     */
    public static SettingsFormBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(
                2131558848,
                parent,
                false
        );
        // If attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
