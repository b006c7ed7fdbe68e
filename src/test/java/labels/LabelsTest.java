package labels;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Set;
import java.util.TreeSet;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.labels.LabelListActivity;
import server.ServerState;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.Screens;
import testing.SignedIn;

/**
 * A signed-in user opens Tags from the drawer, adds two labels with the bar's Add label and renames one with
 * its row's edit: the server keeps them and the list shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class LabelsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    /** The label names the server keeps for the user, deleted ones left out. */
    private Set<String> kept(ServerState.User user) {
        Set<String> names = new TreeSet<>();
        for (JSONObject label : local.server.state.records(String.valueOf(user.id), "labels").values()) {
            if (label.optInt("status") != 2) names.add(label.optString("label"));
        }
        return names;
    }

    /** The names the list's rows show. */
    private static Set<String> listed(LabelListActivity tags) {
        RecyclerView list = (RecyclerView) ((ViewGroup) tags.findViewById(R.id.content_frame)).getChildAt(0);
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.txt_item_name);
            if (name.isShown() && name.getHeight() > 0) names.add(Screens.shownText(name).get(0));
        }
        return names;
    }

    /** Types the name in the open label sheet and touches its button of the given words. */
    private static void fillSheet(LabelListActivity tags, String tag, String name, String button) {
        Dialog sheet = ((DialogFragment) tags.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
        ((EditText) sheet.findViewById(R.id.edit_text_3)).setText(name);
        Screens.touch(Screens.withText(sheet.getWindow().getDecorView(), button));
    }

    @Test
    public void tagsListsAddsAndRenamesLabels() throws Exception {
        ServerState.User user = SignedIn.user(local.server, "lee@example.com");
        AppStartupActivity start = Robolectric.buildActivity(AppStartupActivity.class).setup().visible().get();
        Screens.openDrawer(start);
        Screens.touch(Screens.withText(start.findViewById(R.id.rv_drawer_menu), start.getString(R.string.drawer_menu_tags)));
        LabelListActivity tags = Screens.next(start, LabelListActivity.class);

        for (String name : new String[] {"Food", "Travel"}) {
            Screens.touchMenuItem(tags, tags.getString(R.string.label_add_new_label));
            fillSheet(tags, "AddLabelsBottomSheetDialog", name, tags.getString(R.string.label_create));
            Screens.waitFor(() -> listed(tags).contains(name));
        }
        assertEquals(Set.of("Food", "Travel"), kept(user));
        assertEquals(Set.of("Food", "Travel"), listed(tags));

        View travel = Screens.withText(tags.findViewById(R.id.content_frame), "Travel");
        Screens.touch(((View) travel.getParent().getParent()).findViewById(R.id.img_label_edit));
        fillSheet(tags, "EditLabelDialog", "Trips", tags.getString(R.string.lebel_save));
        Screens.waitFor(() -> listed(tags).contains("Trips"));
        assertEquals(Set.of("Food", "Trips"), kept(user));
        assertEquals(Set.of("Food", "Trips"), listed(tags));
    }
}
