/*
 * Builds a form that creates or edits one income or expense category and hands it to a background
 * task for saving. onViewCreated reads the launch arguments that create() packed. When an item id
 * is present, it loads the existing category into the fields. The icon, color, parent-category,
 * merchant-type and budget-type pickers each store their choice in fragment fields. saveCategory
 * copies those fields onto a CategoryModel and starts CategorySaveTask; without a caller activity,
 * the fragment itself receives the completion code and closes the activity. Custom images come
 * from the gallery or the camera, pass through ImageCropActivity, and the cropped path replaces
 * any chosen icon name.
 */
package `in`.dortavik.timelybills.category

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.selector.CategorySelectListener
import app.common.listener.CategorySaveTask
import app.common.listener.TaskListener
import app.merchant.MerchantViewModel
import app.plan.PlanLimits
import app.alerts.BillCategoryCache
import app.alerts.IncomeCategoryService
import app.log.LogUtil
import app.ui.binding.FormSettingsBinding
import app.util.AnalyticsLogger
import app.util.CategoryHelper
import app.util.IconUtils
import app.util.SubscriptionUtils
import app.util.StringUtil
import app.util.Tracer
import app.util.UserSession
import org.greenrobot.eventbus.EventBus
import org.slf4j.LoggerFactory
import app.events.CategoriesRefreshEvent
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.addtransacation.CategorySelectGridDialog
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.CategorySyncHandler
import `in`.dortavik.timelybills.crop.ImageCropActivity
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.BillCategory
import `in`.dortavik.timelybills.model.BudgetCategoryType
import `in`.dortavik.timelybills.model.CategoryModel
import `in`.dortavik.timelybills.model.IncomeCategory
import `in`.dortavik.timelybills.model.MerchantTypeModel
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase
import `in`.dortavik.timelybills.view.SelectIconBottomSheet
import java.io.File
import app.repository.MerchantDataSource

/**
 * Fragment for create category screen.
 */
