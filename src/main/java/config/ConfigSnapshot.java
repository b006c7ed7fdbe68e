package config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import model.ConfigBundle;
import model.ConfigDetails;
import model.ConfigItem;

/**
 * This helper class copies config items between a bundle and a plain list.
 * If this class is constructed with a config bundle argument then we are
 * providing a copy of the items of an existing bundle.
 * If this class is constructed with a list of config items then
 * we are building a new bundle from copies of those items.
 */
public class ConfigSnapshot {

    /**
     * Both directions copy each item and its details field by field, so the result shares no item
     * or details objects with the source.
     */
    private Context context;

    private ConfigBundle config;

    private List<ConfigItem> items;

    /**
     * construct this helper class with an existing bundle
     */
    public ConfigSnapshot(Context context, ConfigBundle config) {
        this.context = context;
        this.config = config;
        copyItems(this.config);
    }

    /**
     * copy items from config bundle into a new list
     */
    private void copyItems(ConfigBundle bundle) {
        items = new ArrayList<ConfigItem>();
        // Throws if the bundle's item list or any item's details is null.
        for (ConfigItem it : bundle.getItems()) {
            ConfigDetails details = new ConfigDetails();

            details.setEnd(it.getDetails().getEnd());
            details.setStart(it.getDetails().getStart());
            details.setPrimary(it.getDetails().getPrimary());
            details.setSecondary(it.getDetails().getSecondary());

            ConfigItem item = new ConfigItem();
            item.setDetails(details);
            item.setKey(it.getKey());
            item.setTimestamp(it.getTimestamp());

            this.items.add(item);
        }
    }

    /**
     * construct this helper class with an list (not an existing bundle)
     */
    public ConfigSnapshot(Context context, List<ConfigItem> items) {
        this.context = context;
        this.items = items;
        buildConfig(this.items);
    }

    /**
     * from the passed list build the ConfigBundle
     */
    private void buildConfig(List<ConfigItem> items) {
        config = new ConfigBundle();

        List<ConfigItem> tmpItems = new ArrayList<ConfigItem>();
        // Throws on a null list or on an item with null details.
        for (ConfigItem it : items) {
            ConfigDetails details = new ConfigDetails();

            details.setEnd(it.getDetails().getEnd());
            details.setStart(it.getDetails().getStart());
            details.setPrimary(it.getDetails().getPrimary());
            details.setSecondary(it.getDetails().getSecondary());

            ConfigItem item = new ConfigItem();
            item.setDetails(details);
            item.setKey(it.getKey());
            item.setTimestamp(it.getTimestamp());

            tmpItems.add(item);
        }

        config.setItems(tmpItems);
    }

    public List<ConfigItem> getItems() {
        return items;
    }

    public ConfigBundle getConfig() {
        return config;
    }
}
