/*
 * Reads every bill and income category for the signed-in user straight from the database on each
 * call, and returns them as one list of category models with bill categories first.
 * getCategoryCount sizes that same list, so it repeats both queries on every call.
 */
package app.alerts;

import app.dao.BillQueryApi;
import app.util.CategoryHelper;
import app.util.UserSession;

import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.IncomeCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance that reaches the database through createDbAccess() inherited via
 * BaseDao.
 */
public class CategoryListCache extends BaseDao {

    // Singleton instance:
    private static CategoryListCache instance = new CategoryListCache();

    private Map categoriesById = new HashMap();
    private List billCategories = null;
    private List visibleCategories = new ArrayList();
    private List activeCategories = new ArrayList();

    /**
     * Private Constructor:
     */

    private CategoryListCache() {
        super();
    }

    /**
     * getInstance
     *
     * @return instance
     */
    public static CategoryListCache getInstance() {
        return instance;
    }


    /**
     * The list is created before the queries run, so if the income query throws, the bill
     * categories already added are still returned; failures are swallowed without logging.
     */
    public List getAllCategoryModels() {
        List categories = null;
        try {
            categories = new ArrayList();
            Map args = new HashMap();
            // Uses getSignedInUserId2, not the group owner id that BillCategoryCache passes.
            args.put(BillCategory.ARG_NAME_userId, UserSession.getSignedInUserId2());
            List billCategories = createDbAccess().findByMapAndLimit(BillCategory.class, args, BillQueryApi.QUERY_ALL_CATEGORIES_BY_USER);
            if (billCategories != null && billCategories.size() > 0) {
                Iterator i = billCategories.iterator();
                while (i.hasNext()) {
                    BillCategory tempCategory = (BillCategory) i.next();
                    categories.add(CategoryHelper.fromBillCategory(tempCategory, null));
                }
            }
            // The same arguments and query constant are reused for the income categories.
            List incomeCategories = createDbAccess().findByMapAndLimit(IncomeCategory.class, args, BillQueryApi.QUERY_ALL_CATEGORIES_BY_USER);
            if (incomeCategories != null && incomeCategories.size() > 0) {
                Iterator i = incomeCategories.iterator();
                while (i.hasNext()) {
                    IncomeCategory tempCategory = (IncomeCategory) i.next();
                    categories.add(CategoryHelper.fromIncomeCategory(tempCategory, null));
                }
            }

        } catch (Exception e) {

        }
        return categories;
    }

    /**
     * Returns 0 when no categories are found, and also if anything throws while counting.
     */
    public int getCategoryCount() {
        int total = 0;
        try {
            List all = getAllCategoryModels();
            if (all != null && all.size() > 0) {
                total = all.size();
            }
        } catch (Exception e) {

        }
        return total;
    }
}
