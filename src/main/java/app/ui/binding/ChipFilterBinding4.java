/*
 * Inflates or wraps the chip_filter_list layout and resolves its views into final fields in one
 * pass. inflate creates the tree and hands its root to bind. bind looks up each id in turn and
 * throws a NullPointerException naming the first one it cannot find, so a binding is either
 * complete or never created. Callers then reach the chips, their group and the list through the
 * fields, and the root through getRoot.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the views of chip_filter_list: eight chips, their scroller and group, and a list container with
 * a RecyclerView and an empty-state text.
 */
public final class ChipFilterBinding4 {
    /**
     * The chip fields are declared alphabetically, while bind and the constructor take them in the
     * order all, today, week, month, year, custom, other, extra.
     */
    public final Chip chipAll;

    public final ChipGroup chipGroup;

    public final Chip chipCustom;

    public final Chip chipExtra;

    public final Chip chipMonth;

    public final Chip chipOther;

    public final Chip chipToday;

    public final Chip chipWeek;

    public final Chip chipYear;

    public final TextView emptyText;

    public final LinearLayout listContainer;

    public final RecyclerView list;

    public final HorizontalScrollView scroller;

    private final LinearLayout root;

    /**
     * Parameters follow bind's lookup order, not the field order. A new view must be added at the
     * same position here and in the constructor call at the end of bind; because many arguments
     * share a type, a mismatch still compiles and puts views in the wrong fields.
     */
    private ChipFilterBinding4(LinearLayout rootReplacement, Chip chipAllReplacement, Chip chipTodayReplacement, Chip chipWeekReplacement, Chip chipMonthReplacement, Chip chipYearReplacement, Chip chipCustomReplacement, Chip chipOtherReplacement, Chip chipExtraReplacement, HorizontalScrollView scrollerReplacement, ChipGroup chipGroupReplacement, LinearLayout listContainerReplacement, RecyclerView listReplacement, TextView emptyTextReplacement) {
        this.root = rootReplacement;
        this.chipAll = chipAllReplacement;
        this.chipToday = chipTodayReplacement;
        this.chipWeek = chipWeekReplacement;
        this.chipMonth = chipMonthReplacement;
        this.chipYear = chipYearReplacement;
        this.chipCustom = chipCustomReplacement;
        this.chipOther = chipOtherReplacement;
        this.chipExtra = chipExtraReplacement;
        this.scroller = scrollerReplacement;
        this.chipGroup = chipGroupReplacement;
        this.listContainer = listContainerReplacement;
        this.list = listReplacement;
        this.emptyText = emptyTextReplacement;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes parent to the inflater but attaches manually, so bind always gets the layout's own
     * root view. attachToParent true needs a non-null parent, since addView is then called on it.
     */
    public static ChipFilterBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chip_filter_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChipFilterBinding4 bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that failed. If
        // chip_week and chip_group are both absent, control leaves at chip_week and only that id
        // is reported.
        missingId: {
            id = R.id.chip_all;
            Chip chipAll = ViewBindings.findChildViewById(rootView, id);
            if (chipAll == null) {
                break missingId;
            }
            id = R.id.chip_today;
            Chip chipToday = ViewBindings.findChildViewById(rootView, id);
            if (chipToday == null) {
                break missingId;
            }
            id = R.id.chip_week;
            Chip chipWeek = ViewBindings.findChildViewById(rootView, id);
            if (chipWeek == null) {
                break missingId;
            }
            id = R.id.chip_month;
            Chip chipMonth = ViewBindings.findChildViewById(rootView, id);
            if (chipMonth == null) {
                break missingId;
            }
            id = R.id.chip_year;
            Chip chipYear = ViewBindings.findChildViewById(rootView, id);
            if (chipYear == null) {
                break missingId;
            }
            id = R.id.chip_custom;
            Chip chipCustom = ViewBindings.findChildViewById(rootView, id);
            if (chipCustom == null) {
                break missingId;
            }
            id = R.id.chip_other;
            Chip chipOther = ViewBindings.findChildViewById(rootView, id);
            if (chipOther == null) {
                break missingId;
            }
            id = R.id.chip_extra;
            Chip chipExtra = ViewBindings.findChildViewById(rootView, id);
            if (chipExtra == null) {
                break missingId;
            }
            // The scroller and group are found by id anywhere under rootView, like every other
            // view here, so their nesting in the layout is not checked.
            id = R.id.scroller;
            HorizontalScrollView scroller = ViewBindings.findChildViewById(rootView, id);
            if (scroller == null) {
                break missingId;
            }
            id = R.id.chip_group;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }
            id = R.id.list_container;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }
            // The RecyclerView field is named list, but its layout id is filter_list.
            id = R.id.filter_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            // The cast assumes the root of chip_filter_list is a LinearLayout.
            return new ChipFilterBinding4((LinearLayout) rootView, chipAll, chipToday, chipWeek, chipMonth, chipYear, chipCustom, chipOther, chipExtra, scroller, chipGroup, listContainer, list, emptyText);
        }
        // getResourceName gives the id's package:type/name form, which is appended to the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
