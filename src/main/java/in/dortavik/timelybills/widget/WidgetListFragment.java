/*
 * Inflates the view binding and wires three add buttons to the host activity's pin-request
 * methods. The binding is dropped in onDestroyView, so the fragment keeps no views once they are
 * gone.
 */
package in.dortavik.timelybills.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.databinding.FragmentWidgetListBinding;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

/**
 * The home-screen widgets shown by WidgetListActivity: expenses, budget and bills calendar. Each
 * add button asks the launcher to pin that widget (through AppCompatBaseActivity).
 */
public class WidgetListFragment extends AbstractFragmentV4 {

	private final static Logger log = LoggerFactory.getLogger(WidgetListFragment.class);

	/**
	 * Set in onCreateView and cleared in onDestroyView; usable only between the two.
	 */
	private FragmentWidgetListBinding binding;

	public static WidgetListFragment newInstance() {
		return new WidgetListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.info(log, "onCreateView()...start ");
		// attachToParent is false because the fragment manager adds the returned root to the
		// container itself.
		binding = FragmentWidgetListBinding.inflate(inflater, container, false);

		View.OnClickListener addExpenses = v -> {
			// Checked at click time: a host that is not an AppCompatBaseActivity, or no host after
			// detaching, makes the tap do nothing.
			if (getActivity() instanceof AppCompatBaseActivity) {
				((AppCompatBaseActivity) getActivity()).showAddExpenseWidget();
			}
		};
		binding.imgExpenseAddWidget.setOnClickListener(addExpenses);

		View.OnClickListener addBudget = v -> {
			if (getActivity() instanceof AppCompatBaseActivity) {
				((AppCompatBaseActivity) getActivity()).showAddBudgetWidget();
			}
		};
		binding.imgBudgetAddWidget.setOnClickListener(addBudget);

		View.OnClickListener addBillsCalendar = v -> {
			if (getActivity() instanceof AppCompatBaseActivity) {
				((AppCompatBaseActivity) getActivity()).showBillWidget();
			}
		};
		binding.imgBillCalAddWidget.setOnClickListener(addBillsCalendar);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Lets the view tree be freed while the fragment object lives on, for example on the back
		// stack.
		binding = null;
	}
}
