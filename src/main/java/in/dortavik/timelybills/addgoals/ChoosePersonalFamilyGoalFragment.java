/*
 * Shows two tappable layouts, one for a personal goal and one for a family goal, and routes each
 * tap. A personal tap opens GoalMetadataActivity. A family tap also opens it when the user is in a
 * group. Otherwise it starts a new group if the user has a subscription plan, or shows the pro
 * family plan dialog if not.
 */
package in.dortavik.timelybills.addgoals;

import app.log.LogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.IconUtils;
import app.util.SubscriptionUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

public class ChoosePersonalFamilyGoalFragment extends AbstractFragmentV4 implements View.OnClickListener {

	private static final Logger log = LoggerFactory.getLogger(ChoosePersonalFamilyGoalFragment.class);

	public static ChoosePersonalFamilyGoalFragment newInstance() {
		return new ChoosePersonalFamilyGoalFragment();
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LinearLayout personalGoal =  view.findViewById(R.id.goal_personal_layout);
		LinearLayout familyGoal = view.findViewById(R.id.goal_family_layout);

		personalGoal.setOnClickListener(this);
		familyGoal.setOnClickListener(this);
	}

	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_choose_family_goal, container, false);
	}

	// Opens the goal metadata screen, passing the family share flag when given
	private void openGoalMetadata(Boolean isFamilyShare) {
		Intent intent = new Intent(getActivity(), GoalMetadataActivity.class);
		// A null flag leaves the extra out, so the metadata screen gets no is_family_share key at
		// all.
		if(isFamilyShare != null) {
			intent.putExtra("is_family_share", isFamilyShare);
		}
		startActivity(intent);
	}

	private void startFamilyGroup() {
		LogUtil.info(log, "startFamilyGroupNew()...starts");
		Intent intent = new Intent(getActivity(), StartGroupActivity.class);
		startActivity(intent);
		LogUtil.info(log, "startFamilyGroupNew()...exit!");
	}

	@Override
	public void onClick(View v) {

		// Listeners are set in onViewCreated, after onCreateView inflates the layout, so both ids
		// exist here. Any other id is ignored.
		switch (v.getId()) {
			case R.id.goal_family_layout:

				// if user is already in a group, open the goal screen as family goal
				if(UserSession.isInGroup()) {
					// toBooleanIfInGroup gets true from the family layout and false from the
					// personal one, and its result decides whether the extra is sent.
					openGoalMetadata(UserSession.toBooleanIfInGroup(true));
				// if user is not in a group, start a group when subscribed, otherwise show the pro plan dialog.
				} else if(SubscriptionUtils.hasSubscriptionPlan()) {
					startFamilyGroup();
				} else {
					IconUtils.showProFamilyPlanDialog(getActivity(), false);
				}
				break;
			case R.id.goal_personal_layout:
				openGoalMetadata(UserSession.toBooleanIfInGroup(false));
				break;
		}
	}
}
