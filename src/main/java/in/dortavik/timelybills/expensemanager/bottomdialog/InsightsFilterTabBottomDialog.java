/*
 * Shows a bottom sheet with two tabs in a ViewPager2, a group-by tab and a filter tab, and passes
 * each tab's result to a FilterSelectionListener before dismissing itself. newInstance stores the
 * FilterModel in the arguments, and onCreate reads it back for the filter tab. The listener comes
 * from setListener, or is looked up in onAttach. onViewCreated then sizes the sheet, wires the
 * close icon and builds the tabs, in that order. Tab fragments are held in fields so the adapter
 * returns the same instances that setupTabs gives callbacks to, including fragments the system
 * restores.
 */
package in.dortavik.timelybills.expensemanager.bottomdialog;

import app.log.LogUtil;

import app.ui.binding.TabPagerBinding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.cashflow.CashflowDateModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.FilterModel;

public class InsightsFilterTabBottomDialog extends BottomSheetDialogFragment {
    private static final Logger LOG = LoggerFactory.getLogger(InsightsFilterTabBottomDialog.class);
    private Activity activity;
    private TabPagerBinding binding;
    private GroupByInsightTabFragment groupByFragment;
    private FilterInsightTabFragment filterFragment;
    /**
     * May stay null, so every callback checks it before calling it; the sheet is dismissed either
     * way.
     */
    private FilterSelectionListener listener;
    private FilterModel filterModel;

    /**
     * onGroupBySelected comes from the group-by tab, onFilterApplied from the filter tab's apply,
     * and onFilterCancelled from its clear; the close icon calls none of them.
     */
    public interface FilterSelectionListener {
        void onGroupBySelected(CashflowDateModel cashflowDateModel);
        void onFilterApplied(FilterModel filterModel);
        void onFilterCancelled();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is not kept when the system recreates the sheet; it is looked up again from
        // the parent fragment or activity.
        if (listener == null) {
            // A parent fragment that implements the interface wins over the host activity. Because
            // of the null check, a listener given through setListener before attach is kept.
            listener = getParentFragment() instanceof FilterSelectionListener ? (FilterSelectionListener) getParentFragment()
                    : context instanceof FilterSelectionListener ? (FilterSelectionListener) context : null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tab fragments restored by the system are kept so setupTabs wires their callbacks.
        getChildFragmentManager().addFragmentOnAttachListener((fm, f) -> {
            if (f instanceof GroupByInsightTabFragment) {
                this.groupByFragment = (GroupByInsightTabFragment) f;
            } else if (f instanceof FilterInsightTabFragment) {
                this.filterFragment = (FilterInsightTabFragment) f;
            }
        });
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the field set in newInstance with the parcelled copy; this is null if the
            // key was never put.
            filterModel = getArguments().getParcelable("filter_model");
        }
        // Back presses and taps outside do not close the sheet, so it closes only through the
        // dismiss() calls in this class.
        setCancelable(false);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TabPagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because binding is released here, setupCloseButton and setupTabs may only run between
        // onCreateView and onDestroyView.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A failure in any step is logged and ends the remaining steps; for example, an exception
        // in setupCloseButton means setupTabs never runs.
        try {
            if (this.activity == null) {
                this.activity = getActivity();
            }

            setupBottomSheetBehavior();
            setupCloseButton();
            setupTabs();
        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }

    public static InsightsFilterTabBottomDialog newInstance(FilterModel filterModel) {
        InsightsFilterTabBottomDialog insightsFilterTabBottomDialog = new InsightsFilterTabBottomDialog();
        // Also kept in the arguments, so a fragment that the system recreates reads it back in
        // onCreate.
        insightsFilterTabBottomDialog.filterModel = filterModel;
        Bundle args = new Bundle();
        args.putParcelable("filter_model", filterModel);
        insightsFilterTabBottomDialog.setArguments(args);
        return insightsFilterTabBottomDialog;
    }

    // Setup BottomSheetBehavior with proper configuration
    private void setupBottomSheetBehavior() {
        try {
            View bottomSheet = getDialog().findViewById(
                    com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

            // A full-height sheet lets the user drag it to full screen, while the half-expanded
            // ratio of 0.6 opens it at 60% of the parent height.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.requestLayout();

            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.6f);
        } catch (Exception e) {
            LogUtil.error(LOG, "setupBottomSheetBehavior()...unknown exception ", e);
        }
    }

    private void setupTabs() {
        try {
            // Keeps fragments restored through the attach listener and creates new ones only when
            // none were restored.
            if (this.groupByFragment == null) {
                this.groupByFragment = GroupByInsightTabFragment.newInstance();
            }
            if (this.filterFragment == null) {
                this.filterFragment = FilterInsightTabFragment.newInstance(this.filterModel);
            }
            // A new adapter is built for each view, since FragmentStateAdapter is tied to this
            // fragment's lifecycle.
            TabPagerAdapter adapter = new TabPagerAdapter(this);
            this.binding.viewPager.setAdapter(adapter);

            // Tab titles come from configureTab by page position.
            new TabLayoutMediator(this.binding.tabLayout, this.binding.viewPager, (tab, position) -> configureTab(tab, position)).attach();

            if (groupByFragment != null) {
                // Notifies first, then dismisses, so the listener sees the selection while the
                // sheet is still attached.
                groupByFragment.setListener((model) -> {
                    if (listener != null) {
                        listener.onGroupBySelected(model);
                    }

                    dismiss();
                });
            }
            if (filterFragment != null) {
                filterFragment.setFilterCallback(new FilterInsightTabFragment.FilterCallback() {
                    @Override
                    public void onApply(FilterModel filter) {
                        if (listener != null) {
                            listener.onFilterApplied(filter);
                        }
                        dismiss();
                    }
                    @Override
                    public void onClear() {
                        if (listener != null) {
                            listener.onFilterCancelled();
                        }
                        dismiss();
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setupTabs()...unknown exception ", e);
        }
    }

    private void setupCloseButton() {
        // Closes without calling any listener method.
        this.binding.icon.setOnClickListener(view -> dismissOnClick(view));
    }

    private void dismissOnClick(View v) {
        this.dismiss();
    }

    public void setListener(FilterSelectionListener listener) {
        this.listener = listener;
    }

    // Tab pager adapter
    private class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            // Fixed at two pages, which matches positions 0 and 1 in configureTab and
            // createFragment.
            return 2;
        }

        @Override
        public Fragment createFragment(int position) {
            // Returning the held instances means the callbacks set in setupTabs belong to the
            // pages that are shown; any other position falls back to the group-by page.
            switch (position) {
                case 0:
                    return groupByFragment != null ? groupByFragment : GroupByInsightTabFragment.newInstance();
                case 1:
                    return filterFragment != null ? filterFragment : FilterInsightTabFragment.newInstance(filterModel);
                default:
                    return groupByFragment != null ? groupByFragment : GroupByInsightTabFragment.newInstance();
            }
        }
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // Other positions leave the tab text unset, and with getItemCount at 2 none occur.
        switch (position) {
            case 0:
                tab.setText(getString(R.string.ui_common_label_group_by));
                break;
            case 1:
                tab.setText(getString(R.string.title_filters));
                break;
        }
    }
}
