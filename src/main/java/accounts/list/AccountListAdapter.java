/*
 * Binds a list of account models into card rows, each showing a title, subtitle, signed balance,
 * name styling for the account's status, an icon, badges and an include-in-balance checkbox.
 * onBindViewHolder hands each position to bindAccount, which runs the bind steps in a fixed order
 * on the same holder and logs, rather than throws, when a step fails. Ticking the checkbox writes
 * the new flag straight onto the model and then notifies the optional BalanceChangeListener set
 * through setListener. The list is held by reference, so the rows show whatever the caller has
 * stored in it by the time a row is bound.
 */
package accounts.list;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.IconUtils;
import app.util.UiHelper;

import com.bumptech.glide.Glide;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;

import java.util.List;

public class AccountListAdapter
        extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {

    private static final Logger LOG = LoggerFactory.getLogger(AccountListAdapter.class);

    // ================================
    // LISTENER INTERFACE
    // ================================

    public interface BalanceChangeListener {
        /**
         * Called after the account's include flag has already been set, with the same instance
         * that sits in the list and the new checked state.
         */
        void onIncludeBalanceChanged(AccountModel account, boolean includeBalance);
    }

    /**
     * Optional; while it is null, a checkbox change only updates the model and writes a log line.
     */
    private BalanceChangeListener listener;

    /**
     * Raw list whose entries are cast to AccountModel in bindAccount; an entry of another type
     * throws there, is caught and logged, and the row keeps what a recycled holder last showed.
     */
    private final List accounts;
    /**
     * Used for text colours and Glide loads; rows themselves are inflated from the parent's
     * context.
     */
    private final Context context;

    public AccountListAdapter(Context context, List accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    public void setListener(BalanceChangeListener listener) {
        this.listener = listener;
    }

    // ================================
    // ADAPTER BASICS
    // ================================

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_account_manager_list, parent, false);

        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        bindAccount(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return accounts != null ? accounts.size() : 0;
    }

    // ================================
    // MAIN BINDING ENTRY
    // ================================

    public void bindAccount(AccountViewHolder holder, int position) {

        // An exception in any step skips the remaining steps for this row only, so one bad account
        // does not stop the rest of the list from binding.
        try {

            AccountModel account = (AccountModel) accounts.get(position);

            if (account == null) {
                // A null entry leaves the holder untouched, so a recycled row keeps the previous
                // account's content.
                LogUtil.info(LOG, "Account at position "+position+" is null");
                return;
            }

            // Order matters: bindName only sets the title text, and bindStatus runs later to set
            // that same view's colour and strike-through.
            bindName(holder, account);
            bindSubtitle(holder, account);
            bindBalance(holder, account);
            bindStatus(holder, account);
            bindIcon(holder, account);
            bindTypeBadges(holder, account);
            bindCheckbox(holder, account, position);

        } catch (Exception e) {
            LogUtil.error(LOG, "Error binding account at position " + position, e);
        }
    }

    // ================================
    // NAME
    // ================================

    private void bindName(AccountViewHolder holder, AccountModel account) {

        String title = AccountUtils.buildAccountTitle(account);

        holder.nameView.setText(title);
    }

    // ================================
    // SUBTITLE
    // ================================

    private void bindSubtitle(AccountViewHolder holder, AccountModel account) {

        // Every account gets the full label first; crypto accounts then overwrite it with their
        // own label.
        String subtitle = AccountUtils.buildFullLabel(account);

        holder.subtitleView.setText(subtitle);

        // If the type value does not resolve to Crypto, including a null result, the full label
        // stays.
        AccountType accountType = AccountType.getAccountType(account.getAccountType());

        if(accountType == AccountType.Crypto) {
            // Crypto accounts use their own subtitle
            holder.subtitleView.setText(AccountUtils.getCryptoOrAccountLabel(account));
        }
    }

    // ================================
    // BALANCE
    // ================================

    private void bindBalance(AccountViewHolder holder, AccountModel account) {

        // A null balance is shown and coloured as zero.
        double balance = account.getCurrentBalance() != null
                ? account.getCurrentBalance()
                : 0.0;

        // The sign goes before the symbol and the amount is formatted from its absolute value; for
        // -1250.5 the text is "- " + symbol + formatAmount(1250.5), and for 1250.5 there is no
        // prefix.
        String value =
                (balance < 0 ? "- " : "") +
                        CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode()) +
                        CurrencyFormatter.formatAmount(Math.abs(balance));

        holder.balanceView.setText(value);
        AccountType accountType =
                AccountType.getAccountType(account.getAccountType());
        // Red only for a negative balance on a resolved non-debt type; a negative debt balance or
        // an unresolved type stays black. The else branch matters because recycled holders may
        // still carry red.
        if (balance < 0 && (accountType != null && !AccountUtils.isDebtType(accountType.getAccountTypeValue()))) {
            holder.balanceView.setTextColor(
                    IconUtils.getTextColorRed2(context, null)
            );
        } else {
            holder.balanceView.setTextColor(
                    IconUtils.getTextColorBlack2(context, null)
            );
        }
    }

    // ================================
    // STATUS (HIDDEN / ARCHIVED)
    // ================================

    private void bindStatus(AccountViewHolder holder, AccountModel account) {

        try {

            // A null status falls through to the default branch.
            if (account.getStatus() != null
                    && account.getStatus() == AccountModel.STATUS_HIDDEN) {

                holder.nameView.setTextColor(
                        IconUtils.getTextColorGrey2(context, null)
                );

                // Hidden accounts get grey text with strike-through OR-ed into the existing paint
                // flags.
                holder.nameView.setPaintFlags(
                        holder.nameView.getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG
                );
            }
            else if (account.getStatus() != null
                    && account.getStatus() == AccountModel.STATUS_ARCHIVED) {

                holder.nameView.setTextColor(
                        IconUtils.getTextColorGrey2(context, null)
                );

                // Archived accounts are grey too, but the strike-through is cleared in case the
                // recycled view last showed a hidden account.
                holder.nameView.setPaintFlags(
                        holder.nameView.getPaintFlags()
                                & ~Paint.STRIKE_THRU_TEXT_FLAG
                );
            }
            else {

                // Every branch sets both colour and strike-through, so no styling carries over
                // between recycled rows.
                holder.nameView.setTextColor(
                        IconUtils.getTextColorBlack2(context, null)
                );

                holder.nameView.setPaintFlags(
                        holder.nameView.getPaintFlags()
                                & ~Paint.STRIKE_THRU_TEXT_FLAG
                );
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "Error setting account status styling", e);
        }
    }

    // ================================
    // ICON
    // ================================

    private void bindIcon(AccountViewHolder holder, AccountModel account) {

        try {

            // The generic icon is set first so a recycled row never shows the previous account's
            // image while the new one loads or if no source applies.
            holder.iconView.setImageResource(R.drawable.ic_category_other);

            AccountType accountType = AccountType.getAccountType(account.getAccountType());
            // Sources in priority order: a non-empty crypto platform logo for Crypto accounts,
            // then a non-empty saved image name, then the UiHelper icon.
            if (accountType == AccountType.Crypto && account.getCryptoPlatformLogo() != null && !account.getCryptoPlatformLogo().isEmpty()) {
                // Tint is cleared so the remote logo keeps its own colours.
                holder.iconView.setImageTintList(null);
                // Glide shows the crypto placeholder both while loading and on failure, and crops
                // the result to a circle.
                Glide.with(context)
                        .load(account.getCryptoPlatformLogo())
                        .placeholder(R.drawable.crypto_logo_placeholder)
                        .error(R.drawable.crypto_logo_placeholder)
                        .circleCrop()
                        .into(holder.iconView);

            } else if (account.getImageName() != null
                    && !account.getImageName().isEmpty()) {

                // Load icon by its saved image name
                IconUtils.displayUserPhoto(
                        account.getImageName(),
                        account.getUserId(),
                        holder.iconView,
                        context,
                        LOG
                );

            } else {
                UiHelper.INSTANCE.loadAccountIcon(context, account, holder.iconView);
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "Error loading account icon", e);
        }
    }

    // ================================
    // TYPE + EXTRA BADGES
    // ================================

    private void bindTypeBadges(AccountViewHolder holder, AccountModel account) {
        // The family share helper also gets the icon's container card so it can handle both views
        // together.
        UiHelper.INSTANCE.setAccountStatusIcon(account, holder.typeIcon);
        UiHelper.INSTANCE.setFamilyShareIcon(account, holder.extraIcon, holder.cardView);
    }

    // ================================
    // CHECKBOX
    // ================================

    private void bindCheckbox(AccountViewHolder holder,
                              AccountModel account,
                              int position) {

        try {

            // A null include flag counts as included, so the box shows checked.
            boolean include =
                    account.getIncludeBalance() == null
                            || account.getIncludeBalance();

            // Detach the listener of a recycled holder before changing its state
            holder.includeCheckBox.setOnCheckedChangeListener(null);
            // Without the earlier detach, setChecked would fire the lambda from the row this
            // holder last showed and write the flag onto that other account.
            holder.includeCheckBox.setChecked(include);

            // The lambda captures the account bound now, so a later toggle updates only the model
            // this holder currently shows.
            holder.includeCheckBox.setOnCheckedChangeListener(
                    (buttonView, isChecked) ->
                            handleIncludeChange(account, buttonView, isChecked)
            );

        } catch (Exception e) {
            LogUtil.error(LOG, "Error setting checkbox state", e);
        }
    }

    // ================================
    // CHECKBOX CHANGE HANDLER
    // ================================

    private void handleIncludeChange(
            AccountModel account,
            CompoundButton buttonView,
            boolean isChecked) {

        // The flag is written before the listener runs, so the listener sees the new value on the
        // account as well as in the argument. A failure in either is logged and the checkbox keeps
        // its new state with no rollback.
        try {

            // Update model immediately
            account.setIncludeBalance(isChecked);

            if (listener != null) {
                listener.onIncludeBalanceChanged(account, isChecked);
            }

            LogUtil.info(LOG,
                    "Account networth inclusion changed: "
                            + account.getAccountName()
                            + " = "
                            + isChecked);

        } catch (Exception e) {
            LogUtil.error(LOG, "Error handling checkbox change", e);
        }
    }

    // ================================
    // VIEW HOLDER
    // ================================

    public static class AccountViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView subtitleView;
        public final TextView balanceView;

        public final ImageView iconView;
        public final ImageView typeIcon;
        public final ImageView extraIcon;

        public final CardView cardView;

        public final CheckBox includeCheckBox;

        /**
         * Views are looked up once per inflated row; an id missing from the row layout leaves its
         * field null, and the bind step using it then fails inside bindAccount's catch.
         */
        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView =
                    itemView.findViewById(R.id.account_selection_item_title);

            subtitleView =
                    itemView.findViewById(R.id.account_selection_item_subtitle);

            balanceView =
                    itemView.findViewById(R.id.account_selection_item_balance);

            iconView =
                    itemView.findViewById(R.id.account_selection_item_icon);

            typeIcon =
                    itemView.findViewById(R.id.accountTypeIcon);

            extraIcon =
                    itemView.findViewById(R.id.extraIcon);

            // This is the container card of the extra icon, not the whole row, and is passed with
            // extraIcon to the family share helper.
            cardView =
                    itemView.findViewById(R.id.extraIcon_container);

            includeCheckBox =
                    itemView.findViewById(R.id.chkbox_account_selected);
        }
    }
}
