package bills;

import java.util.LinkedHashMap;
import java.util.Map;

import sorting.SortOption;
import tabs.TabConfig;

/**
 * The bills pager's tab types by page position (see adapter.BillPagerAdapter) and the range
 * settings of the pages that have a range filter: 1 upcoming, 2 paid. The calendar and recurring
 * pages have none.
 */
public class TabRegistry {

    public static final TabRegistry instance = new TabRegistry();

    public static final int TAB_UPCOMING = 1;
    public static final int TAB_PAID = 2;
    public static final int TAB_RECURRING = 6;

    /** Tab type of each pager position; -1 for a page without range filter. */
    private static final int[] POSITION_TYPES = {TAB_UPCOMING, TAB_PAID, -1, -1};

    private final Map<Integer, TabConfig> tabs = new LinkedHashMap<>();

    private TabRegistry() {
        tabs.put(TAB_UPCOMING, new TabConfig(TAB_UPCOMING, SortOption.DUE_DATE_ASC.getValue()));
        tabs.put(TAB_PAID, new TabConfig(TAB_PAID, SortOption.DUE_DATE_ASC.getValue()));
    }

    /** Tab type of the page at the given pager position, or -1. */
    public int getTabType(int position) {
        if (position < 0 || position >= POSITION_TYPES.length) {
            return -1;
        }
        return POSITION_TYPES[position];
    }

    /** The registered tab of the given type, or null. */
    public synchronized TabConfig getTab(int tabType) {
        return tabs.get(tabType);
    }

    /** Records the range chosen on the tab of the given type; unknown types are ignored. */
    public synchronized void updateTab(int tabType, String rangeKey) {
        TabConfig tab = tabs.get(tabType);
        if (tab != null) {
            tab.setRangeKey(rangeKey);
        }
    }
}
