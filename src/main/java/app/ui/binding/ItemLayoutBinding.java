/*
 * Holds typed references to the views of the item_layout resource so callers can reach them
 * without their own lookups. An instance comes from inflate, which inflates the layout and can add
 * it to a parent, or from bind, which takes a root that is already inflated. bind looks up each
 * expected view among the root's descendants in a fixed order and throws on the first one it
 * cannot find, so a returned instance has no null fields. The constructor is private and every
 * field is final, so the set of references is fixed once bind returns.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

/**
 * The only way to get an instance is bind, either directly or through inflate. Because bind checks
 * every lookup before building the object, code holding an ItemLayoutBinding can read any field
 * without a null check. The binding keeps references only; it sets no listeners, text or adapters,
 * so all of that is the caller's job.
 */
public final class ItemLayoutBinding {
    /**
     * Private and read through getRoot. bind fills it with the view it was given, cast to
     * LinearLayout, and the same object also lands in the public leftColumn field.
     */
    private final LinearLayout root;
    /**
     * The public fields are set once in the constructor and never reassigned. A caller may change
     * the views' state, such as text or visibility, but cannot point a field at another view.
     */
    public final LinearLayout headerLayout;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final LinearLayout detailsLayout;
    public final ImageView leadingIcon;
    public final TextView subtitleText;
    public final TextView captionText;
    public final ImageView trailingIcon;
    public final ChipGroup primaryChipGroup;
    public final ChipGroup secondaryChipGroup;
    public final LinearLayout actionsLayout;
    public final RelativeLayout footerLayout;
    public final LinearLayout rowLayout;
    public final LinearLayout extrasLayout;
    /**
     * The three input fields are EditText-based, so reading their text returns an Editable.
     * Parsing amountInput's text into a number is left to the caller.
     */
    public final EditText nameInput;
    public final EditText noteInput;
    /**
     * Declared as AutoCompleteTextView rather than EditText. A plain EditText carrying this id
     * makes bind fail with a ClassCastException, even though AutoCompleteTextView is itself an
     * EditText subclass.
     */
    public final AutoCompleteTextView categoryInput;
    public final TextView categoryLabel;
    public final EditText amountInput;
    public final LinearLayout optionsLayout;
    public final LinearLayout toggleLayout;
    public final LinearLayout rangeLayout;
    /**
     * The twelve icon fields are filled in order from first to twelfth. That order also decides
     * which missing icon bind names in its error.
     */
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView fifthIcon;
    public final ImageView sixthIcon;
    public final ImageView seventhIcon;
    public final ImageView eighthIcon;
    public final ImageView ninthIcon;
    public final ImageView tenthIcon;
    public final ImageView eleventhIcon;
    public final ImageView twelfthIcon;
    public final LinearLayout panelLayout;
    public final LinearLayout sectionLayout;
    public final LinearLayout groupLayout;
    public final LinearLayout itemLayout;
    public final LinearLayout bottomLayout;
    public final RelativeLayout topPanel;
    public final RelativeLayout middlePanel;
    public final LinearLayout progressLayout;
    public final RelativeLayout progressPanel;
    public final TextView summaryText;
    /**
     * Declared as plain View, so bind accepts any widget class for these ids; only a missing id
     * makes it fail.
     */
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    public final View fourthDivider;
    public final View fifthDivider;
    public final View sixthDivider;
    public final View seventhDivider;
    public final View eighthDivider;
    public final View ninthDivider;
    /**
     * Holds the same object as root, because bind passes the cast root view into this slot and
     * does no lookup for a leftColumn id.
     */
    public final LinearLayout leftColumn;
    public final LinearLayout centerColumn;
    public final LinearLayout rightColumn;
    public final LinearLayout extraColumn;
    /**
     * Only the reference is held. An adapter and a layout manager still have to be set on it
     * before it shows any rows.
     */
    public final RecyclerView itemList;
    /**
     * SwitchCompat from AppCompat; a framework Switch with this id would fail the cast in bind.
     */
    public final SwitchCompat enabledSwitch;
    public final LinearLayout emptyLayout;
    public final LinearLayout errorLayout;
    public final LinearLayout loadingLayout;
    public final TextView valueText;
    public final TextView unitText;
    public final TextView labelText;
    public final TextView hintText;
    public final TextView badgeText;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView statusText;
    public final TextView tagText;
    public final TextView countText;
    public final TextView priceText;
    public final TextView totalText;
    public final TextView balanceText;
    public final TextView feeText;

