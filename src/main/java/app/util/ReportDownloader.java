/*
 * Requests a chart report asynchronously for a date range, a direction and a limit. Missing start
 * or end dates fall back to the current month, the view type comes from the session's group state,
 * and the user, account and label filters are attached only when at least one list is non-empty.
 * The request is handed to ReportAsyncHandler, which delivers the outcome through the given
 * TaskResult.
 */
package app.util;

import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.ReportAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.ReportFilters;
import in.dortavik.timelybills.asynchandler.model.ReportRequestModel;
import in.dortavik.timelybills.model.FilterModel;

import app.cashflow.CashflowDateModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class ReportDownloader {


    public static void requestReport(
            CashflowDateModel cashflowDateModel, int direction, int limit, boolean includeDetail, FilterModel filters,
            TaskResult result){
        Date now = DateUtils.now();

        // The default range runs from the start of the current month to the end of its last day,
        // both as compact long values.
        long defaultStart = DateUtils.toCompactLong(DateUtils.startOfMonth(now) );
        long defaultEnd = DateUtils.toCompactLong(DateUtils.endOfMonthEndOfDay(now));
        long startDateLong = 0L;
        long endDateLong = 0L;

        // Each bound falls back on its own, so a model with only a start date still gets the end
        // of the current month.
        if(cashflowDateModel!=null){
            if(cashflowDateModel.getStartDate()!=null){
                startDateLong = DateUtils.toCompactLong(cashflowDateModel.getStartDate());
            } else {
                startDateLong = defaultStart;
            }
            if(cashflowDateModel.getEndDate()!=null){
                endDateLong = DateUtils.toCompactLong(cashflowDateModel.getEndDate());
            } else {
                endDateLong = defaultEnd;
            }
        } else{
            startDateLong = defaultStart;
            endDateLong = defaultEnd;
        }


        int viewType = 1;
        // View type 2 is used only when the user is in a group and the family view is not set to
        // their own data; otherwise it stays 1.
        if(UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()){
            viewType = 2;
        }

        ReportFilters reportFilters = null;
        if(filters!=null) {
            List selectedIds= null;
            // Null arrays become empty lists so the emptiness check below works uniformly.
            selectedIds = filters.getUserIdList()!=null?Arrays.asList(filters.getUserIdList()):new ArrayList<>();
            List selectedAccountIds = filters.getAccountList()!=null?Arrays.asList(filters.getAccountList()):new ArrayList<>();
            List selectedLabelIds = filters.getLabelList()!=null?Arrays.asList(filters.getLabelList()):new ArrayList<>();
            // When every list is empty the request carries null filters rather than empty ones.
            if(!selectedIds.isEmpty()||!selectedAccountIds.isEmpty()||!selectedLabelIds.isEmpty()) {
                reportFilters = new ReportFilters(selectedIds, selectedAccountIds, selectedLabelIds);

            }
        }


        // Direction, limit and includeDetail go into the request unchanged; the result callback is
        // passed straight to the async layer.
        ReportRequestModel request = new ReportRequestModel(startDateLong, endDateLong, direction,
                viewType, limit,includeDetail, reportFilters);
        // Call async layer
        ReportAsyncHandler.getInstance().requestChartReport(request, result);
    }
}
