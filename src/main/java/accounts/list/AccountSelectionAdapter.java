/*
 * Binds accounts into rows of a selection list whose row layout the caller chooses, and reports
 * the tapped row's account to an AccountActionListener. Rows split on whether the account has an
 * id: those with one get the built title, label, loaded icon and badges; those without get only
 * their name and a grey close icon, with the badge and card hidden. The balance line prefers a
 * positive available balance, then the current balance, and hides when neither applies. The
 * account is stored as the row view's tag, so the click handler reads the model bound at click
 * time.
 */
package accounts.list;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.log.LogUtil;
import app.selector.AccountActionListener;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.UiHelper;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountSelectionDialogNew;
import in.dortavik.timelybills.model.AccountModel;

import java.util.List;

public class AccountSelectionAdapter
        extends RecyclerView.Adapter<AccountSelectionAdapter.SelectionViewHolder> {

    private static final Logger LOG =
            LoggerFactory.getLogger(AccountSelectionAdapter.class);

    /**
     * Must not be null, since getItemCount calls size on it directly; entries are cast to
     * AccountModel when bound.
     */
    private List accounts;
    private Activity activity;
    private AccountActionListener listener;
    /**
     * Inflated for every row and must contain each id that SelectionViewHolder looks up, because
     * bindAccount uses those views without null checks.
     */
    private int layoutRes;

    // -------------------------------------------------
    // CONSTRUCTOR
    // -------------------------------------------------

    public AccountSelectionAdapter(
            Activity activity,
            int layoutRes,
            List accounts,
            AccountActionListener listener) {

        this.activity = activity;
        this.accounts = accounts;
        this.listener = listener;
        this.layoutRes = layoutRes;
    }

    // -------------------------------------------------
    // ADAPTER BASICS
    // -------------------------------------------------

    @Override
    public SelectionViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        // attachToRoot is false; RecyclerView attaches the row and the parent only supplies layout
        // params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutRes, parent, false);

        return new SelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull SelectionViewHolder holder,
            int position) {

        bindAccount(holder, position);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    // -------------------------------------------------
    // BINDING
    // -------------------------------------------------

    public void bindAccount(
            SelectionViewHolder holder,
            int position) {

        AccountModel account =
                (AccountModel) accounts.get(position);

        UserSession.getSignedInUserId2();

        // Presence of an id is the only test for the fuller layout; every other field of an
        // id-less account except its name and balances is ignored.
        boolean isOwnedAccount =
                account.getId() != null;

        // ---------------------------------------------
        // 1️⃣ BASIC DETAILS
        // ---------------------------------------------

        if (isOwnedAccount) {

            holder.titleView.setText(
                    AccountUtils.buildAccountTitle(account));

            holder.subtitleView.setText(
                    AccountUtils.buildFullLabel(account));

            // Tint is cleared because the id-less branch tints the icon grey and this holder may
            // be recycled from such a row.
            holder.iconView.setImageTintList(null);
            // The generic icon shows until, or unless, UiHelper replaces it.
            holder.iconView.setImageResource(R.drawable.ic_category_other);
            UiHelper.INSTANCE.loadAccountIcon(activity, account, holder.iconView);
            UiHelper.INSTANCE.setAccountStatusIcon(account, holder.badgeView);
            UiHelper.INSTANCE.setFamilyShareIcon(account, holder.indicatorIcon, holder.cardView);

        } else {

            // The subtitle is reset to empty so a recycled row does not keep the previous
            // account's label.
            holder.titleView.setText(account.getAccountName());
            holder.subtitleView.setText("");

            holder.iconView.setImageResource(R.drawable.ic_close_18);
            // The close icon is tinted with the Grey2 colour resolved against the activity.
            holder.iconView.setImageTintList(ColorStateList.valueOf(
                    androidx.core.content.ContextCompat.getColor(
                            activity,
                            R.color.Grey2)));

            holder.iconView.setBackgroundResource(R.drawable.circle_shape);
            // Both badge views are hidden for accounts without an id.
            holder.badgeView.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.GONE);
        }

        // ---------------------------------------------
        // 2️⃣ BALANCE SECTION
        // ---------------------------------------------

        holder.balanceView.setVisibility(View.VISIBLE);

        // The balance view was just made visible again because the last branch hides it on
        // recycled rows. The available balance wins only when strictly above zero; zero or
        // negative falls through to the current balance.
        if (account.getAvailableBalance() != null
                && account.getAvailableBalance() > 0) {

            // No sign prefix here since the value is positive, and the secondary line is shown
            // alongside it.
            holder.balanceView.setText(
                    CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode())
                            + CurrencyFormatter.formatAmount(
                            account.getAvailableBalance()));

            // Show secondary balance line
            holder.secondaryBalanceView.setVisibility(View.VISIBLE);

        } else if (account.getCurrentBalance() != null) {

            // The sign and a space are always prepended: -40 gives "-" + " " + symbol +
            // formatAmount(40), while 40 gives " " + symbol + formatAmount(40), with a leading
            // space.
            String sign = "";
            if(account.getCurrentBalance() < 0) {
                sign = "-";
            }
            holder.balanceView.setText(
                    sign+" "+
                    CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode())
                            + CurrencyFormatter.formatAmount(Math.abs(
                            account.getCurrentBalance()
                            )));

            holder.secondaryBalanceView.setVisibility(View.GONE);

        } else {

            // Reached when the available balance is null or not positive and the current balance
            // is null; both balance lines hide.
            holder.balanceView.setVisibility(View.GONE);
            holder.secondaryBalanceView.setVisibility(View.GONE);
        }

        // ---------------------------------------------
        // 3️⃣ CLICK LISTENER
        // ---------------------------------------------

        holder.itemView.setTag(account);

        // Each bind replaces the previous click listener; the handler reads the account from the
        // view tag rather than a captured variable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    AccountModel selected =
                            (AccountModel) view.getTag();

                    // Nothing is reported while the listener or the tag is null.
                    if (listener != null && selected != null) {

                        // The debug log runs only for accounts with both an id and a long account
                        // id; the selection is reported either way, including for id-less
                        // accounts.
                        if (selected.getId() != null &&
                                selected.getAccountIdLong() != null) {

                            String accountId =
                                    selected.getAccountIdLong();

                            if (accountId != null) {

                                AccountSelectionDialogNew
                                        .logDebug(accountId);
                            }
                        }

                        listener.onAccountSelected(selected);
                    }

                } catch (Exception e) {

                    // A failure in the debug log or the listener is logged and the tap is
                    // otherwise dropped.
                    LogUtil.error(
                            LOG,
                            "onClick()... exception:",
                            e);
                }
            }
        });
    }


    // -------------------------------------------------
    // VIEW HOLDER
    // -------------------------------------------------

    public class SelectionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;
        public ImageView badgeView;

        public TextView subtitleView;

        public TextView balanceView;
        public TextView secondaryBalanceView;

        public LinearLayout detailLayout;

        public ImageView indicatorIcon;
        public CardView cardView;

        /**
         * Resolves the views once per inflated row from the caller-chosen layout; any id the
         * layout lacks leaves that field null.
         */
        public SelectionViewHolder(View itemView) {

            super(itemView);

            titleView = itemView.findViewById(R.id.secondary_text_2);
            iconView = itemView.findViewById(R.id.avatar_image_4);
            badgeView = itemView.findViewById(R.id.accountTypeIcon);

            subtitleView = itemView.findViewById(R.id.value_three);

            // ✅ balance (primary)
            balanceView = itemView.findViewById(R.id.balance_view);

            // secondary balance
            secondaryBalanceView = itemView.findViewById(R.id.account_selection_item_balance_secondary);

            detailLayout = itemView.findViewById(R.id.account_selection_item_detail_view);

            indicatorIcon = itemView.findViewById(R.id.extraIcon);
            // Container of the indicator icon, passed with it to the family share helper and
            // hidden for accounts without an id.
            cardView = itemView.findViewById(R.id.extraIcon_container);
        }
    }
}
