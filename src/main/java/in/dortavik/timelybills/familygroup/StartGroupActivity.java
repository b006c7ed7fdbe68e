/*
 * Hosts the group start screen in an activity whose toolbar up arrow acts as back. On a fresh
 * create it adds OnboardingStartNewGroup, built with false, to the container.
 */
package in.dortavik.timelybills.familygroup;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.onboarding.familygroup.OnboardingStartNewGroup;

/**
 * Entry to family groups from the app (home card, menu, group notifications): offers creating a
 * group or answering an invitation, outside the onboarding flow.
 */
public class StartGroupActivity extends AppCompatBaseActivity {
    private static final Logger logger = LoggerFactory.getLogger(StartGroupActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.info(logger, "onCreate()...starts");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join);
        Toolbar toolbar = findViewById(R.id.materialToolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the fragment already in the container;
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, OnboardingStartNewGroup.create(false))
                    .commit();
        }
        // Goes through the back dispatcher, so registered back callbacks run before the activity
        // closes.
        toolbar.setNavigationOnClickListener(this::navigateBack);
    }

    private void navigateBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }
}
