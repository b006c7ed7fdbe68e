/*
 * A bottom sheet dialog that collects a due date, an amount, a repeat schedule and an optional
 * merchant or service provider, then saves them as a recurring bill through the activity-scoped
 * BudgetViewModel. It is built either by newInstance, for editing an existing model, or by
 * newInstanceWithCategory, for a new bill in a category. onCreate reads those arguments,
 * onCreateView prefills the form and starts a background provider search, and onViewCreated wires
 * the click handlers. The child pickers (date picker, repeat dialog, provider list, merchant grid)
 * and the search task report back through the listener interfaces the class implements. Each
 * callback writes into the instance fields that createBill later reads.
 */
package `in`.dortavik.timelybills.onboarding.bills.bottomdialogs

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.bills.notify.BillNotificationHelper
import listener.DismissListener
import app.alerts.BillCategoryCache
import app.alerts.ServiceProviderDao
import app.ui.binding.EditFormBinding
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.AddBillFragmentNew
import `in`.dortavik.timelybills.addtransacation.RepeatBottomDialog
import `in`.dortavik.timelybills.addtransacation.merchant.SelectMerchantBottomDialog
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.createbillnotification.ServiceProviderListUsingBottomSheet
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.NotificationRepeatCategory
import `in`.dortavik.timelybills.model.RecentMerchantTable
import `in`.dortavik.timelybills.model.RecurringNotificationModel
import `in`.dortavik.timelybills.model.RepeatOptionData
import `in`.dortavik.timelybills.model.ServiceProvider
import java.util.Calendar
import java.util.Date
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import callbacks2.MerchantSelectionListener
import listener.ProviderSelectionListener
import `in`.dortavik.timelybills.createbillnotification.SearchServiceProviderResponse
import app.selector.RepeatOptionListener
import app.common.listener.ProviderSearchTask
import app.util.CategoryHelper
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.IconUtils
import app.util.StringUtil
import app.budget2.BudgetViewModel

/**
 * Implements every callback interface itself, so the child dialogs and the search task send their
 * results straight back to this one instance.
 */
