/*
 * Binds a list of AccountModel objects into RecyclerView rows, showing name, balance, icon, a
 * status footer and, for credit, mortgage or loan accounts, a bill-due warning. onCreateViewHolder
 * inflates the given layout and wraps it in an AccountViewHolder, whose row and checkbox clicks
 * are turned into OnListItemClickListener calls tagged with the constructor's action flag.
 * onBindViewHolder fills every view on each bind, resetting colours, flags, icons and visibility
 * so recycled rows carry nothing from earlier accounts. It then calls bindBillStatus, which asks
 * BillService for the account's bills and shows an upcoming or overdue warning.
 */
package accounts.list;

import app.bill.BillService;
import app.log.LogUtil;
import app.media.IconLoader;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.UiHelper;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.BillNotificationModel;

import java.util.Date;
import java.util.List;

public class AccountListAdapter3 extends RecyclerView.Adapter {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(AccountListAdapter3.class);
    /**
     * Raw list; each element is cast to AccountModel in onBindViewHolder, and a null list gives
     * zero rows.
     */
    private List accounts;
    private OnListItemClickListener itemClickListener;
    private final Context context;
    /**
     * Layout resource inflated for every view holder.
     */
    private final int layoutId;
    /**
     * Sent unchanged as the actionFlag argument of every OnListItemClickListener call.
     */
    private Integer actionFilter;


    /**
     * Action codes that callers can compare against the listener's arguments; inside this adapter
     * only ACTION_TOGGLE is sent, as the actionId of a checkbox click.
     */
    public static Integer ACTION_NONE = 0;
    // disable/enable
    public static Integer ACTION_TOGGLE = 1;

    public static  Integer ACTION_EDIT = 10;

    public static Integer ACTION_DELETE = 11;

    public static Integer ACTION_DETAILS = 12;

    public static Integer ACTION_SHARE = 13;

    public static Integer ACTION_PAY = 14;

    public static Integer ACTION_REMIND = 15;

    public static Integer ACTION_ARCHIVE = 16;

    public static Integer ACTION_RESTORE = 17;

    private IconLoader selectedAccount = null;

    public interface OnListItemClickListener {
        /**
         * A row click reports actionId 0 and a checkbox click reports ACTION_TOGGLE, while
         * actionFlag is always the value passed to the constructor.
         */
        void onListItemClick(int position, int actionFlag, int actionId);
    }

    public AccountListAdapter3(@NonNull Context context,
                               int resource,
                               List accounts,
                               Date currentDate,
                               OnListItemClickListener listener,
                               Integer actionFlag){
        // The list is kept as the same object the caller passed in, so later changes to it show up
        // only after the adapter is notified.
        this.context = context;
        this.layoutId = resource;
        this.accounts = accounts;
        this.itemClickListener = listener;
        this.actionFilter = actionFlag;

    }

    /**
     * Looks up its views once per inflated layout and forwards clicks to an ItemActionListener.
     * The row and checkbox listeners are attached only when the layout contains those views.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ItemActionListener clickListener;
        public TextView detailView, balanceView, accountNameView, balanceLabelView;
        public ImageView iconView, moreIconView, bankLogoView, badgeView;
        public CheckBox includeCheckBox;
        /**
         * Set on every bind; the checkbox listener reads it, while a row click reads the root
         * layout's tag.
         */
        public int position;
        public LinearLayout rootLayout;
        public TextView statusView, warningView, overdueView;
        public CardView cardView;

