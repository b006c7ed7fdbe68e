/*
 * Shows a bottom sheet that lists user modes vertically and reports the tapped mode to a
 * caller-supplied callback. newInstance stores the mode list on the instance. onViewCreated first
 * wires the close icon and then builds the adapter over that same list, with handleModeSelection
 * as its tap handler. A tap marks the matching mode as selected in the shared list and hands the
 * list back to the adapter. It then invokes the callback and dismisses the sheet.
 */
package `in`.dortavik.timelybills.home.bottomdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.UserModeAdapter
import app.log.LogUtil
import app.ui.binding.ImageListBinding
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractBottomDialog
import `in`.dortavik.timelybills.model.UserModeSelectionItem

class UserModeSelectionBottomDialog : AbstractBottomDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in the setup methods hold
     * because they run from onViewCreated.
     */
    private var binding: ImageListBinding? = null
    /**
     * Assigned in setupRecyclerView; handleModeSelection reads it and is reached only through this
     * adapter's tap callback, so it is set by then.
     */
    private lateinit var adapter: UserModeAdapter

    /**
     * The same list object goes to the adapter and is mutated in place on selection. It is held
     * only in a field, so an instance not built through newInstance, or rebuilt from saved state,
     * has an empty list.
     */
    private var modes: List<UserModeSelectionItem> = emptyList()
    private var selectedMode: UserModeSelectionItem? = null

    /**
     * When null, a tap still updates the selection and dismisses, but nobody is told which mode
     * was picked.
     */
    private var onModeSelected: ((UserModeSelectionItem) -> Unit)? = null

    companion object {
        private val logger = LoggerFactory.getLogger(UserModeSelectionBottomDialog::class.java)

        fun newInstance(
            modes: List<UserModeSelectionItem>,
            selectedMode: UserModeSelectionItem? = null
        ): UserModeSelectionBottomDialog {
            return UserModeSelectionBottomDialog().apply {
                this.modes = modes
                this.selectedMode = selectedMode
            }
        }
    }

    fun setOnModeSelected(callback: ((UserModeSelectionItem) -> Unit)?) {
        onModeSelected = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeReduced)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = ImageListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not kept alive by this fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupRecyclerView()
    }

    /* ---------------- RecyclerView ---------------- */

    private fun setupRecyclerView() {
        try {
            // Passing handleModeSelection as a function reference routes every row tap back into
            // this dialog.
            adapter = UserModeAdapter(
                layoutId = R.layout.list_item_feedback_image,
                context = requireContext(),
                users = modes,
                onUserSelected = ::handleModeSelection
            )

            binding!!.listImage.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@UserModeSelectionBottomDialog.adapter
            }
        } catch (e: Exception) {
            // On failure, the error is logged and the list stays without an adapter, so the sheet
            // shows only its close icon.
            LogUtil.error(logger,"setupRecyclerView()...exception",e)
        }
    }

    /* ---------------- Selection handler ---------------- */

    private fun handleModeSelection(mode: UserModeSelectionItem) {
        try {
            LogUtil.info(logger,"handleModeSelection()...mode: "+mode.name)
            // The match is by id, not by object. For example, with ids 1, 2 and 3 and a tap on 2,
            // only the item with id 2 becomes selected. Items sharing an id would all be marked.
            modes.forEach {
                it.isSelected = it.id == mode.id
            }

            adapter.setUsers(modes)
            // The callback runs before dismiss, while the dialog is still attached.
            onModeSelected?.invoke(mode)
            dismiss()
        } catch (e: Exception) {
            // An exception in any earlier step skips the remaining ones, so the callback or
            // dismiss may not happen.
            LogUtil.error(logger,"handleModeSelection()...exception",e)
        }
    }

    /** --------------------- Close -------------------- */
    private fun setupClickListeners() {

        binding!!.iconImage.setOnClickListener {
            onCloseClicked()
        }
    }

    private fun onCloseClicked() {
        dismiss()
    }
}
