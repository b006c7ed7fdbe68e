package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;
import java.util.List;

/**
 * Lists TransactionModel rows with category name, amount, sign, icon and creator. The list must be
 * non-null with no more items than the reported count.
 */
public class TransactionAdapter extends RecyclerView.Adapter {
	private final Context context;
	private final int layoutId;
	private List items;
	private Date date;
	private boolean enabled =  false;
	private OnTransactionClickListener listener;

	public interface OnTransactionClickListener {
		public void onTransactionClick(String transactionId, int type, int position);
	}


    // Provide a suitable constructor (depends on the kind of dataset)
    public TransactionAdapter(Context context, int layoutId, List myDataset, Date transactionDate, OnTransactionClickListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = myDataset;
	    this.date = transactionDate;
	    this.listener = listener;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
	    if(this.items != null && this.items.size() > 0) {
	        return this.items.size();
        }
	    return 0;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
	    View bill = LayoutInflater.from(parent.getContext())
			    .inflate(this.layoutId, parent, false);
        
		// Taps are relayed with the holder's id and type from the latest binding.
		RecyclerView.ViewHolder vh = new TransactionViewHolder(bill, new TransactionViewHolder.OnTransactionItemClickListener() {
			@Override
			public void onItemClick(String transactionId, Integer type,Integer position) {
				if( listener!= null ) {
					listener.onTransactionClick(transactionId, type, position);
				}
			}
		});
        return vh;
    }

