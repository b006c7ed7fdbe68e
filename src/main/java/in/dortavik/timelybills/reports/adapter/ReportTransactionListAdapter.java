/*
 * Binds report rows, each an amount belonging to either a category or a merchant, to a
 * RecyclerView using one fixed row layout. onCreateViewHolder inflates a row and wires its
 * ViewHolder click to the adapter's ListItemClickCallbacks. onBindViewHolder fills the name, icon,
 * amount and share of totalAmount from the matching CategorizedTransactionReportModel, then stores
 * the position as the tag of viewLayout. ViewHolder.onClick reads that tag back, so a row must be
 * bound before its click can be handled.
 */
package in.dortavik.timelybills.reports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.MerchantModel;
import app.alerts.TransactionQueryService;
import in.dortavik.timelybills.reports.transactionreport.CategorizedTransactionReportModel;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.IconUtils;

import java.util.ArrayList;

public class ReportTransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder >{

    /**
     * The empty list given here is always replaced by the list passed to the constructor.
     */
    private ArrayList<CategorizedTransactionReportModel> dataList = new ArrayList<CategorizedTransactionReportModel>();

    private final Context context;

    /**
     * Denominator for each row's percentage; a null or non-positive value leaves every percentage
     * blank.
     */
    private Double totalAmount = 0d;

    /**
     * May be null, in which case row taps are ignored.
     */
    private  ListItemClickCallbacks btnCallbacks = null;

