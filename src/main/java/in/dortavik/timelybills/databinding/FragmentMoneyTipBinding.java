/*
 * Binds the fragment_money_tip layout to typed final fields: a LinearLayout root with ten required
 * views under it, namely seven Chip views, a ChipGroup, a HorizontalScrollView and a RecyclerView.
 * Either inflate overload inflates the layout and hands its root to bind. bind finds every id in
 * turn and builds the object only when all ten are present. The first missing id ends the search
 * and is reported by name in a NullPointerException.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.dortavik.timelybills.R;

/**
 * Fields are set once by the private constructor. They are non-null because bind rejects any
 * missing view before constructing.
 */
public final class FragmentMoneyTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final Chip chipBudgeting;

  @NonNull
  public final Chip chipCredit;

  @NonNull
  public final Chip chipDebt;

  @NonNull
  public final Chip chipFinances;

  @NonNull
  public final Chip chipSaving;

  @NonNull
  public final Chip chipWealth;

  @NonNull
  public final HorizontalScrollView chipsContainer;

  @NonNull
  public final ChipGroup chipsGroup;

  @NonNull
  public final RecyclerView recyclerViewTips;

  private FragmentMoneyTipBinding(@NonNull LinearLayout rootView, @NonNull Chip chipAll,
      @NonNull Chip chipBudgeting, @NonNull Chip chipCredit, @NonNull Chip chipDebt,
      @NonNull Chip chipFinances, @NonNull Chip chipSaving, @NonNull Chip chipWealth,
      @NonNull HorizontalScrollView chipsContainer, @NonNull ChipGroup chipsGroup,
      @NonNull RecyclerView recyclerViewTips) {
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipBudgeting = chipBudgeting;
    this.chipCredit = chipCredit;
    this.chipDebt = chipDebt;
    this.chipFinances = chipFinances;
    this.chipSaving = chipSaving;
    this.chipWealth = chipWealth;
    this.chipsContainer = chipsContainer;
    this.chipsGroup = chipsGroup;
    this.recyclerViewTips = recyclerViewTips;
  }

  /**
   * Returns the LinearLayout that bind received and cast, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneyTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView throws. The root is attached
   * before bind runs, so it stays attached if bind then throws.
   */
  @NonNull
  public static FragmentMoneyTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root, which is the view bind
    // expects to search and cast.
    View root = inflater.inflate(R.layout.fragment_money_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoneyTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The lookups go in field order, so when several ids are absent only the first is named. For
      // example, with chip_debt and chip_saving both absent, id stops at R.id.chip_debt.
      id = R.id.chip_all;
      Chip chipAll = rootView.findViewById(id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chip_budgeting;
      Chip chipBudgeting = rootView.findViewById(id);
      if (chipBudgeting == null) {
        break missingId;
      }

      id = R.id.chip_credit;
      Chip chipCredit = rootView.findViewById(id);
      if (chipCredit == null) {
        break missingId;
      }

      id = R.id.chip_debt;
      Chip chipDebt = rootView.findViewById(id);
      if (chipDebt == null) {
        break missingId;
      }

      id = R.id.chip_finances;
      Chip chipFinances = rootView.findViewById(id);
      if (chipFinances == null) {
        break missingId;
      }

      id = R.id.chip_saving;
      Chip chipSaving = rootView.findViewById(id);
      if (chipSaving == null) {
        break missingId;
      }

      id = R.id.chip_wealth;
      Chip chipWealth = rootView.findViewById(id);
      if (chipWealth == null) {
        break missingId;
      }

      id = R.id.chips_container;
      HorizontalScrollView chipsContainer = rootView.findViewById(id);
      if (chipsContainer == null) {
        break missingId;
      }

      id = R.id.chips_group;
      ChipGroup chipsGroup = rootView.findViewById(id);
      if (chipsGroup == null) {
        break missingId;
      }

      id = R.id.recycler_view_tips;
      RecyclerView recyclerViewTips = rootView.findViewById(id);
      if (recyclerViewTips == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes every lookup and then fails this cast with
      // ClassCastException.
      return new FragmentMoneyTipBinding((LinearLayout) rootView, chipAll, chipBudgeting, chipCredit,
          chipDebt, chipFinances, chipSaving, chipWealth, chipsContainer, chipsGroup,
          recyclerViewTips);
    }
    // id still holds the failed lookup. getResourceName expands it to a full resource name for the
    // message, and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
