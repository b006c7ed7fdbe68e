/*
 * Turns a list of account records into RecyclerView rows inflated from a layout the caller picks,
 * and sends row, delete and ignore taps back to one AccountItemListener. onCreateViewHolder wraps
 * each inflated row in an AccountViewHolder. The holder's row listener passes taps on to the
 * adapter listener, together with the adapter's mode. onBindViewHolder fills a row from the
 * AccountModel at its position: the name, the info text, a signed balance, status styling, icons,
 * warnings and labels. Each bind tags the row layout with its position, and the holder's click
 * handler reads that tag back, so a row must be bound before a tap on it can be resolved. The
 * adapter keeps the caller's list object itself.
 */
package accounts.list;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.IconUtils;
import app.util.UiHelper;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;

import java.util.List;

public class InstitutionAccountListAdapter extends RecyclerView.Adapter {

    /**
     * ACTION_CHECK_CHANGED is the action code that the holder's checkbox handler passes to
     * onCheckChanged.
     */
    public static Integer ACTION_NONE = 0;
    public static Integer ACTION_CHECK_CHANGED = 1;

    /**
     * Only the value held in mode is ever read, as the second argument of onListItemClick. mode is
     * private and is never reassigned, so row taps always report MODE_DEFAULT, which is 10.
     */
    public static Integer MODE_DEFAULT = 10;
    public static Integer MODE_SECONDARY = 11;
    public static Integer MODE_TERTIARY = 12;
    public static Integer MODE_DELETE = 13;
    public static Integer MODE_ARCHIVE = 14;
    public static Integer MODE_HIDDEN = 15;

    public static Integer MODE_EXTRA = 16;
    public static Integer MODE_LAST = 17;

