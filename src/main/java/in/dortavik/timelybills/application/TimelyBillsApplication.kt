package `in`.dortavik.timelybills.application

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.LruCache
import androidx.core.app.NotificationManagerCompat
import app.alerts.ProPurchaseService
import app.log.LogUtil
import app.notification.NotificationStartupHelper
import app.util.SubscriptionUtils
import app.util.ThemeUtil
import app.util.UserSession
import billing.PlanHelper
import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.Volley
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The application: holds the application context, the app's preferences and the plan flags that
 * the purchase checks read. Every plan flag starts off (free plan) and is set only from the stored
 * purchases or by the purchase screens.
 *
 * Written in Kotlin because some of the static members its callers use (getDeviceId, getUserId)
 * share their names with instance methods of Context, which a Java class could not declare.
 */
class TimelyBillsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        try {
            NotificationStartupHelper.createNotificationChannel(this)
            NotificationStartupHelper.scheduleJob(this)
        } catch (t: Throwable) {
            LogUtil.error(LOGGER, "onCreate()...notification channels and jobs", t)
        }
        privateModeEnabled = getBooleanPreference("private_mode", false)
        refreshProStatus()
        // The night mode chosen in Settings is kept by the process only: each start applies it again.
        ThemeUtil.setAppTheme2(ThemeUtil.getPreferenceTheme2(this))
    }

    /** Holds the shared image loader. */
    class Component internal constructor(context: Context) {
        val imageLoader: ImageLoader

        init {
            val cache = LruCache<String, Bitmap>(40)
            val queue = Volley.newRequestQueue(context)
            requestQueue = queue
            imageLoader = ImageLoader(queue, object : ImageLoader.ImageCache {
                override fun getBitmap(url: String): Bitmap? = cache.get(url)
                override fun putBitmap(url: String, bitmap: Bitmap) {
                    cache.put(url, bitmap)
                }
            })
        }
    }

    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(TimelyBillsApplication::class.java)

        /** Length of the private mode trial, counted from "privateModeTrialStartTime". */
        private const val PRIVATE_MODE_TRIAL_MILLIS = 15L * 24 * 60 * 60 * 1000
        /** Interval between two displays of a prompt, counted from "ads_display_time". */
        private const val DISPLAY_INTERVAL_MILLIS = 24L * 60 * 60 * 1000

        private lateinit var instance: TimelyBillsApplication
        private var component: Component? = null
        private var requestQueue: RequestQueue? = null

        // Plan flags, one per plan family of PlanHelper.
        @Volatile private var proGoogleSkuActive = false
        @Volatile private var proPlusPlanActive = false
        @Volatile private var proPersonalPlanActive = false
        @Volatile private var proFamilyPlanActive = false
        @Volatile private var bankConnectPlanActive = false
        @Volatile private var proBankPlanActive = false
        @Volatile private var familyBankPlanActive = false
        @Volatile private var basicPlanActive = false
        @Volatile private var upgradeActive = false
        @Volatile private var privateModeEnabled = false
        /** Product codes of the one-time purchases (features) stored as purchased. */
        private val purchasedFeatures = HashSet<String>()

        // ------------------------------------------------------------ context

        @JvmStatic fun getInstance(): TimelyBillsApplication = instance

        @JvmStatic fun getAppContext(): Context = instance

        @JvmStatic fun f(): Context = getAppContext()

        @JvmStatic fun e(): Context = getAppContext()

        @JvmStatic fun appContext(): Context = getAppContext()

        @JvmStatic fun getContext(): Context = getAppContext()

        /** The shared image loader's holder, made on first use. */
        @JvmStatic
        @Synchronized
        fun getComponent(): Component {
            var c = component
            if (c == null) {
                c = Component(getAppContext())
                component = c
            }
            return c
        }

        // ------------------------------------------------------------ strings

        /** The string resource of the given id; null when there is no such string. */
        @JvmStatic
        fun getResourceString(resId: Int): String? {
            try {
                return getAppContext().getString(resId)
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "getResourceString()...unknown exception:", e)
            }
            return null
        }

        @JvmStatic fun getAppString(resId: Int): String? = getResourceString(resId)

        @JvmStatic fun getStringResource(resId: Int): String? = getResourceString(resId)

        @JvmStatic fun getApplicationConfig(resId: Int): String = getAppContext().getString(resId)

        @JvmStatic fun i(resId: Int): String? = getResourceString(resId)

        // ------------------------------------------------------------ preferences

        /** The app's preferences: the default shared preferences, which the settings write. */
        @JvmStatic
        fun getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(getAppContext())

        @JvmStatic fun s(): SharedPreferences = getPreferences()

        @JvmStatic fun getAppPreferences(): SharedPreferences = getPreferences()

        @JvmStatic fun getSharedPreferences(): SharedPreferences = getPreferences()

        @JvmStatic fun getDefaultPreferences(): SharedPreferences = getPreferences()

        @JvmStatic fun getPrefs(): SharedPreferences = getPreferences()

        @JvmStatic fun getSharedPrefs(): SharedPreferences = getPreferences()

        @JvmStatic fun getUserPreferences(): SharedPreferences = getPreferences()

        @JvmStatic fun preferences(): SharedPreferences = getPreferences()

        @JvmStatic fun sharedPreferences(): SharedPreferences = getPreferences()

        @JvmStatic fun appPreferences(): SharedPreferences = getPreferences()

        /** The stored value of key when it has the type of the default, else the default. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> getPreferenceValue(key: String?, defaultValue: T): T {
            try {
                if (key != null) {
                    val value = getPreferences().all[key]
                    if (value != null && (defaultValue == null || (defaultValue as Any).javaClass.isInstance(value))) {
                        return value as T
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "getPreferenceValue()...unknown exception:", e)
            }
            return defaultValue
        }

        @JvmStatic fun o(key: String?, defaultValue: Boolean?): Boolean? = getPreferenceValue(key, defaultValue)

        @JvmStatic fun getBooleanPreference(key: String?, defaultValue: Boolean): Boolean = getPreferenceValue(key, defaultValue)

        @JvmStatic fun getStringPreference(key: String?, defaultValue: String?): String? = getPreferenceValue(key, defaultValue)

        @JvmStatic fun getPreferenceString(key: String?, defaultValue: String?): String? = getStringPreference(key, defaultValue)

        @JvmStatic fun r(key: String?, defaultValue: String?): String? = getStringPreference(key, defaultValue)

        @JvmStatic fun getLongPreference(key: String?, defaultValue: Long): Long = getPreferenceValue(key, defaultValue)

        @JvmStatic fun getPreferenceLong(key: String?, defaultValue: Long): Long = getLongPreference(key, defaultValue)

        @JvmStatic fun q(key: String?, defaultValue: Long): Long = getLongPreference(key, defaultValue)

        @JvmStatic fun getIntPreference(key: String?, defaultValue: Int): Int = getPreferenceValue(key, defaultValue)

        @JvmStatic fun p(key: String?, defaultValue: Int): Int = getIntPreference(key, defaultValue)

        /**
         * The consent status that AdsConsentManager stores as text under "admob_consent_status";
         * 0 (unknown) when none is stored.
         */
        @JvmStatic
        fun getAdsConsentStatus(): Int =
            getStringPreference("admob_consent_status", "0")?.toIntOrNull() ?: 0

        // ------------------------------------------------------------ device and app

        /**
         * The id this install sends as its device id: the system's Android id, or, without one, an
         * id made once and kept in the preferences.
         */
        @JvmStatic
        fun getDeviceId(): String? {
            var deviceId: String? = null
            try {
                deviceId = Settings.Secure.getString(getAppContext().contentResolver, Settings.Secure.ANDROID_ID)
                if (deviceId.isNullOrEmpty()) {
                    val prefs = getPreferences()
                    deviceId = prefs.getString("device_id", null)
                    if (deviceId == null) {
                        deviceId = UUID.randomUUID().toString()
                        prefs.edit().putString("device_id", deviceId).apply()
                    }
                }
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "getDeviceId()...unknown exception:", e)
            }
            return deviceId
        }

        @JvmStatic fun g(): String? = getDeviceId()

        @JvmStatic fun deviceId(): String? = getDeviceId()

        @JvmStatic fun getDeviceId_2(): String? = getDeviceId()

        /** Maker and model, as shown in the user's device list. */
        @JvmStatic
        fun getDeviceName(): String? {
            val manufacturer: String? = Build.MANUFACTURER
            val model: String = Build.MODEL ?: return manufacturer
            if (manufacturer != null && !model.lowercase(Locale.ROOT).startsWith(manufacturer.lowercase(Locale.ROOT))) {
                return "$manufacturer $model"
            }
            return model
        }

        @JvmStatic fun j(): String? = getDeviceName()

        @JvmStatic fun deviceName(): String? = getDeviceName()

        @JvmStatic fun getDeviceModelName(): String? = Build.MODEL

        @JvmStatic fun getAppId(): String? = getAppContext().packageName

        /** Package and version of this app: "package/versionName (versionCode)". */
        @JvmStatic
        fun getAppInfo(): String? {
            try {
                val context = getAppContext()
                val info = context.packageManager.getPackageInfo(context.packageName, 0)
                @Suppress("DEPRECATION")
                return context.packageName + "/" + info.versionName + " (" + info.versionCode + ")"
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "getAppInfo()...unknown exception:", e)
            }
            return null
        }

        /** Device, system and app, for the server's user-device record. */
        @JvmStatic
        fun getUserDeviceInfo(): String =
            getDeviceName() + "; Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + "); " + getAppInfo()

        @JvmStatic fun getUserId(): String? = UserSession.getSignedInUserId2()

        @JvmStatic
        fun getTelephonyManager(): TelephonyManager? =
            getAppContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

        /** Records that the user's device list was refreshed from the server. */
        @JvmStatic
        fun onUserDevicesUpdated() {
            getPreferences().edit()
                .putInt("user_devices_sync_last_day", Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                .putLong("user_devices_list_last_sync_time", System.currentTimeMillis())
                .apply()
        }

        // ------------------------------------------------------------ directories

        /**
         * The directory of the app's images (receipts, icons, profile pictures): the app's external
         * pictures directory, or the internal one where there is no external storage.
         */
        @JvmStatic
        fun getImageExternalDirectory(): File? {
            val dir = getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: getAppInternalDirectory()
            if (dir != null && !dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        @JvmStatic fun k(): File? = getImageExternalDirectory()

        @JvmStatic fun imageDirectory(): File? = getImageExternalDirectory()

        @JvmStatic fun getImageDirectory(): File? = getImageExternalDirectory()

        @JvmStatic fun getStorageDirectory(): File? = getImageExternalDirectory()

        @JvmStatic
        fun getAppInternalDirectory(): File? {
            val dir = File(getAppContext().filesDir, "images")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        @JvmStatic
        fun getTempInternalDirectory(): File? {
            val dir = File(getAppContext().cacheDir, "temp")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        @JvmStatic fun getCacheDirectory(): File? = getAppContext().cacheDir

        // ------------------------------------------------------------ state

        @JvmStatic fun isAppReady(): Boolean = ::instance.isInitialized

        /** Called once more state has come from the server: reloads the plan flags. */
        @JvmStatic fun initialize() = refreshProStatus()

        /** Reloads what depends on the signed-in user: the plan flags. */
        @JvmStatic fun d() = refreshProStatus()

        @JvmStatic fun initCategoryGlobal() = refreshProStatus()

        @JvmStatic
        fun clearCachedData() {
            requestQueue?.stop()
            component = null
            refreshProStatus()
        }

        @JvmStatic
        fun clearCache() {
            requestQueue?.stop()
            component = null
            synchronized(purchasedFeatures) { purchasedFeatures.clear() }
        }

        /**
         * After sign-out: no plan of the previous user stays on, and the session's cached token,
         * ids and sign-up status are read again from the signed-out preferences.
         */
        @JvmStatic
        fun clearSessionData() {
            resetPlanFlags()
            upgradeActive = false
            privateModeEnabled = false
            UserSession.clearAuthTokenCache()
            UserSession.resetUserIds()
            UserSession.loadSignedInUserId()
        }

        @JvmStatic fun isSignedIn(): Boolean = UserSession.isUserSignedUpOnServer()

        @JvmStatic fun isGuestMode(): Boolean = !isSignedIn()

        @JvmStatic fun isSyncEnabled(): Boolean = isSignedIn()

        @JvmStatic fun isSyncAllowed(): Boolean = isSyncEnabled()

        @JvmStatic fun isMultiDeviceEnabled(): Boolean = isSyncEnabled()

        @JvmStatic fun isGroupUser(): Boolean = UserSession.isInGroup()

        @JvmStatic fun isFamilyGroupSupported(): Boolean = true

        @JvmStatic fun isGroupFeatureEnabled(): Boolean = isFamilyGroupSupported()

        /** The flag UserSession sets when a sign-in is needed ("sign_in_needed"). */
        @JvmStatic fun isSignInPromptEnabled(): Boolean = getBooleanPreference("sign_in_needed", false)

        /** Whether to offer the notification hint: the app's notifications are off. */
        @JvmStatic
        fun isNotificationHintNeeded(): Boolean =
            !NotificationManagerCompat.from(getAppContext()).areNotificationsEnabled()

        @JvmStatic fun canRequestNotificationPermission(): Boolean = isNotificationHintNeeded()

        @JvmStatic
        fun isDisplayTimeElapsed(lastDisplayTime: Long): Boolean =
            System.currentTimeMillis() - lastDisplayTime >= DISPLAY_INTERVAL_MILLIS

        // Modes this build leaves off: no demo data, no server-kept balances, no forced refreshes.
        @JvmStatic fun isDemoMode(): Boolean = false

        @JvmStatic fun isLocked(): Boolean = false

        @JvmStatic fun isServerBalanceMode(): Boolean = false

        @JvmStatic fun isBalanceUpdateNeeded(): Boolean = false

        @JvmStatic fun isRefreshNeeded(): Boolean = false

        @JvmStatic fun isLocalProcessingEnabled(): Boolean = false

        @JvmStatic fun isCardReorderEnabled(): Boolean = false

        // ------------------------------------------------------------ private mode

        @JvmStatic
        fun enablePrivateMode(enabled: Boolean) {
            privateModeEnabled = enabled
        }

        @JvmStatic
        fun disablePrivateMode() {
            privateModeEnabled = false
        }

        @JvmStatic fun isPrivateModeRequired(): Boolean = privateModeEnabled

        @JvmStatic
        fun isPrivateModeTrialActive(): Boolean {
            val start = getLongPreference("privateModeTrialStartTime", 0L)
            return start > 0 && System.currentTimeMillis() - start < PRIVATE_MODE_TRIAL_MILLIS
        }

        @JvmStatic fun isPrivatePlanPurchased(): Boolean = isProUser()

        // ------------------------------------------------------------ plans

        private val PLAN_KEYS = listOf("old_pro_plans", "pro_personal_plans", "pro_family_plans",
            "bank_connect_plans", "basic_plans", "ads_free_plans", "pro_plus_bank_sync_plans",
            "family_plus_bank_sync_plans")
        private val ONE_TIME_PRODUCTS = listOf("purchase_security", "purchase_backup", "purchase_reports",
            "purchase_widget")

        /** Product codes of the purchases stored as purchased for the signed-in user. */
        private fun storedPurchases(): List<Pair<String, Long?>> {
            val result = ArrayList<Pair<String, Long?>>()
            try {
                // The purchase query matches product codes only: every plan's and one-time code.
                val products = ArrayList<String>(ONE_TIME_PRODUCTS)
                for (plan in PLAN_KEYS) {
                    PlanHelper.getPlanProducts(plan)?.forEach { products.add(it.toString()) }
                }
                val purchases = ProPurchaseService.getInstance()
                    .getPurchases("PURCHASED", products, UserSession.getSignedInUserId2(), null)
                purchases?.forEach { purchase ->
                    val code = purchase?.productCode
                    if (code != null) {
                        result.add(Pair(code, purchase.expiryTime))
                    }
                }
            } catch (t: Throwable) {
                LogUtil.error(LOGGER, "storedPurchases()...unknown exception:", t)
            }
            return result
        }

        private fun setFeatures(purchases: List<Pair<String, Long?>>) {
            synchronized(purchasedFeatures) {
                purchasedFeatures.clear()
                purchases.filter { PlanHelper.isOneTimePurchase(it.first) }
                    .forEach { purchasedFeatures.add(it.first.lowercase(Locale.ROOT)) }
            }
        }

        /**
         * Sets the plan flags again from the purchases stored for the signed-in user: each
         * purchase that has not expired turns on the flag of its plan (a one-time basic purchase
         * does not expire); one-time purchases are kept as features. The legacy upgrade counts
         * while "upgrade_expiry_millis" lies ahead.
         */
        @JvmStatic
        fun refreshProStatus() {
            val purchases = storedPurchases()
            val now = System.currentTimeMillis()
            val active = purchases.filter { (code, expiry) ->
                PlanHelper.isOneTimePurchase(code) || (expiry != null && expiry > now)
            }.map { it.first }
            proGoogleSkuActive = active.any { PlanHelper.isProGoogleSku(it) }
            proPlusPlanActive = active.any { PlanHelper.isProPlusPlan(it) }
            proPersonalPlanActive = active.any { PlanHelper.isProPersonalPlan(it) }
            proFamilyPlanActive = active.any { PlanHelper.isProFamilyPlan(it) }
            bankConnectPlanActive = active.any { PlanHelper.isBankConnectPlan(it) }
            proBankPlanActive = active.any { PlanHelper.isProBankPlan(it) }
            familyBankPlanActive = active.any { PlanHelper.isProFamilyBankPlan(it) }
            basicPlanActive = active.any { PlanHelper.isBasicPlan(it) }
            upgradeActive = getLongPreference("upgrade_expiry_millis", 0L) > now
            setFeatures(purchases)
        }

        /** Reloads the one-time purchases (features) from the stored purchases. */
        @JvmStatic fun refreshPurchaseCache() = setFeatures(storedPurchases())

        @JvmStatic
        fun resetPlanFlags() {
            proGoogleSkuActive = false
            proPlusPlanActive = false
            proPersonalPlanActive = false
            proFamilyPlanActive = false
            bankConnectPlanActive = false
            proBankPlanActive = false
            familyBankPlanActive = false
            basicPlanActive = false
        }

        @JvmStatic fun setProGoogleSkuActive(active: Boolean) { proGoogleSkuActive = active }

        @JvmStatic fun setProPlusPlanActive(active: Boolean) { proPlusPlanActive = active }

        @JvmStatic fun setProPersonalPlanActive(active: Boolean) { proPersonalPlanActive = active }

        @JvmStatic fun setProFamilyPlanActive(active: Boolean) { proFamilyPlanActive = active }

        @JvmStatic fun setBankConnectPlanActive(active: Boolean) { bankConnectPlanActive = active }

        @JvmStatic fun setProBankPlanActive(active: Boolean) { proBankPlanActive = active }

        @JvmStatic fun setFamilyBankPlanActive(active: Boolean) { familyBankPlanActive = active }

        @JvmStatic fun setBasicPlanActive(active: Boolean) { basicPlanActive = active }

        @JvmStatic fun setUpgradeActive(active: Boolean) { upgradeActive = active }

        /** Pro (Google subscription). */
        @JvmStatic fun I(): Boolean = proGoogleSkuActive

        /** Pro Family. */
        @JvmStatic fun H(): Boolean = proFamilyPlanActive

        @JvmStatic fun isProFamilyPlanActive(): Boolean = H()

        /** Basic. */
        @JvmStatic fun C(): Boolean = basicPlanActive

        @JvmStatic fun isBasicPlanActive(): Boolean = C()

        /** Pro Plus with bank sync. */
        @JvmStatic fun J(): Boolean = proBankPlanActive

        @JvmStatic fun isProPlusBankPlanActive(): Boolean = J()

        /** Family Plus with bank sync. */
        @JvmStatic fun G(): Boolean = familyBankPlanActive

        @JvmStatic fun isFamilyPlusBankPlanActive(): Boolean = G()

        /** Pro Personal (classic). */
        @JvmStatic fun N(): Boolean = proPersonalPlanActive

        @JvmStatic fun isProPersonalPlanActive(): Boolean = N()

        /** Pro Plus. */
        @JvmStatic fun L(): Boolean = proPlusPlanActive

        /** Bank connect. */
        @JvmStatic fun A(): Boolean = bankConnectPlanActive

        @JvmStatic fun isBankConnectActive(): Boolean = A()

        /** The legacy upgrade, on until "upgrade_expiry_millis". */
        @JvmStatic fun D(): Boolean = upgradeActive

        /** The backup feature bought on its own. */
        @JvmStatic fun M(): Boolean = isFeaturePurchased("purchase_backup")

        /** Whether the one-time product (feature) of this code is stored as purchased. */
        @JvmStatic
        fun isFeaturePurchased(productCode: String?): Boolean {
            if (productCode == null) {
                return false
            }
            synchronized(purchasedFeatures) {
                return purchasedFeatures.contains(productCode.lowercase(Locale.ROOT))
            }
        }

        @JvmStatic fun z(productCode: String?): Boolean = isFeaturePurchased(productCode)

        @JvmStatic fun isPurchased(productCode: String?): Boolean = isFeaturePurchased(productCode)

        /** Any plan on: a paying user. */
        @JvmStatic
        fun isProUser(): Boolean = I() || H() || C() || J() || G() || N() || L() || A() || D()

        @JvmStatic fun isPaidPlan(): Boolean = isProUser()

        @JvmStatic fun isPlanActive(): Boolean = isProUser()

        /** Pro access: an own plan, or the plan of the group's owner while it lasts. */
        @JvmStatic
        fun hasProAccess(): Boolean =
            isProUser() || getLongPreference("group_owner_pro_expiry", 0L) > System.currentTimeMillis()

        @JvmStatic fun isProUnlocked(): Boolean = hasProAccess()

        /** A premium plan: the test of SubscriptionUtils.hasPremiumPlan. */
        @JvmStatic fun isPremiumUser(): Boolean = SubscriptionUtils.hasPremiumPlan()

        @JvmStatic fun isPremiumEnabled(): Boolean = isPremiumUser()

        /** Premium users write to the feedback address. */
        @JvmStatic fun useFeedbackMessageEmail(): Boolean = isPremiumUser()

        @JvmStatic fun isBasicTrialActive(): Boolean = SubscriptionUtils.getBasicPlanTrialRemainingDays2() > 0

        /** Ads show to users without a plan who did not buy the ads-free product. */
        @JvmStatic
        fun isAdsEnabled(): Boolean = !isProUser() && !isFeaturePurchased("purchase_ads_free")

        /** The one-year legacy product ("plan_1_year"): the Pro plan of bills. */
        @JvmStatic
        fun hasProBillsPlan(): Boolean = "plan_1_year".equals(getStringPreference("pro_purchase_sku", ""), ignoreCase = true)

        /** The three-year legacy product ("plan_3_year"): the Pro Plus plan of accounts. */
        @JvmStatic
        fun hasProAccountsPlan(): Boolean = "plan_3_year".equals(getStringPreference("pro_purchase_sku", ""), ignoreCase = true)
    }
}