class AddBillBottomDialog : AbstractBottomDialog(), DatePickerDialog.OnDateSetListener,
    RepeatOptionListener, SearchServiceProviderResponse,
    ProviderSelectionListener, MerchantSelectionListener {

    private val logger: Logger = LoggerFactory.getLogger(AddBillBottomDialog::class.java)

    private lateinit var binding: EditFormBinding
    /**
     * Notified from onDismiss, so it fires whenever the sheet closes: after a save, after a
     * separator tap, or by any other dismissal.
     */
    private var listener: DismissListener? = null

    /**
     * Comes from the arguments, or is replaced by the cached category's name when an existing
     * model carries a category id.
     */
    private var categoryName: String? = null
    private var billCategoryId: Int? = null
    /**
     * Non-null means the edit flow. createBill uses this to choose between update and add, then
     * overwrites it with the saved model.
     */
    private var recurringModel: RecurringNotificationModel? = null

    /**
     * Obtained from the activity, not the fragment, so the screen that opened the sheet shares the
     * same instance and sees the added or updated model.
     */
    private lateinit var purposeViewModel: BudgetViewModel

    /**
     * Stays null until a date is picked or refreshRepeatSummary parses it from the due-date label.
     * createBill always re-parses it from the label before saving.
     */
    private var dueDate: Date? = null
    /**
     * Set to 0 here and not reassigned in this class. onDateSet applies a picked date only when
     * this equals AddBillFragmentNew.ZERO_VALUE.
     */
    private var requestCode: Int = 0

    private var repeatCategoryId: Int? = null
    private var recurringRule: String? = null
    private var repeatCount: Int? = null
    private var repeatEndsDate: Date? = null
    private var repeatEndsCount: Int? = null
    /**
     * Derived rather than chosen: it is true only when both repeatEndsDate and repeatEndsCount are
     * null.
     */
    private var repeatEndsNever: Boolean = false

    // Service Provider fields
    private var serviceProviders: List<ServiceProvider?>? = null
    private var serviceProviderSheet: ServiceProviderListUsingBottomSheet? = null
    /**
     * Passed to the save helper and used in the default title. It is cleared by each new search
     * and when a merchant is picked.
     */
    private var selectedServiceProvider: ServiceProvider? = null
    /**
     * Read from preferences in onViewCreated. It decides which picker the row opens and whether
     * the row is hidden when a search finds nothing.
     */
    private var serviceProviderEnabled: Boolean = false
    private var merchantSheet:       SelectMerchantBottomDialog? = null
    /**
     * The merchant trio is kept apart from the save arguments and copied onto the returned model
     * after saving.
     */
    private var merchantId:   String? = null
    private var merchantName: String? = null
    private var merchantIcon: String? = null

    fun setDismissListener(listener: DismissListener) {
        this.listener = listener
    }

    companion object {
        /**
         * Edit entry point. The model goes in as a Serializable under the key that onCreate
         * checks.
         */
        fun newInstance(recurringModel: RecurringNotificationModel): AddBillBottomDialog {
            return AddBillBottomDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("recurringModel", recurringModel)
                }
            }
        }

        /**
         * New-bill entry point. The keys "categoryName" and "categoryId" must match the ones read
         * in onCreate.
         */
        fun newInstanceWithCategory(categoryName: String, billCategoryId: Int): AddBillBottomDialog {
            return AddBillBottomDialog().apply {
                arguments = Bundle().apply {
                    putString("categoryName", categoryName)
                    putInt("categoryId", billCategoryId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme
        )
        // Each key is optional. The containsKey guard on "categoryId" keeps billCategoryId null
        // instead of taking getInt's default of 0 when no category was passed.
        arguments?.let { args ->
            if (args.containsKey("categoryName")) {
                categoryName = args.getString("categoryName")
            }
            if (args.containsKey("recurringModel")) {
                recurringModel =
                    args.getSerializable("recurringModel") as RecurringNotificationModel
            }
            if (args.containsKey("categoryId")) {
                billCategoryId = args.getInt("categoryId")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditFormBinding.inflate(layoutInflater)

        requireActivity().also {
            // Scoped to the activity so the result is visible to the fragment that launched this
            // sheet.
            purposeViewModel = ViewModelProvider(it).get(BudgetViewModel::class.java)
        }

        // Only the new-bill flow has a name at this point. label_add_new_for is used as a format
        // pattern around the trimmed name.
        categoryName?.let {
            val formatString = TimelyBillsApplication.getAppContext().resources
                .getString(R.string.label_add_new_for)
            binding.statusText.text = String.format(formatString, it.trim())
        }

        recurringModel?.also {
            binding.endDtTv.text = DateUtils.formatWeekdayDate(it.billDueDate)
            binding.searchField.setText(it.billAmountDue!!.toDouble().toString())

            // The cached category replaces whatever name came from the arguments, and the header
            // is reformatted with it.
            if (it.billCategoryId != null) {
                val category = BillCategoryCache.getInstance().getCategoryById(it.billCategoryId!!)
                billCategoryId = it.billCategoryId
                categoryName = category?.name
                val formatString = TimelyBillsApplication.getAppContext().resources
                    .getString(R.string.label_add_new_for)
                binding.statusText.text = String.format(formatString, category?.name)
            }

            repeatCategoryId = it.recurringCategoryId
            recurringRule = it.recurringRule
            repeatCount = it.recurringCount
            repeatEndsDate = it.repeatTillDate
            repeatEndsCount = it.repeatTillCount
            // For example, an end date with no end count gives false, and neither set gives true.
            repeatEndsNever = (repeatEndsDate == null && repeatEndsCount == null)
            // Runs after the date label is set, so refreshRepeatSummary can parse dueDate from it
            // and the summary is shown as soon as the sheet opens.
            refreshRepeatSummary()
        }

        // Auto-search service providers when category is known
        if (recurringModel != null && recurringModel!!.billCategoryId != null) {
            // The edit flow searches by the cached category name; if the id is not in the cache,
            // the name is null and no search starts.
            val category = BillCategoryCache.getInstance()
                .getCategoryById(recurringModel!!.billCategoryId!!)
            searchServiceProvidersForCategory(category?.name)
        } else if (categoryName != null) {
            searchServiceProvidersForCategory(categoryName)
        }

        // Currency symbol label shown next to the amount field.
        binding.countText.text = CurrencyFormatter.getCurrencySymbol()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The picker opens on the current dueDate, or on today when none is set.
        binding.contentLayout.setOnClickListener {
            showDatePickerDialog(dueDate)
        }

        binding.headerLayout.setOnClickListener {
            binding.searchField.isFocusable = true
        }

        binding.sideLayout.setOnClickListener {
            // Hands the repeat dialog the current settings, falling back to now when no due date
            // is chosen yet. Its result returns through onRepeatOptionSelected.
            val repeatOptionData = RepeatOptionData(
                dueDate ?: Date(System.currentTimeMillis()),
                repeatCategoryId,
                recurringRule,
                repeatCount,
                repeatEndsDate,
                repeatEndsCount,
                null,
                false
            )
            // Shown on the activity's fragment manager, not childFragmentManager, so context must
            // be an AppCompatActivity.
            val fragmentManager: AppCompatActivity = context as AppCompatActivity
            val newFragment = RepeatBottomDialog(repeatOptionData, this, false)
            newFragment.show(fragmentManager.supportFragmentManager, "df")
        }

        binding.confirmButton.setOnClickListener { createBill() }

        val app = TimelyBillsApplication.getPreferences()
        // A missing preferences object or key counts as disabled.
        serviceProviderEnabled = app?.getBoolean("enable_service_provider_on_add_bill", false)
            ?: false

        // With the feature off, the row always opens the merchant grid, so it is shown right away.
        // With it on, processSearchServiceProviderResponse decides visibility.
        if (!serviceProviderEnabled) {
            binding.noteText.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.VISIBLE
        }

        // Pre-fill merchant from existing model (edit flow)
        val existingModel = recurringModel
        // Merchant prefill happens only when the model has a non-empty merchant id, and the icon
        // only when one is stored.
        if (existingModel != null && !existingModel.getMerchantId().isNullOrEmpty()) {
            merchantId   = existingModel.getMerchantId()
            merchantName = existingModel.getMerchantName()
            merchantIcon = existingModel.getMerchantIcon()
            binding.hintText.text = merchantName ?: ""
            merchantIcon?.let { IconUtils.displayMerchantIcon2(merchantName, it, binding.serviceProviderIv, activity, logger) }
        }

        if (serviceProviderEnabled) {
            // The row opens either the provider list or the merchant grid, never both, according
            // to the preference.
            binding.bottomLayout.setOnClickListener {
                openServiceProviderListInBottomSheet()
            }
        } else {
            binding.bottomLayout.setOnClickListener {
                openMerchantGridInBottomSheet()
            }
        }

        // Closes without saving; onDismiss still notifies the listener.
        binding.separator.setOnClickListener { dismiss() }
    }

    /**
     * Validates in a fixed order: date, then amount, then repeat summary. Each failure throws an
     * ApiException whose errorCode is a string resource shown in the catch below.
     */
    private fun createBill() {
        try {
            if (binding.endDtTv.text.toString().isEmpty()) {
                throw ApiException(R.string.bill_due_date_empty_error, "due date cannot be empty!")
            }
            if (binding.searchField.text.toString().isEmpty()) {
                throw ApiException(
                    R.string.bill_total_amount_not_valid_error,
                    "amount cannot be empty"
                )
            }
            // captionText holds the repeat summary, so an empty caption means no repeat schedule
            // has been described.
            if (binding.captionText.text.toString().trim().isEmpty()) {
                throw ApiException(R.string.empty_frequency, "repeat frequency cannot be empty!")
            }

            val billTitle = binding.endDtTv.text.toString()
            dueDate = DateUtils.parseWeekdayDate(billTitle.trim())
            val billAmount = binding.searchField.text.toString().toDouble()

            // Only repeating bills are saved. A null category or NO_REPEAT falls to the toast in
            // the else branch.
            if (repeatCategoryId != null &&
                repeatCategoryId != NotificationRepeatCategory.NO_REPEAT.categoryValue) {

                // Captured before recurringModel is overwritten by the save result.
                val updateFlag = recurringModel != null

                // The title comes from buildDefaultTitle rather than user input, with quotes
                // stripped.
                val billName = StringUtil.stripQuotes(buildDefaultTitle())

                // Sends the existing model (null for a new bill), amount, date, category, selected
                // provider and all repeat settings by position. The returned model replaces
                // recurringModel.
                val newModel = BillNotificationHelper.saveRecurringBillNotification(
                    recurringModel,
                    billName,
                    billAmount,
                    dueDate,
                    billCategoryId,
                    null,
                    selectedServiceProvider,
                    null,
                    null, null, null, null, null,
                    false,
                    false,
                    null, null,
                    repeatCategoryId,
                    repeatCount,
                    repeatEndsNever,
                    repeatEndsDate,
                    repeatEndsCount,
                    recurringRule,
                    null, null, null, null,
                    logger
                )
                recurringModel = newModel
                // Merchant values are not among the save arguments, so they are set on the
                // returned model here, before it reaches the ViewModel.
                recurringModel?.merchantId   = merchantId
                recurringModel?.merchantName = merchantName
                recurringModel?.merchantIcon = merchantIcon

                // An update is silent, while an add shows a success toast; both then close the
                // sheet.
                if (updateFlag) {
                    purposeViewModel.updateRecurringModel(recurringModel!!)
                } else {
                    purposeViewModel.addRecurringModel(recurringModel!!)
                    Toast.makeText(
                        requireContext(),
                        requireContext().resources.getString(R.string.message_bill_added_success),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                dismiss()
            } else {
                Toast.makeText(
                    TimelyBillsApplication.getAppContext(),
                    TimelyBillsApplication.getAppContext().resources.getString(R.string.empty_frequency),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: ApiException) {
            // Validation errors use error_config as the title and the exception's errorCode
            // resource as the message.
            showErrorMessageDialog(
                TimelyBillsApplication.getAppContext().resources.getString(R.string.error_config),
                TimelyBillsApplication.getAppContext().getString(e.errorCode)
            )
        } catch (e: Exception) {
            LogUtil.error(logger, "createBill()...unknown exception.", e)
            showErrorMessageDialog(null, TimelyBillsApplication.getAppContext().getString(R.string.error_unknown))
        }
    }

    /**
     * Treats the logo value first as a bundled drawable name: an id above 0 means one exists.
     * Otherwise IconUtils resolves it. A null provider or logo shows the default merchant icon,
     * and any exception leaves the image unchanged.
     */
    private fun displayServiceProviderIcon(provider: ServiceProvider?) {
        val imageView = binding.serviceProviderIv
        try {
            if (provider != null && provider.getLogoUrl() != null) {
                LogUtil.info(logger, "displayServiceProviderIcon()...iconName:" + provider.getLogoUrl())
                val drawableName = provider.getLogoUrl()
                if (drawableName != null) {
                    val imageResourceId = resources.getIdentifier(
                        drawableName, "drawable", requireActivity().packageName
                    )
                    if (imageResourceId > 0) {
                        imageView.setImageResource(imageResourceId)
                    } else {
                        IconUtils.displayServiceProviderIcon2(drawableName, imageView, activity, logger)
                    }
                } else {
                    imageView.setImageResource(R.drawable.ic_default_merchant)
                }
            } else {
                imageView.setImageResource(R.drawable.ic_default_merchant)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * An existing model's non-empty account number wins outright. Otherwise the title is the
     * provider name plus a space plus the category name, e.g. "City Water" and "Water" give "City
     * Water Water". If the category is missing from the cache, the exception leaves the result as
     * "".
     */
    private fun buildDefaultTitle(): String {
        LogUtil.info(logger, "setDefaultTitle()...starts")
        var defaultTitle = ""
        try {
            if (recurringModel != null) {
                val accountNumber: String? = recurringModel!!.getAccountNumber()
                if (accountNumber != null && accountNumber.isNotEmpty()) {
                    return accountNumber
                }
            }

            val strBuilderDescription = StringBuilder()
            val sp = selectedServiceProvider
            if (sp != null && sp.getProviderName() != null) {
                strBuilderDescription.append(sp.getProviderName()!!).append(" ")
            }

            if (billCategoryId != null) {
                val billCategory = BillCategoryCache.getInstance().getCategoryById(billCategoryId)!!
                strBuilderDescription.append(billCategory.name)
            }

            defaultTitle = strBuilderDescription.toString()
        } catch (e: Exception) {
            LogUtil.info(logger, "Exception occurs! e: $e")
        }
        return defaultTitle
    }

    /**
     * Filters the grid to the category's merchant type codes, or falls back to search mode when
     * there are none. The choice is reported through onMerchantSelected or onMerchantCleared.
     */
    private fun openMerchantGridInBottomSheet() {
        try {
            val merchantTypeCodes = getMerchantTypeCodesForCategory()
            val sheet = if (!merchantTypeCodes.isNullOrEmpty()) {
                SelectMerchantBottomDialog.newInstanceWithOptions(merchantTypeCodes, this, true, null)
            } else {
                SelectMerchantBottomDialog.newInstanceWithSearchOptions(this, true, null)
            }
            merchantSheet = sheet
            merchantSheet?.show(childFragmentManager, merchantSheet!!.tag)
        } catch (e: Exception) {
            LogUtil.error(logger, "openMerchantGridInBottomSheet()...error: ", e)
        }
    }

    /**
     * Any missing link (no category id, not in the cache, no mapping) yields null, which selects
     * search mode.
     */
    private fun getMerchantTypeCodesForCategory(): String? {
        return try {
            val catId = billCategoryId ?: return null
            val category = BillCategoryCache.getInstance().getCategoryById(catId) ?: return null
            CategoryHelper.fromBillCategory(category, logger)?.merchantTypeCodes
        } catch (e: Exception) {
            LogUtil.error(logger, "getMerchantTypeCodesForCategory()...error: ", e)
            null
        }
    }

    /**
     * Opens with whatever list is current, which is an empty list if no search has returned yet.
     * The pick comes back through onSelectServiceProviderInteraction.
     */
    private fun openServiceProviderListInBottomSheet() {
        LogUtil.info(logger, "openServiceProviderListInBottomSheet()...start")
        if (serviceProviders == null) {
            serviceProviders = ArrayList()
        }
        serviceProviderSheet = ServiceProviderListUsingBottomSheet.newInstance(serviceProviders)
        serviceProviderSheet?.listener = this
        serviceProviderSheet?.show(childFragmentManager, serviceProviderSheet!!.tag)
    }

    /**
     * Clears the selection and list first, so stale results never survive a new category. A null
     * name or the default category name (compared ignoring case) starts no search.
     */
    private fun searchServiceProvidersForCategory(billCategoryName: String?) {
        LogUtil.info(logger, "searchServiceProviderBasedOnBillingCategory()...start")
        selectedServiceProvider = null
        serviceProviders = ArrayList()

        if (billCategoryName != null &&
            !billCategoryName.equals(
                TimelyBillsApplication.getAppContext().resources.getString(R.string.bill_default_category),
                true
            )
        ) {
            try {
                val task = ProviderSearchTask(activity)
                task.setShowProgress(false)
                task.listener = this
                // Runs on the thread pool, and results come back via
                // processSearchServiceProviderResponse. Errors when starting the task are
                // swallowed.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, billCategoryName)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Appends the unknown-provider entry to the end of a non-empty result, then preselects the
     * provider stored on an edited model when its id is above 0.
     */
    override fun processSearchServiceProviderResponse(serviceProviderList: List<ServiceProvider?>?) {
        LogUtil.info(logger, "processSearchServiceProviderResponse()...start")
        try {
            if (serviceProviderList != null && serviceProviderList.isNotEmpty()) {
                (serviceProviderList as ArrayList).add(ServiceProviderDao.getUnknownProvider())
                serviceProviders = serviceProviderList

                var selectedProvider: ServiceProvider? = null
                val model = recurringModel
                if (model != null &&
                    model.getServiceProviderId() != null &&
                    model.getServiceProviderId()!! > 0) {
                    selectedProvider = ServiceProviderDao.getInstance()
                        .getServiceProvider(model.getServiceProviderId())
                }
                // Skipped when a merchant is already set and no provider was found, because
                // passing a null provider would blank the merchant's name and icon.
                if (selectedProvider != null || merchantId == null) {
                    onSelectServiceProviderInteraction(serviceProviderList, selectedProvider)
                }
                binding.noteText.visibility = View.VISIBLE
                binding.bottomLayout.visibility = View.VISIBLE
            } else {
                // No results: the row is hidden when it would open the empty provider list, and
                // kept when it opens the merchant grid.
                binding.noteText.visibility =
                    if (serviceProviderEnabled) View.GONE else View.VISIBLE
                binding.bottomLayout.visibility =
                    if (serviceProviderEnabled) View.GONE else View.VISIBLE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "processSearchServiceProviderResponse()...Unknown exception occurred:", e)
        }
    }

    /**
     * Only logs; the row's visibility is left as it was.
     */
    override fun processSearchServiceProviderResponseWithNoData() {
        LogUtil.info(logger, "processSearchServiceProviderResponseWithNoData()...start ")
    }


    /**
     * Called both by the provider sheet and internally after a search. With a non-empty list, it
     * resets the name and icon, then applies the provider if one is given. A null provider does
     * not clear selectedServiceProvider.
     */
    override fun onSelectServiceProviderInteraction(
        serviceProviders: List<ServiceProvider?>?,
        selectedProviderInstance: ServiceProvider?
    ) {
        LogUtil.info(logger, "onSelectServiceProviderInteraction()...start")
        if (serviceProviders != null) {
            try {
                if (serviceProviders.size > 0) {
                    binding.hintText.text = ""
                    binding.serviceProviderIv.setImageResource(R.drawable.ic_default_merchant)
                    if (selectedProviderInstance != null) {
                        binding.hintText.text = selectedProviderInstance.getProviderName()
                        displayServiceProviderIcon(selectedProviderInstance)
                        selectedServiceProvider = selectedProviderInstance
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "onSelectServiceProviderInteraction()...Unknown exception occurred:", e)
                binding.hintText.text = ""
            }
        }
        // Closes the provider sheet if it has been opened; when called straight after a search,
        // nothing else is closed.
        serviceProviderSheet?.dismiss()
    }

    /**
     * A merchant pick replaces the displayed provider and clears selectedServiceProvider, so the
     * save carries the merchant fields rather than a provider.
     */
    override fun onMerchantSelected(recentMerchantTable: RecentMerchantTable) {
        try {
            merchantId   = recentMerchantTable.merchantId
            merchantName = recentMerchantTable.name
            merchantIcon = recentMerchantTable.logoUrl
            binding.hintText.text = merchantName ?: ""
            merchantIcon?.let {
                IconUtils.displayMerchantIcon2(merchantName, it, binding.serviceProviderIv, activity, logger)
            } ?: run {
                binding.serviceProviderIv.setImageResource(R.drawable.ic_default_merchant)
            }
            selectedServiceProvider = null  // clear the selected service provider
        } catch (e: Exception) {
            LogUtil.error(logger, "onMerchantSelect()...error: ", e)
        }
        merchantSheet?.dismiss()
    }

    /**
     * Clears only the merchant fields and display; it neither closes the merchant sheet nor
     * restores a provider.
     */
    override fun onMerchantCleared() {
        try {
            merchantId   = null
            merchantName = null
            merchantIcon = null
            binding.hintText.text = ""
            binding.serviceProviderIv.setImageResource(R.drawable.ic_default_merchant)
        } catch (e: Exception) {
            LogUtil.error(logger, "onClearMerchantSelect()...error: ", e)
        }
    }

    /**
     * Fills dueDate lazily from the label when no date was picked. A parse failure shows
     * date_format_error and skips the summary.
     */
    private fun refreshRepeatSummary() {
        if (dueDate == null) {
            val billDueDateStr = binding.endDtTv.text?.toString()
            if (billDueDateStr != null && billDueDateStr.trim().isNotEmpty()) {
                try {
                    dueDate = DateUtils.parseWeekdayDate(billDueDateStr)
                } catch (e: Exception) {
                    showErrorMessageDialog(null, TimelyBillsApplication.getAppContext().getString(R.string.date_format_error))
                }
            }
        }
        val billDueDate = dueDate
        if (repeatCategoryId != null && billDueDate != null) {
            updateRepeatSummary(billDueDate, repeatCategoryId, repeatCount, repeatEndsDate, repeatEndsCount)
        }
    }

    /**
     * Builds "repeat_every + frequency + description", then either ", repeat_till <date>" or ",
     * after <n> repeat_ends_count". The end date takes precedence, e.g. an end count of 5 with no
     * end date gives ", after 5 ..." text.
     */
    private fun updateRepeatSummary(
        billDueDate: Date?,
        repeatCategoryId: Int?,
        repeatCount: Int?,
        repeatEndsDate: Date?,
        repeatEndsCount: Int?
    ) {
        if (repeatCategoryId != null && billDueDate != null) {
            val notePrefix = StringBuilder()
            notePrefix.append(TimelyBillsApplication.getAppContext().getString(R.string.repeat_every) + " ")
            notePrefix.append(BillNotificationHelper.getRepeatFrequencyText(repeatCategoryId, repeatCount) + " ")
            notePrefix.append(BillNotificationHelper.getRepeatDescription(billDueDate, repeatCategoryId, recurringRule) + " ")

            if (repeatEndsDate != null || repeatEndsCount != null) {
                notePrefix.append(", ")
                if (repeatEndsDate != null) {
                    notePrefix.append(TimelyBillsApplication.getAppContext().getString(R.string.repeat_till) + " ")
                    notePrefix.append(DateUtils.formatWeekdayDate(repeatEndsDate))
                } else if (repeatEndsCount != null) {
                    notePrefix.append(TimelyBillsApplication.getAppContext().getString(R.string.after) + " ")
                    notePrefix.append(repeatEndsCount.toString() + " ")
                    notePrefix.append(TimelyBillsApplication.getAppContext().resources.getString(R.string.repeat_ends_count))
                }
            }
            // Writing the caption is what lets createBill's empty-caption check pass.
            binding.captionText.text = notePrefix.toString()
        }
    }

    /**
     * Null data keeps the previous settings but still re-evaluates them. A category id above 0
     * counts as repeating.
     */
    override fun onRepeatOptionSelected(repeatOptionData: RepeatOptionData?) {
        try {
            if (repeatOptionData != null) {
                repeatCategoryId = repeatOptionData.repeatCategoryId
                recurringRule    = repeatOptionData.recurringRule
                repeatCount      = repeatOptionData.repeatCount
                repeatEndsDate   = repeatOptionData.repeatEndsDate
                repeatEndsCount  = repeatOptionData.repeatEndsCount

                repeatEndsNever = (repeatEndsDate == null && repeatEndsCount == null)
            }

            if (repeatCategoryId != null && repeatCategoryId!! > 0) {
                refreshRepeatSummary()
                binding.subtitleText.visibility = View.GONE
            } else {
                // Without a repeat, the hint row is shown and the caption is reset to the
                // empty_frequency text in the default color.
                binding.subtitleText.visibility = View.VISIBLE
                binding.captionText.text =
                    TimelyBillsApplication.getAppContext().resources.getString(R.string.empty_frequency)
                binding.captionText.setTextColor(IconUtils.getTextColorDefault(activity, null))
            }
        } catch (e: ApiException) {
            showErrorMessageDialog(null, TimelyBillsApplication.getAppContext().getString(e.errorCode))
        } catch (e: Throwable) {
            LogUtil.error(logger, "onRepeatOptionUpdated()...unknown exception.", e)
            showErrorMessageDialog(null, TimelyBillsApplication.getAppContext().getString(R.string.error_unknown))
        }
    }

    /**
     * The listener is called before super so it runs while the fragment is still attached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Seeds the picker from the given date or today. Calendar's zero-based MONTH matches what
     * DatePickerDialog expects.
     */
    private fun showDatePickerDialog(currentValue: Date?) {
        try {
            val calendar = Calendar.getInstance()
            if (currentValue != null) {
                calendar.time = currentValue
            }

            val day   = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val year  = calendar.get(Calendar.YEAR)

            val datePickerDialog = DatePickerDialog(
                requireActivity(),
                this,
                year,
                month,
                day
            )
            DateUtils.applyFirstDayToDialog(datePickerDialog).show()
            // Hides the keyboard that the amount field may have opened.
            hideSoftInputKeypad(requireActivity())
        } catch (e: Exception) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e)
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Normalized to the start of the day, so the stored date has no time part.
        val date = DateUtils.startOfDay(DateUtils.createDate(year, monthOfYear, dayOfMonth))
        if (requestCode == AddBillFragmentNew.ZERO_VALUE) {
            dueDate = date
            dueDate?.let {
                binding.endDtTv.text = DateUtils.formatWeekdayDate(it)
            }
            // The repeat description depends on the due date, so the summary is rebuilt after each
            // date change.
            refreshRepeatSummary()
        }
    }
}
