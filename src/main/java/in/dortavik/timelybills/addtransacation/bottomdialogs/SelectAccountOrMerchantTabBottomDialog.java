/*
 * Presents a full-height bottom sheet with a two-page pager: an account picker page and a merchant
 * picker page, each a child fragment built from the values given to newInstance. A pick on either
 * page is forwarded to the SelectionListener and closes the sheet, and the header image also
 * closes it. onViewCreated sizes the sheet, wires the close handler and builds the tabs in that
 * order. Tab label styling is applied after setup and again on every tab event.
 */
package in.dortavik.timelybills.addtransacation.bottomdialogs;

import app.ui.binding.TabPagerBinding2;

import app.log.LogUtil;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import in.dortavik.timelybills.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.RecentMerchantTable;

import app.selector.AccountActionListener;
import callbacks2.MerchantSelectionListener;

public class SelectAccountOrMerchantTabBottomDialog extends BottomSheetDialogFragment {

    private static final Logger LOG = LoggerFactory.getLogger(SelectAccountOrMerchantTabBottomDialog.class);
    private TabPagerBinding2 binding;
    private Activity activity;

    /**
     * These values are set only by newInstance and are held in fields rather than in the arguments
     * Bundle.
     */
    private Integer selectedAccountId;
    private Boolean accountFilter;
    private boolean startOnAccountTab;
    private String searchText;
    /**
     * Kept so listeners can be attached to them and so the pager adapter returns these same
     * instances.
     */
    private SelectAccountTabFragment accountTabFragment;
    private SelectMerchantTabFragment merchantTabFragment;

    // Listener
    private SelectionListener selectionListener;

    // Interface for callbacks
    public interface SelectionListener {
        void onAccountSelected(AccountModel account);
        void onMerchantSelected(RecentMerchantTable merchant);
    }

    /**
     * startOnAccountTab picks the first page (accounts) when true and the second page (merchants)
     * when false.
     */
    public static SelectAccountOrMerchantTabBottomDialog newInstance(@NonNull Integer selectedAccountId,
                                                                     @NonNull Boolean accountFilter,
                                                                     boolean startOnAccountTab,
                                                                     String searchText) {
        SelectAccountOrMerchantTabBottomDialog dialog = new SelectAccountOrMerchantTabBottomDialog();
        dialog.selectedAccountId = selectedAccountId;
        dialog.accountFilter = accountFilter;
        dialog.startOnAccountTab = startOnAccountTab;   // <-- save it
        dialog.searchText = searchText;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets a back press or an outside tap close the sheet.
        setCancelable(true);

        setStyle(DialogFragment.STYLE_NORMAL,
                2132017460);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = TabPagerBinding2.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            if (activity == null) {
                activity = getActivity();
            }

            // Called in this order; setupCloseListener has no try of its own, so an exception
            // there skips tab setup and is logged by the catch below.
            setupBottomSheetBehavior7();
            setupCloseListener();
            setupTabs5();

        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }

    private void setupBottomSheetBehavior7() {
        try {
            View bottomSheet = getDialog().findViewById(
                    com.google.android.material.R.id.design_bottom_sheet);

            // Returns quietly if the Material container is missing, leaving the default sheet
            // size.
            if (bottomSheet == null) return;

            BottomSheetBehavior<?> behavior =
                    BottomSheetBehavior.from(bottomSheet);

            // Fill the parent height
            bottomSheet.getLayoutParams().height =
                    ViewGroup.LayoutParams.MATCH_PARENT;

            bottomSheet.requestLayout();

            // Expand fully
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        } catch (Exception e) {
            LogUtil.error(LOG,
                    "setupBottomSheetBehavior()...unknown exception ", e);
        }
    }

    /**
     * Walks the tab layout's first child, the strip of tab views, and each tab's TextView
     * children, turning off all-caps and setting 8sp text. It runs again on every tab event so the
     * style is re-applied after selection changes.
     */
    private void disableTabLayoutAllCaps3() {
        try {
            if (binding != null && binding.tabs != null) {
                // Casts the first child to ViewGroup; a failing cast is caught and logged.
                ViewGroup tabStrip = (ViewGroup) binding.tabs.getChildAt(0);
                if (tabStrip != null) {
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(i);
                        if (tabView != null) {
                            for (int j = 0; j < tabView.getChildCount(); j++) {
                                View child = tabView.getChildAt(j);
                                if (child instanceof TextView) {
                                    ((TextView) child).setAllCaps(false);
                                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "disableTabLayoutAllCaps()...error: ", e);
        }
    }

    private void setupTabs5() {
        try {
            // Create fragments
            accountTabFragment =
                    SelectAccountTabFragment.newInstance(selectedAccountId, accountFilter);

            merchantTabFragment =
                    SelectMerchantTabFragment.newInstance(searchText, false);

            // ViewPager adapter
            TabPagerAdapter adapter = new TabPagerAdapter(this);
            binding.pager.setAdapter(adapter);

            // The mediator labels each tab through setTabTitle; it is attached after the pager has
            // its adapter, which attach requires.
            new TabLayoutMediator(binding.tabs, binding.pager, (tab, position) -> {
                setTabTitle(tab, position);
            }).attach();

            binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    disableTabLayoutAllCaps3();
                }
                @Override public void onTabUnselected(TabLayout.Tab tab) {
                    disableTabLayoutAllCaps3();
                }
                @Override public void onTabReselected(TabLayout.Tab tab) {
                    disableTabLayoutAllCaps3();
                }
            });
            disableTabLayoutAllCaps3();

            // open the starting tab
            binding.pager.setCurrentItem(startOnAccountTab ? 0 : 1, false);

            if (accountTabFragment != null) {
                // An account pick is forwarded and then the sheet is dismissed; refresh events are
                // ignored.
                accountTabFragment.setListener(new AccountActionListener() {

                    @Override
                    public void onAccountSelected(AccountModel account) {
                        if (selectionListener != null) {
                            selectionListener.onAccountSelected(account);
                        }
                        dismiss();
                    }

                    @Override
                    public void onRefresh() {
                        // No action needed
                    }
                });
            }

            if (merchantTabFragment != null) {
                // A merchant pick is forwarded and then the sheet is dismissed; clear events are
                // ignored.
                merchantTabFragment.setListener(new MerchantSelectionListener() {

                    @Override
                    public void onMerchantSelected(RecentMerchantTable merchant) {
                        if (selectionListener != null) {
                            selectionListener.onMerchantSelected(merchant);
                        }
                        dismiss();
                    }

                    @Override
                    public void onMerchantCleared() {
                        // No action needed
                    }
                });
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "setupTabs()...unknown exception ", e);
        }
    }

    /**
     * Only positions 0 and 1 get titles, which matches the adapter's two pages.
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

    private void setupCloseListener() {
        if (binding.headerImage != null) {
            binding.headerImage.setOnClickListener(this::onCloseClicked);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Serves exactly two pages from the stored fragments. If a stored fragment is null, it builds
     * a new one from the same values, and that new instance gets no listener from this class.
     * Because default shares case 0, any other position gets the account page.
     */
    private class TabPagerAdapter extends FragmentStateAdapter {

        public TabPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                default:
                    return accountTabFragment != null
                            ? accountTabFragment
                            : SelectAccountTabFragment.newInstance(selectedAccountId, accountFilter);

                case 1:
                    return merchantTabFragment != null
                            ? merchantTabFragment
                            : SelectMerchantTabFragment.newInstance(searchText, false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, disableTabLayoutAllCaps3 sees a null binding and does nothing on late tab
        // events.
        binding = null;
    }
}
