/*
 * Builds an OfferInfo from a JSON object. The page title, subtitle and description are trimmed and
 * stored only when non-blank, and each element of the offers array becomes an OfferDetailInfo with
 * order, web, app and active flag. Null input returns null. A parse or cast failure is logged and
 * returns the object with whatever was set before it. The offers list is attached only once the
 * whole array has been read.
 */
package app.util;

import in.dortavik.timelybills.model.OfferDetailInfo;
import in.dortavik.timelybills.model.OfferInfo;
import app.log.LogUtil;
import org.slf4j.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OfferInfoParser {
	
	public static OfferInfo parseOfferInfo(JSONObject jsonObject, Logger log){
		
	    OfferInfo offerInfoObj = null;
		OfferDetailInfo offerDetailInfo = null;
		ArrayList<OfferDetailInfo> offerDetailList = null;
		
		JSONArray offersJsonArr = null;
		
        if(jsonObject!=null) {
        	offerInfoObj = new OfferInfo();
			try{
				String mainField = null;
				
				if(jsonObject.has(OfferInfo.ARG_NAME_pageTitle) && !jsonObject.isNull(OfferInfo.ARG_NAME_pageTitle)){
					// The cast requires a string value; any other type throws ClassCastException,
					// which the Throwable handler catches, and the fields after it are skipped.
					mainField = (String) jsonObject.get(OfferInfo.ARG_NAME_pageTitle);
					if(mainField!=null
							&& mainField.trim().length()>0){
						offerInfoObj.setPageTitle(mainField.trim());
					}
				}
				if(jsonObject.has(OfferInfo.ARG_NAME_pageSubTitle) && !jsonObject.isNull(OfferInfo.ARG_NAME_pageSubTitle)){
					mainField = (String) jsonObject.get(OfferInfo.ARG_NAME_pageSubTitle);
					if(mainField!=null
							&& mainField.trim().length()>0){
						offerInfoObj.setPageSubTitle(mainField.trim());
					}
				}
				if(jsonObject.has(OfferInfo.ARG_NAME_description) && !jsonObject.isNull(OfferInfo.ARG_NAME_description)){
					mainField = (String) jsonObject.get(OfferInfo.ARG_NAME_description);
					if(mainField!=null
							&& mainField.trim().length()>0){
						offerInfoObj.setDescription(mainField.trim());
					}
				}				
				if(jsonObject.has(OfferInfo.ARG_NAME_offers) && !jsonObject.isNull(OfferInfo.ARG_NAME_offers)){
					offersJsonArr = jsonObject.getJSONArray(OfferInfo.ARG_NAME_offers);
					if(offersJsonArr!=null && offersJsonArr.length()>0){
						offerDetailList = new ArrayList<OfferDetailInfo>();
						for(int i=0; i<offersJsonArr.length(); i++){
							// jsonObject is reused for each array element, so all top-level fields
							// must be read before this loop; moving them below it would read them
							// from the last offer.
							jsonObject = offersJsonArr.getJSONObject(i);
							// org.json's getJSONObject throws for an element that is not an object
							// rather than returning null, so such an element ends the whole parse.
							if(jsonObject!=null){
								offerDetailInfo = new OfferDetailInfo();
								if(jsonObject.has(OfferDetailInfo.ARG_NAME_order) && !jsonObject.isNull(OfferDetailInfo.ARG_NAME_order)){
									// The value must already be an Integer; a fractional number
									// like 1.5 is a Double and the cast throws.
									Integer orderObj = (Integer) jsonObject.get(OfferDetailInfo.ARG_NAME_order);
									if(orderObj!=null){
										offerDetailInfo.setOrder(orderObj);
									}
								}
								if(jsonObject.has(OfferDetailInfo.ARG_NAME_web) && !jsonObject.isNull(OfferDetailInfo.ARG_NAME_web)){
									mainField = (String) jsonObject.get(OfferDetailInfo.ARG_NAME_web);
									if(mainField!=null
											&& mainField.trim().length()>0){
										offerDetailInfo.setWeb(mainField.trim());
									}
								}
								if(jsonObject.has(OfferDetailInfo.ARG_NAME_app) && !jsonObject.isNull(OfferDetailInfo.ARG_NAME_app)){
									mainField = (String) jsonObject.get(OfferDetailInfo.ARG_NAME_app);
									if(mainField!=null
											&& mainField.trim().length()>0){
										offerDetailInfo.setApp(mainField.trim());
									}
								}
								if(jsonObject.has(OfferDetailInfo.ARG_NAME_isActive) && !jsonObject.isNull(OfferDetailInfo.ARG_NAME_isActive)){
									Boolean isActiveObj = (Boolean) jsonObject.get(OfferDetailInfo.ARG_NAME_isActive);
									if(isActiveObj!=null){
										offerDetailInfo.setActive(isActiveObj);
									}
								}
								// Every object element is added even if none of its fields were
								// set, and the list keeps array order rather than sorting by
								// order.
								offerDetailList.add(offerDetailInfo);
							}
						}
					}
				}
				
				// An absent, null or empty offers array leaves the offers unset.
				if(offerDetailList!= null){
					offerInfoObj.setOffers(offerDetailList);
				}
			}catch(JSONException je){
				LogUtil.error(log, "convertToProUpgradeInfoObj()...JSONException ", je);
			}catch (Throwable e) {
				LogUtil.error(log, "convertToProUpgradeInfoObj()...unknown exception ", e);
			}
        }       
    	
		return offerInfoObj;
	}
}
