package model;

import java.util.List;

/**
 * The entries that config.PersistentConfigStore saves as one JSON document under JSON_ITEMS.
 */
public class ConfigBundle {

    public static final String JSON_ITEMS = "items";

    private List<ConfigItem> items;

    public List<ConfigItem> getItems() {
        return items;
    }

    public void setItems(List<ConfigItem> items) {
        this.items = items;
    }
}
