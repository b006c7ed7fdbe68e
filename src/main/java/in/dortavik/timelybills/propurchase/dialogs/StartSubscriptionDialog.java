/*
 * Presents a bottom sheet where the user picks a monthly, yearly or one-time plan for one plan
 * family, then starts a Google Play purchase or a plan change. Creation reads the plan family,
 * current expiry, owned product code and server offers from the arguments, and builds a
 * BillingManager2 with this fragment as its listener. A successful setup triggers one
 * product-details request, and its results fill the price cards and the per-period offer ID lists.
 * Selecting a card sets the three selection flags, refreshes the footer and button, and may open
 * StartSubsOffersDialog, whose choice comes back through onResult as selectedOfferId. The continue
 * button goes through handleSubscribeClick to startPurchaseFlow4, which calls the billing manager
 * only after setup has succeeded.
 */
package in.dortavik.timelybills.propurchase.dialogs;

import dialog.ProgressDialog2;

import listener.PurchaseListener;

import app.callback2.StringCallback;

import app.log.LogUtil;

import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util.SubscriptionUtils;

import billing.BillingManager2;
import billing.PlanHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProProductInfo;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import in.dortavik.timelybills.network.retrofit.model.SubscriptionOffer;
import in.dortavik.timelybills.view.ShowConfirmationDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Acts as BillingManager2.BillingListener to receive billing setup results and product-detail
 * callbacks. Acts as a StringCallback to receive the offer picked in StartSubsOffersDialog.
 */
public class StartSubscriptionDialog extends BottomSheetDialogFragment implements BillingManager2.BillingListener, StringCallback {

  private static final Logger LOG = LoggerFactory.getLogger(StartSubscriptionDialog.class);

  // Google Play Billing
  private BillingManager2 billingManager;
  /**
   * Passed to BillingManager2 as its purchase-result listener when the client is built in
   * onCreate. The manager receives the reference held at that moment, so a value assigned after
   * onCreate is not the one it was given.
   */
  public BillingManager2.PurchaseResultListener billingListener = null;
  /**
   * Each select*Plan method and updateUiForExistingSubscription set exactly one of these three to
   * true and the other two to false. The purchase paths, the footer text and the button label all
   * branch on them.
   */
  protected boolean isMonthlySelected = false;
  protected boolean isYearlySelected = false;
  protected boolean isOneTimeSelected = false;
  /**
   * Set only when the billing client object is created with a network available.
   * startPurchaseFlow4 returns this flag, so its return value says a client exists, not that a
   * purchase window opened.
   */
  protected boolean billingInitiated = false;
  /**
   * Becomes true in onSetupSuccess. Until then startPurchaseFlow4 records the request but does not
   * call the billing manager.
   */
  protected boolean billingReady = false;
  /**
   * Guards the product-details fetch so that repeated setup-success callbacks request details only
   * once.
   */
  protected boolean detailsRequested = false;
  protected boolean pendingFlag = false;
  protected Context context = null;
  /**
   * Subscription entries from the latest subs response, replaced as a whole on each response. For
   * plan-family types there is one entry per base plan or offer.
   */
  protected List<ProProductInfo> productList = null;
  protected List<ProProductInfo> inAppProducts;
  protected String subscriptionType;
  /**
   * Expiry, in epoch millis, of the plan the caller reports as owned. Null or past means no active
   * plan. onCreateView clears it for a one-time basic purchase.
   */
  protected Long expiryTime = null;
  /**
   * Code of the product the caller reports as owned. handleSubscribeClick compares it with the
   * loaded monthly and yearly codes to choose between a fresh purchase, a switch and the
   * already-subscribed message.
   */
  protected String productCode = null;
  protected Integer changeType = null;

  /**
   * Set by updateCardsUi and processOneTimeDetails from the loaded details. When several entries
   * match one period, the last one in list order is kept.
   */
  protected ProProductInfo monthlyProduct;
  protected ProProductInfo yearlyProduct;
  protected ProProductInfo oneTimeProduct;
  /**
   * Non-empty offer IDs seen for each period in the last updateCardsUi pass. They stay null until
   * products load, and the select methods' null checks keep the offer sheet closed until then.
   */
  private @Nullable List<String> monthlyOfferIds;
  private @Nullable List<String> yearlyOfferIds;
  /**
   * Offer chosen in the offer sheet and passed to the purchase flow. onResult only overwrites it
   * with a non-empty value, so it stays set when the user switches period.
   */
  private @Nullable String selectedOfferId = null;

  /**
   * Set by startPurchaseFlow4. Once it is true, onSetupSuccess skips the details fetch.
   */
  protected boolean purchaseRequested = false;
  /**
   * Owned subscription for plan types other than bank connect. It is passed with a purchase so the
   * billing manager can replace it, and it is cleared before a one-time purchase.
   */
  protected ProPurchaseInfo currentPurchase = null;
  /**
   * Owned bank-connect purchase, used for bank_connect_plans. updateUiForExistingSubscription
   * prefers it over currentPurchase.
   */
  protected ProPurchaseInfo existingPurchase = null;
  protected boolean subscribeClicked = false;
  protected ProgressDialog2 pendingStatus = null;
  protected String pendingProductCode = null;
  public PurchaseListener purchaseListener = null;

  /**
   * Tri-state flag: null means unknown, so every check tests for non-null first. onCreate sets it
   * to false, which makes product responses refresh the cards directly and skips the chained
   * one-time request.
   */
  protected Boolean isTrialEligible = null;
  protected boolean showTrialCard = true;
  protected Boolean isLoaded = null;
  protected View rootView;

    // Views
    protected TextView titleText;
    private TextView basicPriceText;
    private TextView trialText;
    private TextView monthlyPriceText;
    private TextView yearlyPriceText;
    private TextView monthlyTotalText;
    private TextView yearlyMonthlyText;
    protected LinearLayout monthlyCard;
    protected LinearLayout yearlyCard;
    protected LinearLayout oneTimeCard;
    private LinearLayout monthlyDetails;
    private LinearLayout offersContainer;

    private ProgressBar monthlyProgress;
    private ProgressBar yearlyProgress;

    protected Button continueButton;
    protected LinearLayout buttonContainer;
    protected TextView footerText;

  /**
   * Notified with the details tag, subs or inapp, after each non-empty product batch has been
   * stored.
   */
  public interface ProductListener {
    void onDetailsLoaded(String productType);
  }

  /**
   * Called from onDismiss, whatever route closed the sheet.
   */
  public interface SubscriptionListener {
    void onDismissed();
  }

  protected ProductListener productListener = null;
  public SubscriptionListener dismissListener = null;

    /**
     * Expiry and change type go into the bundle only when non-null, because Bundle stores them as
     * primitives. onCreate uses containsKey, so absent values stay null. The purchase listener is
     * set on the instance directly and is not carried in the arguments.
     */
    @NonNull
  public static StartSubscriptionDialog newInstance(
      @Nullable String subscriptionType,
      @Nullable Long expiryTime,
      @Nullable String productCode,
      @Nullable Integer changeType,
      @Nullable List<SubscriptionOffer> offers,
      @Nullable PurchaseListener purchaseListener) {

    StartSubscriptionDialog dialog = new StartSubscriptionDialog();

    Bundle args = new Bundle();
    args.putString("subscription",subscriptionType);
    if(expiryTime != null){
        args.putLong("pro_expiry", expiryTime);
    }
    if (changeType != null) {
        args.putInt("subscription_change_type", changeType);
    }
    args.putString("product_code", productCode);
    args.putParcelableArrayList("subscription_offers", (ArrayList<? extends Parcelable>) offers);
    dialog.setArguments(args);

    dialog.purchaseListener = purchaseListener;
    return dialog;
  }

