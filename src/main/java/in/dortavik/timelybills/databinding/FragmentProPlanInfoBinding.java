/*
 * Binds the fragment_pro_plan_info layout: thirteen public view fields plus the FrameLayout root.
 * Among the fields are two RecyclerViews, a ProgressBar and two separator Views. inflate builds
 * the tree without attaching it, optionally adds it to the parent, then calls bind. bind looks
 * each view up by id and either builds the binding or throws a NullPointerException naming the
 * first absent id. rootLayout is not looked up; it is the root view itself, so the field and
 * getRoot() return the same object.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentProPlanInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutOtherOptions;

  /**
   * Typed as plain View, so only View methods such as setVisibility apply without a cast;
   * lineSeparator1 is the same.
   */
  @NonNull
  public final View lineSeparator;

  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final LinearLayout linearLayoutAccountChart;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewOneTimeList;

  @NonNull
  public final RecyclerView recyclerViewProList;

  /**
   * Same object as rootView, assigned from the cast root in bind rather than found with
   * findViewById.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvPurchaseOptions;

  @NonNull
  public final TextView tvTitle;

  private FragmentProPlanInfoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout homeLayout,
      @NonNull ImageView image, @NonNull LinearLayout layoutOtherOptions,
      @NonNull View lineSeparator, @NonNull View lineSeparator1,
      @NonNull LinearLayout linearLayoutAccountChart, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewOneTimeList, @NonNull RecyclerView recyclerViewProList,
      @NonNull FrameLayout rootLayout, @NonNull TextView tvPurchaseOptions,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.homeLayout = homeLayout;
    this.image = image;
    this.layoutOtherOptions = layoutOtherOptions;
    this.lineSeparator = lineSeparator;
    this.lineSeparator1 = lineSeparator1;
    this.linearLayoutAccountChart = linearLayoutAccountChart;
    this.progressBar = progressBar;
    this.recyclerViewOneTimeList = recyclerViewOneTimeList;
    this.recyclerViewProList = recyclerViewProList;
    this.rootLayout = rootLayout;
    this.tvPurchaseOptions = tvPurchaseOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProPlanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProPlanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root instead of parent, which is what
    // bind needs; parent, when given, still supplies layout params. addView below then needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pro_plan_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProPlanInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Each lookup is checked before the next starts. A layout missing both homeLayout and
      // tvTitle therefore reports homeLayout, which is reached first.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layoutOtherOptions;
      LinearLayout layoutOtherOptions = rootView.findViewById(id);
      if (layoutOtherOptions == null) {
        break missingId;
      }

      id = R.id.lineSeparator;
      View lineSeparator = rootView.findViewById(id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.linearLayoutAccountChart;
      LinearLayout linearLayoutAccountChart = rootView.findViewById(id);
      if (linearLayoutAccountChart == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewOneTimeList;
      RecyclerView recyclerViewOneTimeList = rootView.findViewById(id);
      if (recyclerViewOneTimeList == null) {
        break missingId;
      }

      id = R.id.recyclerViewProList;
      RecyclerView recyclerViewProList = rootView.findViewById(id);
      if (recyclerViewProList == null) {
        break missingId;
      }

      // Taken from the root itself, so no id check can fail here. If the root is not a
      // FrameLayout, this cast throws ClassCastException before the remaining lookups run.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.tvPurchaseOptions;
      TextView tvPurchaseOptions = rootView.findViewById(id);
      if (tvPurchaseOptions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, which is what lets all fields carry
      // @NonNull.
      return new FragmentProPlanInfoBinding((FrameLayout) rootView, fragmentContainer, homeLayout,
          image, layoutOtherOptions, lineSeparator, lineSeparator1, linearLayoutAccountChart,
          progressBar, recyclerViewOneTimeList, recyclerViewProList, rootLayout, tvPurchaseOptions,
          tvTitle);
    }
    // id still holds the value assigned just before the failing break, so the name matches the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
