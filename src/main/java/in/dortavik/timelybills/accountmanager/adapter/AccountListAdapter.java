/*
 * Binds a list of accounts to RecyclerView rows, each showing the account's name, title, current
 * balance, a balance label and an icon. Above the first account of each group the row also shows a
 * section header with the group's title and a total the caller supplied. A header is decided by
 * comparing each account with the one before it, so the list must come already ordered by group.
 * Taps on a row and on its checkbox pass through the ViewHolder's listener to the caller's
 * ListItemClickCallbacks, tagged with an action type. The adapter never computes group totals
 * itself; it only shows the values given to the constructor.
 */
package in.dortavik.timelybills.accountmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import app.alerts.ServiceProviderDao;
import app.util.AccountUtils;
import in.dortavik.timelybills.utils.AccountUtil;
import app.util.CurrencyFormatter;
import app.util.IconUtils;

import java.util.Date;
import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Kept exactly as passed in. A null list counts as empty in getItemCount.
	 */
	private List<AccountModel> itemList = null;
	private final Context context;

	private final int mLayoutResourceId;
	/**
	 * Action codes sent to ListItemClickCallbacks: ITEM for a tap on the row, BALANCE for a tap on
	 * the row's checkbox.
	 */
	public static Integer BUTTON_TYPE_ITEM = 0;
	public static Integer BUTTON_TYPE_BALANCE = 1;

	private ListItemClickCallbacks btnCallbacks = null;

	/**
	 * Group totals shown in the section headers. getAccountTypeOverallBalance picks one of them
	 * for each account.
	 */
	protected Double balanceCashAccounts = 0d;
	protected Double balanceCreditAccounts = 0d;
	protected Double balanceInvestmentAccounts = 0d;
	protected Double balanceOtherAccounts = 0d;


	/**
	 * The four group totals keep their initial 0, so every non-archived header shows a zero
	 * amount.
	 */
	public AccountListAdapter(Context context,
							  int layoutResourceId,
							  List<AccountModel> itemList,
							  Date billsForMonthDate, ListItemClickCallbacks btnCallbacks) {


		this.context = context;
		this.mLayoutResourceId = layoutResourceId;
		this.itemList = itemList;
		this.btnCallbacks = btnCallbacks;

	}

	public AccountListAdapter(Context context,
							  int layoutResourceId,
							  List<AccountModel> itemList,
							  Date dueDate, ListItemClickCallbacks btnCallbacks,
							  Double balanceCashAccounts,
							  Double balanceCreditAccounts,
							  Double balanceInvestmentAccounts,
							  Double balanceOtherAccounts) {

		this.context = context;
		this.mLayoutResourceId = layoutResourceId;
		this.itemList = itemList;
		this.btnCallbacks = btnCallbacks;
		this.balanceCashAccounts = balanceCashAccounts;
		this.balanceCreditAccounts = balanceCreditAccounts;
		this.balanceInvestmentAccounts = balanceInvestmentAccounts;
		this.balanceOtherAccounts = balanceOtherAccounts;

	}

	/**
	 * Maps an account's type to the group total passed in by the caller: the cash types share the
	 * cash total, the credit and loan types the credit total, the investment types the investment
	 * total, and every other type the "other" total. The grouping must match getSectionHeaderTitle
	 * and isSeparatorNeeded so each header shows its own group's sum.
	 */
	private Double getAccountTypeOverallBalance(AccountModel accountDO) {

		if (accountDO != null && accountDO.getAccountType() != null) {

			if (AccountUtils.isCashType(accountDO.getAccountType())) {

				return balanceCashAccounts;

			} else if (AccountUtils.isCreditType(accountDO.getAccountType())
					|| AccountUtils.isLoanType(accountDO.getAccountType())) {

				return balanceCreditAccounts;

			} else if (AccountUtils.isInvestmentType(accountDO.getAccountType())) {

				return balanceInvestmentAccounts;

			} else {

				return balanceOtherAccounts;
			}
		}

		// A null account or a null account type gets a zero total instead of falling into the
		// "other" group.
		return 0d;
	}

	/**
	 * The account itself must not be null. A null status counts as not archived.
	 */
	private static boolean isArchived(AccountModel accountDO) {
		return accountDO.getStatus() != null && accountDO.getStatus() == AccountModel.STATUS_ARCHIVED;
	}

	/**
	 * Same grouping as getAccountTypeOverallBalance, archived accounts apart under their own title;
	 * returns an empty title when the account or its type is null.
	 */
	private String getSectionHeaderTitle(AccountModel accountDO) {

		// This check comes before the type checks, so an archived cash account is titled as
		// archived, not as cash.
		if (accountDO != null && isArchived(accountDO)) {
			return context.getString(R.string.account_group_archived);
		}
		if (accountDO != null && accountDO.getAccountType() != null) {

			if (AccountUtils.isCashType(accountDO.getAccountType())) {

				return TimelyBillsApplication.getAppContext().getResources()
						.getString(R.string.label_account_type_cash);

			} else if (AccountUtils.isCreditType(accountDO.getAccountType())
					|| AccountUtils.isLoanType(accountDO.getAccountType())) {

				return TimelyBillsApplication.getAppContext().getResources()
						.getString(R.string.label_account_title_credit);

			} else if (AccountUtils.isInvestmentType(accountDO.getAccountType())) {

				return TimelyBillsApplication.getAppContext().getResources()
						.getString(R.string.label_account_type_investment);

			} else {

				return TimelyBillsApplication.getAppContext().getResources()
						.getString(R.string.label_account_type_other);
			}
		}

		return "";

	}

	@Override
	public int getItemCount() {

		// Returns 0 for a null list, so the RecyclerView shows no rows and never calls
		// onBindViewHolder.
		if (itemList != null && itemList.size() > 0) {
			return itemList.size();
		}

		return 0;
	}

	/**
	 * Position 0 always has a header. For types [cash, cash, credit], only positions 0 and 2 get
	 * one.
	 */
	public boolean isSeparatorNeeded(int position) {

		if (position == 0) {

			return true;
		}

		if (position > 0 && itemList != null && itemList.size() >= position) {

			AccountModel curAccount = itemList.get(position - 1);
			Integer accountTypeCurrent = curAccount.getAccountType();
			AccountModel account = itemList.get(position);
			Integer accountTypeNew = account.getAccountType();
			// A header starts a new group where the type group changes or the archived accounts
			// begin, so the list must arrive with each group's accounts together.
			if ((accountTypeCurrent == null ? accountTypeNew != null : !accountTypeCurrent.equals(accountTypeNew)) || isArchived(curAccount) != isArchived(account)) {

				// Titles are compared, not raw types, so a credit account followed by a loan
				// account shares one header: both map to the same group title.
				return !getSectionHeaderTitle(curAccount).equals(getSectionHeaderTitle(account));
			}

		}

		return false;

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {


		if (viewHolder instanceof ViewHolder) {

			ViewHolder holder = (ViewHolder) viewHolder;
			// The checkbox listener reads this position when it reports a tap.
			holder.position = position;
			AccountModel item = itemList.get(position);

			if (item != null) {

				holder.position = position;
				AccountType accountType = AccountType.getAccountType(item.getAccountType());

				String accountName = null;

				if (item.getAccountName() != null && item.getAccountName().trim().length() > 0) {

					accountName = item.getAccountName();
				}
				// The row shows AccountUtils' descriptive name rather than the raw account name.
				holder.accountName.setText(AccountUtils.getDescriptiveName(item));

				holder.accountTitleInfo.setText(AccountUtils.buildAccountTitle(item));

				// The balance is derived from the account together with its expense and income
				// amounts.
				Double currentBalance = AccountUtil.getAccountBalanceCurrent(item, item.getExpenseAmount(), item.getIncomeAmount());

				holder.amountInfo.setText(CurrencyFormatter.getCurrencySymbol() + " " + CurrencyFormatter
						.formatTwoDecimal(currentBalance));

				// A negative balance turns red except on Loan accounts. An account whose type does
				// not resolve stays black. For example, -50 on a cash account is red, while -50 on
				// a loan is black.
				if (currentBalance < 0 && (accountType != null && accountType
						.getAccountTypeValue().intValue() != AccountType.Loan.getAccountTypeValue()
						.intValue())) {

					holder.amountInfo
							.setTextColor(IconUtils.getTextColorRed2(context, null));

				} else {

					holder.amountInfo
							.setTextColor(IconUtils.getTextColorBlack2(context, null));
				}

				if (accountType != null && accountType
						.getBalanceLabel() != null) {

					holder.noOfTransaction.setText(accountType
							.getBalanceLabel());

				} else {

					holder.noOfTransaction.setText("");
				}

				// Setting the default first matters because a recycled holder would otherwise keep
				// the previous row's icon when no other icon gets set below.
				holder.accountIcon.setImageResource(R.drawable.account_default);

				if (item.getServiceProviderId() != null && item.getServiceProviderId() > 0) {


					String serviceIcon = ServiceProviderDao.getInstance().getProviderLogoUrl(item
							.getServiceProviderId());

					if (serviceIcon != null && serviceIcon.length() > 0) {

						try {

							// The provider logo name is first looked up as a bundled drawable.
							// getIdentifier returns 0 when no drawable has that name, and the name
							// then goes to IconUtils instead. Any error falls back to the default
							// icon.
							int iconValue = context.getResources()
									.getIdentifier(serviceIcon,

											"drawable", context.getPackageName());

							if (iconValue != 0) {
								holder.accountIcon.setImageResource(iconValue);

							} else {

								IconUtils.displayServiceProviderIcon2(serviceIcon, holder.accountIcon, context, null);

							}

						} catch (Throwable e) {

							holder.accountIcon.setImageResource(R.drawable.account_default);

						}

					}

				} else {

					if (item.getAccountType() != null) {

						try {

							// Same lookup for the type's icon. If the drawable is missing or an
							// error occurs, the default set above stays in place.
							String iconValue = AccountType.getAccountTypeIcon(item.getAccountType());
							int iconId = context.getResources()
									.getIdentifier(iconValue,

											"drawable", context.getPackageName());

							if (iconId != 0) {
								holder.accountIcon.setImageResource(iconId);
							}

						} catch (Throwable e) {

						}
					}

				}

				if (accountType == null || accountType.getAccountTypeValue().intValue() != AccountType.Loan
						.getAccountTypeValue().intValue()) {

					if (accountType != null && (item
							.getEnableAllAccountsBalance() != null || accountType.getAccountTypeValue().intValue() != AccountType.BANK
							.getAccountTypeValue().intValue())) {

						if (item.getEnableAllAccountsBalance() != null && item.getEnableAllAccountsBalance()
								.booleanValue()) {


						}

					}

				}

				// Visibility is set on every bind, both ways. A recycled holder that last showed a
				// header must hide it again.
				if (isSeparatorNeeded(position)) {

					holder.separatorTitle.setText(getSectionHeaderTitle(item));
					// No space between symbol and amount here, unlike the row amount above; the
					// archived group, out of the totals, shows none.
					holder.separatorAmount
							.setText(isArchived(item) ? "" : CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter
									.formatTwoDecimal(getAccountTypeOverallBalance(item)));
					// The amount shown is the caller-supplied group total, not a sum of the rows
					// that follow.
					holder.separatorLayout.setVisibility(View.VISIBLE);

				} else {

					holder.separatorLayout.setVisibility(View.GONE);
				}

			}


			// The row's click handler parses its position from this tag, so the tag must be set
			// here before any tap can arrive.
			holder.viewLayout.setTag(position);

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


		// attachToRoot is false because the RecyclerView attaches the row itself.
		View row = LayoutInflater.from(parent.getContext())
				.inflate(mLayoutResourceId, parent, false);
		ViewHolder holder = new ViewHolder(row, new ViewHolder.ViewHolderClickListener() {

			@Override
			public void onViewItemClick(Integer position, Integer actionType) {

				// With no callbacks given, taps are ignored. The Integer arguments unbox to the
				// int parameters of onListItemClick.
				if (btnCallbacks != null) {
					btnCallbacks.onListItemClick(position, actionType);
				}
			}

		});

		return holder;

	}

	/**
	 * Finds each view by id once, when the holder is created. Click wiring is skipped if the
	 * layout lacks the row or checkbox view.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public TextView accountName;
		public TextView amountInfo;
		public TextView accountTitleInfo;
		public ImageView accountIcon;
		public TextView noOfTransaction;
		public CheckBox checkEnableAllBalance;
		public ViewHolderClickListener mListener;
		public LinearLayout viewLayout;

		public LinearLayout separatorLayout;
		public TextView separatorTitle;
		public TextView separatorAmount;

		public int position;

		public ViewHolder(View view, ViewHolderClickListener listener) {
			super(view);

			mListener = listener;

			accountName = (TextView) view.findViewById(R.id.title_account_name);
			amountInfo = (TextView) view.findViewById(R.id.account_amount);
			accountTitleInfo = (TextView) view.findViewById(R.id.account_title);
			accountIcon = (ImageView) view.findViewById(R.id.account_icon);
			noOfTransaction = (TextView) view.findViewById(R.id.no_of_transaction);
			checkEnableAllBalance = (CheckBox) view.findViewById(R.id.enableAllBalance);
			viewLayout = (LinearLayout) view.findViewById(R.id.listItemLayout);

			separatorLayout = (LinearLayout) view.findViewById(R.id.separator_section);
			separatorTitle = (TextView) view.findViewById(R.id.separator_title);
			separatorAmount = (TextView) view.findViewById(R.id.separator_amount);

			if (viewLayout != null) {

				viewLayout.setOnClickListener(this);
			}

			if (checkEnableAllBalance != null) {

				// The checkbox reports the position stored at bind time, not the row tag.
				checkEnableAllBalance.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						if (mListener != null) {
							mListener.onViewItemClick(position,
									AccountListAdapter.BUTTON_TYPE_BALANCE);
						}

					}
				});
			}

		}

		/**
		 * Only the row layout calls this. Its tag holds the position as an Integer, and its string
		 * form is parsed back here.
		 */
		@Override
		public void onClick(View v) {


			int position = Integer.parseInt(v.getTag().toString());

			if (mListener != null) {
				mListener.onViewItemClick(position, BUTTON_TYPE_ITEM);
			}

		}

		/**
		 * Internal bridge from holder clicks to the adapter, which forwards them to
		 * ListItemClickCallbacks.
		 */
		public static interface ViewHolderClickListener {

			public void onViewItemClick(Integer position, Integer actionType);
		}


	}

	/**
	 * Implemented by the adapter's caller. It receives the tapped position and BUTTON_TYPE_ITEM or
	 * BUTTON_TYPE_BALANCE.
	 */
	public interface ListItemClickCallbacks {

		public void onListItemClick(int pos, int actionType);

	}

}
