/*
 * Binds one parent's child categories into a grid of cells, each showing a name and an icon. A tap
 * reports the parent, the tapped child and its position to a SubCategoryListener. A child with id
 * null or 0 is drawn as a special entry, with a fixed tinted icon on a white circle. Every other
 * child undoes those settings, because holders are recycled across positions, and the holder keeps
 * the icon's original layout padding so it can be put back.
 */
package app.category.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ImageLoader;
import app.util.IconUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryModel;

import java.util.List;
import java.util.Random;

public class SubCategoryAdapter extends RecyclerView.Adapter {

    private SubCategoryListener parentListener = null;
    private CategoryModel parentCategory;
    protected List categories;
    protected final int layoutId;
    protected final Context context;
    private Random rand;
    private Paint paint;

    /**
     * The parent category is kept only to be passed back with each tap; categoryList is used as
     * given and must not be null.
     */
    public SubCategoryAdapter(final Context contextArg, int layoutId, CategoryModel categoryModel, List categoryList, SubCategoryListener parentListenerArg) {
        this.parentListener = parentListenerArg;
        this.categories = categoryList;
        this.layoutId = layoutId;
        this.context = contextArg;
        this.parentCategory = categoryModel;
        rand = new Random();
        paint = new Paint();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChildViewHolder child = (ChildViewHolder) holder;
        final CategoryModel category = (CategoryModel) categories.get(position);
        if (category != null) {
            child.titleView.setText(category.getName());
            child.iconView.setBackgroundResource(0);

            // An id of null or 0 marks the special entry; CategoryAdapter adds its All option with
            // id 0, so that entry is drawn by this branch.
            if (category.getId() == null || category.getId().intValue() == 0) {
                child.iconView.setColorFilter(ContextCompat.getColor(context, R.color.primary), PorterDuff.Mode.SRC_IN);
                // Padding is set here; the normal-category path restores the layout's padding.
                child.iconView.setPadding(8,8,8,8);

                child.iconView.setImageResource(R.drawable.source_bank_white_icon2);
                child.iconView.setBackgroundResource(R.drawable.circle_theme);
                // A white tint on the circle background makes the special entry's circle white
                // whatever colour the drawable has.
                child.iconView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            } else {
                String userId = UserSession.getSignedInUserId2();
                // Reverses each change the special branch makes (colour filter, padding and
                // background tint), because a recycled holder may have shown the special entry
                // before.
                child.iconView.clearColorFilter();
                // Puts back the layout padding saved in the holder, replacing the 8-pixel padding
                // the special branch may have left.
                child.iconView.setPadding(child.iconPadding[0], child.iconPadding[1], child.iconPadding[2], child.iconPadding[3]);
                child.iconView.setBackgroundTintList(null);
                IconUtils.displayCategoryModelIcon(context, category, child.iconView);
            }

            // The click captures this bind's category and position, so it reports the item shown
            // when the cell was bound.
            child.itemView.setOnClickListener(view -> dispatchClick(category, position, view));

            // Hidden children get the grey title and light grey circle and skip the other
            // colouring.
            if (category.getIsHidden() != null && category.getIsHidden()) {
                child.titleView.setTextColor(IconUtils.getHiddenTextColor(context, null));
                IconUtils.setCircleBackground(child.iconView, "#e5e5e5");
            } else {
                child.titleView.setTextColor(IconUtils.getTextColorBlack2(context, null));

                // The special entry's circle colour is set first, so a stored icon colour below
                // still takes its place.
                if (category.getId() == null || category.getId().intValue() == 0) {
                    child.titleView.setTextColor(IconUtils.getTextColorBlack2(context, null));
                    IconUtils.setCircleBackground(child.iconView, "#662D9CDB");
                }

                // Runs after the special-entry colour, so any non-empty icon colour overrides the
                // default circle.
                if (category.getIconColor() != null && category.getIconColor().length() > 0) {
                    IconUtils.setCircleBackground(child.iconView, category.getIconColor());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates the layout given to the constructor; the holder's listener is empty and taps
        // are wired in onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ChildViewHolder holder = new ChildViewHolder(view, new ChildViewHolder.ChildViewHolderListener() {
        });
        return holder;
    }

    /**
     * Ignores the tap when no listener was given; the parent reported is the one set at
     * construction.
     */
    private void dispatchClick(CategoryModel category, int position, View view) {
        if (parentListener != null) {
            parentListener.onCategoryClick(parentCategory, category, position);
        }
    }

    /**
     * CategoryAdapter implements this and turns each call into its own onCategoryUpdated.
     */
    public interface SubCategoryListener {
        void onCategoryClick(CategoryModel parentObjArg, CategoryModel currentObj, int index);
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ImageView iconView;
        public ImageView badgeView;
        public LinearLayout childContainer;
        public RecyclerView childRecycler;
        public ChildViewHolderListener listener;
        /**
         * Padding read from the inflated icon before any bind changes it, stored as left, top,
         * right, bottom.
         */
        final int[] iconPadding;

        public ChildViewHolder(View view, ChildViewHolderListener listener) {
            super(view);
            this.listener = listener;
            this.titleView = (TextView) view.findViewById(R.id.titleView);
            this.iconView = (ImageView) view.findViewById(R.id.iconView);
            this.iconPadding = new int[]{iconView.getPaddingLeft(), iconView.getPaddingTop(), iconView.getPaddingRight(), iconView.getPaddingBottom()};
            this.badgeView = (ImageView) view.findViewById(R.id.imageBadge);
            this.childRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
            this.childContainer = (LinearLayout) view.findViewById(R.id.listItemLayout);
        }

        @Override
        public void onClick(View v) {
        }

        public interface ChildViewHolderListener {
        }
    }
}
