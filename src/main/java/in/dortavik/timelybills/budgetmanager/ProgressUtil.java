/*
 * Colours and positions budget progress bars: one pair of methods tints a bar from an amount
 * against a category budget, and another places a "today" marker line and label along the bar.
 * Each public-facing set method creates a Handler on the calling thread's Looper and posts the
 * matching apply method with zero delay, so the view work runs on a later pass of that Looper
 * rather than inside the caller. The apply methods hold all the logic and can also be called
 * directly. Transaction type 1 and type 2 get different colour rules, and
 * applyCustomProgressMarginNew also accepts type 101.
 */
package in.dortavik.timelybills.budgetmanager;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.CategoryBudgetData;
import app.util.ChartUtils;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;

import java.util.Calendar;
import java.util.Date;

public class ProgressUtil {


    /**
     * Only schedules applyProgressBarColor; the bar is coloured when the posted message runs, not
     * when this returns.
     */
    static void setProgressBarColor(Double amount, CategoryBudgetData budgetDetails, ProgressBar budgetProgressbar, int transcationType) {

        Handler handler_progress = new Handler();
        handler_progress.postDelayed(() -> {
            ProgressUtil.applyProgressBarColor(transcationType, amount, budgetProgressbar, budgetDetails);
        }, 0);
    }

    /**
     * Type 1 compares spending with the budget and type 2 compares the amount with a target; any
     * other type leaves the bar untouched. For type 1 a null or zero amount only resets progress
     * to 0 and keeps the current colour.
     */
    static void applyProgressBarColor(int transcationType, Double amount, ProgressBar budgetProgressbar, CategoryBudgetData budgetDetails) {
            if (transcationType == 1) {
                if (amount != null && amount != 0) {
                    if (amount > budgetDetails.getBudgetAmount()) {
                        Double amt = amount - budgetDetails.getBudgetAmount();
                        // Over budget the bar turns red, but its progress value is not set here,
                        // so it keeps whatever value it already had.
                        budgetProgressbar.getProgressDrawable().setColorFilter(ChartUtils.colorRed, PorterDuff.Mode.SRC_IN);
                    } else if (amount <= budgetDetails.getBudgetAmount()) {
                        double amt = amount;
                        // Share of the budget used, in percent: amount 140 against budget 200
                        // gives 70, which falls in the yellow branch below.
                        double per = (amt / budgetDetails.getBudgetAmount()) * 100;
                        double diff = budgetDetails.getBudgetAmount() - amount;
                        if (per < 70) {
                            // intValue truncates, so 69.9 shows as 69 while the colour choice
                            // still uses 69.9 and stays green.
                            budgetProgressbar.setProgress(new Double(per).intValue());
                            budgetProgressbar.getProgressDrawable().setColorFilter(ChartUtils.colorGreen, PorterDuff.Mode.SRC_IN);
                        } else if (per >= 70) {
                            budgetProgressbar.setProgress(new Double(per).intValue());
                            budgetProgressbar.getProgressDrawable().setColorFilter(ChartUtils.colorYellow, PorterDuff.Mode.SRC_IN);
                        }

                    }
                }
                else
                {
                    budgetProgressbar.setProgress(0);
                }
            } else if (transcationType == 2) {
                // A null amount matches neither branch, so the colour is left as it was.
                if (amount != null && amount >= budgetDetails.getBudgetAmount()) {
                    double amt = amount;
                    double budget = budgetDetails.getBudgetAmount();
                    double diff = amt - budget;
                    double savedAmt = budget - amt;
                    budgetProgressbar.getProgressDrawable().setColorFilter(ChartUtils.colorGreen, PorterDuff.Mode.SRC_IN);
                } else if ((amount != null && amount != 0) && amount < budgetDetails.getBudgetAmount()) {
                    double amt = amount;
                    double diff = budgetDetails.getBudgetAmount() - amount;
                    budgetProgressbar.getProgressDrawable().setColorFilter(ChartUtils.colorYellow, PorterDuff.Mode.SRC_IN);

                }
            }

    }
    /**
     * perValue is handed on as progressValue; the elapsed share is computed from the device clock
     * at call time, before the post.
     */
    static void setCustomProgressMargin(Activity mActivity, ProgressBar budgetProgressBar, View lineView, TextView tvToday, int perValue) {

        // share of the current month that has elapsed, in percent
        Calendar mCalendar = Calendar.getInstance();
        int actualMax = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Integer division truncates: day 15 of a 30-day month gives 50, and day 1 of 31 gives 3.
        int per = (current * 100) / actualMax;
        Handler handler_progress = new Handler();
        handler_progress.postDelayed(() -> {
            applyCustomProgressMargin(budgetProgressBar, mActivity, per, lineView, perValue, tvToday);
        }, 0);
    }

