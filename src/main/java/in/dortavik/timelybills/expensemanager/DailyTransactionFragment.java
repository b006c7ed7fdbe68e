/*
 * Shows a date-grouped, paged list of transactions filtered by one of four type tabs (100 all, 1
 * expense, 2 income, 6 transfer) and an optional FilterModel. Data flows from arguments and an
 * activity-scoped filter LiveData into transactionType and filterModel, then through
 * setTransactionDataAdapter2, which highlights the tab, loads the first page via
 * TransactionQueryService, annotates each row with daily and monthly balances, and rebinds the
 * RecyclerView with a fresh adapter and sticky day headers. Scrolling down or back to the top
 * fetches further pages into the same transactionItems list, guarded by the shared flags
 * isLoadingMore, hasMoreAfter and hasMoreBefore. Account-balance events reload the whole list on
 * the main thread.
 */
package in.dortavik.timelybills.expensemanager;

import app.viewmodel.FilterViewModel;
import app.viewmodel.TransactionSummaryViewModel;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.events.AccountBalanceEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import app.alerts.TransactionQueryService;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import accounts.list.StickyHeaderDecoration;
import accounts.list.TransactionListAdapter2;

/**
 * The Class DailyTransactionFragment.
 * Displays transaction tabs: all transactions, expenses, income and transfers, grouped by date.
 */
public class DailyTransactionFragment extends AbstractFragmentV4 implements TransactionListAdapter2.ItemClickListener {
	
	private static final Logger logger = LoggerFactory
			.getLogger(DailyTransactionFragment.class);
	
	/** The empty listener. */
	protected static TransactionListener emptyListener = new TransactionListener() {
	};

	/** The last first visible position. */
	protected int lastFirstVisiblePosition = 0;

	/** The transactions cache. */
	protected List transactionsCache = null;

	/** The pending transactions. */
	protected List pendingTransactions = null;

	/** The monthly balance cache. */
	protected LinkedHashMap monthlyBalanceCache = new LinkedHashMap();

	/** The daily balance cache. */
	protected LinkedHashMap dailyBalanceCache = new LinkedHashMap();

	/** The total balance. */
	protected Double totalBalance = 0.0;

	/** The total expense. */
	protected Double totalExpense = 0.0;

	/** The total income. */
	protected Double totalIncome = 0.0;

	/** The total transfer. */
	protected Double totalTransfer = 0.0;

	/** The date expense data. */
	private DateExpenseData monthlyExpenseData = null;

	/** The daily expense data. */
	private DateExpenseData dailyExpenseData = null;

	/** The transaction summaries. */
	protected List transactionSummaries = null;

	/** The listener. */
	protected TransactionListener listener = emptyListener;

	/** The transaction date. */
	protected Date transactionDate = null;

	/** The selected item id. */
	protected String selectedItemId = null;
	
	/** The selected item position. */
	protected int selectedItemPosition = 0;
	
	/** The transaction type (100: all, 1: expense, 2: income, 6: transfer). */
	private int transactionType = 100;

	/** The display mode (4: grouped by day). */
	private int displayMode = 5;

	/** The highlight color. */
	private int highlightColor = -1;

	/** The normal color. */
	private int normalColor = -1;

	/** The header drawable. */
	private Drawable headerDrawable = null;

	/** The data loaded. */
	private Boolean dataLoaded = Boolean.FALSE;
	
	/** The load more page. */
	private int loadMorePage = 0;
	
	/** The load before page. */
	private int loadBeforePage = 0;
	
	/** The has more after. */
	protected boolean hasMoreAfter = true;
	
	/** The has more before. */
	protected boolean hasMoreBefore = true;
	
	/** The is loading more. */
	protected boolean isLoadingMore = false;
	
	/** The initial scroll done. */
	protected boolean initialScrollDone = false;
	
	/** The transaction items. */
	private List transactionItems = null;
	
	/** The transaction list. */
    private RecyclerView transactionList;
    
    /** The transaction adapter. */
    private TransactionListAdapter2 transactionAdapter;
    
    /** The previous section decoration. */
    StickyHeaderDecoration previousSectionDecoration = null;

    /** The section decoration. */
    StickyHeaderDecoration sectionDecoration = null;

	/** The next date layout. */
	public LinearLayout nextDateLayout;

	/** The previous date layout. */
	public LinearLayout previousDateLayout;

	/** The empty state image. */
	public ImageView emptyStateImage;

	/** The default empty state drawable. */
	private Drawable emptyStateDefaultDrawable = null;

	/** The empty state text. */
	public TextView emptyStateText;

	/** The empty state layout. */
	public LinearLayout emptyStateLayout;
	
	/** The submenu layout. */
	public LinearLayout submenuLayout;

	/** The all transactions button. */
	public LinearLayout allTransactionsButton;
	
	/** The expense type button. */
	public LinearLayout expenseTypeButton;
	
	/** The income type button. */
	public LinearLayout incomeTypeButton;
	
	/** The transfer type button. */
	public LinearLayout transferTypeButton;
	
	/** The all transactions label. */
	public TextView allTransactionsLabel;
	
	/** The expense type label. */
	public TextView expenseTypeLabel;
	
	/** The income type label. */
	public TextView incomeTypeLabel;
	
	/** The transfer type label. */
	public TextView transferTypeLabel;
	
	/** The footer view. */
	public View footerView;
	
	/** The transaction view model. */
	TransactionSummaryViewModel transactionViewModel;
	
	/** The filter view model. */
	FilterViewModel filterViewModel;
	
	/** The filter model. */
	FilterModel filterModel;
	
	/** The current date. */
	protected Date currentDate;
	
