/*
 * Gives typed, immutable access to the twenty-eight named descendants of the settings_layout tree,
 * plus its LinearLayout root. inflate creates the tree from R.layout.settings_layout with
 * attachToRoot false, attaches it to parent only on request, and passes the root to bind. bind
 * resolves each descendant by id in a fixed order, nesting one null check per view. It either
 * builds the binding through the private constructor or throws a NullPointerException naming the
 * first id it failed to find. Nothing is cached: each bind call searches the tree again and
 * returns a new instance.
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

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SettingsLayoutBinding {
    /**
     * The view passed to bind, cast to LinearLayout. getRoot returns it, and it is not one of the
     * twenty-eight looked-up children.
     */
    private final LinearLayout rootLayout;

    /**
     * The first view bind looks up, from R.id.icon_view_2.
     */
    public final ImageView iconView;
    public final LinearLayout headerLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    /**
     * Typed as EditText, so its text is read with getText() as an Editable without a cast.
     */
    public final EditText inputField;
    /**
     * Field names and ids differ in several places: scrollView comes from container_2_2,
     * panelLayout from first_row and optionLayout from l_2. When editing the layout, search for
     * the id, not the field name.
     */
    public final NestedScrollView scrollView;
    public final LinearLayout panelLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout optionLayout;
    public final LinearLayout toggleRowLayout;
    public final LinearLayout extraLayout;
    /**
     * The only RelativeLayout here; the view under relative_layout_3 must be that class for the
     * cast in bind to pass.
     */
    public final RelativeLayout relativeLayout;
    public final LinearLayout bottomLayout;
    /**
     * Three separate RecyclerView fields from first_list, second_list and third_list. This class
     * only binds them and sets no adapter.
     */
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final RecyclerView thirdList;
    public final LinearLayout sectionOneLayout;
    public final LinearLayout sectionTwoLayout;
    public final LinearLayout sectionThreeLayout;
    /**
     * Typed as SwitchCompat from androidx.appcompat, so the layout must use that class or a
     * subclass under enable_switch_2. A platform android.widget.Switch would fail the cast.
     */
    public final SwitchCompat enableSwitch;
    /**
     * labelOne through labelFour come from label_one_7, label_two_3, label_three_3 and
     * label_four_2.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    /**
     * captionText, statusText and hintText are the last three lookups, from caption_text_5,
     * status_text_3 and hint_text_7.
     */
    public final TextView captionText;
    public final TextView statusText;
    public final TextView hintText;

    /**
     * Private and called only from bind's innermost branch, so each of the twenty-eight child
     * fields is non-null, and all are final.
     */
    private SettingsLayoutBinding(LinearLayout rootLayout, ImageView iconView, LinearLayout headerLayout,
            LinearLayout contentLayout, LinearLayout footerLayout, EditText inputField, NestedScrollView scrollView,
            LinearLayout panelLayout, TextView titleText, TextView subtitleText, LinearLayout optionLayout,
            LinearLayout toggleRowLayout, LinearLayout extraLayout, RelativeLayout relativeLayout,
            LinearLayout bottomLayout, RecyclerView firstList, RecyclerView secondList, RecyclerView thirdList,
            LinearLayout sectionOneLayout, LinearLayout sectionTwoLayout, LinearLayout sectionThreeLayout,
            SwitchCompat enableSwitch, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
            TextView captionText, TextView statusText, TextView hintText) {
        // Plain assignment in parameter order. With this many same-typed parameters, a swap here
        // or in the call in bind would bind a view to the wrong field without any error.
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.inputField = inputField;
        this.scrollView = scrollView;
        this.panelLayout = panelLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.optionLayout = optionLayout;
        this.toggleRowLayout = toggleRowLayout;
        this.extraLayout = extraLayout;
        this.relativeLayout = relativeLayout;
        this.bottomLayout = bottomLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.sectionOneLayout = sectionOneLayout;
        this.sectionTwoLayout = sectionTwoLayout;
        this.sectionThreeLayout = sectionThreeLayout;
        this.enableSwitch = enableSwitch;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.captionText = captionText;
        this.statusText = statusText;
        this.hintText = hintText;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each call inflates a new tree, so two calls give two independent bindings over separate
     * views.
     */
    public static SettingsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root rather than parent,
        // which bind needs. parent, if given, still supplies the layout params.
        View root = inflater.inflate(R.layout.settings_layout, parent, false);
        // The attach step is done by hand after inflation, so parent must be non-null whenever
        // attachToParent is true, or addView throws a NullPointerException. With attachToParent false, parent may
        // be null.
        if (attachToParent) {
            parent.addView(root);
        }

        // Binding after the attach means a layout missing a required view throws after the root
        // has already been added to parent.
        return bind(root);
    }

    /**
     * Takes the root of an already inflated settings_layout tree, which need not come from
     * inflate. Each call searches again and builds a new instance.
     */
    public static SettingsLayoutBinding bind(View view) {
        // Holds the id being searched. It is assigned just before each lookup so the throw at the
        // end can name the view that was not found.
        int id;

        id = R.id.icon_view_2;
        // findChildViewById checks the children of view and their subtrees in order and returns
        // the first match, never view itself. If view is not a ViewGroup, it returns null, so bind
        // throws naming icon_view_2.
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_view_2);
        if (iconView != null) {
            id = R.id.header_layout_7;
            // This lookup runs only if icon_view_2 was found; one missing view stops every later
            // search.
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.header_layout_7);
            if (headerLayout != null) {
                id = R.id.content_layout_2;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.content_layout_2);
                if (contentLayout != null) {
                    id = R.id.footer_layout_2;
                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.footer_layout_2);
                    if (footerLayout != null) {
                        id = R.id.input_field_3;
                        // Each cast runs before its null check, so a view of the wrong class under
                        // an id throws ClassCastException instead of the missing-view exception.
                        EditText inputField = (EditText) ViewBindings.findChildViewById(view, R.id.input_field_3);
                        if (inputField != null) {
                            id = R.id.container_2_2;
                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.container_2_2);
                            if (scrollView != null) {
                                id = R.id.first_row;
                                LinearLayout panelLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.first_row);
                                if (panelLayout != null) {
                                    id = R.id.title_text_24;
                                    // titleText and subtitleText come from title_text_24 and
                                    // subtitle_text_10. The search matches by id only, so which
                                    // TextView fills each field depends solely on these constants.
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_24);
                                    if (titleText != null) {
                                        id = R.id.subtitle_text_10;
                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_10);
                                        if (subtitleText != null) {
                                            id = R.id.l_2;
                                            LinearLayout optionLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.l_2);
                                            if (optionLayout != null) {
                                                id = R.id.toggle_row_layout;
                                                LinearLayout toggleRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.toggle_row_layout);
                                                if (toggleRowLayout != null) {
                                                    id = R.id.extra_layout;
                                                    LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.extra_layout);
                                                    if (extraLayout != null) {
                                                        id = R.id.relative_layout_3;
                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relative_layout_3);
                                                        if (relativeLayout != null) {
                                                            id = R.id.bottom_layout_3;
                                                            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout_3);
                                                            if (bottomLayout != null) {
                                                                id = R.id.first_list;
                                                                // The three lists are resolved in order: first,
                                                                // second, third. If second_list is missing,
                                                                // firstList has already been found but is discarded
                                                                // along with everything else when bind throws.
                                                                RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.first_list);
                                                                if (firstList != null) {
                                                                    id = R.id.second_list;
                                                                    RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.second_list);
                                                                    if (secondList != null) {
                                                                        id = R.id.third_list;
                                                                        RecyclerView thirdList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.third_list);
                                                                        if (thirdList != null) {
                                                                            id = R.id.section_one_layout;
                                                                            // Each lookup is a fresh search from the root, so
                                                                            // the total search work grows with the number of
                                                                            // bound views times the size of the tree.
                                                                            LinearLayout sectionOneLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_one_layout);
                                                                            if (sectionOneLayout != null) {
                                                                                id = R.id.section_two_layout;
                                                                                LinearLayout sectionTwoLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_two_layout);
                                                                                if (sectionTwoLayout != null) {
                                                                                    id = R.id.section_three_layout;
                                                                                    LinearLayout sectionThreeLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.section_three_layout);
                                                                                    if (sectionThreeLayout != null) {
                                                                                        id = R.id.enable_switch_2;
                                                                                        SwitchCompat enableSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.enable_switch_2);
                                                                                        if (enableSwitch != null) {
                                                                                            id = R.id.label_one_7;
                                                                                            TextView labelOne = (TextView) ViewBindings.findChildViewById(view, R.id.label_one_7);
                                                                                            if (labelOne != null) {
                                                                                                id = R.id.label_two_3;
                                                                                                TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, R.id.label_two_3);
                                                                                                if (labelTwo != null) {
                                                                                                    id = R.id.label_three_3;
                                                                                                    TextView labelThree = (TextView) ViewBindings.findChildViewById(view, R.id.label_three_3);
                                                                                                    if (labelThree != null) {
                                                                                                        id = R.id.label_four_2;
                                                                                                        TextView labelFour = (TextView) ViewBindings.findChildViewById(view, R.id.label_four_2);
                                                                                                        if (labelFour != null) {
                                                                                                            id = R.id.caption_text_5;
                                                                                                            TextView captionText = (TextView) ViewBindings.findChildViewById(view, R.id.caption_text_5);
                                                                                                            if (captionText != null) {
                                                                                                                id = R.id.status_text_3;
                                                                                                                TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.status_text_3);
                                                                                                                if (statusText != null) {
                                                                                                                    id = R.id.hint_text_7;
                                                                                                                    TextView hintText = (TextView) ViewBindings.findChildViewById(view, R.id.hint_text_7);
                                                                                                                    // Innermost check: reaching the return requires all
                                                                                                                    // twenty-eight lookups to have succeeded in this
                                                                                                                    // order.
                                                                                                                    if (hintText != null) {
                                                                                                                        // The root is cast to LinearLayout only here, after
                                                                                                                        // every child was found. A layout whose root is
                                                                                                                        // another class throws ClassCastException at this
                                                                                                                        // point.
                                                                                                                        return new SettingsLayoutBinding(
                                                                                                                                (LinearLayout) view,
                                                                                                                                iconView, headerLayout, contentLayout, footerLayout,
                                                                                                                                inputField,
                                                                                                                                scrollView, panelLayout, titleText, subtitleText,
                                                                                                                                optionLayout,
                                                                                                                                toggleRowLayout, extraLayout,
                                                                                                                                relativeLayout, bottomLayout, firstList, secondList,
                                                                                                                                thirdList,
                                                                                                                                sectionOneLayout, sectionTwoLayout, sectionThreeLayout,
                                                                                                                                enableSwitch,
                                                                                                                                labelOne, labelTwo, labelThree, labelFour, captionText,
                                                                                                                                statusText, hintText);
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

        // Example: if the first twenty views through section_three_layout are found but
        // enable_switch_2 is absent, id holds R.id.enable_switch_2 and the message ends with its
        // full resource name in package:id/enable_switch_2 form.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