    public ReportTransactionListAdapter(Context context, ListItemClickCallbacks btnCallbacks, ArrayList<CategorizedTransactionReportModel> dataList, Double totalAmount) {
        this.context = context;
        this.btnCallbacks = btnCallbacks;
        // The list is stored by reference, so later changes to the caller's list show up on the
        // next bind or count.
        this.dataList = dataList;
        this.totalAmount= totalAmount;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryModel categoryModel = null;

        ViewHolder itemHolder = (ViewHolder) holder;

        // Binding only happens when the list has entries; otherwise the recycled holder keeps
        // whatever it showed before.
        if (this.dataList != null  && dataList.size() > 0) {

            CategorizedTransactionReportModel dataModel = this.dataList.get(position);

            // The currency symbol is joined directly to the two-decimal amount with no separator.
            itemHolder.amountInfo.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatTwoDecimal(dataModel.getAmount()) );

            // A category id selects the category display; without one the row is treated as a
            // merchant total looked up by merchant id.
            if (dataModel.getCategoryId() != null){
                // A CategoryModel already attached to the row is used first, avoiding a lookup
                // through CategoryHelper.
                if (dataModel.getCategoryModel() != null){
                    categoryModel = dataModel.getCategoryModel();
                } else {
                    categoryModel = CategoryHelper.getInstance().findCategory(dataModel.getCategoryId(), 1);
                }

                // If no category is found, nothing in the row is updated, so name and icon stay as
                // the holder last showed them.
                if (categoryModel != null){
                    itemHolder.categoryModel = categoryModel;
                    itemHolder.categoryName.setText(categoryModel.getName());
                    if (categoryModel.getIconUrl() != null  ) {

                        String imageResourceStr = categoryModel.getIconUrl();

                        if (imageResourceStr != null ){
                            // The icon URL is treated as a drawable resource name in this package;
                            // getIdentifier returns 0 when no such drawable exists.
                            int resId = context.getResources()
                                    .getIdentifier(imageResourceStr, "drawable",
                                            context.getPackageName());

                            itemHolder.image.setImageResource(resId);
                        }
                        // A non-empty icon colour takes precedence: it draws a coloured circle
                        // behind the icon, and the background drawable is only used when no colour
                        // is set.
                        if (categoryModel.getIconColor() != null && categoryModel.getIconColor().length() > 0) {
                            IconUtils.setCircleBackground(itemHolder.image, categoryModel.getIconColor());
                        } else if (categoryModel.getIconBackground() != null) {
                            int resId = context.getResources()
                                    .getIdentifier(categoryModel.getIconBackground(), "drawable",
                                            context.getPackageName());

                            itemHolder.image.setBackgroundResource(resId);
                        }
                    } else {
                        // Categories with no icon URL fall back to the default expense icon.
                        itemHolder.image.setImageResource(R.drawable.icon_expenses_red);
                    }

                }
            } else {
                // When the merchant is not found the row shows a blank name and the default icon.
                MerchantModel merchant = TransactionQueryService.getInstance().getMerchantInfoFromTnx2(dataModel.getMerchantId());
                if (merchant != null){
                    itemHolder.categoryName.setText(merchant.getName());
                    // A merchant with a logo URL gets its icon from IconUtils using the name and
                    // logo; without a logo the default expense icon is used.
                    if (merchant.getLogoUrl() != null) {
                        IconUtils.displayMerchantIcon2( merchant.getName(), merchant.getLogoUrl(), itemHolder.image, context, null);
                    } else {
                        itemHolder.image.setImageResource(R.drawable.icon_expenses_red);
                    }
                } else {
                    itemHolder.categoryName.setText("");
                    itemHolder.image.setImageResource(R.drawable.icon_expenses_red);
                }
            }

            // Both amounts must be positive, which avoids division by zero and negative shares.
            // Example: 25 of a 200 total gives 12.5 %. When the check fails the text is left
            // empty.
            itemHolder.percentageInfo.setText("");
            if (dataModel.getAmount() != null && dataModel.getAmount()> 0 && this.totalAmount != null && this.totalAmount > 0) {
                Double percentage = (dataModel.getAmount() / this.totalAmount) * 100;
                if (percentage  != null && percentage > 0) {
                    itemHolder.percentageInfo.setText(CurrencyFormatter.formatOneDecimal(percentage) + " %");
                }
            }

            // The position is re-tagged on every bind, so a recycled row reports its current
            // position when tapped.
            itemHolder.viewLayout.setTag(position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, since
        // RecyclerView adds it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_transaction_report_row, parent, false);

        final ViewHolder itemHolder = new ViewHolder(v, new ViewHolder.ViewHolderClickListener() {
            @Override
            public void onViewItemClick(Integer itemPosition) {

                if (btnCallbacks != null) {
                    // Only the position carries data here; fixed values -1 and 0 are passed for
                    // viewId and childTag.
                    btnCallbacks.onListItemClick(itemPosition, -1, 0);

                }
            }
        });

        return itemHolder;
    }

    /**
     * Receives the tapped row's position with a view id and child tag; this adapter always passes
     * -1 and 0 for those two.
     */
    public interface ListItemClickCallbacks {
        void onListItemClick(int position, int viewId , int childTag);
    }

    /**
     * Looks up the row's views once at creation so binding can reuse them; fields for views absent
     * from the layout stay null.
     */
    public static class ViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView categoryName;
        public TextView amountInfo;
        public TextView percentageInfo;
        public TextView amountSign;
        public ImageView image;
        public Integer  itemId;
        public Integer itemType;
        public LinearLayout viewLayout;
        public RecyclerView childRecyclerView;
        public ProgressBar contentProgressBar;
        /**
         * Set only when a category row is bound with a category found.
         */
        public CategoryModel categoryModel;

        public ViewHolderClickListener mListener;

        public ViewHolder(View convertView, ViewHolderClickListener vHolderListener) {
            super(convertView);
            this.mListener = vHolderListener;
            this.categoryName = (TextView) convertView.findViewById(R.id.category_info);
            this.amountInfo = (TextView)convertView.findViewById(R.id.amount_info);
            this.percentageInfo = (TextView)convertView.findViewById(R.id.percentage_info);
            this.amountSign = (TextView)convertView.findViewById(R.id.amount_sign);
            this.image = (ImageView)convertView.findViewById(R.id.category_icon);
            this.childRecyclerView = (RecyclerView)convertView.findViewById(R.id.childRecyclerView);
            this.contentProgressBar = (ProgressBar) convertView.findViewById(R.id.contentProgressBar);

            this.viewLayout = convertView.findViewById(R.id.view_layout);
            // The click is wired only when the layout contains view_layout; rows without it never
            // report taps.
            if (this.viewLayout != null) {
                this.viewLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // The tag is the position set during binding; parsing its string form turns it back
            // into an int.
            int itemPosition =Integer.parseInt(view.getTag().toString());
            if (mListener != null) {
                mListener.onViewItemClick(itemPosition);
            }
        }

        public interface ViewHolderClickListener {

            /** Called when the view is clicked. */
            void onViewItemClick(Integer itemPosition);

        }

    }
}
