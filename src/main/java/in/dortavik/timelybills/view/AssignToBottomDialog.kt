/*
 * Shows a bottom sheet listing group members so the user can pick who a bill is assigned to, and
 * passes the pick to a registered listener. The list comes from the "assignee_list" argument, or
 * is built from UserDao when that argument is absent or empty. In the built list the signed-in
 * user appears twice, once with familyShare true and once false, and every other member appears
 * once with true. The arguments are read in onCreate before onViewCreated fills the views. There
 * setupRecyclerView attaches the adapter and preselects the row whose userId and familyShare both
 * match the arguments; a click forwards that row and closes the sheet.
 */
package `in`.dortavik.timelybills.view

import app.adapter.AssigneeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerListBinding4
import app.alerts.UserDao
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.UserModel
import `in`.dortavik.timelybills.propurchase.dialogs.AbstractBaseDialogFragment
import app.util.UserSession

class AssignToBottomDialog : AbstractBaseDialogFragment(), AssigneeAdapter.OnAssigneeClickListener {

    private var assignees: List<UserModel> = emptyList()
    private var assignee: UserModel? = null
    private var listener: AssigneeListener? = null
    private var currentAssigneeId: String? = null
    private var familyShare: Boolean? = null
    private var dialogTitle: String? = null
    private var subtitle: String? = null
    private lateinit var binding: RecyclerListBinding4
    private lateinit var assigneeAdapter: AssigneeAdapter

    interface AssigneeListener {
        fun onAssigneeSelected(assignee: UserModel)
    }

    fun setAssigneeListener(listener: AssigneeListener?) {
        this.listener = listener
    }

    /**
     * The position is ignored. The selected model goes to the listener before dismiss, and nothing
     * is reported if no listener was set.
     */
    override fun onAssigneeClick(assignee: UserModel, position: Int) {
        this.assignee = assignee
        listener?.onAssigneeSelected(assignee)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TIB_MaterialBottomSheet)
        arguments?.let {
            if (it.containsKey("assignee_list")) {
                @Suppress("UNCHECKED_CAST")
                val list = it.getSerializable("assignee_list") as? List<UserModel>
                assignees = list ?: emptyList()
            }
            if (it.containsKey("current_assignee_id")) {
                currentAssigneeId = it.getString("current_assignee_id")
            }
            if (it.containsKey("family_share")) {
                familyShare = it.getBoolean("family_share")
            }
            if (it.containsKey("dialog_title")) {
                dialogTitle = it.getString("dialog_title")
            }
            if (it.containsKey("subtitle")) {
                subtitle = it.getString("subtitle")
            }
        }
        // newInstance puts no "assignee_list", so a sheet made through it always builds its list
        // here from UserDao.
        if (assignees.isNullOrEmpty()) {
            assignees = buildAssigneeList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RecyclerListBinding4.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogTitle?.let { binding.summaryText.text = it }
        subtitle?.let {
            binding.titleText.text = it
            binding.titleText.visibility = View.VISIBLE
        }
        setupRecyclerView()
        loadAssigneesAndAdapter()
    }

    private fun loadAssigneesAndAdapter() {
        // onCreate has already filled the list, so this branch runs only when building still gave
        // nothing. It then swaps in a fresh adapter for the one setupRecyclerView attached.
        if (assignees.isEmpty()) {
            assignees = buildAssigneeList()
            // Setup adapter after assignees are loaded
            assigneeAdapter = AssigneeAdapter(requireActivity(), assignees, this)
            binding.recyclerView.adapter = assigneeAdapter
        }
    }

    private fun setupRecyclerView() {
        assigneeAdapter = AssigneeAdapter(requireActivity(), assignees, this)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = assigneeAdapter

        // Find index to preselect
        if (currentAssigneeId != null && familyShare != null) {
            var selectedIndex = -1
            // The first matching row wins. If nothing matches, selectedIndex stays -1 and no row
            // is marked.
            for (i in assignees.indices) {
                val item = assignees[i]
                if (item.userId == currentAssigneeId && item.familyShare == familyShare) {
                    selectedIndex = i
                    break
                }
            }
            if (selectedIndex != -1) {
                assigneeAdapter.setSelectedPosition(selectedIndex)
                assignee = assignees[selectedIndex]
            }
        }
    }

    private fun buildAssigneeList(): List<UserModel> {
        var userList: MutableList<UserModel>? = UserDao.getInstance().getAllActiveGroupUsers()

        // When the group has no active users, the list holds only the signed-in user's own record.
        if (userList.isNullOrEmpty()) {
            userList = ArrayList<UserModel>()
            userList.add(UserDao.getInstance().getUser(UserSession.getSignedInUserId2()))
        }

        // Signed-in user first
        if (userList != null && userList.size > 1) {
            // The sort is stable and true orders after false, so descending order puts the
            // signed-in user first. For [B, A, C] with A signed in, it gives [A, B, C].
            userList.sortWith(compareByDescending { UserSession.getSignedInUserId2().equals(it.userId, ignoreCase = true) })
        }

        val resultList = ArrayList<UserModel>()
        userList.forEach { user ->
            val userId = user.userId
            // Ids that are null or empty count as other members, so each of them gets a single
            // familyShare-true row.
            if (userId.isNullOrEmpty() || !userId.equals(UserSession.getSignedInUserId2(), ignoreCase = true)) {
                // Other member: only add once with familyShare true
                val forFamilyShared = copyUserModel(user).apply { familyShare = true }
                resultList.add(forFamilyShared)
            } else {
                // Signed-in user: add twice (one for true, one for false)
                val withFamilyShareTrue = copyUserModel(user).apply { familyShare = true }
                val withFamilyShareFalse = copyUserModel(user).apply { familyShare = false }
                resultList.add(withFamilyShareTrue)
                resultList.add(withFamilyShareFalse)
            }
        }
        return resultList
    }

    /**
     * Each row is a new UserModel, so setting familyShare on it leaves the DAO's object unchanged.
     * This lets the two rows for the signed-in user carry different flags.
     */
    private fun copyUserModel(original: UserModel): UserModel {
        return UserModel().apply {
            userId = original.userId
            signedInUserId = original.signedInUserId
            firstName = original.firstName
            lastName = original.lastName
            email = original.email
            type = original.type
            status = original.status
            image = original.image
            createDate = original.createDate
            isOwner = original.isOwner
            profilePic = original.profilePic
            incomeAmount = original.incomeAmount
            expenseAmount = original.expenseAmount
            familyShare = original.familyShare
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            dialogTitle: String?,
            currentAssigneeId: String?,
            familyShare: Boolean?,
            subtitle: String?,
        ): AssignToBottomDialog {
            // Null arguments are left out of the bundle, and onCreate checks containsKey, so the
            // matching fields stay null.
            val dialog = AssignToBottomDialog()
            val bundle = Bundle()
            dialogTitle?.let { bundle.putString("dialog_title", it) }
            currentAssigneeId?.let { bundle.putString("current_assignee_id", it) }
            familyShare?.let { bundle.putBoolean("family_share", it) }
            subtitle?.let { bundle.putString("subtitle", it) }
            dialog.arguments = bundle
            return dialog
        }
    }
}
