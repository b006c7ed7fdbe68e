/*
 * Bottom sheet that lists the group's active users so the caller can pick one through its
 * ResultListener. onCreate applies the sheet style and loads the users once, and onCreateView
 * inflates the binding. onViewCreated then hands the users and the listener to UserListAdapter.
 * The close icon dismisses the sheet.
 */
package in.dortavik.timelybills.budgetmanager;

import app.ui.binding.FrameImageTextBinding;

import app.ui.budget.ResultListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.alerts.UserDao;
import app.category.chart.UserListAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;

import java.util.ArrayList;
import java.util.List;

public class UserSelectGridDialog extends BottomSheetDialogFragment  implements View.OnClickListener {

    private static final Logger logger = LoggerFactory.getLogger(UserSelectGridDialog.class);
    private UserListAdapter adapter;
    /**
     * Filled once in onCreate. If loading fails, the error is logged with its exception and the
     * list stays empty.
     */
    private List users = new ArrayList<>();
    private FrameImageTextBinding binding;
    private Activity activity;
    /**
     * The caller must set this before the view is created, because onViewCreated passes it to the
     * adapter at that moment. onDetach clears it.
     */
    public ResultListener listener;

    public static UserSelectGridDialog newInstance() {
        return new UserSelectGridDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView17) {
            dismiss();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied here, before the sheet's dialog is created, so it takes effect.
        setStyle(STYLE_NORMAL, R.style.NewCleanBottomSheetDialog);
        try{
            users.addAll(UserDao.getInstance().getAllActiveGroupUsers());
        } catch (Exception e){
            LogUtil.error(logger, "onCreate User loading failed", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity captured here is the context that the adapter and the layout manager
        // use in onViewCreated.
        activity = getActivity();
        binding = FrameImageTextBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener=null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new UserListAdapter(activity,users,listener);
        binding.textsonRecycler.setLayoutManager(new LinearLayoutManager(activity));
        binding.textsonRecycler.setAdapter(adapter);
        binding.imageView17.setOnClickListener(this);
    }
}