  /**
   * Stores no expiry, owned code or change type. onCreate therefore leaves those fields null, and
   * updateSelectedCard picks a default card rather than an owned one.
   */
  @NonNull
  public static StartSubscriptionDialog newInstanceForOffers(
          @Nullable String subscriptionType,
          @Nullable List<SubscriptionOffer> offers,
          @Nullable PurchaseListener purchaseListener) {

    StartSubscriptionDialog dialog = new StartSubscriptionDialog();

    Bundle args = new Bundle();
    args.putString("subscription",subscriptionType);
    args.putParcelableArrayList("subscription_offers", (ArrayList<? extends Parcelable>) offers);
    dialog.setArguments(args);

    dialog.purchaseListener = purchaseListener;
    return dialog;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    LogUtil.info(LOG, "onCreate()...starts");
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.TimelyBills_DialogTheme);
    context = getActivity();
    if (getArguments() != null) {
      if (getArguments().containsKey("subscription")) {
        subscriptionType = getArguments().getString("subscription", "");
      }
        if(getArguments().containsKey("pro_expiry")){
            // The defaults given to these getters are not reached, because containsKey has already
            // matched the key.
            expiryTime = getArguments().getLong("pro_expiry", 0);
        }
        if(getArguments().containsKey("product_code")) {
            productCode = getArguments().getString("product_code", null);
        }

        if (getArguments().containsKey("subscription_change_type")) {
            changeType = getArguments().getInt("subscription_change_type", 0);
        }

        if(getArguments().containsKey("subscription_offers")){
            offers = getArguments().getParcelableArrayList("subscription_offers");
        }
    }
    // Initialize Billing Client
    initiateBillingClient3(this, billingListener);
    // Set after the billing client is requested; product details only arrive later, through
    // callbacks. With the value false, those responses fill the cards directly and the
    // basiconetime in-app request is skipped.
    isTrialEligible = false;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    LogUtil.info(LOG, "onCreateView()...starts");

    rootView = inflater.inflate(R.layout.view_dialog_start_subscription4, container, false);

    // Views must be looked up before updateSelectedCard, which reads the cards and the continue
    // button.
    initViews();
      // A one-time basic purchase has no renewal. When the caller passes it with an expiry, both
      // values are dropped and the sheet behaves as if no plan is active. For example, code
      // basiconetime with expiry 1 clears both, and updateSelectedCard then preselects a default
      // card.
      if(productCode != null && productCode.length() > 0){
          if(productCode.equalsIgnoreCase("basiconetime")){
              if(expiryTime != null && expiryTime > 0) {
                  expiryTime = null;
                  productCode = null;
              }
          }
      }

      // Chooses the starting card. It is the owned plan when the expiry is still ahead; otherwise
      // it is the one-time card for a trial-eligible user, or the monthly card.
      updateSelectedCard();

      titleText.setText(PlanHelper.getPlanTitle(subscriptionType) + " " + context.getResources()
              .getString(R.string.label_timelybills_plans));

    rootView
        .findViewById(R.id.btn_close2)
            .setOnClickListener(this::onCloseClicked);

        // Privacy & Terms
        rootView
                .findViewById(R.id.privacy)
                .setOnClickListener(this::onPrivacyClicked);

        rootView
                .findViewById(R.id.terms)
                .setOnClickListener(this::onTermsClicked);

        // The bank-connect family shows no yearly card, so the yearly period cannot be chosen
        // there.
        if(subscriptionType != null && subscriptionType.equalsIgnoreCase("bank_connect_plans")){
            yearlyCard.setVisibility(View.GONE);
        } else {
            yearlyCard.setVisibility(View.VISIBLE);
        }

        monthlyCard.setOnClickListener(this::onMonthlyClicked);
        yearlyCard.setOnClickListener(this::onYearlyClicked);

        // oneTimeCard may be null, so its click listener is attached only when the card is
        // present.
        if(oneTimeCard != null) {
            oneTimeCard.setOnClickListener(this::onOneTimeClicked);
        }

        if(continueButton != null) {
            continueButton.setOnClickListener(this::onContinueClicked);
        }

