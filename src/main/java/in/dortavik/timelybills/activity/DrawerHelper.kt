/*
 * Wires the navigation drawer of AppStartupActivity. setupModernDrawer finds the
 * MenuBarFragmentNew hosted in the drawer and registers two callbacks on it: one for menu item
 * taps and one for switching the selected user. A tapped item's id is mapped to a DrawerMenuType
 * and sent to one navigate method. That method either starts an activity by Intent, asks
 * AppStartupActivity to open a screen, or launches a browser URL, and the drawer is closed
 * afterwards. A user switch marks a reload as pending and reloads the activity's fragments. The
 * handlers catch and log their own exceptions, so a failed action does not take the drawer down.
 */
package `in`.dortavik.timelybills.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.view.GravityCompat
import app.log.LogUtil
import app.util.NetworkUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.category.CategoryNewActivity
import `in`.dortavik.timelybills.fragment.MenuBarFragmentNew
import `in`.dortavik.timelybills.labels.LabelListActivity
import `in`.dortavik.timelybills.model.DrawerMenuItem
import `in`.dortavik.timelybills.model.DrawerMenuType
import `in`.dortavik.timelybills.model.UserModeSelectionItem
import `in`.dortavik.timelybills.referuser.ReferAndEarnActivity

/**
 * Helper class for modern drawer functionality in AppStartupActivity
 */
