/*
 * Turns a list of transaction models into RecyclerView rows. Each bind fills the merchant or
 * category label, the notes line, the signed and converted amounts, the deleted state, the running
 * balance, the repeat or overdue labels, the account chip and the shared-user row.
 * onCreateViewHolder inflates the configured layout and wraps it in a TransactionViewHolder whose
 * row click is forwarded to TransactionActionListener. onBindViewHolder stores each item's id,
 * type and model in that holder so a later click can report them. The adapter works directly on
 * the caller's list, and a per-adapter map remembers account lookups by account id.
 */
package app.transaction.list;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.TransactionHelper;
import app.util.TransactionLabelBinder;
import app.util.UiHelper;
import app.util.UserSession;
import app.util.AccountUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.alerts.IncomeCategoryService;
import app.alerts.BillCategoryCache;
import app.alerts.AccountDataManager;
import app.bills.notify.BillNotificationHelper;

/**
 * Uses a raw adapter over an untyped list, so every element must be a TransactionModel (or null)
 * because the bind step casts it.
 */
public class TransactionListAdapter extends RecyclerView.Adapter {
    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(TransactionListAdapter.class);

    /**
     * Layout resource inflated for every row; it must contain the ids looked up in
     * TransactionViewHolder, since most of those views are used in bind without null checks (only
     * the account name, account image and detail row are checked).
     */
    private final int itemLayoutId;
    private Context context = null;
    /**
     * Holds the list reference passed to the constructor, so appends made through addItems are
     * visible to the caller and the reverse.
     */
    private List transactions = null;
    /**
     * Account id compared case-insensitively with a transfer's source and destination account ids
     * to pick the expense or income suffix and the minus or plus sign.
     */
    private String accountId = null;

    private TransactionActionListener listener = null;

    /**
     * When true, the account chip can show, and transfer suffixes, the type 5 sign override and
     * the previous amount are skipped; any item carrying a transfer account id then shows an empty
     * sign.
     */
    private boolean accountView = false;
    /**
     * When true, adapter position 0 is treated as a header so items are read one slot earlier, and
     * the running balance and the updated label are shown.
     */
    private boolean hasHeader = false;

    /**
     * Maps account id to the lookup result, including null, so an id whose lookup returned null is
     * not queried again because containsKey still finds it.
     */
    private Map accountCache = new HashMap();

    /**
     * Stores every argument as given; a null listener simply means row clicks are ignored.
     */
    public TransactionListAdapter(Context context, String accountId, int itemLayoutId, List items, boolean isAccountView, TransactionActionListener listener)
    {
        this.context = context;
        this.transactions = items;
        this.itemLayoutId = itemLayoutId;
        this.listener = listener;
        this.accountView = isAccountView;
        this.accountId = accountId;
    }

    /**
     * The first call for an account id queries AccountDataManager with the transaction's creator,
     * user and account-user ids. Later calls for the same id return the cached model even when
     * those user ids differ. If the lookup throws, null is returned and nothing is cached, so the
     * next bind tries again.
     */
    private AccountModel loadAccount(TransactionModel transaction) {
        AccountModel accountModel = null;
        try {
            if (accountCache.containsKey(transaction.getAccountId())) {
                accountModel = (AccountModel) accountCache.get(transaction.getAccountId());
            } else {
                accountModel = AccountDataManager.getInstance().getAccountByIdForUsers(transaction.getAccountId(), transaction.getCreatedUserId(), transaction.getUserId(), transaction.getAccountUserId());
                accountCache.put(transaction.getAccountId(), accountModel);
            }
        } catch(Exception e) {}
        return accountModel;
    }

    @Override
    public int getItemCount(){
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return transactions != null ? transactions.size() : 0;

    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one view type, so any recycled holder can be rebound to any item.
        return 1;
    }

