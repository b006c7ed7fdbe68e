/*
 * Gives typed access to fourteen views of the view_home_stats layout: six TextViews and eight
 * LinearLayouts, one of them the root. inflate builds the tree and hands it to bind, which looks
 * up thirteen of them by id in a fixed sequence. The first one missing ends the lookups with a
 * NullPointerException naming it. The fourteenth, statsLayoutFrame2, is the root itself, so it
 * needs no lookup and cannot be missing.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ViewHomeStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomStatsLayout;

  /**
   * First of three numbered amount labels. Each index from 1 to 3 has a matching labelStats field,
   * found under ids label_amount_N and label_stats_N.
   */
  @NonNull
  public final TextView labelAmount1;

  @NonNull
  public final TextView labelAmount2;

  @NonNull
  public final TextView labelAmount3;

  @NonNull
  public final TextView labelStats1;

  @NonNull
  public final TextView labelStats2;

  @NonNull
  public final TextView labelStats3;

  @NonNull
  public final LinearLayout overdueFrame;

  @NonNull
  public final LinearLayout paidFrame;

  @NonNull
  public final LinearLayout statsColor1;

  @NonNull
  public final LinearLayout statsColor2;

  @NonNull
  public final LinearLayout statsColor3;

  /**
   * Not a child: bind assigns the root view itself here, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout statsLayoutFrame2;

  @NonNull
  public final LinearLayout upcomingFrame;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ViewHomeStatsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomStatsLayout, @NonNull TextView labelAmount1,
      @NonNull TextView labelAmount2, @NonNull TextView labelAmount3, @NonNull TextView labelStats1,
      @NonNull TextView labelStats2, @NonNull TextView labelStats3,
      @NonNull LinearLayout overdueFrame, @NonNull LinearLayout paidFrame,
      @NonNull LinearLayout statsColor1, @NonNull LinearLayout statsColor2,
      @NonNull LinearLayout statsColor3, @NonNull LinearLayout statsLayoutFrame2,
      @NonNull LinearLayout upcomingFrame) {
    this.rootView = rootView;
    this.bottomStatsLayout = bottomStatsLayout;
    this.labelAmount1 = labelAmount1;
    this.labelAmount2 = labelAmount2;
    this.labelAmount3 = labelAmount3;
    this.labelStats1 = labelStats1;
    this.labelStats2 = labelStats2;
    this.labelStats3 = labelStats3;
    this.overdueFrame = overdueFrame;
    this.paidFrame = paidFrame;
    this.statsColor1 = statsColor1;
    this.statsColor2 = statsColor2;
    this.statsColor3 = statsColor3;
    this.statsLayoutFrame2 = statsLayoutFrame2;
    this.upcomingFrame = upcomingFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the LayoutParams match its type. Attaching happens in the next
    // step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeStatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names only the
      // earliest one checked.
      id = R.id.bottomStatsLayout;
      LinearLayout bottomStatsLayout = rootView.findViewById(id);
      if (bottomStatsLayout == null) {
        break missingId;
      }

      id = R.id.label_amount_1;
      TextView labelAmount1 = rootView.findViewById(id);
      if (labelAmount1 == null) {
        break missingId;
      }

      id = R.id.label_amount_2;
      TextView labelAmount2 = rootView.findViewById(id);
      if (labelAmount2 == null) {
        break missingId;
      }

      id = R.id.label_amount_3;
      TextView labelAmount3 = rootView.findViewById(id);
      if (labelAmount3 == null) {
        break missingId;
      }

      id = R.id.label_stats_1;
      TextView labelStats1 = rootView.findViewById(id);
      if (labelStats1 == null) {
        break missingId;
      }

      id = R.id.label_stats_2;
      TextView labelStats2 = rootView.findViewById(id);
      if (labelStats2 == null) {
        break missingId;
      }

      id = R.id.label_stats_3;
      TextView labelStats3 = rootView.findViewById(id);
      if (labelStats3 == null) {
        break missingId;
      }

      id = R.id.overdueFrame;
      LinearLayout overdueFrame = rootView.findViewById(id);
      if (overdueFrame == null) {
        break missingId;
      }

      id = R.id.paidFrame;
      LinearLayout paidFrame = rootView.findViewById(id);
      if (paidFrame == null) {
        break missingId;
      }

      id = R.id.statsColor1;
      LinearLayout statsColor1 = rootView.findViewById(id);
      if (statsColor1 == null) {
        break missingId;
      }

      id = R.id.statsColor2;
      LinearLayout statsColor2 = rootView.findViewById(id);
      if (statsColor2 == null) {
        break missingId;
      }

      id = R.id.statsColor3;
      LinearLayout statsColor3 = rootView.findViewById(id);
      if (statsColor3 == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no change to id. The upcomingFrame id is stored
      // before its own lookup, so a missing upcomingFrame is still reported correctly.
      LinearLayout statsLayoutFrame2 = (LinearLayout) rootView;

      id = R.id.upcomingFrame;
      LinearLayout upcomingFrame = rootView.findViewById(id);
      if (upcomingFrame == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException when the root has another type,
      // even after all thirteen lookups pass.
      return new ViewHomeStatsBinding((LinearLayout) rootView, bottomStatsLayout, labelAmount1,
          labelAmount2, labelAmount3, labelStats1, labelStats2, labelStats3, overdueFrame,
          paidFrame, statsColor1, statsColor2, statsColor3, statsLayoutFrame2, upcomingFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, with the qualified resource name appended to the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
