package `in`.dortavik.timelybills.home

import androidx.appcompat.widget.Toolbar
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity

internal fun HomeFragment2025.refreshBadge(count: Int) {
    val activity = activity as? AppStartupActivity ?: return
    val toolbar = activity.getToolbar() ?: return

    // Posted to the toolbar so the badge work runs later on the UI thread. The block does nothing
    // if the fragment detaches before the post runs.
    toolbar.post {
        if (!isAdded) return@post
        if (count > 0) {
            var badgeDrawable = badgeDrawable
            // The badge is created once and reused on later calls. A count of zero or less only
            // hides it and does not detach it.
            if (badgeDrawable == null) {
                badgeDrawable = BadgeDrawable.create(requireContext())
                this@refreshBadge.badgeDrawable = badgeDrawable
            }

            badgeDrawable.badgeGravity = BadgeDrawable.TOP_END
            // The offsets are in dp and converted to pixels. At density 2.0 this gives 12 px
            // horizontally and 8 px vertically.
            badgeDrawable.horizontalOffset = (6 * resources.displayMetrics.density).toInt()
            badgeDrawable.verticalOffset = (4 * resources.displayMetrics.density).toInt()
            badgeDrawable.isVisible = true

            BadgeUtils.attachBadgeDrawable(badgeDrawable, toolbar, R.id.action_notifications)
        } else {
            badgeDrawable?.isVisible = false
        }
    }
}
