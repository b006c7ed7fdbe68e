/*
 * Keeps one process-wide in-memory cache of bill categories for the current group owner, and
 * merges categories received from the server into database rows. loadCategories runs a single
 * query and sorts the rows into shared views: an id map holding every row, the raw list, visible
 * rows (not hidden, not deleted), active rows (not deleted), top-level category models, and child
 * models grouped by parent id. It also adds a built-in default category when that id is missing.
 * Cache readers load first whenever the id map is empty, so reload() clears just that map.
 * saveServerCategory and updateCategory work on database rows and leave the cached views
 * untouched, so the cache reflects them only after reload().
 */
package app.alerts;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.util.CategoryHelper;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance that reaches the database through createDbAccess() inherited via
 * BaseDao, and also acts as a ViewModelStoreOwner with its own store.
 */
public class BillCategoryCache extends BaseDao implements ViewModelStoreOwner {

    private static final Logger logger = LoggerFactory.getLogger(BillCategoryCache.class);

    // Singleton instance:
    private static BillCategoryCache instance = new BillCategoryCache();
    /**
     * Static, so it is shared by all callers; filled from a string resource on first use and then
     * reused.
     */
    private static Integer defaultCategoryId = null;


    /**
     * Keyed by each row's Integer id and holding every loaded row, hidden and deleted ones
     * included. This field is only cleared and refilled, never replaced, so readers test its size
     * to decide whether to load.
     */
    private Map categoriesById = new HashMap();
    /**
     * The query result plus the default category when that was added; null before the first load.
     * getAllChildren and getDeletedCategories scan it because it keeps rows that the filtered
     * views drop.
     */
    private List billCategories = null;
    /**
     * Rows that are neither hidden nor deleted, kept as the cached BillCategory objects.
     */
    private List visibleCategories = new ArrayList();
    /**
     * Rows that are not deleted; hidden rows stay in.
     */
    private List activeCategories = new ArrayList();
    /**
     * Non-deleted rows with a null or 0 group id, stored as CategoryModel copies rather than the
     * cached BillCategory objects.
     */
    private List topLevelCategories = new ArrayList();
    /**
     * Maps a parent group id to CategoryModel copies of its non-deleted children; hidden children
     * are kept here and are filtered out later by getVisibleChildren.
     */
    private Map childCategoriesByGroup = new HashMap();


    /**
     * Private Constructor:
     */

    private BillCategoryCache() {
        super();
    }

    /**
     * getInstance
     *
     * @return instance
     */
    public static BillCategoryCache getInstance() {
        return instance;
    }

    /**
     * Gets the default category id.
     *
     * @return the default category id
     */
    public static Integer getDefaultCategoryId() {
        // Read once from the resources and cache it:
        if (defaultCategoryId == null) {
            // new Integer(String) parses the resource text, so a non-numeric value throws
            // NumberFormatException to the caller.
            defaultCategoryId = new Integer(TimelyBillsApplication.getAppContext().getString(R.string.default_category_id));
        }

        return defaultCategoryId;
    }

    /**
     * Gets the fallback category id.
     *
     * @return the fallback category id
     */
    public static Integer getFallbackCategoryId() {
        // Unlike the default id, this value is read from a separate resource and parsed again on
        // every call.
        return new Integer(TimelyBillsApplication.getAppContext().getString(R.string.tracker_default_category_id));
    }

    /* Get the ids of this category and all its sub-categories */
    public List getCategoryAndSubIds(int parentCategoryId) {
        // The parent id goes in first even when no such category is loaded; children are added
        // only once the parent is found. Children come from getAllChildren, so hidden and deleted
        // ones count too. For example, parent 5 with a hidden child 12 and a live child 13 yields
        // [5, 12, 13].
        List ids = new ArrayList();
        ids.add(parentCategoryId);
        /* Make sure it exists */
        BillCategory c = getCategoryById(parentCategoryId);
        if (c != null) {
            List subCategories = getAllChildren(parentCategoryId);
            if (subCategories != null && subCategories.size() > 0) {
                Iterator it = subCategories.iterator();
                while (it.hasNext()) {
                    CategoryModel sc = (CategoryModel) it.next();
                    ids.add(sc.getId());
                }
            }
        }
        return ids;
    }

