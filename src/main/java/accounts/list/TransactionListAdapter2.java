/*
 * Binds a list of TransactionModel rows into a RecyclerView, optionally preceded by a single
 * header row at position 0 that shows the account balance, three tabs and a summary line.
 * getItemCount and getItemViewType reserve the header slot when showHeader is set, and
 * onBindViewHolder subtracts it again before indexing into the transactions list. For each row,
 * binding resolves a caption from the category caches by transaction type and builds the detail
 * line, sign prefix, amounts, strike-through, badges, selection background and transfer account
 * chips. Row taps, long presses and swipe buttons are routed by touchAction and mode to
 * ItemClickListener, SelectionListener or TransactionActionListener, while header tabs report to
 * HeaderListener. Setters such as setMode, setAccount and setSummary only change fields, so their
 * effect shows on the next bind.
 */
package accounts.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bills.notify.BillNotificationHelper;

import app.cashflow.CashflowDateModel;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.alerts.ServiceProviderDao;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.media.IconLoader;

import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.TransactionHelper;
import app.util.TransactionLabelBinder;
import app.util.UserSession;

import java.util.Date;
import java.util.List;

/**
 * Transaction list adapter with an optional account balance header row.
 */
public class TransactionListAdapter2 extends RecyclerView.Adapter {

    /**
     * Passed on to the icon, tag and account helpers and used by the two binding helpers to log
     * exceptions they catch.
     */
    protected static final Logger LOG = LoggerFactory.getLogger(TransactionListAdapter2.class);

    /**
     * The adapter keeps this exact list reference; setTransactions clears and refills it in place,
     * so the list handed to a constructor must be modifiable and non-null whenever setTransactions
     * is used.
     */
    private List<TransactionModel> transactions;
    private Context context;
    /**
     * Gets row taps only while touchAction is 0; with any positive touchAction the tap becomes a
     * selection notification instead.
     */
    private ItemClickListener itemClickListener;
    /**
     * Receives tab codes 10, 11 and 12, code 6 from the rangeValue view, and onHeaderClick from
     * the summary row; only onRangeClick calls it without a null check.
     */
    private HeaderListener headerListener;
    /**
     * Set only through setActionListener; each of the three swipe-button forwarders checks it for
     * null before calling it.
     */
    private TransactionActionListener actionListener;
    /**
     * Starts at 10 and is compared with 10, 11 and 12 during binding: 12 turns off long-press
     * selection and the recurring icons, 11 or 12 hides the secondary currency amount, any value
     * but 10 forces account balances to show, and the header highlights the tab that matches it.
     */
    private int mode = 10;
    /**
     * Stays null with the first and third constructors; setAccount ignores null, so once an
     * account is set it cannot be cleared again.
     */
    private AccountModel account = null;
    private SelectionListener selectionListener;
    /**
     * Feeds the header summary row, which bindRangeHeader shows only when this is non-null and
     * mode is 10.
     */
    private CashflowDateModel summary;
    /**
     * 0 sends row taps to itemClickListener, any positive value turns them into selection
     * notifications, and a negative value makes taps do nothing.
     */
    private int touchAction = 0;
    /**
     * When true, sign prefixes on transfer rows are cleared, the struck-through previous amount is
     * hidden, and bindTransferAccounts keeps transferLayout visible on every row.
     */
    private boolean hideTransfers;
    /**
     * Together with canManage, lets the right swipe button appear on upcoming rows in the
     * due-badge branch of binding.
     */
    private boolean selectable;
    /**
     * When true, adapter position 0 is the header and every transaction sits one position later
     * than its list index.
     */
    private boolean showHeader = false;

    /**
     * Public switch read only for unselected rows: true gives them bg_row_highlight, false removes
     * their background.
     */
    public boolean highlightEnabled = true;

    /**
     * Inflated for every transaction row; the header always uses its own fixed layout. Any layout
     * given here must contain the views that binding uses without a null check, such as
     * recurringLabel, statusLayout and pendingView.
     */
    private final int layoutId;
    /**
     * A Boolean that stays null with the first and third constructors; null counts as false, but a
     * mode other than 10 shows balances regardless.
     */
    private Boolean balanceVisible;
    /**
     * Used to decide the sign on type 5 rows; binding overwrites it with the base id of account
     * whenever account is set, so the constructor value only matters while account is null.
     */
    private String accountKey;
    /**
     * Public switch read by isDateBoundary: true compares rows by formatRelativeDayFull text,
     * false by formatMonthSmart text.
     */
    public boolean groupByMonth = false;
    /**
     * Defaults to true and is changed only by the third constructor; it is unboxed during binding,
     * so null must not be passed there.
     */
    private Boolean showIncomplete = true;
    private boolean dirty = false;
    private String title = null;
    /**
     * Holds the one IconLoader handed to every setAccountIcon call; reach it through
     * amountFormatter(), which creates it lazily.
     */
    private IconLoader amountFormatter = null;

    /**
     * Leaves account null, the header off, mode at 10 and balanceVisible null, so rows show
     * balances only if mode is later changed.
     */
    public TransactionListAdapter2(Context context,
                                   String accountKey,
                                   int layoutId,
                                   List<TransactionModel> transactions,
                                   boolean hideTransfers,
                                   ItemClickListener listener) {
        this.context = context;
        this.transactions = transactions;
        this.layoutId = layoutId;
        this.itemClickListener = listener;
        this.hideTransfers = hideTransfers;
        this.accountKey = accountKey;
    }

    /**
     * The only constructor that sets the header, mode, summary, listeners for header and
     * selection, and balanceVisible; with showHeader true, position 0 becomes the balance header.
     */
    public TransactionListAdapter2(Context context,
                                   String accountKey,
                                   int layoutId,
                                   AccountModel account,
                                   List<TransactionModel> transactions,
                                   boolean hideTransfers,
                                   ItemClickListener listener,
                                   HeaderListener headerListener,
                                   boolean showHeader,
                                   int mode,
                                   SelectionListener selectionListener,
                                   CashflowDateModel summary,
                                   boolean balanceVisible) {
        this.context = context;
        this.account = account;
        this.accountKey = accountKey;
        this.transactions = transactions;
        this.layoutId = layoutId;
        this.itemClickListener = listener;
        this.hideTransfers = hideTransfers;
        this.headerListener = headerListener;
        this.showHeader = showHeader;
        this.mode = mode;
        this.selectionListener = selectionListener;
        this.summary = summary;
        this.balanceVisible = balanceVisible;
    }

    /**
     * Sets no accountKey and leaves hideTransfers false; showIncomplete decides whether upcoming
     * rows get the due-in-days badge and right swipe button.
     */
    public TransactionListAdapter2(Context context,
                                   int layoutId,
                                   List<TransactionModel> transactions,
                                   ItemClickListener listener,
                                   Boolean showIncomplete) {
        this.context = context;
        this.transactions = transactions;
        this.layoutId = layoutId;
        this.itemClickListener = listener;
        this.showIncomplete = showIncomplete;
    }

    /**
     * The row click listener reads touchAction when the tap happens, so a change applies to the
     * next tap without a rebind.
     */
    public void setTouchAction(int st) {
        touchAction = st;
    }

    /**
     * Issues no notify call, so rows and the header keep their old styling until they are bound
     * again.
     */
    public void setMode(int st) {
        this.mode = st;
    }

    public void setSelectable(boolean val) {
        this.selectable = val;
    }

