/*
 * Fetches the linked institutions on the IO dispatcher and blocks the calling thread until the
 * result arrives. It returns the list, or null on an error result.
 */
package app.util

import `in`.dortavik.timelybills.accountmanager.online.InstitutionModel
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

class InstitutionLoader {

    fun fetchInstitutions(): List<InstitutionModel?>? {
        var institutions: List<InstitutionModel?>? = null

        val job = GlobalScope.async(Dispatchers.IO) {
            val result = LinkAccountHandler().fetchConnectedInstitutions()

            when (result) {
                is ApiResult.SuccessResult -> {
                    institutions = result.value?.institutionList
                }

                is ApiResult.ErrorResult -> {
                    // errors leave the list null
                }
            }
        }

        // await returns only after the async block has finished and rethrows any exception the
        // block threw, so the list is assigned before it is read.
        runBlocking {
            job.await()
        }

        return institutions
    }
}
