/*
 * Binds the list_screen_2_2 layout to thirteen typed view fields, among them a RecyclerView and a
 * NestedScrollView, under a FrameLayout root. inflate creates the tree unattached, adds it to
 * parent when asked, and calls bind on the root. bind fetches each child by id in declaration
 * order, with one nested null check per view. It either returns a new binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ListScreenBinding2 {
    /**
     * Root view, private behind getRoot. bind casts it to FrameLayout only after every child is
     * found.
     */
    private final FrameLayout rootFrame;

    public final TextView titleText;
    public final ImageView headerImage;
    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    /**
     * Only bound here; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView itemList;
    public final NestedScrollView contentScroll;
    public final TextView summaryText;
    public final ImageView avatarImage;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Reached only from bind's innermost branch, so each of the thirteen child references is
     * non-null.
     */
    private ListScreenBinding2(FrameLayout rootFrame, TextView titleText, ImageView headerImage, LinearLayout topLayout,
            LinearLayout bottomLayout, RecyclerView itemList, NestedScrollView contentScroll,
            TextView summaryText, ImageView avatarImage, TextView labelOne, TextView labelTwo,
            TextView labelThree, TextView labelFour, TextView labelFive) {
        this.rootFrame = rootFrame;
        this.titleText = titleText;
        this.headerImage = headerImage;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.itemList = itemList;
        this.contentScroll = contentScroll;
        this.summaryText = summaryText;
        this.avatarImage = avatarImage;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }

    public FrameLayout getRoot() {
        return rootFrame;
    }

    /**
     * Inflates unattached so the root is returned, then attaches only when attachToParent is true; parent
     * must be non-null in that case.
     */
    public static ListScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_screen_2_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Binding after the attach means a missing view throws with the root already in parent.
        return bind(root);
    }

    public static ListScreenBinding2 bind(View view) {
        // Set to each id before its lookup, so after a failed lookup it still holds that id for
        // the message at the end.
        int id;

        id = R.id.title_text_7;
        // Lookups search the children of view and their subtrees, never view itself, and return
        // the first match in child order.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_7);
        if (titleText != null) {
            id = R.id.header_image;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(view, R.id.header_image);
            if (headerImage != null) {
                id = R.id.top_layout_3;
                LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.top_layout_3);
                if (topLayout != null) {
                    id = R.id.bottom_layout_4;
                    LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout_4);
                    if (bottomLayout != null) {
                        id = R.id.item_list;
                        // itemList and contentScroll are cast to RecyclerView and
                        // NestedScrollView. A view of another class under item_list or
                        // content_scroll throws ClassCastException instead of being treated as
                        // missing.
                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.item_list);
                        if (itemList != null) {
                            id = R.id.content_scroll;
                            NestedScrollView contentScroll = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.content_scroll);
                            if (contentScroll != null) {
                                id = R.id.summary_text_3;
                                TextView summaryText = (TextView) ViewBindings.findChildViewById(view, R.id.summary_text_3);
                                if (summaryText != null) {
                                    id = R.id.avatar_image_3;
                                    ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, R.id.avatar_image_3);
                                    if (avatarImage != null) {
                                        id = R.id.title_text_33;
                                        // labelOne is the view under R.id.title_text_33. It is a
                                        // separate view from titleText, which uses title_text_7.
                                        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_33);
                                        if (labelOne != null) {
                                            id = R.id.label_two_6;
                                            TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, R.id.label_two_6);
                                            if (labelTwo != null) {
                                                id = R.id.label_three_6;
                                                TextView labelThree = (TextView) ViewBindings.findChildViewById(view, R.id.label_three_6);
                                                if (labelThree != null) {
                                                    id = R.id.label_four_4;
                                                    TextView labelFour = (TextView) ViewBindings.findChildViewById(view, R.id.label_four_4);
                                                    if (labelFour != null) {
                                                        id = R.id.label_five_2;
                                                        TextView labelFive = (TextView) ViewBindings.findChildViewById(view, R.id.label_five_2);
                                                        if (labelFive != null) {
                                                            // Every lookup has succeeded at this point. The root
                                                            // cast can still throw ClassCastException if
                                                            // list_screen_2_2 does not have a FrameLayout root.
                                                            return new ListScreenBinding2((FrameLayout) view,
                                                                    titleText,
                                                                    headerImage, topLayout, bottomLayout, itemList,
                                                                    contentScroll, summaryText, avatarImage, labelOne,
                                                                    labelTwo, labelThree, labelFour,
                                                                    labelFive);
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
        }

        // Example: with title_text_7 through avatar_image_3 all present and title_text_33 absent,
        // id holds R.id.title_text_33 and the message ends with its resource name in
        // package:id/title_text_33 form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
