/*
 * Shows the user's goals in two lists, active and achieved, each filled from GoalRepository by
 * status and bound to its own GoalAdapter. onCreate loads and sorts both lists. onCreateView binds
 * them to the recyclers and decides which headers and which empty-state layout to show.
 * refreshGoalLists later reloads the same list objects in place when a GoalsSyncedEvent asks for
 * it. The fragment is subscribed to the default EventBus from onStart until onDestroy. Tapping a
 * goal opens GoalDetailActivity with that goal, and both the add-goal button and the settings menu
 * item open ChoosePersonalFamilyGoalActivity.
 */
package in.dortavik.timelybills.addgoals;

import app.events.GoalsSyncedEvent;

import app.log.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AnalyticsLogger;
import util.AnalyticsTracker;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.GoalModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.alerts.GoalRepository;
import app.goals.list.GoalAdapter;
import app.goals.list.OnGoalClickListener;

/**
 * Implements OnGoalClickListener so it can hand itself to both adapters as the click target.
 */
public class GoalListFragment extends AbstractFragmentV4 implements OnGoalClickListener {

    private static final Logger LOG = LoggerFactory.getLogger(GoalListFragment.class);

    private Activity activity;
    private RecyclerView activeGoalsRecycler, achievedGoalsRecycler;
    private GoalAdapter activeGoalsAdapter, achievedGoalsAdapter;
    /**
     * refreshGoalLists clears and refills these lists instead of assigning new ones, so the
     * objects passed to the adapters in onCreateView are the ones that change before
     * notifyDataSetChanged.
     */
    private List activeGoals = new ArrayList<>();
    private List achievedGoals = new ArrayList<>();
    private TextView addGoalButton;
    private TextView activeGoalsHeader, achievedGoalsHeader;
    private LinearLayout emptyStateLayout;
    /**
     * Set to this fragment in onCreateView and given to both adapters.
     */
    public OnGoalClickListener listener;

    public static GoalListFragment newInstance() {

        return new GoalListFragment();
    }


    /**
     * Runs on the main thread, posted from onGoalsRefreshNeeded. It reloads both lists from
     * GoalRepository, notifies the adapters and works out header and empty-state visibility again.
     * The null checks on adapters and views cover a call made before onCreateView has run. Any
     * exception is logged, and the lists stay as far as they were filled.
     */
    private void refreshGoalLists() {
        try {

            activeGoals.clear();
            achievedGoals.clear();
            activeGoals.addAll(GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE));
            // Active goals are sorted by ascending end time, so end times 10, 5, 20 become 5, 10,
            // 20 and the goal ending soonest comes first.
            Collections.sort(activeGoals, new Comparator<GoalModel>() {
                @Override
                public int compare(GoalModel o1, GoalModel o2) {
                    return o1.getEndTime().compareTo(o2.getEndTime());
                }
            });
            achievedGoals.addAll(GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACHIEVED));

            // Achieved goals are sorted by ascending last-modify time, so the oldest change comes
            // first.
            Collections.sort(achievedGoals, new Comparator<GoalModel>() {
                @Override
                public int compare(GoalModel o1, GoalModel o2) {
                    return o1.getLastModifyTime().compareTo(o2.getLastModifyTime());
                }
            });

            if (activeGoalsAdapter != null) {
                activeGoalsAdapter.notifyDataSetChanged();
            }

            if (achievedGoalsAdapter != null) {
                achievedGoalsAdapter.notifyDataSetChanged();
            }

            // Each header shows only when its list has at least one goal, and the empty state
            // shows only when both lists are empty. For example, 0 active and 2 achieved shows the
            // achieved header and hides both the active header and the empty state.
            if (activeGoalsHeader != null) {
                activeGoalsHeader.setVisibility(activeGoals.size() > 0 ? View.VISIBLE : View.GONE);
            }

            if (achievedGoalsHeader != null) {
                achievedGoalsHeader.setVisibility(achievedGoals.size() > 0 ? View.VISIBLE : View.GONE);
            }

