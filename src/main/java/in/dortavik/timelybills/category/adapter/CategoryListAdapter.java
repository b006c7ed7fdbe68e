/*
 * Binds a list of CategoryModel rows into a RecyclerView, inflating for every row the one layout
 * resource given at construction. onBindViewHolder fills in the name, the icon and its circle
 * color, and decides which of the edit, delete and hide buttons show. Their clicks go to
 * ListItemBtnClickCallbacks with one of the ID_BUTTON_ codes, while a tap on the row goes to
 * ListItemClickCallbacks. Either callback may be null, and then that click does nothing. The list
 * is kept by reference, so the caller's changes show on the next count and bind.
 */
package in.dortavik.timelybills.category.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryModel;
import app.util.CategoryHelper;
import app.util.IconUtils;

import java.util.List;
import java.util.Random;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected final Context context;
	protected final int mLayoutResourceId;
	/**
	 * Held by reference, not copied; getItemCount and onBindViewHolder read it live, and a row
	 * click passes this same list to the callback.
	 */
	protected List<CategoryModel> categoryList;
	private ListItemBtnClickCallbacks btnCallbacks = null;
	private ListItemClickCallbacks listItemCallbacks = null;

	/**
	 * Passed as the last argument of onListItemBtnClick, so one callback can tell delete, edit and
	 * hide apart.
	 */
	public static int ID_BUTTON_DELETE = 1;
	public static int ID_BUTTON_EDIT = 2;
	public static int ID_BUTTON_HIDE = 3;

	/**
	 * Reused by getRandomColor to pack ARGB parts into one int.
	 */
	private Paint paint = new Paint();
	private Random random = new Random();

	public CategoryListAdapter(Context context, int layoutResourceId, List<CategoryModel> objects,ListItemBtnClickCallbacks callbacks, ListItemClickCallbacks listCallbacks) {
		btnCallbacks = callbacks;
		listItemCallbacks = listCallbacks;
		categoryList = objects;
		mLayoutResourceId = layoutResourceId;
		this.context = context;
	}

	/**
	 * Each channel is drawn from 0 to 49 and alpha is 0, so the color is fully transparent; for
	 * example r=10, g=20, b=30 gives 0x000A141E. Any exception yields 0.
	 */
	private int getRandomColor() {
		int result = 0;
		try {
			int r = random.nextInt(50);
			int g = random.nextInt(50);
			int b = random.nextInt(50);
			int alpha = 0;
			paint.setARGB(alpha, r, g, b);
			result = paint.getColor();
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}

	@Override
	public int getItemCount() {
		// A null list passed to the constructor makes this throw NullPointerException.
		return categoryList.size();
	}

	/**
	 * Finds each child view once; lookups return null when the row layout lacks that id, which is
	 * why binding checks the edit, delete and hide buttons before use.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public ImageView image;
		public TextView categoryInfo;
		public ImageButton editButton;
		public ImageButton deleteButton;
		public ImageButton hideButton;
		public RecyclerView childRecyclerView;
		public ImageView categoryMoreIcon;
		public LinearLayout viewLayout;
		public ProgressBar contentProgressBar;
		public ViewHolderClickListener mListener;
		/**
		 * Set to the category id during binding only when the layout has a hide button and the id
		 * is non-null; otherwise it keeps the value from an earlier bind of this holder.
		 */
		public Integer itemId;


		public ViewHolder(View v, ViewHolderClickListener listener) {
			super(v);
			mListener = listener;
			categoryInfo = (TextView) v
					.findViewById(R.id.category_name);
			image = (ImageView) v.findViewById(R.id.category_icon);
			editButton = v.findViewById(R.id.editBtn);
			deleteButton = v.findViewById(R.id.deleteBtn);
			hideButton = v.findViewById(R.id.hideBtn);
			childRecyclerView = v.findViewById(R.id.childRecyclerView);
			categoryMoreIcon = v.findViewById(R.id.category_more_icon);
			viewLayout = v.findViewById(R.id.listItemLayout);
			contentProgressBar = v.findViewById(R.id.contentProgressBar);
		}

		@Override
		public void onClick(View v) {

		}

		public interface ViewHolderClickListener {
			void onViewItemClick(Integer pos, Integer id);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// A null entry skips all binding, so the recycled row keeps what its last bind set.
		final CategoryModel category = categoryList.get(position);
		if (category != null) {

			// This only collapses the row; for an expanded category the child list keeps whatever
			// visibility it already has.
			if (!category.isCategoryListExpanded()) {
				viewHolder.childRecyclerView.setVisibility(View.GONE);
			}

			String categoryName = category.getName();
			viewHolder.categoryInfo.setText(categoryName);
			// Clears any background left by a previous bind of this recycled view.
			viewHolder.image.setBackgroundResource(0);
			if(category.getIconUrl() != null && category.getIconUrl().trim().length() > 0) {
				try {
					// An icon name with no matching drawable gives 0 and, like a thrown error,
					// falls back to the default icon.
					int requiredDrawableId = context.getResources().getIdentifier(category.getIconUrl(), "drawable", context.getPackageName());
					if (requiredDrawableId > 0) {
						viewHolder.image.setImageResource(requiredDrawableId);
					} else {
						viewHolder.image.setImageResource(R.drawable.icon_yellow_white_dollar);
					}
				} catch (Throwable e) {
					viewHolder.image.setImageResource(R.drawable.icon_yellow_white_dollar);
				}
			}else{
				viewHolder.image.setImageResource(R.drawable.icon_yellow_white_dollar);
			}
			if(category.getIconColor() != null && category.getIconColor().length() > 0){
				IconUtils.setCircleBackground(viewHolder.image, category.getIconColor());
			}

			// INVISIBLE still reserves the icon's space in the layout, unlike GONE.
			if(category.getGroupCategory() != null && category.getGroupCategory()) {
				viewHolder.categoryMoreIcon.setVisibility(View.VISIBLE);
			}else{
				viewHolder.categoryMoreIcon.setVisibility(View.INVISIBLE);
			}

			// Passes the position captured at bind time together with the whole list, so the
			// receiver indexes categoryList itself.
			viewHolder.itemView.setOnClickListener(v -> {
				if(listItemCallbacks != null){
					listItemCallbacks.onCategoryListItemClick(viewHolder, categoryList, position);
				}
			});

			if (viewHolder.editButton != null) {
				// Edit shows only for a named category whose name is not the localized others
				// label (compared ignoring case) and whose id is neither the income nor the
				// expense code; getId() must be non-null here or intValue throws.
				if (category.getName() != null
						&& !category.getName().equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.bill_category_type_others))
						&& category.getId().intValue() != CategoryHelper.getIncomeCategoryCode()
						&& category.getId().intValue() != CategoryHelper.getExpenseCategoryCode()
				){

					viewHolder.editButton.setVisibility(View.VISIBLE);
					viewHolder.editButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(btnCallbacks != null){
								btnCallbacks.onListItemBtnClick(category, category.getId().toString(), position, ID_BUTTON_EDIT);
							}
						}
					});
				} else {
					viewHolder.editButton.setVisibility(View.GONE);
				}

				// Later checks override that first result: a group that is not editable, for
				// example with isEditable null, loses edit here even if it passed above.
				if(category.getGroupCategory() != null && category.getGroupCategory()
						&& (category.getIsEditable() == null || !category.getIsEditable())){
					viewHolder.editButton.setVisibility(View.GONE);
				}

				// The credit card bill id and the credit income id never show edit.
				if( category.getId() != null
						&& ( category.getId().intValue() == CategoryHelper.BILL_CATEGORY_CREDIT_CARD.intValue()
						|| category.getId().intValue() == CategoryHelper.INCOME_CATEGORY_CREDIT.intValue() )
				){
					viewHolder.editButton.setVisibility(View.GONE);
				}
			}

			if (category != null
					&& category.getIsEditable() != null
					&& category.getIsEditable()
			) {
				// When the layout has no delete button an editable row is skipped, and so is the
				// else branch below.
				if (viewHolder.deleteButton != null) {
					viewHolder.deleteButton.setVisibility(View.VISIBLE);
					viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(btnCallbacks != null){
								btnCallbacks.onListItemBtnClick(category, category.getId().toString(), position, ID_BUTTON_DELETE );
							}
						}
					});

					// A standard category with no original id shows the recurring icon on this
					// button, but a tap still sends ID_BUTTON_DELETE.
					if( category.getStandardCategory() != null
							&& category.getStandardCategory()
							&& category.getOriginalCategoryId() == null
					) {
						viewHolder.deleteButton.setImageResource(R.drawable.icon_recurring_grey);
					}else {
						viewHolder.deleteButton.setImageResource(R.drawable.icon_delete_blue);
					}
				}

			} else if (viewHolder.deleteButton != null) {
				viewHolder.deleteButton.setVisibility(View.GONE);
			}

			// The strike-through flag is set with OR and cleared with AND-NOT, so other paint
			// flags on the recycled view are preserved.
			if( category.getIsHidden() != null && category.getIsHidden() ) {
				viewHolder.categoryInfo.setTextColor(IconUtils.getTextColorDarkGrey(context, null));
				viewHolder.categoryInfo.setPaintFlags(viewHolder.categoryInfo.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				viewHolder.categoryInfo.setTextColor(IconUtils.getTextColorBlack2(context, null));
				viewHolder.categoryInfo.setPaintFlags(viewHolder.categoryInfo.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
			}

			if (viewHolder.hideButton != null) {
				// Hide follows the same name and id rules as edit and also needs a category that
				// is not deleted; a null isDeleted counts as not deleted.
				if(category.getName() != null
						&& !category.getName().equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.bill_category_type_others))
						&& ( category.getIsDeleted() == null || ! category.getIsDeleted() )
						&& category.getId().intValue() != CategoryHelper.getIncomeCategoryCode()
						&& category.getId().intValue() != CategoryHelper.getExpenseCategoryCode()
				){

					// Both icons send ID_BUTTON_HIDE, so the receiver tells showing from hiding by
					// the category's isHidden.
					if(category.getIsHidden() != null && category.getIsHidden() ){
						viewHolder.hideButton.setImageResource(R.drawable.icon_visibility_grey);
					} else {
						viewHolder.hideButton.setImageResource(R.drawable.icon_visibility_off_grey);
					}
					viewHolder.hideButton.setVisibility(View.VISIBLE);

					viewHolder.hideButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(btnCallbacks != null){
								btnCallbacks.onListItemBtnClick(category, category.getId().toString(), position, ID_BUTTON_HIDE );
							}
						}
					});
				} else {
					viewHolder.hideButton.setVisibility(View.GONE);
				}

				if( category.getId() != null) {
					viewHolder.itemId = category.getId();
				}

			}
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the view itself; the parent is still
		// passed so the XML layout params apply.
		View v = LayoutInflater.from( parent.getContext())
				.inflate( mLayoutResourceId, parent, false);

		// The holder's listener does nothing; row and button clicks are wired in onBindViewHolder
		// instead.
		CategoryListAdapter.ViewHolder vh = new CategoryListAdapter.ViewHolder(v, new CategoryListAdapter.ViewHolder.ViewHolderClickListener() {
			@Override
			public void onViewItemClick(Integer pos, Integer id) {

			}
		});
		return vh;
	}

	public interface ListItemBtnClickCallbacks {
		/**
		 * requestId is the category id as a string, and buttonId is one of the ID_BUTTON_ values.
		 */
		public void onListItemBtnClick(CategoryModel category, String requestId, int position, int buttonId);
	}

	public interface ListItemClickCallbacks {
		/**
		 * Receives the bound holder, the adapter's own list and the position captured at bind
		 * time.
		 */
		public void onCategoryListItemClick(CategoryListAdapter.ViewHolder viewHolder, List<CategoryModel> categories, int position);
	}


}
