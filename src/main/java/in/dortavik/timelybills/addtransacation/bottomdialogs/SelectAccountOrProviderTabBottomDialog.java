/*
 * Shows a full-height bottom sheet with two paged tabs, one listing accounts and one listing
 * service providers, and passes the user's pick back through SelectionCallback. newInstance stores
 * the account type, family-share flag, provider list and starting tab both in fields and in the
 * arguments bundle, and onCreate reads them back from the bundle. onViewCreated expands the sheet,
 * wires the close button and builds the tabs. setupTabs2 creates or reuses the two tab fragments
 * and gives them to TabPagerAdapter through the accountTab and providerTab fields. It also sets a
 * listener on each tab that forwards the choice to the callback and then dismisses the sheet.
 */
package in.dortavik.timelybills.addtransacation.bottomdialogs;

import app.ui.binding.TabPagerBinding2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import in.dortavik.timelybills.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.selector.AccountActionListener;

import providerselection.ProviderSelectionListener;

import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class SelectAccountOrProviderTabBottomDialog extends BottomSheetDialogFragment {
    private static final Logger LOG = LoggerFactory.getLogger(SelectAccountOrProviderTabBottomDialog.class);
    /**
     * Valid only between onCreateView and onDestroyView; it is set to null in onDestroyView so the
     * view tree is not held once the view is gone.
     */
    private TabPagerBinding2 binding;
    private Activity activity;

    /**
     * These fields are set by newInstance and kept in the arguments, so a dialog that the system
     * recreates reads them back in onCreate.
     */
    private Integer accountType = null;
    private Boolean familyShare = null;
    private List providers = null;
    /**
     * Chooses the tab shown first: true opens position 0 (accounts), false opens position 1
     * (providers).
     */
    private boolean accountTabFirst;

    // Selection listener interface
    public interface SelectionCallback {
        /**
         * Called with the account picked in the account tab, just before the sheet dismisses
         * itself.
         */
        void onAccountSelected(AccountModel account);
        /**
         * Receives the list that the provider tab passes along with the chosen provider; the sheet
         * dismisses itself right after.
         */
        void onProviderSelected(List providers, ServiceProvider provider);
    }

    /**
     * Filled by setListener or found in onAttach. It may stay null, and then a selection only
     * dismisses the sheet.
     */
    private SelectionCallback listener;

    // Fragment instances for tabs
    private SelectAccountTabFragment accountTab;
    /**
     * TabPagerAdapter.createFragment reads these two fields together, so setupTabs2 must fill them
     * before the adapter is attached to the pager.
     */
    private SelectProviderTabFragment providerTab;
    // Factory method
    public static SelectAccountOrProviderTabBottomDialog newInstance(Integer accountType, Boolean familyShare, List providers, boolean accountTabFirst) {
        SelectAccountOrProviderTabBottomDialog dialog = new SelectAccountOrProviderTabBottomDialog();

        // The fields are filled directly so the instance works before onCreate runs; the bundle
        // built below is what survives when the system recreates the dialog.
        dialog.accountType = accountType;
        dialog.familyShare = familyShare;
        dialog.providers = providers;
        dialog.accountTabFirst = accountTabFirst;

        Bundle args = new Bundle();
        // Null values are left out of the bundle, so onCreate can use containsKey to tell "not
        // given" apart from 0 or false.
        if (accountType != null) {
            args.putInt("account_type", accountType);
        }
        if (familyShare != null) {
            args.putBoolean("is_family_share", familyShare);
        }
        if (providers != null) {
            // Copied into an ArrayList because putSerializable needs a Serializable value, and a
            // List typed only as an interface does not guarantee one.
            args.putSerializable("provider_list", new ArrayList<ServiceProvider>(providers));
        }
        args.putBoolean("account_tab_first", accountTabFirst);
        dialog.setArguments(args);
        return dialog;
    }

    // Set listener
    public void setListener(SelectionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is not kept when the system recreates the dialog; it is looked up again
        // from the parent fragment or activity.
        if (listener == null) {
            // The parent fragment is checked before the host context, so a parent that implements
            // the callback takes priority over the activity.
            listener = getParentFragment() instanceof SelectionCallback ? (SelectionCallback) getParentFragment()
                    : context instanceof SelectionCallback ? (SelectionCallback) context : null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            // A missing key gives null here, not the 0 or false that getInt and getBoolean would
            // return for an absent key.
            accountType = args.containsKey("account_type") ? Integer.valueOf(args.getInt("account_type")) : null;
            familyShare = args.containsKey("is_family_share") ? Boolean.valueOf(args.getBoolean("is_family_share")) : null;
            // getSerializable returns null when newInstance was given no provider list.
            providers = (List) args.getSerializable("provider_list");
            accountTabFirst = args.getBoolean("account_tab_first");
        }
        setCancelable(true);
        // DialogFragment applies the style when it builds the dialog, so it has to be set here in
        // onCreate, before that happens.
        setStyle(
                BottomSheetDialogFragment.STYLE_NORMAL,
                2132017460
        );
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout using ViewBinding
        binding = TabPagerBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Get activity
            if (activity == null) {
                activity = getActivity();
            }

            // The sheet is expanded first, then the close button and the tabs are set up. An
            // exception in any of these steps is logged, and the sheet stays partly set up.
            setupBottomSheetBehavior2();
            setupCloseButton();            // close button
            setupTabs2();               // tab layout and pager

        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }

    private void setupBottomSheetBehavior2() {
        try {
            // getDialog() is the dialog built by BottomSheetDialogFragment; the
            // design_bottom_sheet view inside it is the container whose height and behavior are
            // changed here.
            View bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

                // Make sheet expand to full height
                ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
                // MATCH_PARENT together with requestLayout makes the container span the full
                // height. STATE_EXPANDED then opens it fully instead of at a peek height.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomSheet.requestLayout();

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setupBottomSheetBehavior()...unknown exception ", e);
        }
    }

    private void setupTabs2() {
        try {

            // Create fragments; a recreated dialog's pager has restored its pages (tagged "f" and
            // the position) and shows those, so they are the ones that get the listeners below.
            Fragment restoredAccountTab = getChildFragmentManager().findFragmentByTag("f0");
            Fragment restoredProviderTab = getChildFragmentManager().findFragmentByTag("f1");
            // A restored page is reused as it is; a fresh fragment is built from the current
            // fields only when no restored page of the right type is found.
            accountTab = restoredAccountTab instanceof SelectAccountTabFragment
                    ? (SelectAccountTabFragment) restoredAccountTab
                    : SelectAccountTabFragment.newInstance(accountType, familyShare);
            providerTab = restoredProviderTab instanceof SelectProviderTabFragment
                    ? (SelectProviderTabFragment) restoredProviderTab
                    : SelectProviderTabFragment.newInstance(providers);

            // FragmentStateAdapter for ViewPager2
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(this);
            // createFragment returns the accountTab and providerTab set just above, so the pages
            // in the pager are these same instances and the listeners wired below reach the lists
            // on screen.
            binding.pager.setAdapter(pagerAdapter);

            // Connect TabLayout to ViewPager2
            new TabLayoutMediator(binding.tabs, binding.pager,
                    (tab, position) -> setTabTitle(tab, position)
            ).attach();

            // Add listener on TabLayout for refresh
            binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Refresh all-caps attribute on tab switch
                    disableTabLayoutAllCaps2();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    disableTabLayoutAllCaps2();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    disableTabLayoutAllCaps2();
                }
            });

            // Apply "no all caps" to all TextViews in TabLayout
            disableTabLayoutAllCaps2();

            // Set initial tab
            binding.pager.setCurrentItem(accountTabFirst ? 0 : 1, false);

            // wire listeners
            if (accountTab != null) {
                accountTab.setListener(new AccountActionListener() {
                    @Override
                    public void onAccountSelected(AccountModel account) {
                        if (listener != null) {
                            listener.onAccountSelected(account);
                        }
                        dismiss();
                    }

                    @Override
                    public void onRefresh() {
                    }
                });
            }

            if (providerTab != null) {
                providerTab.setListener(new ProviderSelectionListener() {
                    @Override
                    public void onProviderSelected(List origProviders, ServiceProvider selectedProvider) {
                        if (listener != null) {
                            listener.onProviderSelected(origProviders, selectedProvider);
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
        // headerImage works as the close button. Tapping it dismisses the sheet without calling
        // the callback.
        View closeButton = binding.headerImage;
        if (closeButton != null ) {
            closeButton.setOnClickListener(v -> dismissDialog(v));
        }
    }

    private void dismissDialog(View v) {
        this.dismiss();
    }

    private void disableTabLayoutAllCaps2() {
        try {
            if(binding != null && binding.tabs != null) {
                // Child 0 is treated as the strip that holds one view per tab. Each TextView
                // directly inside a tab view gets all-caps turned off and a size of 8sp.
                ViewGroup tabStrip = (ViewGroup) binding.tabs.getChildAt(0);
                if (tabStrip != null) {
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(i);
                        if (tabView != null) {
                            for (int j = 0; j < tabView.getChildCount(); j++) {
                                View child = tabView.getChildAt(j);
                                if (child instanceof TextView) {
                                    ((TextView) child).setAllCaps(false);
                                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "disableTabLayoutAllCaps()...error: ", ex);
        }
    }

    /**
     * Supplies the two pages: position 0 is the account tab and 1 is the provider tab.
     * getItemCount limits positions to these two, so the default branch only repeats case 0.
     */
    private class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    // The stored instance is returned when present, so the page shown is the one
                    // that setupTabs2 gave a listener.
                    return (accountTab != null
                            ? accountTab
                            : SelectAccountTabFragment.newInstance(accountType, familyShare));
                case 1:
                    return (providerTab != null
                            ? providerTab
                            : SelectProviderTabFragment.newInstance(providers));
                default:
                    return (accountTab != null
                            ? accountTab
                            : SelectAccountTabFragment.newInstance(accountType, familyShare)
                    );
            }
        }

        @Override
        public int getItemCount() {
            return 2; // Two tabs
        }
    }

    /**
     * Position 0 (accounts) gets R.string.label_tab_expense and position 1 (providers) gets
     * R.string.label_tab_income; any other position leaves the text unset.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText(getString(R.string.label_tab_expense));
                break;
            case 1:
                tab.setText(getString(R.string.label_tab_income));
                break;
        }
    }
}
