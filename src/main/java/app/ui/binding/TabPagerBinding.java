/*
 * Binds an icon, a tab strip and a ViewPager2 from the tab_pager layout to final fields. inflate
 * hides the select_tab_pager view before attaching and binding. bind requires all three children
 * and reports the first missing one by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import in.dortavik.timelybills.R;

public final class TabPagerBinding {
    private final FrameLayout rootView;
    public final ImageView icon;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private TabPagerBinding(FrameLayout rootView, ImageView icon,
            TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.icon = icon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        // tab_pager holds two sets of tabs and pager; the other binding's set is hidden
        root.findViewById(R.id.select_tab_pager).setVisibility(View.GONE);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabPagerBinding bind(View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // The checked order is icon, tabLayout, then viewPager; if icon is present but tabLayout
        // is not, id still holds R.id.tabLayout when the block is left and the message names it.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a FrameLayout; the cast comes only after all three lookups have
            // succeeded.
            return new TabPagerBinding((FrameLayout) rootView, icon, tabLayout, viewPager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }
}
