/*
 * Shows a list of category rows, each with a name, a background that depends on whether it is
 * selectable, an icon and a group marker. A click is routed by mode. In single-select mode, and
 * for any category that is not a group, the click goes straight to the ItemClickListener. In multi
 * mode, a group category with an id instead opens its children through the fragment. Children come
 * from BillCategoryCache for type 1 and from IncomeCategoryService for every other type. The
 * adapter holds the caller's list by reference, and setCategories swaps it without refreshing the
 * rows.
 */
package in.dortavik.timelybills.addtransacation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryModel;

import java.util.List;

@SuppressWarnings("rawtypes")
public class CategoryAdapter extends RecyclerView.Adapter {

	/**
	 * Raw list whose entries are cast to CategoryModel when bound. A null list counts as zero
	 * rows.
	 */
	private List categories;
	private Activity activity;
	private ItemClickListener listener;
	private AddCategorySelectTypeFragment fragment;
	/**
	 * When true, every click goes to the listener and group categories are never expanded.
	 */
	private boolean singleSelect;

	public CategoryAdapter(Activity activity, List categories, ItemClickListener listener, boolean singleSelect, AddCategorySelectTypeFragment fragment ) {
		this.activity = activity;
		this.listener = listener;
		this.categories = categories;
		this.singleSelect = singleSelect;
		this.fragment = fragment;
	}

	/**
	 * Defers to the default type, so every row uses the single category_item_list layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_list, parent, false);
		return new CategoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
		bindCategory(categoryHolder, position);
	}

	@Override
	public int getItemCount() {
		if (categories != null) {
			return categories.size();
		} else {
			return 0;
		}
	}

	/**
	 * Only replaces the reference; no notify call is made, so the caller must refresh the adapter
	 * for the new list to appear.
	 */
	public void setCategories(List categories) {
		this.categories = categories;
	}

	public interface ItemClickListener {

		/**
		 * This adapter always passes false for isLongClicked, since it registers no long-click
		 * handler.
		 */
		void onCategoryClicked(
		        CategoryModel categoryModel,
		        boolean isLongClicked,
		        int position);
	}

	public class CategoryViewHolder extends RecyclerView.ViewHolder {

		public ImageView iconView;
		public TextView nameView;
		public TextView titleView;
		public ImageView groupIcon;
		public LinearLayout container;

		public CategoryViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.txt_cateory_list_title);
			iconView = (ImageView) itemView.findViewById(R.id.icon);
			nameView = (TextView) itemView.findViewById(R.id.txt_category_name);
			groupIcon = (ImageView) itemView.findViewById(R.id.group_icon);
			container = (LinearLayout) itemView.findViewById(R.id.category_item_container);
		}
	}

	/**
	 * Fills one row from the model at position. A null entry leaves the recycled row as it was
	 * last bound.
	 */
	public void bindCategory(CategoryViewHolder holder, int position) {

		CategoryModel categoryModel = (CategoryModel) categories.get(position);
		if (categoryModel != null) {
			if (categoryModel.getName() != null && holder.nameView != null) {
				holder.nameView.setText(categoryModel.getName());

			}

			// A selectable category gets the selected-row drawable; any other gets the
			// not-selected drawable.
			if (categoryModel.isSelectable()) {
				holder.container.setBackgroundResource(R.drawable.category_list_row_selected);
			} else {
				holder.container.setBackgroundResource(R.drawable.category_list_row_not_selected);
			}

			this.bindIcon(categoryModel, holder.iconView);
			// The model is stored as the view's tag so the click handler reads the row's current
			// model from the view. The position passed to the listener is the one captured at this
			// bind.
			holder.itemView.setTag(categoryModel);

			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(
				        View v
				) {
					CategoryModel clickedModel = (CategoryModel) v.getTag();
					if (singleSelect) {
						if (listener != null) {
							listener.onCategoryClicked(clickedModel, false, position);
						}
					} else {
						// getGroupCategory returns a Boolean, so it is null-checked before
						// comparison to avoid an unboxing failure. The id is required because
						// children are looked up by it.
						if (clickedModel.getGroupCategory() != null
						        && clickedModel.getGroupCategory() == true
						        && clickedModel.getId() != null) {
							List subCats = null;
							// Type 1 reads visible children from BillCategoryCache; any other type
							// value reads children from IncomeCategoryService. Both lists go to
							// the fragment together with the parent model.
							if (clickedModel.getType().intValue() == 1) {
								subCats = BillCategoryCache.getInstance().getVisibleChildren(clickedModel.getId());
								fragment.showSubCategory(clickedModel, subCats);
							} else {
								subCats = IncomeCategoryService.getInstance().getChildCategories(clickedModel.getId());
								fragment.showSubCategory(clickedModel, subCats);
							}
						} else {
							if (listener != null) {
								listener.onCategoryClicked(clickedModel, false, position);
							}
						}

					}
				}
			});
			// Shows the group marker under exactly the same condition that makes a multi-mode
			// click open subcategories.
			if (categoryModel.getGroupCategory() != null
			        && categoryModel.getGroupCategory() == true
			        && categoryModel.getId() != null) {
				holder.groupIcon.setVisibility(View.VISIBLE);
			} else {
				holder.groupIcon.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * Resolves the icon name as a drawable resource in the app package. A lookup that returns 0 or
	 * throws falls back to transaction_cat_other. A non-empty icon colour adds a circle
	 * background. Without an icon name, an id-less model gets the expense icon and a model with an
	 * id gets the fallback icon.
	 */
	private void bindIcon(
	        CategoryModel model,
	        ImageView categoryIconView
	) {
		if (model != null
		        && model.getIconUrl() != null
		        && model.getIconUrl().length() > 0) {
			String iconName = model.getIconUrl();
			if (iconName != null && iconName.length() > 0) {
				try {
					int iconResId = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
					categoryIconView.setImageResource(iconResId != 0 ? iconResId : R.drawable.transaction_cat_other);
				} catch (Throwable e) {
					categoryIconView.setImageResource(R.drawable.transaction_cat_other);
				}
			}
			if (model.getIconColor() != null && model.getIconColor().length() > 0) {

				IconUtils.setCircleBackground(categoryIconView, model.getIconColor());
			}
		} else {
			if (model.getId() == null) {
				categoryIconView.setImageResource(R.drawable.category_icon_expense);
				// Clears any circle background left on this recycled view by an earlier binding.
				categoryIconView.setBackground(null);
			} else {
				categoryIconView.setImageResource(R.drawable.transaction_cat_other);
			}
		}
	}

}