abstract class DrawerHelper {
    companion object {
        private val logger: Logger = LoggerFactory.getLogger(DrawerHelper::class.java)

        /**
         * Setup the modern drawer menu with listeners and callbacks
         */
        @JvmStatic
        fun setupModernDrawer(activity: AppStartupActivity) {
            try {
                // as? yields null when no fragment has this id or it is another type; setup is
                // then skipped quietly and the success line below is still logged.
                val menuFragment = activity.getSupportFragmentManager().findFragmentById(R.id.menuDrawerFragment) as? MenuBarFragmentNew

                menuFragment?.let { fragment ->
                    fragment.apply {
                        // Set drawer menu item click listener
                        setOnMenuItemClickListener { menuItem: DrawerMenuItem ->
                            handleDrawerMenuClick(activity, menuItem)

                            // Close drawer after selection
                            activity.getDrawerLayout()?.closeDrawer(GravityCompat.START)
                        }

                        // Set user selection change listener
                        setOnUserSelectionListener { selectedUser: UserModeSelectionItem ->
                            handleUserSelectionChange(activity, selectedUser)
                        }
                    }
                }

                LogUtil.info(logger, "Modern drawer setup completed successfully")
            } catch (e: Exception) {
                LogUtil.error(logger, "setupModernDrawer()...exception", e)
            }
        }

        /**
         * Refresh the modern drawer with current user data
         */
        @JvmStatic
        fun refreshModernDrawerUserData(activity: AppStartupActivity) {
            try {
                // Like setup, this does nothing when the drawer fragment is absent or not a
                // MenuBarFragmentNew.
                val menuFragment = activity.getSupportFragmentManager().findFragmentById(R.id.menuDrawerFragment) as? MenuBarFragmentNew

                menuFragment?.let {
                    it.refresh()
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "refreshModernDrawerUserData()...exception", e)
            }
        }

        /**
         * Handle drawer menu item clicks
         */
        private fun handleDrawerMenuClick(activity: AppStartupActivity, menuItem: DrawerMenuItem) {
            try {
                LogUtil.info(logger, "Modern drawer menu clicked: ${menuItem.title}")

                // The item's id is turned back into an enum value; any result not listed below
                // falls into else, where it is only logged and nothing opens.
                when (DrawerMenuType.fromId(menuItem.id)) {
                    DrawerMenuType.PROFILE -> {
                        navigateToProfile(activity)
                    }
                    DrawerMenuType.GROUP -> {
                        navigateToGroupManagement(activity)
                    }
                    DrawerMenuType.PREMIUM -> {
                        navigateToPremium(activity)
                    }
                    DrawerMenuType.SETTINGS -> {
                        navigateToSettings(activity)
                    }
                    DrawerMenuType.TAGS -> {
                        navigateToTags(activity)
                    }
                    DrawerMenuType.CATEGORIES -> {
                        navigateToCategories(activity)
                    }
                    DrawerMenuType.WIDGETS -> {
                        navigateToWidgets(activity)
                    }
                    DrawerMenuType.HELP_SUPPORT -> {
                        navigateToHelpSupport(activity)
                    }
                    DrawerMenuType.REFER_AND_EARN -> {
                        navigateToReferAndEarn(activity)
                    }
                    DrawerMenuType.VIDEO_TUTORIALS -> {
                        navigateToVideoTutorials(activity)
                    }
                    DrawerMenuType.CALCULATORS -> {
                        navigateToCalculators(activity)
                    }
                    DrawerMenuType.RATE_THE_APP -> {
                        navigateToRateTheApp(activity)
                    }
                    DrawerMenuType.ABOUT_US -> {
                        navigateToAboutUs(activity)
                    }
                    else -> {
                        LogUtil.info(logger, "Unknown menu item: ${menuItem.title}")
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "handleModernDrawerMenuClick()...exception", e)
            }
        }

        /**
         * Handle user selection change in drawer
         */
        private fun handleUserSelectionChange(activity: AppStartupActivity, selectedUser: UserModeSelectionItem) {
            try {
                LogUtil.info(logger, "handleUserSelectionChange()...selected user: ${selectedUser.name}")

                // Reload the fragments for the selected user
                activity.isReloadPending = true
                activity.reloadFragments()

                LogUtil.info(logger, "Fragment reload completed for user: ${selectedUser.name}")

            } catch (e: Exception) {
                LogUtil.error(logger, "handleUserSelectionChange()...exception", e)
            }
        }

        /**
         * Navigation methods for drawer menu items
         */
        private fun navigateToProfile(activity: AppStartupActivity) {
            try {
                activity.startActivity(Intent(activity, SignupActivity::class.java))
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToProfile()...exception", e)
            }
        }

        private fun navigateToGroupManagement(activity: AppStartupActivity?) {
            try {
                // Group management, premium, widgets, help and video tutorials are opened through
                // AppStartupActivity's own methods rather than an Intent built here; with a null
                // activity the safe call makes this a no-op.
                activity?.openGroupManagement()
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToGroupManagement()...exception", e)
            }
        }

        private fun navigateToPremium(activity: AppStartupActivity?) {
            try {
                activity?.openPremium()
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToPremium()...exception", e)
            }
        }

        private fun navigateToSettings(activity: AppStartupActivity) {
            try {
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToSettings()...exception", e)
            }
        }

        private fun navigateToTags(activity: AppStartupActivity?) {
            try {
                // The Intent is built even for a null activity, but it is only started when the
                // activity exists.
                val intent = Intent(activity, LabelListActivity::class.java)
                activity?.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToTags()...exception", e)
            }
        }

        private fun navigateToCategories(activity: AppStartupActivity) {
            try {
                activity.startActivity(Intent(activity, CategoryNewActivity::class.java))
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToCategories()...exception", e)
            }
        }

        private fun navigateToWidgets(activity: AppStartupActivity?) {
            try {
                activity?.openWidgets()
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToWidgets()...exception", e)
            }
        }

        private fun navigateToHelpSupport(activity: AppStartupActivity?) {
            try {
                activity?.openHelpSupport()
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToHelpSupport()...exception", e)
            }
        }

        private fun navigateToReferAndEarn(activity: AppStartupActivity) {
            try {
                activity.startActivity(Intent(activity, ReferAndEarnActivity::class.java))
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToAboutUs()...exception", e)
            }
        }

        private fun navigateToVideoTutorials(activity: AppStartupActivity) {
            try {
                activity.openVideoTutorials()
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToVideoTutorials()...exception", e)
            }
        }

        private fun navigateToCalculators(activity: AppStartupActivity) {
            try {
                val url = activity.getResources().getString(R.string.text_calculator_url)
                // trim with it <= ' ' strips spaces and control characters at both ends; a blank
                // URL resource makes the tap open nothing and log nothing.
                if (url.trim { it <= ' ' }.isNotEmpty()) {
                    // If no installed app handles this VIEW intent, startActivity throws and the
                    // catch below logs it.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    activity.startActivity(browserIntent)
                }
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToCalculators()...exception", e)
            }
        }

        private fun navigateToRateTheApp(activity: AppStartupActivity) {
            try {
                // rateTheApp handles its own launch failures. This catch covers what escapes it,
                // such as the offline toast shown before its try block.
                rateTheApp(activity)
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToRateTheApp()...exception", e)
            }
        }

        private fun navigateToAboutUs(activity: AppStartupActivity) {
            try {
                activity.startActivity(Intent(activity, AboutInfoActivity::class.java))
            } catch (e: Exception) {
                LogUtil.error(logger, "navigateToAboutUs()...exception", e)
            }
        }

        /**
         * Rate the application by opening Play Store
         */
        private fun rateTheApp(activity: AppStartupActivity?) {
            // Falls back to TimelyBillsApplication.f() when activity is null, so the toasts below
            // still get a context.
            val appContext: Context? = activity ?: TimelyBillsApplication.f()
            // The network check comes first. When offline, the user sees a long toast and
            // app_rated is left untouched.
            if (!NetworkUtils.isNetworkAvailable()) {
                Toast.makeText(appContext, R.string.error_no_internet, Toast.LENGTH_LONG).show()
                return
            }

            try {
                val sharedPreferences = TimelyBillsApplication.s()
                // The flag is written with a synchronous commit before the store page opens, so it
                // stays true even if the launch below fails; when s() gives null the write is
                // skipped.
                sharedPreferences?.edit()?.putBoolean("app_rated", true)?.commit()
                // activity!! throws when only the fallback context exists. That, like having no
                // handler for the store URL, lands in the Throwable catch and shows a short toast.
                activity!!.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(TimelyBillsApplication.f().getString(R.string.app_play_store_url))
                    )
                )
            } catch (ignored: Throwable) {
                Toast.makeText(appContext, R.string.app_pray_message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
