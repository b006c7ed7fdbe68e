/*
 * Binds one inflated item_user_device row to typed fields. inflate creates the row view and passes
 * it to bind, which looks up five children by id and only then builds the holder. A lookup that
 * finds nothing stops binding with a NullPointerException naming that resource, so a holder exists
 * only when all five views were found. The fields are final and set once, so a holder keeps the
 * same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Holds the views of item_user_device: one row of the user's device list.
 */
public final class ItemUserDeviceBinding {
    /**
     * Cast to LinearLayout in bind only after every child is found, so a root of another type
     * fails there with a ClassCastException.
     */
    private final LinearLayout root;

    public final TextView actionView;

    public final ImageView deviceIcon;

    public final TextView deviceInfoText;

    public final TextView deviceNameText;

    public final TextView lastActiveText;

    private ItemUserDeviceBinding(LinearLayout root, TextView actionView, ImageView deviceIcon,
            TextView deviceInfoText, TextView deviceNameText, TextView lastActiveText) {
        this.root = root;
        this.actionView = actionView;
        this.deviceIcon = deviceIcon;
        this.deviceInfoText = deviceInfoText;
        this.deviceNameText = deviceNameText;
        this.lastActiveText = lastActiveText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * No one-argument overload exists here, so callers always pass a parent; with attachToParent
     * true it must be non-null, because addView is called on it.
     */
    public static ItemUserDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached, so this call returns the row itself rather than the parent,
        // and bind gets the right root.
        View root = inflater.inflate(R.layout.item_user_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemUserDeviceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.actionView;
            TextView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }
            id = R.id.deviceIcon;
            ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (deviceIcon == null) {
                break missingId;
            }
            id = R.id.deviceInfoText;
            TextView deviceInfoText = ViewBindings.findChildViewById(rootView, id);
            if (deviceInfoText == null) {
                break missingId;
            }
            id = R.id.deviceNameText;
            TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
            if (deviceNameText == null) {
                break missingId;
            }
            id = R.id.lastActiveText;
            TextView lastActiveText = ViewBindings.findChildViewById(rootView, id);
            if (lastActiveText == null) {
                break missingId;
            }
            return new ItemUserDeviceBinding((LinearLayout) rootView, actionView, deviceIcon,
                    deviceInfoText, deviceNameText, lastActiveText);
        }
        // id still holds the last id tried, so the message names the first missing view. For
        // example, a row without deviceIcon reports that id, and the last three lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
