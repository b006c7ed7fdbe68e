/*
 * Turns budget totals into a BudgetProgressStatus (bar fill, tint, shown percentage, sort order,
 * label) and then paints such values onto a progress bar, a marker icon and an amount label.
 * processProgress routes a budget by its limit type id to either the expense or the income
 * calculation, computeGroupProgress serves one member's share of a group limit, and computePercent
 * is a standalone ratio helper. The two public apply...Delayed methods post applyProgressStyle or
 * applyBarLayout to a Handler, so the view work, including reading the bar width, runs in a later
 * message. Tints come from ChartUtils constants and the amount_color_r1 resource, and label text
 * from application string resources.
 */
package app.ui.budget;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.budget.model.BudgetProgressStatus;
import app.log.LogUtil;
import app.util.CurrencyFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.Date;

import static app.util.ChartUtils.colorGreen;
import static app.util.ChartUtils.colorLightGray;
import static app.util.ChartUtils.colorRed;
import static app.util.ChartUtils.colorYellow;
import static app.util.DateUtils.isSameMonthNow;
import static app.util.IconUtils.dpToPixels;

public abstract class BudgetProgressCalculator {

    /**
     * Shared by every method here for Start/End tracing and for logging caught exceptions.
     */
    protected static final Logger logger = LoggerFactory.getLogger(BudgetProgressCalculator.class);

    /**
     * Returns spent as a percentage of the limit: 50 of 200 gives 25. A null or negative spend
     * gives 0, a positive limit gives the plain ratio, and a nonzero spend against a zero or
     * negative limit gives -1 (30 against 0 gives -1), while zero spend against such a limit stays
     * 0. limitAmount is unboxed, so it must be non-null whenever totalSpent is non-null and
     * non-negative.
     */
    public static Float computePercent(Double totalSpent, Double limitAmount) {

        float percentUsed = 0f;

        if (totalSpent == null || totalSpent < 0) {
            percentUsed = 0f;
        } else if (limitAmount > 0) {
            percentUsed = (float) ((totalSpent / limitAmount) * 100);
        } else if (totalSpent != 0) {
            // In case totalSpent > 0 but limit <= 0, still consider over limit
            percentUsed = -1f;
        }
        return percentUsed;
    }

