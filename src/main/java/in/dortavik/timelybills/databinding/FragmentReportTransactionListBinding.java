/*
 * Binds the fragment_report_transaction_list layout, whose root is a RelativeLayout, to eleven
 * typed final fields, including a RecyclerView. Each inflate overload inflates the layout and
 * passes the root to bind. bind looks up the children one by one in a fixed order and builds the
 * binding only if none is missing. The first missing id makes bind throw a NullPointerException
 * carrying that id's resource name, so no instance ever has a null field.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentReportTransactionListBinding implements ViewBinding {
  /**
   * The inflated root. It stays private and is reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView dash;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final TextView endYearText;

  @NonNull
  public final TextView lblCategory;

  @NonNull
  public final TextView lblCategoryMerchantName;

  @NonNull
  public final TextView lblTransactionType;

  /**
   * Looked up by id like the other fields. The binding only stores this RecyclerView and does not
   * configure it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView startYearText;

  @NonNull
  public final TextView textEmptyListNote;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is non-null.
   */
  private FragmentReportTransactionListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView dash,
      @NonNull LinearLayout emptyListNoteLayout, @NonNull TextView endYearText,
      @NonNull TextView lblCategory, @NonNull TextView lblCategoryMerchantName,
      @NonNull TextView lblTransactionType, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relativeTop, @NonNull TextView startYearText,
      @NonNull TextView textEmptyListNote) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.dash = dash;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.endYearText = endYearText;
    this.lblCategory = lblCategory;
    this.lblCategoryMerchantName = lblCategoryMerchantName;
    this.lblTransactionType = lblTransactionType;
    this.recyclerView = recyclerView;
    this.relativeTop = relativeTop;
    this.startYearText = startYearText;
    this.textEmptyListNote = textEmptyListNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportTransactionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportTransactionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching happens through the explicit
    // addView, and parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_report_transaction_list, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportTransactionListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks here to the error path below. Because id is set just before each
    // lookup, it identifies the first view that was not found.
    missingId: {
      id = R.id.category_icon;
      // findViewById searches rootView and everything below it. The result is cast to the local's
      // type, so a wrong view class throws ClassCastException rather than giving null.
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.dash;
      TextView dash = rootView.findViewById(id);
      if (dash == null) {
        break missingId;
      }

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.end_year_text;
      TextView endYearText = rootView.findViewById(id);
      if (endYearText == null) {
        break missingId;
      }

      id = R.id.lblCategory;
      TextView lblCategory = rootView.findViewById(id);
      if (lblCategory == null) {
        break missingId;
      }

      id = R.id.lblCategoryMerchantName;
      TextView lblCategoryMerchantName = rootView.findViewById(id);
      if (lblCategoryMerchantName == null) {
        break missingId;
      }

      id = R.id.lblTransactionType;
      TextView lblTransactionType = rootView.findViewById(id);
      if (lblTransactionType == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relative_top;
      RelativeLayout relativeTop = rootView.findViewById(id);
      if (relativeTop == null) {
        break missingId;
      }

      id = R.id.start_year_text;
      TextView startYearText = rootView.findViewById(id);
      if (startYearText == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      // All eleven children exist by this point. The cast still requires the root itself to be a
      // RelativeLayout.
      return new FragmentReportTransactionListBinding((RelativeLayout) rootView, categoryIcon, dash,
          emptyListNoteLayout, endYearText, lblCategory, lblCategoryMerchantName,
          lblTransactionType, recyclerView, relativeTop, startYearText, textEmptyListNote);
    }
    // getResourceName yields the package:type/entry form. For example, a missing textEmptyListNote
    // would give a message ending in ":id/textEmptyListNote".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
