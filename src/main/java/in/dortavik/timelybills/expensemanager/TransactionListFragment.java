/*
 * Shows a scrollable list of transactions up to the end of today or the end of a chosen month,
 * with one header per day, tabs for the transaction type, an empty-state message and page-by-page
 * loading. onCreate reads the launch arguments into fields, and onCreateView binds the views. The
 * first load comes from onCreateView when the shared filter has no value, otherwise from the
 * filter observer set in onViewCreated. Every load goes reloadTransactions →
 * displayTransactionData → the async handler → setupTransactionRecyclerView2, which builds the
 * adapter and adds a scroll listener that calls loadMoreTransactions to append further pages. The
 * callbacks and the EventBus handlers share the fields transactionList, pageCount, hasMoreData,
 * loadingMore and scrolledOnce.
 */
package in.dortavik.timelybills.expensemanager;

import app.viewmodel.TransactionSummaryViewModel;
import app.viewmodel.FilterViewModel;

import app.log.LogUtil;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.CurrencyFormatter;
import app.util.AnalyticsLogger;
import app.util.Tracer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.events.AccountBalanceEvent;
import app.events.RefreshEvent;
import app.events.TransactionRefreshEvent;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.TransactionAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.TrnxWrapper;
import in.dortavik.timelybills.expensemanager.bottomdialog.RecurringTrnxBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import accounts.list.StickyHeaderDecoration;
import accounts.list.TransactionListAdapter2;

/**
 * Implements the adapter's click callback, so tapping a row ends in onItemSelected, which opens
 * the detail screen.
 */
public class TransactionListFragment extends AbstractFragmentV4 implements TransactionListAdapter2.ItemClickListener {
    private static final Logger logger = LoggerFactory.getLogger(TransactionListFragment.class);
    /**
     * Static, so its value is shared by every instance of this fragment. The scroll listener
     * stores the last first-visible row here and compares against it to tell a downward scroll
     * from an upward one.
     */
    protected static int scrollFirstVisiblePosition;
    /**
     * An empty implementation, so placeholderListener starts as a non-null object.
     */
    protected static PlaceholderListener defaultPlaceholderListener = new PlaceholderListener() {
    };
    /**
     * The month being browsed. onCreate sets it from the "date" argument or to the current time,
     * and the next and previous buttons move it one month at a time.
     */
    protected Date selectedDate;

    private FrameLayout progressContainer;
    public LinearLayout nextButton;
    public LinearLayout previousButton;

    public LinearLayout emptyView;
    public ImageView emptyIcon;
    public TextView emptyText;
    public LinearLayout contentLayout;
    public LinearLayout allTransactionsTab;
    public LinearLayout expenseTab;
    public LinearLayout incomeTab;
    public LinearLayout transferTab;

    public TextView allTransactionsLabel;
    public TextView expenseLabel;
    public TextView incomeLabel;
    public TextView transferLabel;
    public View hiddenView;

    private TransactionListAdapter2 transactionAdapter;
    private RecyclerView recyclerView;


    private FilterModel filterModel;
    private TransactionSummaryViewModel summaryViewModel;
    private FilterViewModel filterViewModel;
    private TransactionAsyncHandler transactionService;

    protected List transactions = null;
    protected List pendingTransactions = null;
    protected LinkedHashMap dailyTotals = new LinkedHashMap();
    protected LinkedHashMap monthlyTotals = new LinkedHashMap();
    protected TransactionListFragment.PlaceholderListener placeholderListener = defaultPlaceholderListener;
    /**
     * The date passed to each load. While it is null the list runs up to the end of today. Once
     * set, the list runs up to the end of that date's month.
     */
    protected Date initialDate = null;
    /**
     * Id of a row to scroll to after the next load. It is matched by findSelectedItem and set to
     * null once the scroll is done, so later reloads don't scroll again.
     */
    protected String itemId = null;
    /**
     * Row index that findSelectedItem found for itemId. Each load resets it to 0, and 0 means no
     * scroll.
     */
    protected int selectedPosition = 0;

    /**
     * The tab code used by highlightSelectedTab and showEmptyMessage: 100 highlights all, 1
     * expenses, 2 income and 6 transfers. Non-positive values are turned into 100 before a load.
     */
    private int transactionType = 100; // All transactions
    /**
     * reloadTransactions sets this to 4. The next/previous buttons and the transfer-tab highlight
     * act only while it is 4, so with the starting value of 5 they do nothing until the first
     * reload.
     */
    private int navigationMode = 5;
    /**
     * -1 means not loaded yet. onCreateView fills this and inactiveColor once, from the colour
     * resources.
     */
    private int activeColor = -1;
    private int inactiveColor = -1;
    private Drawable emptyDrawable = null;

