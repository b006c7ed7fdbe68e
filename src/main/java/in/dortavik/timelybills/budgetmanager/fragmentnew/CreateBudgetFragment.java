/*
 * Drives the screen for creating a budget or editing an existing one: it gathers a title, amount,
 * alert percentage, categories, accounts, an icon or image and a recurrence, then hands a
 * BudgetModel to CreateReviewBudgetActivity. The factory methods put arguments in a Bundle, and
 * onViewCreated reads them, then either sets a monthly recurrence starting at the current month or
 * loads the stored budget and fills the form through populateBudgetDetail. The two chip groups are
 * the only record of the chosen category and account ids. Bottom sheets report back through the
 * listener methods, which update the shared recurrence fields (budgetFrequency, startDate,
 * recurringCategoryId, recurringCount). When a recurring budget is edited for a single occurrence,
 * most inputs are locked.
 */
package in.dortavik.timelybills.budgetmanager.fragmentnew;

import app.ui.binding.SettingsPanelBinding;

import app.callback3.ValueListener;

import app.budget.model.BudgetCategoryCallback;
import app.budget.model.BudgetSelectListener;
import app.budget.model.BudgetActionListener;
import app.budget.model.RecurrenceType;

import app.budget.BudgetCategoryTotals;
import app.budget.BudgetDateHelper;
import app.budget.ChipFactory;
import app.budget.IconHelper;

import exception.ApiException;

import app.alerts.AccountDataManager;
import app.alerts.BudgetDataManager;
import app.log.LogUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;

import app.util.AccountUtils;
import app.util.AmountFormatter;
import app.util.AnalyticsLogger;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.StringUtil;
import app.util.UserSession;

import app.api.ImageLoader;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountSelectionDialogNew;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.addtransacation.CategorySelectGridDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.ExpenseCategoryAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.ExpenseCategoryWrapper;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.ChooseDateFreqBudgetBottomDialog;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.CustomRepeatBudgetBottomDialog;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.ExpenseBarChartBottomDialog;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.SelectBudgetIconBottomSheet;
import in.dortavik.timelybills.crop.ImageCropActivity;
import in.dortavik.timelybills.expensemanager.calc.CalculatorBottomSheetDialogFragment;
import in.dortavik.timelybills.expensemanager.calc.CalculatorImpl;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.fragment.FragmentCallback;
import in.dortavik.timelybills.model.AccountIdType;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.selector.AccountActionListener;
import app.selector.CategorySelectListener;

/**
 * Fragment for creating or editing a budget.
 */