        rootView.findViewById(R.id.text_cancel)
                .setOnClickListener(this::onCancelClicked);
    return rootView;
  }

  /**
   * A lookup failure is logged, and the fields after the failing lookup stay null.
   */
  private void initViews(){
    LogUtil.info(LOG, "initVars()...starts");
    try {
      titleText = rootView.findViewById(R.id.title);
        basicPriceText = rootView.findViewById(R.id.basic_price);
        trialText = rootView.findViewById(R.id.trial_text);
        monthlyPriceText = rootView.findViewById(R.id.monthly_price);
        yearlyPriceText = rootView.findViewById(R.id.yearly_price);
        monthlyTotalText = rootView.findViewById(R.id.monthly_total);
        yearlyMonthlyText = rootView.findViewById(R.id.yearly_monthly);
        monthlyCard = rootView.findViewById(R.id.card_monthly);
        yearlyCard = rootView.findViewById(R.id.card_yearly);
          continueButton = rootView.findViewById(R.id.dialog_continue);
          monthlyDetails = rootView.findViewById(R.id.monthly_details);
          offersContainer = rootView.findViewById(R.id.offers_container);
          monthlyProgress = rootView.findViewById(R.id.monthly_progress);
          yearlyProgress = rootView.findViewById(R.id.yearly_progress);
        footerText = rootView.findViewById(R.id.footer);
        buttonContainer = rootView.findViewById(R.id.button_container);

    } catch (Exception e) {
      LogUtil.error(LOG, "initVars()...unknown exception.", e);
    }
  }

    /**
     * Confirm action of the bank-connect warning dialog: starts the purchase for the selected
     * period, then closes the sheet.
     */
    private void dismissAfterPlanStart() {
        startNewSubscriptionPlan2();
        dismiss();
        dismiss();

    }

    private void onCloseClicked(View v) { dismiss(); }
    private void onPrivacyClicked(View v) { openPrivacyPolicy2(); }
    private void onTermsClicked(View v) { openTermsOfService2(); }
    private void onMonthlyClicked(View v) { selectMonthlyPlan(); }
    private void onYearlyClicked(View v) { selectYearlyPlan(); }
    private void onOneTimeClicked(View v) { selectOneTimePlan(); }
    private void onContinueClicked(View v) { handleSubscribeClick(); }
    private void onCancelClicked(View v) { startCancelFlow(); }

  /**
   * Turns Play product details into ProProductInfo entries. Plan-family types request a single
   * product, so each of its offer details becomes an entry keyed by base plan ID, with the offer
   * ID kept. Other types request one product per period, and each product is read from its first
   * offer. Only the first pricing phase of each offer is read.
   */
  private void processSubsProductDetails(String msg, List<ProductDetails> productList_m) {
    LogUtil.info(LOG, "processProductDetails()...starts");
    try {
      if (productList_m != null && productList_m.size() > 0) {
        List<ProProductInfo> tempProducts = new ArrayList<>();
        if (subscriptionType.equalsIgnoreCase("basic_plans")
                || subscriptionType.equalsIgnoreCase("pro_personal_plans")
                || subscriptionType.equalsIgnoreCase("pro_family_plans")
                || subscriptionType.equalsIgnoreCase("bank_connect_plans")
                || subscriptionType.equalsIgnoreCase("pro_plus_bank_sync_plans")
                || subscriptionType.equalsIgnoreCase("family_plus_bank_sync_plans")) {
          // Only the first product is read here, because fetchSubsProductDetails2 requests a
          // single product ID for these families.
          if (productList_m.get(0).getSubscriptionOfferDetails() != null) {
            for (ProductDetails.SubscriptionOfferDetails pd : productList_m.get(0).getSubscriptionOfferDetails()) {

              // Pricing phases are ordered, so get(0) is the first phase the buyer pays. For a
              // plain base plan that is its recurring price.
              ProductDetails.PricingPhase price = pd.getPricingPhases().getPricingPhaseList().get(0);

              ProProductInfo product = new ProProductInfo();
              // The base plan ID becomes the product code, so the PlanHelper period checks and the
              // purchase flow work on base plan IDs for these families.
              product.setProductCode(pd.getBasePlanId());
              product.setFormattedPrice(price.getFormattedPrice());
              product.setPriceMicros((double) price.getPriceAmountMicros());
              product.setDescription(productList_m.get(0).getDescription()); // description
              product.setTitle(productList_m.get(0).getTitle()); // product name
              // Play gives no offer ID for a base-plan entry and gives one for an offer entry.
              // updateCardsUi relies on this difference to collect offer IDs.
              product.setOfferId(pd.getOfferId());
              tempProducts.add(product);

            }
          }
        } else {
          // Other types, such as pro_plans and pro_plus_plans, request one product per period, so
          // each product becomes one entry.
          for (ProductDetails pd : productList_m) {

            ProProductInfo product = new ProProductInfo();
            product.setProductCode(pd.getProductId());
            ProductDetails.PricingPhase price = pd.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);

            product.setFormattedPrice(price.getFormattedPrice());
            product.setPriceMicros((double) price.getPriceAmountMicros());
            product.setDescription(pd.getDescription());
            product.setTitle(pd.getTitle());
            tempProducts.add(product);
          }
        }
        // inapp batches are appended to the one-time list. Any other tag replaces productList, so
        // a repeated subs response does not add duplicate entries.
        if (msg.equalsIgnoreCase("inapp")) {
          inAppProducts.addAll(tempProducts);
        } else {
          productList = new ArrayList<>();
          productList.addAll(tempProducts);

          // Cards are filled here only when trial eligibility is known and false.
          if (isTrialEligible != null && !isTrialEligible) {
            updateCardsUi();
          }
        }

        if (productListener != null) {
          productListener.onDetailsLoaded(msg);
        }
      }
        rootView.findViewById(R.id.progress_details).setVisibility(View.VISIBLE);

    } catch (Exception e) {
      LogUtil.error(LOG, "processProductDetails()...", e);
    }
  }

  private void setBillingManager(BillingManager2 billingManager) {
    this.billingManager = billingManager;
  }

  /**
   * Fills the monthly and yearly cards from productList and rebuilds both offer ID lists from
   * scratch. Each entry is classified by PlanHelper from its product code. Each match overwrites
   * that period's product, so with a base plan and an offer for the same period, the later one in
   * the list becomes the product.
   */
  private void updateCardsUi(){
    LogUtil.info(LOG, "updateCardsUI()...starts");
    try {
        if(productList != null && productList.size() > 0){
          monthlyOfferIds = new ArrayList<>();
          yearlyOfferIds = new ArrayList<>();
          for(ProProductInfo product : productList){
            Double priceMonth = null;
            if(product != null){
              if(PlanHelper.isMonthlyPlan(product.getProductCode())){
                monthlyProduct = product;
                String formattedPrice = "";
                if(product.getFormattedPrice() != null){
                  formattedPrice = String.format(getResources().getString(R.string.format_month_price2),
                                                    product.getFormattedPrice());
                  monthlyPriceText.setText(formattedPrice);
                }

                // The monthly price comes from cost when it is non-zero, otherwise from micros.
                // For example, 4,990,000 micros gives 4.99, and the yearly total handed to
                // formatTwoDecimal is 4.99 × 12 = 59.88.
                priceMonth = 0.0;
                if (product.getCost() != null && !(product.getCost().doubleValue() == 0.0)) {
                  priceMonth = product.getCost();
                } else if (product.getPriceMicros() != null && !(product.getPriceMicros() == 0)) {
                  priceMonth = product.getPriceMicros().doubleValue() / 1000000.0D;
                }

                // The currency symbol is the first character of Play's formatted price. For
                // example, "$4.99" gives "$", which is put in front of the derived amount.
                String symbol = "";
                if(product.getFormattedPrice() != null &&
                    product.getFormattedPrice().length() > 0){
                  symbol = product.getFormattedPrice().substring(0, 1);
                }

                // A zero or missing price leaves the derived-total text as it is in the layout.
                if (priceMonth != null && priceMonth.doubleValue() != 0.0) {
                  Double priceYearly = priceMonth * 12D;
                  formattedPrice = String.format(getResources().getString(R.string.format_per_year2),
                          (symbol + CurrencyFormatter.formatTwoDecimal(priceYearly)));
                  monthlyTotalText.setText(formattedPrice);
                }
                // Loaded details replace the monthly spinner with the price details.
                monthlyProgress.setVisibility(View.GONE);
                monthlyDetails.setVisibility(View.VISIBLE);

                // Base-plan entries carry no offer ID, so only real offers are collected for the
                // offer sheet.
                if(product.getOfferId() != null
                        && !product.getOfferId().isEmpty()){
                    monthlyOfferIds.add(product.getOfferId());
                }
              } else if(PlanHelper.isYearlyPlan(product.getProductCode())){
                yearlyProduct = product;
                String formattedPrice = "";
                if(product.getFormattedPrice() != null){
                  formattedPrice = String.format(getResources().getString(R.string.format_per_year2),
                          product.getFormattedPrice());
                  yearlyPriceText.setText(formattedPrice);
                }

                // The yearly price is spread over 12 months. With micros the divisor is
                // 12,000,000, so 59,990,000 micros gives about 4.999 per month before formatting.
                priceMonth = 0.0;
                if (product.getCost() != null && !(product.getCost().doubleValue() == 0.0)) {
                  priceMonth = product.getCost() / 12;
                } else if (product.getPriceMicros() != null && !(product.getPriceMicros() == 0)) {
                  priceMonth = product.getPriceMicros().doubleValue() /  (12 * 1000000);
                }

                String symbol = "";
                if(product.getFormattedPrice() != null &&
                        product.getFormattedPrice().length() > 0){
                  symbol = product.getFormattedPrice().substring(0, 1);
                }

                if (priceMonth != null && priceMonth.doubleValue() != 0.0) {
                  formattedPrice = String.format(getResources().getString(R.string.format_month_price2),
                          (symbol + CurrencyFormatter.formatTwoDecimal(priceMonth)));
                  yearlyMonthlyText.setText(formattedPrice);
                }
                // Loaded details replace the yearly spinner with the offers area.
                yearlyProgress.setVisibility(View.GONE);
                offersContainer.setVisibility(View.VISIBLE);
                  if(product.getOfferId() != null
                          && !product.getOfferId().isEmpty()){
                      yearlyOfferIds.add(product.getOfferId());
                  }
              }
            }
          }
          // updateSelectedCard may preselect monthly before products load. At that point
          // selectMonthlyPlan found no offer IDs, so the offer sheet is opened here once they are
          // known.
          if(monthlyOfferIds != null && !monthlyOfferIds.isEmpty() && isMonthlySelected){
              showOfferDialog();
          }

        }
    } catch (Exception e) {
      LogUtil.error(LOG, "updateCardsUI()...", e);
    }
  }

  /**
   * Marks monthly as the choice. isSelected marks the owned plan's card (set in
   * updateUiForExistingSubscription), while activated marks the current choice. Choosing the owned
   * card hides the button and its container instead of offering to buy it again. The offer sheet
   * opens whenever monthly offers have loaded, even for the owned card.
   */
  protected void selectMonthlyPlan() {
    isMonthlySelected = true;
    isYearlySelected = false;
    isOneTimeSelected = false;
    if(!monthlyCard.isSelected()) {
      monthlyCard.setActivated(true);
      yearlyCard.setActivated(false);
      if(oneTimeCard != null) {
        oneTimeCard.setActivated(false);
      }
      if(continueButton != null) {
        continueButton.setVisibility(View.VISIBLE);
      }

      updateButtonState();
    } else {
      if(continueButton != null) {
        continueButton.setVisibility(View.GONE);
      }
        buttonContainer.setVisibility(View.GONE);
    }
    if(monthlyOfferIds != null && monthlyOfferIds.size() > 0) {
      showOfferDialog();
    }
  }

  /**
   * Follows the same rules as selectMonthlyPlan, applied to the yearly card and the yearly offer
   * IDs.
   */
  protected void selectYearlyPlan() {
    isYearlySelected = true;
    isMonthlySelected = false;
    isOneTimeSelected = false;

    if(!yearlyCard.isSelected()) {
      yearlyCard.setActivated(true);
      monthlyCard.setActivated(false);
      if(oneTimeCard != null) {
        oneTimeCard.setActivated(false);
      }
      if(continueButton != null) {
        continueButton.setVisibility(View.VISIBLE);
      }
      updateButtonState();
    } else {
      if(continueButton != null) {
        continueButton.setVisibility(View.GONE);
      }
        buttonContainer.setVisibility(View.GONE);
    }
    if(yearlyOfferIds != null && yearlyOfferIds.size() > 0) {
     showOfferDialog();
    }
  }
  /**
   * One-time selection never opens the offer sheet. A null one-time card takes the else branch
   * like an owned one, so the button and its container are hidden.
   */
  protected void selectOneTimePlan() {
    isOneTimeSelected = true;
    isMonthlySelected = false;
    isYearlySelected = false;
    if(oneTimeCard != null && !oneTimeCard.isSelected()) {
      if(oneTimeCard != null) {
        oneTimeCard.setActivated(true);
      }
      if(monthlyCard != null) {
        monthlyCard.setActivated(false);
      }
      if(yearlyCard != null) {
        yearlyCard.setActivated(false);
      }
      updateButtonState();
      if(continueButton != null) {
        continueButton.setVisibility(View.VISIBLE);
      }
    } else {
      if(continueButton != null) {
        continueButton.setVisibility(View.GONE);
      }
      buttonContainer.setVisibility(View.GONE);
    }
  }

    /**
     * Marks the owned plan's card and shows its renewal or end date. The purchase record decides
     * whether the owned plan belongs to this sheet's family. The card chosen and the date shown
     * come from the productCode and expiryTime fields set from the arguments; inside this method
     * the local variables of the same names hide those fields.
     */
    private void updateUiForExistingSubscription() {
        LogUtil.info(LOG, "updateUIForExistingSubscription()...starts");
        try {
            // Uses the bank-connect purchase when updateSelectedCard loaded one, otherwise the
            // latest purchase.
            ProPurchaseInfo purchase = existingPurchase;
            if (purchase == null) {
                purchase = currentPurchase;
            }
            String productCode = null;
            String validFor = "";

            Long expiryTime = 0L;
            String expiryType = null;
            if (purchase != null) {
                productCode = purchase.getProductCode();
                expiryTime = purchase.getExpiryTime();
                // A cancelled purchase shows the plan-ends label before the date; any other
                // purchase shows the renews label.
                if (purchase.getCancelled() != null && purchase.getCancelled()) {
                    expiryType = this.getResources().getString(R.string.label_plan_ends);
                } else {
                    expiryType = context.getString(R.string.label_renews);
                }
            }
            // With no purchase record or no product code there is nothing to mark, so the cards
            // keep their current state.
            if (productCode == null) {
                return;
            }

            // Each plan type matches only its own family. Basic also needs a positive expiry on
            // the purchase. Bank connect uses the app-wide active flag instead of the product
            // code.
            if ((subscriptionType.equalsIgnoreCase("pro_personal_plans") && PlanHelper.isProPersonalPlan(productCode))
                    || (subscriptionType.equalsIgnoreCase("pro_family_plans") && PlanHelper.isProFamilyPlan(productCode))
                    || (subscriptionType.equalsIgnoreCase("basic_plans") && PlanHelper.isBasicPlan(productCode) && expiryTime > 0)
                    || (subscriptionType.equalsIgnoreCase("bank_connect_plans") && TimelyBillsApplication.isBankConnectActive())
                    || (subscriptionType.equalsIgnoreCase("pro_plus_bank_sync_plans") && PlanHelper.isProBankPlan(productCode))
                    || (subscriptionType.equalsIgnoreCase("family_plus_bank_sync_plans") && PlanHelper.isProFamilyBankPlan(productCode))
            ) {

                rootView.findViewById(R.id.text_cancel).setVisibility(View.VISIBLE);
                // updateSelectedCard calls this method only after checking that the expiryTime
                // field is non-null and not in the past, so the Date here comes from a real
                // expiry.
                validFor = expiryType + " " + DateUtils.formatRelativeDayFull(new Date(this.expiryTime));

                // The period is read from the owned code passed in the arguments. That card's
                // status view is replaced with the valid-for line, and the details spinner is
                // hidden.
                if (this.productCode != null && PlanHelper.isMonthlyPlan(this.productCode)) {
                    isMonthlySelected = true;
                    isYearlySelected = false;
                    isOneTimeSelected = false;
                    monthlyCard.setSelected(true);
                    rootView.findViewById(R.id.monthly_status_card).setVisibility(View.GONE);
                    TextView validForText = rootView.findViewById(R.id.monthly_valid_for);
                    validForText.setText(validFor);
                    rootView.findViewById(R.id.monthly_valid_for).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.progress_details).setVisibility(View.GONE);

                } else if (this.productCode != null && PlanHelper.isYearlyPlan(this.productCode)) {
                    isYearlySelected = true;
                    isMonthlySelected = false;
                    isOneTimeSelected = false;
                    yearlyCard.setSelected(true);
                    rootView.findViewById(R.id.yearly_status_card).setVisibility(View.GONE);
                    TextView validForText = rootView.findViewById(R.id.yearly_valid_for);
                    validForText.setText(validFor);
                    rootView.findViewById(R.id.yearly_valid_for).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.progress_details).setVisibility(View.GONE);
                } else if (this.productCode != null && "basiconetime".equalsIgnoreCase(this.productCode)) {
                    isOneTimeSelected = true;
                    isYearlySelected = false;
                    isMonthlySelected = false;
                    oneTimeCard.setSelected(true);
                    rootView.findViewById(R.id.onetime_status_card).setVisibility(View.GONE);
                    // A one-time purchase has no expiry, so its card shows the purchase time as
                    // the activation date.
                    String validDate = DateUtils.formatRelativeDayFull(new Date(purchase.getPurchaseTime()));
                    String activatedStr = String.format(this.getResources().getString(R.string.label_activated),
                            validDate);
                    TextView validForText = rootView.findViewById(R.id.onetime_status);
                    validForText.setText(activatedStr);
                    rootView.findViewById(R.id.onetime_status).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.progress_details).setVisibility(View.GONE);
                }
            }

            // When an owned card is selected there is nothing to buy by default, so the button
            // stays hidden until another card is chosen.
            if ((monthlyCard != null && monthlyCard.isSelected()) ||
                    (yearlyCard != null && yearlyCard.isSelected()) ||
                    (oneTimeCard != null && oneTimeCard.isSelected())) {
                continueButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "Exception in updateUIForExistingSubscription(): " + e);
        }
    }

  /**
   * On the first setup success with no purchase requested, product details are fetched;
   * detailsRequested keeps the fetch to once. If a purchase was already requested, this only logs.
   */
  @Override
  public void onSetupSuccess() {
    LogUtil.info(LOG, "onBillingClientSetupFinished()...start ");
    try {
      billingReady = true;

      if (purchaseRequested) {
        LogUtil.info(LOG, "onBillingClientSetupFinished()...starting purchase ");
      } else if (!detailsRequested) {
        // First time setup, fetch product details
        fetchSubsProductDetails2();
        detailsRequested = true;
      }
    } catch (Exception e) {
      LogUtil.error(
          LOG, "onBillingClientSetupFinished()...unknown exception ", e);
    }
  }

  /**
   * A setup failure is shown in the generic error dialog, with the response code appended after a
   * colon.
   */
  @Override
  public void onSetupError(int responseCode) {
    LogUtil.info(LOG, "onBillingClientSetupFinished()...start ");
    showErrorMessageDialog(
        TimelyBillsApplication.getAppContext().getString(R.string.label_error_title),
        TimelyBillsApplication.getAppContext()
            .getString(R.string.label_error_generic_message)
            + ": "
            + responseCode);
  }

  /**
   * A null title is replaced by the default error title, and a null message shows nothing. If the
   * dialog cannot be built, for instance because requireActivity throws when the fragment is
   * detached, the message falls back to a Toast.
   */
  public void showErrorMessageDialog(String title, String message) {
    try {
      if(title == null){
        title = TimelyBillsApplication.getAppContext().getString(R.string.label_error_default_title);
      }
      if (title != null && message != null) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity());
        alertDialog
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.Ok,
                (dialog, which) -> {
                  dialog.dismiss();
                })
            .setIcon(R.drawable.ic_alert)
            .show();
      }
    } catch (Throwable ex) {
      showShortMessage(message);
    }
  }

  /**
   * Null or empty text shows nothing. Any failure while making or showing the Toast is ignored.
   */
  public void showShortMessage(String toastString) {
    if (toastString != null && toastString.length() > 0) {
      try {
        Toast toast = Toast.makeText(getActivity(), toastString, Toast.LENGTH_LONG);
        toast.show();
      } catch (Throwable ex) {
      }
    }
  }

  /**
   * Uses a Snackbar on the sheet's root view when that view exists, and a Toast otherwise. During
   * onCreate rootView is still null, so the no-internet message from initiateBillingClient3
   * appears as a Toast.
   */
  public void showSnackMessage(String message) {
    LogUtil.info(LOG, "showSnackMessage()...Start");

    if (message != null && getActivity() != null) {
      try {
        View v = rootView;
        if (v != null) {
          Snackbar snackbar = Snackbar.make(v, message, Snackbar.LENGTH_SHORT);
          // setDuration(0) replaces the LENGTH_SHORT passed to make; 0 is the value of
          // Snackbar.LENGTH_LONG.
          snackbar.setDuration(0);
          snackbar.show();
        } else {
          Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
      } catch (Throwable ex) {
        LogUtil.error(LOG, "showSnackMessage()...unknown exception:", ex);

        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        toast.show();
      }
    }
  }


  /**
   * Results are handed to the main thread because onProductsFetched updates views. requireActivity
   * throws if the sheet is no longer attached.
   */
  @Override
  public void onProductDetails(int responseCode, String msg, List productList) {
    requireActivity().runOnUiThread(() -> onProductsFetched(productList, msg));
  }

  /**
   * Routes results by the tag used in the request. subs results fill the subscription cards and,
   * for a trial-eligible user, chain a request for the basiconetime in-app product. inapp results
   * fill the one-time product. A null or empty list shows the generic error dialog.
   */
  private void onProductsFetched(List productList, String msg) {
    if (productList != null && productList.size() > 0) {
      if (msg == "subs") {
        processSubsProductDetails(msg, productList);
        if(isTrialEligible != null && isTrialEligible) {
          List<String> inAppProducts = new ArrayList<>();
          inAppProducts.add("basiconetime");
          if (getBillingManager() != null) {
            getBillingManager().requestProductDetails2("inapp", inAppProducts);
          }
        }
      } else if (msg == "inapp") {
        processOneTimeDetails(msg, productList);
      }
    } else {
      String errorMsg = TimelyBillsApplication.getAppContext().getResources().getString(R.string.label_error_generic_message);
      showErrorMessageDialog(null, errorMsg);
    }
  }

  /**
   * Builds the one-time product from the first result's one-time purchase offer. It sets no
   * micros, only the formatted price. The product is appended to inAppProducts, which is created
   * on first use.
   */
  private void processOneTimeDetails(String msg, List<ProductDetails> productList_m) {
    LogUtil.info(LOG, "processOnetimeDetails()...start ");
    try {
      if (productList_m != null && productList_m.size() > 0) {
        ProProductInfo product = new ProProductInfo();
        ProductDetails pd = productList_m.get(0);

        product.setProductCode(pd.getProductId());
        product.setFormattedPrice(pd.getOneTimePurchaseOfferDetails().getFormattedPrice());
        product.setDescription(pd.getDescription());
        product.setTitle(pd.getTitle());
        oneTimeProduct = product;

        if(inAppProducts == null){
          inAppProducts = new ArrayList<>();
        }
        inAppProducts.add(oneTimeProduct);

        if(isTrialEligible != null && !isTrialEligible) {
          updateCardsUi();
        }
        if (productListener != null) {
          productListener.onDetailsLoaded(msg);
        }
      }
        rootView.findViewById(R.id.progress_details).setVisibility(View.VISIBLE);

    } catch (Exception e) {
      LogUtil.error(LOG, "processOnetimeDetails()...unknown exception.", e);
    }
  }

  /**
   * Notifies dismissListener after the framework has handled the dismissal. A listener exception
   * is logged and not rethrown.
   */
  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    try {
      if(dismissListener != null) {
        dismissListener.onDismissed();
      }
    } catch (Exception e) {
      LogUtil.error(LOG, "unknown exception in onDismiss, e: ", e);
    }
  }

  /**
   * Without a network, only the error dialog is shown. With an owned plan still in force, the
   * click is treated as a plan change and the sheet then closes. Without an active plan, it first
   * checks for a bank-connect conflict. Exceptions thrown anywhere in this method are swallowed.
   */
  protected void handleSubscribeClick() {
    try {
      if (!NetworkUtils.isNetworkAvailable()) {
        showNetworkError();
      } else {
        subscribeClicked = true;
          long now = DateUtils.now().getTime();
          // An expiry equal to now still counts as active here, while updateButtonState requires
          // it to be strictly later.
          if (expiryTime != null && expiryTime >= now) {

            if (productCode != null) {
              // An owned code that matches neither loaded product, such as a plan from another
              // family, leads to a fresh purchase of the selected period.
              if (!productCode.equalsIgnoreCase(monthlyProduct.getProductCode())
                  && !productCode.equalsIgnoreCase(yearlyProduct.getProductCode())) {
                if (isYearlySelected) {
                  if (yearlyProduct != null) {
                    startPurchaseFlow4(yearlyProduct.getProductCode());
                  }
                } else if (isMonthlySelected) {
                  if (monthlyProduct != null) {
                    startPurchaseFlow4(monthlyProduct.getProductCode());
                  }
                } else if (isOneTimeSelected) {
                  if (oneTimeProduct != null) {
                    startPurchaseFlow4(oneTimeProduct.getProductCode());
                  }
                }
              } else if(isYearlySelected && PlanHelper.isMonthlyPlan(productCode)) {
                // Owning monthly and choosing yearly switches to the yearly product; the next
                // branch handles the change from yearly to monthly.
                startPurchaseFlow4(yearlyProduct.getProductCode());
              } else if(isMonthlySelected && PlanHelper.isYearlyPlan(productCode)) {
                startPurchaseFlow4(monthlyProduct.getProductCode());
              } else {
                // Choosing the period already owned, or choosing one-time while owning a loaded
                // period, ends here with the already-subscribed toast.
                Toast.makeText(requireContext(), getResources().getString(R.string.text_error_subscription_exists), Toast.LENGTH_SHORT).show();
              }
            }
            // The sheet closes after any click on an active plan, including when productCode is
            // null and nothing was started.
            dismiss();
          } else {
              // Trigger a purchase when there is no existing one
              long bankConnectExpiryTime = SubscriptionUtils.getPurchaseExpiryTime("bank_connect_plans");
              // Buying a bank-sync bundle while a standalone bank-connect plan is still active
              // shows a confirmation first. Its confirm action starts the purchase through
              // dismissAfterPlanStart.
              if (bankConnectExpiryTime > now && (subscriptionType.equalsIgnoreCase("pro_plus_bank_sync_plans") ||
                      subscriptionType.equalsIgnoreCase("family_plus_bank_sync_plans"))) {
                  ShowConfirmationDialog confirmDialog = ShowConfirmationDialog.createWithButton(getResources().getString(R.string.title_confirm),
                          getResources().getString(R.string.bank_connect_exists_message), getResources().getString(R.string.Ok),
                          -1, false, false);

                  confirmDialog.setConfirmListener(this::dismissAfterPlanStart);

                  confirmDialog.show(requireActivity().getSupportFragmentManager(), "df");
               } else {
                  // With no conflict the purchase starts and the sheet closes at once. Results
                  // arrive through the billing manager's listeners.
                  startNewSubscriptionPlan2();
                  dismiss();
              }
            }
          }
    } catch (Exception e) {

    }
  }

  /**
   * Starts the purchase for the selected period if its product has loaded. With nothing selected,
   * or the product missing, nothing happens.
   */
  private void startNewSubscriptionPlan2() {
    try {
      if (isYearlySelected) {
        if (yearlyProduct != null) {
          startPurchaseFlow4(yearlyProduct.getProductCode());
        }
      } else if (isMonthlySelected) {
        if (monthlyProduct != null) {
          startPurchaseFlow4(monthlyProduct.getProductCode());
        }
      } else if(isOneTimeSelected) {
          if (oneTimeProduct != null) {
            startPurchaseFlow4(oneTimeProduct.getProductCode());
          }
      }

    } catch (Exception e) {
      LogUtil.error(LOG, "startNewSubscriptionPlan()...error: ", e);
    }
  }

  /**
   * Closes the sheet, then hands the cancellation to the purchase listener. With no listener, the
   * sheet only closes.
   */
  protected void startCancelFlow() {
    try {
      dismiss();

      if (purchaseListener != null) {
        purchaseListener.onCancelSubscriptionRequested();
      }
    } catch (Exception e) {
      LogUtil.error(LOG, "startCancelSubscriptionFlow()...error", e);
    }
  }

  /**
   * Opens the terms-of-service URL from resources through browseUrl6.
   */
  protected void openTermsOfService2() {
    try {
      String url = TimelyBillsApplication.getAppContext().getString(R.string.url_subscription_terms_of_service);
      browseUrl6(url);
    } catch (Exception e) {
      LogUtil.error(LOG, "openTermsOfService()...error", e);
    }
  }

  /**
   * Opens the privacy-policy URL from resources through browseUrl6.
   */
  protected void openPrivacyPolicy2() {
    try {
      String url = TimelyBillsApplication.getAppContext().getString(R.string.url_subscription_privacy_policy);
      browseUrl6(url);
    } catch (Exception e) {
      LogUtil.error(LOG, "openPrivacyPolicy()...error", e);
    }
  }

  /**
   * Records the product as pending and marks a purchase as requested. It then calls Play billing
   * only when setup has succeeded. The call passes the plan key and product type that PlanHelper
   * derives from the code, the chosen offer ID, and the owned purchase to replace.
   */
  protected boolean startPurchaseFlow4(String productCode) {
    LogUtil.info(LOG, "startPurchaseFlow()...starts");

      try {
          pendingProductCode = productCode;
          purchaseRequested = true;
          // Start purchase flow once setup is complete
          if(currentPurchase != null && isOneTimeSelected){
              currentPurchase = null;
          }

        if (billingReady) {
          getBillingManager().initiatePurchaseFlowWithDetails(PlanHelper.getPlanKeyForSku(pendingProductCode), pendingProductCode, selectedOfferId, PlanHelper.getProductType(pendingProductCode), currentPurchase);
        }
      } catch (RuntimeException e) {
        LogUtil.info(LOG, "RuntimeException occurs ! e:" + e);
      }
      // Returns whether onCreate built a billing client. This stays true even when billing was not
      // ready and nothing was launched.
      return(billingInitiated);
  }

  /**
   * Shows the trial card with the remaining days only when eligibility is true, trial days remain
   * and no pro purchase exists; otherwise the card is hidden. For example, 5 remaining days are
   * passed as the text "5" into the sub_trial_days format.
   */
  protected void setUpTrialCard(){
    LogUtil.info(LOG, "setUpBasicTrialCard()...Start");
    try {
      if (rootView != null) {
        if (isTrialEligible != null && isTrialEligible
                && SubscriptionUtils.getBasicPlanTrialRemainingDays2() > 0
                && !SubscriptionUtils.isHaveAnyProPurchase()) {
          ((LinearLayout)rootView.findViewById(R.id.trial_card)).setSelected(true);
          ((RelativeLayout)rootView.findViewById(R.id.trial_view)).setVisibility(View.VISIBLE);
          TextView daysText = rootView.findViewById(R.id.basic_trial_days);
          daysText.setText(String.format(context.getResources().getString(R.string.sub_trial_days),
                  SubscriptionUtils.getBasicPlanTrialRemainingDays2() + ""));
        } else {
          ((LinearLayout)rootView.findViewById(R.id.trial_card)).setSelected(false);
          ((RelativeLayout)rootView.findViewById(R.id.trial_view)).setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
      LogUtil.error(LOG, "unknown exception in setUpBasicTrialCard, e: ", e);
    }
  }

  protected BillingManager2 getBillingManager() {
    return billingManager;
  }

  /**
   * Maps the plan family to Play product IDs. Most families use one product whose base plans are
   * the periods, while pro_plans and pro_plus_plans list one product per period. Some names are
   * matched case-sensitively and others ignoring case. A null or unrecognised type still sends an
   * empty ID list. Without a billing manager nothing is requested.
   */
  protected void fetchSubsProductDetails2() {
    LogUtil.info(LOG, "fetchSubsProductDetails()...start ");
    try {
      List<String> productIds = new ArrayList<String>();

      if (subscriptionType != null) {
        if (subscriptionType.equals("pro_personal_plans")) {
          productIds.add("pro");
        } else if (subscriptionType.equals("pro_family_plans")) {
          productIds.add("profamily");
        } else if (subscriptionType.equals("bank_connect_plans")) {
          productIds.add("bankconnect_test");
        } else if (subscriptionType.equalsIgnoreCase("basic_plans")) {
          productIds.add("basic");
        } else if (subscriptionType.equals("pro_plans")) {
          productIds.add("pro_1_month_google");
          productIds.add("pro_1_year_google");
        } else if (subscriptionType.equals("pro_plus_plans")) {
          productIds.add("pro_plus_1_month");
          productIds.add("pro_plus_1_year");
        } else if (subscriptionType.equalsIgnoreCase("pro_plus_bank_sync_plans")) {
          productIds.add("probank");
        } else if (subscriptionType.equalsIgnoreCase("family_plus_bank_sync_plans")) {
          productIds.add("profamilybank");
        }
      }
      if (getBillingManager() != null) {
        getBillingManager().requestProductDetails2("subs", productIds);
      }
    } catch (Exception e) {
      LogUtil.error(LOG, "fetchSubsProductDetails()...unknown exception ", e);
    }
  }

  /**
   * Offer sheet callback. A non-empty offer ID becomes the one used by the next purchase; null or
   * empty keeps the previous choice.
   */
  @Override
  public void onResult(@Nullable String string) {
    LogUtil.info(LOG, "offerItemSelected()...start");
    try{
      if(string != null && string.length() > 0){
        selectedOfferId = string;
      }
    } catch (Exception e){
      LogUtil.info(LOG, "offerItemSelected()...unknown exception: " + e);
    }
  }

    /**
     * Server offer IDs and Play offer IDs are compared ignoring case.
     */
    private static boolean matchesYearlyOffer(String offerId, SubscriptionOffer offer) {
        return offer.getOfferId().equalsIgnoreCase(offerId);
    }

    private static boolean matchesMonthlyOffer(String offerId, SubscriptionOffer offer) {
        return offer.getOfferId().equalsIgnoreCase(offerId);
    }

    /**
     * Server-side offers read from the arguments. showOfferDialog lists only those whose IDs Play
     * also returned for the selected period.
     */
    private List<SubscriptionOffer> offers = null;

  /**
   * Collects the server offers whose IDs appear among Play's offer IDs for the selected period
   * (monthly when monthly is chosen, yearly otherwise). It then opens StartSubsOffersDialog with
   * this fragment as its callback. With no matches, or no server offers, no sheet appears. An ID
   * listed twice by Play adds its matching offers twice.
   */
  private void showOfferDialog(){
    try {
      List<SubscriptionOffer> tempOffers = new ArrayList<>();
      if(isMonthlySelected){
          for (String offer : monthlyOfferIds) {
              if (offer != null && !offer.isEmpty()
                      && offers != null && !offers.isEmpty()) {
                  List<SubscriptionOffer> matchedOffers = offers.stream()
                          .filter(o -> matchesMonthlyOffer(offer, o))
                          .collect(Collectors.toList());

                  tempOffers.addAll(matchedOffers);
              }
          }
      } else {
          for (String offer : yearlyOfferIds) {
              if (offer != null && !offer.isEmpty()
                      && offers != null && !offers.isEmpty()) {
                  List<SubscriptionOffer> matchedOffers = offers.stream()
                          .filter(o -> matchesYearlyOffer(offer, o))
                          .collect(Collectors.toList());

                  tempOffers.addAll(matchedOffers);
              }
          }
      }


      // The sheet is shown on the parent fragment manager, so it does not belong to this sheet's
      // child fragment manager.
      if(!tempOffers.isEmpty()) {
        StartSubsOffersDialog optionsDialog =
                StartSubsOffersDialog.newInstance(tempOffers);
        optionsDialog.setListener(this);
        optionsDialog.show(getParentFragmentManager(), StartSubsOffersDialog.class.getSimpleName());
      }
    } catch (Exception e) {
      LogUtil.info(LOG, "showSubsOfferDialog()...unknown exception: " + e);
    }
  }

  /**
   * Builds the footer text describing what the chosen plan will do. One-time and basic texts use
   * today's date, and pro texts use the month of the end of this week. When
   * SubscriptionUtils.hasPlansFor reports neither pro personal nor pro family plans, pro families
   * get the basic-eligible wording and bank-sync bundles get fixed bank-connect wording. With no
   * card selected, the monthly wording is used. Any exception gives an empty string.
   */
  private String buildPlanText(@NonNull String subscriptionType) {
    String result = "";
    try {
      if (isOneTimeSelected) {
        result = String.format(
                getResources().getString(R.string.plan_text_basic_onetime),
                        DateUtils.formatWeekdayDate(DateUtils.now()));
      } else if (isYearlySelected) {
        if (subscriptionType.equalsIgnoreCase("basic_plans")) {
          result = String.format(
                  getResources().getString(R.string.plan_text_basic_yearly),
                          DateUtils.formatWeekdayDate(DateUtils.now()));
        } else if (!(SubscriptionUtils.hasPlansFor("pro_personal_plans")) &&
                !(SubscriptionUtils.hasPlansFor("pro_family_plans"))) {
          // Other families in this branch, such as bank_connect_plans, fall back to the basic
          // yearly text.
          if (subscriptionType.equalsIgnoreCase("pro_personal_plans") ||
                  subscriptionType.equalsIgnoreCase("pro_family_plans")) {
            result = String.format(
                    getResources().getString(R.string.plan_text_pro_yearly_basic_eselibile), DateUtils.formatMonthOnly(DateUtils.endOfWeek(DateUtils.now())));
          } else if (subscriptionType.equalsIgnoreCase("pro_plus_bank_sync_plans") ||
                  subscriptionType.equalsIgnoreCase("family_plus_bank_sync_plans")) {
            result = getResources().getString(
                    R.string.plan_text_bank_connect_yearly);
          } else {
            result = String.format(
                    getResources().getString(R.string.plan_text_basic_yearly),
                            DateUtils.formatWeekdayDate(DateUtils.now()));
          }
        } else {
          result = String.format(
                  getResources().getString(R.string.plan_text_pro_yearly), DateUtils.formatMonthOnly(DateUtils.endOfWeek(DateUtils.now())));
        }
      } else {
        if (subscriptionType.equalsIgnoreCase("basic_plans")) {
          result = String.format(
                  getResources().getString(R.string.plan_text_basic_monthly),
                          DateUtils.formatWeekdayDate(DateUtils.now()));
        } else if (!(SubscriptionUtils.hasPlansFor("pro_personal_plans")) &&
                !(SubscriptionUtils.hasPlansFor("pro_family_plans"))) {
          // Mirrors the yearly branch, using the monthly strings.
          if (subscriptionType.equalsIgnoreCase("pro_personal_plans") ||
                  subscriptionType.equalsIgnoreCase("pro_family_plans")) {
            result = String.format(
                    getResources().getString(R.string.plan_text_pro_monthly_basic_eselibile), DateUtils.formatMonthOnly(DateUtils.endOfWeek(DateUtils.now())));
          } else if (subscriptionType.equalsIgnoreCase("pro_plus_bank_sync_plans") ||
                  subscriptionType.equalsIgnoreCase("family_plus_bank_sync_plans")) {
            result = getResources().getString(
                    R.string.plan_text_bank_connect_monthly);
          } else {
            result = String.format(
                    getResources().getString(R.string.plan_text_basic_monthly),
                            DateUtils.formatWeekdayDate(DateUtils.now()));
          }
        } else {
          result = String.format(
                  getResources().getString(R.string.plan_text_pro_monthly), DateUtils.formatMonthOnly(DateUtils.endOfWeek(DateUtils.now())));
        }
      }
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Refreshes the footer, shows the button and its container, and sets the button label. The label
   * is change-plan when monthly or yearly is chosen and the expiry is strictly in the future,
   * continue otherwise, and the one-time label for one-time. Errors are ignored.
   */
  private void updateButtonState(){
    try {
      if (footerText != null) {
        footerText.setText(buildPlanText(subscriptionType));
      }
      if(continueButton != null) {
          continueButton.setVisibility(View.VISIBLE);
      }
      if(buttonContainer != null) {
        buttonContainer.setVisibility(View.VISIBLE);
      }

      if ((isMonthlySelected || isYearlySelected)) {
        if(expiryTime != null && expiryTime > DateUtils.now().getTime()){
            continueButton.setText(context.getResources().getString(R.string.button_label_change_plan));
        } else {
            continueButton.setText(context.getResources().getString(R.string.button_label_continue));
        }
      } else if(isOneTimeSelected){
          continueButton.setText(context.getResources().getString(R.string.button_label_onetime));
      }
    } catch (Exception e) {
    }
  }

  /**
   * Opens the URL in whichever app handles ACTION_VIEW. Null or blank URLs are ignored, and an
   * exception such as ActivityNotFoundException is logged.
   */
  private void browseUrl6(String url) {
    LogUtil.info(LOG, "browseUrl()...start ");
    try {
      if (url != null && url.trim().length() > 0) {
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browse);
      }

    } catch (Throwable e) {
      LogUtil.error(LOG, "browseUrl()...unknown exception:", e);
    }
  }

  /**
   * Sets the starting card. When the expiry is at or after now, it loads the owned purchase, hides
   * the button and marks the owned card. Otherwise it preselects one-time for a trial-eligible
   * user, or monthly.
   */
  protected void updateSelectedCard(){
    try {
      long now = DateUtils.now().getTime();
      if(expiryTime != null && expiryTime >= now){
          // bank_connect_plans loads the latest purchase for that family. Other types load the
          // overall latest purchase, which later becomes the purchase to replace.
          if(subscriptionType != null && subscriptionType.equalsIgnoreCase("bank_connect_plans")) {
              existingPurchase = SubscriptionUtils.getLatestPurchaseFor(subscriptionType);
          } else {
              currentPurchase = SubscriptionUtils.getLatestPurchase();
          }
          continueButton.setText(context.getResources().getString(R.string.button_label_change_plan));
          if(continueButton != null) {
              continueButton.setVisibility(View.GONE);
              buttonContainer.setVisibility(View.GONE);
          }
        updateUiForExistingSubscription();
      } else if(isTrialEligible != null  && isTrialEligible) {
        selectOneTimePlan();
      } else {
        selectMonthlyPlan();
      }
    } catch (Exception e) {
      LogUtil.error(LOG, "updateUIforSelectedCard()...error", e);
    }
  }


  /**
   * Creates the billing manager only when a network is available. Without one, billingManager
   * stays null, so the getBillingManager checks skip detail requests, and billingInitiated stays
   * false.
   */
  protected void initiateBillingClient3(BillingManager2.BillingListener  billingListener, BillingManager2.PurchaseResultListener billingResultListener) {
    LogUtil.info(LOG, "initiateBillingClient()...start ");
    try {
      boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
      if (isNetworkAvailable) {
        billingInitiated = true;
        BillingManager2 billingManager = new BillingManager2(
                        getActivity(),
                        billingListener,
                        billingResultListener,
                        false);

        setBillingManager(billingManager);
      } else {
        String noInternetMessage = TimelyBillsApplication.getAppContext().getString(R.string.msg_no_internet_purchase);
        showSnackMessage(noInternetMessage);
      }
    } catch (Exception e) {
      LogUtil.error(LOG, "initiateBillingClient()...unknown exception ", e);
    }
  }

  /**
   * Shows the no-network text in the standard error dialog, and logs any failure to read the
   * strings.
   */
  private void showNetworkError() {
    LogUtil.info(LOG, "NetworkErrorDialog()...Start");

    try {
      String dialogMessage = getResources().getString(R.string.text_no_network);
      String dialogTitle = getResources().getString(R.string.label_error_title);

      showErrorMessageDialog(dialogTitle, dialogMessage);
    } catch (Exception e) {
      LogUtil.info(LOG, "NetworkErrorDialog()...unknown exception: " + e);
    }
  }
}
