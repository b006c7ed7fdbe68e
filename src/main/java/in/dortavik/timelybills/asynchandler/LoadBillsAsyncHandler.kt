/*
 * Loads one page of bill records, unpaid or paid, either as the first page or as a follow-on to
 * items already shown. loadBills and loadMoreBills launch a coroutine on the main dispatcher, pick
 * one of four suspend fetchers by the paidBills flag, and report the outcome through a TaskResult
 * callback. Each fetcher switches to the IO dispatcher, asks BillService for one page of
 * notifications, groups them with BillGrouper and wraps the result in a LoadBillsWrapper with a
 * status code, a more-pages flag and the grouped list. Any exception during fetching or grouping
 * becomes an ErrorResult holding an ApiException with code 1003.
 */
package `in`.dortavik.timelybills.asynchandler

import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.ApiResult.ErrorResult
import `in`.dortavik.timelybills.asynchandler.ApiResult.SuccessResult
import `in`.dortavik.timelybills.asynchandler.model.LoadBillsWrapper
import exception.ApiException
import `in`.dortavik.timelybills.model.FilterModel
import app.bill.BillService
import bills.BillItem
import app.bills.BillGrouper
import app.cashflow.CashflowDateModel
import app.imagecache.AppConstants
import app.log.LogUtil
import app.util.ContactFetcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no fields, so one instance can serve any number of calls; each call builds its own
 * coroutine scope.
 */
public class LoadBillsAsyncHandler {

