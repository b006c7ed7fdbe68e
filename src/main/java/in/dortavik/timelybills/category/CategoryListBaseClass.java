/*
 * Builds and maintains the category list of a category screen, and resets a standard category to
 * its server values when the user deletes it. The expense list comes from BillCategoryCache and
 * the income list from IncomeCategoryService, chosen by listType; entries are converted to
 * CategoryModel, sorted by name and shown through categoryAdapter. A standard-category delete runs
 * in two async steps: handleStandardCategoryDelete loads the standard values, then
 * updateFromStandardCategory2 copies them onto the stored row, refreshes the cache and sends the
 * result to the server. refreshList runs only after that update returns, while the fragment is
 * still added.
 */
package in.dortavik.timelybills.category;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.log.LogUtil;
import app.util.CategoryHelper;
import exception.ApiException;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.CategorySyncHandler;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;
import app.util.CategoryNameComparator;

/**
 * Base of the category screens: the list shown (listType 1 expense, 2 income), its reload, and the
 * delete of a standard category, which puts the standard values back on the stored row.
 */
public abstract class CategoryListBaseClass extends AbstractFragmentV4 {

    private static final Logger LOG = LoggerFactory.getLogger(CategoryListBaseClass.class);

    protected int listType = 1;
    protected List<CategoryModel> categoryList = null;
    protected RecyclerView.Adapter categoryAdapter = null;

    /**
     * The active (not deleted) categories of listType, hidden ones included, without null ids.
     */
    protected List<CategoryModel> loadActiveCategories() {
        // The list is raw because the two sources hold different element types; BillCategory items
        // are converted, and any other item is cast directly, so it must already be a
        // CategoryModel or the cast throws.
        List source = listType == 2 ? IncomeCategoryService.getInstance().getActiveCategories()
                : BillCategoryCache.getInstance().getActiveBillCategories();
        List<CategoryModel> result = new ArrayList<CategoryModel>();
        if (source != null) {
            for (Object item : source) {
                CategoryModel category = item instanceof BillCategory
                        ? CategoryHelper.fromBillCategory((BillCategory) item, LOG) : (CategoryModel) item;
                // Both a failed conversion (null) and an entry without an id are dropped, so every
                // element of the result has an id.
                if (category != null && category.getId() != null) {
                    result.add(category);
                }
            }
        }
        return result;
    }

    /**
     * Reloads the active categories of listType into categoryList and redraws the adapter.
     */
    protected void refreshList() {
        // The list is created once and afterwards only cleared and refilled, so an adapter holding
        // this same list object sees the new entries without being rebound.
        if (categoryList == null) {
            categoryList = new ArrayList<CategoryModel>();
        }
        categoryList.clear();
        categoryList.addAll(loadActiveCategories());
        // Sorting happens on every reload because the sources give no order this screen relies on.
        Collections.sort(categoryList, new CategoryNameComparator());
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A standard category has no user copy to delete: its standard values are loaded from the
     * server and written back over the stored row.
     */
    protected void handleStandardCategoryDelete(final CategoryModel category) {
        if (category == null || category.getId() == null) {
            return;
        }
        // A category without its own type takes the screen's type, e.g. on the income screen
        // (listType 2) a null type is loaded as type 2.
        final int type = category.getType() != null ? category.getType() : listType;
        new CategorySyncHandler().loadStandardCategoryAsync(category.getId(), type, new TaskResult<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The server answer can arrive after the fragment has left its activity; without
                // this check the list reload and error dialog would run against a detached
                // fragment.
                if (isAdded()) {
                    updateFromStandardCategory2(category, (CategoryModel) result);
                    refreshList();
                }
            }

            @Override
            public void onError(ApiException e) {
                LogUtil.error(LOG, "handleStandardCategoryDelete()...error: " + e.getMessage(), e);
                if (isAdded()) {
                    displayErrorMessage(e.getMessage());
                }
            }
        });
    }

    /**
     * Copies the standard category's values onto the stored category, saves it, refreshes the
     * cache and sends the change to the server.
     */
    protected void updateFromStandardCategory2(CategoryModel existingCategory, CategoryModel standardCategory) {
        if (existingCategory == null || existingCategory.getId() == null || standardCategory == null) {
            return;
        }
        try {
            // Only type 2 takes the income branch; 1 or any other value is handled as an expense
            // category.
            int type = existingCategory.getType() != null ? existingCategory.getType() : listType;
            CategoryModel saved;
            if (type == 2) {
                IncomeCategory stored = IncomeCategoryService.getInstance().getCategory(existingCategory.getId());
                // A row no longer in the cache ends the update here, so nothing is sent to the
                // server.
                if (stored == null) {
                    return;
                }
                stored.setName(standardCategory.getName());
                stored.setDescription(standardCategory.getDescription());
                stored.setIconUrl(standardCategory.getIconUrl());
                stored.setIconColor(standardCategory.getIconColor());
                stored.setIconBackground(standardCategory.getIconBackground());
                stored.setBudgetCategoryType(standardCategory.getBudgetCategoryType());
                // Flagging the row as modified with the current time marks it as changed on the
                // device.
                stored.setIsModified(true);
                stored.setLastModifyTime(System.currentTimeMillis());
                getApplicationDao().count(IncomeCategory.class, stored);
                // The cache is refreshed after the row is handed to the DAO, so the refreshList
                // that follows reads the new values.
                IncomeCategoryService.getInstance().refresh();
                saved = CategoryHelper.fromIncomeCategory(stored, LOG);
            } else {
                BillCategory stored = BillCategoryCache.getInstance().getCategoryById(existingCategory.getId());
                if (stored == null) {
                    return;
                }
                stored.setName(standardCategory.getName());
                stored.setDescription(standardCategory.getDescription());
                stored.setIconUrl(standardCategory.getIconUrl());
                stored.setIconColor(standardCategory.getIconColor());
                stored.setIconBackground(standardCategory.getIconBackground());
                stored.setBudgetCategoryType(standardCategory.getBudgetCategoryType());
                // Merchant type codes are copied only for expense categories; the income branch
                // has no such field.
                stored.setMerchantTypeCodes(standardCategory.getMerchantTypeCodes());
                stored.setIsModified(true);
                stored.setLastModifyTime(System.currentTimeMillis());
                getApplicationDao().count(BillCategory.class, stored);
                BillCategoryCache.getInstance().reload();
                saved = CategoryHelper.fromBillCategory(stored, LOG);
            }
            if (saved != null) {
                // The server update runs in the background and its outcome is only logged; the
                // screen is not told whether the sync succeeded.
                new CategorySyncHandler().updateCategoryAsync(saved, new TaskResult<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        LogUtil.info(LOG, "updateFromStandardCategory()...synced");
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogUtil.error(LOG, "updateFromStandardCategory()...sync error: " + e.getMessage(), e);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure of the local update is logged and swallowed, so the caller still goes on
            // to reload the list.
            LogUtil.error(LOG, "updateFromStandardCategory()...unknown exception", e);
        }
    }
}
