package callbacks2;

import in.dortavik.timelybills.model.RecentMerchantTable;

/**
 * Callbacks of the merchant picker: a merchant was chosen, or the picker closed without one.
 */
public interface MerchantSelectionListener {

    public void onMerchantSelected(final RecentMerchantTable recentMerchantEntry);
    public void onMerchantCleared();
}
