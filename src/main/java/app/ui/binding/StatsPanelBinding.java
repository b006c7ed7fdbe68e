/*
 * Binds the stats_panel layout, rooted in a ConstraintLayout, to four text labels and two nested
 * ConstraintLayout panels. inflate creates the tree, optionally attaches it, and then defers to
 * bind. bind requires all six ids and throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class StatsPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is filled from id label_first_4, while the other three labels use label_second,
   * label_third and label_fourth.
   */
  @NonNull
  public final TextView labelFirst;

  @NonNull
  public final TextView labelFourth;

  @NonNull
  public final TextView labelSecond;

  @NonNull
  public final TextView labelThird;

  /**
   * This is a ConstraintLayout found below the root under id panel_first, and it is separate from
   * the view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout panelFirst;

  @NonNull
  public final ConstraintLayout panelSecond;

  private StatsPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelFirst,
      @NonNull TextView labelFourth, @NonNull TextView labelSecond, @NonNull TextView labelThird,
      @NonNull ConstraintLayout panelFirst, @NonNull ConstraintLayout panelSecond) {
    this.rootView = rootView;
    this.labelFirst = labelFirst;
    this.labelFourth = labelFourth;
    this.labelSecond = labelSecond;
    this.labelThird = labelThird;
    this.panelFirst = panelFirst;
    this.panelSecond = panelSecond;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the ConstraintLayout root, and a true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.stats_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsPanelBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // For example, if label_fourth is missing, the three earlier labels are found, the break
    // leaves id at R.id.label_fourth, and neither panel id is searched.
    missingId: {
      id = R.id.label_first_4;
      TextView labelFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView labelSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_third;
      TextView labelThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.label_fourth;
      TextView labelFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFourth == null) {
        break missingId;
      }

      id = R.id.panel_first;
      ConstraintLayout panelFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = R.id.panel_second;
      ConstraintLayout panelSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelSecond == null) {
        break missingId;
      }

      // The labels are passed in constructor order (first, fourth, second, third), not lookup
      // order. Swapping two TextView arguments would still compile but would store the wrong
      // views.
      return new StatsPanelBinding((ConstraintLayout) rootView, labelFirst, labelFourth, labelSecond,
          labelThird, panelFirst, panelSecond);
    }
    // The numeric id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
