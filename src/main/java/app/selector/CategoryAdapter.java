/*
 * Shows CategoryModel items as category cells and decides what a tap does. bindCategory sets the
 * name, calls bindIcon for one of three icon styles and marks group categories. Outside selection
 * mode, a tap on a group category with an id loads its children, from BillCategoryCache for type 1
 * and from IncomeCategoryService otherwise, and asks the CategorySelectGridDialog to show them.
 * Every other tap goes to the CategorySelectListener. In selection mode every tap goes straight to
 * the listener, groups included.
 */
package app.selector;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UserSession;

import app.api.ImageLoader;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.addtransacation.CategorySelectGridDialog;
import in.dortavik.timelybills.model.CategoryModel;

import java.util.List;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;

public class CategoryAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private CategorySelectListener listener;
    private List categories;
    /**
     * When true, taps never open sub-categories, even on group categories.
     */
    private boolean selectionMode;
    /**
     * Not read here except to be passed on to dialog.showSubCategory.
     */
    private boolean nestedEnabled;
    /**
     * Must be non-null whenever selectionMode is false and a group category with an id can be
     * tapped.
     */
    private CategorySelectGridDialog dialog;

    /**
     * Picks the icon by the category: the add drawable, an icon loaded by IconUtils, or the
     * default drawable. The first and last cases share the primary tint and the outlined round
     * background.
     */
    private void bindIcon(CategoryModel category, ImageView iconView) {

// No id → show only add button with color
        if (category.getId() == null) {
            iconView.setImageResource(R.drawable.ic_action_add);

            // Apply primary color
            iconView.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(activity, R.color.colorPrimary)
                    )
            );

            // Outlined round background
            iconView.setBackgroundResource(R.drawable.outline_round_btn);

        }else if(((category.getIconUrl() != null  && !category.getIconUrl().isEmpty())) ||( category.getImageUrl() != null && !category.getImageUrl().isEmpty())){

            String userId = UserSession.getSignedInUserId2();


            // Either URL being non-empty is enough; for example, an empty icon URL with a set
            // image URL still takes this path.
            IconUtils.displayCategoryModelIcon(activity, category, iconView);

        }else{
            iconView.setImageResource(R.drawable.default_account_icon);

            // Apply primary color
            iconView.setImageTintList(
                    ColorStateList.valueOf(
                            ContextCompat.getColor(activity, R.color.colorPrimary)
                    )
            );

            // Outlined round background
            iconView.setBackgroundResource(R.drawable.outline_round_btn);
        }
    }



    public CategoryAdapter(Activity activity, List categories,CategorySelectListener listener,boolean selectionMode, boolean nestedEnabled, CategorySelectGridDialog dialog) {
        this.activity = activity;
        this.listener = listener;
        this.categories = categories;
        this.selectionMode = selectionMode;
        this.nestedEnabled = nestedEnabled;
        this.dialog = dialog;


    }


    @Override
    public int getItemCount() {

        // A null list counts as empty, so the adapter can be built before categories exist and be
        // given them later through setCategories.
        return categories != null ? categories.size() : 0;

    }


    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    /**
     * Position indexes categories directly; the name, icon, tap handler and group mark all come
     * from the element at that position.
     */
    public void bindCategory(CategoryViewHolder holder, int position) {

        CategoryModel category = (CategoryModel) categories.get(position);

        if (category != null) {
            if (category.getName() != null) {
                if (holder.nameView != null) {
                    holder.nameView.setText(category.getName());
                }
            }
            bindIcon(category, holder.iconView);

            holder.itemView.setTag(category);
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CategoryModel item = (CategoryModel) v.getTag();

                    // Selection mode skips the group check, so a group category itself can be
                    // chosen.
                    if (selectionMode) {
                        if (listener != null) {
                            listener.onCategorySelected(item, false);
                        }
                    } else {

                        // getGroupCategory is a nullable Boolean, so null is checked before it is
                        // unboxed; a group without an id is handled as a plain category and goes
                        // to the listener.
                        if (item.getGroupCategory() != null && item.getGroupCategory() && item.getId() != null) {
                            List subCategories;

                            // Type 1 reads visible children from BillCategoryCache; any other type
                            // reads children from IncomeCategoryService, and both results go to
                            // the same dialog call.
                            if(item.getType() == 1) {

                                subCategories = BillCategoryCache.getInstance()
                                        .getVisibleChildren(item.getId());

                                dialog.showSubCategory(item, subCategories, nestedEnabled);
                            }else {

                                subCategories = IncomeCategoryService.getInstance().getChildCategories(item.getId());

                                dialog.showSubCategory(item, subCategories, nestedEnabled);
                            }
                        } else if (listener != null) {
                            listener.onCategorySelected(item, false);
                        }
                    }
                }
            });

            // Uses the same condition as the sub-category branch in onClick, so the mark appears
            // exactly on cells that would open a sub-list outside selection mode.
            if (category.getGroupCategory() != null && category.getGroupCategory() && category.getId() != null) {
                holder.groupMarkView.setVisibility(View.VISIBLE);

            } else {
                holder.groupMarkView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;

        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        bindCategory((CategoryViewHolder) holder, position);
    }

    /**
     * Only swaps the list reference; no change notification is sent here, so the caller has to
     * refresh the RecyclerView.
     */
    public void setCategories(List categories) {
        this.categories = categories;
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;
        public ImageView iconView;
        public TextView nameView;
        public ImageView groupMarkView;


        public CategoryViewHolder(View view) {
            super(view);

            codeView = (TextView) view.findViewById(R.id.text_category_code);
            iconView = (ImageView) view.findViewById(R.id.icon_category);
            nameView = (TextView) view.findViewById(R.id.text_category_name);
            groupMarkView = (ImageView) view.findViewById(R.id.icon_category_group);

        }
    }
}
