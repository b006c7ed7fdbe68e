/*
 * Binds the fragment_report_transaction_pie_chart layout to typed final fields, including the
 * PieChart class from the imported charting package. The inflate overloads load the layout and
 * call bind, which looks up twelve child views by id. bind also takes one further field,
 * contentIncomeList, directly from the root instead of searching for it. The binding is built only
 * when every lookup succeeds. Otherwise bind throws a NullPointerException naming the first id it
 * could not find, or a ClassCastException if the root is not a RelativeLayout.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class FragmentReportTransactionPieChartBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  /**
   * The same object as rootView. bind takes it from the root rather than by id lookup, so this
   * field and getRoot() return the same view and it is never null-checked.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final LinearLayout layoutTotalAmount;

  @NonNull
  public final LinearLayout linearChart;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final FrameLayout pieFrameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeBottom;

  @NonNull
  public final TextView titleInfo;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalMonthlyAmount;

  @NonNull
  public final TextView txtExpand;

  /**
   * Private, so instances come only from bind after every looked-up view has passed its null
   * check.
   */
  private FragmentReportTransactionPieChartBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull RelativeLayout contentIncomeList,
      @NonNull ImageView imgExpand, @NonNull LinearLayout layoutTotalAmount,
      @NonNull LinearLayout linearChart, @NonNull PieChart pieChart,
      @NonNull FrameLayout pieFrameLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeBottom, @NonNull TextView titleInfo,
      @NonNull TextView totalLabel, @NonNull TextView totalMonthlyAmount,
      @NonNull TextView txtExpand) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentIncomeList = contentIncomeList;
    this.imgExpand = imgExpand;
    this.layoutTotalAmount = layoutTotalAmount;
    this.linearChart = linearChart;
    this.pieChart = pieChart;
    this.pieFrameLayout = pieFrameLayout;
    this.recyclerView = recyclerView;
    this.relativeBottom = relativeBottom;
    this.titleInfo = titleInfo;
    this.totalLabel = totalLabel;
    this.totalMonthlyAmount = totalMonthlyAmount;
    this.txtExpand = txtExpand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportTransactionPieChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportTransactionPieChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from that parent without attaching
    // it. Attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_report_transaction_pie_chart, parent, false);
    // When attachToParent is true, the parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportTransactionPieChartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block. id then still holds the id that was being tried,
    // and the code after the block uses it for the error message.
    missingId: {
      id = R.id.card_view;
      // The result of findViewById is cast to the local's type, so a view of the wrong class under
      // this id throws ClassCastException instead of returning null.
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // This cast runs before the final cast at the return. A root that is not a RelativeLayout
      // therefore fails here with ClassCastException, but only after card_view has been found; a
      // missing card_view throws the NullPointerException first.
      RelativeLayout contentIncomeList = (RelativeLayout) rootView;

      id = R.id.img_expand;
      ImageView imgExpand = rootView.findViewById(id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.layoutTotalAmount;
      LinearLayout layoutTotalAmount = rootView.findViewById(id);
      if (layoutTotalAmount == null) {
        break missingId;
      }

      id = R.id.linear_chart;
      LinearLayout linearChart = rootView.findViewById(id);
      if (linearChart == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pieFrameLayout;
      FrameLayout pieFrameLayout = rootView.findViewById(id);
      if (pieFrameLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_bottom;
      RelativeLayout relativeBottom = rootView.findViewById(id);
      if (relativeBottom == null) {
        break missingId;
      }

      id = R.id.title_info;
      TextView titleInfo = rootView.findViewById(id);
      if (titleInfo == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = rootView.findViewById(id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalMonthlyAmount;
      TextView totalMonthlyAmount = rootView.findViewById(id);
      if (totalMonthlyAmount == null) {
        break missingId;
      }

      id = R.id.txt_expand;
      TextView txtExpand = rootView.findViewById(id);
      if (txtExpand == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. rootView is passed both as the root and,
      // through contentIncomeList, as a second field.
      return new FragmentReportTransactionPieChartBinding((RelativeLayout) rootView, cardView,
          contentIncomeList, imgExpand, layoutTotalAmount, linearChart, pieChart, pieFrameLayout,
          recyclerView, relativeBottom, titleInfo, totalLabel, totalMonthlyAmount, txtExpand);
    }
    // The message carries the full package:type/entry name. For example, if pieChart alone were
    // missing, it would end in ":id/pieChart".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
