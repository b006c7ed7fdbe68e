/*
 * Wraps an AppBarLayout root and its toolbar child; bind finds the toolbar first and throws naming
 * R.id.toolbar when it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import in.dortavik.timelybills.R;

public final class ToolbarBinding {
    private final AppBarLayout appBar;

    public final Toolbar toolbar;

    private ToolbarBinding(AppBarLayout appBarLayout, Toolbar toolbar) {
        this.appBar = appBarLayout;
        this.toolbar = toolbar;
    }

    public static ToolbarBinding bind(View view) {
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
        if (toolbar != null) {
            // The root cast comes after the lookup, so a root of another type that has a toolbar
            // child throws ClassCastException here.
            return new ToolbarBinding((AppBarLayout) view, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.toolbar)));
    }
}
