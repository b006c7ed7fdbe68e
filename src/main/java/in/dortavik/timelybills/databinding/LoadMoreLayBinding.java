/*
 * Binds the load_more_lay layout, a RelativeLayout root holding one required TextView, to a small
 * holder. inflate builds the tree, and bind checks that loadMoreTV exists before wrapping it with
 * the root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class LoadMoreLayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadMoreTV;

  private LoadMoreLayBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadMoreTV) {
    this.rootView = rootView;
    this.loadMoreTV = loadMoreTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreLayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false for the inflater; addView runs only when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.load_more_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreLayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadMoreTV;
      TextView loadMoreTV = rootView.findViewById(id);
      if (loadMoreTV == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new LoadMoreLayBinding((RelativeLayout) rootView, loadMoreTV);
    }
    // Only a missing loadMoreTV reaches here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