        public AccountViewHolder(final View itemView, ItemActionListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            detailView = (TextView) itemView.findViewById(R.id.slot1);
            balanceView = (TextView) itemView.findViewById(R.id.slot2);
            accountNameView = (TextView) itemView.findViewById(R.id.slot3);
            iconView = (ImageView) itemView.findViewById(R.id.slot4);
            balanceLabelView = (TextView) itemView.findViewById(R.id.slot5);
            includeCheckBox = (CheckBox) itemView.findViewById(R.id.include_checkbox);
            moreIconView = (ImageView) itemView.findViewById(R.id.icon_more);
            rootLayout = itemView.findViewById(R.id.layout_root);
            bankLogoView = (ImageView) itemView.findViewById(R.id.slot10);
            statusView =  (TextView) itemView.findViewById(R.id.slot11);
            badgeView =  (ImageView) itemView.findViewById(R.id.slot12);
            cardView = itemView.findViewById(R.id.badge_card);
            warningView = itemView.findViewById(R.id.warning_text);
            overdueView = itemView.findViewById(R.id.slot13);


            // listener for item click
            if (this.rootLayout != null) {
                this.rootLayout.setOnClickListener(this);
            }
            if(this.includeCheckBox != null) {
                this.includeCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position field when the click happens, so the callback reports
                        // the row most recently bound to this holder.
                        if (AccountViewHolder.this.clickListener != null) {
                            AccountViewHolder.this.clickListener.onActionToggled(position, ACTION_TOGGLE);
                        }
                    }
                });
            }
        }

        // item click; the position is read from the view tag
        @Override
        public void onClick(View view) {
            // Depends on onBindViewHolder having stored the adapter position as the root layout's
            // tag.
            int pos = Integer.parseInt(view.getTag().toString());
            if (this.clickListener != null)
                clickListener.onItemClick(pos);
        }

        public interface ItemActionListener {
            void onItemClick(Integer position);
            void onActionToggled(Integer position, Integer actionId);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (this.accounts != null && this.accounts.size() > 0)
            return this.accounts.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AccountViewHolder) {

            AccountViewHolder accountHolder = (AccountViewHolder) holder;
            // Stored before the null check so the checkbox listener reports the right row even
            // when the list entry is null.
            accountHolder.position = position;
            AccountModel account = (AccountModel) this.accounts.get(position);

            if (account != null) {
                accountHolder.position = position;
                String nameToDisplay = null;

                AccountType accountType = AccountType.getAccountType(account.getAccountType());
                if (account.getAccountName() != null && account.getAccountName().trim().length() > 0) {
                    nameToDisplay = account.getAccountName();
                }

                // The name view always shows the AccountUtils name-or-type text; nameToDisplay is
                // computed but not shown.
                accountHolder.accountNameView.setText(AccountUtils.getNameOrType(account));
                accountHolder.detailView.setText(AccountUtils.buildFullLabel(account));

                // Crypto accounts replace the full label with the crypto-or-account label.
                if (accountType != null && accountType == AccountType.Crypto) {
                    accountHolder.detailView.setText(AccountUtils.getCryptoOrAccountLabel(account));
                }

                // Hidden accounts get grey struck-through names, and archived accounts get grey
                // names without the strike. Every other status gets black text with the strike
                // cleared. The flag is cleared explicitly because a recycled view may still carry
                // it from a hidden account.
                if (account.getStatus() != null && account.getStatus() == AccountModel.STATUS_HIDDEN) {
                    accountHolder.accountNameView.setTextColor(IconUtils.getTextColorGrey2(this.context, null));
                    accountHolder.accountNameView.setPaintFlags(accountHolder.accountNameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (account.getStatus() != null && account.getStatus() == AccountModel.STATUS_ARCHIVED) {
                    accountHolder.accountNameView.setTextColor(IconUtils.getTextColorGrey2(this.context, null));
                    accountHolder.accountNameView.setPaintFlags(accountHolder.accountNameView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    accountHolder.accountNameView.setTextColor(IconUtils.getTextColorBlack2(this.context, null));
                    accountHolder.accountNameView.setPaintFlags(accountHolder.accountNameView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                }

                // A null balance is treated as zero, so it shows as an unsigned zero amount in
                // black.
                Double balance = 0D;
                if (account.getCurrentBalance() != null) {
                    balance = account.getCurrentBalance();
                }

                // Balance string: sign + currency + value
                String sign = (balance < 0) ? "- " : "";
                String currencyCode = CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode());
                // The sign is written separately and the amount formatted from its absolute value;
                // for a balance of -50 the text is "- ", the currency symbol, then 50 as formatted
                // by CurrencyFormatter.
                String formattedAmount = CurrencyFormatter.formatAmount(Math.abs(balance));
                String sb = sign + currencyCode + formattedAmount;

                accountHolder.balanceView.setText(sb);
                // Negative balances turn red only for non-debt types, so a negative debt balance
                // stays black; an unknown type also stays black.
                if (balance < 0 && accountType != null
                        && !AccountUtils.isDebtType(accountType.getAccountTypeValue())) {
                    accountHolder.balanceView.setTextColor(IconUtils.getTextColorRed2(this.context, null));
                } else {
                    accountHolder.balanceView.setTextColor(IconUtils.getTextColorBlack2(this.context, null));
                }

                // Lending accounts show "overdue" when the balance is below zero and "receivable"
                // otherwise. The text color is set in both branches, so a recycled view does not
                // keep red on a receivable row.
                if (accountType != null && AccountUtils.isLendingType(accountType.getAccountTypeValue())) {
                    accountHolder.overdueView.setVisibility(View.VISIBLE);
                    if (balance < 0) {
                        accountHolder.overdueView.setText(
                                TimelyBillsApplication.getAppContext().getString(R.string.msg_overdue)
                        );
                        accountHolder.overdueView.setTextColor(IconUtils.getTextColorRed2(this.context, null));
                    } else {
                        accountHolder.overdueView.setText(
                                TimelyBillsApplication.getAppContext().getString(R.string.msg_receivable)
                        );
                        accountHolder.overdueView.setTextColor(IconUtils.getTextColorBlack2(this.context, null));
                    }
                } else {
                    accountHolder.overdueView.setVisibility(View.GONE);
                }

                // Set to an empty string otherwise, so a recycled row never keeps the previous
                // account's label.
                if (accountType != null && accountType.getBalanceLabel() != null) {
                    accountHolder.balanceLabelView.setText(accountType.getBalanceLabel());
                } else {
                    accountHolder.balanceLabelView.setText("");
                }

                // The include checkbox is kept hidden
                accountHolder.includeCheckBox.setVisibility(View.GONE);

                // The checkbox is checked unless includeBalance is explicitly false; a null value
                // counts as included.
                if (account.getIncludeBalance() != null && !account.getIncludeBalance()) {
                    accountHolder.includeCheckBox.setChecked(false);
                } else {
                    accountHolder.includeCheckBox.setChecked(true);
                }


                // Resets to the default icon first, so a recycled row does not show the previous
                // account's image while a new one loads.
                accountHolder.iconView.setImageResource(R.drawable.ic_cash_dark);
                if (accountType == AccountType.Crypto
                        && account.getCryptoPlatformLogo() != null
                        && !account.getCryptoPlatformLogo().isEmpty()) {
                    // Clears any tint so the remote crypto logo keeps its own colours; Glide shows
                    // ic_cash while loading or on failure and crops the logo to a circle.
                    accountHolder.iconView.setImageTintList(null);
                    Glide.with(this.context)
                            .load(account.getCryptoPlatformLogo())
                            .placeholder(R.drawable.ic_cash)
                            .error(R.drawable.ic_cash)
                            .circleCrop()
                            .into(accountHolder.iconView);
                } else if (account.getImageName() != null && !account.getImageName().isEmpty() ) {
                    // An account with its own image name shows the user photo; otherwise UiHelper
                    // picks an icon from the account.
                    IconUtils.displayUserPhoto(account.getImageName(), account.getUserId(), accountHolder.iconView, this.context, logger);
                } else {
                    UiHelper.INSTANCE.loadAccountIcon(this.context, account, accountHolder.iconView);
                }

                UiHelper.INSTANCE.setAccountStatusIcon(account, accountHolder.bankLogoView);

                UiHelper.INSTANCE.setFamilyShareIcon(account, accountHolder.badgeView, accountHolder.cardView);
                // Account status footer.
                accountHolder.statusView.setVisibility(View.GONE);

                //Set footer information for migration.
                if (account.getPlaidMigration() != null
                        && account.getPlaidMigration().equalsIgnoreCase("STARTED")) {
                    accountHolder.statusView.setText(TimelyBillsApplication.getAppContext().getString(R.string.line_header_plaid_migration_started));
                    accountHolder.statusView.setTextColor(IconUtils.getTextColorRed2(this.context, null));
                    accountHolder.statusView.setVisibility(View.VISIBLE);

                    //Set footer information for aggregator error on confirmed accounts.
                } else if (account.getAccountConfirmed() != null
                        && account.getAccountConfirmed()
                        && account.getAggregatorStatus() != null
                        && account.getAggregatorStatus() == AccountModel.AGGREGATOR_STATUS_ERROR) {
                    accountHolder.statusView.setText(account.getAggregatorErrorMsg());
                    accountHolder.statusView.setTextColor(IconUtils.getTextColorRed2(this.context, null));
                    accountHolder.statusView.setVisibility(View.VISIBLE);

                } else if (account.getOnlineAccount() != null
                        && account.getOnlineAccount()
                        && account.getAccountConfirmed() != null
                        && !account.getAccountConfirmed()) {
                    // Text, colour and visibility for this case are left entirely to
                    // UiHelper.setFooterText.
                    UiHelper.INSTANCE.setFooterText(this.context, accountHolder.statusView, false);

                } else if (account.getAggregatorStatus() != null
                        && account.getAggregatorStatus() == AccountModel.AGGREGATOR_STATUS_ACCOUNT_NOT_EXISTS) {
                    accountHolder.statusView.setText(account.getAggregatorErrorMsg());
                    accountHolder.statusView.setTextColor(IconUtils.getTextColorRed2(this.context, null));
                    accountHolder.statusView.setVisibility(View.VISIBLE);

                    //Set footer information for aggregator account was challenged.
                } else if (account.getAggregatorStatus() != null
                        && account.getAggregatorStatus() == AccountModel.AGGREGATOR_STATUS_CHALLENGED) {
                    accountHolder.statusView.setText(account.getAggregatorErrorMsg());
                    accountHolder.statusView.setTextColor(IconUtils.getTextColorRed2(this.context, null));
                    accountHolder.statusView.setVisibility(View.VISIBLE);

                } else if (account.getAggregatorStatus() != null
                        && account.getAggregatorStatus() == AccountModel.AGGREGATOR_STATUS_NOT_APPLICABLE) {
                    accountHolder.statusView.setText(account.getAggregatorErrorMsg());
                    // The not-applicable status uses a neutral colour instead of red, unlike the
                    // other aggregator statuses.
                    accountHolder.statusView.setTextColor(this.context.getResources().getColor(R.color.neutral_600));
                    accountHolder.statusView.setVisibility(View.VISIBLE);

                } else if (account.getAggregatorStatus() != null
                        && account.getAggregatorStatus() == AccountModel.AGGREGATOR_STATUS_MEMBER_NOT_EXIST) {
                    accountHolder.statusView.setText(account.getAggregatorErrorMsg());
                    accountHolder.statusView.setTextColor(IconUtils.getTextColorRed2(this.context, null));
                    accountHolder.statusView.setVisibility(View.VISIBLE);

                } else if (account.getAvailableBalance() != null && account.getAvailableBalance() != 0) {
                    String availableBalanceStr = "";
                    if (account.getAvailableBalance() < 0) {
                        availableBalanceStr = this.context.getString(R.string.overdraft) + " " + CurrencyFormatter.formatCurrencyAmount(account.getAvailableBalance(), account.getCurrencyCode());
                    } else {
                        availableBalanceStr = this.context.getString(R.string.available_balance_long) + " " + CurrencyFormatter.formatCurrencyAmount(account.getAvailableBalance(), account.getCurrencyCode());
                    }
                    accountHolder.statusView.setText(availableBalanceStr);
                    accountHolder.statusView.setTextColor(account.getAvailableBalance() <= 0 ? IconUtils.getTextColorRed2(this.context, null) : IconUtils.getTextColorGreen2(this.context, null));
                    accountHolder.statusView.setVisibility(View.VISIBLE);
                }

                // Runs for every non-null account, after the footer, and decides the warning view
                // on its own.
                this.bindBillStatus(accountHolder, account, accountType);
            }

            // The tag is set even for a null entry, so a row click can still report its position.
            accountHolder.rootLayout.setTag(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself while still
        // taking layout parameters from the parent.
        View v = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        // The anonymous listener closes over the adapter, so each click reads the current
        // itemClickListener and actionFilter.
        return new AccountListAdapter3.AccountViewHolder(v, new AccountViewHolder.ItemActionListener() {

            @Override
            public void onItemClick(Integer position) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClick(position, actionFilter, 0);
                }
            }

            @Override
            public void onActionToggled(Integer position, Integer actionId) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClick(position, actionFilter, actionId);
                }
            }
        });
    }


    /**
     * Returns the first element of the bill list for the account's full and base ids, or null when
     * the list is null or empty or the lookup throws. Exceptions are logged and not rethrown, so a
     * failing lookup only hides the warning.
     */
    private BillNotificationModel findBillNotification(String fullAccountId, String baseAccountId) {
        BillNotificationModel latestOverdueBillNotification = null;
        try {
            List<BillNotificationModel> listBillNotification = BillService.getInstance().getBillList2(fullAccountId, baseAccountId, Boolean.FALSE);
            if (listBillNotification != null && !listBillNotification.isEmpty()) {
                latestOverdueBillNotification = listBillNotification.get(0);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onCreate()...fetch overdue exception ", e);
        }
        return latestOverdueBillNotification;
    }

    private void bindBillStatus(
            AccountViewHolder holder,
            AccountModel account,
            AccountType type) {
        // Any exception while binding the warning is caught below and leaves the warning hidden,
        // so a bad bill record cannot break the row.
        try {
            // Hidden by default
            holder.warningView.setVisibility(View.GONE);

            // Only credit, mortgage and loan types can show a bill warning; a null type returns at
            // once.
            if (type == null
                    || (!AccountUtils.isCreditType(type.getAccountTypeValue())
                    && !AccountUtils.isMortgageOrLoanType(type.getAccountTypeValue()))) {
                return;
            }

            String fullAccountId = AccountUtils.getFullAccountId(account);
            String baseAccountId = AccountUtils.getBaseAccountId(account);

            // Uses both the full and the base account id to look up the account's bill.
            BillNotificationModel billNotification = findBillNotification(fullAccountId, baseAccountId);

            // If found bill info, check due status
            if(billNotification != null && billNotification.getReminderDateNext() != null
                    && DateUtils.toCompactLong(billNotification.getReminderDateNext()) <= DateUtils.nowAsLong()) {

                // The upcoming branch is taken when the due date has not passed, or when the day
                // count between due date and now is zero, so a due time earlier today still counts
                // as due today.
                if (DateUtils.toCompactLong(billNotification.getBillDueDate()) >= DateUtils.nowAsLong()
                        || DateUtils.getDaysBetween(billNotification.getBillDueDate(), DateUtils.getCurrentDate()) == 0) {
                    // Due Date is Today or Upcoming
                    int dateDifference = DateUtils.getDaysBetween(DateUtils.getCurrentDate(), billNotification.getBillDueDate());
                    holder.warningView.setVisibility(View.VISIBLE);
                    // dateDifference counts days from now to the due date: 0 gives the due-today
                    // text, 1 the single-day text, and anything larger the multiple-days text,
                    // such as 4 for a bill due in four days.
                    if(dateDifference == 0) {
                        // Today Due
                        holder.warningView.setText(context.getResources().getString(R.string.msg_bill_due_today));
                    } else if (dateDifference == 1) {
                        // Tomorrow Due
                        holder.warningView.setText(String.format(context.getResources().getString(R.string.msg_bill_due_within_single), ""+dateDifference));
                    } else {
                        // Due Within (dateDifference) days
                        holder.warningView.setText(String.format(context.getResources().getString(R.string.msg_bill_due_within_multiple), ""+dateDifference));
                    }
                    // Pending Style
                    holder.warningView.setTextColor(IconUtils.getTextColorGrey2(context, null));
                    // Upcoming bills use grey text on the pending background; the overdue branch
                    // below uses red on the overdue background.
                    holder.warningView.setBackground(ContextCompat.getDrawable(context, R.drawable.bill_pending_background));
                } else {
                    // Date is Passed or Overdue
                    holder.warningView.setVisibility(View.VISIBLE);
                    // Days since the due date. A due date earlier today is shown as due today
                    // above.
                    int dateDifference = DateUtils.getDaysBetween(billNotification.getBillDueDate(), DateUtils.getCurrentDate());
                    // For a due date three days ago, dateDifference is 3 and the multiple-days
                    // overdue text is formatted with "3"; exactly one day uses the single-day
                    // text.
                    if (dateDifference == 1) {
                        // 1 Day Overdue
                        holder.warningView.setText(String.format(context.getResources().getString(R.string.msg_bill_overdue_since_single), ""+dateDifference));
                    } else {
                        // (dateDifference) Days Overdue
                        holder.warningView.setText(String.format(context.getResources().getString(R.string.msg_bill_overdue_since_multiple), ""+dateDifference));
                    }

                    // Overdue Style
                    holder.warningView.setTextColor(IconUtils.getTextColorRed2(context, null));
                    holder.warningView.setBackground(ContextCompat.getDrawable(context, R.drawable.bill_overdue_background));
                }
            }
        } catch (Exception e) {
            // Logs the error and hides the warning, so a row never shows a half-set warning after
            // a failure.
            LogUtil.error(logger, "Error in setupBillOverdueOrUpcomingInfo method", e);
            // Ensure it is hidden if any error occurs
            holder.warningView.setVisibility(View.GONE);
        }
    }
}
