/*
 * Hosts a four-page swipeable insights screen with a tab strip, a floating add button that opens a
 * transaction menu, and filter and export actions in the options menu. It keeps two separate
 * filters. The insights filter drives pages 0 to 2; it is saved to SharedPreferences and restored
 * in onCreate, and changing it rebuilds the pager adapter from the current fields and then returns
 * to the page that was showing. The transaction filter drives page 3; it is pushed through an
 * activity-scoped FilterViewModel and does not rebuild the pager. Export starts and binds a
 * downloader service, whose listener reports progress and the finished file back on the main
 * thread. Starting any new transaction from the menu clears both filters first.
 */
package in.dortavik.timelybills.expensemanager;

import app.viewmodel.FilterViewModel;
import app.viewmodel.TransactionSummaryViewModel;

import app.category.chart.InsightsTabsAdapter;

import app.log.LogUtil;

import app.report.DateRangeHelper;

import app.notification.NotificationHelper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.IconUtils;
import app.util.StringUtil;
import app.util.UiHelper;

import app.cashflow.CashflowDateModel;

import pdfreport.PreferenceHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.expensemanager.bottomdialog.FilterBottomSheetDialog;
import in.dortavik.timelybills.expensemanager.bottomdialog.InsightsFilterTabBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.service.TransactionsDownloaderService;

import java.util.Arrays;
import java.util.Date;

/**
 * Implements the insights bottom sheet's listener: openCalendarDateRangeBottomSheet registers this
 * fragment, so the sheet calls back into onGroupBySelected, onFilterApplied and onFilterCancelled.
 */
public class TransactionViewPagerFragmentNew extends AbstractFragmentV4 implements InsightsFilterTabBottomDialog.FilterSelectionListener {

    private static final Logger LOG = LoggerFactory.getLogger(TransactionViewPagerFragmentNew.class);
    private ViewPager2 viewPager;
    /**
     * Start date handed to the pager adapter; set from the "date" argument, or to the current time
     * in onViewCreated when no argument was given.
     */
    private Date date = null;
    /**
     * Set from the "transaction_type" argument and from every later value the shared
     * TransactionSummaryViewModel emits; it is read when an adapter is built and when the
     * transaction filter sheet opens.
     */
    private Integer transactionType = null;
    private String itemId = null;
    /**
     * A 1-based tab number, not a page index: navigateToTab maps it to a page one lower, so the
     * default of 3 opens page 2.
     */
    private int tabIndex = 3;
    /**
     * Labels for pages 0 to 3 in order, read from application resources when the fragment object
     * is constructed; setTabTitle indexes this array by page position.
     */
    private String[] tabTitles = {TimelyBillsApplication.f().getResources().getString(R.string.label_expense_summary), TimelyBillsApplication.f().getResources().getString(R.string.text_summary), TimelyBillsApplication.f().getResources().getString(R.string.tab_budget), TimelyBillsApplication.f().getResources().getString(R.string.insights)};
    private InsightsTabsAdapter pagerAdapter;
    private TabLayout tabLayout;
    private View rootView;
    private View filterActionView;
    private View filterBadge;
    /**
     * Matched in onActivityResult to accept a returned transaction filter.
     */
    private int filterRequestCode = 1001;
    /**
     * Filter for pages 0 to 2, mirrored in preferences under the "insights_filter_*" keys; it is
     * also the filter sent with an export.
     */
    private FilterModel insightsFilter;
    /**
     * Filter for page 3 only, shared with other screens through filterViewModel rather than
     * through preferences.
     */
    private FilterModel filterModel;
    /**
     * Both view models come from the activity's provider in onCreate, so they are the same
     * instances any other fragment of that activity gets.
     */
    TransactionSummaryViewModel tabViewModel;
    FilterViewModel filterViewModel;
    private ImageView fabIcon;
    private View fabOverlay;
    /**
     * Guards openFabMenu2 and closeFabMenu2 so a repeated call in the same state does nothing, and
     * picks which of the two a FAB tap runs.
     */
    private boolean isFabMenuOpen = false;
    private ProgressBar progressBar;
    private View transactionPopupMenuLayout;
    private View btnAddExpense;
    private View btnAddIncome;
    private View btnAccountTransfer;
    private View btnMenuExtra;
    private InsightsFilterTabBottomDialog calendarDialog;
    private SharedPreferences preferences;
    /**
     * Grouping range passed to the adapter; built from preferences in onViewCreated and replaced
     * whenever the insights sheet reports a new grouping.
     */
    private CashflowDateModel cashflowRange;
    private FilterBottomSheetDialog filterDialog;
    /**
     * Kept from onCreateOptionsMenu so navigateToTab can show or hide the statement item; it is
     * null until the menu has been created.
     */
    private Menu optionsMenu;
    /**
     * Created with the fragment on the thread that constructs it, and used to move download
     * callbacks onto that thread before they touch views.
     */
    private Handler handler = new Handler();
    private TransactionsDownloaderService downloaderService;
    /**
     * Set on bind and cleared on unbind, so onPause and onStop together unbind at most once per
     * export.
     */
    private boolean isServiceBound = false;

