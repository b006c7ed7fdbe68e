/*
 * Part of the stand-in for the app's own server (see AppServer): the icons a category can take
 * (v1/api/admin/category/icons, CategorySyncHandler.syncCategoryIcons2), in the form of the app's
 * CategoryIconResponse. The maker's icon set can't be had; the icons answered are drawables that
 * the app ships, each under a group of the icon sheet (SelectIconBottomSheet): type 1 for expense
 * categories, type 2 (group INCOME) for income categories. A category saved with one shows it,
 * since the app finds a category's icon among its drawables by name.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryIconRoutes {

    /** Type, group and the drawable names of that group. */
    private static final String[][] ICONS = {
            {"1", "bills", "ic_type_bills", "ic_bills_statement"},
            {"1", "Home", "icon_house_small"},
            {"1", "shopping", "ic_shopping_bag_vector"},
            {"1", "people", "ic_family_vector", "ic_person_24"},
            {"1", "education", "ic_library_list_vector"},
            {"1", "finance", "ic_bank", "icon_loan", "ic_cryptocurrency"},
            {"1", "business", "icon_business_custom_grey"},
            {"1", "others", "ic_category", "ic_category_other"},
            {"2", "INCOME", "ic_cash", "ic_attach_money_green_24dp", "ic_bank", "ic_category"},
    };

    static void register(AppServer server) {
        server.route("/v1/api/admin/category/icons", call -> {
            JSONArray icons = new JSONArray();
            for (String[] group : ICONS) {
                for (int i = 2; i < group.length; i++) {
                    icons.put(new JSONObject().put("iconName", group[i]).put("type", Integer.parseInt(group[0]))
                            .put("groupName", group[1]));
                }
            }
            return AppServer.ok().put("categoryIcons", icons);
        });
    }
}
