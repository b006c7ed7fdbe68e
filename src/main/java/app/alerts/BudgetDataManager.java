/*
 * Reads and writes budget records in the local store. It serves period-based budget lists, month,
 * week and category budget rows, sync sets, and the create, edit, stop and delete flows for
 * recurring budgets. Most lookups build a map of filter values from the user session (group owner
 * id, active user id, family-view flag), hand it to a named query of the payment DAO, and return
 * null or an empty list when the query throws. A recurring budget is kept as one main record keyed
 * by recurringIdLong plus secondary records per period; addBudgetIfInPeriod pairs them, and the
 * process*Budget2 methods create, edit, end or mark them. Carry-forward balances are rebuilt month
 * by month in updateBudgetCarryForward2, which checkBudgetCarryForward2 runs for category,
 * parent-category and month budgets. BudgetModel writes go through saveBudget, which picks update
 * or insert from a local-id lookup; TransactionModel budget rows are saved by saveCategoryBudget2
 * or written directly through the DB access object.
 */
package app.alerts;

import app.budget.model.BudgetSortOrder;

import app.budget.model.RecurrenceType;

import android.content.SharedPreferences;

import org.slf4j.Logger;

import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.budget.BudgetDateHelper;

import app.budget.CarryForwardManager;

import app.dao.BillQueryApi;

import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.MonthlyBudgetData;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Data access helper class for object BudgetModel.
 */
public class BudgetDataManager extends BaseDao {
	private static final Logger logger = LoggerFactory.getLogger(BudgetDataManager.class);
	/**
	 * Eagerly created when the class loads; getInstance() always returns this same object,
	 * including the calls the class makes on itself.
	 */
	private static BudgetDataManager instance = new BudgetDataManager();

	public static BudgetDataManager getInstance() {
		return instance;
	}

	/**
	 * A null status counts the same as deleted here, so getCategoryBudgetList drops rows whose
	 * status is unset; only a non-null status other than STATUS_DELETED passes.
	 */
	private static boolean isNotDeleted(TransactionModel m) {
		return m.getStatus() != null && m.getStatus() != TransactionModel.STATUS_DELETED;
	}