    /**
     * Page value sent with each loadMore request. It is replaced by the page count in every result
     * that comes back.
     */
    private int pageCount = 0;
    private int pageIndex = 0;
    /**
     * Reset to true by every reload, and set to false when a page comes back empty, when a page
     * request fails, or when the result says there is no more data.
     */
    protected boolean hasMoreData = true;
    protected boolean initialLoadDone = true;
    /**
     * Set while a next-page request is in flight, so a second request can't start.
     */
    protected boolean loadingMore = false;
    /**
     * false until the scroll listener's first callback. That callback only records the position
     * and never asks for a page.
     */
    protected boolean scrolledOnce = false;
    /**
     * The list shared by the adapter, the header provider and the page appends. A reload sets it
     * to null and then replaces it, and loadMoreTransactions compares its identity to drop pages
     * asked for the old list.
     */
    private List transactionList = null;

    /**
     * Decorations kept so the next setup can remove them before adding new ones; otherwise headers
     * would be drawn twice.
     */
    private StickyHeaderDecoration stickyHeaderDecoration = null;
    private StickyHeaderDecoration sectionDecoration = null;

    /**
     * Entry point for every full refresh (first load, filter change, month change, events). It
     * updates the tabs and the shared summary, then starts a first-page load for the current type
     * and initialDate.
     */
    private void reloadTransactions() {
        LogUtil.info(logger, "setTransactionDataAdapter()...start");
        // Set before highlightSelectedTab, so type 6 selects the transfer tab on this path.
        navigationMode = 4;

        try {
            highlightSelectedTab();

            if (transactionType <= 0) {
                transactionType = 100;
            }

            // The summary view model is scoped to the activity, so other screens of the same
            // activity see the type in use.
            summaryViewModel.setResult(transactionType);
            // display transaction data based on parameters
            displayTransactionData(transactionType, initialDate);

        } catch (Exception ex) {
            LogUtil.error(logger, "setTransactionDataAdapter()...unknown exception.", ex);
        }

    }

