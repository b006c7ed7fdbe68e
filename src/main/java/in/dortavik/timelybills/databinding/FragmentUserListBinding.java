/*
 * Gives typed access to the title TextView and the RecyclerView of the fragment_user_list layout,
 * whose root is a FrameLayout. inflate builds the tree and passes it to bind, which finds both
 * children by id and throws if either is absent.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentUserListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView txtDialogTitle;

    @NonNull
    public final RecyclerView userListRecycleView;

    private FragmentUserListBinding(@NonNull FrameLayout rootView, @NonNull TextView txtDialogTitle,
            @NonNull RecyclerView userListRecycleView) {
        this.rootView = rootView;
        this.txtDialogTitle = txtDialogTitle;
        this.userListRecycleView = userListRecycleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater. It is added to parent afterwards only when
        // attachToParent is true, and that case requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_user_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run title first, then the list. The first null breaks out with id still set to
        // that view's id, so a missing title is reported even when the list is missing too.
        missingId: {
            id = R.id.txt_dialog_title;
            TextView txtDialogTitle = (TextView) rootView.findViewById(id);
            if (txtDialogTitle == null) {
                break missingId;
            }

            id = R.id.user_list_recycle_view;
            RecyclerView userListRecycleView = (RecyclerView) rootView.findViewById(id);
            if (userListRecycleView == null) {
                break missingId;
            }

            return new FragmentUserListBinding((FrameLayout) rootView, txtDialogTitle,
                    userListRecycleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
