/*
 * Binds a list of TransactionModel rows into one item layout for a RecyclerView.
 * onCreateViewHolder wraps each inflated row in a TransactionViewHolder, whose click target
 * forwards the row's id, type and model to the adapter's OnTransactionActionListener.
 * onBindViewHolder resolves the row's account, category, dates, amount and status from the app's
 * data managers and caches. It then writes texts, icons, colours and visibility into the holder.
 * Holders are recycled, so the bind hides or clears many views before setting them for the current
 * row.
 */
package accounts.list;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.bills.notify.BillNotificationHelper;
import app.log.LogUtil;
import app.media.IconLoader;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.TransactionHelper;
import app.util.UiHelper;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;
import java.util.List;

public class TransactionListAdapter extends RecyclerView.Adapter {

    private static final Logger log = LoggerFactory.getLogger(TransactionListAdapter.class);

    private final int itemLayoutId;
    /**
     * Untyped list; onBindViewHolder casts each element to TransactionModel, and a null list gives
     * a count of 0.
     */
    private List transactions = null;
    private Context context;
    /**
     * Read only for rows whose time is after the end of today, where it is unboxed, so it must be
     * non-null whenever such rows exist.
     */
    private Boolean showDateHeaders = null;

    private String filterText = null;
    private OnTransactionActionListener listener;
    /**
     * Created on first use by getImageOptions and then shared by all rows.
     */
    private IconLoader imageOptions = null;

    public TransactionListAdapter(Context context, int itemLayoutId, List transactions,
                                  OnTransactionActionListener listener, Boolean showDateHeaders){
        this.context = context;
        this.transactions = transactions;
        this.itemLayoutId = itemLayoutId;
        this.listener = listener;
        this.showDateHeaders = showDateHeaders;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base adapter's default, so all rows share one view type and the single
        // itemLayoutId layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                itemLayoutId, parent, false);
        // Each holder gets its own callback that reads the adapter's listener field at click time.
        // Clicks on rows bound to a null model are dropped.
        RecyclerView.ViewHolder vh = new TransactionViewHolder(v, new TransactionViewHolder.OnRowClickListener() {
            @Override
            public void onRowClick(String transactionId, Integer type, TransactionModel transaction) {

                if (listener != null && transaction != null) {
                    // The holder's type is an Integer and unboxes here into the int parameter;
                    // onBindViewHolder sets it for every non-null row, so it is set whenever
                    // transaction is non-null.
                    listener.onTransactionAction(transactionId, type, transaction);
                }
            }
        });
        return vh;
    }

