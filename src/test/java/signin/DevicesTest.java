package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.provider.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import exception.ApiException;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.DeviceAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.UserDevices;
import in.dortavik.timelybills.asynchandler.model.UserDevicesResponse;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;

/**
 * The user's devices, through the handler that UserDevicesActivity calls (the activity's layout
 * lacks its toolbar here): a tablet and then a phone sign in; the phone lists both and signs the
 * tablet out.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    private static void useDevice(String androidId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** Collects what a handler call hands its TaskResult. */
    private static class Result implements TaskResult<Object> {
        Object value;

        @Override
        public void onSuccess(Object result) {
            value = result;
        }

        @Override
        public void onError(ApiException e) {
            value = e;
        }
    }

    @Test
    public void devicesAreListedAndOneIsSignedOut() throws Exception {
        useDevice("tablet-2");
        ServerState.User user = SignInTest.signIn(local, "dan@example.com");
        String tabletToken = user.token;
        useDevice("phone-1");
        SignInTest.signIn(local, "dan@example.com");

        Result listed = new Result();
        DeviceAsyncHandler.Companion.getInstance().getUserDevices3(listed);
        SignInTest.waitFor(() -> listed.value != null);
        List<String> ids = new ArrayList<>();
        for (UserDevices device : ((UserDevicesResponse) listed.value).getUserDevicesList()) {
            ids.add(device.getDeviceId());
        }
        assertEquals(List.of("tablet-2", "phone-1"), ids);

        Result signedOut = new Result();
        DeviceAsyncHandler.Companion.getInstance().signOutUserDevices(new ArrayList<>(List.of("tablet-2")), signedOut);
        SignInTest.waitFor(() -> signedOut.value != null);
        assertNull(local.server.state.userByToken(tabletToken));
        assertEquals(0, local.server.state.records(String.valueOf(user.id), "devices").get("tablet-2").getInt("state"));
        assertNotNull(local.server.state.userByToken(user.token));
    }
}