    public void setActionListener(TransactionActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * A null argument is ignored, so a summary cannot be removed once set.
     */
    public void setSummary(CashflowDateModel summary) {
        if (summary != null) {
            this.summary = summary;
        }
    }

    /**
     * A null argument is ignored; no rebind is triggered, so visible rows keep signs and balances
     * from the previous account until rebound.
     */
    public void setAccount(AccountModel account) {
        if (account != null) {
            this.account = account;
        }
    }

    /**
     * Null is ignored. Otherwise the held list is emptied and refilled in place, then the whole
     * adapter rebinds; a list other than the held one is expected, since the held list is cleared
     * before copying.
     */
    public void setTransactions(List<TransactionModel> list) {
        if (list != null) {
            transactions.clear();
            transactions.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * With the header on and five transactions the count is 6; with a null list it is 1 when
     * showHeader is true, so only the header appears, and 0 otherwise.
     */
    @Override
    public int getItemCount() {
        int headerCount = showHeader ? 1 : 0;
        return transactions != null ? headerCount + transactions.size() : headerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // 2 marks the header and 1 a transaction row; only position 0 can be the header, and only
        // when showHeader is set.
        return (position == 0 && showHeader) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header is given an empty RangeListener, so its holder reports nothing back through
        // it.
        if (viewType == 2) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_transaction_list_adapter_2, parent, false);
            return new RangeViewHolder(root, new RangeViewHolder.RangeListener() {
            });
        }

        View root = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        // The listener reads itemClickListener, touchAction and the transaction at tap time, using
        // the values the holder cached in its last bind.
        return new TransactionViewHolder(root, new TransactionViewHolder.TransactionClickListener() {
            @Override
            public void onTransactionClick(String id, Integer type, TransactionModel trx) {
                // With touchAction 0 but no itemClickListener, and with a negative touchAction,
                // the tap is dropped.
                if (itemClickListener != null && touchAction == 0) {
                    itemClickListener.onItemSelected(id, type, trx);
                } else if (touchAction > 0) {
                    // A null status counts as not deleted; deleted rows and rows hidden from the
                    // signed-in user are never reported as selected.
                    if (trx.getStatus() == null || trx.getStatus().intValue() != TransactionModel.STATUS_DELETED) {
                        if (UserSession.isTransactionVisible(trx)) {
                            notifySelection(trx);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders take the second branch; any other holder type is left unbound.
        if (holder instanceof TransactionViewHolder) {
            TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
            // With the header shown, adapter position 3 maps to list index 2; without it, position
            // and index are equal.
            int index = showHeader ? position - 1 : position;
            TransactionModel transaction = transactions.get(index);

            // A recycled view may still be slid sideways from a swipe on another row, so the
            // offset is reset to 0.
            if (transactionHolder.swipeLayout != null)
                transactionHolder.swipeLayout.setTranslationX(0f);

            // Outside a group every row can be managed; inside one only rows that
            // isTransactionVisible allows get the left and middle buttons.
            boolean canManage = true;
            if (UserSession.isInGroup()) {
                canManage = UserSession.isTransactionVisible(transaction);
            }

            // The button listeners capture this transaction, so a recycled holder always acts on
            // the row it was last bound to.
            if (transactionHolder.leftActionLayout != null) {
                transactionHolder.leftActionLayout.setVisibility(canManage ? View.VISIBLE : View.GONE);
                transactionHolder.leftActionLayout.setOnClickListener(v -> forwardItemAction(transaction, v));
            }
            if (transactionHolder.middleActionLayout != null) {
                transactionHolder.middleActionLayout.setVisibility(canManage ? View.VISIBLE : View.GONE);
                transactionHolder.middleActionLayout.setOnClickListener(v -> forwardItemMenu(transaction, v));
            }
            if (transactionHolder.rightActionLayout != null) {
                // The right button starts hidden on each bind and is shown again only in the
                // due-badge branch further down.
                transactionHolder.rightActionLayout.setVisibility(View.GONE);
                transactionHolder.rightActionLayout.setOnClickListener(v -> forwardItemClick(transaction, v));
            }

            // A null entry skips everything below, so its recycled views keep whatever an earlier
            // bind wrote into them.
            if (transaction != null) {
                // The long-press handler reads the list at this index when pressed, so it sees
                // whatever entry occupies that index then.
                final int clickPos = index;
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The test reduces to a null status or one other than deleted; selection
                        // also needs mode other than 12, the header shown and a visible row.
                        // Returning true consumes the long press in every case, so no normal click
                        // follows it.
                        if (transaction.getStatus() == null ||
                                (transaction.getStatus() != null
                                        && transaction.getStatus().intValue() != TransactionModel.STATUS_DELETED)) {
                            if (mode != 12 && showHeader) {
                                if (UserSession.isTransactionVisible(transaction)) {
                                    notifySelection(transactions.get(clickPos));
                                }
                            }
                        }
                        return true;
                    }
                });

                // These cached values are what the holder's onClick passes on; a null id becomes
                // the empty string.
                transactionHolder.transaction = transaction;

                if (transaction.getId() != null) {
                    transactionHolder.transactionId = transaction.getId().toString();
                } else {
                    transactionHolder.transactionId = "";
                }

                // A null type is stored as 1, so the click listener always gets a non-null type.
                if (transaction.getType() != null) {
                    transactionHolder.transactionType = transaction.getType();
                } else if (transaction.getType() != null && transaction.getType() == 4) {
                    transactionHolder.transactionType = transaction.getType();
                } else {
                    transactionHolder.transactionType = 1;
                }

                // Anything timed after the end of today counts as upcoming.
                Date today = DateUtils.endOfDayAtTime(new Date(System.currentTimeMillis()));
                boolean hasUpcoming = false;
                int daysUntil = 0;

                // A row is upcoming when its time lies after today, measured from dateLong when
                // that is positive and from dateTime otherwise, or when it has a positive
                // recurring category and a nextDate after today; daysUntil feeds the due badge,
                // and stays 0 when neither case applies.
                if (transaction.getTime() != null && today != null && transaction.getTime() > today.getTime()) {
                    hasUpcoming = true;
                    Date trxDate = transaction.getDateLong() != null && transaction.getDateLong() > 0
                            ? DateUtils.fromYyyyMmDd(transaction.getDateLong())
                            : transaction.getDateTime();
                    daysUntil = DateUtils.daysBetween(DateUtils.now(), trxDate);
                } else if (transaction.getRecurringCategoryId() != null && transaction.getRecurringCategoryId() > 0
                        && transaction.getNextDate() != null && transaction.getNextDate().getTime() > today.getTime()) {
                    hasUpcoming = true;
                    daysUntil = DateUtils.daysBetween(DateUtils.now(), transaction.getNextDate());
                }

                // The caption comes from the title or the category name and is shown as the title
                // when there is no merchant name, or appended to the detail line when there is
                // one.
                IncomeCategory incomeCategory;
                BillCategory category = null;
                StringBuilder detailText = new StringBuilder();
                String caption = "";

                // Both recurring views start hidden on each bind because holders are recycled;
                // later branches turn them back on.
                transactionHolder.recurringLabel.setVisibility(View.GONE);
                transactionHolder.recurringIconView.setVisibility(View.GONE);

                // Type 2 rows look up an IncomeCategoryService category and fall back to the
                // cache's fallback id. When the row is a refund with a refund category, the
                // caption comes from that bill category instead; in both cases it is set only when
                // categoryId is non-null.
                if (transaction.getType() != null
                        && transaction.getType() == 2) {
                    incomeCategory = IncomeCategoryService.getInstance()
                            .getCategory(transaction.getCategoryId());
                    if (incomeCategory == null || incomeCategory.getId() == null) {
                        incomeCategory = IncomeCategoryService.getInstance()
                                .getCategory(BillCategoryCache.getFallbackCategoryId());
                    }
                    if (transaction.getIsRefund() != null && transaction.getIsRefund()
                            && transaction.getRefundCategoryId() != null) {
                        category = BillCategoryCache.getInstance()
                                .getCategoryById(transaction.getRefundCategoryId());
                        if (category == null || category.getId() == null) {
                            category = BillCategoryCache.getInstance().createDefaultCategory();
                        }
                        if (transaction.getCategoryId() != null && category != null) {
                            caption = TransactionHelper.getTitleOrDefault(transaction, category.getName());
                        }
                    } else if (transaction.getCategoryId() != null && incomeCategory != null) {
                        caption = TransactionHelper.getTitleOrDefault(transaction, incomeCategory.getName());
                    }
                } else if (transaction.getType() != null
                        && transaction.getType() == 4) {
                    if (transaction.getTitle() != null && transaction.getTitle().length() > 0) {
                        caption = transaction.getTitle();
                    } else {
                        category = BillCategoryCache.getInstance().getCategoryById(transaction.getCategoryId());
                        String providerName;
                        if (transaction.getServiceProviderId() != null && transaction.getServiceProviderId() > 0
                                && (providerName = ServiceProviderDao.getInstance()
                                .getProviderName(transaction.getServiceProviderId())) != null
                                && providerName.length() > 0) {
                            caption = providerName + " ";
                        } else {
                            caption = "";
                        }
                        if (category == null || category.getId() == null) {
                            category = BillCategoryCache.getInstance().createDefaultCategory();
                        }
                        if (transaction.getCategoryId() != null && category != null) {
                            caption = TransactionHelper.getTitleOrDefault(transaction, category.getName());
                        }
                    }
                } else if (transaction.getType() != null
                        && transaction.getType() == 1) {
                    category = BillCategoryCache.getInstance().getCategoryById(transaction.getCategoryId());
                    if (category == null || category.getId() == null) {
                        category = BillCategoryCache.getInstance().createDefaultCategory();
                    }
                    caption = TransactionHelper.getTitleOrDefault(transaction, category.getName());
                } else if (transaction.getType() != null
                        && transaction.getType() == 5) {
                    if (transaction.getTitle() != null && transaction.getTitle().length() > 0) {
                        caption = transaction.getTitle();
                    } else {
                        category = BillCategoryCache.getInstance().getCategoryById(transaction.getCategoryId());
                        if (category == null || category.getId() == null) {
                            category = BillCategoryCache.getInstance().createDefaultCategory();
                        }
                        if (transaction.getCategoryId() != null && category != null) {
                            caption = TransactionHelper.getTitleOrDefault(transaction, category.getName());
                        }
                    }
                }

                // The merchant name wins over the caption, and a positive balance reset time
                // replaces both with the balance-reset label.
                String primary = "";
                if (transaction.getMerchantName() != null && transaction.getMerchantName().length() > 0) {
                    primary = transaction.getMerchantName();
                } else {
                    primary = caption;
                }
                if (transaction.getBalanceResetTime() != null && transaction.getBalanceResetTime() > 0) {
                    primary = TimelyBillsApplication.getAppContext().getString(R.string.label_balance_reset);
                }

                transactionHolder.merchantView.setText("");
                if (transaction.getIsTransfer() != null && transaction.getIsTransfer()
                        && !hideTransfers && !hasUpcoming) {
                    if (transaction.getBalanceResetTime() != null && transaction.getBalanceResetTime() > 0) {
                        primary = TimelyBillsApplication.getAppContext().getString(R.string.label_balance_reset);
                    }
                    if (transaction.getAmount() != null && transaction.getAmount() < 0) {
                        transactionHolder.merchantView.setText("+");
                    } else if (transaction.getAmount() != null) {
                        transactionHolder.merchantView.setText("-");
                    }
                }

                // statusLayout starts hidden and is shown again only for rows marked not repeating
                // or deleted.
                transactionHolder.statusLayout.setVisibility(View.GONE);
                transactionHolder.merchantView.setVisibility(View.VISIBLE);
                // This prefix from CurrencyFormatter is the default sign; the type 4, type 5 and
                // hideTransfers checks below may replace it.
                transactionHolder.merchantView.setText(CurrencyFormatter.getTransactionSignPrefix(transaction, true));

                // Type 4 shows "-" only when the row's account id equals the adapter account id,
                // ignoring case, and blank otherwise; this is skipped when the row is a transfer
                // and transfers are hidden.
                if (transaction.getType() != null
                        && transaction.getType() == 4) {
                    if (transaction.getIsTransfer() == null || !transaction.getIsTransfer() || !hideTransfers) {
                        if (account != null && account.getId() != null
                                && account.getId().equalsIgnoreCase(transaction.getAccountId())) {
                            transactionHolder.merchantView.setText("-");
                        } else {
                            transactionHolder.merchantView.setText("");
                        }
                        transactionHolder.merchantView.setVisibility(View.VISIBLE);
                    }
                    // The recurring icon needs a non-empty recurringIdLong and a mode other than
                    // 12.
                    if (transaction.getRecurringIdLong() != null && transaction.getRecurringIdLong().length() > 0
                            && this.mode != 12) {
                        transactionHolder.recurringIconView.setVisibility(View.VISIBLE);
                    }
                } else if (transaction.getType() != null
                        && transaction.getType() == 5) {
                    // The field itself is overwritten, so the base account id persists for later
                    // rows and for binds after the account changes.
                    if (this.account != null) {
                        accountKey = AccountUtils.getBaseAccountId(this.account);
                    }
                    if (!hideTransfers) {
                        // The row's own account gets "-"; otherwise a transferAccountId that
                        // contains the key as a substring gets "+". For example, key "A1" with
                        // transferAccountId "A1" gives "+" unless accountId also matches, in which
                        // case "-" wins.
                        if (transaction.getAccountId() != null
                                && accountKey != null
                                && transaction.getAccountId().equalsIgnoreCase(accountKey)) {
                            transactionHolder.merchantView.setText("-");
                            transactionHolder.merchantView.setVisibility(View.VISIBLE);
                        } else if (transaction.getTransferAccountId() != null && accountKey != null
                                && transaction.getTransferAccountId().contains(accountKey)) {
                            transactionHolder.merchantView.setText("+");
                            transactionHolder.merchantView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // When transfers are hidden, any row with a transfer account id loses its sign,
                // overriding every branch above.
                if (transaction.getTransferAccountId() != null && hideTransfers) {
                    transactionHolder.merchantView.setText("");
                }

                // The detail line always starts with the row's relative day text.
                if (primary != null && primary.length() > 0) {
                    detailText.append(DateUtils.formatRelativeDayFull(transaction.getDateTime()));
                } else {
                    detailText.append(DateUtils.formatRelativeDayFull(transaction.getDateTime()));
                }
                // A positive trxTime adds the formatted time after a comma.
                if (transaction.getTrxTime() != null && transaction.getTrxTime() > 0) {
                    detailText.append(", " + TransactionHelper.formatTrxTime(transaction.getTrxTime()));
                }

                String statusLabel = "";
                // Type 4 rows dated today or later count days forward: 1 gives "1" with the
                // day-left text, more gives the days-left text, and 0 or less shows the recurring
                // label. Earlier rows count days back in the alert colour, so 1 gives the day-ago
                // text and any other count, 0 included, gives the days-ago text.
                if (transaction.getType() != null
                        && transaction.getType() == 4) {
                    if (transaction.getDateLong() != null && transaction.getDateLong() >= DateUtils.nowAsLong()) {
                        int diffDays = DateUtils.daysBetween(DateUtils.now(), transaction.getDateTime());
                        if (diffDays == 1) {
                            statusLabel = diffDays + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_day_left);
                            transactionHolder.recurringLabel.setVisibility(View.GONE);
                        } else if (diffDays > 1) {
                            statusLabel = diffDays + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_days_left);
                            transactionHolder.recurringLabel.setVisibility(View.GONE);
                        } else {
                            statusLabel = TimelyBillsApplication.getAppContext().getString(R.string.label_recurring);
                            transactionHolder.recurringLabel.setVisibility(View.VISIBLE);
                        }
                        transactionHolder.recurringLabel.setTextColor(IconUtils.getTextColorGrey2(context, null));
                    } else {
                        int diffDays = DateUtils.daysBetween(transaction.getDateTime(), DateUtils.now());
                        if (diffDays == 1) {
                            statusLabel = diffDays + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_day_ago);
                        } else {
                            statusLabel = diffDays + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_days_ago);
                        }
                        transactionHolder.recurringLabel.setTextColor(IconUtils.getTextColorAlert(context, null));
                        transactionHolder.recurringLabel.setVisibility(View.VISIBLE);
                    }
                    transactionHolder.recurringLabel.setText(statusLabel);
                    // Type 4 rows then get the bill marker appended after the date.
                    detailText.append(" › " + TimelyBillsApplication.getAppContext().getString(R.string.label_bill) + " ");
                } else if ((transaction.getType() != null
                        && transaction.getType() == 5)
                        || (transaction.getRecurringCategoryId() != null
                        && transaction.getRecurringCategoryId() > 0)) {
                    detailText = new StringBuilder();
                    String freqText = BillNotificationHelper.getRepeatFrequencyText(
                            transaction.getRecurringCategoryId(), transaction.getRecurringCount());
                    String repeatText = BillNotificationHelper.getRepeatDescription(
                            transaction.getDateTime(), transaction.getRecurringCategoryId(),
                            transaction.getRecurringRule()) + " ";
                    detailText.append(" " + freqText + " " + repeatText);

                    // Midnight today; the later comparisons with it work on whole days.
                    Date todayStart = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
                    DateUtils.startOfDay(transaction.getDateTime());
                    transactionHolder.recurringLabel.setTextColor(IconUtils.getTextColorGrey2(context, null));

                    // The not-repeating status appears only when there is no next repeat date and
                    // nextDate is missing or earlier than today.
                    if (transaction.getNextRepeatDate() == null
                            && (transaction.getNextDate() == null
                            || transaction.getNextDate().before(todayStart))) {
                        transactionHolder.statusLayout.setVisibility(View.VISIBLE);
                        transactionHolder.statusLabel.setText(
                                TimelyBillsApplication.getAppContext().getString(R.string.text_not_repeating));
                        transactionHolder.statusLabel.setTextColor(
                                IconUtils.getTextColorAlert(context, null));
                    }

                    // The computed next date is compared with today as compact long values: today
                    // or later shows next due, earlier with a stored nextDate shows last repeated
                    // in the alert colour, and anything else shows "-".
                    Date nextDate = transaction.computeNextDate();
                    if (nextDate != null
                            && DateUtils.toCompactLong(nextDate) >= DateUtils.toCompactLong(todayStart)) {
                        transactionHolder.recurringLabel.setText(
                                TimelyBillsApplication.getAppContext().getString(R.string.label_next_due)
                                        + " " + DateUtils.formatMonthDaySmartRange(nextDate));
                    } else if (transaction.getNextDate() != null && nextDate != null
                            && DateUtils.toCompactLong(nextDate) < DateUtils.toCompactLong(todayStart)) {
                        transactionHolder.recurringLabel.setText(
                                TimelyBillsApplication.getAppContext().getString(R.string.label_last_repeated)
                                        + " " + DateUtils.formatMonthDaySmartRange(nextDate));
                        transactionHolder.recurringLabel.setTextColor(
                                IconUtils.getTextColorAlert(context, null));
                    } else {
                        transactionHolder.recurringLabel.setText("-");
                    }
                    transactionHolder.recurringLabel.setVisibility(View.VISIBLE);
                    // For these rows the recurring label is always shown, and the icon too unless
                    // mode is 12.
                    if (this.mode != 12) {
                        transactionHolder.recurringIconView.setVisibility(View.VISIBLE);
                    }
                } else if (transaction.getNotes() != null) {
                    detailText.append(" • " + transaction.getNotes());
                } else if (transaction.getIsTransfer() != null && transaction.getIsTransfer()) {
                    detailText.append(" › " + TimelyBillsApplication.getAppContext().getString(R.string.text_transfer) + " ");
                }

                // When a merchant name fills the title, the caption would otherwise be lost, so it
                // is appended after the marker on rows without notes.
                if (transaction.getNotes() == null || transaction.getNotes().isEmpty()) {
                    if (transaction.getMerchantName() != null
                            && !transaction.getMerchantName().isEmpty()) {
                        detailText.append(" › " + caption);
                    }
                }
                String dateText = detailText.toString();

                transactionHolder.dateView.setText(dateText);
                transactionHolder.titleView.setText(primary);
                // Cleared first so a row with a null amount shows no amount at all instead of a
                // recycled one.
                transactionHolder.amountView.setText("");

                if (transaction.getAmount() != null) {
                    // With a zero amount and a positive recurring id, the to-amount and
                    // to-currency-amount take over when present.
                    Double dispAmount = transaction.getAmount();
                    Double dispCurrency = transaction.getCurrencyAmount();
                    if ((transaction.getAmount() == null || transaction.getAmount() == 0)
                            && transaction.getRecurringId() != null && transaction.getRecurringId() > 0) {
                        dispAmount = transaction.getToAmount() != null
                                ? transaction.getToAmount()
                                : dispAmount;
                        dispCurrency = transaction.getToCurrencyAmount() != null
                                ? transaction.getToCurrencyAmount()
                                : transaction.getCurrencyAmount();
                    }
                    // Type 5 transfers take both values from TransactionHelper relative to the
                    // adapter account, so the figure depends on which side of the transfer this
                    // list belongs to.
                    if (transaction.getType() != null && transaction.getType() == 5
                            && transaction.getIsTransfer() != null && transaction.getIsTransfer()) {
                        dispAmount = TransactionHelper.getTransferAmount(transaction, account);
                        dispCurrency = TransactionHelper.getTransferCurrencyAmount(transaction, account);
                    }
                    // With a non-zero currency amount, the secondary view shows dispAmount in the
                    // selected currency and the main view shows the currency amount; for example
                    // amount 50 and currency amount 45 show 50 secondary and 45 main. Both use
                    // absolute values because the sign lives in merchantView.
                    if (dispCurrency != null && dispCurrency != 0) {
                        transactionHolder.amountCurrencyView.setText(
                                CurrencyFormatter.formatCurrencyAmount(
                                        Math.abs(dispAmount),
                                        CurrencyFormatter.getSelectedCurrencyCode2()));
                        if (mode == 11 || mode == 12) {
                            transactionHolder.amountCurrencyView.setVisibility(View.GONE);
                        } else {
                            transactionHolder.amountCurrencyView.setVisibility(View.VISIBLE);
                        }
                        dispAmount = dispCurrency;
                    } else {
                        transactionHolder.amountCurrencyView.setVisibility(View.GONE);
                    }

                    // The row's currency code is preferred, then the adapter account's; with
                    // neither, null is passed to the formatter.
                    String currencyCode = transaction.getCurrencyCode() != null
                            ? transaction.getCurrencyCode() : null;
                    if (currencyCode == null && account != null) {
                        currencyCode = account.getCurrencyCode();
                    }
                    transactionHolder.amountView.setText(
                            CurrencyFormatter.formatCurrencyAmount(Math.abs(dispAmount), currencyCode));
                }

                // A non-zero previous amount is shown struck through in the row's currency unless
                // transfers are hidden.
                if (transaction.getPreviousAmount() != null
                        && transaction.getPreviousAmount() != 0 && !hideTransfers) {
                    transactionHolder.previousAmountView.setText(
                            CurrencyFormatter.getCurrencySymbolFor(transaction.getCurrencyCode())
                                    + CurrencyFormatter.formatAmount(transaction.getPreviousAmount()));
                    transactionHolder.previousAmountView.setPaintFlags(
                            transactionHolder.previousAmountView.getPaintFlags()
                                    | Paint.STRIKE_THRU_TEXT_FLAG);
                    transactionHolder.previousAmountView.setVisibility(View.VISIBLE);
                } else {
                    transactionHolder.previousAmountView.setVisibility(View.GONE);
                }

                // The strike flag is cleared or set on every bind because a recycled view could
                // carry it over. Deleted rows on an online account with a non-pending aggregator
                // status and a future operation stay unstruck.
                if (account != null && account.getOnlineAccount() != null
                        && account.getOnlineAccount()
                        && transaction.getStatus() != null
                        && transaction.getStatus().intValue() == TransactionModel.STATUS_DELETED
                        && transaction.getAggregatorStatus() != null
                        && !transaction.getAggregatorStatus().equalsIgnoreCase("PENDING")
                        && transaction.getFutureOperation() != null) {
                    transactionHolder.amountView.setPaintFlags(
                            transactionHolder.amountView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else if ((transaction.getStatus() != null
                        && transaction.getStatus().intValue() == TransactionModel.STATUS_DELETED
                        && transaction.getAggregatorStatus() == null
                        && transaction.getFutureOperation() == null)
                        || (transaction.getStatus() != null
                        && transaction.getStatus().intValue() == TransactionModel.STATUS_DELETED
                        && transaction.getAggregatorStatus() != null
                        && !transaction.getAggregatorStatus().equalsIgnoreCase("PENDING"))) {
                    transactionHolder.amountView.setPaintFlags(
                            transactionHolder.amountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    transactionHolder.statusLayout.setVisibility(View.VISIBLE);
                    transactionHolder.statusLabel.setText(
                            TimelyBillsApplication.getAppContext().getString(R.string.label_deleted));
                    transactionHolder.statusLabel.setTextColor(
                            IconUtils.getTextColorAlert(context, null));
                } else {
                    transactionHolder.amountView.setPaintFlags(
                            transactionHolder.amountView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // Type 2 rows get green sign and amount; every other row gets the black colour, so
                // recycled views never keep green.
                if (transaction.getType() != null
                        && transaction.getType() == 2) {
                    transactionHolder.merchantView.setTextColor(
                            IconUtils.getTextColorGreen2(context, null));
                    transactionHolder.amountView.setTextColor(
                            IconUtils.getTextColorGreen2(context, null));
                } else {
                    transactionHolder.merchantView.setTextColor(
                            IconUtils.getTextColorBlack2(context, null));
                    transactionHolder.amountView.setTextColor(
                            IconUtils.getTextColorBlack2(context, null));
                }

                if (transaction.getAccountId() != null && transaction.getStatus() != null
                        && transaction.getStatus().intValue() != TransactionModel.STATUS_DELETED) {
                    transaction.getAggregatorStatus();
                }

                // Selected rows get the check icon and the selected background; unselected rows
                // get the highlight background or none, depending on highlightEnabled.
                transactionHolder.selectedIconView.setVisibility(View.GONE);
                // A transaction starts unselected (TransactionModel.selected is false until set).
                if (transaction.getSelected()) {
                    transactionHolder.selectedIconView.setVisibility(View.VISIBLE);
                    transactionHolder.rowTable.setBackground(
                            context.getResources().getDrawable(R.drawable.bg_row_selected));
                } else {
                    transactionHolder.selectedIconView.setVisibility(View.GONE);
                    if (highlightEnabled) {
                        transactionHolder.rowTable.setBackground(
                                context.getResources().getDrawable(R.drawable.bg_row_highlight));
                    } else {
                        transactionHolder.rowTable.setBackground(null);
                    }
                }

                // These views are hidden each bind and reopened below only when the row needs
                // them.
                transactionHolder.balanceResetView.setVisibility(View.GONE);
                transactionHolder.accountBalanceView.setVisibility(View.GONE);
                transactionHolder.refundView.setVisibility(View.GONE);
                if (transaction.getIsRefund() != null && transaction.getIsRefund()) {
                    transactionHolder.refundView.setVisibility(View.VISIBLE);
                }
                // Tag text is written into tagsView by the shared label helper.
                TransactionLabelBinder.setTags2(transactionHolder.tagsView, transaction, LOG);

                // The running balance shows when balanceVisible is true or mode is not 10; for
                // example a balance of -120.5 gives "- " plus the symbol of the account currency,
                // or of the row's currency when the account has none, plus formatAmount(120.5).
                if (transaction.getAccountBalance() != null) {
                    if (balanceVisible != null && balanceVisible || mode != 10) {
                        String balanceText = "";
                        String sign = "";
                        if (transaction.getAccountBalance() < 0) {
                            sign = "- ";
                        }
                        String currencyCode = account != null && account.getCurrencyCode() != null
                                ? account.getCurrencyCode()
                                : transaction.getCurrencyCode();
                        balanceText += sign + CurrencyFormatter.getCurrencySymbolFor(currencyCode)
                                + CurrencyFormatter.formatAmount(Math.abs(transaction.getAccountBalance()));
                        transactionHolder.accountBalanceView.setText(balanceText);
                        transactionHolder.accountBalanceView.setVisibility(View.VISIBLE);
                    }
                    // The balance-reset marker needs both a balance and a positive reset time.
                    if (transaction.getBalanceResetTime() != null
                            && transaction.getBalanceResetTime() > 0) {
                        transactionHolder.balanceResetView.setVisibility(View.VISIBLE);
                    }
                } else {
                    transactionHolder.accountBalanceView.setVisibility(View.GONE);
                }

                // balanceView shows for online accounts on rows that have no aggregator status.
                transactionHolder.balanceView.setVisibility(View.GONE);
                if (account != null && account.getOnlineAccount() != null
                        && account.getOnlineAccount() && transaction.getAggregatorStatus() == null) {
                    transactionHolder.balanceView.setVisibility(View.VISIBLE);
                }
                transactionHolder.refundView.setVisibility(View.GONE);
                if (transaction.getIsRefund() != null && transaction.getIsRefund()) {
                    transactionHolder.refundView.setVisibility(View.VISIBLE);
                }

                // With the header on and mode 11, the recurring label is replaced by the
                // last-modified time, overriding any text set above.
                if (transaction.getLastModifyTime() != null
                        && showHeader && mode == 11) {
                    transactionHolder.recurringLabel.setText(
                            TimelyBillsApplication.getAppContext().getString(R.string.label_updated)
                                    + " " + DateUtils.formatRelativeDateTimeLong(
                                    new Date(transaction.getLastModifyTime())));
                    transactionHolder.recurringLabel.setVisibility(View.VISIBLE);
                }

                // The category icon is drawn first because bindTransferAccounts may replace it
                // with account icons on transfer rows; reversing these two calls would hide the
                // account icons.
                transactionHolder.categoryIconView.setBackgroundResource(0);
                IconUtils.displayTransactionIcon2(transaction, transactionHolder.categoryIconView, context, LOG);

                bindTransferAccounts(transactionHolder, transaction, context, LOG);

                // The account used for the pending check is looked up with the creator, user and
                // account user ids of the row.
                AccountModel targetAccount = null;
                if (transaction.getAccountId() != null) {
                    targetAccount = AccountDataManager.getInstance().getAccountByIdForUsers(
                            transaction.getAccountId(),
                            transaction.getCreatedUserId(),
                            transaction.getUserId(),
                            transaction.getAccountUserId());
                }
                // Background, tint and visibility are reset because the due-badge branch sets a
                // tint that would otherwise stay on recycled rows.
                transactionHolder.pendingView.setBackground(null);
                transactionHolder.pendingView.setBackgroundTintList(null);
                transactionHolder.pendingView.setVisibility(View.GONE);
                // An aggregator status of PENDING, in any case, always shows the pending badge,
                // whatever the other conditions.
                if (transaction.getAggregatorStatus() != null
                        && transaction.getAggregatorStatus().equalsIgnoreCase("PENDING")) {
                    transactionHolder.pendingView.setText(
                            TimelyBillsApplication.getAppContext().getString(R.string.label_pending));
                    transactionHolder.pendingView.setVisibility(View.VISIBLE);
                    transactionHolder.pendingView.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.bg_pending_badge));
                } else {
                    // Past rows outside mode 12 show pending when they update the balance of an
                    // account that is not online; upcoming rows, and every row in mode 12, fall
                    // through to the due branch.
                    if (!hasUpcoming && mode != 12) {
                        if (!hasUpcoming && transaction.getUpdateBalance() != null
                                && transaction.getUpdateBalance() && targetAccount != null
                                && (targetAccount.getOnlineAccount() == null
                                || !targetAccount.getOnlineAccount())) {
                            transactionHolder.pendingView.setText(
                                    TimelyBillsApplication.getAppContext().getString(R.string.label_pending));
                            transactionHolder.pendingView.setVisibility(View.VISIBLE);
                            transactionHolder.pendingView.setBackground(
                                    ContextCompat.getDrawable(context, R.drawable.bg_pending_badge));
                        } else {
                            transactionHolder.pendingView.setVisibility(View.GONE);
                        }
                    } else if (showIncomplete) {
                        if (daysUntil > 0) {
                            int stringResId = daysUntil > 1
                                    ? R.string.label_payment_due_in_days
                                    : R.string.label_payment_due_in_day;
                            String pending = String.format(
                                    TimelyBillsApplication.getAppContext().getString(stringResId), daysUntil);
                            transactionHolder.pendingView.setText(pending);
                            transactionHolder.pendingView.setVisibility(View.VISIBLE);
                        } else {
                            transactionHolder.pendingView.setVisibility(View.GONE);
                        }
                        transactionHolder.pendingView.setBackground(
                                ContextCompat.getDrawable(context, R.drawable.bg_pending_badge));
                        transactionHolder.pendingView.setBackgroundTintList(
                                ColorStateList.valueOf(
                                        ContextCompat.getColor(context, R.color.pending_badge_tint)));
                        if (transactionHolder.rightActionLayout != null && selectable && canManage) {
                            transactionHolder.rightActionLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        transactionHolder.pendingView.setVisibility(View.GONE);
                    }
                }

                // Rows the signed-in user cannot see show the creator's name and picture; all
                // others hide the user block.
                if (!UserSession.isTransactionVisible(transaction)) {
                    IconUtils.bindUserById(
                            transaction.getCreatedUserId(),
                            transactionHolder.userLayout,
                            transactionHolder.userDetailLayout,
                            transactionHolder.userNameView,
                            transactionHolder.userImageView,
                            context);
                } else {
                    transactionHolder.userLayout.setVisibility(View.GONE);
                }

                // The divider is hidden at a group boundary and shown between rows of the same
                // group; the list index, not the adapter position, is passed.
                if (transactionHolder.dividerLayout != null) {
                    transactionHolder.dividerLayout.setVisibility(
                            isDateBoundary(index) ? View.GONE : View.VISIBLE);
                }
            }
        } else if (holder instanceof RangeViewHolder) {
            RangeViewHolder headerHolder = (RangeViewHolder) holder;
            // Read once here for the ownership test on rangeIcon; the later pending test reads the
            // signed-in id again.
            String signedInUserId = UserSession.getSignedInUserId2();
            // With no account the header binds nothing, so its views keep their inflated or
            // recycled state.
            if (account != null) {
                // Checked against the base account id and the account owner before anything is
                // drawn, since the result decides the pending controls below.
                boolean pendingTrx = AccountUtils.hasPendingBalanceTransactions(
                        AccountUtils.getBaseAccountId(account),
                        account.getUserId(),
                        null);
                headerHolder.rangeLayout.setVisibility(View.GONE);
                headerHolder.rangeLayout.setVisibility(View.VISIBLE);

                // A missing current balance counts as 0 for online and offline accounts alike.
                Double balance = 0d;
                if (account.getOnlineAccount() != null && account.getOnlineAccount()) {
                    balance = account.getCurrentBalance() != null
                            ? account.getCurrentBalance()
                            : 0d;
                } else {
                    if (account.getCurrentBalance() != null) {
                        balance = account.getCurrentBalance();
                    }
                }

                // A negative balance is drawn in the alert colour unless the account type is a
                // debt type.
                if (balance < 0
                        && !(AccountUtils.isDebtType(account.getAccountType()))) {
                    headerHolder.rangeTitle.setTextColor(
                            IconUtils.getTextColorAlert(context, null));
                } else {
                    headerHolder.rangeTitle.setTextColor(
                            IconUtils.getTextColorBlack2(context, null));
                }

                // For example a balance of -250 gives "- " plus the account currency symbol plus
                // formatAmount(250).
                String sign = "";
                if (balance < 0) {
                    sign = "- ";
                }
                String balanceText = sign
                        + CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode())
                        + CurrencyFormatter.formatAmount(Math.abs(balance));
                headerHolder.rangeTitle.setText(balanceText);

                // The last-updated line needs a positive modify time; otherwise it is hidden.
                if (account.getLastModifyTime() != null && account.getLastModifyTime() > 0) {
                    headerHolder.periodLabel.setVisibility(View.VISIBLE);
                    headerHolder.periodLabel.setText(
                            context.getResources().getString(R.string.label_last_updated)
                                    + " " + DateUtils.formatRelativeDateTimeLong(
                                    new Date(account.getLastModifyTime())));
                } else {
                    headerHolder.periodLabel.setVisibility(View.GONE);
                }

                // The pending controls appear only for offline accounts that have pending balance
                // transactions and belong to the signed-in user, compared without case.
                if (account != null
                        && (account.getOnlineAccount() == null || !account.getOnlineAccount())
                        && pendingTrx
                        && account.getUserId() != null
                        && UserSession.getSignedInUserId2()
                        .equalsIgnoreCase(account.getUserId())) {
                    headerHolder.periodValue.setVisibility(View.VISIBLE);
                    headerHolder.rangeValue.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.periodValue.setVisibility(View.GONE);
                    headerHolder.rangeValue.setVisibility(View.GONE);
                }

                if (account.getUserId() != null
                        && signedInUserId != null
                        && (account.getUserId() == null
                        || !account.getUserId().equalsIgnoreCase(signedInUserId))) {
                    if (account.getUserId() != null && !account.getUserId().equalsIgnoreCase(signedInUserId)) {
                        headerHolder.rangeIcon.setVisibility(View.GONE);
                    } else {
                        headerHolder.rangeIcon.setVisibility(View.GONE);
                    }
                } else {
                    if (account.getOnlineAccount() != null && account.getOnlineAccount()) {
                        headerHolder.rangeIcon.setVisibility(View.GONE);
                    } else {
                        headerHolder.rangeIcon.setVisibility(View.GONE);
                    }
                }

                // The tab matching mode gets the selected text colour and background and the other
                // two are reset; a mode outside 10 to 12 leaves the tab styling untouched.
                if (mode == 10) {
                    headerHolder.periodRow.setTextColor(
                            ContextCompat.getColor(context, R.color.tab_selected_text));
                    headerHolder.subtitle.setTextColor(
                            ContextCompat.getColor(context, R.color.tab_unselected_text));
                    headerHolder.rangeTotal.setTextColor(
                            ContextCompat.getColor(context, R.color.tab_unselected_text));
                    headerHolder.middleTab.setBackgroundResource(0);
                    headerHolder.rightTab.setBackgroundResource(0);
                    headerHolder.leftTab.setBackgroundResource(R.drawable.bg_tab_selected);
                } else if (mode == 11) {
                    headerHolder.subtitle.setTextColor(
                            ContextCompat.getColor(context, R.color.tab_selected_text));
                    headerHolder.periodRow.setTextColor(
                            ContextCompat.getColor(context, R.color.tab_unselected_text));
                    headerHolder.rangeTotal.setTextColor(
                            ContextCompat.getColor(context, R.color.tab_unselected_text));
                    headerHolder.leftTab.setBackgroundResource(0);
                    headerHolder.rightTab.setBackgroundResource(0);
                    headerHolder.middleTab.setBackgroundResource(R.drawable.bg_tab_selected);
                } else if (mode == 12) {
                    headerHolder.rangeTotal.setTextColor(
                            ContextCompat.getColor(context, R.color.tab_selected_text));
                    headerHolder.periodRow.setTextColor(
                            ContextCompat.getColor(context, R.color.tab_unselected_text));
                    headerHolder.subtitle.setTextColor(
                            ContextCompat.getColor(context, R.color.tab_unselected_text));
                    headerHolder.middleTab.setBackgroundResource(0);
                    headerHolder.leftTab.setBackgroundResource(0);
                    headerHolder.rightTab.setBackgroundResource(R.drawable.bg_tab_selected);
                }

                // The tabs send 11, 10 and 12, the same values that mode is styled by, and do
                // nothing without a headerListener.
                headerHolder.middleTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerListener != null) {
                            headerListener.onHeaderAction(11, null);
                        }
                    }
                });
                headerHolder.leftTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerListener != null) {
                            headerListener.onHeaderAction(10, null);
                        }
                    }
                });
                headerHolder.rightTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerListener != null) {
                            headerListener.onHeaderAction(12, null);
                        }
                    }
                });

                // rangeValue may be absent from the layout, so it is checked before a listener is
                // attached; it sends code 6.
                if (headerHolder.rangeValue != null) {
                    headerHolder.rangeValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (headerListener != null) {
                                headerListener.onHeaderAction(6, null);
                            }
                        }
                    });
                }

                // The summary row is bound last, after the balance and tabs.
                bindRangeHeader(headerHolder);
            }
        }
    }

    /**
     * Returns true for the last item, for an index past the end, for a null list and when either
     * date is null, so the divider is hidden in those cases. Otherwise two neighbours on the same
     * day, with groupByMonth false and the same formatMonthSmart text, return false and keep the
     * divider.
     */
    private boolean isDateBoundary(int currentPosition) {
        if (transactions == null || currentPosition >= transactions.size() - 1) {
            return true;
        }
        Date currentDate = transactions.get(currentPosition).getDateTime();
        Date nextDate = transactions.get(currentPosition + 1).getDateTime();
        if (currentDate == null || nextDate == null) {
            return true;
        }
        if (groupByMonth) {
            return !DateUtils.formatRelativeDayFull(currentDate)
                    .equals(DateUtils.formatRelativeDayFull(nextDate));
        } else {
            return !DateUtils.formatMonthSmart(currentDate)
                    .equals(DateUtils.formatMonthSmart(nextDate));
        }
    }

    /**
     * Each forwarder drops the call when no action listener is set; the clicked View is not passed
     * on.
     */
    private void forwardItemAction(TransactionModel trx, View v) {
        if (actionListener != null) {
            actionListener.onItemAction(trx);
        }
    }

    private void forwardItemClick(TransactionModel trx, View v) {
        if (actionListener != null) {
            actionListener.onItemClick(trx);
        }
    }

    private void forwardItemMenu(TransactionModel trx, View v) {
        if (actionListener != null) {
            actionListener.onItemMenu(trx);
        }
    }

    /**
     * Wired only from bindRangeHeader when a summary is set and mode is 10; headerListener is not
     * checked for null, so it has to be present then.
     */
    private void onRangeClick(View v) {
        headerListener.onHeaderClick();
    }

    /**
     * Called for taps while touchAction is 0, with the id, type and transaction the holder cached
     * at bind time.
     */
    public interface ItemClickListener {
        void onItemSelected(String transactionId, int transactionType,
                            TransactionModel transaction);
    }

    /**
     * Receives the taps on the right, left and middle swipe buttons respectively.
     */
    public interface TransactionActionListener {
        void onItemClick(TransactionModel transaction);

        void onItemAction(TransactionModel transaction);

        void onItemMenu(TransactionModel transaction);
    }

    /**
     * onHeaderAction receives 10, 11 or 12 from the tabs and 6 from rangeValue; every call in this
     * adapter passes null for recordId.
     */
    public interface HeaderListener {
        void onHeaderClick();

        void onHeaderAction(Integer operation, String recordId);
    }

    /**
     * Called from long presses and from taps while touchAction is positive, only for rows that are
     * not deleted and are visible to the user.
     */
    public interface SelectionListener {
        void onSelectionChanged(TransactionModel transaction);
    }

    /**
     * Holds the header views, each looked up by id; an id missing from the layout leaves its field
     * null, and the header binding checks only rangeValue.
     */
    public static class RangeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public interface RangeListener { }

        public TextView title, total, periodLabel, periodValue, periodRow, rangeValue, rangeTitle;
        public ImageView rangeIcon;
        public TextView subtitle, rangeTotal;
        public LinearLayout rangeLayout, rangeBar, middleTab, leftTab, rightTab, headerLayout;
        private LinearLayout periodRowLayout, rangeRowLayout;
        private TextView totalLabel, subtitleLabel;
        public RangeListener rangeListener;

        public RangeViewHolder(@NonNull View itemView, RangeListener listener) {
            super(itemView);
            this.rangeListener = listener;
            this.title = itemView.findViewById(R.id.title_4);
            this.total = itemView.findViewById(R.id.total);
            this.rangeLayout = itemView.findViewById(R.id.range_layout);
            this.periodLabel = itemView.findViewById(R.id.period_label);
            this.periodValue = itemView.findViewById(R.id.period_value);
            this.rangeValue = itemView.findViewById(R.id.range_value);
            this.rangeTitle = itemView.findViewById(R.id.range_title);
            this.rangeIcon = itemView.findViewById(R.id.range_icon);
            this.rangeBar = itemView.findViewById(R.id.range_bar);
            this.subtitle = itemView.findViewById(R.id.subtitle_3);
            this.periodRow = itemView.findViewById(R.id.period_row);
            this.rangeTotal = itemView.findViewById(R.id.range_total);
            this.leftTab = itemView.findViewById(R.id.left_tab);
            this.middleTab = itemView.findViewById(R.id.middle_tab);
            this.rightTab = itemView.findViewById(R.id.right_tab);
            this.periodRowLayout = itemView.findViewById(R.id.period_row_layout);
            this.rangeRowLayout = itemView.findViewById(R.id.range_row_layout);
            this.subtitleLabel = itemView.findViewById(R.id.subtitle_label);
            this.totalLabel = itemView.findViewById(R.id.total_label);
            // headerLayout is given this holder's onClick, which does nothing.
            this.headerLayout = itemView.findViewById(R.id.header_layout_11);
            if (headerLayout != null) {
                headerLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // no-op
        }
    }

    /**
     * A holder's click comes only from rootLayout, and it reports the id, type and transaction
     * cached by the last bind.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public interface TransactionClickListener {
            void onTransactionClick(String transactionId, Integer transactionType,
                                    TransactionModel transaction);
        }

        public String transactionId;
        public Integer transactionType;
        public TransactionClickListener clickListener;
        public TransactionModel transaction;

        public TextView titleView, amountView, dateView, pendingView, merchantView, extraView;
        public TextView tagsView, balanceResetView, accountBalanceView, amountCurrencyView,
                previousAmountView, statusLabel, recurringLabel, refundView, balanceView;
        public LinearLayout contentLayout, dividerLayout, swipeLayout, leftActionLayout,
                middleActionLayout, rightActionLayout, rootLayout, statusLayout, transferLayout;
        public LinearLayout userLayout, userDetailLayout;
        public TextView accountNameView, transferNameView, userNameView;
        public ImageView categoryIconView, transferBadgeView, recurringIconView, accountIconView,
                transferIconView, transferArrow, userImageView;
        public CardView accountCard, transferCard;
        public ImageView selectedIconView;
        public TableLayout rowTable;

        public TransactionViewHolder(@NonNull View itemView, TransactionClickListener listener) {
            super(itemView);
            this.clickListener = listener;
            this.titleView = itemView.findViewById(R.id.title_4);
            this.amountView = itemView.findViewById(R.id.total);
            this.amountCurrencyView = itemView.findViewById(R.id.amount_currency_view);
            this.dateView = itemView.findViewById(R.id.date_view);
            this.pendingView = itemView.findViewById(R.id.pending_view);
            this.merchantView = itemView.findViewById(R.id.merchant_view);
            this.extraView = itemView.findViewById(R.id.extra_view);
            this.accountBalanceView = itemView.findViewById(R.id.account_balance_view);
            this.balanceResetView = itemView.findViewById(R.id.balance_reset_view);
            this.balanceView = itemView.findViewById(R.id.balance_view_2);
            this.categoryIconView = itemView.findViewById(R.id.category_icon_view);
            this.transferBadgeView = itemView.findViewById(R.id.transfer_badge_view);
            this.selectedIconView = itemView.findViewById(R.id.selected_icon_view);
            this.contentLayout = itemView.findViewById(R.id.content_layout_9);
            this.rootLayout = itemView.findViewById(R.id.header_layout_11);
            this.rowTable = itemView.findViewById(R.id.row_table);
            this.statusLabel = itemView.findViewById(R.id.status_label);
            this.previousAmountView = itemView.findViewById(R.id.previous_amount_view);
            this.statusLayout = itemView.findViewById(R.id.status_layout);
            this.recurringLabel = itemView.findViewById(R.id.recurring_label);
            this.recurringIconView = itemView.findViewById(R.id.recurring_icon_view);
            this.refundView = itemView.findViewById(R.id.refund_view);
            this.tagsView = itemView.findViewById(R.id.tags_view);
            this.userNameView = itemView.findViewById(R.id.user_name_view);
            this.userImageView = itemView.findViewById(R.id.user_image_view);
            this.userDetailLayout = itemView.findViewById(R.id.user_detail_layout);
            this.userLayout = itemView.findViewById(R.id.user_layout);

            // The transfer chips are looked up only inside transferLayout; without it they stay
            // null, and bindTransferAccounts then fails inside its try and only logs.
            this.transferLayout = itemView.findViewById(R.id.transfer_layout);
            if (transferLayout != null) {
                this.accountNameView = transferLayout.findViewById(R.id.account_name_view);
                this.transferNameView = transferLayout.findViewById(R.id.transfer_name_view);
                this.accountIconView = transferLayout.findViewById(R.id.account_icon_view);
                this.transferIconView = transferLayout.findViewById(R.id.transfer_icon_view);
                this.accountCard = transferLayout.findViewById(R.id.account_card);
                this.transferCard = transferLayout.findViewById(R.id.transfer_card);
                this.transferArrow = transferLayout.findViewById(R.id.transfer_arrow);
            }

            // These five may be absent from the layout; binding checks each for null before using
            // it.
            this.dividerLayout = itemView.findViewById(R.id.divider_layout);
            this.swipeLayout = itemView.findViewById(R.id.swipe_layout);
            this.leftActionLayout = itemView.findViewById(R.id.left_action_layout);
            this.middleActionLayout = itemView.findViewById(R.id.middle_action_layout);
            this.rightActionLayout = itemView.findViewById(R.id.right_action_layout);
            // Only rootLayout reacts to taps; other parts of the row do not trigger
            // onTransactionClick.
            if (rootLayout != null) {
                rootLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // The cached values come from the last bind, so a tap always reports the row currently
            // shown.
            if (clickListener != null) {
                clickListener.onTransactionClick(transactionId, transactionType, transaction);
            }
        }
    }

    /**
     * Selection events are dropped when no selection listener was passed to the constructor.
     */
    private void notifySelection(TransactionModel trx) {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(trx);
        }
    }

    /**
     * Shows the summary row only with a summary and mode 10; a blank label becomes empty text, a
     * null value hides the row, and rangeRowLayout is hidden in both branches. Any exception is
     * logged so the rest of the header stays bound.
     */
    private void bindRangeHeader(TransactionListAdapter2.RangeViewHolder holder) {
        try {
            if (summary != null && mode == 10) {
                holder.rangeRowLayout.setVisibility(View.GONE);
                holder.periodRowLayout.setVisibility(View.VISIBLE);
                holder.subtitleLabel.setVisibility(View.VISIBLE);
                holder.totalLabel.setVisibility(View.VISIBLE);
                if (summary.getLabel() != null && !summary.getLabel().isEmpty()) {
                    holder.totalLabel.setText(summary.getLabel());
                } else {
                    holder.totalLabel.setText("");
                }

                if (summary.getValue() != null) {
                    holder.subtitleLabel.setText(
                            CurrencyFormatter.formatAmountWithSymbol(summary.getValue()));
                } else {
                    holder.periodRowLayout.setVisibility(View.GONE);
                }
                holder.periodRowLayout.setOnClickListener(this::onRangeClick);
            } else {
                holder.rangeRowLayout.setVisibility(View.GONE);
                holder.periodRowLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setUpRangeTitleAndTotalAmount()...unknown exception: ", e);
        }
    }

    /**
     * For type 2 rows the transfer account is the source and the row's account the destination;
     * other types reverse them, so income from X into Y gives source X and destination Y. The
     * chips, arrow and layout visibility are then set from which lookups succeeded, and any
     * exception is logged.
     */
    private void bindTransferAccounts(TransactionViewHolder holder,
                                      TransactionModel transaction,
                                      Context context,
                                      Logger LOG) {
        try {
            AccountModel accountSource = null;
            AccountModel accountDestination = null;
            if (transaction.getType() != null
                    && transaction.getType() == 2) {
                accountSource = AccountDataManager.getInstance().getAccountByCompositeId(
                        transaction.getTransferAccountId(), null);
                accountDestination = AccountDataManager.getInstance().getAccountByCompositeId(
                        transaction.getAccountId(), transaction.getAccountUserId());
            } else {
                accountSource = AccountDataManager.getInstance().getAccountByCompositeId(
                        transaction.getAccountId(), transaction.getAccountUserId());
                accountDestination = AccountDataManager.getInstance().getAccountByCompositeId(
                        transaction.getTransferAccountId(), null);
            }

            // The badge is hidden first, so a resolved source or destination on a transfer can
            // show it.
            holder.transferBadgeView.setVisibility(View.GONE);
            // On transfer rows both resolved accounts replace the category icon in turn, so when
            // both resolve the destination icon is the one left showing.
            if (accountSource != null) {
                holder.accountNameView.setText(AccountUtils.getShortAccountLabel(accountSource));
                AccountUtils.setAccountIcon(
                        context, accountSource, holder.accountIconView, amountFormatter(), LOG);
                if (transaction.getIsTransfer() != null && transaction.getIsTransfer()) {
                    AccountUtils.setAccountIcon(
                            context, accountSource, holder.categoryIconView, amountFormatter(), LOG);
                    holder.transferBadgeView.setVisibility(View.VISIBLE);
                }
            }
            if (accountDestination != null) {
                holder.transferNameView.setText(AccountUtils.getShortAccountLabel(accountDestination));
                AccountUtils.setAccountIcon(
                        context, accountDestination, holder.transferIconView, amountFormatter(), LOG);
                if (transaction.getIsTransfer() != null && transaction.getIsTransfer()) {
                    AccountUtils.setAccountIcon(
                            context, accountDestination, holder.categoryIconView, amountFormatter(), LOG);
                    holder.transferBadgeView.setVisibility(View.VISIBLE);
                }
            }

            holder.transferArrow.setVisibility(View.GONE);

            // The arrow needs both accounts; with only one, just that side's card and name are
            // shown.
            if (accountSource != null && accountDestination != null) {
                holder.transferArrow.setVisibility(View.VISIBLE);
                holder.transferNameView.setVisibility(View.VISIBLE);
                holder.accountNameView.setVisibility(View.VISIBLE);
                holder.accountCard.setVisibility(View.VISIBLE);
                holder.transferCard.setVisibility(View.VISIBLE);
            } else if (accountSource != null) {
                holder.transferArrow.setVisibility(View.GONE);
                holder.transferCard.setVisibility(View.GONE);
                holder.transferNameView.setVisibility(View.GONE);
                holder.accountCard.setVisibility(View.VISIBLE);
                holder.accountNameView.setVisibility(View.VISIBLE);
            } else if (accountDestination != null) {
                holder.transferArrow.setVisibility(View.GONE);
                holder.accountCard.setVisibility(View.GONE);
                holder.accountNameView.setVisibility(View.GONE);
                holder.transferCard.setVisibility(View.VISIBLE);
                holder.transferNameView.setVisibility(View.VISIBLE);
            } else {
                holder.transferLayout.setVisibility(View.INVISIBLE);
                holder.transferNameView.setVisibility(View.GONE);
                holder.accountNameView.setVisibility(View.GONE);
                holder.accountCard.setVisibility(View.GONE);
                holder.transferCard.setVisibility(View.GONE);
            }

            // The whole block is visible on transfer rows, or on every row when transfers are
            // hidden; otherwise it is INVISIBLE and still takes up its space.
            if (hideTransfers || transaction.getIsTransfer() != null && transaction.getIsTransfer()) {
                holder.transferLayout.setVisibility(View.VISIBLE);
            } else {
                holder.transferLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setTransferAccountInfo()...unknown exception:", e);
        }
    }

    /**
     * Creates the IconLoader on first use and returns the same one afterwards, so every row shares
     * it.
     */
    private IconLoader amountFormatter() {
        if (amountFormatter == null) {
            amountFormatter = new IconLoader();
        }
        return amountFormatter;
    }
}
