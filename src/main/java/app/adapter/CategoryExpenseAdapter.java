/*
 * Shows one row per category expense entry in a RecyclerView: each bound row gets the category
 * name, the amount with the currency symbol, its share of the total given to the constructor, and
 * an icon looked up by drawable name. The list and total are fixed at construction;
 * onCreateViewHolder inflates the given layout and onBindViewHolder fills it from the item at that
 * position. A field on a row is written only when its source value is present, so a recycled row
 * can keep values from an earlier item.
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

import app.util.CurrencyFormatter;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryExpenseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CategoryExpenseAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final int layoutId;
    /**
     * The empty list is overwritten by the constructor argument, so whatever list the caller
     * passes, including null, is what the adapter reads.
     */
    private List items = new ArrayList();
    private Date date =null;
    /**
     * Denominator for each row's percentage; null, zero or a negative value leaves every percent
     * text empty.
     */
    private Double total;

    /**
     * Holds the views found once per inflated row; categoryId and rank are written during binding
     * and are replaced only when the category has an id.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder  {
        public Integer rank;
        public Integer categoryId;
        public LinearLayout rowLayout;
        public TextView nameView;
        public TextView amountView;
        public TextView percentView;
        public TextView extraView;
        public ImageView iconView;
        public CategoryViewHolder(View v) {
            super(v);
            nameView =  (TextView) v.findViewById(R.id.textName);
            amountView = (TextView) v.findViewById(R.id.textCategoryAmount);
            percentView = (TextView) v.findViewById(R.id.textPercent);
            extraView = (TextView) v.findViewById(R.id.textSign);
            iconView =  (ImageView) v.findViewById(R.id.imgIcon);
            rowLayout =  (LinearLayout) v.findViewById(R.id.rootLayout);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public CategoryExpenseAdapter(Context context, int layoutId, List myDataset, Double total) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = myDataset;
        this.total = total;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
        public int getItemCount() {
            // Unlike onBindViewHolder there is no null check here, so the list must be non-null
            // before the RecyclerView asks for the count.
            return items.size();
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // Create a new view.
            View categoryLayout = LayoutInflater.from(parent.getContext())
                    .inflate(this.layoutId, parent, false);

            return new CategoryExpenseAdapter.CategoryViewHolder(categoryLayout);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if(holder instanceof CategoryExpenseAdapter.CategoryViewHolder) {
                final CategoryExpenseAdapter.CategoryViewHolder viewHolder = (CategoryExpenseAdapter.CategoryViewHolder) holder;

                // Guards the lookup, but position still has to be below the list size because get
                // is called without a range check.
                if (items != null && items.size() > 0) {
                    //get category expense by position

                    CategoryExpenseData categoryExpense = (CategoryExpenseData) items.get(position);
                    if (categoryExpense != null) {

                        // When the category or its id is missing, the holder keeps the id and rank
                        // from whatever it showed before.
                        if (categoryExpense.getCategory() != null && categoryExpense.getCategory().getId() != null) {
                            viewHolder.categoryId = categoryExpense.getCategory().getId();
                            viewHolder.rank = 3;
                        }

                        // A missing name leaves the previous text in nameView.
                        if (categoryExpense.getCategory() != null && categoryExpense.getCategory().getName() != null) {
                            viewHolder.nameView.setText(categoryExpense.getCategory().getName());
                        }

                        // extraView is hidden only when an amount is present; otherwise it keeps
                        // its earlier visibility.
                        if (categoryExpense.getExpenseAmount() != null) {
                            viewHolder.amountView.setText(
                                        CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(categoryExpense.getExpenseAmount()) );
                            viewHolder.extraView.setVisibility(View.GONE);
                        }

                        // The percent is only written when amount and total are both positive and
                        // the result is above zero, e.g. 25 / 200 * 100 = 12.5; otherwise the
                        // percent text is left empty.
                        viewHolder.percentView.setText("");
                        if (categoryExpense.getExpenseAmount() != null
                                && categoryExpense.getExpenseAmount() > 0) {
                            if (this.total != null && this.total > 0) {
                                Double percentage = (categoryExpense.getExpenseAmount() / this.total) * 100;
                                if (percentage > 0.0) {
                                    viewHolder.percentView.setText( CurrencyFormatter.formatOneDecimal(percentage) + "%" );
                                }
                            }
                        }

                        // check icon for billCategory and display
                        viewHolder.iconView.setBackgroundResource(0);
                        
                        // Image and background come from the category only when it has an icon
                        // name; otherwise the default category image is shown over the background
                        // that was just cleared.
                        if(categoryExpense.getCategory() != null && categoryExpense.getCategory().getIconUrl() != null) {
                            String icon = categoryExpense.getCategory().getIconUrl();
                            if (icon != null) {
                                // Resources.getIdentifier returns 0 when no drawable has that
                                // name, and that 0 is passed to setImageResource as is.
                                int drawableId = this.context.getResources().getIdentifier(icon, "drawable", this.context.getPackageName());
                                viewHolder.iconView.setImageResource(drawableId);
                            }
                            // A non-empty icon color wins over the background drawable name; with
                            // neither, the background stays cleared.
                            if(categoryExpense.getCategory().getIconColor() != null && categoryExpense.getCategory().getIconColor().length() > 0){
                                IconUtils.setCircleBackground(viewHolder.iconView, categoryExpense.getCategory().getIconColor());
                            }else if (categoryExpense.getCategory().getIconBackground()!= null) {
                                int background = this.context.getResources().getIdentifier(categoryExpense.getCategory().getIconBackground(), "drawable", this.context.getPackageName());
                                viewHolder.iconView.setBackgroundResource(background);
                            }
                        } else {
                            viewHolder.iconView.setImageResource(R.drawable.ic_category);
                        }
                    }
                }
            }
        }
}