    /**
     * Private, so bind is the single place that builds instances. Many parameters share a type
     * (about twenty TextViews, a dozen ImageViews, nine Views), so two swapped arguments of the
     * same type still compile and silently bind the wrong views. The argument order at the call in
     * bind has to match this list exactly.
     */
    private ItemLayoutBinding(LinearLayout root, LinearLayout headerLayout, LinearLayout contentLayout,
            TextView titleText, LinearLayout detailsLayout, ImageView leadingIcon, TextView subtitleText,
            TextView captionText, ImageView trailingIcon, ChipGroup primaryChipGroup, ChipGroup secondaryChipGroup,
            LinearLayout actionsLayout, RelativeLayout footerLayout, LinearLayout rowLayout,
            LinearLayout extrasLayout, EditText nameInput, EditText noteInput, AutoCompleteTextView categoryInput,
            TextView categoryLabel, EditText amountInput, LinearLayout optionsLayout, LinearLayout toggleLayout,
            LinearLayout rangeLayout, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
            ImageView fourthIcon, ImageView fifthIcon, ImageView sixthIcon, ImageView seventhIcon,
            ImageView eighthIcon, ImageView ninthIcon, ImageView tenthIcon, ImageView eleventhIcon,
            ImageView twelfthIcon, LinearLayout panelLayout, LinearLayout sectionLayout, LinearLayout groupLayout,
            LinearLayout itemLayout, LinearLayout bottomLayout, RelativeLayout topPanel, RelativeLayout middlePanel,
            LinearLayout progressLayout, RelativeLayout progressPanel, TextView summaryText, View firstDivider,
            View secondDivider, View thirdDivider, View fourthDivider, View fifthDivider, View sixthDivider,
            View seventhDivider, View eighthDivider, View ninthDivider, LinearLayout leftColumn,
            LinearLayout centerColumn, LinearLayout rightColumn, LinearLayout extraColumn, RecyclerView itemList,
            SwitchCompat enabledSwitch, LinearLayout emptyLayout, LinearLayout errorLayout,
            LinearLayout loadingLayout, TextView valueText, TextView unitText, TextView labelText, TextView hintText,
            TextView badgeText, TextView dateText, TextView timeText, TextView statusText, TextView tagText,
            TextView countText, TextView priceText, TextView totalText, TextView balanceText, TextView feeText) {
        // Each assignment copies one argument into the field of the same name. Nothing here checks
        // for null, since bind has already rejected any missing view before it calls this.
        this.root = root;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.leadingIcon = leadingIcon;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.trailingIcon = trailingIcon;
        this.primaryChipGroup = primaryChipGroup;
        this.secondaryChipGroup = secondaryChipGroup;
        this.actionsLayout = actionsLayout;
        this.footerLayout = footerLayout;
        this.rowLayout = rowLayout;
        this.extrasLayout = extrasLayout;
        this.nameInput = nameInput;
        this.noteInput = noteInput;
        this.categoryInput = categoryInput;
        this.categoryLabel = categoryLabel;
        this.amountInput = amountInput;
        this.optionsLayout = optionsLayout;
        this.toggleLayout = toggleLayout;
        this.rangeLayout = rangeLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.seventhIcon = seventhIcon;
        this.eighthIcon = eighthIcon;
        this.ninthIcon = ninthIcon;
        this.tenthIcon = tenthIcon;
        this.eleventhIcon = eleventhIcon;
        this.twelfthIcon = twelfthIcon;
        this.panelLayout = panelLayout;
        this.sectionLayout = sectionLayout;
        this.groupLayout = groupLayout;
        this.itemLayout = itemLayout;
        this.bottomLayout = bottomLayout;
        this.topPanel = topPanel;
        this.middlePanel = middlePanel;
        this.progressLayout = progressLayout;
        this.progressPanel = progressPanel;
        this.summaryText = summaryText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.fifthDivider = fifthDivider;
        this.sixthDivider = sixthDivider;
        this.seventhDivider = seventhDivider;
        this.eighthDivider = eighthDivider;
        this.ninthDivider = ninthDivider;
        this.leftColumn = leftColumn;
        this.centerColumn = centerColumn;
        this.rightColumn = rightColumn;
        this.extraColumn = extraColumn;
        this.itemList = itemList;
        this.enabledSwitch = enabledSwitch;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.loadingLayout = loadingLayout;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.badgeText = badgeText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.statusText = statusText;
        this.tagText = tagText;
        this.countText = countText;
        this.priceText = priceText;
        this.totalText = totalText;
        this.balanceText = balanceText;
        this.feeText = feeText;
    }

