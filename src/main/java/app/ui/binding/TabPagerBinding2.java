/*
 * Wraps a header image, a TabLayout and a ViewPager2 from the tab_pager layout. inflate creates
 * the layout, hides the filter_tab_pager view, optionally attaches the root, and then calls bind.
 * bind finds the three views by id and throws, naming the id, for the first one missing.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding2 {

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager2 pager;

    private final FrameLayout root;

    private TabPagerBinding2(
            @NonNull FrameLayout root,
            @NonNull ImageView headerImage,
            @NonNull TabLayout tabs,
            @NonNull ViewPager2 pager) {
        this.root = root;
        this.headerImage = headerImage;
        this.tabs = tabs;
        this.pager = pager;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabPagerBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_pager, parent, false);
        // tab_pager holds two sets of tabs and pager; the other binding's set is hidden
        root.findViewById(R.id.filter_tab_pager).setVisibility(View.GONE);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.header_image;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // rootView must be a FrameLayout for this cast to succeed, and it is checked only
            // after all three lookups.
            return new TabPagerBinding2((FrameLayout) rootView, headerImage, tabs, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
