/*
 * Lets the user pick a category icon, tint it with a color and keep or remove a stored image, then
 * reports the choice through CategorySelectionCallback. onViewCreated asks a DataViewModel for
 * icon rows and sorts them into one list per group. setupIconAdapters then turns each non-empty
 * list into a four-column grid whose adapter carries a type number. A tap comes back through
 * onIconClick, which uses that number and the position to find the row and then opens the color
 * picker, whose answer arrives in onColorSelected. The Done button sends the icon name, color and
 * image to the callback and dismisses the sheet.
 */
package `in`.dortavik.timelybills.budgetmanager.bottomsheetdialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.CategoryIconAdapter
import app.budget.IconHelper
import app.log.LogUtil
import app.merchant.DataViewModel
import app.merchant.RepositoryViewModelFactory
import app.ui.binding.SelectBudgetIconBottomSheetBinding
import app.util.UiHelper
import app.util.UserSession
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.category.ColorPickerBottomsheetDialog
import `in`.dortavik.timelybills.model.CategoryIconsTable
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import repository.CategoryIconsRepository

/**
 * Bottom sheet dialog to display available category icons. The type and image are kept in the
 * arguments and the callback looked up again from the parent fragment or activity, so a sheet that
 * the system recreates shows the same icons and still reports them.
 */
