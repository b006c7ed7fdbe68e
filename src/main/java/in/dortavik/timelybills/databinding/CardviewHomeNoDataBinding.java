/*
 * Wraps the cardview_home_no_data layout, whose root is the card itself, so binding it takes no
 * lookup by id. inflate builds the tree and passes it to bind, and bind only checks and casts the
 * root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CardviewHomeNoDataBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This field is the same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull
  public final MaterialCardView cardView;

  private CardviewHomeNoDataBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewHomeNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewHomeNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done by the next step, so bind
    // receives the card root.
    View root = inflater.inflate(R.layout.cardview_home_no_data, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewHomeNoDataBinding bind(@NonNull View rootView) {
    // Since there is no lookup that could fail, a null root is the only case this method reports
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialCardView fails here with ClassCastException.
    MaterialCardView cardView = (MaterialCardView) rootView;

    return new CardviewHomeNoDataBinding((MaterialCardView) rootView, cardView);
  }
}
