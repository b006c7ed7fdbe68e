/*
 * Keeps one JSON string in shared preferences that holds config items for many keys, and lets a
 * subclass read and change the item whose key it sets. A subclass fills in context and key and
 * then calls loadConfig, which parses the string, copies the items, drops stale or detail-less
 * ones and picks out the matching item's details. updateDetails and clearConfig edit the in-memory
 * items list. saveConfig then refreshes the matching item's timestamp, rebuilds the bundle from
 * the list and writes it back. loadConfig rebuilds the items, bundle and details from scratch on
 * each call.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.ArrayList;
import java.util.List;

import model.ConfigBundle;
import model.ConfigDetails;
import model.ConfigItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class provides a template to persist configurations in shared pref.
 * Child classes set the context and the key of the entry they work on.
 */
public abstract class PersistentConfigStore {

    private final String tag = this.getClass().getSimpleName();

    /**
     * Selects which item this store reads and writes; it must be set before loadConfig, or loading
     * and saving do nothing.
     */
    protected String key;

    /**
     * Used by saveConfig to reach the default shared preferences; when it is null, load and save
     * return early.
     */
    protected Context context;

    /**
     * Cached lazily in loadConfig and replaced on every saveConfig.
     */
    private SharedPreferences prefs;

    /**
     * Working copy of the items for all keys; it stays null until loadConfig gets past its context
     * and key check.
     */
    private List<ConfigItem> items;

    /**
     * Bundle that gets serialized; saveConfig rebuilds it from items, so edits to items reach
     * storage only through a save.
     */
    private ConfigBundle config;

    /**
     * Details of the item matching key, or null when loadConfig found none.
     */
    private ConfigDetails details;

    protected PersistentConfigStore() {
    }

