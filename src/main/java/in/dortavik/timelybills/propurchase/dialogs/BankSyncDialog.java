/*
 * Bottom sheet offering bank sync as a monthly or yearly subscription. The two option views act as
 * a toggle, with one activated at a time. The subscribe button passes the sku of the chosen period
 * to startPurchaseFlow and then closes the sheet. The terms and privacy links open through
 * browseUrl.
 */
package in.dortavik.timelybills.propurchase.dialogs;

import app.log.LogUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class BankSyncDialog extends AbstractBaseDialogFragment {
    private static final Logger LOG;
    private void onCloseClick(View view) {
        dismiss();
    }

    private void onTermsClick(View view) {
        browseUrl(TimelyBillsApplication.getAppContext().getString(R.string.link_pro_plans_terms));
    }

    private void onPrivacyClick(View view) {
        browseUrl(TimelyBillsApplication.getAppContext().getString(R.string.link_pro_plans_privacy));
    }

    /**
     * Keeps exactly one option activated and the yearlySelected flag in step with it;
     * selectYearlyPlan is the mirror image.
     */
    private void selectMonthlyPlan(View view) {
        this.yearlySelected = false;
        this.monthlyOption.setActivated(true);
        this.yearlyOption.setActivated(false);
    }

    private void selectYearlyPlan(View view) {
        this.yearlySelected = true;
        this.yearlyOption.setActivated(true);
        this.monthlyOption.setActivated(false);
    }

    /**
     * yearlySelected picks "proyearlynew" or "promonthly"; the sheet is dismissed whatever
     * startPurchaseFlow returns.
     */
    private void onSubscribeClick(View view) {
        if (this.yearlySelected) {
            startPurchaseFlow("proyearlynew");
        } else {
            startPurchaseFlow("promonthly");
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        LogUtil.info(LOG, "onCreate()...starts");
        super.onCreate(bundle);
        setStyle(0, R.style.AppBottomSheetDialogTheme);
        // context is taken from the activity here, before onCreateView runs.
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LogUtil.info(LOG, "onCreateView()...starts");
        View inflate = layoutInflater.inflate(R.layout.fragment_bank_sync_dialog, viewGroup, false);
        this.subscribeButton = (Button) inflate.findViewById(R.id.btn_sync);
        this.monthlyOption = (LinearLayout) inflate.findViewById(R.id.btn_monthly);
        this.yearlyOption = (LinearLayout) inflate.findViewById(R.id.btn_yearly);
        inflate.findViewById(R.id.closeHeader).setOnClickListener(view -> onCloseClick(view));
        inflate.findViewById(R.id.tv_terms).setOnClickListener(view -> onTermsClick(view));
        inflate.findViewById(R.id.tv_privacy).setOnClickListener(view -> onPrivacyClick(view));
        // The yearly option is highlighted before any tap.
        this.yearlyOption.setActivated(true);
        this.monthlyOption.setOnClickListener(view -> selectMonthlyPlan(view));
        this.yearlyOption.setOnClickListener(view -> selectYearlyPlan(view));
        this.subscribeButton.setOnClickListener(view -> onSubscribeClick(view));
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    static {
        LOG = LoggerFactory.getLogger(BankSyncDialog.class);
    }
}
