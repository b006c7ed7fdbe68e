/*
 * Converts category records between the local bill and income category classes, the shared
 * CategoryModel, the network Category and JSON, and resolves category ids into models through
 * BillCategoryCache and IncomeCategoryService. Most lookups follow the same route: a type or
 * transaction type of 2 goes to IncomeCategoryService, and anything else, null included, goes to
 * BillCategoryCache. The result is then passed through fromIncomeCategory or fromBillCategory,
 * which stamp type 2 or 1 on the model. The remaining helpers turn comma-separated id strings into
 * lists and back, join category names for display, and write category flags and the
 * recent-category list to the application's SharedPreferences. State shared across calls is
 * limited to the public static id fields and those preferences.
 */
package app.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.LoanType;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.network.model.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import app.log.LogUtil;
import org.slf4j.Logger;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;

/**
 * Most members are static. The instance methods are reached through getInstance, and none of them
 * reads an instance field, so the one shared instance carries no state of its own.
 */
public class CategoryHelper {

	/**
	 * Built eagerly when the class loads. getInstance hands back this same object on every call.
	 */
	private static CategoryHelper instance = new CategoryHelper();

	/**
	 * These ids are public, static and not final, so any code can reassign them. The alias fields
	 * below copy the value once, at class initialisation, so reassigning categoryId932 later
	 * leaves ACCOUNT_TRANSFER_CATEGORY_ID at 932.
	 */
	public static Integer categoryId932 = 932;
	public static Integer categoryId4 = 4;
	public static Integer categoryId998 = 998;
	/**
	 * getLoanCategoryId reads these three fields at call time: 6 is the default, 5 is used for
	 * housing loans and 14 for auto loans.
	 */
	public static Integer defaultLoanCategoryId = 6;
	public static Integer housingLoanCategoryId = 5;
	public static Integer autoLoanCategoryId = 14;
	public static Integer categoryId934 = 934;
	public static Integer categoryId999 = 999;
	public static Integer categoryId996 = 996;
	public static Integer categoryId99 = 99;
	public static Integer categoryId924 = 924;
	public static Integer categoryId995 = 995;
	public static Integer categoryId929 = 929;
	public static Integer categoryId891 = 891;

	// Fixed categories that the account and transaction code tests for, given the ids above.
	public static Integer ACCOUNT_TRANSFER_CATEGORY_ID = categoryId932;
	public static Integer CREDIT_CARD_CATEGORY_ID = categoryId4;
	/**
	 * Holds the same value as CREDIT_CARD_CATEGORY_ID, which is 4, so code may test either name
	 * and get the same id.
	 */
	public static Integer BILL_CATEGORY_CREDIT_CARD = CREDIT_CARD_CATEGORY_ID;
	public static Integer CREDIT_CARD_PAYMENT_CATEGORY_ID = categoryId934;
	/**
	 * Matches the default that getLoanCategoryId returns for a null or unrecognised loan type.
	 */
	public static Integer LOAN_CATEGORY_ID = defaultLoanCategoryId;
	public static Integer LOAN_PARENT_CATEGORY_ID = categoryId924;
	public static Integer LOAN_PAYMENT_CATEGORY_ID = categoryId929;
	public static Integer LOAN_INTEREST_CATEGORY_ID = categoryId891;
	/**
	 * Read by getBalanceResetCategoryId, and the income counterpart below is read by
	 * getStartingBalanceCategoryId. Reassigning either field changes what those methods return.
	 */
	public static Integer STARTING_BALANCE_EXPENSE_CATEGORY_ID = categoryId996;
	public static Integer STARTING_BALANCE_INCOME_CATEGORY_ID = categoryId995;
	public static Integer REFUND_CATEGORY_ID = categoryId99;
	public static Integer INCOME_CATEGORY_CREDIT = categoryId999;

	/**
	 * Always returns the instance created at class load. It is never null and never replaced.
	 */
	public static CategoryHelper getInstance() {
		return instance;
	}

	/**
	 * convert to bill category
	 *
	 * @param selectedCategory
	 * @param logger
	 */
	public static BillCategory toBillCategory(CategoryModel selectedCategory, Logger logger) {
		// Never returns null: a null input yields an empty BillCategory. Fields are copied one at
		// a time, so an exception partway through leaves the rest unset and is only logged. The
		// model's type and expense display order are not copied.
		BillCategory category = new BillCategory();
		if (selectedCategory != null) {
			try {
				category.setId(selectedCategory.getId());
				category.setServerId(selectedCategory.getServerId());
				category.setName(selectedCategory.getName());
				category.setDescription(selectedCategory.getDescription());
				category.setIconUrl(selectedCategory.getIconUrl());
				category.setIconColor(selectedCategory.getIconColor());
				category.setIconBackground(selectedCategory.getIconBackground());
				category.setServiceProviderType(selectedCategory.getServiceProviderType());
				category.setServiceProviderTypes(selectedCategory.getServiceProviderTypes());
				category.setLastModifyTime(selectedCategory.getLastModifyTime());
				category.setIsEditable(selectedCategory.getIsEditable());
				category.setIsHidden(selectedCategory.getIsHidden());
				category.setIsModified(selectedCategory.getIsModified());
				category.setIsDeleted(selectedCategory.getIsDeleted());
				category.setStandardCategory(selectedCategory.getStandardCategory());
				category.setUserId(selectedCategory.getUserId());
				category.setCreatedUserId(selectedCategory.getCreatedUserId());
				category.setFamilyShare(selectedCategory.getFamilyShare());
				category.setGroupId(selectedCategory.getGroupId());
				category.setGroupCategory(selectedCategory.getGroupCategory());
				category.setOriginalCategoryId(selectedCategory.getOriginalCategoryId());
				category.setMerchantTypeCodes(selectedCategory.getMerchantTypeCodes());
				category.setBudgetCategoryType(selectedCategory.getBudgetCategoryType());
				category.setBudgetCategoryPercentage(selectedCategory.getBudgetCategoryPercentage());
				category.setImageUrl(selectedCategory.getImageUrl());
				// Any non-empty user id overrides the copied editable flag with true. A model with
				// userId "u1" and isEditable false therefore becomes editable. An empty or null
				// user id keeps the copied value.
				if (selectedCategory.getUserId() != null && selectedCategory.getUserId().length() > 0) {
					category.setIsEditable(true);
				}
			} catch (Exception e) {
				LogUtil.error(logger, "convertToBillCategoryObj()...JSONException ", e);
			}
		}
		return category;
	}

