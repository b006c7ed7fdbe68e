/*
 * Shared Android UI helpers for theme detection, HTML text, email and URL intents, and for loading
 * account, status and category icons into ImageViews. One ProgressDialog2 lives in the object's
 * mutable progressDialog field, so showProgressDialog and hideProgressDialog work as a pair:
 * showing reuses an existing dialog, and hiding dismisses it and clears the field. The icon
 * loaders first look up a drawable resource by name at runtime and otherwise fall back to
 * IconUtils or to default drawables. loadAccountIcon and loadCategoryIcon catch and ignore errors,
 * which leaves the view as it was.
 */
package `in`.dortavik.timelybills.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.ImageView

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import app.log.LogUtil
import app.util.IconUtils
import dialog.ProgressDialog2
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.IncomeCategory
import app.alerts.BillCategoryCache
import app.alerts.IncomeCategoryService
import app.alerts.ServiceProviderDao

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object UIUtilNew {

    val LOGGER: Logger = LoggerFactory.getLogger(UIUtilNew::class.java)
    /**
     * Process-wide single dialog. It keeps the Context from the first showProgressDialog call
     * until hideProgressDialog clears it, so a later show with another context still reuses the
     * old dialog.
     */
    var progressDialog: ProgressDialog2? = null

    /**
     * Follows isDarkTheme, so an undefined night mode reports "light".
     */
    fun getDisplayMode(activity: Activity): String {
        if (isDarkTheme(activity)) {
            return "dark"
        } else {
            return "light"
        }
    }

    fun getHelpDrawableList(): IntArray {
        return intArrayOf(
            R.drawable.purpose_bill,
            R.drawable.purpose_budget,
            R.drawable.account_wallet
        )
    }

    fun getSpannedText(text: String): Spanned {
        // From API 24 on, compact mode separates block elements with single line breaks. Older
        // devices use the one-argument overload instead.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(
            text
        )
    }

    fun hideProgressDialog() {
        // Does nothing when no dialog is held.
        if (progressDialog != null) {
            try {
                progressDialog?.dismiss()
            } catch (e: Throwable) {
                LogUtil.error(LOGGER, "hideProgressDialog()...unknown exception", e)
            } finally {
                // Cleared even if dismiss throws, so the next showProgressDialog builds a new
                // dialog.
                progressDialog = null
            }
        }
    }

    fun isDarkTheme(activity: Activity): Boolean {
        // Keeps only the night bits of uiMode, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED give false.
        val currentNightMode =
            activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    fun isValidEmail(target: CharSequence?): Boolean {
        return !(target == null || TextUtils.isEmpty(target)) && android.util.Patterns.EMAIL_ADDRESS.matcher(
            target!!
        )
            .matches()
    }

    fun loadAccountIcon(context: Context, accountModel: AccountModel?, accountTypeIcon: ImageView) {
        try {
            accountTypeIcon.clipToOutline = true
            // Branches are tried in order: provider id above zero, then online account, then
            // account type. A provider id of 0 or less falls through. A null model changes nothing
            // but clipToOutline.
            if (accountModel?.serviceProviderId != null && accountModel.serviceProviderId!! > 0) {
                val iconName =
                    ServiceProviderDao.getInstance().getProviderLogoUrl(accountModel.serviceProviderId)
                // An empty logo name leaves the icon untouched.
                if (iconName.isNotEmpty()) {
                    try {
                        val id = context.resources.getIdentifier(
                            iconName,
                            "drawable",
                            context.packageName
                        )
                        // getIdentifier returns 0 when no drawable has that name.
                        if (id != 0) {
                            // icon found in drawable
                            accountTypeIcon.setImageResource(id)
                        } else {
                            // icon not found in drawable
                            val fileName = iconName + ".png"
                            // The logo name becomes a file name, e.g. "abc" gives "abc.png", which
                            // IconUtils loads with no URL.
                            IconUtils.displayAccountIcon2(fileName, null, null, accountTypeIcon, context, null)
                        }
                    } catch (e: Throwable) {
                        // Any failure in the lookup or in IconUtils shows the default account
                        // icon.
                        accountTypeIcon.setImageResource(R.drawable.account_default)
                    }
                }
            } else if (accountModel?.onlineAccount == true) {
                // Online accounts use the id as the file name and pass their icon URL, e.g. id 42
                // gives "42.png".
                val fileName = accountModel.id.toString() + ".png"
                IconUtils.displayAccountIcon2(
                    fileName,
                    accountModel.getIconUrl(),
                    null,
                    accountTypeIcon,
                    context,
                    null
                )
            } else if (accountModel?.accountType != null) {
                try {
                    val iconName = AccountType.getAccountTypeIcon(accountModel.accountType!!)
                    val id =
                        context.resources.getIdentifier(
                            iconName,
                            "drawable",
                            context.packageName
                        )
                    // When no drawable matches, the previous image stays.
                    if (id != 0) {
                        accountTypeIcon.setImageResource(id)
                    }
                } catch (e: Throwable) {

                }
            }
        } catch (e: Exception) {

        }
    }

    fun loadAccountStatusIcon(accountModel: AccountModel?, accountStatusIcon: ImageView) {
        // The icon is hidden unless onlineAccount is true. Otherwise the first matching case wins:
        // confirmed with error status shows sync disabled, unconfirmed shows the yellow alert,
        // manual disconnect shows disabled, archived shows grey, missing account shows disabled,
        // and anything else shows green.
        if (accountModel != null && accountModel.onlineAccount != null && accountModel.onlineAccount!!) {
            accountStatusIcon.setVisibility(View.VISIBLE)
            if (accountModel.accountConfirmed != null && accountModel.accountConfirmed!! && accountModel.aggregatorStatus != null && accountModel.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_ERROR) {
                accountStatusIcon.setImageResource(R.drawable.icon_sync_disabled)
            } else if (accountModel.accountConfirmed == false) {
                accountStatusIcon.setImageResource(R.drawable.icon_alert_yellow)
            } else if (accountModel.aggregatorStatus != null && accountModel.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED) {
                accountStatusIcon.setImageResource(R.drawable.icon_sync_disabled)
            } else if (accountModel.status != null && accountModel.status == AccountModel.STATUS_ARCHIVED) {
                accountStatusIcon.setImageResource(R.drawable.icon_sync_grey)
            } else if (accountModel.aggregatorStatus != null && accountModel.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_ACCOUNT_NOT_EXISTS) {
                accountStatusIcon.setImageResource(R.drawable.icon_sync_disabled)
            } else {
                accountStatusIcon.setImageResource(R.drawable.icon_sync_green)
            }
        } else {
            accountStatusIcon.setVisibility(View.GONE)
        }
    }

    // transactionType: 1 = bill/expense category, 2 = income category
    fun loadCategoryIcon(context: Context, transactionType: Int, categoryId: Int, view: ImageView) {
        var billCategory: BillCategory?
        var incomeCategory: IncomeCategory?
        if (transactionType == 1) {
            billCategory =
                BillCategoryCache.getInstance().getCategoryById(categoryId)
            incomeCategory = null
        } else if (transactionType == 2) {
            billCategory = null
            incomeCategory =
                IncomeCategoryService.getInstance().getCategory(categoryId)
        } else {
            // Unknown types leave both categories null. Neither branch below runs, so colorName
            // stays null and the yellow dollar icon is set at the end.
            incomeCategory = null
            billCategory = incomeCategory
        }

        var iconName: String? = null
        var colorName: String? = null

        if (transactionType == 1) {
            // A missing category or icon shows a white dollar on red, but a found category still
            // supplies its colour.
            if (billCategory != null && billCategory.iconUrl != null) {
                iconName = billCategory.iconUrl
            } else {
                view.setImageResource(R.drawable.icon_white_dollar)
                view.setBackgroundResource(R.drawable.circle_red)
            }
            if (billCategory != null) colorName = billCategory.iconColor
        } else if (transactionType == 2) {
            if (incomeCategory?.iconUrl != null) {
                iconName = incomeCategory.iconUrl
            } else {
                view.setImageResource(R.drawable.icon_white_dollar)
                view.setBackgroundResource(R.drawable.circle_green)
            }
            if (incomeCategory != null) colorName = incomeCategory.iconColor
        }

        try {
            // The stored icon name is resolved as a drawable in this app's package at runtime.
            if (iconName != null) {
                view.setImageResource(
                    context.resources.getIdentifier(
                        iconName,
                        "drawable",
                        context.packageName
                    )
                )
            }
            // With no colour the image is replaced even if an icon was just set. For example, a
            // type 1 category with iconUrl but null iconColor ends up showing the yellow dollar.
            if (colorName != null) {
                IconUtils.setCircleBackground(view, colorName)
            } else {
                view.setImageResource(R.drawable.icon_yellow_white_dollar)
            }
        } catch (e: Throwable) {

        }
    }

    fun openMail(context: Context, emailTo: String) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The recipient
        // travels in EXTRA_EMAIL, and the subject and body come from string resources.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.setData(Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            TimelyBillsApplication.getAppContext().getString(R.string.support_email_title)
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            TimelyBillsApplication.getAppContext().getString(R.string.share_email_body)
        )

        // If no chooser can start, the exception is ignored and nothing is shown.
        try {
            context.startActivity(Intent.createChooser(intent, "Send Email"))
        } catch (ex: Exception) {

        }
    }

    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(url))
        // Starts only when some activity resolves the intent; otherwise the call silently does
        // nothing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * A null message falls back to msg_loading. Calling again while a dialog is held updates its
     * message and calls show on the same dialog.
     */
    fun showProgressDialog(context: Context, message: String? = null) {
        LogUtil.debug(LOGGER, "showProgressDialog()...Start")
        try {
            if (progressDialog == null) {
                progressDialog = ProgressDialog2(context)
            }
            progressDialog?.let {
                if (message != null) {
                    it.setMessage(message)
                } else {
                    it.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.msg_loading))
                }
                it.show()
            }
        } catch (e: Throwable) {
            LogUtil.error(LOGGER, "showProgressDialog()...unknown exception.", e)
        }
    }
}