    /**
     * Places a 5 px wide, full-height marker at per percent of the bar's current width, plus a
     * fixed 10 dp inset, with 17 dp top and bottom margins. The label below it is offset from the
     * same point but without the 10 dp inset.
     */
    static void applyCustomProgressMargin(ProgressBar budgetProgressBar,Activity mActivity, int per, View lineView, int progressValue, TextView tvToday) {

        int width = budgetProgressBar.getWidth();
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(5, ViewGroup.LayoutParams.MATCH_PARENT);
        int left = IconUtils.dpToPixels(10, mActivity.getResources());
        // With a width of 600 px and per 50, marg is 300 px, so the line's left margin is 10 dp
        // plus 300 px.
        int marg = (width * per) / 100;

        lineParams.setMargins(left+marg, IconUtils.dpToPixels(17,mActivity.getResources()), 0, IconUtils.dpToPixels(17,mActivity.getResources()));
        lineView.setLayoutParams(lineParams);


        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int labelShift = 0;
        // per selects the label shift, matching the marker position.
        if (per > 90) {
            labelShift = IconUtils.dpToPixels(30, mActivity.getResources());
        } else if (per < 10) {
            labelShift = IconUtils.dpToPixels(1, mActivity.getResources());
        }
        labelParams.setMargins(marg-labelShift, IconUtils.dpToPixels(40,mActivity.getResources()), 0, 0);
        tvToday.setLayoutParams(labelParams);
    }

    /**
     * Public entry point; it only reorders the arguments and posts applyCustomProgressMarginNew on
     * the calling thread's Looper.
     */
    public static void  setCustomProgressMarginNew(Activity mActivity, ProgressBar budgetProgressBar, View lineView,TextView tvToday,
                                                   TextView statusView,float percent, Integer transaction_type,
                                                   Integer displayType, Date mDate, boolean isDisplayCurrentDate, int currentDateMonth) {

        Handler handler_progress = new Handler();
        handler_progress.postDelayed(() -> {
            applyCustomProgressMarginNew(mDate,budgetProgressBar, currentDateMonth, mActivity, lineView, tvToday, isDisplayCurrentDate,percent,transaction_type,statusView,displayType);
        }, 0);
    }


