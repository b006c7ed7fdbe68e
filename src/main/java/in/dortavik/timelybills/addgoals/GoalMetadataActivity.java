/*
 * Lets the user pick a goal category before creating a goal. onCreate sets up a two-column grid
 * and starts an ItemListFetchTask, whose outcome comes back through onResult. onResult either
 * shows the fetched list in a GoalMetadataAdapter or shows an error toast. Choosing an entry, or
 * the fallback "other" category when the list is empty or missing, opens AddGoalDetailActivity
 * with that metadata. When the user is in a group, it also carries the family-share flag from the
 * launching intent.
 */
package in.dortavik.timelybills.addgoals;

import app.common.listener.ItemListFetchTask;
import app.common.listener.AsyncTaskListener;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.GoalMetadata;

import java.util.List;

import app.goals.list.GoalMetadataAdapter;
import app.goals.list.OnMetadataClickListener;

public class GoalMetadataActivity extends AppCompatBaseActivity implements AsyncTaskListener,
		OnMetadataClickListener {

	private static final Logger LOG = LoggerFactory.getLogger(GoalMetadataActivity.class);
	
	private GoalMetadataAdapter metadataAdapter;
	private OnMetadataClickListener selectListener;
	private RecyclerView metadataRecycler;
	/**
	 * Stays null until onResult receives a List with flag 0. A non-List result keeps the previous
	 * value, which showGoalMetadata treats like an empty list.
	 */
	private List metadataList = null;
	private CharSequence title;
	private boolean isFamilyShare;
	
	/**
	 * Setting the listener to this activity routes the task's result into onResult.
	 */
	private void loadGoalMetadata() {
		try {
			ItemListFetchTask goalMetadataFetchTask = new ItemListFetchTask(this);
			goalMetadataFetchTask.setShowProgress(true);
			goalMetadataFetchTask.listener = this;
			goalMetadataFetchTask.execute();
		} catch (Throwable e) {
			LogUtil.error(LOG, "GetGoalMetadata()...unknown exception ", e);
		}
	}

	/**
	 * A non-empty list is bound to a new adapter with this activity as the selection listener. An
	 * empty or null list skips the grid and goes straight to AddGoalDetailActivity with the
	 * "other" category.
	 */
	private void showGoalMetadata(List metadataList) {
		if (metadataList != null && metadataList.size() > 0) {
			
			selectListener = this;
			metadataAdapter = new GoalMetadataAdapter(this, metadataList,selectListener);
			metadataRecycler.setAdapter(metadataAdapter);
		} else {
			// no metadata: continue with the "other" category
			GoalMetadata goalMetadata = new GoalMetadata();
			goalMetadata.setKey("other");
			goalMetadata.setTitle(getResources().getString(R.string.hint_category_other));
			onMetadataClick(goalMetadata);
		}
	}

	@Override
	public void onMetadataClick(GoalMetadata metadata) {
		// Metadata without a key is ignored. The family-share flag is written only for a user in a
		// group; otherwise the metadata keeps whatever flag it already has.
		if (metadata != null) {
			if (metadata.getKey() != null) {
				try {
					if(UserSession.isInGroup()) {
						metadata.setFamilyShareFlag(isFamilyShare);
					}
					Intent addGoalDetailIntent = new Intent(this, AddGoalDetailActivity.class);
					addGoalDetailIntent.putExtra("goalmetadata", metadata);
					startActivity(addGoalDetailIntent);
					
				} catch (Exception e) {
					LogUtil.error(LOG, "onSelectGoalMetadata()...unknown exception ", e);
				}
			}
		}
	}

	public void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Flag 0 means success. Flag 1001 shows a no-connectivity message, 4001 and 404 show an
	 * authentication failure, and any other flag shows a general error. Only the success path
	 * reaches showGoalMetadata.
	 */
	@Override
	public void onResult(Object result, int flag) {
		LogUtil.info(LOG, "asyncTaskCompleted()...start ");
		try {
			if (flag == 0) {
				try {
					if (result != null) {
						if (result instanceof List) {
							metadataList = (List) result;
						}
					}
				} catch (ClassCastException e) {
				}
				showGoalMetadata(metadataList);
			} else if (flag == 1001) {
				showToast(getResources().getString(R.string.error_no_connectivity));
			} else if (flag == 4001 || flag == 404) {
				showToast(getResources().getString(R.string.error_authentication_failed));
			} else {
				showToast(getResources().getString(R.string.error_general));
			}
		} catch (Exception e) {
			LogUtil.error(LOG, "GetGoalMetadata()...unknown exception ", e);
		}
	}

	
	@Override
	public void onBackPressed() {
		LogUtil.info(LOG, "onBackPressed()...start ");
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goal_metadata);
		// Defaults to true when the launching intent has no "is_family_share" extra.
		isFamilyShare = getIntent().getBooleanExtra("is_family_share",true);
		LogUtil.info(LOG, "onCreate()...start ");
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		title = getResources().getString(R.string.action_goal_metadata);
		setTitle(title);
		metadataRecycler = findViewById(R.id.rv_goalMetadata);
		metadataRecycler.setLayoutManager(new GridLayoutManager(this,2));
		loadGoalMetadata();
	}
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's up arrow behaves like the back button and closes this activity.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
