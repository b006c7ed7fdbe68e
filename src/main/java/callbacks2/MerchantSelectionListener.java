package callbacks2;

import in.dortavik.timelybills.model.RecentMerchantTable;

/**
 * Callbacks for a chosen recent-merchant entry and for a refresh request.
 */
public interface MerchantSelectionListener {

    public void onRecentMerchant(final RecentMerchantTable recentMerchantEntry);
    public void refresh();
}
