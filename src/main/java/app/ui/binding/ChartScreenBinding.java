/*
 * Binds a layout whose root is a FrameLayout and which has no bound variables or expressions. A
 * static table maps each view id to a slot in the array that mapBindings fills from the view tree.
 * The private constructor casts those slots and hands them to the parent class in that class's
 * parameter order. A dirty-flag field, guarded by the instance lock, drives rebinding:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

public class ChartScreenBinding extends ChartFragmentBinding {
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is left for the root, so the ids
     * fill slots 1 through 24.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, a nonzero value, so the binding reports pending work even before the
     * constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.add_icon, 1);
        sViewsWithIds.put(R.id.trans_data_container_ll, 2);
        sViewsWithIds.put(R.id.menu_dashboard, 3);
        sViewsWithIds.put(R.id.detail_text_8, 4);
        sViewsWithIds.put(R.id.info_icon_3, 5);
        sViewsWithIds.put(R.id.fab_divider, 6);
        sViewsWithIds.put(R.id.main_scroll_view, 7);
        sViewsWithIds.put(R.id.bottom_layout_8, 8);
        sViewsWithIds.put(R.id.name_text_5, 9);
        sViewsWithIds.put(R.id.name_4, 10);
        sViewsWithIds.put(R.id.summary_layout_2, 11);
        sViewsWithIds.put(R.id.empty_icon, 12);
        sViewsWithIds.put(R.id.empty_text, 13);
        sViewsWithIds.put(R.id.line_chart_2, 14);
        sViewsWithIds.put(R.id.balance_layout, 15);
        sViewsWithIds.put(R.id.info_text, 16);
        sViewsWithIds.put(R.id.no_exp_date, 17);
        sViewsWithIds.put(R.id.list_container, 18);
        sViewsWithIds.put(R.id.balance_text, 19);
        sViewsWithIds.put(R.id.progress_container, 20);
        sViewsWithIds.put(R.id.name_2, 21);
        sViewsWithIds.put(R.id.rv_main_custom, 22);
        sViewsWithIds.put(R.id.total_layout, 23);
        sViewsWithIds.put(R.id.progress_bar_2, 24);
    }

    public ChartScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 25 is the array length: the root in slot 0 plus the 24 ids in sViewsWithIds. No included
        // layouts are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    private ChartScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so
        // balance_layout in slot 15 comes first. The leading 0 is the count of observed local
        // fields, and none are observed here.
        super(bindingComponent, root, 0, (LinearLayout) bindings[15], (TextView) bindings[19], (LinearLayout) bindings[18], (ImageView) bindings[1], (ScrollView) bindings[7], (ImageView) bindings[12], (LinearLayout) bindings[11], (TextView) bindings[13], (LinearLayout) bindings[23], (View) bindings[6], (ImageView) bindings[5], (ImageView) bindings[3], (LineChart) bindings[14], (LinearLayout) bindings[2], (TextView) bindings[21], (LinearLayout) bindings[20], (ProgressBar) bindings[24], (UntouchableRecyclerView) bindings[22], (TextView) bindings[10], (LinearLayout) bindings[8], (TextView) bindings[9], (TextView) bindings[17], (TextView) bindings[16], (TextView) bindings[4]);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mboundView0 = frameLayout;
        // Clears the root's tag after mapping. setRootTag then attaches this binding to the root
        // so it can be found again from that view.
        frameLayout.setTag((Object) null);
        setRootTag(root);
        // Marks the binding dirty so that the next rebind runs executeBindings once.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
