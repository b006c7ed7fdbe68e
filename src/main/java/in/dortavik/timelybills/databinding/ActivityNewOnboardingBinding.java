/*
 * Binds the activity_new_onboarding layout: a RelativeLayout root holding a get-started Button, a
 * footer LinearLayout, a ViewPager and a LinearLayout for count dots. bind resolves these four
 * children in a fixed order and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find. Both inflate overloads end in bind,
 * so they share the same checks.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import in.dortavik.timelybills.R;

public final class ActivityNewOnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final ViewPager pagerIntroduction;

  /**
   * Only this container is bound. Any views placed inside it are not referenced by the binding.
   */
  @NonNull
  public final LinearLayout viewPagerCountDots;

  private ActivityNewOnboardingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGetStarted, @NonNull LinearLayout llFooter,
      @NonNull ViewPager pagerIntroduction, @NonNull LinearLayout viewPagerCountDots) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.llFooter = llFooter;
    this.pagerIntroduction = pagerIntroduction;
    this.viewPagerCountDots = viewPagerCountDots;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and only added to parent when attachToParent is true. That
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run in the order btn_get_started, ll_footer, pager_introduction,
      // viewPagerCountDots, and the first null ends the search.
      id = R.id.btn_get_started;
      Button btnGetStarted = (Button) rootView.findViewById(id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = (LinearLayout) rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.pager_introduction;
      // The cast assumes the view with this id is a ViewPager. A different widget type throws
      // ClassCastException, not the missing-view error.
      ViewPager pagerIntroduction = (ViewPager) rootView.findViewById(id);
      if (pagerIntroduction == null) {
        break missingId;
      }

      id = R.id.viewPagerCountDots;
      LinearLayout viewPagerCountDots = (LinearLayout) rootView.findViewById(id);
      if (viewPagerCountDots == null) {
        break missingId;
      }

      return new ActivityNewOnboardingBinding((RelativeLayout) rootView, btnGetStarted, llFooter,
          pagerIntroduction, viewPagerCountDots);
    }
    // id still holds the id whose lookup returned null. For example, if ll_footer is absent, the
    // message names ll_footer, even when later ids are absent as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