    /**
     * Builds the status for an expense budget: progressValue is the bar fill, percentage the
     * number shown, order the sort order (2 normal, 3 red over-limit, 4 past the warning
     * threshold) and resultColor the tint. The sign of the limit picks the branch. Any exception
     * is logged and the status is returned with only the fields that were set before the failure,
     * which here means none of them.
     */
    public static BudgetProgressStatus computeExpenseProgress(double totalExpenses, double totalContribution, double limitAmount, double totalIncomes, String frequencyType, Integer warnPercent) {

        BudgetProgressStatus budgetProgressStatus = new BudgetProgressStatus();

        try
        {
            LogUtil.info(logger, "computeProgressForExpense()... Start");

            // Defaults describe an empty light gray bar at sort order 2; each branch below
            // overwrites what it needs.
            int order = 2;
            double percentage = 0.0;
            int resultColor = colorLightGray;
            float progressValue = 0f;

            if (limitAmount != 0) {
                if (limitAmount < 0) {
                    if (totalExpenses != 0) {
                        // With a negative limit, a positive expense always counts as overspent: a
                        // full red bar, and the shown percentage comes out negative, e.g. 50
                        // against -100 gives -50.
                        if (totalExpenses > 0) {
                            // Overspent
                            progressValue = 100f;
                            order = 3;
                            resultColor = colorRed;
                            percentage = (totalExpenses / limitAmount) * 100;
                        } else if (totalExpenses < 0) {

                            // A negative expense against a negative limit gives a positive shown
                            // percentage, e.g. -40 against -100 gives 40.
                            order = 3;

                            // ⚠️ If |expense| is >= |limit|, treat progress as 0%
                            if (Math.abs(totalExpenses) >= Math.abs(limitAmount)) {
                                order = 2;
                                progressValue = 0f;
                                percentage = (totalExpenses / limitAmount) * 100;
                            } else {
                                progressValue = 100f;
                                resultColor = colorRed;
                                percentage = (totalExpenses / limitAmount) * 100;
                            }

                        } else {
                            // Only a NaN expense reaches this branch, because zero is handled by
                            // the outer test.
                            order = 2;
                            progressValue = 0f;
                            percentage = 0.0;
                        }
                    } else {
                        // Zero expense under a negative limit still shows a full red bar at order
                        // 3 with 0 percent.
                        order = 3;
                        progressValue = 100f;
                        resultColor = colorRed;
                        percentage = 0.0;
                    }

                    // For negative limits the shown percentage is replaced whenever
                    // totalContribution is nonzero: expense plus the magnitude of totalIncomes,
                    // over the contribution. Expense 30, incomes -20, contribution 200 gives 50 /
                    // 200 * 100 = 25. The fill, tint and order chosen above are kept.
                    double adjustedExpense = totalExpenses + Math.abs(totalIncomes);

                    if (totalContribution != 0 ) {
                        percentage = (adjustedExpense / totalContribution) * 100;
                    }

                } else if (limitAmount > 0) {

                    if (totalExpenses != 0) {

                        // Positive limit with a negative expense: the bar stays empty and the
                        // shown percentage is negative, e.g. -20 of 200 gives -10.
                        if (totalExpenses < 0) {

                            order = 2;
                            progressValue = 0f;
                            percentage = (totalExpenses / limitAmount) * 100;
                        } else if (totalExpenses > 0) {

                            // The fill is the raw ratio and is not capped: 250 of 200 gives 125,
                            // red at order 3. With warnPercent 80, 170 of 200 gives 85 and takes
                            // the amount_color_r1 tint at order 4; 100 of 200 gives 50, green at
                            // order 2.
                            percentage = (totalExpenses / limitAmount) * 100;
                            progressValue = (float) percentage;

                            if (progressValue > 100f) {
                                order = 3;
                                resultColor = colorRed;
                            } else if (warnPercent > 0 && progressValue > warnPercent) {
                                order = 4;
                                resultColor = TimelyBillsApplication.getAppContext().getResources().getColor(R.color.amount_color_r1);
                            } else {
                                order = 2;
                                resultColor = colorGreen;
                            }
                        } else {
                            // Only a NaN expense reaches this branch.
                            order = 2;
                            progressValue = 0f;
                            percentage = 0.0;
                        }
                    } else {
                        order = 2;
                        progressValue = 0f;
                        percentage = 0.0;
                    }

                } else {
                    // Only a NaN limit reaches this branch, since zero, negative and positive
                    // limits are all handled above.
                    order = 2;
                    progressValue = 0f;
                    percentage = 0.0;
                }
            } else {

                // With a zero limit no ratio can be formed, so the shown percentage is fixed: -100
                // for any negative expense, and 100 with a full red bar at order 3 for any
                // positive one.
                if (totalExpenses != 0) {

                    if (totalExpenses < 0) {
                        // <0
                        order = 2;
                        progressValue = 0f;
                        percentage = -100.0;

                    } else if (totalExpenses > 0) {

                        percentage = 100.0;
                        progressValue = 100f;
                        order = 3;
                        resultColor = colorRed;
                    } else {
                        // Only a NaN expense reaches this branch.
                        order = 2;
                        progressValue = 0f;
                        percentage = 0.0;
                    }
                } else {
                    order = 2;
                    progressValue = 0f;
                    percentage = 0.0;
                }
            }

            // Label is the budget string, the spent amount, the "of" string and the limit, both
            // amounts formatted for frequencyType; the limit is passed as is, unlike the income
            // label which formats a negative limit by its magnitude.
            String budgetText = TimelyBillsApplication.getAppContext().getString(R.string.label_runningbudget_budget)
                    + " " + CurrencyFormatter.formatCurrencyAmountDecimal(totalExpenses, frequencyType) + " "
                    + TimelyBillsApplication.getAppContext().getString(R.string.label_runningbudget_of) + " "
                    + CurrencyFormatter.formatCurrencyAmountDecimal(limitAmount, frequencyType);

            // setPercentage receives the bar fill and setAmount the shown percentage; the two
            // differ whenever a branch pins the bar to 0 or 100.
            budgetProgressStatus.setPercentage(progressValue);
            budgetProgressStatus.setStatus(resultColor);
            budgetProgressStatus.setAmount(percentage);
            budgetProgressStatus.setSortOrder(order);
            budgetProgressStatus.setLabelText(budgetText);

            LogUtil.info(logger, "computeProgressForExpense()... End");

        } catch (Exception e) {
            LogUtil.error(logger,"computeProgressForExpense()... unknown exception. ", e);
        }
        return budgetProgressStatus;
    }

