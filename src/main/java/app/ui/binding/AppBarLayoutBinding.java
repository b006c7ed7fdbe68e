/*
 * Wraps an AppBarLayout root and its toolbar child so callers hold direct references instead of
 * repeating lookups; bind is the only way to build one, and it either returns a complete binding
 * or throws.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import in.dortavik.timelybills.R;

public final class AppBarLayoutBinding {
    private final AppBarLayout rootAppBar;

    public final AppBarLayout appBar;
    public final Toolbar toolbar;

    private AppBarLayoutBinding(AppBarLayout appBarLayout, AppBarLayout appBarLayout2, Toolbar toolbar) {
        this.rootAppBar = appBarLayout;
        this.appBar = appBarLayout2;
        this.toolbar = toolbar;
    }

    public static AppBarLayoutBinding bind(View view) {
        AppBarLayout appBarLayout = (AppBarLayout) view;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar != null) {
            // The root is passed twice, so the private rootAppBar and the public appBar are the
            // same view.
            return new AppBarLayoutBinding(appBarLayout, appBarLayout, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
    }
}
