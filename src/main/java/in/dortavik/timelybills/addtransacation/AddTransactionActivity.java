/*
 * Hosts a four-tab screen for adding or editing an expense, income, account transfer or bill.
 * onCreate first reads the launching intent: an intent action may send the user to sign-up or pick
 * the type from the data URI, and named extras then fill the shared fields that identify the item,
 * date, category, accounts and caller. A ViewPager2 with swiping turned off is linked to a
 * TabLayout by a mediator. The pager's adapter calls one create method per position, and each
 * method uses the shared fields only when transType matches its own tab, otherwise building a
 * blank page. transType also picks the starting page and, together with itemId, the toolbar title.
 */
package in.dortavik.timelybills.addtransacation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.log.LogUtil;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;

public class AddTransactionActivity extends AppCompatBaseActivity {

    private static final Logger log = LoggerFactory.getLogger(AddTransactionActivity.class);

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private CharSequence title;

    /**
     * Tab labels in page order, filled in onCreate. The length of 4 is also the page count the
     * adapter reports, so these slots must line up with the four cases in createFragment.
     */
    private String[] titles = new String[4];


    /**
     * A non-null itemId marks an existing record being edited. Each create method checks it first,
     * and updateTitle uses it to choose an edit title.
     */
    protected String itemId = null;
    protected Date date = null;
    protected String recurringTnxId = null;
    protected String categoryId = null;
    protected String accountId = null;
    protected String userId = null;

    protected String toAccountId = null;
    /**
     * Read from the edit_type extra with AbstractFragmentV4.EDIT_TYPE_DEFAULT as the fallback, so
     * it is non-null after onCreate whenever an intent is present.
     */
    private  Integer editType = null;

    protected AccountModel selectedAccount;

    /**
     * Changed only when the is_come_for_edit extra is true; otherwise it stays FALSE.
     */
    protected Boolean comeForEdit = Boolean.FALSE;
    /**
     * Null means the is_overdue_tab extra was absent, which is kept apart from an explicit false;
     * the value is passed as-is to the bill page.
     */
    protected Boolean overdueTab = null;

    // Transaction type: 1 expense, 2 income, 4 bill, 6 account transfer
    private Integer transType = 1;

    protected TransactionModel transaction;
    /**
     * Set in onCreate when the intent carries any action. It decides whether navigateBack restarts
     * the startup screen or just finishes.
     */
    private boolean launchedFromAction = false;

