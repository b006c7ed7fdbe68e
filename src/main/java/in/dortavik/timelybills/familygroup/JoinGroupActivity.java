/*
 * Hosts the join-group flow started by FamilyGroupBaseFragment.openJoinGroupActivity. onCreate
 * reads the invitation code, groups list, group info and onboarding flag from the intent and keeps
 * the group info in the activity-scoped FamilyGroupViewModel. It then copies the same values into
 * the arguments of JoinGroupFragment, which is added only on a fresh start.
 */
package in.dortavik.timelybills.familygroup;

import viewmodel.FamilyGroupViewModel;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.asynchandler.model.GroupInfo;

import java.io.Serializable;
import java.util.List;

public class JoinGroupActivity extends AppCompatBaseActivity {
    private static final Logger logger = LoggerFactory.getLogger((JoinGroupActivity.class));

    private String invitationCode = null;
    private GroupInfo groupInfo = null;
    private List groupUsers = null;

    private boolean isOnBoarding = false;

    /**
     * Adds rather than replaces, with no back-stack entry, so Back from this first screen leaves
     * the activity; it is meant for the initial fragment only.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.info(logger, "onCreate()...starts");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_join);
        Toolbar toolbar = findViewById(R.id.materialToolbar);
        setSupportActionBar(toolbar);


        // setSupportActionBar has just installed the toolbar, so the action bar is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FamilyGroupViewModel viewModel = new ViewModelProvider(this).get(FamilyGroupViewModel.class);

        if (getIntent() != null) {


            invitationCode = getIntent().getStringExtra(FamilyGroupBaseFragment.invitationCodeKey);
            groupUsers = (List) getIntent().getSerializableExtra("group_users");
            groupInfo = (GroupInfo) getIntent().getSerializableExtra("group_info");
            isOnBoarding = getIntent().getBooleanExtra("is_on_boarding", false);
            if (groupInfo != null) {

                // groupInfo is also kept in the activity-scoped FamilyGroupViewModel, so fragments of
                // this activity can share it.
                viewModel.setGroupInfo(groupInfo);
            }
        }


        Bundle bundle = new Bundle();

        // Only values that are present are copied, and "is_on_boarding" is written only when true,
        // so a reader that defaults to false gets the same meaning.
        if (invitationCode != null) {

            bundle.putString(FamilyGroupBaseFragment.invitationCodeKey, invitationCode);
        }

        if (groupUsers != null) {

            bundle.putSerializable("group_users", (Serializable) groupUsers);
        }
        if (groupInfo != null) {

            bundle.putSerializable("group_info", groupInfo);
        }


        if (isOnBoarding) {

            bundle.putBoolean("is_on_boarding", true);
        }
        // On recreation the FragmentManager restores JoinGroupFragment itself, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(JoinGroupFragment.newInstance(), bundle);
        }
        toolbar.setNavigationOnClickListener(this::navigateBack);
    }


    /**
     * The toolbar's up arrow acts like the system Back button, so back callbacks registered with
     * the dispatcher still apply.
     */
    private void navigateBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

}