    /**
     * Does two independent jobs. The first places or hides the marker and label. The second sets
     * the bar's progress and tint from percent according to transaction_type. currentDateMonth is
     * read as a percentage of the bar's width, and displayType is read as the warning threshold
     * for type 1.
     */
    static void applyCustomProgressMarginNew(Date mDate, ProgressBar budgetProgressBar, int currentDateMonth,
                                             Activity mActivity, View lineView, TextView tvToday,
                                             boolean isDisplayCurrentDate, float percent, Integer transaction_type,
                                             TextView statusView, Integer displayType) {

        // the "today" marker is only shown for the current month
        if(DateTimeUtil.isCurrentMonth(mDate)) {
            int width = budgetProgressBar.getWidth();
            FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int right = 0;
            // With a width of 400 px and currentDateMonth 50, marg is 200 px. That falls in the
            // middle band, so the line sits at 200 px and the label starts 12 dp to its left.
            int marg = (width * currentDateMonth) / 100;
            int labelShift = 0;
            int addLeft = 0;
            if (currentDateMonth > 90) {
                labelShift = IconUtils.dpToPixels(20, mActivity.getResources());
                addLeft = IconUtils.dpToPixels(2, mActivity.getResources());
            }
            else if (currentDateMonth < 10) {
                addLeft = IconUtils.dpToPixels(3, mActivity.getResources());
            }
            else
            {
                labelShift = IconUtils.dpToPixels(12, mActivity.getResources());
            }
            lineParams.setMargins(marg+addLeft, IconUtils.dpToPixels(29, mActivity.getResources()), right, IconUtils.dpToPixels(5, mActivity.getResources()));
            lineView.setLayoutParams(lineParams);


            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            right = 0;
            labelParams.setMargins(marg - labelShift, IconUtils.dpToPixels(40, mActivity.getResources()), right, 0);
            tvToday.setLayoutParams(labelParams);

            lineView.setVisibility(View.VISIBLE);
            // The line is shown whenever the month matches, but the label only when the caller
            // asks for the current date to be displayed.
            if (isDisplayCurrentDate) {
                tvToday.setVisibility(View.VISIBLE);
            } else {
                tvToday.setVisibility(View.GONE);
            }

        }
        else
        {
            lineView.setVisibility(View.GONE);
            tvToday.setVisibility(View.GONE);
        }

        // Progress is first set to the truncated percent; the branches below may overwrite it, and
        // a branch that sets no tint keeps the previous one.
        int _percent = new Float(percent).intValue();
        budgetProgressBar.setProgress(_percent);
        if(transaction_type == 2) {
            // Type 2: at or above 100 the bar is green. Exactly 0 leaves the tint unchanged.
            // Between 0 and 100 it is yellow. Negative or NaN values reach the last branch, which
            // zeroes the bar and tints it yellow.
            if(percent >= 100)
            {
                budgetProgressBar.setProgress(new Float(percent).intValue());
                budgetProgressBar.setProgressTintList(ColorStateList.valueOf(ChartUtils.colorGreen));
            }
            else if(percent == 0)
            {
                budgetProgressBar.setProgress(0);
            }

            else if((percent >0) && (percent <100)) {
                budgetProgressBar.setProgress(new Float(percent).intValue());
                budgetProgressBar.setProgressTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.budgetProgressYellow)));
            }
            else
            {
                budgetProgressBar.setProgress(0);
                budgetProgressBar.setProgressTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.budgetProgressYellow)));
            }
        }
        else if(transaction_type == 1)
        {
            // Type 1 also recolours statusView. Its text is black except when the bar goes full
            // red, where it turns white.
            if(percent == 0)
            {
                budgetProgressBar.setProgress(0);
                statusView.setTextColor(mActivity.getResources().getColor(R.color.txtColourBlack));
            }
            else if(percent >0 && percent <=100) {
                if (displayType != null && displayType > 0) {
                    // displayType acts as a threshold in percent: with 80, a percent of 85 turns
                    // yellow and 60 stays green. A null or non-positive displayType always gives
                    // green.
                    if (percent >= displayType) {
                        budgetProgressBar.setProgress(new Float(percent).intValue());
                        budgetProgressBar.setProgressTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.budgetProgressYellow)));


                    } else {
                        budgetProgressBar.setProgress(new Float(percent).intValue());
                        budgetProgressBar.setProgressTintList(ColorStateList.valueOf(ChartUtils.colorGreen));
                    }
                } else {
                    budgetProgressBar.setProgress(new Float(percent).intValue());
                    budgetProgressBar.setProgressTintList(ColorStateList.valueOf(ChartUtils.colorGreen));
                }
                statusView.setTextColor(mActivity.getResources().getColor(R.color.txtColourBlack));
            }
            else if((percent < 0) || (percent > 100))
            {
                // Beyond the range, for example 120 or -5, the bar is drawn full and red whatever
                // the exact value.
                budgetProgressBar.setProgress(100);
                budgetProgressBar.setProgressTintList(ColorStateList.valueOf(ChartUtils.colorRed));
                statusView.setTextColor(mActivity.getResources().getColor(android.R.color.white));
            }
            else
            {
                // Only a NaN percent reaches this branch, because it fails every comparison above;
                // it draws an empty grey bar.
                budgetProgressBar.setProgress(0);
                budgetProgressBar.setProgressTintList(ColorStateList.valueOf(ChartUtils.colorGray));
                statusView.setTextColor(mActivity.getResources().getColor(R.color.txtColourBlack));
            }


        }else if(transaction_type == 101)
        {
            // Type 101: a negative percent fills the bar in yellow, and any other percent sets
            // progress to it in green.
            if(percent < 0)
            {
                budgetProgressBar.setProgress(100);
                budgetProgressBar.setProgressTintList(ColorStateList.valueOf(mActivity.getResources().getColor(R.color.budgetProgressYellow)));
            }
            else if(percent >= 0) {

                budgetProgressBar.setProgress(new Float(percent).intValue());
                budgetProgressBar.setProgressTintList(ColorStateList.valueOf(ChartUtils.colorGreen));

            }
            else if(percent == 0.0f)
            {
                budgetProgressBar.setProgress(0);
            }

            else
            {
                budgetProgressBar.setProgress(0);
            }


        }


    }


}
