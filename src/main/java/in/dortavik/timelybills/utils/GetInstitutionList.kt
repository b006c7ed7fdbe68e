/*
 * Fetches connected financial institutions synchronously: a coroutine on the IO dispatcher asks
 * the async handler and stores the list only on success, while the calling thread blocks until it
 * finishes.
 */
package `in`.dortavik.timelybills.utils

import `in`.dortavik.timelybills.accountmanager.online.ConnectedInstitutionResponse
import `in`.dortavik.timelybills.accountmanager.online.InstitutionModel
import `in`.dortavik.timelybills.asynchandler.AddOnlineAccountAsyncHandler
import `in`.dortavik.timelybills.asynchandler.AsyncResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class GetInstitutionList {

    fun getInstitutionList(): List<InstitutionModel>? {
        var connectedFinancialInstitutionList: List<InstitutionModel>? = null
        val job: Job = GlobalScope.launch(Dispatchers.IO) {
            val addOnlineAccountAsyncHandler = AddOnlineAccountAsyncHandler()
            when (val institutionResult =
                addOnlineAccountAsyncHandler.getConnectedInstitutions()) {
                is AsyncResult.Success -> {
                    // The cast assumes a successful result carries a ConnectedInstitutionResponse;
                    // on an error the list stays null.
                    connectedFinancialInstitutionList = (institutionResult.value as ConnectedInstitutionResponse).institutionList
                }
                is AsyncResult.Error -> {}
            }
        }

        // The local is read only after join returns, so the returned value includes the
        // coroutine's write.
        runBlocking {
            job.join() // Wait for the coroutine to complete
        }
        return connectedFinancialInstitutionList
    }
}
