/*
 * Holds typed references to the home spending card's chart container and three text views, plus
 * the root layout, which is exposed both as the root and as viewLayout. inflate builds the tree
 * from its layout resource and defers to bind, which resolves each child by id and stops at the
 * first one absent.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class CardviewContentHomeSpendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout chartContainer;

  @NonNull
  public final TextView lbSubTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final LinearLayout viewLayout;

  /**
   * This constructor is private, so every instance comes from bind after all four lookups succeed.
   */
  private CardviewContentHomeSpendingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout chartContainer, @NonNull TextView lbSubTitle,
      @NonNull TextView subTitle, @NonNull TextView titleInfo, @NonNull LinearLayout viewLayout) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.lbSubTitle = lbSubTitle;
    this.subTitle = subTitle;
    this.titleInfo = titleInfo;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewContentHomeSpendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewContentHomeSpendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it; attaching happens
    // separately below, so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.cardview_content_home_spending, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewContentHomeSpendingBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // If chart_container is absent, id already holds its value when the block is left, so the
      // thrown message names that view.
      id = R.id.chart_container;
      FrameLayout chartContainer = rootView.findViewById(id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.lb_sub_title;
      TextView lbSubTitle = rootView.findViewById(id);
      if (lbSubTitle == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      // The root needs no lookup; this cast runs only after all four children were found, so a
      // root of another type surfaces as ClassCastException rather than as the missing-view error.
      LinearLayout viewLayout = (LinearLayout) rootView;

      return new CardviewContentHomeSpendingBinding((LinearLayout) rootView, chartContainer,
          lbSubTitle, subTitle, titleInfo, viewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
