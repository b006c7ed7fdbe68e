/*
 * Starts a background lookup of service providers for an account type, on the thread pool, without
 * a progress indicator. Results go back to the fragment itself through its
 * SearchServiceProviderResponse callback, so any subclass that calls this must implement that
 * interface.
 */
package `in`.dortavik.timelybills.accountmanager

import android.os.AsyncTask
import `in`.dortavik.timelybills.createbillnotification.SearchServiceProviderResponse
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountType
import org.slf4j.Logger
import app.log.LogUtil
import app.common.listener.ProviderSearchTask

open class AccountFragment : AbstractFragmentV4() {

    open fun searchServiceProviderBasedOnAccountType(
        accountType: AccountType,
    logger: Logger) {
        LogUtil.info(logger, "searchServiceProviderBasedOnAccountType()...start")
        // An empty or missing provider type starts no search. If `this` is not a
        // SearchServiceProviderResponse, the cast throws, the catch discards the exception, and no
        // task runs.
        if (accountType.serviceProviderType != null && accountType.serviceProviderType != "") {
            val serviceProviderType = accountType.serviceProviderType
            if (serviceProviderType != null && !serviceProviderType.equals("", ignoreCase = true)) {
                try {
                    val searchTask: ProviderSearchTask = ProviderSearchTask(context)
                    searchTask.setShowProgress(false)
                    // The task delivers its result to this listener. The provider type is set both
                    // as a field and as the execute argument.
                    searchTask.listener = this as SearchServiceProviderResponse
                    searchTask.providerType = serviceProviderType
                    searchTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        serviceProviderType
                    )
                } catch (ex: Exception) {
                    // search failures are ignored
                }
            }
        }
    }
}
