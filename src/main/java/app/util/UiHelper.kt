/*
 * UiHelper holds shared view helpers for activities, widgets and list rows. Most methods are
 * stateless. The exception is the single progress dialog and the Context it was built with, which
 * showProgressDialog2 creates or reuses, hideProgressDialog2 clears, and showErrorDialog dismisses
 * before showing its alert. The icon loaders try sources in a fixed priority: a user image, then a
 * provider logo looked up first as a bundled drawable by name and otherwise through IconUtils,
 * then online-account artwork, then the account-type drawable. The widget variant follows the same
 * order against a RemoteViews slot. Several text helpers build a two-part string with one color
 * span per part.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import app.alerts.ServiceProviderDao
import app.alerts.UserDao
import dialog.ProgressDialog2
import app.log.LogUtil
import app.media.IconLoader
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.InstitutionModel
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.AccountType
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.ServiceProvider
import `in`.dortavik.timelybills.model.UserModel
import `in`.dortavik.timelybills.reports.GenerateStatementBottomSheetDialogFragment

import java.util.Calendar
import java.util.Date
import java.util.regex.Matcher

/**
 * A Kotlin object has one instance per process, so the two progress-dialog fields below are shared
 * by every caller, and nothing here synchronizes access to them.
 */
object UiHelper {

    /**
     * The same logger is handed to the IconUtils calls below, so their failures are logged under
     * this class.
     */
    val logger = LoggerFactory.getLogger(UiHelper::class.java)

    /**
     * Only one progress dialog exists at a time. It stays bound to the Context it was first
     * created with until hideProgressDialog2 clears it, or until that activity is finishing or
     * destroyed.
     */
    private var progressDialog: ProgressDialog2? = null

    /**
     * showProgressDialog2 reads this to decide whether the cached dialog is still usable. It holds
     * a reference to that Context until hideProgressDialog2 sets it back to null.
     */
    private var progressDialogContext: Context? = null

    /**
     * FROM_HTML_MODE_COMPACT separates block-level elements such as paragraphs with a single line
     * break rather than a blank line.
     */
    fun fromHtml(text: String): Spanned {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }

    /**
     * A null message falls back to the loading string from the application context. Every
     * Throwable is caught and logged, so the caller never sees a failure, and the dialog may
     * simply not appear.
     */
    fun showProgressDialog2(context: Context, message: String? = null) {
        LogUtil.info(logger, "showProgressDialog()...Start")
        try {
            // A second show call reuses the existing dialog and only replaces its message. It does
            // not stack a new dialog, and the original Context is kept even if a different one is
            // passed in, unless that original activity is finishing or destroyed.
            val owner = progressDialogContext
            // Example: activity A shows the dialog and then finishes, and activity B calls this.
            // The owner is A, which is finishing, so a new dialog is built on B. If the owner is
            // not an Activity, the finishing check never applies and the dialog is always reused.
            if (progressDialog == null || (owner is Activity && (owner.isFinishing || owner.isDestroyed))) {
                progressDialog = ProgressDialog2(context)
                progressDialogContext = context
            }

            // let is called without ?. on the mutable field, so it keeps a nullable type and each
            // call inside uses ?.
            progressDialog.let {
                if (message != null) {
                    it?.setMessage(message)
                } else {
                    it?.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.text_loading))
                }
                // show() runs on every call, including when the dialog is already visible and only
                // its message changed.
                it?.show()
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "showProgressDialog()...unknown exception.", e)
        }
    }

    /**
     * With no cached dialog the call does nothing, so calling it extra times is harmless.
     */
    fun hideProgressDialog2() {
        progressDialog?.let {
            try {
                it.dismiss()
                // The field is cleared after dismiss, and also when dismiss throws, so the next
                // show call creates a new dialog.
                progressDialog = null
                progressDialogContext = null
            } catch (th: Throwable) {
                progressDialog = null
                progressDialogContext = null
                LogUtil.error(logger, "hideProgressDialog()...unknown exception", th)
            }
        }
    }

    /**
     * Replaces the progress dialog with a plain error message; nothing is shown once the activity
     * is finishing.
     */
    fun showErrorDialog(activity: Activity) {
        // The spinner is dismissed first so it does not stay on screen over or under the error
        // alert.
        hideProgressDialog2()
        if (activity.isFinishing) {
            return
        }
        try {
            // This uses the framework AlertDialog. A null listener on the positive button means
            // tapping OK just dismisses the alert.
            android.app.AlertDialog.Builder(activity)
                .setTitle(R.string.title_error)
                .setMessage(R.string.error_unknown)
                .setPositiveButton(R.string.action_ok, null)
                .show()
        } catch (e: Throwable) {
            LogUtil.error(logger, "showErrorDialog()...unknown exception.", e)
        }
    }

    @JvmStatic
    fun generateGreeting2(mContext: Activity?, currentDate: Date): String {
        var greetingStr = ""
        try {
            // Calendar.getInstance uses the device's default time zone, so the hour is local
            // wall-clock time.
            val cal = Calendar.getInstance()
            cal.timeInMillis = currentDate.time
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            // Examples: 11:59 gives morning, 12:00 and 17:59 give afternoon, and 18:00 through
            // 23:59 give evening.
            if (hour in 0..11) {
                // With a null Activity, the safe-call chain yields null, and an empty string is
                // used instead.
                greetingStr = mContext?.resources?.getString(R.string.label_good_morning) ?: ""
            } else if (hour in 12..17) {
                greetingStr =
                    mContext?.resources?.getString(R.string.label_good_afternoon) ?: ""
            } else {
                greetingStr =
                    mContext?.resources?.getString(R.string.label_good_evening) ?: ""
            }

        } catch (e: Exception) {
            // The exception is only logged, and greetingStr still holds whatever was assigned
            // before the failure, which is the initial empty string here.
            LogUtil.error(logger, "generateGreeting()...exception occurs e: ", e)
        }
        return greetingStr;
    }


    /**
     * Builds either "highlight + space + msg" or "msg + space + highlight" in one TextView, giving
     * each part its own foreground color. The view is always made visible afterwards.
     */
    @JvmStatic
    fun setHighlightedText(
        context: Context, textView: TextView,
        msgToHighlight: String, tvHighlightColor: Int,
        msg: String, textColor: Int,
        isHighlightFirst: Boolean
    ) {
        if (isHighlightFirst) {
            // Highlight text to highlight first and then show actual text
            val ssb = SpannableStringBuilder(msgToHighlight)

            // SPAN_INCLUSIVE_EXCLUSIVE does not grow to cover text appended at its end, so the
            // space and message added next stay outside the highlight color.
            val fcsRed = ForegroundColorSpan(tvHighlightColor)
            ssb.setSpan(
                fcsRed,
                0,
                msgToHighlight.length,
                android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.append(" ")

            ssb.append(msg)

            val fcsWhite = ForegroundColorSpan(textColor)
            // The second span starts right after the highlight, so the separating space takes the
            // text color. Example: highlight "Due" and msg "today" give "Due today", with the
            // highlight color on 0..3 and the text color on 3..9.
            ssb.setSpan(
                fcsWhite,
                msgToHighlight.length,
                ssb.length,
                android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            textView.setText(ssb)

        } else {
            // Actual text first, followed by highlighted text
            val ssb = SpannableStringBuilder(msg)

            val fcsWhite = ForegroundColorSpan(textColor)
            ssb.setSpan(
                fcsWhite,
                0,
                msg.length,
                android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            ssb.append(" ")

            ssb.append(msgToHighlight)

            val fcsRed = ForegroundColorSpan(tvHighlightColor)
            // Example: msg "Paid" and highlight "late" give "Paid late", with the text color on
            // 0..4 and the highlight color on 4..9. Here the space belongs to the highlighted
            // part.
            ssb.setSpan(
                fcsRed,
                msg.length,
                ssb.length,
                android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            textView.setText(ssb)
        }
        // This is set even if the layout declared the view hidden or gone.
        textView.visibility = View.VISIBLE
    }

    /**
     * logoUrl is first treated as the name of a bundled drawable. If no drawable has that name,
     * the value goes to IconUtils to load from elsewhere. With no provider or no logo, a
     * light-gray-tinted generic provider icon is shown. Any exception is swallowed, leaving
     * whatever image was there.
     */
    fun setProviderLogo(
        serviceProvider: ServiceProvider?,
        activity: Activity,
        headerIcon: ImageView
    ) {
        try {
            if (serviceProvider != null && serviceProvider.logoUrl != null) {
                // The fallback branches put a gray tint on this same view, so the tint is cleared
                // first. Otherwise a view that once showed the fallback would also tint a real
                // logo.
                headerIcon.imageTintList = null
                val logoFileName = serviceProvider.logoUrl
                if (logoFileName != null) {
                    val imageFileResId =
                        activity.resources.getIdentifier(
                            logoFileName, "drawable",
                            activity.packageName
                        )
                    // getIdentifier returns 0 when no resource of that name and type exists, so
                    // any positive value is a real drawable id.
                    if (imageFileResId > 0) {
                        headerIcon.setImageResource(imageFileResId)
                    } else {
                        IconUtils.displayServiceProviderIcon2(
                            logoFileName, headerIcon,
                            activity.applicationContext, logger
                        )
                    }
                } else {
                    headerIcon.setImageResource(R.drawable.ic_service_provider)
                    headerIcon.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                activity,
                                R.color.colorLightGray1
                            )
                        )
                }

            } else {
                headerIcon.setImageResource(R.drawable.ic_service_provider)
                headerIcon.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            activity,
                            R.color.colorLightGray1
                        )
                    )
            }
        } catch (e: Exception) {
        }
    }


    /**
     * With a Context the label comes from localized string resources. Without one, the fixed
     * English labels below are used. Any value not listed falls through to Monthly. For example, 3
     * gives Monthly, and in the null-context branch 12 also reaches Monthly through else.
     */
    fun getFrequencyName(intFrequency: Int, mContext: Context?): String {
        if (mContext != null) {
            return when (intFrequency) {
                1 -> mContext.resources.getString(R.string.billFreqAnnual)
                2 -> mContext.resources.getString(R.string.billFreqSemiAnnual)
                4 -> mContext.resources.getString(R.string.billFreqQuarter)
                6 -> mContext.resources.getString(R.string.billFreqBiMonthly)
                12 -> mContext.resources.getString(R.string.billFreqMonthly)
                26 -> mContext.resources.getString(R.string.billFreqBiWeekly)
                52 -> mContext.resources.getString(R.string.billFreqWeekly)
                else -> mContext.resources.getString(R.string.billFreqMonthly)
            }
        } else {
            return when (intFrequency) {
                1 -> "Annually"
                2 -> "Semi-Annually"
                4 -> "Quarterly"
                6 -> "Bi-Monthly"
                26 -> "Bi-Weekly"
                52 -> "Weekly"
                else -> "Monthly"
            }
        }
    }


    /**
     * Crops to a square whose side is the shorter edge and draws the bitmap inside a circle. The
     * shader is anchored at the source's origin, so the visible area is the top-left square, not
     * the center. Example: a 200x100 source gives a 100x100 result showing the leftmost 100
     * columns. Pixels outside the circle stay transparent because a new ARGB_8888 bitmap starts
     * fully transparent.
     */
    fun toCircleBitmap(bitmap: Bitmap): Bitmap {
        val size = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        val canvas = Canvas(output)
        // Integer division happens before the float conversion. For a 101-pixel side the radius is
        // 50, so the circle spans 0..100 and leaves the last column transparent.
        val radius = (size / 2).toFloat()
        canvas.drawCircle(radius, radius, radius, paint)
        return output
    }

    fun isDarkTheme(activity: Activity): Boolean {
        // Only the night bits of uiMode are compared. The answer follows this activity's current
        // configuration, not a system-wide setting read elsewhere.
        return (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
    }

    fun getThemeName(activity: Activity): String {
        return if (isDarkTheme(activity)) "dark" else "light"
    }

    fun getTintedDrawable(activity: Activity, drawableId: Int, colorId: Int): Drawable? {
        // The drawable returned by ContextCompat may share state with other users of the same
        // resource, so mutate() is called before the tint is set.
        val drawable = ContextCompat.getDrawable(activity, drawableId)?.mutate()
        drawable?.setTint(ContextCompat.getColor(activity, colorId))
        return drawable
    }

    /**
     * A new array is created on every call, so a caller that changes its copy does not affect
     * anyone else's.
     */
    fun getDefaultIconIds() = intArrayOf(
        R.drawable.ic_generic_service_flat,
        R.drawable.ic_generic_service_flat_alt,
        R.drawable.ic_default_service
    )

    fun isValidEmail(target: CharSequence?): Boolean {
        // A null or empty target returns false before the pattern runs.
        if (target == null || TextUtils.isEmpty(target)) {
            return false
        } else {
            val emailPattern = Patterns.EMAIL_ADDRESS
            val matcher: Matcher = emailPattern.matcher(target)
            return matcher.matches()
        }
    }

    /**
     * The first matching branch of the when decides the source. A null model matches no branch and
     * leaves the image unchanged apart from the cleared tint. Outer exceptions are swallowed, and
     * a failed step simply leaves the previous image.
     */
    fun loadAccountIcon(context: Context, accountModel: AccountModel?, accountTypeIcon: ImageView) {
        try {
            accountTypeIcon.setImageTintList(null)
            // clipToOutline crops the loaded image to the outline of the view's background, for
            // example a rounded shape.
            accountTypeIcon.clipToOutline = true

            when {
                // imageName?.isNotEmpty() is a nullable Boolean, so comparing with true sends a
                // null model or a null name to the next branch.
                accountModel?.imageName?.isNotEmpty() == true -> {
                    IconLoader.getInstance().setImageByGlideFromExternalStorage2(context, accountModel?.imageName, accountTypeIcon)
                }

                // Only positive provider ids use the provider logo. A null, zero or negative id
                // moves on to the online-account check.
                accountModel?.serviceProviderId != null && accountModel?.serviceProviderId!! > 0 -> {

                    val providerLogoUrl: String =
                        ServiceProviderDao.getInstance().getProviderLogoUrl(accountModel.serviceProviderId)
                    // When the logo lookup returns empty, the later branches are not tried and the
                    // generic service icon is shown. This is because the when statement has
                    // already matched this case.
                    if (providerLogoUrl.isEmpty()) {
                        accountTypeIcon.setImageResource(R.drawable.ic_generic_service)
                    }
                    if (providerLogoUrl.isNotEmpty()) {
                        try {
                            val resId: Int =
                                context.resources.getIdentifier(
                                    providerLogoUrl, "drawable",
                                    context.packageName
                                )
                            // A name that is not a bundled drawable is treated as a file name,
                            // with ".png" appended before it is passed to IconUtils.
                            if (resId != 0) {
                                accountTypeIcon.setImageResource(resId)
                                return
                            } else {
                                IconUtils.displayAccountIcon2(
                                    providerLogoUrl + ".png",
                                    null,
                                    null,
                                    accountTypeIcon,
                                    context,
                                    null
                                )
                                return
                            }
                        } catch (e: Throwable) {
                            // A lookup or display failure in this branch falls back to the generic
                            // service icon instead of leaving the view unchanged.
                            accountTypeIcon.setImageResource(R.drawable.ic_generic_service)
                        }
                    }
                }

                // For online accounts the file name comes from the account id plus ".png". The
                // iconUrl and logoBase64 values are handed over as alternative sources for
                // IconUtils to use.
                accountModel?.onlineAccount == true -> {
                    IconUtils.displayAccountIcon2(
                        accountModel.id + ".png", accountModel.iconUrl,
                        accountModel.logoBase64, accountTypeIcon, context, null
                    )
                }

                accountModel?.accountType != null -> {
                    try {
                        val iconName =
                            AccountType.getAccountTypeIcon(accountModel.accountType)
                        val icon = context.resources.getIdentifier(
                            iconName,
                            "drawable", context.packageName
                        )
                        // When the account type maps to no bundled drawable, nothing is set and
                        // the view keeps its previous image.
                        if (icon != 0) {
                            accountTypeIcon.setImageResource(icon)
                        }
                    } catch (e: Throwable) {

                    }

                }

            }
        } catch (e: Exception) {

        }

    }

    /**
     * Mirrors loadAccountIcon for an app widget. It writes into the view identified by resId
     * inside remoteViews instead of a live ImageView, so there is no tint or outline clipping.
     * Unlike the ImageView version, an empty provider logo sets nothing here. Each change is only
     * recorded in remoteViews, and the caller still has to push it to the widget host.
     */
    fun loadAccountIconWidget2(
        context: Context,
        accountModel: AccountModel?,
        remoteViews: RemoteViews,
        resId: Int
    ) {
        LogUtil.info(logger, "loadAccountIconWidget()...start ")
        try {
            when {
                accountModel?.imageName?.isNotEmpty() == true -> {
                    IconLoader.getInstance().setImageByGlideFromExternalStorageWidget2(
                        context,
                        accountModel?.imageName,
                        remoteViews,
                        resId
                    )
                }

                accountModel?.serviceProviderId != null && accountModel?.serviceProviderId!! > 0 -> {

                    val providerLogoUrl: String? =
                        ServiceProviderDao.getInstance().getProviderLogoUrl(accountModel.serviceProviderId)
                    // The result is declared nullable here and checked for both null and empty
                    // before any lookup.
                    if (providerLogoUrl != null && providerLogoUrl.isNotEmpty()) {
                        try {
                            val res = context.resources.getIdentifier(
                                providerLogoUrl, "drawable",
                                context.packageName
                            )
                            if (res != 0) {
                                remoteViews.setImageViewResource(resId, res);
                            } else {
                                IconUtils.displayAccountIconRemote(
                                    providerLogoUrl + ".png",
                                    null,
                                    null,
                                    remoteViews,
                                    resId,
                                    context,
                                    logger
                                );
                            }
                        } catch (th: Throwable) {
                            // On failure the widget slot gets the generic service icon, as in the
                            // ImageView version.
                            remoteViews.setImageViewResource(resId, R.drawable.ic_generic_service)
                        }
                    }
                }

                accountModel?.onlineAccount == true -> {
                    IconUtils.displayAccountIconRemote(
                        accountModel.id + ".png", accountModel.iconUrl,
                        accountModel.logoBase64, remoteViews, resId, context, logger
                    )
                }

                accountModel?.accountType != null -> {
                    try {
                        val accountTypeIcon =
                            AccountType.getAccountTypeIcon(accountModel.accountType)
                        val icon = context.resources.getIdentifier(
                            accountTypeIcon,
                            "drawable", context.packageName
                        )
                        // An unmatched account type leaves the widget slot as it was.
                        if (icon != 0) {
                            remoteViews.setImageViewResource(resId, icon);
                        }
                    } catch (th: Throwable) {

                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only online accounts show a status icon, and every other case hides it. The checks run in a
     * fixed order, so the first match wins. Every outcome keeps 3-pixel padding except the green
     * success icon, which removes it.
     */
    fun setAccountStatusIcon(accountModel: AccountModel?, accountStatusIcon: ImageView) {
        // Set account status icon
        if (accountModel?.onlineAccount == true) {
            accountStatusIcon.visibility = View.VISIBLE
            accountStatusIcon.setPadding(3, 3, 3, 3)
            // A confirmed account whose aggregator reports an error is caught first, before any
            // other status is considered.
            if (accountModel?.accountConfirmed == true &&
                accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_ERROR
            ) {
                accountStatusIcon.setImageResource(R.drawable.ic_warning_yellow);
            } else {
                // Comparing with false separates an unconfirmed account from a null flag. A null
                // confirmation continues to the aggregator checks below.
                if (accountModel?.accountConfirmed == false) {
                    accountStatusIcon.setImageResource(R.drawable.ic_success_yellow);
                } else {
                    if (accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_IN_PROGRESS) {
                        accountStatusIcon.setImageResource(R.drawable.ic_warning_yellow);
                    } else if (accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED) {
                        accountStatusIcon.setImageResource(R.drawable.ic_error);
                    } else if (accountModel?.status == AccountModel.STATUS_ARCHIVED) {
                        accountStatusIcon.setImageResource(R.drawable.ic_logout);
                    } else if (accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_ACCOUNT_NOT_EXISTS
                        || accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_CHALLENGED
                        || accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_NOT_APPLICABLE
                        || accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_MEMBER_NOT_EXIST
                    ) {
                        accountStatusIcon.setImageResource(R.drawable.ic_warning_yellow);
                    } else if (accountModel?.aggregatorStatus == AccountModel.AGGREGATOR_STATUS_PENDING) {
                        accountStatusIcon.setImageResource(R.drawable.ic_success_yellow);
                    } else {
                        // Any aggregator status not listed above, including null, ends here as
                        // healthy.
                        accountStatusIcon.setImageResource(R.drawable.ic_success_green);
                        accountStatusIcon.setPadding(0, 0, 0, 0)
                    }
                }
            }
        } else {
            // A null model also lands here, because the safe-call comparison above is false.
            accountStatusIcon.visibility = View.GONE
        }
    }

    /**
     * Acts only for a shared account while UserSession reports group membership. When any
     * condition fails, the method returns without touching either view, so hiding them is left to
     * the caller.
     */
    fun setFamilyShareIcon(accountModel: AccountModel?, shareIcon: ImageView?, shareCardView: CardView?) {
        if (shareIcon != null && accountModel != null &&
            accountModel?.familyShare == true && UserSession.isInGroup()
        ) {

            if (shareCardView != null)
                shareCardView.visibility = View.VISIBLE

            // The current user's own shared account shows the white group icon instead of an
            // avatar.
            if (AccountUtils.isOwnedByCurrentUser(accountModel) == true) {
                shareIcon?.setImageDrawable(
                    TimelyBillsApplication.getAppContext().getDrawable(R.drawable.ic_users_three)
                )
                shareIcon?.imageTintList =
                    ContextCompat.getColorStateList(
                        TimelyBillsApplication.getAppContext(),
                        R.color.colorWhite
                    )
            } else {
                // For someone else's account, the owner's stored avatar is shown when present,
                // looked up by the account's userId. Otherwise the same white group icon is used.
                val user: UserModel? = UserDao.getInstance().getUser(accountModel.userId)
                if (user?.image != null && user?.image!!.isNotEmpty()) {
                    IconUtils.showUserAvatar(
                        user?.image,
                        user?.userId, shareIcon, TimelyBillsApplication.getAppContext(), logger
                    )
                } else {
                    shareIcon?.setImageDrawable(
                        TimelyBillsApplication.getAppContext().getDrawable(R.drawable.ic_users_three)
                    )
                    shareIcon?.imageTintList =
                        ContextCompat.getColorStateList(
                            TimelyBillsApplication.getAppContext(),
                            R.color.colorWhite
                        )
                }
            }
        }
    }


    /**
     * Looks up the category by id and type. When no category is found, nothing happens. When
     * IconUtils reports that it could not draw the category's icon, the generic categories icon is
     * shown with dark gray tints on both the background and the image.
     */
    fun setCategoryIcon(context: Context, type: Int, catId: Int, view: ImageView) {
        try {
            val categoryModel: CategoryModel? =
                CategoryHelper.getInstance().findCategory(catId, type)
            if (categoryModel != null) {
                val finished: Boolean =
                    IconUtils.displayCategoryModelIcon(context, categoryModel, view)
                if (!finished) {
                    view.setImageResource(R.drawable.ic_categories)
                    view.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.colorDarkGray
                            )
                        );
                    view.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                R.color.colorDarkGray2
                            )
                        );
                }
            }
        } catch (e: Throwable) {

        }
    }

    fun setIconByName(activity: Activity, iconName: String, imageView: ImageView) {
        val imageFileResId =
            activity.resources.getIdentifier(iconName, "drawable", activity.packageName)
        imageView.setImageResource(imageFileResId)
    }

    /**
     * Returns false only when the institution is connected and at least one linked account has
     * accountConfirmed set to false. In every other case it returns true. A connected institution
     * with no linked accounts sets no image at all, so the view keeps its previous one.
     */
    fun setInstitutionStatusIcon(
        institutionModel: InstitutionModel?,
        linkedAccounts: List<AccountModel>?, accountStatusIcon: ImageView
    ): Boolean {
        // Set institution status icon
        var accountsConfirmed = true
        accountStatusIcon.setPadding(3, 3, 3, 3)
        // Status strings are compared ignoring case, so "connected" and "CONNECTED" are treated
        // the same.
        if (institutionModel == null
            || institutionModel.status == null
            || !institutionModel.status.equals(
                InstitutionModel.STATUS_CONNECTED,
                true
            )
        ) {
            // Pending gets the yellow success icon. Any other non-connected status, including
            // null, gets the warning icon.
            if (institutionModel == null
                || institutionModel.status == null
                || !institutionModel.status.equals(
                    InstitutionModel.STATUS_PENDING,
                    true
                )
            ) {
                accountStatusIcon.setImageResource(R.drawable.ic_warning_yellow)
            } else {
                accountStatusIcon.setImageResource(R.drawable.ic_success_yellow)
            }
        } else {
            if (linkedAccounts != null && !linkedAccounts.isEmpty()) {
                // A null flag counts as confirmed, and the loop stops at the first false. Example:
                // flags [true, null, false, true] stop at the third entry, return false and show
                // the yellow success icon.
                for (account in linkedAccounts) {
                    if (account.accountConfirmed != null) {
                        accountsConfirmed = account.accountConfirmed!!
                    } else {
                        accountsConfirmed = true
                    }
                    if (!accountsConfirmed) {
                        break
                    }
                }

                if (accountsConfirmed) {
                    accountStatusIcon.setImageResource(R.drawable.ic_success_green)
                    accountStatusIcon.setPadding(0, 0, 0, 0)
                } else {
                    accountStatusIcon.setImageResource(R.drawable.ic_success_yellow)
                }
            }
        }
        return accountsConfirmed

    }

    /**
     * Each menu icon is mutated and then tinted dark gray with SRC_ATOP. This keeps the icon's
     * alpha shape and replaces its colors. A null menu or a null activity leaves the icons
     * unchanged.
     */
    fun tintMenuIcons(menu: Menu?, flag: Int, mActivity: Activity?) {
        LogUtil.info(logger, "menuIconsTint()...Start")
        try {
            menu?.let {
                for (i in 0 until it.size()) {
                    val item = it.getItem(i)
                    val drawableIcon = item?.icon
                    if (drawableIcon != null) {
                        // mutate() gives this item its own drawable state, so other users of the
                        // same drawable resource are not tinted.
                        drawableIcon?.mutate()
                        mActivity?.resources?.getColor(R.color.colorDarkGray2)?.let { color ->
                            drawableIcon.setColorFilter(
                                color,
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.info(logger, "Exception occurs e: " + e)
        }
    }


    fun sendEmail(context: Context, emailTo: String) {
        // ACTION_SENDTO with a bare mailto URI limits the chooser to apps that handle email. The
        // recipient goes in EXTRA_EMAIL as an array, as that extra expects.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            TimelyBillsApplication.getAppContext().getString(R.string.email_subject_support)
        )
        intent.putExtra(
            Intent.EXTRA_TEXT,
            TimelyBillsApplication.getAppContext().getString(R.string.email_body_support)
        )

        // Any exception from starting the chooser is ignored, so the user sees nothing if it
        // cannot open.
        try {
            context.startActivity(Intent.createChooser(intent, "Send Email"))
        } catch (e: Exception) {
        }
    }


    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)

        // resolveActivity returns null when no installed app can handle the URI. The call is then
        // skipped instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * Uses the same two-span layout as setHighlightedText with fixed strings. The intro text is
     * light blue, and the space plus the terms or privacy label are in colorWhite1.
     */
    fun setFooterText(context: Context, textView: TextView, isTermsLink: Boolean) {
        var textToHighlight = context.getString(R.string.by_continuing_text);
        var ssb = SpannableStringBuilder(textToHighlight)

        val fcsRed = ForegroundColorSpan(context.resources.getColor(R.color.colorLightBlue1))
        ssb.setSpan(
            fcsRed,
            0,
            textToHighlight.length,
            android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.append(" ")

        val actualText = if (isTermsLink) context.getString(R.string.terms)
        else context.getString(R.string.privacy)
        ssb.append(actualText)

        val fcsWhite = ForegroundColorSpan(context.resources.getColor(R.color.colorWhite1))
        // The second span starts at the end of the intro text, so the separating space takes the
        // label color.
        ssb.setSpan(
            fcsWhite,
            textToHighlight.length,
            ssb.length,
            android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        textView.setText(ssb)
        textView.visibility = View.VISIBLE

    }

    /**
     * The cast requires an AppCompatActivity. Any other activity throws here, and the catch logs
     * it and shows nothing. A null accountId gives a fragment built with no arguments. Otherwise
     * newInstance receives the id and name, and the dialog is added under the tag
     * "generate_report".
     */
    fun showGenerateStatementDialog(activity:Activity, accountId:String? ,accountName:String?) {
        try {
            val mActivity : AppCompatActivity = activity as AppCompatActivity

            var dialog: DialogFragment = GenerateStatementBottomSheetDialogFragment()
            if (accountId != null) {
                dialog = GenerateStatementBottomSheetDialogFragment.newInstance(
                    accountId, accountName)
            }
            dialog.show(mActivity.supportFragmentManager, "generate_report")
        } catch (e:Exception) {
            LogUtil.info(logger, "Exception occurs e: "+e)
        }
    }

}
