/*
 * Binds report rows, each a category or merchant total, to a RecyclerView whose row layout is
 * chosen by the caller. Each row shows name, icon, amount, share of totalAmount and a colour strip
 * taken from the category icon colour or the merchant background colour. onBindViewHolder tags
 * viewLayout with the row position; ViewHolder.onClick parses that tag and the adapter turns it
 * back into the model from dataList. The callback therefore receives the model itself rather than
 * a position.
 */
package in.dortavik.timelybills.reports.transactionreport;

import android.content.Context;
import android.graphics.Color;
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
import app.util.CategoryHelper;
import app.util.ChartUtils;
import app.util.CurrencyFormatter;
import app.util.IconUtils;

import java.util.ArrayList;

public class CategorizedTransactionReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder >{

    /**
     * The empty list given here is always replaced by the constructor's argument.
     */
    private ArrayList<CategorizedTransactionReportModel> dataList = new ArrayList<>();

    private final Context context;

    /**
     * Denominator for each row's percentage; null or non-positive leaves all percentages blank.
     */
    private Double totalAmount = 0d;

    /**
     * May be null, in which case taps are ignored.
     */
    private  ListItemClickCallbacks btnCallbacks = null;
    /**
     * Layout inflated for each row; it must contain the view ids the ViewHolder looks up,
     * including category_color, which binding writes to without a null check.
     */
    private final int mLayoutResourceId;

