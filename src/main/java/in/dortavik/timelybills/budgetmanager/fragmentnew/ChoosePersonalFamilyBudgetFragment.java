/*
 * Shows the personal and family choices and routes a tap. Personal, or family when the user is
 * already in a group, goes on to the host activity's budget type screen. Family outside a group
 * opens group creation for subscribers and a plan dialog for everyone else. The date and
 * transaction type come in through newInstance and the arguments.
 */
package in.dortavik.timelybills.budgetmanager.fragmentnew;

import app.log.LogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.IconUtils;
import app.util.UserSession;
import app.util.SubscriptionUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.familygroup.StartGroupActivity;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

import java.util.Date;

public class ChoosePersonalFamilyBudgetFragment extends AbstractFragmentV4 implements View.OnClickListener {

	private static final Logger logger = LoggerFactory.getLogger(ChoosePersonalFamilyBudgetFragment.class);
	private Date date = null;
	private Integer transactionType = -1;

	/**
	 * A null date is replaced with the current time, so the arguments always hold "date". A null
	 * transaction type is left out, and the field then keeps -1.
	 */
	public static ChoosePersonalFamilyBudgetFragment newInstance(Date date,Integer transactionType) {
		ChoosePersonalFamilyBudgetFragment fragment = new ChoosePersonalFamilyBudgetFragment();
		Bundle args = new Bundle();
		if (transactionType != null) {
			args.putInt("transaction_type", transactionType);
		}
		if (date == null) {
			date = new Date(System.currentTimeMillis());
		}
		args.putSerializable("date", date);
		fragment.setArguments(args);
		return fragment;
	}

	private void startFamilyGroup() {
		LogUtil.info(logger, "startFamilyGroupNew()...starts");
		Intent intent = new Intent(getActivity(), StartGroupActivity.class);
		startActivity(intent);
		LogUtil.info(logger, "startFamilyGroupNew()...exit!");
	}

	/**
	 * The cast needs ChoosePersonalFamilyBudgetActivity as host; any other activity throws
	 * ClassCastException here.
	 */
	private void openSelectBudgetType(Boolean isFamilyShare) {
		((ChoosePersonalFamilyBudgetActivity)getActivity()).showSelectBudgetTypeFragment(isFamilyShare);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.layout_family) {
			if (UserSession.isInGroup()) {
				openSelectBudgetType(UserSession.toBooleanIfInGroup(true));
			} else {
				if (SubscriptionUtils.hasSubscriptionPlan()) {
					startFamilyGroup();
				} else {
					IconUtils.showProFamilyPlanDialog(getActivity(), false);
				}
			}
		} else if (id == R.id.layout_personal) {
			openSelectBudgetType(UserSession.toBooleanIfInGroup(false));
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_choose_personal_family_budget, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Expects getArguments() to be set, which newInstance always does.
		if (getArguments().containsKey("date")) {
			date = (Date) getArguments().getSerializable("date");
		}
		if (getArguments().containsKey("transaction_type")) {
			transactionType = getArguments().getInt("transaction_type", -1);
		}

		LinearLayout personalLayout = view.findViewById(R.id.layout_personal);
		LinearLayout familyLayout = view.findViewById(R.id.layout_family);

		personalLayout.setOnClickListener(this);
		familyLayout.setOnClickListener(this);
	}
}
