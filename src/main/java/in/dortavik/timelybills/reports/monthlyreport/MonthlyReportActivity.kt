/*
 * Hosts the monthly report feature and chooses its first screen by subscription. Pro users get the
 * list of recent reports fetched from the server, and other users get MonthlyReportFragment. When
 * the launching intent has an action, the activity is treated as opened from outside: users not
 * signed up on the server are sent to SignupActivity, and a back callback returning to
 * AppStartupActivity is installed. Fetching runs through MonthlyReportAsyncHandler, with a
 * progress dialog shown before the call and hidden in both callbacks. A reply with code 0 replaces
 * the content with MonthlyReportListFragment on the back stack.
 */
package `in`.dortavik.timelybills.reports.monthlyreport

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import `in`.dortavik.timelybills.R
import app.log.LogUtil
import util.AnalyticsTracker
import app.util.SubscriptionUtils
import app.util.UserSession
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.activity.SignupActivity
import `in`.dortavik.timelybills.asynchandler.MonthlyReportAsyncHandler
import `in`.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportInfoWrapper

class MonthlyReportActivity : AppCompatBaseActivity() {
    private val logger = LoggerFactory.getLogger(MonthlyReportActivity::class.java)

    /**
     * Set in onCreate when the launching intent has an action, and read there to decide whether
     * registerBackHandler runs.
     */
    private var openedFromAction = false
    private lateinit var toolbar: Toolbar


    /**
     * Does nothing when there is no signed-in user id. Exceptions thrown while starting the
     * request are only logged; failures reported by the handler arrive in onError instead.
     */
    private fun loadLast6MonthsReportInfo2() {
        LogUtil.info(logger, "loadLast6MonthsReportInfo()...start ")
        try {
            val userId = UserSession.getSignedInUserId2()
            if (userId != null) {
                showProgressDialog(resources.getString(R.string.title_please_wait))
                MonthlyReportAsyncHandler.getInstance().fetchReportInfoAsync(object : TaskResult<MonthlyReportInfoWrapper?> {
                    override fun onSuccess(reportInfoList: MonthlyReportInfoWrapper?) {
                        // Only code 0 counts as success. A null wrapper or any other code, for
                        // example 1, shows the server error dialog instead of the list.
                        if (reportInfoList != null && reportInfoList.code == 0) {
                            showReportList(reportInfoList)
                        } else {
                            showErrorMessageDialog(
                                resources.getString(R.string.error_title),
                                resources.getString(R.string.msg_error_onserver)
                            )
                            LogUtil.info(
                                logger,
                                "loadLast6MonthsReportInfo()...Not get desired output!!"
                            )
                        }
                        // Called after both branches, so the progress dialog closes whether or not
                        // the list was shown.
                        hideProgressDialog()

                    }

                    // Errors are logged, the progress dialog is closed and the service error
                    // dialog is shown.
                    override fun onError(e: ApiException) {
                        LogUtil.error(
                            logger,
                            "loadLast6MonthsReportInfo()...exception ",
                            e
                        )
                        hideProgressDialog()
                        showErrorMessageDialog(
                            resources.getString(R.string.error_title),
                            resources.getString(R.string.error_msg_service_error_long)
                        )
                    }
                })
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "loadLast6MonthsReportInfo()...exception ", ex)
        }

    }


    private fun showReportList(monthlyReportInfoWrapper: MonthlyReportInfoWrapper) {
        LogUtil.info(logger, "startMonthlyReportList()...start ")
        try {
            // replace together with addToBackStack means that back pops the list and brings back
            // whatever was in R.id.content before it.
            supportFragmentManager.beginTransaction().replace(
                R.id.content,
                MonthlyReportListFragment.newInstance(monthlyReportInfoWrapper),
                "Monthly Report List"
            ).addToBackStack(
                MonthlyReportListFragment::class.java.name
            ).commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "startMonthlyReportList()...exception ", e)
        }
    }

    /**
     * The callback is tied to this activity's lifecycle and enabled from the start, so it handles
     * back presses sent through the dispatcher for as long as the activity lives.
     */
    fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(this@MonthlyReportActivity, AppStartupActivity::class.java)
                // NEW_TASK with CLEAR_TOP brings AppStartupActivity forward and clears the
                // activities above it when it is already in the task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
                finish()
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (SubscriptionUtils.isProUser()) {
            finish() // Finally close the activity
        }
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.activity_monthly_report)
        LogUtil.info(logger, "onCreate()...start ")

        AnalyticsTracker.trackView2("Monthly-Report-Download-Monthly-Report-Screen")

        // Any intent action, not one particular action, marks the launch as coming from outside.
        if (intent != null && intent.action != null) {
            openedFromAction = true

            // Redirects to the Sign Up screen when the user has not signed up on the server
            if (!UserSession.isUserSignedUpOnServer()) {
                // finish() does not end onCreate, so the return below skips the toolbar, back
                // handler and report loading for this instance.
                finish()
                val signUpIntent = Intent(this, SignupActivity::class.java)
                signUpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(signUpIntent)
                return
            }
        }


        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        if(openedFromAction) {
            registerBackHandler()
        }

        // Pro users fetch the list on every creation. Non-pro users get MonthlyReportFragment only
        // when icicle is null, because after recreation the fragment manager restores the fragment
        // that was already added.
        if (SubscriptionUtils.isProUser()) {
            loadLast6MonthsReportInfo2()
        } else if (icicle == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.content, MonthlyReportFragment.create())
                .commit()

        }
    }

}