    /**
     * Shows the account chip when the row's account resolves. For transfers it also swaps the
     * category icon for account icons and shows transferIcon.
     */
    private void bindTransferAccount(TransactionViewHolder txnViewHolder, TransactionModel transactionItem, Context context, Logger log){
        try{
            txnViewHolder.accountLayout.setVisibility(View.GONE);
            AccountModel accountItem = null;
            if(transactionItem.getAccountId()!=null) {
                accountItem = AccountDataManager.getInstance().getAccountByIdForUsers(transactionItem.getAccountId(),
                        transactionItem.getCreatedUserId(), transactionItem.getUserId(), transactionItem.getAccountUserId());
                if(accountItem!=null) {
                    if(txnViewHolder.accountNameText!=null) {
                        txnViewHolder.accountNameText.setText(AccountUtils.buildShortLabel(accountItem));
                    }
                    if( txnViewHolder.accountIcon!=null) {
                        UiHelper.INSTANCE.loadAccountIcon(context, accountItem, txnViewHolder.accountIcon);
                    }
                    txnViewHolder.accountLayout.setVisibility(View.VISIBLE);
                }
            }
            // The 'from' and then the 'to' account icon are written into the same categoryIcon, so
            // when both accounts resolve, the 'to' icon is the one left. transferIcon is shown if
            // either resolves.
            if(transactionItem.getIsTransfer()!=null && transactionItem.getIsTransfer() ){
                AccountModel toAccountItem = AccountDataManager.getInstance().getAccountByIdForUsers(transactionItem.getTransferAccountId(),
                    transactionItem.getCreatedUserId(), transactionItem.getUserId(), transactionItem.getAccountUserId());
                txnViewHolder.transferIcon.setVisibility(View.GONE);
                if (accountItem != null) {
                    // Setting 'From' Account Icon
                    AccountUtils.setAccountIcon(context, accountItem, txnViewHolder.categoryIcon, getImageOptions(),  null);
                    txnViewHolder.transferIcon.setVisibility(View.VISIBLE);
                }
                if (toAccountItem != null) {
                    // Setting 'To' Account Icon
                    AccountUtils.setAccountIcon(context, toAccountItem, txnViewHolder.categoryIcon, getImageOptions(),  null);
                    txnViewHolder.transferIcon.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception exp){
            // Any failure ends this step early; views already set before the failure keep their
            // new values.
            LogUtil.error(log, "setTransferAccountInfo()...unknown exception:", exp);
        }
    }

    private IconLoader getImageOptions(){
        if(imageOptions == null){
            imageOptions = new IconLoader();
        }
        return imageOptions;
    }
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder,  final int position) {
        AccountModel accountItem = null;
        if (holder instanceof TransactionViewHolder) {
            final TransactionViewHolder txnViewHolder = (TransactionViewHolder )holder;
            // The element is cast before the null check below. A null element leaves the holder's
            // transaction null, so its clicks are ignored, and none of its views are rebound.
            final TransactionModel transactionItem = (TransactionModel)transactions.get(position);
            txnViewHolder.transaction = transactionItem;

            if(transactionItem != null) {

                // Only the last row hides its divider; with 5 items, that is position 4.
                if (transactions != null && transactions.size() - 1 == position) {
                    txnViewHolder.divider.setVisibility(View.GONE);
                } else {
                    txnViewHolder.divider.setVisibility(View.VISIBLE);
                }

                // Reused below for the account chip and as the currency fallback for the amount.
                if(transactionItem.getAccountId()!=null) {
                    accountItem = AccountDataManager.getInstance().getAccountByIdForUsers(transactionItem.getAccountId(),
                            transactionItem.getCreatedUserId(), transactionItem.getUserId(), transactionItem.getAccountUserId());
                }

                txnViewHolder.transaction = transactionItem;

                if(transactionItem.getId()!=null){
                    txnViewHolder.transactionId = transactionItem.getId().toString();
                }else{
                    txnViewHolder.transactionId = "";
                }

                // A null type is stored as 1 for click callbacks; the branches below still test
                // the model's own type.
                if(transactionItem.getType()!=null) {
                    txnViewHolder.type = transactionItem.getType();
                }else{
                    txnViewHolder.type = 1;
                }

                //================================================================================
                //Setting Bill/Income name
                String category ="";
                BillCategory billCategory = null;
                IncomeCategory incomeCategory = null;

                Date t = new Date(System.currentTimeMillis());
                // dateAhead becomes 1 only when the transaction time is later than the instant
                // endOfDayAtTime returns for now. It drives the 'upcoming' status label near the
                // end of the bind.
                Date tomorrowStartDate = DateUtils.endOfDayAtTime(t);
                int dateAhead = 0;
                if(transactionItem.getTime()!=null && tomorrowStartDate!=null) {
                    if(transactionItem.getTime()>tomorrowStartDate.getTime()){
                        dateAhead = 1;
                    }
                }
                // Hidden on every bind so a recycled holder does not keep a previous row's
                // recurring text or icon.
                txnViewHolder.recurText.setVisibility(View.GONE);
                txnViewHolder.recurIcon.setVisibility(View.GONE);

                StringBuilder summary = new StringBuilder();
                // Types 2, 1 and 5 each look up a category and fall back when the lookup gives
                // null or an id-less category. Category text is set only when the model has a
                // category id. Any other type leaves both categories null and the text empty
                // unless a merchant name is set.
                if(transactionItem.getType()!=null && transactionItem.getType() == 2) {
                    incomeCategory = IncomeCategoryService.getInstance().getCategory(transactionItem.getCategoryId());
                    if (incomeCategory == null || incomeCategory.getId() == null) {
                        incomeCategory = IncomeCategoryService.getInstance().getCategory(BillCategoryCache.getFallbackCategoryId());
                    }

                    if (transactionItem.getCategoryId() != null && incomeCategory != null) {
                        category = TransactionHelper.getTitleOrDefault(transactionItem, incomeCategory.getName());
                    }
                } else if (transactionItem.getType()!=null && transactionItem.getType() == 1 ) {
                    billCategory = BillCategoryCache.getInstance().getCategoryById(transactionItem.getCategoryId());
                    if (billCategory == null || billCategory.getId() == null) {
                        billCategory = BillCategoryCache.getInstance().createDefaultCategory();
                    }

                    if (transactionItem.getCategoryId() != null && billCategory != null) {
                        category = TransactionHelper.getTitleOrDefault(transactionItem, billCategory.getName());
                    }

                } else  if(transactionItem.getType()!=null && transactionItem.getType()==5){
                    billCategory = BillCategoryCache.getInstance().getCategoryById(transactionItem.getCategoryId());
                    if (billCategory == null || billCategory.getId() == null) {
                        billCategory = BillCategoryCache.getInstance().createDefaultCategory();
                    }
                    if(transactionItem.getCategoryId()!=null && billCategory!=null) {
                        category = TransactionHelper.getTitleOrDefault(transactionItem, billCategory.getName());
                    }
                }

                // A non-empty merchant name replaces whatever category title was chosen above.
                if(transactionItem.getMerchantName() != null && transactionItem.getMerchantName().length()>0){
                    category = transactionItem.getMerchantName();
                }
                //Setting overdue/due information
                txnViewHolder.overdueLayout.setVisibility(View.GONE);

                // Type 1 shows "-" and type 2 shows "+" unless the row is a transfer. Any transfer
                // account id then blanks the text without hiding it; for example, a non-transfer
                // type 1 row with a transfer account id shows an empty, visible sign.
                txnViewHolder.signText.setVisibility(View.GONE);
                if(transactionItem.getType()!=null && transactionItem.getType() == 1){
                    if(transactionItem.getIsTransfer()==null || !transactionItem.getIsTransfer()) {
                        txnViewHolder.signText.setText("-");
                        txnViewHolder.signText.setVisibility(View.VISIBLE);
                    }
                }else if(transactionItem.getType()!=null && transactionItem.getType() == 2){
                    if(transactionItem.getIsTransfer()==null || !transactionItem.getIsTransfer()) {
                        txnViewHolder.signText.setText("+");
                        txnViewHolder.signText.setVisibility(View.VISIBLE);
                    }
                }
                if(transactionItem.getTransferAccountId() != null ){
                    txnViewHolder.signText.setText("");
                }

                // Setting details
                if (category != null && category.length() > 0) {
                    // Both branches give the same date prefix followed by a › separator; the
                    // recurring branch below discards it.
                    summary.append(DateUtils.formatRelativeDayFull(transactionItem.getDateTime()) + " \u203a ");
                } else {
                    summary.append(DateUtils.formatRelativeDayFull(transactionItem.getDateTime()) + " \u203a ");
                }

                // && binds tighter than ||, so this matches type 5, or any row with a positive
                // recurring category id.
                if (transactionItem.getType() != null && transactionItem.getType() == 5 || (transactionItem.getRecurringCategoryId()!=null && transactionItem.getRecurringCategoryId()>0) ) {

                    // Recurring rows replace the date prefix with repeat frequency and repeat
                    // description text.
                    summary = new StringBuilder();
                    String rep = BillNotificationHelper.getRepeatFrequencyText(transactionItem.getRecurringCategoryId(), transactionItem.getRecurringCount());
                    String rep1 = BillNotificationHelper.getRepeatDescription(transactionItem.getDateTime(), transactionItem.getRecurringCategoryId(), transactionItem.getRecurringRule()) + " ";

                    summary.append(rep + " " + rep1);

                    long todayDateLong = DateUtils.nowAsLong();

                    Long dateLong = DateUtils.toCompactLong(transactionItem.getDateTime());
                    Long nextDate = DateUtils.toCompactLong(transactionItem.getNextDate());
                    Long nextRepeatDate =DateUtils.toCompactLong(transactionItem.getNextRepeatDate());
                    //Setting colour
                    txnViewHolder.recurText.setTextColor(IconUtils.getTextColorGrey2(context, null));

                    LogUtil.info(log, "RECUR-ROW: title=" + transactionItem.getTitle()
                            + ", todayDateLong=" + todayDateLong
                            + ", nextDateLong=" + nextDate
                            + ", dateTimeLong=" + dateLong
                            + ", nextRepeatDateLong=" + nextRepeatDate);

                    // Shows 'not repeating' when there is no next repeat date and the next date is
                    // missing or before today. For example, nextRepeatDate null, nextDate null and
                    // dateTime equal to today gives this label plus the 'today' text from the
                    // DATE_TIME branch.
                    if (nextRepeatDate == null && (nextDate == null || nextDate < todayDateLong)) {
                        txnViewHolder.overdueLayout.setVisibility(View.VISIBLE);
                        txnViewHolder.overdueText.setText(TimelyBillsApplication.getAppContext().getString(R.string.text_not_repeating));
                        txnViewHolder.overdueText.setTextColor(IconUtils.getTextColorAlert(context, null));
                    }

                    int labelResId = R.string.label_due_date;

                    // Dates are tried in order, each only if not before today: next date, then the
                    // row's own date, then the next repeat date. Equality with todayDateLong swaps
                    // the due label for 'today'. For example, nextDate and dateTime both yesterday
                    // with nextRepeatDate tomorrow takes the NEXT_REPEAT_DATE branch.
                    if (nextDate != null && nextDate >= todayDateLong) {
                        boolean  isToday = nextDate.longValue() == todayDateLong;
                        if (isToday) labelResId = R.string.label_today;
                        LogUtil.info(log, "RECUR-ROW: branch=NEXT_DATE, isToday=" + isToday);
                        txnViewHolder.recurText.setText(TimelyBillsApplication.getAppContext().getString(labelResId) + " " + DateUtils.formatMonthDaySmartRange(transactionItem.getNextDate()));
                    } else if (dateLong != null && dateLong >= todayDateLong) {
                        boolean  isToday = dateLong.longValue() == todayDateLong;
                        if (isToday) labelResId = R.string.label_today;
                        LogUtil.info(log, "RECUR-ROW: branch=DATE_TIME, isToday=" + isToday);
                        txnViewHolder.recurText.setText(TimelyBillsApplication.getAppContext().getString(labelResId) + " " + DateUtils.formatMonthDaySmartRange(transactionItem.getDateTime()));
                    } else if (nextRepeatDate != null && nextRepeatDate >= todayDateLong) {
                        boolean  isToday = nextRepeatDate.longValue() == todayDateLong;
                        if (isToday) labelResId = R.string.label_today;
                        LogUtil.info(log, "RECUR-ROW: branch=NEXT_REPEAT_DATE, isToday=" + isToday);
                        txnViewHolder.recurText.setText(TimelyBillsApplication.getAppContext().getString(labelResId) + " " + DateUtils.formatMonthDaySmartRange(transactionItem.getNextRepeatDate()));
                    } else if (nextDate != null && nextDate < todayDateLong) {
                        LogUtil.info(log, "RECUR-ROW: branch=LAST_REPEAT");
                        txnViewHolder.recurText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_last_repeat) + " " + DateUtils.formatMonthDaySmartRange(transactionItem.getNextDate()));
                        txnViewHolder.recurText.setTextColor(IconUtils.getTextColorAlert(context, null));
                    } else {
                        LogUtil.info(log, "RECUR-ROW: branch=NONE");
                        txnViewHolder.recurText.setText("-");
                    }

                    txnViewHolder.recurText.setVisibility(View.VISIBLE);
                } else if (transactionItem.getTitle() != null && transactionItem.getNotes() != null) {
                    summary.append(transactionItem.getTitle() + " - " + transactionItem.getNotes());
                } else if (transactionItem.getNotes() != null) {
                    summary.append(transactionItem.getNotes());
                } else if (transactionItem.getTitle() != null) {
                    summary.append(transactionItem.getTitle());
                }
                else if(transactionItem.getIsTransfer()!=null && transactionItem.getIsTransfer()) {
                    summary.append(TimelyBillsApplication.getAppContext().getString(R.string.label_transfer) + " ");
                }else if(transactionItem.getType()!=null && transactionItem.getType() == 1){
                    summary.append(TimelyBillsApplication.getAppContext().getString(R.string.label_expense) + " ");
                }else if(transactionItem.getType()!=null && transactionItem.getType() == 2){
                    summary.append(TimelyBillsApplication.getAppContext().getString(R.string.label_incomes) + " ");
                }
                //================================================================
                String details = summary.toString();

                txnViewHolder.detailsText.setText(details);
                txnViewHolder.categoryText.setText(category);

                // A non-zero amount wins over toAmount. Within each, a non-zero converted value
                // wins over the raw value. With amount 0 and toAmount 50, 50 is shown. When both
                // amounts are null, the amount text is cleared.
                if (transactionItem.getAmount() != null || transactionItem.getToAmount()!=null) {
                    // If amount is 0 and toAmount is null, neither branch below runs and 0 is
                    // formatted rather than cleared.
                    Double amount = 0D;
                    if (transactionItem.getAmount()!= null && transactionItem.getAmount() != 0D) {
                        if(transactionItem.getCurrencyAmount()!=null && transactionItem.getCurrencyAmount()!=0D) {
                            amount = transactionItem.getCurrencyAmount();
                        }else {
                            amount = transactionItem.getAmount();
                        }
                    }else if(transactionItem.getToAmount()!= null ){
                        if(transactionItem.getToCurrencyAmount()!=null && transactionItem.getToCurrencyAmount()!=0D) {
                            amount = transactionItem.getToCurrencyAmount();
                        }else {
                            amount = transactionItem.getToAmount();
                        }
                    }
                    String currencyCode = transactionItem.getCurrencyCode();
                    // The transaction's own currency code wins; the account's code is used only
                    // when the transaction has none.
                    if (currencyCode == null && accountItem != null) {
                        currencyCode = accountItem.getCurrencyCode();
                    }
                    txnViewHolder.amountText.setText(
                            CurrencyFormatter.formatCurrencyAmount(
                                    amount,
                                    currencyCode
                            )
                    );
                } else {
                    txnViewHolder.amountText.setText("");
                }

                // <<--------------SettingStatus---------------
                if (transactionItem.getStatus()!=null && transactionItem.getStatus() == TransactionModel.STATUS_DELETED && transactionItem.getAggregatorStatus() == null && transactionItem.getFutureOperation() == null
                        || transactionItem.getStatus()!=null && transactionItem.getStatus() == TransactionModel.STATUS_DELETED && transactionItem.getAggregatorStatus() != null && !transactionItem.getAggregatorStatus().equalsIgnoreCase("PENDING") ){

                    // statusRow's background is set here and restored to the layout's background
                    // in the else branch.
                    txnViewHolder.statusRow.setBackgroundColor(context.getResources().getColor(R.color.color_light_gray1));
                    // A row counts as removed when its status is STATUS_DELETED and either it has
                    // no aggregator status and no future operation, or its aggregator status is
                    // anything but PENDING (ignoring case). Such rows are struck through and
                    // labelled removed, replacing any 'not repeating' text set above.
                    txnViewHolder.amountText.setPaintFlags(txnViewHolder.amountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    txnViewHolder.overdueLayout.setVisibility(View.VISIBLE);
                    txnViewHolder.overdueText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_status_removed));
                    txnViewHolder.overdueText.setTextColor(IconUtils.getTextColorAlert(context, null));
                }else {
                    if (txnViewHolder.statusRow != null) {
                        // Restores the background captured when the holder was built and clears
                        // the strike-through, undoing removed styling a recycled holder may carry.
                        txnViewHolder.statusRow.setBackground(txnViewHolder.statusRowBackground);
                    }
                    txnViewHolder.amountText.setPaintFlags(txnViewHolder.amountText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // Reset so a recycled holder shows none of these views; nothing later in this bind
                // shows them again.
                txnViewHolder.repeatText.setVisibility(View.GONE);
                txnViewHolder.noteText.setVisibility(View.GONE);
                txnViewHolder.labelText.setVisibility(View.GONE);

                // The recurring icon also appears for rows with only a recurring id, which the
                // recurring summary branch above does not test.
                if(transactionItem.getRecurringIdLong() != null  || (transactionItem.getRecurringCategoryId()!=null && transactionItem.getRecurringCategoryId()>0) ) {
                    txnViewHolder.recurIcon.setVisibility(View.VISIBLE);
                }
                // <<-------------SettingIcons------------------

                txnViewHolder.categoryIcon.setBackgroundResource(0);
                // Icon failures are swallowed so the rest of the row still binds.
                if (transactionItem.getType() != null && transactionItem.getType() == 2) {
                    try {
                        boolean displayed = IconUtils.displayIncomeCategoryIcon(context, incomeCategory, txnViewHolder.categoryIcon);
                        if (!displayed) {
                            txnViewHolder.categoryIcon.setImageResource(R.drawable.ic_place_others_light);
                            txnViewHolder.categoryIcon.setBackgroundResource(R.drawable.expense_circle_bg_orange);
                        }

                    } catch (Throwable th) {
                        // icon errors are ignored
                    }
                } else {
                    try {
                        // billCategory is null here for types other than 1 and 5, or if the
                        // default category is null. Those rows get a circle background tagged with
                        // the 'other category' string.
                        if(billCategory!=null) {
                            boolean displayed = IconUtils.displayBillCategoryIcon(context, billCategory, txnViewHolder.categoryIcon);
                            if (!displayed) {
                                txnViewHolder.categoryIcon.setImageResource(R.drawable.ic_place_others_light);
                                txnViewHolder.categoryIcon.setBackgroundResource(R.drawable.expense_circle_bg);
                            }
                        }else {
                            String tag = TimelyBillsApplication.getAppContext().getString(R.string.other_category_string);
                            IconUtils.setCircleBackground(txnViewHolder.categoryIcon, tag);
                        }
                    } catch (Throwable th) {
                        // icon errors are ignored
                    }
                }

                // Runs after the category icon is set so that, for transfers, account icons
                // replace it.
                bindTransferAccount(txnViewHolder, transactionItem, context, null);

                // The merchant icon is applied last, so it overrides both category and transfer
                // account icons.
                if(transactionItem.getMerchantName() != null && transactionItem.getMerchantIcon()!=null && transactionItem.getMerchantIcon().length()>0){
                    IconUtils.displayMerchantIcon2(transactionItem.getMerchantName(), transactionItem.getMerchantIcon(), txnViewHolder.categoryIcon, context, null);
                }

                // The account chip is bound again from the account looked up at the start of this
                // bind.
                txnViewHolder.accountLayout.setVisibility(View.GONE);
                if(accountItem!=null) {
                    if(txnViewHolder.accountNameText!=null) {
                        txnViewHolder.accountNameText.setText(AccountUtils.buildShortLabel(accountItem));
                    }
                    if(txnViewHolder.accountIcon!=null) {
                        UiHelper.INSTANCE.loadAccountIcon(context, accountItem, txnViewHolder.accountIcon);
                    }
                    txnViewHolder.accountLayout.setVisibility(View.VISIBLE);
                }
                // The 'upcoming' label shows only for rows after today and only when date headers
                // are enabled; every other row hides it.
                if (dateAhead == 1) {
                    if (showDateHeaders) {
                        txnViewHolder.statusText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_upcoming));
                        txnViewHolder.statusText.setVisibility(View.VISIBLE);
                    } else {
                        txnViewHolder.statusText.setVisibility(View.GONE);
                    }
                } else {
                    txnViewHolder.statusText.setVisibility(View.GONE);
                }

                // -<<-------------Setting type bar and user Info ----------
                if (transactionItem.getType() != null) {
                    if (txnViewHolder.typeBar != null) {
                        if(transactionItem.getIsTransfer()!=null && transactionItem.getIsTransfer()){
                            txnViewHolder.typeBar.setBackgroundResource(R.drawable.transfer_bg);
                        }else if (transactionItem.getType() == 1) {
                            txnViewHolder.typeBar.setBackgroundResource(R.drawable.expense_bg);
                        } else if (transactionItem.getType() == 2) {
                            txnViewHolder.typeBar.setBackgroundResource(R.drawable.income_bg);
                        } else {
                            txnViewHolder.typeBar.setBackgroundResource(R.color.color_sky_blue);
                        }
                    }
                }
                // When UserSession.isTransactionVisible returns false, the creator's user info is
                // bound; otherwise the user section is hidden.
                if( !UserSession.isTransactionVisible(transactionItem) ){
                    IconUtils.bindUserById(transactionItem.getCreatedUserId(),
                            txnViewHolder.userLayout,
                            txnViewHolder.userInfoLayout,
                            txnViewHolder.userNameText,
                            txnViewHolder.userIcon,
                            context);
                }else{
                    txnViewHolder.userLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public int getItemCount(){
        return (transactions!=null)?transactions.size():0;
    }

    /**
     * Finds each row view once by id and keeps the id, type and model from the last bind, which
     * onClick passes to rowListener. The item layout must contain every view the bind uses without
     * a null check.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView categoryText;
        public TextView amountText;
        public TextView detailsText;
        public TextView repeatText;
        public TextView labelText;
        public TextView statusText;
        public TextView noteText;
        public TextView signText;
        public LinearLayout accountLayout;
        public TextView accountNameText;
        public LinearLayout clickTarget;
        public TableRow statusRow;
        /**
         * The layout's own statusRow background, saved so the bind can restore it after the
         * removed-row grey.
         */
        private Drawable statusRowBackground = null;

        public LinearLayout overdueLayout;
        public TextView overdueText;
        public TextView dueText;
        public ImageView  recurIcon;
        public TextView recurText;
        public ImageView categoryIcon;
        public ImageView accountIcon;
        public TextView userNameText;
        public ImageView userIcon;
        public LinearLayout userInfoLayout;
        public LinearLayout userLayout;
        public LinearLayout typeBar;
        public String transactionId;
        /**
         * Unboxed into an int by the adapter's click callback, so it must be set before a click on
         * a non-null row; the bind always does so.
         */
        public Integer type;
        public TransactionModel transaction = null;
        public View divider = null;
        public ImageView transferIcon = null;
        public OnRowClickListener rowListener;

        public TransactionViewHolder(View view, OnRowClickListener listener) {
            super(view);

            rowListener = listener;

            categoryText = view.findViewById(R.id.categoryText);
            amountText = view.findViewById(R.id.amountText);
            detailsText = view.findViewById(R.id.detailsText);

            statusText = view.findViewById(R.id.statusText);
            signText = view.findViewById(R.id.signText);
            accountNameText = (TextView)view.findViewById(R.id.accountNameText);
            noteText = (TextView)view.findViewById(R.id.noteText);

            repeatText = (TextView)view.findViewById(R.id.repeatText);
            labelText = (TextView)view.findViewById(R.id.labelText);
            categoryIcon = view.findViewById(R.id.categoryIcon);
            accountIcon = (ImageView)view.findViewById(R.id.account_icon);
            accountLayout = (LinearLayout)view.findViewById(R.id.account_layout);
            typeBar = (LinearLayout)view.findViewById(R.id.typebar);


            clickTarget = view.findViewById(R.id.row_bill_item_layout);
            statusRow = view.findViewById(R.id.row_status_layout);
            statusRowBackground = (statusRow != null) ? statusRow.getBackground() : null;

            overdueText = (TextView)view.findViewById(R.id.overdueText);
            dueText = (TextView)view.findViewById(R.id.dueText);
            overdueLayout = view.findViewById(R.id.overdueLayout);
            recurText = view.findViewById(R.id.recurText);
            recurIcon = view.findViewById(R.id.recur_icon);
            transferIcon = view.findViewById(R.id.transfer_icon);

            userNameText = view.findViewById(R.id.user_name);
            userIcon = view.findViewById(R.id.user_icon);
            userInfoLayout =  view.findViewById(R.id.user_info_layout);
            userLayout =  view.findViewById(R.id.user_layout);

            divider = view.findViewById(R.id.row_divider);

            // Only the row_bill_item_layout view receives clicks; a layout without it produces no
            // clicks.
            if (clickTarget != null) {
                clickTarget.setOnClickListener(this);
            }

        }

        @Override
        public void onClick(View v) {
            if(rowListener != null){
                // Passes the values from the most recent bind, so a recycled holder reports the
                // row it currently shows.
                rowListener.onRowClick(this.transactionId, this.type, this.transaction);
            }
        }

        public interface OnRowClickListener{

            void onRowClick(String id, Integer type, TransactionModel transactionItem);
        }
    }

    /**
     * Receives row clicks; eventType is the holder's Integer type unboxed, and the model passed is
     * never null.
     */
    public interface OnTransactionActionListener {
        void onTransactionAction(String eventId, int eventType, TransactionModel transactionItem);
    }
}
