/*
 * Keeps a queue of label count changes in the app's SharedPreferences as one JSON array string
 * under "pending_label_transaction_updates". savePendingLabelUpdate appends entries,
 * getPendingLabelUpdates2 parses them and clearPendingLabelUpdates2 removes the key; nothing in
 * this class applies or merges the entries. An added label gets an entry with a positive
 * transactionCount and a familyShare flag, and a removed label gets one with a negative count and
 * no flag. The static list helpers compare label names lowercased and trimmed. Each preferences
 * method catches Throwable, logs it and returns normally.
 */
package app.util;

import android.content.SharedPreferences;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PendingLabelUpdates {

    private static final Logger logger = LoggerFactory.getLogger(PendingLabelUpdates.class);

    /**
     * Clear all pending label updates.
     */
    public static void clearPendingLabelUpdates2() {
        try {
            SharedPreferences sharedPrefs = TimelyBillsApplication.getAppPreferences();
            if (sharedPrefs != null) {
                // apply writes to disk in the background, but reads made right afterwards already
                // see the removal.
                sharedPrefs.edit().remove("pending_label_transaction_updates").apply();
                LogUtil.info(logger,  "clearPendingLabelUpdates()...cleared all pending updates");
            }
        } catch (Throwable e) {
            LogUtil.error(logger,  "clearPendingLabelUpdates()...error", e);
        }
    }
    /**
     * Returns its argument unchanged, null included.
     */
    public static String toLabel(final String s) {
        return s;
    }
    /**
     * Get JSONArray of pending label updates from SharedPreferences.
     */
    public static JSONArray getPendingLabelUpdates2() {
        // Returns a new array on each call. It is empty when preferences are unavailable, the key
        // is absent or empty, or parsing fails, and edits to it are not saved.
        try {
            SharedPreferences sharedPrefs = TimelyBillsApplication.getAppPreferences();
            if (sharedPrefs == null) {
                return new JSONArray();
            }
            String pendingUpdatesJson = sharedPrefs.getString("pending_label_transaction_updates", null);
            if (pendingUpdatesJson != null && !pendingUpdatesJson.isEmpty()) {
                return new JSONArray(pendingUpdatesJson);
            }
        } catch (Throwable e) {
            LogUtil.error(logger,  "getPendingLabelUpdates()...error", e);
        }
        return new JSONArray();
    }

    /**
     * True for two or more elements; a null list counts as having none.
     */
    public static boolean hasMultiple(final List list) {
        if (list == null) {
            return false;
        }
        return list.size() >= 2;
    }

    /**
     * Both sides are lowercased and trimmed, so " Food " matches "food". Null list entries never
     * match, and a null name or list gives false.
     */
    public static boolean containsLabel(final String labelName, final List labels) {
        String normalizedLabel;
        if (labelName != null && labels != null) {
            normalizedLabel = labelName.toLowerCase().trim();
            return labels.stream().anyMatch((s) -> {
                return labelEquals(normalizedLabel, (String)s);
            });
        } else {
            return false;
        }
    }

    private static boolean labelEquals(final String normalizedLabel, final String it) {
        return it != null && it.toLowerCase().trim().equals(normalizedLabel);
    }

    private static boolean labelNotEquals(final String normalizedLabel, final String it) {
        return !it.toLowerCase().trim().equals(normalizedLabel);
    }

    /**
     * Returns a new list without the entries that equal the name after lowercasing and trimming,
     * and leaves the argument unchanged. With a null name or list, the argument itself is
     * returned.
     */
    public static List removeLabel(final String labelName, final List labels) {
        String normalizedLabel;
        if (labelName != null && labels != null) {
            normalizedLabel = labelName.toLowerCase().trim();
            return (List)labels.stream().filter((it) -> labelNotEquals(normalizedLabel, (String)it)).collect(Collectors.toList());
        } else {
            return labels;
        }
    }

    /**
     * Compares two label selections and records each change against transactionCount transactions.
     * Example: old [Food, Trip], new [Trip, Work] and count 3 append {Work, +3, familyShare} and
     * {Food, -3} after any stored entries. The comparison uses List.contains, which is exact and
     * case-sensitive unlike containsLabel, so "food" and "Food" count as one removal and one
     * addition.
     */
    public static void savePendingLabelUpdate(List oldSelectedLabels, List newSelectedLabels, int transactionCount) {
        try {
            SharedPreferences sharedPrefs = TimelyBillsApplication.getAppPreferences();
            if (sharedPrefs == null) {
                LogUtil.info(logger,   "savePendingLabelTrnxUpdate()...prefs is null");
                return;
            }

            // A zero count would record entries that change nothing, so the method returns before
            // reading or writing.
            if (transactionCount == 0) {
                LogUtil.info(logger,  "savePendingLabelTrnxUpdate()...transactionCount is 0, skipping");
                return;
            }

            // Get existing pending updates
            String existingJson = sharedPrefs.getString("pending_label_transaction_updates", null);
            // New entries go after the stored ones, so the array keeps the order of the calls.
            // Stored text that cannot be parsed throws, and the catch abandons the save.
            JSONArray updatesArray = (existingJson != null && !existingJson.isEmpty())
                    ? new JSONArray(existingJson)
                    : new JSONArray();

            boolean isInGroup = UserSession.isInGroup();

            // Track new labels as +N
            if (newSelectedLabels != null) {
                for (Object labelObj : newSelectedLabels) {
                    String label = (String) labelObj;
                    if (label != null && !label.isEmpty()
                            && (oldSelectedLabels == null || !oldSelectedLabels.contains(label))) {
                        // Only surrounding spaces are removed; the stored label keeps its case.
                        String normalizedLabel = label.trim();
                        JSONObject entry = new JSONObject();
                        entry.put("label", normalizedLabel);
                        entry.put("transactionCount", transactionCount);
                        // familyShare records whether the user was in a group when the change was
                        // saved; removal entries do not carry it.
                        entry.put("familyShare", isInGroup);
                        updatesArray.put(entry);
                        LogUtil.info(logger,  "addPendingLabelUpdate()...added label: "
                                        + normalizedLabel + ", count: +" + transactionCount);
                    }
                }
            }

            // Track removed labels as -N
            if (oldSelectedLabels != null) {
                for (Object labelObj : oldSelectedLabels) {
                    String label = (String) labelObj;
                    if (label != null && !label.isEmpty()
                            && (newSelectedLabels == null || !newSelectedLabels.contains(label))) {
                        String normalizedLabel = label.trim();
                        JSONObject entry = new JSONObject();
                        entry.put("label", normalizedLabel);
                        entry.put("transactionCount", -transactionCount);
                        updatesArray.put(entry);
                        LogUtil.info(logger,  "addPendingLabelUpdate()...removed label: "
                                        + normalizedLabel + ", count: -" + transactionCount);
                    }
                }
            }

            // Save back to SharedPreferences
            if (updatesArray.length() > 0) {
                sharedPrefs.edit()
                        .putString("pending_label_transaction_updates", updatesArray.toString())
                        .apply();
                LogUtil.info(logger,  "addPendingLabelUpdate()...saved "
                                + updatesArray.length() + " pending updates");
            }
        } catch (Throwable e) {
            LogUtil.error(logger,  "addPendingLabelUpdate()...error", e);
        }
    }
}
