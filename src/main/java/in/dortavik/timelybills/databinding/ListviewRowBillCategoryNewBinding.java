/*
 * Binds the bill category row from R.layout.listview_row_bill_category_new. inflate produces the
 * tree and bind looks up four children by ID: two icons and two text views. bind stores them with
 * the LinearLayout root in final fields. The root has no field of its own and is reached only
 * through getRoot. A missing child aborts binding with an exception naming its ID.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ListviewRowBillCategoryNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryMoreIcon;

  @NonNull
  public final ImageView serviceProviderIcon;

  @NonNull
  public final TextView tvAccountTitle;

  @NonNull
  public final TextView tvServiceProviderAndType;

  private ListviewRowBillCategoryNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryMoreIcon, @NonNull ImageView serviceProviderIcon,
      @NonNull TextView tvAccountTitle, @NonNull TextView tvServiceProviderAndType) {
    this.rootView = rootView;
    this.categoryMoreIcon = categoryMoreIcon;
    this.serviceProviderIcon = serviceProviderIcon;
    this.tvAccountTitle = tvAccountTitle;
    this.tvServiceProviderAndType = tvServiceProviderAndType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowBillCategoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowBillCategoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after inflation, not by the inflater. Passing true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.listview_row_bill_category_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowBillCategoryNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If category_more_icon is absent, the block exits on the first check with id equal to
    // R.id.category_more_icon, and no later lookup runs.
    missingId: {
      id = R.id.category_more_icon;
      ImageView categoryMoreIcon = rootView.findViewById(id);
      if (categoryMoreIcon == null) {
        break missingId;
      }

      id = R.id.service_provider_icon;
      ImageView serviceProviderIcon = rootView.findViewById(id);
      if (serviceProviderIcon == null) {
        break missingId;
      }

      // These IDs are camel-case while the earlier ones use underscores. Each must match the
      // layout's ID exactly, or the lookup returns null and binding fails.
      id = R.id.tvAccountTitle;
      TextView tvAccountTitle = rootView.findViewById(id);
      if (tvAccountTitle == null) {
        break missingId;
      }

      id = R.id.tvServiceProviderAndType;
      TextView tvServiceProviderAndType = rootView.findViewById(id);
      if (tvServiceProviderAndType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups succeed. A root of
      // another class throws ClassCastException.
      return new ListviewRowBillCategoryNewBinding((LinearLayout) rootView, categoryMoreIcon,
          serviceProviderIcon, tvAccountTitle, tvServiceProviderAndType);
    }
    // id holds the last ID tried, which is the one that came back null. It is converted to its
    // resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
