/*
 * One callback for a chosen merchant, with a static helper that forwards to it after applying a
 * default: if bit 0x10 of mask is set, cardLast4Digit is replaced by null.
 */
package callbacks2;

public interface MerchantSelectionCallback {
    void saveMerchantSelected(final String merchantSelected,final String category,final String categoryType,final String billPeriod,final String cardLast4Digit);

    abstract class RecentMerchantListenerDefaults {
        public static void saveMerchantSelected(MerchantSelectionCallback merchantSelectionCallback, final String merchantSelected,final String category,final String categoryType,final String billPeriod,String cardLast4Digit, int mask, Object marker) {
            // Any non-null marker is rejected with UnsupportedOperationException.
            if(marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveMerchantSelectedInRecent");
            // For example, mask 0x11 sends null for the card digits, while mask 0x01 passes them
            // unchanged.
            if(((mask & 0x10) != 0)) cardLast4Digit = null;

            merchantSelectionCallback.saveMerchantSelected(merchantSelected,category,categoryType,billPeriod,cardLast4Digit);
        }
    }
}