    /**
     * If the activity was launched through an intent action, restart the app's startup screen before finishing. Otherwise, call finish().
     */
    private void navigateBack() {
        if (launchedFromAction) {
            Intent intent = new Intent(AddTransactionActivity.this, AppStartupActivity.class);
            // CLEAR_TOP closes any activities above an existing startup-activity instance in the
            // task, and NEW_TASK lets it start as a task root.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Maps a tab position to a title: 1 is income, 2 is transfer, 3 is bill, and any other value,
     * including 0, takes the expense branch. An edit title is chosen only when the launch type
     * matches that tab and itemId is set. For example, transType 2 with an itemId gives the
     * edit-income title at position 1, but still the add-expense title at position 0.
     */
    private void updateTitle(int position) {
        if(position ==1)
        {
            if ((transType == 2) &&  (itemId != null)) {
                title = getResources().getString(R.string.title_edit_income);
            } else {
                title = getResources().getString(R.string.title_add_income);
            }
        }
        else if(position == 2){
            if ((transType == 6) &&  (itemId != null)) {
                title = getResources().getString(R.string.title_add_account_transfer);
            } else {
                title = getResources().getString(R.string.title_add_account_transfer);
            }
        }
        else if(position == 3){
            if ((transType == 4) &&  (itemId != null)) {
                title = getResources().getString(R.string.title_edit_bill);
            } else {
                title = getResources().getString(R.string.title_add_bill);
            }
        }
        else{
            if ((transType == 1) &&  (itemId != null)) {
                title = getResources().getString(R.string.title_edit_expense);
            } else {
                title = getResources().getString(R.string.title_add_expense);
            }
        }

        setTitle(title);
    }

    /**
     * Uses the intent fields only for an expense launch, in priority order: itemId for editing,
     * then accountId, then a date or category, then a passed TransactionModel, else a blank page.
     * For example, an intent with both account_id and category_id takes the accountId branch, so
     * the category is not forwarded. A factory exception is logged and fragment stays null.
     */
    public Fragment createExpenseFragment(){

        Fragment fragment = null;
        if (transType == 1) {
            try {
                if (itemId != null) {
                    fragment = AddExpenseFragmentNew.newInstanceForEdit(itemId, callbackActivityName);
                } else if (accountId != null) {
                    // In this branch itemId and categoryId are passed as null; userId goes along
                    // with the account.
                    fragment = AddExpenseFragmentNew.newInstanceWithArgs(null, date, null, accountId, userId, callbackActivityName);
                } else if (date != null || categoryId != null) {
                    fragment = AddExpenseFragmentNew.newInstanceWithArgs(itemId, date, categoryId, null, null, callbackActivityName);
                } else if (transaction != null) {
                    fragment = AddExpenseFragmentNew.newInstanceFromTransaction(transaction);
                } else {
                    fragment = AddExpenseFragmentNew.newInstance();
                }
            } catch (Exception exp) {
                LogUtil.error(log,"AddExpenseFragment()...unknown exception.", exp);
            }
        } else {
            // The launch was for another type, so this tab opens empty.
            fragment = AddExpenseFragmentNew.newInstance();
        }

        return fragment;
    }

    /**
     * Income follows the same priority: itemId goes to the item factory with editType and date,
     * then an accountId (with categoryId), then a category alone, then a TransactionModel, else a
     * blank page.
     */
    public  Fragment createIncomeFragment(){

        Fragment fragment = null;
        if (transType == 2) {
            try {
                if (itemId != null) {
                    fragment = AddIncomeFragmentNew.createInstanceForItem(itemId, editType, date, callbackActivityName);
                } else if (accountId != null) {
                    fragment = AddIncomeFragmentNew.createInstanceWithParams(null, null, categoryId, callbackActivityName, accountId);
                } else if (categoryId != null || itemId != null) {
                    fragment = AddIncomeFragmentNew.createInstanceWithParams(itemId, editType, categoryId, callbackActivityName, null);
                } else if (transaction != null) {
                    fragment = AddIncomeFragmentNew.createInstanceForEdit(transaction);
                } else {
                    fragment = AddIncomeFragmentNew.createInstance();
                }
            } catch (Exception exp) {
                LogUtil.error(log,"AddIncomeFragment()...unknown exception.", exp);
            }
        } else {
            fragment = AddIncomeFragmentNew.createInstance();
        }
        return fragment;
    }

    /**
     * Bills only separate editing from new entry. With an itemId, the category, editType and both
     * flags are forwarded, and overdueTab may still be null.
     */
    public  Fragment createBillFragment(){
        Fragment fragment = null;
        if (transType == 4) {
            try {
                if (itemId != null) {
                   fragment = AddBillFragmentNew.newInstanceForEdit(itemId, categoryId, editType, comeForEdit, overdueTab);
                } else {
                    fragment = AddBillFragmentNew.newInstance();
                }
            } catch (Exception exp) {
                LogUtil.error(log,"BillFragment()...unknown exception.", exp);
            }
        } else {
            fragment = AddBillFragmentNew.newInstance();
        }
        return fragment;
    }

    /**
     * The transfer page tries each source in turn: itemId, then recurringTnxId, accountId,
     * selectedAccount, callbackActivityName, toAccountId, and finally transaction. Because the
     * caller name is checked earlier, an intent carrying both caller_activity and to_account_id
     * reaches the callback-only factory, and the to-account id is not passed.
     */
    public  Fragment createTransferFragment(){

        Fragment fragment = null;
        if (transType == 6) {
            try {
                if (itemId != null) {
                    fragment = AccountTransferFragmentNew.newInstanceForEdit(itemId, date, recurringTnxId, callbackActivityName, editType);
                } else if (recurringTnxId != null) {
                    // Reached only with itemId null, so the recurring id alone drives the edit
                    // factory.
                    fragment = AccountTransferFragmentNew.newInstanceForEdit(itemId, date, recurringTnxId, callbackActivityName, editType);
                } else if (accountId != null) {
                    fragment = AccountTransferFragmentNew.newInstanceForAccountId(accountId, callbackActivityName);
                } else if(selectedAccount!=null){
                    fragment = AccountTransferFragmentNew.newInstanceForAccount(selectedAccount, callbackActivityName);
                } else if (callbackActivityName != null) {
                    fragment = AccountTransferFragmentNew.newInstanceWithCallback( callbackActivityName);
                } else if(toAccountId != null){
                    fragment = AccountTransferFragmentNew.newInstanceForToAccount(toAccountId, userId);
                }
                else if(transaction != null){
                    fragment = AccountTransferFragmentNew.newInstanceFromTransaction(transaction);
                }else {
                    fragment = AccountTransferFragmentNew.newInstance();
                }
            } catch (Exception exp) {
                LogUtil.error(log,"TransferFragment()...unknown exception.", exp);
            }
        } else {
            fragment = AccountTransferFragmentNew.newInstance();
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then navigateBack, which for an action launch also
        // opens the startup screen.
        LogUtil.info(log, "onBackPressed()...start ");
        super.onBackPressed();

        navigateBack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_transaction);

        LogUtil.info(log, "onCreate()...start ");
        if(getIntent()!=null && getIntent().getAction()!=null) {
            launchedFromAction = true;
            // A user not signed up on the server is sent to sign-up instead. The early return
            // skips the layout wiring below.
            if (!UserSession.isUserSignedUpOnServer()) {
                finish();
                Intent intent = new Intent(AddTransactionActivity.this, SignupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return;
            }
            Uri uri = getIntent().getData();
            LogUtil.info(log, "onCreate()...data " + uri);
            // This is a substring match on the whole URI. Bill is tested before expense, so a URI
            // containing both strings resolves to bill, and one containing neither keeps the
            // default type.
            if(uri!= null && uri.toString().contains(TimelyBillsApplication.getAppContext().getString(R.string.app_action_shortcut_add_bill))){
                transType = 4;
            } else if(uri!= null && uri.toString().contains(TimelyBillsApplication.getAppContext().getString(R.string.app_action_shortcut_add_expense))) {
                transType = 1;
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarBudgetTransactionActivity);
        setSupportActionBar(toolbar);
        // The action bar exists here because the toolbar was just installed; the up arrow is
        // handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titles[0] = getResources().getString(R.string.tab_expense);
        titles[1] = getResources().getString(R.string.tab_income);
        titles[2] = getResources().getString(R.string.tab_account_transfer);
        titles[3] = getResources().getString(R.string.title_bills);


        if (getIntent() != null) {
            // hasExtra keeps the URI-derived or default type when the extra is absent. The
            // fallback of 1 applies only if the key is present but holds no int.
            if (getIntent().hasExtra("trans_type")) {
                transType   = getIntent().getIntExtra("trans_type", 1);
                LogUtil.info(log, "onCreate()...transaction_type " + transType);
            }

            if (getIntent().getStringExtra("item_id") != null) {
                itemId = getIntent().getStringExtra("item_id");
            }

            if (getIntent().getStringExtra("recurring_tnx_id") != null) {
                recurringTnxId = getIntent().getStringExtra("recurring_tnx_id");
            }

            if (getIntent().getSerializableExtra("date") != null) {
                // The cast sits inside the try, so a non-Date value is logged and date stays null.
                try {
                    date =  (Date)getIntent().getSerializableExtra("date");
                } catch (Exception exp) {
                    LogUtil.error(log,"onCreate()...unknown exception while getting arguments.", exp);
                }
            }

            if (getIntent() != null) {
                editType = getIntent().getIntExtra("edit_type", AbstractFragmentV4.EDIT_TYPE_DEFAULT);
            }

            if (getIntent() != null && getIntent().getStringExtra("category_id") != null) {
                categoryId = getIntent().getStringExtra("category_id");
            }

            if (getIntent() != null && getIntent().getStringExtra("account_id") != null) {
                accountId = getIntent().getStringExtra("account_id");
            }

            if (getIntent() != null && getIntent().getStringExtra("user_id") != null) {
                userId = getIntent().getStringExtra("user_id");
            }


            if (getIntent().getStringExtra("caller_activity") != null) {
                callbackActivityName = getIntent().getStringExtra("caller_activity");
            }

            if (getIntent().getSerializableExtra("select_account_model") != null) {
                try {
                    // As with date, a wrong type here is logged and selectedAccount stays null.
                    selectedAccount = (AccountModel)getIntent().getSerializableExtra("select_account_model");

                } catch (Exception exp) {
                    LogUtil.error(log,"onCreate()...unknown exception while getting arguments.", exp);
                }
            }

            if (getIntent() != null && getIntent().getStringExtra("to_account_id") != null) {
                toAccountId = getIntent().getStringExtra("to_account_id");
            }

            if (getIntent().getBooleanExtra("is_come_for_edit", false)) {
                comeForEdit= getIntent().getBooleanExtra("is_come_for_edit", false);
            }

            // hasExtra keeps null for an absent extra instead of turning it into false.
            if (getIntent().hasExtra("is_overdue_tab")) {
                overdueTab = getIntent().getBooleanExtra("is_overdue_tab", false);
            }
            if (getIntent().getSerializableExtra("tnx_model") != null) {
                transaction = (TransactionModel)getIntent().getSerializableExtra("tnx_model");
            }
        }



        // Initialize ViewPager2 and TabLayout
        viewPager = findViewById(R.id.view_pager);
        // The create methods read the shared fields when pages are built, so every extra has to be
        // parsed before this adapter is attached.
        viewPager.setAdapter(new TransactionPagerAdapter(AddTransactionActivity.this));
        // With swiping off, the page changes only through tab taps or setCurrentItem.
        viewPager.setUserInputEnabled(false); // Disable swipe

        tabLayout = findViewById(R.id.tabs);

        // Set TabLayout Click Listener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the toolbar title in step with the tab the user picks.
                int position = tab.getPosition();
                updateTitle(position);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Attach ViewPager2 to TabLayout
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // The mediator labels each tab from titles by position and keeps the selected tab
                // and the pager page in sync.
                tab.setText(titles[position]);
            }
        }).attach();
        // Opens on the page for the launch type without animation. For expense or any other code
        // the pager stays on page 0, so only the title is set.
        if(transType == 2){
            viewPager.setCurrentItem(1, false);  // Show the second tab
            updateTitle(1);

        }
        else if(transType == 6){
            viewPager.setCurrentItem(2, false);  // Show the third tab
            updateTitle(2);

        }
        else if(transType == 4){
            viewPager.setCurrentItem(3, false);  // Show the fourth tab
            updateTitle(3);

        }
        else{
            updateTitle(0);

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            // The toolbar up arrow goes through navigateBack, so an action launch leads back to
            // the startup screen, as the back button does.
            case android.R.id.home:
                navigateBack();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }

    }




    // PagerAdapter class extending FragmentStateAdapter
    private  class TransactionPagerAdapter extends FragmentStateAdapter {

        /**
         * Binding to the activity lets FragmentStateAdapter create and restore pages through the
         * activity's fragment manager and lifecycle.
         */
        public TransactionPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            // Positions therefore run from 0 to 3, matching the four labels and the four cases in
            // createFragment.
            return titles.length; // Number of tabs
        }

        /**
         * Each position calls its create method when the page is first needed. The default case
         * returns the expense page.
         */
        @NonNull
        @Override
        public Fragment createFragment( int position) {
            switch (position) {
                case 0:
                    return createExpenseFragment();
                case 1:
                    return createIncomeFragment();
                case 2:
                    return createTransferFragment();
                case 3:
                    return createBillFragment();
                default:
                    return createExpenseFragment();

            }
        }


    }

}
