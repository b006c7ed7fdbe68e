/*
 * Activity lifecycle callbacks that also expose a list of activities.
 */
package app.startup;

import android.app.Application;

import java.util.List;

public interface ActivityTracker extends Application.ActivityLifecycleCallbacks {
    List getActivities();
}