    /**
     * Returns the view that was passed to bind, which is also the object held in leftColumn. For
     * an instance made by inflate, this is the freshly inflated view, whether or not it was added
     * to the parent.
     */
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates the item layout and binds it. When attachToParent is true, parent must be non-null, or
     * addView throws a NullPointerException. When parent is null, the inflater has no parent to
     * build layout params from, so the root's own layout attributes do not take effect until it is
     * added somewhere.
     */
    public static ItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching is wanted. With false, inflate
        // returns the inflated root itself, which bind needs so it can cast it to LinearLayout.
        // With true, inflate would return the parent instead. A non-null parent still supplies
        // layout params here even though nothing is attached yet.
        View view = inflater.inflate(R.layout.item_layout, parent, false);
        if (attachToParent) {
            // Attaching is done by hand only when asked. Callers whose container adds item views
            // itself, such as a RecyclerView adapter, must pass false, or the view would get two
            // parents and the second add would fail.
            parent.addView(view);
        }
        // bind runs after the optional addView, so if a required view is missing, the exception is
        // thrown while the inflated view is already in parent.
        return bind(view);
    }

    /**
     * Expects the root of an inflated item_layout. It returns a binding only if every required id
     * resolves to a view of the declared type. Otherwise it throws, with no partial result: a
     * NullPointerException for a missing id, or a ClassCastException for a wrong type or a root
     * that is not a LinearLayout.
     */
    public static ItemLayoutBinding bind(View view) {
        // Used only to hold the id for the error message of whichever lookup fails; it is never
        // read on the success path.
        int id;
        // ViewBindings.findChildViewById searches the children of view and their subtrees, not
        // view itself. If view is not a ViewGroup, every lookup returns null, so a bare TextView
        // passed in fails right here, on headerLayout. Where an id appears more than once, the
        // first child subtree that holds it wins.
        LinearLayout headerLayout = ViewBindings.findChildViewById(view, R.id.headerLayout);
        if (headerLayout == null) {
            id = R.id.headerLayout;
            // getResourceName yields a full name of the form package:id/headerLayout, so the
            // message names the exact id that was absent. The checks run top to bottom, so when
            // several ids are missing, only the earliest one in this method is reported.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout);
        if (contentLayout == null) {
            id = R.id.contentLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Typed as TextView, so any TextView subclass with this id, such as a Button or an
        // EditText, passes the assignment. A view that is not a TextView at all throws a
        // ClassCastException at this line rather than the NullPointerException below.
        TextView titleText = ViewBindings.findChildViewById(view, R.id.titleText);
        if (titleText == null) {
            id = R.id.titleText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout detailsLayout = ViewBindings.findChildViewById(view, R.id.detailsLayout);
        if (detailsLayout == null) {
            id = R.id.detailsLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The generic lookup casts to ImageView at the assignment. If a layout change turns this
        // id into another widget class, bind stops with a ClassCastException here instead of
        // reaching the null check.
        ImageView leadingIcon = ViewBindings.findChildViewById(view, R.id.leadingIcon);
        if (leadingIcon == null) {
            id = R.id.leadingIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView subtitleText = ViewBindings.findChildViewById(view, R.id.subtitleText);
        if (subtitleText == null) {
            id = R.id.subtitleText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView captionText = ViewBindings.findChildViewById(view, R.id.captionText);
        if (captionText == null) {
            id = R.id.captionText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView trailingIcon = ViewBindings.findChildViewById(view, R.id.trailingIcon);
        if (trailingIcon == null) {
            id = R.id.trailingIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Chip groups come from the Material Components library. Any chips inside them are not
        // bound individually; callers reach them through the group.
        ChipGroup primaryChipGroup = ViewBindings.findChildViewById(view, R.id.primaryChipGroup);
        if (primaryChipGroup == null) {
            id = R.id.primaryChipGroup;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ChipGroup secondaryChipGroup = ViewBindings.findChildViewById(view, R.id.secondaryChipGroup);
        if (secondaryChipGroup == null) {
            id = R.id.secondaryChipGroup;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout actionsLayout = ViewBindings.findChildViewById(view, R.id.actionsLayout);
        if (actionsLayout == null) {
            id = R.id.actionsLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Unlike its neighbours, footerLayout is declared RelativeLayout. Changing that container
        // to a LinearLayout in the layout resource makes bind throw a ClassCastException here.
        RelativeLayout footerLayout = ViewBindings.findChildViewById(view, R.id.footerLayout);
        if (footerLayout == null) {
            id = R.id.footerLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout rowLayout = ViewBindings.findChildViewById(view, R.id.rowLayout);
        if (rowLayout == null) {
            id = R.id.rowLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout extrasLayout = ViewBindings.findChildViewById(view, R.id.extrasLayout);
        if (extrasLayout == null) {
            id = R.id.extrasLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // nameInput, noteInput and amountInput only need to be EditText or a subclass.
        // categoryInput below is stricter.
        EditText nameInput = ViewBindings.findChildViewById(view, R.id.nameInput);
        if (nameInput == null) {
            id = R.id.nameInput;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        EditText noteInput = ViewBindings.findChildViewById(view, R.id.noteInput);
        if (noteInput == null) {
            id = R.id.noteInput;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The field type is narrower than its EditText neighbours, so this id must belong to an
        // AutoCompleteTextView or one of its subclasses.
        AutoCompleteTextView categoryInput = ViewBindings.findChildViewById(view, R.id.categoryInput);
        if (categoryInput == null) {
            id = R.id.categoryInput;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // categoryLabel is a separate TextView from categoryInput; both ids must exist, and they
        // are checked in this order.
        TextView categoryLabel = ViewBindings.findChildViewById(view, R.id.categoryLabel);
        if (categoryLabel == null) {
            id = R.id.categoryLabel;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Last of the input views. If both noteInput and amountInput were missing, the error would
        // name noteInput, because it is checked first.
        EditText amountInput = ViewBindings.findChildViewById(view, R.id.amountInput);
        if (amountInput == null) {
            id = R.id.amountInput;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // optionsLayout, toggleLayout and rangeLayout are plain LinearLayout lookups with the same
        // fail-fast rule: a missing id throws before any later view is looked at.
        LinearLayout optionsLayout = ViewBindings.findChildViewById(view, R.id.optionsLayout);
        if (optionsLayout == null) {
            id = R.id.optionsLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout toggleLayout = ViewBindings.findChildViewById(view, R.id.toggleLayout);
        if (toggleLayout == null) {
            id = R.id.toggleLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout rangeLayout = ViewBindings.findChildViewById(view, R.id.rangeLayout);
        if (rangeLayout == null) {
            id = R.id.rangeLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Icons are checked from first to twelfth. For example, if fifthIcon and ninthIcon were
        // both absent, the message would name fifthIcon and ninthIcon would never be looked up.
        ImageView firstIcon = ViewBindings.findChildViewById(view, R.id.firstIcon);
        if (firstIcon == null) {
            id = R.id.firstIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView secondIcon = ViewBindings.findChildViewById(view, R.id.secondIcon);
        if (secondIcon == null) {
            id = R.id.secondIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView thirdIcon = ViewBindings.findChildViewById(view, R.id.thirdIcon);
        if (thirdIcon == null) {
            id = R.id.thirdIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView fourthIcon = ViewBindings.findChildViewById(view, R.id.fourthIcon);
        if (fourthIcon == null) {
            id = R.id.fourthIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView fifthIcon = ViewBindings.findChildViewById(view, R.id.fifthIcon);
        if (fifthIcon == null) {
            id = R.id.fifthIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView sixthIcon = ViewBindings.findChildViewById(view, R.id.sixthIcon);
        if (sixthIcon == null) {
            id = R.id.sixthIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView seventhIcon = ViewBindings.findChildViewById(view, R.id.seventhIcon);
        if (seventhIcon == null) {
            id = R.id.seventhIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView eighthIcon = ViewBindings.findChildViewById(view, R.id.eighthIcon);
        if (eighthIcon == null) {
            id = R.id.eighthIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView ninthIcon = ViewBindings.findChildViewById(view, R.id.ninthIcon);
        if (ninthIcon == null) {
            id = R.id.ninthIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView tenthIcon = ViewBindings.findChildViewById(view, R.id.tenthIcon);
        if (tenthIcon == null) {
            id = R.id.tenthIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        ImageView eleventhIcon = ViewBindings.findChildViewById(view, R.id.eleventhIcon);
        if (eleventhIcon == null) {
            id = R.id.eleventhIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The last icon check. Passing it means all twelve icon ids were found as ImageView
        // instances.
        ImageView twelfthIcon = ViewBindings.findChildViewById(view, R.id.twelfthIcon);
        if (twelfthIcon == null) {
            id = R.id.twelfthIcon;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // A run of LinearLayout containers; any LinearLayout subclass with these ids also passes
        // the assignment.
        LinearLayout panelLayout = ViewBindings.findChildViewById(view, R.id.panelLayout);
        if (panelLayout == null) {
            id = R.id.panelLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout sectionLayout = ViewBindings.findChildViewById(view, R.id.sectionLayout);
        if (sectionLayout == null) {
            id = R.id.sectionLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout groupLayout = ViewBindings.findChildViewById(view, R.id.groupLayout);
        if (groupLayout == null) {
            id = R.id.groupLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout itemLayout = ViewBindings.findChildViewById(view, R.id.itemLayout);
        if (itemLayout == null) {
            id = R.id.itemLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout bottomLayout = ViewBindings.findChildViewById(view, R.id.bottomLayout);
        if (bottomLayout == null) {
            id = R.id.bottomLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // topPanel and middlePanel, like footerLayout and progressPanel, must be RelativeLayout or
        // a subclass. The other containers here are LinearLayout.
        RelativeLayout topPanel = ViewBindings.findChildViewById(view, R.id.topPanel);
        if (topPanel == null) {
            id = R.id.topPanel;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        RelativeLayout middlePanel = ViewBindings.findChildViewById(view, R.id.middlePanel);
        if (middlePanel == null) {
            id = R.id.middlePanel;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // progressLayout is a LinearLayout and progressPanel just below is a RelativeLayout. The
        // two sit under different ids and are checked separately.
        LinearLayout progressLayout = ViewBindings.findChildViewById(view, R.id.progressLayout);
        if (progressLayout == null) {
            id = R.id.progressLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        RelativeLayout progressPanel = ViewBindings.findChildViewById(view, R.id.progressPanel);
        if (progressPanel == null) {
            id = R.id.progressPanel;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The only TextView between the panels and the dividers. Any TextView subclass with this
        // id is accepted.
        TextView summaryText = ViewBindings.findChildViewById(view, R.id.summaryText);
        if (summaryText == null) {
            id = R.id.summaryText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Divider lookups assign to plain View, so no type cast can fail here. Only a missing id
        // stops bind.
        View firstDivider = ViewBindings.findChildViewById(view, R.id.firstDivider);
        if (firstDivider == null) {
            id = R.id.firstDivider;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        View secondDivider = ViewBindings.findChildViewById(view, R.id.secondDivider);
        if (secondDivider == null) {
            id = R.id.secondDivider;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        View thirdDivider = ViewBindings.findChildViewById(view, R.id.thirdDivider);
        if (thirdDivider == null) {
            id = R.id.thirdDivider;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        View fourthDivider = ViewBindings.findChildViewById(view, R.id.fourthDivider);
        if (fourthDivider == null) {
            id = R.id.fourthDivider;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        View fifthDivider = ViewBindings.findChildViewById(view, R.id.fifthDivider);
        if (fifthDivider == null) {
            id = R.id.fifthDivider;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        View sixthDivider = ViewBindings.findChildViewById(view, R.id.sixthDivider);
        if (sixthDivider == null) {
            id = R.id.sixthDivider;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        View seventhDivider = ViewBindings.findChildViewById(view, R.id.seventhDivider);
        if (seventhDivider == null) {
            id = R.id.seventhDivider;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        View eighthDivider = ViewBindings.findChildViewById(view, R.id.eighthDivider);
        if (eighthDivider == null) {
            id = R.id.eighthDivider;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The last divider check. All view lookups before the root cast finish here, so a root of
        // the wrong class is only discovered after these checks pass.
        View ninthDivider = ViewBindings.findChildViewById(view, R.id.ninthDivider);
        if (ninthDivider == null) {
            id = R.id.ninthDivider;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root layout is also exposed as leftColumn
        LinearLayout root = (LinearLayout) view;
        // The cast just above runs after every earlier lookup has succeeded. A ViewGroup root
        // holding all the ids but not being a LinearLayout therefore passes the earlier checks and
        // then fails with a ClassCastException, not the missing-view message. No lookup for a
        // leftColumn id is made at any point.
        LinearLayout centerColumn = ViewBindings.findChildViewById(view, R.id.centerColumn);
        if (centerColumn == null) {
            id = R.id.centerColumn;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout rightColumn = ViewBindings.findChildViewById(view, R.id.rightColumn);
        if (rightColumn == null) {
            id = R.id.rightColumn;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // extraColumn, like centerColumn and rightColumn, is a child found by id, unlike
        // leftColumn, which is the root itself.
        LinearLayout extraColumn = ViewBindings.findChildViewById(view, R.id.extraColumn);
        if (extraColumn == null) {
            id = R.id.extraColumn;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The RecyclerView is required like every other view. A layout without this id cannot be
        // bound even if the caller never uses a list.
        RecyclerView itemList = ViewBindings.findChildViewById(view, R.id.itemList);
        if (itemList == null) {
            id = R.id.itemList;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The lookup casts to SwitchCompat. Other compound buttons with this id, such as a
        // CheckBox or a framework Switch, cause a ClassCastException.
        SwitchCompat enabledSwitch = ViewBindings.findChildViewById(view, R.id.enabledSwitch);
        if (enabledSwitch == null) {
            id = R.id.enabledSwitch;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // emptyLayout, errorLayout and loadingLayout are all required. bind does not set their
        // visibility, so whatever the layout resource declares is what shows at first.
        LinearLayout emptyLayout = ViewBindings.findChildViewById(view, R.id.emptyLayout);
        if (emptyLayout == null) {
            id = R.id.emptyLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout errorLayout = ViewBindings.findChildViewById(view, R.id.errorLayout);
        if (errorLayout == null) {
            id = R.id.errorLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        LinearLayout loadingLayout = ViewBindings.findChildViewById(view, R.id.loadingLayout);
        if (loadingLayout == null) {
            id = R.id.loadingLayout;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The remaining text views are all TextView lookups checked in declaration order. A
        // missing one reports its own id, and every view checked before it has already been found.
        TextView valueText = ViewBindings.findChildViewById(view, R.id.valueText);
        if (valueText == null) {
            id = R.id.valueText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView unitText = ViewBindings.findChildViewById(view, R.id.unitText);
        if (unitText == null) {
            id = R.id.unitText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView labelText = ViewBindings.findChildViewById(view, R.id.labelText);
        if (labelText == null) {
            id = R.id.labelText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView hintText = ViewBindings.findChildViewById(view, R.id.hintText);
        if (hintText == null) {
            id = R.id.hintText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView badgeText = ViewBindings.findChildViewById(view, R.id.badgeText);
        if (badgeText == null) {
            id = R.id.badgeText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView dateText = ViewBindings.findChildViewById(view, R.id.dateText);
        if (dateText == null) {
            id = R.id.dateText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView timeText = ViewBindings.findChildViewById(view, R.id.timeText);
        if (timeText == null) {
            id = R.id.timeText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView statusText = ViewBindings.findChildViewById(view, R.id.statusText);
        if (statusText == null) {
            id = R.id.statusText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView tagText = ViewBindings.findChildViewById(view, R.id.tagText);
        if (tagText == null) {
            id = R.id.tagText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView countText = ViewBindings.findChildViewById(view, R.id.countText);
        if (countText == null) {
            id = R.id.countText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // priceText, totalText, balanceText and feeText only hold TextView references; formatting
        // amounts into them is left to callers.
        TextView priceText = ViewBindings.findChildViewById(view, R.id.priceText);
        if (priceText == null) {
            id = R.id.priceText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView totalText = ViewBindings.findChildViewById(view, R.id.totalText);
        if (totalText == null) {
            id = R.id.totalText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        TextView balanceText = ViewBindings.findChildViewById(view, R.id.balanceText);
        if (balanceText == null) {
            id = R.id.balanceText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The final check. Reaching the return below means every required id resolved to a view of
        // the declared type and the root cast succeeded.
        TextView feeText = ViewBindings.findChildViewById(view, R.id.feeText);
        if (feeText == null) {
            id = R.id.feeText;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // root appears twice: as the first argument and again in the leftColumn slot, between
        // ninthDivider and centerColumn. That makes getRoot and leftColumn return the same object.
        // Moving an argument here without moving the matching constructor parameter would bind the
        // wrong view wherever the two types match.
        return new ItemLayoutBinding(root, headerLayout, contentLayout, titleText, detailsLayout, leadingIcon,
                subtitleText, captionText, trailingIcon, primaryChipGroup,
                secondaryChipGroup, actionsLayout, footerLayout, rowLayout,
                extrasLayout, nameInput, noteInput, categoryInput, categoryLabel,
                amountInput, optionsLayout, toggleLayout, rangeLayout,
                firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon,
                sixthIcon, seventhIcon, eighthIcon, ninthIcon, tenthIcon,
                eleventhIcon, twelfthIcon, panelLayout, sectionLayout, groupLayout,
                itemLayout, bottomLayout, topPanel, middlePanel, progressLayout,
                progressPanel, summaryText, firstDivider, secondDivider, thirdDivider,
                fourthDivider, fifthDivider, sixthDivider, seventhDivider, eighthDivider,
                ninthDivider, root, centerColumn, rightColumn, extraColumn,
                itemList, enabledSwitch, emptyLayout, errorLayout, loadingLayout,
                valueText, unitText, labelText, hintText, badgeText,
                dateText, timeText, statusText, tagText, countText,
                priceText, totalText, balanceText, feeText);
    }
}
