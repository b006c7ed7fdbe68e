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

/**
 * Holds the views of one inflated settings layout, each looked up once in bind(), so callers read
 * fields instead of repeating view lookups.
 */
public final class SettingsLayoutBinding {
    /**
     * Kept private and exposed only through getRoot(), so callers cannot replace the root that
     * every other field was found under.
     */
    private final LinearLayout rootLayout;

    public final ImageView iconView;
    public final LinearLayout headerLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final EditText inputField;
    public final NestedScrollView scrollView;
    public final LinearLayout panelLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout optionLayout;
    public final LinearLayout toggleRowLayout;
    public final LinearLayout extraLayout;
    public final RelativeLayout relativeLayout;
    public final LinearLayout bottomLayout;
    public final RecyclerView firstList;
    public final RecyclerView secondList;
    public final RecyclerView thirdList;
    public final LinearLayout sectionOneLayout;
    public final LinearLayout sectionTwoLayout;
    public final LinearLayout sectionThreeLayout;
    public final SwitchCompat enableSwitch;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView captionText;
    public final TextView statusText;
    public final TextView hintText;

    /**
     * Private so that bind() is the only way in; every argument has already passed its null check
     * there.
     */
    private SettingsLayoutBinding(LinearLayout rootLayout, ImageView iconView, LinearLayout headerLayout,
            LinearLayout contentLayout, LinearLayout footerLayout, EditText inputField, NestedScrollView scrollView,
            LinearLayout panelLayout, TextView titleText, TextView subtitleText, LinearLayout optionLayout,
            LinearLayout toggleRowLayout, LinearLayout extraLayout, RelativeLayout relativeLayout,
            LinearLayout bottomLayout, RecyclerView firstList, RecyclerView secondList, RecyclerView thirdList,
            LinearLayout sectionOneLayout, LinearLayout sectionTwoLayout, LinearLayout sectionThreeLayout,
            SwitchCompat enableSwitch, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour,
            TextView captionText, TextView statusText, TextView hintText) {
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

    /**
     * Returns the same LinearLayout that bind() received and cast, not a copy or a new view.
     */
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * The layout is always inflated with attachToRoot false, so inflate() itself returns the new
     * root rather than the parent. Passing parent still lets the inflater build layout params that
     * fit that parent.
     */
    public static SettingsLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558890, parent, false);
        // The attach step is done by hand after inflation, so parent must be non-null whenever
        // attachToParent is true, or addView throws a NullPointerException. With attachToParent false, parent may
        // be null.
        if (attachToParent) {
            parent.addView(root);
        }

        // Binding runs after any attach, so if a required view is missing, the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Finds every required child of view by ID and fails fast if any is absent. A lookup that
     * returns the wrong widget type throws ClassCastException at its cast instead of reaching the
     * null check.
     */
    public static SettingsLayoutBinding bind(View view) {
        // Always holds the ID of the most recent lookup, so when the chain falls through, the
        // error names the first missing view.
        int id;

        // Each ID is stored before its lookup. If a new lookup is added without that assignment, a
        // failure would be reported under the previous view's ID.
        id = 2131362404;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, 2131362404);
        if (iconView != null) {
            id = 2131362438;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362438);
            if (headerLayout != null) {
                id = 2131362439;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362439);
                if (contentLayout != null) {
                    id = 2131362454;
                    LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362454);
                    if (footerLayout != null) {
                        id = 2131363190;
                        EditText inputField = (EditText) ViewBindings.findChildViewById(view, 2131363190);
                        if (inputField != null) {
                            id = 2131363332;
                            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, 2131363332);
                            if (scrollView != null) {
                                id = 2131363367;
                                LinearLayout panelLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363367);
                                if (panelLayout != null) {
                                    id = 2131364190;
                                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131364190);
                                    if (titleText != null) {
                                        id = 2131364194;
                                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131364194);
                                        if (subtitleText != null) {
                                            id = 2131364282;
                                            LinearLayout optionLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131364282);
                                            if (optionLayout != null) {
                                                id = 2131364322;
                                                LinearLayout toggleRowLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131364322);
                                                if (toggleRowLayout != null) {
                                                    id = 2131364344;
                                                    LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131364344);
                                                    if (extraLayout != null) {
                                                        id = 2131364418;
                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131364418);
                                                        if (relativeLayout != null) {
                                                            id = 2131364744;
                                                            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131364744);
                                                            if (bottomLayout != null) {
                                                                id = 2131364836;
                                                                RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(view, 2131364836);
                                                                if (firstList != null) {
                                                                    id = 2131365640;
                                                                    RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(view, 2131365640);
                                                                    if (secondList != null) {
                                                                        id = 2131365644;
                                                                        RecyclerView thirdList = (RecyclerView) ViewBindings.findChildViewById(view, 2131365644);
                                                                        if (thirdList != null) {
                                                                            id = 2131365981;
                                                                            LinearLayout sectionOneLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131365981);
                                                                            if (sectionOneLayout != null) {
                                                                                id = 2131366192;
                                                                                LinearLayout sectionTwoLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131366192);
                                                                                if (sectionTwoLayout != null) {
                                                                                    id = 2131366193;
                                                                                    LinearLayout sectionThreeLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131366193);
                                                                                    if (sectionThreeLayout != null) {
                                                                                        id = 2131366272;
                                                                                        SwitchCompat enableSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, 2131366272);
                                                                                        if (enableSwitch != null) {
                                                                                            id = 2131366429;
                                                                                            TextView labelOne = (TextView) ViewBindings.findChildViewById(view, 2131366429);
                                                                                            if (labelOne != null) {
                                                                                                id = 2131366435;
                                                                                                TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, 2131366435);
                                                                                                if (labelTwo != null) {
                                                                                                    id = 2131366436;
                                                                                                    TextView labelThree = (TextView) ViewBindings.findChildViewById(view, 2131366436);
                                                                                                    if (labelThree != null) {
                                                                                                        id = 2131366437;
                                                                                                        TextView labelFour = (TextView) ViewBindings.findChildViewById(view, 2131366437);
                                                                                                        if (labelFour != null) {
                                                                                                            id = 2131366438;
                                                                                                            TextView captionText = (TextView) ViewBindings.findChildViewById(view, 2131366438);
                                                                                                            if (captionText != null) {
                                                                                                                id = 2131367026;
                                                                                                                TextView statusText = (TextView) ViewBindings.findChildViewById(view, 2131367026);
                                                                                                                if (statusText != null) {
                                                                                                                    // This ID is looked up after a numerically larger
                                                                                                                    // one. Reordering the chain would change which view
                                                                                                                    // is reported when several are missing, not whether
                                                                                                                    // binding succeeds.
                                                                                                                    id = 2131366926;
                                                                                                                    TextView hintText = (TextView) ViewBindings.findChildViewById(view, 2131366926);
                                                                                                                    if (hintText != null) {
                                                                                                                        // The root is cast only here, after all children are
                                                                                                                        // found, so a root that is not a LinearLayout throws
                                                                                                                        // ClassCastException only when every child was
                                                                                                                        // present.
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

        // Reached only when some lookup returned null. getResourceName throws
        // Resources.NotFoundException if the stored ID is not in the view's resources, which would
        // hide this message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
