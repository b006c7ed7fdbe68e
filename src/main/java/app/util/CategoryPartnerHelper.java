/*
 * Links transactions to partner offers and moves the user on afterwards.
 * checkCategoryPartnerMatch2 loads unexpired partners for the transaction's category and selected
 * currency. It opens the partner screen for the first one whose amount threshold and keyword rule
 * match. Otherwise skipCategoryPartnerInfo2 starts the follow-up intent, or the startup screen,
 * and finishes the current activity. displayCategoryPartnerInfo2 and the offline path of
 * openWebUrl fall back to that same skip step. A single eagerly created instance is handed out by
 * getInstance.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.alerts.PartnerOfferService;
import app.alerts.ServiceProviderDao;
import androidx.fragment.app.FragmentActivity;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.ShowCategoryPartnerActivity;
import in.dortavik.timelybills.activity.OpenWebUrlActivity;
import in.dortavik.timelybills.model.CategoryPartnerModel;
import in.dortavik.timelybills.model.CategoryPartnerParams;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.view.CategoryPartnersBottomsheetDialog;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class CategoryPartnerHelper extends AbstractFactory {

	private static final Logger log = LoggerFactory.getLogger(CategoryPartnerHelper.class);


	private static Set cachedPartners = null;
	/**
	 * Created when the class loads; the private constructor keeps getInstance the only way to get
	 * one.
	 */
	private static CategoryPartnerHelper instance = new CategoryPartnerHelper();
	public static Integer KIND_PRIMARY = 1;
	public static Integer KIND_SECONDARY = 2;

	private CategoryPartnerHelper() {
		super();
	}

	public static void clearCache() {
		cachedPartners = null;
	}


	/**
	 * Returns false for a null or empty id, or when the offer service throws; otherwise it returns
	 * what markOfferDismissed reports.
	 */
	public static boolean dismissPartnerOffer2(String offerID) {
		try {
			if (offerID == null || offerID.isEmpty()) return false;

			PartnerOfferService offerSvc = PartnerOfferService.getInstance();
			return offerSvc.markOfferDismissed(offerID);
		} catch (Exception e) {
			LogUtil.error(log, "dismissPartnerOffer() exception: ", e);
		}
		return false;
	}

	/**
	 * @return Returns an instance of the category partner helper.
	 */
	public static CategoryPartnerHelper getInstance() {
		return instance;
	}


	/**
	 * Keywords are comma-separated and trimmed, and compared lowercase as substrings of each
	 * non-empty text. Example: "Fuel, gas" against "Shell GAS station" yields "gas", which is
	 * found, so the result is true.
	 */
	public static boolean matchesAnyKeyword(String keywords, String firstText, String secondText, String thirdText, String fourthText) {

		if (keywords == null || keywords.trim().isEmpty()) return false;
		String[] keywordsArr = keywords.split(",");
		for (String k : keywordsArr) {
			if (k == null) continue;
			k = k.trim().toLowerCase();
			if (k.isEmpty()) continue;
			for (String f : new String[]{firstText, secondText, thirdText, fourthText}) {
				if (f != null && !f.isEmpty() && f.toLowerCase().contains(k.toLowerCase())) return true;
			}
		}
		return false;
	}

	private void goBackToStartup(Activity context) {
		try {
			Intent restartApp = new Intent(context, AppStartupActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing startup activity to the front and
			// removes activities above it, instead of stacking a new copy.
			restartApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			restartApp.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			restartApp.putExtra("auto_start", new Boolean(false));
			context.startActivity(restartApp);
		} catch (Exception e) {
			LogUtil.error(log, "goBack()...unknown exception ", e);
		}
	}


	/**
	 * Partners are tried in list order. A partner needs the transaction amount at or above its
	 * category amount. It then matches either with no keywords, or with a keyword found in the
	 * notes. Example: threshold 500 with keywords "flight,hotel", and a 750 transaction noted
	 * "Hotel booking", matches on "hotel". A partner with keywords is skipped when the notes are
	 * null.
	 */
	public void checkCategoryPartnerMatch2(TransactionModel tnxModel, Intent intent,
	                                        Activity context) {

		LogUtil.info(log, "checkCategoryPartnerMatch()...start ");
		boolean recommendedPartnerFound = false;

		try {
			// Only a positive category id is looked up; anything else falls straight to the skip
			// step below.
			if (tnxModel != null && tnxModel.getCategoryId() != null && tnxModel.getCategoryId().intValue() > 0) {

				String currency = CurrencyFormatter.getSelectedCurrencyCode2();
				List<CategoryPartnerModel> categoryPartnerList = ServiceProviderDao.getInstance().getUnexpiredCategoryPartners(tnxModel.getCategoryId(), currency);
				if (categoryPartnerList != null && categoryPartnerList.size() > 0) {
					LogUtil.info(log, "checkCategoryPartnerMatch()...record matched: " + categoryPartnerList.size());
					String keywords = null;
					String notes;
					partnerLoop:
					for (CategoryPartnerModel partner : categoryPartnerList) {
						if (partner != null) {
							LogUtil.info(log, "checkCategoryPartnerMatch()...partnerInfo amount: "+partner.getCategoryAmount() + " tnx amount:" +tnxModel.getAmount());
							if (partner.getCategoryAmount() != null && tnxModel.getAmount() != null) {
								if (tnxModel.getAmount() >= partner.getCategoryAmount()) {
									if (partner.getKeywords() == null || partner.getKeywords().trim().length() <= 0) {
										displayCategoryPartnerInfo2(partner, intent, context);
										recommendedPartnerFound = true;
										// This break sits directly in the partner loop, so it ends
										// the search after the first keyword-free match.
										break;

									} else if (partner.getKeywords() != null && partner.getKeywords().trim().length() > 0 && tnxModel.getNotes() != null) {
										keywords = partner.getKeywords();
										if (keywords != null) {
											String[] keywordList = keywords.split(",");
											if (keywordList != null && keywordList.length > 0) {
												notes = tnxModel.getNotes();
												notes = notes.toLowerCase();
												for (String keyword : keywordList) {

													LogUtil.info(log, "checkCategoryPartnerMatch()...keyword: " + keyword);
													// Keywords are trimmed here, so a space after a
													// comma does not become part of the keyword.
													if (keyword != null && !keyword.trim().isEmpty() && notes.indexOf(keyword.trim().toLowerCase()) >= 0) {

														displayCategoryPartnerInfo2(partner, intent, context);
														recommendedPartnerFound = true;
														// This break leaves the partner loop as well, so only
														// one partner screen is opened.
														break partnerLoop;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Throwable tr) {
			LogUtil.error(log, "checkCategoryPartnerMatch()...unknown exception ", tr);
		}

		// Reached when nothing matched, the list was empty, or an exception was caught.
		// displayCategoryPartnerInfo2 handles its own failures and the flag is set after it, so
		// skip is never run twice.
		if (!recommendedPartnerFound) {
			skipCategoryPartnerInfo2(intent, context);
		}

	}

	/**
	 * Passes only the partner id and leaves the current activity running; on failure it continues
	 * with the original intent, as if no partner had matched.
	 */
	protected void displayCategoryPartnerInfo2(CategoryPartnerModel partner, Intent intent, Activity context) {
		try {
			Intent displayPartnerIntent = new Intent(context, ShowCategoryPartnerActivity.class);
			displayPartnerIntent.putExtra("partner_id", partner.getPartnerId());

			context.startActivity(displayPartnerIntent);

		} catch (Exception ex) {
			LogUtil.error(log, "displayCategoryPartnerInfo()...unknown exception ", ex);
			skipCategoryPartnerInfo2(intent, context);
		}
	}

	public void openWebUrl(String url, Intent endIntent, Activity context) {
		// Online, only the web screen starts and endIntent is not touched; offline, a toast is
		// shown and the user moves on to endIntent.
		if (NetworkUtils.isNetworkAvailable()) {
			Intent webIntent = new Intent(context, OpenWebUrlActivity.class);
			webIntent.putExtra("web_url", url);
			context.startActivity(webIntent);
		} else {
			// display message
			Toast.makeText(context, R.string.no_internet_connection_msg, Toast.LENGTH_LONG).show();
			skipCategoryPartnerInfo2(endIntent, context);
		}

	}

	public void showCategoryPartners(CategoryPartnerParams params, FragmentActivity context) {
		// Missing params, category or amount, or an empty result, shows nothing. Partners are
		// filtered by the current time, the selected currency and the given amount.
		if (params != null && params.getCategoryId() != null && params.getAmount() != null) {
			String currency = CurrencyFormatter.getSelectedCurrencyCode2();
			Date date = new Date(System.currentTimeMillis());
			List<CategoryPartnerModel> categoryPartnerList = ServiceProviderDao.getInstance().getCategoryPartners(params.getCategoryId(), params.getType(), currency, date, params.getAmount());
			CategoryPartnersBottomsheetDialog dialog = null;

			if (categoryPartnerList != null && categoryPartnerList.size() > 0) {
				dialog = CategoryPartnersBottomsheetDialog.Companion.newInstance(categoryPartnerList);
				dialog.show(context.getSupportFragmentManager(), "df");
			}
		}
	}

	public void skipCategoryPartnerInfo2(Intent intent, Activity context) {
		LogUtil.info(log, "skipCategoryPartnerInfo()...start ");
		try {

			// A null intent sends the user back to the startup screen. The activity is finished in
			// either case, and any exception is logged instead of thrown.
			if (intent != null) {
				context.startActivity(intent);
			} else {
				goBackToStartup(context);
			}
			if (context != null) {
				context.finish();
			}
		} catch (Throwable tr) {
			LogUtil.error(log, "skipCategoryPartnerInfo()...unknown exception:", tr);
		}
	}

}