    /**
     * Removes items whose timestamp is now or in the future, or 14 or more whole days old, and
     * saves only if at least one was removed.
     */
    private void pruneExpired() {
        try {
            if (items == null) {
                return;
            }

            int startSize = items.size();
            // Iterating from the end keeps the indices of the items not yet visited valid while
            // items are removed.
            for (int idx = startSize - 1; idx >= 0; idx--) {
                ConfigItem item = items.get(idx);
                long now = System.currentTimeMillis();
                long diff = now - item.getTimestamp();
                // A timestamp equal to or later than the current time counts as invalid and is
                // dropped.
                if (diff <= 0) {
                    items.remove(item);
                    continue;
                }
                // Whole days since the last touch; for example, a gap of 1,300,000,000 ms divided
                // by 86,400,000 gives 15 days, so that item is dropped, while a gap of 13.9 days
                // truncates to 13 and the item is kept.
                long daysSince = diff / (1000 * 60 * 60 * 24);
                // drop items untouched for 14 days or more
                if (daysSince >= 14) {
                    items.remove(item);
                }
            }

            // if list has changed then save
            if (startSize > items.size()) {
                saveConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops items that have no details object and saves if the list shrank, so loadConfig never
     * has to handle a null details entry.
     */
    private void removeEmptyItems() {
        try {
            if (items == null) {
                return;
            }

            int startSize = items.size();
            for (int idx = startSize - 1; idx >= 0; idx--) {
                ConfigItem item = items.get(idx);

                if (item.getDetails() == null) {
                    items.remove(item);
                }
            }

            // if list has changed then save
            if (startSize > items.size()) {
                saveConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps only the first item whose key matches with the current time, which keeps that item
     * from expiring in pruneExpired.
     */
    private void touchMatchingItem() {
        try {
            if (items == null || key == null) {
                return;
            }

            for (ConfigItem item : items) {
                if (key.equals(item.getKey())) {
                    item.setTimestamp(System.currentTimeMillis());
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON object holding one array entry per item. It returns null when the bundle has
     * no items or when any step throws.
     */
    public String serialize(ConfigBundle b) {
        String ret = null;
        try {
            List<ConfigItem> items = new ArrayList<>();
            items = b.getItems();
            JSONObject r = null;
            if (items != null && items.size() > 0) {
                r = new JSONObject();
                JSONArray arr = new JSONArray();
                int i = 0;
                for (i = 0; i < items.size(); i++) {
                    JSONObject o = new JSONObject();
                    ConfigItem item = items.get(i);
                    // Empty strings and non-positive numbers are left out, so deserialize leaves
                    // those fields at their defaults; an item with key "a" and timestamp 0 becomes
                    // an entry holding only the key.
                    if (item.getKey() != null && item.getKey().length() > 0) {
                        o.put(ConfigItem.JSON_KEY, item.getKey());
                    }
                    if (item.getTimestamp() > 0) {
                        o.put(ConfigItem.JSON_TIMESTAMP,
                                item.getTimestamp());
                    }
                    if (item.getDetails() != null) {
                        ConfigDetails c = item.getDetails();
                        JSONObject jsonConfig = new JSONObject();
                        if (c.getPrimary() != null && c.getPrimary().length() > 0) {
                            jsonConfig.put(ConfigDetails.JSON_PRIMARY, c.getPrimary());
                        }
                        if (c.getSecondary() != null && c.getSecondary().length() > 0) {
                            jsonConfig.put(ConfigDetails.JSON_SECONDARY, c
                                    .getSecondary());
                        }
                        if (c.getStart() > 0) {
                            jsonConfig.put(ConfigDetails.JSON_START, c.getStart());
                        }
                        if (c.getEnd() > 0) {
                            jsonConfig.put(ConfigDetails.JSON_END, c.getEnd());
                        }
                        o.put(ConfigItem.JSON_DETAILS, jsonConfig);
                    }
                    // Array positions follow list order, so item order is kept across a save and
                    // reload.
                    arr.put(i, o);
                }
                r.put(ConfigBundle.JSON_ITEMS, arr);
            }
            // When there are no items, r is still null here, and the null return comes from the
            // catch below.
            ret = r.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This method de-serializes a string of JSON data into an Object model
     */
    public ConfigBundle deserialize(String jsonStr) {
        // Returns null for null or empty input, for input without an items array, or when parsing
        // fails; missing or JSON-null fields stay unset on the item.
        ConfigBundle bundle = null;
        try {
            if (jsonStr != null && jsonStr.length() != 0) {
                JSONObject json = new JSONObject(jsonStr);
                if (json.has(ConfigBundle.JSON_ITEMS)) {
                    JSONArray itemsJson = json
                            .getJSONArray(ConfigBundle.JSON_ITEMS);
                    List<ConfigItem> items = new ArrayList<ConfigItem>();
                    for (int i = 0; i < itemsJson.length(); i++) {
                        bundle = new ConfigBundle();
                        JSONObject itemJson = itemsJson.getJSONObject(i);
                        ConfigItem item = new ConfigItem();
                        if (itemJson.has(ConfigItem.JSON_KEY)
                                && !itemJson.isNull(ConfigItem.JSON_KEY)) {
                            item.setKey(itemJson.getString(ConfigItem.JSON_KEY));
                        }

                        if (itemJson.has(ConfigItem.JSON_TIMESTAMP)
                                && !itemJson.isNull(ConfigItem.JSON_TIMESTAMP)) {
                            item.setTimestamp(itemJson
                                    .getLong(ConfigItem.JSON_TIMESTAMP));
                        }

                        if (itemJson.has(ConfigItem.JSON_DETAILS)
                                && !itemJson.isNull(ConfigItem.JSON_DETAILS)) {

                            JSONObject objConfig = itemJson
                                    .getJSONObject(ConfigItem.JSON_DETAILS);
                            ConfigDetails details = new ConfigDetails();

                            if (objConfig.has(ConfigDetails.JSON_PRIMARY)
                                    && !objConfig.isNull(ConfigDetails.JSON_PRIMARY)) {
                                details.setPrimary(objConfig.getString(ConfigDetails.JSON_PRIMARY));
                            }

                            if (objConfig.has(ConfigDetails.JSON_SECONDARY)
                                    && !objConfig.isNull(ConfigDetails.JSON_SECONDARY)) {
                                details.setSecondary(objConfig.getString(ConfigDetails.JSON_SECONDARY));
                            }

                            if (objConfig.has(ConfigDetails.JSON_START)
                                    && !objConfig.isNull(ConfigDetails.JSON_START)) {
                                details.setStart(objConfig.getLong(ConfigDetails.JSON_START));
                            }

                            if (objConfig.has(ConfigDetails.JSON_END)
                                    && !objConfig.isNull(ConfigDetails.JSON_END)) {
                                details.setEnd(objConfig.getLong(ConfigDetails.JSON_END));
                            }

                            item.setDetails(details);
                        }
                        // An item whose details field is absent keeps null details, and
                        // loadConfig's removeEmptyItems later discards it.
                        items.add(item);
                    }
                    bundle.setItems(items);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Null until loadConfig finds a matching item; after clearConfig it is an empty details
     * object.
     */
    public ConfigDetails getDetails() {
        return details;
    }

    /**
     * load json string from shared pref
     */
    protected synchronized void loadConfig() {
        try {
            // Clearing all three fields first means that an early return or a failure below leaves
            // no state from an earlier load.
            config = null;
            items = null;
            details = null;

            // Without context and key, config stays null, which also makes every later saveConfig
            // return early.
            if (context == null || key == null) {
                return;
            }

            if (prefs == null) {
                prefs = TimelyBillsApplication.getPreferences();
            }

            // Every key shares this one preference entry, and a missing entry reads as an empty
            // string, which deserialize turns into null.
            String jsonStr = prefs.getString("outlookConfigureObjectString",
                    "");
            try {
                config = deserialize(jsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (config != null) {
                // The snapshot gives a fresh copy of each item, so later edits to items do not
                // change the parsed bundle.
                items = new ConfigSnapshot(context, config).getItems();
            } else {
                config = new ConfigBundle();
            }

            // Pruning runs before the empty check, and either step may save; config is already
            // non-null here, so those saves are not skipped.
            if (items != null) {
                pruneExpired();
                removeEmptyItems();
            } else {
                items = new ArrayList<ConfigItem>();
            }

            // if the key exists return the config
            for (ConfigItem item : items) {
                // Only the first item with a matching key supplies the details.
                if (key.equals(item.getKey())) {
                    details = item.getDetails();
                    break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every item with this key, not just the first, then replaces details with an empty
     * object and saves.
     */
    public void clearConfig() {
        try {
            if (items == null || key == null) {
                return;
            }

            // Iterating backwards keeps the remaining indices valid while matching items are
            // removed.
            for (int idx = items.size() - 1; idx >= 0; idx--) {
                ConfigItem item = items.get(idx);
                if (key.equals(item.getKey())) {
                    items.remove(item);
                }
            }

            details = new ConfigDetails();
            saveConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * save json string in shared pref
     */
    protected synchronized void saveConfig() {

        // if any of members are null - abort
        if (context == null || key == null || config == null) {
            return;
        }

        // The default preferences of the context are used for writing, and the cached reference
        // from loadConfig is replaced.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The matching item is touched before the rebuild so that the copied bundle carries its
        // fresh timestamp and it survives the next 14-day prune.
        touchMatchingItem();

        // rebuild the config from the current items before saving
        this.config = new ConfigSnapshot(context, items).getConfig();

        // save config object as JSON string
        try {
            String jsonStr = serialize(this.config);
            // apply() writes asynchronously, so a read straight after this call may still see the
            // old string.
            prefs.edit().putString("outlookConfigureObjectString", jsonStr).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the given object the key's details, updating and timestamping the first matching item
     * or appending a new one, and saves in either case.
     */
    protected void updateDetails(ConfigDetails config) {

        // The field is set before the null check, so getDetails reflects the new value even when
        // the list has not been loaded.
        details = config;

        // if any of members are null - abort
        if (items == null || key == null) {
            return;
        }

        for (ConfigItem item : items) {
            if (key.equals(item.getKey())) {
                item.setDetails(details);
                item.setTimestamp(System.currentTimeMillis());
                // The item holds this same details object until saveConfig rebuilds the bundle
                // from copies.
                saveConfig();
                return;
            }
        }

        // if the list does not contain an item with this key - add it
        ConfigItem item = new ConfigItem();
        item.setKey(key);
        item.setTimestamp(System.currentTimeMillis());
        item.setDetails(details);
        // A new item for this key is added only when no existing item matched, so a key maps to at
        // most one item added here.
        items.add(item);

        saveConfig();
    }
}
