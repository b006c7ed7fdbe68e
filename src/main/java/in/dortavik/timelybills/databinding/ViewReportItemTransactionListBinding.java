/*
 * Binds a RelativeLayout-rooted report item made of a LinearLayout, a RecyclerView and a TextView,
 * each found once and stored in a final field. inflate hands the new tree to bind. bind resolves
 * chartLayout, reuses the root as content, then resolves recycler_view and sub_title_info,
 * throwing on the first one absent. The holder sets no adapter or layout manager on the
 * RecyclerView; it only stores the view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("CheckResult")
public final class ViewReportItemTransactionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chartLayout;

  /**
   * The root itself, assigned in bind without a lookup.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subTitleInfo;

  private ViewReportItemTransactionListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout chartLayout, @NonNull RelativeLayout content,
      @NonNull RecyclerView recyclerView, @NonNull TextView subTitleInfo) {
    this.rootView = rootView;
    this.chartLayout = chartLayout;
    this.content = content;
    this.recyclerView = recyclerView;
    this.subTitleInfo = subTitleInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportItemTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportItemTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the value returned is the inflated layout itself rather than
    // the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.view_report_item_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportItemTransactionListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    @SuppressWarnings("unused")
    int id;
    missingId: {
      id = R.id.chartLayout;
      LinearLayout chartLayout = rootView.findViewById(id);
      if (chartLayout == null) {
        break missingId;
      }

      // Cannot report a missing ID; a root of another type throws ClassCastException here, before
      // recycler_view is searched.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sub_title_info;
      TextView subTitleInfo = rootView.findViewById(id);
      if (subTitleInfo == null) {
        break missingId;
      }

      return new ViewReportItemTransactionListBinding((RelativeLayout) rootView, chartLayout,
          content, recyclerView, subTitleInfo);
    }
    // id names the lookup that failed. For example, it is R.id.sub_title_info when the chart
    // layout and the list were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
