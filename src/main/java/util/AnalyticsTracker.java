package util;

import com.datadog.android.Datadog;
import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.privacy.TrackingConsent;
import com.datadog.android.rum.GlobalRumMonitor;
import com.datadog.android.rum.Rum;
import com.datadog.android.rum.RumActionType;
import com.datadog.android.rum.RumConfiguration;
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy;
import com.datadog.android.sessionreplay.ImagePrivacy;
import com.datadog.android.sessionreplay.SessionReplay;
import com.datadog.android.sessionreplay.SessionReplayConfiguration;
import com.datadog.android.sessionreplay.TextAndInputPrivacy;

import android.content.SharedPreferences;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProPurchaseInfo;

import app.log.LogUtil;
import app.util.Constants;
import app.util.CurrencyFormatter;
import app.util.LocaleHelper;
import app.util.SubscriptionUtils;
import app.util.UserSession;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * Datadog analytics: SDK and RUM initialisation, user info with custom RUM attributes,
 * and RUM action/view tracking via {@link #trackAction2(String)} / {@link #trackView2(String)}.
 * Tracking only happens when analytics is enabled in preferences and the selected
 * currency is supported.
 */
public abstract class AnalyticsTracker {
	private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(AnalyticsTracker.class);

	private static final String PREF_DATADOG_ANALYTICS_ENABLED = "datadog_analytics_enabled";
	private static final String PREF_DATADOG_SUPPORTED_CURRENCIES = "datadog_supported_currencies";
	private static final String PREF_DATADOG_SESSION_SAMPLE_RATE = "datadog_session_sample_rate";
	private static final String PREF_DATADOG_SESSION_REPLAY_ENABLED = "datadog_session_replay_enabled";
	private static final String PREF_DATADOG_SESSION_REPLAY_PERCENTAGE = "datadog_session_replay_percentage";
	/**
	 * Guards initialize() so SDK setup runs once. stopDatadog2() clears it, and then initialize()
	 * can run again.
	 */
	private static boolean enabled = false;

	/** Adds a RUM attribute; failures are only logged. */
	private static void addRumAttribute(String key, Object value) {
		// Preferences are re-read on every call, so turning the flag off or changing currency
		// stops attributes without stopping the SDK.
		if (!isAnalyticsEnabled()) return;

		try {
			GlobalRumMonitor.get().addAttribute(key, value);
		} catch (Throwable t) {
			LogUtil.error(LOG, "addRUMAttribute()...exception:", t);
		}
	}

	/**
	 * Current subscription product code for this user, or null if unknown.
	 * Sent as the {@code productType} RUM attribute.
	 */
	private static String currentProductCode() {
		// Any exception yields null, and setUserInfo2() then omits productType.
		try {
			ProPurchaseInfo p = SubscriptionUtils.getLatestPurchase();
			if (p != null && p.getProductCode() != null) {
				return p.getProductCode();
			}
		} catch (Throwable ignored) {
		}
		return null;
	}

	/**
	 * Resolve the language code, preferring the app-specific locale helper and
	 * falling back to the default locale's language.
	 */
	private static String resolveLanguage() {
		try {
			String lang = LocaleHelper.getLanguage(TimelyBillsApplication.f());
			if (lang != null && !lang.isEmpty()) return lang;
		} catch (Throwable ignored) {
		}
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Plan type sent as the {@code planType} RUM attribute.
	 */
	private static String resolvePlanType() {
		// The first match wins. For example, if both G() and L() are true, the result is
		// "ProFamilyBankSync", not "ProPlus".
		try {
			// Highest tier first: bank-sync variants.
			if (TimelyBillsApplication.G()) return "ProFamilyBankSync";
			if (TimelyBillsApplication.J()) return "ProBankSync";

			// Family variants.
			if (UserSession.hasFamilyGroup() && !UserSession.isFamilyFeatureAccess2()) return "ProFamily";
			if (TimelyBillsApplication.H()) return "ProFamily";

			// Pro tiers.
			if (TimelyBillsApplication.L()) return "ProPlus";
			if (TimelyBillsApplication.N()) return "ProClassic";
			if (TimelyBillsApplication.I()) return "Pro";

			// Base tiers.
			if (TimelyBillsApplication.C()) return "Basic";
			if (SubscriptionUtils.isTrialPlanStarted2()) return "Basic";
		} catch (Throwable t) {
		}

		// Reached when nothing matches and also after any exception above.
		return "Free";
	}

	private static float getSessionReplayPercentage() {
		// Missing preferences, or a read failure, give 0f.
		float replayPct = 0f;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if (prefs == null) {
				return 0f;
			}
			replayPct = prefs.getFloat(PREF_DATADOG_SESSION_REPLAY_PERCENTAGE, 0f);
		} catch (Throwable t) {
		}

		return replayPct;
	}

	private static float getSessionSampleRate() {
		// Missing preferences, or a read failure, give 0f, and that value is passed straight to
		// the RUM builder.
		float sampleRate = 0;
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if (prefs == null) {
				return 0f;
			}
			sampleRate = prefs.getFloat(PREF_DATADOG_SESSION_SAMPLE_RATE, 0f);
		} catch (Throwable t) {
		}

		return sampleRate;
	}

	/**
	 * Initialize Datadog SDK and RUM.
	 */
	public static void initialize() {
		if (isAnalyticsEnabled()) {
			// Repeat calls do nothing until stopDatadog2() resets the flag.
			if (!enabled) {
				// 1) Core Datadog configuration
				Configuration dgConfig = new Configuration
						.Builder(TimelyBillsApplication.f().getString(R.string.analytics_app_key),
						TimelyBillsApplication.f().getString(R.string.analytics_app_secret),
						"")
						.useSite(Constants.defaultRegion)
						.build();

				// 2) Initialize Datadog core with tracking consent granted
				Datadog.initialize(
						TimelyBillsApplication.f(),
						dgConfig,
						TrackingConsent.GRANTED
				);

				// 3) RUM configuration, sample rate from preferences
				// 4) Enable RUM
				Rum.enable(new RumConfiguration
						.Builder(TimelyBillsApplication.f().getString(R.string.analytics_tracking_id))
						.trackUserInteractions()
						.trackLongTasks(100L)
						.setSessionSampleRate(getSessionSampleRate())
						.trackBackgroundEvents(true)
						.useViewTrackingStrategy(new ActivityViewTrackingStrategy(true))
						.build());

				if (isSessionReplayEnabled()) {
					// 5) Enable Session Replay
					// - Mask sensitive inputs for privacy
					// - Sample percentage comes from preferences
					SessionReplay.enable(new SessionReplayConfiguration.Builder(getSessionReplayPercentage())
							.setTextAndInputPrivacy(TextAndInputPrivacy.MASK_SENSITIVE_INPUTS)
							.setImagePrivacy(ImagePrivacy.MASK_NONE)
							.build());
				}

				// Set only after every builder call has succeeded. initialize() has no try/catch,
				// so an exception above leaves this false and propagates to the caller.
				enabled = true;

				// Initialise user info
				setUserInfo2();
			}
		}
	}

	/**
	 * @return true if the user's currently-selected currency is in the allow-list
	 *         (pref {@code datadog_supported_currencies}). Any lookup problem returns
	 *         false, and a session with no selected currency code is treated as unsupported.
	 */
	private static boolean isCurrencySupported() {
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if (prefs == null) {
				return false;
			}

			String supportedCurrencies = prefs.getString(PREF_DATADOG_SUPPORTED_CURRENCIES, "");
			String selectedCurrencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
			// An empty allow-list turns all analytics off.
			if (supportedCurrencies == null || supportedCurrencies.isEmpty() || selectedCurrencyCode == null) {
				return false;
			}

			// This is a substring test. With the list "USD,EUR", the codes "US", "SD" or "D,E"
			// also match, and any separator works.
			return supportedCurrencies.contains(selectedCurrencyCode);
		} catch (Throwable ignored) {
		}

		return false;
	}

	private static boolean isAnalyticsEnabled() {
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if (prefs == null) {
				return false;
			}
			// Both the flag and a supported currency are required. Every public tracking method
			// depends on this check.
			return prefs.getBoolean(PREF_DATADOG_ANALYTICS_ENABLED, false) && isCurrencySupported();
		} catch (Throwable ignored) {
		}
		return false;
	}

	private static boolean isSessionReplayEnabled() {
		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if (prefs == null) {
				return false;
			}
			return prefs.getBoolean(PREF_DATADOG_SESSION_REPLAY_ENABLED, false);
		} catch (Throwable ignored) {
		}
		return false;
	}

	/**
	 * Set Datadog user info and these RUM attributes:
	 *   - isPro: whether user is Pro
	 *   - isGroupUser: whether user is part of a group
	 *   - languageCode: language code
	 *   - currency: selected currency code
	 *   - planType: current plan
	 *   - productType: current subscription product code, if available
	 */
	public static void setUserInfo2() {

		if (!isAnalyticsEnabled()) return;

		try {
			String userId = UserSession.getSignedInUserId2();
			String email = null;
			String displayName = null;

			// With no signed-in user, neither the user info nor any RUM attribute is set.
			if (userId == null || userId.isEmpty()) return;

			// ---- User info ----
			SharedPreferences prefs = TimelyBillsApplication.s();
			String firstName = null;
			String lastName = null;
			if (prefs != null) {
				firstName = prefs.getString("firstName", null);
				lastName = prefs.getString("lastName", null);
				// The email comes from the "userId" preference key, not from getSignedInUserId2().
				email = prefs.getString("userId", null);
			}
			displayName = UserSession.joinNames(firstName, lastName, email);
			Datadog.setUserInfo(userId, displayName, email);

			// ---- RUM attributes ----
			addRumAttribute("isPro", TimelyBillsApplication.N());
			addRumAttribute("isGroupUser", UserSession.isInGroup());
			addRumAttribute("languageCode", resolveLanguage());
			addRumAttribute("currency", CurrencyFormatter.getSelectedCurrencyCode2());
			addRumAttribute("planType", resolvePlanType());

			String productCode = currentProductCode();
			if (productCode != null) {
				addRumAttribute("productType", productCode);
			}
		} catch (Throwable e) {
			LogUtil.error(LOG, "setUserInfo()...unknown exception:", e);
		}
	}

	/**
	 * Set the RUM attributes of the server-driven features (SMS detection, AI chat) from the
	 * preferences that the app settings sync writes.
	 */
	public static void updateFeatureFlags() {

		if (!isAnalyticsEnabled()) return;

		try {
			SharedPreferences prefs = TimelyBillsApplication.s();
			if (prefs == null) return;
			addRumAttribute("smsFeatureAvailable", prefs.getBoolean("sms_feature_available", false));
			addRumAttribute("aiChatEnabled", prefs.getBoolean("ai_chat_feature_enabled", false));
		} catch (Throwable e) {
			LogUtil.error(LOG, "updateFeatureFlags()...unknown exception:", e);
		}
	}

	/**
	 * Stop Datadog SDK and disable future tracking.
	 */
	public static void stopDatadog2() {
		try {
			// If j() throws, enabled stays true and later stop calls will try again.
			if (enabled) {
				Datadog.stopInstance();
				enabled = false;
			}
		} catch (Throwable e) {
			LogUtil.error(LOG, "stopDatadog()...unknown exception:", e);
		}
	}

	// ------------------------------------------------------------------------------------------
	// Action & View tracking
	// ------------------------------------------------------------------------------------------

	/**
	 * Track a simple action (e.g., "submit_bill").
	 */
	public static void trackAction2(String actionName) {
		trackActionWithAttributes(actionName, null);
	}

	/**
	 * Track an action with optional attributes.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void trackActionWithAttributes(String actionName,
													Map attributes) {
		if (!isAnalyticsEnabled()) return;

		// A null name is dropped without logging.
		if (actionName == null) return;
		try {
			// Null attributes become an immutable empty map.
			Map attrs = attributes != null ? attributes : Collections.emptyMap();
			GlobalRumMonitor.get().addAction(
					RumActionType.CUSTOM,
					actionName,
					attrs
			);
		} catch (Throwable e) {
			LogUtil.error(LOG, "trackAction()...unknown exception:", e);
		}
	}

	/**
	 * Track a view change using a simple screen/view key (e.g., "CategoryListingActivity").
	 */
	public static void trackView2(String viewKey) {
		trackViewWithAttributes(viewKey, null);
	}

	/**
	 * Track a view change with optional attributes.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void trackViewWithAttributes(String viewKey,
												  Map attributes) {
		if (!isAnalyticsEnabled()) return;

		// A null key is dropped without logging.
		if (viewKey == null) return;

		try {
			Map attrs = attributes != null ? attributes : Collections.emptyMap();
			GlobalRumMonitor.get().startView(
					viewKey,
					viewKey,
					attrs
			);
		} catch (Throwable e) {
			LogUtil.error(LOG, "trackView()...unknown exception:", e);
		}
	}
}
