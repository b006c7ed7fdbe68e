/*
 * Sells one one-time in-app product from a bottom sheet and runs its purchase through
 * BillingManager2. onCreate reads the product code from the "iap_purchase" argument and, when the
 * network is up, builds a billing client with this fragment as its listener. After onSetupSuccess,
 * a purchase already requested by the subscribe button is launched. Otherwise the product's
 * details are requested; onProductDetails moves them to the UI thread, copies the first entry into
 * productInfo and fills the price and description views. The purchasePending and
 * billingSetupFinished flags let a tap made before setup ends still start the purchase.
 */
package in.dortavik.timelybills.propurchase.dialogs;

import dialog.ProgressDialog2;

import billing.BillingManager2;
import billing.PlanHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.NetworkUtils;
import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProProductInfo;
import in.dortavik.timelybills.model.ProPurchaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MultiFeatureDialog extends BottomSheetDialogFragment
        implements BillingManager2.BillingListener {


    private static final Logger LOGGER = LoggerFactory.getLogger(MultiFeatureDialog.class);
    /**
     * Set in onCreateView. Billing starts earlier, in onCreate, so product details may arrive
     * while this is still null; the UI update then does nothing.
     */
    private View rootView;
    /**
     * Made visible only after product details have filled the price and description views.
     */
    private LinearLayout detailsLayout;
    /**
     * Built from the first entry of a product-details response; while it is null the UI update is
     * a no-op.
     */
    private ProProductInfo productInfo;
    /**
     * Only the value held when onCreate runs is handed to the billing client, so a caller must
     * assign it before the fragment is created.
     */
    public BillingManager2.PurchaseResultListener purchaseListener;
    /**
     * The host activity, captured in onCreate and used for resource lookups when the product views
     * are filled.
     */
    private Context context;
    /**
     * Product code from the "iap_purchase" argument. When the argument is missing it stays null:
     * the subscribe button then starts nothing, and the details request carries an empty list.
     */
    private String iapPurchase;
    /**
     * Null when the network was down at onCreate, because initiateBillingClient2 only builds a
     * client when it is up.
     */
    private BillingManager2 billingClient;
    /**
     * True once a billing client was constructed; startPurchaseFlow2 returns it as its result.
     */
    protected boolean billingInitialized = false;
    /**
     * Set by onSetupSuccess; before that, startPurchaseFlow2 only records the request in
     * purchasePending.
     */
    protected boolean billingSetupFinished = false;
    /**
     * When true, onSetupSuccess skips the product-details request.
     */
    protected boolean alreadyOwned = false;
    protected boolean inAppFlag = false;
    /**
     * Lets a purchase that was requested before billing setup finished be launched by
     * onSetupSuccess once setup completes.
     */
    protected boolean purchasePending = false;
    /**
     * Built lazily by showProgressDialog and cleared by hideProgressDialog, so the next show makes
     * a new one.
     */
    private ProgressDialog2 progressDialog = null;
    /**
     * Passed as the last argument only when onSetupSuccess launches the purchase;
     * startPurchaseFlow2 passes null in that position.
     */
    private ProPurchaseInfo purchaseInfo = null;


    /**
     * When true, onSetupSuccess does not request product details.
     */
    private boolean fetchSkipped = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreate()...starts");
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TimelyBillsDialogTheme);

        context = getActivity();

        if (getArguments() != null) {
            if (getArguments().containsKey("iap_purchase")) {
                // If newInstance was given null, the key still exists and getString returns the ""
                // default, so the code ends up empty rather than null.
                iapPurchase = getArguments().getString("iap_purchase", "");
            }
        }
        // Billing starts here, before any view exists; this fragment is passed as the listener, so
        // onSetupSuccess or onSetupError follows from the client.
        initiateBillingClient2(this, purchaseListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreateView()...starts");

        rootView = inflater.inflate(R.layout.fragment_dialog_multi_feature, container, false);

        detailsLayout = rootView.findViewById(R.id.details_layout);
        detailsLayout.setActivated(true);

        rootView.findViewById(R.id.iconClose).setOnClickListener(this::dismissDialog);
        rootView.findViewById(R.id.termsLink).setOnClickListener(this::openTermsUrl);
        rootView.findViewById(R.id.privacyLink).setOnClickListener(this::openPrivacyUrl);
        rootView.findViewById(R.id.subscribe_button).setOnClickListener(this::onPurchaseClicked);

        return rootView;
    }

    /**
     * Initiates the billing client instance when the network is available
     *
     * @param billingListener     listener
     * @param purchaseListener    purchase listener
     */
    void initiateBillingClient2(BillingManager2.BillingListener billingListener, BillingManager2.PurchaseResultListener purchaseListener) {
        LogUtil.info(LOGGER, "initiateBillingClient()...start ");
        try {
            // Offline, no client is built: billingInitialized stays false and billingClient stays
            // null. No setup callback can follow, and startPurchaseFlow2 just records the request
            // and returns false.
            if (NetworkUtils.isNetworkAvailable()) {
                billingInitialized = true;
                setBillingClient(new BillingManager2(getActivity(), billingListener, purchaseListener, true));
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "initiateBillingClient()...unknown exception ", e);
        }
    }

    private BillingManager2 getBillingClient() {
        return billingClient;
    }

    /**
     * start the purchase flow
     *
     * @param productCode String
     * @return true if the billing client was initiated
     */
    protected boolean startPurchaseFlow2(String productCode) {
        LogUtil.info(LOGGER, "startPurchaseFlow()...starts");
        try {
            // Recorded before the setup check so that, if setup is still running, onSetupSuccess
            // launches the purchase when it finishes.
            purchasePending = true;
            if (billingSetupFinished) {
                // Launched at once only after setup has finished; PlanHelper supplies the product
                // type for the code, and no purchase info is passed.
                getBillingClient().initiatePurchaseFlowWithDetails(null, productCode, null, PlanHelper.getProductType(productCode), null);
            }
        } catch (RuntimeException e) {
            LogUtil.info(LOGGER, "RuntimeException occurs ! e:" + e);
        }
        // Reports only whether a client was built, not whether a flow was launched. For example,
        // when offline it returns false even though purchasePending is now true.
        return billingInitialized;
    }


    private void dismissDialog(View view) {
        dismiss();
    }

    private void openTermsUrl(View view) {
        openUrl(TimelyBillsApplication.getAppContext().getString(R.string.url_terms));
    }

    private void openPrivacyUrl(View view) {
        openUrl(TimelyBillsApplication.getAppContext().getString(R.string.url_privacy));
    }

    private void onPurchaseClicked(View view) {

        // Offline, an error dialog is shown instead; with no product code, nothing is started.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkErrorDialog();
        } else {
            if (iapPurchase != null) {
                startPurchaseFlow2(iapPurchase);

            }
        }
        // The sheet closes in every branch, whether or not a purchase was started.
        dismiss();
    }

    @Override
    public void onSetupSuccess() {
        LogUtil.info(LOGGER, "onBillingClientSetupFinished()...start ");

        // Recorded first so that any later startPurchaseFlow2 call launches the flow directly.
        billingSetupFinished = true;

        if (purchasePending) {
            try {

                LogUtil.info(LOGGER, "onBillingClientSetupFinished()...starting purchase ");
                // Null asks showProgressDialog for its default message.
                showProgressDialog(null);
                // Uses iapPurchase and purchaseInfo rather than the code given to
                // startPurchaseFlow2; the two codes match when the request came from the subscribe
                // button.
                getBillingClient().initiatePurchaseFlowWithDetails(null, iapPurchase, null, PlanHelper.getProductType(iapPurchase), purchaseInfo);

            } catch (Exception e) {
                // A failed launch hides the progress dialog again and is only logged.
                hideProgressDialog();
                LogUtil.error(LOGGER, "onBillingClientSetupFinished()...unknown exception ", e);
            }
        } else if (!alreadyOwned && !fetchSkipped && !TimelyBillsApplication.isProUser()) {
            fetchOneTimeSkuDetails();
        }
    }

    @Override
    public void onSetupError(int errorCode) {
        LogUtil.info(LOGGER, "onBillingClientSetupFinished()...start ");
        // hideProgressDialog does nothing when no progress dialog exists.
        hideProgressDialog();
        // For error code 3, the details read as the billing-setup error text followed by ": 3".
        showErrorMessageDialog(TimelyBillsApplication.getAppContext().getString(R.string.error_network_connection), TimelyBillsApplication.getAppContext().getString(R.string.error_billing_setup)
                + ": " + errorCode);
    }


    public void showErrorMessageDialog(String msg, String errorDetails) {
        try {
            // A null title falls back to the generic error string; a null errorDetails shows no
            // dialog at all.
            if (msg == null) {
                msg = TimelyBillsApplication.getAppContext().getString(R.string.error);
            }
            if (msg != null && errorDetails != null) {
                new AlertDialog.Builder(requireActivity())
                        .setTitle(msg)
                        .setMessage(errorDetails)
                        .setPositiveButton(R.string.ok, (dialog, which) -> closeDialogOnClick(dialog, which))
                        .setIcon(R.drawable.ic_warning_orange)
                        .show();
            }
        } catch (Throwable e) {
            // If the dialog cannot be built, for instance because requireActivity throws once the
            // fragment is detached, the details are shown as a toast instead.
            showShortMessage(errorDetails);
        }
    }


    @Override
    public void onProductDetails(int responseCode, @NonNull String productType, @Nullable List productDetailsList) {
        LogUtil.info(LOGGER, "onProductDetailsResponse()...start ");
        // View work is posted to the UI thread; requireActivity throws IllegalStateException if
        // the fragment is no longer attached.
        requireActivity().runOnUiThread(() -> handleProductDetails(productType, productDetailsList));
    }

    private void fetchOneTimeSkuDetails() {
        LogUtil.info(LOGGER, "fetchOnetimeSkuDetails()...start ");
        try {

            List<String> oneTimeSkuList = new ArrayList<>();
            // Only the five known codes are requested. Matching ignores case, but the lowercase
            // code is sent, so "Purchase_Widget" requests "purchase_widget"; any other code leaves
            // the list empty.
            if (iapPurchase != null) {
                if ("purchase_widget".equalsIgnoreCase(iapPurchase)) {
                    oneTimeSkuList.add("purchase_widget");
                } else if ("purchase_ads_free".equalsIgnoreCase(iapPurchase)) {
                    oneTimeSkuList.add("purchase_ads_free");
                } else if ("purchase_security".equalsIgnoreCase(iapPurchase)) {
                    oneTimeSkuList.add("purchase_security");
                } else if ("purchase_backup".equalsIgnoreCase(iapPurchase)) {
                    oneTimeSkuList.add("purchase_backup");
                } else if ("purchase_reports".equalsIgnoreCase(iapPurchase)) {
                    oneTimeSkuList.add("purchase_reports");
                }
            }
            if (getBillingClient() != null) {
                // Requested as in-app products; onProductDetails handles the reply.
                getBillingClient().requestProductDetails2("inapp", oneTimeSkuList);
            }

        } catch (Exception e) {
            LogUtil.error(LOGGER, "fetchOnetimeSkuDetails()...unknown exception ", e);
        }
    }

    private void setBillingClient(BillingManager2 billingClient) {
        this.billingClient = billingClient;
    }

    public void showShortMessage(final String message) {
        // Null or empty messages are ignored, and any failure to show the toast is swallowed.
        if (message != null && message.length() > 0) {

            try {
                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            } catch (Throwable e) {

            }
        }
    }

    private void handleProductDetails(@NonNull String productType, @Nullable List productDetailsList) {
        // Only a non-empty in-app list is processed. Any other type, or a null or empty list,
        // gives both a toast and an error dialog with the billing-setup message.
        if (productType.equalsIgnoreCase("inapp") && productDetailsList != null && productDetailsList.size() > 0) {
            processOneTimeDetails(productType, productDetailsList);
        } else {
            Toast.makeText(getActivity(), TimelyBillsApplication.getAppContext().getResources().getString(R.string.error_billing_setup), Toast.LENGTH_LONG).show();
            // The null title makes showErrorMessageDialog use its generic error title.
            showErrorMessageDialog(null, TimelyBillsApplication.getAppContext().getResources().getString(R.string.error_billing_setup));
        }
    }

    private void processOneTimeDetails(@NonNull String productType, @Nullable List productDetailsList) {
        LogUtil.info(LOGGER, "processOnetimeDetails()...start ");
        try {
            if (productDetailsList != null && productDetailsList.size() > 0) {
                ProProductInfo info = new ProProductInfo();
                // Only the first entry is read, since the request names at most one product.
                ProductDetails details = (ProductDetails) productDetailsList.get(0);
                info.setProductCode(details.getProductId());
                // For a product without a one-time offer, getOneTimePurchaseOfferDetails returns
                // null. The resulting exception is only logged, and productInfo keeps its previous
                // value.
                info.setFormattedPrice(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                info.setDescription(details.getDescription());
                info.setTitle(details.getTitle());
                productInfo = info;
                updateUIOnProductDetails2();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "processOnetimeDetails()...unknown exception.", e);
        }
    }

    private void updateUIOnProductDetails2() {

        LogUtil.info(LOGGER, "updateUIOnProductDetails()...start ");
        try {
            if (rootView != null && productInfo != null) {

                // The formatted price is substituted into the R.string.period format string.
                String formattedPrice = String.format(context.getResources().getString(R.string.period), productInfo.getFormattedPrice());
                TextView label = rootView.findViewById(R.id.plan_price);
                label.setText(formattedPrice);

                // The description is chosen by product code; a code outside these five leaves the
                // description as the layout has it.
                if ("purchase_widget".equalsIgnoreCase(productInfo.getProductCode())) {

                    label = rootView.findViewById(R.id.detail_plan_desc);
                    label.setText(context.getResources().getString(R.string.email_to_dev_widget_subject));
                } else if ("purchase_ads_free".equalsIgnoreCase(productInfo.getProductCode())) {

                    label = rootView.findViewById(R.id.detail_plan_desc);
                    label.setText(context.getResources().getString(R.string.email_to_dev_ads_remove_subject));
                } else if ("purchase_security".equalsIgnoreCase(productInfo.getProductCode())) {

                    label = rootView.findViewById(R.id.detail_plan_desc);
                    label.setText(context.getResources().getString(R.string.email_to_dev_security_subject));
                } else if ("purchase_backup".equalsIgnoreCase(productInfo.getProductCode())) {

                    label = rootView.findViewById(R.id.detail_plan_desc);
                    label.setText(context.getResources().getString(R.string.email_to_dev_backup_subject));
                } else if ("purchase_reports".equalsIgnoreCase(productInfo.getProductCode())) {

                    label = rootView.findViewById(R.id.detail_plan_desc);
                    label.setText(context.getResources().getString(R.string.email_to_dev_report_subject));
                }

                // The main price view is hidden and the filled details block is shown.
                rootView.findViewById(R.id.plan_price_main).setVisibility(View.GONE);
                detailsLayout.setVisibility(View.VISIBLE);
            }

        } catch (Throwable e) {
            LogUtil.error(LOGGER, "updateUIOnProductDetails()...unknown exception.", e);
        }

    }

    public static MultiFeatureDialog newInstance(String purchaseCode) {

        MultiFeatureDialog dialogFragment = new MultiFeatureDialog();
        Bundle args = new Bundle();
        // Stored under the key that onCreate reads. Fragment arguments are kept when the fragment
        // is recreated, unlike fields set directly.
        args.putString("iap_purchase", purchaseCode);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private void showNetworkErrorDialog() {

        LogUtil.info(LOGGER, "NetworkErrorDialog()...Start");
        try {
            showErrorMessageDialog(getResources().getString(R.string.error_network_connection),
                    getResources().getString(R.string.error_no_internet));
        } catch (Exception e) {
            LogUtil.info(LOGGER, "NetworkErrorDialog()...unknown exception: " + e);
        }
    }

    public void hideProgressDialog() {
        LogUtil.info(LOGGER, "hideProgressDialog()...Start");

        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                // Cleared so that the next showProgressDialog builds a new dialog.
                progressDialog = null;
            } catch (Throwable ex) {
                LogUtil.error(LOGGER, "hideProgressDialog()...unknown exception", ex);
            }
        }
    }

    public void showProgressDialog(String errorMessage) {
        LogUtil.info(LOGGER, "showProgressDialog()...Start");

        try {
            // An existing dialog is reused; only its message changes.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2(requireContext());
            }

            // The parameter is used as the message text; null selects the default progress
            // message.
            if (errorMessage != null) {
                progressDialog.setMessage(errorMessage);
            } else {
                progressDialog.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.progress_default_message));
            }
            progressDialog.show();
        } catch (Throwable e) {
            LogUtil.error(LOGGER, "showProgressDialog()...unknown exception.", e);
        }
    }

    private void openUrl(String url) {
        LogUtil.info(LOGGER, "browseUrl()...start ");
        try {

            // Null or blank URLs are ignored.
            if (url != null && (url.trim().length() > 0)) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no app can handle the link, startActivity throws ActivityNotFoundException,
                // which is caught and logged.
                startActivity(browserIntent);
            }
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "browseUrl()...unknown exception:", t);
        }
    }

    /**
     * Used by the error dialog's OK button to close that dialog.
     */
    private static void closeDialogOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
