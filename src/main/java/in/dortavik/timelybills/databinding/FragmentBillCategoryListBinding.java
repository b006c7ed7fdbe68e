/*
 * Binds the bill-category-list layout. inflate creates the views from the layout resource and
 * passes the root to bind, which finds the create-hint layout, the ListView and a note TextView by
 * ID and keeps them with the root as final fields. getRoot returns that root for the caller to
 * place on screen.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentBillCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomCreateHintLayout;

  @NonNull
  public final ListView listBillCategory;

  @NonNull
  public final TextView textCreateNote1;

  private FragmentBillCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomCreateHintLayout, @NonNull ListView listBillCategory,
      @NonNull TextView textCreateNote1) {
    this.rootView = rootView;
    this.bottomCreateHintLayout = bottomCreateHintLayout;
    this.listBillCategory = listBillCategory;
    this.textCreateNote1 = textCreateNote1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bill_category_list, parent, false);
    // Attaching happens here rather than inside the inflater call, and a true flag with a null
    // parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, so only one missing ID is reported
    // even if several are absent.
    missingId: {
      id = R.id.bottomCreateHintLayout;
      LinearLayout bottomCreateHintLayout = rootView.findViewById(id);
      if (bottomCreateHintLayout == null) {
        break missingId;
      }

      id = R.id.list_bill_category;
      ListView listBillCategory = rootView.findViewById(id);
      if (listBillCategory == null) {
        break missingId;
      }

      id = R.id.textCreateNote1;
      TextView textCreateNote1 = rootView.findViewById(id);
      if (textCreateNote1 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast assumes the layout's root element
      // is a RelativeLayout and throws ClassCastException otherwise.
      return new FragmentBillCategoryListBinding((RelativeLayout) rootView, bottomCreateHintLayout,
          listBillCategory, textCreateNote1);
    }
    // getResourceName gives the full package:type/name form of the missing ID, so the thrown
    // message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