	/**
	 * Returns null only for a null input. Any exception while copying is swallowed, so the result
	 * can be partly filled. The name and description come back with "&amp;" turned into "&", so
	 * "Food &amp; Drink" becomes "Food & Drink".
	 */
	public static CategoryModel fromNetworkCategory(Category networkCategory) {
		CategoryModel category = null;
		if (networkCategory != null) {
			category = new CategoryModel();
			try {
				// The type is taken from the network object. fromBillCategory and
				// fromIncomeCategory force 1 and 2 instead. Server id, modified flag, original
				// category id and image url are not set by this converter.
				category.setType(networkCategory.getType());
				category.setId(networkCategory.getCategoryId());
				if (networkCategory.getName() != null) {
					// replaceAll treats its first argument as a regular expression. "&amp;"
					// contains no special characters, so every literal occurrence is replaced: "A
					// &amp; B &amp; C" becomes "A & B & C".
					category.setName(networkCategory.getName().replaceAll("&amp;", "&"));
				}

				if (networkCategory.getDescription() != null) {
					category.setDescription(networkCategory.getDescription().replaceAll("&amp;", "&"));
				}
				category.setIconUrl(networkCategory.getIconUrl());
				category.setIconColor(networkCategory.getIconColor());
				category.setIconBackground(networkCategory.getIconBackground());
				category.setServiceProviderType(networkCategory.getServiceProviderType());
				category.setServiceProviderTypes(networkCategory.getServiceProviderTypes());
				category.setLastModifyTime(networkCategory.getLastModifyTime());
				category.setIsEditable(networkCategory.isEditable());
				category.setIsHidden(networkCategory.isHidden());
				category.setIsDeleted(networkCategory.isDeleted());
				category.setStandardCategory(networkCategory.getStandardCategory());
				category.setUserId(networkCategory.getUserId());
				category.setCreatedUserId(networkCategory.getCreatedUserId());
				category.setFamilyShare(networkCategory.getFamilyShare());
				category.setGroupId(networkCategory.getGroupId());
				category.setGroupCategory(networkCategory.getGroupCategory());
				category.setMerchantTypeCodes(networkCategory.getMerchantTypeCodes());
				category.setBudgetCategoryType(networkCategory.getBudgetCategoryType());
				category.setBudgetCategoryPercentage(networkCategory.getBudgetCategoryPercentage());

			} catch (Exception e) {
			}
		}

		return category;
	}

	/**
	 * convert from bill category
	 * 
	 * @param selectedCategory
	 */
	public static CategoryModel fromBillCategory(BillCategory selectedCategory, Logger logger) {
		// Returns null for a null input. Otherwise the type is fixed at 1, and expandCategoryIds
		// relies on that value to fetch children from BillCategoryCache rather than
		// IncomeCategoryService.
		CategoryModel category = null;
		if (selectedCategory != null) {
			category = new CategoryModel();
			try {
				category.setType(1);
				category.setId(selectedCategory.getId());
				category.setServerId(selectedCategory.getServerId());
				category.setName(selectedCategory.getName());
				category.setDescription(selectedCategory.getDescription());
				category.setIconUrl(selectedCategory.getIconUrl());
				category.setIconColor(selectedCategory.getIconColor());
				category.setIconBackground(selectedCategory.getIconBackground());
				category.setServiceProviderType(selectedCategory.getServiceProviderType());
				category.setServiceProviderTypes(selectedCategory.getServiceProviderTypes());
				category.setLastModifyTime(selectedCategory.getLastModifyTime());
				category.setIsEditable(selectedCategory.getIsEditable());
				category.setIsHidden(selectedCategory.getIsHidden());
				category.setIsModified(selectedCategory.getIsModified());
				category.setIsDeleted(selectedCategory.getIsDeleted());
				category.setStandardCategory(selectedCategory.getStandardCategory());
				// Only this converter copies the expense display order. toBillCategory does not
				// copy it back, so a BillCategory sent through CategoryModel and back loses that
				// value.
				category.setExpenseDisplayOrder(selectedCategory.getExpenseDisplayOrder());
				category.setUserId(selectedCategory.getUserId());
				category.setCreatedUserId(selectedCategory.getCreatedUserId());
				category.setFamilyShare(selectedCategory.getFamilyShare());
				category.setGroupId(selectedCategory.getGroupId());
				category.setGroupCategory(selectedCategory.getGroupCategory());
				category.setOriginalCategoryId(selectedCategory.getOriginalCategoryId());
				category.setMerchantTypeCodes(selectedCategory.getMerchantTypeCodes());
				category.setBudgetCategoryType(selectedCategory.getBudgetCategoryType());
				category.setBudgetCategoryPercentage(selectedCategory.getBudgetCategoryPercentage());
				category.setImageUrl(selectedCategory.getImageUrl());
			} catch (Exception e) {
				LogUtil.error(logger, "convertToCategoryObj()...unknown exception ", e);
			}
		}
		return category;
	}

