/*
 * RecyclerView adapter showing users as a name and picture, each reporting the tapped user to an
 * OnUserSelectListener. The name is UserDao's display name, cut at the first "@" when it contains
 * one. The picture is chosen in stages: a drawable named by the profile picture (or a grey
 * fallback), then an account icon when there is no profile picture, then a remote photo when the
 * user has an image, so a later stage overrides an earlier one. Each bind stores the user on the
 * row's tag and re-attaches a click listener that reads it back.
 */
package in.dortavik.timelybills.budgetmanager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.UserModel;
import app.alerts.UserDao;
import app.util.IconUtils;

import java.util.List;

public class UserListGridAdapter extends RecyclerView.Adapter<UserListGridAdapter.UserViewHolder> {

    /**
     * Held as given; the caller's later changes show up on the next count or bind.
     */
    private List<UserModel> userModelList;
    private Activity activity;
    private OnUserSelectListener mListener;


    public UserListGridAdapter(Activity activity, List<UserModel> userModels, OnUserSelectListener listener) {
        this.activity = activity;
        this.mListener = listener;
        this.userModelList = userModels;


    }

    @Override
    public int getItemCount() {
        return userModelList.size();
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        UserModel userModel = userModelList.get(position);
        if (userModel != null) {
            // Names containing "@" keep only the text before the first "@".
            String userName = UserDao.getUserDisplayName(userModel);
            if(userName.contains("@"))
            {
                userName = userName.split("@")[0];
            }
            if (userName != null) {
                holder.userName.setText(userName);
            }
            if(userModel !=null && userModel.getProfilePic() !=null && userModel.getProfilePic().length() >0) {
                String profilePic = userModel.getProfilePic();
                if (profilePic != null && profilePic.length() > 0) {
                    try {
                        // Looks up a drawable whose resource name equals profilePic in the app's
                        // own package.
                        int resImg = activity.getResources().getIdentifier(profilePic, "drawable", activity.getPackageName());
                        holder.userPic.setImageResource(resImg);

                    } catch (Throwable xx) {
                        holder.userPic.setImageResource(R.drawable.icon_list_custom_grey);
                    }

                }
            }
            else
            {
                holder.userPic.setImageResource(R.drawable.icon_list_custom_grey);
            }
            // Cells without a profile picture start with this icon. A
            // remote image then replaces it only when one is present.
            if (userModel.getProfilePic() == null || userModel.getProfilePic().length() == 0) {
                holder.userPic.setImageResource(R.drawable.icon_account_darkgrey);
            }
            // When the user has a non-empty image, the remote photo replaces whichever icon was
            // set above.
            if (userModel != null && userModel.getImage() != null && userModel.getImage().length() > 0) {
                IconUtils.displayUserPhoto(userModel.getImage(), userModel.getUserId(), holder.userPic, activity, null);
            }

            // The tag lets the listener, which is re-attached on every bind, read the user
            // currently bound to this row instead of a captured position.
            holder.itemView.setTag(userModel);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSelectUser((UserModel) v.getTag());

                    }

                }
            });
        }

    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type inflates the same listview_user layout.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_user, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * Holds the name and picture views from listview_user; as an inner class it can reach the
     * adapter.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView userName;
        public ImageView userPic;

        public UserViewHolder(View view) {
            super(view);
            userPic = (ImageView) view.findViewById(R.id.iv_user_image);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
        }
    }

}
