/*
 * Routes each start of the app and then hosts the tab screens. onCreate first lets
 * startOnboardingStep hand over to another activity and finish. Otherwise it builds the toolbar,
 * drawer, bottom navigation and back handling, picks the tab from the intent or the saved state,
 * asks for the PIN and shows pushed messages; onNewIntent repeats the tab and message steps.
 * showTab is the one path that replaces the container fragment, and it keeps selectedTab, the
 * checked bottom item and the toolbar title in step. Fragments call the public methods to set
 * titles, request a rebuild through reloadPending, or open other screens.
 */
package in.dortavik.timelybills.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.Serializable;

import app.log.LogUtil;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountMainFragment;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.accountmanager.online.AddOnlineAccountActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.assistant.ui.TimelyAssistantActivity;
import in.dortavik.timelybills.billmanager.BillNewViewPagerFragment;
import in.dortavik.timelybills.budgetmanager.BudgetViewPagerFragment;
import in.dortavik.timelybills.databinding.ViewSecurityPinBinding;
import in.dortavik.timelybills.expensemanager.TransactionListFragment2026;
import in.dortavik.timelybills.expensemanager.TransactionViewPagerFragmentNew;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import in.dortavik.timelybills.home.HomeFragment2025;
import in.dortavik.timelybills.home.HomeFragmentNew;
import in.dortavik.timelybills.multiuser.GroupUserListActivity;
import in.dortavik.timelybills.propurchase.StartSubscriptionPurchaseActivity;
import in.dortavik.timelybills.proposedbills.bottomsheet.ProposedBillsBottomDialog;
import in.dortavik.timelybills.support.VideoListActivity;
import in.dortavik.timelybills.widget.WidgetListActivity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The launcher activity. It first sends a user who has not finished onboarding to its next step
 * (welcome and sign-in, purpose, plan), then asks for the security PIN when one is set, and then shows the
 * main screens: the home dashboard and the spending, budget, bills and accounts tabs, with the
 * drawer menu. Screens return here with the boolean extras menu_spending, menu_budget,
 * menu_bill or menu_account to open that tab, "tab" for its page and view_updated to reload it.
 */
