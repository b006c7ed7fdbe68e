/*
 * Builds a short display name for a recurring bill from up to three parts: the service provider's
 * name, the bill category's name and the account number. Each part is skipped when it is missing,
 * and names are looked up through the provider and category singletons.
 */
package pdfreport;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.RecurringNotificationModel;

import app.alerts.ServiceProviderDao;
import app.alerts.BillCategoryCache;

/**
 * Builds display text for recurring-bill notifications.
 */
public abstract class RecurringNotificationFormatter {
    private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(RecurringNotificationFormatter.class);

    /**
     * Formats the display name for a recurring bill notification.
     *
     * @param recurringBill recurring bill alert model
     * @return formatted notification display name
     */
    public static String format(RecurringNotificationModel recurringBill) {
        StringBuffer notificationName = new StringBuffer();
        String providerName = null;
        String categoryName = null;

        // The provider name is used only for a positive id and is always followed by a space, even
        // when nothing else follows.
        if (recurringBill.getServiceProviderId() != null && recurringBill.getServiceProviderId() > 0) {
            providerName = ServiceProviderDao.getInstance().getProviderName(recurringBill.getServiceProviderId());
            if (providerName != null && providerName.length() > 0) {
                notificationName.append(providerName + " ");
            }
        }

        // The default category, and any category whose name matches the localized "other" label
        // ignoring case, add nothing.
        if (recurringBill.getBillCategoryId() != null && recurringBill.getBillCategoryId() > 0
                && recurringBill.getBillCategoryId() != BillCategoryCache.getDefaultCategoryId()) {
            categoryName = BillCategoryCache.getInstance().getCategoryName(recurringBill.getBillCategoryId());

            if (categoryName != null && (categoryName.equalsIgnoreCase(
                    TimelyBillsApplication.getAppContext().getString(R.string.product_category_other)) == false)) {
                notificationName.append(categoryName);
            }
        }

        // The account number stands alone when nothing was added yet. Otherwise it is joined with
        // ": " unless it equals the category name ignoring case. For example, provider "Water",
        // category "Utilities" and account "A-17" give "Water Utilities: A-17", while the provider
        // alone gives "Water : A-17".
        if (recurringBill.getAccountNumber() != null && recurringBill.getAccountNumber().length() > 0) {
            if (notificationName.length() <= 0) {
                notificationName.append(recurringBill.getAccountNumber());
            } else if (notificationName.length() > 0 && (categoryName == null || recurringBill.getAccountNumber()
                    .equalsIgnoreCase(categoryName) == false)) {
                if (notificationName.length() > 0) {
                    notificationName.append(": " + recurringBill.getAccountNumber());
                } else {
                    notificationName.append(recurringBill.getAccountNumber());
                }
            }
        }
        return notificationName.toString();

    }
}