	/**
	 * New instance.
	 *
	 * @param date the date
	 * @param txnType the txn type
	 * @param itemId the item id
	 * @param filterModel the filter model
	 * @return the daily transaction fragment
	 */
	public static DailyTransactionFragment newInstance(Date date, Integer txnType, String itemId, FilterModel filterModel) {
        // Each argument is stored under the key that onCreate reads back ("date",
        // "transaction_type", "item_id", "filter_model"), and only when it is non-null, so
        // onCreate's containsKey checks tell a missing value from a supplied one.
        DailyTransactionFragment tabFragment = new DailyTransactionFragment();
        Bundle args = new Bundle();
        if (date != null) {
        	args.putSerializable("date", date);
        }
        if (txnType != null) {
        	args.putInt("transaction_type", txnType);
        }
        if (itemId != null) {
        	args.putString("item_id", itemId);
        }
        if (filterModel != null) {
        	args.putParcelable("filter_model", filterModel);
        }
        // When every parameter is null the bundle stays empty and no arguments are attached, so
        // getArguments() returns null and onCreate skips argument parsing, leaving the field
        // defaults (type 100, no date, no item, no filter).
        if (args.size() > 0) {
        	tabFragment.setArguments(args);
        }
        return tabFragment;
    }
	
	/**
	 * Instantiates a new daily transaction fragment.
	 */
	public DailyTransactionFragment() {
		super();
	}

	/**
	 * Removes the section decoration.
	 *
	 * @param recyclerView the recycler view
	 * @param decor the decor
	 */
	private void removeSectionDecoration(RecyclerView recyclerView, StickyHeaderDecoration decor) {
		// Accepts a null view or decoration so callers can pass a decoration field that was never
		// assigned; removing the old sticky header before adding a new one keeps repeated reloads
		// from drawing headers twice. Any failure is logged and swallowed.
		try {
			if (recyclerView != null && decor != null) {
				recyclerView.removeItemDecoration(decor);
			}
		} catch (Throwable t) {
			LogUtil.error(logger, "removeRecyclerSectionItemDecorator()...unknown exception.", t);
		}
	}
	
	/**
	 * Sets the transaction data adapter 2.
	 */
	private void setTransactionDataAdapter2() {
    	// Full reload path used by onCreateView, filter changes, month navigation and balance
    	// events: it forces grouped-by-day mode, publishes the current type to the shared
    	// TransactionSummaryViewModel, reloads the list for transactionDate and then rewires the
    	// submenu.
    	LogUtil.info(logger, "setTransactionDataAdapter()...start");
    	displayMode = 4;
		try {
			// Runs before the type is clamped; a type of 0 or below matches no branch in
			// refreshSubmenuHighlight and therefore already highlights the All tab, which matches
			// the value 100 assigned just after.
			refreshSubmenuHighlight();
			if (transactionType <= 0) {
				// for daily expense always set default as ALL
				transactionType = 100;
			}
			// Store the type in ViewModel
			transactionViewModel.setResult(transactionType);

			// Loading happens before highlightDailyHeaderInfo3, so the submenu listeners are
			// reattached after each reload; setupSubMenu replaces the previous click listeners
			// rather than adding more.
			displayTransactionsTabData2(transactionType, transactionDate);
        	
        	// update daily header
        	highlightDailyHeaderInfo3();
		} catch (Exception e) {
			LogUtil.error(logger, "setTransactionDataAdapter()...unknown exception.", e);
		}
    }

