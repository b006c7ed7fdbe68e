/*
 * Holds typed references to the views of a transaction list item layout, including two nested
 * bindings for included sub-layouts. inflate inflates R.layout.simple_transaction_list_item and
 * calls bind, which looks up each required view in a fixed order and throws NullPointerException
 * naming the first ID that was not found. The root LinearLayout is stored twice, as the private
 * root and as the public container field, so both refer to the same object. For the amount row and
 * the footer, bind finds the include's root by ID, passes it to AmountRowBinding.bind or
 * FooterBinding2.bind, and stores the returned binding rather than the raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class TransactionListBinding {
    public final RecyclerView itemList;

    /**
     * Same object as the one getRoot returns; no separate lookup fills it.
     */
    public final LinearLayout container;

    public final RelativeLayout header;

    public final ImageView avatar;

    public final ImageView icon;

    public final TextView titleText;

    public final RelativeLayout toolbar;

    /**
     * A nested binding built from the view under R.id.amount_row, so that view's children are
     * reached through this object rather than through fields of this class.
     */
    public final AmountRowBinding amountRow;

    public final TextView dateText;

    public final TextView noteText;

    public final LinearLayout footerLayout;

    /**
     * panelOne and panelTwo come from R.id.simpleItem and R.id.simpleItemFull; labelOne to
     * labelThree come from R.id.msg_txt, R.id.msg_txt2 and R.id.msg_txt3.
     */
    public final RelativeLayout panelOne;

    public final RelativeLayout panelTwo;

    /**
     * Filled from R.id.unread_icon_img.
     */
    public final ImageView badge;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    /**
     * Cast to UntouchableRecyclerView, so the view under R.id.sub_item_list must be that class or
     * a subclass of it, not a plain RecyclerView.
     */
    public final UntouchableRecyclerView secondList;

    /**
     * A nested binding built from the view under R.id.item_footer.
     */
    public final FooterBinding2 footer;

    private final LinearLayout rootView;

    /**
     * Private so that bind is the only caller; bind passes the same LinearLayout as both rootView
     * and container.
     */
    private TransactionListBinding(LinearLayout rootView, RecyclerView itemList,
            LinearLayout container, RelativeLayout header, ImageView avatar, ImageView icon,
            TextView titleText, RelativeLayout toolbar, AmountRowBinding amountRow,
            TextView dateText, TextView noteText, LinearLayout footerLayout,
            RelativeLayout panelOne, RelativeLayout panelTwo, ImageView badge, TextView labelOne,
            TextView labelTwo, TextView labelThree, UntouchableRecyclerView secondList,
            FooterBinding2 footer) {
        this.rootView = rootView;
        this.itemList = itemList;
        this.container = container;
        this.header = header;
        this.avatar = avatar;
        this.icon = icon;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.amountRow = amountRow;
        this.dateText = dateText;
        this.noteText = noteText;
        this.footerLayout = footerLayout;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.badge = badge;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.secondList = secondList;
        this.footer = footer;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only this three-argument form exists here. Attach is done by addView after inflating with
     * false, so parent must be non-null when attachToParent is true.
     */
    public static TransactionListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.simple_transaction_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding once all lookups pass. Any null lookup breaks out with id naming that
     * view, and a view found with the wrong class fails its cast with ClassCastException.
     */
    public static TransactionListBinding bind(View rootView) {
        int id;
        missingId: {
            // The root cast to LinearLayout happens only after this first lookup succeeds, so a
            // missing items_list is reported before a root of the wrong type is noticed.
            id = R.id.items_list;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // The root layout is also exposed as the container field
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.content_header;
            RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.member_img;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.ledger_img;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title_txt;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.amount_row;
            // The include's root is fetched untyped and null-checked before it is handed to
            // AmountRowBinding.bind, so an absent R.id.amount_row is reported by this method under
            // that ID.
            View amountRowView = ViewBindings.findChildViewById(rootView, id);
            if (amountRowView == null) {
                break missingId;
            }
            AmountRowBinding amountRow = AmountRowBinding.bind(amountRowView);

            id = R.id.date_txt;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.note_txt;
            TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.simpleItem;
            RelativeLayout panelOne = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelOne == null) {
                break missingId;
            }

            id = R.id.simpleItemFull;
            RelativeLayout panelTwo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelTwo == null) {
                break missingId;
            }

            id = R.id.unread_icon_img;
            ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.msg_txt;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.msg_txt2;
            TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.msg_txt3;
            TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = R.id.sub_item_list;
            UntouchableRecyclerView secondList = (UntouchableRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (secondList == null) {
                break missingId;
            }

            id = R.id.item_footer;
            // Same pattern as the amount row: the untyped view under R.id.item_footer is checked
            // here and then wrapped by FooterBinding2.bind.
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }
            FooterBinding2 footer = FooterBinding2.bind(footerView);

            // Reached only after all eighteen ID lookups have passed.
            return new TransactionListBinding(container, itemList, container, header, avatar, icon, titleText, toolbar, amountRow, dateText, noteText, footerLayout, panelOne, panelTwo, badge, labelOne, labelTwo, labelThree, secondList, footer);
        }
        // For example, if every lookup before R.id.sub_item_list succeeds and that one returns
        // null, id still holds R.id.sub_item_list here and the message ends with its resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