class SelectBudgetIconBottomSheet(categoryTypeSelected:String? = null, selectedImage: String? = null, selectedCategoryCallBack: CategorySelectionCallback? = null) :
    BottomSheetDialogFragment(), ColorPickerBottomsheetDialog.ColorSelectListener,CategoryIconAdapter.OnIconClickListener {

    /**
     * Assigned in onCreateView, so nothing may read it before the view is inflated.
     */
    private lateinit var binding: SelectBudgetIconBottomSheetBinding
    /**
     * Each group adapter stays null until its group gets at least one icon, and setupIconAdapters
     * replaces it with a new one on every non-empty emission.
     */
    private var billsAdapter: CategoryIconAdapter? = null
    private var homeAdapter: CategoryIconAdapter? = null
    private var entertainmentAdapter: CategoryIconAdapter? = null
    private var financeAdapter: CategoryIconAdapter? = null
    private var foodAdapter: CategoryIconAdapter? = null
    private var shoppingAdapter: CategoryIconAdapter? = null
    private var peopleAdapter:CategoryIconAdapter? = null
    private var eventsAdapter: CategoryIconAdapter? = null
    private var educationAdapter: CategoryIconAdapter? = null
    private var healthAdapter: CategoryIconAdapter? = null
    private var othersAdapter: CategoryIconAdapter? = null
    private var travelAdapter: CategoryIconAdapter? = null
    private var kidsAdapter: CategoryIconAdapter? = null
    private var businessAdapter: CategoryIconAdapter? = null
    private var petAdapter:CategoryIconAdapter? = null
    /**
     * The adapter that holds the highlighted icon. onIconClick uses it to clear the old highlight
     * when the user moves to another group, and onColorSelected tints only this adapter.
     */
    private var selectedAdapter: CategoryIconAdapter? = null
    /**
     * Set from the constructor, or in onAttach from the parent fragment or host when none was
     * given. Every result goes through it, and while it is null the Done and Cancel buttons only
     * dismiss.
     */
    private var callback: CategorySelectionCallback?
    private var selectedIcon: CategoryIconsTable? = null
    /**
     * Compared with "Income" ignoring case to choose the data set; any other value, including
     * null, loads the expense groups.
     */
    private var categoryType: String? = null
    /**
     * Name of a stored image. Null or empty hides the preview, and the remove button sets it back
     * to null so that Done reports no image.
     */
    private var selectedImage: String? = null
    /**
     * Used only by showColorPicker to log its start and any failure.
     */
    private val logger: Logger = LoggerFactory.getLogger(SelectBudgetIconBottomSheet::class.java)
    /**
     * Color the grids are drawn with, and the color reported when the user never picks one.
     */
    private var defaultColor = "#C62828"
    /**
     * Updated by onColorSelected, passed to the color picker as its starting value and reported on
     * Done.
     */
    private var selectedColor = defaultColor

    // Expense and Income category icons lists
    private val billsIcons = ArrayList<CategoryIconsTable>()
    /**
     * Like billsIcons above, each group list is filled only by the flow collector and read by both
     * setupIconAdapters and onIconClick, so a position in a grid is also the index into the list
     * behind it.
     */
    private val homeIcons = ArrayList<CategoryIconsTable>()
    private val entertainmentIcons = ArrayList<CategoryIconsTable>()
    private val foodIcons = ArrayList<CategoryIconsTable>()
    private val shoppingIcons = ArrayList<CategoryIconsTable>()
    private val peopleIcons = ArrayList<CategoryIconsTable>()
    private val eventsIcons = ArrayList<CategoryIconsTable>()
    private val financeIcons = ArrayList<CategoryIconsTable>()
    private val healthIcons = ArrayList<CategoryIconsTable>()
    private val othersIcons = ArrayList<CategoryIconsTable>()
    private val travelIcons = ArrayList<CategoryIconsTable>()
    private val kidsIcons = ArrayList<CategoryIconsTable>()
    private val educationIcons = ArrayList<CategoryIconsTable>()
    private val businessIcons = ArrayList<CategoryIconsTable>()
    private val petIcons = ArrayList<CategoryIconsTable>()

    /**
     * Empties every group list before a new emission is sorted in, so rows sent again by the flow
     * are not added twice.
     */
    private fun clearIconLists() {
        billsIcons.clear()
        homeIcons.clear()
        financeIcons.clear()
        entertainmentIcons.clear()
        foodIcons.clear()
        shoppingIcons.clear()
        peopleIcons.clear()
        eventsIcons.clear()
        educationIcons.clear()
        businessIcons.clear()
        healthIcons.clear()
        othersIcons.clear()
        travelIcons.clear()
        kidsIcons.clear()
        petIcons.clear()
    }
    /**
     * Shows the preview and its remove button only for a non-null, non-empty name; otherwise both
     * keep the visibility set in the layout. The image is loaded from internal storage using the
     * signed-in user id.
     */
    private fun loadSelectedImage() {
        if (selectedImage != null){
            if (selectedImage!!.isNotEmpty()) {
                binding. selectedImageView.visibility = View.VISIBLE
                binding. removeImageButton.visibility = View.VISIBLE
                val userId = UserSession.getSignedInUserId2()
                val iconHelper = IconHelper()
                iconHelper.showInternalStorageImage2(context, selectedImage, userId, binding.selectedImageView)
            }
        }
    }
    /**
     * Builds a grid only for groups that have icons; empty groups are skipped and keep their
     * section's visibility from the layout. Each adapter gets the list itself rather than a copy,
     * its TYPE_ number and defaultColor, with this fragment as click listener, so onIconClick can
     * map the number back to that same list.
     */
    private fun setupIconAdapters() {
        // Initialize the icon adapters
        if (billsIcons.size > 0) {
            // In the Income case the bills grid holds the income icons. Unlike the other sections,
            // its layout is not made visible here.
            billsAdapter = CategoryIconAdapter(
                requireActivity(),
                getBillsIcons(),
                TYPE_BILLS, defaultColor,
                this
            )
            // Four columns per row, so a group of 10 icons shows rows of 4, 4 and 2.
            binding.billsRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.billsRecyclerView.setAdapter(billsAdapter)
        }
        if (homeIcons.size > 0) {
            homeAdapter = CategoryIconAdapter(
                requireActivity(),
                getHomeIcons(),
                TYPE_HOME, defaultColor,
                this
            )
            binding.homeRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.homeRecyclerView.setAdapter(homeAdapter)
            // The section is revealed only once its grid has content.
            binding.homeLayout.visibility = View.VISIBLE
        }
        if (entertainmentIcons.size > 0) {
            entertainmentAdapter = CategoryIconAdapter(
                requireActivity(),
                getEntertainmentIcons(),
                TYPE_ENTERTAINMENT, defaultColor,
                this
            )
            binding.entertainmentRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.entertainmentRecyclerView.setAdapter(entertainmentAdapter)
            binding.entertainmentLayout.visibility = View.VISIBLE
        }
        if (foodIcons.size > 0) {
            foodAdapter = CategoryIconAdapter(
                requireActivity(),
                getFoodIcons(),
                TYPE_FOOD, defaultColor,
                this
            )
            binding.foodRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.foodRecyclerView.setAdapter(foodAdapter)
            binding.foodLayout.visibility = View.VISIBLE
        }
        if (shoppingIcons.size > 0) {
            shoppingAdapter = CategoryIconAdapter(
                requireActivity(),
                getShoppingIcons(),
                TYPE_SHOPPING, defaultColor,
                this
            )
            binding.shoppingRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.shoppingRecyclerView.setAdapter(shoppingAdapter)
            binding.shoppingLayout.visibility = View.VISIBLE
        }
        if (peopleIcons.size > 0) {
            peopleAdapter = CategoryIconAdapter(
                requireActivity(),
                getPeopleIcons(),
                TYPE_PEOPLE, defaultColor,
                this
            )
            binding.peopleRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.peopleRecyclerView.setAdapter(peopleAdapter)
            binding.peopleLayout.visibility = View.VISIBLE
        }
        if (eventsIcons.size > 0) {
            eventsAdapter = CategoryIconAdapter(
                requireActivity(),
                getEventsIcons(),
                TYPE_EVENTS, defaultColor,
                this
            )
            binding.eventsRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.eventsRecyclerView.setAdapter(eventsAdapter)
            binding.eventsLayout.visibility = View.VISIBLE
        }
        if (educationIcons.size > 0) {
            educationAdapter = CategoryIconAdapter(
                requireActivity(),
                getEducationIcons(),
                TYPE_EDUCATION, defaultColor,
                this
            )
            binding.educationRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.educationRecyclerView.setAdapter(educationAdapter)
            binding.educationLayout.visibility = View.VISIBLE
        }
        if (financeIcons.size > 0) {
            financeAdapter = CategoryIconAdapter(
                requireActivity(),
                getFinanceIcons(),
                TYPE_FINANCE, defaultColor,
                this
            )
            binding.financeRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.financeRecyclerView.setAdapter(financeAdapter)
            binding.financeLayout.visibility = View.VISIBLE
        }
        if (healthIcons.size > 0) {
            healthAdapter = CategoryIconAdapter(
                requireActivity(),
                getHealthIcons(),
                TYPE_HEALTH, defaultColor,
                this
            )
            binding.healthRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.healthRecyclerView.setAdapter(healthAdapter)
            binding.healthLayout.visibility = View.VISIBLE
        }
        if (othersIcons.size > 0) {
            othersAdapter = CategoryIconAdapter(
                requireActivity(),
                getOthersIcons(),
                TYPE_OTHERS, defaultColor,
                this
            )
            binding.othersRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.othersRecyclerView.setAdapter(othersAdapter)
            binding.othersLayout.visibility = View.VISIBLE
        }
        if (travelIcons.size > 0) {
            travelAdapter = CategoryIconAdapter(
                requireActivity(),
                getTravelIcons(),
                TYPE_TRAVEL, defaultColor,
                this
            )
            binding.travelRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.travelRecyclerView.setAdapter(travelAdapter)
            binding.travelLayout.visibility = View.VISIBLE
        }
        if (kidsIcons.size > 0) {
            kidsAdapter = CategoryIconAdapter(
                requireActivity(),
                getKidsIcons(),
                TYPE_KIDS, defaultColor,
                this
            )
            binding.kidsRecyclerView.setLayoutManager(GridLayoutManager(context, 4))
            binding.kidsRecyclerView.setAdapter(kidsAdapter)
            binding.kidsLayout.visibility = View.VISIBLE
        }
        if (businessIcons.size > 0) {
            businessAdapter = CategoryIconAdapter(
                requireActivity(),
                getBusinessIcons(),
                TYPE_BUSINESS, defaultColor,
                this)
            // Property syntax here does the same as the setLayoutManager and setAdapter calls
            // above.
            binding.businessRecyclerView.layoutManager = GridLayoutManager(context, 4)
            binding.businessRecyclerView.adapter = businessAdapter
            binding.businessLayout.visibility = View.VISIBLE
        }
        if (petIcons.size > 0) {
            petAdapter = CategoryIconAdapter(
                requireActivity(),
                getPetIcons(),
                TYPE_PET, defaultColor, this
            )
            binding.petRecyclerView.layoutManager = GridLayoutManager(context, 4)
            binding.petRecyclerView.adapter = petAdapter
            binding.petLayout.visibility = View.VISIBLE
        }
    }
    /**
     * Constructor arguments are kept in fields and in the arguments: the category type picks which
     * icons load, and the image name drives the preview.
     */
    init {
        // The fields are set at once, so a sheet built in code works before any arguments are
        // read.
        this.callback = selectedCategoryCallBack
        categoryType = categoryTypeSelected
        this.selectedImage = selectedImage
        // The bundle is written only when a callback was passed, and its keys must match the ones
        // onCreate reads.
        if (selectedCategoryCallBack != null) arguments = Bundle().apply {
            putString("category_type", categoryTypeSelected)
            putString("selected_image", selectedImage)
        }
    }

    /**
     * onAttach runs before onCreate, so the callback is settled before any button exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (callback == null) {
            // Looks at the parent fragment first, then the host context; if neither implements the
            // interface, callback stays null.
            callback = parentFragment as? CategorySelectionCallback ?: context as? CategorySelectionCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Values in the arguments overwrite the constructor fields, so a recreated sheet gets back
        // the type and image it was given.
        arguments?.let {
            categoryType = it.getString("category_type")
            selectedImage = it.getString("selected_image")
        }
        // The style is set here because it must be in place before the dialog is built.
        setStyle(STYLE_NORMAL,  R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate layout
        binding = SelectBudgetIconBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            binding.contentLayout.visibility = View.VISIBLE

            // Initialize ViewModel using custom factory
            val dao = AppRoomDataBase.getDatabase(requireActivity()).categoryIconsDao
            val repository = CategoryIconsRepository(dao)
           val factory = RepositoryViewModelFactory(repository)
         val viewModel: DataViewModel =ViewModelProvider(this, factory).get(DataViewModel::class.java)

            // The two branches differ in the argument passed to load and in how rows are sorted:
            // load(2) is used for income, load(1) for everything else.
            if (categoryType != null && categoryType.equals("Income", ignoreCase = true)) {
                viewModel.load(2)
                // The collector runs in the fragment's lifecycleScope rather than the view's.
                // collectLatest cancels work on an older emission when a newer one arrives.
                lifecycleScope.launch {
                    viewModel.stateFlow.collectLatest { result ->
                        if (result != null) {
                            // An empty list does nothing here: the lists keep their old contents
                            // and the progress dialog stays up.
                            if (result.isNotEmpty()) {
                                clearIconLists()
                                // get all categories as per group
                                for (category in result) {
                                    // Only rows whose groupName is INCOME, in any case, are kept.
                                    // They go into the bills list, so onIconClick resolves them
                                    // through TYPE_BILLS.
                                    if (category.groupName.equals("INCOME", ignoreCase = true)) {
                                        getBillsIcons().add(category)
                                    }
                                }

                                // fill categories in UI
                                UiHelper.hideProgressDialog2()
                                // Retitles the bills section, because in this branch it holds
                                // income categories.
                                binding.billsTitleText.text = resources.getString(R.string.lbl_budget_category_income_categories)
                                setupIconAdapters()
                            }
                        } else {
                            // show error dialog
                            UiHelper.showErrorDialog(requireActivity())
                        }
                    }
                }
            } else {
                // Expense rows, sorted below into fifteen groups.
                viewModel.load( 1)

                // Observe Flow
                lifecycleScope.launch {
                    viewModel.stateFlow.collectLatest { result ->
                        if (result != null) {
                            if (result.isNotEmpty()) {
                                clearIconLists()
                                // get all categories as per group
                                for (category in result) {
                                    // Each row lands in at most one group by case-insensitive
                                    // groupName. A row whose group matches none of the fifteen
                                    // names is dropped and cannot be chosen; for example "FOOD"
                                    // goes to foodIcons and "Groceries" goes nowhere.
                                    if (category.groupName.equals("Home", ignoreCase = true)) {
                                        getHomeIcons().add(category)
                                    } else if (category.groupName.equals("bills", ignoreCase = true)) {
                                        getBillsIcons().add(category)
                                    }  else if (category.groupName.equals("entertainment", ignoreCase = true)) {
                                        getEntertainmentIcons().add(category)
                                    }  else if (category.groupName.equals("food", ignoreCase = true)) {
                                        getFoodIcons().add(category)
                                    }  else if (category.groupName.equals("shopping", ignoreCase = true)) {
                                        getShoppingIcons().add(category)
                                    } else if (category.groupName.equals("people", ignoreCase = true)) {
                                        getPeopleIcons().add(category)
                                    } else if (category.groupName.equals("events", ignoreCase = true)) {
                                        getEventsIcons().add(category)
                                    } else if (category.groupName.equals("education", ignoreCase = true)) {
                                        getEducationIcons().add(category)
                                    } else if (category.groupName.equals("finance", ignoreCase = true)) {
                                        getFinanceIcons().add(category)
                                    } else if (category.groupName.equals("health", ignoreCase = true)) {
                                        getHealthIcons().add(category)
                                    } else if (category.groupName.equals("others", ignoreCase = true)) {
                                        getOthersIcons().add(category)
                                    }
                                    else if (category.groupName.equals("travel", ignoreCase = true)) {
                                        getTravelIcons().add(category)
                                    }  else if (category.groupName.equals("kids", ignoreCase = true)) {
                                        getKidsIcons().add(category)
                                    } else if (category.groupName.equals("business", ignoreCase = true)) {
                                        getBusinessIcons().add(category)
                                    } else if (category.groupName.equals("pet", ignoreCase = true)) {
                                        getPetIcons().add(category)
                                    }

                                }

                                // fill categories in UI
                                UiHelper.hideProgressDialog2()
                                // Runs after every non-empty emission, so grids and adapters are
                                // rebuilt each time.
                                setupIconAdapters()
                            }
                        } else {
                            // show error dialog
                            UiHelper.showErrorDialog(requireActivity())
                        }
                    }
                }
            }

            // Set up close button
            binding.closeButton.setOnClickListener { v -> dismiss() }

            // Cancel informs the callback before dismissing, while the close button above only
            // dismisses without any callback.
            binding.cancelButton.setOnClickListener { view -> notifySelectionCancelled()  }

            // Clearing the field is what makes Done report a null image; setImageResource(0)
            // removes the drawn picture.
            binding.removeImageButton.setOnClickListener{ v ->
                selectedImage = null
                binding.selectedImageView.setImageResource(0)
                binding.selectedImageView.visibility = View.GONE
                binding.removeImageButton.setVisibility(View.GONE)
            }

            // If no icon was tapped, the icon name is null; if no color was picked, the color is
            // defaultColor.
            binding.doneButton.setOnClickListener{ v ->
                callback?.onCategorySelected(selectedIcon?.iconName, selectedColor, selectedImage)
                dismiss()
            }
            // Runs after the listeners are set, so the preview shows at once while the icon grids
            // wait on the flow.
            loadSelectedImage()
    }

    /**
     * Called by the color picker. An empty string is ignored and the earlier color kept; any other
     * value becomes the reported color and tints the highlighted grid. With no selected adapter,
     * only the field changes.
     */
    override fun onColorSelected(colorId: String) {
        if(colorId!=""){
            selectedColor=colorId
            if(selectedColor.length>0)
            {
                selectedColor=colorId
                if (selectedAdapter != null){
                    selectedAdapter!!.setSelectedColor(colorId)
                }
            }
        }

    }

    /**
     * Called by an adapter on a tap, with that adapter's TYPE_ number and the tapped item's
     * position.
     */
    override fun onIconClick(position: Int, type: Int, adapter: CategoryIconAdapter) {

        // Clear previous adapter selection if switching types
        if (selectedAdapter != adapter) {
            if (selectedAdapter != null) {
                selectedAdapter!!.clearSelection()
            }
            selectedAdapter = adapter
        }


        // Not null here, since the block above has just set it.
        if (selectedAdapter != null) {
            selectedAdapter!!.setSelectedPosition(position)
            selectedAdapter!!.notifyItemChanged(position)
        }

        // The type picks the list and the position indexes it. For example, a tap on the third
        // food icon arrives as type 4 and position 2 and selects foodIcons[2]. This works because
        // each adapter was given the very list its type names.
        if (type == TYPE_BILLS) {
            selectedIcon = getBillsIcons()[position]
        } else if (type == TYPE_HOME) {
            selectedIcon = getHomeIcons()[position]
        } else if (type == TYPE_ENTERTAINMENT) {
            selectedIcon = getEntertainmentIcons()[position]
        } else if (type == TYPE_FOOD) {
            selectedIcon = getFoodIcons()[position]
        } else if (type == TYPE_SHOPPING) {
            selectedIcon = getShoppingIcons()[position]
        } else if (type == TYPE_PEOPLE) {
            selectedIcon = getPeopleIcons()[position]
        } else if (type == TYPE_EVENTS) {
            selectedIcon = getEventsIcons()[position]
        }  else if (type == TYPE_FINANCE) {
            selectedIcon = getFinanceIcons()[position]
        } else if (type == TYPE_HEALTH) {
            selectedIcon = getHealthIcons()[position]
        }  else if (type == TYPE_OTHERS) {
            selectedIcon = getOthersIcons()[position]
        } else if (type == TYPE_TRAVEL) {
            selectedIcon = getTravelIcons()[position]
        } else if (type == TYPE_KIDS) {
            selectedIcon = getKidsIcons()[position]
        } else if (type == TYPE_EDUCATION) {
            selectedIcon = getEducationIcons()[position]
        }  else if (type == TYPE_BUSINESS) {
            selectedIcon = getBusinessIcons()[position]
        } else if (type == TYPE_PET) {
            selectedIcon = getPetIcons()[position]
        }
        // The picker opens after every tap, including a repeat tap on the same icon.
        showColorPicker()
    }

    /**
     * Implemented by the caller, or by the parent fragment or activity that onAttach finds.
     */
    interface CategorySelectionCallback {
        /**
         * call back method when user select category
         */
        fun onCategorySelected(icoName: String?, color:String?, imageName: String?)

        /**
         * Sent only by the Cancel button, not by the close button or any other dismissal.
         */
        fun onSelectionCancelled()
    }

    /**
     * The callback is told first, then the sheet is dismissed.
     */
    private fun notifySelectionCancelled() {
        callback?.onSelectionCancelled()
        dismiss()
    }

    /**
     * This fragment is the listener and the current color is the start value; the picker is shown
     * through parentFragmentManager under the tag "ColorPicker". Any exception while showing it is
     * logged, and the icon selection already made is kept.
     */
    private fun showColorPicker() {
        LogUtil.info(logger,"showDialogSelectColor()...start ")
        try {
            ColorPickerBottomsheetDialog(this, selectedColor).show(
                parentFragmentManager,
                "ColorPicker"
            )
        } catch (e: Exception) {
            LogUtil.error(logger,"showDialogSelectColor()...unknown exception:", e)
        }
    }

    /**
     * Returns the live list rather than a copy, so adding through it, as onViewCreated does, fills
     * the field itself.
     */
    fun getBillsIcons(): ArrayList<CategoryIconsTable> {
        return billsIcons
    }

    fun getBusinessIcons(): ArrayList<CategoryIconsTable> {
        return businessIcons
    }

    fun getEducationIcons(): ArrayList<CategoryIconsTable> {
        return educationIcons
    }

    fun getEntertainmentIcons(): ArrayList<CategoryIconsTable> {
        return entertainmentIcons
    }

    fun getEventsIcons(): ArrayList<CategoryIconsTable> {
        return eventsIcons
    }

    fun getFinanceIcons(): ArrayList<CategoryIconsTable> {
        return financeIcons
    }

    fun getFoodIcons(): ArrayList<CategoryIconsTable> {
        return foodIcons
    }

    fun getHealthIcons(): ArrayList<CategoryIconsTable> {
        return healthIcons
    }

    fun getHomeIcons(): ArrayList<CategoryIconsTable> {
        return homeIcons
    }

    fun getKidsIcons(): ArrayList<CategoryIconsTable> {
        return kidsIcons
    }

    fun getOthersIcons(): ArrayList<CategoryIconsTable> {
        return othersIcons
    }

    fun getPeopleIcons(): ArrayList<CategoryIconsTable> {
        return peopleIcons
    }

    fun getPetIcons(): ArrayList<CategoryIconsTable> {
        return petIcons
    }

    fun getShoppingIcons(): ArrayList<CategoryIconsTable> {
        return shoppingIcons
    }

    fun getTravelIcons(): ArrayList<CategoryIconsTable> {
        return travelIcons
    }

    /**
     * These numbers tie each adapter to its list in onIconClick, so each must stay distinct; the
     * order they are declared in has no effect.
     */
    companion object {
        private var TYPE_PET = 15
        private var TYPE_BILLS = 1
        private var TYPE_HOME = 2
        private var TYPE_ENTERTAINMENT = 3
        private var TYPE_FOOD = 4
        private var TYPE_SHOPPING = 5
        private var TYPE_PEOPLE = 6
        private var TYPE_EVENTS = 7
        private var TYPE_FINANCE = 8
        private var TYPE_HEALTH = 9
        private var TYPE_OTHERS = 10
        private var TYPE_TRAVEL = 11
        private var TYPE_KIDS = 12
        private var TYPE_EDUCATION = 13
        private var TYPE_BUSINESS = 14
    }
}
