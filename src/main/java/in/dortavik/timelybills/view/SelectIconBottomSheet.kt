/*
 * Shows a full-screen sheet of category icons loaded through a view model, sorted by group name
 * into fifteen lists, each with its own four-column grid, plus a preview of an optional custom
 * image. Icon taps come back through onIconClick, which maps an adapter's view type and position
 * to one icon. Tapping an icon drops the image, and updateSelectedImage drops the icon, so
 * normally only one choice is held. Done passes the icon name or image path to the callback and
 * closes; the image chooser only forwards gallery or camera requests. Views are reachable only
 * after onCreateView assigns the binding.
 */
package `in`.dortavik.timelybills.view

import app.adapter.CategoryIconAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.SelectIconBottomSheetBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.log.LogUtil
import org.slf4j.LoggerFactory
import repository.CategoryIconsRepository
import app.util.IconUtils
import app.util.UiHelper
import app.util.UserSession
import app.merchant.DataViewModel
import app.merchant.RepositoryViewModelFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CategoryIconsTable
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase

/**
 * Bottom sheet for picking a category icon or a custom image. The callback receives the result
 * when Done is pressed, and receives gallery or camera requests from the image chooser. The type and
 * image are kept in the arguments and the callback looked up again from the parent fragment or
 * activity, so a sheet that the system recreates shows the same icons and still reports them.
 */
