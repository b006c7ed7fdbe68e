/*
 * Builds a transaction filter in a bottom sheet from a transaction type, categories, accounts,
 * labels, merchants, users, a date range, amount limits and note text, then passes it to a
 * listener as a FilterModel. A caller creates it with newInstance, which stores the starting type
 * and an optional existing FilterModel in the arguments. onCreate reads them back, and
 * onCreateView binds views, wires listeners, checks the matching type chip and replays the model
 * into chips and fields. Prefill and every child picker callback go through the same add helpers,
 * which update a selection list and add a removable chip, so lists and chips stay in step. Submit
 * copies the lists into a new FilterModel for onApply, clear only calls onClear, and both then
 * dismiss the sheet.
 */
package `in`.dortavik.timelybills.expensemanager.bottomdialog

import app.ui.budget.ResultListener

import app.alerts.AccountDataManager
import app.alerts.BillCategoryCache
import app.alerts.IncomeCategoryService
import app.alerts.TransactionQueryService
import app.alerts.UserDao

import app.budget.ChipFactory

import app.labels.LabelRepository

import app.log.LogUtil

import app.report.ChipIconLoader

import app.selector.AccountActionListener
import app.selector.CategorySelectListener

import app.util.AccountUtils
import app.util.AmountFormatter
import app.util.CategoryHelper
import app.util.DateUtils
import app.util.IconUtils
import app.util.PendingLabelUpdates
import app.util.UserSession

import callbacks2.MerchantSelectionListener

import org.slf4j.LoggerFactory

import android.app.Activity
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.AccountSelectGridDialog
import `in`.dortavik.timelybills.addtransacation.CategorySelectGridDialog
import `in`.dortavik.timelybills.addtransacation.merchant.SelectMerchantBottomDialog
import `in`.dortavik.timelybills.budgetmanager.UserSelectGridDialog
import `in`.dortavik.timelybills.labels.bottomsheetdialog.SelectLabelBottomSheetDialog
import `in`.dortavik.timelybills.model.AccountModel
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.FilterModel
import `in`.dortavik.timelybills.model.RecentMerchantTable
import `in`.dortavik.timelybills.model.UserModel

import java.util.Calendar
import java.util.Date

/**
 * Implements the picker callback interfaces itself, so each child dialog, the date picker and the
 * type chips all report back to this one instance.
 */