	/**
	 * Replace the contents of a view (invoked by the layout manager)
	**/
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if(holder instanceof TransactionViewHolder) {
			TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
			//get  transaction details by position
			final TransactionModel transaction = (TransactionModel) items.get(position);
			if(transaction != null) {

				// Id and type are updated on every binding; a null id is kept as null.
				if(transaction.getId()!= null)	{
					viewHolder.transactionId = transaction.getId().toString();
					viewHolder.type = transaction.getType();
				} else {
					viewHolder.transactionId = null;
					viewHolder.type = transaction.getType();
				}

				IncomeCategory incomeCategory = null;
				BillCategory billCategory = null;
				String categoryName = null;
				StringBuilder subtitle = new StringBuilder();

				// type 2: income, type 1 and 4: expense categories
				if(transaction.getType()!=null && transaction.getType().intValue() == 2) {
					// get income category name
					incomeCategory = IncomeCategoryService.getInstance().getCategory(transaction.getCategoryId());
					if (transaction.getCategoryId() != null && incomeCategory != null) {
						categoryName = incomeCategory.getName();
					}
				}else if( transaction.getType()!=null && (transaction.getType().intValue() == 1 ||
						  transaction.getType().intValue() == 4) ) {
					// get expense category name
					billCategory = BillCategoryCache.getInstance().getCategoryById(transaction.getCategoryId());
					if (billCategory != null){
						categoryName = billCategory.getName();
					}
				}

				String textDetails = DateUtils.formatRelativeDayFull(transaction.getDateTime());
				// The subtitle is always the relative day plus the separator, even when both title
				// and notes are null.
				subtitle.append(textDetails + " \u203a ");

				//  get sub title information based on transaction amount paid/type
				if (transaction.getTitle() != null && transaction.getNotes() != null) {
					subtitle.append( transaction.getTitle() + " - " + transaction.getNotes());
				} else if (transaction.getNotes() != null) {
					subtitle.append(transaction.getNotes());
				} else if (transaction.getTitle() != null) {
					subtitle.append(transaction.getTitle());
				}

				String transactionName = categoryName;
				// A non-empty merchant name replaces the category name as the title.
				if(transaction.getMerchantName()!= null && transaction.getMerchantName().length()> 0){
					transactionName = transaction.getMerchantName();
				}

				// set title and subtitle
				viewHolder.titleView.setText(transactionName);
				viewHolder.detailsView.setText(subtitle.toString());

				//verify type of bill, display amount
				if(transaction.getAmount()!=null) {
					// set default transaction value
					Double amountValue = transaction.getAmount();

					// A non-zero currency amount overrides the base amount; the amount paid is
					// then taken off only when both paid and base amount are positive, e.g. 100 -
					// 40 shows 60.
					if( (transaction.getCurrencyAmount()!= null && transaction.getCurrencyAmount().doubleValue() != 0)  ) {
						// get transaction value by  currency amount
						amountValue = transaction.getCurrencyAmount();
					}

					if(transaction.getAmountPaid() != null && transaction.getAmountPaid().doubleValue() > 0 && transaction.getAmount()!= null && transaction.getAmount().doubleValue() > 0) {
						// set transaction value by considering amount paid, if any
						amountValue = amountValue.doubleValue() -  transaction.getAmountPaid().doubleValue();
					}

					viewHolder.amountView.setText(CurrencyFormatter.formatCurrencyAmount(amountValue, transaction.getCurrencyCode()));
					viewHolder.signView.setVisibility(View.GONE);
					// The sign is hidden for zero amounts and shown otherwise; types other than
					// 1, 2 and 4 show an empty sign.
					if(transaction.getAmount().doubleValue() != 0){
						if( transaction.getType()!= null && transaction.getType().intValue() == 2){
							viewHolder.signView.setText("+");
						}else if( transaction.getType()!= null && (transaction.getType().intValue() == 1 ||
								transaction.getType().intValue() == 4) ){

							viewHolder.signView.setText("-");
						}else {
							viewHolder.signView.setText("");
						}
						viewHolder.signView.setVisibility(View.VISIBLE);
					}
				}

				// set category icon
				viewHolder.iconView.setBackgroundResource(0);
				viewHolder.iconView.setImageDrawable(null);
				//display category icon
				try {
					if( incomeCategory != null ){
						if(!IconUtils.displayIncomeCategoryIcon(this.context,  incomeCategory, viewHolder.iconView)){
							// if icon could not be found then display default income icon
							viewHolder.iconView.setImageResource(R.drawable.ic_transaction);
							viewHolder.iconView.setBackgroundResource(R.drawable.bg_income_circle_primary);
						}
					}else if( billCategory != null ){
						if(!IconUtils.displayBillCategoryIcon(this.context,  billCategory, viewHolder.iconView)){
							// if icon could not be found then display default icon
							viewHolder.iconView.setImageResource(R.drawable.ic_transaction);
							viewHolder.iconView.setBackgroundResource(R.drawable.bg_bill_circle_primary);
						}
					}
				} catch(Throwable t) {
				}

				// show merchant icon if exists
				if( transaction.getMerchantName()!= null && transaction.getMerchantIcon() != null && transaction.getMerchantIcon().length() > 0) {
					// Drawn after the category icon, so a merchant icon, when present, takes its
					// place.
					IconUtils.displayMerchantIcon2(transaction.getMerchantName(), transaction.getMerchantIcon(), viewHolder.iconView, this.context, null);
				}

				//display user icon if required
				if( !UserSession.isTransactionVisible(transaction)) {
					IconUtils.bindUserById(transaction.getCreatedUserId(), viewHolder.userLayout, viewHolder.avatarLayout, viewHolder.userNameView, viewHolder.userAvatar, this.context);
				}else {
					viewHolder.userLayout.setVisibility(View.GONE);
				}

				// add position with view row
				viewHolder.rootLayout.setTag(position);
			}
		}
    }

	// Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
	public static class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
		public String transactionId;
		public Integer type;
		public TextView titleView;
		public TextView amountView;
		public TextView detailsView;
		public TextView signView;
		public ImageView iconView;
		public LinearLayout rootLayout;
		public LinearLayout userLayout;
		public TextView userNameView;
		public ImageView userAvatar;
		public LinearLayout avatarLayout;
		public OnTransactionItemClickListener listener;

		public interface OnTransactionItemClickListener {
			public void onItemClick( String transactionId, Integer type, Integer position);
		}

		public TransactionViewHolder(View v, OnTransactionItemClickListener listener) {
			super(v);
			this.listener = listener;

			titleView =  (TextView) v.findViewById(R.id.textTransactionTitle);
			amountView = (TextView) v.findViewById(R.id.textAmount);
			detailsView = (TextView) v.findViewById(R.id.textDetails);
			signView = (TextView) v.findViewById(R.id.textSign);
			iconView =  (ImageView) v.findViewById(R.id.imgIcon);
			rootLayout =  (LinearLayout) v.findViewById(R.id.rootLayout);
			userNameView = (TextView) v.findViewById(R.id.userName);
			userAvatar = (ImageView) v.findViewById(R.id.userAvatar);
			avatarLayout = (LinearLayout) v.findViewById(R.id.userAvatarLayout);
			userLayout = (LinearLayout) v.findViewById(R.id.createUserLayout);

			//add row click listener for all sections
			if( this.rootLayout!=null) {
				this.rootLayout.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View view) {
			// Throws if the row was never bound, since the tag is then null.
			int position = Integer.parseInt(view.getTag().toString());
			if( listener!= null) {
				listener.onItemClick(this.transactionId, this.type, position);
			}
		}

    }
}
