/*
 * Wraps an already inflated LinearLayout root without any child lookups, exposing it as both root
 * and content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class RootOnlyBinding {
    public final LinearLayout content;

    private final LinearLayout root;

    private RootOnlyBinding(LinearLayout rootReplacement, LinearLayout contentReplacement) {
        this.root = rootReplacement;
        this.content = contentReplacement;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Checks only for null; a root that is not a LinearLayout fails the cast below with
     * ClassCastException.
     */
    public static RootOnlyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout root = (LinearLayout) rootView;
        return new RootOnlyBinding(root, root);
    }
}