    public CategorizedTransactionReportListAdapter(Context context, int layoutResourceId, ListItemClickCallbacks btnCallbacks, ArrayList<CategorizedTransactionReportModel> dataList, Double totalAmount) {
        this.context = context;
        this.mLayoutResourceId = layoutResourceId;
        this.btnCallbacks = btnCallbacks;
        // Stored by reference, so changes to the caller's list appear on the next bind, count or
        // click.
        this.dataList = dataList;
        this.totalAmount= totalAmount;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryModel categoryModel = null;

        ViewHolder itemHolder = (ViewHolder) holder;

        // Binding only happens when the list has entries; otherwise the holder keeps its previous
        // content.
        if (this.dataList != null  && dataList.size() > 0) {

            CategorizedTransactionReportModel dataModel = this.dataList.get(position);

            // The currency symbol is placed directly before the two-decimal amount.
            itemHolder.amountInfo.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatTwoDecimal(dataModel.getAmount()) );

            // A category id selects the category display; otherwise the row is a merchant total
            // resolved from its merchant id.
            if (dataModel.getCategoryId() != null){
                // A CategoryModel attached to the row is preferred over a lookup through
                // CategoryHelper.
                if (dataModel.getCategoryModel() != null){
                    categoryModel = dataModel.getCategoryModel();
                } else {
                    categoryModel = CategoryHelper.getInstance().findCategory(dataModel.getCategoryId(), 1);
                }
                // If no category is found the row is left untouched, including the strip colour
                // from its last binding.
                if (categoryModel != null){
                    itemHolder.categoryModel = categoryModel;
                    itemHolder.categoryName.setText(categoryModel.getName());
                    // The strip is cleared first so a recycled row never keeps another row's
                    // colour.
                    itemHolder.categoryColor.setBackgroundColor(Color.TRANSPARENT);
                    if (categoryModel.getIconUrl() != null  ) {

                        String imageResourceStr = categoryModel.getIconUrl();

                        if (imageResourceStr != null ){
                            // The icon URL is used as a drawable resource name in this package;
                            // getIdentifier gives 0 when none matches.
                            int resId = context.getResources()
                                    .getIdentifier(imageResourceStr, "drawable",
                                            context.getPackageName());

                            itemHolder.image.setImageResource(resId);
                        }
                        // Only this branch colours the strip, so category rows without an icon
                        // colour are left with a cleared strip.
                        if (categoryModel.getIconColor() != null && categoryModel.getIconColor().length() > 0) {
                            IconUtils.setCircleBackground(itemHolder.image, categoryModel.getIconColor());
                            // The same colour string that tints the icon circle also fills the
                            // strip, parsed with ChartUtils so an unparsable value falls back to
                            // its default.
                            itemHolder.categoryColor.setBackgroundColor(ChartUtils.parseColorOrDefault(categoryModel.getIconColor()));
                      } else if (categoryModel.getIconBackground() != null) {
                            int resId = context.getResources()
                                    .getIdentifier(categoryModel.getIconBackground(), "drawable",
                                            context.getPackageName());

                            itemHolder.image.setBackgroundResource(resId);
                        }
                    } else {
                        // Categories without an icon URL use the default expense icon.
                        itemHolder.image.setImageResource(R.drawable.icon_expenses_red);
                    }
                }
            } else {
                MerchantModel merchant = TransactionQueryService.getInstance().getMerchantInfoFromTnx2(dataModel.getMerchantId());
                // The strip is cleared before any merchant colour is applied, so merchants without
                // one show no strip.
                itemHolder.categoryColor.setBackgroundColor(Color.TRANSPARENT);
                if (merchant != null){
                    itemHolder.categoryName.setText(merchant.getName());
                    // The merchant strip colour comes from the report row, not from the
                    // MerchantModel.
                    if (dataModel.getMerchantBackgroundColor() != null) {
                        itemHolder.categoryColor.setBackgroundColor(ChartUtils.parseColorOrDefault(dataModel.getMerchantBackgroundColor()));
                    }
                    // With a logo URL the merchant icon is loaded through IconUtils; without one
                    // the default expense icon is used.
                    if (merchant.getLogoUrl() != null) {
                        IconUtils.displayMerchantIcon2( merchant.getName(), merchant.getLogoUrl(), itemHolder.image, context, null);
                    } else {
                        itemHolder.image.setImageResource(R.drawable.icon_expenses_red);
                    }
                } else {
                    itemHolder.categoryName.setText("");
                    // An unknown merchant gets no icon at all, unlike
                    // ReportTransactionListAdapter, which shows the default icon.
                    itemHolder.image.setImageDrawable(null);
                }
            }

            // Both amounts must be positive to avoid division by zero. Example: 30 of 120 gives
            // 25.0 %. When the check fails, the text stays empty.
            itemHolder.percentageInfo.setText("");
            if (dataModel.getAmount() != null && dataModel.getAmount()> 0 && this.totalAmount != null && this.totalAmount > 0) {
                Double percentage = (dataModel.getAmount() / this.totalAmount) * 100;
                if (percentage  != null && percentage > 0) {
                    itemHolder.percentageInfo.setText(CurrencyFormatter.formatOneDecimal(percentage) + " %");
                }
            }

            // Re-tagged on every bind so a recycled row reports its current position.
            itemHolder.viewLayout.setTag(position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);

        final ViewHolder itemHolder = new ViewHolder(v, new ViewHolder.ViewHolderClickListener() {
            @Override
            public void onViewItemClick(Integer itemPosition) {

                if (btnCallbacks != null) {
                    // The tagged position indexes dataList at tap time, so the list must still
                    // hold that index when the row is tapped.
                    btnCallbacks.onListItemClick(dataList.get(itemPosition));

                }
            }
        });

        return itemHolder;
    }

    /**
     * Receives the report row model that was tapped.
     */
    public interface ListItemClickCallbacks {
        void onListItemClick(CategorizedTransactionReportModel categorizedTransactionReportModel);
    }

    /**
     * Looks up the row's views once at creation for reuse during binding; views missing from the
     * chosen layout stay null.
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
        public LinearLayout categoryColor;
        public RecyclerView childRecyclerView;
        public ProgressBar contentProgressBar;
        /**
         * Set only when a category row is bound and its category is found.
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
            this.categoryColor = convertView.findViewById(R.id.category_color);

            // Taps are wired only when the layout has view_layout.
            if (this.viewLayout != null) {
                this.viewLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Parses the position tag written during binding back into an int.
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
