/*
 * Backs the refer-and-earn screens with three separate server loads: the referral code, the
 * rewards metadata and the referral summary. Each load method first posts Response.Loading to its
 * own LiveData, then runs the call in viewModelScope. It then replaces that value with Success
 * carrying the body, or Error carrying the message. Exceptions are logged and become Error too.
 * The loads may be called in any order; loading rewards also fills rewardsList. Screens observe
 * the read-only LiveData views while the mutable backing fields stay private.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogUtil
import app.util.UserSession
import `in`.dortavik.timelybills.network.retrofit.RetrofitApiService
import `in`.dortavik.timelybills.network.retrofit.model.ReferCodeResponse
import `in`.dortavik.timelybills.network.retrofit.model.RewardsEarned
import `in`.dortavik.timelybills.network.retrofit.model.RewardsMetaDataResponse
import `in`.dortavik.timelybills.network.retrofit.model.UserData
import `in`.dortavik.timelybills.social.moneytips.model.Response
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Locale

/**
 * State of the refer-and-earn screens, shared by ReferAndEarnActivity's fragment and sheets: the
 * user's referral code, the rewards with the ones earned, and the referral summary.
 */
class RewardEarnViewModel : ViewModel() {

    private val logger: Logger = LoggerFactory.getLogger(RewardEarnViewModel::class.java)
    private val openServiceApi = RetrofitApiService.openServiceApi

    /** The code once loaded; null until then. */
    var referralCode: String? = null
        /**
         * Set only by a successful loadReferralCode. A failed load keeps the previous value, and a
         * success with no body or no code sets it to null.
         */
        private set

    private val referCode = MutableLiveData<Response<ReferCodeResponse?>>()
    val referCodeResult: LiveData<Response<ReferCodeResponse?>> = referCode

    private val rewards = MutableLiveData<Response<RewardsMetaDataResponse?>>()
    val rewardsResult: LiveData<Response<RewardsMetaDataResponse?>> = rewards

    private val earned = MutableLiveData<List<RewardsEarned>>()
    val rewardsList: LiveData<List<RewardsEarned>> = earned

    private val claim = MutableLiveData<Response<Any?>>()
    val claimResponse: LiveData<Response<Any?>> = claim

    private val referralList = MutableLiveData<List<UserData>?>(emptyList())
    val referrals: LiveData<List<UserData>?> = referralList

    private val summary = MutableLiveData<Response<Any?>>()
    val referralStatus: LiveData<Response<Any?>> = summary

    /**
     * A signed-out session sends an empty token instead of failing before the call.
     */
    private fun authToken(): String = UserSession.getAuthToken() ?: ""

    /**
     * The device's language code, such as "en", sent with every request.
     */
    private fun language(): String = Locale.getDefault().language

    fun loadReferralCode() {
        // Set before the launch so observers see Loading at once. Values are also set inside the
        // coroutine, which viewModelScope runs on the main thread as setValue requires.
        referCode.value = Response.Loading()
        viewModelScope.launch {
            try {
                val response = openServiceApi.getReferralCode(authToken(), language())
                if (response.isSuccessful) {
                    referralCode = response.body()?.referralCode
                    referCode.value = Response.Success(response.body())
                } else {
                    referCode.value = Response.Error(response.message())
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "loadReferralCode()...failed", e)
                referCode.value = Response.Error(e.message)
            }
        }
    }

    /**
     * Loads the rewards; the earned ones (ids listed in the rewards metadata) also go to
     * rewardsList.
     */
    fun loadRewards() {
        rewards.value = Response.Loading()
        viewModelScope.launch {
            try {
                val response = openServiceApi.getRewardsMetaData(authToken(), language())
                if (response.isSuccessful) {
                    val body: RewardsMetaDataResponse? = response.body()
                    rewards.value = Response.Success(body)
                    // Earned ids are the union of every metadata entry's rewardIds: entries [1, 2]
                    // and [2] give {1, 2}. Of rewards 1, 2 and 3, only 1 and 2 then reach
                    // rewardsList, with a missing name or description shown as an empty string.
                    val earnedIds = body?.rewardsMetaData.orEmpty().flatMap { it.rewardIds.orEmpty() }.toSet()
                    earned.value = body?.rewards.orEmpty()
                        .filter { it.rewardId in earnedIds }
                        .map { RewardsEarned(it.rewardId, it.name ?: "", it.description ?: "", it.iconUrl) }
                } else {
                    // On failure rewardsList keeps whatever it held before.
                    rewards.value = Response.Error(response.message())
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "loadRewards()...failed", e)
                rewards.value = Response.Error(e.message)
            }
        }
    }

    /** Loads the referral summary; its outcome is referralStatus. */
    fun loadReferralSummary() {
        summary.value = Response.Loading()
        viewModelScope.launch {
            try {
                val response = openServiceApi.getReferralSummaryModel(authToken(), language())
                summary.value = if (response.isSuccessful) {
                    Response.Success(response.body())
                } else {
                    Response.Error(response.message())
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "loadReferralSummary()...failed", e)
                summary.value = Response.Error(e.message)
            }
        }
    }
}