            if (emptyStateLayout != null) {
                emptyStateLayout.setVisibility((activeGoals.size() == 0 && achievedGoals.size() == 0) ? View.VISIBLE : View.GONE);
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "refreshGoalLists()...exception", e);
        }
    }

    /**
     * A null goal is ignored. Otherwise the goal travels under the "goalmodel" extra, which
     * GoalDetailActivity has to read with the same key.
     */
    @Override
    public void onGoalClick(GoalModel goalModel) {
        if(goalModel!=null){
            Intent intent = new Intent(getActivity(), GoalDetailActivity.class);
            intent.putExtra("goalmodel",goalModel);
            startActivity(intent);
        }

    }


    /**
     * Goals are loaded here, before onCreateView, so the adapters start out with sorted lists.
     * setHasOptionsMenu(true) is what makes onCreateOptionsMenu get called. Exceptions during
     * loading are swallowed, leaving whatever lists were built up to that point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(this.requireActivity(),"Goal_List_Android",this.getClass().getName());
        AnalyticsTracker.trackView2("Goals");
        LogUtil.info(LOG,"onCreate()...start ");
        setHasOptionsMenu(true);
        activity = this.getActivity();

        try {
            // Assigning new lists here is fine because no adapter holds them yet.
            activeGoals = new ArrayList<>();
            activeGoals.addAll( GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACTIVE));
            Collections.sort(activeGoals, new Comparator<GoalModel>() {
                @Override
                public int compare(GoalModel o1, GoalModel o2) {
                    return o1.getEndTime().compareTo(o2.getEndTime());
                }
            });
            achievedGoals = new ArrayList<>();
            achievedGoals.addAll(GoalRepository.getInstance().getGoalsByStatus(GoalModel.STATUS_ACHIEVED));
            Collections.sort(achievedGoals, new Comparator<GoalModel>() {
                @Override
                public int compare(GoalModel o1, GoalModel o2) {
                    return o1.getLastModifyTime().compareTo(o2.getLastModifyTime());
                }
            });



        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_goal, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goal_new_list, container, false);
        LogUtil.info(LOG,"onCreateView()...start ");
        if (view != null) {
            emptyStateLayout = view.findViewById(R.id.lyt_emptyStateLyt);
            // The empty-state layout and both headers start GONE and are shown below only
            // according to the list sizes, the same rule refreshGoalLists applies.
            emptyStateLayout.setVisibility(View.GONE);

            activeGoalsHeader = view.findViewById(R.id.tv_activeGoalsHeader);
            activeGoalsHeader.setVisibility(View.GONE);
            achievedGoalsHeader = view.findViewById(R.id.tv_achievedGoalsHeader);
            achievedGoalsHeader.setVisibility(View.GONE);


            activeGoalsRecycler = view.findViewById(R.id.rv_activeGoals);
            achievedGoalsRecycler = view.findViewById(R.id.rv_achievedGoals);

            addGoalButton = view.findViewById(R.id.tv_addGoal);
            listener = this;
            // Both adapters use the goal_item layout and this fragment as click listener, and each
            // receives a list loaded in onCreate.
            activeGoalsAdapter = new GoalAdapter(activity,  R.layout.goal_item, activeGoals, false,listener,2);
            activeGoalsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            activeGoalsRecycler.setAdapter(activeGoalsAdapter);

            achievedGoalsAdapter = new GoalAdapter(activity,  R.layout.goal_item, achievedGoals, false,listener,2);
            achievedGoalsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            achievedGoalsRecycler.setAdapter(achievedGoalsAdapter);


            if (activeGoals != null && activeGoals.size() > 0) {
                activeGoalsHeader.setVisibility(View.VISIBLE);
            }
            if (achievedGoals != null && achievedGoals.size() > 0) {
                achievedGoalsHeader.setVisibility(View.VISIBLE);
            }


            if((achievedGoals!=null && achievedGoals.size()==0) && (activeGoals!=null && activeGoals.size()==0)){
                emptyStateLayout.setVisibility(View.VISIBLE);
            }

            // The add-goal button leads to the same choice screen as the settings menu item.
            if (addGoalButton != null) {
                addGoalButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent addGoalIntent = new Intent(getActivity(), ChoosePersonalFamilyGoalActivity.class);
                        startActivity(addGoalIntent);
                    }
                });
            }


        }


        return view;
    }

    /**
     * Unregisters only if registered, keeping this call paired with the registration in onStart.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onGoalsRefreshNeeded(GoalsSyncedEvent goalsSyncedEvent) {
        if(goalsSyncedEvent.isRefreshedNeeded() && isAdded() && isVisible()){
            // refresh on the main thread
            new Handler(Looper.getMainLooper()).post(this::refreshGoalLists);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // Opens ChoosePersonalFamilyGoalActivity, then still falls through to super, which
        // supplies the return value.
        if (menuId == R.id.action_setting) {

            Intent settingIntent = new Intent(getActivity(), ChoosePersonalFamilyGoalActivity.class);
            startActivity(settingIntent);

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registration is guarded because onStart runs each time the fragment starts again, while
     * unregistering happens only in onDestroy, and EventBus rejects registering the same
     * subscriber twice.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

}
