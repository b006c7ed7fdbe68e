/*
 * Binds one currency_item row. The inflate overloads create the layout detached and pass it to
 * bind, which finds the five child views below the LinearLayout root in a fixed order. They are
 * returned as final fields set once by the private constructor. If any id is not found, bind
 * throws a NullPointerException naming the first missing one and builds nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * One row of the currency list: the currency's icon, name, code and symbol, and a trailing mark.
 */
public final class CurrencyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final ImageView trailingView;

  private CurrencyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView nameText, @NonNull TextView codeText, @NonNull TextView symbolText,
      @NonNull ImageView trailingView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.nameText = nameText;
    this.codeText = codeText;
    this.symbolText = symbolText;
    this.trailingView = trailingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater gives the root no LayoutParams from its layout_
    // attributes, so the container it is later added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater itself never adds the row; attachToParent
    // true adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.currency_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.currency_item_icon;
      // findChildViewById looks only below rootView, so an id set on the root itself is not
      // matched.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.currency_item_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.currency_item_code;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.currency_item_symbol;
      TextView symbolText = ViewBindings.findChildViewById(rootView, id);
      if (symbolText == null) {
        break missingId;
      }

      id = R.id.currency_item_trailing;
      ImageView trailingView = ViewBindings.findChildViewById(rootView, id);
      if (trailingView == null) {
        break missingId;
      }

      return new CurrencyItemBinding((LinearLayout) rootView, iconView, nameText, codeText,
          symbolText, trailingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
