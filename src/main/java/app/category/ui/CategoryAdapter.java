/*
 * Binds a list of CategoryModel rows into a RecyclerView. In expandable mode, a group row can
 * reveal its children in a nested three-column grid run by SubCategoryAdapter. Children come from
 * BillCategoryCache, may have hidden entries removed, are sorted by name and are followed by an
 * All entry with id 0. Row taps, expand-button taps and child taps all go to one
 * CategoryActionListener. This adapter only reads each category's expanded flag and never changes
 * it. The mode decides whether rows expand, report selection or stay read only.
 */
package app.category.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.BillCategoryCache;
import app.api.ImageLoader;
import app.util.CategoryNameComparator;
import app.util.IconUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter implements SubCategoryAdapter.SubCategoryListener {

    /**
     * Mode values compared against mode, which the constructor sets, to decide expansion, row-tap
     * handling, text colour and expand-button visibility.
     */
    public static Integer MODE_EXPANDABLE = 1;
    public static Integer MODE_SELECTABLE = 2;
    public static Integer MODE_READ_ONLY = 3;
    private CategoryActionListener listener = null;
    protected List categories;
    protected final int layoutId;
    protected final Context context;
    private Integer mode = MODE_EXPANDABLE;
    /**
     * Set from the constructor's bankCategoryActivity argument; it must be non-null because
     * onBindViewHolder calls intValue on it, and a value of 2 hides every expand button.
     */
    public Integer displayMode;
    private boolean showHidden;

    /**
     * The displayMode argument becomes mode, while bankCategoryActivity is stored in the public
     * displayMode field; categoryList is kept as given and must not be null, since getItemCount
     * reads its size.
     */
    public CategoryAdapter(final Context contextArg, int layoutId, List categoryList, CategoryActionListener parentListenerArg, Integer displayMode, Integer bankCategoryActivity, boolean showHiddenCategories) {
        this.listener = parentListenerArg;
        this.categories = categoryList;
        this.layoutId = layoutId;
        this.context = contextArg;
        this.mode = displayMode;
        this.displayMode = bankCategoryActivity;
        this.showHidden = showHiddenCategories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Every branch below resets the background, divider, grid and button state, so a recycled row
     * carries nothing over from its previous position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ParentViewHolder parent = (ParentViewHolder) holder;
        final CategoryModel category = (CategoryModel) categories.get(position);
        if (category != null) {

            if (category.isCategoryListExpanded() && mode == MODE_EXPANDABLE) {
                // Children are looked up by the parent's id, and only for rows marked expanded
                // while in expandable mode.
                expandedChildren = BillCategoryCache.getInstance().getActiveChildren(category.getId());
                // Unless hidden categories are shown, children whose hidden flag is true are
                // dropped; a null flag counts as visible.
                if (!showHidden && expandedChildren != null && expandedChildren.size() > 0) {
                    List filteredChildren = new ArrayList();
                    for (CategoryModel child: (List<CategoryModel>) expandedChildren) {
                        if (child.getIsHidden() != null && child.getIsHidden()) {

                        } else {
                            filteredChildren.add(child);
                        }
                    }
                    expandedChildren = filteredChildren;
                }

                if (expandedChildren != null && expandedChildren.size() > 0) {

                    expandedChildren = new ArrayList(expandedChildren);
                    // The sort runs on the copy made just above, so the cached order is untouched;
                    // the All entry is appended after sorting so it always sits last.
                    Collections.sort(expandedChildren, new CategoryNameComparator());

                    // SubCategoryAdapter draws an id of 0 with a fixed icon instead of a category
                    // icon, and tapping it is reported like any other child.
                    CategoryModel allCategoryItem = new CategoryModel();
                    allCategoryItem.setId(0);
                    allCategoryItem.setName(TimelyBillsApplication.getAppContext().getString(R.string.option_all));

                    if (expandedChildren != null) {
                        // The entry is added to a copy, so the cached list never gains it.
                        expandedChildren.add(allCategoryItem);
                    }

                    SubCategoryAdapter childAdapter = new SubCategoryAdapter(context, R.layout.view_child_category_item2, category, expandedChildren, this);
                    parent.itemsTable.setBackgroundColor(context.getResources().getColor(R.color.bg_category_group));
                    // Three columns: for example, five children plus All fill six cells in two
                    // rows.
                    parent.childRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                    parent.childRecycler.setAdapter(childAdapter);
                    parent.childRecycler.setVisibility(View.VISIBLE);
                    // A rotation of 270 marks an open row and 90 a closed one; each branch sets
                    // background, divider and grid visibility together.
                    parent.expandButton.setRotation(270);
                    parent.divider.setVisibility(View.VISIBLE);
                } else {
                    parent.childRecycler.setVisibility(View.GONE);
                    parent.expandButton.setRotation(90);
                    parent.itemsTable.setBackgroundColor(context.getResources().getColor(R.color.bg_category_main));
                    parent.divider.setVisibility(View.GONE);
                }
            } else {
                parent.childRecycler.setVisibility(View.GONE);
                parent.expandButton.setRotation(90);
                parent.itemsTable.setBackgroundColor(context.getResources().getColor(R.color.bg_category_main));
                parent.divider.setVisibility(View.GONE);
            }

            parent.titleView.setText(category.getName());
            // Clears any background left from a previous binding before the icon and circle colour
            // are applied.
            parent.iconView.setBackgroundResource(0);

            String userId = UserSession.getSignedInUserId2();

            IconUtils.displayCategoryModelIcon(context, category, parent.iconView);

            // Only group categories get an expand button, and its click passes the position
            // captured when this row was bound.
            if (category.getGroupCategory() != null && category.getGroupCategory()) {
                parent.expandButton.setVisibility(View.VISIBLE);
                parent.expandButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(parent, categories, position, mode);
                        }
                    }
                });
            } else {
                parent.expandButton.setVisibility(View.GONE);
            }

            // Row taps go through dispatchItemClick, which does nothing in read-only mode.
            parent.itemView.setOnClickListener(view -> dispatchItemClick(parent, position, view));

            // Hidden categories get a grey title, the badge and a light grey icon circle; a stored
            // icon colour is applied only to visible ones.
            if (category.getIsHidden() != null && category.getIsHidden()) {
                parent.titleView.setTextColor(IconUtils.getHiddenTextColor(context, null));
                parent.badgeView.setVisibility(View.VISIBLE);
                IconUtils.setCircleBackground(parent.iconView, "#e5e5e5");
            } else {
                // Visible rows use the alert text colour in read-only mode and the black one
                // otherwise.
                if (mode == MODE_READ_ONLY) {
                    parent.titleView.setTextColor(IconUtils.getTextColorAlert(context, null));
                } else {
                    parent.titleView.setTextColor(IconUtils.getTextColorBlack2(context, null));
                }
                parent.badgeView.setVisibility(View.GONE);

                if (category.getIconColor() != null && category.getIconColor().length() > 0) {
                    IconUtils.setCircleBackground(parent.iconView, category.getIconColor());
                }
            }

            // This runs last, so it overrides the group check above: selectable mode, read-only
            // mode or a displayMode of 2 never show an expand button.
            if (mode == MODE_SELECTABLE || mode == MODE_READ_ONLY || (displayMode.intValue() == 2)) {
                parent.expandButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Holders get an empty listener; all click handling is attached in onBindViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ParentViewHolder holder = new ParentViewHolder(view, new ParentViewHolder.ParentViewHolderListener() {
        });
        return holder;
    }

    /**
     * Child taps from the nested SubCategoryAdapter arrive here and are forwarded as
     * onCategoryUpdated with the parent and the child; the index is not passed on.
     */
    @Override
    public void onCategoryClick(CategoryModel parentObjArg, CategoryModel obj, int index) {
        if (listener != null) {
            listener.onCategoryUpdated(parentObjArg, obj);
        }
    }

    /**
     * onItemClick comes from the expand button, onItemSelected from a row tap, and
     * onCategoryUpdated from a child tap in the nested grid.
     */
    public interface CategoryActionListener {
        void onItemClick(ParentViewHolder parent, List categoryList, int position, int mode);
        void onItemSelected(ParentViewHolder parent, List categoryList, int position, int mode);
        void onCategoryUpdated(CategoryModel selectedCategory, CategoryModel categoryModel);
    }

    /**
     * Expandable and selectable modes make the same onItemSelected call, and in those modes the
     * listener must be non-null; read-only mode reports nothing.
     */
    private void dispatchItemClick(ParentViewHolder holder, int index, View view) {
        if (mode == MODE_EXPANDABLE) {
            listener.onItemSelected(holder, categories, index, mode);
        } else if (mode == MODE_SELECTABLE) {
            listener.onItemSelected(holder, categories, index, mode);
        }
    }

    public static class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView, badgeView;
        public ProgressBar progressBar;
        public TextView titleView;
        public ParentViewHolderListener listener;
        public LinearLayout childContainer;
        public RecyclerView childRecycler;
        public ImageView arrowView;
        public View divider;
        public ImageButton expandButton;
        public TableLayout itemsTable;

        /**
         * Looks up each sub-view once by id when the holder is created, so binds only set values
         * on them.
         */
        public ParentViewHolder(View view, ParentViewHolderListener listener) {
            super(view);
            this.listener = listener;
            this.titleView = (TextView) view.findViewById(R.id.titleView);
            this.iconView = (ImageView) view.findViewById(R.id.iconView);
            this.expandButton = (ImageButton) view.findViewById(R.id.buttonExpand);
            this.childRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
            this.arrowView = (ImageView) view.findViewById(R.id.arrowView);
            this.childContainer = (LinearLayout) view.findViewById(R.id.listItemLayout);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            this.itemsTable = (TableLayout) view.findViewById(R.id.itemsTable);
            this.divider = view.findViewById(R.id.divider1);
            this.badgeView = (ImageView) view.findViewById(R.id.imageBadge);
        }

        @Override
        public void onClick(View v) {

        }

        public interface ParentViewHolderListener {
        }
    }

    /**
     * Scratch list shared by all binds; each expanded bind replaces it before use, so it holds
     * only the children of the last expanded row bound.
     */
    private List expandedChildren;
}
