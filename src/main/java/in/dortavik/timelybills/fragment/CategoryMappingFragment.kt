/*
 * Shows the user's category mapping rules, fetched from the server and filtered to those with
 * status 0. onViewCreated registers this fragment as the adapter's click listener and starts the
 * load coroutine, which fills the list or shows an empty placeholder. onDestroyView cancels that
 * coroutine. Tapping a rule opens its detail screen, the add menu item opens the rule editor, and
 * the bottom layout opens a delete bottom sheet. All three screens go into content_frame through
 * the activity's fragment manager. Menu item visibility is reset each time the options menu is
 * prepared.
 */
package `in`.dortavik.timelybills.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import app.ui.binding.ListScreenBinding2
import app.adapter.CategoryMappingAdapter
import app.adapter.CategoryMappingAdapter.ItemClickListener
import app.log.LogUtil
import app.util.UiHelper
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.CategoriesMappingFetcher
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import `in`.dortavik.timelybills.view.CategoryMappingDeleteBottomSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Acts as both the list adapter's item listener and the bottom sheet's delete listener, so both
 * call back into this instance.
 */
class CategoryMappingFragment : AbstractFragmentV4(),
    ItemClickListener,CategoryMappingDeleteBottomSheet.DeleteListener{


    private lateinit var binding: ListScreenBinding2
    /**
     * Reading this before onViewCreated assigns it throws, because it is lateinit.
     */
    lateinit var itemClickCallback : ItemClickListener
    private var saveMenuItem: MenuItem? = null
    private var addMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null
    /**
     * Records the last tapped mapping when its detail screen is opened.
     */
    private var selectedMapping: CategoriesMapping? = null
    /**
     * Holds the full server list, including entries whose status is not 0.
     */
    private var categoriesMappings: List<CategoriesMapping>? = null
    /**
     * Kept so onDestroyView can cancel a load still in progress.
     */
    private var loadJob: Job? = null
    private val logger = LoggerFactory.getLogger(CategoryMappingFragment::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListScreenBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before loadCategoriesMappings, because the adapter created there is given this
        // callback.
        itemClickCallback = this
        requireActivity().title = resources.getString(R.string.within_category_mapping)
        loadCategoriesMappings()
        binding.bottomLayout.setOnClickListener{
            // Shown through the host activity's fragment manager, not this fragment's child
            // manager.
            val bottomSheetDialog = CategoryMappingDeleteBottomSheet(this, false)
            val fragmentManager : FragmentManager = (context as AppCompatActivity?)!!.supportFragmentManager
            bottomSheetDialog.show(fragmentManager, "df")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_category_mapping, menu);
        super.onCreateOptionsMenu(menu, inflater)

    }
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Any lookup returns null if the menu lacks that id; the null checks skip those items.
        saveMenuItem = menu.findItem(R.id.menu_save_form)
        addMenuItem = menu.findItem(R.id.menu_add_category_mapping_rule)
        deleteMenuItem = menu.findItem(R.id.action_delete)
        if (saveMenuItem != null) saveMenuItem!!.isVisible = false
        if (deleteMenuItem != null) deleteMenuItem!!.isVisible = false
        if (addMenuItem != null) addMenuItem!!.isVisible = true


    }



    private fun loadCategoriesMappings() {
        // Runs on the main thread so the progress dialog and views can be touched directly; the
        // coroutine is cancelled when the fragment's view is destroyed.
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            // Shown before the fetch; each result branch hides it, and onDestroyView hides it if
            // the job is cancelled first.
            UiHelper.showProgressDialog2(requireActivity())
            val result = CategoriesMappingFetcher().getCategoryMappingList2()
            // Throws CancellationException if the view was destroyed during the fetch, so neither
            // branch touches the binding afterwards.
            ensureActive()
            when (result) {
                is ApiResult.SuccessResult -> {
                    UiHelper.hideProgressDialog2()
                    LogUtil.info(logger,"Url : "+ result.value)
                     categoriesMappings = result.value
                    if(categoriesMappings != null){
                        // Only rules with status 0 are shown: a list with statuses 0, 1 and 0
                        // displays two rows.
                        val filteredList = categoriesMappings?.filter{it?.status == 0}
                        if(!filteredList.isNullOrEmpty()){
                            binding.topLayout.visibility = View.VISIBLE
                            binding.itemList.adapter = CategoryMappingAdapter(requireActivity(),
                                    filteredList,
                                    itemClickCallback)
                        }else{
                            // An empty filtered list hides the header and the list and shows the
                            // labelOne placeholder.
                            binding.topLayout.visibility = View.GONE
                            binding.itemList.visibility = View.GONE
                            binding.labelOne.visibility = View.VISIBLE
                        }

                    }

                }
                is ApiResult.ErrorResult -> {
                    UiHelper.hideProgressDialog2()
                    // The error is only logged; the list stays empty and no message is shown to
                    // the user.
                    LogUtil.error(logger, result?.error?.message.toString(), result?.error);
                }
            }
        }
    }

    override fun onDestroyView() {
        // A finished job has already hidden the dialog in its own branch, so hiding is needed only
        // when it is still running.
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
            UiHelper.hideProgressDialog2()
        }
        loadJob = null
        super.onDestroyView()
    }

    override fun onMappingSelected(categoriesMapping: CategoriesMapping) {
        selectedMapping = categoriesMapping
        // The detail screen replaces content_frame on the back stack, so Back returns to this
        // list.
        var categoryMappingRuleDetailFragment : AbstractFragmentV4? = CategoryMappingRuleDetailFragment.newInstance(categoriesMapping)
        try {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.content_frame, categoryMappingRuleDetailFragment!!)
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "startFragment()...unknown exception." , e)
        }
    }

    override fun onDeleteRequested(requestTypeCode: Int) {
        TODO("Not yet implemented")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After opening the editor, the click still goes on to the superclass, and its result is
        // returned.
        if (item.itemId == R.id.menu_add_category_mapping_rule) {
            openAddRuleFragment()

        }
        return super.onOptionsItemSelected(item)

    }

    private fun openAddRuleFragment() {
        var fragment: AbstractFragmentV4? = null
        fragment = EditCategoryMappingRuleFragment.newInstance()
        try {
            // The back stack entry and the fragment tag both use the editor's class name, so
            // either can be looked up by that name.
            requireActivity().supportFragmentManager.beginTransaction()
                .addToBackStack(EditCategoryMappingRuleFragment::class.java.name)
                .replace(R.id.content_frame, fragment, EditCategoryMappingRuleFragment::class.java.name)
                .commit()
        } catch (e: Exception) {
            // A failure to start the editor is logged and leaves this list showing.
            LogUtil.error(logger, "startFragment()...unknown exception." , e)
        }
    }
}