    /**
     * Status for one member's share of a group limit, where totalCollection is the member's amount
     * and totalIncome is compared with the limit only to pick a yellow tint. Unlike the other
     * calculators it sets no sort order or label and has no catch, so exceptions reach the caller.
     */
    public static BudgetProgressStatus computeGroupProgress(double totalIncome, double limitAmount, Integer warnPercent, double totalCollection) {

        BudgetProgressStatus budgetProgressStatus = new BudgetProgressStatus();

        LogUtil.info(logger, "computeProgressForGroupContribution()... Start");

        int resultColor = colorLightGray;
        // Percentage is collection over limit, or 0 for a zero limit: 200 of 500 gives 40. The bar
        // fill starts at the same value.
        double percentage = limitAmount != 0 ? (totalCollection / limitAmount) * 100 : 0.0;
        float progressValue = (float) percentage;

        // Zero or negative collection keeps light gray, and the fill stays at the raw, possibly
        // negative, ratio.
        if (totalCollection <= 0) {
            // Nothing collected yet
            resultColor = colorLightGray;

        } else if (totalCollection > 0) {
            // Collection above the limit pins the bar to 100 in red while the shown percentage
            // keeps the real ratio, so 600 of 500 shows 120; a zero limit with any positive
            // collection also lands here, showing 0.
            if (totalCollection > limitAmount) {
                // Overspent
                // Contribution > Limit
                progressValue = 100f;
                resultColor = colorRed;
            } else if (totalIncome > limitAmount && totalCollection > 0 && totalCollection < limitAmount) {
                // Chosen when the total passes the limit while this member is still under it,
                // before the warning threshold is tried; warnPercent is unboxed in the next test,
                // so a null value throws there.
                resultColor = colorYellow;
            } else if (totalCollection > 0 && percentage > warnPercent) {
                // Within limit but over warnPercent
                resultColor = colorYellow;
            } else if (totalCollection > 0 && totalCollection < limitAmount) {
                // Normal progress 
                // within green range
                resultColor = colorGreen;

            }
        }

        // A collection exactly equal to a positive limit with warnPercent of 100 or more matches
        // none of the branches above and stays light gray.
        budgetProgressStatus.setPercentage(progressValue);
        budgetProgressStatus.setStatus(resultColor);
        budgetProgressStatus.setAmount(percentage);

        LogUtil.info(logger, "computeProgressForGroupContribution()... End color:" + resultColor +" Progress:"+progressValue+" Percentage:"+percentage);

        return budgetProgressStatus;

    }

