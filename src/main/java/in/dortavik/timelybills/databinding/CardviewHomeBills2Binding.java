/*
 * Wraps an inflated card layout with a bar chart, header text and a no-data block, and exposes
 * each as a typed final field. The inflate overloads inflate the card layout and call bind, and
 * bind can also take an existing root. bind finds each required child by id, wraps the no-data
 * include in its own binding, and builds the object through the private constructor. When a child
 * is absent it throws with that id's resource name instead.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewHomeBills2Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView ivSubtitle;

  @NonNull
  public final TextView labelBill;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final RelativeLayout viewLayout;

  @NonNull
  public final CustomHomeNoDataBinding viewNoData;

  /**
   * Called only from bind, which passes the root view both as rootView and as cardView.
   */
  private CardviewHomeBills2Binding(@NonNull MaterialCardView rootView,
      @NonNull BarChart barChart, @NonNull MaterialCardView cardView,
      @NonNull LinearLayout headerLayout, @NonNull ImageView ivSubtitle,
      @NonNull TextView labelBill, @NonNull TextView tvMonth, @NonNull RelativeLayout viewLayout,
      @NonNull CustomHomeNoDataBinding viewNoData) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.cardView = cardView;
    this.headerLayout = headerLayout;
    this.ivSubtitle = ivSubtitle;
    this.labelBill = labelBill;
    this.tvMonth = tvMonth;
    this.viewLayout = viewLayout;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeBills2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the card comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeBills2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the card root rather than the
    // parent; when attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.cardview_home_bills_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeBills2Binding bind(@NonNull View rootView) {
    // Remembers which required view was not found, for the error message below
    int id;
    missingId: {
      // The bar chart is looked up before the root is cast, so a root that is not a
      // MaterialCardView and also lacks barChart reports the missing id rather than a
      // ClassCastException.
      id = R.id.barChart;
      BarChart barChart = rootView.findViewById(id);
      if (barChart == null) {
        break missingId;
      }

      MaterialCardView cardView;
      // cardView and rootView end up as the same object.
      cardView = (MaterialCardView) rootView;

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_subtitle;
      ImageView ivSubtitle = rootView.findViewById(id);
      if (ivSubtitle == null) {
        break missingId;
      }

      id = R.id.label_bill;
      TextView labelBill = rootView.findViewById(id);
      if (labelBill == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.view_layout;
      RelativeLayout viewLayout = rootView.findViewById(id);
      if (viewLayout == null) {
        break missingId;
      }

      id = R.id.view_no_data;
      View viewNoData = rootView.findViewById(id);
      if (viewNoData == null) {
        break missingId;
      }
      // The wrapped binding, not the raw included view, becomes the viewNoData field.
      CustomHomeNoDataBinding binding_viewNoData = CustomHomeNoDataBinding.bind(viewNoData);

      return new CardviewHomeBills2Binding((MaterialCardView) rootView, barChart, cardView,
          headerLayout, ivSubtitle, labelBill, tvMonth, viewLayout, binding_viewNoData);
    }
    // id still holds the lookup that failed, because each step assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
