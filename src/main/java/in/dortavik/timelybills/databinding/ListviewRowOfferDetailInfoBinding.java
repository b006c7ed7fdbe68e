/*
 * Binds the row layout R.layout.listview_row_offer_detail_info to five typed view fields and its
 * LinearLayout root. inflate creates the row detached, adds it to a parent only when asked, and
 * hands the root to bind. bind finds icon_leftbox, image, listItemLayout, tvDescription and
 * tvTitle in that order, and builds the binding only when all five exist. The first missing id
 * ends the lookups with a NullPointerException that names it.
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

public final class ListviewRowOfferDetailInfoBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout iconLeftbox;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout listItemLayout;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so only bind constructs it, after all five lookups succeed.
     */
    private ListviewRowOfferDetailInfoBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout iconLeftbox, @NonNull ImageView image,
            @NonNull LinearLayout listItemLayout, @NonNull TextView tvDescription,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.iconLeftbox = iconLeftbox;
        this.image = image;
        this.listItemLayout = listItemLayout;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewRowOfferDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the row detached and its root layout_ attributes unapplied until it
        // is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewRowOfferDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always false so the returned view is the row itself, which is what bind must search.
        View root = inflater.inflate(R.layout.listview_row_offer_detail_info, parent, false);
        // A true flag needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewRowOfferDetailInfoBinding bind(@NonNull View rootView) {
        // Keeps the last attempted id after a break so the message below can name it.
        int id;
        missingId: {
            id = R.id.icon_leftbox;
            LinearLayout iconLeftbox = (LinearLayout) rootView.findViewById(id);
            if (iconLeftbox == null) {
                break missingId;
            }

            id = R.id.image;
            // A view under R.id.image that is not an ImageView makes this cast throw
            // ClassCastException.
            ImageView image = (ImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.listItemLayout;
            LinearLayout listItemLayout = (LinearLayout) rootView.findViewById(id);
            if (listItemLayout == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Runs only when every lookup returned a view; a non-LinearLayout root throws
            // ClassCastException here.
            return new ListviewRowOfferDetailInfoBinding((LinearLayout) rootView, iconLeftbox,
                    image, listItemLayout, tvDescription, tvTitle);
        }
        // Example: if tvDescription is absent, id holds R.id.tvDescription and getResourceName
        // supplies its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
