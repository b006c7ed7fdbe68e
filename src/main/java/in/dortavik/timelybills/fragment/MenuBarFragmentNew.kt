/*
 * Fills the drawer's two RecyclerViews: a horizontal row of group members and a vertical list of
 * menu entries. The host registers two lambdas through the setters. Member selection first writes
 * the view type to UserSession and the chosen member id to the shared preferences, then notifies
 * ModeChangeNotifier and the host, in that order. refresh rebuilds both adapters and can be called
 * again by the host; userModes reads the same preference key to mark which member is selected.
 */
package `in`.dortavik.timelybills.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DrawerMenuAdapter
import app.adapter.UserModeAdapter
import app.adapters.UsersListAdapter
import app.alerts.UserDao
import app.log.LogUtil
import app.util.UserSession
import events.ModeChangeNotifier
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.model.DrawerMenuItem
import `in`.dortavik.timelybills.model.DrawerMenuType
import `in`.dortavik.timelybills.model.UserModel
import `in`.dortavik.timelybills.model.UserModeSelectionItem
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The drawer of the start screen: the members of the user's group to view (when in a group) and
 * the menu entries of DrawerMenuType. The host sets what a click does (DrawerHelper).
 */
class MenuBarFragmentNew : Fragment() {

    private val logger: Logger = LoggerFactory.getLogger(MenuBarFragmentNew::class.java)

    /**
     * Null until the host sets it, and clicks do nothing in the meantime.
     */
    private var onMenuItemClick: ((DrawerMenuItem) -> Unit)? = null
    private var onUserSelection: ((UserModeSelectionItem) -> Unit)? = null
    /**
     * Null before onViewCreated, so an earlier refresh leaves both lists untouched through the
     * safe calls.
     */
    private var userModeList: RecyclerView? = null
    private var menuList: RecyclerView? = null

    fun setOnMenuItemClickListener(listener: (DrawerMenuItem) -> Unit) {
        onMenuItemClick = listener
    }

    fun setOnUserSelectionListener(listener: (UserModeSelectionItem) -> Unit) {
        onUserSelection = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_menu_bar_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userModeList = view.findViewById(R.id.rv_user_modes)
        menuList = view.findViewById(R.id.rv_drawer_menu)
        userModeList?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        menuList?.layoutManager = LinearLayoutManager(requireContext())
        refresh()
    }

    /** Builds both lists again from the signed-in user and the group. */
    fun refresh() {
        // If the fragment is not attached, nothing is rebuilt.
        val context = context ?: return
        try {
            // The wrapper reads the field on every click, so a listener set after refresh still
            // takes effect.
            menuList?.adapter = DrawerMenuAdapter(context, menuItems()) { item: DrawerMenuItem ->
                onMenuItemClick?.invoke(item)
            }
            val users = userModes()
            // The row is hidden only when the user is not in a group. Inside a group the list
            // always holds at least the joint entry.
            userModeList?.visibility = if (users.isEmpty()) View.GONE else View.VISIBLE
            userModeList?.adapter = UserModeAdapter(R.layout.list_item_feedback_image, context, users) { user ->
                selectUser(user)
            }
        } catch (e: Exception) {
            // An exception thrown after the menu adapter is set leaves the new menu next to the
            // old member list.
            LogUtil.error(logger, "refresh()...exception", e)
        }
    }

    /** Picks the member whose data to show as the home's mode selector does, then lets the host reload. */
    private fun selectUser(user: UserModeSelectionItem) {
        // The joint entry switches to familyViewAll; any single member switches to familyViewMine.
        UserSession.setFamilyViewType2(if (user.isFamilyMode) UserSession.familyViewAll else UserSession.familyViewMine)
        // The joint entry stores null, and a member stores its id. userModes reads this key to
        // mark the selection, and apply makes the value visible to later reads in this process at
        // once.
        TimelyBillsApplication.getPreferences().edit()
            .putString("selected_group_member_id", if (user.isFamilyMode) null else user.id)
            .apply()
        // The flag is read after setFamilyViewType2, so it reflects the choice just made.
        ModeChangeNotifier.notifyModeChanged(UserSession.isFamilyViewTypeMine2())
        onUserSelection?.invoke(user)
    }

