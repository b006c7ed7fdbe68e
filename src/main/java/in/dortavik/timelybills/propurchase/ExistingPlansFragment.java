/*
 * Shows the user's current paid plan: its title and description, whether it is monthly, yearly,
 * free or family-plus, and when it expires. The expiry comes from the latest stored purchase of
 * the old pro plans, with a saved preference as the fallback. The change-plan button pushes a
 * SubscriptionPlansFragment onto the back stack. The cancel link hands off to
 * onCancelSubscriptionRequested. The onboarding flag arrives through newInstance's arguments, is
 * read in onCreate and is passed on to the plans screen.
 */
package in.dortavik.timelybills.propurchase;

import app.log.LogUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.SubscriptionUtils;

import billing.PlanHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProPurchaseInfo;

public class ExistingPlansFragment extends SubscriptionPlansFragment {
    private static final Logger LOG;
    /**
     * Copied from the arguments in onCreate; it stays false when the key is absent.
     */
    private boolean onBoardingFlow = false;

    /**
     * Adds the plans screen to the back stack with the source "source_existing_subs", so the host
     * activity's back handling can pop back to this screen.
     */
    private void onChangePlanClick(View view) {
        ((StartSubscriptionPurchaseActivity) requireActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, SubscriptionPlansFragment.newInstance(this.onBoardingFlow, "source_existing_subs")).addToBackStack(null).commit();
    }

    private void onManageClick(View view) {
        onCancelSubscriptionRequested();
    }

    /**
     * Returns the expiry in epoch milliseconds, tried in order. First comes the latest purchase
     * recorded for "old_pro_plans". The "pro_expiry_time" preference (default 0) is used when that
     * purchase or its expiry is missing, or when its expiry is 0. If the lookup throws, the value
     * read so far is returned, which is 0 unless a purchase expiry was already read.
     */
    private long getOldProExpiry() {
        long j = 0;
        try {
            ProPurchaseInfo latestPurchaseFor = SubscriptionUtils.getLatestPurchaseFor("old_pro_plans");
            if (latestPurchaseFor == null || latestPurchaseFor.getExpiryTime() == null) {
                j = TimelyBillsApplication.getLongPreference("pro_expiry_time", 0L);
            } else {
                j = latestPurchaseFor.getExpiryTime().longValue();
                if (j == 0) {
                    j = TimelyBillsApplication.getLongPreference("pro_expiry_time", 0L);
                }
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "getOldProExpiry()...exception: " + e);
        }
        return j;
    }

    public static ExistingPlansFragment newInstance(boolean onBoardingFlow) {
        ExistingPlansFragment fragment = new ExistingPlansFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOnBoardingFlow", onBoardingFlow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks the sku against the plan kinds in a fixed order (monthly, yearly, free, unlimited)
     * and shows the label of the first match. An sku that matches none, such as the empty default,
     * leaves the view's text as inflated, and so does a RuntimeException.
     */
    private void setSkuLabel(TextView skuTypeText, String sku) {
        try {
            if (PlanHelper.isMonthlyPlan(sku)) {
                skuTypeText.setText(this.appContext.getString(R.string.text_plan_monthly));
            } else if (PlanHelper.isYearlyPlan(sku)) {
                skuTypeText.setText(this.appContext.getString(R.string.text_plan_yearly));
            } else if (PlanHelper.isFreePlan(sku)) {
                skuTypeText.setText(this.appContext.getString(R.string.text_plan_free));
            }  else if (PlanHelper.isUnlimitedPlan(sku)) {
                skuTypeText.setText(this.appContext.getString(R.string.text_plan_family_plus));
            }
        } catch (RuntimeException e) {
        }
    }

    /**
     * Formats the old-pro expiry as a full relative day inside the text_plan_expiry template;
     * appContext must already be set by onCreate.
     */
    private void setExpiryText(TextView expiryDateText) {
        expiryDateText.setText(String.format(this.appContext.getString(R.string.text_plan_expiry), new Object[]{DateUtils.formatRelativeDayFull(DateUtils.dateFromMillis(getOldProExpiry()))}));
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * The toolbar's back arrow goes through the activity's own onBackPressed, so it follows the
     * same back-stack rules as the system back key.
     */
    protected void setupToolbar() {
        if (getActivity() != null) {
            Toolbar toolbar = (Toolbar) ((StartSubscriptionPurchaseActivity) getActivity()).findViewById(R.id.tb);
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(view -> onBackClick(view));
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LogUtil.info(LOG, "onCreate()...starts");
        if (getArguments() != null && getArguments().containsKey("isOnBoardingFlow")) {
            this.onBoardingFlow = getArguments().getBoolean("isOnBoardingFlow");
        }
        // Every text setter in onCreateView reads appContext, so it has to be assigned here first.
        this.appContext = getActivity();
    }

    @Override // in.dortavik.timelybills.propurchase.SubscriptionPlansFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LogUtil.info(LOG, "onCreateView()...starts");

        View inflate = layoutInflater.inflate(R.layout.fragment_existing_plans, viewGroup, false);
        setupToolbar();
        setExpiryText((TextView) inflate.findViewById(R.id.tv_expiry));
        setSkuLabel((TextView) inflate.findViewById(R.id.tv_sub_type), TimelyBillsApplication.getStringPreference("pro_purchase_sku", ""));
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tvSubtitle = (TextView) inflate.findViewById(R.id.tv_subtitle);
        // Title and subtitle are chosen in order: bills plan, then accounts plan, then an
        // unlimited sku. With none of these, the layout's own text stays.
        if (TimelyBillsApplication.hasProBillsPlan()) {
            tvTitle.setText(this.appContext.getResources().getString(R.string.text_plan_pro));
            tvSubtitle.setText(this.appContext.getString(R.string.text_desc_pro_total_bills));
        } else if (TimelyBillsApplication.hasProAccountsPlan()){
            tvTitle.setText(this.appContext.getResources().getString(R.string.text_plan_pro_plus));
            tvSubtitle.setText(this.appContext.getString(R.string.text_desc_pro_total_accounts));
        }else if (PlanHelper.isUnlimitedPlan(TimelyBillsApplication.getStringPreference("pro_purchase_sku", ""))) {
            tvTitle.setText(this.appContext.getResources().getString(R.string.text_plan_family_plus));
            tvSubtitle.setText(this.appContext.getString(R.string.text_desc_family_plus_plans));
        }
        ((Button) inflate.findViewById(R.id.btn_actn)).setOnClickListener(view -> onChangePlanClick(view));
        ((TextView) inflate.findViewById(R.id.tv_cancel)).setOnClickListener(view-> onManageClick(view));
        return inflate;
    }

    static {
        LOG = LoggerFactory.getLogger(ExistingPlansFragment.class);
    }
}
