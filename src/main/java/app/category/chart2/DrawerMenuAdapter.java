/*
 * Builds the rows of a navigation drawer list. Position 0 is a profile header filled from shared
 * preferences and the subscription status. Each later position is a menu entry read from parallel
 * label and icon-name arrays at index position - 1, and getCount adds one row for the header. Both
 * branches of getView inflate a fresh row on every call instead of reusing convertView, attach a
 * holder as its tag and fill it at once. Menu entries are recognised by comparing their label,
 * ignoring case, with localized string resources.
 */
package app.category.chart2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.IconUtils;
import app.util.SubscriptionUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class DrawerMenuAdapter extends ArrayAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * Read by getView at position - 1 because position 0 is the header. getView indexes this array
     * itself rather than going through getItem.
     */
    private String[] labels;
    /**
     * May be null or shorter than labels; a missing name falls back to ic_label.
     */
    private String[] iconNames;

    public DrawerMenuAdapter(Context context, int layoutId, String[] labels,String[] iconNames) {
        super(context, layoutId, labels);
        this.context= context;
        this.layoutId= layoutId;
        this.labels= labels;
        this.iconNames= iconNames;
    }

    @Override
    public int getCount() {
        // For example, three labels give four rows: the header at 0 and the menu entries at 1 to
        // 3. A null array still yields the header row alone.
        return labels != null ? labels.length + 1 : 1; // +1 for header
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored here and in the menu branch, so each row is inflated from its own
        // layout and a menu row can never be bound as the header.
        if(position==0){
            // show profile view
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.row_drawer_menu_profile, null);
            // User holder pattern to improve list performance
            ProfileHolder holder = new ProfileHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name_view);
            holder.idView = (TextView) view.findViewById(R.id.id_view);
            holder.avatarView = (ImageView) view.findViewById(R.id.menuItemIcon);
            holder.actionView = (TextView) view.findViewById(R.id.label_action);
            holder.statusView = (TextView) view.findViewById(R.id.label_status);

            view.setTag(holder);
            final ProfileHolder tagHolder = (ProfileHolder) view.getTag();
            String userId = null;
            String firstName = null;
            String profilePath = null;
            // Read from the enable_auto_backup key; it stays false when no preferences are
            // available.
            Boolean isEmailLoginEnabled = false;

            SharedPreferences pref = TimelyBillsApplication.getPreferences();
            // Without preferences, none of the header views are set and the layout's defaults
            // show.
            if (pref != null) {
                userId = pref.getString("userId", null);
                firstName = pref.getString("firstName", "");
                profilePath = pref.getString("profileImagePath", null);
                isEmailLoginEnabled = pref.getBoolean("enable_auto_backup", false);

                // A non-empty stored userId marks the signed-in state; otherwise one of three
                // prompts fills the header.
                if(userId != null && userId.length() > 0) {
                    // An empty first name falls back to the generic user label.
                    if(firstName != null && firstName.length() > 0) {
                        tagHolder.nameView.setText(firstName);
                    } else {
                        tagHolder.nameView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_user));
                    }
                    tagHolder.idView.setText(userId);
                    tagHolder.actionView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_view_profile));
                    // The avatar is loaded only when a profile image path is stored; otherwise the
                    // layout's image stays.
                    if(profilePath != null && profilePath.length() > 0) {
                        IconUtils.showUserAvatar(profilePath, UserSession.getSignedInUserId2(), tagHolder.avatarView, context, null);
                    }

                } else {
                    // Checked in order, so the sign-in prompt wins over both backup prompts. Only
                    // this case hides the action label.
                    if(TimelyBillsApplication.isSignInPromptEnabled()) {
                        tagHolder.nameView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_sign_in_header));
                        tagHolder.idView.setText(TimelyBillsApplication.getAppContext().getString(R.string.msg_sign_in_summary));
                        tagHolder.avatarView.setImageResource(R.drawable.ic_menu_sign_in);
                        tagHolder.actionView.setVisibility(View.GONE);
                    }else if(!isEmailLoginEnabled){
                        tagHolder.nameView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_enable_backup));
                        tagHolder.idView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_drawer_manuItem_backup_summary));
                        tagHolder.avatarView.setImageResource(R.drawable.ic_backup);
                        tagHolder.actionView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_get_started));
                    }else {

                        // No userId but auto backup on, so the header offers the profile with the
                        // email backup message.
                        tagHolder.nameView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_view_profile));
                        tagHolder.idView.setText(TimelyBillsApplication.getAppContext().getString(R.string.msg_enable_auto_backup_by_email_id));
                        tagHolder.avatarView.setImageResource(R.drawable.ic_sign_in_user);
                        tagHolder.actionView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_get_started));
                    }
                }

                // Whenever preferences exist, the status line shows either the pro or the free
                // label.
                if(SubscriptionUtils.isProUser()) {
                    tagHolder.statusView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_pro_user_status));
                } else {
                    tagHolder.statusView.setText(TimelyBillsApplication.getAppContext().getString(R.string.lbl_free_user_status));
                }
            }

            return view;

        } else{
            // Get rowView from inflater
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(layoutId, null);
            // User holder pattern to improve list performance
            MenuItemHolder holder = new MenuItemHolder();
            holder.labelView = (TextView) view.findViewById(R.id.label);
            holder.iconView = (ImageView) view.findViewById(R.id.menuItemIcon);
            holder.badgeView= (TextView) view.findViewById(R.id.label_alert);
            holder.checkView= view.findViewById(R.id.menuItemSelectIcon);
            holder.rowView= (LinearLayout) view.findViewById(R.id.viewLayout);
            view.setTag(holder);

            final MenuItemHolder tagHolder = (MenuItemHolder) view.getTag();
            String label = null;
            String iconName = null;
            // Shifts past the header row, so position 1 reads labels[0]. Position is at least 1 in
            // this branch, so idx is never negative.
            int idx= position -1;
            // Positions past either array leave label or iconName null instead of throwing.
            if (labels != null && labels.length > idx) {
                label = labels[idx];
            }
            if (iconNames != null && iconNames.length > idx) {
                iconName = iconNames[idx];
            }
            // Only the settings and help-and-feedback entries show the marker.
            if(label != null && (label.equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.menu_settings))
                    || label.equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.lbl_menu_help_feedback)))) {
                tagHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                tagHolder.checkView.setVisibility(View.GONE);
            }
            tagHolder.labelView.setText(label);
            if(iconName != null) {
                // getIdentifier returns 0 when the app package has no drawable with that name.
                int drawableResId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
                tagHolder.iconView.setImageResource(drawableResId);
            } else {
                tagHolder.iconView.setImageResource(R.drawable.ic_label);
            }


            // The viewLayout container is hidden on every menu row, and nothing in this adapter
            // shows it again.
            tagHolder.rowView.setVisibility(View.GONE);

            return view;
        }
    }

    /**
     * Header row views, found once after inflation and stored as the row's tag.
     */
    public static class ProfileHolder {
        public TextView nameView;
        public TextView idView;
        public ImageView avatarView;
        public TextView actionView;
        public TextView statusView;
    }

    /**
     * Menu row views, found once after inflation and stored as the row's tag.
     */
    public static class MenuItemHolder {
        public TextView labelView;
        public ImageView iconView;
        public TextView badgeView;
        public View checkView;
        public LinearLayout rowView;
    }
}