    /**
     * Entry point for the first page. reverseOrder reaches only the unpaid path, because paid
     * grouping takes no ordering flag.
     */
    fun loadBills(
        customDateFreqModel: CashflowDateModel,
        model: FilterModel?,
        billCategorySelected: String,
        sortOption: Int,
        reverseOrder: Boolean,
        page: Int,
        paidBills: Boolean,
        taskResult: TaskResult<Any?>
    ) {
        // A fresh scope on Dispatchers.Main is made per call, so the TaskResult callbacks run on
        // the main thread while the fetchers do their work on IO. The scope is not kept, so
        // nothing in this class cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            val result = if (!paidBills) {
                getNonPaidBills(
                    customDateFreqModel,
                    model,
                    billCategorySelected,
                    sortOption,
                    reverseOrder,
                    page
                )
            } else {
                getPaidBills(
                    customDateFreqModel,
                    model,
                    billCategorySelected,
                    sortOption,
                    page
                )
            }
            when (result) {
                is SuccessResult -> {
                    // A SuccessResult whose wrapper is null or has a code of 0 or below gets no
                    // callback at all. The fetchers here build codes 900 or 901, and both pass
                    // this check.
                    val wrapper = result.value as LoadBillsWrapper?
                    if (wrapper != null && wrapper.code > 0) {
                        taskResult.onSuccess(wrapper)
                    }
                }

                is ErrorResult -> {
                    // The cast holds for results from this class, since every ErrorResult built
                    // below carries an ApiException.
                    taskResult.onError(result.error as ApiException)
                }
            }
        }
    }

    /**
     * Same flow as loadBills, but it continues from lastBillGroupItemModel, the last item already
     * on screen, so grouping can carry on from where the previous page ended.
     */
    fun loadMoreBills(
        customDateFreqModel: CashflowDateModel,
        model: FilterModel?,
        billCategorySelected: String,
        sortOption: Int,
        reverseOrder: Boolean,
        lastBillGroupItemModel: BillItem,
        page: Int,
        paidBills: Boolean,
        taskResult: TaskResult<Any?>
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = if (!paidBills) {
                getMoreNonPaidBills(
                    customDateFreqModel, model, billCategorySelected, sortOption, reverseOrder,
                    lastBillGroupItemModel, page
                )
            } else {
                getMorePaidBills(
                    customDateFreqModel, model, billCategorySelected, sortOption,
                    lastBillGroupItemModel, page
                )
            }

            when (result) {
                is SuccessResult -> {
                    val wrapper = result.value as LoadBillsWrapper?
                    if (wrapper != null && wrapper.code > 0) {
                        taskResult.onSuccess(wrapper)
                    }
                }

                is ErrorResult -> {
                    taskResult.onError(result.error as ApiException)
                }
            }
        }
    }


    /**
     * Follow-on page of unpaid bills. It groups the fetched page relative to lastBillItem and
     * keeps the caller's reverseOrder and category.
     */
    suspend fun getMoreNonPaidBills(
        customDateFreqModel: CashflowDateModel,
        model: FilterModel?,
        billCategory: String,
        sortOption: Int,
        reverseOrder: Boolean,
        lastBillItem: BillItem?,
        page: Int
    ): ApiResult<Any?> {
        LogUtil.info(ContactFetcher.log, "getMoreNonPaidBillsAsync()...start  Page: $page")

        return withContext(Dispatchers.IO) {
            var paidBillsList: List<BillItem> = emptyList()
            try {
                // Data fetching task
                val billsNotifications = BillService.getInstance()
                    .getBillNotifications2(billCategory, page, model)
                LogUtil.info(ContactFetcher.log, "getMoreNonPaidBillsAsync()...start bills ${billsNotifications.size}")

                if (billsNotifications.isEmpty()) {
                    // An empty follow-on page ends paging with code 901, no more entries and a
                    // null list. The first-page fetchers report an empty page as 900 instead.
                    return@withContext SuccessResult(LoadBillsWrapper(901, false, null))
                }

                // The page counts as full, and more pages are assumed, when it holds at least
                // AppConstants.DELAY_MS items. A shorter page marks the end of the list.
                val hasMoreEntries = billsNotifications.size >= AppConstants.DELAY_MS

                // With no last item, grouping is skipped: a non-empty page still returns code 900
                // with an empty list, and hasMoreEntries may still be true.
                if (lastBillItem != null) {
                    // The grouping filter is rebuilt from the last shown item's start date, end
                    // date and category. It is combined with the caller's range, frequency and
                    // repeat count and this call's sortOption, so the new entries join the groups
                    // where the previous page stopped.
                    val lastItemDateFilterModel = CashflowDateModel(
                        lastBillItem.startDate,
                        null,
                        lastBillItem.endDate,
                        lastBillItem.category,
                        customDateFreqModel.startDate,
                        customDateFreqModel.endDate,
                        sortOption,
                        customDateFreqModel.frequency,
                        customDateFreqModel.repeatCount
                    )

                    paidBillsList = BillGrouper.groupBills(
                        billsNotifications, lastBillItem, lastItemDateFilterModel, model,
                        billCategory, reverseOrder
                    )
                }
                LogUtil.info(ContactFetcher.log, "getMoreNonPaidBillsAsync()...exit ")
                val wrapper = LoadBillsWrapper(900, hasMoreEntries, paidBillsList)

                // Return success with data
                return@withContext SuccessResult(wrapper)

            } catch (e: Exception) {
                LogUtil.error(ContactFetcher.log, "Error loading bills", e)
                // Return error in case of an exception
                return@withContext ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    /**
     * Follow-on page of paid bills. It mirrors getMoreNonPaidBills but groups with groupPaidBills,
     * which takes neither reverseOrder nor the category.
     */
    suspend fun getMorePaidBills(
        customDateFreqModel: CashflowDateModel,
        model: FilterModel?,
        billCategory: String,
        sortOption: Int,
        lastBillItem: BillItem?,
        page: Int
    ): ApiResult<Any?> {
        // These are declared outside withContext and written from the IO block. The empty-page
        // path returns hasMoreEntries while it is still false.
        var paidBillList: List<BillItem> = emptyList()
        var hasMoreEntries = false
        LogUtil.info(ContactFetcher.log, "getMorePaidBillsAsync()...start ")

        return withContext(Dispatchers.IO) {
            try {
                // Fetch data from service
                val billsNotifications = BillService.getInstance()
                    .getBillNotifications2(billCategory, page, model)

                // Empty or null page: code 901 with a null list, the same as the unpaid follow-on
                // case.
                if (billsNotifications.isNullOrEmpty()) {
                    return@withContext SuccessResult(LoadBillsWrapper(901, hasMoreEntries, null))
                }

                hasMoreEntries = billsNotifications.size >= AppConstants.DELAY_MS

                if (lastBillItem != null) {
                    val lastItemDateFilterModel = CashflowDateModel(
                        lastBillItem.startDate,
                        null,
                        lastBillItem.endDate,
                        lastBillItem.category,
                        customDateFreqModel.startDate,
                        customDateFreqModel.endDate,
                        sortOption,
                        customDateFreqModel.frequency,
                        customDateFreqModel.repeatCount
                    )

                    // As with unpaid bills, a null lastBillItem leaves this list empty while the
                    // wrapper still reports 900.
                    paidBillList = BillGrouper.groupPaidBills(
                        billsNotifications, lastBillItem,
                        lastItemDateFilterModel, model
                    )
                }
                LogUtil.info(ContactFetcher.log, "getMorePaidBillsAsync()...exit ")
                val wrapper = LoadBillsWrapper(900, hasMoreEntries, paidBillList)
                return@withContext SuccessResult(wrapper)

            } catch (e: Exception) {
                LogUtil.error(ContactFetcher.log, "Error loading bills", e)
                // Return error in case of an exception
                return@withContext ErrorResult(ApiException(1003, e.message))
            }
        }
    }


    /**
     * First page of unpaid bills. No previous item is passed to the grouper, so grouping starts
     * fresh with the caller's own date model.
     */
    suspend fun getNonPaidBills(
        customDateFreqModel: CashflowDateModel,
        model: FilterModel?,
        billCategory: String,
        sortOption: Int,
        reverseOrder: Boolean,
        page: Int
    ): ApiResult<Any?> {
        LogUtil.info(ContactFetcher.log, "getNonPaidBillsAsync()...start $billCategory")
        return withContext(Dispatchers.IO) {  // Background thread for data fetching
            var billsList: MutableList<BillItem> = ArrayList();
            try {
                val resultBillsNotifications = BillService.getInstance()
                    .getBillNotifications2(billCategory, page, model)

                // An empty first page returns code 900 with no more entries and a null list, which
                // loadBills forwards to onSuccess.
                if (resultBillsNotifications.isNullOrEmpty()) {
                    return@withContext SuccessResult(LoadBillsWrapper(900, false, null))
                }
                val hasMoreEntries = resultBillsNotifications.size >= AppConstants.DELAY_MS
                LogUtil.debug(
                    ContactFetcher.log,
                    "getNonPaidBillsAsync()...Size $billCategory ${resultBillsNotifications.size}"
                )

                // Writes sortOption into the caller's CashflowDateModel before grouping. The
                // change stays on that shared object after this call returns, and it is made on
                // the IO thread.
                customDateFreqModel.sortOption = sortOption
                val paidBillsList: List<BillItem> = BillGrouper.groupBills(
                    resultBillsNotifications,
                    null,
                    customDateFreqModel, model, billCategory, reverseOrder
                ).toMutableList()
                val wrapper = LoadBillsWrapper(900, hasMoreEntries, paidBillsList)
                LogUtil.info(ContactFetcher.log, "getNonPaidBillsAsync()...Exit $billCategory")
                return@withContext SuccessResult(wrapper)
            } catch (e: Exception) {
                LogUtil.error(ContactFetcher.log, "Error loading bills", e)
                return@withContext ErrorResult(ApiException(1003, e.message))
            }
        }
    }

    /**
     * Fetches and groups the first paid page. The grouped list holds no null entries.
     */
    suspend fun getPaidBills(
        customDateFreqModel: CashflowDateModel,
        model: FilterModel?,
        billCategory: String,
        sortOption: Int,
        page: Int
    ): ApiResult<Any?> {
        LogUtil.info(ContactFetcher.log, "getPaidBillsAsync()...start $billCategory")

        return withContext(Dispatchers.IO) {
            // Background thread
            var billsList: List<BillItem> = emptyList()
            try {
                val resultBillsNotifications = BillService.getInstance()
                    .getBillNotifications2(billCategory, page, model)

                if (resultBillsNotifications.isNullOrEmpty()) {
                    return@withContext SuccessResult(LoadBillsWrapper(900, false, null))
                }
                val hasMoreEntries = resultBillsNotifications.size >= AppConstants.DELAY_MS
                LogUtil.debug(
                    ContactFetcher.log,
                    "getPaidBillsAsync()...Size $billCategory ${resultBillsNotifications.size}"
                )

                // As in the unpaid path, this mutates the caller's date model so that the grouper
                // sees the requested sort.
                customDateFreqModel.sortOption = sortOption
                // Prepare result model
                val paidBillsList: List<BillItem>? = BillGrouper.groupPaidBills(
                    resultBillsNotifications,
                    null, customDateFreqModel, model
                )

                // The grouper's result may be null, and it goes into the wrapper unchanged, so a
                // success can carry a null list even when the page had items.
                val wrapper = LoadBillsWrapper(900, hasMoreEntries, paidBillsList)
                LogUtil.info(ContactFetcher.log, "getPaidBillsAsync()...Exit $billCategory")
                return@withContext SuccessResult(wrapper)
            } catch (e: Exception) {
                // Any failure in the service call or the grouping is logged and reported with code
                // 1003 and the exception's message, which may itself be null.
                LogUtil.error(ContactFetcher.log, "Error loading bills", e)
                return@withContext ErrorResult(ApiException(1003, e.message))
            }
        }
    }



}
