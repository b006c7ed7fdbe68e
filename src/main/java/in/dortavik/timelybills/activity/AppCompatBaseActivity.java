/*
 * Serves as the common parent for the app's AppCompat screens, bundling locale, toolbar, status
 * bar, fragment navigation, dialog, feedback and widget-pinning helpers. The saved language is
 * applied in attachBaseContext before onCreate, onCreate then sets the manifest label as the
 * title, and each onResume restyles the toolbar and then the status bar icons through
 * setUpCustomToolbarStyle, changeStatusBarIconTheme and changeStatusBarContrastStyle2. Fragment
 * navigation goes through loadFragment, or through updateBackStack, which fills in a transaction
 * the caller builds and commits, optionally popping back to a transaction id held in a static
 * field shared by every instance. Many helpers catch and log their own exceptions instead of
 * propagating them.
 */
package in.dortavik.timelybills.activity;

import app.bill.BillService;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.ThemeUtil;
import app.util.UiHelper;
import app.util.UserSession;
import app.util.LocaleHelper;
import app.util.NetworkUtils;

import app.log.LogUtil;
import app.media.IconLoader;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;

import dialog.ProgressDialog2;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailFragment;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.BudgetListFragment;
import in.dortavik.timelybills.expensemanager.ExpenseDetailFragment;
import in.dortavik.timelybills.incomemanager.IncomeDetailFragment;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailFragment;
import in.dortavik.timelybills.showbillnotifications.BillNotificationListFragment;
import in.dortavik.timelybills.widget.AccountListWidget;
import in.dortavik.timelybills.widget.AccountsBalanceWidget;
import in.dortavik.timelybills.widget.AddExpensesWidget;
import in.dortavik.timelybills.widget.BillWidgetProvider;
import in.dortavik.timelybills.widget.BudgetWidget;
import in.dortavik.timelybills.widget.MonthlyInsightWidget;

public abstract class AppCompatBaseActivity extends AppCompatActivity {

	/**
	 * Log lines from this class are written under the BaseActivity logger name.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(BaseActivity.class);

	public static final String ARG_ITEM_ID = "item_id";
	public static final String ARG_VIDEO_ID = "video_id";
	public static final String ARG_VIDEO_TITLE = "video_title";
	public static final String ARG_IS_ONLINE_ACCOUNT = "is_online_account";
	public static final String ARG_VIEW_UPDATED = "view_updated";
	public static final String ARG_CALLER_ACTIVITY = "caller_activity";
	public static final String ARG_MENU_BILL = "menu_bill";
	public static final String ARG_MENU_SPENDING = "menu_spending";

	public static final String ARG_MENU_BUDGET = "menu_budget";
	public static final String ARG_MENU_ACCOUNT = "menu_account";
	public static final String ARG_SELECTED_PURPOSE_MAP = "selected_purpose_map";
	public static final String IS_COME_FROM_NAVIGATION_DRAWER = "nav_family_group";

	protected String  callbackActivityName = null;

	/**
	 * Holds the single progress dialog this activity shows; showProgressDialog creates it lazily
	 * and hideProgressDialog resets it to null, so the next show builds a fresh one.
	 */
	protected ProgressDialog2 progressDialog = null;
	/**
	 * Static, so one value is shared by every instance of every subclass and survives activity
	 * recreation while the process lives; it starts as null.
	 */
	protected static Integer fragmentTransactionIdForBackStack= null;
	// Custom Toolbar
	protected Toolbar toolbar = null;
	/**
	 * Returns the shared static id, or null if nothing has been stored.
	 */
	public static Integer getFragmentTransactionIdForBackStack() {
		return fragmentTransactionIdForBackStack;
	}

	/**
	 * This writes the field returned by the getter above, so a value set here is read back through
	 * getFragmentTransactionIdForBackStack().
	 */
	public static void setFragmentTransactionIdForBackStack(Integer fragmentTransactionId) {
		fragmentTransactionIdForBackStack = fragmentTransactionId;
	}

