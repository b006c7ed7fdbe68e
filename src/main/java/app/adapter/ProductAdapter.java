/*
 * Lists purchasable plans as cards whose button shows the price, and reports the plan a user taps.
 * onCreateViewHolder builds either a placeholder card for view type 1 or a product card. For a
 * product card, a tap on its price button goes from ProductViewHolder.onClick, with the product
 * code stored at bind time, through the holder's listener to the OnProductSelectedListener given
 * to the constructor. onBindViewHolder picks the title, subtitle, price suffix and promotional
 * note from the product code, and passes the note through formatHtml.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CurrencyFormatter;
import app.util.DateUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.ProProductInfo;

import java.util.Date;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {

	private final Context context;
	private final int layoutId;
	/**
	 * Not replaced after construction; each element is cast to ProProductInfo when bound.
	 */
	private List items;
	/**
	 * May be null; clicks are then dropped in the relay built by onCreateViewHolder.
	 */
	private OnProductSelectedListener listener;

	public interface OnProductSelectedListener {
		public void onProductSelected(String productCode);
	}

	// Provide a suitable constructor (depends on the kind of dataset)
    public ProductAdapter(Context context, int layoutId, List myDataset, OnProductSelectedListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = myDataset;
        this.listener = listener;
    }

    /**
     * Parses the note as HTML so markup in it renders as styled text in noteView; the two mode
     * flags are combined with a bitwise OR before being passed to Html.fromHtml.
     */
    private Spanned formatHtml(String text) {
	    Spanned htmlSpanned;
        // FROM_HTML_MODE_COMPACT: line break between each block is condensed into a single line break
        htmlSpanned = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT
                | Html.FROM_HTML_MODE_LEGACY);
	    return htmlSpanned;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
	    // Null and empty lists both report zero rows, so neither reaches onBindViewHolder.
	    if(this.items != null && this.items.size() > 0) {
	        return this.items.size();
        }
	    return 0;
    }

    @Override
	public int getItemViewType(int position) {
		// Defers to the base adapter, so the view type seen by onCreateViewHolder is whatever
		// RecyclerView.Adapter reports for the position.
		int viewType = super.getItemViewType(position);
		return viewType;
	}

	// Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
		RecyclerView.ViewHolder vh;
        // create a new view
    	LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(parent.getContext());
    	// view type 1 shows the placeholder layout
    	if(viewType == 1) {
    		View placeHolderView = inflater.inflate(R.layout.card_type_placeholder, parent, false);
    		vh = new PlaceholderViewHolder(placeHolderView);
    	}else{
    	    // user click listener for UPGRADE plans section
    		View planUpgradeView = inflater.inflate(layoutId, parent, false);
    		// The relay drops taps when the adapter has no listener or the holder was never bound
    		// to a product with a code.
    		vh = new ProductViewHolder(planUpgradeView, new ProductViewHolder.OnProductClickListener() {
                @Override
                public void onProductClick(String productCode) {
                     if( listener!= null && productCode!= null ) {
                        listener.onProductSelected(productCode);
                     }
                }
            });
    	}
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both start empty on every call, so a code without a matching branch gets a plain price
        // and no note.
        String itemPrice = "";
        String itemNote = "";

        if(holder instanceof ProductViewHolder) {
            ProductViewHolder viewHolder = (ProductViewHolder) holder;

            // The position check keeps get in range even if the list has become shorter than the
            // row being bound.
            if(this.items != null && this.items.size() > 0 && position < this.items.size()) {
                // - get product information by position
                ProProductInfo proProductInfo = (ProProductInfo) items.get(position);
                if(proProductInfo != null) {
                    // Stored on the holder so the price button reports this product's code when
                    // tapped.
                    viewHolder.productCode = proProductInfo.getProductCode();

                    // Only these two codes get a title and subtitle; any other code hides both
                    // views, which also hides what a recycled card showed.
                    if(proProductInfo.getProductCode() != null && proProductInfo.getProductCode().equalsIgnoreCase("pro_plus_1_month")){
                        viewHolder.titleView.setText(context.getResources().getString(R.string.txt_product_name_pro_plus_1month));
                        viewHolder.subtitleView.setText(context.getResources().getString(R.string.desc_download_one_reminder_for_free));
                        viewHolder.titleView.setVisibility(View.VISIBLE);
                        viewHolder.subtitleView.setVisibility(View.VISIBLE);
                    }else if(proProductInfo.getProductCode() != null && proProductInfo.getProductCode().equalsIgnoreCase("pro_1_month_google")){
                        viewHolder.titleView.setText(context.getResources().getString(R.string.txt_product_name_pro_1month));
                        viewHolder.subtitleView.setText(context.getResources().getString(R.string.desc_upgrade_billTypes_downloadReminders));
                        viewHolder.titleView.setVisibility(View.VISIBLE);
                        viewHolder.subtitleView.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.titleView.setVisibility(View.GONE);
                        viewHolder.subtitleView.setVisibility(View.GONE);
                    }

                    // -- hide notes text field
                    viewHolder.noteView.setVisibility(View.GONE);

                    // A store-formatted price is used as is; otherwise the prefix is the currency
                    // symbol, else the currency code, each followed by a space, e.g. symbol "$"
                    // and cost 4.99 give "$ " followed by formatPlain(4.99).
                    if( proProductInfo.getFormattedPrice() != null ){
                        itemPrice = proProductInfo.getFormattedPrice();
                    }else{
                        String currencyPrefix = "";
                        if(proProductInfo.getCurrencySymbol() != null && proProductInfo.getCurrencySymbol().length() > 0){
                            currencyPrefix = proProductInfo.getCurrencySymbol() +  " ";
                        }else if(proProductInfo.getCurrencyCode() != null && proProductInfo.getCurrencyCode().length() > 0){
                            currencyPrefix = proProductInfo.getCurrencyCode() +  " ";
                        }

                        itemPrice = currencyPrefix  + CurrencyFormatter.formatPlain(proProductInfo.getCost());
                    }

                    // One timestamp feeds both notes, so the day number and the date range come
                    // from the same moment.
                    Date todayDate = new Date(System.currentTimeMillis());

                    // Monthly plans append the month label and fill the termination note with
                    // today's day of month followed by its ordinal suffix from DateUtils.
                    if( proProductInfo.getProductCode() != null
                            && (proProductInfo.getProductCode().equalsIgnoreCase("pro_1_month_google")
                            || proProductInfo.getProductCode().equalsIgnoreCase("pro_plus_1_month"))) {
                        itemPrice += " / " + context.getResources().getString(R.string.txt_month);
                        itemNote = String.format(context.getResources().getString(R.string.txt_desc_pro_promotion_on_termination), DateUtils.dayOfMonth(todayDate) + DateUtils.ordinalSuffix(DateUtils.dayOfMonth(todayDate)));
                    }else if( proProductInfo.getProductCode() != null
                            && proProductInfo.getProductCode().equalsIgnoreCase("pro_6_months_google")){
                        itemPrice += " / " + context.getResources().getString(R.string.txt_six_months);
                    }else if( proProductInfo.getProductCode() != null
                            && (proProductInfo.getProductCode().equalsIgnoreCase("pro_1_year_google")
                                || proProductInfo.getProductCode().equalsIgnoreCase("pro_plus_1_year")) ){

                        // Yearly plans append the year label and fill the renewal note with the
                        // range that DateUtils builds from today.
                        itemPrice +=  " / " + context.getResources().getString(R.string.txt_year);
                        String renewDate = DateUtils.formatMonthDaySmartRange(todayDate);
                        itemNote = String.format(context.getResources().getString(R.string.txt_desc_pro_promotion_on_renewal), renewDate);
                        // monthly price from the yearly cost or from the price in micros
                        Double monthlyPrice = 0.0;
                        // Cost is preferred when non-zero, else priceMicros, which counts
                        // millionths of the currency unit; e.g. cost 60 gives 5.0, and priceMicros
                        // 60000000 gives 60000000 / 12000000 = 5.0, with the int divisor promoted
                        // to double.
                        if(proProductInfo.getCost() != null && proProductInfo.getCost().doubleValue() != 0){
                            // get monthly amount from total cost
                            monthlyPrice = proProductInfo.getCost()/12;
                        }else  if( proProductInfo.getPriceMicros() != null && proProductInfo.getPriceMicros() !=0){
                            // get monthly amount from total cost in price micro value
                            monthlyPrice = Double.valueOf(proProductInfo.getPriceMicros())/(1000000*12);
                        }
                        if(monthlyPrice != 0){
                            // the formatted monthly price is not used
                            String.format(context.getResources().getString(R.string.txt_per_month_amount), "" + CurrencyFormatter.formatPlain(monthlyPrice));
                        }

                    }

                    // noteView was hidden earlier in this binding, so it becomes visible only when
                    // a note was built.
                    if( itemNote!= null && itemNote.length() > 0) {
                        viewHolder.noteView.setText(formatHtml(itemNote));
                        viewHolder.noteView.setVisibility(View.VISIBLE);
                    }

                    // The button text is always replaced, which stops a recycled card from showing
                    // another product's price.
                    viewHolder.actionButton.setText(itemPrice);
                }
            }

        }else if(holder instanceof PlaceholderViewHolder){
        	PlaceholderViewHolder viewHolder = (PlaceholderViewHolder) holder;
        	// Any Throwable while filling the placeholder is swallowed, leaving the card as
        	// inflated.
        	try{
        		if(viewHolder.subtitleView != null) {
        			viewHolder.subtitleView.setVisibility(View.GONE);
        		}

        		if(viewHolder.titleView !=null) {
					viewHolder.titleView.setText(context.getResources().getString(R.string.msg_no_pro_products));
				}

        	}catch(Throwable t){

        	}
        }

    }

    /**
     * ViewHolder class for the placeholder shown when no products are listed.
     */
	public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;

        public PlaceholderViewHolder(View v) {
            super(v);
            // Each view may be null if the placeholder layout lacks that id; binding checks title
            // and subtitle before use.
            titleView = (TextView) v.findViewById(R.id.textPlaceholderTitle);
            subtitleView = (TextView) v.findViewById(R.id.textPlaceholderSubTitle);
            iconView = (ImageView) v.findViewById(R.id.imgPlaceholderIcon);
        }
    }

	// Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
	public static class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public interface OnProductClickListener {
			public void onProductClick(String productCode);
		}
		/**
		 * Set once at construction; receives the code stored on the holder when the price button
		 * is tapped.
		 */
		public OnProductClickListener listener;
		public TextView titleView;
		public TextView subtitleView;
		public TextView noteView;
		public Button actionButton;
		public LinearLayout containerLayout;

		/**
		 * Written on each binding; stays null until the holder is bound to a product.
		 */
		public String productCode;

		public ProductViewHolder(View v, OnProductClickListener listener) {
			super(v);
			this.listener = listener;
			titleView = (TextView) v.findViewById(R.id.textTitle);
			subtitleView = (TextView) v.findViewById(R.id.textSubTitle);
			noteView = (TextView) v.findViewById(R.id.textNote);
			actionButton = (Button) v.findViewById(R.id.buttonPrice);
			containerLayout = (LinearLayout) v.findViewById(R.id.rootLayout);

			// -- add listener for Upgrade section
			if(this.actionButton!= null) {
				// Only the price button is clickable; if the layout has no such button, the card
				// ignores taps.
				this.actionButton.setOnClickListener(this);
			}
		}

        @Override
        public void onClick(View view) {
	        if (listener != null) {
				// Passes whatever code the last binding stored, possibly null; the adapter's relay
				// filters out null codes.
				listener.onProductClick(productCode);
			}
        }
    }

}