public class CreateBudgetFragment extends AbstractFragmentV4 implements View.OnClickListener,
SeekBar.OnSeekBarChangeListener, CategorySelectListener, BudgetSelectListener, BudgetActionListener, AccountActionListener, SelectBudgetIconBottomSheet.CategorySelectionCallback, FragmentCallback, ValueListener {

	private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(CreateBudgetFragment.class);

	/**
	 * View binding created in onCreateView; every method here reads it, so none of them may run
	 * before the view exists.
	 */
	private SettingsPanelBinding binding;
	/**
	 * Non-null only when editing; the branches on this field separate the edit path from the
	 * create path.
	 */
	private CategoryBudgetData budgetData = null;
	/**
	 * Current recurrence choice, set in onViewCreated and replaced by applyBudgetFrequency;
	 * reviewBudget3 refuses to build a model while it is null.
	 */
	private BudgetCategoryCallback budgetFrequency;
	private BudgetModel budgetModel = null;
	/**
	 * Boxed, and taken from the stored budget when one is being edited, which overrides the
	 * argument.
	 */
	private Boolean familyShare = false;
	/**
	 * Stays -1 until arguments are read; the code treats 1 as expense (expense labels) and 2 as
	 * income (hides layoutRow2 and passes "Income" to the icon sheet).
	 */
	private int transactionType = -1;
	/**
	 * Mirrors budgetFrequency's recurring category id; it is passed to the date sheets and to the
	 * expense loader.
	 */
	private Integer recurringCategoryId;
	private Date startDate;
	/**
	 * Null until onViewCreated; ONCE against any other value decides which rows are shown and
	 * whether the occurrence lock applies.
	 */
	private RecurrenceType frequencyType;
	/**
	 * Written only in reviewBudget3, from the parsed amount text.
	 */
	private double amount = 0.0d;
	/**
	 * Icon fields and the imageName field are kept mutually exclusive: setting an image clears
	 * these two, and setting an icon clears the image.
	 */
	private String iconName;
	private String iconColor;
	/**
	 * Set to true once a cropped image path arrives; copied into the model only when imageName is
	 * non-empty.
	 */
	private boolean imageUploaded = false;
	/**
	 * Defaults to 1, replaced by the stored budget's day of month when editing.
	 */
	private Integer dayOfMonth = 1;
	/**
	 * Defaults to 1 and is passed to the date sheets and to the model in both recurrence branches.
	 */
	private int recurringCount = 1;
	/**
	 * Holds the first category found when populating, or the latest one picked from the grid.
	 */
	private CategoryModel selectedCategory;
	/**
	 * Null means a new budget is being created; otherwise the value is compared against
	 * EDIT_TYPE_THIS_OCCURRENCE.
	 */
	private Integer editType = null;

	/**
	 * Default currency for new budgets or the stored one when editing; it is reset to the default
	 * when the last account chip is removed.
	 */
	private String currencyCode = null;
	// Bottom sheets / dialogs
	private ChooseDateFreqBudgetBottomDialog dateFreqDialog;
	/**
	 * Each open sheet is kept so it can be dismissed before a new one is shown and when its result
	 * comes back.
	 */
	private CustomRepeatBudgetBottomDialog customRepeatDialog;
	private CategorySelectGridDialog categoryDialog;
	private AccountSelectionDialogNew accountDialog;
	private CalculatorBottomSheetDialogFragment calculatorDialog;

	/**
	 * Factory method for creating a new budget
	 */
	public static CreateBudgetFragment newInstanceForType(Integer transactionType, Boolean isFamilyShare) {
		// A null argument leaves its key out, so the containsKey checks in onViewCreated keep the
		// field defaults.
		CreateBudgetFragment fragment = new CreateBudgetFragment();
		Bundle args = new Bundle();
		if (transactionType != null) {
			args.putInt("transaction_type", transactionType);
		}
		if (isFamilyShare != null) {
			args.putBoolean("is_family_share", isFamilyShare);
		}
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Factory method for editing an existing budget
	 */
	public static CreateBudgetFragment newInstanceForEdit(CategoryBudgetData budgetData, Integer editType) {
		// The budget travels as a Serializable under "categoryBudgetData"; onViewCreated takes
		// type, family share and image from it.
		CreateBudgetFragment fragment = new CreateBudgetFragment();
		Bundle args = new Bundle();
		if (budgetData != null) {
			args.putSerializable("categoryBudgetData", budgetData);
		}
		if (editType != null) {
			args.putInt("edit_type", editType);
		}
		fragment.setArguments(args);
		return fragment;
	}

    /**
     * Populate budget detail.
     */
    private void populateBudgetDetail() {
        // Called only from the edit branch of onViewCreated, after frequencyType has been set,
        // because the lock check below depends on it.
        try {
            if (budgetData != null) {
                // Set alert percentage
                if (budgetData.getAlertPercentage() != null) {
                    // setProgress also triggers onProgressChanged, which writes the same label
                    // text again.
                    binding.seekBar.setProgress(budgetData.getAlertPercentage());
                    String alertLabel = String.format(getString(R.string.label_alert_at), budgetData.getAlertPercentage() + "%");
                    binding.label2.setText(Html.fromHtml(alertLabel));
                }

                binding.searchInput.setText(CurrencyFormatter.formatAmount(budgetData.getBudgetAmount()));

                // Set carry forward/rollover
                if (budgetData.getCarryForward() != null && budgetData.getCarryForward()) {
                    binding.switchPrimary.setChecked(true);
                } else {
                    binding.switchPrimary.setChecked(false);
                }

                // The stored string of category ids is parsed and each id becomes a chip; ids with
                // no matching category give null, which addCategoryChip ignores.
                if (budgetData.getCategoryIds() != null && !budgetData.getCategoryIds().isEmpty() && budgetData.getCategoryIds().length() > 0) {
                    List<Integer> categoryIds = CategoryHelper.parseCategoryIds(budgetData.getCategoryIds());
                    for (Integer categoryId : categoryIds) {
                        CategoryModel categoryModel = CategoryHelper.getInstance().findCategory(categoryId, budgetData.getBudgetType());
                        addCategoryChip(categoryModel);
                        if (selectedCategory == null) {
                            selectedCategory = categoryModel;
                        }
                    }
                }

                if (budgetData.getAccountIds() != null && !budgetData.getAccountIds().isEmpty() && budgetData.getAccountIds().length() > 0) {
                    // Each entry is a composite id split into an account id and an account user id
                    // for the lookup; a null lookup result adds no chip.
                    List<String> accountIds = AccountUtils.splitToArrayList(budgetData.getAccountIds());
                    for (String accId : accountIds) {
                        AccountIdType accountIdType = AccountUtils.parseAccountIdType(accId);
                        AccountModel accountModel = AccountDataManager.getInstance().getAccountByCompositeId(accountIdType.getAccountId(),
                                accountIdType.getAccountUserId());
                        addAccountChip(accountModel);
                    }
                }

                // The budget's creator is preferred over its owner when choosing whose image store
                // to load the icon from.
                String userId = null;
                if (budgetData.getCreatedUserId() != null) {
                    userId = budgetData.getCreatedUserId();
                } else {
                    userId = budgetData.getUserId();
                }
                iconName = budgetData.getIconName();
                iconColor = budgetData.getIconColor();
                imageName = budgetData.getImageName();
                IconHelper.getInstance().setBudgetImageIcon2(getActivity(), userId, iconName, iconColor, imageName, transactionType,
                        budgetData.getCategoryIds(), binding.icon2);

                // Runs before the stored title is written, so any title it generates from the
                // categories is replaced by the title set next.
                setBudgetTitleAndIcon2();

                binding.nameInput.setText(budgetData.getTitle());

                Date startDate = DateUtils.parseCompactDate(budgetData.getStartDateLong());
                Date endDate = DateUtils.parseCompactDate(budgetData.getEndDateLong());

                // A period that runs from the first to the last day of one month is shown as that
                // month, e.g. 1 March to 31 March; 1 to 15 March falls back to a range or a start
                // date below.
                String sameMonthString = "";
                boolean isThisMonth = DateUtils.isFirstDayOfMonth(startDate) && DateUtils.isLastDayOfMonth(endDate)
                        && DateUtils.isSameMonth(startDate, endDate);
                if (isThisMonth) {
                    sameMonthString = DateUtils.formatMonthSmart(startDate);
                }

                // Disable editing for this occurrence of recurring budgets
                if (editType != null && editType == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE && frequencyType != RecurrenceType.ONCE) {
                    binding.nameInput.setEnabled(false);
                    binding.icon12.setEnabled(false);
                    binding.layoutRow10.setClickable(false);
                    binding.layoutRow9.setClickable(false);
                    binding.seekBar.setEnabled(false);
                    binding.switchPrimary.setEnabled(false);

                    if (sameMonthString == null || sameMonthString.isEmpty()) {
                        sameMonthString = BudgetDateHelper.formatDateRange(startDate, endDate);
                    }
                    binding.label5.setText(TimelyBillsApplication.f().getString(R.string.label_editing_period, sameMonthString));
                } else {
                    binding.nameInput.setEnabled(true);
                    binding.icon12.setEnabled(true);
                    binding.layoutRow10.setClickable(true);
                    binding.layoutRow9.setClickable(true);
                    binding.seekBar.setEnabled(true);
                    binding.switchPrimary.setEnabled(true);

                    // For a recurring budget being edited as a whole, the label shows the date
                    // from which the change applies; a one-time budget shows its whole period.
                    if (frequencyType != RecurrenceType.ONCE) {
                        if (sameMonthString == null || sameMonthString.isEmpty()) {
                            sameMonthString = DateUtils.formatDate(startDate);
                        }
                        binding.label5.setText(TimelyBillsApplication.f().getString(R.string.label_editing_from, sameMonthString));
                    } else {
                        if (sameMonthString == null || sameMonthString.isEmpty()) {
                            sameMonthString = BudgetDateHelper.formatDateRange(startDate, endDate);
                        }
                        binding.label5.setText(TimelyBillsApplication.f().getString(R.string.label_editing_period, sameMonthString));
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure while filling the form is logged and leaves the remaining fields at
            // their defaults.
            LogUtil.error(logger, "setBudgetDetail()...parsing exception ", ex);
        }
    }

	/** Review budget. */
	private void reviewBudget3() {
		// Validation stops at the first failing check (name, then amount, then recurrence), shows
		// a toast and builds nothing.
		try {
			List<Integer> categoryIdList = getCategoryIds();
			if (binding.nameInput.getText().toString() == null || binding.nameInput.getText().toString().isEmpty()) {
				Toast.makeText(getActivity(), getString(R.string.error_enter_budget_name), Toast.LENGTH_SHORT).show();
			} else if (binding.searchInput != null
					&& (binding.searchInput.getText().toString() == null || binding.searchInput.getText().toString().isEmpty())) {
				Toast.makeText(getActivity(), getString(R.string.error_enter_amount), Toast.LENGTH_SHORT).show();
			} else if (budgetFrequency == null) {
				Toast.makeText(getActivity(), getString(R.string.error_select_budget_frequency), Toast.LENGTH_SHORT).show();
			} else {
				// A fresh model is built on every tap, so nothing from a previous review attempt
				// carries over.
				budgetModel = new BudgetModel();
				budgetModel.setBudgetType(transactionType);
				budgetModel.setCreateTime(System.currentTimeMillis());
				// Time and start date both come from the chosen recurrence, not from the stored
				// budget.
				budgetModel.setTime(budgetFrequency.getStartDate().getTime());
				budgetModel.setStartDateLong(DateUtils.toCompactDate(budgetFrequency.getStartDate()));
				budgetModel.setCreatedUserId(UserSession.getSignedInUserId2());
				// One-time budgets never roll over and take the include-selected-transactions
				// switch; recurring budgets take the rollover switch and never include selected
				// transactions.
				if (budgetFrequency.getRecurringCategoryId() == RecurrenceType.ONCE.getValue()) {
					budgetModel.setRecurringCount(recurringCount);
					budgetModel.setRecurringCategoryId(RecurrenceType.ONCE.getValue());

					budgetModel.setEndDateLong(DateUtils.toCompactDate(budgetFrequency.getEndDate()));
					budgetModel.setCarryForward(false);
					budgetModel.setIncludeSelectedTnx(binding.switchSecondary.isChecked());
				} else {
					budgetModel.setIncludeSelectedTnx(false);
					budgetModel.setRecurringCount(recurringCount);
					budgetModel.setRecurringCategoryId(budgetFrequency.getRecurringCategoryId());
					// Monthly budgets store the start date's day, e.g. a start on the 15th gives
					// dayOfMonth 15.
					if (budgetFrequency.getRecurringCategoryId() == RecurrenceType.MONTH.getValue()) {
						budgetModel.setDayOfMonth(DateUtils.getDayOfMonth(budgetFrequency.getStartDate()));
					}

					budgetModel.setCarryForward(binding.switchPrimary.isChecked());
					budgetModel.setEndDateLong(DateUtils.toCompactDate(budgetFrequency.getEndDate()));
				}
				// Categories and accounts are read from the chip groups and joined into strings;
				// with no chips the model fields are left unset.
				if (categoryIdList != null && categoryIdList.size() > 0) {
					String categoryIds = CategoryHelper.joinCategoryIds(categoryIdList);
					budgetModel.setCategoryIds(categoryIds);
				}
				List<String> accountIds = getAccountIds();
				if (accountIds != null && accountIds.size() > 0) {
					String accountIdStr = StringUtil.joinWithComma(accountIds);
					budgetModel.setAccountIds(accountIdStr);
				}

				budgetModel.setTitle(binding.nameInput.getText().toString());
				budgetModel.setFamilyShare(familyShare);

				// The amount text is parsed here, so the model gets the value as typed or as
				// written back by the calculator.
				amount = AmountFormatter.parseAmount(binding.searchInput.getText().toString());

				budgetModel.setAmount(amount);
				budgetModel.setAlertPercentage(binding.seekBar.getProgress());

				budgetModel.setCurrencyCode(currencyCode);

				// Precedence is image, then icon, then the default icon name; the fields that lose
				// are set to null so only one kind is stored.
				if (imageName != null && imageName.length() > 0) {
					budgetModel.setImageName(imageName);
					budgetModel.setIsImageUploaded(imageUploaded);
					// Make sure to set icon-related fields are set to null when image is available
					budgetModel.setIconName(null);
					budgetModel.setIconColor(null);
				} else if (iconName != null && iconName.length() > 0) {
					budgetModel.setIconName(iconName);
					if (iconColor != null && iconColor.length() > 0) {
						budgetModel.setIconColor(iconColor);
					} else {
						budgetModel.setIconColor(null);
					}
					budgetModel.setImageName(null);
				} else {
					// Default icon
					budgetModel.setIconName("icon_budget_default");
					budgetModel.setImageName(null);
					budgetModel.setIconColor(null);
				}

				// When editing, the model keeps the recurring id and gets a local id built from
				// that id and this occurrence's start date.
				if (budgetData != null && budgetData.getRecurringIdLong() != null) {
					budgetModel.setRecurringIdLong(budgetData.getRecurringIdLong());
					budgetModel.setLocalIdLong(
							BudgetHelper.getInstance().buildRecurringBudgetKey(budgetData.getRecurringIdLong(), budgetData.getStartDateLong()));
				}

				budgetModel.setLastModifyTime(System.currentTimeMillis());
				budgetModel.setIsModified(true);

				// Only new budgets ask the existing budgets whether this one should count towards
				// category totals; edits leave the flag unset.
				if (editType == null) {
					boolean existingCategoryTotalBudget = BudgetCategoryTotals.getInstance().getIncludeCatTotalBasedOnExistingBudgets(budgetModel);
					LogUtil.info(logger, "getIncludeCatTotalBasedOnExistingBudgets().. includeInCatTotal:" + existingCategoryTotalBudget);
					budgetModel.setIncludeInCatTotal(existingCategoryTotalBudget);
				}

				// Nothing is saved here; the model and edit type are handed to the review
				// activity.
				Intent intent = new Intent(getActivity(), CreateReviewBudgetActivity.class);
				if (budgetModel != null) {
					intent.putExtra("budget_obj", budgetModel);
				}
				if (editType != null) {
					intent.putExtra("edit_type", editType);
				}
				getActivity().startActivity(intent);
			}
		} catch (Throwable tx) {
			// Throwable is caught so a failure while building the model only logs and leaves the
			// screen open.
			LogUtil.error(logger, "reviewBudget()...unknown exception:", tx);
		}
	}

	/**
	 * Set the budget icon and title.
	 */
	private void setBudgetTitleAndIcon2() {
		// Uses the first category chip for the icon and the chip count for the default title.
		ArrayList<Integer> categoryIds = getCategoryIds();
		StringBuffer sb = new StringBuffer();

		if (categoryIds != null && categoryIds.size() > 0) {
			try {
				int noOfCategories = categoryIds.size();
				CategoryModel category = CategoryHelper.getInstance().findCategory(categoryIds.get(0), transactionType);
				// The category's look is applied only while neither an icon nor an image has been
				// chosen, then copied into the fields so later calls keep it.
				if (category != null && iconName == null && imageName == null) {
					String userId = UserSession.getSignedInUserId2();
					IconUtils.displayCategoryIcon2(getActivity(), category.getImageUrl(), userId, category.getIconUrl(), category.getIconColor(), binding.icon2);
					if ((category.getImageUrl() == null) || (category.getImageUrl().isEmpty())) {
						this.iconName = category.getIconUrl();
						this.iconColor = category.getIconColor();
						this.imageName = null;
					} else {
						this.imageName = category.getImageUrl();
						this.iconName = null;
						this.iconColor = null;
					}
				}
				// The title is filled only when empty, e.g. three chips with "Food" first give
				// "Food +2"; a user-typed title is never replaced here.
				if (binding.nameInput.getText().toString().length() <= 0) {
					if (category != null) {
						sb.append(category.getName());
						if (noOfCategories > 1) {
							int moreCategories = noOfCategories - 1;
							sb.append(" +" + moreCategories);
						}
					}
					binding.nameInput.setText(sb.toString());
				}

			} catch (Exception ex) {
				LogUtil.error(logger, "setBudgetTitleAndIcon()...parsing exception ", ex);
			}
		}
	}

	/*
	 * Shows the currency of the budget in label10.
	 */
	private void showCurrency() {
		// Shows the symbol for the current currencyCode next to the amount.
		binding.label10.setText(CurrencyFormatter.getCurrencySymbolFor(currencyCode));
	}

	/**
	 * Loads total category expense for the given categories.
	 */
	private void loadTotalCategoryExpense() {
		// Runs only when at least one category chip exists; the query uses the chosen accounts,
		// start date, the recurrence end date and the recurrence settings.
		try {
			ArrayList<Integer> categoryIds = getCategoryIds();
			if (categoryIds.size() > 0) {
				ArrayList<String> accountIds = getAccountIds();
				ExpenseCategoryAsyncHandler asyncUtility = new ExpenseCategoryAsyncHandler();
				asyncUtility.addBudgetAsync(categoryIds, accountIds, startDate,
						budgetFrequency.getEndDate(),
						familyShare,
						transactionType,
						recurringCategoryId,
						recurringCount,
						dayOfMonth,
						getActivity(),
						new TaskResult() {
							@Override
							public void onError(ApiException exception) {
								// The error path only closes the progress dialog; no message is
								// shown.
								progressDialog.dismiss();
							}

							@Override
							public void onSuccess(Object result) {
								ExpenseCategoryWrapper returnList = (ExpenseCategoryWrapper) result;
								handleWrapper(returnList);
							}

							private void handleWrapper(ExpenseCategoryWrapper resultWrapper) {
								// The bar chart is shown only when the result code equals 70; any
								// other code is ignored.
								if (resultWrapper.getCode() == 70) {
									showExpenseBarChart(resultWrapper.getResults());
								}
							}
						});
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "setTotalCategoryExpense()...parsing exception ", ex);
		}
	}

	/**
	 * Shows a generic message bottom sheet with a title and a message.
	 *
	 * @param title title to be displayed in the sheet
	 * @param message message to be displayed in the sheet
	 */
	private void showMessageSheet(String title, String message) {
		// Opens a dismiss-only message sheet in the activity's fragment manager, used for the info
		// icons and the locked repeat row.
		new ShowMessageBottomSheetDialog(title, message, false, null)
				.show(getActivity().getSupportFragmentManager(), "df");
	}

	/**
	 * Show expense bar chart in bottom sheet.
	 *
	 * @param expenseList list of historical expenses
	 */
	private void showExpenseBarChart(ArrayList expenseList) {
		try {
			// The chart sheet gets the budget type and recurrence id so it can label the
			// historical expenses.
			ExpenseBarChartBottomDialog dialog = ExpenseBarChartBottomDialog.newInstance(transactionType, recurringCategoryId, expenseList);
			dialog.show(getChildFragmentManager(), "df");
		} catch (Exception ex) {
			LogUtil.error(logger, "showExpenseBarChartBottomSheetDialog ...", ex);
		}
	}

	/**
	 * Show select icon dialog.
	 */
	private void showSelectIconDialog2() {
		try {
			String transactionTypeStr = null;
			// Type 2 opens the icon sheet for income icons and any other type for expense icons;
			// the current image is passed so it can be shown as selected.
			if (transactionType == 2) {
				transactionTypeStr = "Income";
			} else {
				transactionTypeStr = "Expense";
			}

			// This fragment is the sheet's callback, so the choice comes back through
			// onCategorySelected with icon and image names, onSelectionCancelled or onSelectImage.
			SelectBudgetIconBottomSheet sheet = new SelectBudgetIconBottomSheet(transactionTypeStr, imageName, this);
			sheet.show(getChildFragmentManager(), "df");
		} catch (Exception ex) {
			LogUtil.error(logger, "showSelectIconDialog()...Unknown exception occurred:", ex);
		}
	}

	/**
	 * Add account chip to the view.
	 *
	 * @param account the account model
	 */
	private void addAccountChip(AccountModel account) {
		// A null account, such as a failed lookup while populating, adds nothing.
		if (account == null) return;

		try {
			// The first account chip swaps the hint label for the accounts heading.
			binding.label8.setVisibility(View.VISIBLE);
			binding.label8.setText(TimelyBillsApplication.f().getString(R.string.label_accounts));
			binding.label1.setVisibility(View.GONE);

			// Chips are disabled under the same lock rule as populateBudgetDetail: editing one
			// occurrence of a recurring budget.
			final boolean isEnabled;
			if (editType == null || editType != AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE
					|| frequencyType == RecurrenceType.ONCE) {
				isEnabled = true;
			} else {
				isEnabled = false;
			}

			final String accountName = AccountUtils.buildFullLabel(account);
			// The chip's tag holds the account's long id, which getAccountIds later reads back as
			// a string.
			final Chip chip = ChipFactory.createChip(getActivity(),
					account.getAccountIdLongIfExist(),
					accountName,
					isEnabled);

			ChipFactory.setAccountChipIcon(getActivity(), account, chip);

			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT
			);
			// Margins are in pixels, 4 above and below each chip.
			layoutParams.setMargins(0, 4, 0, 4);
			chip.setLayoutParams(layoutParams);

			chip.setOnCloseIconClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removal is ignored while the occurrence lock applies.
					if (editType != null && editType == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE
							&& frequencyType != RecurrenceType.ONCE) {
						return;
					}
					binding.chipGroupSecondary.removeView(chip);
					// Removing the last account restores the hint and resets the currency to the
					// default.
					if (binding.chipGroupSecondary.getChildCount() == 0) {
						binding.label8.setVisibility(View.VISIBLE);
						binding.label8.setText(TimelyBillsApplication.f().getString(R.string.label_select_accounts));

						binding.label1.setVisibility(View.VISIBLE);
						currencyCode = CurrencyFormatter.getDefaultCurrencyCode();
						showCurrency();
					}
				}
			});
			binding.chipGroupSecondary.addView(chip);
		} catch (Exception ex) {
			LogUtil.error(logger, "addChip()...parsing exception ", ex);
		}
	}

	/**
	 * Add category chip to the view.
	 *
	 * @param category the category model
	 */
	private void addCategoryChip(CategoryModel category) {
		// Null categories, such as ids that were not found while populating, are skipped.
		if (category == null) return;

		try {
			binding.label9.setVisibility(View.VISIBLE);
			binding.label9.setText(TimelyBillsApplication.f().getString(R.string.message_select_categories));
			binding.label4.setVisibility(View.GONE);

			final String categoryName = category.getName();
			final boolean isEnabled;
			if (editType == null || editType != AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE
					|| frequencyType == RecurrenceType.ONCE) {
				isEnabled = true;
			} else {
				isEnabled = false;
			}

			// The chip's tag is the category id as an Integer, which getCategoryIds casts back.
			final Chip chip = ChipFactory.createChip(getActivity(), category.getId(), categoryName, isEnabled);

			ChipFactory.setChipIcon(getActivity(), chip,
					category.getIconUrl(), category.getIconColor(), category.getImageUrl());

			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.MarginLayoutParams.WRAP_CONTENT,
					ViewGroup.MarginLayoutParams.WRAP_CONTENT
			);
			layoutParams.setMargins(0, 4, 0, 4);
			chip.setLayoutParams(layoutParams);

			chip.setOnCloseIconClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (editType != null && editType == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE
							&& frequencyType != RecurrenceType.ONCE) {
						return;
					}
					int categoryId = (int) chip.getTag();
					binding.chipGroupPrimary.removeView(chip);
					// Once the last category is removed, the empty-state label is shown again.
					if (binding.chipGroupPrimary.getChildCount() == 0) {
						binding.label9.setVisibility(View.VISIBLE);
						binding.label4.setVisibility(View.VISIBLE);
					}
					// Refreshes the icon and title, which may now use a different first category.
					setBudgetTitleAndIcon2();
				}
			});
			binding.chipGroupPrimary.addView(chip);
		} catch (Exception ex) {
			LogUtil.error(logger, "addChip()...parsing exception ", ex);
		}
	}

	/**
	 * Apply the given {@code callback} frequency setting to the UI and internal state.
	 *
	 * @param callback the callback
	 */
	private void applyBudgetFrequency(BudgetCategoryCallback callback) {
		try {
			// Stores every part of the new recurrence so the review step and the date sheets start
			// from it.
			frequencyType = RecurrenceType.fromValue(callback.getRecurringCategoryId());
			this.budgetFrequency = callback;
			this.startDate = callback.getStartDate();
			this.recurringCategoryId = budgetFrequency.getRecurringCategoryId();
			this.recurringCount = budgetFrequency.getRecurringCount();
			binding.label13.setText(budgetFrequency.getDisplayText());
			// A one-time budget shows layoutRow6 instead of layoutRow8, and the label text follows
			// the budget type (1 for expense, anything else for income).
			if (frequencyType == RecurrenceType.ONCE) {
				binding.layoutRow8.setVisibility(View.GONE);
				binding.layoutRow6.setVisibility(View.VISIBLE);
				if (transactionType == 1) {
					binding.label6.setText(TimelyBillsApplication.f().getString(R.string.label_expense_spent));
				} else {
					binding.label6.setText(TimelyBillsApplication.f().getString(R.string.label_income_received));
				}
			} else {
				binding.layoutRow8.setVisibility(View.VISIBLE);
				binding.layoutRow6.setVisibility(View.GONE);
			}
			// Re-runs the title and icon logic after the recurrence changes.
			this.setBudgetTitleAndIcon2();

		} catch (Exception ex) {
			LogUtil.error(logger, "afterBudgetFreqSelected()...unknown exception.", ex);
		}
	}

	/**
	 * Get the account ids from the UI.
	 *
	 * @return the account ids
	 */
	private ArrayList<String> getAccountIds() {
		// Ids come back in chip order; an empty group gives an empty list, never null.
		int accountCount = binding.chipGroupSecondary.getChildCount();
		ArrayList<String> accountIdList = new ArrayList<>();

		for (int i = 0; i < accountCount; i++) {
			Chip chip = (Chip) binding.chipGroupSecondary.getChildAt(i);
			String accountId = chip.getTag().toString();
			accountIdList.add(accountId);
		}
		return accountIdList;
	}

	/**
	 * Get the category ids from the UI.
	 *
	 * @return the category ids
	 */
	private ArrayList<Integer> getCategoryIds() {
		// Relies on each chip's tag being the Integer set by addCategoryChip.
		int categoryCount = binding.chipGroupPrimary.getChildCount();
		ArrayList<Integer> categoryIdList = new ArrayList<>();
		for (int i = 0; i < categoryCount; i++) {
			Chip chip = (Chip) binding.chipGroupPrimary.getChildAt(i);
			int categoryId = (Integer) chip.getTag();
			categoryIdList.add(categoryId);
		}
		return categoryIdList;
	}

	/*
	 * Opens the calculator bottom sheet with the current amount.
	 */
	private void openCalculator(View v) {
		// The dialog starts from the text already in the amount field and returns its result
		// through onValue.
		calculatorDialog = CalculatorBottomSheetDialogFragment.newInstance();
		calculatorDialog.setListener(this);
		calculatorDialog.setInitialValue(binding.searchInput.getText().toString());
		calculatorDialog.show(getChildFragmentManager(), calculatorDialog.getTag());
	}

	/*
	 * Handler for "Take photo" click inside the image/gallery bottom sheet.
	 */
	private void onTakePhotoClicked(BottomSheetDialog dialog, View view) {
		// The sheet is dismissed before the camera permission check starts.
		dialog.dismiss();
		checkCameraPermissionAndProceed();
	}

	/*
	 * Handler for "Gallery" click inside the image/gallery bottom sheet.
	 */
	private void onPickGalleryClicked(BottomSheetDialog dialog, View view) {
		dialog.dismiss();
		try {
			// Request code 5 is the code onActivityResult treats as a gallery pick, taking the
			// image URI from the returned data.
			startActivityForResult(getImageHelperNew().getImagePickerIntent(), 5);
		} catch (Exception ex) {
			LogUtil.error(logger, "showDialogSelectImageSource()...gallery exception", ex);
		}
	}

	/*
	 * Shows the calculator icon when the calculator is enabled.
	 */
	private void setupCalculatorButton() {
		// When the calculator is not allowed, icon1 keeps its layout visibility and gets no click
		// listener.
		if (CalculatorImpl.INSTANCE.isCalculatorAllowed()) {
			binding.icon1.setOnClickListener(view -> openCalculator(view));
			binding.icon1.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding must exist before onViewCreated, which wires all listeners through it.
		binding = SettingsPanelBinding.inflate(inflater, container,false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        try {
			// Arguments are applied in order, so values taken from the stored budget override the
			// type and family-share arguments.
			if (getArguments() != null) {
				if (getArguments().containsKey("is_family_share")) {
					familyShare = getArguments().getBoolean("is_family_share", false);
				}
				if (getArguments().containsKey("transaction_type")) {
					transactionType = getArguments().getInt("transaction_type", 1);
				}
				if (getArguments().containsKey("categoryBudgetData")) {
					budgetData = (CategoryBudgetData) getArguments().getSerializable("categoryBudgetData");
					familyShare = budgetData.getFamilyShare();
					transactionType = budgetData.getBudgetType();
					imageName = budgetData.getImageName();
				}
				if (getArguments().containsKey("edit_type")) {
					editType = getArguments().getInt("edit_type");
				}
			}
			// Income budgets hide layoutRow2.
			if (transactionType == 2) {
				binding.layoutRow2.setVisibility(View.GONE);
			}
			// The personal text is still written even though the label is hidden.
			if (familyShare != null && familyShare) {
				binding.label11.setText(" (" + TimelyBillsApplication.f().getString(R.string.label_group_shared) + ")");
			} else {
				binding.label11.setVisibility(View.GONE);
				binding.label11.setText(" (" + TimelyBillsApplication.f().getString(R.string.label_personal) + ")");
			}

			binding.icon8.setOnClickListener(this);
			binding.icon11.setOnClickListener(this);
			binding.actionButton.setOnClickListener(this);
			// The listener is attached before setProgress(70), so the default also updates the
			// alert label.
			binding.seekBar.setOnSeekBarChangeListener(this);
			binding.icon12.setOnClickListener(this);

			// Initialize default visuals
			binding.seekBar.setProgress(70);
			String alertLabel = String.format(getString(R.string.label_alert_at), "70%");
			binding.label2.setText(Html.fromHtml(alertLabel));
			String type = BudgetHelper.getBudgetTypeLabel(transactionType);
			binding.label12.setText(type);
			binding.layoutRow8.setVisibility(View.VISIBLE);
			binding.layoutRow10.setOnClickListener(this);
			binding.layoutRow9.setOnClickListener(this);
			binding.layoutRow7.setOnClickListener(this);

            // A new budget starts as a monthly recurrence beginning on the first of the current
            // month, using count 1 and day of month 1.
            if (budgetData == null) {
                currencyCode = CurrencyFormatter.getDefaultCurrencyCode();
                binding.layoutRow5.setVisibility(View.GONE);

                recurringCategoryId = RecurrenceType.MONTH.getValue();
                startDate = DateUtils.getMonthStart(DateUtils.getCurrentDate());
                frequencyType = RecurrenceType.fromValue(recurringCategoryId);
                budgetFrequency = BudgetDateHelper.createRecurringFrequency(startDate, frequencyType, recurringCount, dayOfMonth);
                frequencyType = RecurrenceType.fromValue(recurringCategoryId);
            } else {
                binding.layoutRow5.setVisibility(View.VISIBLE);
                // The main budget for the recurring id supplies currency, recurrence id, count and
                // day of month, while the start date comes from the occurrence being edited.
                BudgetModel budgetModelLocal = BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(budgetData.getRecurringIdLong());
                currencyCode = budgetModelLocal.getCurrencyCode();
                if (currencyCode == null) {
                    currencyCode = CurrencyFormatter.getDefaultCurrencyCode();
                }
                recurringCategoryId = budgetModelLocal.getRecurringCategoryId();
                recurringCount = budgetModelLocal.getRecurringCount();
                if (budgetModelLocal.getDayOfMonth() != null) {
                    dayOfMonth = budgetModelLocal.getDayOfMonth();
                }
                startDate = DateUtils.getDayStart(DateUtils.parseCompactDate(budgetData.getStartDateLong()));
                frequencyType = RecurrenceType.fromValue(recurringCategoryId);

                // One-time budgets need the stored end date for their period; recurring ones
                // derive it from the start date and settings.
                if (frequencyType != RecurrenceType.ONCE) {
                    budgetFrequency = BudgetDateHelper.createRecurringFrequency(startDate, frequencyType, recurringCount, dayOfMonth);
                } else {
                    budgetFrequency = BudgetDateHelper.createOneTimeFrequency(startDate, DateUtils.parseCompactDate(budgetData.getEndDateLong()), frequencyType);
                    binding.layoutRow8.setVisibility(View.GONE);
                    binding.layoutRow6.setVisibility(View.VISIBLE);
                    if (transactionType == 1) {
                        binding.label6.setText(TimelyBillsApplication.f().getString(R.string.label_expense_spent));
                    } else {
                        binding.label6.setText(TimelyBillsApplication.f().getString(R.string.label_income_received));
                    }
                    if (budgetData.getIncludeSelectedTnx() != null && budgetData.getIncludeSelectedTnx()) {
                        binding.switchSecondary.setChecked(true);
                    } else {
                        binding.switchSecondary.setChecked(false);
                    }
                }
                // Called last, so the lock check inside sees the frequencyType just set.
                populateBudgetDetail();
            }

            showCurrency();
            setupCalculatorButton();
            // Shows the text of whichever recurrence was chosen in either branch.
            binding.label13.setText(budgetFrequency.getDisplayText());
        } catch (Throwable tx) {
            LogUtil.error(logger, "onViewCreated()...unknown exception:", tx);
        }
	}

	/**
	 * Callback invoked when a category is selected from the dialog.
	 *
	 * @param category selected category
	 */
	@Override
	public void onCategorySelected(CategoryModel category, boolean newCategory) {
		try {
			// The category grid is closed first, whatever the outcome.
			if (categoryDialog != null) {
				categoryDialog.dismiss();
			}
			ArrayList<Integer> selectedCategoryList = getCategoryIds();
			Integer categoryId = category.getId();
			// A category already present as a chip is refused with a toast, so the chip group
			// holds no duplicates.
			if (selectedCategoryList.contains(categoryId)) {
				Toast.makeText(getActivity(), getString(R.string.error_category_already_selected), Toast.LENGTH_SHORT).show();
			} else {
				selectedCategory = category;
				addCategoryChip(category);
				setBudgetTitleAndIcon2();
				// After adding the chip the title and icon are refreshed, then past spending for
				// the categories is loaded for the chart.
				loadTotalCategoryExpense();
			}
		} catch (Throwable tx) {
			LogUtil.error(logger, "onSelectCategory()...unknown exception:", tx);
		}
	}

	/**
	 * The icon sheet was cancelled: the icon and image chosen before stay as they are.
	 */
	@Override
	public void onSelectionCancelled() {
	}

	/**
	 * Lets the user pick a custom image for the budget icon.
	 */
	public void onSelectImage() {
		// These flags are set before the source sheet opens; onActivityResult starts cropping only
		// while isCroppingRequired is true.
		isCroppingRequired = true;
		isRoundedImage = true;
		delegate = this;
		showDialogSelectImageSource();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// nothing to do
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// nothing to do.
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Also runs for programmatic setProgress calls, with fromUser false, so the label always
		// matches the bar.
		String alertLabel = String.format(getString(R.string.label_alert_at), progress + "%");
		binding.label2.setText(Html.fromHtml(alertLabel));
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id: the action button reviews, the info icons show message sheets,
		// and the rows open pickers.
		int vid = v.getId();
		switch (vid) {
			case R.id.actionPrimary:
				reviewBudget3();
				break;
			case R.id.prefIcon8: {
				if (transactionType == 1) {
					showMessageSheet(
							TimelyBillsApplication.f().getString(R.string.label_expense_budget),
							TimelyBillsApplication.f().getString(R.string.label_expense_spent));
				} else {
					showMessageSheet(
							TimelyBillsApplication.f().getString(R.string.label_income_budget),
							TimelyBillsApplication.f().getString(R.string.label_income_received));
				}
				break;
			}
			case R.id.prefIcon11: {
				showMessageSheet(
						TimelyBillsApplication.f().getString(R.string.label_repeat_info),
						TimelyBillsApplication.f().getString(R.string.label_recurring_info_title));
				break;
			}
			case R.id.prefIcon12: {
				showSelectIconDialog2();
				break;
			}
			case R.id.row9:
				// The repeat picker opens only for new budgets; for an edited budget a message
				// sheet is shown instead.
				if (budgetData == null) {
					this.openChooseDateFreq();
				} else {
					showMessageSheet(
							TimelyBillsApplication.f().getString(R.string.title_repeat),
							TimelyBillsApplication.f().getString(R.string.label_repeat_not_set));
				}
				break;
			case R.id.row10:
				openCategorySelector();
				break;
			case R.id.row7:
				openAccountSelector();
				break;
		}
	}

	/*
	 * Section: bottom sheet / dialog helpers. These open various dialogs or sheets.
	 */

	/**
	 * Opens the account selection bottom sheet.
	 */
	private void openAccountSelector() {
		LogUtil.info(logger, "openAccountPaymentMethodGridInBottomSheet()...start");
		// Any earlier account sheet is dismissed so only one is open at a time.
		if (accountDialog != null) {
			accountDialog.dismiss();
			accountDialog = null;
		}
		// The sheet is filtered by family share, and its selection comes back through
		// onAccountSelected.
		accountDialog = AccountSelectionDialogNew.newInstanceForTypeAndFamily(null, familyShare);
		accountDialog.selectionListener = this;
		accountDialog.show(getChildFragmentManager(), accountDialog.getTag());
	}

	/**
	 * Opens the category selection bottom sheet.
	 */
	private void openCategorySelector() {
		LogUtil.info(logger, "openCategoryGridInBottomSheet()...start");
		if (categoryDialog != null) {
			categoryDialog.dismiss();
			categoryDialog = null;
		}
		// The grid is limited to this budget type and reports back through onCategorySelected with
		// a CategoryModel.
		categoryDialog = CategorySelectGridDialog.newInstance(transactionType, false, true);
		categoryDialog.listener = this;
		categoryDialog.show(getChildFragmentManager(), categoryDialog.getTag());
	}

	/**
	 * Opens the date/frequency picker bottom sheet.
	 */
	private void openChooseDateFreq() {
		LogUtil.info(logger, "openChooseDateFreqBudgetBottomSheet()...start");
		try {
			if (dateFreqDialog != null) {
				dateFreqDialog.dismiss();
				dateFreqDialog = null;
			}
			// The sheet starts from the current recurrence values and answers through
			// onBudgetSelected.
			dateFreqDialog = ChooseDateFreqBudgetBottomDialog.newInstance(dayOfMonth,
					recurringCount,
					recurringCategoryId,
					startDate,
					budgetFrequency.getEndDate());
			dateFreqDialog.listener = this;
			dateFreqDialog.show(getChildFragmentManager(), dateFreqDialog.getTag());
		} catch (Exception ex) {
			LogUtil.error(logger, "openChooseDateFreqBudgetBottomSheet ...", ex);
		}
	}

	/**
	 * Opens the custom repeat bottom sheet.
	 */
	private void openCustomRepeat() {
		LogUtil.info(logger, "openCustomRepeatBudgetBottomSheet()...start");
		try {
			if (customRepeatDialog != null) {
				customRepeatDialog.dismiss();
				customRepeatDialog = null;
			}
			// Opened when the date sheet returns null; the answer comes back through
			// onBudgetAction.
			customRepeatDialog = CustomRepeatBudgetBottomDialog.newInstance(startDate,
					recurringCategoryId,
					recurringCount,
					dayOfMonth);
			customRepeatDialog.listener = this;
			customRepeatDialog.show(getChildFragmentManager(), customRepeatDialog.getTag());
		} catch (Exception ex) {
			LogUtil.error(logger, "openCustomRepeatBudgetBottomSheet ...", ex);
		}
	}

	/*
	 * Section: callback implementations
	 */

	/**
	 * Callback invoked when recurrence (frequency) is selected from the
	 * date-frequency dialog.
	 *
	 * @param callback selected recurrence callback (may be null)
	 */
	@Override
	public void onBudgetSelected(BudgetCategoryCallback callback) {
		try {
			// The date sheet is closed before its result is applied.
			if (dateFreqDialog != null) {
				dateFreqDialog.dismiss();
				dateFreqDialog = null;
			}
			// A null callback means custom repeat was chosen, which opens the second sheet instead
			// of changing the recurrence.
			if (callback != null) {
				applyBudgetFrequency(callback);
			} else {
				// means select custom recurrence
				openCustomRepeat();
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "onBudgetSelected()...unknown exception.", ex);
		}
	}

	/**
	 * Callback invoked when a custom recurrence has been selected.
	 *
	 * @param callback custom recurrence selected
	 */
	@Override
	public void onBudgetAction(BudgetCategoryCallback callback) {
		try {
			if (customRepeatDialog != null) {
				customRepeatDialog.dismiss();
				customRepeatDialog = null;
			}
			// A null result from the custom sheet leaves the current recurrence unchanged.
			if (callback != null) {
				applyBudgetFrequency(callback);
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "onBudgetAction()...unknown exception.", ex);
		}
	}

	/**
	 * Callback invoked when calculator result is available.
	 *
	 * @param amountValue amount value (nullable)
	 */
	@Override
	public void onValue(Double amountValue) {
		// A null value leaves the amount text as it was; otherwise it is written with two
		// decimals, e.g. 12.5 becomes "12.50".
		calculatorDialog.dismiss();
		if (amountValue != null) {
			binding.searchInput.setText(CurrencyFormatter.formatPlainTwoDecimal(amountValue));
		}
	}

	@Override
	public void onCategorySelected(String iconName, String iconColor, String imageName) {
		// An icon choice clears the image; the image name is kept only when no icon name was
		// given.
		this.iconName = iconName;
		this.iconColor = iconColor;
		if (iconName == null) {
			this.imageName = imageName;
		} else {
			this.imageName = null;
		}

		String currentUserId = UserSession.getSignedInUserId2();
		String userId = null;
        // Edited budgets load icons through their creator or owner, new ones through the signed-in
        // user.
        if (budgetData != null) {
            if (budgetData.getCreatedUserId() != null) {
                userId = budgetData.getCreatedUserId();
            } else {
                userId = budgetData.getUserId();
            }
        } else {
            userId = currentUserId;
        }

		// Null category ids are passed, so only the chosen icon or image is shown, not a category
		// icon.
		IconHelper.getInstance().setBudgetImageIcon2(getActivity(), userId, iconName, iconColor,
				this.imageName, transactionType, null, binding.icon2);
	}

	/*
	 * ActivityResult handling for image cropping
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only successful results for codes 5 or 6 go on to cropping, and only while cropping
			// was requested.
			if (resultCode == android.app.Activity.RESULT_OK && isCroppingRequired
					&& (requestCode == 5
					|| requestCode == 6)) {
				Uri selectedImageUri = null;
				if (requestCode == 5 && data != null) {
					selectedImageUri = data.getData();
				}
				// When no gallery URI is present, the camera file path is used.
				if (selectedImageUri == null && cameraImageUri != null) {
					selectedImageUri = Uri.fromFile(new File(cameraImageUri));
				}

				if (selectedImageUri != null) {
					Intent intent = new Intent(getActivity(), ImageCropActivity.class);
					intent.putExtra("fileName", getImageHelperNew().generateImgFileName2(null));
					intent.putExtra("selectedImageUri", selectedImageUri.toString());
					// The crop activity is started with code 7 under a new file name, and this
					// path returns without calling super.
					startActivityForResult(intent, 7);
					return;
				}
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "onActivityResult()...unknown exception", ex);
		}
		// Every other result, and any failure above, goes to the default handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/* Section: shows the selected image as the budget icon */
	@Override
	public void onFragmentCallback(Object imagePath) {
		// Receives the path of the image; a null or empty path changes nothing.
		if (imagePath != null) {
			try {
				String fileName = imagePath.toString();
				if (fileName != null && fileName.length() > 0) {

					// set image to icon2
					imageUploaded = true;
					iconColor = null;
					iconName = null;
					IconHelper.getInstance().showInternalStorageImage2(getActivity(), fileName, null, binding.icon2);

				}
			} catch (Exception ex) {
				LogUtil.error(logger, "fragmentCallback()...Unknown exception occurred:", ex);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Records a screen view under a fixed screen name each time the fragment is created.
		AnalyticsLogger.logScreenView(requireActivity(),
                "Add_Budget_Info_Android", this.getClass().getName());
	}

	@Override
	public void onRefresh() {
		// Closes the account sheet if one is open.
		if(accountDialog == null)
			return;
		accountDialog.dismiss();
	}

	/**
	 * Interface implementation for {@link AccountActionListener}
	 *
	 * @param account the selected account
	 */
	@Override
	public void onAccountSelected(AccountModel account) {
		if (account != null) {
			try {
				// An account without an id starts the add-account flow, with this fragment
				// registered to receive the result.
				if (account.getId() != null) {
					// A duplicate shows a toast and returns before the dismissal below, so the
					// account sheet stays open.
					if (getAccountIds().contains(account.generateAccountIdLong())) {
						Toast.makeText(getActivity(), getString(R.string.error_account_already_selected), Toast.LENGTH_SHORT).show();
						return;
					} else {
						addAccountChip(account);
					}
				} else {
					accountSelectListener = this;
					AccountUtils.openAddAccount(this, getActivity());
				}
			} catch (Exception ex) {
				LogUtil.error(logger, "onSelectServiceProviderInteraction()...Unknown exception occurred:", ex);
			}
		}
		// Otherwise the account sheet is closed, including when a null account arrives.
		if (accountDialog != null) {
			accountDialog.dismiss();
		}
	}

	/** Open the image selection bottom sheet. */
	@Override
	public void showDialogSelectImageSource() {
		// Builds a sheet offering camera or gallery; the upload-existing option is hidden here.
		com.google.android.material.bottomsheet.BottomSheetDialog dialog =
				new com.google.android.material.bottomsheet.BottomSheetDialog(requireActivity());

		try {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View sheetView = inflater.inflate(R.layout.fragment_create_budget_sheet, null);
			if (sheetView != null) {
				View take = sheetView.findViewById(R.id.sheet_take_photo);
				if (take != null) take.setOnClickListener(v -> onTakePhotoClicked(dialog, v));
				View gallery = sheetView.findViewById(R.id.sheet_gallery);
				if (gallery != null) gallery.setOnClickListener(v -> onPickGalleryClicked(dialog, v));
				View upload = sheetView.findViewById(R.id.sheet_upload_existing);
				if (upload != null) upload.setVisibility(View.GONE);
				dialog.setContentView(sheetView);
				dialog.show();
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "showDialogSelectImageSource()...unknown exception", ex);
			// Any failure while building the sheet is logged and reported with a toast.
			Toast.makeText(getActivity(), R.string.error_image_source, Toast.LENGTH_SHORT).show();
		}
	}
}
