/*
 * Feeds a RecyclerView with a list of accounts preceded by one header row that shows a cash total
 * and a credit total. Position 0 always gets the header view type, and every later position maps
 * to account index position - 1, so getItemCount, getItemViewType and onBindViewHolder must agree
 * on that one-row offset. onCreateViewHolder inflates either the header layout or the caller's
 * item layout and narrows rows to nine tenths of parentWidth. Clicks on either row kind reach the
 * caller's AccountClickListener with the adapter position of the clicked row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.IconUtils;
import app.util.UiHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {

	private static final Logger LOG = LoggerFactory.getLogger(AccountAdapter.class);

	private final Context context;
	private final int itemLayoutRes;
	private List accounts = null;
	/**
	 * The constructor overwrites this; a null total leaves the header's cash value text as
	 * inflated.
	 */
	private Double cashTotal = 0D;
    private Double creditTotal;
	/**
	 * Rows are narrowed to nine tenths of this width in onCreateViewHolder.
	 */
	private int parentWidth;
    private AccountClickListener listener = null;

    /**
     * View type for row 0. Other rows get the base adapter's default type 0, so this must stay
     * nonzero to keep the two kinds apart.
     */
    private Integer headerType = 1;

	public interface AccountClickListener {
		public void onAccountClick(View view, int accountId);
	}

	public static class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public AccountItemListener listener;
		public LinearLayout container;
		public TextView nameText;
		public TextView typeText;
		public TextView balanceText;
        public ImageView iconView;
		/**
		 * Only the container gets this holder as its click listener; if the layout has no view
		 * with that id, the row gets no click handling here.
		 */
		public AccountViewHolder(View v, AccountItemListener listener) {
			super(v);
			this.listener = listener;
			nameText = v.findViewById(R.id.tv_add_cat_name);
			typeText = v.findViewById(R.id.tv_add_cat_type);
			balanceText = v.findViewById(R.id.tv_add_balance);
            iconView = v.findViewById(R.id.iv_sp_cat_add);
			container = v.findViewById(R.id.ll_remark_add);
			if (container != null) {
				container.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// getAdapterPosition counts the header, so the first account reports 1; it can be
				// RecyclerView.NO_POSITION while the row is being removed.
				listener.onItemClick(v, Integer.valueOf(getAdapterPosition()));
			}
		}
		public interface AccountItemListener {
			public void onItemClick(View view, Integer position);
		}
	}

	public static class GroupTotalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public AccountViewHolder.AccountItemListener listener;
		public LinearLayout container;
		public TextView cashTitle;
		public TextView creditTitle;
		public TextView cashValue;
		public TextView creditValue;

		public GroupTotalsViewHolder(View v, AccountViewHolder.AccountItemListener listener) {
			super(v);
			this.listener = listener;
			cashTitle = v.findViewById(R.id.tv_account_group_cash_title);
			creditTitle = v.findViewById(R.id.tv_account_group_credit_title);
			cashValue = v.findViewById(R.id.tv_account_group_cash_value);
			creditValue = v.findViewById(R.id.tv_account_group_credit_value);
			container = v.findViewById(R.id.ll_account_group_header);
			if (container != null) {
				container.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onItemClick(v, Integer.valueOf(getAdapterPosition()));
			}
		}
	}

	public AccountAdapter(Context context, int layoutResId, List data, Double cashTotal, Double creditTotal,
	                      AccountClickListener listener, int parentWidth) {
		super();
		this.context = context;
		this.itemLayoutRes = layoutResId;
		this.accounts = data;
        this.cashTotal = cashTotal;
        this.creditTotal = creditTotal;
        this.listener = listener;
		this.parentWidth = parentWidth;
	}

	@Override
	public int getItemCount() {
        // we increase size by 1 to show the header row also which contains the totals for cash/credit
		if (accounts != null && accounts.size() > 0) {
			// For example, 3 accounts give a count of 4: the header at 0 and the accounts at 1 to
			// 3.
			return (accounts.size() + 1);
		} else {
		    // in case no item return data count as '1' in order to show the header row containing totals
			return 1;
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return headerType;
		}
		// Account rows get the base type 0, distinct from headerType.
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof AccountViewHolder) {
			int adjPosition = position;
			AccountViewHolder row = (AccountViewHolder) holder;
			// Subtract one for the header, so position 1 binds accounts.get(0); the guard keeps
			// index 0 if position 0 ever reaches this branch.
			if (adjPosition > 0) {
				adjPosition = adjPosition - 1;
			}
			if (accounts != null && accounts.size() > 0) {
				AccountModel account = (AccountModel) accounts.get(adjPosition);
				if (account != null) {
					// set logo
					UiHelper.INSTANCE.loadAccountIcon(context, account, row.iconView);
                    // name
                    String displayName = AccountUtils.buildProviderLabel(account);
                    row.nameText.setText(displayName);

					String qLabel = AccountUtils.getNameText(account);
					row.typeText.setText(qLabel);
					// balance
					String balanceStr = "";
					// A null balance is shown as zero and takes the non-negative branch.
					Double curValue = Double.valueOf(0D);
					if (account.getCurrentBalance() != null) {
						curValue = account.getCurrentBalance();
					}
					// The sign goes before the currency symbol and the amount is formatted from
					// its absolute value, so -12.5 becomes "- " + symbol + the formatted 12.5.
					if (curValue < 0) {
						balanceStr = "- " + CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode()) + CurrencyFormatter.formatTwoDecimal(Math.abs(curValue));
					} else {
						balanceStr = CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode()) + CurrencyFormatter.formatTwoDecimal(Math.abs(curValue));
					}
					row.balanceText.setText(balanceStr);

					// Debt-type accounts keep the normal colour even when negative; only other
					// accounts with a negative balance get the alert colour. Every branch sets a
					// colour, so a recycled row never keeps the previous one.
					if (AccountUtils.isDebtType(account.getAccountType())) {
						row.balanceText.setTextColor(IconUtils.getTextColorBlack2(context, LOG));
					} else if (curValue < 0) {
						row.balanceText.setTextColor(IconUtils.getTextColorAlert(context, LOG));
					} else {
						row.balanceText.setTextColor(IconUtils.getTextColorBlack2(context, LOG));
					}

				}
			}
		} else if (holder instanceof GroupTotalsViewHolder) {
			GroupTotalsViewHolder headerVH = (GroupTotalsViewHolder) holder;

			// Preference titles replace the header titles only when non-empty; otherwise the
			// layout text, or the text from an earlier bind, stays.
			String cashTitle = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CASH");
			String creditTitle = AccountUtils.getStringPreference("KEY_ACCOUNT_GROUP_CREDIT");

			if (cashTitle != null && !cashTitle.isEmpty()) {
				headerVH.cashTitle.setText(cashTitle);
			}
			if (creditTitle != null && !creditTitle.isEmpty()) {
				headerVH.creditTitle.setText(creditTitle);
			}

			// cash-total
			if (cashTotal != null) {
				String cashStr = "";
				if (cashTotal < 0) {
					// Header totals use the default currency symbol, not an account's currency
					// code.
					cashStr = "- " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatTwoDecimal(Math.abs(cashTotal));
				} else {
					cashStr = CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatTwoDecimal(Math.abs(cashTotal));
				}
				headerVH.cashValue.setText(cashStr);
			}
			// credit-total
			if (creditTotal != null) {
				String creditStr = "";
				if (creditTotal < 0) {
					creditStr = "- " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatTwoDecimal(Math.abs(creditTotal));
				} else {
					creditStr = CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatTwoDecimal(Math.abs(creditTotal));
				}
				headerVH.creditValue.setText(creditStr);
				// Only the credit value changes colour by sign; the cash value keeps its layout
				// colour.
				if (creditTotal < 0) {
					headerVH.creditValue.setTextColor(IconUtils.getTextColorAlert(context, null));
				} else {
					headerVH.creditValue.setTextColor(IconUtils.getTextColorBlack2(context, null));
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		if (viewType == headerType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.account_group_header_row, parent, false);

			// The header is narrowed only when there are accounts; with an empty list it keeps its
			// inflated width. Integer math truncates, so a parentWidth of 1085 gives 976.
			if (accounts != null && accounts.size() > 0) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
				params.width = 9 * parentWidth / 10;
				view.setLayoutParams(params);
			}

			GroupTotalsViewHolder headerVH = new GroupTotalsViewHolder(view, new AccountViewHolder.AccountItemListener() {
				@Override
				public void onItemClick(View v, Integer accountId) {
					if (listener != null) {
						listener.onAccountClick(v, accountId.intValue());
					}
				}
			});
			return headerVH;
		} else {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(itemLayoutRes, parent, false);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			params.width = 9 * parentWidth / 10;

			AccountViewHolder viewHolder = new AccountViewHolder(view, new AccountViewHolder.AccountItemListener() {
				@Override
				public void onItemClick(View v, Integer id) {
					if (listener != null) {
						listener.onAccountClick(v, id.intValue());
					}
				}
			});
			return viewHolder;
        }
	}
}
