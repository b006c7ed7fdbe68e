/*
 * Hosts CashflowDetailFragment in a frame layout under a toolbar with an up button. onCreate takes
 * the date, frequency and bar-highlight flag from the intent. It falls back to today and the
 * stored selectedCashflowFrequency, which defaults to MONTH. Back presses and the up button both
 * set viewUpdated before calling returnToStartup, so both reopen AppStartupActivity instead of
 * only finishing.
 */
package in.dortavik.timelybills.cashflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.activity.BaseActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.FreqRangeEnum;

import java.util.Date;

import app.util.DateUtils;
import app.util.UserSession;

public class CashflowActivity extends BaseActivity {

    private Toolbar toolbar = null;
    /**
     * Starts from the launching intent's view_updated extra and is passed on to AppStartupActivity
     * when leaving.
     */
    protected boolean viewUpdated = false;


    /**
     * CLEAR_TOP together with SINGLE_TOP brings back an AppStartupActivity already in the task,
     * closing whatever sits above it, rather than stacking a new one; the view_updated extra
     * travels with the intent.
     */
    private void returnToStartup(){

        if(viewUpdated){
            Intent intent = new Intent(this, AppStartupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("view_updated", viewUpdated);
            startActivity(intent);
            finish();

        }else{
            finish();
        }

    }

    private void setToolbarTitle(int title){
        toolbar.setTitle(title);
    }

    void registerBackCallback() {
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Created enabled and bound to this activity's lifecycle, so the dispatcher removes it
        // when the activity is destroyed.
        dispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                viewUpdated = true;
                goBack(CashflowActivity.this);
            }
        });
    }

    private static void goBack(CashflowActivity activity) {
        activity.returnToStartup();
    }

    /**
     * replace is used without a back stack entry, so back presses reach the registered callback
     * instead of popping the fragment.
     */
    public void showCashflowFragment(Date date, int cashFlowFrequency, boolean highlightGraphBar, int index ,int tabId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        setToolbarTitle(R.string.label_cash_flow);
        ft.replace(R.id.frame_layout, CashflowDetailFragment.newInstance(date, cashFlowFrequency, highlightGraphBar, index, tabId));

        ft.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_budget_new);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Date date = null;
        boolean highlightGraphBar = true;
        int frequency = TimelyBillsApplication.getPreferences().getInt("selectedCashflowFrequency", FreqRangeEnum.MONTH.getValue());

        if(getIntent()!=null) {
            // An intent that carries an action requires a signed-in user. finish() only schedules
            // the close, so onCreate returns after it.
            if (getIntent().getAction() != null && !UserSession.isUserSignedUpOnServer()) {
                this.finish();
                Intent loginScreen = new Intent(this, SignupActivity.class);
                loginScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(loginScreen);
                return;
            }


            // Only an explicit extra overrides viewUpdated; without it the field keeps false.
            if(getIntent().hasExtra("view_updated")){
                viewUpdated = getIntent().getBooleanExtra("view_updated", false);
            }
            // A missing date extra yields null here, which the check below turns into today's
            // date.
            date = (Date) getIntent().getSerializableExtra("date");
            if(getIntent().hasExtra("cashflow_frequency"))
                frequency = getIntent().getIntExtra("cashflow_frequency", frequency);

            // Highlighting defaults to true when the extra is absent.
            highlightGraphBar = getIntent().getBooleanExtra("is_cashflow_bar_highlight", true);
        }

        if(date == null)
            date = DateUtils.getCurrentDate();

        // Registered before the fragment is shown, so back presses go through returnToStartup from
        // the start.
        registerBackCallback();

        // onCreate passes -1 for both index and tabId.
        showCashflowFragment(date, frequency, highlightGraphBar ,-1,-1);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                viewUpdated = true;
                returnToStartup();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



}
