/*
 * Reads and writes partner offers per offer type and currency through the BaseDao data access, and
 * keeps a user's dismissals across offer refreshes. getOffers returns the undismissed offers for a
 * type and currency, and markOfferDismissed sets the flag on one offer found by id.
 * replaceOffersForCurrency hands each stored offer for a currency to countMatching and each new
 * offer to countRows. Before that, it copies the dismissed flag onto any new offer whose offerId
 * was dismissed. One instance, created at class load, is shared.
 */
package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.PartnerOfferModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.log.LogUtil;

public class PartnerOfferService extends BaseDao {

	private static final Logger logger = LoggerFactory.getLogger(PartnerOfferService.class);

	private static PartnerOfferService instance = new PartnerOfferService();

	private PartnerOfferService() {
	}

	public static PartnerOfferService getInstance() {
		return instance;
	}

	/**
	 * Get all non-dismissed offers of the given offer type and currency code.
	 */
	public List getOffers(String offerType, String currencyCode) {
		// Returns an empty list when either argument is null. A null isDismissed counts as not
		// dismissed, and an exception returns the offers gathered so far.
		List offers = new ArrayList();
		if (offerType != null && currencyCode != null) {
			try {
				Map argsMap = new HashMap();
				argsMap.put(PartnerOfferModel.FIELD_NAME_offerType, offerType);
				argsMap.put(PartnerOfferModel.FIELD_NAME_currencyCode, currencyCode);
				List offerList = this.createDbAccess().findByMap(PartnerOfferModel.class, argsMap);
				if (offerList != null) {
					for (Iterator iterator = offerList.iterator(); iterator.hasNext();) {
						PartnerOfferModel offer = (PartnerOfferModel) iterator.next();
						if (offer != null && !Boolean.TRUE.equals(offer.getIsDismissed())) {
							offers.add(offer);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.error(logger, "getOffersForType()...exception", e);
			}
		}
		return offers;
	}

	/**
	 * Mark an offer as dismissed.
	 *
	 * @param offerId
	 *            the offer ID to dismiss
	 * @return true if the offer was found and marked dismissed in local cache
	 */
	public boolean markOfferDismissed(String offerId) {
		boolean dbUpdate = false;
		try {
			if (offerId == null || offerId.isEmpty()) {
				return false;
			}

			// Find the existing offer by its ID
			PartnerOfferModel existingOffer = this.createDbAccess()
					.readSingleValue(PartnerOfferModel.class, offerId);
			if (existingOffer == null) {
				LogUtil.info(logger, "markOfferDismissed()...offer not found in local cache: " + offerId);
				return false;
			}

			// Mark as dismissed
			existingOffer.setIsDismissed(true);
			// Only a countRows result above 0 makes this return true. An exception at this step
			// still returns false.
			if (this.createDbAccess().countRows(PartnerOfferModel.class, existingOffer) > 0) {
				dbUpdate = true;
			}
			LogUtil.info(logger, "markOfferDismissed()...offerId: " + offerId + ", updated: " + dbUpdate);
		} catch (Exception e) {
			LogUtil.error(logger, "markOfferDismissed()...exception", e);
		}
		return dbUpdate;
	}

	public void replaceOffersForCurrency(String currencyCode, List offers) {
		if (currencyCode == null) {
			return;
		}
		try {
			Map argsMap = new HashMap();
			argsMap.put(PartnerOfferModel.FIELD_NAME_currencyCode, currencyCode);
			// Stored offers are read first so their dismissed ids are captured before
			// countMatching is called on each of them.
			List existing = this.createDbAccess().findByMap(PartnerOfferModel.class, argsMap);
			// Only preserve isDismissed=true state
			Set dismissedIds = new HashSet();
			if (existing != null) {
				for (Iterator iterator = existing.iterator(); iterator.hasNext();) {
					PartnerOfferModel e = (PartnerOfferModel) iterator.next();
					if (e != null && e.getOfferId() != null && Boolean.TRUE.equals(e.getIsDismissed())) {
						dismissedIds.add(e.getOfferId());
					}

					this.createDbAccess().countMatching(PartnerOfferModel.class, e);
				}
			}

			// For example, stored A dismissed and B not, with new offers A and C: A is marked
			// dismissed before countRows, and C keeps its own flag. A null list means only the
			// stored offers are processed.
			if (offers != null) {
				for (Iterator iterator = offers.iterator(); iterator.hasNext();) {
					PartnerOfferModel newOffer = (PartnerOfferModel) iterator.next();
					if (newOffer != null && newOffer.getOfferId() != null && dismissedIds.contains(newOffer.getOfferId())) {
						newOffer.setIsDismissed(true);
					}

					this.createDbAccess().countRows(PartnerOfferModel.class, newOffer);
				}
			}

			LogUtil.info(logger,
					"replaceOffersForCurrency()...currency: " + currencyCode + ", count: "
							+ (offers != null ? offers.size() : 0) + ", preservedDismissed: " + dismissedIds.size());
		} catch (Exception e) {
			LogUtil.error(logger, "replaceOffersForCurrency()...exception", e);
		}
	}
}