	/**
	 * This is the method to set transaction type 2
	 */
	private void setUpTransactionType2()
	{
		// Copies the filter's type into transactionType; with no filter, a null type array or an
		// empty one, the current tab is left unchanged.
		LogUtil.info(logger, "setUpTransactionType()...starts");
		try
		{
			if (filterModel != null && filterModel.getTransactionTypes() != null
					&& filterModel.getTransactionTypes().length > 0) {
				// Only the first entry is used: a filter whose types are {2, 1} opens the Income
				// tab and ignores the expense entry.
				transactionType = filterModel.getTransactionTypes()[0];
			}
		}
		catch (Exception e)
		{
			LogUtil.error(logger, "setUpTransactionType()...UnknownException occurs", e);
		}
	}
	/**
	 * Setup sub menu.
	 */
	private void setupSubMenu() {
		try {
			// Each of the four buttons is made visible and given a listener; a button missing from
			// the layout is skipped, and without the submenu layout nothing is wired.
			if (submenuLayout != null) {
				submenuLayout.setVisibility(View.VISIBLE);
				if (allTransactionsButton != null) {
					allTransactionsButton.setVisibility(View.VISIBLE);
					// Every tab listener runs the same sequence: restyle the tabs, store the type
					// in the field, publish it to the ViewModel, then reload from page 0 for
					// transactionDate with the matching code (100, 1, 2 or 6).
					allTransactionsButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							highlightSubmenuForAllTransactions2();
							transactionType = 100;
							transactionViewModel.setResult(transactionType);
							displayTransactionsTabData2(100, transactionDate);
						}
					});
				}
				if (expenseTypeButton != null) {
					expenseTypeButton.setVisibility(View.VISIBLE);
					expenseTypeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							highlightSubmenuForExpenseType2();
							transactionType = 1;
							transactionViewModel.setResult(transactionType);
							displayTransactionsTabData2(1, transactionDate);
						}
					});
				}
				if (incomeTypeButton != null) {
					incomeTypeButton.setVisibility(View.VISIBLE);
					incomeTypeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							highlightSubmenuForIncomeType2();
							transactionType = 2;
							transactionViewModel.setResult(transactionType);
							displayTransactionsTabData2(2, transactionDate);
						}
					});
				}
				if (transferTypeButton != null) {
					transferTypeButton.setVisibility(View.VISIBLE);
					transferTypeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							highlightSubmenuForTransferTransactions2();
							transactionType = 6;
							transactionViewModel.setResult(transactionType);
							displayTransactionsTabData2(6, transactionDate);
						}
					});
				}
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "setupSubMenuForTransactionsTab()...unknown exception ", ex);
		}
	}
	
	/**
	 * Update transaction balances.
	 *
	 * @param transactionList the transaction list
	 * @param transactionType the transaction type
	 * @return the list
	 */
	private List updateTransactionBalances(List transactionList, Integer transactionType) {
		// Fills in monthly and daily balances on each TransactionModel and records where
		// selectedItemId sits in the list. Balances are queried once per distinct month and day
		// within this call, using maps that are not kept between calls. A null or empty list is
		// returned unchanged, and a failure part-way leaves the earlier rows filled and the later
		// rows untouched.
		try {
			TransactionModel transactionModel = null;
			Map<Date, Double> monthlyBalanceMap = new HashMap<Date, Double>();
			Map<Date, Double> dailyBalanceMap = new HashMap<Date, Double>();
			Date currentMonth = null;
			Date currentDay = null;
			Date dateVal = null;
			
			if (transactionList != null && transactionList.size() > 0) {
				
	        	// Worked example: three rows on 5 March and one on 9 March trigger one monthly
	        	// query (March) and two daily queries (5 and 9 March); the other two 5 March rows
	        	// reuse the cached values.
	        	for(int i=0; i< transactionList.size(); i++) {
	        		transactionModel = (TransactionModel) transactionList.get(i);
	        		dateVal = new Date(transactionModel.getTime());
	        		
	        		currentMonth = DateUtils.startOfMonth(dateVal);
	        		currentDay = DateUtils.startOfDay(dateVal);
					// Keys are the start of the month and the start of the day, so any two
					// timestamps within the same calendar month or day share one cached value.
					if (!monthlyBalanceMap.containsKey(currentMonth)) {
						transactionModel.setMonthlyBalance(getMonthlyOverallBalance2(dateVal, transactionType));
	            		monthlyBalanceMap.put(currentMonth, transactionModel.getMonthlyBalance());
					} else {
						transactionModel.setMonthlyBalance(monthlyBalanceMap.get(currentMonth));
					}
					if (!dailyBalanceMap.containsKey(currentDay)) {
						transactionModel.setDailyBalance(getDailyBalance2(dateVal, transactionType));
	            		dailyBalanceMap.put(currentDay, transactionModel.getDailyBalance());
					} else {
						transactionModel.setDailyBalance(dailyBalanceMap.get(currentDay));
					}
	        		// check itemId
	        		if (selectedItemId != null) {
	        			if (transactionModel.getId() != null) {
	        				// The id is compared as text, ignoring case; i is the index within the
	        				// list passed to this call, and if several rows match, the last one
	        				// wins.
	        				if (transactionModel.getId().toString().equalsIgnoreCase(selectedItemId)) {
	        					// set current position
	        					selectedItemPosition = i;
	        				}
	        			}
	        		}
	        	}
			}
        } catch (Exception ex) {
            LogUtil.error(logger, "updateTransactionList()...unknown exception.", ex);
        }
		// The list is updated in place and the same reference is returned, which is why callers
		// can simply reassign their variable.
		return transactionList;
	}

	/**
	 * Display transactions tab data 2.
	 *
	 * @param txnType the txn type
	 * @param txnDate the txn date
	 */
	private void displayTransactionsTabData2(Integer txnType, Date txnDate) {
    	// Rebuilds the whole list for one type: it resets paging state, loads the first page
    	// ending at the end of the chosen month, tops it up with older rows when it is short,
    	// computes balances, then replaces the adapter, sticky headers and scroll listener, or
    	// shows the empty state.
    	LogUtil.info(logger, "displayTransactionsTabData()...start ");
		int viewTypeResourceId = R.layout.view_expense_list_1_v4;
		String emptyText = null;
        try {
			
        	// for every first time load, page is reset to 0
        	loadMorePage = 0;
        	loadBeforePage = 0;
        	hasMoreAfter = true;
        	hasMoreBefore = true;
        	isLoadingMore = false;
        	initialScrollDone = false;
        	selectedItemPosition = 0;
			
			Date currentDate = new Date(System.currentTimeMillis());
			// The anchor is the last moment of the month containing txnDate, or of the current
			// month when no date is set; for a txnDate of 14 March the anchor is the end of 31
			// March. The scroll listener captures this value and reuses it for every later page.
			Date currentMonthEnd = DateUtils.endOfMonthEndOfDay(currentDate);
			// check with given transactionDate
			final Date startDate = txnDate != null ? DateUtils.endOfMonthEndOfDay(txnDate) : currentMonthEnd;
			TransactionQueryService transactionQueryService = new TransactionQueryService();
			// Page index 0 is requested here because loadMorePage was just reset; later pages are
			// counted up in loadMoreTransactions2.
			transactionItems = transactionQueryService.getOverallTransactionsPage(startDate, txnType, loadMorePage, true, filterModel, null);
			if (transactionItems == null) {
				transactionItems = new ArrayList();
			}

			// A first page of ten rows or fewer, for example 7, is topped up immediately with
			// older rows so the screen is not left short; loadMoreTransactionsBeforeDate2 inserts
			// them at the top of transactionItems.
			if (transactionItems.isEmpty() || transactionItems.size() <= 10) {
				loadMoreTransactionsBeforeDate2(startDate, txnType);
			}

			// Balances are computed over the combined list, including any rows added by the top-up
			// above.
			if (transactionItems != null && transactionItems.size() > 0) {
				// update monthly and daily balance
				transactionItems = updateTransactionBalances(transactionItems, txnType);
			}

			// Without a RecyclerView the rows are loaded but nothing is shown and no scroll paging
			// is attached.
			if (transactionList != null) {
				// remove section decoration if already set
				removeSectionDecoration(transactionList, sectionDecoration);
				removeSectionDecoration(transactionList, previousSectionDecoration);
				transactionList.clearOnScrollListeners();
				LogUtil.info(logger, "displayTransactionsTabData()...Transaction count: " + transactionItems.size());
				// The adapter holds transactionItems itself, so later paging calls add rows to
				// that list and only call notifyDataSetChanged instead of creating a new adapter.
				transactionAdapter = new TransactionListAdapter2(getActivity(), null, viewTypeResourceId, transactionItems, true, this);
				final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
				transactionList.setLayoutManager(layoutManager);
				transactionList.setAdapter(transactionAdapter);
				// add section decoration
				final int headerSize = TimelyBillsApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.header_size);
				// The header provider receives the same list instance the adapter shows, so rows
				// added later by paging are grouped under day headers too.
				sectionDecoration = new StickyHeaderDecoration(headerSize, false, createSectionCallback(transactionItems, txnType), R.layout.list_view_group_header_v4);
				transactionList.addItemDecoration(sectionDecoration);

				int paddingAds = IconUtils.dpToPixels(90, getActivity().getResources());
				int paddingSubMenu = IconUtils.dpToPixels(55, getActivity().getResources());
				// The top padding uses the 55 dp submenu value and the bottom padding is 90 dp;
				// both are converted to pixels for the current screen density.
				transactionList.setPadding(0, paddingSubMenu, 0, paddingAds);

				if (transactionItems != null && transactionItems.size() > 0) {
					this.emptyStateLayout.setVisibility(View.GONE);
					
					// Position 0 is skipped because the list already opens at the top.
					// selectedItemId is cleared afterwards so that later paging calls do not move
					// the selection again.
					if (selectedItemPosition > 0 && selectedItemPosition < transactionItems.size()) {
						
						transactionList.scrollToPosition(selectedItemPosition);
						selectedItemId = null;
						
					}

					// The baseline for the direction check in the scroll listener below, taken
					// right after binding.
					lastFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
					
					transactionList.addOnScrollListener(new RecyclerView.OnScrollListener(){

						@Override
						public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // The first onScrolled callback, which RecyclerView can also deliver
                            // after a layout or the scrollToPosition above, only sets
                            // initialScrollDone, so that programmatic jump is never taken as the
                            // user reaching an edge.
                            if (initialScrollDone) {
								int visibleItemCount = layoutManager.getChildCount();
								int totalItemCount = layoutManager.getItemCount();
								int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();						 
								// Direction is inferred by comparing the first visible index with
								// the one seen on the previous callback; an unchanged index
								// triggers neither load.
								if (firstVisibleItem > lastFirstVisiblePosition) {								 
									// Example: moving from index 3 to 5 with 6 rows visible out of
									// 11 gives 5 + 6 >= 11, so the next page after startDate is
									// requested.
									if (firstVisibleItem + visibleItemCount >= totalItemCount) {
										loadMoreTransactions2(startDate, txnType);
									}
								} else if (firstVisibleItem < lastFirstVisiblePosition) {
									// Older rows are fetched only when the list is scrolled upward
									// all the way to index 0.
									if (firstVisibleItem == 0) {
										loadMoreTransactionsBeforeDate2(startDate, txnType);
									}
								}
								// Stored per instance, so each fragment tracks its own last
								// position.
								lastFirstVisiblePosition = firstVisibleItem;
							}
							initialScrollDone = true;
						}

						@Override
						public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

						}
					});
					
				} else {
					// The generic message is the default; the filter check comes first, so with a
					// filter set the type-specific texts are never used.
					emptyText = getResources().getString(R.string.message_no_expense);
					if (this.emptyStateImage != null) {
						this.emptyStateImage.setImageDrawable(emptyStateDefaultDrawable);
					}
					// Only expense (1) and income (2) change the picture; transfers and the All
					// tab keep the default drawable captured in onCreateView.
					if (filterModel != null) {
						emptyText = getResources().getString(R.string.message_no_transactions_filter);
					} else if (txnType != null && txnType == 6) {
    					emptyText = getResources().getString(R.string.text_no) + " "
    							+ getResources().getString(R.string.text_transfers).toLowerCase();
    				} else if (txnType != null && txnType == 1) {
    					emptyText = getResources().getString(R.string.text_no) + " "
    							+ getResources().getString(R.string.text_expenses).toLowerCase();
    					this.emptyStateImage.setImageResource(R.drawable.imgempty_expense); 
    				} else if (txnType != null && txnType == 2) {
    					emptyText = getResources().getString(R.string.text_no) + " "
    							+ getResources().getString(R.string.text_income).toLowerCase();
    					this.emptyStateImage.setImageResource(R.drawable.imgempty_income);
					}
        			
					if (this.emptyStateText != null && this.emptyStateLayout != null) {
						this.emptyStateText.setText(emptyText);
						this.emptyStateLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "displayTransactionsTabData()...unknown exception.", ex);
		}
	}
	
	/**
	 * Gets the daily balance 2.
	 *
	 * @param date the date
	 * @param transactionType the transaction type
	 * @return the daily balance 2
	 */
	private Double getDailyBalance2(Date date, Integer transactionType) {
		Double result = 0.0;
		try {
			// Transfers (6) get 0.0 without a query; null and every other type use the service's
			// daily balance for the day with the current filter, and a thrown exception also
			// leaves 0.0.
			if (transactionType == null || transactionType != 6) {
				TransactionQueryService transactionQueryService = TransactionQueryService.getInstance();
				result = transactionQueryService.getDailyBalance(date, transactionType, filterModel);
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "getDailyBalance()...unknown exception.", ex);
		}
		return result;
	}

	/**
	 * Creates the section callback.
	 *
	 * @param transactionItems the transaction items
	 * @param txnType the txn type
	 * @return the header provider
	 */
	private StickyHeaderDecoration.HeaderProvider createSectionCallback(final List transactionItems, final Integer txnType) {
		// Headers are derived from the data list: a row starts a new section when its formatted
		// relative day differs from the row before it, ignoring case, and row 0 always starts one.
		return new StickyHeaderDecoration.HeaderProvider() {
			@Override
			public boolean isHeaderPosition(int position) {
				if (position == 0) {
					return true;
				}
				if (DateUtils.formatRelativeDayFull(new Date(((TransactionModel) transactionItems.get(position - 1)).getTime())).equalsIgnoreCase(
						DateUtils.formatRelativeDayFull(new Date(((TransactionModel) transactionItems.get(position)).getTime())))) {
					return false;
				} else {
					return true;
				}

			}

			@Override
			public String[] getHeaderTexts(int position) {
				// Slot 0 is the day title and slot 1 the day's amount, taken from the dailyBalance
				// that updateTransactionBalances stored on the row at this position.
				String[] headerTexts = new String[2];
				headerTexts[0] = DateUtils.formatRelativeDayFull(new Date(((TransactionModel) transactionItems.get(position)).getTime()));
				if (txnType != null && txnType == 6) {
					headerTexts[1] = "";
				} else if (txnType != null && txnType == 1) {
					headerTexts[1] = (((TransactionModel) transactionItems.get(position)).getDailyBalance() < 0 ? "- " : "") + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Math.abs(((TransactionModel) transactionItems.get(position)).getDailyBalance()));
				} else if (txnType != null && txnType == 100) {
					// For the All tab the sign is always shown: a daily balance of -250 becomes "-
					// " plus the currency symbol and the formatted 250, and 0 or more gets "+ ".
					// The expense tab shows "- " only for negatives and no sign otherwise.
					headerTexts[1] = (!(((TransactionModel) transactionItems.get(position)).getDailyBalance() < 0 ? true : false) ? "+ " : "- ") + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Math.abs(((TransactionModel) transactionItems.get(position)).getDailyBalance()));
				} else {
					// Income (2), null and any other code fall through to formatAmountSymbolAuto,
					// which formats the raw signed value.
					headerTexts[1] = CurrencyFormatter.formatAmountSymbolAuto(((TransactionModel) transactionItems.get(position)).getDailyBalance());
				}
				return headerTexts;
			}
		};
	}
	
	/**
	 * Gets the monthly overall balance 2.
	 *
	 * @param monthDate the month date
	 * @param txnType the txn type
	 * @return the monthly overall balance 2
	 */
	private Double getMonthlyOverallBalance2(Date monthDate, Integer txnType) {
		// Chooses the monthly figure by type: month expense total for 1, month income total for 2,
		// and the overall monthly balance for the All tab or any other non-transfer code;
		// transfers, a null amount or an exception leave 0.0.
		Double result = 0.0;
		try {
			if (txnType == null || txnType != 6) {
				if (txnType != null && txnType == 1) {
					DateExpenseData expData = TransactionQueryService.getInstance()
							.getMonthTotalExpensesData2(monthDate,
									Boolean.FALSE);
					if (expData != null && expData.getExpenseAmount() != null) {
						result = expData.getExpenseAmount();
					}
				} else if (txnType != null && txnType == 2) {
					DateExpenseData expData = TransactionQueryService.getInstance()
							.getMonthTotalIncomeData2(monthDate);
					if (expData != null && expData.getExpenseAmount() != null) {
						result = expData.getExpenseAmount();
					}
				} else {
					// For All transactions type
					result = TransactionQueryService.getInstance()
							.getMonthlyOverallBalance4(monthDate);
				}
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "getMonthlyOverallBalance()...unknown exception.", ex);
		}
		return result;
	}

	/**
	 * Highlight submenu for all transactions 2.
	 */
	private void highlightSubmenuForAllTransactions2() {
		// The chosen tab gets the selected gradient, primary text colour and bold; the other three
		// lose their background, use the white_transparent colour and revert to normal weight. A
		// missing button or label throws, and the exception is logged, leaving the styling partly
		// applied.
		try {
			allTransactionsButton.setBackgroundResource(R.drawable.row_selected_gradient);
			expenseTypeButton.setBackgroundResource(0);
			incomeTypeButton.setBackgroundResource(0);
			transferTypeButton.setBackgroundResource(0);

			allTransactionsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
			expenseTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));
			incomeTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));
			transferTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));
			allTransactionsLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.BOLD);
			expenseTypeLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
			incomeTypeLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
			transferTypeLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));

		} catch (Exception ex) {
			LogUtil.error(logger, "highlightSubmenuForAllTransactions()...unknown exception ", ex);
		}
	}

	/**
	 * Highlight submenu for expense type 2.
	 */
	private void highlightSubmenuForExpenseType2() {
		try {
			// Same styling as the All variant with the expense tab as the selected one.
			allTransactionsButton.setBackgroundResource(0);
			expenseTypeButton.setBackgroundResource(R.drawable.row_selected_gradient);
			incomeTypeButton.setBackgroundResource(0);
			transferTypeButton.setBackgroundResource(0);

			expenseTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
			allTransactionsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));
			incomeTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));
			transferTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));

			expenseTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.BOLD);
			allTransactionsLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
			incomeTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);
			transferTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);

		} catch (Exception ex) {
			LogUtil.error(logger, "highlightSubmenuForExpenseType()...unknown exception ", ex);
		}
	}

	/**
	 * Highlight submenu for income type 2.
	 */
	private void highlightSubmenuForIncomeType2() {
		try {
			// Same styling as the All variant with the income tab as the selected one.
			allTransactionsButton.setBackgroundResource(0);
			expenseTypeButton.setBackgroundResource(0);
			incomeTypeButton.setBackgroundResource(R.drawable.row_selected_gradient);
			transferTypeButton.setBackgroundResource(0);

			incomeTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
			allTransactionsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));
			expenseTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));
			transferTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));

			incomeTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.BOLD);
			allTransactionsLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
			expenseTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);
			transferTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);

		} catch (Exception ex) {
			LogUtil.error(logger, "highlightSubmenuForIncomeType()...unknown exception ", ex);
		}
	}

	private void refreshSubmenuHighlight() {
		// Maps transactionType to its tab; transfer is highlighted only in grouped-by-day mode
		// (4), and any unknown code falls back to the All tab.
		if (transactionType == 100) {
			highlightSubmenuForAllTransactions2();
		} else if (transactionType == 1) {
			highlightSubmenuForExpenseType2();
		} else if (transactionType == 2) {
			highlightSubmenuForIncomeType2();
		} else if (transactionType == 6 && displayMode == 4) {
			highlightSubmenuForTransferTransactions2();
		} else {
			highlightSubmenuForAllTransactions2();
		}
	}
	
	/**
	 * Highlight submenu for transfer transactions 2.
	 */
	private void highlightSubmenuForTransferTransactions2() {
		try {
			// Same styling as the All variant with the transfer tab as the selected one.
			allTransactionsButton.setBackgroundResource(0);
			expenseTypeButton.setBackgroundResource(0);
			incomeTypeButton.setBackgroundResource(0);
			transferTypeButton.setBackgroundResource(R.drawable.row_selected_gradient);

			transferTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
			allTransactionsLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));
			expenseTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));
			incomeTypeLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_transparent));

			transferTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.BOLD);
			allTransactionsLabel.setTypeface(Typeface.create(allTransactionsLabel.getTypeface(), Typeface.NORMAL));
			expenseTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);
			incomeTypeLabel.setTypeface(allTransactionsLabel.getTypeface(), Typeface.NORMAL);

		} catch (Exception ex) {
			LogUtil.error(logger, "highlightSubmenuForTransferTransactions()...unknown exception ", ex);
		}
	}
	
	/**
	 * Highlight daily header info 3.
	 */
	private void highlightDailyHeaderInfo3() {
		try {
			// The header drawable is loaded once and cached in the field for later calls.
			if (headerDrawable == null) {
				headerDrawable = getResources().getDrawable(R.drawable.daily_header);
			}
			displayMode = 4;

			if (submenuLayout != null) {
				submenuLayout.setVisibility(View.VISIBLE);
				setupSubMenu();
			}
			// Both month arrows are hidden in this mode; they are hidden only when both views
			// exist.
			if (nextDateLayout != null && previousDateLayout != null) {
				nextDateLayout.setVisibility(View.GONE);
				previousDateLayout.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "highlightDailyHeaderInfo()...unknown exception ", ex);
		}
	}

	/**
	 * Apply filter function.
	 *
	 * @param filter the filter
	 */
	private void applyFilter(FilterModel filter) {
		// Called by the FilterViewModel observer; it stores the filter, lets its first type choose
		// the tab, then reloads the list, so a filter change always restarts paging at page 0.
		filterModel = filter;
		setUpTransactionType2();
		setTransactionDataAdapter2();
	}
	
	/**
	 * Navigate date next 3.
	 */
	private void navigateDateNext3() {
		LogUtil.info(logger, "navigateDateNext()...start ");
		try {
			// Only acts in grouped-by-day mode. currentDate moves by one month and is the date
			// passed to the detail screen; the reload itself reads transactionDate.
			if (displayMode == 4) {
				if (currentDate != null) {
					currentDate = DateUtils.nextMonth(currentDate);
				}
				setTransactionDataAdapter2();
			} 
		} catch (Exception ex) {
			LogUtil.error(logger, "navigateDateNext()...unknown exception.", ex);
		}
	}
	
	/**
	 * Navigate date previous 3.
	 */
	private void navigateDatePrevious3() {
		LogUtil.info(logger, "navigateDatePrevious()...start ");
		try {
			// Mirror of navigateDateNext3, moving currentDate back one month before the reload.
			if (displayMode == 4) {
				if (currentDate != null) {
					currentDate = DateUtils.previousMonth(currentDate);
				}
				setTransactionDataAdapter2();
			} 
		} catch (Exception ex) {
			LogUtil.error(logger, "navigateDatePrevious()...unknown exception.", ex);
		}
	}
	
	@Override
	public void onItemSelected(String itemId, int position, TransactionModel txn) {
		LogUtil.info(logger, "onListItemClick()...start, itemId: " + itemId);
		// A full TransactionModel from the adapter takes priority and is passed as the
		// "transaction_obj" extra; only without it is the bare id sent as "item_id". When both are
		// null nothing happens.
		if (txn != null) {
			try {
				Intent i = new Intent(getActivity(), TransactionDetailActivity.class);
				i.putExtra("transaction_obj", txn);
				if (currentDate != null) {
					i.putExtra("date", currentDate);
				}
				startActivity(i);
			} catch (Exception ex) {
				LogUtil.error(logger, "onListItemClick()...unknown exception.", ex);
			}
		} else if (itemId != null) {
			try {
				Intent i = new Intent(getActivity(), TransactionDetailActivity.class);
				i.putExtra("item_id", itemId);
				if (currentDate != null) {
					i.putExtra("date", currentDate);
				}
				startActivity(i);
			} catch (Exception ex) {
				LogUtil.error(logger, "onListItemClick()...unknown exception.", ex);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Reads the arguments written by newInstance and connects the shared ViewModels; views are
		// not yet created here, so the first load waits for onCreateView.
		super.onCreate(savedInstanceState);
		LogUtil.info(logger, "onCreate()...start ");
		// Initialize ViewModel
		transactionViewModel = new ViewModelProvider(requireActivity()).get(TransactionSummaryViewModel.class);
		// Both ViewModels are scoped to the host activity, so the activity and sibling fragments
		// share the same instances; the filter observer is tied to this fragment's lifecycle and
		// calls applyFilter on each new filter value.
		filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
		// Observe filter from Activity
		filterViewModel.getFilter().observe(this, this::applyFilter);
		
		// Each argument is read in its own try block so that a bad value only logs and leaves that
		// field at its default.
		if (getArguments() != null) {
			if (getArguments().containsKey("date")) {
				try {
					transactionDate = (Date) getArguments().getSerializable("date");
					if (currentDate != null) {
						displayMode = 4;
					}
				} catch (Exception ex) {
					LogUtil.error(logger, "onCreate()...parsing exception ", ex);
				}
			}
			if (getArguments().containsKey("transaction_type")) {
	    		try {
	    			// 100 is the fallback passed to getInt and matches the All tab default.
	    			transactionType = getArguments().getInt("transaction_type", 100);
	    		} catch (Exception ex) {
	    			LogUtil.error(logger, "onCreate()...parsing exception ", ex);
	    		}
	    	}
			if (getArguments().containsKey("item_id")) {
	    		try {
	    			selectedItemId = getArguments().getString("item_id", null);
	    		} catch (Exception ex) {
	    			LogUtil.error(logger, "onCreate()...parsing exception ", ex);
	    		}
			}
			if (getArguments().containsKey("filter_model")) {
				try {
					filterModel = getArguments().getParcelable("filter_model");
				} catch (Exception ex) {
					LogUtil.error(logger, "onCreate()...parsing exception ", ex);
				}
			}
		}
		// Defaults currentDate to now, so onItemSelected and month navigation always have a date
		// to use.
		if(currentDate == null) {
        	currentDate = new Date(System.currentTimeMillis());
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.info(logger, "onCreateView()...start ");
		// Binds every view, then loads data once the RecyclerView is found; a failure after
		// inflation is logged and the partly bound view is still returned.
		View view = inflater.inflate(R.layout.fragment_transaction_list_v4, container, false);
		try {
			transactionList = (RecyclerView) view.findViewById(R.id.transactions_recycler_view);
			LinearLayoutManager llm = new LinearLayoutManager(getActivity());
			nextDateLayout = (LinearLayout)view.findViewById(R.id.next_date_button);
			previousDateLayout = (LinearLayout)view.findViewById(R.id.previous_date_button);
			emptyStateLayout = (LinearLayout)view.findViewById(R.id.empty_state_layout);
			emptyStateImage = (ImageView)view.findViewById(R.id.imgempty);
			emptyStateDefaultDrawable = emptyStateImage != null ? emptyStateImage.getDrawable() : null;
			emptyStateText = (TextView)view.findViewById(R.id.emptyState);

			submenuLayout = (LinearLayout)view.findViewById(R.id.submenu_btn_layout);
			allTransactionsButton = (LinearLayout)view.findViewById(R.id.all_btn_button);
			expenseTypeButton = (LinearLayout)view.findViewById(R.id.expense_btn_button);
			incomeTypeButton = (LinearLayout)view.findViewById(R.id.income_btn_button);
			transferTypeButton = (LinearLayout)view.findViewById(R.id.transfer_btn_button);

			allTransactionsLabel = (TextView)view.findViewById(R.id.all_transactions_label);
			expenseTypeLabel = (TextView)view.findViewById(R.id.expense_transactions_label);
			incomeTypeLabel = (TextView)view.findViewById(R.id.income_transactions_label);
			transferTypeLabel = (TextView)view.findViewById(R.id.transfer_transactions_label);

			footerView = view.findViewById(R.id.footer_padding_view);

			// -1 marks a colour not yet loaded, so each one is read from resources only the first
			// time a view is created.
			if (highlightColor <= -1) {
				highlightColor = getResources().getColor(R.color.text_color_orange);
			}
			if (normalColor <= -1) {
				normalColor = getResources().getColor(R.color.text_color_body);
			}
			// This loads the first page as soon as the view exists; displayTransactionsTabData2
			// installs its own layout manager, replacing this one.
			if (transactionList != null) {
	            transactionList.setLayoutManager(llm);
	            setTransactionDataAdapter2();
	        }
			if (nextDateLayout != null) {
				nextDateLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						navigateDateNext3();
					}
				});
			}
			if (previousDateLayout != null) {
				previousDateLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						navigateDatePrevious3();
					}
				});
			}

			// footerView and submenuLayout are used without null checks; if either is missing the
			// exception is caught and logged. The submenu is centred horizontally within its
			// RelativeLayout parent.
			footerView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams submenuParams = (RelativeLayout.LayoutParams) this.submenuLayout.getLayoutParams();
			submenuParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			this.submenuLayout.setLayoutParams(submenuParams);
		} catch (Exception ex) {
			LogUtil.error(logger, "onCreateView()...unknown exception ", ex);
		}
		return view;
	}

    @Override
    public void onStart()
    {
        super.onStart();
		// EventBus throws when the same subscriber registers twice, so the isRegistered check
		// keeps repeated onStart calls harmless; onStop undoes the registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
    }

	@Override
	public void onStop() {
		super.onStop();
		// Unregistering on stop means balance events posted while the fragment is not visible are
		// not received; the next visible load fetches fresh data anyway.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * Load more transactions 2.
	 *
	 * @param txnDate the txn date
	 * @param txnType the txn type
	 */
	public void loadMoreTransactions2(Date txnDate, Integer txnType) {
		LogUtil.info(logger, "loadMoreTransactions()...start ");
		try {
			// Appends the next page after startDate. It does nothing once an empty page has set
			// hasMoreAfter to false, or while another load holds isLoadingMore; both flags are
			// reset only by displayTransactionsTabData2.
			if (hasMoreAfter) {
				if (isLoadingMore) {
					
				} else {
					isLoadingMore = true;
					// The page number is bumped before the query, so the first call after a reload
					// asks for page 1, the one after the page 0 fetched in
					// displayTransactionsTabData2.
					loadMorePage++;
					
					TransactionQueryService transactionQueryService = new TransactionQueryService();
					List transactionItemList = transactionQueryService.getOverallTransactionsPage(txnDate, txnType, loadMorePage, true, filterModel, null);
					transactionItemList = updateTransactionBalances(transactionItemList, txnType);
					// An empty or null page marks the end in this direction; the return still runs
					// the finally block, which clears isLoadingMore.
					if (transactionItemList == null || transactionItemList.size() <= 0) {
						hasMoreAfter = false;
						
						return;
					}
					// Rows are appended to the list the adapter shows, so a full data-set
					// notification is enough to display them.
					for (TransactionModel txn : (List<TransactionModel>)transactionItemList) {
						transactionItems.add(txn);
					}

					if (transactionItems != null && transactionItems.size() > 0) {
						if (transactionAdapter != null) {
							transactionAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		} catch (Throwable t) {
			LogUtil.error(logger, "loadMoreTransactions()...unknown exception:", t);
		} finally {
			// Clearing the flag here releases the guard after success, an empty page or an
			// exception alike.
			isLoadingMore = false;
		}
	}
	
	/**
	 * Load more transactions before date 2.
	 *
	 * @param txnDate the txn date
	 * @param txnType the txn type
	 */
	public void loadMoreTransactionsBeforeDate2(Date txnDate, Integer txnType) {
		LogUtil.info(logger, "loadMoreTransactionsBeforeDate()...start date: " + txnDate);
		try {
			// Fetches one page of older rows and puts them in front of the current list; an empty
			// result sets hasMoreBefore to false so that later scrolls to the top stop querying.
			if (hasMoreBefore) {
				if (isLoadingMore) {
					
				} else {
					isLoadingMore = true;

					LogUtil.info(logger, "loadMoreTransactionsBeforeDate()...page: " + loadBeforePage);
					TransactionQueryService transactionQueryService = new TransactionQueryService();
					// loadBeforePage starts at 0 for each reload and goes up only after a
					// non-empty page, so an empty answer leaves the counter where it was.
					List beforeTransactionItems = transactionQueryService.getOverallTransactionsAfterDate2(txnDate, txnType, loadBeforePage, filterModel);
					beforeTransactionItems = updateTransactionBalances(beforeTransactionItems, txnType);

					if (beforeTransactionItems == null || beforeTransactionItems.size() <= 0) {
						hasMoreBefore = false;
					} else {
						// Each row is inserted at index 0, so the existing rows shift down by the
						// page size.
						loadBeforePage++;

						// each item is inserted at the top of the list
						for (TransactionModel txn : (List<TransactionModel>) beforeTransactionItems) {
							transactionItems.add(0, txn);
						}

						if (transactionItems != null && transactionItems.size() > 0) {
							if (transactionAdapter != null) {
								transactionAdapter.notifyDataSetChanged();
								try {
									// Scrolling to the number of inserted rows brings back the row
									// that was first before the insert: with 20 rows added, the
									// old top row is now at index 20.
									transactionList.scrollToPosition(beforeTransactionItems.size());
								} catch (Throwable t1) {
									LogUtil.error(logger, "loadMoreTransactionsBeforeDate()... exception in scroll to position:", t1);
								}
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			LogUtil.error(logger, "loadMoreTransactionsBeforeDate()...unknown exception:", t);
		} finally {
			isLoadingMore = false;
		}
	}
	
	/**
	 * On account balance updated.
	 *
	 * @param accountBalanceEvent the account balance event
	 */
	@Subscribe
    public void onAccountBalanceUpdated(AccountBalanceEvent accountBalanceEvent) {
        try {
            // Only events whose isUpdated flag is set trigger a reload; null or unchanged events
            // are ignored.
            if (accountBalanceEvent != null) {
               if (accountBalanceEvent.isUpdated()) {
                   // EventBus may deliver on the posting thread, so the reload is posted to the
                   // main looper because it touches views and the adapter.
                   Handler handler = new Handler(Looper.getMainLooper());
					handler.post(this::setTransactionDataAdapter2);
               }
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "onAccountBalanceUpdated()...unknown exception:", ex);
        }
    }

	/**
	 * Listener for transaction events.
	 */
	public interface TransactionListener {

	}
	
}
