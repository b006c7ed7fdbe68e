// Stand-in for the Datadog Android SDK (monitoring, RUM, session replay), which no registry here serves: the RUM monitor. Attributes, the current view and actions are kept in memory only.
package com.datadog.android.rum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RumMonitor {
    private final Map<String, Object> attributes = new HashMap<>();
    private final List<String> actions = new ArrayList<>();
    private String currentView;

    public synchronized void addAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public synchronized void addAction(RumActionType type, String name, Map<String, ?> actionAttributes) {
        actions.add(type + ":" + name);
    }

    public synchronized void startView(Object key, String name, Map<String, ?> viewAttributes) {
        currentView = name;
    }
}