    /* Get the ids of the visible sub-categories of a group category */
    public List getSubCategoryIds(int parentCategoryId) {
        // Returns an empty list rather than null, and leaves the parent out. Children are added
        // only when the parent is flagged as a group category, and only visible ones count. For
        // example, group 5 with a hidden child 12 and a live child 13 yields [13].
        List ids = new ArrayList();
        /* Make sure it exists */
        BillCategory c = getCategoryById(parentCategoryId);
        if (c != null) {
            if (c != null && c.getGroupCategory() != null && c.getGroupCategory()) {
                List subCategories = getVisibleChildren(parentCategoryId);
                if (subCategories != null && subCategories.size() > 0) {
                    Iterator it = subCategories.iterator();
                    while (it.hasNext()) {
                        CategoryModel sc = (CategoryModel) it.next();
                        ids.add(sc.getId());
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Children come from the grouped map built during loading, which already excludes deleted
     * rows; this pass also drops hidden ones and returns a new list. Returns null when no group
     * has any child at all, but an empty list when only this parent has none.
     */
    public List getVisibleChildren(int parentCategoryId) {
        if (categoriesById == null || categoriesById.size() <= 0)
            loadCategories();
        if (childCategoriesByGroup == null || childCategoriesByGroup.size() <= 0) return null;
        // The int parameter autoboxes to Integer, which matches the Integer group ids used as map
        // keys.
        List allChildren = (List) childCategoriesByGroup.get(parentCategoryId);
        List visibleChildren = new ArrayList();
        if (allChildren != null && allChildren.size() > 0) {
            Iterator it = allChildren.iterator();
            while (it.hasNext()) {
                CategoryModel c = (CategoryModel) it.next();
                if (c.getIsHidden() != null && c.getIsHidden()) continue;
                if (c.getIsDeleted() != null && c.getIsDeleted()) continue;
                visibleChildren.add(c);
            }
        }
        return visibleChildren;
    }

    /**
     * Keeps hidden children and drops only deleted ones. Unlike getVisibleChildren, it returns
     * null rather than an empty list when this parent has no children, so callers must check for
     * null.
     */
    public List getActiveChildren(int parentCategoryId) {
        if (categoriesById == null || categoriesById.size() <= 0)
            loadCategories();
        if (childCategoriesByGroup == null || childCategoriesByGroup.size() <= 0) return null;
        List allChildren = (List) childCategoriesByGroup.get(parentCategoryId);
        List visibleChildren = null;
        if (allChildren != null && allChildren.size() > 0) {
            visibleChildren = new ArrayList();
            Iterator it = allChildren.iterator();
            while (it.hasNext()) {
                CategoryModel c = (CategoryModel) it.next();
                if (c.getIsDeleted() != null && c.getIsDeleted()) continue;
                visibleChildren.add(c);
            }
        }
        return visibleChildren;
    }

    /**
     * Scans the full loaded list instead of the grouped map, so hidden and deleted children are
     * included, and each match becomes a new CategoryModel on every call. A null group id never
     * matches. Returns null only when the loaded list is missing or empty.
     */
    public List getAllChildren(int parentCategoryId) {
        if (categoriesById == null || categoriesById.size() <= 0)
            loadCategories();
        if (billCategories == null || billCategories.size() <= 0) return null;
        List allChildren = new ArrayList();
        Iterator it = billCategories.iterator();
        while (it.hasNext()) {
            BillCategory c = (BillCategory) it.next();
            if (c != null) {
                if (c.getGroupId() != null) {
                    if (c.getGroupId().intValue() == parentCategoryId) {
                        allChildren.add(CategoryHelper.fromBillCategory(c, null));
                    }
                }
            }
        }
        return allChildren;
    }

    /**
     * Clears the cache and loads the categories again.
     */
    public void reload() {
        // loadCategories rebuilds every other view itself and does nothing while the map is
        // non-empty, so clearing the map alone forces a full reload.
        categoriesById.clear();
        loadCategories();
    }

    /**
     * Saves a category received from the server, updating an existing one with the same server id.
     *
     * @return the transaction status, or 0 if nothing was saved
     */
    public int saveServerCategory(CategoryModel categoryModel, Boolean modifiedAfterLastSync, Logger logger) {
        LogUtil.info(logger, "saveServerCategory()...Start");
        int ret = 0;
        // A null model or a null name skips all work and returns 0. Otherwise the result is
        // STATUS_UPDATED when a row with the same server id is found, STATUS_NEW_CREATED when a
        // new row is written, or 0 if anything throws.
        if (categoryModel != null && categoryModel.getName() != null) {
            try {
                List dubCategories = null;
                // Existing rows are looked up only for a non-empty server id. The local id (when
                // positive), the user id and the creator id are added to the query arguments when
                // present.
                if (categoryModel.getServerId() != null && categoryModel.getServerId().length() > 0) {
                    Map args = new HashMap();
                    args.put(BillCategory.FIELD_NAME_serverId, categoryModel.getServerId());
                    if (categoryModel.getId() != null && categoryModel.getId() > 0) {
                        args.put(BillCategory.FIELD_NAME_id, categoryModel.getId());
                    }
                    if (categoryModel.getUserId() != null) {
                        args.put(CategoryModel.FIELD_NAME_userId, categoryModel.getUserId());
                    }
                    if (categoryModel.getCreatedUserId() != null) {
                        args.put(CategoryModel.FIELD_NAME_createdUserId, categoryModel.getCreatedUserId());
                    }

                    dubCategories = createDbAccess().findByMapAndLimit(BillCategory.class, args, BillQueryApi.QUERY_CATEGORY_BY_SERVER_ID);
                }

                if (dubCategories != null && dubCategories.size() > 0) {
                    // If several rows share the server id, only the first match is used.
                    BillCategory cm = (BillCategory) dubCategories.get(0);
                    // The status is set before the merge, so it reads STATUS_UPDATED even when
                    // updateCategory declines to overwrite or fails internally.
                    ret = TransactionModel.STATUS_UPDATED;
                    updateCategory(cm, categoryModel, modifiedAfterLastSync, logger);
                }
                // Reached when no server id was given or no row matched.
                if (ret == 0) {
                    BillCategory newCategory = CategoryHelper.toBillCategory(categoryModel, logger);
                    // The converted category must carry an id, or this line throws and the method
                    // returns 0. The id is copied before countByKey; if newCategory's id differs
                    // afterwards, updateCount is called with the original id.
                    Integer categoryId = Integer.valueOf(newCategory.getId().intValue());
                    createDbAccess().countByKey(BillCategory.class, newCategory);
                    if (newCategory.getId() != null && newCategory.getId().intValue() != categoryId.intValue()) {
                        createDbAccess().updateCount(BillCategory.class, newCategory, categoryId);
                    }
                    ret = TransactionModel.STATUS_NEW_CREATED;
                    LogUtil.info(logger, "saveServerCategory()...record created with id:"+ newCategory.getId());
                }
            } catch (Throwable t) {
                LogUtil.error(logger, "saveServerCategory()...unknown exception", t);
            }
        }
        return ret;
    }

    /**
     * Merges an incoming model into an existing row, but only when the condition below passes.
     * Errors are logged and swallowed, so callers get no signal of failure.
     */
    public void updateCategory(BillCategory existingCategory, CategoryModel categoryModel, Boolean modifiedAfterLastSync, Logger logger) {
        LogUtil.info(logger, "updateCategory()...start");
        if (existingCategory != null && categoryModel != null) {
            try {
                LogUtil.info(logger, "updateCategory()...existing name: " + existingCategory.getName() + ", new name: " + categoryModel.getName());

                // Overwrite the local copy unless it holds local changes or is newer, or when forced
                if ((categoryModel.getUserId() == null && (existingCategory.getIsModified() == null || !existingCategory.getIsModified())
                        || categoryModel.getUserId() != null
                        || (categoryModel.getUserId() == null && existingCategory.getIsDeleted() != null && existingCategory.getIsDeleted())
                        || (modifiedAfterLastSync != null && modifiedAfterLastSync.booleanValue()))
                        && (existingCategory.getUserId() == null && categoryModel.getUserId() != null || existingCategory.getLastModifyTime() == null
                        || categoryModel.getLastModifyTime() == null || existingCategory.getLastModifyTime() <= categoryModel.getLastModifyTime()
                        || (modifiedAfterLastSync != null && modifiedAfterLastSync.booleanValue()))) {
                    // Reached only when both groups of the condition hold, with && binding tighter
                    // than ||. The first group passes if the incoming model has a user id, or if
                    // it has none and the local row is either not marked modified or is deleted,
                    // or if the caller forces the overwrite. The second group passes if the local
                    // row lacks a user id while the incoming one has it, if either timestamp is
                    // missing, if the local time is not later, or if forced. Example: no incoming
                    // user id, local row modified and not deleted, not forced, so it is skipped.
                    // Example: both user ids set, local time 200, incoming 150, not forced, so it
                    // is skipped.
                    if (categoryModel.getServerId() != null)
                        existingCategory.setServerId(categoryModel.getServerId());
                    // Text fields are trimmed and copied only when non-blank, so a blank incoming
                    // value keeps the local one. The server id above needs only to be non-null.
                    if (categoryModel.getName() != null && categoryModel.getName().trim().length() > 0)
                        existingCategory.setName(categoryModel.getName().trim());
                    if (categoryModel.getDescription() != null && categoryModel.getDescription().trim().length() > 0)
                        existingCategory.setDescription(categoryModel.getDescription().trim());
                    if (categoryModel.getIconUrl() != null && categoryModel.getIconUrl().trim().length() > 0)
                        existingCategory.setIconUrl(categoryModel.getIconUrl().trim());
                    if (categoryModel.getIconColor() != null && categoryModel.getIconColor().trim().length() > 0)
                        existingCategory.setIconColor(categoryModel.getIconColor().trim());
                    if (categoryModel.getIconBackground() != null && categoryModel.getIconBackground().trim().length() > 0)
                        existingCategory.setIconBackground(categoryModel.getIconBackground().trim());
                    if (categoryModel.getServiceProviderType() != null && categoryModel.getServiceProviderType().trim().length() > 0) {
                        existingCategory.setServiceProviderType(categoryModel.getServiceProviderType().trim());
                    }
                    if (categoryModel.getServiceProviderTypes() != null && categoryModel.getServiceProviderTypes().trim().length() > 0) {
                        existingCategory.setServiceProviderTypes(categoryModel.getServiceProviderTypes().trim());
                    }
                    if (categoryModel.getOriginalCategoryId() != null) {
                        existingCategory.setOriginalCategoryId(categoryModel.getOriginalCategoryId());
                    }
                    if (categoryModel.getMerchantTypeCodes() != null) {
                        existingCategory.setMerchantTypeCodes(categoryModel.getMerchantTypeCodes());
                    }

                    // Only null is checked here, so a blank budget type overwrites the local value
                    // with an empty string.
                    if (categoryModel.getBudgetCategoryType() != null) {
                        existingCategory.setBudgetCategoryType(categoryModel.getBudgetCategoryType().trim());
                    }
                    if (categoryModel.getBudgetCategoryPercentage() != null) {
                        existingCategory.setBudgetCategoryPercentage(categoryModel.getBudgetCategoryPercentage());
                    }
                    // From here on, the flags, group, owner and modified marker are copied as they
                    // are, so a null in the incoming model clears the local value.
                    existingCategory.setStandardCategory(categoryModel.getStandardCategory());
                    existingCategory.setIsHidden(categoryModel.getIsHidden());
                    existingCategory.setIsDeleted(categoryModel.getIsDeleted());
                    existingCategory.setIsEditable(categoryModel.getIsEditable());
                    existingCategory.setGroupCategory(categoryModel.getGroupCategory());
                    existingCategory.setGroupId(categoryModel.getGroupId());
                    existingCategory.setUserId(categoryModel.getUserId());
                    existingCategory.setCreatedUserId(categoryModel.getCreatedUserId());
                    existingCategory.setIsModified(categoryModel.getIsModified());
                    if (categoryModel.getUserId() != null && categoryModel.getUserId().trim().length() > 0) {
                    }
                    if (categoryModel.getLastModifyTime() != null)
                        existingCategory.setLastModifyTime(categoryModel.getLastModifyTime());
                    // When the local and incoming ids differ, updateCount is called with the
                    // incoming id before the merged row is passed to count.
                    if (existingCategory.getId() != null && categoryModel.getId() != null && existingCategory.getId().intValue() != categoryModel.getId().intValue()) {
                        createDbAccess().updateCount(BillCategory.class, existingCategory, categoryModel.getId());
                    }
                    createDbAccess().count(BillCategory.class, existingCategory);
                    LogUtil.info(logger, "updateCategory()...updated name: " + existingCategory.getName() +" serverId: " + existingCategory.getServerId());
                }
            } catch (Throwable t) {
                LogUtil.error(logger, "Can not fetch Contacts from DB.", t);
            }
        }
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /**
     * An instance field initializer, so the store exists as soon as the singleton is constructed
     * and lives as long as the singleton does.
     */
    final ViewModelStore viewModelStore = new ViewModelStore();

    /**
     * Picks only from getBillCategories, so hidden and deleted rows are never considered. Keeps
     * rows that have a non-empty image URL and an isImageUploaded flag of true. Returns an empty
     * list, not null, when nothing matches or loading throws.
     */
    public List getBillCategoriesToSyncImages() {
        List toSync = new ArrayList<>();
        try {
            List all = getBillCategories();
            if (all != null) {
                for (BillCategory category : (List<BillCategory>) all) {
                    if (category.getImageUrl() != null && !category.getImageUrl().isEmpty() && category.getIsImageUploaded() != null && category.getIsImageUploaded()) {
                        toSync.add(category);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.info(logger, "getBillCategoriesToSyncImages()...Exception: " + e.getMessage());
        }
        return toSync;
    }


    /**
     * Returns the cached object itself, so changes to it show up in every view that holds it;
     * hidden and deleted rows are found too. A null id gives null, and an empty map triggers one
     * load and a second lookup.
     */
    public BillCategory getCategoryById(Integer categoryId) {
        if (categoryId != null) {
            if (categoriesById != null && categoriesById.size() > 0) {
                return (BillCategory) categoriesById.get(categoryId);
            } else {
                loadCategories();
                if (categoriesById != null && categoriesById.size() > 0) {
                    return (BillCategory) categoriesById.get(categoryId);
                }
            }
        }
        return null;
    }

    /**
     * Looks up by categoryId alone, in the same way getCategoryById does.
     */
    public BillCategory findCategory(Integer categoryId, String id, String userId) {
        if (categoryId != null) {
            if (categoriesById != null && categoriesById.size() > 0) {
                return (BillCategory) categoriesById.get(categoryId);
            } else {
                loadCategories();
                if (categoriesById != null && categoriesById.size() > 0) {
                    return (BillCategory) categoriesById.get(categoryId);
                }
            }
        }
        return null;
    }

    /**
     * Matches case-insensitively against active rows (hidden ones included), and the first hit in
     * load order wins. A null name matches nothing, since equalsIgnoreCase(null) is false, and any
     * exception yields null.
     */
    public BillCategory getCategoryByName(String name) {
        BillCategory found = null;
        try {
            List bills = getActiveBillCategories();
            if (bills != null && bills.size() > 0) {
                Iterator it = bills.iterator();
                while (it.hasNext()) {
                    BillCategory c = (BillCategory) it.next();
                    if (c.getName() != null && c.getName().equalsIgnoreCase(name)) {
                        found = c;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return found;
    }

    /**
     * Returns the cached list itself, not a copy. A later load replaces the field, so a reference
     * held from before keeps the old contents.
     */
    public List getBillCategories() {
        if (categoriesById == null || categoriesById.size() <= 0)
            loadCategories();
        return visibleCategories;
    }

    /**
     * Returns the cached active list itself, which keeps hidden rows.
     */
    public List getActiveBillCategories() {
        if (categoriesById == null || categoriesById.size() <= 0)
            loadCategories();
        return activeCategories;
    }

    /**
     * Returns null when the id is null or unknown, or when the lookup throws.
     */
    public String getCategoryName(Integer categoryId) {
        String name = null;
        try {
            BillCategory category = getCategoryById(categoryId);
            if (category != null)
                name = category.getName();
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * Built fresh from resources on every call and not written to the database here. Its id comes
     * from the same resource that getDefaultCategoryId reads, so the two always agree.
     */
    public BillCategory createDefaultCategory() {
        // Build the default category:
        BillCategory defaultCategory = new BillCategory();
        defaultCategory.setName(TimelyBillsApplication.getAppContext().getString(R.string.default_category_name));
        defaultCategory.setDescription(TimelyBillsApplication.getAppContext().getString(R.string.default_category_name));
        defaultCategory.setId(new Integer(TimelyBillsApplication.getAppContext().getString(R.string.default_category_id)));
        defaultCategory.setIconUrl(TimelyBillsApplication.getAppContext().getString(R.string.default_category_icon));
        defaultCategory.setExpenseDisplayOrder(999);
        defaultCategory.setIconColor(TimelyBillsApplication.getAppContext().getString(R.string.default_color_category_icon));
        return defaultCategory;
    }

    /**
     * Bypasses the cache and runs two database queries, for bill and then income categories, both
     * given lastModifyTime and the owner's id; bill categories come first in the result. Returns
     * null, not an empty list, when neither query finds rows or when an exception is thrown.
     */
    public List getCategoriesToSync(long lastModifyTime, Logger logger) {
        LogUtil.info(logger, "getCategoriesToSync()...Start");
        List toSync = null;
        try {
            // The user id argument is added only when an owner id is available; otherwise the
            // queries get only the time.
            String signedUserId = UserSession.getGroupOwnerUserId();
            Map vals = new HashMap<>();
            vals.put(CategoryModel.FIELD_NAME_lastModifyTime, lastModifyTime);
            if (signedUserId != null) {
                vals.put(CategoryModel.FIELD_NAME_userId, signedUserId);
            }
            List billCategories = createDbAccess().findByMapAndLimit(BillCategory.class, vals, BillQueryApi.QUERY_BILL_CATEGORIES_TO_SYNC);
            if (billCategories != null && billCategories.size() > 0) {
                toSync = new ArrayList();
                Iterator<BillCategory> it = billCategories.iterator();
                while (it.hasNext()) {
                    BillCategory category = it.next();
                    CategoryModel billCat = CategoryHelper.fromBillCategory(category, logger);
                    if (billCat != null) {
                            toSync.add(billCat);
                    }
                }
            }

            List incomeCategories = createDbAccess().findByMapAndLimit(IncomeCategory.class, vals, BillQueryApi.QUERY_INCOME_CATEGORIES_TO_SYNC);
            if (incomeCategories != null && incomeCategories.size() > 0) {
                // The list is created here when the bill query found nothing.
                if (toSync == null) {
                    toSync = new ArrayList();
                }
                Iterator<IncomeCategory> it = incomeCategories.iterator();
                while (it.hasNext()) {
                    IncomeCategory category = it.next();
                    CategoryModel billCat = CategoryHelper.fromIncomeCategory(category, logger);
                    if (billCat != null) {
                        toSync.add(billCat);
                    }
                }
            }

            if (toSync != null) {
                LogUtil.info(logger, "getCategoriesToSync()...count fetched: " + toSync.size());
            }

        } catch (Exception e) {
            LogUtil.error(logger, "Can not fetch Contacts from DB.", e);
        }
        return toSync;
    }

    /**
     * The top-level list already lacks deleted rows; this also drops hidden ones and builds a new
     * list on each call, leaving the cached list unchanged.
     */
    public List getCategoryModels() {
        if (categoriesById == null || categoriesById.size() <= 0)
            loadCategories();
        List categories = new ArrayList();
        if (topLevelCategories != null && topLevelCategories.size() > 0) {
            Iterator it = topLevelCategories.iterator();
            while (it.hasNext()) {
                CategoryModel c = (CategoryModel) it.next();
                if (c.getIsHidden() != null && c.getIsHidden()) continue;
                if (c.getIsDeleted() != null && c.getIsDeleted()) continue;
                categories.add(c);
            }
        }
        return categories;
    }

    public List getDeletedCategories() {
        // Loads the cache first if it is empty, then reads deleted entries from billCategories.
        if (categoriesById == null || categoriesById.size() <= 0)
            loadCategories();
        // Deleted rows remain only in the raw list and the id map, so they are read from the raw
        // list and turned into new models on each call.
        List deletedCategories = new ArrayList();
        if (billCategories != null && billCategories.size() > 0) {
            Iterator it = billCategories.iterator();
            while (it.hasNext()) {
                BillCategory c = (BillCategory) it.next();
                if (c != null) {
                    if (c.getIsDeleted() != null && c.getIsDeleted()) {
                        deletedCategories.add(CategoryHelper.fromBillCategory(c, null));
                    }
                }
            }
        }
        return deletedCategories;
    }

    /**
     * Returns the cached list itself, hidden top-level categories included.
     */
    public List getTopLevelCategories() {
        if (categoriesById == null || categoriesById.size() <= 0)
            loadCategories();
        return topLevelCategories;
    }

    /**
     * Like getCategoryAndSubIds, but only visible children count. Unlike getSubCategoryIds, the
     * parent is included and no group flag is needed. For example, parent 5 with a hidden child 12
     * and a live child 13 yields [5, 13].
     */
    public List<Integer> getVisibleCategoryIds(int parentCategoryId) {
        List ids = new ArrayList();
        ids.add(parentCategoryId);
        // Make Sure it exists
        BillCategory c = getCategoryById(parentCategoryId);
        if (c != null) {
            List subCategories = getVisibleChildren(parentCategoryId);
            if (subCategories != null && subCategories.size() > 0) {
                Iterator it = subCategories.iterator();
                while (it.hasNext()) {
                    CategoryModel sc = (CategoryModel) it.next();
                    ids.add(sc.getId());
                }
            }
        }
        return ids;
    }

    /**
     * Adds children that are not deleted, hidden ones included. For example, parent 5 with a
     * hidden child 12 and a deleted child 14 yields [5, 12]. The parent id is listed even when no
     * such category exists.
     */
    public List getActiveCategoryIds(int parentCategoryId) {
        List ids = new ArrayList();
        ids.add(parentCategoryId);
        // Make Sure it exists
        BillCategory c = getCategoryById(parentCategoryId);
        if (c != null) {
            List subCategories = getActiveChildren(parentCategoryId);
            if (subCategories != null && subCategories.size() > 0) {
                Iterator it = subCategories.iterator();
                while (it.hasNext()) {
                    CategoryModel sc = (CategoryModel) it.next();
                    ids.add(sc.getId());
                }
            }
        }
        return ids;
    }

    /**
     * Builds every view in one pass over a single query result, and only while the id map is
     * empty.
     */
    private void loadCategories() {

        try {
            // The size check is repeated inside the lock, so only one thread rebuilds the cache.
            if (categoriesById.size() <= 0) {
                // Locks on the singleton's monitor, which every loading thread shares.
                synchronized (instance) {
                    if (categoriesById.size() > 0) {
                        return;
                    }
                    // Without a group owner, an empty-string user id is passed rather than leaving
                    // the argument out.
                    String signedUserId = UserSession.getGroupOwnerUserId();
                    Map args = new HashMap();
                    if (signedUserId != null) {
                        args.put(BillCategory.ARG_NAME_userId, signedUserId);
                    } else {
                        args.put(BillCategory.ARG_NAME_userId, "");
                    }
                    billCategories = createDbAccess().findByMapAndLimit(BillCategory.class, args, BillQueryApi.QUERY_BILL_CATEGORIES_BY_USER);
                    BillCategory defaultCategory = createDefaultCategory();
                    // New list and map objects replace the old views, so references handed out
                    // earlier keep their old contents. The id map is not reset here; this step
                    // relies on it already being empty.
                    visibleCategories = new ArrayList();
                    activeCategories = new ArrayList();
                    topLevelCategories = new ArrayList();
                    childCategoriesByGroup = new HashMap();
                    if (billCategories != null && billCategories.size() > 0) {
                        Iterator i = billCategories.iterator();
                        while (i.hasNext()) {
                            BillCategory tempCategory = (BillCategory) i.next();
                            if (tempCategory != null) {
                                // Every non-null row goes into the map, whatever its hidden or
                                // deleted state.
                                categoriesById.put(tempCategory.getId(), tempCategory);
                                if ((tempCategory.getIsHidden() == null || !tempCategory.getIsHidden()) && (tempCategory.getIsDeleted() == null || !tempCategory.getIsDeleted())) {
                                    visibleCategories.add(tempCategory);
                                }
                                if (tempCategory.getIsDeleted() == null || !tempCategory.getIsDeleted()) {
                                    activeCategories.add(tempCategory);
                                }
                                // A null or 0 group id makes a non-deleted row top-level.
                                if ((tempCategory.getGroupId() == null || tempCategory.getGroupId() == 0) && (tempCategory.getIsDeleted() == null || !tempCategory.getIsDeleted())) {
                                    topLevelCategories.add(CategoryHelper.fromBillCategory(tempCategory, null));
                                } else {
                                    // Deleted rows and rows with a negative group id land in this
                                    // branch and are left out of both the top-level and child
                                    // views.
                                    if (tempCategory.getGroupId() != null && tempCategory.getGroupId() > 0 &&
                                            (tempCategory.getIsDeleted() == null || !tempCategory.getIsDeleted())) {
                                        if (childCategoriesByGroup.containsKey(tempCategory.getGroupId())) {
                                            List children = (List) childCategoriesByGroup.get(tempCategory.getGroupId());
                                            children.add(CategoryHelper.fromBillCategory(tempCategory, null));
                                            childCategoriesByGroup.put(tempCategory.getGroupId(), children);
                                        } else {
                                            List children = new ArrayList();
                                            children.add(CategoryHelper.fromBillCategory(tempCategory, null));
                                            childCategoriesByGroup.put(tempCategory.getGroupId(), children);
                                        }
                                    }
                                }
                            }
                        }
                        // The default category is added only when no loaded row already uses its
                        // id, and then to every view except the child map.
                        if (!categoriesById.containsKey(defaultCategory.getId())) {
                            categoriesById.put(defaultCategory.getId(), defaultCategory);
                            billCategories.add(defaultCategory);
                            visibleCategories.add(defaultCategory);
                            activeCategories.add(defaultCategory);
                            topLevelCategories.add(CategoryHelper.fromBillCategory(defaultCategory, null));
                        }
                    } else if (billCategories != null && billCategories.size() <= 0) {
                        // Add the default category:
                        categoriesById.put(defaultCategory.getId(), defaultCategory);
                        billCategories.add(defaultCategory);
                        visibleCategories.add(defaultCategory);
                        activeCategories.add(defaultCategory);
                        topLevelCategories.add(CategoryHelper.fromBillCategory(defaultCategory, null));

                    } else if (billCategories == null) {
                        billCategories = new ArrayList();
                        categoriesById.put(defaultCategory.getId(), defaultCategory);
                        billCategories.add(defaultCategory);
                        visibleCategories.add(defaultCategory);
                        activeCategories.add(defaultCategory);
                        topLevelCategories.add(CategoryHelper.fromBillCategory(defaultCategory, null));
                    }
                }
            }
        } catch (Exception e) {
            // An exception leaves whatever was built so far; if the map is still empty, the next
            // reader tries to load again. Once the default category has been handled, the map
            // holds at least one entry, so loading does not repeat until reload().
            LogUtil.error(logger, "loadCategories()...unknown exception", e);
        }

    }
}