class FilterBottomSheetDialog : BottomSheetDialogFragment(),
    CategorySelectListener,
    AccountActionListener,
    ResultListener,
    MerchantSelectionListener,
    DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {
    private val logger = LoggerFactory.getLogger(FilterBottomSheetDialog::class.java)

    // ====== Views ======
    private lateinit var closeImage: ImageView
    private lateinit var transactionTypeChipGroup: ChipGroup
    /**
     * The four type chips report through onCheckedChanged, which turns the checked one into
     * transactionType: expense 1, income 2, transfer 6, overall 100.
     */
    private lateinit var incomeChip: Chip
    private lateinit var expenseChip: Chip
    private lateinit var transferChip: Chip
    private lateinit var overallChip: Chip

    /**
     * Each group holds one removable chip per selected item, and closing a chip also removes its
     * entry from the matching selection list, so the lists below are what submit sends.
     */
    private lateinit var categoryChipGroup: ChipGroup
    private lateinit var accountsChipGroup: ChipGroup
    private lateinit var labelsChipGroup: ChipGroup
    private lateinit var merchantsChipGroup: ChipGroup
    private lateinit var userChipGroup: ChipGroup

    /**
     * Read only on submit, where AmountFormatter.parseNumber turns the text into a limit; text
     * that makes it throw leaves that limit unset.
     */
    private lateinit var minAmountEdit: EditText
    private lateinit var maxAmountEdit: EditText

    /**
     * These show the chosen dates as text only; the Date values that submit sends live in
     * startDate and endDate.
     */
    private lateinit var fromDateText: TextView
    private lateinit var toDateText: TextView

    /**
     * Trimmed on submit, and text that is blank after trimming sends no notes at all.
     */
    private lateinit var notesEdit: EditText

    private lateinit var submitButton: Button
    private lateinit var clearButton: Button
    
    // ADD buttons
    private lateinit var addCategoryButton: ImageView
    private lateinit var addAccountButton: ImageView
    private lateinit var addLabelButton: ImageView
    private lateinit var addMerchantButton: ImageView
    private lateinit var addUserButton: ImageView
    /**
     * Made visible in onCreateView only when the session is in a group and isFamilyViewTypeMine2
     * is false; otherwise it keeps the visibility the layout gives it.
     */
    private lateinit var userLayout: LinearLayout

    // ====== Dialogs ======
    private var categoryDialog: CategorySelectGridDialog? = null
    /**
     * The pickers are kept in fields so the matching callback can dismiss the one that reported a
     * choice.
     */
    private var accountDialog: AccountSelectGridDialog? = null
    private var merchantDialog: SelectMerchantBottomDialog? = null
    private var userDialog: UserSelectGridDialog? = null

    // ====== Date Picker ======
    private lateinit var selectedDateView: TextView

    // ====== State ======
    private var preFillModel: FilterModel? = null
    /**
     * Null until setListener is called; while it is null, submit and clear still dismiss the sheet
     * but deliver nothing.
     */
    private var listener: FilterListener? = null
    private var activity : Activity? = null

    private var labelRepository: LabelRepository? = null
    /**
     * selectedCategoryIds and selectedCategoryTypes are parallel lists: the type at index i
     * belongs to the id at index i, so every add and remove touches both at the same index.
     */
    private var selectedCategoryIds = ArrayList<Int>()
    private var selectedCategoryTypes = ArrayList<Int>()
    /**
     * Holds account.accountIdLong values, the same value each account chip carries as its tag, so
     * a close click can remove it by tag.
     */
    private var selectedAccountIds = ArrayList<String>()
    private var selectedLabels = ArrayList<String>()
    private var selectedMerchants = ArrayList<String>()
    private var selectedUserIds = ArrayList<String>()
    /**
     * Starts at the overall code 100 and is then overwritten by the arguments, by the first
     * prefilled type, and by any later chip check.
     */
    private var transactionType: Int = 100
    /**
     * Dates picked here are set to the start of the day, and endDate to the end of the day;
     * prefilled dates are copied as given.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    /**
     * setStyle runs here, before the dialog is built, so the custom bottom sheet theme applies to
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        activity = getActivity()

        val args = arguments
        if (args != null) {
            // A missing key falls back to 100, the overall type.
            transactionType = args.getInt(KEY_TRANSACTION_TYPE, 100)
            preFillModel = args.getParcelable(KEY_FILTER_MODEL)
        }
    }

    /**
     * The order of steps matters: views are bound before anything touches the lateinit fields, and
     * listeners are wired before the type chip is checked, so that check fires onCheckedChanged
     * and keeps transactionType in step.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_filter_bottom_sheet, container, false)
        // Fetched before prefill because addLabelChip reads label colours from it.
        labelRepository = LabelRepository.getInstance()

        // Initialize views
        bindViews(view)

        // Setup listeners
        setupClickListeners()

        // Preselect defaults
        selectTransactionType(transactionType)

        // Without this branch the user chip group keeps its layout visibility even when prefill
        // adds user chips to it.
        if (UserSession.isInGroup() && (!UserSession.isFamilyViewTypeMine2())) {
            userLayout.visibility = View.VISIBLE
            userChipGroup.visibility = View.VISIBLE
        }

        // Prefill if provided
        preFillModel?.let { prefill ->
            applyFilterModel(prefill)
        }

        return view
    }

    /**
     * Forces the sheet to wrap its content and open fully expanded rather than at a peek height;
     * any exception is logged and the sheet keeps its default behaviour.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val dialog = dialog
            if (dialog != null) {
                // design_bottom_sheet is the Material container that wraps this fragment's view
                // inside the dialog.
                val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from(bottomSheet)
                    bottomSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    bottomSheet.requestLayout()
                    behavior.state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
                }
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onViewCreated()...unknown exception.", e)
        }
    }

    /**
     * Assigns every lateinit view; reading any of them before this call throws
     * UninitializedPropertyAccessException.
     */
    private fun bindViews(v: View) {
        // A detached ImageView stands in when the layout has no close image, so
        // setupClickListeners can still attach its listener.
        closeImage = v.findViewById<ImageView>(R.id.imageview_close_bottom_sheet_calculator) ?: ImageView(requireContext())

        transactionTypeChipGroup = v.findViewById(R.id.chipg_transactiontype)
        incomeChip = v.findViewById(R.id.chip_income)
        expenseChip = v.findViewById(R.id.chip_expense)
        transferChip = v.findViewById(R.id.chip_transfer)
        overallChip = v.findViewById(R.id.chip_overall)

        categoryChipGroup = v.findViewById(R.id.chipg_category)
        accountsChipGroup = v.findViewById(R.id.chipg_account)
        labelsChipGroup = v.findViewById(R.id.chipg_label)
        merchantsChipGroup = v.findViewById(R.id.chipg_merchant)
        userChipGroup = v.findViewById(R.id.chipg_user_list)

        fromDateText = v.findViewById(R.id.text_view_from_hint)
        toDateText = v.findViewById(R.id.text_view_to_hint)

        minAmountEdit = v.findViewById(R.id.edit_text_min_amount)
        maxAmountEdit = v.findViewById(R.id.edit_text_max_amount)

        notesEdit = v.findViewById(R.id.edit_filter_remarks)

        userLayout = v.findViewById(R.id.linear_layout_user)
        addCategoryButton = v.findViewById(R.id.imageViewAddCategory)
        addAccountButton = v.findViewById(R.id.imageViewAddAccount)
        addLabelButton = v.findViewById(R.id.imageViewAddLabel)
        addMerchantButton = v.findViewById(R.id.imageViewAddMerchant)
        addUserButton = v.findViewById(R.id.imageViewAddUser)

        submitButton = v.findViewById(R.id.button_submit_filter)
        clearButton = v.findViewById(R.id.button_clear_filter)
    }

    private fun setupClickListeners() {
        closeImage.setOnClickListener {
            dismiss()
        }

        addCategoryButton.setOnClickListener { openCategoryDialog() }
        addAccountButton.setOnClickListener { openAccountDialog() }
        addLabelButton.setOnClickListener { openLabelDialog2() }
        addMerchantButton.setOnClickListener { openMerchantDialog() }
        addUserButton.setOnClickListener { openUserDialog() }

        submitButton.setOnClickListener { submitFilter() }
        clearButton.setOnClickListener { clearFilters() }

        expenseChip.setOnCheckedChangeListener(this)
        incomeChip.setOnCheckedChangeListener(this)
        transferChip.setOnCheckedChangeListener(this)
        overallChip.setOnCheckedChangeListener(this)

        // Each date text records itself in selectedDateView before opening the picker, so
        // onDateSet knows which text to update; the picker always opens at today, not at the date
        // already chosen.
        fromDateText.setOnClickListener {
            selectedDateView = fromDateText
            showDatePickerDialog(Date())
        }

        toDateText.setOnClickListener {
            selectedDateView = toDateText
            showDatePickerDialog(Date())
        }
    }

    /**
     * Codes other than 1, 2, 6 and 100 check no chip, while transactionType keeps the number it
     * was given.
     */
    private fun selectTransactionType(type: Int) {
        when (type) {
            1 -> expenseChip.isChecked = true
            2 -> incomeChip.isChecked = true
            6 -> transferChip.isChecked = true
            100 -> overallChip.isChecked = true
        }
    }

    /**
     * Uncheck events are ignored, so transactionType always holds the code of the chip checked
     * last.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            when (buttonView.id) {
                R.id.chip_expense -> transactionType = 1
                R.id.chip_income -> transactionType = 2
                R.id.chip_transfer -> transactionType = 6
                R.id.chip_overall -> transactionType = 100
            }
        }
    }

    /**
     * Replays a saved filter into the views and selection lists through the same helpers the
     * pickers use, so duplicates and group children are handled the same way.
     */
    private fun applyFilterModel(filterModel: FilterModel) {
        // Transaction types
        filterModel.transactionTypes
            ?.firstOrNull()
            ?.let { type ->
                transactionType = type
                // Only the first entry of transactionTypes is used; any others are dropped.
                selectTransactionType(type)
            }

        filterModel.categoryList?.forEachIndexed { index, categoryId ->
            val categoryType =
                filterModel.categoryTypeList?.getOrNull(index)
                    ?: 1
            // A category whose type is missing at the same index is loaded as type 1; for example,
            // categoryList [5, 9] with categoryTypeList [2] loads 5 as income and 9 through the
            // bill path.
            loadCategoryInView2(categoryId, categoryType)
        }

        // Accounts
        filterModel.accountList?.forEach { accountId ->
            addAccountChip(accountId)
        }

        // Dates
        filterModel.startDate?.let {
            startDate = it
            // Shown with the padded day-month-year format but stored without moving it to the
            // start or end of the day.
            fromDateText.text = DateUtils.formatDayMonthYearPadded(it)
        }
        filterModel.endDate?.let {
            endDate = it
            toDateText.text = DateUtils.formatDayMonthYearPadded(it)
        }

        // Amounts
        filterModel.amountMin?.let { minAmountEdit.setText(it.toDouble().toString()) }
        filterModel.amountMax?.let { maxAmountEdit.setText(it.toDouble().toString()) }

        // Text fields
        filterModel.notes?.let { notesEdit.setText(it) }

        // Users
        filterModel.userIdList?.forEach { userId ->
            addUserChip(userId)
        }

        // Labels
        filterModel.labelList?.forEach { label ->
            addLabelChip(label)
        }

        // Merchants
        filterModel.merchantNameList?.let { merchantNameList ->
            val size = merchantNameList.size
            // Each name goes through loadMerchantInView2, which looks up a logo before adding the
            // chip.
            for (i in 0 until size) {
                val merchant = merchantNameList[i]
                loadMerchantInView2(merchant)
            }
        }
    }

    /**
     * Builds a fresh FilterModel from the selection lists and fields; empty lists leave their
     * fields unset rather than setting empty arrays.
     */
    private fun submitFilter() {

        val filterModel =
            FilterModel().apply {
                // Always sends exactly one type, the one from the chip checked last.
                transactionTypes = arrayOf(transactionType)

                if (selectedCategoryIds.isNotEmpty()) {
                    categoryList = selectedCategoryIds.toTypedArray()
                    // Copied together with the ids so the parallel order is kept in the model.
                    categoryTypeList = selectedCategoryTypes.toTypedArray()
                }
                if (selectedAccountIds.isNotEmpty()) {
                    accountList = selectedAccountIds.toTypedArray()
                }

                // The label is needed because inside apply a bare startDate names the FilterModel
                // property, not this dialog's field.
                this@FilterBottomSheetDialog.startDate?.let { startDate = it }
                this@FilterBottomSheetDialog.endDate?.let { endDate = it }

                try {
                    // Any exception from parsing is swallowed, so amountMin keeps whatever value a
                    // new FilterModel starts with.
                    amountMin = AmountFormatter.parseNumber(minAmountEdit.text.toString())
                } catch (e: Exception) {
                    // Invalid input, ignore
                }
                try {
                    amountMax = AmountFormatter.parseNumber(maxAmountEdit.text.toString())
                } catch (e: Exception) {
                    // Invalid input, ignore
                }
                if (selectedUserIds.isNotEmpty()) {
                    userIdList = selectedUserIds.toTypedArray()
                }

                if (selectedLabels.isNotEmpty()) {
                    labelList = selectedLabels.toTypedArray()
                }

                if (selectedMerchants.isNotEmpty()) {
                    merchantNameList = selectedMerchants.toTypedArray()
                }

                val notesText = notesEdit.text.toString().trim()
                if (notesText.isNotEmpty()) {
                    notes = notesText
                }

            }

        // The model goes out before dismiss; with no listener set, the selections are discarded.
        listener?.onApply(filterModel)
        dismiss()
    }

    /**
     * Leaves the local lists and views as they are; the reset is up to the listener, and the sheet
     * closes anyway.
     */
    private fun clearFilters() {
        listener?.onClear()
        dismiss()
    }

    // ====== Add Chip Helpers ======
    private fun loadCategoryInView2(
        categoryId: Int?,
        categoryType: Int?
    ) {
        // Resolves the id through the income service when the type is 2 and the bill category
        // cache otherwise, records the parent and, for a group, each child with the parent's type,
        // then adds one chip for the parent only. For example, group 10 with children [11, 12]
        // while 12 is already selected appends 10 and 11 and adds a chip for 10. Any throwable is
        // logged.
        try {
            if (categoryId != null && categoryType != null) {
                // An id already in the list, including one present only as a child of a selected
                // group, is skipped and gets no chip.
                if (!selectedCategoryIds.contains(categoryId)) {
                    var category: CategoryModel? = null
                    if (categoryType == 2) {
                        val incomeCategory =
                            IncomeCategoryService.getInstance().getCategory(categoryId)
                        category = CategoryHelper.fromIncomeCategory(incomeCategory, null)
                    } else {
                        val billCategory =
                            BillCategoryCache.getInstance().getCategoryById(categoryId)
                        category = CategoryHelper.fromBillCategory(billCategory, null)
                    }

                    // Both lists grow together so the index alignment holds.
                    selectedCategoryIds.add(categoryId)
                    selectedCategoryTypes.add(categoryType)

                    if (category.groupCategory == true) {
                        val categoryIds =
                            if (categoryType == 2) {
                                IncomeCategoryService
                                    .getInstance()
                                    .getGroupChildIds(categoryId) as List<Int>?
                            } else {
                                BillCategoryCache
                                    .getInstance()
                                    .getSubCategoryIds(categoryId) as List<Int>?
                            }
                        if (categoryIds != null) {
                            for (subCategoryId in categoryIds) {
                                if (!selectedCategoryIds.contains(subCategoryId)) {
                                    selectedCategoryIds.add(subCategoryId)
                                    selectedCategoryTypes.add(categoryType)
                                }
                            }
                        }
                    }
                    // The chip is tagged with the parent id, which its close listener uses to find
                    // the entries again.
                    addCategoryChip(categoryId, categoryType, category!!)
                }
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "loadCategoryInView()...unknown exception.", e)
        }

    }

    /**
     * The icon is a drawable looked up by the resource name in category.iconUrl and tinted with
     * iconColor; if that fails it is only logged and the chip is still added without it.
     */
    private fun addCategoryChip(categoryId: Int?, categoryType: Int?, category: CategoryModel) {
        try {
            val inflater = layoutInflater
            val chip = inflater.inflate(R.layout.item_chip_close, categoryChipGroup, false) as Chip
            chip.text = category.name
            try {
                val drawableId = resources.getIdentifier(category.iconUrl, "drawable", requireActivity().packageName )
                chip.chipIcon = resources.getDrawable(drawableId, null)
                chip.chipIconTint = ColorStateList.valueOf(
                    Color.parseColor(category.iconColor)
                )
            }catch (e: Exception){
                LogUtil.error(logger, "Error setting chip icon", e)
            }
            chip.tag = categoryId
            // Removes the parent and its type at the same index, then for a group looks the
            // children up again and removes each one found. For example, ids [10, 11, 12] with
            // types [1, 1, 1] become empty when group 10 with children [11, 12] is closed, even if
            // 12 had been picked on its own before the group.
            chip.setOnCloseIconClickListener { v ->
                val categoryIdToRemove = (v as Chip).tag as Int
                var index = selectedCategoryIds.indexOf(categoryIdToRemove)
                if (index != -1) {
                    selectedCategoryIds.removeAt(index)
                    selectedCategoryTypes.removeAt(index)
                }
                if(category.groupCategory == true) {
                    var categoryIds: List<Int>? = null
                    if (categoryType != null && categoryType == 2) {
                        categoryIds =
                            IncomeCategoryService
                                .getInstance()
                                .getGroupChildIds(categoryIdToRemove) as List<Int>?
                    } else {
                        categoryIds =
                            BillCategoryCache.getInstance().getSubCategoryIds(categoryIdToRemove) as List<Int>?
                    }
                    if (categoryIds != null) {
                        for (subCategoryId in categoryIds) {
                            index = selectedCategoryIds.indexOf(subCategoryId)
                            if (index != -1) {
                                selectedCategoryIds.removeAt(index)
                                selectedCategoryTypes.removeAt(index)
                            }
                        }
                    }
                }
                categoryChipGroup.removeView(v)
            }
            categoryChipGroup.addView(chip)
        } catch (t: Throwable) {
            LogUtil.error(logger, "addCategoryIntoChip()...unknown exception.", t)
        }
    }
    /**
     * The name is added to selectedMerchants before the chip exists; the chip is tagged with the
     * name so its close listener can remove that entry.
     */
    private fun addMerchantChip2(merchantName: String, merchantLogo: String?) {
        try {
            if (!selectedMerchants.contains(merchantName)) {
                selectedMerchants.add(merchantName)

                val chip = ChipFactory.createMerchantChip(
                    requireActivity(),
                    merchantName,
                    true
                )
                if (chip == null) return
                chip.tag = merchantName

                //display chip icon
                ChipIconLoader.displayMerchantChipIcon(merchantName, merchantLogo, chip, requireActivity())

                chip.setOnCloseIconClickListener { v ->
                    val closedChip = v as Chip
                    selectedMerchants.remove(closedChip.tag)
                    merchantsChipGroup.removeView(closedChip)
                }
                merchantsChipGroup.addView(chip)
            }
        }catch (e: Exception) {
            LogUtil.error(logger, "addMerchantChip()...unknown exception", e)
        }
    }
    // ====== Load Data to Chips ======

    private fun loadMerchantInView2(merchant: String?) {
        // Skips null, empty and already selected names. A failed logo lookup is ignored, so the
        // chip is still added without a logo.
        try {
            if (merchant != null && merchant.isNotEmpty() && !selectedMerchants.contains(merchant)) {
                var merchantLogo : String? = null
                // Try to fetch merchant logo
                try {
                    val merchantModel =
                        TransactionQueryService
                            .getInstance()
                            .getMerchantInfoFromTnx2(merchant)
                    if (merchantModel != null) {
                        merchantLogo = merchantModel.logoUrl
                    }
                } catch (e: Exception) {
                    // ignore
                }

                addMerchantChip2(merchant, merchantLogo)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadMerchantInView()...unknown exception", e)
        }
    }

    /**
     * Stores the label exactly as given, while the chip shows the form PendingLabelUpdates.toLabel
     * returns. The colour comes from the repository by label value, and null is passed when there
     * is no repository or no match.
     */
    private fun addLabelChip(label: String?) {
        try {
            if (label != null && !selectedLabels.contains(label)) {
                selectedLabels.add(label)

                val labelWithoutHash: String = PendingLabelUpdates.toLabel(label)
                val labelRepo = labelRepository
                var labelColor: String? = null
                if (labelRepo != null) {
                    val labelModel = labelRepo.getLabelByValue2(label)
                    labelColor = labelModel?.labelColor
                }

                val chip = ChipFactory.createChipWithColor(
                    requireContext(),
                    label,
                    labelWithoutHash,
                    true,
                    labelColor
                )
                if (chip == null) return
                chip.setOnCloseIconClickListener { v ->
                    val closedChip = v as Chip
                    // Removes whatever value the chip carries as its tag from selectedLabels.
                    selectedLabels.remove(closedChip.tag)
                    labelsChipGroup.removeView(closedChip)
                }
                labelsChipGroup.addView(chip)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadLabelInView()...Unknown exception occurred:", e)
        }

    }

    /**
     * Checks the passed id and then the resolved accountIdLong, so a repeat under either form adds
     * nothing. Only accountIdLong is stored, the same value the chip gets as its tag.
     */
    private fun addAccountChip(accountId: String?) {
        if (accountId != null && !selectedAccountIds.contains(accountId)) {
            val accountDataManager = AccountDataManager.getInstance()
            val account = accountDataManager.getAccountByCompositeId(accountId, null)
            if (selectedAccountIds.contains(account.accountIdLong)) return

            selectedAccountIds.add(account.accountIdLong)

            val inflater = layoutInflater
            val chip = inflater.inflate(R.layout.item_chip_close, accountsChipGroup, false) as Chip
            chip.text = AccountUtils.getNameOrType(account)
            IconUtils.setAccountChipIcon(requireActivity(), account, chip)
            chip.tag = account.accountIdLong
            chip.setOnCloseIconClickListener { v ->
                val closedChip = v as Chip
                selectedAccountIds.remove(closedChip.tag)
                accountsChipGroup.removeView(closedChip)
            }
            accountsChipGroup.addView(chip)
        }
    }


    /**
     * Resolves the user first and skips one with a null userId or one already selected.
     */
    private fun addUserChip(userId: String?) {
        val userDao = UserDao.getInstance()
        val model = userDao.getUser(userId)
        if (model.userId != null && !selectedUserIds.contains(model.userId)) {
            selectedUserIds.add(model.userId)

            val inflater = layoutInflater
            val chip = inflater.inflate(R.layout.item_chip_close, userChipGroup, false) as Chip

            var displayName = UserDao.getUserDisplayName(model)
            // Cuts the display name at its first "@", so "abc@xyz" shows as "abc".
            if (displayName!!.contains("@")) {
                val parts =
                    displayName.split("@")
                displayName = parts[0]
            }
            chip.text = displayName

            val defaultDrawable =
                resources.getDrawable(
                    R.drawable.ic_person_icon_svg,
                    null
                )
            // The default person icon is set first, so the chip has an icon even when no image is
            // set; a stored image then goes to IconUtils.showUserChipImage.
            chip.chipIcon = defaultDrawable

            // Try to load user image
            if (!model.image.isNullOrEmpty()) {
                IconUtils.showUserChipImage(
                    model.image,
                    model.userId,
                    chip,
                    requireActivity(),
                    null
                )
            }

            chip.tag = model.userId
            chip.setOnCloseIconClickListener { v ->
                val closedChip = v as Chip
                selectedUserIds.remove(closedChip.tag)
                userChipGroup.removeView(closedChip)
            }
            userChipGroup.addView(chip)
        }
    }

    // ====== Dialog Launchers ======
    private fun openCategoryDialog() {
        // The current transactionType is passed to the grid. The dialog is kept in categoryDialog
        // so onCategorySelected can dismiss it, and it is shown on childFragmentManager so it sits
        // inside this sheet.
        LogUtil.info(logger, "openCategoryGridInBottomSheet()...start")
        categoryDialog = CategorySelectGridDialog.newInstance(transactionType, false)
        categoryDialog?.listener = this
        categoryDialog?.show(childFragmentManager, categoryDialog?.tag)
    }

    private fun openAccountDialog() {
        // Kept in accountDialog so onAccountSelected can dismiss it after a pick.
        LogUtil.info(logger, "openAccountPaymentMethodGridInBottomSheet()...start")
        accountDialog = AccountSelectGridDialog.newInstance()
        accountDialog?.listener = this
        accountDialog?.show(childFragmentManager, accountDialog?.tag)
    }

    private fun openUserDialog() {
        // Kept in userDialog so onUserSelected can dismiss it after a pick.
        LogUtil.info(logger, "openUserListGridInBottomSheet()...start")
        userDialog = UserSelectGridDialog.newInstance()
        userDialog?.listener = this
        userDialog?.show(childFragmentManager, userDialog?.tag)
    }

    private fun openLabelDialog2() {
        try {
            LogUtil.info(logger, "openLabelDialog()...start")

            val labelDialog = SelectLabelBottomSheetDialog.newInstance(null, false, true)
            // Labels that are null, empty or already selected are filtered out before
            // addLabelChip, which also repeats the duplicate check.
            labelDialog.setOnLabelsSelectedListener { labels ->
                if (labels != null && labels.isNotEmpty()) {
                    for (label in labels) {
                        if (label != null) {
                            if (label.isNotEmpty() && !selectedLabels.contains(label)) {
                                addLabelChip(label)
                            }
                        }
                    }
                }
            }
            labelDialog.show(childFragmentManager, "SelectLabelBottomSheetDialog")
        } catch (e: Exception) {
            LogUtil.error(logger, "openLabelDialog()...unknown exception", e)
        }
    }

    private fun openMerchantDialog() {
        try {
            LogUtil.info(logger, "openSelectMerchantDialog()...start")
            // The listener goes in through the factory method, and the dialog is kept so
            // onMerchantSelected can dismiss it.
            merchantDialog = SelectMerchantBottomDialog.newInstanceWithListener(this)
            merchantDialog?.let { dialog ->
                dialog.show(childFragmentManager,dialog.tag)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "openSelectMerchantDialog()...unknown exception", e)
        }
    }

    /**
     * An activity that is not a FragmentActivity makes the cast throw; the exception is logged and
     * nothing is shown.
     */
    fun showInActivity(activity: Activity) {
        try {
            val fragmentActivity = activity as FragmentActivity
            show(fragmentActivity.supportFragmentManager, "FilterBottomSheetDialog")
        } catch (e: Exception) {
            LogUtil.error(logger, "show()...exception", e)
        }
    }

    // ====== Date Picker ======
    private fun showDatePickerDialog(currentDate: Date) {
        // Splits the date into year, zero-based month and day, the same zero-based month that
        // DatePickerDialog expects, then lets DateUtils apply the first day of the week before
        // showing.
        try {
            val calendar = Calendar.getInstance()
            calendar.time = currentDate
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val datePicker = DatePickerDialog(requireContext(), this, year, month, day)
            DateUtils.applyFirstDayToDialog(datePicker).show()
        } catch (e: Exception) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e)
        }
    }

    /**
     * Picks the field from selectedDateView's tag: exactly "from" sets startDate to the start of
     * that day, and any other tag, null included, sets endDate to the end of that day. If
     * createDate returns null, neither the text nor the dates change.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val selectedDate: Date? = DateUtils.createDate(year, month, dayOfMonth)
        if (selectedDate != null) {
            selectedDateView.text = DateUtils.formatDayMonthYearPadded(selectedDate)
            if(selectedDateView.tag == "from") {
                startDate = DateUtils.startOfDay(selectedDate)
            } else {
                endDate = DateUtils.endOfDayAtTime(selectedDate);
            }
        }
    }

    // ====== Callbacks ======
    override fun onCategorySelected(
        selectedCategory: CategoryModel?,
        isGroupCategorySelected: Boolean
    ) {
        // Dismisses the grid first, then routes the pick through loadCategoryInView2, which
        // expands groups and skips duplicates.
        categoryDialog?.dismiss()
        selectedCategory?.let {
            loadCategoryInView2(it.id, it.type)
        }
    }

    override fun onAccountSelected(selectedAccount: AccountModel?) {
        accountDialog?.dismiss()
        // Passes the model's id as the composite id that addAccountChip resolves.
        selectedAccount?.let {
            addAccountChip(it.id)
        }
    }

    override fun onUserSelected(userModel: UserModel?) {
        userDialog?.dismiss()
        // A null model only closes the picker.
        userModel?.let {
            addUserChip(it.userId)
        }
    }

    override fun onMerchantSelected(recentMerchantTable: RecentMerchantTable) {
        merchantDialog?.dismiss()
        try {
            val merchantName = recentMerchantTable.name
            // Null, empty or already selected names only close the picker; the logo comes straight
            // from the picked row.
            if (merchantName != null && merchantName.isNotEmpty() && !selectedMerchants.contains(merchantName)) {
                addMerchantChip2(merchantName, recentMerchantTable.logoUrl)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onMerchantSelect()...unknown exception", e)
        }
    }

    override fun onMerchantCleared() {
        // No specific logic needed
    }

    /**
     * Nothing on this sheet needs reloading, so this callback is left empty.
     */
    override fun onRefresh() {}

    /**
     * Call before showing the sheet; until then, submit and clear reach no one.
     */
    fun setListener(listener: FilterListener) {
        this.listener = listener
    }

    /**
     * onApply receives the model built on submit; onClear carries no data and is sent by the clear
     * button.
     */
    interface FilterListener {
        fun onApply(filterModel: FilterModel)

        fun onClear()
    }

    companion object {
        private const val KEY_TRANSACTION_TYPE = "transaction_type"
        private const val KEY_FILTER_MODEL = "filter_model"

        @JvmStatic
        fun newInstance(transactionType: Int, filterModel: FilterModel?): FilterBottomSheetDialog {
           // The filter model is stored only when it is non-null, so without one onCreate leaves
           // preFillModel null and no prefill runs.
           return FilterBottomSheetDialog()
                .apply {
                    arguments = Bundle().apply {
                        putInt(KEY_TRANSACTION_TYPE, transactionType)
                        filterModel?.let { putParcelable(KEY_FILTER_MODEL, it) }
                    }
                }
        }
    }
}
