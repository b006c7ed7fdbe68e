/*
 * Binds a list of UserModel entries to rows showing an avatar or an initial, a display name with a
 * role suffix, and a role label, and hands the tapped user to the ResultListener. Each bind resets
 * the avatar to a default icon, tries the stored photo, then falls back to an initial or the
 * default icon. The name falls back from first and last name to the email text before the @ and
 * then to a default label.
 */
package app.category.chart;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.media.IconLoader;
import app.ui.budget.ResultListener;
import app.util.IconUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.UserModel;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> {


	private final static Logger LOG = LoggerFactory.getLogger(UserListAdapter.class);
	/**
	 * Must be non-null; getItemCount reads its size directly.
	 */
	private List<UserModel> users;
	private final Context context;
	/**
	 * Called with the row's user on each tap.
	 */
	private ResultListener listener = null;

	public UserListAdapter(Context context, List<UserModel> users, ResultListener listener) {
		this.context = context;
		this.users = users;
		this.listener = listener;
	}

	@Override
	public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.family_user_list_item, parent, false);
		return new UserViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return users.size();
	}

	@Override
	public void onBindViewHolder(UserViewHolder holder, int position) {
		final UserModel user = users.get(position);
		if (user != null) {
			LogUtil.info(LOG, "onBindViewHolder()...user: " + user.getFirstName() + " " + user.getLastName() + " " + user.getStatus() + " " + user.getEmail());
			// Reset first, since a recycled holder may still show a previous user's image.
			holder.avatarBadge.setVisibility(View.GONE);
            holder.avatarImage.setImageResource(R.drawable.ic_user_default);

			if (user.getImage() != null && user.getImage().length() > 0) {
				IconUtils.displayUserPhoto(user.getImage(), user.getUserId(), holder.avatarImage, context, LOG);
			}
			// When the avatar has no drawable, or a bitmap drawable without a bitmap, the avatar
			// view is hidden.
			Drawable drawable = holder.avatarImage.getDrawable();
			if (drawable instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap == null) {
                    //show default image no person thumb
                    holder.avatarImage.setVisibility(View.GONE);
                }
			} else if (drawable == null) {
                //show default image no person thumb
                holder.avatarImage.setVisibility(View.GONE);
			}
			// The initial comes from the first name's first character, else the email's; with
			// neither, the default icon is shown and the initials container hidden.
			if (user.getFirstName() != null && !user.getFirstName().trim().isEmpty()) {
                holder.initialsText.setText(user.getFirstName().substring(0, 1).toUpperCase());
                holder.initialsContainer.setVisibility(View.VISIBLE);
            }else if(user.getEmail() != null && !user.getEmail().isEmpty()){
                holder.initialsText.setText(user.getEmail().substring(0, 1).toUpperCase());
                holder.initialsContainer.setVisibility(View.VISIBLE);
            } else{
                holder.avatarImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_user_default));
                holder.avatarImage.setVisibility(View.VISIBLE);
                holder.initialsContainer.setVisibility(View.GONE);
            }
			StringBuilder namBuilder = new StringBuilder();
            // First and last name are joined with a space; only a last name gives a leading space
            // before it.
            if (user.getFirstName() != null) {
                namBuilder.append(user.getFirstName());
            }
            if (user.getLastName() != null) {
                namBuilder.append(" ");
                namBuilder.append(user.getLastName());
            }
            // With no name parts, the email characters before the first @ are used, or the whole
            // email if it has no @.
            if (namBuilder.length() == 0) {
                String emailText = user.getEmail();
                StringBuilder emailName = new StringBuilder();
                if (emailText != null) {
                    for (char digit: emailText.toCharArray()) {
                        if(digit == '@'){
                            break;
                        }
                        emailName.append(digit);
                    }
                }

                namBuilder.append(emailName);
                if (namBuilder.length() == 0) {
                    namBuilder.append(context.getResources().getString(R.string.label_default_user_name));

                }
            }

			// Appends the role in parentheses: the owner label for TYPE_OWNER, the adult-user
			// label for any other type.
			if(user.getType() != null){
                namBuilder.append(" ");
                namBuilder.append("(");
                if(user.getType().intValue() == UserModel.TYPE_OWNER){
                    holder.roleText.setText(context.getResources().getString(R.string.text_user_owner));
                    namBuilder.append(context.getResources().getString(R.string.text_user_owner));
                }else{
                    holder.roleText.setText(context.getResources().getString(R.string.label_adult_user));
					namBuilder.append(context.getResources().getString(R.string.label_adult_user));
                }
                namBuilder.append(")");
            }
            holder.nameText.setText(namBuilder.toString());
            // roleText is set again here from isOwner, so this value, not the one chosen from type
            // above, is what the row shows.
            if (user.getIsOwner() != null && user.getIsOwner().intValue() == 1) {
                holder.roleText.setText(context.getString(R.string.text_user_owner));
            } else {
                holder.roleText.setText(context.getString(R.string.label_adult_user));

            }
			// The image is also requested through IconLoader into the same avatar view.
			if (user.getImage() != null && user.getImage().length() > 0) {
				IconLoader.getInstance().setImageByGlideFromExternalStorage2(context, user.getImage(), holder.avatarImage);
			}

			holder.itemView.setTag(user);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onUserSelected(user);
				}
			});
		}
	}

	
	public class UserViewHolder extends RecyclerView.ViewHolder  {
		private TextView nameText;
		private TextView roleText;
		private ImageView avatarImage, avatarBadge;
        private LinearLayout initialsContainer;
        private TextView initialsText;
		
		UserViewHolder(final View itemView) {
			super(itemView);
            initialsContainer = itemView.findViewById(R.id.initials_container);
            initialsText = itemView.findViewById(R.id.text_initials);
			avatarImage = itemView.findViewById(R.id.image_avatar);
			avatarBadge = itemView.findViewById(R.id.image_badge);
			nameText = itemView.findViewById(R.id.text_user_fullname);
			roleText = itemView.findViewById(R.id.text_user_role);
		}
	}
}
