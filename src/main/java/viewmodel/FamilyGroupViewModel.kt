package viewmodel

import androidx.lifecycle.ViewModel
import `in`.dortavik.timelybills.asynchandler.model.GroupInfo

/**
 * Activity-scoped holder of the group being joined, so the join flow's fragments share the group
 * info that JoinGroupActivity fetched.
 */
class FamilyGroupViewModel : ViewModel() {
    var groupInfo: GroupInfo? = null
}
