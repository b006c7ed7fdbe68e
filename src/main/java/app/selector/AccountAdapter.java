/*
 * Binds a list of AccountModel objects into account rows for a RecyclerView and reports taps
 * through an AccountActionListener. onCreateViewHolder inflates one row layout and wraps it in an
 * AccountViewHolder, which looks up its child views once; onBindViewHolder passes that holder to
 * bindAccount. bindAccount decides between a real account row and a placeholder row by whether the
 * account id is null, then fills in the balance the same way for both. Each row carries its
 * account as the view tag, and the click handler reads the model back from the tapped view.
 */
package app.selector;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CurrencyFormatter;
import app.util.AccountUtils;
import app.util.UiHelper;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;

import java.util.List;

public class AccountAdapter  extends RecyclerView.Adapter  {

    private Activity activity;
    private AccountActionListener listener;
    /**
     * Only read for placeholder rows (null id); it stays false unless the four-argument
     * constructor sets it.
     */
    private Boolean hidePlaceholder = false;


    /**
     * Holds AccountModel elements and must be non-null, because getItemCount reads its size
     * directly.
     */
    private List accounts;

    public AccountAdapter(Activity activity, List accounts, AccountActionListener listener) {
        this.activity = activity;
        this.accounts = accounts;
        this.listener = listener;
    }



    /**
     * A null hidePlaceholder fails when bindAccount unboxes it for a placeholder row.
     */
    public AccountAdapter(Activity activity, List accounts, AccountActionListener listener, Boolean hidePlaceholder) {
        this.activity = activity;
        this.accounts = accounts;
        this.listener = listener;
        this.hidePlaceholder = hidePlaceholder;

    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Position is used only to index accounts: a non-null id yields a full account row, and a null
     * id yields a placeholder that either collapses its details or shows an add entry.
     */
    public void bindAccount(AccountViewHolder holder, int position) {

        AccountModel account = (AccountModel) accounts.get(position);

        String currentUserId = UserSession.getSignedInUserId2();

        if(account.getId() != null) {
            holder.detailsLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(AccountUtils.getNameOrType(account));

            holder.subtitleView.setText(AccountUtils.buildFullLabel(account));

            // Tint and background are cleared before the bank drawable is set, so a holder reused
            // from a placeholder row does not keep the add button's tint and outline;
            // loadAccountIcon may then replace this default image.
            holder.iconView.setImageTintList(null);
            holder.iconView.setBackground(null);
            holder.iconView.setImageResource(R.drawable.ic_bank);

            UiHelper.INSTANCE.loadAccountIcon(activity, account,  holder.iconView);

            UiHelper.INSTANCE.setAccountStatusIcon(account, holder.statusIconView);

            UiHelper.INSTANCE.setFamilyShareIcon(account, holder.actionIconView, holder.cardView);

        } else{
            // With hidePlaceholder set, only the details layout is hidden; the balance section
            // below is still evaluated for this row.
            if(this.hidePlaceholder){
                holder.detailsLayout.setVisibility(View.GONE);
            }else {
                // The placeholder uses the account name as its title and leaves the subtitle
                // empty.
                holder.titleView.setText(account.getAccountName());
                holder.subtitleView.setText("");
                holder.iconView.setImageResource(R.drawable.ic_action_add);

                holder.iconView.setImageTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.secondary_text))
                );

                // Outlined round background
                holder.iconView.setBackgroundResource(R.drawable.outline_round_btn);
                holder.statusIconView.setVisibility(View.GONE);
                holder.cardView.setVisibility(View.GONE);
            }
        }


        // Made visible first because the last branch below may have hidden it on an earlier bind
        // of this holder.
        holder.balanceView.setVisibility(View.VISIBLE);

        // A positive available balance wins and shows the note; zero, negative or null falls
        // through to the current balance, so an available balance of 0 with a current balance of
        // -50 takes the next branch.
        if (account.getAvailableBalance() != null && account.getAvailableBalance()>0) {
            String amountText =
                    CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode()) +
                            CurrencyFormatter.formatAmount(account.getAvailableBalance());

            holder.balanceView.setText(amountText);

            holder.balanceNoteView.setVisibility(View.VISIBLE);

        } else if (account.getCurrentBalance() != null) {
            // The sign is written separately and the amount is formatted from its absolute value:
            // -50 gives a minus, a space, the currency symbol and the formatted 50, while 0 or a
            // positive value starts with just a space.
            String amountText =
                    (account.getCurrentBalance()<0 ? "-" : "") + " " +
                            CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode()) +
                            CurrencyFormatter.formatAmount(Math.abs(account.getCurrentBalance()));

            holder.balanceView.setText(amountText);

            holder.balanceNoteView.setVisibility(View.GONE);


        } else {
            // With neither balance present, both the value and its note are hidden.
            holder.balanceView.setVisibility(View.GONE);
            holder.balanceNoteView.setVisibility(View.GONE);
        }

        // The tag is read back in onClick, so the listener receives whichever account this view
        // was last bound to.
        holder.itemView.setTag(account);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    AccountModel item = (AccountModel) v.getTag();
                    if (listener != null) {
                        listener.onAccountSelected(item);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for layout parameters.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_account, parent, false);
        return new AccountViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        // The cast holds because onCreateViewHolder creates only AccountViewHolder instances.
        bindAccount((AccountViewHolder) holder, position);
    }


    /**
     * Caches the row's child views once per inflated layout, so binding does not search the view
     * tree each time.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView statusIconView;
        public ImageView actionIconView;

        public TextView subtitleView;
        public TextView balanceView;
        public TextView balanceNoteView;

        public LinearLayout detailsLayout;
        public CardView cardView;

        public AccountViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.text_category_code);
            iconView = (ImageView) view.findViewById(R.id.icon_category);
            statusIconView = (ImageView) view.findViewById(R.id.status_icon);
            subtitleView = (TextView) view.findViewById(R.id.text_category_name);
            balanceView = (TextView) view.findViewById(R.id.text_balance_value);
            balanceNoteView = (TextView)view.findViewById(R.id.text_balance_note);
            detailsLayout = (LinearLayout)view.findViewById(R.id.accountDetailsLayout);
            actionIconView = (ImageView)view.findViewById(R.id.iv_action_icon);
            cardView = (CardView)view.findViewById(R.id.card_action);
        }
    }


}
