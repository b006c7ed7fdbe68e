/*
 * Binds the goal-detail layout: a fragment container, two LinearLayouts, and a text view plus a
 * plain View for each of the account, detail, calculation and review steps. inflate creates the
 * view tree and hands it to bind. bind looks up eleven child views by ID and stops at the first
 * one that is absent. The public final fields are fixed once the binding is built, and getRoot
 * gives the whole tree.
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

public final class ActivityAddGoalDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout llStepCalculation;

  @NonNull
  public final LinearLayout llSteps;

  @NonNull
  public final TextView tvStepAccount;

  @NonNull
  public final TextView tvStepCalculation;

  @NonNull
  public final TextView tvStepDetail;

  @NonNull
  public final TextView tvStepReview;

  @NonNull
  public final View viewStepAccount;

  @NonNull
  public final View viewStepCalculation;

  @NonNull
  public final View viewStepDetail;

  @NonNull
  public final View viewStepReview;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAddGoalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout llStepCalculation,
      @NonNull LinearLayout llSteps, @NonNull TextView tvStepAccount,
      @NonNull TextView tvStepCalculation, @NonNull TextView tvStepDetail,
      @NonNull TextView tvStepReview, @NonNull View viewStepAccount,
      @NonNull View viewStepCalculation, @NonNull View viewStepDetail, @NonNull View viewStepReview) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.llStepCalculation = llStepCalculation;
    this.llSteps = llSteps;
    this.tvStepAccount = tvStepAccount;
    this.tvStepCalculation = tvStepCalculation;
    this.tvStepDetail = tvStepDetail;
    this.tvStepReview = tvStepReview;
    this.viewStepAccount = viewStepAccount;
    this.viewStepCalculation = viewStepCalculation;
    this.viewStepDetail = viewStepDetail;
    this.viewStepReview = viewStepReview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGoalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGoalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attaching happens after inflation so that bind always sees the
    // layout root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_goal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGoalDetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and reassigned before each lookup, so after a break
    // it still holds the ID that failed. For example, if tvStepDetail is absent, the lookups stop
    // there and the error names tvStepDetail, not any later view.
    int id;
    // A break out of missingId skips the return and falls through to the throw below. The block
    // never ends normally because its last statement is a return.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.llStepCalculation;
      LinearLayout llStepCalculation = (LinearLayout) rootView.findViewById(id);
      if (llStepCalculation == null) {
        break missingId;
      }

      id = R.id.llSteps;
      LinearLayout llSteps = (LinearLayout) rootView.findViewById(id);
      if (llSteps == null) {
        break missingId;
      }

      id = R.id.tvStepAccount;
      TextView tvStepAccount = (TextView) rootView.findViewById(id);
      if (tvStepAccount == null) {
        break missingId;
      }

      id = R.id.tvStepCalculation;
      TextView tvStepCalculation = (TextView) rootView.findViewById(id);
      if (tvStepCalculation == null) {
        break missingId;
      }

      id = R.id.tvStepDetail;
      TextView tvStepDetail = (TextView) rootView.findViewById(id);
      if (tvStepDetail == null) {
        break missingId;
      }

      id = R.id.tvStepReview;
      TextView tvStepReview = (TextView) rootView.findViewById(id);
      if (tvStepReview == null) {
        break missingId;
      }

      id = R.id.viewStepAccount;
      // Plain View lookups need no cast, so a view of any class with this ID is accepted.
      View viewStepAccount = rootView.findViewById(id);
      if (viewStepAccount == null) {
        break missingId;
      }

      id = R.id.viewStepCalculation;
      View viewStepCalculation = rootView.findViewById(id);
      if (viewStepCalculation == null) {
        break missingId;
      }

      id = R.id.viewStepDetail;
      View viewStepDetail = rootView.findViewById(id);
      if (viewStepDetail == null) {
        break missingId;
      }

      id = R.id.viewStepReview;
      View viewStepReview = rootView.findViewById(id);
      if (viewStepReview == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose top element is not a LinearLayout fails
      // here with ClassCastException, and only after all eleven children were found.
      return new ActivityAddGoalDetailBinding((LinearLayout) rootView, fragmentContainer,
          llStepCalculation, llSteps, tvStepAccount, tvStepCalculation, tvStepDetail, tvStepReview,
          viewStepAccount, viewStepCalculation, viewStepDetail, viewStepReview);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
