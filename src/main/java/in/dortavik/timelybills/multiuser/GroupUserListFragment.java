/*
 * Fills the group screen from the group users that UserSession holds at the moment the view is
 * created. showGroupUsers splits that list into one owner for the header and everyone else for
 * UsersListAdapter; this fragment does nothing with the adapter's remove and click callbacks.
 * Leaving the group runs through a ServerRequestTask whose status decides whether the hosting
 * activity closes. The view binding is valid only between onCreateView and onDestroyView.
 */
package in.dortavik.timelybills.multiuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.adapters.UsersListAdapter;
import app.common.listener.ServerRequestTask;
import app.log.LogUtil;
import app.util.DateUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.databinding.FragmentGroupUserListBinding;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The family group shown by GroupUserListActivity: the owner on top (name, e-mail, created date),
 * the other active members in a list, a link to invite a member (AddMultiUserActivity) and the
 * image that leaves the group.
 */
public class GroupUserListFragment extends AbstractFragmentV4 implements UsersListAdapter.UserActionListener {

	private final static Logger log = LoggerFactory.getLogger(GroupUserListFragment.class);

	private FragmentGroupUserListBinding binding;

	public static GroupUserListFragment newInstance() {
		return new GroupUserListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.info(log, "onCreateView()...start ");
		binding = FragmentGroupUserListBinding.inflate(inflater, container, false);

		binding.tvGroupOwner.setText(R.string.text_user_owner);
		binding.tvLablegroupcreated.setText(R.string.label_created);
		binding.tvAddmember.setText(R.string.label_add_member);
		// One listener is shared by the text and the icon, so both open the invite screen.
		View.OnClickListener addMember = v -> startActivity(new Intent(getActivity(), AddMultiUserActivity.class));
		binding.tvAddmember.setOnClickListener(addMember);
		binding.ivAddmember.setOnClickListener(addMember);
		// Leaving the group: ServerRequestTask asks the server and signs the session out of it.
		binding.imgDeleteLeaveGroup.setOnClickListener(v -> {
			// A new task is built on each tap with the signed-in user's id. Its listener is set
			// before execute, so it is in place when the task reports a status.
			ServerRequestTask task = new ServerRequestTask(getActivity(), UserSession.getSignedInUserId2());
			task.listener = status -> {
				// getActivity() is null once the fragment is detached, and the check stops finish
				// from being called on null. Only the three listed statuses close the activity;
				// any other status leaves the screen open.
				if (getActivity() != null && (status == 650 || status == 341 || status == 340)) {
					getActivity().finish();
				}
			};
			task.execute();
		});

		// Runs after the binding is inflated, since showGroupUsers writes into its views.
		showGroupUsers();
		return binding.getRoot();
	}

	/** The owner goes to the header; every other active member to the list. */
	private void showGroupUsers() {
		try {
			UserModel owner = null;
			List<UserModel> members = new ArrayList<>();
			List<UserModel> groupUsers = UserSession.getGroupUsers();
			if (groupUsers != null) {
				for (UserModel user : groupUsers) {
					if (user == null) {
						continue;
					}
					// Only the first user flagged as owner fills the header. A later owner, or a
					// user with no owner flag, goes into the members list. Example: [owner A,
					// member B, owner C] gives header A and list [B, C].
					if (owner == null && user.getIsOwner() != null && user.getIsOwner().intValue() == UserModel.TYPE_OWNER) {
						owner = user;
					} else {
						members.add(user);
					}
				}
			}
			// When no owner is found, the header views keep the layout's content, while the list
			// still shows the other users.
			if (owner != null) {
				binding.tvFullName.setText(UsersListAdapter.displayName(getContext(), owner));
				binding.tvEmail.setText(owner.getEmail() != null ? owner.getEmail() : "");
				binding.tvGroupcreated.setText(owner.getCreateDate() != null ? DateUtils.formatDate(owner.getCreateDate()) : "");
			}
			binding.recylerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
			// A new adapter is made on each call, so nothing carries over from an earlier view.
			binding.recylerView.setAdapter(new UsersListAdapter(getContext(), this, members, true, true));
		} catch (Exception e) {
			LogUtil.error(log, "showGroupUsers()...unknown exception.", e);
		}
	}

	/**
	 * Both adapter callbacks are left empty, so remove and click requests from the list have no
	 * effect on this screen.
	 */
	@Override
	public void onRemoveUser(UserModel model) {
	}

	@Override
	public void onUserClicked(UserModel model) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the binding after the view is destroyed stops the fragment from holding views
		// it no longer shows.
		binding = null;
	}
}