    /**
     * Requires a non-null list. Only the appended range is announced, starting at the old size: 10
     * existing items plus 5 new gives notifyItemRangeInserted(10, 5).
     */
    public void addItems(List items) {
        int currentSize = this.transactions.size();
        this.transactions.addAll(items);
        notifyItemRangeInserted(currentSize, items.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders of any other class are left as they are.
        if (holder instanceof TransactionViewHolder) {
            TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
            int currPosition = position;
            // With a header, adapter position 3 reads list index 2.
            if (hasHeader) {
                currPosition = position - 1;
            }
            TransactionModel transaction = (TransactionModel)this.transactions.get(currPosition);
            if (transaction != null) {

                // These three fields are what a row click reports. A missing id becomes an empty
                // string and a missing type becomes 1.
                transactionHolder.transaction = transaction;
                if (transaction.getId() != null) {
                    transactionHolder.transactionId = transaction.getId().toString();
                } else {
                    transactionHolder.transactionId = "";
                }
                if (transaction.getType() != null)
                    transactionHolder.transactionType = transaction.getType().intValue();
                else
                    transactionHolder.transactionType = 1;

                // Anything timed after the end of today counts as future; future transfers get no
                // expense or income suffix further down.
                Date futureDt = DateUtils.endOfDayAtTime(new Date(System.currentTimeMillis()));
                boolean isFutureTransaction = false;
                if (transaction.getTime() != null && futureDt != null && transaction.getTime() > futureDt.getTime()) {
                    isFutureTransaction = true;
                }

                // Recycled holders may still show repeat views from a previous item, so they are
                // hidden first; only the recurring branch and the updated-label step make them
                // visible again.
                transactionHolder.repeatView.setVisibility(View.GONE);
                transactionHolder.repeatIcon.setVisibility(View.GONE);

                if (transaction.getIsRefund() != null && transaction.getIsRefund()) {
                    transactionHolder.refundView.setVisibility(View.VISIBLE);
                } else {
                    transactionHolder.refundView.setVisibility(View.GONE);
                }

                // The title view is filled by TransactionLabelBinder from the whole transaction.
                TransactionLabelBinder.setTags2(transactionHolder.titleView, transaction, LOG);

                StringBuilder notes = new StringBuilder();
                String splitString = "";
                String category = "";

                // Each type resolves its category from its own source. Type 2 uses
                // IncomeCategoryService, falling back to BillCategoryCache's fallback id. Types 1,
                // 4 and 5 use BillCategoryCache, falling back to a created default category. Types
                // 4 and 5 prefer a non-empty title over the category name. A category name is used
                // only when the transaction has a category id, so an item without one keeps an
                // empty category or, for types 4 and 5, its title.
                if (transaction.getType() != null && transaction.getType().intValue() == 2) {
                    IncomeCategory categoryObj = IncomeCategoryService.getInstance().getCategory(transaction.getCategoryId());
                    if (categoryObj == null || categoryObj.getId() == null) {
                        categoryObj = IncomeCategoryService.getInstance().getCategory(BillCategoryCache.getFallbackCategoryId());
                    }

                    if(transaction.getCategoryId() != null && categoryObj != null)
                        category = categoryObj.getName();
                } else if (transaction.getType() != null && transaction.getType().intValue() == 1) {
                    BillCategory categoryObj = BillCategoryCache.getInstance().getCategoryById(transaction.getCategoryId());
                    if (categoryObj == null || categoryObj.getId() == null) {
                        categoryObj = BillCategoryCache.getInstance().createDefaultCategory();
                    }

                    if(transaction.getCategoryId() != null && categoryObj != null)
                        category = categoryObj.getName();
                } else if (transaction.getType() != null && transaction.getType().intValue() == 5) {
                    BillCategory categoryObj = BillCategoryCache.getInstance().getCategoryById(transaction.getCategoryId());
                    if (categoryObj == null || categoryObj.getId() == null) {
                        categoryObj = BillCategoryCache.getInstance().createDefaultCategory();
                    }
                    if (transaction.getTitle() != null && transaction.getTitle().length() > 0)
                        category = transaction.getTitle();
                    else if(transaction.getCategoryId() != null && categoryObj != null)
                        category = categoryObj.getName();
                } else if (transaction.getType() != null && transaction.getType().intValue() == 4) {
                    BillCategory categoryObj = BillCategoryCache.getInstance().getCategoryById(transaction.getCategoryId());
                    if (categoryObj == null || categoryObj.getId() == null) {
                        categoryObj = BillCategoryCache.getInstance().createDefaultCategory();
                    }
                    if (transaction.getTitle() != null && transaction.getTitle().length() > 0)
                        category = transaction.getTitle();
                    else if(transaction.getCategoryId() != null && categoryObj != null)
                        category = categoryObj.getName();
                }

                // A non-empty merchant name takes the label's place, and the category name is used
                // otherwise. For example, merchant "Cafe" with category "Food" gives "Cafe", while
                // an empty merchant gives "Food".
                if (transaction.getMerchantName() != null && transaction.getMerchantName().length() > 0) {
                    splitString = transaction.getMerchantName();
                } else {
                    splitString = category;
                }

                // Suffixes apply only to present-day transfers outside the account view. Types 1
                // and 2 choose the expense or income suffix directly. Other types choose by which
                // side of the transfer matches accountId: the source gets expense and the
                // destination gets income. If neither side matches, no suffix is added.
                if (transaction.getIsTransfer() != null && transaction.getIsTransfer() && !accountView && !isFutureTransaction) {
                    if (transaction.getType() != null && transaction.getType().intValue() == 1) {
                        splitString = splitString + " \u203A " + TimelyBillsApplication.getAppContext().getString(R.string.expense_suffix);
                    } else if (transaction.getType() != null && transaction.getType().intValue() == 2) {
                        splitString = splitString + " \u203A " + TimelyBillsApplication.getAppContext().getString(R.string.income_suffix);
                    } else if (transaction.getAccountId() != null && transaction.getAccountId().equalsIgnoreCase(accountId)) {
                        splitString = splitString + " \u203A " + TimelyBillsApplication.getAppContext().getString(R.string.expense_suffix);
                    } else if (transaction.getTransferAccountId() != null && transaction.getTransferAccountId().equalsIgnoreCase(accountId)) {
                        splitString = splitString + " \u203A " + TimelyBillsApplication.getAppContext().getString(R.string.income_suffix);
                    }
                }

                transactionHolder.infoView.setVisibility(View.VISIBLE);
                // The sign prefix comes from CurrencyFormatter, whose second argument is true when
                // the adapter is not in account view; the steps below may overwrite it.
                transactionHolder.infoView.setText(CurrencyFormatter.getTransactionSignPrefix(transaction, !accountView));

                // Mark the sign relative to the shown account
                if (transaction.getType() != null && transaction.getType().intValue() == 5 && !accountView) {
                    // For a type 5 item, matching the source account gives "-" and matching the
                    // transfer account gives "+"; with no match, the formatter's prefix stays.
                    if (transaction.getAccountId() != null && transaction.getAccountId().equalsIgnoreCase(accountId)) {
                        transactionHolder.infoView.setText("-");
                        transactionHolder.infoView.setVisibility(View.VISIBLE);
                    } else if (transaction.getTransferAccountId() != null && transaction.getTransferAccountId().equalsIgnoreCase(accountId)) {
                        transactionHolder.infoView.setText("+");
                        transactionHolder.infoView.setVisibility(View.VISIBLE);
                    }
                }
                // This runs last, so in account view any item with a transfer account id ends with
                // an empty sign, whatever was set above.
                if (transaction.getTransferAccountId() != null && accountView) {
                    transactionHolder.infoView.setText("");
                }


                // The notes line starts with the relative day of the transaction date; the
                // recurring branch below may replace it completely.
                if (splitString != null && splitString.length() > 0) {
                    notes.append(DateUtils.formatRelativeDayFull(transaction.getDateTime()));
                } else {
                    notes.append(DateUtils.formatRelativeDayFull(transaction.getDateTime()));
                }
                // A null or zero transaction time adds nothing; a positive one is formatted by
                // TransactionHelper and appended after a comma.
                if (transaction.getTrxTime() != null && transaction.getTrxTime() > 0) {
                    String timeStr = TransactionHelper.formatTrxTime(transaction.getTrxTime());
                    notes.append(", " + timeStr);
                }

                // Type 5 items and items with a positive recurring category id drop the date text
                // and show frequency plus repeat description instead. The repeat view then reads
                // next repeat for a later date, last repeated for an earlier one, and not
                // repeating when the date is null or equals the current instant.
                if ((transaction.getType() != null && transaction.getType() == 5)
                    || (transaction.getRecurringCategoryId() != null && transaction.getRecurringCategoryId() > 0)) {
                    notes = new StringBuilder();
                    String recurringText = BillNotificationHelper.getRepeatFrequencyText(transaction.getRecurringCategoryId(), transaction.getRecurringCount());
                    String desc = BillNotificationHelper.getRepeatDescription(transaction.getDateTime(), transaction.getRecurringCategoryId(), transaction.getRecurringRule());
                    desc = desc + " ";
                    notes.append(recurringText + " " + desc);
                    Date curDate = new Date(System.currentTimeMillis());
                    Date nextRepeatDate = transaction.getNextRepeatDate();
                    if (nextRepeatDate != null && nextRepeatDate.after(curDate)) {
                        transactionHolder.repeatView.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_next_repeat) + " " + DateUtils.formatMonthDaySmartRange(nextRepeatDate));
                    } else if (nextRepeatDate != null && nextRepeatDate.before(curDate)) {
                        transactionHolder.repeatView.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_last_repeated) + " " + DateUtils.formatMonthDaySmartRange(nextRepeatDate));
                    } else {
                        transactionHolder.repeatView.setText(TimelyBillsApplication.getAppContext().getString(R.string.text_not_repeating));
                    }
                    transactionHolder.repeatView.setVisibility(View.VISIBLE);
                    transactionHolder.repeatIcon.setVisibility(View.VISIBLE);
                } else if( (transaction.getType() != null && transaction.getType().intValue() == 4)) {
                    String due_desc = BillNotificationHelper.getDueDescription(transaction);
                    notes.append(" \u203A " + due_desc);
                } else {
                    // Title, notes and the transfer label are tried in that order, each checked
                    // only for null, so an empty title still wins over non-null notes.
                    if(transaction.getTitle() != null) {
                        notes.append(" \u2022 " + transaction.getTitle());
                    } else if(transaction.getNotes()!=null){
                        notes.append(" \u2022 " + transaction.getNotes());
                    } else if (transaction.getIsTransfer() != null && transaction.getIsTransfer()) {
                        notes.append(" \u2022 " + TimelyBillsApplication.getAppContext().getString(R.string.text_transfer) + " ");
                    }
                }

