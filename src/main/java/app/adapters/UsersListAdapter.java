/*
 * Each UserModel of the list is bound to a ListviewRowGroupUserBinding row: photo or default icon,
 * display name, email, optional role label and the remove action. The two flags, fixed at
 * construction, are applied again on every bind, so recycled rows never keep another setting. Taps
 * go to the UserActionListener; when it is null they do nothing. displayName is public and static
 * and needs only a Context and a user.
 */
package app.adapters;

import app.util.IconUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.databinding.ListviewRowGroupUserBinding;
import in.dortavik.timelybills.model.UserModel;

import java.util.List;

/**
 * Lists the members of a family group in listview_row_group_user rows. showRoleBadge shows the
 * owner or member label of each row; readOnly hides the row action, so members can only be
 * viewed, not removed.
 */
public class UsersListAdapter extends RecyclerView.Adapter<UsersListAdapter.UserViewHolder> {

    /**
     * Handed to IconUtils.displayUserPhoto along with the photo to load.
     */
    private static final Logger LOG = LoggerFactory.getLogger(UsersListAdapter.class);

    /**
     * Told when a row is tapped or its remove action is used.
     */
    public interface UserActionListener {
        void onRemoveUser(UserModel model);

        void onUserClicked(UserModel model);
    }

    private final Context context;
    private final UserActionListener listener;
    private final List<UserModel> users;
    private final boolean showRoleBadge;
    private final boolean readOnly;

    public UsersListAdapter(Context context, UserActionListener listener, List<UserModel> users,
                            boolean showRoleBadge, boolean readOnly) {
        this.context = context;
        this.listener = listener;
        this.users = users;
        this.showRoleBadge = showRoleBadge;
        this.readOnly = readOnly;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(ListviewRowGroupUserBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called against it.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final UserModel user = users.get(position);
        // A null entry returns at once, so none of that row's views are set on this bind.
        if (user == null) {
            return;
        }
        ListviewRowGroupUserBinding binding = holder.binding;

        // Holders are recycled, so the default image is set before an optional photo.
        binding.userIcon.setImageResource(R.drawable.ic_user_default);
        // A photo is requested only for a non-empty image value; otherwise the default icon set
        // above stays.
        if (user.getImage() != null && user.getImage().length() > 0) {
            IconUtils.displayUserPhoto(user.getImage(), user.getUserId(), binding.userIcon, context, LOG);
        }

        binding.userName.setText(displayName(context, user));
        // A null email becomes empty text, so a recycled row does not keep the previous user's
        // email.
        binding.userEmail.setText(user.getEmail() != null ? user.getEmail() : "");

        if (showRoleBadge) {
            // A null isOwner, or any value other than TYPE_OWNER, gets the adult user label.
            boolean owner = user.getIsOwner() != null && user.getIsOwner().intValue() == UserModel.TYPE_OWNER;
            binding.txtStatus.setText(context.getString(owner ? R.string.text_user_owner : R.string.label_adult_user));
            binding.txtStatus.setVisibility(View.VISIBLE);
            binding.statusIcon.setVisibility(View.VISIBLE);
        } else {
            binding.txtStatus.setVisibility(View.GONE);
            binding.statusIcon.setVisibility(View.GONE);
        }

        if (readOnly) {
            binding.actionButtonLayout.setVisibility(View.GONE);
            // The listener is cleared as well as the view hidden, so a recycled row carries no old
            // remove handler.
            binding.actionButtonLayout.setOnClickListener(null);
        } else {
            binding.actionButtonLayout.setVisibility(View.VISIBLE);
            // The lambda captures this bind's user, so a tap reports the user the row shows now.
            binding.actionButtonLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRemoveUser(user);
                }
            });
        }

        // The whole-row tap is wired whether or not the list is readOnly.
        binding.listItemLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClicked(user);
            }
        });
    }

    /**
     * First and last name when present, else the part of the email before '@', else the default
     * user name.
     */
    public static String displayName(Context context, UserModel user) {
        StringBuilder name = new StringBuilder();
        if (user.getFirstName() != null) {
            name.append(user.getFirstName());
        }
        if (user.getLastName() != null) {
            // The space goes in only when a first name was added, so last name "Lee" alone gives
            // "Lee", not " Lee".
            if (name.length() > 0) {
                name.append(" ");
            }
            name.append(user.getLastName());
        }
        if (name.toString().trim().isEmpty()) {
            name.setLength(0);
            String email = user.getEmail();
            if (email != null) {
                int at = email.indexOf('@');
                name.append(at >= 0 ? email.substring(0, at) : email);
            }
        }
        // Reached when email is null or starts with '@', which leaves an empty prefix.
        if (name.length() == 0) {
            name.append(context.getString(R.string.label_default_user_name));
        }
        return name.toString();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private final ListviewRowGroupUserBinding binding;

        /**
         * The holder keeps the binding so each bind reaches the row's views directly.
         */
        UserViewHolder(ListviewRowGroupUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
