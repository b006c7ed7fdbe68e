/*
 * Binds each CategoryBudgetData of the list into a budget row: category name, percentage, an
 * amount-against-budget line, a progress bar laid out by ProgressUtil, and a category icon.
 * budgetType picks how the row is filled: for 2 the percentage comes from the item itself, while
 * for 0 and 1 it is computed from expense, reserve and effective budget. For group categories with
 * budgetType 1, the arrow merges the month's sub-category budget records with the month's
 * per-category expenses into a child list shown through BudgetListChildAdapter. The item's
 * expanded flag and mSelectedPos together keep one arrow-expanded row at a time. Row taps pass
 * from the ViewHolder's listener through onItemButtonClick to the caller's callbacks.
 */
package in.dortavik.timelybills.budgetmanager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.SubCategoryBudgetData;
import in.dortavik.timelybills.model.TransactionModel;
import app.alerts.BillCategoryCache;
import app.alerts.BudgetDataManager;
import app.alerts.TransactionQueryService;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.AmountFormatter;
import app.util.IconUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class BudgetListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Sent as the buttonType argument for every tap on a row's layout.
	 */
	public static final int BUTTON_TYPE_ITEM_CLICK = 1;

	private final Context context;

	/**
	 * The caller's list is kept as given, not copied, so any change to it must be followed by the
	 * RecyclerView notify calls.
	 */
	private final List<CategoryBudgetData> dataList;
	private final int mLayoutResourceId;
	/**
	 * 2 reads the item's own progress percent; 0 and 1 compute it; only 1 shows the expand arrow
	 * for group categories.
	 */
	private int budgetType = 1;
	private BudgetListAdapter.ListItemClickCallbacks clickCallbacks = null;
	private List<TransactionModel> transactionListOverall = null;
    /**
     * Adapter position of the row whose arrow was clicked last, or -1 before any click; read to
     * collapse that row's item when another row's arrow is clicked.
     */
    private int mSelectedPos = -1;
	/**
	 * Month passed to the budget and expense queries and to ProgressUtil.
	 */
	Date selectedDate;

	public interface ListItemClickCallbacks {
		void onListItemBtnClick(Object item, int position, int itemId, Integer buttonId);
	}

	public BudgetListAdapter(Context context, int layoutResourceId, BudgetListAdapter.ListItemClickCallbacks clickCallbacks, List<CategoryBudgetData> list, int budgetType, Date selectedDate) {
		super();
		this.context = context;
		dataList = list;
		mLayoutResourceId = layoutResourceId;
		this.budgetType = budgetType;
		this.clickCallbacks = clickCallbacks;
		this.selectedDate = selectedDate;
	}

	/**
	 * For type 1, 85.0 gives green and 120.0 gives the red from IconUtils. For type 2, only 100 or
	 * more sets green and lower values leave the colour as it is. Other types set no colour. A
	 * null percentage throws on unboxing.
	 */
	private void setTextViewColor(Double progressPercentage, Integer budgetType, TextView txtCategory) {

		if (budgetType == 1) {
			if (progressPercentage <= 100) {
				txtCategory.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.txtColourGreen));
			} else {
				txtCategory.setTextColor(IconUtils.getTextColorRed2((Context) context, null));
			}
		} else if (budgetType == 2) {
			if (progressPercentage >= 100) {
				txtCategory.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.txtColourGreen));
			}
		}
	}

	@Override
	public int getItemCount() {
		return this.dataList.size();
	}

	/**
	 * Forwards itemType, buttonId and transactionType into the callback's position, itemId and
	 * buttonId slots in that order; the tap is dropped when no callback was given.
	 */
	public void onItemButtonClick(Object item, Integer itemType, Integer buttonId, Integer transactionType) {
		if (clickCallbacks != null) {
			clickCallbacks.onListItemBtnClick(item, itemType, buttonId, transactionType);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		// Only holders made by this adapter are filled; any other holder type is left untouched.
		if (viewHolder instanceof BudgetListAdapter.ViewHolder) {
			final BudgetListAdapter.ViewHolder holder = (BudgetListAdapter.ViewHolder) viewHolder;
			if (dataList != null && !dataList.isEmpty()) {
				final CategoryBudgetData categoryBudgetData = dataList.get(position);

				if (categoryBudgetData != null && categoryBudgetData.getCategoryModel() != null) {
					try {
						// A budget without an id leaves item null, and onItemLayoutClick ignores
						// taps while item is null.
						holder.item = (categoryBudgetData.getId() != null) ? categoryBudgetData : null;
						holder.itemType = 2;
						// Reset on every bind so a reused holder starts with it hidden before
						// ProgressUtil receives it.
						holder.tvToday.setVisibility(View.GONE);

						if (budgetType == 2) {
							holder.transactionType = 2;

							// The bar takes the truncated int, so 72.9 fills the bar to 72 while
							// the label is built from the full float.
							final Float progressPercentage = categoryBudgetData.getProgressPercent().floatValue();
							holder.budgetProgressbar.setProgress(progressPercentage.intValue());
							holder.tvPercentage.setText(AmountFormatter.formatOneDecimal(progressPercentage) + "%");
							setTextViewColor(Double.valueOf(progressPercentage.doubleValue()), budgetType, holder.tvPercentage);
							holder.tvExpenseInfo.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(categoryBudgetData.getExpenseAmount()) + " " + ((Context) context).getString(R.string.of) + " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(categoryBudgetData.getBudgetAmount()));


							// Share of the current month that has passed, given to ProgressUtil
							// alongside the spending percentage.
							int remainingTimePercentage = BudgetHelper.getMonthProgressPercent();

							ProgressUtil.setCustomProgressMarginNew((Activity) context, holder.budgetProgressbar, holder.lineview, holder.tvToday, holder.tvExpenseInfo, progressPercentage, 2, categoryBudgetData.getAlertPercentage(), this.selectedDate, false, remainingTimePercentage);

							if (categoryBudgetData.getCategoryModel() != null && categoryBudgetData.getCategoryModel().getName() != null) {
								String categoryText = null;

								// An asterisk after the name marks a category added to the monthly
								// budget.
								if (categoryBudgetData.isAddedToMonthlyBudget()) {
									categoryText = "*";
								} else {
									categoryText = "";
								}
								holder.categoryName.setText(categoryBudgetData.getCategoryModel().getName() + categoryText);
							}
							holder.viewSubCategorySpace.setVisibility(View.GONE);
						} else if (this.budgetType == 0 || this.budgetType == 1) {

							// Transaction type 1 is passed to ProgressUtil and reported with row
							// taps.
							holder.transactionType = 1;
							double remainingAmount = 0.0d;
							Float progress = 0.0f;
							if (categoryBudgetData.getCategoryModel() != null && categoryBudgetData.getCategoryModel().getName() != null) {
								String categoryText = null;
								// A positive reserve amount takes precedence: the row shows
								// reserve against effective budget instead of spending, and its
								// expand arrow and child list are hidden.
								if (categoryBudgetData.getReserveAmount() != null && categoryBudgetData.getReserveAmount() > (double) 0) {
									holder.categoryName.setText(categoryBudgetData.getCategoryModel().getName());
									holder.iv_expense_arrow.setVisibility(View.GONE);
									holder.childRecyclerView.setVisibility(View.GONE);
									// Reserve 50 against an effective budget of 200 gives 25.0. An
									// effective budget of 0 yields Infinity, or NaN for 0/0, in
									// double arithmetic instead of an exception.
									progress = (float) ((categoryBudgetData.getReserveAmount() / categoryBudgetData.getEffectiveBudgetAmount()) * 100.0d);
									holder.tvPercentage.setText(CurrencyFormatter.formatAmount(categoryBudgetData.getReserveAmount()) + this.context.getString(R.string.label_reserve));
									holder.tvExpenseInfo.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(categoryBudgetData.getReserveAmount()) + " " + ((Context) context).getString(R.string.of) + " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(categoryBudgetData.getEffectiveBudgetAmount()));

								} else {
									if (categoryBudgetData.isAddedToMonthlyBudget()) {
										categoryText = "*";
									} else {
										categoryText = "";
									}
									holder.categoryName.setText(categoryBudgetData.getCategoryModel().getName() + categoryText);
									// Expense 150 against an effective budget of 200 gives 75.0,
									// with 50 remaining.
									progress = (float) ((categoryBudgetData.getExpenseAmount() / categoryBudgetData.getEffectiveBudgetAmount()) * 100.0d);
									remainingAmount = categoryBudgetData.getEffectiveBudgetAmount() - categoryBudgetData.getExpenseAmount();
									holder.tvPercentage.setText(AmountFormatter.formatOneDecimal(progress) + "%");

									String carryForwardText = "";
									// A non-zero carry-forward adds an arrow before the budget
									// amount, showing that the effective budget includes
									// carried-over money.
									if (categoryBudgetData.getCarryForwardAmount() != null && categoryBudgetData.getCarryForwardAmount() != 0.0d) {
										carryForwardText = "➔ ";
									}
									holder.tvExpenseInfo.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(categoryBudgetData.getExpenseAmount()) + " " + ((Context) context).getString(R.string.of) + " " + carryForwardText + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(categoryBudgetData.getEffectiveBudgetAmount()));

									categoryBudgetData.isExpensenndable();

									// The arrow is shown only for a group category under
									// budgetType 1; group categories under type 0 and plain
									// categories get none.
									if (categoryBudgetData.getCategoryModel().getGroupCategory() != null && categoryBudgetData.getCategoryModel().getGroupCategory()) {
										if (budgetType == 1) {
											holder.iv_expense_arrow.setVisibility(View.VISIBLE);
										} else {
											holder.iv_expense_arrow.setVisibility(View.GONE);
										}
									} else {
										holder.iv_expense_arrow.setVisibility(View.GONE);
									}

									// Captured as final so the click listener can hand the
									// parent's percentage to the child adapter.
									final Float finalProgress = progress;
									// Builds the sub-category budget list of a group category and toggles its display
									holder.iv_expense_arrow.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// Budget records for this category in the selected
											// month and budget type; the loop below reads child
											// entries from it.
											Collection<TransactionModel> categoryBudgetList = BudgetDataManager.getInstance().getCategoryBudgetData2(selectedDate, budgetType, categoryBudgetData.getCategoryId());

											LinkedHashMap<CategoryModel, Double> expenseMap = new LinkedHashMap<>();
											MonthlyBudgetStats budgetData = new MonthlyBudgetStats();

											// Per-category expenses of the month, keyed by
											// CategoryModel; the lookups below use the child
											// models from BillCategoryCache as keys, and
											// budgetData is filled by the call but not read here.
											expenseMap = BudgetUtil.processCategoryExpenseData(TransactionQueryService.getInstance().getMonthExpensesByCategory(selectedDate), budgetData);

											List<CategoryModel> categoryList = BillCategoryCache.getInstance().getAllChildren(categoryBudgetData.getCategoryId());
											List<SubCategoryBudgetData> list = new ArrayList<>();

											if (categoryBudgetList != null) {
												Iterator iterator = categoryBudgetList.iterator();

												while (iterator.hasNext()) {
													final TransactionModel model = (TransactionModel) iterator.next();
													// Skips the parent's own record and any record whose
													// amount is null or zero, so only budgeted
													// sub-categories become entries.
													if (model.getCategoryId() != categoryBudgetData.getCategoryId() && model.getAmount() != null && model.getAmount() != 0.0d) {
														final SubCategoryBudgetData subCategoryData = new SubCategoryBudgetData();
														subCategoryData.setCategoryId(model.getCategoryId());
														subCategoryData.setAlertPercentage(model.getAlertPercentage());
														subCategoryData.setBudgetAmount(model.getAmount());
														subCategoryData.setCarryForwardAmount(model.getCarryForwardAmount());
														subCategoryData.setId(model.getId());
														// Model taken from the category cache; the first
														// pass below replaces it with the matching child
														// model when one exists.
														CategoryModel categoryModel = CategoryHelper.fromBillCategory(BillCategoryCache.getInstance().getCategoryById(model.getCategoryId()), null);
														if (categoryModel != null) {
															subCategoryData.setCategoryModel(categoryModel);
														}
														list.add(subCategoryData);
													}
												}
											}

											// First pass gives each budgeted entry its child model
											// and that child's month expense, which stays null
											// when the child had no spending.
											if (categoryList != null) {
												Iterator it = categoryList.iterator();
												while (it.hasNext()) {
													CategoryModel category = (CategoryModel) it.next();

													Iterator iterator2 = list.iterator();
													while (iterator2.hasNext()) {
														SubCategoryBudgetData item = (SubCategoryBudgetData) iterator2.next();
														if (item.getCategoryId().equals(category.getId())) {
															item.setCategoryModel(category);
															item.setExpenseAmount(expenseMap.get(category));
														}
													}
												}


												// Second pass adds a child that has spending but no
												// budget entry, holding only its model and expense,
												// so unbudgeted spending still appears in the list.
												for (Iterator<CategoryModel> it2 = categoryList.iterator(); it2.hasNext(); ) {

													CategoryModel category = it2.next();
													if (expenseMap.get(category) != null) {
														Iterator iterator = list.iterator();
														boolean found = false;
														while (true) {
															if (iterator.hasNext()) {
																SubCategoryBudgetData item = (SubCategoryBudgetData) iterator.next();
																if (item.getCategoryId() != null && item.getCategoryId().equals(category.getId())) {
																	found = true;
																    break;
                                                                }
															} else {
																break;
															}
														}
														if (!found) {
															final SubCategoryBudgetData budgetSubCategoryData = new SubCategoryBudgetData();
															budgetSubCategoryData.setCategoryModel(category);
															budgetSubCategoryData.setExpenseAmount(expenseMap.get(category));
															list.add(budgetSubCategoryData);
														}

													}
												}
											}

											// An empty list leaves the child view's current
											// adapter and layout manager unchanged.
											if (list.size() > 0) {
												// Built with the parent's expense, mode 1 and the
												// parent's percentage along with the merged list.
												BudgetListChildAdapter categoryBudgetDataListAdapter = new BudgetListChildAdapter(list, categoryBudgetData.getExpenseAmount(), context, 1, finalProgress);
												holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
												holder.childRecyclerView.setAdapter(categoryBudgetDataListAdapter);
											}

											{
												// With row 3 expanded, a click on row 5 clears item
												// 3's flag, sets mSelectedPos to 5 and then toggles
												// item 5. A second click on row 5 only toggles it
												// back. position is the value captured when the row
												// was bound.
												if (mSelectedPos == -1) {
													mSelectedPos = position;
												} else {
													if (position != mSelectedPos) {
														CategoryBudgetData catBudgetData = dataList.get(mSelectedPos);
														catBudgetData.setExpensenndable(false);
													}
													mSelectedPos = position;

												}
												// The flag decides the arrow image and whether the
												// child list is visible.
												categoryBudgetData.setExpensenndable(!categoryBudgetData.isExpensenndable());

												if (categoryBudgetData.isExpensenndable()) {
													holder.iv_expense_arrow.setImageResource(R.drawable.ic_up);
													holder.childRecyclerView.setVisibility(View.VISIBLE);
												} else {
													holder.iv_expense_arrow.setImageResource(R.drawable.ic_down);
													holder.childRecyclerView.setVisibility(View.GONE);
												}
											}
										}
									});

									// The expanded flag is read on each bind: an expanded row builds its
									// child list again in this holder, any other row shows collapsed.
									if (categoryBudgetData.isExpensenndable()) {
										// The flag is cleared first because the listener toggles
										// it: false becomes true again, the children are rebuilt
										// and shown, and mSelectedPos moves to this row.
										categoryBudgetData.setExpensenndable(false);
										holder.iv_expense_arrow.callOnClick();
									} else {
										holder.iv_expense_arrow.setImageResource(R.drawable.ic_down);
										holder.childRecyclerView.setVisibility(View.GONE);
									}
								}

							}
							// Colours the percentage computed in this branch; under type 0
							// setTextViewColor changes nothing.
							setTextViewColor(Double.valueOf(progress.doubleValue()), budgetType, holder.tvPercentage);

							int remainingTimePercentage = BudgetHelper.getMonthProgressPercent();
							// Draws the bar with the computed progress, which stays 0 when the
							// category model has no name.
							ProgressUtil.setCustomProgressMarginNew((Activity) context, holder.budgetProgressbar, holder.lineview, holder.tvToday, holder.tvExpenseInfo, progress, Integer.valueOf(holder.transactionType), categoryBudgetData.getAlertPercentage(), this.selectedDate, false, remainingTimePercentage);
							if (categoryBudgetData.getCategoryModel() != null && categoryBudgetData.getCategoryModel().getGroupId() != null && categoryBudgetData.getCategoryModel().getGroupId() > 0 && !categoryBudgetData.isAddedToMonthlyBudget()) {
								holder.viewSubCategorySpace.setVisibility(View.GONE);
							} else {
								holder.viewSubCategorySpace.setVisibility(View.GONE);
							}
						}

						// Clears any background from an earlier bind before the icon is chosen.
						holder.categoryIcon.setBackgroundResource(0);
						String iconUrl = null;
						// Without an icon name, a dollar icon is shown on a green circle for type
						// 2 and on a red circle for the other types.
						if (categoryBudgetData.getCategoryModel().getIconUrl() != null) {
							iconUrl = categoryBudgetData.getCategoryModel().getIconUrl();
						} else if (this.budgetType == 2) {
							holder.categoryIcon.setImageResource(R.drawable.icon_white_dollar);
							holder.categoryIcon.setBackgroundResource(R.drawable.circle_green);
						} else {
							holder.categoryIcon.setImageResource(R.drawable.icon_white_dollar);
							holder.categoryIcon.setBackgroundResource(R.drawable.circle_red);
						}

						String iconColor = null;
						if (categoryBudgetData.getCategoryModel().getIconColor() != null) {
							iconColor = categoryBudgetData.getCategoryModel().getIconColor();
						}


						try {
							if (iconUrl != null) {
								// getIdentifier returns 0 when no drawable has that name, and
								// setImageResource(0) then clears the image.
								int resId = context.getResources().getIdentifier(iconUrl, "drawable", context.getPackageName());
								holder.categoryIcon.setImageResource(resId);
							}
							// Without an icon colour the yellow dollar image replaces whatever
							// image was set above, including one found by name.
							if (iconColor != null) {
								IconUtils.setCircleBackground(holder.categoryIcon, iconColor);
							} else {
								holder.categoryIcon.setImageResource(R.drawable.icon_yellow_white_dollar);
							}
						} catch (Throwable e) {
							// icon errors are ignored
						}

					} catch (Exception e) {
						// binding errors are ignored
					}
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		// Inflates the layout id given to the constructor without attaching it; RecyclerView adds
		// the view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResourceId, parent, false);
		// Each holder's row tap is routed into onItemButtonClick, which reaches the caller's
		// callbacks.
		BudgetListAdapter.ViewHolder holder = new BudgetListAdapter.ViewHolder(view, (item, itemType, buttonType, transactionType) -> onItemButtonClick(item, itemType, buttonType, transactionType));

		return holder;
	}

	/**
	 * Looks up the row's views once; item, itemType and transactionType are set on each bind and
	 * read when the row is tapped.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {

		protected TextView categoryName;
		protected TextView categoryRemainingLabel;
		protected ProgressBar budgetProgressbar;
		protected ImageView categoryIcon;
		protected TextView tvToday;
		protected TextView tvPercentage;
		TextView tvExpenseInfo;
		protected View lineview;
		protected LinearLayout viewSubCategorySpace;
		protected LinearLayout viewLayout;
		protected Object item;
		protected BudgetListAdapter.ViewHolder.ViewItemClickListener mListener;
		protected ImageView iv_expense_arrow;
		protected Integer itemType;
		Integer transactionType;
		RecyclerView childRecyclerView;

		/**
		 * Any id missing from the inflated layout leaves its field null, and only viewLayout is
		 * checked before use.
		 */
		public ViewHolder(View view, BudgetListAdapter.ViewHolder.ViewItemClickListener listener) {
			super(view);
			mListener = listener;
			categoryName = view.findViewById(R.id.category_info);
			categoryIcon = view.findViewById(R.id.category_icon);
			viewLayout = view.findViewById(R.id.listItemLayout);
			viewSubCategorySpace = view.findViewById(R.id.layout_sub_category_space);
			budgetProgressbar = view.findViewById(R.id.budget_progress_bar);
			lineview = view.findViewById(R.id.line);
			tvToday = view.findViewById(R.id.tvToday);
			tvPercentage = view.findViewById(R.id.category_remaining);
			categoryRemainingLabel = view.findViewById(R.id.category_remaining_label);
			tvExpenseInfo = view.findViewById(R.id.tv_expense_info);
			childRecyclerView = view.findViewById(R.id.childRecyclerView);
			iv_expense_arrow = view.findViewById(R.id.iv_expense_arrow);

			if (viewLayout != null) {
				viewLayout.setOnClickListener(v -> onItemLayoutClick(v));
			}
		}

		/**
		 * Reports a tap only when both a listener and a bound item exist, always with
		 * BUTTON_TYPE_ITEM_CLICK as the button type.
		 */
		public void onItemLayoutClick(View view) {
			if (mListener != null && item != null) {
				mListener.onViewItemClick(item, itemType, BUTTON_TYPE_ITEM_CLICK, transactionType);
			}
		}

		/**
		 * Implemented by the adapter's lambda in onCreateViewHolder.
		 */
		public interface ViewItemClickListener {
			void onViewItemClick(Object item, Integer itemType, Integer buttonType, Integer transactionType);
		}
	}
}