                // append category
                if((transaction.getNotes()==null || transaction.getNotes().isEmpty())
                    && (transaction.getMerchantName() != null && !transaction.getMerchantName().isEmpty())) {
                    // When a merchant name fills the label, the category would otherwise not
                    // appear anywhere, so it is appended here unless the item has notes.
                    notes.append(" \u203A " + category);
                }

                String notesInfo = notes.toString();

                transactionHolder.notesView.setText(notesInfo);
                transactionHolder.merchantView.setText(splitString);

                // Type 4 amounts come in three cases. A paid item shows amountPaid. An unpaid item
                // with amountPaid of zero or more shows the remainder: amount 100 with amountPaid
                // 30 shows 70. Otherwise the full amount is shown. The value is shown unsigned
                // with the currency symbol, and the converted-amount view is hidden.
                if (transaction.getType() != null && transaction.getType().intValue() == 4) {
                    Double amount = null;
                    if (transaction.getHasPaid() != null && transaction.getHasPaid()) {
                        amount = transaction.getAmountPaid();
                    } else if (transaction.getAmountPaid() != null && transaction.getAmountPaid() >= 0){
                        amount = transaction.getAmount() - transaction.getAmountPaid();
                    } else {
                        amount = transaction.getAmount();
                    }

                    String currency = CurrencyFormatter.getCurrencySymbolFor(transaction.getCurrencyCode());
                    transactionHolder.amountView.setText(currency + CurrencyFormatter.formatAmount(Math.abs(amount)));
                    transactionHolder.currencyAmountView.setVisibility(View.GONE);

                } else if (transaction.getAmount() != null) {

                    // When currencyAmount is non-zero, the secondary view shows the stored amount
                    // in the default currency. The main view then shows currencyAmount in the
                    // transaction's currency code. With amount 80 and currencyAmount 1, the main
                    // view shows 1 and the secondary view shows 80.
                    Double amount = transaction.getAmount();
                    String currency = null;
                    // bind currency amount for transaction not in default currency
                    if (transaction.getCurrencyAmount() != null && transaction.getCurrencyAmount().doubleValue() != 0.0) {
                        Double txnAmount = transaction.getCurrencyAmount();
                        String defaultCurrencyInfo = CurrencyFormatter.formatCurrencyAmount(Math.abs(amount), CurrencyFormatter.getDefaultCurrencyCode());
                        transactionHolder.currencyAmountView.setText(defaultCurrencyInfo);
                        transactionHolder.currencyAmountView.setVisibility(View.VISIBLE);
                        amount = txnAmount;
                    } else {
                        transactionHolder.currencyAmountView.setVisibility(View.GONE);
                    }
                    currency = transaction.getCurrencyCode();
                    currency = CurrencyFormatter.formatCurrencyAmount(Math.abs(amount), currency);
                    transactionHolder.amountView.setText(currency);
                }
                // The color is set on every bind so a recycled row never keeps the previous item's
                // color; only non-transfer type 2 items are green.
                if (transaction.getType() != null && transaction.getType().intValue() == 2 && (transaction.getIsTransfer() == null || !transaction.getIsTransfer())) {
                    transactionHolder.amountView.setTextColor(IconUtils.getTextColorGreen2(context, null));
                } else {
                    transactionHolder.amountView.setTextColor(IconUtils.getTextColorBlack2(context, null));
                }
                // A non-zero previous amount is shown struck through next to the current amount;
                // it stays hidden in account view.
                if(transaction.getPreviousAmount() != null
                        && transaction.getPreviousAmount().doubleValue() != 0
                        && ! accountView) {
                    String currency = CurrencyFormatter.getCurrencySymbolFor(transaction.getCurrencyCode());
                    transactionHolder.previousAmountView.setText(currency + CurrencyFormatter.formatAmount(transaction.getPreviousAmount()));
                    transactionHolder.previousAmountView.setPaintFlags(transactionHolder.previousAmountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    transactionHolder.previousAmountView.setVisibility(View.VISIBLE);
                } else {
                    transactionHolder.previousAmountView.setVisibility(View.GONE);
                }
                // An item is marked deleted when its status is deleted and either it has no
                // aggregator status and no future operation, or its aggregator status is present
                // and not "PENDING" in any letter case. A deleted item with no aggregator status
                // but a future operation is not marked.
                if((transaction.getStatus() != null && transaction.getStatus() == TransactionModel.STATUS_DELETED
                                && transaction.getAggregatorStatus() == null && transaction.getFutureOperation() == null)
                    || (transaction.getStatus() != null && transaction.getStatus() == TransactionModel.STATUS_DELETED
                                && transaction.getAggregatorStatus() != null && !transaction.getAggregatorStatus().equalsIgnoreCase("PENDING"))){
                    transactionHolder.amountView.setPaintFlags(transactionHolder.amountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
                    transactionHolder.deletedRow.setVisibility(View.VISIBLE);
                    String deletedStatus = TimelyBillsApplication.getAppContext().getString(R.string.label_deleted);
                    transactionHolder.statusView.setText(deletedStatus);
                    transactionHolder.statusView.setTextColor(IconUtils.getTextColorAlert(context, null));

                } else {
                    // The strike-through flag is cleared explicitly, since a recycled view may
                    // still carry it from a deleted item.
                    transactionHolder.amountView.setPaintFlags(transactionHolder.amountView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    transactionHolder.deletedRow.setVisibility(View.GONE);
                }

                // The balance-reset marker is hidden on every bind and shown again only next to a
                // visible balance with a positive reset time.
                transactionHolder.balanceResetView.setVisibility(View.GONE);

                // The balance shows only with a header and a non-zero value. A negative balance is
                // printed as "- " before the symbol and the absolute value, so -250 shows as "- "
                // plus the symbol and 250.
                if (transaction.getAccountBalance() != null && transaction.getAccountBalance().doubleValue() != 0 && hasHeader) {
                    String currency = "";
                    String balanceSign = "";
                    if (transaction.getAccountBalance().doubleValue() < 0) {
                        balanceSign = "- ";
                    }
                    currency = CurrencyFormatter.getCurrencySymbolFor(transaction.getCurrencyCode());
                    transactionHolder.balanceView.setText(balanceSign + currency + CurrencyFormatter.formatAmount(Math.abs(transaction.getAccountBalance())));
                    transactionHolder.balanceView.setVisibility(View.VISIBLE);
                    if (transaction.getBalanceResetTime() != null && transaction.getBalanceResetTime() > 0) {
                        transactionHolder.balanceResetView.setVisibility(View.VISIBLE);
                    }
                } else {
                    transactionHolder.balanceView.setVisibility(View.GONE);
                }

                // This reuses repeatView and runs after the recurring branch, so with a header and
                // a modify time the updated label replaces any repeat text.
                if (transaction.getLastModifyTime() != null && hasHeader) {
                    String label = TimelyBillsApplication.getAppContext().getString(R.string.label_updated);
                    label = label + " " + DateUtils.formatRelativeDateTimeLong(new Date(transaction.getLastModifyTime()));
                    transactionHolder.repeatView.setText(label);
                    transactionHolder.repeatView.setVisibility(View.VISIBLE);
                }

                // clean transaction icon
                transactionHolder.accountIconView.setBackgroundResource(0);

                // Display transaction category or icon
                IconUtils.displayTransactionIcon2(transaction, transactionHolder.accountIconView, context, LOG);

                // display account name, if account breakdown is displayed
                transactionHolder.accountRow.setVisibility(View.GONE);
                // The lookup runs for every item with an account id and so fills the cache, but
                // the account row becomes visible only in account view and when an account was
                // found.
                if (transaction.getAccountId() != null) {
                    AccountModel accountModel = loadAccount(transaction);
                    if (accountView && accountModel != null) {
                        if (transactionHolder.accountNameView != null) {
                            transactionHolder.accountNameView.setText(AccountUtils.buildShortLabel(accountModel));
                        }
                        if (transactionHolder.accountImageView != null) {
                            UiHelper.INSTANCE.loadAccountIcon(context, accountModel, transactionHolder.accountImageView);
                        }
                        transactionHolder.accountRow.setVisibility(View.VISIBLE);
                    }
                }

                // The transaction date must be non-null here. For a future date the upcoming text
                // is set but the header stays hidden. A type 4 item dated before
                // DateUtils.midnightOf(now) shows the overdue header in alert colors. Every other
                // case hides the header.
                if (transaction.getDateTime().after(DateUtils.now())) {
                    transactionHolder.dateHeaderView.setText(TimelyBillsApplication.getAppContext().getString(R.string.bill_type_upcoming));
                    transactionHolder.dateHeaderView.setVisibility(View.GONE);
                } else if (transaction.getType() != null && transaction.getType().intValue() == 4
                            && transaction.getDateTime().before(DateUtils.midnightOf(DateUtils.now()))
                            ) {
                    transactionHolder.dateHeaderView.setText(TimelyBillsApplication.getAppContext().getString(R.string.bill_type_overdue));
                    transactionHolder.dateHeaderView.setVisibility(View.VISIBLE);
                    transactionHolder.dateHeaderView.setBackgroundColor(context.getResources().getColor(R.color.date_header_background));
                    transactionHolder.dateHeaderView.setTextColor(IconUtils.getTextColorAlert(context, null));
                } else {
                    transactionHolder.dateHeaderView.setVisibility(View.GONE);
                }

                //bind split user
                final boolean isTransVisibleToUser = UserSession.isTransactionVisible(transaction);
                // When UserSession reports the transaction as not visible to the user, the split
                // views are handed to IconUtils with the creator's id; otherwise the split row is
                // hidden.
                if(!isTransVisibleToUser) {
                    IconUtils.bindUserById(transaction.getCreatedUserId(),
                            transactionHolder.splitRow,
                            transactionHolder.splitAmountRow,
                            transactionHolder.splitNameView,
                            transactionHolder.splitIcon,
                            context);
                }
                else{
                    transactionHolder.splitRow.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so layout parameters are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(this.itemLayoutId, parent, false);
        // Each holder gets a bridge that forwards the bound id, type and model. The Integer type
        // is unboxed into the listener's int parameter named position, and bind sets it for every
        // non-null item.
        return new TransactionViewHolder(view, new TransactionViewHolder.ClickListener() {
            @Override
            public void onItemClick(String id, Integer transactionType, TransactionModel item) {
                if (listener != null) {
                    listener.onAction(id, transactionType, item);
                }
            }
        });
    }

    /**
     * onAction receives the transaction id string first, then the transaction type code, then the
     * model.
     */
    public interface TransactionActionListener {
        void onAction(String action, int position, TransactionModel item);
    }

    /**
     * Looks up all row views once per inflated layout and exposes them as public fields, which the
     * adapter's bind step writes directly.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView merchantView;
        public TextView amountView;
        public TextView currencyAmountView;
        public TextView notesView;
        public TextView dateHeaderView;
        public TextView infoView;
        public ImageView accountIconView;
        public LinearLayout accountRow;
        public TextView accountNameView;
        public ImageView accountImageView;
        public LinearLayout headerRow;
        public LinearLayout rowLayout;
        public TableRow tableRow;
        public TextView statusView;
        public TextView previousAmountView;
        public LinearLayout deletedRow;
        public TextView balanceView;
        public TextView balanceResetView;
        public TextView repeatView;
        public ImageView repeatIcon;
        public TextView refundView;

        public ImageView splitIcon;
        public TextView splitNameView;
        public LinearLayout splitRow;
        public LinearLayout splitAmountRow;
        public TextView titleView;

        /**
         * Written by the adapter on each bind and read by onClick, so a click always reports the
         * item bound most recently.
         */
        public String transactionId;
        public Integer transactionType;
        public TransactionModel transaction;

        public ClickListener clickListener;

        public TransactionViewHolder(View itemView, ClickListener clickListener) {
            super(itemView);

            this.clickListener = clickListener;

            merchantView = (TextView) itemView.findViewById(R.id.transaction_merchant);

            amountView = (TextView) itemView.findViewById(R.id.transaction_amount);
            currencyAmountView = (TextView) itemView.findViewById(R.id.currency_amount);
            notesView = (TextView) itemView.findViewById(R.id.transaction_notes);
            dateHeaderView = (TextView) itemView.findViewById(R.id.txt_header);
            infoView = (TextView) itemView.findViewById(R.id.transaction_info);

            accountNameView = (TextView) itemView.findViewById(R.id.account_name);
            balanceView = (TextView) itemView.findViewById(R.id.balance_text);
            balanceResetView = (TextView) itemView.findViewById(R.id.balance_reset_text);
            accountIconView = (ImageView) itemView.findViewById(R.id.transaction_icon);
            accountImageView = (ImageView) itemView.findViewById(R.id.account_icon);
            accountRow = (LinearLayout) itemView.findViewById(R.id.account_row);
            headerRow = (LinearLayout) itemView.findViewById(R.id.header_row);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.detail_row);
            tableRow = (TableRow) itemView.findViewById(R.id.table_row);
            statusView = (TextView) itemView.findViewById(R.id.status_text);

            previousAmountView = (TextView) itemView.findViewById(R.id.txt_amount_previous);
            deletedRow =  (LinearLayout) itemView.findViewById(R.id.row_trx_status);
            repeatView = (TextView) itemView.findViewById(R.id.txt_trx_repeat);
            repeatIcon = (ImageView) itemView.findViewById(R.id.img_act_repeat);
            refundView = (TextView) itemView.findViewById(R.id.txt_refund_eyecatcher);

            titleView = (TextView) itemView.findViewById(R.id.txt_transaction_title);

            splitNameView = (TextView) itemView.findViewById(R.id.txt_split_username);
            splitIcon = (ImageView) itemView.findViewById(R.id.img_split_icon);
            splitAmountRow = (LinearLayout) itemView.findViewById(R.id.row_split_person);
            splitRow = (LinearLayout) itemView.findViewById(R.id.row_split_username);

            // Only the detail row is clickable; a layout without that id produces no clicks at
            // all.
            if (rowLayout != null) {
                rowLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (this.clickListener != null) {
                this.clickListener.onItemClick(transactionId, transactionType, transaction);
            }
        }

        /**
         * Internal bridge between the holder and the adapter, which passes its calls on to
         * TransactionActionListener.
         */
        public interface ClickListener {
            public void onItemClick(String id, Integer type, TransactionModel item);
        }

    }
}
