/*
 * Binds a list of category budgets into rows, and lets a row expand in place to show nested lists
 * of its sub-categories. budgetType picks the layout: type 2 shows progress against the effective
 * budget, and types 0 and 1 show reserve or spending, a carry-forward arrow and an expand button.
 * Expanding runs bindSubCategories, which splits the month's sub-category data into budgeted and
 * expense-only lists and gives each list its own SubCategoryAdapter. The expansion flag lives on
 * each CategoryBudgetData, and lastExpandedPosition records which row was expanded last. Header
 * clicks go from CategoryViewHolder through notifyItemAction to the ItemActionListener.
 */
package in.dortavik.timelybills.budgetmanager;

import app.ui.budget.BudgetProgressCalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.BillCategoryCache;
import app.alerts.BudgetDataManager;
import app.alerts.TransactionQueryService;
import app.log.LogUtil;
import app.util.AmountFormatter;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.SubCategoryBudgetData;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class BudgetCategoryAdapter extends RecyclerView.Adapter {

    private final int itemLayoutResId;
    private final List items;

    private ItemActionListener clickListener;

    private ItemSelectionListener expandListener;

    private final Context context;

    /**
     * The month that every budget and expense query runs against; it is also passed to the
     * progress calculator.
     */
    Date date;

    /**
     * Index into items of the row that was expanded last, or -1 before any row has been expanded;
     * bindSubCategories reads and updates it.
     */
    private  int lastExpandedPosition = -1;
    private List expandedList = null;

    /**
     * Selects the binding branch: 2 is the progress layout, and 0 or 1 is the reserve or spending
     * layout with sub-categories; other values bind only the icon.
     */
    private int budgetType;

    /**
     * When true, each 0/1 row binds its sub-categories during onBindViewHolder instead of waiting
     * for a click on the expand button.
     */
    private boolean expandAll;

    /**
     * Controls whether the expand button is shown; when both this and expandAll are false, a
     * sub-category count is shown instead.
     */
    private boolean allowExpand;


    /**
     * dataSource is kept as given and must hold CategoryBudgetData elements; context must be an
     * Activity, because binding casts it to one for the progress calculator.
     */
    public BudgetCategoryAdapter(Context context, int itemLayoutResId, ItemActionListener clickListener, ItemSelectionListener selectListener, List dataSource, int budgetType, Date date, boolean allowExpand, boolean expandAll) {
        this.context = context;
        this.itemLayoutResId = itemLayoutResId;
        this.items = dataSource;
        this.budgetType = budgetType;
        this.clickListener = clickListener;
        this.expandListener = selectListener;
        this.date = date;
        this.allowExpand = allowExpand;
        this.expandAll = expandAll;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutResId,
                parent, false);
        // The method reference adapts notifyItemAction to the holder's HeaderClickListener, so
        // header clicks from every row reach clickListener.
        return new CategoryViewHolder(view, this::notifyItemAction);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Rows with an empty list, a null item or an item with no category model return before
        // binding, so a recycled holder keeps its previous content.
        if (viewHolder instanceof CategoryViewHolder) {
            final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
            if (this.items == null || this.items.isEmpty())
                return;

            final CategoryBudgetData e = (CategoryBudgetData) this.items.get(position);


            if (e == null) return;
            if ( e.getCategoryModel() == null )
                return;

            // Any exception during binding is logged, and a row can be left partly bound,
            // keeping text or visibility from the previous item this recycled holder showed.
            try {
                // tag is cleared when the id is null; onHeaderClick only fires with a non-null
                // tag, so that row reports no click.
                holder.tag = (e.getId() != null) ? e : null;
                // Header clicks report this fixed value as their position instead of the adapter
                // position.
                holder.position = 2;
                // The status badge and percent colour are reset first, because a recycled holder
                // may still carry the previous row's badge or alert colour.
                holder.statusText.setVisibility(View.GONE);
                holder.percentText.setTextColor(holder.defaultPercentColors);


                if (budgetType == 2) {
                    // subPosition is passed as the "type" argument of header clicks, and in the
                    // 0/1 branch it is also the type given to applyProgressDelayed.
                    holder.subPosition = 2;
                    // A null progress percent throws here, and the outer catch logs the error.
                    Float progressPercent = e.getProgressPercent().floatValue();
                    holder.progressBar.setProgress(progressPercent.intValue());

                    holder.percentText.setText(AmountFormatter.formatOneDecimal(progressPercent) + "%");
                    applyTextColor((double) progressPercent, budgetType, holder.percentText);

                    holder.amountDetailText.setText(
                            CurrencyFormatter.formatAmountWithSymbol(e.getExpenseAmount())
                                    + " " + context.getString(R.string.label_of) + " "
                                    + CurrencyFormatter.formatAmountWithSymbol(e.getEffectiveBudgetAmount())
                    );

                    // The badge type is read fresh on every bind and passed to the progress
                    // calculator, together with the item's alert percentage.
                    int budgetBadgeType = BudgetHelper.getInstance().calculateBudgetBadgeType2();

                    BudgetProgressCalculator.applyProgressDelayed((Activity)context,
                            holder.progressBar,
                            holder.progressContainer,
                            holder.statusText,
                            holder.amountDetailText,
                            progressPercent,
                            budgetType,
                            e.getAlertPercentage(),
                            date,
                            false, budgetBadgeType);

                    if (e.getCategoryModel() != null && e.getCategoryModel().getName() != null) {
                        holder.titleText.setText(e.getCategoryModel().getName());
                    }

                    holder.warningLayout.setVisibility(View.GONE);

                } else if (budgetType == 0 || budgetType == 1) {
                    // The reserve case overrides the spending percent whenever the reserve amount
                    // is positive.
                    holder.subPosition = 1;
                    Float percent = 0F;
                    if (e.getCategoryModel() != null && e.getCategoryModel().getName() != null) {

                        // reserve category
                        if (e.getReserveAmount() != null && e.getReserveAmount() > 0) {
                            holder.titleText.setText(e.getCategoryModel().getName());
                            // Reserve percent is the reserve divided by the effective budget,
                            // times 100; for example, a reserve of 50 on a budget of 200 gives 25.
                            percent = (float) (e.getReserveAmount() / e.getEffectiveBudgetAmount() * 100.0);
                            holder.percentText.setText(CurrencyFormatter.formatAmountWithSymbol(e.getReserveAmount()) + context.getString(R.string.label_reserved));
                            holder.amountDetailText.setText(CurrencyFormatter.formatAmountWithSymbol(e.getReserveAmount()) + " " + context.getString(R.string.label_of) + " " + CurrencyFormatter.formatAmountWithSymbol(e.getEffectiveBudgetAmount()));

                        } else {

                            holder.titleText.setText(e.getCategoryModel().getName());
                            percent = BudgetProgressCalculator.computePercent(e.getExpenseAmount(), e.getEffectiveBudgetAmount());
                            // Only the over-budget text uses the balance, and it shows the
                            // absolute difference; for example, a budget of 100 with an expense of
                            // 130 gives a balance of -30, shown as 30.
                            Double balanceAmount = e.getEffectiveBudgetAmount() - e.getExpenseAmount();
                            if (percent >= 0) {
                                holder.percentText.setText(AmountFormatter.formatOneDecimal(percent) + "%");
                            } else if (percent < 0) {
                                holder.percentText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_over_budget) + " " + CurrencyFormatter.formatAmountWithSymbol(Math.abs(balanceAmount)));
                            } else {
                                holder.percentText.setText("0%");
                            }


                            String carriedForward = "";

                            // A non-zero carry-forward, positive or negative, adds an arrow before
                            // the budget amount.
                            if (e.getCarryForwardAmount() != null && e.getCarryForwardAmount() !=  0.0 ) {
                                carriedForward =  "\u2794 ";
                            }

                            holder.amountDetailText.setText(CurrencyFormatter.formatAmountWithSymbol(e.getExpenseAmount()) + " " + context.getString(R.string.label_of) + " "+ carriedForward + CurrencyFormatter.formatAmountWithSymbol(e.getEffectiveBudgetAmount()));


                            e.isExpensenndable();

                            // The count query always uses type 1, whatever budgetType is, while
                            // bindSubCategories queries with budgetType.
                            Collection<TransactionModel> tmpData = BudgetDataManager.getInstance().getCategoryBudgetData2(date, 1, e.getCategoryId());

                            if(tmpData != null && tmpData.size() > 0) {
                                if (!allowExpand && !expandAll) {
                                    int countTotalSubItems = tmpData.size();
                                    holder.getSubItemCountText().setVisibility(View.VISIBLE);

                                    // The plural string is used for two or more, and the singular
                                    // for exactly one; for example, 3 sub-categories use
                                    // label_sub_categories formatted with 3.
                                    if (countTotalSubItems > 1) {
                                        holder.getSubItemCountText().setText(TimelyBillsApplication.getAppContext().getString(R.string.label_sub_categories, countTotalSubItems));
                                    } else {
                                        holder.getSubItemCountText().setText(TimelyBillsApplication.getAppContext().getString(R.string.label_sub_category, countTotalSubItems));
                                    }
                                } else {
                                    holder.getSubItemCountText().setVisibility(View.GONE);
                                }
                                holder.expandButton.setVisibility(allowExpand ? View.VISIBLE : View.GONE);
                            }else {
                                holder.expandButton.setVisibility(View.GONE);

                            }

                            if (expandAll) {
                                // Reset before binding so the toggle always leaves the row expanded.
                                e.setExpensenndable(false);
                                bindSubCategories(holder, e, position, percent);
                            } else {
                                // percent is reassigned above, so a final copy is needed for the
                                // anonymous listener; position is also captured as it stood at
                                // bind time.
                                final Float clickPercent = percent;
                                holder.expandButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        bindSubCategories(holder, e, position, clickPercent);
                                    }
                                });
                            }

                        }
                    }


                    // applyTextColor receives budgetType here, while applyProgressDelayed below
                    // receives holder.subPosition.
                    applyTextColor((double) percent, budgetType, holder.percentText);

                    // The 0/1 branch passes holder.subPosition (always 1) as the type to
                    // applyProgressDelayed, not budgetType.
                    int badgeType = BudgetHelper.getInstance().calculateBudgetBadgeType2();

                    BudgetProgressCalculator.applyProgressDelayed((Activity)context,
                            holder.progressBar,
                            holder.progressContainer,
                            holder.statusText,
                            holder.amountDetailText,
                            percent,
                            holder.subPosition,
                            e.getAlertPercentage(),
                            date,
                            false, badgeType);


                    if ((e.getCategoryModel() != null && e.getCategoryModel().getGroupId() != null && e.getCategoryModel().getGroupId() > 0)
                            && !e.isAddedToMonthlyBudget()) {
                        holder.warningLayout.setVisibility(View.GONE);
                    } else {
                        holder.warningLayout.setVisibility(View.GONE);
                    }
                }

                // The background is cleared first so that a recycled icon does not keep the
                // previous row's background when an icon URL is given.
                holder.iconView.setBackgroundResource(0);
                String iconURL = null;
                String iconColor = null;

                if (e.getCategoryModel().getIconUrl() != null) {
                    iconURL = e.getCategoryModel().getIconUrl();
                } else {
                    if (budgetType == 2) {
                        holder.iconView.setImageResource(R.drawable.ic_category_others_icon);
                        holder.iconView.setBackgroundResource(R.drawable.budget_amount_background);
                    } else {
                        holder.iconView.setImageResource(R.drawable.ic_category_others_icon);
                        holder.iconView.setBackgroundResource(R.drawable.budget_icon_background);
                    }

                }

                if (e.getCategoryModel().getIconColor() != null) {
                    iconColor = e.getCategoryModel().getIconColor();
                }
                try {
                    if (iconURL != null) {
                        Resources resources = context.getResources();
                        // The icon URL is used as the name of a drawable resource in this app's
                        // package, not as a network address.
                        @SuppressLint("DiscouragedApi") final int resourceId = resources.getIdentifier(iconURL, "drawable", context.getPackageName());
                        holder.iconView.setImageResource(resourceId);

                    }

                    // Without an icon colour, the default icon replaces any image set above,
                    // including one resolved from iconURL.
                    if (iconColor != null) {
                        IconUtils.setCircleBackground(holder.iconView, iconColor);

                    } else {
                        holder.iconView.setImageResource(R.drawable.ic_category_default);
                    }
                } catch (Throwable e1) {
                    // icon errors are ignored
                }
            } catch (Exception ex) {
                // binding errors are logged
                LogUtil.error(BudgetHelper.LOG, "onBindViewHolder()...unknown exception ", ex);
            }
        }
    }

    /**
     * Builds both nested lists for row e and then flips its expanded flag. It runs on an
     * expand-button click, or during binding when expandAll is set. percent is forwarded to the
     * nested adapters, and position feeds lastExpandedPosition. Any exception is logged, and the
     * row keeps whatever state it had reached.
     */
    private void bindSubCategories(CategoryViewHolder holder, CategoryBudgetData e, int position, float percent) {
        try {
            // Budget entries for the month of date, by budgetType and parent category; both the
            // parent's own entry and its children's entries can appear here.
            Collection<TransactionModel> monthBudgetModelList = BudgetDataManager.getInstance().getCategoryBudgetData2(date, budgetType, e.getCategoryId());

            LinkedHashMap<CategoryModel, Double> categoryExpenseMap = new LinkedHashMap<>();
            BudgetSummary budgetSummary = new BudgetSummary();
            Date startDate = DateUtils.startOfMonth(date);
            Date endDate = DateUtils.endOfMonthEndOfDay(date);
            // Maps each category to its expense between the first moment and the last moment of
            // the month of date; the empty map created above is replaced by this result.
            categoryExpenseMap = BudgetHelper.buildCategoryExpenseMap(
                    TransactionQueryService.getInstance().getMonthExpensesByCategory2(startDate, endDate, true, null),
                    TransactionQueryService.getInstance().getCategoryExpenseLogs(DateUtils.startOfMonth(date), DateUtils.endOfMonthEndOfDay(date), null, 1, null, true),
                    budgetSummary);
            // The visible child categories of the parent, used both to attach models and expenses
            // and to find children that have spending but no budget.
            List<CategoryModel> budgetSubCategories = BillCategoryCache.getInstance().getVisibleChildren(e.getCategoryId());

            List<SubCategoryBudgetData> subCategoryBudgetData = new ArrayList<>();
            List<SubCategoryBudgetData> uncategorizedItems = new ArrayList<>();
            if (monthBudgetModelList != null) {
                // loop through the Budget data
                for (TransactionModel data : monthBudgetModelList) {
                    // check It should not be parent budget category
                    if (data.getCategoryId() != e.getCategoryId()) {
                        // Entries with a null or zero amount are dropped, so only children with a
                        // non-zero budget become budgeted rows.
                        if (data.getAmount() != null && data.getAmount().doubleValue() != 0) {
                            SubCategoryBudgetData subdata = new SubCategoryBudgetData();
                            subdata.setCategoryId(data.getCategoryId());
                            subdata.setAlertPercentage(data.getAlertPercentage());
                            subdata.setBudgetAmount(data.getAmount());
                            subdata.setCarryForwardAmount(data.getCarryForwardAmount());
                            subdata.setCarryForward(data.getCarryForward());
                            subdata.setId(data.getId());
                            subdata.setDate(data.getDateTime());
                            // Store budget flow details
                            if (data.getBudgetMovedIn() != null && !data.getBudgetMovedIn().isEmpty()) {
                                subdata.setBudgetMovedIn(data.getBudgetMovedIn());
                            }
                            if (data.getBudgetMovedOut() != null && !data.getBudgetMovedOut().isEmpty()) {
                                subdata.setBudgetMovedOut(data.getBudgetMovedOut());
                            }
                            // The model is first built from the category cache; the loop below
                            // replaces it with the matching visible child model, if one exists.
                            CategoryModel categoryModel = CategoryHelper.fromBillCategory(BillCategoryCache.getInstance().getCategoryById(data.getCategoryId()), null);
                            if (categoryModel != null) {
                                subdata.setCategoryModel(categoryModel);
                            }
                            subCategoryBudgetData.add(subdata);
                        }

                    }

                }

            }
            if (budgetSubCategories != null) {
                for (CategoryModel sub : budgetSubCategories) {

                    // The expense lookup uses a CategoryModel as the map key, so a match depends
                    // on CategoryModel's equals and hashCode; a child with no expense entry gets
                    // null.
                    for (SubCategoryBudgetData item : subCategoryBudgetData) {
                        if (item.getCategoryId().equals(sub.getId())) {
                            item.setCategoryModel(sub);
                            item.setExpenseAmount(categoryExpenseMap.get(sub));
                        }

                    }
                }
                // Children that have an expense but no budgeted row become expense-only items. For
                // example, child A with a budget stays in the first list, child B with spending
                // only goes to uncategorizedItems, and child C with neither is dropped.
                for (CategoryModel sub : budgetSubCategories) {

                    if (categoryExpenseMap.get(sub) != null) {
                        boolean isMatch = false;

                        for (SubCategoryBudgetData item : subCategoryBudgetData) {

                            if (item.getCategoryId() != null && item.getCategoryId().equals(sub.getId())) {
                                isMatch = true;
                                break;
                            }

                        }
                        if (isMatch) {
                            continue;
                        } else {
                            SubCategoryBudgetData item = new SubCategoryBudgetData();
                            item.setCategoryModel(sub);
                            item.setExpenseAmount(categoryExpenseMap.get(sub));
                            uncategorizedItems.add(item);
                        }

                    }
                }
            }

            // Each adapter is created with the parent's expense amount and mode 1; when a list is
            // empty, that nested view's adapter is not replaced.
            if (subCategoryBudgetData.size() > 0) {
                SubCategoryAdapter subAdapter = new SubCategoryAdapter(expandListener,  subCategoryBudgetData, e.getExpenseAmount(), context, 1, percent, date);
                holder.subRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
                holder.subRecyclerView.setAdapter(subAdapter);
            }

            if (uncategorizedItems.size() > 0) {
                SubCategoryAdapter subAdapter = new SubCategoryAdapter(expandListener, uncategorizedItems, e.getExpenseAmount(), context, 1, percent, date);
                holder.reserveRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
                holder.reserveRecyclerView.setAdapter(subAdapter);
            }

            // Only the model flag of the previously expanded row is cleared, and its view is not
            // rebound here. For example, expanding row 3 and then row 5 sets row 3's flag to false
            // and lastExpandedPosition to 5.
            if (lastExpandedPosition == -1) {
                // no other item was expanded before
                lastExpandedPosition = position;

            } else if (position != lastExpandedPosition) {
                // collapse the previously expanded item
                ((CategoryBudgetData) items.get(lastExpandedPosition)).setExpensenndable(false);

                lastExpandedPosition = position;

            }

            //Update the model
            e.setExpensenndable(!e.isExpensenndable());
            // When expanded, the sub-list is shown, and each container is visible only when its
            // list has items; collapsing hides all three and switches the arrow icon back.
            if (e.isExpensenndable()) {
                holder.expandButton.setImageResource(R.drawable.rounded_expand_less_24);
                holder.subRecyclerView.setVisibility(View.VISIBLE);
                if (subCategoryBudgetData.size() > 0) {
                    holder.getMovedInContainer().setVisibility(View.VISIBLE);
                } else {
                    holder.getMovedInContainer().setVisibility(View.GONE);
                }

                if (uncategorizedItems.size() > 0) {
                    holder.getMovedOutContainer().setVisibility(View.VISIBLE);
                } else {
                    holder.getMovedOutContainer().setVisibility(View.GONE);
                }

            } else {

                holder.expandButton.setImageResource(R.drawable.rounded_expand_more_24);
                holder.subRecyclerView.setVisibility(View.GONE);
                holder.getMovedInContainer().setVisibility(View.GONE);
                holder.getMovedOutContainer().setVisibility(View.GONE);

            }
        } catch (Exception ex) {
            LogUtil.error(BudgetHelper.LOG, "showSubCategoryData()...unknown exception ", ex);
        }
    }

    /**
     * Type 1: 100% or less is coloured success, anything over uses the alert colour. Type 2: only
     * 100% or more gets the success colour, and a lower value keeps the layout's colour, which
     * binding restores first. Other types are left unchanged.
     */
    private void applyTextColor(Double progressPercent, Integer budgetType, TextView percentTxt) {
        if (budgetType == 1) {
            if (progressPercent <= 100) {
                percentTxt.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.success));
            } else {
                percentTxt.setTextColor(IconUtils.getTextColorAlert(context, null));
            }
        } else if (budgetType == 2) {
            if (progressPercent >= 100) {
                percentTxt.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.success));
            }
        }

    }


    /**
     * position and subPosition are unboxed to int for ItemActionListener, so both must be
     * non-null; binding sets position always, and sets subPosition only for types 0, 1 and 2.
     */
    private void notifyItemAction(Object item, Integer position, Integer subPosition, Integer type) {
        if (clickListener != null) {
            clickListener.onItemAction(item, position, subPosition, type);

        }
    }





    /**
     * Receives header clicks, as the item, the fixed position, and subPosition and type as
     * CategoryViewHolder sends them.
     */
    public interface ItemActionListener {
        void onItemAction(Object item, int position, int subPosition, Integer type);
    }


    /**
     * Passed through to SubCategoryAdapter, which calls it when a budgeted sub-category row is
     * clicked.
     */
    public interface ItemSelectionListener {
        void onItemSelected(Object item, int position, int subPosition, Integer type);
    }



    /**
     * Holds the views of one category row, plus the tag, position and subPosition from the last
     * bind, which the header click reads.
     */
    public static  class CategoryViewHolder extends RecyclerView.ViewHolder {
        protected Object tag;
        protected Integer position;
        Integer subPosition;
        protected TextView titleText;
        protected ImageView iconView;
        protected LinearLayout headerLayout;
        protected LinearLayout warningLayout;
        protected ProgressBar progressBar;
        protected View progressContainer;
        protected TextView statusText;
        protected TextView percentText;
        private ColorStateList defaultPercentColors;
        protected TextView subtitleText;
        TextView amountDetailText;
        RecyclerView subRecyclerView;
        RecyclerView reserveRecyclerView;
        protected ImageView expandButton;
        private TextView subItemCountText;
        private LinearLayout movedInContainer;
        private LinearLayout movedOutContainer;
        protected HeaderClickListener headerListener;

        public CategoryViewHolder(@NonNull View itemView, HeaderClickListener headerClickListener) {
            super(itemView);
            this.headerListener = headerClickListener;
            titleText = itemView.findViewById(R.id.categoryName);
            iconView = itemView.findViewById(R.id.categoryIcon);
            headerLayout = itemView.findViewById(R.id.list_item_layout);
            warningLayout = itemView.findViewById(R.id.warningLayout);
            progressBar = itemView.findViewById(R.id.progressBar);
            statusText = itemView.findViewById(R.id.overLimitBadge);
            percentText = itemView.findViewById(R.id.percentageText);
            // The layout's original percent colour is captured before any binding changes it, so
            // that binding can restore it on recycled rows.
            defaultPercentColors = percentText.getTextColors();
            subtitleText = itemView.findViewById(R.id.amountText);
            amountDetailText = itemView.findViewById(R.id.amountDetailText);
            subRecyclerView = itemView.findViewById(R.id.subList);
            reserveRecyclerView = itemView.findViewById(R.id.reserveList);
            expandButton = itemView.findViewById(R.id.expandButton);
            subItemCountText = itemView.findViewById(R.id.subItemCountText);
            movedInContainer = itemView.findViewById(R.id.moved_in_container);
            movedOutContainer = itemView.findViewById(R.id.moved_out_container);
            progressContainer = itemView.findViewById(R.id.progress_container);
            if (this.headerLayout != null) {
                // The listener is installed once per holder; because it reads tag, position and
                // subPosition only at click time, it always reflects the latest bind.
                headerLayout.setOnClickListener((v) -> onHeaderClick(v));
            }

        }

        private void onHeaderClick(View view) {
            if (headerListener != null && this.tag != null) {
                // Arguments are reordered: the fixed 1 goes as subpos and subPosition goes as
                // type. For example, a type 2 row reaches onItemAction with the item, 2, 1 and 2.
                headerListener.onAction(this.tag, this.position, 1, this.subPosition);
            }
        }


        public interface HeaderClickListener {
            void onAction(Object item, Integer pos, Integer subpos, Integer type);
        }


        public TextView getSubItemCountText() {
            return subItemCountText;
        }

        public LinearLayout getMovedInContainer() {
            return this.movedInContainer;
        }

        public LinearLayout getMovedOutContainer() {
            return this.movedOutContainer;
        }

    }


}
