/*
 * Shows a bottom sheet with two tabs in a ViewPager2, titled by TabLayoutMediator: a
 * range-and-sort tab and a filter tab. A range chosen, a filter applied or a filter cleared in
 * either tab is forwarded to a FilterActionListener, after which the sheet dismisses itself.
 * Settings come from newInstance and are read back from the arguments in onCreate. The listener
 * comes from setActionListener or, in onAttach, from the parent fragment or activity.
 * onViewCreated sizes the sheet, wires the close icon and builds the tabs, and binding holds the
 * views only between onCreateView and onDestroyView.
 */
package in.dortavik.timelybills.billmanager.bottomsheetdialog;

import app.ui.binding.TabPagerBinding;

import app.log.LogUtil;

import app.util.AnalyticsLogger;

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

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.cashflow.CashflowDateModel;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.FilterModel;

public class BillsFilterTabBottomDialog extends BottomSheetDialogFragment {

    private static final Logger LOG = LoggerFactory.getLogger(
            BillsFilterTabBottomDialog.class);

    private Activity activity;
    private TabPagerBinding binding;

    private GroupByBillTabFragment groupByFragment;
    private FilterBillTabFragment filterFragment;

    /**
     * Numeric sort code handed to the range tab.
     */
    private int sortOption;

    private FilterModel filterModel;

    /**
     * May stay null when nothing supplies it; every forward checks it first.
     */
    private FilterActionListener actionListener;

    private int billType;

    // ---------------- INTERFACE ----------------
    public interface FilterActionListener {
        void onRangeSelected(CashflowDateModel model);

        void onFilterApply(FilterModel model);

        void onFilterClear();
    }

    // ---------------- TITLE CONFIG ----------------
    private void configureTabTitle(TabLayout.Tab tab, int position) {
        // Position 0 is titled as the group-by tab and 1 as the filter tab; any other position
        // gets no title.
        switch (position) {
            case 0:
                tab.setText(getString(R.string.lbl_group_by));
                break;

            case 1:
                tab.setText(getString(R.string.lbl_filter));
                break;
        }
    }

    // ---------------- CLOSE DIALOG ----------------
    private void closeDialog(View view) {
        // Takes the clicked View only so it can serve as a click listener through a method
        // reference.
        this.dismiss();
    }

    // ---------------- FACTORY ----------------
    public static BillsFilterTabBottomDialog newInstance(int sortOption, int billType, FilterModel filterModel) {
        BillsFilterTabBottomDialog dialog = new BillsFilterTabBottomDialog();
        // The fields are set directly as well as put in the arguments, and onCreate then reloads
        // them from the arguments.
        dialog.filterModel = filterModel;
        dialog.sortOption = sortOption;
        dialog.billType = billType;

        // Also kept in the arguments, so a dialog that the system recreates reads them back in
        // onCreate.
        Bundle args = new Bundle();
        args.putInt("sort_option", sortOption);
        args.putInt("bill_type", billType);
        args.putParcelable("filter_model", filterModel);
        dialog.setArguments(args);
        return dialog;
    }