    public TransactionViewPagerFragmentNew() {
    }

    /**
     * Resets both the insights filter and the page-3 filter, then refreshes the badge and rebuilds
     * the pager. The saved insights selections in preferences are not touched here, so onCreate
     * will load them again next time.
     */
    private void clearFilter() {
        // Clear the insights filter object
        insightsFilter = null;

        // Clear the shared FilterViewModel
        if (filterViewModel != null) {
            filterViewModel.setFilter(null);
        }
        this.filterModel = null;
        updateFilterBadgeVisibility();
        // The rebuild is needed because the adapter receives both filters only in its constructor.
        refreshViewPagerFragments3();
    }

    /**
     * Reverses openFabMenu2: the plus icon turns back from 45 to 0 degrees, the overlay fades out
     * and the popup slides down 100 px while fading, all over 200 ms.
     */
    private void closeFabMenu2() {
        try {
            // Clearing the flag before animating means a second tap during the animation opens the
            // menu again instead of closing it twice.
            if (!isFabMenuOpen) return;

            isFabMenuOpen = false;

            ObjectAnimator fabRotation =
                    ObjectAnimator.ofFloat(fabIcon, "rotation", 45f, 0f);
            fabRotation.setDuration(200);
            fabRotation.setInterpolator(new AccelerateDecelerateInterpolator());

            ObjectAnimator overlayAlpha =
                    ObjectAnimator.ofFloat(fabOverlay, "alpha", 1f, 0f);
            overlayAlpha.setDuration(200);

            // The combined animation is built and started only when the popup layout exists;
            // otherwise just the flag changes and the views keep their current visibility.
            if (transactionPopupMenuLayout != null) {
                ObjectAnimator popupTranslateY =
                        ObjectAnimator.ofFloat(transactionPopupMenuLayout, "translationY", 0f, 100f);
                ObjectAnimator popupAlpha =
                        ObjectAnimator.ofFloat(transactionPopupMenuLayout, "alpha", 1f, 0f);

                AnimatorSet popupSet = new AnimatorSet();
                popupSet.playTogether(popupTranslateY, popupAlpha);
                popupSet.setDuration(200);
                popupSet.setInterpolator(new AccelerateDecelerateInterpolator());

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(overlayAlpha, popupSet, fabRotation);

                // Setting the views to GONE after the fade stops the invisible overlay and menu
                // from taking touches that should reach the pager.
                animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        if (fabOverlay != null) {
                            fabOverlay.setVisibility(View.GONE);
                        }
                        if (transactionPopupMenuLayout != null) {
                            transactionPopupMenuLayout.setVisibility(View.GONE);
                        }
                    }
                });

