/*
 * Exposes the views of the profile_card layout as typed fields: an avatar, a CardView, several
 * ConstraintLayout sections, a RecyclerView, a badge and ten info texts. inflate creates the
 * layout and hands its root to bind. bind checks twenty-one child ids in turn and throws on the
 * first one missing, naming it. All references are final and fixed in the private constructor; the
 * class adds no behaviour beyond lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ProfileCardBinding {

    @NonNull
    public final ImageView avatarImage;

    /**
     * Comes from androidx.cardview. The cast in bind requires the card_container view to be that
     * class or a subclass of it.
     */
    @NonNull
    public final CardView cardContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Only the RecyclerView reference is held. The binding sets no adapter or layout manager, so
     * the list shows nothing until the caller supplies both.
     */
    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView badgeImage;

    @NonNull
    public final TextView badgeText;

    /**
     * infoLayout and the ten info texts are each found by searching from rootView, not by
     * searching inside infoLayout.
     */
    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView firstInfoText;

    @NonNull
    public final TextView secondInfoText;

    @NonNull
    public final TextView thirdInfoText;

    @NonNull
    public final TextView fourthInfoText;

    @NonNull
    public final TextView fifthInfoText;

    @NonNull
    public final TextView sixthInfoText;

    @NonNull
    public final TextView seventhInfoText;

    @NonNull
    public final TextView eighthInfoText;

    @NonNull
    public final TextView ninthInfoText;

    @NonNull
    public final TextView tenthInfoText;

    /**
     * Root returned by getRoot; bind requires the inflated root to be a ConstraintLayout.
     */
    private final ConstraintLayout root;

    private ProfileCardBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView avatarImage,
            @NonNull CardView cardContainer,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout headerLayout,
            @NonNull TextView nameText,
            @NonNull TextView subtitleText,
            @NonNull RecyclerView itemList,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ImageView badgeImage,
            @NonNull TextView badgeText,
            @NonNull LinearLayout infoLayout,
            @NonNull TextView firstInfoText,
            @NonNull TextView secondInfoText,
            @NonNull TextView thirdInfoText,
            @NonNull TextView fourthInfoText,
            @NonNull TextView fifthInfoText,
            @NonNull TextView sixthInfoText,
            @NonNull TextView seventhInfoText,
            @NonNull TextView eighthInfoText,
            @NonNull TextView ninthInfoText,
            @NonNull TextView tenthInfoText) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.cardContainer = cardContainer;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.footerLayout = footerLayout;
        this.badgeImage = badgeImage;
        this.badgeText = badgeText;
        this.infoLayout = infoLayout;
        this.firstInfoText = firstInfoText;
        this.secondInfoText = secondInfoText;
        this.thirdInfoText = thirdInfoText;
        this.fourthInfoText = fourthInfoText;
        this.fifthInfoText = fifthInfoText;
        this.sixthInfoText = sixthInfoText;
        this.seventhInfoText = seventhInfoText;
        this.eighthInfoText = eighthInfoText;
        this.ninthInfoText = ninthInfoText;
        this.tenthInfoText = tenthInfoText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent gives the root suitable layout params. Passing false stops the inflater
        // from attaching the view, which is left to addView below.
        View root = inflater.inflate(R.layout.profile_card, parent, false);
        // attachToParent true needs a non-null parent. bind runs after addView, so a failed lookup
        // leaves the root already in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null breaks to the throw after this block with id set to that
        // lookup's id. The return runs only when all twenty-one views were found.
        missingId: {
            id = R.id.avatar_image;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.card_container;
            CardView cardContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.header_layout;
            ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // Uses the same name_text id as contentRow in HeaderRowBinding3, but here the view
            // must be a TextView. Lookups are resolved only inside this root's own tree.
            id = R.id.name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.profile_subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.badge_image;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.badge_text;
            TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.info_layout;
            LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            // The ten info texts are checked from first to tenth. If several are missing, only the
            // first is reported: a layout lacking both the third and seventh texts throws for
            // third_info_text.
            id = R.id.first_info_text;
            TextView firstInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstInfoText == null) {
                break missingId;
            }

            id = R.id.second_info_text;
            TextView secondInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondInfoText == null) {
                break missingId;
            }

            id = R.id.third_info_text;
            TextView thirdInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdInfoText == null) {
                break missingId;
            }

            id = R.id.fourth_info_text;
            TextView fourthInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthInfoText == null) {
                break missingId;
            }

            id = R.id.fifth_info_text;
            TextView fifthInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthInfoText == null) {
                break missingId;
            }

            id = R.id.sixth_info_text;
            TextView sixthInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sixthInfoText == null) {
                break missingId;
            }

            id = R.id.seventh_info_text;
            TextView seventhInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (seventhInfoText == null) {
                break missingId;
            }

            id = R.id.eighth_info_text;
            TextView eighthInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (eighthInfoText == null) {
                break missingId;
            }

            id = R.id.ninth_info_text;
            TextView ninthInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ninthInfoText == null) {
                break missingId;
            }

            id = R.id.tenth_info_text;
            TextView tenthInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tenthInfoText == null) {
                break missingId;
            }

            // The ConstraintLayout cast on rootView comes after all lookups. A wrong root type
            // therefore shows up as ClassCastException, not as the missing-view message.
            return new ProfileCardBinding((ConstraintLayout) rootView, avatarImage, cardContainer,
                    contentLayout, headerLayout, nameText, subtitleText, itemList, footerLayout,
                    badgeImage, badgeText, infoLayout, firstInfoText, secondInfoText, thirdInfoText,
                    fourthInfoText, fifthInfoText, sixthInfoText, seventhInfoText, eighthInfoText,
                    ninthInfoText, tenthInfoText);
        }
        // getResourceName turns the failed id into its package:type/entry name. For example, a
        // missing badge_text yields a message ending in that entry's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
