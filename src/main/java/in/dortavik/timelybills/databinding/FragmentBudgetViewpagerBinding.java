/*
 * Holds typed references to the tab strip and ViewPager2 of the budget pager layout; instances are
 * built only through bind, after both required ids resolve. The inflate overloads inflate the
 * layout, optionally add it to a parent, then call bind; a missing id ends in a
 * NullPointerException that names it.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import in.dortavik.timelybills.R;

public final class FragmentBudgetViewpagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewPager2 budgetpager;

    /**
     * Same object as rootView; bind fills it by casting the root, not by a lookup.
     */
    @NonNull
    public final FrameLayout framelayout;

    @NonNull
    public final TabLayout tabLayout;

    private FragmentBudgetViewpagerBinding(@NonNull FrameLayout rootView,
            @NonNull ViewPager2 budgetpager, @NonNull FrameLayout framelayout,
            @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.budgetpager = budgetpager;
        this.framelayout = framelayout;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBudgetViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBudgetViewpagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of the inflater call so the returned view is the layout's own
        // root, not parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_budget_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBudgetViewpagerBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.budgetpager;
            ViewPager2 budgetpager = rootView.findViewById(id);
            if (budgetpager == null) {
                break missingId;
            }

            // This view cannot be missing, so no id is recorded for it; a root that is not a
            // FrameLayout throws ClassCastException here.
            FrameLayout framelayout = (FrameLayout) rootView;

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            return new FragmentBudgetViewpagerBinding((FrameLayout) rootView, budgetpager,
                    framelayout, tabLayout);
        }
        // id is whichever lookup came back null first, budgetpager or tab_layout; if budgetpager
        // is absent, tab_layout is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
