/*
 * Saves a new or edited account transfer away from the main thread and hands the outcome to a
 * caller's TaskResult. saveTransfer shows a progress dialog, then launches a main-thread coroutine
 * that suspends on runAddEditTransfer, which does the create or edit on the IO dispatcher and
 * stores the model in the transactionModel field. When the saved model has budget ids, or is not a
 * transfer, its budget carry-forward is also updated. Back on the main thread, success shows a
 * toast, syncs balances, closes the dialog and calls onSuccess, while failure only closes the
 * dialog and calls onError.
 */
package `in`.dortavik.timelybills.asynchandler

import exception.ApiException
import android.app.Activity
import android.content.Context
import android.widget.Toast
import app.log.LogUtil
import app.util.AccountTransferEditor
import app.util.AccountUtils
import app.util.TransactionEditType
import app.util2.ProgressDialogHelper
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.base.exception.BaseRuntimeException
import `in`.dortavik.timelybills.model.AccountTransferData
import `in`.dortavik.timelybills.model.TransactionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountTransferAsyncHandler : AbstractBaseAsyncHandlerDS() {

    private val logger: Logger = LoggerFactory.getLogger(AccountTransferAsyncHandler::class.java)
    private var context: Context? = null
    private var transactionModel: TransactionModel? = null
    /**
     * Filled from resources on the first success and then kept, so later saves on the same
     * instance show the same text.
     */
    private var toastMessage: String? = null

    private suspend fun runAddEditTransfer(
        context: Context,
        accountTransferData: AccountTransferData?,
        editParamType: TransactionEditType?,
        editType: Int?
    ): ApiResult<Any?> {
        LogUtil.info(logger, "accountTransfer()...start ")
       return withContext(Dispatchers.IO){
            try {
                // A null editType means create; any non-null value, including 0, goes to
                // editTransfer2 together with editParamType.
                if (editType == null)
                    transactionModel = AccountTransferEditor.createTransfer(accountTransferData)
                else {
                    transactionModel = AccountTransferEditor.editTransfer2(
                        accountTransferData, editParamType, editType
                    )
                }

                // Runs only when the editor returned a model; a null model still ends as
                // SuccessResult(null) below.
                transactionModel?.let { model: TransactionModel? ->
                    // A transfer without budget ids is returned without the budget update below
                    if (model?.isTransfer == true && model.budgetIds.isNullOrEmpty()) {
                        LogUtil.info(logger, "addEditTransfer()...isTransfer")
                        return@let
                    }
                    // A failure in the budget update is logged and swallowed here, so the saved
                    // transfer is still reported as a success.
                    try {
                        LogUtil.info(logger, "addEditTransfer()...transactionModel is not null")
                        val transactionModelList: ArrayList<TransactionModel?> = ArrayList()
                        transactionModelList.add(model)
                        ExpenseSyncManager().updateBudgetCarryForward(
                            transactionModelList,
                            true,
                            context,
                            object : TaskResult<Any?> {
                                override fun onSuccess(result: Any?) {
                                    handleResult((result as Number).toInt())
                                }

                                override fun onError(error: ApiException) {
                                }


                                fun handleResult(intResult: Int) {
                                }
                            })
                    } catch (e: Exception) {
                        LogUtil.error(logger, "addExpenseForJava()...unknown exception ", e)
                    }
                }
                // Returns the shared field, not the local model, so the caller receives whatever
                // the create or edit call stored.
                ApiResult.SuccessResult(transactionModel)
            } catch (e: BaseRuntimeException) {
                ApiResult.ErrorResult(e)
            } catch (e: Exception) {
                // Any other exception is wrapped with code 1003 and its message, so callers only
                // ever receive a BaseRuntimeException.
                ApiResult.ErrorResult(
                    BaseRuntimeException(
                        1003,
                        e.message
                    )
                )
            }
        }

    }


    fun saveTransfer(
        accountTransferData: AccountTransferData,
        context: Context,
        editParamType: TransactionEditType?,
        editType: Int?,
        taskResult: TaskResult<Any?>
    )  {
        // Requires an Activity context; any other Context fails the cast before the dialog or the
        // save starts.
        ProgressDialogHelper.show(
            context as Activity,
            TimelyBillsApplication.getAppContext()
                .getString(R.string.setting_label_transfer_account_create_message)
        )
        // Dispatchers.Main keeps the toast, dialog and callback work on the UI thread after the IO
        // work resumes.
        CoroutineScope(Dispatchers.Main).launch {
            when (val result = runAddEditTransfer(context, accountTransferData, editParamType, editType)) {
                is ApiResult.SuccessResult -> {
                    if (toastMessage == null) {
                        toastMessage = context.resources?.getString(R.string.account_transfer_complete_message)
                    }
                    toastMessage?.let {
                        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                    }
                    // Balances are synced before the dialog is dismissed, and the caller is
                    // notified last.
                    AccountUtils.syncOrUpdateBalances(context, logger)
                    ProgressDialogHelper.dismiss()
                    taskResult.onSuccess(result.value)
                }
                is ApiResult.ErrorResult -> {
                    // The error path shows no toast and does no balance sync.
                    ProgressDialogHelper.dismiss()
                    taskResult.onError(result.error!!)
                }
            }


        }


    }
}
