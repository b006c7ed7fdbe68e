/*
 * Wraps an inflated calculator layout so callers reach its twenty-one views through typed final
 * fields instead of repeated lookups. Either inflate overload loads layout_calculator and passes
 * the root to bind, which finds each required view by id and builds the object through the private
 * constructor. bind can also be called directly on a view inflated elsewhere. Any absent view
 * makes bind throw before an object exists, so every public field of a returned binding is set.
 * The root must be a FrameLayout, and getRoot returns that same view.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class LayoutCalculatorBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot, which fixes its type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnDivide;

  @NonNull
  public final Button btnDot;

  @NonNull
  public final Button btnEight;

  @NonNull
  public final Button btnEqual;

  @NonNull
  public final Button btnFive;

  @NonNull
  public final Button btnFour;

  @NonNull
  public final Button btnMultiply;

  @NonNull
  public final Button btnNine;

  @NonNull
  public final Button btnOne;

  @NonNull
  public final Button btnSeven;

  @NonNull
  public final Button btnSix;

  @NonNull
  public final Button btnSubtract;

  @NonNull
  public final Button btnThree;

  @NonNull
  public final Button btnTwo;

  @NonNull
  public final Button btnZero;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvCalculationHistory;

  /**
   * Typed as EditText rather than TextView, so the binding exposes an editable field here.
   */
  @NonNull
  public final EditText tvFinal;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is a view
   * that was found.
   */
  private LayoutCalculatorBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomSheetLayout, @NonNull Button btnAdd, @NonNull Button btnClear,
      @NonNull Button btnDivide, @NonNull Button btnDot, @NonNull Button btnEight,
      @NonNull Button btnEqual, @NonNull Button btnFive, @NonNull Button btnFour,
      @NonNull Button btnMultiply, @NonNull Button btnNine, @NonNull Button btnOne,
      @NonNull Button btnSeven, @NonNull Button btnSix, @NonNull Button btnSubtract,
      @NonNull Button btnThree, @NonNull Button btnTwo, @NonNull Button btnZero,
      @NonNull LinearLayout topLayout, @NonNull TextView tvCalculationHistory,
      @NonNull EditText tvFinal) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.btnAdd = btnAdd;
    this.btnClear = btnClear;
    this.btnDivide = btnDivide;
    this.btnDot = btnDot;
    this.btnEight = btnEight;
    this.btnEqual = btnEqual;
    this.btnFive = btnFive;
    this.btnFour = btnFour;
    this.btnMultiply = btnMultiply;
    this.btnNine = btnNine;
    this.btnOne = btnOne;
    this.btnSeven = btnSeven;
    this.btnSix = btnSix;
    this.btnSubtract = btnSubtract;
    this.btnThree = btnThree;
    this.btnTwo = btnTwo;
    this.btnZero = btnZero;
    this.topLayout = topLayout;
    this.tvCalculationHistory = tvCalculationHistory;
    this.tvFinal = tvFinal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the view that bind received, so callers can add it to a parent or pass it to a
    // screen.
    return rootView;
  }

  @NonNull
  public static LayoutCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached; the
    // caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params suited to that parent
    // without attaching, so the addView below is the only place the root is attached.
    View root = inflater.inflate(R.layout.layout_calculator, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalculatorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried;
    // only a run where every view is found reaches the return inside it.
    missingId: {
      id = R.id.bottom_sheet_layout;
      // findViewById checks rootView itself and all its descendants, so a view nested at any depth
      // is found.
      RelativeLayout bottomSheetLayout = rootView.findViewById(id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      Button btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnDivide;
      Button btnDivide = rootView.findViewById(id);
      if (btnDivide == null) {
        break missingId;
      }

      id = R.id.btnDot;
      Button btnDot = rootView.findViewById(id);
      if (btnDot == null) {
        break missingId;
      }

      id = R.id.btnEight;
      Button btnEight = rootView.findViewById(id);
      if (btnEight == null) {
        break missingId;
      }

      id = R.id.btnEqual;
      Button btnEqual = rootView.findViewById(id);
      if (btnEqual == null) {
        break missingId;
      }

      id = R.id.btnFive;
      Button btnFive = rootView.findViewById(id);
      if (btnFive == null) {
        break missingId;
      }

      id = R.id.btnFour;
      Button btnFour = rootView.findViewById(id);
      if (btnFour == null) {
        break missingId;
      }

      id = R.id.btnMultiply;
      Button btnMultiply = rootView.findViewById(id);
      if (btnMultiply == null) {
        break missingId;
      }

      id = R.id.btnNine;
      Button btnNine = rootView.findViewById(id);
      if (btnNine == null) {
        break missingId;
      }

      id = R.id.btnOne;
      Button btnOne = rootView.findViewById(id);
      if (btnOne == null) {
        break missingId;
      }

      id = R.id.btnSeven;
      Button btnSeven = rootView.findViewById(id);
      if (btnSeven == null) {
        break missingId;
      }

      id = R.id.btnSix;
      Button btnSix = rootView.findViewById(id);
      if (btnSix == null) {
        break missingId;
      }

      id = R.id.btnSubtract;
      Button btnSubtract = rootView.findViewById(id);
      if (btnSubtract == null) {
        break missingId;
      }

      id = R.id.btnThree;
      Button btnThree = rootView.findViewById(id);
      if (btnThree == null) {
        break missingId;
      }

      id = R.id.btnTwo;
      Button btnTwo = rootView.findViewById(id);
      if (btnTwo == null) {
        break missingId;
      }

      id = R.id.btnZero;
      Button btnZero = rootView.findViewById(id);
      if (btnZero == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tvCalculationHistory;
      TextView tvCalculationHistory = rootView.findViewById(id);
      if (tvCalculationHistory == null) {
        break missingId;
      }

      id = R.id.tvFinal;
      EditText tvFinal = rootView.findViewById(id);
      if (tvFinal == null) {
        break missingId;
      }

      // The cast runs only after all twenty-one lookups pass, and throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new LayoutCalculatorBinding((FrameLayout) rootView, bottomSheetLayout, btnAdd,
          btnClear, btnDivide, btnDot, btnEight, btnEqual, btnFive, btnFour, btnMultiply, btnNine,
          btnOne, btnSeven, btnSix, btnSubtract, btnThree, btnTwo, btnZero, topLayout,
          tvCalculationHistory, tvFinal);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing btnDot,
    // for example, gives a message ending in id/btnDot rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