    /**
     * Status for an income budget, where reaching the limit is good: green at or past the target,
     * the amount_color_r1 tint while partway, light gray when nothing counts. Sort order stays 2
     * in every case. Exceptions are logged and the status is returned without its fields set.
     */
    private static BudgetProgressStatus computeIncomeProgress(
            double totalIncome,
            double limitAmount,
            String frequencyType
    ) {
        BudgetProgressStatus budgetProgressStatus = new BudgetProgressStatus();

        try {
            LogUtil.info(logger, "computeProgressForIncome()... Start");

            int resultColor = colorLightGray;
            int order = 2;
            double finalPercentage = 0.0;
            float progressValue = 0f;

            // Zero limit: any positive income counts as fully collected, while zero, negative or
            // NaN income leaves an empty gray bar.
            if (limitAmount == 0) {
                if (totalIncome > 0) {
                    if (totalIncome > 0) {
                        // ✅ Over-collected
                        resultColor = colorGreen;
                        progressValue = 100f;
                        finalPercentage = 100.0;
                    }
                } else {
                    finalPercentage = 0.0;
                    progressValue = 0f;
                }

            } else if (limitAmount < 0) {
                // Negative limit: zero or positive income shows a full green bar at 100.
                if (totalIncome == 0) {
                    // ✅ No collection needed
                    resultColor = colorGreen;
                    progressValue = 100f;
                    finalPercentage = 100.0;
                } else if (totalIncome > 0) {
                    // ✅ Collection happened, negative limit meaning fully matched
                    resultColor = colorGreen;
                    progressValue = 100f;
                    finalPercentage = 100.0;
                } else if (totalIncome < 0) {
                    // For negative income the magnitudes decide: -150 against -100 exceeds it and
                    // empties the bar, while -80 against -100 shows full green.
                    if (Math.abs(totalIncome) > Math.abs(limitAmount)) {
                        finalPercentage = 0.0;
                        progressValue = 0f;
                    } else {
                        resultColor = colorGreen;
                        progressValue = 100f;
                        finalPercentage = 100.0;
                    }
                } else {
                    // Only a NaN income reaches this branch.
                    finalPercentage = 0.0;
                    progressValue = 0f;
                }

            } else if (limitAmount > 0) {
                // Positive limit: 300 of 400 gives 75 with the amount_color_r1 tint, 450 of 400
                // gives 112.5 in green, and zero or negative income leaves 0 in gray; the fill is
                // not capped at 100.
                if (totalIncome <= 0) {
                    finalPercentage = 0.0;
                    progressValue = 0f;
                } else if (totalIncome > 0) {
                    finalPercentage = (totalIncome / limitAmount) * 100;
                    progressValue = (float) finalPercentage;

                    if (progressValue >= 100f) {
                        resultColor = colorGreen;
                    } else if (progressValue > 0f && progressValue < 100f) {
                        resultColor = TimelyBillsApplication.getAppContext().getResources().getColor(R.color.amount_color_r1);
                    }
                } else {
                    finalPercentage = 0.0;
                    progressValue = 0f;
                }
            } else {
                // Only a NaN limit reaches this branch.
                finalPercentage = 0.0;
                progressValue = 0f;
            }

            String budgetStatus = "";
            String formattedLimitAmount = "";

            // Format limit amount
            if (limitAmount < 0) {
                // A negative limit is shown by its magnitude through the signed formatter, so -100
                // is formatted from 100.
                double absLimitAmount = Math.abs(limitAmount);
                formattedLimitAmount = CurrencyFormatter.formatSignedCurrencyAmount(absLimitAmount, frequencyType);
            } else {
                formattedLimitAmount = CurrencyFormatter.formatCurrencyAmountDecimal(limitAmount, frequencyType);
            }

            // Label is income, the "of" string, then the formatted limit, with no leading budget
            // word unlike the expense label.
            budgetStatus = CurrencyFormatter.formatCurrencyAmountDecimal(
                    totalIncome,
                    frequencyType
            )

                    + " " +
                    TimelyBillsApplication.getAppContext().getString(R.string.label_runningbudget_of)
                    + " "
                    + formattedLimitAmount;

            // ✅ Final progress object setup
            budgetProgressStatus.setPercentage(progressValue);
            budgetProgressStatus.setStatus(resultColor);
            budgetProgressStatus.setAmount(finalPercentage);
            budgetProgressStatus.setSortOrder(order);
            budgetProgressStatus.setLabelText(budgetStatus);

            LogUtil.info(logger, "computeProgressForIncome()... End color:" + resultColor +
                    " Progress:" + progressValue + " Percentage:" + finalPercentage);
        } catch (Exception e) {
            LogUtil.error(logger, "computeProgressForIncome()... unknown exception. ", e);
        }

        return budgetProgressStatus;

    }

