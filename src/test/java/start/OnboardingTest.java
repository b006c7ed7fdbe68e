package start;

import testing.FreshDatabase;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AllNewOnboardingActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;

/** A fresh install: the start screen hands over to the welcome screen of the onboarding. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();

    @Test
    public void freshInstallShowsWelcomeThenUserTypeStep() {
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().get();
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(AllNewOnboardingActivity.class.getName(), next.getComponent().getClassName());

        AllNewOnboardingActivity onboarding = Robolectric.buildActivity(AllNewOnboardingActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        TextView title = onboarding.findViewById(R.id.titleTv);
        assertEquals(onboarding.getString(R.string.welcome_onboarding_title), title.getText().toString());

        // Get started: the user-type step, with Individual chosen by default.
        onboarding.findViewById(R.id.btnGetStarted).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, onboarding.findViewById(R.id.checkIndividual).getVisibility());
        assertEquals(View.GONE, onboarding.findViewById(R.id.checkCouple).getVisibility());
    }
}