public class AppStartupActivity extends AppCompatBaseActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(AppStartupActivity.class);

    /**
     * Tab names are upper case. setSelectedTab upper-cases what it is given and navIdOfTab ignores
     * case, but titleOfTab and createTabFragment compare exactly, so callers of showTab must pass
     * these constants.
     */
    public static final String TAB_HOME = "HOME";
    public static final String TAB_SPENDING = "SPENDING";
    public static final String TAB_BUDGET = "BUDGET";
    public static final String TAB_BILLS = "BILLS";
    public static final String TAB_ACCOUNTS = "ACCOUNTS";

    private static final String ARG_AUTO_START = "auto_start";
    private static final String ARG_ON_BOARDING = "is_on_boarding";
    private static final String ARG_TAB = "tab";
    private static final String ARG_FCM_MESSAGE = "fcm_message";
    private static final String ARG_PROPOSED_BILLS = "PROPOSED_BILLS";
    private static final String ARG_BILL_NOTIFICATION_TYPE = "billNotification_type";
    private static final String STATE_TAB = "selected_tab";

    /**
     * These are the menu item ids of the bottom navigation; tabOfNavId and navIdOfTab convert
     * between them and the tab names, with home for anything unknown.
     */
    private static final int NAV_HOME = 1;
    private static final int NAV_SPENDING = 2;
    private static final int NAV_BUDGET = 3;
    private static final int NAV_BILLS = 4;
    private static final int NAV_ACCOUNTS = 5;

    /**
     * Stays null when the layout has no drawer, so every use checks for null.
     */
    private DrawerLayout drawerLayout = null;
    private BottomNavigationView bottomNavigation = null;
    private String selectedTab = TAB_HOME;
    /**
     * Holds the title set by a fragment through setToolbarTitle; null means the title of the
     * selected tab, and showTab clears it on each change of tab.
     */
    private String currentTitle = null;
    /** Set when the shown tab must be built again (user or mode changed). */
    private boolean reloadPending = false;
    /** Set by the home screen when the user switched between personal and family view. */
    private boolean modeChanged = false;
    /** Unlocked once per process; a PIN set later asks again on the next start. */
    private static boolean pinVerified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOGGER, "onCreate()...start");
        Intent intent = getIntent();
        // A missing extra or intent counts as an auto start; a caller passing auto_start false
        // skips both the onboarding hand-over and the PIN check.
        boolean autoStart = intent == null || intent.getBooleanExtra(ARG_AUTO_START, true);
        // When another onboarding screen was started, this activity ends before any layout is set,
        // so nothing below runs.
        if (autoStart && startOnboardingStep(intent)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_app_startup);
        // toolbar is a field of the base activity; it must be set before refreshActionBar uses the
        // action bar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null && toolbar != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.app_name, R.string.app_name);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        }
        // The bottom navigation must exist before openTabOfIntent, because showTab checks its item
        // through setSelectedTab; with bottomNavigation still null that check would be skipped.
        setupBottomNavigation();
        DrawerHelper.setupModernDrawer(this);
        registerBackCallback();

        // On recreation the fragment manager brings back the container fragment, so only the tab
        // name is restored; calling openTabOfIntent here would build the tab a second time.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getString(STATE_TAB, TAB_HOME);
        } else {
            openTabOfIntent(intent);
        }
        if (autoStart) {
            checkSecurityPin();
        }
        // Runs after the tab is chosen, so proposed bills can switch to the bills tab over it.
        handleMessageExtras(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls, as on recreation, see this intent.
        setIntent(intent);
        LogUtil.info(LOGGER, "onNewIntent()...start");
        openTabOfIntent(intent);
        handleMessageExtras(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TAB, selectedTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DrawerHelper.refreshModernDrawerUserData(this);
        // reloadPending can be set through setReloadPending while this activity is in the
        // background; the tab is built again once it is in front.
        if (reloadPending) {
            reloadFragments();
        }
    }

    /** The SMS permission is asked for on this activity (SmsReader, 101); the tab shown handles its result. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only the result of request 101 is passed on, and only to the fragment in the container;
        // other codes are handled by the base class alone.
        if (requestCode == 101 && fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // ------------------------------------------------------------------ start

    /**
     * Starts the next onboarding step when onboarding is not complete: sign-in first, then the
     * purpose, then the plan ("onBoardingStage" holds the last step done). Returns true when
     * another screen took over.
     */
    private boolean startOnboardingStep(Intent intent) {
        try {
            // The checks run in order: a completed onboarding always wins, then the plan step,
            // then welcome or purpose. A user who is signed up on the server with any other stage
            // goes straight to the main screens.
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs.getBoolean("completed_onboarding", false)) {
                return false;
            }
            String stage = prefs.getString("onBoardingStage", "");
            boolean onBoarding = intent != null && intent.getBooleanExtra(ARG_ON_BOARDING, false);
            String objectiveDone = UserSession.getUserEventName(UserSession.UserEventType.ObjectiveDone);
            String signInDone = UserSession.getUserEventName(UserSession.UserEventType.SignInDone);
            // Example: a stage equal to the ObjectiveDone event name, in any case, or an
            // is_on_boarding extra, opens the plans screen with is_on_boarding set on its intent.
            if (onBoarding || objectiveDone.equalsIgnoreCase(stage)) {
                Intent plans = new Intent(this, StartSubscriptionPurchaseActivity.class);
                plans.putExtra(ARG_ON_BOARDING, true);
                startActivity(plans);
                return true;
            }
            if (signInDone.equalsIgnoreCase(stage) || !UserSession.isUserSignedUpOnServer()) {
                // Welcome and sign-in for a new user; the purpose step once signed in.
                startActivity(new Intent(this, AllNewOnboardingActivity.class));
                return true;
            }
        } catch (Exception e) {
            // A failure counts as no step to show, so the main screens still open.
            LogUtil.error(LOGGER, "startOnboardingStep()...unknown exception:", e);
        }
        return false;
    }

    /** Asks for the security PIN when one is set, once per process; cancel leaves the app. */
    private void checkSecurityPin() {
        final String pin = TimelyBillsApplication.getPreferences().getString("security_pin", null);
        // pinVerified is static, so once the PIN is entered, recreated instances of this activity
        // in the same process are not asked again.
        if (pin == null || pin.isEmpty() || pinVerified) {
            return;
        }
        try {
            final ViewSecurityPinBinding pinBinding = ViewSecurityPinBinding.inflate(getLayoutInflater());
            // The dialog is not cancelable, so back or a tap outside cannot skip it; only OK with
            // a match or the cancel button close it.
            final Dialog dialog = new AlertDialog.Builder(this)
                    .setView(pinBinding.getRoot())
                    .setCancelable(false)
                    .create();
            pinBinding.disableSecurityOkButton.setOnClickListener(v -> {
                CharSequence entered = pinBinding.disablePinEditText.getText();
                // The match is an exact string comparison, so case and spaces count; a wrong entry
                // shows an error and leaves the dialog open.
                if (entered != null && pin.equals(entered.toString())) {
                    pinVerified = true;
                    dialog.dismiss();
                } else {
                    pinBinding.disablePinEditText.setError(getString(R.string.errInvalidUserInput));
                }
            });
            pinBinding.disableSecurityCancelButton.setOnClickListener(v -> {
                dialog.dismiss();
                finish();
            });
            dialog.show();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "checkSecurityPin()...unknown exception:", e);
        }
    }

    /** A message pushed by the server, and the proposed bills found for the user. */
    private void handleMessageExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        String message = intent.getStringExtra(ARG_FCM_MESSAGE);
        if (message != null && !message.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok_button_label, (d, w) -> d.dismiss())
                    .show();
            // The extra is removed from the intent so a later pass over the same intent, as in
            // onCreate after recreation, does not show the message again.
            intent.removeExtra(ARG_FCM_MESSAGE);
        }
        if (intent.getBooleanExtra(ARG_PROPOSED_BILLS, false)) {
            // Removed before use for the same reason. The remaining extras go to the bills tab, so
            // "tab" and billNotification_type still choose its page and filter.
            intent.removeExtra(ARG_PROPOSED_BILLS);
            showTab(TAB_BILLS, intent.getExtras());
            ProposedBillsBottomDialog.Companion.newInstance("PLAID")
                    .show(getSupportFragmentManager(), ProposedBillsBottomDialog.class.getSimpleName());
        }
    }

    // ------------------------------------------------------------------ tabs

    private void setupBottomNavigation() {
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        if (bottomNavigation == null) {
            return;
        }
        Menu menu = bottomNavigation.getMenu();
        // Items are added in code, not from a menu resource, with the NAV ids as item ids; the
        // order argument fixes their place from home to accounts.
        menu.add(Menu.NONE, NAV_HOME, 0, R.string.menu_label_home).setIcon(R.drawable.ic_home_button);
        menu.add(Menu.NONE, NAV_SPENDING, 1, R.string.card_title_spending).setIcon(R.drawable.icon_expenses_red);
        menu.add(Menu.NONE, NAV_BUDGET, 2, R.string.title_budget).setIcon(R.drawable.icon_budget);
        menu.add(Menu.NONE, NAV_BILLS, 3, R.string.title_bills).setIcon(R.drawable.ic_type_bills);
        menu.add(Menu.NONE, NAV_ACCOUNTS, 4, R.string.title_accounts).setIcon(R.drawable.ic_account_bank);
        bottomNavigation.setOnItemSelectedListener(item -> {
            String tab = tabOfNavId(item.getItemId());
            // Selecting the tab already shown does nothing unless the container is empty;
            // returning true lets the view show the item as selected.
            if (!tab.equals(selectedTab) || getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                showTab(tab, null);
            }
            return true;
        });
    }

    private static String tabOfNavId(int navId) {
        switch (navId) {
            case NAV_SPENDING:
                return TAB_SPENDING;
            case NAV_BUDGET:
                return TAB_BUDGET;
            case NAV_BILLS:
                return TAB_BILLS;
            case NAV_ACCOUNTS:
                return TAB_ACCOUNTS;
            default:
                return TAB_HOME;
        }
    }

    private static int navIdOfTab(String tab) {
        // Case is ignored, and null matches nothing, so null maps to home.
        if (TAB_SPENDING.equalsIgnoreCase(tab)) {
            return NAV_SPENDING;
        } else if (TAB_BUDGET.equalsIgnoreCase(tab)) {
            return NAV_BUDGET;
        } else if (TAB_BILLS.equalsIgnoreCase(tab)) {
            return NAV_BILLS;
        } else if (TAB_ACCOUNTS.equalsIgnoreCase(tab)) {
            return NAV_ACCOUNTS;
        }
        return NAV_HOME;
    }

    /** Opens the tab named by the intent's menu_* extra, or home. */
    private void openTabOfIntent(Intent intent) {
        // With no extras and a tab already shown, that tab is kept. A menu_* flag picks its tab,
        // taking the first true one in the order spending, budget, bill, account. Extras without a
        // flag keep the shown tab, rebuilt when view_updated is set. With nothing shown yet, home
        // is built from the extras. Example: extras menu_bill=true and tab=1 open the bills tab on
        // its page 1.
        String tab = TAB_HOME;
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null && getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        if (extras != null) {
            if (extras.getBoolean(ARG_MENU_SPENDING, false)) {
                tab = TAB_SPENDING;
            } else if (extras.getBoolean(ARG_MENU_BUDGET, false)) {
                tab = TAB_BUDGET;
            } else if (extras.getBoolean(ARG_MENU_BILL, false)) {
                tab = TAB_BILLS;
            } else if (extras.getBoolean(ARG_MENU_ACCOUNT, false)) {
                tab = TAB_ACCOUNTS;
            } else if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
                // A plain return to the app keeps the tab that is showing; view_updated builds it again.
                if (extras.getBoolean(ARG_VIEW_UPDATED, false)) {
                    reloadFragments();
                }
                return;
            }
        }
        showTab(tab, extras);
    }

    /** Shows the fragment of the tab, built from the given extras ("tab", "date", ...). */
    private void showTab(String tab, Bundle extras) {
        try {
            // The fragment is built before any state changes, so when building throws,
            // selectedTab, the title and the container stay as they were.
            Fragment fragment = createTabFragment(tab, extras);
            selectedTab = tab;
            currentTitle = null;
            // Clears every fragment added on top of the tabs, so back never reaches a previous
            // tab's stack.
            getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // commitAllowingStateLoss lets this run after the state was saved, as from
            // onNewIntent, without an exception; the fragment is tagged with the tab name.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, tab)
                    .commitAllowingStateLoss();
            setSelectedTab(tab);
            refreshActionBar();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showTab()...unknown exception:", e);
        }
    }

    private Fragment createTabFragment(String tab, Bundle extras) {
        // Stays null when "tab" is absent, so each tab fragment can tell a requested page from its
        // own default.
        Integer tabIndex = null;
        if (extras != null && extras.containsKey(ARG_TAB)) {
            tabIndex = extras.getInt(ARG_TAB);
        }
        if (TAB_SPENDING.equals(tab)) {
            Fragment fragment = new TransactionViewPagerFragmentNew();
            Bundle args = new Bundle();
            // Only the extras the spending screen takes are copied: date, transaction_type, the
            // item id and the page.
            if (extras != null) {
                Serializable date = extras.getSerializable("date");
                if (date != null) {
                    args.putSerializable("date", date);
                }
                if (extras.containsKey("transaction_type")) {
                    args.putInt("transaction_type", extras.getInt("transaction_type"));
                }
                if (extras.containsKey(ARG_ITEM_ID)) {
                    args.putString(ARG_ITEM_ID, extras.getString(ARG_ITEM_ID));
                }
            }
            if (tabIndex != null) {
                args.putInt(ARG_TAB, tabIndex);
            }
            fragment.setArguments(args);
            return fragment;
        } else if (TAB_BUDGET.equals(tab)) {
            return BudgetViewPagerFragment.newInstance(tabIndex);
        } else if (TAB_BILLS.equals(tab)) {
            // The overdue flag has three states: null without a notification type, true when the
            // type equals the overdue text ignoring case, and false for any other type.
            Boolean overdue = null;
            String billType = extras != null ? extras.getString(ARG_BILL_NOTIFICATION_TYPE) : null;
            if (billType != null) {
                overdue = billType.equalsIgnoreCase(getString(R.string.CONST_OVERDUE_BILL_TYPE_TEXT));
            }
            return BillNewViewPagerFragment.newInstanceWithOverdue(tabIndex, overdue);
        } else if (TAB_ACCOUNTS.equals(tab)) {
            boolean viewUpdated = extras != null && extras.getBoolean(ARG_VIEW_UPDATED, false);
            return AccountMainFragment.newInstanceWithViewUpdated(viewUpdated);
        }
        // Home: the 2025 dashboard unless the user went back to the earlier one.
        if (TimelyBillsApplication.getBooleanPreference("use_new_dashboard_2025", true)) {
            return new HomeFragment2025();
        }
        return HomeFragmentNew.newInstance();
    }

    /** Marks the tab as the selected one in the bottom navigation. */
    public void setSelectedTab(String tab) {
        if (tab == null) {
            return;
        }
        // The ROOT locale keeps the upper-casing independent of the device language, so "bills"
        // becomes BILLS on every device.
        selectedTab = tab.toUpperCase(java.util.Locale.ROOT);
        if (bottomNavigation != null) {
            MenuItem item = bottomNavigation.getMenu().findItem(navIdOfTab(selectedTab));
            // The item is checked only when it is not checked yet.
            if (item != null && !item.isChecked()) {
                item.setChecked(true);
            }
        }
    }

    /** Builds the shown tab again, for the newly selected user or view. */
    public void reloadFragments() {
        // The flag is cleared first, so a failing showTab is not retried on every onResume; null
        // extras open the tab on its default page.
        reloadPending = false;
        showTab(selectedTab, null);
    }

    public boolean isReloadPending() {
        return reloadPending;
    }

    public void setReloadPending(boolean reloadPending) {
        this.reloadPending = reloadPending;
    }

    public void setModeChanged(boolean modeChanged) {
        this.modeChanged = modeChanged;
    }

    public boolean isModeChanged() {
        return modeChanged;
    }

    /** Rebuilds the home dashboard, after a change of view mode. */
    public void reloadHomeScreen() {
        // Always ends on home, whichever tab was shown.
        modeChanged = false;
        showTab(TAB_HOME, null);
    }

    /** The home screen shows again: home is the selected tab, with its title and menu. */
    public void onFragmentVisible(Fragment fragment) {
        // Makes home the selected tab and reapplies the stored title, or the home title, along
        // with the options menu.
        setSelectedTab(TAB_HOME);
        refreshActionBar();
    }

    /** The home screen is hidden: its menu items go from the toolbar. */
    public void onFragmentInVisible(Fragment fragment) {
        // invalidateOptionsMenu makes the system ask for the options menu again.
        invalidateOptionsMenu();
    }

    /** The view type (personal or family) changed: all tabs show other data now. */
    public void onViewTypeChanged() {
        reloadFragments();
    }

    /** Restyles the bars for the view mode, and lets the bars' insets apply again. */
    public void updateWindowInsetsForModeChange() {
        setUpCustomToolbarStyle();
        View content = findViewById(R.id.drawer_layout);
        if (content != null) {
            content.requestApplyInsets();
        }
    }

    // ------------------------------------------------------------------ toolbar

    public Toolbar getToolbar() {
        return toolbar;
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void setToolbarElevation(float elevation) {
        if (toolbar != null) {
            toolbar.setElevation(elevation);
        }
    }

    /** Sets the toolbar's title; null restores the title of the shown tab. */
    public void setToolbarTitle(String title) {
        // The title is stored so refreshActionBar can apply it again. Example: null on the bills
        // tab shows the bills title.
        currentTitle = title;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title != null ? title : getString(titleOfTab(selectedTab)));
        }
    }

    public void setActionBarTitle(String title) {
        // Same as setToolbarTitle.
        setToolbarTitle(title);
    }

    /** Called by a tab when it shows again: the title of the current menu option (null: the tab's). */
    public void setCurrentMenuOption(String title) {
        setToolbarTitle(title);
    }

    public void refreshActionBar() {
        // Reapplies the stored title and rebuilds the options menu, as after each tab change.
        setToolbarTitle(currentTitle);
        invalidateOptionsMenu();
    }

    private static int titleOfTab(String tab) {
        if (TAB_SPENDING.equals(tab)) {
            return R.string.card_title_spending;
        } else if (TAB_BUDGET.equals(tab)) {
            return R.string.title_budget;
        } else if (TAB_BILLS.equals(tab)) {
            return R.string.title_bills;
        } else if (TAB_ACCOUNTS.equals(tab)) {
            return R.string.title_accounts;
        }
        // Home and any unknown tab use the app name as title.
        return R.string.app_name;
    }

    // ------------------------------------------------------------------ navigation

    public void navigateToAccountTab() {
        // showTab clears any fragment pushed on top, just as a tap on the tab would.
        showTab(TAB_ACCOUNTS, null);
    }

    public void openAccountTab() {
        navigateToAccountTab();
    }

    public void openAccountsScreen() {
        navigateToAccountTab();
    }

    /** Links a bank account online. */
    public void openOnlineAccountActivity() {
        Intent intent = new Intent(this, AddOnlineAccountActivity.class);
        // Tells the opened screen which activity started it.
        intent.putExtra(ARG_CALLER_ACTIVITY, AppStartupActivity.class.getName());
        startActivity(intent);
    }

    public void startBankSync() {
        openOnlineAccountActivity();
    }

    /** Adds an account by hand. */
    public void openOfflineAccountActivity() {
        startActivity(new Intent(this, AddAccountActivity.class));
    }

    public void openGroupManagement() {
        // A user already in a group sees its member list; otherwise the screen to start a group
        // opens.
        startActivity(new Intent(this, UserSession.isInGroup() ? GroupUserListActivity.class : StartGroupActivity.class));
    }

    public void openPremium() {
        Intent intent = new Intent(this, StartSubscriptionPurchaseActivity.class);
        // Passes the same caller extra as the online account screen.
        intent.putExtra(ARG_CALLER_ACTIVITY, AppStartupActivity.class.getName());
        startActivity(intent);
    }

    public void openWidgets() {
        startActivity(new Intent(this, WidgetListActivity.class));
    }

    public void openHelpSupport() {
        startActivity(new Intent(this, HelpSupportActivity.class));
    }

    public void openHelp() {
        openHelpSupport();
    }

    public void openVideoTutorials() {
        startActivity(new Intent(this, VideoListActivity.class));
    }

    /** The alerts and insights of the assistant. */
    public void openNotifications() {
        startActivity(new Intent(this, TimelyAssistantActivity.class));
    }

    /** The transaction list, which searches the transactions. */
    public void openSearch() {
        loadFragment(TransactionListFragment2026.Companion.newInstance());
    }

    private void registerBackCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first closes an open drawer, then pops a pushed fragment, then returns to
                // home from any other tab, and ends the activity only on home. Example: on the
                // budget tab with nothing pushed, back shows home; a second back finishes.
                if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else if (!TAB_HOME.equals(selectedTab)) {
                    showTab(TAB_HOME, null);
                } else {
                    finish();
                }
            }
        });
    }
}
