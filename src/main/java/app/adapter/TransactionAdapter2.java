/*
 * Binds a list of transactions to RecyclerView rows that show date, amount and the linked account.
 * Each bind stores the row's id as a string and a kind of 1 on the holder, and the holder's click
 * sends these back through RowClickListener. The adapter's listener turns them into an
 * ItemActionListener call with action -1. Account details come from AccountDataManager at bind
 * time, and the account block is hidden when there is no account id or no account is found.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.AccountDataManager;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.List;

public class TransactionAdapter2 extends RecyclerView.Adapter {

	private final Context context;
	private final int layoutResId;
	private List items = null;
	private ItemActionListener listener = null;

	/**
	 * Rows built by this adapter always send kind 1 and action -1.
	 */
	public interface ItemActionListener {
		public void onItemAction(String itemId, int itemKind, int itemAction);
	}

	public static class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public RowClickListener clickListener;
		public TransactionViewHolder(View v, RowClickListener listener) {
			super(v);
			clickListener = listener;
			dateText = v.findViewById(R.id.tv_date);
			amountText = v.findViewById(R.id.tv_amount);
			accountLayout = v.findViewById(R.id.ll_remark_add);
			accountContainer = v.findViewById(R.id.add_special_cat_rl);
			accountIcon = v.findViewById(R.id.iv_sp_cat_add);
			accountNameText = v.findViewById(R.id.tv_add_cat_name);
			accountTypeText = v.findViewById(R.id.tv_add_cat_type);
			// Only the account layout is wired for clicks.
			if (accountLayout != null) {
				accountLayout.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			if (clickListener != null) {
				// itemId and itemKind are null while a row with a null id is bound, so a
				// click on such a row passes nulls.
				clickListener.onRowClick(this.itemId, this.itemKind);
			}
		}
		public TextView dateText;
		public TextView amountText;
		public LinearLayout accountLayout;
		public RelativeLayout accountContainer;
		public ImageView accountIcon;
		public TextView accountNameText;
		public TextView accountTypeText;

		/**
		 * Set on each bind of a non-null item, so a click reports that row's current item rather
		 * than one bound earlier.
		 */
		public String itemId;
		public Integer itemKind;

		public interface RowClickListener {
			void onRowClick(String itemId, Integer kind);
		}
	}

	public TransactionAdapter2(Context context, int layoutResId, List data, ItemActionListener listener) {
		super();
		this.context = context;
		this.layoutResId = layoutResId;
		this.items = data;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives zero rows.
		if (items != null && items.size() > 0) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof TransactionViewHolder) {
			TransactionViewHolder row = (TransactionViewHolder) holder;
			TransactionModel item = (TransactionModel) items.get(position);
			if (item != null) {
				// Kind 1 marks a transaction row; with a null id both fields are cleared, and the
				// adapter's listener then drops the click because the kind is null.
				if (item.getId() != null) {
					row.itemId = item.getId().toString();
					row.itemKind = 1;
				} else {
					row.itemId = null;
					row.itemKind = null;
				}
				String dateStr = DateUtils.formatMonthDay(item.getDateTime());
				row.dateText.setText(dateStr);
				// With a null amount the text is cleared, so a recycled row does not keep the amount
				// of the item bound before it.
				if (item.getAmount() != null) {
					// The symbol and amount are joined with a space: symbol + " " +
					// formatAmount(amount).
					row.amountText.setText(CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter.formatAmount(item.getAmount()));
				} else {
					row.amountText.setText("");
				}
				if (item.getAccountId() != null) {
					row.accountContainer.setVisibility(View.VISIBLE);
					// The lookup takes the account id together with three user ids carried by the
					// transaction.
					AccountModel account = AccountDataManager.getInstance().getAccountByIdForUsers(item.getAccountId(), item.getCreatedUserId(), item.getUserId(), item.getAccountUserId());
					if (account != null) {
						// name
						String displayName = AccountUtils.getNameOrType(account);
						row.accountNameText.setText(displayName);
						// If both name and type are null, the type text is not set and keeps its
						// layout text or the text from an earlier bind.
						if (account.getAccountName() != null || account.getAccountType() != null) {
							String qLabel = AccountUtils.buildFullLabel(account);
							// A null or empty full label falls back to the "others" category
							// string.
							if (qLabel != null && qLabel.length() > 0) {
								row.accountTypeText.setText(qLabel);
							} else {
								row.accountTypeText.setText(context.getResources().getString(R.string.label_account_category_others));
							}
						}
						AccountUtils.loadAccountIcon(account, context, row.accountIcon);
					} else {
						row.accountContainer.setVisibility(View.GONE);
					}
				} else {
					row.accountContainer.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(layoutResId, parent, false);

				TransactionViewHolder viewHolder = new TransactionViewHolder(view, new TransactionViewHolder.RowClickListener() {
					@Override
					public void onRowClick(String itemId, Integer customObject) {
						// Clicks with a null kind, which come from items without an id, are not
						// forwarded; every forwarded click carries action -1.
						if (listener != null && customObject != null) {
							listener.onItemAction(itemId, customObject, -1);
						}
					}
				});
		return viewHolder;
	}
}
