package tabs;

/**
 * One filterable page of the bills pager: its tab type, the sort option ("group") its range sheet
 * opens with, and the key of the range last chosen on it.
 */
public class TabConfig {

    private final int type;
    private final int groupId;
    private String rangeKey;

    public TabConfig(int type, int groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getRangeKey() {
        return rangeKey;
    }

    public void setRangeKey(String rangeKey) {
        this.rangeKey = rangeKey;
    }
}
