/*
 * Binds a list of account models into rows inflated from item_account_list: onCreateViewHolder
 * inflates a row and caches its views in AccountViewHolder, and onBindViewHolder fills them for
 * one position. The list is held by reference and its size is read on every getItemCount call, so
 * RecyclerView shows changes to it only after the adapter is notified. Each bind sets the short
 * label, a hidden balance text styled by account status, an icon and a status icon, resetting
 * every style it touches so a recycled row keeps nothing from the account bound before.
 */
package app.budget.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.IconUtils;
import app.util.UiHelper;
import app.util.AccountUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;

import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter {
    private static final Logger LOG = LoggerFactory.getLogger(AccountListAdapter.class);

    private final Context context;
    /**
     * Raw list whose elements are cast to AccountModel at bind time, so an element of any other
     * type throws ClassCastException there.
     */
    private List accounts;

    public AccountListAdapter(Context context, List accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders created by onCreateViewHolder pass this check; any other holder is left
        // untouched.
        if (holder instanceof AccountViewHolder) {
            AccountViewHolder viewHolder = (AccountViewHolder) holder;

            AccountModel accountModel = (AccountModel) accounts.get(position);

            viewHolder.nameText.setText(AccountUtils.buildShortLabel(accountModel));
            // The balance text is hidden on every bind, yet its text, color and strikethrough are
            // still set below.
            viewHolder.balanceText.setVisibility(View.GONE);
            viewHolder.balanceText.setText(AccountUtils.buildFullLabel(accountModel));
            // The null check comes first, so a missing status falls through to the default branch.
            // Hidden accounts get grey text with strikethrough, archived ones grey text without
            // it, and all others the default color.
            if (accountModel.getStatus() != null && accountModel.getStatus() == AccountModel.STATUS_HIDDEN) {
                viewHolder.balanceText.setTextColor(IconUtils.getTextColorGrey2(context, null));
                // OR-ing the flag adds strikethrough while keeping any other paint flags the view
                // already has.
                viewHolder.balanceText.setPaintFlags(viewHolder.balanceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else if (accountModel.getStatus() != null && accountModel.getStatus() == AccountModel.STATUS_ARCHIVED) {
                viewHolder.balanceText.setTextColor(IconUtils.getTextColorGrey2(context, null));
                // AND with the complement clears only the strikethrough bit; this is needed
                // because a recycled holder may still carry it from a hidden account bound
                // earlier.
                viewHolder.balanceText.setPaintFlags(viewHolder.balanceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            } else {
                viewHolder.balanceText.setTextColor(IconUtils.getTextColorDefault(context, null));
                viewHolder.balanceText.setPaintFlags(viewHolder.balanceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }
            // Resetting to the default image first means a recycled row starts from it rather than
            // from the image of the previously bound account.
            viewHolder.iconView.setImageResource(R.drawable.ic_account_default);
            // A non-empty image name selects the user avatar; a null or empty name falls back to
            // the account icon from UiHelper.
            if (accountModel.getImageName() != null && !accountModel.getImageName().isEmpty()) {
                IconUtils.showUserAvatar(accountModel.getImageName(), accountModel.getUserId(), viewHolder.iconView, context, LOG);
            } else {
                UiHelper.INSTANCE.loadAccountIcon(context, accountModel, viewHolder.iconView);
            }
            UiHelper.INSTANCE.setAccountStatusIcon(accountModel, viewHolder.statusIcon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot leaves adding the view to RecyclerView, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.item_account_list, parent, false);
        return new AccountViewHolder(view);
    }

    /**
     * Looks up the four row views once per inflated row, so binds need no repeated findViewById
     * calls.
     */
    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, balanceText;
        public ImageView iconView, statusIcon;

        public AccountViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.accountNameText);
            balanceText = itemView.findViewById(R.id.accountBalanceText);
            iconView = itemView.findViewById(R.id.accountIconImageView);
            statusIcon = itemView.findViewById(R.id.accountStatusIcon);
        }
    }
}
