/*
 * Binds the connected-institution row, whose root is a ConstraintLayout rather than a
 * LinearLayout. inflate builds R.layout.listview_row_show_connected_instutution_layout_item and
 * passes it to bind. bind finds the cl_more container and five TextViews by ID and builds the
 * binding only when all six exist. getRoot returns the ConstraintLayout the binding was built
 * from.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Instances come only from bind, and the fields are final, so each binding stays tied to one row.
 */
public final class ListviewRowShowConnectedInstututionLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID under the root. It is typed as ConstraintLayout, so a view of another type under
   * cl_more fails the cast in bind.
   */
  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final TextView tvConnection;

  @NonNull
  public final TextView tvConnectionExpiredlabel;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusTxt;

  @NonNull
  public final TextView tvUpdateddate;

  private ListviewRowShowConnectedInstututionLayoutItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMore,
      @NonNull TextView tvConnection, @NonNull TextView tvConnectionExpiredlabel,
      @NonNull TextView tvStatus, @NonNull TextView tvStatusTxt, @NonNull TextView tvUpdateddate) {
    this.rootView = rootView;
    this.clMore = clMore;
    this.tvConnection = tvConnection;
    this.tvConnectionExpiredlabel = tvConnectionExpiredlabel;
    this.tvStatus = tvStatus;
    this.tvStatusTxt = tvStatusTxt;
    this.tvUpdateddate = tvUpdateddate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewRowShowConnectedInstututionLayoutItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewRowShowConnectedInstututionLayoutItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached to get the row back, and parent, if any, gives it layout parameters.
    // attachToParent set to true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.listview_row_show_connected_instutution_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewRowShowConnectedInstututionLayoutItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // IDs are checked from cl_more to tv_updateddate. The first one missing ends the block with id
    // still set to it.
    missingId: {
      id = R.id.cl_more;
      ConstraintLayout clMore = (ConstraintLayout) rootView.findViewById(id);
      if (clMore == null) {
        break missingId;
      }

      id = R.id.tv_connection;
      TextView tvConnection = (TextView) rootView.findViewById(id);
      if (tvConnection == null) {
        break missingId;
      }

      id = R.id.tvConnection_expiredlabel;
      TextView tvConnectionExpiredlabel = (TextView) rootView.findViewById(id);
      if (tvConnectionExpiredlabel == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusTxt;
      TextView tvStatusTxt = (TextView) rootView.findViewById(id);
      if (tvStatusTxt == null) {
        break missingId;
      }

      id = R.id.tv_updateddate;
      TextView tvUpdateddate = (TextView) rootView.findViewById(id);
      if (tvUpdateddate == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so after all six lookups succeed, a row with another
      // root type throws ClassCastException here.
      return new ListviewRowShowConnectedInstututionLayoutItemBinding((ConstraintLayout) rootView,
          clMore, tvConnection, tvConnectionExpiredlabel, tvStatus, tvStatusTxt, tvUpdateddate);
    }
    // getResourceName gives the package:type/entry form, so a missing tvStatusTxt yields a message
    // ending in id/tvStatusTxt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
