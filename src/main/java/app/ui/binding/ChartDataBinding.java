/*
 * Binds a chart panel layout whose root is a LinearLayout. A static table gives each tagged child
 * id a slot index, and the public constructor has ViewDataBinding.mapBindings fill a 28-slot array
 * from the view tree. The private constructor then hands those slots, cast to their widget types,
 * to ChartPanelBinding. No variables are bound, so the dirty-flag methods only track whether a
 * rebind is pending: invalidateAll marks one and requests it, and executeBindings clears the mark
 * without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.dortavik.timelybills.R;

public class ChartDataBinding extends ChartPanelBinding {

    /**
     * Maps view ids to slot indices in the array that mapBindings fills. Slot 0 is not listed
     * because the constructor reads it as the root LinearLayout, mboundView0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.filterLayout, 2);
        sViewsWithIds.put(R.id.headerLabel, 3);
        sViewsWithIds.put(R.id.statsBox, 4);
        sViewsWithIds.put(R.id.indicatorView, 5);
        sViewsWithIds.put(R.id.boxView, 6);
        sViewsWithIds.put(R.id.box1View, 7);
        sViewsWithIds.put(R.id.box2View, 8);
        sViewsWithIds.put(R.id.box1Panel, 9);
        sViewsWithIds.put(R.id.box1Indicator, 10);
        sViewsWithIds.put(R.id.textView11, 11);
        sViewsWithIds.put(R.id.indicators2Panel, 12);
        sViewsWithIds.put(R.id.indicator21View, 13);
        sViewsWithIds.put(R.id.indicator22View, 14);
        sViewsWithIds.put(R.id.indicator23View, 15);
        sViewsWithIds.put(R.id.scrollView1, 16);
        sViewsWithIds.put(R.id.text1View, 17);
        sViewsWithIds.put(R.id.group2View, 18);
        sViewsWithIds.put(R.id.box2Panel, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
        sViewsWithIds.put(R.id.chartView, 21);
        sViewsWithIds.put(R.id.chart2View, 22);
        sViewsWithIds.put(R.id.chart3View, 23);
        sViewsWithIds.put(R.id.chart4View, 24);
        sViewsWithIds.put(R.id.indicator31View, 25);
        sViewsWithIds.put(R.id.indicator32View, 26);
        sViewsWithIds.put(R.id.indicator33View, 27);
    }
    private final LinearLayout mboundView0;

    public ChartDataBinding(DataBindingComponent bindingComponent, View root) {
        // The 28 is one more than the highest index in sViewsWithIds, so it covers slots 0 through
        // 27. No include table is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    private ChartDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the parameter order of the ChartPanelBinding constructor, not in
        // the numbering of sViewsWithIds: slot 21 goes first as the BarChart, and slot 1 comes
        // near the end. A slot that mapBindings left null passes through its cast unchanged, while
        // a view of the wrong type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.github.mikephil.charting.charts.BarChart) bindings[21]
            , (com.github.mikephil.charting.charts.LineChart) bindings[22]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings relied on to find the root. setRootTag then records this
        // binding on the root view so it can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super(...) returns, so mDirtyFlags is all ones at this
        // point. invalidateAll narrows it to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because nothing here has its own flag. Any non-zero value
                // makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated because nothing is bound. Clearing the flags is what ends the
            // pending state: 0x1 becomes 0, and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's call to invalidateAll replaces it with 0x1
     * before construction finishes.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
