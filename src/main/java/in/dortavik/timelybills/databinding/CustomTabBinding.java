/*
 * Binds the custom_tab layout, a LinearLayout root holding one title text view. Inflation hands
 * the tree to bind, which needs only the single txt_tab_title child.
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

public final class CustomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTabTitle;

  private CustomTabBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTabTitle) {
    this.rootView = rootView;
    this.txtTabTitle = txtTabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params are applied without attaching, so the root itself comes back.
    // addView runs only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported in the exception below.
    int id;
    missingId: {
      id = R.id.txt_tab_title;
      TextView txtTabTitle = rootView.findViewById(id);
      if (txtTabTitle == null) {
        break missingId;
      }

      // The root cast happens after the title lookup, so a root that is not a LinearLayout throws
      // ClassCastException only once the title is found.
      return new CustomTabBinding((LinearLayout) rootView, txtTabTitle);
    }
    // With a single lookup, this path is reached only when txt_tab_title is absent, and the
    // message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