class AddCategoryFragment2026 :
    AbstractFragmentV4(),
    TaskListener,
    CategorySelectListener,
    ColorPickerBottomsheetDialog.ColorSelectListener,
    SelectIconBottomSheet.CategorySelectionCallback {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; getBinding throws a
     * NullPointerException outside that window.
     */
    private var binding: FormSettingsBinding? = null

    private fun getBinding(): FormSettingsBinding {
        return binding!!
    }

    private val logger = LoggerFactory.getLogger(AddCategoryFragment2026::class.java)
    /**
     * Lets onRequestPermissionsResult tell the camera permission answer apart from other
     * permission results.
     */
    private val permissionRequestCode = 2001

    /**
     * The category being edited or built for saving: loadCategory sets it in edit mode, otherwise
     * saveCategory creates it on the first save.
     */
    private var category: CategoryModel? = null
    private var billCategory: BillCategory? = null
    private var incomeCategory: IncomeCategory? = null
    /**
     * Id of the category to edit, parsed with toInt in loadCategory; null means a new category,
     * and a non-null value also lets createCategory skip the plan limit.
     */
    private var itemId: String? = null
    private var categoryType: String? = null
    /**
     * Parent category for a subcategory; when non-null, saveCategory stores its id as the group id
     * of the saved category.
     */
    private var groupCategory: CategoryModel? = null
    /**
     * Tag the icon sheet is shown under, so the crop result can find that sheet again and pass it
     * the new image.
     */
    private val dialogTag = "df"
    private var createGroupCategory = false
    private var categoryGridDialog: CategorySelectGridDialog? = null
    /**
     * Starting color, applied in onViewCreated; a loaded category's color or a picker choice
     * replaces it, and saveCategory always writes it.
     */
    private var iconColor = "#C62828"
    /**
     * iconUrl holds a drawable name and imageUrl a user image path; every path that sets one of
     * them to a chosen value clears the other.
     */
    private var iconUrl: String? = null
    private var imageUrl: String? = null
    /**
     * Absolute path of the temp file given to the camera; results 5 and 6 read it back because the
     * camera result may carry no data.
     */
    private var cameraImagePath: String? = null

    private var viewModel: MerchantViewModel? = null
    /**
     * Named merchant types in spinner order without the placeholder, so spinner position p maps to
     * index p - 1.
     */
    private val merchantTypes = ArrayList<MerchantTypeModel>()
    private var selectedMerchantTypeCode: Int? = null
    private var groupToggled = false
    /**
     * Null means no budget type is chosen; selectBudgetType toggles it.
     */
    private var budgetCategoryType: BudgetCategoryType? = null
    private var callerActivity: String? = null
    private var isSubcategory = false

    companion object {
        /**
         * Optional values go into the arguments only when present, and the two flags only when
         * true, so the null and false defaults in onViewCreated cover the absent keys.
         */
        fun create(
            categoryType: String,
            itemId: String?,
            model: CategoryModel?,
            groupCategory: Boolean,
            callerActivity: String?,
            isSubCategory: Boolean
        ): AddCategoryFragment2026 {
            val fragment = AddCategoryFragment2026()
            val args = Bundle()
            args.putString("category_type", categoryType)
            itemId?.let { args.putString("item_id", it) }
            model?.let { args.putSerializable("group_category_obj", it) }
            if (groupCategory) args.putBoolean("create_group_category", true)
            callerActivity?.let { args.putString("caller_activity", it) }
            if (isSubCategory) args.putBoolean("is_subcategory", true)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FormSettingsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read before any setup call, because bindCategoryType and loadCategory
        // depend on categoryType, itemId and groupCategory.
        arguments?.let { args ->
            categoryType = args.getString("category_type")
            itemId = args.getString("item_id")
            groupCategory = args.getSerializable("group_category_obj") as? CategoryModel
            createGroupCategory = args.getBoolean("create_group_category", false)
            callerActivity = args.getString("caller_activity")
            isSubcategory = args.getBoolean("is_subcategory", false)
        }

        bindCategoryType()
        loadCategory()
        setupClickListeners()
        setupVisibility()
        setupMerchantDropDown2()
        // Applies the current color, either the default or the one loadCategory set, so the
        // preview is tinted even for a new category.
        applyColorSelection(iconColor)

        val categorySyncHandler = CategorySyncHandler()
        categorySyncHandler.syncCategoryIconsAsync(null)

        Tracer.getInstance().startTrace("TRACER_Add_Category")

        // Only itemId decides edit mode; the title also depends on whether the form is for a
        // subcategory.
        val editMode = itemId != null

        requireActivity().title = if (editMode) {
            if (groupCategory != null || isSubcategory) {
                // subCategories edit
                getString(R.string.category_edit_title_new)
            } else {
                getString(R.string.label_category_setting_edit_title)
            }
        } else {
            if (groupCategory != null || isSubcategory) {
                // subCategories
                getString(R.string.category_add_title_new)
            } else {
                getString(R.string.label_category_setting_add_title)
            }
        }

        getBinding().saveButton.setText(
            if (editMode)
                R.string.label_done
            else
                R.string.label_create
        )
    }

    /**
     * Builds the merchant view model over the Room notes DAO and repopulates the spinner each time
     * the observed list emits. Failures here are only logged, so the rest of the form still works.
     */
    private fun setupMerchantDropDown2() {
        try {
            val notesDao = AppRoomDataBase.getDatabase(requireContext()).notesDao
            val dataSource = MerchantDataSource(notesDao)
            viewModel = MerchantViewModel(dataSource)
            viewModel!!.fetchMerchantTypeList2().observe(viewLifecycleOwner) { merchants ->
                populateMerchantTypes(merchants?.filterNotNull())
            }
            getBinding().spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 is the "select" placeholder entry
                    selectedMerchantTypeCode = if (position > 0 && merchantTypes.size > position - 1) {
                        merchantTypes[position - 1].merchantTypeCode?.let {
                            it.toIntOrNull()
                        }
                    } else null
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            })
        } catch (e: Exception) {
            LogUtil.info(logger, "setupMerchantDropDown()...exception: " + e)
        }
    }

    private fun setupVisibility() {
        // The family-related rows appear only for users in a group, and saveCategory writes
        // familyShare only in that case.
        val visibility = if (UserSession.isInGroup()) View.VISIBLE else View.GONE

        getBinding().divider.visibility = visibility
        getBinding().rowThree.visibility = visibility

        getBinding().headerLayout.setOnClickListener {
            groupToggled = !groupToggled
        }
    }

    /**
     * Income categories never show the parent row. Expense categories show it when a parent was
     * passed in or the subcategory flag is set. saveCategory later uses this row's visibility to
     * decide whether a parent name is required.
     */
    private fun bindCategoryType() {
        if (categoryType != null && categoryType!!.equals("Income", ignoreCase = true)) {
            getBinding().valueFour.setText(getString(R.string.label_income_category))
            getBinding().rowFour.visibility = View.GONE
        } else {
            getBinding().valueFour.setText(getString(R.string.label_expense_category))

            if (groupCategory != null) {
                getBinding().rowFour.visibility = View.VISIBLE
                getBinding().nameText.text = groupCategory!!.getName()
                loadGroupIcon(groupCategory!!)
            } else if (isSubcategory == true) {
                getBinding().rowFour.visibility = View.VISIBLE
            } else {
                getBinding().rowFour.visibility = View.GONE
            }
        }

        updateNameHint()
    }


    private fun setupClickListeners() {
        getBinding().rowOne.setOnClickListener {
            showIconPicker()
        }

        getBinding().rowTwo.setOnClickListener {
            showColorPicker()
        }

        getBinding().nameText.setOnClickListener {
            showParentCategoryDialog()
        }

        // The three budget-type rows get their labels here; tapping the selected row again clears
        // it (see selectBudgetType).
        getBinding().valueOne.text = BudgetCategoryType.NEED.getDisplayName()
        getBinding().valueThree.text = BudgetCategoryType.WANT.getDisplayName()
        getBinding().valueTwo.text = BudgetCategoryType.SAVINGS.getDisplayName()

        // Mirrors the name into the preview label as the user types.
        getBinding().secondEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                getBinding().labelText.text = s?.toString()
            }
        })

        getBinding().saveButton.setOnClickListener {
            createCategory()
        }

        getBinding().rowFive.setOnClickListener {
            selectBudgetType(BudgetCategoryType.NEED)
        }

        getBinding().rowSeven.setOnClickListener {
            selectBudgetType(BudgetCategoryType.WANT)
        }

        getBinding().rowSix.setOnClickListener {
            selectBudgetType(BudgetCategoryType.SAVINGS)
        }
    }

    /**
     * Looks the category up by numeric id in the income service or the bill cache, converts it to
     * a CategoryModel and copies its values into the form; it returns at once for new categories.
     * A non-numeric itemId makes toInt throw.
     */
    private fun loadCategory() {
        if (itemId == null) return
        if (categoryType != null && categoryType!!.equals("Income", ignoreCase = true)) {
            incomeCategory =
                IncomeCategoryService.getInstance().getCategory(itemId!!.toInt())
            if (incomeCategory != null) {
                category = CategoryHelper.fromIncomeCategory(incomeCategory!!, logger)
            }
        } else {
            billCategory = BillCategoryCache.getInstance().getCategoryById(itemId!!.toInt())
            if (billCategory != null) {
                category = CategoryHelper.fromBillCategory(billCategory!!, logger)
            }
        }

        category?.let { oldCategory ->
            getBinding().secondEdit.setText(oldCategory.getName())
            getBinding().firstEdit.setText(oldCategory.getDescription())
            getBinding().labelText.text = oldCategory.getName()

            oldCategory.iconColor?.let { applyColorSelection(it) }

            // A stored user image takes precedence over the icon name, so only one of imageUrl and
            // iconUrl is set from the loaded category.
            if (oldCategory.imageUrl != null && oldCategory.imageUrl!!.isNotEmpty()) {
                imageUrl = oldCategory.imageUrl
                displaySelectedImage(imageUrl!!)
            } else {
                oldCategory.iconUrl?.let {
                    applyIconUrl(it)
                }
            }

            // selectBudgetType toggles, and budgetCategoryType is still null at this point, so the
            // stored type ends up selected.
            val type = BudgetCategoryType.fromValue(oldCategory.budgetCategoryType)
            type?.let {
                selectBudgetType(it)
            }

            getBinding().toggleSwitch.isChecked = (oldCategory.familyShare == true)

            if ((!oldCategory.merchantTypeCodes.isNullOrEmpty()) || budgetCategoryType != null) {
                groupToggled = true
            }
        }
    }

    /**
     * Rebuilds the spinner from the emitted list: entries without a name are dropped and the
     * placeholder goes first. If no named types remain, the previous adapter stays. The category's
     * merchant code is then selected at its index plus one to skip the placeholder.
     */
    private fun populateMerchantTypes(merchants: List<MerchantTypeModel>?) {
        merchantTypes.clear()
        merchantTypes.addAll(merchants!!.filter { it.merchantTypeName != null })

        val merchantTypeName = merchantTypes.mapNotNull { it.merchantTypeName }
        if (merchantTypeName.isNotEmpty()) {
            val spinnerNames = ArrayList<String>(merchantTypeName.size + 1)
            spinnerNames.add(getString(R.string.label_select_merchant2026))
            spinnerNames.addAll(merchantTypeName)
            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                spinnerNames
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            getBinding().spinner.adapter = adapter
        }

        // Example: a code that equals merchantTypes[0].merchantTypeCode selects spinner position
        // 1.
        category?.merchantTypeCodes?.let { code ->
            merchantTypes.forEachIndexed { index, model ->
                if (model.merchantTypeCode == code) {
                    getBinding().spinner.setSelection(index + 1)
                }
            }
        }
    }

    private fun showColorPicker() {
        try {
            val dialog = ColorPickerBottomsheetDialog(
                this,
                iconColor
            )
            dialog.show(childFragmentManager, "ColorPicker")
        } catch (e: Exception) {
            LogUtil.error(logger, "showDialogSelectColor()...exception:", e)
            Toast.makeText(requireContext(), R.string.error_message_try_again_later, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showIconPicker() {
        try {
            val dialog = SelectIconBottomSheet(categoryType, imageUrl, this)
            dialog.show(childFragmentManager, dialogTag)
        } catch (e: Exception) {
            LogUtil.error(logger, "showDialogSelectIcon()...exception:", e)
            Toast.makeText(requireContext(), R.string.error_message_try_again_later, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showParentCategoryDialog() {
        // The grid gets type 2 only when categoryType equals Income; any other value, including
        // null, gives 1.
        categoryGridDialog = CategorySelectGridDialog.newInstance(
            if (categoryType.equals("Expense", true) || !categoryType.equals("Income", true)) 1 else 2,
            true
        )
        // The listener is set before show, so a tap in the grid reaches
        // onCategorySelected(CategoryModel, Boolean).
        categoryGridDialog!!.listener = this
        categoryGridDialog!!.show(childFragmentManager, categoryGridDialog!!.tag)
    }

    private fun updateNameHint() {
        val isGroup = groupCategory != null || isSubcategory
        getBinding().titleText.setText(
            if (isGroup) R.string.label_name_hint else R.string.label_category_title
        )
        getBinding().secondEdit.setHint(R.string.error_message_category_heiarchy_name_null)
    }

    private fun loadGroupIcon(cat: CategoryModel) {
        IconUtils.displayCategoryModelIcon(requireContext(), cat, getBinding().iconTwo)
    }

    /**
     * An empty color code is ignored. With an icon name, the named icon is redrawn in this color
     * on the preview; otherwise the preview is only tinted. iconOne is tinted in both cases.
     */
    private fun displaySelectedColor(iconColorCode: String) {
        if (iconColorCode.isNotEmpty()) {
            try {
                if (iconUrl != null && iconUrl!!.isNotEmpty()) {
                    IconUtils.displayCategoryIconByName(
                        requireContext(), iconUrl!!,
                        iconColorCode, getBinding().arrowImage
                    )
                } else {
                    IconUtils.applyIconColorTint2(requireContext(), iconColorCode, getBinding().arrowImage)
                }

                IconUtils.applyIconColorTint2(
                    requireContext(), iconColorCode, getBinding().iconOne
                )
            } catch (e: Exception) {
                LogUtil.error(logger, "displaySelectedColor()...exception:", e)
            }
        }
    }

    /**
     * Shows the user image in both the avatar and the preview; an empty name leaves both
     * unchanged.
     */
    private fun displaySelectedImage(imageFileName: String) {
        try {
            if (imageFileName.isNotEmpty()) {
                IconUtils.displayUserPhoto(
                    imageFileName, null,
                    getBinding().avatarImage, requireContext(), logger
                )

                IconUtils.displayUserPhoto(
                    imageFileName, null,
                    getBinding().arrowImage, requireContext(), logger
                )
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "displaySelectedImage()...exception:", e)
        }
    }
    /**
     * Saving goes ahead when categoryCount is below the custom-category limit, when any pro
     * purchase exists, or when editing. Example: count 10 and limit 10 block a new category unless
     * the user has a pro purchase; a null count or limit also fails the count test.
     */
    private fun createCategory() {
        try {
            val budgetCount = PlanLimits.INSTANCE.categoryCount
            val budgetLimit = PlanLimits.INSTANCE.customCategoryCountLimit

            val canCreate = (
                    budgetCount != null &&
                            budgetLimit != null &&
                            budgetCount < budgetLimit
                    ) || SubscriptionUtils.isHaveAnyProPurchase() || itemId != null
            if (canCreate) {
                saveCategory()
            } else {
                IconUtils.showPlanLimitDialog(
                    requireActivity(),
                    getString(R.string.categories),
                    String.format(
                        getString(R.string.dialog_msg_category_plan_needed),
                        budgetLimit.toString()
                    )
                )
                AnalyticsLogger.logUserAction(
                    requireActivity(),
                    "Plan_Needed_Category_Limit",
                    "PLAN_NEEDED_CATEGORY"
                )
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onCreateClicked()...exception: ", e)
        }
    }

    /**
     * Creates the temp file and stores its path before launching, then builds a content URI
     * through FileProvider so the camera app can write into that file. It returns silently when no
     * file could be created; request code 6 routes the result.
     */
    private fun openCamera() {
        try {
            val imageFile = createTempImageFile()
            if (imageFile == null) return

            cameraImagePath = imageFile.absolutePath

            val photoUri = FileProvider.getUriForFile(
                requireContext(),
                "in.usefulapp.timelybills.android.fileprovider",
                imageFile
            )

            val cameraIntent = imageHelperNew.getCameraImageIntent3(photoUri)
            startActivityForResult(cameraIntent, 6)
        } catch (e: Exception) {
            LogUtil.error(logger, "openCamera()...exception:", e)
        }
    }

    /**
     * Request code 5 routes the gallery result to onActivityResult.
     */
    private fun openGallery() {
        try {
            val galleryIntent = imageHelperNew.getImagePickerIntent()
            startActivityForResult(
                galleryIntent,
                5
            )
        } catch (e: Exception) {
            LogUtil.error(logger, "openGallery()...exception:", e)
        }
    }

    /**
     * At most one row stays selected. Example: with NEED selected, tapping NEED gives null and
     * clears every row, while tapping WANT switches the selection to WANT.
     */
    private fun selectBudgetType(type: BudgetCategoryType) {
        budgetCategoryType = if (budgetCategoryType == type) null else type

        getBinding().rowFive.isSelected = (budgetCategoryType == BudgetCategoryType.NEED)
        getBinding().rowSeven.isSelected = (budgetCategoryType == BudgetCategoryType.WANT)
        getBinding().rowSix.isSelected = (budgetCategoryType == BudgetCategoryType.SAVINGS)
    }

    /**
     * Unlike applyColor, this stores even an empty code; displaySelectedColor then skips drawing
     * it.
     */
    private fun applyColorSelection(colorCode: String) {
        iconColor = colorCode
        displaySelectedColor(colorCode)
    }
    /**
     * Stores the parent picked in the grid, closes the grid, shows the parent's name and icon, and
     * switches the hints to the subcategory labels; errors are only logged.
     */
    override fun onCategorySelected(selectedCat: CategoryModel, isGroupSelected: Boolean) {
        try {
            groupCategory = selectedCat
            categoryGridDialog?.dismiss()
            getBinding().nameText.text = groupCategory?.getName()
            loadGroupIcon(groupCategory!!)
            updateNameHint()
        } catch (t: Throwable) {
            LogUtil.error(logger, "onSelectCategory()...exception:", t)
        }
    }

    /**
     * Only response code 516 has an effect: it posts a refresh event and finishes the activity.
     * Any other code is ignored.
     */
    override fun asyncTaskCompleted(responseCode: Int) {
        if (responseCode == 516) {
            EventBus.getDefault().post(CategoriesRefreshEvent(true))
            requireActivity().finish()
        }
    }

    override fun onColorSelected(colorCode: String) {
        applyColor(colorCode)
    }

    /**
     * A selected image wins and returns early, ignoring any icon name and color passed with it.
     * Otherwise the image is cleared, the icon name or the default name is applied, and a
     * non-empty color is applied afterwards, which redraws the icon in that color.
     */
    override fun onCategorySelected(
        iconName: String?,
        iconColor: String?,
        selectedImage: String?
    ) {
        if (!selectedImage.isNullOrEmpty()) {
            imageUrl = selectedImage
            iconUrl = null
            displaySelectedImage(selectedImage)
            return
        } else {
            imageUrl = null
            if (!iconName.isNullOrEmpty()) {
                applyIconUrl(iconName)
            } else {
                applyIconUrl(getString(R.string.category_default_icon_name))
            }
            if (!iconColor.isNullOrEmpty()) {
                applyColor(iconColor)
            }
        }
    }

    /**
     * Ignores empty codes, so an empty value from a picker keeps the current color.
     */
    private fun applyColor(colorId: String) {
        if (colorId.isNotEmpty()) {
            iconColor = colorId
            displaySelectedColor(colorId)
        }
    }

    /**
     * Records the drawable name and puts the drawable in the avatar only if a resource with that
     * name exists; getIdentifier returns 0 when none does. It then draws the icon on the preview
     * in the current color.
     */
    private fun applyIconUrl(iconUrl: String) {
        if (iconUrl.isNotEmpty()) {
            this@AddCategoryFragment2026.iconUrl = iconUrl
            val identifier = resources.getIdentifier(
                iconUrl,
                "drawable",
                requireContext().packageName
            )
            if (identifier != 0) {
                getBinding().avatarImage.setImageResource(identifier)
            }
            IconUtils.displayCategoryIconByName(
                requireContext(),
                iconUrl,
                iconColor,
                getBinding().arrowImage
            )
        }
    }

    /**
     * Validates the form, fills in or creates the model, and starts the save task. Validation
     * failures show their own message; any other failure is logged and shows a generic error.
     */
    private fun saveCategory() {
        try {
            hideSoftInputKeypad(activity)

            // Quotes are stripped from the name before it is checked or stored.
            val nameInput = StringUtil.stripQuotes(getBinding().secondEdit.text?.toString() ?: "") ?: ""

            var groupNameInput: String? = null
            if (getBinding().rowFour.visibility == View.VISIBLE) {
                groupNameInput = getBinding().nameText.text?.toString()
            }

            // The parent name is checked first when its row is visible, so the user sees only one
            // error at a time.
            if (getBinding().rowFour.visibility == View.VISIBLE &&
                (groupNameInput == null || groupNameInput.isBlank())) {
                throw ApiException(R.string.error_message_categoryname_null, "Name not provided", Exception("Name not provided"))
            } else if (nameInput.isBlank()) {
                throw ApiException(R.string.error_message_category_heiarchy_name_null, "Name not provided", Exception("Name not provided"))
            }

            // An existing model only gets its new name here. A new one gets display order 50, and
            // type 2 with the income group code for Income or type 1 otherwise.
            category?.apply {
                setName(nameInput)
            } ?: run {
                category = CategoryModel().apply {
                    setName(nameInput)
                    setExpenseDisplayOrder(50)

                    if (this@AddCategoryFragment2026.categoryType != null) {
                        if (this@AddCategoryFragment2026.categoryType!!.equals("Income", ignoreCase = true)) {
                            setType(2)
                            setGroupCategory(false)
                            setGroupId(CategoryHelper.getIncomeCategoryCode())
                        } else {
                            setType(1)
                        }
                    } else {
                        setType(1)
                    }
                }
            }

            with(category!!) {
                setDescription(getBinding().firstEdit.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })

                if (UserSession.isInGroup()) {
                    setFamilyShare(getBinding().toggleSwitch.isChecked)
                }

                // A chosen parent sets the group id and clears the group flag; without a parent,
                // the group id is set to null, whatever was set above.
                val parentCategory = this@AddCategoryFragment2026.groupCategory
                if (parentCategory != null) {
                    setGroupCategory(false)
                    setGroupId(parentCategory.getId())
                } else {
                    setGroupId(null)
                }

                // Marks the model as modified and editable and stamps it with the current time
                // before it is handed to the save task.
                setIsModified(true)
                setIsEditable(true)
                setLastModifyTime(System.currentTimeMillis())
                UserSession.getGroupOwnerUserId()?.let { setUserId(it) }
                UserSession.getSignedInUserId2()?.let { setCreatedUserId(it) }

                setIconColor(this@AddCategoryFragment2026.iconColor)

                // Keeps the saved image and icon exclusive; with no image and no chosen icon, the
                // default icon name is stored.
                val selectedImageUrl = this@AddCategoryFragment2026.imageUrl
                if (selectedImageUrl.isNullOrEmpty().not()) {
                    setImageUrl(selectedImageUrl)
                    setIconUrl(null)
                    setIconBackground(null)
                } else {
                    setImageUrl(null)
                    setIconUrl(this@AddCategoryFragment2026.iconUrl ?: TimelyBillsApplication.getAppContext().getString(R.string.category_default_icon_name))
                }

                // The merchant code is written only when one is chosen; otherwise the model keeps
                // its current value.
                selectedMerchantTypeCode?.let { setMerchantTypeCodes(it.toString()) }
                setBudgetCategoryType(this@AddCategoryFragment2026.budgetCategoryType?.value)
            }

            // The fragment listens only when there is no caller activity; only then can
            // asyncTaskCompleted close the screen.
            val task = CategorySaveTask(requireActivity(), callerActivity)
            if (callerActivity == null) {
                task.listener = this
            }
            // Runs on the shared thread pool, so the UI returns at once; the result comes back
            // through asyncTaskCompleted.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, category)

        } catch (ex: ApiException) {
            // ApiException carries a string resource id in errorCode, which is shown to the user
            // as is.
            val errorMessage = TimelyBillsApplication.getAppContext().getString(ex.errorCode)
            Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show()
        } catch (t: Throwable) {
            LogUtil.error(logger, "saveCategory()...unknown exception:", t)
            Toast.makeText(requireContext(), getString(R.string.error_message_save_failed), Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Chains image steps: the gallery (5) or camera (6) result goes to the crop screen, and the
     * crop result (7) sets the image. Cancelled or failed results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Image picked from the gallery
            5 -> {
                try {
                    // A gallery result without data falls back to the camera file path; with
                    // neither, nothing happens.
                    var uri: Uri? = data?.data
                    if (uri == null) {
                        val currentPhotoPath: String? = cameraImagePath
                        uri = currentPhotoPath?.let { Uri.fromFile(File(it)) }

                        if (uri == null) {
                            return
                        }
                    }

                    val intent =
                        Intent(requireActivity(), ImageCropActivity::class.java)
                    // The crop screen gets a newly generated file name and the source URI as a
                    // string.
                    intent.putExtra("fileName", imageHelperNew.generateImgFileName2(null))
                    intent.putExtra("selectedImageUri", uri.toString())
                    startActivityForResult(intent, 7)
                } catch (e: Exception) {
                    LogUtil.error(logger, "onActivityResult()...exception:", e)
                }
            }

            // Photo taken with the camera
            6 -> {
                try {
                    val currentPhotoPath = cameraImagePath
                    val uri =currentPhotoPath?.let { Uri.fromFile(File(it)) }
                    if (uri != null) {
                        val intent =
                            Intent(requireActivity(), ImageCropActivity::class.java)
                        intent.putExtra("fileName", imageHelperNew.generateImgFileName2(null))
                        intent.putExtra("selectedImageUri", uri.toString())
                        startActivityForResult(intent, 7)
                    }
                } catch (e: Exception) {
                    LogUtil.error(logger, "onActivityResult()...exception:", e)
                }
            }

            // Cropped image
            7 -> {
                try {
                    if (data != null) {
                        val croppedImagePath =
                            data.getStringExtra("cropImagePath")
                        if (!croppedImagePath.isNullOrEmpty()) {
                            imageUrl = croppedImagePath
                            iconUrl = null
                            displaySelectedImage(croppedImagePath)

                            // If the icon sheet is still shown under dialogTag, it is given the
                            // new image so its own selection matches the form.
                            val dialog = childFragmentManager
                                .findFragmentByTag(dialogTag) as? SelectIconBottomSheet
                            dialog?.updateSelectedImage(croppedImagePath)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.error(logger, "onActivityResult()...exception:", e)
                }
            }
        }
    }

    /**
     * Stops the trace started in onViewCreated and drops the binding so the destroyed views are
     * not kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Tracer.getInstance().stopTrace()
        binding = null
    }

    /**
     * The subscription check gates the gallery here and the camera in onCameraRequested.
     */
    override fun onGalleryRequested() {
        if (!SubscriptionUtils.canAccessCustomCategoryImage2(requireActivity())) return
        openGallery()
    }

    // 📷 Camera
    override fun onCameraRequested() {

        if (!SubscriptionUtils.canAccessCustomCategoryImage2(requireActivity())) return

        // Opens the camera at once if permission is already granted; otherwise it asks, and
        // onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            openCamera()
        } else {
            requestPermissions(
                arrayOf(android.Manifest.permission.CAMERA),
                permissionRequestCode
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // Empty grantResults, as when the request is interrupted, counts as denial.
            if (grantResults.isNotEmpty() &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                openCamera()
            } else {
                Toast.makeText(
                    requireContext(),
                    R.string.label_permission_needed_for_camera,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
