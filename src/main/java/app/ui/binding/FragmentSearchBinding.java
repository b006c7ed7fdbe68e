/*
 * Gives the search fragment typed access to the eighteen required views of the fragment_search
 * layout, which sits under a FrameLayout root. inflate turns the layout into a view tree and calls
 * bind, whose nested checks resolve each ID in a fixed sequence. The private constructor is called
 * only once the last lookup succeeds, so a returned binding has no null fields. The first absent
 * view instead ends the call with a NullPointerException that carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * A final class with a private constructor. The only ways to get one are bind on an existing tree,
 * or inflate, which also creates the tree.
 */
public final class FragmentSearchBinding {
    /**
     * Kept private and returned by getRootView. bind casts its argument to FrameLayout, so the
     * layout's top element must be one.
     */
    private final FrameLayout rootView;

    /**
     * Four RecyclerView fields are bound: recyclerMain, recyclerSecondary, recyclerTertiary and
     * listRecycler. Each is only a reference, and this class sets no adapter or layout manager on
     * any of them.
     */
    public final RecyclerView recyclerMain;

    /**
     * bind fills this from the view with ID action_button_5 and casts it to ImageView, so that ID
     * must name an ImageView or a subclass in the layout.
     */
    public final ImageView imageBanner;

    public final RecyclerView recyclerSecondary;

    public final RecyclerView recyclerTertiary;

    public final LinearLayout topLayout;

    /**
     * Bound from search_input_2 with an EditText cast, and the caller is left to handle text input
     * and listeners.
     */
    public final EditText searchInput;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    public final LinearLayout bottomLayout;

    public final LinearLayout middleLayout;

    public final LinearLayout actionLayout;

    public final RecyclerView listRecycler;

    public final RelativeLayout overlayLayout;

    public final TextView titleText;

    public final TextView captionText;

    public final TextView labelText;

    public final TextView hintText;

    public final TextView footerText;

    /**
     * Stores each reference as given without checks, because bind makes sure none is null before
     * calling it.
     */
    private FragmentSearchBinding(FrameLayout rootView, RecyclerView recyclerMain, ImageView imageBanner,
            RecyclerView recyclerSecondary, RecyclerView recyclerTertiary, LinearLayout topLayout,
            EditText searchInput, ImageView iconLeft, ImageView iconRight, LinearLayout bottomLayout,
            LinearLayout middleLayout, LinearLayout actionLayout, RecyclerView listRecycler,
            RelativeLayout overlayLayout, TextView titleText, TextView captionText, TextView labelText,
            TextView hintText, TextView footerText) {
        this.rootView = rootView;
        this.recyclerMain = recyclerMain;
        this.imageBanner = imageBanner;
        this.recyclerSecondary = recyclerSecondary;
        this.recyclerTertiary = recyclerTertiary;
        this.topLayout = topLayout;
        this.searchInput = searchInput;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.bottomLayout = bottomLayout;
        this.middleLayout = middleLayout;
        this.actionLayout = actionLayout;
        this.listRecycler = listRecycler;
        this.overlayLayout = overlayLayout;
        this.titleText = titleText;
        this.captionText = captionText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.footerText = footerText;
    }

    /**
     * Returns the FrameLayout that was passed to bind, which is the top of the bound tree.
     */
    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Preconditions: rootView is a FrameLayout and all eighteen IDs exist among its descendants.
     * Lookup order only decides which ID is reported: if both hint_text_6 and footer_text_10 are
     * absent, hint_text_6 is named because it is checked first.
     */
    public static FragmentSearchBinding bind(View rootView) {
        // id tracks the ID being resolved so the exception after the nested checks can name the
        // failed one.
        int id = R.id.recycler_main;
        // ViewBindings.findChildViewById returns null rather than throwing when no descendant has
        // the ID, and each nested if tests for that null.
        RecyclerView recyclerMain = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerMain != null) {
            id = R.id.action_button_5;
            ImageView imageBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageBanner != null) {
                id = R.id.recycler_secondary;
                RecyclerView recyclerSecondary = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerSecondary != null) {
                    id = R.id.recycler_tertiary;
                    RecyclerView recyclerTertiary = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerTertiary != null) {
                        // The ID constant, not the field name, decides which view a field binds,
                        // so changing a layout ID means changing the matching constant in this
                        // chain.
                        id = R.id.top_layout_2;
                        LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (topLayout != null) {
                            id = R.id.search_input_2;
                            EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
                            if (searchInput != null) {
                                id = R.id.icon_left_2;
                                ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (iconLeft != null) {
                                    id = R.id.icon_right;
                                    ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (iconRight != null) {
                                        id = R.id.bottom_layout;
                                        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (bottomLayout != null) {
                                            id = R.id.middle_layout;
                                            LinearLayout middleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (middleLayout != null) {
                                                id = R.id.action_layout_3;
                                                LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (actionLayout != null) {
                                                    id = R.id.list_recycler;
                                                    RecyclerView listRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                    if (listRecycler != null) {
                                                        id = R.id.overlay_layout;
                                                        RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (overlayLayout != null) {
                                                            id = R.id.title_text_35;
                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (titleText != null) {
                                                                id = R.id.caption_text_7;
                                                                TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (captionText != null) {
                                                                    id = R.id.label_text_5;
                                                                    TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelText != null) {
                                                                        id = R.id.hint_text_6;
                                                                        TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (hintText != null) {
                                                                            id = R.id.footer_text_10;
                                                                            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (footerText != null) {
                                                                                // All eighteen checks have passed at this point, so
                                                                                // the constructor receives only non-null views, in
                                                                                // declaration order.
                                                                                return new FragmentSearchBinding((FrameLayout) rootView,
                                                                                        recyclerMain, imageBanner, recyclerSecondary,
                                                                                        recyclerTertiary, topLayout, searchInput,
                                                                                        iconLeft, iconRight, bottomLayout, middleLayout,
                                                                                        actionLayout, listRecycler, overlayLayout,
                                                                                        titleText, captionText, labelText, hintText,
                                                                                        footerText);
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
                        }
                    }
                }
            }
        }
        // Only reached on a failed lookup, with id left at the ID that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins a fixed prefix with the resource name. Because NullPointerException is
        // unchecked, callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view while still using parent to
        // build layout params. When attachToParent is true, the view is attached afterwards,
        // before bind runs.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and parent must then be non-null.
            parent.addView(root);
        }
        // bind runs after attachment, so if a view is missing, the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }
}
