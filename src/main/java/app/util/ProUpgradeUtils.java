/*
 * Turns a JSON upgrade-offer payload into a ProUpgradeInfo with nested feature and product lists,
 * and separately launches a BackgroundTask on AsyncTask's shared thread pool. The converter reads
 * the top-level text fields first, then walks the features array and the products array, building
 * one model per element. It attaches both lists only after both loops finish. Any parse error is
 * logged through the caller's logger and swallowed, so callers get a partly filled object rather
 * than an exception. The two static methods share no state and can be called in any order.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import app.common.listener.BackgroundTask;
import app.log.LogUtil;
import org.slf4j.Logger;

import in.dortavik.timelybills.model.ProFeatureInfo;
import in.dortavik.timelybills.model.ProProductInfo;
import in.dortavik.timelybills.model.ProUpgradeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and is declared abstract, so nothing here creates an instance of it.
 */
public abstract class ProUpgradeUtils {

    /**
     * Returns null only when jsonObj is null. Otherwise it always returns a ProUpgradeInfo, even
     * when parsing stops early, carrying whatever fields were set before the failure. The
     * top-level title, description and image keys are the ProFeatureInfo constants, shared with
     * the feature entries.
     */
    public static ProUpgradeInfo convertToProUpgradeInfo(JSONObject jsonObj, Logger logger) {
        ProUpgradeInfo proUpgradeInfo = null;
        // Both lists stay null unless their array is present and non-empty. They are attached to
        // the result only after both loops, so an error in either loop leaves both lists unset.
        List<ProFeatureInfo> featuresArray = null;
        List<ProProductInfo> productsArray = null;
        if (jsonObj != null) {
            proUpgradeInfo = new ProUpgradeInfo();
            try {
                // Both has() and !isNull() are checked because has() is true for an explicit JSON
                // null, and get() would then return the JSONObject.NULL sentinel, which fails the
                // String cast. A non-string value such as a number also fails the cast, and the
                // Throwable handler catches that. Values are trimmed before storing, so "  Pro  "
                // becomes "Pro" and a whitespace-only title is skipped.
                if (jsonObj.has(ProFeatureInfo.ARG_NAME_title) && !jsonObj.isNull(ProFeatureInfo.ARG_NAME_title)) {
                    String title = (String) jsonObj.get(ProFeatureInfo.ARG_NAME_title);
                    if (title != null && title.trim().length() > 0) {
                        proUpgradeInfo.setTitle(title.trim());
                    }
                }
                if (jsonObj.has(ProFeatureInfo.ARG_NAME_description) && !jsonObj.isNull(ProFeatureInfo.ARG_NAME_description)) {
                    String desc = (String) jsonObj.get(ProFeatureInfo.ARG_NAME_description);
                    if (desc != null && desc.trim().length() > 0) {
                        proUpgradeInfo.setDescription(desc.trim());
                    }
                }
                // subDescription is the one top-level text key taken from ProUpgradeInfo rather
                // than ProFeatureInfo.
                if (jsonObj.has(ProUpgradeInfo.ARG_NAME_subDescription) && !jsonObj.isNull(ProUpgradeInfo.ARG_NAME_subDescription)) {
                    String desc = (String) jsonObj.get(ProUpgradeInfo.ARG_NAME_subDescription);
                    if (desc != null && desc.trim().length() > 0) {
                        proUpgradeInfo.setSubDescription(desc.trim());
                    }
                }
                // The large image goes to setImageUrl and the small image to setSmallImageUrl; the
                // same mapping is used for features and products below.
                if (jsonObj.has(ProFeatureInfo.ARG_NAME_imageLarge) && !jsonObj.isNull(ProFeatureInfo.ARG_NAME_imageLarge)) {
                    String imageUrl = (String) jsonObj.get(ProFeatureInfo.ARG_NAME_imageLarge);
                    if (imageUrl != null && imageUrl.trim().length() > 0) {
                        proUpgradeInfo.setImageUrl(imageUrl.trim());
                    }
                }
                if (jsonObj.has(ProFeatureInfo.ARG_NAME_imageSmall) && !jsonObj.isNull(ProFeatureInfo.ARG_NAME_imageSmall)) {
                    String imageUrl = (String) jsonObj.get(ProFeatureInfo.ARG_NAME_imageSmall);
                    if (imageUrl != null && imageUrl.trim().length() > 0) {
                        proUpgradeInfo.setSmallImageUrl(imageUrl.trim());
                    }
                }

                // getJSONArray throws JSONException if the value is present but not an array,
                // which ends the whole parse at this point.
                if (jsonObj.has(ProUpgradeInfo.ARG_NAME_features) && !jsonObj.isNull(ProUpgradeInfo.ARG_NAME_features)) {
                    JSONArray featuresJsonArr = jsonObj.getJSONArray(ProUpgradeInfo.ARG_NAME_features);
                    // An empty array leaves featuresArray null, so the result gets no feature list
                    // at all rather than an empty one.
                    if (featuresJsonArr != null && featuresJsonArr.length() > 0) {
                        featuresArray = new ArrayList<ProFeatureInfo>();
                        JSONObject featuresJsonObj;
                        ProFeatureInfo proFeature;
                        String temp;
                        for (int i = 0; i < featuresJsonArr.length(); i++) {
                            // getJSONObject throws if an element is not an object. That skips the
                            // remaining elements and both list attachments.
                            featuresJsonObj = featuresJsonArr.getJSONObject(i);
                            if (featuresJsonObj != null) {
                                // Each object element becomes a feature even if none of its keys
                                // match, so {} yields a ProFeatureInfo with no fields set.
                                proFeature = new ProFeatureInfo();
                                if (featuresJsonObj.has(ProFeatureInfo.ARG_NAME_title) && !featuresJsonObj.isNull(ProFeatureInfo.ARG_NAME_title)) {
                                    temp = (String) featuresJsonObj.get(ProFeatureInfo.ARG_NAME_title);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proFeature.setTitle(temp.trim());
                                    }
                                }
                                if (featuresJsonObj.has(ProFeatureInfo.ARG_NAME_description) && !featuresJsonObj.isNull(ProFeatureInfo.ARG_NAME_description)) {
                                    temp = (String) featuresJsonObj.get(ProFeatureInfo.ARG_NAME_description);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proFeature.setDescription(temp.trim());
                                    }
                                }
                                // shortDescription is read only for features; products have no
                                // such field here.
                                if (featuresJsonObj.has(ProFeatureInfo.ARG_NAME_shortDescription) && !featuresJsonObj.isNull(ProFeatureInfo.ARG_NAME_shortDescription)) {
                                    temp = (String) featuresJsonObj.get(ProFeatureInfo.ARG_NAME_shortDescription);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proFeature.setShortDescription(temp.trim());
                                    }
                                }
                                if (featuresJsonObj.has(ProFeatureInfo.ARG_NAME_imageLarge) && !featuresJsonObj.isNull(ProFeatureInfo.ARG_NAME_imageLarge)) {
                                    temp = (String) featuresJsonObj.get(ProFeatureInfo.ARG_NAME_imageLarge);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proFeature.setImageUrl(temp.trim());
                                    }
                                }
                                if (featuresJsonObj.has(ProFeatureInfo.ARG_NAME_imageSmall) && !featuresJsonObj.isNull(ProFeatureInfo.ARG_NAME_imageSmall)) {
                                    temp = (String) featuresJsonObj.get(ProFeatureInfo.ARG_NAME_imageSmall);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proFeature.setSmallImageUrl(temp.trim());
                                    }
                                }
                                // Features keep the order of the JSON array, since each is
                                // appended as its element is read.
                                featuresArray.add(proFeature);
                            }
                        }
                    }
                }

                // Products follow the same rules as features: a missing, null or empty array
                // leaves the list unset, and a non-object element aborts the parse.
                if (jsonObj.has(ProUpgradeInfo.ARG_NAME_products) && !jsonObj.isNull(ProUpgradeInfo.ARG_NAME_products)) {
                    JSONArray productsJsonArr = jsonObj.getJSONArray(ProUpgradeInfo.ARG_NAME_products);
                    if (productsJsonArr != null && productsJsonArr.length() > 0) {
                        productsArray = new ArrayList<ProProductInfo>();
                        JSONObject productsJsonObj;
                        ProProductInfo proProduct;
                        String temp;
                        for (int i = 0; i < productsJsonArr.length(); i++) {
                            productsJsonObj = productsJsonArr.getJSONObject(i);
                            if (productsJsonObj != null) {
                                proProduct = new ProProductInfo();
                                if (productsJsonObj.has(ProProductInfo.ARG_NAME_title) && !productsJsonObj.isNull(ProProductInfo.ARG_NAME_title)) {
                                    temp = (String) productsJsonObj.get(ProProductInfo.ARG_NAME_title);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proProduct.setTitle(temp.trim());
                                    }
                                }
                                if (productsJsonObj.has(ProProductInfo.ARG_NAME_description) && !productsJsonObj.isNull(ProProductInfo.ARG_NAME_description)) {
                                    temp = (String) productsJsonObj.get(ProProductInfo.ARG_NAME_description);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proProduct.setDescription(temp.trim());
                                    }
                                }
                                if (productsJsonObj.has(ProProductInfo.ARG_NAME_imageLarge) && !productsJsonObj.isNull(ProProductInfo.ARG_NAME_imageLarge)) {
                                    temp = (String) productsJsonObj.get(ProProductInfo.ARG_NAME_imageLarge);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proProduct.setImageUrl(temp.trim());
                                    }
                                }
                                if (productsJsonObj.has(ProProductInfo.ARG_NAME_imageSmall) && !productsJsonObj.isNull(ProProductInfo.ARG_NAME_imageSmall)) {
                                    temp = (String) productsJsonObj.get(ProProductInfo.ARG_NAME_imageSmall);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proProduct.setSmallImageUrl(temp.trim());
                                    }
                                }
                                // The currency key is stored as the product's currency code,
                                // trimmed like the other text fields.
                                if (productsJsonObj.has(ProProductInfo.ARG_NAME_currency) && !productsJsonObj.isNull(ProProductInfo.ARG_NAME_currency)) {
                                    temp = (String) productsJsonObj.get(ProProductInfo.ARG_NAME_currency);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proProduct.setCurrencyCode(temp.trim());
                                    }
                                }
                                // The product code is trimmed too, so surrounding spaces in the
                                // payload never reach the stored code.
                                if (productsJsonObj.has(ProProductInfo.ARG_NAME_productCode) && !productsJsonObj.isNull(ProProductInfo.ARG_NAME_productCode)) {
                                    temp = (String) productsJsonObj.get(ProProductInfo.ARG_NAME_productCode);
                                    if (temp != null && temp.trim().length() > 0) {
                                        proProduct.setProductCode(temp.trim());
                                    }
                                }

                                // getDouble accepts a JSON number or a numeric string, so 4.99 and
                                // "4.99" both give 4.99. A non-numeric string throws JSONException
                                // and aborts the parse.
                                if (productsJsonObj.has(ProProductInfo.ARG_NAME_cost) && !productsJsonObj.isNull(ProProductInfo.ARG_NAME_cost)) {
                                    proProduct.setCost(productsJsonObj.getDouble(ProProductInfo.ARG_NAME_cost));
                                }
                                // The total cost is read and coerced the same way as cost, and set
                                // independently of it. Either value can be present without the
                                // other.
                                if (productsJsonObj.has(ProProductInfo.ARG_NAME_totalCost) && !productsJsonObj.isNull(ProProductInfo.ARG_NAME_totalCost)) {
                                    proProduct.setCostTotal(productsJsonObj.getDouble(ProProductInfo.ARG_NAME_totalCost));
                                }
                                // Unlike the other text fields, the currency symbol is read with
                                // getString, which turns a non-string value into its text form
                                // instead of failing a cast. It is not trimmed, so a space-only
                                // symbol is kept and only a zero-length one is skipped.
                                if (productsJsonObj.has(ProProductInfo.ARG_NAME_currencySymbol) && !productsJsonObj.isNull(ProProductInfo.ARG_NAME_currencySymbol)) {
                                    temp = productsJsonObj.getString(ProProductInfo.ARG_NAME_currencySymbol);
                                    if (temp != null && temp.length() > 0) {
                                        proProduct.setCurrencySymbol(temp);
                                    }
                                }

                                // A product is added even when no keys matched, giving an empty
                                // ProProductInfo in the list.
                                productsArray.add(proProduct);

                            }
                        }
                    }
                }

                // The lists are attached here, after both loops, so a failure while reading
                // products also leaves a fully built feature list unattached.
                if (featuresArray != null) {
                    proUpgradeInfo.setFeatureList(featuresArray);
                }
                if (productsArray != null) {
                    proUpgradeInfo.setProductList(productsArray);
                }

            } catch (JSONException je) {
                // After logging, control falls through to the return, so the caller receives the
                // partly built object.
                LogUtil.error(logger, "convertToProUpgradeInfoObj()...JSONException ", je);
            } catch (Throwable e) {
                // This catches failures outside JSONException, chiefly the ClassCastException from
                // the String casts above.
                LogUtil.error(logger, "convertToProUpgradeInfoObj()...unknown exception ", e);
            }
        }
        return proUpgradeInfo;
    }
    /**
     * A new BackgroundTask is built on each call because an AsyncTask can be executed only once.
     * THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of queuing behind them
     * on the default serial executor. It passes an empty String array as its parameters.
     */
    public static void runInBackground(Context context) {
        try {
            BackgroundTask backgroundTask = new BackgroundTask(context);
            backgroundTask.setShowProgress(false);
            // backgroundMode is set directly on the task before executeOnExecutor, so the flag is
            // already in place when the task starts running.
            backgroundTask.backgroundMode = true;
            // Any Throwable from building or starting the task is discarded, so the caller gets no
            // signal that the task did not launch.
            backgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (Throwable th) {
        }
    }
}