    private fun userModes(): List<UserModeSelectionItem> {
        val items = ArrayList<UserModeSelectionItem>()
        // Outside a group the list is empty, and refresh then hides the row.
        if (!UserSession.isInGroup()) {
            return items
        }
        val selectedId = TimelyBillsApplication.getPreferences().getString("selected_group_member_id", null)
        val signedInUserId = UserSession.getSignedInUserId2()
        // The joint entry always comes first and is the selected one whenever no member id is
        // saved.
        items.add(UserModeSelectionItem(id = "family_joint", name = getString(R.string.label_mode_mine),
            isFamilyMode = true, isSelected = selectedId == null))
        // A null list adds nothing. Entries that are not UserModel, or that have a null userId,
        // are skipped.
        UserDao.getInstance().getAllActiveGroupUsers()?.forEach { any ->
            val user = any as? UserModel ?: return@forEach
            val userId = user.userId ?: return@forEach
            // isCurrentUser ignores case, while isSelected compares exactly. For example, with
            // signed-in id "U1" and user id "u1", isCurrentUser is true; with saved id "U1",
            // isSelected is false.
            items.add(UserModeSelectionItem(id = userId, name = UsersListAdapter.displayName(requireContext(), user), email = user.email,
                imageName = user.image, isCurrentUser = userId.equals(signedInUserId, true),
                isSelected = userId == selectedId))
        }
        return items
    }

    /**
     * Thirteen entries in a fixed order, and only PREMIUM is flagged premium. getString needs an
     * attached fragment, which refresh checks before calling this.
     */
    private fun menuItems(): List<DrawerMenuItem> = listOf(
        item(DrawerMenuType.PROFILE, R.string.drawer_menu_profile, R.string.drawer_menu_profile_desc, R.drawable.userhome_profile_man_icon_256),
        item(DrawerMenuType.GROUP, R.string.drawer_menu_group, R.string.drawer_menu_group_desc, R.drawable.ic_group_24),
        item(DrawerMenuType.PREMIUM, R.string.drawer_menu_premium, R.string.drawer_menu_premium_desc, R.drawable.ic_premium_member, true),
        item(DrawerMenuType.SETTINGS, R.string.drawer_menu_settings, R.string.drawer_menu_settings_desc, R.drawable.ic_settings),
        item(DrawerMenuType.TAGS, R.string.drawer_menu_tags, R.string.drawer_menu_tags_desc, R.drawable.ic_category_icon),
        item(DrawerMenuType.WIDGETS, R.string.drawer_menu_widgets, R.string.drawer_menu_widgets_desc, R.drawable.widget_category_icon_round_rect),
        item(DrawerMenuType.CATEGORIES, R.string.drawer_menu_categories, R.string.drawer_menu_categories_desc, R.drawable.ic_categories),
        item(DrawerMenuType.HELP_SUPPORT, R.string.drawer_menu_help, R.string.drawer_menu_help_desc, R.drawable.ic_help),
        item(DrawerMenuType.REFER_AND_EARN, R.string.drawer_menu_refer, R.string.drawer_menu_refer_desc, R.drawable.referral_icon),
        item(DrawerMenuType.VIDEO_TUTORIALS, R.string.drawer_menu_videos, R.string.drawer_menu_videos_desc, R.drawable.ic_help),
        item(DrawerMenuType.CALCULATORS, R.string.drawer_menu_calculators, R.string.drawer_menu_calculators_desc, R.drawable.ic_categories),
        item(DrawerMenuType.RATE_THE_APP, R.string.drawer_menu_rate, R.string.drawer_menu_rate_desc, R.drawable.ic_badge_info),
        item(DrawerMenuType.ABOUT_US, R.string.drawer_menu_about, R.string.drawer_menu_about_desc, R.drawable.ic_badge_info)
    )

    /**
     * The item id comes from type.id, which lets the host tell clicked entries apart by their
     * DrawerMenuType id. Every entry shows an arrow.
     */
    private fun item(type: DrawerMenuType, title: Int, description: Int, icon: Int, premium: Boolean = false) =
        DrawerMenuItem(id = type.id, title = getString(title), description = getString(description),
            iconRes = icon, isPremium = premium, showArrow = true)
}
