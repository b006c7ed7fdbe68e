/*
 * Fragment that only inflates the goals layout and logs each view creation. It holds no state and
 * adds no behaviour after inflation.
 */
package in.dortavik.timelybills.budgetmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

public class ViewGoalFragment extends AbstractFragmentV4 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LogUtil.info(LOGGER, "onCreateView()...start ");

        return inflater.inflate(R.layout.fragment_goals, container, false);
    }


}