    // ---------------- BOTTOM SHEET ----------------
    private void setupBottomSheet() {

        try {

            // Finds the sheet's container in the dialog, stretches it to full height and opens it
            // half expanded at three quarters of that height. Any failure is logged and the sheet
            // keeps its default size.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);

            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.requestLayout();

            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.75f);

        } catch (Exception e) {
            LogUtil.error(LOG, "setupBottomSheetBehavior()...unknown exception ", e);
        }
    }

    // ---------------- TABS ----------------
    private void setupTabs3() {

        try {
            // Tab fragments are made here so their callbacks can be attached before the pager
            // shows them; ones restored by the system are kept.
            if (groupByFragment == null) {
                groupByFragment = GroupByBillTabFragment.newInstance(this.sortOption, this.billType);
            }
            if (filterFragment == null) {
                filterFragment = FilterBillTabFragment.newInstance(filterModel);
            }

            FilterPagerAdapter selectPagerAdapter = new FilterPagerAdapter(this);
            binding.viewPager.setAdapter(selectPagerAdapter);

            new TabLayoutMediator(
                    binding.tabLayout,
                    binding.viewPager,
                    this::configureTabTitle
            ).attach();

            // Each callback forwards to actionListener when one is set and then dismisses the
            // sheet either way.
            if (groupByFragment != null) {

                groupByFragment.setCallback(new GroupByBillTabFragment.
                        OnRangeSelectedListener() {
                    @Override
                    public void onRangeSelected(CashflowDateModel model) {

                        if (actionListener != null) {
                            actionListener.onRangeSelected(model);
                        }

                        dismiss();
                    }
                });
            }

            if (filterFragment != null) {
                filterFragment.setFilterListener(new
                                                         FilterBillTabFragment.OnFilterChangeListener() {
                                                             @Override
                                                             public void onFilterApply(FilterModel model) {

                                                                 if (actionListener != null) {
                                                                     actionListener.onFilterApply(model);
                                                                 }

                                                                 dismiss();
                                                             }

                                                             @Override
                                                             public void onFilterClear() {

                                                                 if (actionListener != null) {
                                                                     actionListener.onFilterClear();
                                                                 }

                                                                 dismiss();
                                                             }
                                                         });
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setupTabs()...unknown exception ", e);
        }
    }

    // ---------------- VIEW PAGER ADAPTER ----------------
    private class FilterPagerAdapter extends FragmentStateAdapter {

        public FilterPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @Override
        public Fragment createFragment(int position) {

            if (position == 1) {
                return filterFragment != null
                        ? filterFragment
                        : FilterBillTabFragment.newInstance(filterModel);
            }

            return groupByFragment != null
                    ? groupByFragment
                    : GroupByBillTabFragment.newInstance(sortOption, billType);
        }
    }

    // ---------------- CLOSE BUTTON ----------------
    private void setupCloseButton() {
        binding.icon.setOnClickListener(this::closeDialog);
    }

    // ---------------- PUBLIC ----------------
    public void setActionListener(FilterActionListener listener) {
        this.actionListener = listener;
    }

    // ---------------- LIFECYCLE ----------------
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is not kept when the system recreates the dialog; it is looked up again
        // from the parent fragment or activity.
        if (actionListener == null) {
            actionListener = getParentFragment() instanceof FilterActionListener ? (FilterActionListener) getParentFragment()
                    : context instanceof FilterActionListener ? (FilterActionListener) context : null;
        }
    }

    /**
     * The attach listener is registered before super.onCreate, because that call is where the
     * child fragment manager reattaches fragments restored by the system.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Tab fragments restored by the system are kept so setupTabs3 wires their callbacks.
        getChildFragmentManager().addFragmentOnAttachListener((fm, f) -> {
            if (f instanceof GroupByBillTabFragment) {
                groupByFragment = (GroupByBillTabFragment) f;
            } else if (f instanceof FilterBillTabFragment) {
                filterFragment = (FilterBillTabFragment) f;
            }
        });
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sortOption = getArguments().getInt("sort_option");
            billType = getArguments().getInt("bill_type");
            // Values in the arguments replace those set directly by newInstance.
            filterModel = getArguments().getParcelable("filter_model");
        }

        AnalyticsLogger.logScreenView(this.requireActivity(),
                "Sync_Calendar_Android", this.getClass().getName());

        // The sheet cannot be cancelled by back or an outside tap; it closes through the close
        // icon or after a tab reports a result.
        setCancelable(false);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        binding = TabPagerBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    /**
     * binding is cleared so the sheet holds no views after they are destroyed; it must not be used
     * until onCreateView runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        try {

            if (activity == null) {
                activity = getActivity();
            }

            // The sheet is sized and the close icon wired before the tabs are built.
            setupBottomSheet();
            setupCloseButton();
            setupTabs3();

        } catch (Exception e) {

            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }
}
