/*
 * Binds a list of accounts to rows in a RecyclerView and reports the tapped account to a
 * caller-supplied listener. onCreateViewHolder inflates a row and routes its click through
 * AccountViewHolder to clickListener. onBindViewHolder delegates to bindAccount, which fills the
 * texts and icon and records the bound account on the holder so a later click reports that
 * account. loadAccountIcon tries the provider logo first, then the account type icon, and falls
 * back to a generic bank drawable.
 */
package in.dortavik.timelybills.accountmanager.bottomdialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.ServiceProviderDao;
import app.util.AccountUtils;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter {

    public interface AccountClickListener {
        void onAccountSelected(AccountModel account);
    }

    private Activity activity;
    /**
     * Holds AccountModel items; bindAccount casts each element, so an element of any other type
     * fails when its row is bound.
     */
    private List accounts;
    private AccountClickListener clickListener;

    public AccountListAdapter(Activity activity, List accounts, AccountClickListener clickListener) {
        this.accounts = accounts;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    /**
     * Accounts with a positive service provider id use the provider's logo string, and accounts
     * without one use the drawable named by their account type. A missing logo, a missing type, or
     * an exception in either path shows ic_bank_2.
     */
    private void loadAccountIcon(Activity activity, AccountModel accountModel, ImageView imageView) {

        try {

            if (accountModel.getServiceProviderId() != null && accountModel.getServiceProviderId() > 0) {
                String imageUrl = ServiceProviderDao.getInstance().getProviderLogoUrl(accountModel.getServiceProviderId());
                if (imageUrl != null && imageUrl.length() > 0) {

                    try {
                        // getIdentifier returns 0 when no drawable has this name, and only then is
                        // the string handed to IconUtils.displayServiceProviderIcon2.
                        int drawableId = activity.getResources().getIdentifier(imageUrl, "drawable", activity.getPackageName());
                        if (drawableId > 0) {
                            imageView.setImageResource(drawableId);
                        } else {
                            IconUtils.displayServiceProviderIcon2(imageUrl, imageView, activity, null);
                        }

                    } catch (Throwable th) {

                        imageView.setImageResource(R.drawable.ic_bank_2);
                    }

                } else {
                    imageView.setImageResource(R.drawable.ic_bank_2);
                }

            } else {
                if (accountModel.getAccountType() != null) {

                    try {
                        String accountIcon = AccountType.getAccountTypeIcon(accountModel.getAccountType());
                        int drawableId = activity.getResources().getIdentifier(accountIcon, "drawable", activity.getPackageName());
                        imageView.setImageResource(drawableId);

                    } catch (Throwable th) {
                        imageView.setImageResource(R.drawable.ic_bank_2);
                    }
                } else {
                    imageView.setImageResource(R.drawable.ic_bank_2);
                }
            }

        } catch (Throwable th) {
            imageView.setImageResource(R.drawable.ic_bank_2);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly, so changes to the list appear only after the
        // adapter is notified.
        return accounts.size();
    }

    /**
     * The model is stored on the holder first because holders are reused across positions, and the
     * holder's click handler must report whichever account is bound now.
     */
    public void bindAccount(final AccountViewHolder holder, int pos) {

        AccountModel accountModel = (AccountModel) accounts.get(pos);
        holder.account = accountModel;

        // An account with a null id is treated as an add entry. Only its name is shown, the
        // subtitle is cleared so a recycled holder drops the previous row's text, and the
        // add-account icon is used.
        if (accountModel.getId() != null) {

            holder.titleView.setText(AccountUtils.getNameOrType(accountModel));
            holder.subtitleView.setText(AccountUtils.buildFullLabel(accountModel));

            loadAccountIcon(activity, accountModel, holder.iconView);

        } else {

            holder.titleView.setText(accountModel.getAccountName());
            holder.subtitleView.setText("");
            holder.iconView.setImageResource(R.drawable.ic_bank_add);
        }
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_account_item, parent, false);

        // Clicks whose account is null, or that arrive when no clickListener was supplied, are
        // dropped, so callers receive only non-null accounts.
        return new AccountViewHolder(itemView, new AccountViewHolder.ViewHolderClickListener() {
            @Override
            public void onViewHolderClick(AccountModel accountModel) {

                if (clickListener != null && accountModel != null) {
                    clickListener.onAccountSelected(accountModel);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AccountViewHolder instances.
        bindAccount((AccountViewHolder) holder, position);
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;

        public LinearLayout rootLayout;
        public AccountModel account;
        public ViewHolderClickListener listener;

        public interface ViewHolderClickListener {
            void onViewHolderClick(AccountModel account);
        }

        public AccountViewHolder(View view, ViewHolderClickListener listener) {
            super(view);

            this.listener = listener;

            titleView = view.findViewById(R.id.title_text);
            iconView = view.findViewById(R.id.account_icon);
            subtitleView = view.findViewById(R.id.tv_sub_detail);
            rootLayout = view.findViewById(R.id.item_root_layout);

            // Clicks are taken on item_root_layout only; a layout without that view gives a row
            // that cannot be tapped.
            if (rootLayout != null) {
                rootLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {

            if (listener != null) {
                listener.onViewHolderClick(account);
            }
        }
    }
}
