/*
 * Shows IncomeCategory items in the shared category cell layout and reports a tap as a
 * CategoryModel. bindCategory treats the icon URL as the name of a drawable resource in the app
 * package, falls back to a default drawable, and paints a circle behind the icon when an icon
 * colour is given. A tap reads the category from the view tag, converts it with
 * CategoryHelper.fromIncomeCategory and calls the CategorySelectListener with false as the
 * order-changed flag.
 */
package app.selector;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CategoryHelper;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.IncomeCategory;

import java.util.List;

public class IncomeCategoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private CategorySelectListener listener;
    /**
     * Protected so subclasses can read or replace it; it must be non-null, because getItemCount
     * reads its size directly.
     */
    protected List items;



    public IncomeCategoryAdapter(Activity activity, List items, CategorySelectListener listener) {

        this.activity = activity;
        this.listener = listener;
        this.items = items;
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindCategory(IncomeCategoryViewHolder holder, int position) {

        IncomeCategory category = (IncomeCategory) items.get(position);

        if (category != null) {
            if (category.getName() != null) {
                if (holder.nameView != null) {
                    holder.nameView.setText(category.getName());
                }
            }

            // A non-empty icon URL is looked up as a drawable name rather than loaded as a remote
            // image.
            if (category.getIconUrl() != null && category.getIconUrl().length() > 0) {

                String iconImageUrl = category.getIconUrl();

                if (iconImageUrl != null && iconImageUrl.length() > 0) {

                    try {
                        // getIdentifier returns 0 for an unknown name; for example, an icon URL of
                        // "xyz" with no drawable of that name gives 0, and the row shows
                        // ic_category_23.
                        int rId = activity.getResources().getIdentifier(
                                iconImageUrl, "drawable",
                                activity.getPackageName());
                        holder.iconView.setImageResource(rId != 0 ? rId : R.drawable.ic_category_23);
                    } catch (Throwable e) {
                        // The fallback icon is used when an exception is thrown or the lookup
                        // returns 0.
                        holder.iconView.setImageResource(R.drawable.ic_category_23);
                    }

                }
                // The background is set in both branches, so a recycled view never keeps an
                // earlier row's colour circle.
                if(category.getIconColor() != null && category.getIconColor().length() > 0) {
                    IconUtils.setCircleBackground(holder.iconView, category.getIconColor());
                } else {
                    holder.iconView.setBackground(null);
                }

            } else {
                // Without an icon URL, a null id gets the ad2 drawable and a set id gets the
                // default category drawable, both with no background.
                if(category.getId() == null){
                    holder.iconView.setImageResource(R.drawable.ad2);
                    holder.iconView.setBackground(null);
                }else{
                    // The background is reset here, so a recycled view does not keep the circle set
                    // by a previous row.
                    holder.iconView.setImageResource(R.drawable.ic_category_23);
                    holder.iconView.setBackground(null);

                }

            }
            holder.itemView.setTag(category);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IncomeCategory item = (IncomeCategory) v.getTag();
                    if (listener != null) {
                        // The listener receives the converted model, built with a null second
                        // argument, together with false for isOrderChanged.
                        listener.onCategorySelected(CategoryHelper.fromIncomeCategory(item,null),false);
                    }
                }
            });

        }
    }

    @Override
    public IncomeCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);
        return new IncomeCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        bindCategory((IncomeCategoryViewHolder) holder, position);
    }


    /**
     * Uses the same view ids as CategoryAdapter's holder except the group mark, since both inflate
     * list_item_category.
     */
    public class IncomeCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;
        public ImageView iconView;
        public TextView nameView;


        public IncomeCategoryViewHolder(View view) {
            super(view);

            codeView = (TextView) view.findViewById(R.id.text_category_code);
            iconView = (ImageView) view.findViewById(R.id.icon_category);
            nameView = (TextView) view.findViewById(R.id.text_category_name);
        }
    }
}