	//instantiate DAO implementation class
	protected BillQueryApi getApplicationDao(){
		// Builds a new DAO on every call; nothing is cached, so a caller that needs one instance
		// must keep its own reference.
		return new ApplicationDaoImpl();
	}

	protected BillService getBillNotificationDS(){
		// Likewise returns a fresh BillService on each call.
		return new BillService();
	}

	protected IconLoader imageHelperNew = null;

	public IconLoader getImageHelperNew() {
		// Created on first use, then reused for the life of this activity instance.
		if(imageHelperNew==null){
			imageHelperNew = new IconLoader();
		}
		return imageHelperNew;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context before super receives it makes every resource lookup in the
		// activity, including the title set in onCreate, use the saved language.
		super.attachBaseContext(LocaleHelper.applySavedLanguage(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// get and set the default title of the Activity from AndroidManifest file if available
		resetTitle();
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (menu != null) {
			// Tints the icons each time the menu is prepared, so items added or re-enabled later
			// also get the toolbar tint; a null menu goes straight to super.
			UiHelper.INSTANCE.tintMenuIcons(
					menu,
					R.color.toolbar_icon_tint,
					this
			);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restyling on every resume picks up changes to the theme preference or session state made
		// while another screen was on top.
		setUpCustomToolbarStyle();
	}
	
	protected void changeStatusBarIconTheme() {
		try {
			// A stored theme preference wins; only when it is null does the device's current
			// night-mode configuration decide.
			String currentNightTheme = ThemeUtil.getPreferenceTheme2(this);
			if(currentNightTheme!=null) {
				if (getWindow() != null) {
					if (currentNightTheme.equalsIgnoreCase(ThemeUtil.themeNightYes)) {
						changeStatusBarContrastStyle2(getWindow(), true);
					} else {
						changeStatusBarContrastStyle2(getWindow(), false);
					}
				}
			} else{

				// Masking uiMode isolates the night bits; if they are neither YES nor NO, the icon
				// style is left unchanged.
				if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
					if (getWindow() != null) {
						changeStatusBarContrastStyle2(getWindow(), true);
					}
				} else if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
					if (getWindow() != null) {
						changeStatusBarContrastStyle2(getWindow(), false);
					}
				}
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "changeStatusBarIconTheme()...exception:", e);
		}
	}

	/**
	 * The parameter reads opposite to the flag: true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so the
	 * icons turn light for a dark bar, and false sets it for dark icons. Example: the night theme
	 * passes true, so the flag is removed.
	 */
	private void changeStatusBarContrastStyle2(Window window, boolean lightStatusBar) {
		try{
			View decorView = window.getDecorView();
			if (lightStatusBar) {
				// Light icons on dark background
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~(View
					.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
			} else {
				// Dark icons on light background
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | (View
					.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "changeStatusBarContrastStyle()...exception:", e);
		}
	}

	protected void setUpCustomToolbarStyle(){
		try{
			LogUtil.info(LOGGER, "setUpCustomToolbarStyle()...start..");
			// Looked up on every call, so a layout without a toolbar id leaves the field null and
			// skips all styling, including the icon contrast.
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			if ( toolbar != null ){
				// Both branches apply colorPrimary to the toolbar and to the status bar.
				if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()){
					toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
					if (getWindow() != null) {
						setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
					}
				}else{
					toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
					if (getWindow() != null) {
						setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
					}
				}
				// Icon contrast is adjusted only when a toolbar was found.
				changeStatusBarIconTheme();
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "setUpCustomToolbar()...exception:", e);
		}
	}
	
	protected void resetTitle() {
		try {
			// Reads the activity's manifest entry; a labelRes of 0 means there is no label
			// resource, so the current title is kept, and a missing component is only logged.
			ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA);
			if (info != null) {
				int labelId = info.labelRes;
				if (labelId != 0) {
					setTitle(labelId);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.error(LOGGER, "resetTitles()...unknown exception:", e);
		}
	}


	public void setStatusBarColor(Window window, int color) {
		// From API 35 the color is applied by an insets listener: the decor view's background
		// takes the color, and its padding is set to the status bar top inset and the navigation
		// bar bottom inset, so content sits between the bars while the padded strips show the
		// color. Example: a top inset of 96 and a bottom inset of 48 give padding (0, 96, 0, 48).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			window.getDecorView().setOnApplyWindowInsetsListener(null);
			window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
					Insets systemBars = windowInsets.getInsets(WindowInsets.Type.statusBars());
					Insets systemNavBars = windowInsets.getInsets(WindowInsets.Type.navigationBars());
					view.setBackgroundColor(color);
					view.setPadding(0, 0, 0, 0);
					view.setPadding(0, systemBars.top, 0, systemNavBars.bottom);

					// Returning CONSUMED keeps the insets from reaching child views, since the
					// padding already accounts for them.
					return WindowInsets.CONSUMED;
				}
			});
		} else {
			// Below API 35 the window's own status bar color is set directly.
			window.setStatusBarColor(color);
		}
	}

	/**
	 * API 35 and up lets content draw behind the system bars, API 30 to 34 keeps the decor fitting
	 * inside them, and older versions use layout flags that extend the layout under both bars; in
	 * every case both bars are then made transparent.
	 */
	public void enableEdgeToEdge(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			getWindow().setDecorFitsSystemWindows(false);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			getWindow().setDecorFitsSystemWindows(true);
		} else {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			);
		}

		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().setNavigationBarColor(Color.TRANSPARENT);
	}
	

	protected void loadFragment(Fragment fragment) {
		// A null fragment is ignored and no transaction is started.
		if (fragment == null) return;
		try {
			// Replaces whatever is in R.id.container and adds an unnamed back stack entry, so Back
			// reverses the change with the popEnter and popExit slides. commit() runs
			// asynchronously, and committing after the state is saved throws
			// IllegalStateException, which the catch only logs.
			getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(
						R.anim.slide_in_right,   // enter
						R.anim.slide_out_left,   // exit
						R.anim.slide_in_left,    // popEnter
						R.anim.slide_out_right   // popExit
				)
				.replace(R.id.container, fragment)
				.addToBackStack(null)
				.commit();

		} catch (Exception ex) {
			LogUtil.error(LOGGER, "loadFragment()...exception ", ex);
		}
	}

	/**
	 * Adds back stack entries to the caller's transaction based on the next fragment, matching
	 * nextFragmentTAG case-insensitively against Class.toString(), which is "class " followed by
	 * the full class name, so callers must pass that form. A null or unmatched tag returns ft
	 * unchanged, and the caller still has to commit the result.
	 */
	public FragmentTransaction updateBackStack(FragmentManager fm, FragmentTransaction ft,
                                String nextFragmentTAG, Integer nextFragmentTrasactionId) {
		LogUtil.info(LOGGER, "updateBackStack()...start for : " + nextFragmentTAG);
		try {
			if (nextFragmentTAG != null &&
				nextFragmentTAG.equalsIgnoreCase(BillNotificationListFragment.class.toString())) {
				// For a list fragment with an id of 0 or more, the stack is popped synchronously
				// down to and including that entry before the new entry is named. Example: id 3
				// removes entry 3 and everything above it, while null or -1 pops nothing.
				if (nextFragmentTrasactionId != null && nextFragmentTrasactionId > -1) {
					LogUtil.info(LOGGER,
						"updateBackStack()...BillNotificationListFragment pop from stack: " +
							fm.popBackStackImmediate(nextFragmentTrasactionId,
								FragmentManager.POP_BACK_STACK_INCLUSIVE));
				}
				ft = ft.addToBackStack(BillNotificationListFragment.class.toString());
			} else if (nextFragmentTAG != null &&
				nextFragmentTAG.equalsIgnoreCase(BillNotificationDetailFragment.class.toString())) {
					ft = ft.addToBackStack(BillNotificationDetailFragment.class.toString());
			} else if (nextFragmentTAG != null &&
				nextFragmentTAG.equalsIgnoreCase(BudgetListFragment.class.toString())) {
				// The budget list follows the same pop rule and is named by the tag it was given.
				if (nextFragmentTrasactionId != null && nextFragmentTrasactionId > -1) {
					LogUtil.info(LOGGER,
						"updateBackStack()...ExpensesListFragment pop from stack: " +
							fm.popBackStackImmediate(nextFragmentTrasactionId,
								FragmentManager.POP_BACK_STACK_INCLUSIVE));
				}
				ft = ft.addToBackStack(nextFragmentTAG);
			}  else if (nextFragmentTAG != null &&
					(nextFragmentTAG.equalsIgnoreCase(ExpenseDetailFragment.class.toString()) || (nextFragmentTAG.equalsIgnoreCase(IncomeDetailFragment.class.toString())) || nextFragmentTAG.equalsIgnoreCase(TransactionDetailFragment.class.toString()))) {
				// Expense, income and transaction detail fragments all share one back stack name,
				// ExpenseDetailFragment's.
				ft = ft.addToBackStack(ExpenseDetailFragment.class.toString());
			}
		} catch (Exception e) {
			// On failure ft is returned as it stood, possibly without a back stack entry.
			LogUtil.error(LOGGER, "updateBackStack()...unknown exception: ", e);
		}
		return ft;
	}

	private void startActivityOfClass(Class classStartAct) {
		Intent intentAccountListActivity = new Intent(this, classStartAct);
		startActivity(intentAccountListActivity);
	}

	protected void invokeMyActivity(String className) {
		if (className != null) {
			try {
				// Resolves a fully qualified class name reflectively; a null name or unknown class
				// does nothing, and startActivity succeeds only if the class is an activity
				// declared in the manifest.
				Class siClass = Class.forName(className);
				if (siClass != null) {
					startActivityOfClass(siClass);
				}
			} catch (ClassNotFoundException e) {
			}
		}
	}

	public void rateApp() {
		// When offline, the user sees a toast, and nothing is stored or opened.
		if (!NetworkUtils.isNetworkAvailable()) {
			Toast.makeText(this, R.string.rate_app_no_network_error, Toast.LENGTH_LONG).show();
		} else {
			SharedPreferences settings = TimelyBillsApplication.s();
			if (settings != null) {
				// The app_rated flag is saved synchronously with commit before the rate URL opens;
				// it is skipped when no preferences object is returned.
				settings.edit().putBoolean("app_rated", true).commit();
			}
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(TimelyBillsApplication.f().getString(R.string.rate_app_url)));
			startActivity(intent);
		}

	}

	public void sendFeedbackEmail() {
		if (!NetworkUtils.isNetworkAvailable()) {
			Toast.makeText(this, R.string.rate_app_no_network_error, Toast.LENGTH_LONG).show();
		} else {
			SharedPreferences settings = TimelyBillsApplication.s();
			if (settings != null) {
				// Sending feedback records the same app_rated flag as rating does.
				settings.edit().putBoolean("app_rated", true).commit();
			}
			String[] emailArr = null;
			// The recipient address depends on N(): true selects the FreeVR string resource, false
			// the default one.
			if (TimelyBillsApplication.N()) {
				emailArr = new String[] { TimelyBillsApplication.f().getString(
					R.string.app_feedback_email_address_FreeVR) };
			} else {
				emailArr = new String[] { TimelyBillsApplication.f().getString(
					R.string.app_feedback_email_address) };
			}
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			// SENDTO with a bare mailto: URI limits the chooser to apps that handle email.
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, emailArr);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					TimelyBillsApplication.f().getString(
						R.string.app_feedback_email_subject));
			emailIntent.putExtra(Intent.EXTRA_TEXT,
					TimelyBillsApplication.f().getString(
						R.string.app_feedback_email_text));

			// If no app can handle the intent, a short toast reports it.
			try {
				startActivity(Intent.createChooser(emailIntent, "Send Email"));

			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(this, R.string.rate_app_no_email_error,
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	
	
	/**
	 * method to check biometric status - if biometrics are available on the device
	 */
	public boolean checkBiometric(){
		try {
			boolean isAvailable = false;
			BiometricManager biometricManager = BiometricManager.from(this);
			// Only BIOMETRIC_SUCCESS yields true; the listed errors and any other code leave
			// false, and any throwable also returns false.
			switch (biometricManager.canAuthenticate()) {
				case BiometricManager.BIOMETRIC_SUCCESS:
					LogUtil.debug(LOGGER, "App can authenticate using biometrics.");
					isAvailable= true;
					break;
				case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
					LogUtil.debug(LOGGER, "No biometric features available on this device.");
					break;
				case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
					LogUtil.debug(LOGGER, "Biometric features are currently unavailable.");
					break;
				case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
					LogUtil.debug(LOGGER, "BIOMETRIC_ERROR_NONE_ENROLLED.");
					break;
			}
			return isAvailable;
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "checkBiometric()...unknown exception:", e);
		}
		return false;
	}

	public void showErrorMessageDialog(String title, String message) {
		try {
			String errTitle = title;
			// A null title falls back to the generic error title; a null message shows nothing.
			if (title == null) {
				errTitle = TimelyBillsApplication.f().getString(
					R.string.error_dialog_title);
			}
			if (errTitle != null && message != null) {
				androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(
					AppCompatBaseActivity.this);
				dialogBuilder.setTitle(errTitle).setMessage(message)
					.setPositiveButton(R.string.ok_button_label,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setIcon(R.drawable.alert).show();
			}
		} catch (Throwable e) {
			// If building or showing the dialog fails, the message is shown as a toast instead,
			// which showShortMessage skips when it is null or empty.
			showShortMessage(message);
		}
	}

	public void showProgressDialog(String progressMessage) {
		LogUtil.info(LOGGER, "showProgressDialog()...Start");
		try {
			// Reuses the existing dialog, so repeated calls only change its message; a null
			// message shows the loading text.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog2(AppCompatBaseActivity.this);
			}
			if (progressDialog != null) {
				if (progressMessage != null) {
					progressDialog.setMessage(progressMessage);
				} else {
					progressDialog.setMessage(TimelyBillsApplication.f().getString(
						R.string.loading_message));
				}
				progressDialog.show();
			}
		} catch (Throwable th) {
			LogUtil.error(LOGGER, "showProgressDialog()...unknown exception.", th);
		}
	}

	public void hideProgressDialog() {
		LogUtil.info(LOGGER, "hideProgressDialog()...Start");
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				// Clearing the field makes the next showProgressDialog build a new dialog; if
				// dismiss throws, the old reference stays.
				progressDialog = null;
			} catch (Throwable th) {
				LogUtil.error(LOGGER, "hideProgressDialog()...unknown exception", th);
			}
		}
	}

	public void hideSoftInputKeypad() {
		LogUtil.info(LOGGER, "hideSoftInputKeypad()...start");
		try {
			InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputManager != null) {
				// With no focused view, getCurrentFocus() returns null; the resulting exception is
				// caught and logged, and the keypad stays as it is.
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					0);
			}
		} catch (Throwable th) {
			LogUtil.error(LOGGER, "hideSoftInputKeypad()...unknown exception:", th);
		}

	}
	
	/**
	 * Asks the launcher to pin the bill widget using the application context; without pin support
	 * nothing happens, and the null callback means no confirmation comes back. Errors are logged
	 * and shown as a generic toast.
	 */
	public void showBillWidget() {
		try {
			Context myAppWidgetContext = TimelyBillsApplication.f();

			AppWidgetManager appWidgetManager = myAppWidgetContext.getSystemService(AppWidgetManager.class);
			ComponentName provider = new ComponentName(myAppWidgetContext, BillWidgetProvider.class);

			if (appWidgetManager.isRequestPinAppWidgetSupported()) {
				appWidgetManager.requestPinAppWidget(provider, null, null);
			}

		} catch (Throwable e) {
			LogUtil.error(LOGGER, "showBillWidget()...unknown exception:", e);
			Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Same pinning request for the add-expense widget.
	 */
	public void showAddExpenseWidget() {
		try {
			Context myAppWidgetContext = TimelyBillsApplication.f();

			AppWidgetManager appWidgetManager = myAppWidgetContext.getSystemService(AppWidgetManager.class);
			ComponentName provider = new ComponentName(myAppWidgetContext, AddExpensesWidget.class);

			if (appWidgetManager.isRequestPinAppWidgetSupported()) {
				appWidgetManager.requestPinAppWidget(provider, null, null);
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "showAddExpenseWidget()...unknown exception:", e);
			Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pinning request for the account list widget.
	 */
	public void showAddAccountsWidget() {
		try {
			Context myAppWidgetContext = TimelyBillsApplication.f();

			AppWidgetManager appWidgetManager = myAppWidgetContext.getSystemService(AppWidgetManager.class);
			ComponentName provider = new ComponentName(myAppWidgetContext, AccountListWidget.class);

			if (appWidgetManager.isRequestPinAppWidgetSupported()) {
				appWidgetManager.requestPinAppWidget(provider, null, null);
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "showAddExpenseWidget()...unknown exception:", e);
			Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pinning request for the budget widget.
	 */
	public void showAddBudgetWidget() {
		try {
			Context myAppWidgetContext = TimelyBillsApplication.f();

			AppWidgetManager appWidgetManager = myAppWidgetContext.getSystemService(AppWidgetManager.class);
			ComponentName provider = new ComponentName(myAppWidgetContext, BudgetWidget.class);

			if (appWidgetManager.isRequestPinAppWidgetSupported()) {
				appWidgetManager.requestPinAppWidget(provider, null, null);
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "showAddExpenseWidget()...unknown exception:", e);
			Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pinning request for the accounts balance widget.
	 */
	public void showAddNetworthWidget() {
		try {
			Context myAppWidgetContext = TimelyBillsApplication.f();

			AppWidgetManager appWidgetManager = myAppWidgetContext.getSystemService(AppWidgetManager.class);
			ComponentName provider = new ComponentName(myAppWidgetContext, AccountsBalanceWidget.class);

			if (appWidgetManager.isRequestPinAppWidgetSupported()) {
				appWidgetManager.requestPinAppWidget(provider, null, null);
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "showAddExpenseWidget()...unknown exception:", e);
			Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same pinning request for the monthly insight widget.
	 */
	public void showAddMonthInsightWidget() {
		try {
			Context myAppWidgetContext = TimelyBillsApplication.f();

			AppWidgetManager appWidgetManager = myAppWidgetContext.getSystemService(AppWidgetManager.class);
			ComponentName provider = new ComponentName(myAppWidgetContext, MonthlyInsightWidget.class);

			if (appWidgetManager.isRequestPinAppWidgetSupported()) {
				appWidgetManager.requestPinAppWidget(provider, null, null);
			}
		} catch (Throwable e) {
			LogUtil.error(LOGGER, "showAddExpenseWidget()...unknown exception:", e);
			Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}

	public void showShortMessage(String message) {
		// Null or empty messages are dropped; the toast uses LENGTH_LONG, and a failing toast is
		// silently ignored.
		if (message != null && message.length() > 0) {
			try {
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			} catch (Throwable th) {
			}
		}

	}

}
