package manager;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.log.LogUtil;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.MerchantModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the categories and merchants picked on the trend insight screens, in the app preferences
 * (as JSON), so the same selection comes back on the next visit.
 */
public class CategoryManager {

    private static final Logger LOG = LoggerFactory.getLogger(CategoryManager.class);

    private static final String KEY_CATEGORIES = "trend_insights_categories";
    private static final String KEY_MERCHANTS = "trend_insights_merchants";

    private static CategoryManager instance;

    private final Gson gson = new Gson();

    public static synchronized CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    /** Drops the shared instance; the saved selection stays in the preferences. */
    public synchronized void release() {
        if (instance == this) {
            instance = null;
        }
    }

    /** Never null; empty when nothing was saved or the saved value can't be read. */
    public List<CategoryModel> getSavedCategories() {
        List<CategoryModel> categories = null;
        try {
            String json = preferences().getString(KEY_CATEGORIES, null);
            if (json != null) {
                categories = gson.fromJson(json, new TypeToken<List<CategoryModel>>() {}.getType());
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "getSavedCategories()...unknown exception.", e);
        }
        return categories != null ? categories : new ArrayList<>();
    }

    public void saveCategories(List<CategoryModel> categories) {
        preferences().edit().putString(KEY_CATEGORIES, gson.toJson(categories != null ? categories : new ArrayList<>())).apply();
    }

    /** Merchant name to merchant, in the saved order; never null. */
    public Map<String, MerchantModel> getSavedMerchants() {
        Map<String, MerchantModel> merchants = null;
        try {
            String json = preferences().getString(KEY_MERCHANTS, null);
            if (json != null) {
                merchants = gson.fromJson(json, new TypeToken<LinkedHashMap<String, MerchantModel>>() {}.getType());
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "getSavedMerchants()...unknown exception.", e);
        }
        return merchants != null ? merchants : new LinkedHashMap<>();
    }

    public void saveMerchants(Map<String, MerchantModel> merchants) {
        preferences().edit().putString(KEY_MERCHANTS, gson.toJson(merchants != null ? merchants : new LinkedHashMap<>())).apply();
    }

    public void clearSavedMerchants() {
        preferences().edit().remove(KEY_MERCHANTS).apply();
    }

    /** How many categories (category view) or merchants (merchant view) are saved. */
    public int getItemCount(boolean categoryView) {
        return categoryView ? getSavedCategories().size() : getSavedMerchants().size();
    }

    private static SharedPreferences preferences() {
        return TimelyBillsApplication.getAppPreferences();
    }
}