	/**
	 * Adds m to resultList when it belongs in the period running from the start of date's month
	 * through periodEnd. It never removes entries, and on any exception the budget is simply left
	 * out. Recurring budgets are paired with their secondary record for that period, which is
	 * attached to m before m is added.
	 */
	public void addBudgetIfInPeriod(BudgetModel m, Date date, Date periodEnd, List<BudgetModel> resultList) {
        try {
            // Start of the selected month and end of the period as date long values
            Long startMonth = DateUtils.getDateLong(DateUtils.getMonthStartDate(date));
            Long endMonth = DateUtils.getDateLong(periodEnd);

            // Check if budget period overlaps [startMonth, endMonth]
            boolean overlaps =
                    m.getStartDateLong() <= endMonth &&
                            (m.getEndDateLong() == null || m.getEndDateLong() == 0L || m.getEndDateLong() >= startMonth);

            // A budget that starts after the period end, or ends before the month start, stops
            // here. A null or zero end date means open-ended, so such a budget passes whenever it
            // has started by the period end. Example: a budget starting on the 20th of this month
            // with no end date, checked against a period ending on the 31st, overlaps.
            if (!overlaps) return; // skip entirely if no overlap

            // Recurring budgets
            if (m.getRecurringCategoryId() != null &&
                    m.getRecurringCategoryId() != RecurrenceType.ONCE.getValue()) {

                // Step 1: pick the "reference date" for secondary budget lookup
                Date lookupDate = m.getStartDateLong() >= DateUtils.getDateLong(date)
                        ? DateUtils.getDateFromLong(m.getStartDateLong())
                        : date;

                // Step 2: fetch secondary budget for the lookup date
                BudgetModel secondaryBudget = getExistingSecondaryBudget2(m.getRecurringIdLong(), lookupDate);

                // The lookup uses the budget's own start date when it begins on or after the
                // selected date, so a budget starting later in the period still finds its first
                // secondary record. An active secondary record is attached to m, and m is added
                // once, carrying it.
                if (secondaryBudget != null && secondaryBudget.getStatus() != null &&
                        secondaryBudget.getStatus() != BudgetModel.STATUS_DELETED) {

                    m.setSecondaryBudgetModel(secondaryBudget);
                    resultList.add(m);

                } else {
                    // If no active secondary budget exists → add main budget only if main & secondary are not deleted
                    if ((secondaryBudget == null || secondaryBudget.getStatus() == null ||
                            secondaryBudget.getStatus() != BudgetModel.STATUS_DELETED) &&
                            (m.getStatus() != null && m.getStatus() != BudgetModel.STATUS_DELETED)) {
                        // Reached when no secondary record was found, when its status is null, or
                        // when it is deleted. A deleted secondary record hides the whole budget
                        // for this period. Otherwise the main record is added alone, but only when
                        // its own status is set and not deleted.
                        resultList.add(m);
                    }
                }

            } else {
                // Non-recurring (ONCE) budget
                if (m.getStatus() == null || m.getStatus() != BudgetModel.STATUS_DELETED) {
                    // Unlike recurring ones, non-recurring budgets with a null status are kept.
                    // Their month start comes from truncateToStart rather than getMonthStartDate.
                    Long monthStart = DateUtils.getDateLong(BudgetDateHelper.truncateToStart(date));
                    if (m.getEndDateLong() != null && m.getEndDateLong() > 0 &&
                            monthStart <= m.getEndDateLong()) {
                        // A one-time budget is added only when it has a positive end date on or
                        // after the month start. One with a null or zero end date is never added
                        // here, even though it passed the overlap test above.
                        resultList.add(m);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null in any of these cases: monthDate is null, the query throws or finds nothing,
     * the first row is deleted, or its amount is null or not above zero. The query uses the month
     * end of monthDate, while the carry-forward amount is computed against monthDate itself.
     */
    public MonthlyBudgetData getMonthBudgetData3(Date monthDate) {
		LogUtil.info(logger, "getMonthBudgetData()...start ");
		MonthlyBudgetData monthBudget = null;
		TransactionModel budgetData = null;
		if (monthDate != null) {
			try {
				Date date = DateUtils.getMonthEndDate(monthDate);
				String userId = UserSession.getGroupOwnerUserId();
				Boolean showFamily = UserSession.getFamilyViewFlag();
				String createdUserId = null;

				// createdUserId goes into the map only when the family-view flag is explicitly
				// false, narrowing the filter to the active user; a true or null flag leaves it
				// out.
				if (showFamily != null && !showFamily) {
					createdUserId = UserSession.getActiveUserId();
				}

				Map<String, Object> values = new HashMap<String, Object>();
				values.put(TransactionModel.FIELD_NAME_dateTime, date);
				if (userId != null) {
					values.put(TransactionModel.FIELD_NAME_userId, userId);
				}
				if (createdUserId != null) {
					values.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
				}
				if (showFamily != null) {
					values.put(TransactionModel.FIELD_NAME_familyShare, showFamily);
				}

				List<TransactionModel> list = createPaymentDao().runCustomQuery(TransactionModel.class,
						values, "READ_MONTH_BUDGET");
				if (list != null && list.size() > 0) {
					LogUtil.info(logger, "getMonthBudgetData()...data fetched: " + list.size());
					// Only the first row is used; when several match, the query's order decides
					// which one is returned.
					budgetData = list.get(0);
					if (budgetData != null && budgetData.getStatus() == TransactionModel.STATUS_DELETED) {
						budgetData = null;
					}
				}
			} catch (Exception ex) {
				LogUtil.error(logger, "getMonthBudgetData()... unknown exception.", ex);
			}
		}
		if (budgetData != null && budgetData.getAmount() != null && budgetData.getAmount() > 0) {
			monthBudget = new MonthlyBudgetData();
			monthBudget.setBudgetAmount(budgetData.getAmount());
			monthBudget.setMonth(budgetData.getDateTime());
			monthBudget.setAlertPercentage(budgetData.getAlertPercentage());
			// The carry-forward amount is set only for rows flagged carryForward; otherwise it
			// stays unset on the result.
			if (budgetData.getCarryForward() != null && budgetData.getCarryForward()) {
				Double cfAmount = BudgetHelper.calculateCarryForward(budgetData, monthDate);
				monthBudget.setCarryForwardAmount(cfAmount);
			}
		}
		return monthBudget;
	}

    /**
     * Returns the first non-deleted row of READ_WEEK_BUDGET, or null when none is found or the
     * query throws; a null date leaves the date filter out.
     */
    public TransactionModel getWeeklyBudgetData2(Date date, Boolean showFamily) {
        LogUtil.info(logger, "getWeeklyBudgetData()...start ");
        TransactionModel budgetData = null;

        try {
            String userId = UserSession.getGroupOwnerUserId(); // Default userId
            // createdUserId starts as the group owner and switches to the active user whenever
            // showFamily is given, whether true or false; only a null showFamily keeps the owner
            // id.
            String createdUserId = UserSession.getGroupOwnerUserId();

            // Override if familyShare is specified
            if (showFamily != null) {
                createdUserId = UserSession.getActiveUserId();
            }

            Map<String, Object> values = new HashMap<>();
            if (date != null) {
                values.put(TransactionModel.FIELD_NAME_dateTime, date);
            }
            if (userId != null) {
                values.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            if (createdUserId != null) {
                values.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
            }
            // familyShare is sent only for group members; outside a group it is left out even when
            // showFamily is given.
            if (UserSession.isInGroup()) {
                if (showFamily != null) {
                    values.put(TransactionModel.FIELD_NAME_familyShare, showFamily);
                } else { // Fall back to the session's family share setting
                    values.put(TransactionModel.FIELD_NAME_familyShare, UserSession.getFamilyViewFlag());
                }
            }
            List<TransactionModel> list = createPaymentDao().runCustomQuery(
                    TransactionModel.class, values, "READ_WEEK_BUDGET");
            if (list != null && list.size() > 0) {
                LogUtil.info(logger, "getWeeklyBudgetData()...data fetched: " + list.size());
                budgetData = list.get(0);
                if (budgetData != null && budgetData.getStatus() == TransactionModel.STATUS_DELETED) {
                    budgetData = null;
                }
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "getWeeklyBudgetData()... unknown exception.", ex);
        }
        return budgetData;
    }


    /**
     * Delegates to getCategoryBudgetList with the session's family-view flag; the returned
     * collection may be null.
     */
    public Collection getCategoryBudgetData2(Date date, int budgetType, Integer categoryId) {
        LogUtil.info(logger, "getCategoryBudgetData()...start ");
        Collection budgetDataColl = null;

        Boolean familyShare = UserSession.getFamilyViewFlag();
        budgetDataColl = getCategoryBudgetList(date, budgetType, categoryId, familyShare);
        return budgetDataColl;
    }

    /**
     * Returns the reserved amount for the budget row model at date. That is the amount of the
     * first READ_RESERVE_BUDGET_TRANSACTION row when one exists, otherwise a straight-line share
     * of model's amount. The result stays 0.0 when date is null or any step throws.
     */
    public Double getReserveAmountForCategory2(TransactionModel model, Date date) {
        Double reserveAmount = 0.0;
        LogUtil.info(logger, "getMonthBudgetData()...start ");
        if (date != null) {
            try {
                String userId = UserSession.getGroupOwnerUserId();
                String createdUserId = null;

                Boolean familyShare = UserSession.getFamilyViewFlag();
                if (familyShare != null && !familyShare) {
                    createdUserId = UserSession.getActiveUserId();
                }

                Map<String, Object> values = new HashMap<String, Object>();
                values.put(TransactionModel.FIELD_NAME_dateTime, date);
                values.put(TransactionModel.FIELD_NAME_categoryId, model.getCategoryId());
                values.put(TransactionModel.FIELD_NAME_localIdLong, model.getLocalIdLong());

                if (userId != null) {
                    values.put(TransactionModel.FIELD_NAME_userId, userId);
                }
                if (createdUserId != null) {
                    values.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                }
                if (familyShare != null) {
                    values.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
                }
                List<TransactionModel> list = createPaymentDao().runCustomQuery(
                        TransactionModel.class, values, "READ_RESERVE_BUDGET_TRANSACTION");
                if (list != null && list.size() > 0) {
                    LogUtil.info(logger, "getReserveAmountForCategory()...data fetched: " + list.size());
                    // The first row's amount is returned as it is, which may be null.
                    reserveAmount = list.get(0).getAmount();
                } else {
                    // endMonth is read as text whose first four characters are the year and next
                    // two the month, and the end date is the first day of that month. A shorter or
                    // non-numeric value throws, and the result stays 0.0.
                    String dateStr = model.getEndMonth().toString().substring(0, 4);
                    int year = Integer.parseInt(dateStr);
                    dateStr = model.getEndMonth().toString().substring(4, 6);
                    int month = Integer.parseInt(dateStr);
                    Date endDate = DateUtils.createDate(year, month, 1);
                    int months = DateUtils.monthsBetween(model.getDateTime(), endDate);
                    // Zero months would divide by zero; the thrown exception is caught below and
                    // the method returns 0.0.
                    if (months == 0) {
                        throw new ArithmeticException("months between dates is zero");
                    }
                    int monthsElapsed = DateUtils.monthsBetween(model.getDateTime(), date);
                    // Example: amount 1200 spread over 12 months with 3 months elapsed gives 1200
                    // / 12 * 3 = 300. The amount is a Double, so the division keeps fractions.
                    reserveAmount = model.getAmount() / months * monthsElapsed;
                }
            } catch (Exception ex) {
                LogUtil.error(logger, "getReserveAmountForCategory()... unknown exception.", ex);
            }
        }
        return reserveAmount;
    }


	/**
	 * Build list of budgets for given period from the active main budgets.
	 * A matching secondary budget is attached to its main budget.
	 * @param date
	 * @param budgetType
	 * @return
	 */
	public List<BudgetModel> getBudgetList2(Date date, Date startDate, Date endDate, Integer budgetType, Boolean showFamily) {
		List<BudgetModel> resultList = new ArrayList<BudgetModel>();
		try {
			// Each fetched main budget is filtered and paired by addBudgetIfInPeriod against
			// endDate. The result is an empty list, not null, when nothing matches or the fetch
			// throws.
			List<BudgetModel> mainList = getActiveMainBudgetList(date,startDate,endDate, budgetType, showFamily);
			if (mainList != null & mainList.size() > 0) {
				for (BudgetModel m : mainList) {
					addBudgetIfInPeriod(m, date, endDate, resultList);
				}
			}
		} catch (Exception e) {
			LogUtil.error(logger, "getBudgetList()... unknown exception.", e);
		}
		return resultList;
	}

	/**
	 * Build list of budgets for given date,
	 * fetched active budget records, include both OneTime or Recurring budgets.
	 * Recurring budgets are only included when the date lies within their start and end date.
	 * @param date
     * @param endDate
	 * @param budgetType
	 * @param showFamily
	 * @return
	 */
	public List<BudgetModel> getBudgetListForSelectBudgetForTnx2(Date date, Date endDate, Integer budgetType, Boolean showFamily) {
        List<BudgetModel> resultList = new ArrayList<BudgetModel>();
        try {
            // The selected day is compared as a date long with each recurring budget's start and
            // end. Recurring budgets that have not started, or have already ended, by that day are
            // skipped, which the month-wide overlap in addBudgetIfInPeriod alone would not do.
            Long selectedDateLong = DateUtils.getDateLong(date);
            // The selected date doubles as the period start, so the main-budget query sees a
            // period from date to endDate.
            List<BudgetModel> mainList = getActiveMainBudgetList(date, date, endDate, budgetType, showFamily);
            if (mainList != null & mainList.size() > 0) {
                for (BudgetModel m : mainList) {
                    if (m.getRecurringCategoryId() != null
                            && (m.getRecurringCategoryId() != RecurrenceType.ONCE.getValue())) {
                        //we need to show 'Recurring' budget only in the duration of start and end date
                        if (m.getStartDateLong() <= selectedDateLong
                                && (m.getEndDateLong() == null || m.getEndDateLong() == 0 || (m.getEndDateLong() >= selectedDateLong))) {
                            addBudgetIfInPeriod(m, date, endDate, resultList);
                        }
                    } else {
                        // One-time budgets skip the day check and rely only on
                        // addBudgetIfInPeriod.
                        addBudgetIfInPeriod(m, date, endDate, resultList);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "getBudgetListForSelectBudgetForTnx()... unknown exception.", e);
        }
        return resultList;
    }

    /**
     * Get the dashboard budget for the given period.
     * Uses the budget remembered in preferences while it is still valid for the period,
     * otherwise the first available budget, which is then remembered.
     * @param selectedPeriod
     * @return
     */
    public List<CategoryBudgetData> getDashboardBudget2(Date selectedPeriod) {
        List<CategoryBudgetData> resultList = new ArrayList<>();
        try {
            List<BudgetModel> mainList = new ArrayList<>();
            BudgetModel mainBudget;

            SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
            Date startDate = DateUtils.getMonthStartDate(selectedPeriod);
            Date endDate = DateUtils.getMonthEndDate(selectedPeriod);

            BudgetSortOrder sortOrder = BudgetSortOrder.PROGRESS_DESC;
            // showFamily only decides which preference key is read and written.
            // fetchAndSaveFirstBudget itself passes a null family flag and lets
            // getActiveMainBudgetList derive it from the session.
            boolean showFamily = false;
            String recurringIdLong = null;

            // Load saved filter preference
            if (sharedPref != null) {
                // The sort order falls back to PROGRESS_DESC when the key is absent. Group members
                // outside the 'mine' view use a separate remembered budget id, so family and
                // personal dashboards keep their own choice.
                sortOrder = BudgetSortOrder.fromCode(sharedPref.getInt("sort_budget_by", sortOrder.getCode()));

                if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                    // Family share
                    recurringIdLong = sharedPref.getString("home_family_budget_recurring_id_long", null);
                    showFamily = true;
                } else {
                    recurringIdLong = sharedPref.getString("home_budget_recurring_id_long", null);
                }
            }

            // 1. Fetch main budget if recurringIdLong exists
            if (recurringIdLong != null && !recurringIdLong.isEmpty()) {
                // The remembered id is trusted only when its main budget still exists and has a
                // set, non-deleted status; every other case falls back to the first available
                // budget.
                mainBudget = getInstance().getMainBudgetByRecurringIdLong2(recurringIdLong);
                if (mainBudget != null && mainBudget.getStatus() != null &&
                        mainBudget.getStatus() != BudgetModel.STATUS_DELETED) {

                    // Use it only while the month is within the budget's endDateLong
                    Long monthEndLong = DateUtils.getDateLong(endDate);
                    // The remembered budget is kept while it is open-ended (null or zero end) or
                    // ends on or after this month's end. Even when it is kept, addBudgetIfInPeriod
                    // may add nothing, and then the dashboard shows no budget instead of falling
                    // back.
                    if (mainBudget.getEndDateLong() == null ||
                            mainBudget.getEndDateLong() == 0L ||
                            monthEndLong <= mainBudget.getEndDateLong()) {

                        // Add to mainList — addBudgetIfInPeriod will combine with secondary if exists
                        getInstance().addBudgetIfInPeriod(mainBudget, selectedPeriod, endDate, mainList);

                    } else {
                        // endDate exceeded → fetch first budget and update SharedPreferences
                        mainList = fetchAndSaveFirstBudget(sharedPref, selectedPeriod, startDate, endDate, showFamily);
                    }

                } else {
                    // 2. If main budget invalid → fallback to first budget
                    mainList = fetchAndSaveFirstBudget(sharedPref, selectedPeriod, startDate, endDate, showFamily);
                }

            } else {
                // 3. Fetch first budget if no recurringIdLong in SharedPreferences
                mainList = fetchAndSaveFirstBudget(sharedPref, selectedPeriod, startDate, endDate, showFamily);
            }

            // 4. Build final sorted list
            if (mainList != null && !mainList.isEmpty()) {
                // Only one budget is shown, so the list is cut to its first entry before the
                // sorted data for the period is built.
                mainList = mainList.subList(0, 1);
                resultList = BudgetHelper.getInstance().buildSortedBudgetData(mainList, sortOrder, selectedPeriod);
            }

        } catch (Exception e) {
            LogUtil.error(logger, "getDashboardBudget()... unknown exception.", e);
        }
        return resultList;
    }

    /**
     * Fetch the first available budget, update SharedPreferences, and return it as a single item list.
     */
    private List<BudgetModel> fetchAndSaveFirstBudget(SharedPreferences sharedPref, Date selectedPeriod, Date startDate, Date endDate, boolean showFamily) {
        // Budget type 1 and a null family flag are passed, so the first budget reflects
        // getActiveMainBudgetList's own session-based family choice. Its id is then remembered
        // under the key matching showFamily.
        List<BudgetModel> mainList = getInstance().getBudgetList2(selectedPeriod, startDate, endDate, 1, null);

        if (mainList != null && !mainList.isEmpty()) {
            // subList gives a view of the fetched list; only the first budget's recurringIdLong is
            // stored.
            mainList = mainList.subList(0, 1); // take only first budget
            String newRecurringIdLong = mainList.get(0).getRecurringIdLong();

            if (sharedPref != null) {
                if (showFamily) {
                    // commit writes the preference synchronously, so a following dashboard call
                    // reads the new id.
                    sharedPref.edit().putString("home_family_budget_recurring_id_long", newRecurringIdLong).commit();
                } else {
                    sharedPref.edit().putString("home_budget_recurring_id_long", newRecurringIdLong).commit();
                }
            }
        } else {
            // If no budget is available, return empty list
            mainList = new ArrayList<>();
        }

        return mainList;
    }

    /**
	 * Fetch active main budgets for the given period, filter by budgetType
	 * @param type
	 * @return
	 */
	public List<BudgetModel> getActiveMainBudgetList(Date paramDate, Date startDate, Date endDate,Integer type, Boolean paramShowFamily) {
		List<BudgetModel> list = null;
		try {
			// The creator filter is always the active user. When no family flag is given and the
			// user is in a group, the flag comes from the view type: the 'mine' view sends false
			// and any other view sends true. Outside a group a null flag stays null, and
			// familyShare is left out of the map.
			String userId = UserSession.getGroupOwnerUserId();
			String createdUserId = UserSession.getActiveUserId();
			if (paramShowFamily == null && UserSession.isInGroup()) {
				if (UserSession.isFamilyViewTypeMine2()) {
					createdUserId = UserSession.getActiveUserId();
					paramShowFamily = Boolean.FALSE;
				} else {
					createdUserId = UserSession.getActiveUserId();
					paramShowFamily = Boolean.TRUE;
				}
			}

			Map<String, Object> values = new HashMap<String, Object>();

			// Each period value is added only when non-null, so callers may omit the selected date
			// or either bound.
			if (paramDate != null) {
				values.put(BudgetModel.ARG_Name_selectedDate, paramDate);
			}
			if (startDate != null) {
				values.put(BudgetModel.ARG_Name_periodStartDate, startDate);
			}

			if (endDate != null) {
				values.put(BudgetModel.ARG_Name_periodEndDate, endDate);
			}

			if (type != null) {
				values.put(BudgetModel.FIELD_NAME_budgetType, type);
			}
			if (userId != null) {
				values.put(BudgetModel.FIELD_NAME_userId, userId);
			}
			if (createdUserId != null) {
				values.put(BudgetModel.FIELD_NAME_createdUserId, createdUserId);
			}
			if (paramShowFamily != null) {
				values.put(BudgetModel.FIELD_NAME_familyShare, paramShowFamily);
			}
			// Returns null when the query throws, so callers have to check for null.
			list = createPaymentDao().runCustomQuery(BudgetModel.class, values, "READ_ACTIVE_MAIN_BUDGET_LIST");
		} catch (Exception e) {
			LogUtil.error(logger, "getAllMainBudgets()... unknown exception.", e);
		}
		return list;
	}

	/**
	 * Fetch active one time budgets, filter by budgetType
	 * @param type
	 * @return
	 */
	public List<BudgetModel> getActiveOneTimeBudgets(Date paramDate, Integer type, Boolean paramShowFamily) {
		// Resolves the creator and family flag the same way as getActiveMainBudgetList, but sends
		// only the selected date, with no period bounds.
		List<BudgetModel> list = null;
		try {
			String userId = UserSession.getGroupOwnerUserId();
			String createdUserId = UserSession.getActiveUserId();
			if (paramShowFamily == null && UserSession.isInGroup()) {
				if (UserSession.isFamilyViewTypeMine2()) {
					createdUserId = UserSession.getActiveUserId();
					paramShowFamily = Boolean.FALSE;
				} else {
					createdUserId = UserSession.getActiveUserId();
					paramShowFamily = Boolean.TRUE;
				}
			}

			Map<String, Object> values = new HashMap<String, Object>();

			if (paramDate != null) {
				values.put(BudgetModel.ARG_Name_selectedDate, paramDate);
			}
			if (type != null) {
				values.put(BudgetModel.FIELD_NAME_budgetType, type);
			}
			if (userId != null) {
				values.put(BudgetModel.FIELD_NAME_userId, userId);
			}
			if (createdUserId != null) {
				values.put(BudgetModel.FIELD_NAME_createdUserId, createdUserId);
			}
			if (paramShowFamily != null) {
				values.put(BudgetModel.FIELD_NAME_familyShare, paramShowFamily);
			}
			list = createPaymentDao().runCustomQuery(BudgetModel.class, values, "READ_ACTIVE_ONE_TIME_BUDGET_LIST");
		} catch (Exception e) {
			LogUtil.error(logger, "getAllOneTimeBudgets()... unknown exception.", e);
		}
		return list;
	}

	/**
	 * Fetch data from BudgetModel table for main budget
	 * @return
	 */
	public List<BudgetModel> getEachMainBudgets2(Integer budgetType) {
		List<BudgetModel> budgetList = null;
		try {
			// Map contains filter parameters
			Map<String, Object> values = new HashMap<String, Object>();
			// No user, date or family filter is passed here; the budget type is the only optional
			// filter.
			if (budgetType != null) {
				values.put(BudgetModel.FIELD_NAME_budgetType, budgetType);
			}
			budgetList = createPaymentDao().runCustomQuery(BudgetModel.class, values,
					"READ_ALL_MAIN_BUDGET_LIST");
		} catch (Exception e) {
			LogUtil.error(logger, "getEachMainBudgets()... unknown exception.", e);
		}
		return budgetList;
	}

	/**
	 * Fetch main budgets of the current user, only family or all
	 * @return
	 */
	public List<BudgetModel> getMainBudgetListOnlyFamilyOrAll() {
		List<BudgetModel> budgetList = null;
		try {
			Map<String, Object> values = new HashMap<String, Object>();
			// Only the group owner id is passed as a filter.
			values.put(BudgetModel.FIELD_NAME_userId, UserSession.getGroupOwnerUserId());
			budgetList = createPaymentDao().runCustomQuery(BudgetModel.class, values,
					"READ_MAIN_BUDGET_LIST_ONLY_FAMILY_OR_ALL");
		} catch (Exception e) {
			LogUtil.error(logger, "getAllMainBudgets()... unknown exception.", e);
		}
		return budgetList;
	}

    /**
	 * Get Main Budget By RecurringIdLong
	 * @param recurringIdLong
	 * @return
	 */
	public BudgetModel getMainBudgetByRecurringIdLong2(String recurringIdLong) {
		// Returns the first row for the id, or null when none matches or the query throws; a null
		// id leaves the map empty.
		BudgetModel budgetModel = null;
		List<BudgetModel> list = null;
		try {
			// Map contains filter parameters
			Map<String, Object> values = new HashMap<String, Object>();
			if (recurringIdLong != null) {
				values.put(BudgetModel.FIELD_NAME_recurringIdLong, recurringIdLong);
			}
			list = createPaymentDao().runCustomQuery(BudgetModel.class, values,
					"READ_MAIN_BUDGET_BY_RECURRING_ID_LONG");

			if (list != null && list.size() > 0) {
                budgetModel = list.get(0);
			}
		} catch (Exception e) {
			LogUtil.error(logger, "getMainBudgetByRecurringIdLong()... unknown exception.", e);
			return null;
		}
		return budgetModel;
	}

	/**
	 * Fetch secondary budgets for a given RecurringId and selectedDate
	 * @param recurringIdLong
	 * @param date
	 * @return
	 */
	public List<BudgetModel> getSecondaryBudgetThisAndFutureList2(String recurringIdLong, Date date) {
		List<BudgetModel> budgetList = null;
		try {
			// Map contains filter parameters
			Map<String, Object> values = new HashMap<String, Object>();
			// A null date leaves out the selected-date filter. processDeleteBudget2 passes null to
			// fetch a recurring id's secondaries with no date bound, while processEditBudget2 and
			// processStopBudget2 pass a date.
			if (recurringIdLong != null) {
				values.put(BudgetModel.FIELD_NAME_recurringIdLong, recurringIdLong);
			}
			if (date != null) {
				values.put(BudgetModel.ARG_Name_selectedDate, date);
			}
			budgetList = createPaymentDao().runCustomQuery(BudgetModel.class, values,
					"READ_SECONDARY_BUDGET_LIST_BY_RECURRING_ID_LONG");
		} catch (Exception e) {
			LogUtil.error(logger, "getSecondaryBudgetThisAndFutureList()... unknown exception.", e);
		}
		return budgetList;
	}

	/**
	 * Fetches ALL secondary budgets for a given RecurringId
	 * @param recurringIdLong
	 * @return
	 */
	public List<BudgetModel> getSecondaryBudgetsForRecurringId(String recurringIdLong) {
		List<BudgetModel> budgetList = null;
		try {
			// Map contains filter parameters
			Map<String, Object> values = new HashMap<String, Object>();
			// Sends only the recurring id, even when null, to the same named query that
			// getExistingSecondaryBudgetForPeriod runs with a start date.
			values.put(BudgetModel.FIELD_NAME_recurringIdLong, recurringIdLong);
			budgetList = createPaymentDao().runCustomQuery(BudgetModel.class, values,
					"READ_EXISTING_SECONDARY_BUDGET_FOR_PERIOD");
		} catch (Exception e) {
			LogUtil.error(logger, "getExistingSecondaryBudgetForPeriodOnly()... unknown exception.", e);
		}
		return budgetList;
	}

    /**
     * Saves a TransactionModel budget row and spreads the change according to editType. It returns
     * true on every path, including after a caught exception.
     */
    public boolean editBudget2(TransactionModel budgetModel, Integer editType) {
        LogUtil.info(logger, "editBudget()...start " + editType);
        try {
            if (editType != null && editType == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE) {
                // Edit all future repeats by editing single instance
                saveCategoryBudget2(budgetModel);
                editFutureBudgetInstances2(budgetModel);
            } else if (editType != null && editType == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE) {
                // Edit single occurrence only
                saveCategoryBudget2(budgetModel);

                // For a MONTH recurring budget, keep next month's entry
                // with the previous amount if it does not exist yet
                if (budgetModel.getRecurringCategoryId() != null &&
                        budgetModel.getRecurringCategoryId() == RecurrenceType.MONTH.getValue()) {

                    // Build the entry for the next month
                    TransactionModel reserveTransactionModel = BudgetHelper.copyTransactionForBudget(
                            budgetModel, DateUtils.getNextMonthDate(budgetModel.getDateTime())
                    );

                    // Only MONTH recurrences get this follow-up: a copy dated in the next month is
                    // looked up, and when a row already exists for it, that row is left untouched.
                    TransactionModel existingReserve = createReportDao()
                            .getExistingBudget2(reserveTransactionModel);
                    if (existingReserve == null) {
                        // Use previous amount if available, otherwise current amount
                        if (budgetModel.getAmountPrevious() != null) {
                            // Without a previous amount, the copy keeps the amount taken from
                            // budgetModel, that is, the newly edited value.
                            reserveTransactionModel.setAmount(budgetModel.getAmountPrevious());
                        }
                        saveCategoryBudget2(reserveTransactionModel);
                    }
                }
            } else {
                // Single budget instance or non-recurring budget
                saveCategoryBudget2(budgetModel);

                // Any other editType, including null, saves the row and then, for a positive
                // recurring category, edits the future instances too. saveCategoryBudget2 ignores
                // a null row, so the null check after it still guards this step.
                if (budgetModel != null && budgetModel.getRecurringCategoryId() != null && budgetModel.getRecurringCategoryId() > 0) {
                    // Edit multiple recurring budget instances
                    editFutureBudgetInstances2(budgetModel);
                }
            }
            LogUtil.info(logger, "editBudget()...end ");
        } catch (Exception e) {
            LogUtil.error(logger, "editBudget()... unknown exception", e);
        }
        return true;
    }

    /**
     * Merges a budget received from the server into the local store by localIdLong; a null
     * localIdLong skips everything. The method returns null on every path.
     */
    public Integer saveServerBudget2(BudgetModel budgetModel) {
		LogUtil.info(logger, "saveServerBudget()...Start for localIdLong: " + budgetModel.getLocalIdLong());
		if (budgetModel.getLocalIdLong() != null) {
			try {
				BudgetModel existingRecord = BudgetDataManager.getInstance()
						.getBudgetByLocalId(budgetModel.getLocalIdLong());
				// The server copy is applied when either modify time is absent or the local time
				// is not later. Example: local 1000 and server 1200 updates; local 1300 and server
				// 1200 leaves the record as it is.
				if (existingRecord != null) {
					// update
					if (existingRecord.getLastModifyTime() == null || budgetModel.getLastModifyTime() == null
							|| existingRecord.getLastModifyTime() <= budgetModel.getLastModifyTime()) {
						// if record is newer from server apply changes and mark record as non-modified
						budgetModel.setIsModified(false);
						// retain includeInCatTotal value from existing record
						if (existingRecord.getIncludeInCatTotal() != null) {
							// includeInCatTotal is kept from the existing local record unless that
							// value is null, in which case the server's value stays.
							budgetModel.setIncludeInCatTotal(existingRecord.getIncludeInCatTotal());
						}
						updateBudget(budgetModel);
						int syncedRecord = BudgetModel.STATUS_ACTIVE;
						LogUtil.info(logger, "saveServerBudget()...record updated with id:" + budgetModel.getLocalIdLong());
					}
				} else {
					// insert
					budgetModel.setIsModified(false);
					// A record not yet stored locally is inserted after being marked as not
					// modified.
					insertBudget(budgetModel);
					int syncedRecord = TransactionModel.TRANSACTION_TYPE_EXPENSE;
					LogUtil.info(logger, "saveServerBudget()...record created with id:" + budgetModel.getLocalIdLong());
				}
			} catch (Exception ex) {
				LogUtil.error(logger, "saveServerBudget()...unknown exception", ex);
			}
		}
		return null;
	}

	/**
	 * Saves the whole model through saveBudget; null is ignored and failures are only logged.
	 */
	public void updateImageUploadedFlag3(BudgetModel budgetModel) {
        if (budgetModel != null) {
            try {
                saveBudget(budgetModel);
            } catch (Exception ex) {
                LogUtil.error(logger, "updateImageUploadedFlag()... unknown exception.", ex);
            }
        }
    }

    /**
     * Hands the model to the payment DAO's countByKey and returns the model only when the DAO
     * reports a positive count; zero or a negative value gives null.
     */
    public BudgetModel insertBudget(BudgetModel budgetModel) {
		BudgetModel result = null;
		int status = createPaymentDao().countByKey(BudgetModel.class, budgetModel);
		if (status > 0) {
			result = budgetModel;
		}
		return result;
	}

	/**
	 * Lists budgets from date to the end of its month in the saved sort order, or PROGRESS_DESC
	 * when preferences are unavailable or hold no value. date is passed as both the selected date
	 * and the period start.
	 */
	public List<BudgetModel> getSortedBudgets(Date date, Integer budgetType) {
		BudgetSortOrder sortOrder = BudgetSortOrder.PROGRESS_DESC; // default sort
		SharedPreferences sharedPref = TimelyBillsApplication.getAppPreferences();
		if (sharedPref != null) {
			sortOrder = BudgetSortOrder.fromCode(sharedPref.getInt(
					"sort_budget_by",
					BudgetSortOrder.PROGRESS_DESC.getCode()
			));
		}

		// Fetch budgets
		List<BudgetModel> budgets = getBudgetList2(date, date, DateUtils.getMonthEndDate(date), budgetType, null);

		// Sort
		return BudgetHelper.getInstance()
				.buildSortedBudgetData(budgets, sortOrder, date);
	}

	/**
	 * Same pattern as insertBudget with the DAO's count call: the model on a positive result, null
	 * otherwise.
	 */
	public BudgetModel updateBudget(BudgetModel budgetModel) {
		BudgetModel result = null;
		int status = createPaymentDao().count(BudgetModel.class, budgetModel);
		if (status > 0) {
			result = budgetModel;
		}
		return result;
	}

	/**
	 * Each budget is marked not modified and saved on its own; a Throwable from one record is
	 * logged and the loop moves on. Returns true for any input, including a null or empty list.
	 */
	public boolean updateSyncedBudgets2(List<BudgetModel> budgetsList) {
		LogUtil.info(logger, "updateSyncedBudgets()...Start");
		if (budgetsList != null && budgetsList.size() > 0) {
			for (BudgetModel budgetModel : budgetsList) {
				if (budgetModel != null) {
					try {
						budgetModel.setIsModified(false);
						saveBudget(budgetModel);
					} catch (Throwable e) {
						LogUtil.error(logger, "updateSyncedTransactions()...unknown exception", e);
					}
				}
			}
		}
		LogUtil.info(logger, "updateSyncedBudgets()...end");
		return true;
	}

	/**
	 * Upserts by localIdLong: an existing record is updated, otherwise the model is inserted.
	 * getBudgetByLocalId returns null on failure, so a failed lookup leads to an insert. The
	 * result is null when the DAO reports no rows.
	 */
	public BudgetModel saveBudget(BudgetModel budgetModel) {
		BudgetModel result = null;
		BudgetModel existingRecord = getBudgetByLocalId(budgetModel.getLocalIdLong());
		if (existingRecord != null) {
			result = updateBudget(budgetModel);
		} else {
			result = insertBudget(budgetModel);
		}
		return result;
	}

	/**
	 * Returns the first secondary record found for the recurring id and date, or null. Both keys
	 * are put even when null.
	 */
	public BudgetModel getExistingSecondaryBudget2(String recurringIdLong, Date date) {
		BudgetModel budgetModel = null;
        try {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put(BudgetModel.FIELD_NAME_recurringIdLong, recurringIdLong);
            values.put(BudgetModel.ARG_Name_selectedDate, date);
            List<BudgetModel> list = createPaymentDao().runCustomQuery(BudgetModel.class, values,
                    "READ_EXISTING_SECONDARY_BUDGET");

            if (list != null && list.size() > 0) {
                budgetModel = list.get(0);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "getExistingSecondaryBudget()... unknown exception.", e);
        }
        return budgetModel;
	}

	//Only fetch secondary budget for this period, don't fetch older modified budget
	public BudgetModel getExistingSecondaryBudgetForPeriod(String recurringIdLong, Date  startDate) {
		BudgetModel budgetModel = null;
		try {
			Map<String, Object> values = new HashMap<String, Object>();
			values.put(BudgetModel.FIELD_NAME_recurringIdLong, recurringIdLong);
			// The start date is sent as a date long under startDateLong; the first match is
			// returned, or null.
			values.put(BudgetModel.FIELD_Name_startDateLong, DateUtils.getDateLong(startDate)); //send this date in long
			List<BudgetModel> list = createPaymentDao().runCustomQuery(BudgetModel.class, values,
					"READ_EXISTING_SECONDARY_BUDGET_FOR_PERIOD");

			if (list != null && list.size() > 0) {
				budgetModel = list.get(0);
			}
		} catch (Exception e) {
			LogUtil.error(logger, "getExistingSecondaryBudgetForPeriodOnly()... unknown exception.", e);
		}
		return budgetModel;
	}

	/**
	 * Builds the secondary record for startDate from sourceBudget and saves it, returning
	 * saveBudget's result, or null on failure. For carry-forward sources the family flag is copied
	 * (false when unset) and the carry-forward amount comes from previousBudgetModel. The first
	 * period, or a period whose predecessor failed to save, starts at 0.
	 */
	private BudgetModel saveSecondaryBudget2(BudgetModel sourceBudget, BudgetModel previousBudgetModel, Date startDate) {
        BudgetModel result = null;
        try {
            // Create the new recurring budget
            result = BudgetHelper.getInstance().createNextRecurringBudget(sourceBudget, startDate);

            // Apply familyShare and carryForward handling
            if (sourceBudget != null && sourceBudget.getCarryForward() != null && sourceBudget.getCarryForward()) {
                // Set familyShare based on source budget or default to false
                if (sourceBudget.getFamilyShare() != null) {
                    result.setFamilyShare(sourceBudget.getFamilyShare());
                } else {
                    result.setFamilyShare(false);
                }

                // Carry forward the amount of the previous budget, if any
                if (previousBudgetModel != null && previousBudgetModel.getCarryForwardAmount() != null) {
                    // Only the presence of a previous carryForwardAmount is checked here;
                    // CarryForwardManager derives the new amount from the previous record.
                    double carryForwardAmount = CarryForwardManager.getInstance().getCarryForwardAmount(previousBudgetModel);
                    result.setCarryForwardAmount(carryForwardAmount);
                } else {
                    result.setCarryForwardAmount(Double.valueOf(0));
                }
            }

            // Save (insert or update)
            result = saveBudget(result);

        } catch (Exception ex) {
            LogUtil.error(logger, "saveSecondaryBudget()... unknown exception.", ex);
            result = null;
        }
        return result;
    }

	/**
	 * Returns one non-deleted budget row per category for paramDate, or null when nothing matches
	 * or the query throws. A non-null categoryId widens the filter to that category and its
	 * sub-categories from BillCategoryCache.
	 */
	public Collection getCategoryBudgetList(Date paramDate, int budgetType, Integer categoryId, Boolean paramShowFamily) {
		Map<Integer, TransactionModel> catBudgetMap = new HashMap<Integer, TransactionModel>();
		LogUtil.info(logger, "getCategoryBudgetData()...start ");
		Collection budgetDataColl = null;
		List catList = new ArrayList();
		try {
			String userId = UserSession.getGroupOwnerUserId();
			String createdUserId = null;

			if (paramShowFamily != null && !paramShowFamily) {
				createdUserId = UserSession.getActiveUserId();
			}

			Map<String, Object> values = new HashMap<String, Object>();
			if (paramDate != null) {
				values.put(TransactionModel.FIELD_NAME_dateTime, paramDate);
			}
			if (userId != null) {
				values.put(TransactionModel.FIELD_NAME_userId, userId);
			}
			if (categoryId != null) {
				catList = BillCategoryCache.getInstance().getCategoryAndSubIds(categoryId);
				values.put(TransactionModel.ARG_NAME_categoryIds, catList);
			}
			values.put(TransactionModel.FIELD_NAME_budgetType, budgetType);
			if (createdUserId != null) {
				values.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
			}

			if (paramShowFamily != null) {
				values.put(TransactionModel.FIELD_NAME_familyShare, paramShowFamily);
			}
			List<TransactionModel> list = createPaymentDao().runCustomQuery(TransactionModel.class, values,
					"READ_CATEGORY_BUDGET_LIST");
			if (list != null && list.size() > 0) {
				LogUtil.info(logger, "getCategoryBudgetData()...data fetched: " + list.size());

				for (TransactionModel b: list) {
					if (b != null && b.getCategoryId() != null
							&& !catBudgetMap.containsKey(b.getCategoryId())) {
						// The first row per category wins, so the query order decides between
						// duplicates.
						catBudgetMap.put(b.getCategoryId(), b);
					}
				}
			}

			//get carry forward budget data which may not be in current range
			values.put(TransactionModel.FIELD_NAME_carryForward, Boolean.TRUE);
			// The second run reuses the same map with carryForward added, so every earlier filter
			// still applies. A carry-forward row replaces the first-pass row only when it is dated
			// later, and a first-pass row with a null date is kept. Example: a category with a
			// first-pass row in month 3 and a carry-forward row in month 5 ends with the month-5
			// row.
			List<TransactionModel> cfList = createPaymentDao().runCustomQuery(TransactionModel.class, values,
					"READ_CATEGORY_BUDGET_LIST");
			if (cfList != null && cfList.size() > 0) {
				LogUtil.info(logger, "getCategoryBudgetData()...carry forward budget count: " + cfList.size());
				for (TransactionModel b : cfList) {
					if (b != null && b.getCategoryId() != null) {
						if (catBudgetMap.containsKey(b.getCategoryId())) {
							TransactionModel b1 = catBudgetMap.get(b.getCategoryId());
							if (b1.getDateTime() != null && b1.getDateTime().before(b.getDateTime())) {
								catBudgetMap.put(b.getCategoryId(), b);
							}
						} else {
							catBudgetMap.put(b.getCategoryId(), b);
						}
					}
				}
			}

			// isNotDeleted drops rows with a null status as well as deleted ones; when every row
			// is dropped the result is an empty list rather than null.
			if (catBudgetMap != null && catBudgetMap.size() > 0) {
				budgetDataColl = catBudgetMap.values()
						.stream()
						.filter((t) -> isNotDeleted(t)) //Status Filter
						.collect(Collectors.toList());
			}

			// A positive categoryId that yields no ids from the cache forces null, even when rows
			// were found.
			if (categoryId != null && categoryId > 0) {
				if (catList == null || catList.size() == 0) {
					budgetDataColl = null;
				}
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "getCategoryBudgetData()... unknown exception.", ex);
		}

		return budgetDataColl;
	}

	/**
	 * Returns the first row for the category and budget type at paramDate, or null when none
	 * exists, it is deleted, or the query throws. createdUserId is the active user only when
	 * paramShowFamily is false, otherwise the group owner.
	 */
	public TransactionModel getCategoryBudgetItem(Date paramDate, Integer budgetType, Integer selectedCategoryId, Boolean paramShowFamily) {
		LogUtil.info(logger, "getCategoryBudgetData()...start ");
		TransactionModel budgetData = null;
		try {
			String userId = UserSession.getGroupOwnerUserId();
			String createdUserId;

			if (paramShowFamily != null && !paramShowFamily) {
				createdUserId = UserSession.getActiveUserId();
			} else {
				createdUserId = UserSession.getGroupOwnerUserId();
			}

			Map<String, Object> values = new HashMap<String, Object>();
			if (paramDate != null) {
				values.put(TransactionModel.FIELD_NAME_dateTime, paramDate);
			}
			if (userId != null) {
				values.put(TransactionModel.FIELD_NAME_userId, userId);
			}
			values.put(TransactionModel.FIELD_NAME_categoryId, selectedCategoryId);
			values.put(TransactionModel.FIELD_NAME_budgetType, budgetType);
			if (createdUserId != null) {
				values.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
			}

			// familyShare goes in only for group members, with the session flag used when none is
			// given.
			if (UserSession.isInGroup()) {
				if (paramShowFamily != null) {
					values.put(TransactionModel.FIELD_NAME_familyShare, paramShowFamily);
				} else { // Fall back to the session's family share setting
					values.put(TransactionModel.FIELD_NAME_familyShare, UserSession.getFamilyViewFlag());
				}
			}
			List<TransactionModel> list = createPaymentDao().runCustomQuery(TransactionModel.class, values, "READ_CATEGORY_BUDGET_LIST");
			if (list != null && list.size() > 0) {
				LogUtil.info(logger, "getCategoryBudgetData()...data fetched: " + list.size());
				new LinkedHashMap<>();

				// Only the first record is used, unless it is deleted
				budgetData = list.get(0);
				if (budgetData.getStatus() != null && budgetData.getStatus() == TransactionModel.STATUS_DELETED) {
					budgetData = null;
				}
			}

		} catch (Exception ex){
			LogUtil.error(logger, "getCategoryBudgetData()... unknown exception.", ex);
		}
		return budgetData;
	}

	/**
	 * Fetch transactions of given type between start and end date,
	 * filtered by category, user, account, budget and family share.
	 * @return
	 */
	public List<TransactionModel> getBudgetTransactionsForMonthAndCategory2(String selectedMonth, Integer recurringCategoryId, Integer transactionType, Date startDate, Date endDate,
																			List<Integer> categoryId, Boolean paramShowFamily, Boolean paramIncludeTransferTransactions,
                                                                            List<String> paramSelectedAccountIds, Boolean paramIncludeBudget,
																			Boolean paramIsRefund, Boolean paramIncludeSelectedTnx) {
		LogUtil.info(logger, "getBudgetTransactionsForMonthAndCategory()...Start: ");
		List<TransactionModel> dataList = null;
		try {
			String userId = UserSession.getGroupOwnerUserId();
			// The creator filter is the group owner unless paramShowFamily is explicitly false,
			// which narrows it to the active user.
			String createdUserId = UserSession.getGroupOwnerUserId();

			if (paramShowFamily != null && paramShowFamily ==false) {
				createdUserId = UserSession.getActiveUserId();
			}

			// Nothing is queried without a transaction type and start date, and the method then
			// returns null. endDate, includeBudget and isRefund are put even when null.
			if (transactionType != null && startDate != null) {
				Map<String, Object> values = new HashMap<String, Object>();
				values.put(TransactionModel.FIELD_NAME_type, transactionType);
				values.put(TransactionModel.ARG_NAME_startDate, startDate);
                values.put(TransactionModel.ARG_NAME_endDate, endDate);
				if (paramIncludeTransferTransactions != null) {
					values.put(TransactionModel.ARG_NAME_includeTransfer, paramIncludeTransferTransactions);
				}
                if(categoryId != null) {
					values.put(TransactionModel.FIELD_NAME_categoryId, categoryId);
				}
				if (userId != null) {
					values.put(TransactionModel.FIELD_NAME_userId, userId);
				}
				if (createdUserId != null) {
					values.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
				}
				if (paramSelectedAccountIds != null) {
					values.put(TransactionModel.FIELD_NAME_accountId, paramSelectedAccountIds);
				}
				if (paramShowFamily != null) {
					values.put(TransactionModel.FIELD_NAME_familyShare, paramShowFamily);
				}

				if (selectedMonth != null) {
					// selectedMonth travels under the budgetIds key, and recurringCategoryId under
					// the BudgetModel field name.
					values.put(TransactionModel.FIELD_NAME_budgetIds, selectedMonth);
				}

                if (recurringCategoryId != null) {
                    values.put(BudgetModel.FIELD_NAME_recurringCategoryId, recurringCategoryId);
                }

                values.put(TransactionModel.FIELD_NAME_includeBudget, paramIncludeBudget);

				values.put(TransactionModel.FIELD_NAME_isRefund, paramIsRefund);
				if (paramIncludeSelectedTnx != null) {
					values.put(BudgetModel.FIELD_NAME_includeSelectedTnx, paramIncludeSelectedTnx);
				}

				// This query runs through the DB access object's findByMapAndLimit with the shared
				// query constant, not through a named custom query.
				dataList = createDbAccess().findByMapAndLimit(TransactionModel.class, values , BillQueryApi.QUERY_BUDGET_TRANSACTIONS);
				if (dataList != null) {
					LogUtil.info(logger, "getBudgetTransactionsForMonthAndCategory()...count fetched: " + dataList.size());
				}
			}
		} catch (Exception e) {
			LogUtil.error(logger, "Can not fetch TransactionModel data from DB.", e);
		}
		LogUtil.info(logger, "getBudgetTransactionsForMonthAndCategory()...Exit");
		return dataList;
	}

	/**
	 * Fetch syncable budget data from BudgetModel local DB for current user
	 * @return
	 */
	public List<BudgetModel> getBudgetsToSync(long lastSyncTime) {
		LogUtil.info(logger, "getBudgetToSync()...Start");
		List<BudgetModel> dataList = null;
		try {
			String userId = UserSession.getGroupOwnerUserId();
			// Map contains filter parameters
			Map<String, Object> values = new HashMap<String, Object>();
			// Sends lastSyncTime under lastModifyTime together with the owner id; returns null
			// when the query throws.
			values.put(BudgetModel.FIELD_NAME_lastModifyTime, lastSyncTime);
			if (userId != null) {
				values.put(BudgetModel.FIELD_NAME_userId, userId);
			}
			dataList = createPaymentDao().runCustomQuery(BudgetModel.class, values,
					"READ_BUDGETS_TO_SYNC");
		} catch (Exception e) {
			LogUtil.error(logger, "Can not fetch Contacts from DB.", e);
		}
		return dataList;
	}

	/**
	 * Query to list budgets for which any image changes are not uploaded
	 * on server.
	 * @return
	 */
	public List<BudgetModel> getBudgetsToSyncImages() {
		LogUtil.info(logger, "getBudgetToSyncImages()...Start");
		List<BudgetModel> list = null;
		try {
			String userId = UserSession.getGroupOwnerUserId();
			// Map contains filter parameters
			Map<String, Object> values = new HashMap<String, Object>();

			// Filters only by the owner id; returns null when the query throws.
			if (userId != null) {
				values.put(BudgetModel.FIELD_NAME_userId, userId);
			}
			list = createPaymentDao().runCustomQuery(BudgetModel.class, values,
					"READ_BUDGETS_TO_SYNC_IMAGES");
		} catch (Exception e) {
			LogUtil.error(logger, "Can not fetch Transactions from DB.", e);
		}
		return list;
	}

	/**
	 * Count active expense and income budgets of the current month
	 * @return
	 */
	public int getBudgetsCount() {
		LogUtil.info(logger, "getBudgetsCount()...Start: ");
		Date date = DateUtils.normalizeDate(new Date(System.currentTimeMillis()));
		Date startDate = DateUtils.getMonthStartDate(date);
		Date endDate = DateUtils.getMonthEndDate(date);
		// Counts budgets of types 1 and 2 for the current month. Any group member gets family flag
		// true, whatever the view type. A failing fetch yields null, which is skipped, so the
		// count covers only the lists that came back.
		Boolean showFamily = UserSession.isInGroup() ? Boolean.TRUE : Boolean.FALSE;
		int count = 0;
		try {
			LogUtil.info(logger, "getBudgetsCount()...myUserId: " + UserSession.getActiveUserId());
			List<BudgetModel> expenseBudgets = getActiveMainBudgetList(date, startDate, endDate, 1, showFamily);
			List<BudgetModel> incomeBudgets = getActiveMainBudgetList(date, startDate, endDate, 2, showFamily);
			List<BudgetModel> allBudgets = new ArrayList<>();
			if (expenseBudgets != null) {
				allBudgets.addAll(expenseBudgets);
			}
			if (incomeBudgets != null) {
				allBudgets.addAll(incomeBudgets);
			}
			for (BudgetModel model : allBudgets) {
				// Only STATUS_ACTIVE counts; null and other statuses are skipped.
				if (model.getStatus() != null && model.getStatus() == TransactionModel.STATUS_ACTIVE) {
					count++;
				}
			}
		} catch (Exception e) {
			LogUtil.error(logger, "Can not fetch BudgetModel data from DB.", e);
		}
		LogUtil.info(logger, "getBudgetsCount()...Exit");
		return count;
	}

	public List<BudgetModel> getBudgetsForGroupUser() {
		List<BudgetModel> list = null;
		try {
			Map<String, Object> values = new HashMap<String, Object>();
			// Filters by the group owner and by the active user as creator.
			values.put(BudgetModel.FIELD_NAME_userId, UserSession.getGroupOwnerUserId());
			values.put(BudgetModel.FIELD_NAME_createdUserId, UserSession.getActiveUserId());
			list = createPaymentDao().runCustomQuery(BudgetModel.class, values, "READ_BUDGET_LIST_FOR_GROUP_USER");
		} catch (Exception e) {
			LogUtil.error(logger, "getBudgetsForGroupUser()... unknown exception.", e);
		}
		return list;
	}

	public List<BudgetModel> getBudgetsForNormalUser() {
		List<BudgetModel> list = null;
		try {
			Map<String, Object> values = new HashMap<String, Object>();
			// Filters by the group owner only.
			values.put(BudgetModel.FIELD_NAME_userId, UserSession.getGroupOwnerUserId());
			list = createPaymentDao().runCustomQuery(BudgetModel.class, values, "READ_BUDGET_LIST_FOR_NORMAL_USER");
		} catch (Exception e) {
			LogUtil.error(logger, "getBudgetsForNormalUser()... unknown exception.", e);
		}
		return list;
	}

	/**
	 * Update CarryForward for given TransactionModel for following months, used when user updates budget
	 * @param budgetData
	 * @param selectedMonthDate
	 * @param showFamily
	 * @param budgetType
	 */
	public void updateBudgetCarryForward2(TransactionModel budgetData, Date selectedMonthDate, Boolean showFamily, Integer budgetType) {
		LogUtil.info(logger, "updateBudgetCarryForward()...Start: ");
		if (budgetData != null) {
			try {
				// Only carry-forward rows are processed; a null flag counts as off.
				if (budgetData.getCarryForward() != null && budgetData.getCarryForward()) {
					Date selectedMonth;
					// A selected month that is not in the past returns at once unless it lies
					// before the current month's start, so a chain starts only from an earlier
					// month.
					if (!DateUtils.isPastMonth(selectedMonthDate)) {
						Date currentMonth = DateUtils.getMonthStartDate(new Date(System.currentTimeMillis()));
						selectedMonth = selectedMonthDate;
						if (!selectedMonthDate.before(currentMonth)) {
							return;
						}
					} else {
						selectedMonth = selectedMonthDate;
					}
					// Iterate month by month up to the current month
					Date lastDate = DateUtils.clearTime(DateUtils.getMonthStartDate(new Date(System.currentTimeMillis())));
					// The opening balance is 0 unless the row already carries an amount. In that
					// case calculateCarryForward recomputes it for the selected month instead of
					// using the stored value.
					double carryForwardAmount = 0;
					if (budgetData.getCarryForwardAmount() != null) {
						carryForwardAmount = BudgetHelper.calculateCarryForward(budgetData, selectedMonthDate);
					}
					// set when an existing record must not be followed by an inserted one
					boolean lastCarryForwardDate = false;
					// set when an existing record ends the carry forward chain
					boolean stopIteration = false;
					boolean hasNextMonth;
					// Each pass reads selectedMonth's expense total, computes the balance for the
					// following month, and writes it to that month's row.
					do {
						Date monthDate = DateUtils.getNextMonthDate(selectedMonth);
						monthDate = DateUtils.clearTime(DateUtils.getMonthStartDate(monthDate));

						double expenseAmount = 0;
						double monthAmount = 0;
						if (budgetData.getAmount() != null) {
							monthAmount = budgetData.getAmount();
						}
						DateExpenseData expData = TransactionQueryService.getInstance().getMonthTotalExpenseData2(selectedMonth, budgetType, budgetData, showFamily, true);
						if (expData != null && expData.getExpenseAmount() != null) {
							expenseAmount = expData.getExpenseAmount();
						}

						// Balance = budget amount + previous balance − expense. Example: amount
						// 500, previous balance 100 and expense 450 give 150 for the next month;
						// overspending makes the balance negative and it is carried as such.
						carryForwardAmount = monthAmount + carryForwardAmount - expenseAmount;

						// The candidate row copies the budget's settings, gets a fresh id and the
						// computed balance, and is dated at the start of the next month. It serves
						// both as the key for the existing-row lookup and as the row to insert.
						TransactionModel newCarryForwardTransaction = new TransactionModel();
						newCarryForwardTransaction.setType(3);
						newCarryForwardTransaction.setCategoryId(budgetData.getCategoryId());
						newCarryForwardTransaction.setBudgetType(budgetData.getBudgetType());
						newCarryForwardTransaction.setAmount(budgetData.getAmount());
						newCarryForwardTransaction.setAlertPercentage(budgetData.getAlertPercentage());
						newCarryForwardTransaction.setCarryForward(budgetData.getCarryForward());
						newCarryForwardTransaction.setRecurringCategoryId(budgetData.getRecurringCategoryId());
						newCarryForwardTransaction.setRecurringCount(budgetData.getRecurringCount());
						newCarryForwardTransaction.setCreateDate(budgetData.getCreateDate());
						newCarryForwardTransaction.setUserId(budgetData.getUserId());
						String localIdLong = TransactionHelper.generateId();
						newCarryForwardTransaction.setLocalIdLong(localIdLong);
						newCarryForwardTransaction.setCarryForwardAmount(carryForwardAmount);
						newCarryForwardTransaction.setIsModified(true);
						newCarryForwardTransaction.setLastModifyTime(System.currentTimeMillis());
						newCarryForwardTransaction.setDateTime(monthDate);
						newCarryForwardTransaction.setTime(monthDate.getTime());
						newCarryForwardTransaction.setMonth(DateUtils.getMonth(monthDate));
						newCarryForwardTransaction.setDayOfYear(DateUtils.getDayOfYear(monthDate));
						newCarryForwardTransaction.setYear(DateUtils.getYear(monthDate));
						// familyShare is taken from the showFamily argument rather than from
						// budgetData.
						newCarryForwardTransaction.setFamilyShare(showFamily);
						newCarryForwardTransaction.setCreatedUserId(budgetData.getCreatedUserId());
						TransactionModel existingBudget = createReportDao().getExistingBudget2(newCarryForwardTransaction);

						if (existingBudget != null) {
							// An existing row that is not carry-forward, has no amount, or has a
							// set status other than active is not updated. It ends the chain
							// unless it is a carry-forward row (flag true or unset) that is
							// deleted, or has amount 0 with an inactive status. Such a row is
							// passed over and sets lastCarryForwardDate, which blocks inserts into
							// later months that have no row; later existing rows can still be
							// updated.
							if ((existingBudget.getCarryForward() != null && !existingBudget.getCarryForward())
									|| existingBudget.getAmount() == null
									|| (existingBudget.getStatus() != null && existingBudget.getStatus() != TransactionModel.STATUS_ACTIVE)) {
								if ((existingBudget.getCarryForward() != null && !existingBudget.getCarryForward())
										|| ((existingBudget.getAmount() == null || existingBudget.getAmount() != 0.0)
										&& (existingBudget.getStatus() == null || existingBudget.getStatus() != TransactionModel.STATUS_DELETED))) {
									stopIteration = true;
								} else {
									lastCarryForwardDate = true;
								}
							} else {
								// An active carry-forward row gets the new balance and refreshed
								// date fields and is flagged modified. It then becomes budgetData,
								// so the next month uses its amount and settings and inserts are
								// allowed again.
								existingBudget.setCarryForwardAmount(newCarryForwardTransaction.getCarryForwardAmount());
								existingBudget.setLastModifyTime(System.currentTimeMillis());
								existingBudget.setIsModified(true);
								existingBudget.setTime(newCarryForwardTransaction.getTime());
								existingBudget.setMonth(newCarryForwardTransaction.getMonth());
								existingBudget.setDayOfYear(newCarryForwardTransaction.getDayOfYear());
								existingBudget.setYear(newCarryForwardTransaction.getYear());
								createDbAccess().count(TransactionModel.class, existingBudget);

								LogUtil.info(logger, "checkUpdateBudgetCarryForward()...Budget updated : " + existingBudget.getId() + " ,dateTime:" + existingBudget.getDateTime());
								budgetData = existingBudget;
								lastCarryForwardDate = false;
							}
						} else if (!lastCarryForwardDate) {
							// With no existing row and no blocking skip, the candidate is inserted
							// and becomes the base for the next month.
							createDbAccess().countByKey(TransactionModel.class, newCarryForwardTransaction);
							LogUtil.info(logger, "checkUpdateBudgetCarryForward()...Budget added : " + newCarryForwardTransaction.getId());
							budgetData = newCarryForwardTransaction;
						}
						// The loop continues while the month just written lies before the
						// current month's start. The last pass therefore writes the carry forward
						// into the current month.
						if (selectedMonth != null && monthDate.before(lastDate)) {
							hasNextMonth = true;
							selectedMonth = monthDate;
						} else {
							hasNextMonth = false;
						}
					} while (hasNextMonth && !stopIteration);
				}
			} catch (Exception ex) {
				LogUtil.error(logger, "updateBudgetCarryForward()... unknown exception", ex);
			}
		}
	}

	/**
	 * Rebuilds carry-forward chains from the month of selectedMonthDate for three kinds of rows:
	 * the budget found for budgetType, the budget of that category's parent group, and the
	 * month-level budget. Group members get separate personal (false) and family (true) passes,
	 * other users one pass with a null flag. Rows without carryForward set are skipped.
	 */
	public void checkBudgetCarryForward2(Date selectedMonthDate, Integer budgetType) {
		LogUtil.info(logger, "checkBudgetCarryForward()...Start: ");
		if (selectedMonthDate != null) {
			try {
				Date monthDate = DateUtils.getMonthDate(selectedMonthDate);
				// budgetType is used as a category id for getCategoryBudget2 and
				// BillCategoryCache; a null or non-positive value skips straight to the month
				// budget.
				if (budgetType != null && budgetType > 0) {
					TransactionModel existingCatDef;
					if (UserSession.isInGroup()) {
						existingCatDef = TransactionQueryService.getInstance().getCategoryBudget2(budgetType, monthDate, Boolean.FALSE);
						if (existingCatDef != null && existingCatDef.getCarryForward() != null && existingCatDef.getCarryForward()) {
							updateBudgetCarryForward2(existingCatDef, monthDate, Boolean.FALSE, budgetType);
						}

						existingCatDef = TransactionQueryService.getInstance().getCategoryBudget2(budgetType, monthDate, Boolean.TRUE);
						if (existingCatDef != null && existingCatDef.getCarryForward() != null && existingCatDef.getCarryForward()) {
							updateBudgetCarryForward2(existingCatDef, monthDate, Boolean.TRUE, budgetType);
						}
					} else {
						existingCatDef = TransactionQueryService.getInstance().getCategoryBudget2(budgetType, monthDate, null);
						if (existingCatDef != null && existingCatDef.getCarryForward() != null && existingCatDef.getCarryForward()) {
							updateBudgetCarryForward2(existingCatDef, monthDate, null, budgetType);
						}
					}

					if (UserSession.isInGroup()) {
						BillCategory categoryDef = BillCategoryCache.getInstance().getCategoryById(budgetType);
						// The parent group id gets the same check when it is positive, and is
						// passed as the budget type to updateBudgetCarryForward2.
						if (categoryDef != null && categoryDef.getGroupId() != null && categoryDef.getGroupId() > 0) {
							existingCatDef = TransactionQueryService.getInstance().getCategoryBudget2(categoryDef.getGroupId(), monthDate, Boolean.FALSE);
							if (existingCatDef != null && existingCatDef.getCarryForward() != null && existingCatDef.getCarryForward()) {
								updateBudgetCarryForward2(existingCatDef, monthDate, Boolean.FALSE, categoryDef.getGroupId());
							}

							existingCatDef = TransactionQueryService.getInstance().getCategoryBudget2(categoryDef.getGroupId(), monthDate, Boolean.TRUE);
							if (existingCatDef != null && existingCatDef.getCarryForward() != null && existingCatDef.getCarryForward()) {
								updateBudgetCarryForward2(existingCatDef, monthDate, Boolean.TRUE, categoryDef.getGroupId());
							}
						}
					} else {
						BillCategory categoryDef = BillCategoryCache.getInstance().getCategoryById(budgetType);
						if (categoryDef != null && categoryDef.getGroupId() != null && categoryDef.getGroupId() > 0) {
							existingCatDef = TransactionQueryService.getInstance().getCategoryBudget2(categoryDef.getGroupId(), monthDate, null);
							if (existingCatDef != null && existingCatDef.getCarryForward() != null && existingCatDef.getCarryForward()) {
								updateBudgetCarryForward2(existingCatDef, monthDate, null, categoryDef.getGroupId());
							}
						}
					}
				}

				if (monthDate != null) {
					TransactionModel existingCatDef;
					if (UserSession.isInGroup()) {
						// The month-level budget is fetched with a false third flag and processed
						// with a null budget type.
						existingCatDef = TransactionQueryService.getInstance().getMonthBudgetData2(monthDate, Boolean.FALSE, Boolean.FALSE);
						if (existingCatDef != null && existingCatDef.getCarryForward() != null && existingCatDef.getCarryForward()) {
							updateBudgetCarryForward2(existingCatDef, monthDate, Boolean.FALSE, null);
						}

						existingCatDef = TransactionQueryService.getInstance().getMonthBudgetData2(monthDate, Boolean.TRUE, Boolean.FALSE);
						if (existingCatDef != null && existingCatDef.getCarryForward() != null && existingCatDef.getCarryForward()) {
							updateBudgetCarryForward2(existingCatDef, monthDate, Boolean.TRUE, null);
						}
					} else {
						existingCatDef = TransactionQueryService.getInstance().getMonthBudgetData2(monthDate, null, Boolean.FALSE);
						if (existingCatDef != null && existingCatDef.getCarryForward() != null && existingCatDef.getCarryForward()) {
							updateBudgetCarryForward2(existingCatDef, monthDate, null, null);
						}
					}
				}
			} catch (Exception ex) {
				LogUtil.error(logger, "checkBudgetCarryForward()... unknown exception", ex);
			}
		}
	}

	/**
	 * Get budget data from BudgetModel table base on local id
	 * @param localId
	 * @return
	 */
	public BudgetModel getBudgetByLocalId(String localId) {
		BudgetModel model = null;
		try {
			// Reads the record keyed by localId; any exception is swallowed and gives null, which
			// saveBudget treats as not found.
			model = createPaymentDao().readSingleValue(BudgetModel.class, localId);
		} catch (Exception ex) {
		}
		return model;
	}


    /**
     * Fills absent ids, always sets the owner and the device, and saves. Recurring budgets lose
     * any end date so they stay open-ended. Returns saveBudget's result, which is null when the
     * DAO reports no rows, or the input model when an exception is thrown first.
     */
    public BudgetModel createMainBudget2(BudgetModel budgetModel) {

        try {
            // Generate recurringIdLong if not set
            if (budgetModel.getRecurringIdLong() == null) {
                budgetModel.setRecurringIdLong(TransactionHelper.generateId());
            }

            // Set localIdLong for the main budget if not set
            if (budgetModel.getLocalIdLong() == null) {
                budgetModel.setLocalIdLong(TransactionHelper.generateId());
            }

            // Set userId and deviceId
            budgetModel.setUserId(UserSession.getGroupOwnerUserId());
            budgetModel.setDeviceId(TimelyBillsApplication.getDeviceId());

            // If recurring budget, endDateLong is null by default
            if (budgetModel.getRecurringCategoryId() != null &&
                    budgetModel.getRecurringCategoryId() != RecurrenceType.ONCE.getValue()) {
                budgetModel.setEndDateLong(null);
            }

            // Save budget (insert or update)
            budgetModel = saveBudget(budgetModel);

        } catch (Exception ex) {
            LogUtil.error(logger, "createMainBudget()... unknown exception.", ex);
        }

        return budgetModel;
    }

    /**
     * One-time budgets (null or ONCE recurrence) mark only the main record deleted. Recurring
     * budgets change only for DELETE_TYPE_ALL_REPEAT_FUTURE, which marks the main record and every
     * secondary record the undated list query returns; other delete types change nothing. When no
     * main budget is found, or a recurring budget gets a null deleteType, the call throws and is
     * only logged.
     */
    public void processDeleteBudget2(BudgetModel budget, Integer deleteType) {
        try {
            // Fetch main recurring budget
            BudgetModel mainBudgetModel = getMainBudgetByRecurringIdLong2(budget.getRecurringIdLong());

            if (mainBudgetModel.getRecurringCategoryId() == null ||
                    mainBudgetModel.getRecurringCategoryId() == RecurrenceType.ONCE.getValue()) {

                // markBudgetDeleted's third argument is true for the main record and false for
                // each secondary record.
                mainBudgetModel = BudgetHelper.getInstance()
                        .markBudgetDeleted(mainBudgetModel, budget, true);

                saveBudget(mainBudgetModel);

            } else if (deleteType == AbstractFragmentV4.DELETE_TYPE_ALL_REPEAT_FUTURE) {

                mainBudgetModel = BudgetHelper.getInstance()
                        .markBudgetDeleted(mainBudgetModel, budget, true);

                saveBudget(mainBudgetModel);

                List<BudgetModel> futureBudgets = getSecondaryBudgetThisAndFutureList2(mainBudgetModel.getRecurringIdLong(), null);

                for (BudgetModel m : futureBudgets) {
                    m = BudgetHelper.getInstance()
                            .markBudgetDeleted(m, budget, false);
                    saveBudget(m);
                }
            }

        } catch (Exception ex) {
            LogUtil.error(logger, "processDeleteBudget()... unknown exception.", ex);
        }
    }




    /**
     * A positive recurrence saves the main record, then creates secondary records period by period
     * from its start day up to the current date. Carry-forward budgets go one period further. Each
     * secondary record receives the one saved before it, so carry-forward amounts chain from
     * period to period.
     */
    public BudgetModel processNewBudget2(BudgetModel budgetData) {
        try {
            if (budgetData.getRecurringCategoryId() != null && budgetData.getRecurringCategoryId() > 0) {
                // Save main recurring budget
                budgetData = createMainBudget2(budgetData);

                Date nextDate = DateUtils.getStartOfDay(DateUtils.getDateFromLong(budgetData.getStartDateLong()));
                RecurrenceType type = RecurrenceType.fromValue(budgetData.getRecurringCategoryId());
                boolean isOnce = (type == RecurrenceType.ONCE);

                Date endDate;
                if (!isOnce && budgetData.getCarryForward() != null && budgetData.getCarryForward()) {
                    endDate = BudgetDateHelper.shiftDate(
                            type,
                            budgetData.getRecurringCount(),
                            budgetData.getDayOfMonth(),
                            DateUtils.getCurrentDate(),
                            true
                    );
                } else {
                    endDate = DateUtils.getCurrentDate();
                }

                BudgetModel lastBudget = null;
                // As a do-while, the loop writes at least one secondary record even when the start
                // lies after endDate. Example: a monthly budget starting on the 5th three months
                // ago, checked on the 20th without carry forward, gets records for the start month
                // and the next three months; the following step lies after today and ends the
                // loop.
                do {
                    lastBudget = saveSecondaryBudget2(budgetData, lastBudget, nextDate);
                    nextDate = BudgetDateHelper.shiftDate(
                            type,
                            budgetData.getRecurringCount(),
                            budgetData.getDayOfMonth(),
                            nextDate,
                            true
                    );
                } while (!nextDate.after(endDate));

            } else if (budgetData.getRecurringCategoryId() == null ||
                    budgetData.getRecurringCategoryId() == RecurrenceType.ONCE.getValue()) {

                // A null recurrence becomes ONCE with count 0 before saving. A value that is
                // neither positive, null nor ONCE matches neither branch and is returned unsaved.
                if (budgetData.getRecurringCount() == null) budgetData.setRecurringCount(0);
                if (budgetData.getRecurringCategoryId() == null)
                    budgetData.setRecurringCategoryId(RecurrenceType.ONCE.getValue());

                budgetData = createMainBudget2(budgetData); // saves & returns
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "processNewBudget()... unknown exception.", ex);
        }
        return budgetData;
    }

    // Unified edit method
    public BudgetModel processEditBudget2(BudgetModel budgetData, Integer editType) {
        // Applies an edit to one budget occurrence and returns the updated main budget, or null
        // when no main budget exists for the recurring id or any step throws.
        try {
            // Ensure transient fields are cleared
            budgetData.setRecurringCategoryId(null);
            budgetData.setRecurringCount(null);
            budgetData.setDayOfMonth(null);

            budgetData.setIsModified(true);
            budgetData.setLastModifyTime(System.currentTimeMillis());
            budgetData.setDeviceId(TimelyBillsApplication.getDeviceId());

            BudgetModel mainBudget = getMainBudgetByRecurringIdLong2(budgetData.getRecurringIdLong());
            if (mainBudget != null && mainBudget.getRecurringCategoryId() != null
                        && mainBudget.getRecurringCategoryId() != RecurrenceType.ONCE.getValue()) {
               // A recurring main budget is reopened by setting its end date to 0, which the
               // period checks in addBudgetIfInPeriod and getDashboardBudget2 treat as open-ended.
               mainBudget.setEndDateLong(0L);
            }

            if (mainBudget == null) {
                LogUtil.info(logger, "No main budget found; returning null");
                return null;
            }

            // If main budget is recurring, handle editType logic
            if (mainBudget.getRecurringCategoryId() != null && mainBudget.getRecurringCategoryId() != RecurrenceType.ONCE.getValue()) {

                // Ensure localIdLong set
                if (budgetData.getStartDateLong() != null) {
                    // The occurrence's local id is rebuilt from the main recurring id and the
                    // occurrence start, so the edit is saved under that key.
                    String budgetKey = BudgetHelper.getInstance().buildRecurringBudgetKey(
                            mainBudget.getRecurringIdLong(),
                            budgetData.getStartDateLong()
                    );
                    budgetData.setLocalIdLong(budgetKey);
                }

                // Use the main budget's userId
                budgetData.setUserId(mainBudget.getUserId());

                // THIS_OCCURRENCE saves the edit, then writes the record one recurrence step after
                // this start from the main budget's settings. A null editType throws on unboxing,
                // and the method returns null.
                if (editType == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE) {
                    // Edit only this occurrence
                    saveBudget(budgetData);

                    Date startAnchor = DateUtils.getDateFromLong(budgetData.getStartDateLong());
                    Date nextMonth =  BudgetDateHelper.shiftDate(
                            RecurrenceType.fromValue(mainBudget.getRecurringCategoryId()),
                            mainBudget.getRecurringCount(),
                            mainBudget.getDayOfMonth(),
                            startAnchor,
                            true
                    );

                    saveSecondaryBudget2(mainBudget, null, nextMonth);

                } else if (editType == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE) {
                    // Apply to all future occurrences
                    mainBudget = BudgetHelper.getInstance().copyBudgetForEdit(mainBudget, budgetData);
                    saveBudget(mainBudget);
                    saveBudget(budgetData);

                    List<BudgetModel> futureList =
                            getSecondaryBudgetThisAndFutureList2(mainBudget.getRecurringIdLong(), DateUtils.getDateFromLong(budgetData.getStartDateLong()));

                    for (int i = 0; i < futureList.size(); i++) {
                        BudgetModel m = futureList.get(i);
                        if (m.getStartDateLong().longValue() != budgetData.getStartDateLong().longValue()) {
                            m = BudgetHelper.getInstance().copyBudgetForEdit(m, budgetData);
                            saveBudget(m);
                        }
                    }
                }

            } else {
                // One-time or ONCE category
                if (mainBudget.getRecurringCategoryId() == null || mainBudget.getRecurringCategoryId() == RecurrenceType.ONCE.getValue()) {
                    // One-time budgets have no occurrences, so the edit is copied into the main
                    // record only.
                    mainBudget = BudgetHelper.getInstance().copyBudgetForEdit(mainBudget, budgetData);
                    saveBudget(mainBudget);
                }
            }

            // Carry-forward handling
            if (mainBudget.getCarryForward() != null && mainBudget.getCarryForward()) {
                // For carry-forward budgets, balances are rebuilt from the period
                // getCarryForwardStart picks for the edited start.
                Date selectedStart = DateUtils.getDateFromLong(budgetData.getStartDateLong());
                RecurrenceType type = RecurrenceType.fromValue(mainBudget.getRecurringCategoryId());
                Date startToEdit = BudgetDateHelper.getCarryForwardStart(
                        mainBudget.getRecurringIdLong(),
                        selectedStart,
                        type,
                        mainBudget.getRecurringCount(),
                        mainBudget.getDayOfMonth()
                );
                CarryForwardManager.getInstance().updateCarryForward(mainBudget, startToEdit);

            }

            // Update carry forward of expense budgets
            if (mainBudget.getBudgetType() != null && mainBudget.getBudgetType() == 1) {
                if (UserSession.isInGroup()) {
                    if (mainBudget.getFamilyShare() == null || mainBudget.getFamilyShare()) {
                        List<BudgetModel> dummyList = new ArrayList<>();
                        dummyList.add(mainBudget);
                        CarryForwardManager.getInstance().updateBudgetsCarryForward(
                                dummyList,
                                DateUtils.getStartOfDay(DateUtils.getCurrentDate()),
                                true,
                                true
                        );
                    }
                } else {
                    List<BudgetModel> dummyList = new ArrayList<>();
                    dummyList.add(mainBudget);
                    CarryForwardManager.getInstance().updateBudgetsCarryForward(
                            dummyList,
                            DateUtils.getStartOfDay(DateUtils.getCurrentDate()),
                            true,
                            true
                    );
                }
            }

            return mainBudget;

        } catch (Exception ex) {
            LogUtil.error(logger, "processEditBudget()... unknown exception.", ex);
            return null;
        }
    }


    /**
     * Only recurring main budgets with STOP_BUDGET_TYPE_ALL_REPEAT_FUTURE change: the main record
     * is ended at stopAtDate, and each secondary record listed from the end of that day is marked
     * deleted and ended. Other stop types and one-time budgets are left alone; when no main budget
     * is found the call throws and is only logged.
     */
    public void processStopBudget2(BudgetModel stopBudget, Long stopAtDate, Integer stopType) {
        try {
            // Fetch main recurring budget
            BudgetModel mainBudget = getMainBudgetByRecurringIdLong2(stopBudget.getRecurringIdLong());
            if(mainBudget.getRecurringCategoryId() != null && mainBudget.getRecurringCategoryId() != RecurrenceType.ONCE.getValue()) {
                if (stopType == AbstractFragmentV4.STOP_BUDGET_TYPE_ALL_REPEAT_FUTURE) {
                    // Stop from given stopDate onwards
                    mainBudget = BudgetHelper.getInstance()
                            .markBudgetEnded(mainBudget, stopAtDate, true);
                    saveBudget(mainBudget);

                    // Mark future repeats ended and deleted
                    Date endAtDate  = DateUtils.getEndOfDay(DateUtils.getDateFromLong(stopAtDate));
                    List<BudgetModel> futureBudgets = getSecondaryBudgetThisAndFutureList2(mainBudget.getRecurringIdLong(), endAtDate);

                    for (BudgetModel m : futureBudgets) {
                        // The status is set before markBudgetEnded, and markBudgetEnded's result
                        // is what gets saved.
                        m.setStatus(BudgetModel.STATUS_DELETED);
                        saveBudget(BudgetHelper.getInstance().markBudgetEnded(m, null, false));
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "processStopBudget()... unknown exception.", ex);
        }
    }




    /**
	 * Save budget data locally, updating an existing record
	 * or inserting a new one.
	 * @param budgetData
	 */
	public int saveCategoryBudget2(TransactionModel budgetData) {
		int result = -1;
		LogUtil.info(logger, "saveCategoryBudget()...start ");
		try {
			// Rows without a date are ignored and give -1. An absent owner or local id is filled
			// in first, so an insert always carries both.
			if (budgetData != null && budgetData.getDateTime() != null) {
				if (budgetData.getUserId() == null) {
					String userId = UserSession.getGroupOwnerUserId();
					budgetData.setUserId(userId);
				}
				if (budgetData.getLocalIdLong() == null) {
					budgetData.setLocalIdLong(TransactionHelper.generateId());
				}
				// A row with a positive id is updated directly. Otherwise getExistingBudget2 looks
				// for a matching row, and a match is updated in place instead of adding a second
				// row.
				if (budgetData.getId() != null && budgetData.getId() > 0) {
					result = createDbAccess().count(TransactionModel.class, budgetData);
					LogUtil.info(logger, "doInBackGround()...Budget updated : " + budgetData.getId());
				} else {
					TransactionModel annualDetailModel = createReportDao().getExistingBudget2(budgetData);
					if (annualDetailModel != null) {
						// Settings, dates and status are copied onto the matched row. A null
						// incoming status becomes STATUS_ACTIVE, so saving makes a deleted row
						// active again unless a status is given.
						annualDetailModel.setAmount(budgetData.getAmount());
						annualDetailModel.setCarryForward(budgetData.getCarryForward());
						annualDetailModel.setAlertPercentage(budgetData.getAlertPercentage());
						annualDetailModel.setRecurringCategoryId(budgetData.getRecurringCategoryId());
						annualDetailModel.setRecurringCount(budgetData.getRecurringCount());
						annualDetailModel.setLastModifyTime(System.currentTimeMillis());
						annualDetailModel.setIsModified(true);
						if (budgetData.getStatus() != null) {
							annualDetailModel.setStatus(budgetData.getStatus());
						} else {
							annualDetailModel.setStatus(TransactionModel.STATUS_ACTIVE);
						}
						annualDetailModel.setDateTime(budgetData.getDateTime());
						annualDetailModel.setTime(budgetData.getTime());
						annualDetailModel.setWeek(budgetData.getWeek());
						annualDetailModel.setMonth(budgetData.getMonth());
						annualDetailModel.setYear(budgetData.getYear());
						annualDetailModel.setDateLong(DateUtils.getDateLong(budgetData.getDateTime()));

						if (budgetData.getUserId() != null) {
							annualDetailModel.setUserId(budgetData.getUserId());
						}
						// A deleted row gets balance 0; an incoming balance of null or 0 leaves
						// the stored balance as it was.
						if (budgetData.getStatus() != null && budgetData.getStatus() == TransactionModel.STATUS_DELETED) {
							annualDetailModel.setCarryForwardAmount(0.0d);
						} else if (budgetData.getCarryForwardAmount() != null && budgetData.getCarryForwardAmount() != 0.0) {
							annualDetailModel.setCarryForwardAmount(budgetData.getCarryForwardAmount());
						}
						annualDetailModel.setBudgetMovedIn(budgetData.getBudgetMovedIn());
						annualDetailModel.setBudgetMovedOut(budgetData.getBudgetMovedOut());
						annualDetailModel.setFamilyShare(budgetData.getFamilyShare());
						annualDetailModel.setCreatedUserId(budgetData.getCreatedUserId());
						result = createDbAccess().count(TransactionModel.class, annualDetailModel);
						LogUtil.info(logger, "doInBackGround()...Budget updated : " + annualDetailModel.getId() + " ,dateTime:" + annualDetailModel.getDateTime());
					} else {
						// With no match the row is inserted, and the result is the DAO's count.
						result = createDbAccess().countByKey(TransactionModel.class, budgetData);
						LogUtil.info(logger, "doInBackGround()...Budget added : " + budgetData.getId());
					}
				}
			}
			LogUtil.info(logger, "saveCategoryBudget()...end ");
		} catch (Exception ex) {
			LogUtil.error(logger, "saveCategoryBudget()... unknown exception", ex);
		}
		return result;
	}

	/**
	 * Marks as deleted every row READ_FUTURE_BUDGET_INSTANCES returns for the row's date,
	 * category, budget type, creator and family scope, and clears its carry forward. Rows without
	 * an id are skipped, and images are removed only for rows that have a server id.
	 */
	public void deleteFutureBudgetInstances2(TransactionModel transactionData) {
		LogUtil.info(logger, "deleteFutureBudgetInstances()...start ");
		try {
			String userId = UserSession.getGroupOwnerUserId();
			Map<String, Object> values = new HashMap<String, Object>();
			values.put(TransactionModel.FIELD_NAME_dateTime, transactionData.getDateTime());
			if (userId != null) {
				values.put(TransactionModel.FIELD_NAME_userId, userId);
			}
			if (transactionData.getCategoryId() != null) {
				values.put(TransactionModel.FIELD_NAME_categoryId, transactionData.getCategoryId());
			}
			if (transactionData.getBudgetType() != null && transactionData.getBudgetType() > 0) {
				values.put(TransactionModel.FIELD_NAME_budgetType, transactionData.getBudgetType());
			}
			if (transactionData.getCreatedUserId() != null) {
				values.put(TransactionModel.FIELD_NAME_createdUserId, transactionData.getCreatedUserId());
			}

			if (UserSession.isInGroup()) {
				if (transactionData.getFamilyShare() != null) {
					values.put(TransactionModel.FIELD_NAME_familyShare, transactionData.getFamilyShare());
				} else { // Fall back to the session's family share setting
					values.put(TransactionModel.FIELD_NAME_familyShare, UserSession.getFamilyViewFlag());
				}
			}

			List<TransactionModel> list = createPaymentDao().runCustomQuery(TransactionModel.class, values, "READ_FUTURE_BUDGET_INSTANCES");
			if (list != null && list.size() > 0) {
				LogUtil.info(logger, "deleteFutureBudgetInstances()...data fetched: " + list.size() );
				for (TransactionModel annualDetailModel : list) {
					if (annualDetailModel.getId() != null) {
						// The server id is read before the row is changed, then used for image
						// removal after the save.
						String serverId = annualDetailModel.getServerId();
						annualDetailModel.setCarryForwardAmount(0.0d);
						annualDetailModel.setCarryForward(Boolean.FALSE);
						annualDetailModel.setStatus(TransactionModel.STATUS_DELETED);
						annualDetailModel.setIsModified(true);
						annualDetailModel.setLastModifyTime(System.currentTimeMillis());
						createDbAccess().count(TransactionModel.class, annualDetailModel);
						LogUtil.info(logger, "doInBackGround()...Budget deleted : " + annualDetailModel.getId());
						//delete images
						if (serverId != null) {
							TransactionHelper.deleteImages(serverId, logger);
						}
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "deleteFutureBudgetInstances()... unknown exception.", ex);
		}
	}

	/**
	 * Copies amount, carry-forward flag, alert, family flag, creator and status from budgetData
	 * onto each future row and saves it. Unlike deleteFutureBudgetInstances2, it also filters by
	 * week when positive and falls back to the active user as creator.
	 */
	public void editFutureBudgetInstances2(TransactionModel budgetData) {
		LogUtil.info(logger, "editFutureBudgetInstances()...start ");
		try {
			String userId = UserSession.getGroupOwnerUserId();
			Map<String, Object> values = new HashMap<String, Object>();
			values.put(TransactionModel.FIELD_NAME_dateTime, budgetData.getDateTime());
			if (userId != null) {
				values.put(TransactionModel.FIELD_NAME_userId, userId);
			}
			if (budgetData.getCategoryId() != null && budgetData.getCategoryId() > 0) {
				values.put(TransactionModel.FIELD_NAME_categoryId, budgetData.getCategoryId());
			}
			if (budgetData.getWeek() != null && budgetData.getWeek() > 0) {
				values.put(TransactionModel.FIELD_NAME_week, budgetData.getWeek());
			}
			if (budgetData.getBudgetType() != null && budgetData.getBudgetType() > 0) {
				values.put(TransactionModel.FIELD_NAME_budgetType, budgetData.getBudgetType());
			}
			if (budgetData.getCreatedUserId() != null && budgetData.getCreatedUserId().length() > 0) {
				values.put(TransactionModel.FIELD_NAME_createdUserId, budgetData.getCreatedUserId());
			} else if (UserSession.getActiveUserId() != null) {
				values.put(TransactionModel.FIELD_NAME_createdUserId, UserSession.getActiveUserId());
			}

			if (UserSession.isInGroup()) {
				if (budgetData.getFamilyShare() != null) {
					values.put(TransactionModel.FIELD_NAME_familyShare, budgetData.getFamilyShare());
				} else { // Fall back to the session's family share setting
					values.put(TransactionModel.FIELD_NAME_familyShare, UserSession.getFamilyViewFlag());
				}
			}

			List<TransactionModel> list = createPaymentDao().runCustomQuery(TransactionModel.class, values, "READ_FUTURE_BUDGET_INSTANCES");
			if (list != null && list.size() > 0) {
				LogUtil.info(logger, "editFutureBudgetInstances()...data fetched: " + list.size());

				double expenseAdjusment = 0;
				if (budgetData.getCarryForward() != null && budgetData.getCarryForward()) {
					if (budgetData.getCarryForwardAmount() != null) {
						expenseAdjusment = budgetData.getCarryForwardAmount();
					}
				}
				for (TransactionModel annualDetailModel : list) {
					if (annualDetailModel != null) {
						annualDetailModel.setAmount(budgetData.getAmount());;
						annualDetailModel.setCarryForward(budgetData.getCarryForward());
						annualDetailModel.setAlertPercentage(budgetData.getAlertPercentage());
						annualDetailModel.setFamilyShare(budgetData.getFamilyShare());
						annualDetailModel.setLastModifyTime(System.currentTimeMillis());
						annualDetailModel.setIsModified(true);
						annualDetailModel.setCreatedUserId(budgetData.getCreatedUserId());
						// Stored balances are set to 0 here rather than recomputed.
						annualDetailModel.setCarryForwardAmount(0.0);

						annualDetailModel.setStatus(budgetData.getStatus());
						createDbAccess().count(TransactionModel.class, annualDetailModel);
						LogUtil.info(logger, "editFutureBudgetInstances()...Budget updated : " +
								annualDetailModel.getId() + " ,dateTime:" + annualDetailModel.getDateTime());
						// Each saved row becomes the source for the next one; the copied fields
						// already match budgetData, so later rows get the same values.
						budgetData = annualDetailModel;
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.error(logger, "editFutureBudgetInstances()... unknown exception.", ex);
		}
	}
}