	/**
	 * convert from IncomeCategory
	 *
	 * @param selectedCategory
	 */
	public static CategoryModel fromIncomeCategory(IncomeCategory selectedCategory, Logger logger) {
		// Returns null for a null input. Otherwise the type is fixed at 2, which makes
		// expandCategoryIds look up children in IncomeCategoryService. Unlike toIncomeCategory,
		// the editable flag is copied as is, with no user-id override.
		CategoryModel category = null;
		if (selectedCategory != null) {
			category = new CategoryModel();
			try {
				category.setType(2);
				category.setId(selectedCategory.getId());
				category.setServerId(selectedCategory.getServerId());
				category.setName(selectedCategory.getName());
				category.setDescription(selectedCategory.getDescription());
				category.setIconUrl(selectedCategory.getIconUrl());
				category.setIconColor(selectedCategory.getIconColor());
				category.setIconBackground(selectedCategory.getIconBackground());
				category.setServiceProviderType(selectedCategory.getServiceProviderType());
				category.setServiceProviderTypes(selectedCategory.getServiceProviderTypes());
				category.setLastModifyTime(selectedCategory.getLastModifyTime());
				category.setIsEditable(selectedCategory.getIsEditable());
				category.setIsHidden(selectedCategory.getIsHidden());
				category.setIsModified(selectedCategory.getIsModified());
				category.setIsDeleted(selectedCategory.getIsDeleted());
				category.setStandardCategory(selectedCategory.getStandardCategory());
				category.setUserId(selectedCategory.getUserId());
				category.setCreatedUserId(selectedCategory.getCreatedUserId());
				category.setFamilyShare(selectedCategory.getFamilyShare());
				category.setGroupId(selectedCategory.getGroupId());
				category.setGroupCategory(selectedCategory.getGroupCategory());
				category.setOriginalCategoryId(selectedCategory.getOriginalCategoryId());
				category.setMerchantTypeCodes(selectedCategory.getMerchantTypeCodes());
				category.setBudgetCategoryType(selectedCategory.getBudgetCategoryType());
				category.setBudgetCategoryPercentage(selectedCategory.getBudgetCategoryPercentage());
				category.setImageUrl(selectedCategory.getImageUrl());
			} catch (Exception e) {
				LogUtil.error(logger, "convertToCategoryObj()...unknown exception ", e);
			}
		}
		return category;
	}

	/**
	 * load category from json
	 *
	 * @param jsonObject
	 * @param logger
	 */
	public static CategoryModel fromJson(JSONObject jsonObject, Logger logger) {
		// Never returns null. A null JSON object gives an empty model with neither type nor
		// lastModifyTime set. Keys are read in order, and a JSONException from any getter, for
		// example getInt on "abc", stops all later reads, lastModifyTime included, and is only
		// logged.
		CategoryModel categoryObj = new CategoryModel();
		if (jsonObject != null) {
			// Captured once before parsing so that both lastModifyTime fallbacks below use the
			// same moment.
			Date currentDate = new Date(System.currentTimeMillis());
			try {
				// Each key is read only when it is present and not JSON null. has() alone is true
				// for an explicit null, and getString would then yield the text of that null.
				if (jsonObject.has(CategoryModel.ARG_NAME_id) && !jsonObject.isNull(CategoryModel.ARG_NAME_id)) {
					categoryObj.setServerId(jsonObject.getString(CategoryModel.ARG_NAME_id));
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_groupId) && !jsonObject.isNull(CategoryModel.FIELD_NAME_groupId)) {
					categoryObj.setGroupId(jsonObject.getInt(CategoryModel.FIELD_NAME_groupId));
				}
				// A missing or null type defaults to 1, the same value fromBillCategory assigns.
				if (jsonObject.has(CategoryModel.FIELD_NAME_type) && !jsonObject.isNull(CategoryModel.FIELD_NAME_type)) {
					categoryObj.setType(jsonObject.getInt(CategoryModel.FIELD_NAME_type));
				} else {
					categoryObj.setType(1);
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_status) && !jsonObject.isNull(CategoryModel.FIELD_NAME_status)) {
					categoryObj.setStatus(jsonObject.getInt(CategoryModel.FIELD_NAME_status));
				}

				if (jsonObject.has(CategoryModel.ARG_NAME_categoryId) && !jsonObject.isNull(CategoryModel.ARG_NAME_categoryId)) {
					categoryObj.setId(jsonObject.getInt(CategoryModel.ARG_NAME_categoryId));
				}


				// Blank or whitespace-only names are skipped, not stored. A stored name has
				// "&amp;" turned into "&", as in fromNetworkCategory.
				if (jsonObject.has(CategoryModel.FIELD_NAME_name) && !jsonObject.isNull(CategoryModel.FIELD_NAME_name)) {
					String name = jsonObject.getString(CategoryModel.FIELD_NAME_name);
					if (name != null && name.trim().length() > 0) {
						categoryObj.setName(name.replaceAll("&amp;", "&"));
					}
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_description) && !jsonObject.isNull(CategoryModel.FIELD_NAME_description)) {
					String description = jsonObject.getString(CategoryModel.FIELD_NAME_description);
					if (description != null && description.trim().length() > 0) {
						categoryObj.setDescription(description.replaceAll("&amp;", "&"));
					}
				}

