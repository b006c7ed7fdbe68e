/*
 * Lets the user pick a user from a list in a bottom sheet that opens half expanded. onCreate reads
 * the user list and the preselected user id from the arguments. onViewCreated sizes the sheet and
 * hands both to UserSelectAdapter, with this dialog as the selection callback. Picking a user or
 * pressing close dismisses the sheet.
 */
package in.dortavik.timelybills.addtransacation.bottomdialogs;

import app.ui.binding.AssignUserBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import adapters.UserSelectAdapter;

public class AssignUserBottomDialog extends BottomSheetDialogFragment implements UserSelectAdapter.UserSelectListener {

	private static final Logger logger = LoggerFactory.getLogger(AssignUserBottomDialog.class);
	/**
	 * Starts empty and is replaced by the "user_list" argument when arguments exist.
	 */
	private List<UserModel> users = new ArrayList<>();
	private String selectedUserId;
	private UserSelectAdapter adapter;

	private AssignUserBinding binding;

	@Override
	public void onCreate(
	        Bundle savedInstanceState
	) {
		super.onCreate(savedInstanceState);
		setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CategoryIconPickerStyle);
		if (getArguments() != null) {
			// An unchecked cast of the serialized list. A missing key leaves users null.
			users = (List<UserModel>) getArguments().getSerializable("user_list");
			selectedUserId = getArguments().getString("selected_user_id");
		}
	}

	@Override
	public View onCreateView(
	        LayoutInflater inflater,
	        ViewGroup container,
	        Bundle savedInstanceState
	) {
		binding = AssignUserBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(
	        @NonNull
	        View view,
	        @Nullable
	        Bundle savedInstanceState
	) {
		super.onViewCreated(view, savedInstanceState);
		try {
			View bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
			BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

			// Sizes the sheet to its content before the half-expanded state is applied.
			ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			bottomSheet.requestLayout();

			// Open half expanded
			behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
			// Sets the half-expanded height to 60% of the parent.
			behavior.setHalfExpandedRatio(0.6f);

			// Both steps need the binding from onCreateView. A failure in either is logged and
			// leaves the sheet partly set up.
			setupUserList();
			setupCloseButton();
		} catch (Exception e) {
			LogUtil.error(logger, "onViewCreated()...unknown exception ", e);
		}
	}

	private void setupCloseButton() {
		binding.closeButton.setOnClickListener(v -> onCancelClicked(v));
	}

	private void onCancelClicked(
	        View v
	) {
		dismiss();
	}

	private void setupUserList() {
		// Passes the users, the preselected id and this dialog as the selection callback.
		adapter = new UserSelectAdapter(
		        getContext(),
		        users,
		        selectedUserId,
		        this);

		binding.userList.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.userList.setAdapter(adapter);
	}

	@Override
	public void onUserSelected(
	        UserModel user
	) {
		// Selecting a user closes the sheet.
		dismiss();
	}

}