                animatorSet.start();
            }

            LogUtil.info(LOG, "closeFabMenu()...completed");
        } catch (Exception e) {
            LogUtil.error(LOG, "closeFabMenu()...exception", e);
        }
    }

    /**
     * Returns the insights filter, not the page-3 filter; exportTransactions sends this one to the
     * downloader.
     */
    private FilterModel getFilterModel() {
        return insightsFilter;
    }

    /**
     * Runs 300 ms after setCurrentPage moves the pager, and hides the progress bar even if
     * something else made it visible.
     */
    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        LogUtil.info(LOG, "refreshViewPagerFragments()...completed");
    }

    /**
     * Converts a 1-based tab number to a page and shows the statement menu item only for pages 1
     * and 2. For example, tab 3 selects page 2 with the item visible, and tab 4 selects page 3
     * with it hidden; any other number changes nothing.
     */
    private void navigateToTab(int tab) {
        if (tab == 4) {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_generate_statement).setVisible(false);
            }

            viewPager.setCurrentItem(3);
        } else if (tab == 3) {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_generate_statement).setVisible(true);
            }

            viewPager.setCurrentItem(2);
        } else if (tab == 2) {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_generate_statement).setVisible(true);
            }

            viewPager.setCurrentItem(1);
        } else if (tab == 1) {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.action_generate_statement).setVisible(false);
            }

            viewPager.setCurrentItem(0);
        }

    }

    /**
     * Matches the chosen label against the PDF string; every other choice, including Excel,
     * exports as XLS.
     */
    private void onExportFormatChosen(String[] options, DialogInterface dialog, int itemSelected) {
        if (options[itemSelected].equals(getString(R.string.pdf))) {
            exportTransactions(TransactionsDownloaderService.ExportFormat.PDF);
        } else {
            exportTransactions(TransactionsDownloaderService.ExportFormat.XLS);
        }
    }

    private void onFilterMenuClick(View v) {
        showFilterForCurrentTab();
    }

    /**
     * Makes the overlay and popup visible before animating, so the fade-in is seen; the icon turns
     * to 45 degrees and the overlay fades in over 200 ms while the menu slides up over 250 ms.
     */
    private void openFabMenu2() {
        try {
            LogUtil.info(LOG, "openFabMenu()...start, isFabMenuOpen=" + isFabMenuOpen);
            // Setting the flag first makes a second tap during the animation close the menu
            // instead of restarting it.
            if (isFabMenuOpen) return;

            isFabMenuOpen = true;

            // Show overlay
            if (fabOverlay != null) {
                fabOverlay.setVisibility(View.VISIBLE);
                LogUtil.info(LOG, "openFabMenu()...overlay set to VISIBLE");
            } else {
                LogUtil.info(LOG, "openFabMenu()...fabOverlay is null!");
            }

            // Show popup menu layout
            if (transactionPopupMenuLayout != null) {
                transactionPopupMenuLayout.setVisibility(View.VISIBLE);
                LogUtil.info(LOG, "openFabMenu()...menu set to VISIBLE");
            } else {
                LogUtil.info(LOG, "openFabMenu()...transactionPopupMenuLayout is null!");
            }

            //  Rotate FAB
            ObjectAnimator fabRotation = ObjectAnimator.ofFloat(fabIcon, "rotation", 0f, 45f);
            fabRotation.setDuration(200);
            fabRotation.setInterpolator(new AccelerateDecelerateInterpolator());

            //  Fade in overlay
            ObjectAnimator overlayAlpha = ObjectAnimator.ofFloat(fabOverlay, "alpha", 0f, 1f);
            overlayAlpha.setDuration(200);

            ///  Slide up and fade in menu
            if (transactionPopupMenuLayout != null) {
                // Placing the popup at its start values before the animator runs keeps it from
                // showing at full opacity in its final position for one frame.
                transactionPopupMenuLayout.setAlpha(0f);
                transactionPopupMenuLayout.setTranslationY(100f);

                ObjectAnimator translateY = ObjectAnimator.ofFloat(transactionPopupMenuLayout, "translationY", 100f, 0f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(transactionPopupMenuLayout, "alpha", 0f, 1f);

                AnimatorSet menuSet = new AnimatorSet();
                menuSet.playTogether(translateY, alpha);
                menuSet.setDuration(250);
                menuSet.setInterpolator(new AccelerateDecelerateInterpolator());

                // Play all animations together
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(overlayAlpha, menuSet, fabRotation);
                animatorSet.start();
            }
            LogUtil.info(LOG, "openFabMenu()...completed");
        } catch (Exception e) {
            LogUtil.error(LOG, "openFabMenu()...exception", e);
        }
    }

    /**
     * Replaces the adapter with one built from the current date, type, item id, range and both
     * filters, because the adapter reads them only when it is constructed.
     */
    private void refreshViewPagerFragments3() {
        try {
            // Read before setAdapter, since swapping adapters moves ViewPager2 back to its first
            // page; the post afterwards restores this index once the new adapter is laid out.
            int currentTab = viewPager.getCurrentItem();

            pagerAdapter = new InsightsTabsAdapter(
                    this,
                    date,
                    transactionType,
                    itemId,
                    cashflowRange,
                    insightsFilter,  // insights filter
                    filterModel  // transaction filter
            );
            viewPager.setAdapter(pagerAdapter);

            // Restore current tab after adapter replacement
            viewPager.post(() -> setCurrentPage(currentTab));
        } catch (Exception e) {
            LogUtil.error(LOG, "refreshViewPagerFragments()...unknown exception.", e);
        }
    }

    /**
     * Selects the given page, then hides the progress bar 300 ms later through a new Handler on
     * the calling thread.
     */
    private void setCurrentPage(int tab) {
        viewPager.setCurrentItem(tab);
        Handler newHandler = new Handler();
        newHandler.postDelayed(
                () -> hideProgressBar(), 300);
    }

    /**
     * Called by TabLayoutMediator for each page; positions 0 to 3 line up with the four entries of
     * tabTitles.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles[position]);
    }

    /**
     * Observer target for TabSummaryViewModel results; the new value is only used the next time an
     * adapter or filter sheet is built.
     */
    private void setTransactionType(Integer transType) {
        this.transactionType = transType;
    }

    /**
     * Looks up the FAB, overlay and menu views in the fragment layout and wires their clicks. Each
     * missing view is logged and skipped, so a layout without the menu still shows a FAB that
     * toggles only the flag and the icon.
     */
    private void setupFab3(View view) {
        try {
            LogUtil.info(LOG, "setupFab()...start");

            // Find FAB, overlay views
            fabIcon = view.findViewById(R.id.fabIcon);
            fabOverlay = view.findViewById(R.id.fabOverlay);

            LogUtil.info(LOG, "setupFab()...fab=" + (fabIcon != null ? "FOUND" : "NULL") +
                    ", fabOverlay=" + (fabOverlay != null ? "FOUND" : "NULL"));

            // Find transaction popup menu
            View menuLayout = view.findViewById(R.id.layoutTransactionsMenu);
            LogUtil.info(LOG, "setupFab()...transactionPopup=" + (menuLayout != null ? "FOUND" : "NULL"));

            if (menuLayout != null) {
                // Menu container and buttons
                transactionPopupMenuLayout = menuLayout.findViewById(R.id.transactionPopupMenuLayout);
                // The buttons are searched inside the included menu layout, not the whole fragment
                // view, so ids that repeat elsewhere in the layout cannot be picked up.
                btnAddExpense = menuLayout.findViewById(R.id.btn_add_expense);
                btnAddIncome = menuLayout.findViewById(R.id.btn_add_income);
                btnAccountTransfer = menuLayout.findViewById(R.id.btn_account_transfer);
                btnMenuExtra = menuLayout.findViewById(R.id.menuExtra);

                LogUtil.info(LOG, "setupFab()...menuLayout=" + (transactionPopupMenuLayout != null ? "FOUND" : "NULL") +
                        ", btnAddExpense=" + (btnAddExpense != null ? "FOUND" : "NULL") +
                        ", btnAddIncome=" + (btnAddIncome != null ? "FOUND" : "NULL") +
                        ", btnAccountTransfer=" + (btnAccountTransfer != null ? "FOUND" : "NULL"));
                // The extra menu entry is always hidden on this screen, leaving three actions:
                // expense, income and transfer.
                if (btnMenuExtra != null) {
                    btnMenuExtra.setVisibility(View.GONE);
                }
            } else {
                LogUtil.info(LOG, "setupFab()...transactionPopup is NULL!");
            }

            // FAB click to toggle menu
            if (fabIcon != null) {
                // A tap toggles the menu according to isFabMenuOpen, so the FAB both opens and
                // closes it.
                fabIcon.setOnClickListener(v -> {
                    LogUtil.info(LOG, "FAB clicked! isFabMenuOpen=" + isFabMenuOpen);
                    if (isFabMenuOpen) {
                        closeFabMenu2();
                    } else {
                        openFabMenu2();
                    }
                });
            } else {
                LogUtil.info(LOG, "setupFab()...FAB is null!");
            }

            // Overlay click to close menu
            if (fabOverlay != null) {
                fabOverlay.setOnClickListener(v -> closeFabMenu2());
            }

            // Menu item click listeners
            setupTransactionMenuClickListeners2();
            LogUtil.info(LOG, "setupFab()...completed");
        } catch (Exception e) {
            LogUtil.error(LOG, "setupFab()...exception", e);
        }
    }

    /**
     * The filter item uses a custom action view, and Android does not send clicks on an action
     * view to onOptionsItemSelected, so the click is wired here directly and the badge view is
     * taken from the same layout.
     */
    private void setupFilterMenuItem(Menu menu) {
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        if (filterItem != null) {
            View actionView = filterItem.getActionView();
            filterActionView = actionView;
            if (actionView != null) {
                filterBadge = actionView.findViewById(R.id.filter_badge);
                // Routes through the same page-based choice as a normal menu selection.
                actionView.setOnClickListener(v -> onFilterMenuClick(v));
                updateFilterBadgeVisibility();
            }
        }
    }

    /**
     * Each button closes the menu before launching its screen, so the overlay is already fading
     * when the user comes back.
     */
    private void setupTransactionMenuClickListeners2() {
        try {
            if (btnAddExpense != null) {
                btnAddExpense.setOnClickListener(v -> {
                    closeFabMenu2();
                    openAddExpense();
                });
            }

            if (btnAddIncome != null) {
                btnAddIncome.setOnClickListener(v -> {
                    closeFabMenu2();
                    openAddIncome();
                });
            }

            if (btnAccountTransfer != null) {
                btnAccountTransfer.setOnClickListener(v -> {
                    closeFabMenu2();
                    openAccountTransfer();
                });
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setupTransactionMenuClickListeners()...exception", e);
        }
    }

    /**
     * Builds a two-item chooser of PDF and Excel; the labels are kept in options so the callback
     * can compare the chosen string.
     */
    private void showExportDialog() {
        final String[] options = {getString(R.string.pdf), getString(R.string.excel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.preference_generate_report_title);
        // The click gives only an index, which onExportFormatChosen maps back through the same
        // array.
        builder.setItems(options, (dialog, itemSelected) -> onExportFormatChosen(options, dialog, itemSelected));
        builder.show();
    }

    /**
     * Runs only while the fragment is attached to a live activity; it clears both filters, then
     * opens the add screen with trans_type 6.
     */
    private void openAccountTransfer() {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded() /*fragment is bound to activity*/) {
            clearFilter();// for new record clear selected filter
            // Uses the activity as context when present, else the application context.
            Context ctx = getActivity() != null ? getActivity() : TimelyBillsApplication.f();
            Intent addTrans = new Intent(ctx, AddTransactionActivity.class);
            addTrans.putExtra("trans_type", 6);
            startActivity(addTrans);
        }
    }

    /**
     * Same guards and filter reset as openAccountTransfer, but launches with trans_type 1.
     */
    private void openAddExpense() {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded() /*fragment is bound to activity*/) {
            clearFilter();  // for new record clear selected filter

            if (getActivity() != null) {
                Intent addTrans = new Intent(getActivity(), AddTransactionActivity.class);
                addTrans.putExtra("trans_type", 1);
                startActivity(addTrans);
            }
        }
    }

    /**
     * Same guards and filter reset as openAccountTransfer, but launches with trans_type 2.
     */
    private void openAddIncome() {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded() /*fragment is bound to activity*/) {
            clearFilter(); // for new record clear selected filter
            Context ctx = getActivity() != null ? getActivity() : TimelyBillsApplication.f();
            Intent addTrans = new Intent(ctx, AddTransactionActivity.class);
            addTrans.putExtra("trans_type", 2);
            startActivity(addTrans);
        }
    }

    /**
     * Starts the downloader service and binds to it with the chosen format, a flag set to true and
     * the current insights filter as extras. Starting and binding together keeps the service alive
     * after unbind, while the binding lets serviceConnection attach the download listener.
     */
    private void exportTransactions(TransactionsDownloaderService.ExportFormat format) {
        // Installs a VM policy built with no detection or penalty options; StrictMode VM policies
        // apply to the whole process, so this replaces any policy set elsewhere.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent intent = new Intent(getContext(), TransactionsDownloaderService.class);
        intent.putExtra("INTENT_KEY_CHOSEN_FORMAT", format);
        intent.putExtra("INTENT_KEY_IS_ACC_ADDED", true);
        intent.putExtra("INTENT_KEY_FILTER_MODEL", getFilterModel());
        getContext().startService(intent);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Set immediately rather than waiting for onServiceConnected, so an unbind from onPause or
        // onStop is still paired with this bind if the connection has not arrived yet.
        isServiceBound = true;
    }

    /**
     * Called from both onPause and onStop; the flag keeps unbindService from being called twice
     * for the same binding.
     */
    private void unbindDownloaderService() {
        if (isServiceBound) {
            getContext().unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    /**
     * Shows the dot when the filter for the visible page has content. Pages 0 to 2 use
     * hasActiveFilter, which needs a non-empty list; page 3 uses hasAnyFilter, which needs only a
     * non-null field. For example, a page-3 filter holding an empty account array shows the dot,
     * while the same filter on page 0 would not.
     */
    private void updateFilterBadgeVisibility() {
        if (filterBadge == null || viewPager == null) return;

        // Depends on the visible page, which is why onViewCreated also calls this method from the
        // page-change callback.
        int currentPos = viewPager.getCurrentItem();
        boolean showBadge = false;

        // Tabs 0-2 use insightsFilter
        if (currentPos >= 0 && currentPos <= 2) {
            showBadge = hasActiveFilter(insightsFilter);
        }
        // Tab 3 uses filterModel
        else if (currentPos == 3) {
            showBadge = hasAnyFilter();
        }

        filterBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the insights sheet seeded with the current insights filter; its results arrive through
     * this fragment's listener methods.
     */
    private void openCalendarDateRangeBottomSheet() {
        LogUtil.info(LOG, "openCalendarDateRangeBottomSheet()...start");

        // Preferences are set in onCreate, so this check only blocks calls that come before
        // onCreate.
        if (preferences != null) {
            calendarDialog = InsightsFilterTabBottomDialog.newInstance(insightsFilter);
            calendarDialog.setListener(this);
            calendarDialog.show(getChildFragmentManager(), calendarDialog.getTag());
        }
    }

    /**
     * Rebuilds the insights filter from three comma-joined strings in preferences. Null or empty
     * strings leave that list unset, so with nothing saved this returns an empty FilterModel, not
     * null, and hasActiveFilter reports false for it.
     */
    public FilterModel loadFilterFromPreferences() {
        if (preferences == null) return null;

        FilterModel filter = new FilterModel();

        String savedAccounts = preferences.getString("insights_filter_account_ids", null);
        if (savedAccounts != null && !savedAccounts.isEmpty()) {
            filter.setAccountList(StringUtil.splitToList(savedAccounts).toArray(new String[0]));
        }

        String savedUsers = preferences.getString("insights_filter_user_id", null);
        if (savedUsers != null && !savedUsers.isEmpty()) {
            filter.setUserIdList(StringUtil.splitToList(savedUsers).toArray(new String[0]));
        }

        // Load labels
        String savedLabels = preferences.getString("insights_filter_labels", null);
        if (savedLabels != null && !savedLabels.isEmpty()) {
            filter.setLabelList(StringUtil.splitToList(savedLabels).toArray(new String[0]));
        }

        return filter;
    }

    /**
     * Check if filter has any active selections
     */
    public boolean hasActiveFilter(FilterModel filter) {
        // A list that is present but has zero items counts as no filter.
        if (filter == null) return false;
        if (filter.getAccountList() != null && filter.getAccountList().length > 0) return true;
        if (filter.getUserIdList() != null && filter.getUserIdList().length > 0) return true;
        if (filter.getLabelList() != null && filter.getLabelList().length > 0) return true;
        return false;
    }

    /**
     * Saves the chosen grouping frequency, span in days and start and end dates to preferences,
     * then rebuilds the pager so every page uses the new range.
     */
    @Override
    public void onGroupBySelected(CashflowDateModel cashflowDateModel) {
        try {
            // Update CashflowDateModel (grouping frequency)
            cashflowRange = cashflowDateModel;
            LogUtil.debug(LOG, "onCashflowShowMonthlyRangeSelected()..endDate: " + cashflowDateModel.getEndDate());

            // When preferences are unavailable, the range is still applied to the pager for this
            // session but is not saved.
            if (preferences != null) {
                preferences.edit()
                        .putInt("selectedCashflowFrequency", cashflowDateModel.getFrequency())
                        .putInt("cashflowRangeDiffDays", cashflowDateModel.getDiffDays())
                        .apply();
                PreferenceHelper.putDate(preferences, "cashflowRangeStartDate", cashflowDateModel.getStartDate());
                PreferenceHelper.putDate(preferences, "cashflowRangeEndDate", cashflowDateModel.getEndDate());
            }

            // Reload tabs with updated range
            refreshViewPagerFragments3();

        } catch (Exception e) {
            LogUtil.error(LOG, "onCashflowShowMonthlyRangeSelected()...unknown exception.", e);
            e.printStackTrace();
        }
    }

    /**
     * Sets the insights filter first, then saves each list as a comma-joined string, writing an
     * empty or null value for lists that are missing or empty, and finally rebuilds the pager.
     */
    @Override
    public void onFilterApplied(FilterModel filterModel) {
        try {
            // Update filter
            this.insightsFilter = filterModel;

            // Returning here skips the badge update and the pager rebuild, although the field has
            // already changed.
            if (preferences == null) return;

            // Null filter: clear saved selections
            if (filterModel == null) {
                // Clearing writes empty strings; loadFilterFromPreferences treats empty and null
                // the same, so this matches the null values written by onFilterCancelled.
                preferences.edit()
                        .putString("insights_filter_account_ids", "")
                        .putString("insights_filter_user_id", "")
                        .putString("insights_filter_labels", "")
                        .apply();
                updateFilterBadgeVisibility();
                refreshViewPagerFragments3();
                return;
            }

            // Save selections
            // Save account filter
            if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                String accountIds = StringUtil.joinWithComma(
                        Arrays.asList(filterModel.getAccountList())
                );
                preferences.edit().putString("insights_filter_account_ids", accountIds).apply();
            } else {
                preferences.edit().putString("insights_filter_account_ids", "").apply();
            }

            // Save user filter
            if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                String userIds = StringUtil.joinWithComma(Arrays.asList(filterModel.getUserIdList()));
                preferences.edit().putString("insights_filter_user_id", userIds).apply();
            } else {
                // Storing null for a key through SharedPreferences.Editor removes that key, which
                // reads back as no filter.
                preferences.edit().putString("insights_filter_user_id", null).apply();
            }

            // Save label filter
            if (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) {
                String labels = StringUtil.joinWithComma(Arrays.asList(filterModel.getLabelList()));
                preferences.edit().putString("insights_filter_labels", labels).apply();
            } else {
                preferences.edit().putString("insights_filter_labels", null).apply();
            }

            updateFilterBadgeVisibility();
            // Reload tabs with updated filter
            refreshViewPagerFragments3();

        } catch (Exception e) {
            LogUtil.error(LOG, "onFiltersApplied()...unknown exception.", e);
            e.printStackTrace();
        }
    }

    /**
     * Removes all three saved insights lists and drops the in-memory filter, then rebuilds the
     * pager without it.
     */
    @Override
    public void onFilterCancelled() {
        // Clear filter
        this.insightsFilter = null;

        // Clear filter from preferences
        preferences.edit()
                .putString("insights_filter_account_ids", null)
                .putString("insights_filter_user_id", null)
                .putString("insights_filter_labels", null)
                .apply();

        updateFilterBadgeVisibility();
        // Reload tabs without filter
        refreshViewPagerFragments3();
    }

    /**
     * Accepts a page-3 filter returned by a screen started with filterRequestCode and shares it
     * through filterViewModel; the pager is not rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the page-3 filter unchanged.
        if (requestCode == filterRequestCode && resultCode == Activity.RESULT_OK) {
            FilterModel updatedFilter = data.getParcelableExtra("filter_model");
            this.filterModel = updatedFilter;
            filterViewModel.setFilter(updatedFilter);
        }
    }

    /**
     * Gets the preferences and both activity-scoped view models, then restores the saved insights
     * filter so the first adapter built in onViewCreated already uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = TimelyBillsApplication.s();
        setHasOptionsMenu(true);
        tabViewModel = new ViewModelProvider(requireActivity()).get(TransactionSummaryViewModel.class);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        // Observed with the fragment as lifecycle owner, so updates stop when the fragment is
        // destroyed.
        tabViewModel.getResult().observe(this, page -> setTransactionType(page));
        insightsFilter = loadFilterFromPreferences();
    }

    /**
     * Inflates the menu before wiring the filter action view, since setupFilterMenuItem looks
     * items up by id.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        optionsMenu = menu;
        menuInflater.inflate(in.dortavik.timelybills.R.menu.menu_viewpager_new, menu);
        setupFilterMenuItem(menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Reads optional arguments into fields before onViewCreated builds the adapter from them;
     * missing keys leave the field defaults in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_main_index_new, vg, false);
        if (getArguments() != null) {
            if (getArguments().containsKey("date")) {
                date = (Date) getArguments().getSerializable("date");
            }

            if (getArguments().containsKey("transaction_type")) {
                try {
                    // The default of 100 is used only when the key exists but does not hold an
                    // int.
                    transactionType = getArguments().getInt("transaction_type", 100);
                } catch (Exception e) {
                    LogUtil.error(LOG, "onCreate()...parsing exception ", e);
                }
            }

            if (getArguments().containsKey("item_id")) {
                try {
                    itemId = getArguments().getString("item_id", null);
                } catch (Exception e) {
                    LogUtil.error(LOG, "onCreate()...parsing exception ", e);
                }
            }

            if (getArguments().containsKey("tab")) {
                try {
                    // The default of 1 likewise applies only to a non-int "tab" value; with a
                    // valid value, navigateToTab later maps it to a page.
                    tabIndex = getArguments().getInt("tab", 1);
                } catch (Exception e) {
                    LogUtil.error(LOG, "onCreate()...parsing exception ", e);
                }
            }
        }
        return this.rootView;
    }

    /**
     * Filter selections that arrive here choose their sheet by page; the statement item opens the
     * shared statement dialog with no preset values.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_filter) {
            showFilterForCurrentTab();
        } else if (id == R.id.action_generate_statement) {
            UiHelper.INSTANCE.showGenerateStatementDialog(requireActivity(), null, null);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unbinds so the connection does not outlive the visible fragment; a running export continues
     * because the service was also started.
     */
    @Override
    public void onPause() {
        super.onPause();
        unbindDownloaderService();
    }

    /**
     * On a granted result for request 12, the export format chooser is shown; a denial, an empty
     * result or any other code does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        switch (requestCode) {
            case 12:
                // Zero is PackageManager.PERMISSION_GRANTED.
                if (results.length > 0 && results[0] == 0) {
                    showExportDialog();
                }
        }
    }

    /**
     * Only inside AppStartupActivity does it reset the host's current menu option and re-request
     * an options menu.
     */
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity act = getActivity();
        if (act != null && act instanceof AppStartupActivity) {
            ((AppStartupActivity) act).setCurrentMenuOption(null);
            setHasOptionsMenu(true);
        }
    }

    /**
     * Repeats the unbind for cases where onPause did not release it; the flag makes the second
     * call a no-op.
     */
    @Override
    public void onStop() {
        super.onStop();
        unbindDownloaderService();
    }

    /**
     * Builds the pager, tabs, badge tracking and FAB once the view exists, using the values
     * gathered in onCreate and onCreateView.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        setNavBarBottomInsets(v);
        this.viewPager = v.findViewById(R.id.viewPager);
        this.progressBar = v.findViewById(R.id.progressBar);
        this.tabLayout = v.findViewById(R.id.tabs);

        if (date == null) {
            date = new Date(System.currentTimeMillis());
        }
        // The grouping range comes from preferences together with the start date, so the date must
        // be set first.
        cashflowRange = DateRangeHelper.getInstance().buildCustomFreqModel(preferences, date);
        pagerAdapter = new InsightsTabsAdapter(
                this,
                date,
                transactionType,
                itemId,
                cashflowRange,
                insightsFilter,
                filterModel
        );

        // Keeps one page on each side of the visible one alive, so a neighbouring page is not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Must be attached after setAdapter; the mediator creates one tab per adapter page and
        // takes labels from setTabTitle.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> setTabTitle(tab, position));
        tabLayoutMediator.attach();

        // Posted so the initial page jump runs after the pager has laid out its adapter; the
        // statement item's visibility is only set if the options menu already exists by then.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                navigateToTab(tabIndex);
                tabLayout.setSelectedTabIndicatorColor(IconUtils.getTextColorRed2(getActivity(), null));
            }
        });

        // Refreshes the badge on every page change because pages 0 to 2 and page 3 read different
        // filters.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateFilterBadgeVisibility();
            }
        });
        setupFab3(v);
    }

    /**
     * Receives the downloader binding started by exportTransactions and attaches a listener that
     * reports progress, messages and the finished file to this fragment.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {

            // The cast assumes the service returns its LocalBinder from onBind; this is how the
            // fragment gets the service instance.
            TransactionsDownloaderService.LocalBinder binder = (TransactionsDownloaderService.LocalBinder) iBinder;
            downloaderService = binder.getService();
            isServiceBound = true;
            downloaderService.setDownloadListener(new TransactionsDownloaderService.DownloadListener() {

                private void showResult(String filePath) {
                    if (getContext() != null) {
                        showToastMessage(filePath);
                        IconUtils.showExportDialog(getActivity(), filePath);
                    }
                }

                // Returns early once the fragment is detached, so a late callback does not change
                // the progress bar.
                private void setProgressVisible(boolean isVisible) {
                    if (getContext() == null) return;
                    if (isVisible) {
                        progressBar.setVisibility(View.VISIBLE);

                    } else {
                        progressBar.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onDownloadProgress(boolean isVisible) {
                    // Progress may be reported from a background thread, so the view change is
                    // posted to the fragment's handler.
                    handler.post(() -> {
                        setProgressVisible(isVisible);
                    });
                }

                @Override
                public void onDownloadMessage(String message) {
                    Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
                }

                @Override
                public void onDownloadCompleted(String pdfFilePath) {
                    // Posted for the same reason; showResult then posts a report notification and
                    // opens the export dialog for the file path.
                    handler.post(() -> {
                        showResult(pdfFilePath);
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // The binding stays registered until unbind, so the bound flag is kept.
            downloaderService = null;
        }
    };

    /**
     * Despite its name, this posts a report-ready notification for the file path instead of
     * showing a toast.
     */
    private void showToastMessage(String filePath) {

        NotificationHelper.generateReportReadyNotification(filePath);

    }

    /**
     * Opens the page-3 filter sheet seeded with the current type and filter. Apply and clear both
     * update the field and the shared view model, then refresh the badge; the pager is not
     * rebuilt, since pages read this filter through the view model.
     */
    private void showFilterBottomSheet() {
        filterDialog = FilterBottomSheetDialog.newInstance(transactionType, this.filterModel);
        filterDialog.setListener(new FilterBottomSheetDialog.FilterListener() {
            @Override
            public void onApply(FilterModel filterModel) {
                TransactionViewPagerFragmentNew.this.filterModel = filterModel;
                filterViewModel.setFilter(TransactionViewPagerFragmentNew.this.filterModel);
                updateFilterBadgeVisibility();
            }

            @Override
            public void onClear() {
                TransactionViewPagerFragmentNew.this.filterModel = null;
                filterViewModel.setFilter(TransactionViewPagerFragmentNew.this.filterModel);
                updateFilterBadgeVisibility();
            }
        });
        filterDialog.showInActivity(getActivity());

    }

    /**
     * Any non-null account, category, label list or date counts, even an empty list; user ids are
     * not checked here, unlike hasActiveFilter.
     */
    private boolean hasAnyFilter() {
        return this.filterModel != null &&
                (this.filterModel.getAccountList() != null ||
                        this.filterModel.getCategoryList() != null ||
                        this.filterModel.getStartDate() != null ||
                        this.filterModel.getEndDate() != null ||
                        this.filterModel.getLabelList() != null);
    }

    /**
     * Pages 0 to 2 get the insights sheet and every other page gets the transaction filter sheet,
     * matching the split used by updateFilterBadgeVisibility.
     */
    private void showFilterForCurrentTab() {
        int page = viewPager.getCurrentItem();

        // TransactionViewPagerFragmentNew decides based on current tab
        if (page == 0 || page == 1 || page == 2) {
            // Tabs 0-2 → open insights filter
            openCalendarDateRangeBottomSheet();
        } else {
            // Other tabs → open transaction filter
            showFilterBottomSheet();
        }
    }
}