				// The icon, provider-type and image fields are stored trimmed, and whitespace-only
				// values are skipped. For example, " red " is stored as "red", and "   " leaves
				// the field unset.
				if (jsonObject.has(CategoryModel.FIELD_NAME_iconUrl) && !jsonObject.isNull(CategoryModel.FIELD_NAME_iconUrl)) {
					String iconUrl = jsonObject.getString(CategoryModel.FIELD_NAME_iconUrl);
					if (iconUrl != null && iconUrl.trim().length() > 0) {
						categoryObj.setIconUrl(iconUrl.trim());
					}
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_iconColor) && !jsonObject.isNull(CategoryModel.FIELD_NAME_iconColor)) {
					String iconColor = jsonObject.getString(CategoryModel.FIELD_NAME_iconColor);
					if (iconColor != null && iconColor.trim().length() > 0) {
						categoryObj.setIconColor(iconColor.trim());
					}
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_iconBackground) && !jsonObject.isNull(CategoryModel.FIELD_NAME_iconBackground)) {
					String iconBackground = jsonObject.getString(CategoryModel.FIELD_NAME_iconBackground);
					if (iconBackground != null && iconBackground.trim().length() > 0) {
						categoryObj.setIconBackground(iconBackground.trim());
					}
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_serviceProviderType) && !jsonObject.isNull(CategoryModel.FIELD_NAME_serviceProviderType)) {
					String spType = jsonObject.getString(CategoryModel.FIELD_NAME_serviceProviderType);
					if (spType != null && spType.trim().length() > 0) {
						categoryObj.setServiceProviderType(spType.trim());
					}
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_serviceProviderTypes) && !jsonObject.isNull(CategoryModel.FIELD_NAME_serviceProviderTypes)) {
					String spTypes = jsonObject.getString(CategoryModel.FIELD_NAME_serviceProviderTypes);
					if (spTypes != null && spTypes.trim().length() > 0) {
						categoryObj.setServiceProviderTypes(spTypes.trim());
					}
				}


				// Blank user ids are skipped, but a kept value is stored untrimmed, unlike the
				// icon fields. " u1" stays " u1", and toBillCategory and toIncomeCategory later
				// treat it as a non-empty user id.
				if (jsonObject.has(CategoryModel.ARG_NAME_userId) && !jsonObject.isNull(CategoryModel.ARG_NAME_userId)) {
					// load user id
					String userId = jsonObject.getString(CategoryModel.ARG_NAME_userId);
					if (userId != null && userId.trim().length() > 0) {
						categoryObj.setUserId(userId);
					}
				}
				if (jsonObject.has(CategoryModel.FIELD_NAME_createdUserId) && !jsonObject.isNull(CategoryModel.FIELD_NAME_createdUserId)) {
					String createdUserId = jsonObject.getString(CategoryModel.FIELD_NAME_createdUserId);
					if (createdUserId != null && createdUserId.trim().length() > 0) {
						categoryObj.setCreatedUserId(createdUserId);
					}
				}

				// The boolean fields use getBoolean. A value it cannot read throws JSONException,
				// and the remaining keys, including lastModifyTime, are then left unread.
				if (jsonObject.has(CategoryModel.FIELD_NAME_familyShare) && !jsonObject.isNull(CategoryModel.FIELD_NAME_familyShare)) {
					categoryObj.setFamilyShare(jsonObject.getBoolean(CategoryModel.FIELD_NAME_familyShare));
				}

				// Stored exactly as received, with no trimming and no blank check, so an empty
				// string is kept.
				if (jsonObject.has(CategoryModel.FIELD_NAME_merchantTypeCodes) && !jsonObject.isNull(CategoryModel.FIELD_NAME_merchantTypeCodes)) {
					categoryObj.setMerchantTypeCodes(jsonObject.getString(CategoryModel.FIELD_NAME_merchantTypeCodes));
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_standardCategory) && !jsonObject.isNull(CategoryModel.FIELD_NAME_standardCategory)) {
					categoryObj.setStandardCategory(jsonObject.getBoolean(CategoryModel.FIELD_NAME_standardCategory));
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_isDeleted) && !jsonObject.isNull(CategoryModel.FIELD_NAME_isDeleted)) {
					categoryObj.setIsDeleted(jsonObject.getBoolean(CategoryModel.FIELD_NAME_isDeleted));
				}

				if (jsonObject.has(CategoryModel.ARG_NAME_isHidden) && !jsonObject.isNull(CategoryModel.ARG_NAME_isHidden)) {
					categoryObj.setIsHidden(jsonObject.getBoolean(CategoryModel.ARG_NAME_isHidden));
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_isEditable) && !jsonObject.isNull(CategoryModel.FIELD_NAME_isEditable)) {
					categoryObj.setIsEditable(jsonObject.getBoolean(CategoryModel.FIELD_NAME_isEditable));
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_groupCategory) && !jsonObject.isNull(CategoryModel.FIELD_NAME_groupCategory)) {
					categoryObj.setGroupCategory(jsonObject.getBoolean(CategoryModel.FIELD_NAME_groupCategory));
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_originalCategoryId) && !jsonObject.isNull(CategoryModel.FIELD_NAME_originalCategoryId)) {
					categoryObj.setOriginalCategoryId(jsonObject.getInt(CategoryModel.FIELD_NAME_originalCategoryId));
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_budgetCategoryType) && !jsonObject.isNull(CategoryModel.FIELD_NAME_budgetCategoryType)) {
					categoryObj.setBudgetCategoryType(jsonObject.getString(CategoryModel.FIELD_NAME_budgetCategoryType));
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_budgetCategoryPercentage) && !jsonObject.isNull(CategoryModel.FIELD_NAME_budgetCategoryPercentage)) {
					// The value is read as a string and parsed with Float.parseFloat. A
					// non-numeric text throws NumberFormatException, which the JSONException
					// handler below does not catch, so it reaches the caller.
					categoryObj.setBudgetCategoryPercentage(Float.parseFloat(jsonObject.getString(CategoryModel.FIELD_NAME_budgetCategoryPercentage)));
				}

				if (jsonObject.has(CategoryModel.FIELD_NAME_imageUrl) && !jsonObject.isNull(CategoryModel.FIELD_NAME_imageUrl)) {
					String imageUrl = jsonObject.getString(CategoryModel.FIELD_NAME_imageUrl);
					if (imageUrl != null && imageUrl.trim().length() > 0) {
						categoryObj.setImageUrl(imageUrl.trim());
					}

				}
				// The key constant comes from TransactionModel. A missing key falls back to the
				// current time, and so does a value getLong cannot read, since any Throwable is
				// caught. For example, "abc" yields the captured current time in milliseconds.
				if (jsonObject.has(TransactionModel.FIELD_NAME_lastModifyTime)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_lastModifyTime)) {
					try {
						categoryObj.setLastModifyTime(jsonObject.getLong(TransactionModel.FIELD_NAME_lastModifyTime));
					} catch (Throwable t) {
						categoryObj.setLastModifyTime(currentDate.getTime());
					}
				} else {
					categoryObj.setLastModifyTime(currentDate.getTime());
				}
			} catch (JSONException e) {
				LogUtil.error(logger, "convertToTransactionObj()...JSONException ", e);
			}
		}

		return categoryObj;
	}

	/**
	 * convert to IncomeCategory
	 * 
	 * @param selectedCategory
	 * @param logger
	 */
	public static IncomeCategory toIncomeCategory(CategoryModel selectedCategory, Logger logger) {
		// Never returns null: a null input yields an empty IncomeCategory. As in toBillCategory,
		// an exception partway through leaves the later fields unset and is only logged, and the
		// model's type is not copied.
		IncomeCategory category = new IncomeCategory();
		if (selectedCategory != null) {
			try {
				category.setId(selectedCategory.getId());
				category.setServerId(selectedCategory.getServerId());
				category.setName(selectedCategory.getName());
				category.setDescription(selectedCategory.getDescription());
				category.setIconUrl(selectedCategory.getIconUrl());
				category.setIconColor(selectedCategory.getIconColor());
				category.setIconBackground(selectedCategory.getIconBackground());
				category.setServiceProviderType(selectedCategory.getServiceProviderType());
				category.setServiceProviderTypes(selectedCategory.getServiceProviderTypes());
				category.setLastModifyTime(selectedCategory.getLastModifyTime());
				category.setIsEditable(selectedCategory.getIsEditable());
				category.setIsHidden(selectedCategory.getIsHidden());
				category.setIsModified(selectedCategory.getIsModified());
				category.setIsDeleted(selectedCategory.getIsDeleted());
				category.setStandardCategory(selectedCategory.getStandardCategory());
				category.setUserId(selectedCategory.getUserId());
				category.setCreatedUserId(selectedCategory.getCreatedUserId());
				category.setFamilyShare(selectedCategory.getFamilyShare());
				category.setGroupId(selectedCategory.getGroupId());
				category.setGroupCategory(selectedCategory.getGroupCategory());
				category.setOriginalCategoryId(selectedCategory.getOriginalCategoryId());
				// A non-empty user id forces editable to true. No later line sets the editable
				// flag, so this override is the final value.
				if (selectedCategory.getUserId() != null && selectedCategory.getUserId().length() > 0) {
					category.setIsEditable(true);
				}
				category.setMerchantTypeCodes(selectedCategory.getMerchantTypeCodes());
				category.setBudgetCategoryType(selectedCategory.getBudgetCategoryType());
				category.setBudgetCategoryPercentage(selectedCategory.getBudgetCategoryPercentage());
				category.setImageUrl(selectedCategory.getImageUrl());
			} catch (Exception e) {
				LogUtil.error(logger, "convertToIncomeCategoryObj()...JSONException ", e);
			}
		}
		return category;
	}

	/**
	 * convert CategoryObj to json
	 *
	 * @param selectedCategory
	 */
	public static JSONObject toJson(CategoryModel selectedCategory, Logger logger) {
		// Returns null for a null input. If a put throws JSONException, the object built so far is
		// still returned, because it is created before the first put.
		JSONObject categoryJsonObj = null;
		if (selectedCategory != null) {
			try {
				categoryJsonObj = new JSONObject();
				categoryJsonObj.put(CategoryModel.FIELD_NAME_type, selectedCategory.getType());

				// The server id is written under ARG_NAME_id only when it is non-empty. fromJson
				// reads that same key back into the server id.
				if (selectedCategory.getServerId() != null && selectedCategory.getServerId().length() > 0) {
					categoryJsonObj.put(CategoryModel.ARG_NAME_id, selectedCategory.getServerId());
				}
				categoryJsonObj.put(CategoryModel.ARG_NAME_categoryId, selectedCategory.getId());

				if (selectedCategory.getUserId() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_userId, selectedCategory.getUserId());
				}

				if (selectedCategory.getCreatedUserId() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_createdUserId, selectedCategory.getCreatedUserId());
				}

				if (selectedCategory.getName() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_name, new String(selectedCategory.getName()));
				}

				// A missing description, image url or budget type is written as an explicit JSON
				// null, so the key is present. The other optional fields are left out entirely.
				// fromJson handles both forms the same way, because it checks isNull.
				if (selectedCategory.getDescription() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_description, new String(selectedCategory.getDescription()));
				} else {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_description, JSONObject.NULL);
				}

				if (selectedCategory.getIconUrl() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_iconUrl, selectedCategory.getIconUrl());
				}

				if (selectedCategory.getIconColor() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_iconColor, selectedCategory.getIconColor());
				}

				if (selectedCategory.getIconBackground() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_iconBackground, selectedCategory.getIconBackground());
				}

				if (selectedCategory.getServiceProviderType() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_serviceProviderType, selectedCategory.getServiceProviderType());
				}

				if (selectedCategory.getIsHidden() != null) {
					categoryJsonObj.put(CategoryModel.ARG_NAME_isHidden, selectedCategory.getIsHidden());
				}

				if (selectedCategory.getIsDeleted() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_isDeleted, selectedCategory.getIsDeleted());
				}

				if (selectedCategory.getIsEditable() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_isEditable, selectedCategory.getIsEditable());
				}

				if (selectedCategory.getStandardCategory() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_standardCategory, selectedCategory.getStandardCategory());
				}

				if (selectedCategory.getLastModifyTime() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_lastModifyTime, selectedCategory.getLastModifyTime());
				}

				if (selectedCategory.getGroupId() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_groupId, selectedCategory.getGroupId());
				}

				if (selectedCategory.getGroupCategory() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_groupCategory, selectedCategory.getGroupCategory());
				}

				if (selectedCategory.getOriginalCategoryId() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_originalCategoryId, selectedCategory.getOriginalCategoryId());
				}

				if (selectedCategory.getMerchantTypeCodes() != null) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_merchantTypeCodes, selectedCategory.getMerchantTypeCodes());
				}

				// Always written. A null flag becomes false, so a model with a null share flag
				// comes back from fromJson with false, and filterVisibleCategories treats false
				// differently from null.
				if (selectedCategory.getFamilyShare() != null && selectedCategory.getFamilyShare()) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_familyShare, true);
				} else {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_familyShare, false);
				}

				// An empty string counts as missing here and is written as JSON null, unlike the
				// icon fields, which are written even when empty.
				if (selectedCategory.getImageUrl() != null && !selectedCategory.getImageUrl().isEmpty()) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_imageUrl, selectedCategory.getImageUrl());
				} else {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_imageUrl, JSONObject.NULL);
				}
				if (selectedCategory.getBudgetCategoryType() != null && !selectedCategory.getBudgetCategoryType().isEmpty()) {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_budgetCategoryType, selectedCategory.getBudgetCategoryType());
				} else {
					categoryJsonObj.put(CategoryModel.FIELD_NAME_budgetCategoryType, JSONObject.NULL);
				}

			} catch (JSONException e) {
				LogUtil.error(logger, "convertToJsonObj()...JSONException ", e);
			}
		}

		return categoryJsonObj;
	}

	/**
	 * Null or empty input is returned as the same reference. Otherwise a new list is returned in
	 * the original order, with null entries dropped in both modes. Every non-null element must be
	 * a CategoryModel, or the cast throws ClassCastException.
	 */
	public static List<CategoryModel> filterVisibleCategories(List filteredCategoryList) {
		if (filteredCategoryList != null && !filteredCategoryList.isEmpty()) {
			boolean isGroup = UserSession.isInGroup();
			List newList = new ArrayList();
			// in a group, categories explicitly not shared are kept only when still accessible
			for (Object s : filteredCategoryList) {
				CategoryModel category = (CategoryModel) s;
				if (category != null) {
					Boolean isFamilyShared = category.getFamilyShare();
					if (isGroup) {
						boolean isGroupShared = UserSession.isCategoryAccessible(category);
						// Example inside a group: a flag of null or true is kept. A flag of false
						// is kept only if isCategoryAccessible returns true.
						if (isFamilyShared == null || isFamilyShared || isGroupShared) {
							newList.add(category);
						}
					} else {
						newList.add(category);
					}
				}
			}// end for loop
			return newList;
		}
		return filteredCategoryList;
	}

	/**
	 * Each requested id is kept only if its category is found. A group category also adds the ids
	 * of its children. For example, [10], where 10 is a group with children 11 and 12, gives [10,
	 * 11, 12]. Duplicates are not removed, and a null list gives an empty list.
	 */
	public static ArrayList expandCategoryIds(ArrayList categoryList, Integer transactionType) {
		ArrayList expandedList = new ArrayList();
		if (categoryList != null) {
			for (int i = 0; i < categoryList.size(); i++) {
				Integer categoryIdToCheck = (Integer) categoryList.get(i);
				CategoryModel categoryModel = null;
				// A null transaction type, or any value other than 2, is looked up as a bill
				// category.
				if (transactionType != null && transactionType.intValue() == 2) {
					categoryModel = fromIncomeCategory(IncomeCategoryService.getInstance().getCategory(categoryIdToCheck), null);
				} else {
					categoryModel = fromBillCategory(BillCategoryCache.getInstance().getCategoryById(categoryIdToCheck), null);
				}
				// The converters return null when the lookup finds nothing, so unknown ids are
				// silently dropped.
				if (categoryModel != null) {
					expandedList.add(categoryIdToCheck);
					if (categoryModel.getGroupCategory() != null && categoryModel.getGroupCategory()) {
						List subCategories = null;
						// Children are fetched according to the type that the converter stamped,
						// which was 2 for income and 1 for bill.
						if (categoryModel.getType().intValue() == 2) {
							subCategories = IncomeCategoryService.getInstance().getChildCategories(categoryModel.getId());
						} else {
							subCategories = BillCategoryCache.getInstance().getVisibleChildren(categoryModel.getId());
						}
						if (subCategories != null && subCategories.size() > 0) {
							for (CategoryModel cat : (List<CategoryModel>) subCategories) {
								if (cat != null && cat.getId() != null) {
									expandedList.add(cat.getId());
								}
							}
						}
					}
				}
			}
		}
		return expandedList;
	}

	/**
	 * Example: null gives 6. A value equal to HOUSING_LOAN's loan type value gives 5, one equal to
	 * AUTO_LOAN's gives 14, and any other value gives 6. The fields are read at call time, so
	 * reassigning them changes the result.
	 */
	public static int getLoanCategoryId(Integer loanType) {
		int categoryId = defaultLoanCategoryId;
		if (loanType == null) {
			return categoryId;
		}
		if (loanType.intValue() == LoanType.HOUSING_LOAN.getLoanTypeValue()) {
			categoryId = housingLoanCategoryId;
		} else if (loanType.intValue() == LoanType.AUTO_LOAN.getLoanTypeValue()) {
			categoryId = autoLoanCategoryId;
		}
		return categoryId;
	}

	/** Category of the expense entry that lowers a balance on a reset. */
	public static Integer getBalanceResetCategoryId() {
		return STARTING_BALANCE_EXPENSE_CATEGORY_ID;
	}

	/** Category of the income entry that raises a balance on a reset. */
	public static Integer getStartingBalanceCategoryId() {
		return STARTING_BALANCE_INCOME_CATEGORY_ID;
	}

	/**
	 * Returns the literal 998, not the categoryId998 field, so reassigning that field does not
	 * change this method's result.
	 */
	public static int getExpenseCategoryCode() {
		int expenseCode = 998;
		return expenseCode;
	}

	/**
	 * Returns the literal 98 on every call.
	 */
	public static int getIncomeCategoryCode() {
		int incomeCode = 98;
		return incomeCode;
	}

	/**
	 * Null or empty input gives a new empty ArrayList. Otherwise the string is split on commas,
	 * each piece is trimmed and parsed: " 3, 7" gives [3, 7], and "3," gives [3] because split
	 * drops trailing empty pieces. "3,,7" throws NumberFormatException, which reaches the caller.
	 */
	public static List parseCategoryIds(String ids) {
		List parsedSelectedIds = new ArrayList();
		if (ids != null && !ids.isEmpty()) {
			parsedSelectedIds = Arrays.stream(ids.split(",")).map(String::trim).map(Integer::valueOf).collect(Collectors.toList());
		}
		return parsedSelectedIds;
	}

	/**
	 * Returns null when either argument is null, when no category is found, or when the name is
	 * empty. A type of 2 means income, and anything else means bill.
	 */
	public static String getCategoryName(Integer categoryId, Integer categoryType) {
		String categoryName = null;
		if (categoryId != null && categoryType != null) {
			CategoryModel category = CategoryHelper.getInstance().findCategory(categoryId, categoryType);
			if (category != null && category.getName() != null && category.getName().length() > 0) {
				categoryName = category.getName();
			}
		}
		return categoryName;
	}

	/**
	 * Sorts the caller's list in place before joining, so the argument is changed. [7, 3] becomes
	 * [3, 7] and returns "3,7". An empty list returns "", and a null list throws
	 * NullPointerException.
	 */
	public static String joinCategoryIds(List selectedIds) {
		selectedIds.sort(Comparator.naturalOrder());
		String joinedStr = (String) selectedIds.stream().map(String::valueOf).collect(Collectors.joining(","));
		return joinedStr;
	}

	/**
	 * Unlike parseCategoryIds, this method has no null or empty check. Null throws
	 * NullPointerException, and "" splits to a single empty piece that Integer.valueOf rejects
	 * with NumberFormatException.
	 */
	public static ArrayList parseIdList(String subcategories) {
		ArrayList parsedIdsList = (ArrayList) Arrays.stream(subcategories.split(",")).map(String::trim).map(Integer::valueOf).collect(Collectors.toList());
		return parsedIdsList;
	}

	/**
	 * Both flags are written in one editor and committed synchronously, so they are saved together
	 * before the method returns. Any failure is logged, not thrown.
	 */
	public static void markCategoriesReloadNeeded(Logger logger) {
		LogUtil.info(logger, "updateCategoryReloadNeededFlag()...start ");
		try {
			SharedPreferences sp = TimelyBillsApplication.s();
			if (sp != null) {
				sp.edit().putBoolean("reloadCategoriesNeeded", true).putBoolean("transactionSyncNeeded", true).commit();
			}
		} catch (Throwable t) {
			LogUtil.error(logger, "updateCategoryReloadNeededFlag()...unknown exception ", t);
		}
	}

	/**
	 * Keeps a most-recent-first list of at most three ids. With "5,8,2" stored, choosing 8 gives
	 * "8,5,2", and choosing 9 gives "9,5,8,2" and then drops index 3 to leave "9,5,8". A null or
	 * non-positive id does nothing.
	 */
	public static void updateRecentCategory2(Integer selectedCategoryId) {
		try {
			if (selectedCategoryId != null && selectedCategoryId > 0) {
				SharedPreferences sp = TimelyBillsApplication.s();
				if (sp != null) {
					String recentCategoryIdList = sp.getString("KEY_RECENT_SELECTED_EXPENSE_CATEGORY", null);
					ArrayList categoryIdList = new ArrayList();
					if (recentCategoryIdList != null && recentCategoryIdList.length() > 0) {
						String[] categoryIdArray = recentCategoryIdList.split(",");
						if (categoryIdArray != null && categoryIdArray.length > 0) {
							categoryIdList.addAll(Arrays.asList(categoryIdArray));
						}
					}
					if (categoryIdList != null && categoryIdList.size() > 0) {
						// The comparison is by string, so a stored " 8" with a space does not
						// match 8. remove deletes only the first matching entry.
						if (categoryIdList.contains(selectedCategoryId.toString())) {
							categoryIdList.remove(selectedCategoryId.toString());
						}
					}
					categoryIdList.add(0, selectedCategoryId.toString());
					if (categoryIdList != null && categoryIdList.size() > 3) {
						categoryIdList.remove(3);
					}
					// The joined list is saved through TransactionHelper rather than directly
					// through the SharedPreferences instance read above.
					TransactionHelper.setRecentExpenseCategorySelected2(TextUtils.join(",", categoryIdList), LogTags.TAG);
				}
			}
		} catch (Throwable t) {
			LogUtil.info(LogTags.TAG, "updateRecentCategory()...unknown exception");
		}
		return;
	}

	/**
	 * Joins names as "A, B <and> C", using the label_and string resource before the last name. One
	 * entry gives "A", and null or empty input gives "". Every element must be a non-null
	 * CategoryModel, and a null name is appended as "null".
	 */
	public String formatCategoryNames(List categories) {
		StringBuilder sb = new StringBuilder();
		if (categories != null && !categories.isEmpty()) {
			int size = categories.size();
			for (int i = 0; i < size; i++) {
				sb.append(((CategoryModel) categories.get(i)).getName());
				// For five entries, indices 0 to 2 are followed by a comma, index 3 by the and
				// label, and index 4, the last, by nothing.
				if (i < size - 2) {
					sb.append(", ");
				} else if (i == size - 2) {
					sb.append(" " + TimelyBillsApplication.f().getString(R.string.label_and) + " ");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the parent ids first, then the sub-category ids of each parent: type 1 uses
	 * BillCategoryCache, and any other type uses IncomeCategoryService. A parse error is caught
	 * and logged, so a malformed string such as "3,x" gives an empty list rather than throwing.
	 */
	public List getAllCategoryIds(String idsSt, int categoryType) {
		List resultList = new ArrayList();
		try {
			List idsList = CategoryHelper.parseCategoryIds(idsSt);
			resultList.addAll(idsList);
			for (Integer parentId : (List<Integer>) idsList) {
				if (categoryType == 1) {
					resultList.addAll(BillCategoryCache.getInstance().getVisibleCategoryIds(parentId.intValue()));
				} else {
					resultList.addAll(IncomeCategoryService.getInstance().getCategoryIdsForGroup(parentId.intValue()));
				}
			}
		} catch (Exception e) {
			LogUtil.error(LogTags.TAG, "getAllCategoryIdAndSubcategoryIdList()...parsing exception ", e);
		}
		return resultList;
	}

	/**
	 * Produces one entry per id, in the same order. An id with no category adds null, so positions
	 * stay aligned with the input. A null id list throws NullPointerException.
	 */
	public List resolveCategories(List categoryIds, Integer categoryType) {
		List categories = new ArrayList<>();
		for (int i = 0; i < categoryIds.size(); i++) {
			CategoryModel category = CategoryHelper.getInstance().findCategory((Integer) categoryIds.get(i), categoryType);
			categories.add(category);
		}
		return categories;
	}

	/**
	 * A null transaction throws NullPointerException, and a null category id returns null. A
	 * transaction type of 2 is looked up in IncomeCategoryService, and anything else in
	 * BillCategoryCache, passing the transaction's created-user and user ids. The result is null
	 * when nothing is found.
	 */
	public CategoryModel findCategoryForTransaction(TransactionModel transaction) {

		if (transaction.getCategoryId() != null) {
			if (transaction.getType() != null && transaction.getType().intValue() == 2) {
				return fromIncomeCategory(IncomeCategoryService.getInstance().findCategory(transaction.getCategoryId(), transaction.getCreatedUserId(), transaction.getUserId()), null);
			} else {
				return fromBillCategory(BillCategoryCache.getInstance().findCategory(transaction.getCategoryId(), transaction.getCreatedUserId(), transaction.getUserId()), null);
			}
		}
		return null;
	}

	/**
	 * Like findCategoryForTransaction, but it looks up by id alone, with no user ids. A null id
	 * returns null, and a type of 2 selects income while null or anything else selects bill.
	 */
	public CategoryModel findCategory(Integer categoryId, Integer categoryType) {

		if (categoryId != null) {
			if (categoryType != null && categoryType.intValue() == 2) {
				return fromIncomeCategory(IncomeCategoryService.getInstance().getCategory(categoryId), null);
			} else {
				return fromBillCategory(BillCategoryCache.getInstance().getCategoryById(categoryId), null);
			}
		}
		return null;

	}

	/**
	 * Chains parseCategoryIds, resolveCategories and formatCategoryNames. Null or empty input
	 * returns "". Every id must resolve to a category, because a null entry from resolveCategories
	 * fails in formatCategoryNames.
	 */
	public String getCategoryNamesFromIds(String categoryIds, int categoryType) {
		StringBuilder sb = new StringBuilder();
		List categories;
		List idList = CategoryHelper.parseCategoryIds(categoryIds);
		categories = CategoryHelper.getInstance().resolveCategories(idList, categoryType);
		sb.append(CategoryHelper.getInstance().formatCategoryNames(categories));
		return sb.toString();
	}
}
