/*
 * Shows category models as rows from item_category_list, each with the category's name and an icon
 * drawn by IconUtils. A bind casts the item at the position to CategoryModel, and any exception
 * while binding is printed and the row is left as the previous bind set it.
 */
package app.budget.adapter;

import app.util.IconUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.UserSession;

import app.api.ImageLoader;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryModel;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Held by reference, and its elements are cast to CategoryModel at bind time.
     */
    private List categories;
    private int viewType;
    private Integer groupFilter;

    public CategoryListAdapter(Context context, int viewType, List categories, Integer groupFilter) {
        this.context = context;
        this.viewType = viewType;
        this.categories = categories;
        this.groupFilter = groupFilter;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failed bind only prints the stack trace, so a recycled row can keep the previous
        // category's name or icon.
        try {
            if(holder instanceof CategoryViewHolder) {
                CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

                CategoryModel category = (CategoryModel) categories.get(position);

                viewHolder.nameText.setText(category.getName());
                String userId = UserSession.getSignedInUserId2();
                IconUtils.displayCategoryModelIcon(context, category, viewHolder.iconView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot leaves adding the view to RecyclerView, while the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.item_category_list, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Caches the icon and name views once per inflated row.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        protected ImageView iconView;
        protected TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.categoryIcon);
            nameText = itemView.findViewById(R.id.categoryName);
        }
    }
}