    /**
     * Places the marker icon and amount label along the bar for the current month, then sets the
     * fill and tint by limit type: ids 2, 1 and 101 each have their own tint rules, and any other
     * id only gets the initial fill. progressPercent drives placement and progressPercentage
     * drives the fill; they are separate inputs.
     */
    private static void applyProgressStyle(
            Date date,
            ProgressBar progressBar, int progressPercent,
            Activity activity,
            View progressIcon,
            TextView progressAmount,
            boolean show,
            float progressPercentage,
            Integer budgetLimitTypeId,
            TextView TextBudgetName,
            Integer percentageToWarn) {

        // Outside the current month both the icon and the amount label are hidden.
        if (isSameMonthNow(date)) {
            // Read when this runs; the public wrappers post it through a Handler, so the width is
            // taken in a later message rather than during the caller's call.
            int width = progressBar.getWidth();
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // overAmount pulls the amount label left, underAmount pushes the icon right
            int overAmount = 0;
            int underAmount = 0;
            // Pixel offset proportional to the percent: 95 percent of a 400 px bar gives 380. The
            // product is formed before the division and integer math truncates.
            int margin = (progressPercent) * (width) / 100;

            // Above 90 the label is pulled 20 dp left and the icon pushed 2 dp right; below 10
            // only the icon is pushed 3 dp; otherwise the label is pulled 12 dp left.
            if (progressPercent > 90) {
                overAmount = dpToPixels(20, activity.getResources());
                underAmount = dpToPixels(2, activity.getResources());
            } else if (progressPercent < 10) {
                underAmount = dpToPixels(3, activity.getResources());
            } else {
                overAmount = dpToPixels(12, activity.getResources());
            }

            // The icon sits 29 dp from the top with a 5 dp bottom margin; the label further down
            // uses 40 dp.
            params.setMargins(margin + underAmount, dpToPixels(29, activity.getResources()), 0, dpToPixels(5, activity.getResources()));
            progressIcon.setLayoutParams(params);

            // A new params object is needed because progressIcon now holds the first one, and
            // changing it would move the icon too.
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(margin - overAmount, dpToPixels(40, activity.getResources()), 0, 0);
            progressAmount.setLayoutParams(params);

            progressIcon.setVisibility(View.VISIBLE);

            if (show)
                progressAmount.setVisibility(View.VISIBLE);
            else
                progressAmount.setVisibility(View.GONE);

            // Visibility is settled after the show flag, so a zero icon offset or a non-positive
            // label offset hides the view even when show is true; 0 percent gives a label offset
            // of 0 and hides the label.
            if (margin + underAmount == 0) {
                progressIcon.setVisibility(View.GONE);
            }
            if (margin - overAmount <= 0) {
                progressAmount.setVisibility(View.GONE);
            }
        } else {
            progressIcon.setVisibility(View.GONE);
            progressAmount.setVisibility(View.GONE);
        }

        // The fill is truncated to an int, so 87.9 becomes 87; the type branches below may set it
        // again.
        progressBar.setProgress(new Float(progressPercentage).intValue());

        // Type 2: the null check guards only the name color call; at or over 100 is green, partway
        // uses amount_color_r1, zero keeps the previous tint, and negative or NaN empties the bar
        // with the amount_color_r1 tint.
        if (budgetLimitTypeId.intValue() == 2) {

            if (TextBudgetName != null)

            TextBudgetName.setTextColor(activity.getResources().getColor(R.color.button_text_color));

            if (progressPercentage >= 100) {

                progressBar.setProgress(new Float(progressPercentage).intValue());

                progressBar.setProgressTintList(ColorStateList.valueOf(colorGreen));

            } else if (progressPercentage == 0) {
                progressBar.setProgress(0);

            } else if (progressPercentage > 0 && progressPercentage < 100) {
                progressBar.setProgress(new Float(progressPercentage).intValue());

                progressBar.setProgressTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.amount_color_r1)));

            } else {
                progressBar.setProgress(0);

                progressBar.setProgressTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.amount_color_r1)));

            }

        } else if (budgetLimitTypeId.intValue() == 1) {

            // Type 1: zero empties the bar and keeps the previous tint. TextBudgetName must be
            // non-null for this type.
            if (progressPercentage == 0) {
                progressBar.setProgress(0);
                TextBudgetName.setTextColor(activity.getResources().getColor(R.color.button_text_color));

            } else if (progressPercentage > 0 && progressPercentage <= 100) {
                // Below 100 → green
                if (percentageToWarn != null && percentageToWarn > 0 && progressPercentage > percentageToWarn) {
                    // Above a positive warning threshold, e.g. 85 with threshold 80, the bar takes
                    // the amount_color_r1 tint, otherwise green; exactly 100 falls in this branch
                    // rather than the red one.
                    progressBar.setProgress(new Float(progressPercentage).intValue());

                    progressBar.setProgressTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.amount_color_r1)));

                } else {
                    progressBar.setProgress(new Float(progressPercentage).intValue());

                    progressBar.setProgressTintList(ColorStateList.valueOf(colorGreen));

                }

                TextBudgetName.setTextColor(activity.getResources().getColor(R.color.button_text_color));


            } else if (progressPercentage >= 100 || progressPercentage < 0) {
                // Over limit or negative → red
                progressBar.setProgress(100);
                // Reached for values above 100 or below 0: the bar is pinned full in red and the
                // name turns white.
                progressBar.setProgressTintList(ColorStateList.valueOf(colorRed));

                TextBudgetName.setTextColor(activity.getResources().getColor(android.R.color.white));

            } else {
                // Only a NaN value reaches this branch.
                progressBar.setProgress(0);

                progressBar.setProgressTintList(ColorStateList.valueOf(colorLightGray));

                TextBudgetName.setTextColor(activity.getResources().getColor(R.color.button_text_color));


            }

        }  else if (budgetLimitTypeId.intValue() == 101) {
            // Type 101: negative values pin the bar full with the amount_color_r1 tint, and any
            // other number shows its truncated fill in green; NaN falls through to the final else,
            // which empties the bar.
            if (progressPercentage < 0) {
                progressBar.setProgress(100);

                progressBar.setProgressTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.amount_color_r1)));

            } else if (progressPercentage >= 0) {
                progressBar.setProgress(new Float(progressPercentage).intValue());

                progressBar.setProgressTintList(ColorStateList.valueOf(colorGreen));

            } else if (progressPercentage == 0) {
                progressBar.setProgress(0);

            } else {
                progressBar.setProgress(0);


            }

        }

    }

    /**
     * Same icon and label placement as applyProgressStyle with identical offsets, but the bar's
     * fill and tint are left unchanged.
     */
    private static void applyBarLayout(
            Date date,
            ProgressBar progressBar,
            int progressPercent,
            Activity activity,
            View progressIcon,
            TextView progressAmount,
            boolean show) {

        if (isSameMonthNow(date)) {
            int width = progressBar.getWidth();

            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // defaultOverlapOffset pulls the amount label left, underOffset pushes the icon right
            int defaultOverlapOffset = 0;
            int underOffset = 0;
            int margin = (progressPercent) * width / 100;

            if (progressPercent > 90) {
                defaultOverlapOffset = dpToPixels(20, activity.getResources());
                underOffset = dpToPixels(2, activity.getResources());
            } else if (progressPercent < 10) {
                underOffset = dpToPixels(3, activity.getResources());
            } else {
                defaultOverlapOffset = dpToPixels(12, activity.getResources());
            }

            params.setMargins(margin + underOffset, dpToPixels(29, activity.getResources()), 0, dpToPixels(5, activity.getResources()));
            progressIcon.setLayoutParams(params);

            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(margin - defaultOverlapOffset, dpToPixels(40, activity.getResources()), 0, 0);
            progressAmount.setLayoutParams(params);

            progressIcon.setVisibility(View.VISIBLE);

            if (show)
                progressAmount.setVisibility(View.VISIBLE);
            else
                progressAmount.setVisibility(View.GONE);

            if (margin + underOffset == 0) {
                progressIcon.setVisibility(View.GONE);
            }
            if (margin - defaultOverlapOffset <= 0) {
                progressAmount.setVisibility(View.GONE);
            }
        } else {
            progressIcon.setVisibility(View.GONE);
            progressAmount.setVisibility(View.GONE);
        }

    }

    /**
     * Routes by limit type id: 1 goes to computeExpenseProgress, any other id to
     * computeIncomeProgress. Arguments pass by position, so totalIncome here becomes the expense
     * calculation's totalContribution and totalCollection its totalIncomes, while the income path
     * measures totalExpenses. Returns null if the dispatch itself throws, such as for a null type
     * id.
     */
    public static BudgetProgressStatus processProgress(
        Integer budgetLimitTypeId,
        double totalExpenses,
        double totalIncome,
        double limitAmount,
        double totalCollection,
        String frequencyType, Integer percentageToWarn) {

        LogUtil.info(logger, "processProgressForIncomeExpense()... Start");

        BudgetProgressStatus budgetProgressStatus = null;
        try {
            if (budgetLimitTypeId.intValue() == 1) {
                budgetProgressStatus = computeExpenseProgress(totalExpenses, totalIncome, limitAmount, totalCollection, frequencyType, percentageToWarn);
            } else {
                budgetProgressStatus = computeIncomeProgress(totalExpenses, limitAmount, frequencyType);
            }
        } catch (Exception e) {
            LogUtil.error(logger,"processProgressForIncomeExpense()... unknown exception. ", e);
        }

        return budgetProgressStatus;

    }

    public static void applyProgressDelayed(
            Activity activity,
            ProgressBar progressBar,
            View progressIcon,
            TextView progressAmount,
            TextView TextBudgetName,
            float progressPercentage,
            Integer budgetLimitTypeId,
            Integer percentageToWarn,
            Date date,
            boolean show,
            int progressPercent) {

        // new Handler() binds to the calling thread's Looper, so callers must be on a thread with
        // one, normally the UI thread; even a zero delay defers the styling to a later message.
        new Handler().postDelayed(
                () -> BudgetProgressCalculator.applyProgressStyle(
                        date,
                        progressBar,
                        progressPercent,
                        activity,
                        progressIcon,
                        progressAmount,
                        show,
                        progressPercentage,
                        budgetLimitTypeId,
                        TextBudgetName,
                        percentageToWarn
                ),
                0
        );
    }

    public static void applyLayoutDelayed(
            Activity activity,
            ProgressBar progressBar,
            View progressIcon,
            TextView progressAmount,
            TextView TextBudgetName,
            Date date,
            boolean show,
            int percent) {

        // Same deferral as applyProgressDelayed, but only places the icon and label; percent
        // drives their offsets.
        new Handler().postDelayed(
                () -> BudgetProgressCalculator.applyBarLayout(date, progressBar, percent, activity, progressIcon, progressAmount, show),
                0
        );
    }

}
