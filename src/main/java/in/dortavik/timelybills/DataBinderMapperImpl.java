/*
 * Maps data-binding layout resource ids to binding classes. A static table turns each of five
 * layout ids into a case number. getDataBinder checks the root view's tag against the string
 * expected for that layout before building the matching binding. Layout ids missing from the table
 * give null. The base adapters mapper is declared as a dependency.
 */
package in.dortavik.timelybills;

import app.ui.binding.CardOverlayBinding;
import app.ui.binding.ChartDataBinding;
import app.ui.binding.ChartScreenBinding;
import binding.FragmentCalendarMonthBinding;
import app.ui.binding.HomeFragmentBinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so case numbers start at 1 and 0 means the
     * layout is not handled here.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(R.layout.bottom_sheet_budget_analysis, 1);
        layoutIds.put(R.layout.dialog_ai_insights, 2);
        layoutIds.put(R.layout.dialog_spending_bottom_sheet, 3);
        layoutIds.put(R.layout.fragment_calendar_month, 4);
        layoutIds.put(R.layout.fragment_home_2025, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.fragment_calendar_month gives 4. An id missing from the table
        // gives 0 and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose view has no tag fails here rather than returning null, because
            // the tag is what confirms which layout was inflated.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // Only the exact "_0" tag is accepted. Any other tag for this layout throws an
                    // exception that reports the tag received.
                    if ("layout/bottom_sheet_budget_analysis_0".equals(tag)) {
                        return new ChartDataBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_budget_analysis is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/dialog_ai_insights_0".equals(tag)) {
                        return new CardOverlayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_ai_insights is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/dialog_spending_bottom_sheet_0".equals(tag)) {
                        return new ChartScreenBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_spending_bottom_sheet is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_calendar_month_0".equals(tag)) {
                        return new FragmentCalendarMonthBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_calendar_month is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_home_2025_0".equals(tag)) {
                        return new HomeFragmentBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_2025 is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. For a known id a missing tag throws, and every
            // other case ends in null because no case here builds a binding from several views.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