    /**
     * Takes the tab type from the filter's first transaction type. If that is 100 and the filter
     * lists categories, the type becomes 1. For example, types [100] with any category give 1,
     * while types [2] give 2. A null filter or an empty type array leaves transactionType
     * unchanged.
     */
    private void updateTransactionType() {
        LogUtil.info(logger, "setUpTransactionType()...starts");
        try {
            if (this.filterModel != null && this.filterModel.getTransactionTypes() != null && this.filterModel.getTransactionTypes().length > 0) {
                transactionType = filterModel.getTransactionTypes()[0];
                if (transactionType == 100) {
                    // check categories
                    if (this.filterModel.getCategoryList() != null && this.filterModel.getCategoryList().length > 0) {
                        transactionType = 1;
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "setUpTransactionType()...UnknownException occurs", ex);
        }
    }

    /**
     * Uses firstVisible + visibleCount >= totalCount as the "end reached" test. For example, with
     * 50 rows loaded, 10 on screen and the first visible at 40, 40 + 10 ≥ 50 starts a page load,
     * but only if the first visible row moved down since the last callback.
     */
    private void addPaginationListener(final LinearLayoutManager linearLayoutManager, Date date, Integer transactionType) {
        // Baseline taken from the layout manager. It is read before the first layout, so the first
        // real callback still has a value to compare with.
        scrollFirstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Forward the vertical scroll delta to the parent fragment
                Fragment parentFragment = getParentFragment();
                // Every scroll delta, including the first callback, goes to a parent of that type
                // so it can show or hide its toolbar.
                if (parentFragment instanceof TransactionListFragment2026) {
                    ((TransactionListFragment2026) parentFragment).updateToolbarVisibility(dy);
                }
                // The first callback is skipped, because RecyclerView can also call onScrolled
                // after a layout pass with dx and dy of 0.
                if (scrolledOnce) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition > scrollFirstVisiblePosition) {
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                            loadMoreTransactions(date, transactionType);
                        }
                    }
                    // Updated on every later callback, so scrolling upward moves the baseline up
                    // without asking for a page.
                    scrollFirstVisiblePosition = firstVisibleItemPosition;
                }
                scrolledOnce = true;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
    }

    /**
     * Rebuilds the list display from transactionList. It builds a new adapter, layout manager,
     * header decoration and scroll listener each time, and shows the empty message when the list
     * is null or empty.
     */
    private void setupTransactionRecyclerView2(Integer transactionType, Date date) {
        if (recyclerView !=null) {
            // Old decorations and scroll listeners are removed first. Otherwise each reload would
            // stack another header decoration and another pagination listener on the same view.
            removeSectionDecoration(recyclerView, this.sectionDecoration);
            removeSectionDecoration(recyclerView, this.stickyHeaderDecoration);

            recyclerView.clearOnScrollListeners();
            LogUtil.info(logger, "setupTransactionRecyclerView()...Transaction count: " + (transactionList != null ? transactionList.size() : 0));
            if (transactionList != null && transactionList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                // hide no records layout content
                emptyView.setVisibility(View.GONE);
                // The adapter gets the transactionList object itself, so rows later appended by
                // loadMoreTransactions appear after notifyDataSetChanged.
                this.transactionAdapter = new TransactionListAdapter2(
                        getActivity(), null,
                        R.layout.account_transaction_list_row, transactionList, true, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(this.transactionAdapter);

                // The header provider is given the same list, so the day headers and transfer
                // totals also cover appended pages.
                this.sectionDecoration = new StickyHeaderDecoration(
                        TimelyBillsApplication.f()
                                .getResources()
                                .getDimensionPixelSize(R.dimen.date_header_height),
                        false,
                        createSectionHeaderProvider(transactionList, transactionType),
                        R.layout.account_sticky_header_item
                );
                recyclerView.addItemDecoration(sectionDecoration);

                // Scrolls only for an index from 1 up to size - 1. Index 0 is already at the top,
                // and an index out of range is ignored.
                if (selectedPosition > 0 && selectedPosition < transactionList.size()) {
                    recyclerView.scrollToPosition(selectedPosition);
                    itemId = null;
                }

                // setup listener for pagination
                addPaginationListener(layoutManager, date, transactionType);
            } else {
                // Detaching the adapter keeps the rows of the old list from staying on screen
                // behind the empty message.
                recyclerView.setAdapter(null);
                showEmptyMessage(transactionType);
            }
        }
    }

    /**
     * Picks the empty-state text. An active filter takes priority over the type. Types 6, 1 and 2
     * build "no" plus the lowercased tab label, and 1 and 2 also swap the icon. Any other type
     * keeps the generic message.
     */
    private void showEmptyMessage(Integer transactionType) {
        String message = getResources().getString(R.string.msg_transaction_list_empty);
        if (filterModel != null) {
            message = getResources().getString(R.string.msg_empty_list_based_on_filter_user);
        } else if (transactionType != null) {
            if (transactionType == 6) {
                message = getResources().getString(R.string.msg_no_text) + " " + getResources().getString(R.string.text_transfer_transactions_caps).toLowerCase();
            } else if (transactionType == 1) {
                message = getResources().getString(R.string.msg_no_text) + " " + getResources().getString(R.string.text_expense_transactions_caps).toLowerCase();
                emptyIcon.setImageResource(R.drawable.ic_expense_type_empty2);
            } else if (transactionType == 2) {
                message = getResources().getString(R.string.msg_no_text) + " " + getResources().getString(R.string.txt_income_caps).toLowerCase();
                emptyIcon.setImageResource(R.drawable.ic_income_type_empty2);
            }
        }
        // Without the bound views nothing changes, which covers a call that arrives before
        // onCreateView has run.
        if (emptyText != null && emptyView != null) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setText(message);
            // show no records layout content
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the list in order and stops at the first row whose id, as a string, equals itemId
     * ignoring case. With no match, selectedPosition keeps the 0 set by the reload.
     */
    private void findSelectedItem() {
        if (itemId != null) {
            if (transactionList != null) {
                for (int i = 0; i < transactionList.size(); i++) {
                    TransactionModel model = (TransactionModel) transactionList.get(i);
                    if (model != null && model.getId() != null) {
                        if (model.getId().toString().equalsIgnoreCase(itemId)) {
                            selectedPosition = i;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a fresh first-page load. It resets all paging state, shows the progress view, and
     * asks the async handler for transactions up to the computed end date. On success it stores
     * the page and builds the list only if the fragment is still attached and visible.
     */
    private void displayTransactionData(final Integer transactionType, final Date date) {
        LogUtil.info(logger, "displayTransactionsTabData()...start ");
        try {

            // A null list stops loadMoreTransactions from starting a request and makes any page
            // already in flight fail its identity check, so that page is dropped.
            transactionList = null;
            if (transactionAdapter != null) {
                transactionAdapter.notifyDataSetChanged();
            }
            // Paging starts again from the first page. The flags are reset so a page limit or
            // error from the previous list doesn't block the new one.
            pageCount = 0;
            pageIndex = 0;
            hasMoreData = true;
            initialLoadDone = true;
            loadingMore = false;
            scrolledOnce = false;
            selectedPosition = 0;
            progressContainer.setVisibility(View.VISIBLE);

            // The default end point is the end of the current day. A given date moves it to its
            // month end.
            Date currentDate = DateUtils.endOfDay(new Date(System.currentTimeMillis()));
            if (date != null) {
                // use the end of the month of the given date
                currentDate = DateUtils.endOfMonthEndOfDay(date);
            }
            // A final copy is needed so the anonymous callback can pass it on to the pagination
            // listener.
            final Date displayDate = currentDate;
            this.transactionService.loadTransactionsAsync2(currentDate, transactionType, filterModel, new TaskResult() {
                @Override
                public void onSuccess(Object result) {
                    handleResult((TrnxWrapper) result);
                }

                @Override
                public void onError(ApiException exception) {
                    // hide progress container
                    progressContainer.setVisibility(View.GONE);
                    LogUtil.error(logger, "displayTransactionsTabData()...error loading transactions", exception);
                    // After a failed first load the list keeps the null set above, so the empty
                    // message matches what is on screen.
                    showEmptyMessage(transactionType);
                }

                public void handleResult(TrnxWrapper result) {
                    progressContainer.setVisibility(View.GONE);
                    // The result is stored even when the fragment is no longer visible, but the
                    // views are built only when it is still attached and visible.
                    transactionList = result.getTransactions();
                    hasMoreData = result.getHasMoreData();
                    pageCount = result.getPageCount();

                    if (getActivity() != null && isAdded() && isVisible()) {

                        // Must run before the setup, because the setup reads selectedPosition to
                        // decide whether to scroll.
                        findSelectedItem();

                        setupTransactionRecyclerView2(transactionType, displayDate);
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.error(logger, "displayTransactionsTabData()...unknown exception.", ex);
        }

    }

    /**
     * Supplies the sticky-header decoration. A row starts a new header when its relative day label
     * differs from the previous row's. The header text is the month and year, plus an amount
     * chosen by the tab type.
     */
    private StickyHeaderDecoration.HeaderProvider createSectionHeaderProvider(
            List items,
            Integer transactionType
    ) {
        return new StickyHeaderDecoration.HeaderProvider() {

            @Override
            public boolean isHeaderPosition(int position) {
                // The first row always has a header. For rows dated A, A, B the headers fall at
                // positions 0 and 2.
                if (position == 0) return true;

                TransactionModel current = (TransactionModel) items.get(position);
                TransactionModel previous = (TransactionModel) items.get(position - 1);

                // Compares the formatted day labels ignoring case, not raw timestamps, so two rows
                // on the same calendar day share a header whatever their times.
                return !DateUtils
                        .formatRelativeDayFull(new Date(previous.getTime()))
                        .equalsIgnoreCase(
                                DateUtils.formatRelativeDayFull(
                                        new Date(current.getTime())
                                )
                        );
            }

            @Override
            public String[] getHeaderTexts(int position) {

                String[] texts = new String[2];
                // The first text is the month and year of the row that opens the header.
                texts[0] = DateUtils.formatRelativeMonthYear(new Date(((TransactionModel) items.get(position)).getTime()));
                // For transfers the amount is summed from the rows instead of read from the daily
                // balance. Every loaded row with an amount and a time on the same compact day
                // counts. Rows on the same day with amounts -200 and -50 give 250 after Math.abs.
                // Only pages loaded so far count.
                if (transactionType != null && transactionType == 6) {
                    Long trnxDay = DateUtils.toCompactLong(new Date(((TransactionModel) items.get(position)).getTime()));

                    Double totalTransfer = items.stream()
                            .filter(model -> hasAmount((TransactionModel) model))
                            .filter(model -> hasTime((TransactionModel) model))
                            .filter(model -> sameDay(trnxDay, (TransactionModel) model))
                            .mapToDouble(model -> ((TransactionModel) model).getAmount())
                            .sum();

                    texts[1] = CurrencyFormatter.formatAmountSymbolAuto(Math.abs(totalTransfer));
                } else if (transactionType != null && transactionType == 1) {
                    // For the expense tab the sign is inverted: a daily balance of -120 shows "+ "
                    // and 120, and a positive balance shows "- ".
                    String plusMinus = (((TransactionModel) items.get(position)).getDailyBalance() < 0.0 ? "+ " : "- ");
                    texts[1] = plusMinus + CurrencyFormatter.formatAmountSymbolAuto(Math.abs(((TransactionModel) items.get(position)).getDailyBalance()));
                } else if (transactionType != null && transactionType == 100) {
                    // For the all-transactions tab the sign follows the balance (-120 shows "- ",
                    // 80 shows "+ "). The symbol and the amount are formatted separately, with the
                    // symbol placed after the sign.
                    String plusMinus = (((TransactionModel) items.get(position)).getDailyBalance() < 0.0 ? "- " : "+ ");
                    texts[1] = plusMinus
                            +
                            CurrencyFormatter.getCurrencySymbol()
                            +
                            CurrencyFormatter.formatAmountAuto(Math.abs(((TransactionModel) items.get(position)).getDailyBalance()));
                } else {
                    // Income and any other type show the absolute daily balance with no sign.
                    texts[1] = CurrencyFormatter.formatAmountSymbolAuto(Math.abs(((TransactionModel) items.get(position)).getDailyBalance()));
                }
                return texts;
            }

            // ---- helpers ----

            private static boolean hasAmount(TransactionModel model) {
                return model.getAmount() != null;
            }

            private static boolean hasTime(TransactionModel model) {
                return model.getTime() != null;
            }

            // Reduces both timestamps to the same compact day form, so rows match by calendar day
            // rather than by exact time.
            private static boolean sameDay(Long trnxDay, TransactionModel model) {
                Date date = new Date(model.getTime());
                return trnxDay.equals(DateUtils.toCompactLong(date));
            }
        };
    }

    /**
     * Each of the four highlight methods follows the same pattern: the tab background goes on the
     * chosen tab and is cleared on the others, the chosen label turns white and bold, and the
     * other labels turn to the primary colour and normal weight. Exceptions, such as views not yet
     * bound, are logged.
     */
    private void highlightAllTransactionsTab() {
        try {
            allTransactionsTab.setBackgroundResource(R.drawable.layout_tab_background);
            expenseTab.setBackgroundResource(0);
            incomeTab.setBackgroundResource(0);
            transferTab.setBackgroundResource(0);

            allTransactionsLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_white));
            expenseLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            incomeLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            transferLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            // Bold is derived from the label's current typeface. The other labels take NORMAL
            // derived from the same source.
            allTransactionsLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.BOLD);
            expenseLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
            incomeLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
            transferLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));

        } catch (Exception ex) {
            LogUtil.error(logger, "highlightSubmenuForAllTransactions()...unknown exception ", ex);
        }
    }

    private void highlightExpenseTab() {
        try {
            allTransactionsTab.setBackgroundResource(0);
            expenseTab.setBackgroundResource(R.drawable.layout_tab_background);
            incomeTab.setBackgroundResource(0);
            transferTab.setBackgroundResource(0);

            expenseLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_white));
            allTransactionsLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            incomeLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            transferLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            expenseLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.BOLD);
            allTransactionsLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
            incomeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);
            transferLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);

        } catch (Exception ex) {
            LogUtil.error(logger, "highlightSubmenuForExpenseType()...unknown exception ", ex);
        }
    }

    private void highlightIncomeTab() {
        try {
            allTransactionsTab.setBackgroundResource(0);
            expenseTab.setBackgroundResource(0);
            incomeTab.setBackgroundResource(R.drawable.layout_tab_background);
            transferTab.setBackgroundResource(0);

            incomeLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_white));
            allTransactionsLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            expenseLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            transferLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            incomeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.BOLD);
            allTransactionsLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
            expenseLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);
            transferLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);

        } catch (Exception ex) {
            LogUtil.error(logger, "highlightSubmenuForIncomeType()...unknown exception ", ex);
        }
    }

    /**
     * Maps transactionType to a tab. Type 6 highlights transfers only while navigationMode is 4,
     * and any unmatched case falls back to the all-transactions tab.
     */
    private void highlightSelectedTab() {
        if (transactionType == 100) {
            highlightAllTransactionsTab();
        } else if (transactionType == 1) {
            highlightExpenseTab();
        } else if (transactionType == 2) {
            highlightIncomeTab();
        } else if (transactionType == 6 && navigationMode == 4) {
            highlightTransferTab();
        } else
            highlightAllTransactionsTab();
    }

    private void highlightTransferTab() {
        try {
            allTransactionsTab.setBackgroundResource(0);
            expenseTab.setBackgroundResource(0);
            incomeTab.setBackgroundResource(0);
            transferTab.setBackgroundResource(R.drawable.layout_tab_background);

            transferLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_white));
            allTransactionsLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            expenseLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            incomeLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            transferLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.BOLD);
            allTransactionsLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
            expenseLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);
            incomeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);

        } catch (Exception ex) {
            LogUtil.error(logger, "highlightSubmenuForTransferTransactions()...unknown exception ", ex);
        }
    }

    /**
     * Called by the filter observer each time the shared filter changes, including when the
     * observer first receives a value. A null filter clears filterModel but leaves transactionType
     * as it was.
     */
    private void applyFilter(FilterModel mode) {
        filterModel = mode;
        updateTransactionType();
        reloadTransactions();
    }

    /**
     * Moves both dates one month forward and reloads. initialDate is the date the load reads, and
     * selectedDate is passed on to the detail screen. With a null selectedDate it only reloads the
     * same period.
     */
    private void navigateDateNext5() {
        LogUtil.info(logger, "navigateDateNext()...start ");
        try {
            if (navigationMode == 4) {
                if (selectedDate != null) {
                    // the reload lists up to the end of initialDate's month
                    initialDate = selectedDate = DateUtils.nextMonth(selectedDate);
                }
                reloadTransactions();
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "navigateDateNext()...unknown exception.", ex);
        }
    }

    /**
     * Mirror of navigateDateNext5, stepping one month back under the same navigationMode guard.
     */
    private void navigateDatePrevious5() {
        LogUtil.info(logger, "navigateDatePrevious()...start ");
        try {
            if (navigationMode == 4) {
                if (selectedDate != null) {
                    // the reload lists up to the end of initialDate's month
                    initialDate = selectedDate = DateUtils.previousMonth(selectedDate);
                }
                reloadTransactions();
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "navigateDatePrevious()...unknown exception.", ex);
        }
    }

    /**
     * Builds the launch arguments that onCreate reads, with each key put only for a non-null
     * value. newInstance(null, 1, null, null) stores only "transaction_type". With every parameter
     * null no arguments are set, and onCreate falls back to its defaults.
     */
    public static TransactionListFragment newInstance(Date date, Integer transactionType, String itemId, FilterModel model) {
        TransactionListFragment fragment = new TransactionListFragment();

        Bundle args = new Bundle();
        if (date != null) {
            args.putSerializable("date", date);
        }
        if (transactionType != null) {
            args.putInt("transaction_type", transactionType.intValue());
        }

        if (itemId != null)
            args.putString("item_id", itemId);
        if (model != null)
            args.putParcelable("filter_model", model);
        if (args.size() > 0)
            fragment.setArguments(args);

        return fragment;
    }

    /**
     * Does nothing when either value is null. Any Throwable from the removal is logged rather than
     * passed on, so a reload goes on.
     */
    private void removeSectionDecoration(RecyclerView recyclerView, StickyHeaderDecoration decoration) {
        if (recyclerView == null) {
            return;
        }
        if (decoration == null) {
            return;
        } else {
            try {
                recyclerView.removeItemDecoration(decoration);
            } catch (Throwable t) {
                LogUtil.error(logger, "removeRecyclerSectionItemDecorator()...unknown exception.", t);
            }
        }
    }

    @Override
    public void onItemSelected(String id, int position, TransactionModel item) {
        LogUtil.info(logger, "onListItemClick()...start, itemId: " + id);

        if (item != null) {
            try {
                Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                intent.putExtra("transaction_obj", item);
                if (item.getId() != null) {
                    intent.putExtra("item_id", item.getId());

                }
                if (selectedDate != null) {
                    intent.putExtra("date", selectedDate);
                }

                startActivity(intent);
            } catch (Exception e) {
                LogUtil.error(logger, "onListItemClick()...unknown exception.", e);
            }

        } else if (id != null) {
            try {
                Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                intent.putExtra("item_id", id);
                if (selectedDate != null) {
                    intent.putExtra("date", selectedDate);
                }

                startActivity(intent);
            } catch (Exception e) {
                LogUtil.error(logger, "onListItemClick()...unknown exception.", e);
            }
        }
    }

    @Subscribe
    public void onAccountBalanceUpdated(AccountBalanceEvent event) {
        try {
            if (event != null && event.isUpdated() && getActivity() != null && isAdded() && isVisible()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    reloadTransactions();
                });
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onAccountBalanceUpdated()...unknown exception:", e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracer.getInstance().startTrace("TRACER_Insights_TransactionList");
        AnalyticsLogger.logScreenView(requireActivity(), "Transactions_List_Android", getClass().getName());
        LogUtil.info(logger, "onCreate()...start ");
        transactionService = TransactionAsyncHandler.Companion.getInstance();

        // Both view models come from the activity's scope, so this fragment shares the type
        // summary and the filter with the activity's other screens.
        summaryViewModel = new ViewModelProvider(requireActivity()).get(TransactionSummaryViewModel.class);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);

        if (getArguments() != null) {
            if (getArguments().containsKey("date")) {
                try {
                    selectedDate = (Date) getArguments().getSerializable("date");
                    if (selectedDate != null) {
                        initialDate = selectedDate;
                        navigationMode = 4;
                    }
                } catch (Exception e) {
                    LogUtil.error(logger, "onCreate()...parsing exception ", e);
                }
            }
            if (getArguments().containsKey("transaction_type")) {
                try {
                    // The default of 100 applies only when the stored value can't be read as an
                    // int, since containsKey was checked first.
                    transactionType = getArguments().getInt("transaction_type", 100);
                } catch (Exception e) {
                    LogUtil.error(logger, "onCreate()...parsing exception ", e);
                }
            }
            if (getArguments().containsKey("item_id")) {
                try {
                    itemId = getArguments().getString("item_id", null);
                } catch (Exception e) {
                    LogUtil.error(logger, "onCreate()...parsing exception ", e);
                }
            }
            if (getArguments().containsKey("filter_model")) {
                try {
                    filterModel = (FilterModel) getArguments().getParcelable("filter_model");
                } catch (Exception e) {
                    LogUtil.error(logger, "onCreate()...parsing exception ", e);
                }
            }
        }
        // Ensures the month buttons and the detail screen always have a date to work from.
        if (selectedDate == null) {
            selectedDate = new Date(System.currentTimeMillis());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.info(logger, "onCreateView()...start ");
        View view = inflater.inflate(R.layout.account_transaction_list_main, container, false);

        try {
            progressContainer = (FrameLayout) view.findViewById(R.id.progress_container_new);
            recyclerView = view.findViewById(R.id.list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            nextButton = (LinearLayout) view.findViewById(R.id.nextButton);
            previousButton = (LinearLayout) view.findViewById(R.id.previousButton);

            emptyView = (LinearLayout) view.findViewById(R.id.layout_empty_txn);
            emptyIcon = view.findViewById(R.id.empty_icon);
            emptyText = view.findViewById(R.id.empty_text);
            contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);

            allTransactionsTab = (LinearLayout) view.findViewById(R.id.tab_all_transactions);
            expenseTab = (LinearLayout) view.findViewById(R.id.tab_expenses);
            incomeTab = (LinearLayout) view.findViewById(R.id.tab_income);
            transferTab = (LinearLayout) view.findViewById(R.id.tab_transfers);

            allTransactionsLabel = (TextView) view.findViewById(R.id.label_tab_all_transactions);
            expenseLabel = (TextView) view.findViewById(R.id.label_tab_expenses);
            incomeLabel = (TextView) view.findViewById(R.id.label_tab_income);
            transferLabel = (TextView) view.findViewById(R.id.label_tab_transfers);

            hiddenView = view.findViewById(R.id.hidden_view);
            RelativeLayout recurringTrnxContainerLayout = (RelativeLayout) view.findViewById(R.id.recurring_trnx_container);

            if (activeColor <= -1) {
                activeColor = getResources().getColor(R.color.text_color_primary_dark_shade_1);
            }

            if (inactiveColor <= -1) {
                inactiveColor = getResources().getColor(R.color.color_gray_dark);
            }

            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
                // Loads here only when the shared filter holds no value. When it has one, the
                // observer from onViewCreated receives it and does the load, so the list isn't
                // fetched twice.
                if (filterViewModel.getFilter().getValue() == null)
                    reloadTransactions();
            }

            if (this.nextButton != null) {
                this.nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateDateNext5();
                    }
                });
            }

            if (this.previousButton != null) {
                this.previousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateDatePrevious5();
                    }
                });
            }

            // Opens the recurring transactions bottom sheet from the activity.
            recurringTrnxContainerLayout.setOnClickListener(v -> {

                RecurringTrnxBottomSheetDialog.newInstance().showSafely(getActivity());

            });

            hiddenView.setVisibility(View.GONE);
            // Centers the content horizontally within its RelativeLayout parent, after the hidden
            // view has been set to GONE.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            contentLayout.setLayoutParams(params);
        } catch (Exception e) {
            LogUtil.error(logger, "onCreateView()...unknown exception ", e);
        }
        return view;

    }

    @Override
    public void onDestroy() {
        Tracer.getInstance().stopTrace();
        super.onDestroy();
        if (this.transactionService != null)
            transactionService.cancelAllOperations2();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because onStart runs again after every stop, and EventBus throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onSyncComplete(RefreshEvent event) {
        try {
            if (isAdded() && isVisible() && event != null) {
                if (event.getSyncState() == 3 || event.getSyncState() == 4) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        reloadTransactions();
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onTransactionUpdated()...unknown exception:", e);
        }
    }

    @Subscribe
    public void onTransactionUpdated(TransactionRefreshEvent event) {
        try {
            if (event != null && event.isRefreshedNeeded() && getActivity() != null && isAdded() && isVisible()) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    reloadTransactions();
                });
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onTransactionUpdated()...unknown exception:", e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle, so the observer is removed with the view and added again
        // when the view is recreated. On each recreation it receives the current filter value
        // again.
        filterViewModel.getFilter().observe(getViewLifecycleOwner(),
                filter ->
                        applyFilter(filter)
        );

    }

    /**
     * Appends the next page to the current list. It sends pageCount with the request, and on
     * success adds the rows, updates the paging state and redraws the adapter.
     */
    public void loadMoreTransactions(Date date, Integer transactionType) {
        LogUtil.info(logger, "loadMoreTransactionsCoroutine()...start ");

        try {
            // The loadingMore flag stops a second request while one is still running, because
            // onScrolled fires many times as the end of the list comes into view. The hasMoreData
            // flag stops requests once the last page has come back. While a reload has cleared
            // the list, no page is asked for.
            if (hasMoreData && !loadingMore && transactionList != null) {
                loadingMore = true;
                // A reload replaces the list, so a page asked for the replaced list is dropped.
                final List requestList = transactionList;

                // The async handler may answer after a reload has started. The identity checks in
                // onSuccess and onError decide whether the answer still applies.
                this.transactionService.loadMoreTransactionsAsync2(date, transactionType, pageCount, filterModel, new TaskResult() {
                    @Override
                    public void onSuccess(Object result) {
                        if (requestList != transactionList) {
                            return;
                        }
                        handleResult((TrnxWrapper) result);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        if (requestList != transactionList) {
                            return;
                        }
                        loadingMore = false;
                        // After a failed page, paging stops until the next reload sets hasMoreData
                        // back to true.
                        hasMoreData = false;

                        LogUtil.error(logger, "loadMoreTransactionsCoroutine()...error", exception);
                    }

                    public void handleResult(TrnxWrapper newData) {
                        loadingMore = false;

                        // A null or empty page ends paging. The list and adapter are left as they
                        // are.
                        if (newData.getTransactions() == null || newData.getTransactions().size() <= 0) {

                            hasMoreData = false;   // backend says no more data
                        } else {
                            for (TransactionModel m : newData.getTransactions()) {
                                // Appends into the same list object that the adapter and header
                                // provider hold, so both see the new rows.
                                transactionList.add(m);
                            }

                            pageCount = newData.getPageCount();
                            hasMoreData = newData.getHasMoreData();
                            if (transactionAdapter != null) {
                                transactionAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Clears the flag when the request couldn't be started, so a later scroll can try
            // again.
            loadingMore = false;
            LogUtil.error(logger, "loadMoreTransactionsCoroutine()...unknown exception:", ex);
        }
    }

    /**
     * Declares no methods; the default field above holds an empty implementation.
     */
    public interface PlaceholderListener {
    }
}