    private Integer mode = MODE_DEFAULT;
    private final Context context;
    /**
     * Raw list. onBindViewHolder casts each element to AccountModel, so an element of any other
     * type throws ClassCastException when its row is bound.
     */
    private List accounts;
    private AccountItemListener listener;
    @LayoutRes
    private final int layoutResId;
    /**
     * The listener may be null. Every callback path checks it before calling, so a null listener
     * simply drops taps.
     */
    public InstitutionAccountListAdapter(Context context,
                               @LayoutRes int layoutResId,
                               AccountItemListener listener,
                               List accounts) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.accounts = accounts;
        this.listener = listener;
    }

    /**
     * A null list and an empty list both report 0 rows, so binding is never attempted on a missing
     * list.
     */
    public int getItemCount() {
        if (accounts != null && accounts.size() > 0) {
            return accounts.size();
        }
        return 0;
    }

    /**
     * archivedLabel and the delete and ignore labels are shown or hidden on every bind, so
     * recycled rows do not keep them.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type get no binding at all, not even the position tag.
        if (holder instanceof AccountViewHolder) {
            AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
            accountViewHolder.position = position;

             // A null entry skips all field binding below, but the row still gets its position tag
             // at the end.
             AccountModel account =(AccountModel) accounts.get(position);
            if (account != null) {

                accountViewHolder.position = position;

                // getAccountType may return null. Every later use of accountType checks for null
                // first.
                AccountType accountType = AccountType.getAccountType(account.getAccountType());
                String accountName = "";
                if (account.getAccountName() != null && account.getAccountName().trim().length() > 0) {
                    accountName = account.getAccountName();
                }

                // The name line shows the full label, and the info line shows the name or the
                // type. The status branches below only restyle the info line.
                accountViewHolder.accountNameText.setText(
                        AccountUtils.buildFullLabel(account));
                accountViewHolder.accountInfoText.setText(AccountUtils.getNameOrType(account));

                // Every branch sets both the colour and the strike-through flag, because recycled
                // rows keep their paint flags. Hidden accounts get grey struck-through text,
                // archived accounts get grey plain text, and all others get black plain text.
                if (account.getStatus() != null &&
                        account.getStatus().intValue() == AccountModel.STATUS_HIDDEN) {

                    accountViewHolder.accountInfoText.setTextColor(
                            IconUtils.getTextColorGrey2(context, null));
                    accountViewHolder.accountInfoText.setPaintFlags(
                            accountViewHolder.accountInfoText.getPaintFlags()
                                    | Paint.STRIKE_THRU_TEXT_FLAG);

                }
                else if (account.getStatus() != null &&
                        account.getStatus().intValue() == AccountModel.STATUS_ARCHIVED) {
                    accountViewHolder.accountInfoText.setTextColor(
                            IconUtils.getTextColorGrey2(context, null));
                    accountViewHolder.accountInfoText.setPaintFlags(accountViewHolder.accountInfoText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    accountViewHolder.accountInfoText.setTextColor(IconUtils.getTextColorBlack2(context, null));
                    accountViewHolder.accountInfoText.setPaintFlags(accountViewHolder.accountInfoText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // A null balance counts as 0, so the row shows a zero amount rather than failing.
                double balance = 0;
                if (account.getCurrentBalance() != null) {
                    balance = account.getCurrentBalance();
                }
                String balanceStr = "";
                // The sign is written separately and the amount is formatted from its absolute
                // value. For example, -12.5 becomes "- " followed by the currency symbol and then
                // the formatted 12.5.
                if (balance < 0) {
                    balanceStr = "- ";
                }
                balanceStr = balanceStr + CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode())
                        + CurrencyFormatter.formatAmount(Math.abs(balance));

                accountViewHolder.balanceText.setText(balanceStr);
                // The alert colour is used only when the balance is negative, the type is known,
                // and the type is not a debt type. A negative balance on a debt account, or on an
                // unknown type, stays black.
                if (balance < 0 && accountType != null && !AccountUtils.isDebtType(accountType.getAccountTypeValue())) {
                    accountViewHolder.balanceText.setTextColor(IconUtils.getTextColorAlert(context, null));
                } else {
                    accountViewHolder.balanceText.setTextColor(IconUtils.getTextColorBlack2(context, null));
                }
                // The label is set to an empty string when there is nothing to show, so a recycled
                // row loses the previous account's label.
                if (accountType != null && accountType.getBalanceLabel() != null) {
                    accountViewHolder.balanceLabelText.setText(accountType.getBalanceLabel());
                } else {
                    accountViewHolder.balanceLabelText.setText("");
                }

                // The checked state is updated only when the account is not archived, is not
                // manually disconnected, and either has no currency code or uses the selected
                // currency.
                if ((account.getStatus() != null && account.getStatus().intValue() == AccountModel.STATUS_ARCHIVED)
                        || (account.getAggregatorStatus() != null && account.getAggregatorStatus().intValue() == AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED)) {
                    accountViewHolder.includeCheckBox.setVisibility(View.GONE);
                } else {
                    if (account.getCurrencyCode() != null
                            && (CurrencyFormatter.getSelectedCurrency2()==null ||
                            !account.getCurrencyCode().equalsIgnoreCase(CurrencyFormatter.getSelectedCurrencyCode2()))) {
                        accountViewHolder.includeCheckBox.setVisibility(View.GONE);
                    } else {
                        accountViewHolder.includeCheckBox.setVisibility(View.GONE);
                         // Only an explicit false unchecks the box. A null includeBalance counts
                         // as included.
                         if (account.getIncludeBalance() != null && !account.getIncludeBalance()) {
                            accountViewHolder.includeCheckBox.setChecked(false);
                        } else {
                            accountViewHolder.includeCheckBox.setChecked(true);
                        }
                    }
                }


                // The default bank drawable goes in first, so a recycled row does not keep the
                // previous account's icon unless loadAccountIcon sets a new one.
                accountViewHolder.bankIcon.setImageResource(R.drawable.ic_account_bank);
                UiHelper.INSTANCE.loadAccountIcon(context, account, accountViewHolder.bankIcon);

                // A null status hides the edit icon, the same as a deleted one. The status icon is
                // applied only to accounts with a known status that are not deleted.
                if (account.getStatus() != null && account.getStatus().intValue() != AccountModel.STATUS_DELETED) {
                    UiHelper.INSTANCE.setAccountStatusIcon(account, accountViewHolder.editIcon);
                    accountViewHolder.editIcon.setVisibility(View.VISIBLE);
                } else {
                    accountViewHolder.editIcon.setVisibility(View.GONE);
                }

                // The warning is hidden first so that each bind starts from a clean state. At most
                // one of the two branches below can show it again.
                accountViewHolder.warningText.setVisibility(View.GONE);
                // For an online account that is not yet confirmed, the footer text is set only
                // when the status is known and not deleted. Otherwise the warning stays hidden.
                if (account.getOnlineAccount() != null && account.getOnlineAccount()
                        && account.getAccountConfirmed() != null && !account.getAccountConfirmed()) {
                    if (account.getStatus() != null && account.getStatus() != AccountModel.STATUS_DELETED) {
                        UiHelper.INSTANCE.setFooterText(context, accountViewHolder.warningText, false);
                    }
                } else if (account.getAggregatorStatus() != null
                        && account.getAggregatorStatus().intValue() == AccountModel.AGGREGATOR_STATUS_ACCOUNT_NOT_EXISTS) {
                    accountViewHolder.warningText.setText(account.getAggregatorErrorMsg());
                    accountViewHolder.warningText.setTextColor(IconUtils.getTextColorAlert(context, null));
                    accountViewHolder.warningText.setVisibility(View.VISIBLE);
                }
                // Matching archived already rules out deleted, so the label shows exactly for
                // archived accounts and hides for all others, including a null status.
                if (account.getStatus() != null
                        && account.getStatus().intValue() != AccountModel.STATUS_DELETED
                        && account.getStatus().intValue() == AccountModel.STATUS_ARCHIVED) {
                    accountViewHolder.archivedLabel.setVisibility(View.VISIBLE);
                } else {
                    accountViewHolder.archivedLabel.setVisibility(View.GONE);
                }
                // This block applies only to the signed-in user's accounts. A null status is
                // treated as not deleted.
                if (account.getUserId() != null && account.getUserId().equals(UserSession.getSignedInUserId2())) {
                    // A deleted account that is also ignored shows the delete and ignored labels
                    // in place of the delete icon. Any other state of the user's own account shows
                    // the icon and hides both labels.
                    if (account.getStatus() != null
                            && account.getStatus().intValue() == AccountModel.STATUS_DELETED
                            && (account.getIgnore() != null && account.getIgnore())) {
                        accountViewHolder.deleteLabel.setVisibility(View.VISIBLE);
                        accountViewHolder.deleteIcon.setVisibility(View.GONE);
                        accountViewHolder.ignoredLabel.setVisibility(View.VISIBLE);
                    } else {
                        accountViewHolder.deleteIcon.setVisibility(View.VISIBLE);
                        accountViewHolder.deleteLabel.setVisibility(View.GONE);
                        accountViewHolder.ignoredLabel.setVisibility(View.GONE);
                    }
                    // The click handlers capture the position from this bind. Each rebind of the
                    // row replaces them. Delete reports action 0 and ignore reports action 1.
                    accountViewHolder.deleteIcon.setOnClickListener(view -> {
                        requestDeleteAccount(position, view);
                    });
                    accountViewHolder.deleteLabel.setOnClickListener(view -> {
                        requestIgnoreAccount(position, view);
                    });
                } else {
                    // Rows for accounts owned by other users always hide the delete and ignored
                    // labels.
                    accountViewHolder.deleteLabel.setVisibility(View.GONE);
                    accountViewHolder.ignoredLabel.setVisibility(View.GONE);
                }

                if (account.getAggregator() != null && account.getAggregator().equalsIgnoreCase("PLAID")) {
                    accountViewHolder.deleteIcon.setVisibility(View.GONE);
                } else {
                    accountViewHolder.deleteIcon.setVisibility(View.GONE);
                }
                // The manual label shows exactly when the aggregator status is manually
                // disconnected.
                if (account.getAggregatorStatus() != null
                        && account.getAggregatorStatus().intValue() == AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED) {
                    accountViewHolder.manualLabel.setVisibility(View.VISIBLE);
                } else {
                    accountViewHolder.manualLabel.setVisibility(View.GONE);
                }
            }

            // The tag is what the holder's onClick parses back into the reported position, so it
            // is set even when the entry is null.
            accountViewHolder.rowLayout.setTag(position);
        }
    }

    /**
     * Sends action code 1 to the delete callback, which marks the tap as an ignore request rather
     * than a delete.
     */
    private void requestIgnoreAccount(int position, View view) {
        if (listener != null) {
            listener.onDeleteAccountClick(position, 1);
        }
    }

    /**
     * Sends action code 0 to the delete callback, which marks the tap as a delete request.
     */
    private void requestDeleteAccount(final int position, View view) {
        if (listener != null) {
            listener.onDeleteAccountClick(position, 0);
        }
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
     * Every row uses the layout given to the constructor.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId ,parent,false);
        return new AccountViewHolder(itemView,
                new AccountViewHolder.AccountRowListener() {
                    // Forwards the tapped position together with the current mode, and a fixed 0
                    // as the third argument.
                    @Override
                    public void onRowClick(Integer position) {
                        if (listener != null) {
                            listener.onListItemClick(position, mode, 0);
                        }
                    }

                    @Override
                    public void onCheckChanged(Integer position, Integer action) {
                        if (listener != null) {

                        }

                    }
                });

    }

    /**
     * Holds the row's views, which are looked up once per inflated row. It turns taps on the row
     * and on the checkbox into AccountRowListener calls.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView accountNameText;
        public TextView accountInfoText;
        public TextView balanceText;
        public ImageView bankIcon;
        public TextView warningText;
        public TextView balanceLabelText;
        public CheckBox includeCheckBox;
        public LinearLayout rowLayout;
        public ImageView editIcon;
        public ImageView statusIcon;
        public ImageView deleteIcon;
        public TextView deleteLabel;
        public TextView ignoredLabel;
        public TextView archivedLabel;
        public TextView manualLabel;
        /**
         * Set on every bind. The checkbox handler reads this field when the tap happens, so it
         * reports the latest bound position.
         */
        public int position;
        public AccountViewHolder.AccountRowListener listener;

        /**
         * The layout must contain every id used here. The bind method calls most of these views
         * without a null check; only rowLayout and includeCheckBox are checked before listeners
         * are attached.
         */
        public AccountViewHolder(View itemView,
                                 AccountRowListener listener) {
            super(itemView);
            this.listener = listener;
            this.accountNameText = itemView.findViewById(R.id.accountNameTextView2);
            this.balanceText = itemView.findViewById(R.id.balanceTextView);
            this.accountInfoText = itemView.findViewById(R.id.nameTextView);
            this.bankIcon = itemView.findViewById(R.id.bankIconImageView);
            this.balanceLabelText = itemView.findViewById(R.id.balanceLabelTextView);
            this.includeCheckBox = itemView.findViewById(R.id.includeCheckBox);
            this.statusIcon = itemView.findViewById(R.id.statusIcon);
            // The view with id rowLL must be a LinearLayout, or this cast throws
            // ClassCastException.
            this.rowLayout = (LinearLayout) itemView.findViewById(R.id.rowLL);

            this.editIcon = itemView.findViewById(R.id.accountsIconImageView);
            this.warningText = itemView.findViewById(R.id.syncWarningTextView);
            this.deleteIcon = itemView.findViewById(R.id.deleteImageView);
            this.deleteLabel = itemView.findViewById(R.id.deleteLabel);
            this.archivedLabel = itemView.findViewById(R.id.archivedLabel);
            this.ignoredLabel = itemView.findViewById(R.id.ignoredLabel);
            this.manualLabel = itemView.findViewById(R.id.manualLabel);

            if (this.rowLayout != null) {
                this.rowLayout.setOnClickListener(this);
            }
            if (this.includeCheckBox != null) {
                this.includeCheckBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (AccountViewHolder.this.listener != null) {
                            AccountViewHolder.this.listener.onCheckChanged(position, ACTION_CHECK_CHANGED);
                        }
                    }
                });
            }
        }

        /**
         * The position comes from the tag set at bind time, not from the position field. parseInt
         * on the tag's string form turns an Integer tag like 3 back into 3.
         */
        public void onClick(View view) {
            int pos = Integer.parseInt(view.getTag().toString());
            if (listener != null) {
                listener.onRowClick(pos);
            }
        }

        /**
         * onRowClick receives the tagged position. onCheckChanged receives the bound position and
         * ACTION_CHECK_CHANGED.
         */
        public interface AccountRowListener {
            void onRowClick(Integer position);
            void onCheckChanged(Integer position, Integer action);
        }
    }

    /**
     * onListItemClick receives the position, the adapter mode and 0. onDeleteAccountClick receives
     * the position and 0 for delete or 1 for ignore.
     */
    public interface AccountItemListener {
        void onListItemClick(int paramInt1, int mode, int paramInt3);
        void onDeleteAccountClick(Integer position, Integer action);
    }
}
