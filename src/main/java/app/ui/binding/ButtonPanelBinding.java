/*
 * Wraps the views of the button_panel layout in a typed holder. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by ID and either returns the holder
 * or throws, naming the first ID it could not find.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final Button button;

    @androidx.annotation.NonNull
    public final Button button2;

    @androidx.annotation.NonNull
    public final View view69;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private ButtonPanelBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull Button button, @androidx.annotation.NonNull Button button2, @androidx.annotation.NonNull View view69) {
        this.rootView = rootView;
        this.button = button;
        this.button2 = button2;
        this.view69 = view69;
    }

    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ButtonPanelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                             @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater take layout params from it without
        // attaching. Attaching is done by hand below, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.button_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ButtonPanelBinding bind(@androidx.annotation.NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        missingId: {
            // id is set before each lookup so that after a break it names the view that was
            // missing; if button2 is absent, id ends as R.id.button2.
            id = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
            if (button == null) {
                break missingId;
            }

            id = R.id.button2;
            Button button2 = (Button) ViewBindings.findChildViewById(rootView, R.id.button2);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.view69;
            View view69 = ViewBindings.findChildViewById(rootView, R.id.view69);
            if (view69 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new ButtonPanelBinding((LinearLayout) rootView, button, button2, view69);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