class SelectIconBottomSheet(
    private var categoryType: String? = null,
    private var selectedImage: String? = null,
    private var categoryCallback: CategorySelectionCallback? = null,
) : BottomSheetDialogFragment(),
    CategoryIconAdapter.OnIconClickListener {

    /**
     * Arguments are written only when a callback was passed in, that is when a caller built the
     * sheet directly. A sheet rebuilt through the no-argument constructor keeps the arguments the
     * system restored, and onCreate reads type and image back from them.
     */
    init {
        if (categoryCallback != null) {
            arguments = Bundle().apply {
                putString("category_type", categoryType)
                putString("selected_image", selectedImage)
            }
        }
    }

    // Interface to send data back
    interface CategorySelectionCallback {
        /**
         * The sheet passes null for selectedGroup in its only call, and passes a null icon name
         * when an image was chosen instead of an icon.
         */
        fun onCategorySelected(
            selectedCategory: String?,
            selectedGroup: String?,
            selectedImagePath: String?,
        )

        /**
         * Runs after the chooser dialog has been dismissed; this sheet stays open and shows a new
         * image only when updateSelectedImage is called.
         */
        fun onGalleryRequested()

        /**
         * Same flow as onGalleryRequested, triggered by the Photo entry of the chooser.
         */
        fun onCameraRequested()
    }

    /**
     * Icon from the last tap; null until an icon is tapped, and reset to null by
     * updateSelectedImage. Done accepts it as a complete choice on its own.
     */
    private var selectedIcon: CategoryIconsTable? = null

    // Adapters
    private var billsAdapter: CategoryIconAdapter? = null
    private var homeAdapter: CategoryIconAdapter? = null
    private var entertainmentAdapter: CategoryIconAdapter? = null
    private var financeAdapter: CategoryIconAdapter? = null
    private var foodAdapter: CategoryIconAdapter? = null
    private var shoppingAdapter: CategoryIconAdapter? = null
    private var peopleAdapter: CategoryIconAdapter? = null
    private var eventsAdapter: CategoryIconAdapter? = null
    private var educationAdapter: CategoryIconAdapter? = null
    private var healthAdapter: CategoryIconAdapter? = null
    private var othersAdapter: CategoryIconAdapter? = null
    private var travelAdapter: CategoryIconAdapter? = null
    private var kidsAdapter: CategoryIconAdapter? = null
    private var businessAdapter: CategoryIconAdapter? = null
    private var petAdapter: CategoryIconAdapter? = null

    /**
     * Assigned in onCreateView; reading it earlier throws, so showSelectedImage, setupAdapters and
     * onIconClick all depend on the view already existing.
     */
    private lateinit var binding: SelectIconBottomSheetBinding
    /**
     * Adapter that holds the highlighted icon, kept so its highlight can be cleared when a tap
     * lands in a different group or an image is chosen; null when nothing is highlighted.
     */
    private var currentAdapter: CategoryIconAdapter? = null

    /**
     * Hex colour string handed unchanged to every adapter built in setupAdapters.
     */
    private var accentColor = "#2196f3"

    /**
     * Per-group icon lists, cleared and refilled on each non-empty emission. The public getters
     * return these same instances, so callers see every clear and refill.
     */
    private var billsCategories = ArrayList<CategoryIconsTable>()
    private var homeCategories = ArrayList<CategoryIconsTable>()
    private var entertainmentCategories = ArrayList<CategoryIconsTable>()
    private var foodCategories = ArrayList<CategoryIconsTable>()
    private var shoppingCategories = ArrayList<CategoryIconsTable>()
    private var peopleCategories = ArrayList<CategoryIconsTable>()
    private var eventsCategories = ArrayList<CategoryIconsTable>()
    private var financeCategories = ArrayList<CategoryIconsTable>()
    private var healthCategories = ArrayList<CategoryIconsTable>()
    private var othersCategories = ArrayList<CategoryIconsTable>()
    private var travelCategories = ArrayList<CategoryIconsTable>()
    private var educationCategories = ArrayList<CategoryIconsTable>()
    private var kidsCategories = ArrayList<CategoryIconsTable>()
    private var businessCategories = ArrayList<CategoryIconsTable>()
    private var petCategories = ArrayList<CategoryIconsTable>()

    /**
     * Shared with IconUtils when loading the preview and with LogUtil when the chooser fails.
     */
    private val logger = LoggerFactory.getLogger(SelectIconBottomSheet::class.java)

    /**
     * Empties all fifteen group lists so a repeated emission from the state flow does not append
     * duplicates to icons already filed.
     */
    private fun clearCategoryLists() {
        // Clear the previous lists before adding new models
        billsCategories.clear()
        homeCategories.clear()
        financeCategories.clear()
        entertainmentCategories.clear()
        foodCategories.clear()
        shoppingCategories.clear()
        peopleCategories.clear()
        eventsCategories.clear()
        businessCategories.clear()
        travelCategories.clear()
        kidsCategories.clear()
        othersCategories.clear()
        healthCategories.clear()
        educationCategories.clear()
        petCategories.clear()
    }

    /**
     * Reads selectedImage at call time. A null or empty value does nothing, so a preview that is
     * already showing is never hidden here. A non-empty name reveals the preview and its remove
     * button, then loads the image for the signed-in user id.
     */
    private fun showSelectedImage() {
        val finalPath = selectedImage
        if (!finalPath.isNullOrEmpty()) {
            binding.imgViewAttachment.visibility = View.VISIBLE
            binding.imgRemoveAttachment.visibility = View.VISIBLE
            val imageUserId = UserSession.getSignedInUserId2()
            // load existing image
            IconUtils.displayUserPhoto(finalPath, imageUserId, binding.imgViewAttachment, requireContext(), logger)
        }
    }

    /**
     * Builds an adapter and a four-column grid only for groups with at least one icon; empty
     * groups keep their earlier adapter and visibility. Each adapter gets its group's view type
     * and this sheet as click listener, which is how onIconClick learns which list a position
     * belongs to. Example: six food icons give foodAdapter with view type 4, laid out as two rows
     * (4 + 2), and layoutFood becomes visible.
     */
    private fun setupAdapters() {
        if (billsCategories.size > 0) {
            billsAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    billsCategories,
                    billsViewType,
                    accentColor,
                    this,
                )
            // The bills section's container visibility is left as the layout defines it; this grid
            // also carries the INCOME icons on the Income path.
            binding.recyclerViewBills.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewBills.adapter = billsAdapter
        }
        if (homeCategories.size > 0) {
            homeAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    homeCategories,
                    homeViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewHome.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewHome.adapter = homeAdapter
            // Every group after bills also reveals its section container once it has icons.
            binding.layoutHome.visibility = View.VISIBLE
        }
        if (entertainmentCategories.size > 0) {
            entertainmentAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    entertainmentCategories,
                    entertainmentViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewEntertainment.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewEntertainment.adapter = entertainmentAdapter
            binding.layoutEntertainment.visibility = View.VISIBLE
        }
        if (foodCategories.size > 0) {
            foodAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    foodCategories,
                    foodViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewFood.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewFood.adapter = foodAdapter
            binding.layoutFood.visibility = View.VISIBLE
        }
        if (shoppingCategories.size > 0) {
            shoppingAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    shoppingCategories,
                    shoppingViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewShopping.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewShopping.adapter = shoppingAdapter
            binding.layoutShopping.visibility = View.VISIBLE
        }
        if (peopleCategories.size > 0) {
            peopleAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    peopleCategories,
                    peopleViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewPeople.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewPeople.adapter = peopleAdapter
            binding.layoutPeople.visibility = View.VISIBLE
        }
        if (eventsCategories.size > 0) {
            eventsAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    eventsCategories,
                    eventsViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewEvents.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewEvents.adapter = eventsAdapter
            binding.layoutEvents.visibility = View.VISIBLE
        }
        if (educationCategories.size > 0) {
            educationAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    educationCategories,
                    educationViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewEducation.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewEducation.adapter = educationAdapter
            binding.layoutEducation.visibility = View.VISIBLE
        }
        if (financeCategories.size > 0) {
            financeAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    financeCategories,
                    financeViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewFinance.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewFinance.adapter = financeAdapter
            binding.layoutFinance.visibility = View.VISIBLE
        }
        if (healthCategories.size > 0) {
            healthAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    healthCategories,
                    healthViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewHealth.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewHealth.adapter = healthAdapter
            binding.layoutHealth.visibility = View.VISIBLE
        }
        if (othersCategories.size > 0) {
            othersAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    othersCategories,
                    othersViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewOthers.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewOthers.adapter = othersAdapter
            binding.layoutOthers.visibility = View.VISIBLE
        }
        if (travelCategories.size > 0) {
            travelAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    travelCategories,
                    travelViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewTravel.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewTravel.adapter = travelAdapter
            binding.layoutTravel.visibility = View.VISIBLE
        }
        if (kidsCategories.size > 0) {
            kidsAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    kidsCategories,
                    kidsViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewKids.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewKids.adapter = kidsAdapter
            binding.layoutKids.visibility = View.VISIBLE
        }
        if (businessCategories.size > 0) {
            businessAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    businessCategories,
                    businessViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewBusiness.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewBusiness.adapter = businessAdapter
            binding.layoutBusiness.visibility = View.VISIBLE
        }
        if (petCategories.size > 0) {
            petAdapter =
                CategoryIconAdapter(
                    requireActivity(),
                    petCategories,
                    petViewType,
                    accentColor,
                    this,
                )
            binding.recyclerViewPet.layoutManager = GridLayoutManager(context, 4)
            binding.recyclerViewPet.adapter = petAdapter
            binding.layoutPet.visibility = View.VISIBLE
        }
    }

    /**
     * A callback given to the constructor takes priority; otherwise the parent fragment is tried
     * before the host activity. If neither implements the interface the field stays null, and the
     * safe calls then skip every callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (categoryCallback == null) {
            categoryCallback = parentFragment as? CategorySelectionCallback ?: context as? CategorySelectionCallback
        }
    }

    /**
     * Restores type and image from the arguments; when init wrote them, this simply sets the same
     * values again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryType = it.getString("category_type")
            selectedImage = it.getString("selected_image")
        }
        // setStyle must run before the dialog is created, which is why it sits here rather than in
        // the view callbacks.
        setStyle(STYLE_NORMAL, R.style.FullScreenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The root is not attached to the container because the dialog fragment adds it to its
        // window itself.
        binding = SelectIconBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this sheet through ViewModelProvider(this) and is built from
        // the Room DAO wrapped in a repository and a factory.
        val dao =
            AppRoomDataBase
                .getDatabase(requireActivity())
                .categoryIconsDao
        val repository = CategoryIconsRepository(dao)
        val factory = RepositoryViewModelFactory(repository)
        val viewModel = ViewModelProvider(this, factory)[DataViewModel::class.java]

        // The comparison ignores case, so "income" or "INCOME" also takes this branch; null and
        // every other type go to the else branch.
        if (categoryType != null && categoryType.equals("Income", ignoreCase = true)) {
            viewModel.load(2)
            lifecycleScope.launch {
                // collectLatest cancels the previous block when a new state arrives, and a null
                // state means loading, so the progress dialog is shown; an empty non-null list
                // hides the dialog and leaves the grids untouched.
                viewModel.stateFlow.collectLatest { state ->
                    state?.let {
                        // Any non-null state closes the progress dialog, even an empty list, which
                        // then leaves all grids as they were.
                        UiHelper.hideProgressDialog2()
                        if (it.isNotEmpty()) {
                            // Clear the previous lists before adding new models
                            clearCategoryLists()

                            // Categorize the fetched models into respective lists
                            for (model in it) {
                                val categoryGroup = model.groupName

                                // Only INCOME icons are kept, filed into the bills list so they
                                // appear in the bills grid under billsViewType; icons of every
                                // other group are dropped on this path.
                                if (categoryGroup.equals("INCOME", ignoreCase = true)) {
                                    billsCategories.add(model)
                                }
                            }
                            // The title changes only on this branch; the other branch keeps the
                            // title from the layout.
                            binding.txtTitle.text = resources.getString(R.string.label_income)
                            setupAdapters()
                        }
                    } ?: run {
                        // A null state lands here and keeps the progress dialog up until a
                        // non-null list arrives.
                        UiHelper.showProgressDialog2(requireActivity())
                    }
                }
            }
        } else {
            // Fetch icons from the repository
            viewModel.load(1)
            lifecycleScope.launch {
                viewModel.stateFlow.collectLatest { state ->
                    state?.let {
                        UiHelper.hideProgressDialog2()
                        if (it.isNotEmpty()) {
                            // Clear the previous lists before adding new models
                            clearCategoryLists()

                            // Categorize the fetched models into respective lists
                            for (model in it) {
                                // Example: a model whose groupName is "Food" or "FOOD" goes to
                                // foodCategories; a name matching none of the fifteen, such as
                                // "INCOME", is dropped without notice.
                                val categoryGroup = model.groupName

                                if (categoryGroup.equals("Home", ignoreCase = true)) {
                                    homeCategories.add(model)
                                } else if (categoryGroup.equals("bills", ignoreCase = true)) {
                                    billsCategories.add(model)
                                } else if (categoryGroup.equals("entertainment", ignoreCase = true)) {
                                    entertainmentCategories.add(model)
                                } else if (categoryGroup.equals(
                                        "food",
                                        ignoreCase = true,
                                    )
                                ) {
                                    foodCategories.add(model)
                                } else if (categoryGroup.equals(
                                        "shopping",
                                        ignoreCase = true,
                                    )
                                ) {
                                    shoppingCategories.add(model)
                                } else if (categoryGroup.equals("people", ignoreCase = true)) {
                                    peopleCategories.add(model)
                                } else if (categoryGroup.equals(
                                        "events",
                                        ignoreCase = true,
                                    )
                                ) {
                                    eventsCategories.add(model)
                                } else if (categoryGroup.equals(
                                        "education",
                                        ignoreCase = true,
                                    )
                                ) {
                                    educationCategories.add(model)
                                } else if (categoryGroup.equals(
                                        "finance",
                                        ignoreCase = true,
                                    )
                                ) {
                                    financeCategories.add(model)
                                } else if (categoryGroup.equals("health", ignoreCase = true)) {
                                    healthCategories.add(model)
                                } else if (categoryGroup.equals("others", ignoreCase = true)) {
                                    othersCategories.add(model)
                                } else if (categoryGroup.equals("travel", ignoreCase = true)) {
                                    travelCategories.add(model)
                                } else if (categoryGroup.equals("kids", ignoreCase = true)) {
                                    kidsCategories.add(model)
                                } else if (categoryGroup.equals("business", ignoreCase = true)) {
                                    businessCategories.add(model)
                                } else if (categoryGroup.equals("pet", ignoreCase = true)) {
                                    petCategories.add(model)
                                }
                            }
                            // Runs after every non-empty emission and creates fresh adapters for
                            // each group that has icons.
                            setupAdapters()
                        }
                    } ?: run {
                        UiHelper.showProgressDialog2(requireActivity())
                    }
                }
            }
        }

        // The upload section is shown for both the Income path and the other path.
        binding.layoutUploadImage.visibility = View.VISIBLE

        binding.btnClose.setOnClickListener { dismiss() }

        // The chooser opens as a second dialog on top of this sheet.
        binding.layoutImagePicker.setOnClickListener { showImageSourceChooser2() }

        // Clears only the image; selectedIcon is untouched, so Done will show the prompt until an
        // icon is tapped. setImageResource(0) removes the drawable from the preview.
        binding.imgRemoveAttachment.setOnClickListener {
            selectedImage = null
            binding.imgViewAttachment.setImageResource(0)

            binding.imgViewAttachment.visibility = View.GONE
            binding.imgRemoveAttachment.visibility = View.GONE
        }

        binding.btnDone.setOnClickListener {
            // Accepts either an icon or a non-empty image path. Example: tapping a food icon and
            // then Done calls onCategorySelected(iconName, null, null); after
            // updateSelectedImage("a.jpg"), Done calls onCategorySelected(null, null, "a.jpg").
            if (selectedIcon != null || (selectedImage != null && selectedImage!!.isNotEmpty())) {
                categoryCallback?.onCategorySelected(selectedIcon?.iconName, null, selectedImage)
                // The sheet closes only after the callback has run.
                dismiss()
            } else {
                Toast.makeText(requireContext(), R.string.prompt_please_select_icon, Toast.LENGTH_SHORT).show()
            }
        }

        // Shows the image passed in at creation or restored from the arguments, now that the view
        // exists.
        showSelectedImage()
    }

    /**
     * Switches the choice from an icon to an image: it clears the icon, clears and redraws the
     * highlighted adapter and forgets it, then shows the preview. A null or empty name still
     * clears the icon but leaves any preview as it was. With a non-empty name it must run while
     * the view exists, because showSelectedImage then reads the binding.
     */
    fun updateSelectedImage(imageFileName: String?) {
        selectedImage = imageFileName
        selectedIcon = null

        currentAdapter?.clearSelection()
        currentAdapter?.notifyDataSetChanged()
        currentAdapter = null

        showSelectedImage()
    }

    /**
     * Opens a second bottom sheet with Gallery and Photo entries; each entry closes that chooser
     * first and then forwards the request, leaving this sheet open. Any exception while inflating
     * or showing is logged and swallowed, so the user then sees no chooser.
     */
    private fun showImageSourceChooser2() {
        try {
            val dialog = BottomSheetDialog(requireContext())
            // Inflated without a parent because the dialog only receives the view later, through
            // setContentView.
            val view: View =
                LayoutInflater.from(requireContext()).inflate(R.layout.image_source_chooser_bottom_sheet, null)
            val layoutGallery = view.findViewById<LinearLayout>(R.id.layout_gallery)
            val layoutPhoto = view.findViewById<LinearLayout>(R.id.layout_photo)
            // findViewById returns null if the layout lacks the id; the safe call then leaves that
            // entry without a listener.
            layoutGallery?.setOnClickListener {
                // Handle Gallery click
                dialog.dismiss()
                categoryCallback?.onGalleryRequested()
            }
            layoutPhoto?.setOnClickListener {
                // Handle Photo click
                dialog.dismiss()
                categoryCallback?.onCameraRequested()
            }
            dialog.setContentView(view)
            dialog.show()
        } catch (e: Exception) {
            LogUtil.error(logger, "showImageSourceChooser()...unknown exception", e)
        }
    }

    /**
     * Each getter returns the live list, not a copy; the lists stay empty until the first
     * non-empty emission and are cleared and refilled on each later one.
     */
    fun getBillsCategoriesList(): ArrayList<CategoryIconsTable> = billsCategories

    fun getBusinessCategoriesList(): ArrayList<CategoryIconsTable> = businessCategories

    fun getEducationCategoriesList(): ArrayList<CategoryIconsTable> = educationCategories

    fun getEntertainmentCategoriesList(): ArrayList<CategoryIconsTable> = entertainmentCategories

    fun getEventsCategoriesList(): ArrayList<CategoryIconsTable> = eventsCategories

    fun getFinanceCategoriesList(): ArrayList<CategoryIconsTable> = financeCategories

    fun getFoodCategoriesList(): ArrayList<CategoryIconsTable> = foodCategories

    fun getHealthCategoriesList(): ArrayList<CategoryIconsTable> = healthCategories

    fun getHomeCategoriesList(): ArrayList<CategoryIconsTable> = homeCategories

    fun getKidsCategoriesList(): ArrayList<CategoryIconsTable> = kidsCategories

    fun getOthersCategoriesList(): ArrayList<CategoryIconsTable> = othersCategories

    fun getPeopleCategoriesList(): ArrayList<CategoryIconsTable> = peopleCategories

    fun getPetCategoriesList(): ArrayList<CategoryIconsTable> = petCategories

    fun getShoppingCategoriesList(): ArrayList<CategoryIconsTable> = shoppingCategories

    fun getTravelCategoriesList(): ArrayList<CategoryIconsTable> = travelCategories

    /**
     * Called by an adapter when an icon is tapped: categoryGroup is the view type that adapter
     * received in setupAdapters, and position indexes the list with that view type. Example:
     * tapping the third pet icon gives (2, 15, petAdapter) and selects petCategories[2]. A view
     * type outside 1 to 15 leaves selectedIcon unchanged.
     */
    override fun onIconClick(
        position: Int,
        categoryGroup: Int,
        currentAdapter: CategoryIconAdapter,
    ) {
        // Reset image and hide preview section
        selectedImage = null
        // Hiding the preview keeps the screen consistent with an icon being the only choice.
        binding.imgViewAttachment.setImageResource(0)
        binding.imgViewAttachment.visibility = View.GONE
        binding.imgRemoveAttachment.visibility = View.GONE

        // When the tap lands in another group, the old adapter's highlight is cleared and the
        // tapped adapter becomes current; a second tap in the same group only moves the highlight.
        if (this.currentAdapter != currentAdapter) {
            this.currentAdapter?.clearSelection()
            this.currentAdapter = currentAdapter
        }

        this.currentAdapter?.apply {
            setSelectedPosition(position)
            // Only the tapped item is redrawn here.
            notifyItemChanged(position)
        }

        // position must be a valid index into the matching list, so the lists must not shrink
        // between setupAdapters and the tap.
        when (categoryGroup) {
            billsViewType -> selectedIcon = billsCategories[position]

            homeViewType -> selectedIcon = homeCategories[position]

            entertainmentViewType -> selectedIcon = entertainmentCategories[position]

            foodViewType -> selectedIcon = foodCategories[position]

            shoppingViewType -> selectedIcon = shoppingCategories[position]

            peopleViewType -> selectedIcon = peopleCategories[position]

            eventsViewType -> selectedIcon = eventsCategories[position]

            financeViewType -> selectedIcon = financeCategories[position]

            healthViewType -> selectedIcon = healthCategories[position]

            othersViewType -> selectedIcon = othersCategories[position]

            travelViewType -> selectedIcon = travelCategories[position]

            kidsViewType -> selectedIcon = kidsCategories[position]

            educationViewType -> selectedIcon = educationCategories[position]

            businessViewType -> selectedIcon = businessCategories[position]

            petViewType -> selectedIcon = petCategories[position]
        }
    }

    /**
     * Values 1 to 15, one per group; onIconClick needs them to be distinct because it matches them
     * with when and takes the first matching branch. The Income grid reuses billsViewType.
     */
    companion object {
        // View types identifying which icon group an adapter shows
        private var billsViewType = 1
        private var homeViewType = 2
        private var entertainmentViewType = 3
        private var foodViewType = 4
        private var shoppingViewType = 5
        private var peopleViewType = 6
        private var eventsViewType = 7
        private var financeViewType = 8
        private var healthViewType = 9
        private var othersViewType = 10
        private var travelViewType = 11
        private var kidsViewType = 12
        private var educationViewType = 13
        private var businessViewType = 14
        private var petViewType = 15
    }
}
