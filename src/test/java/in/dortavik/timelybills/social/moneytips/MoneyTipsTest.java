package in.dortavik.timelybills.social.moneytips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ServerApi;
import app.util.UserSession;
import in.dortavik.timelybills.network.model.MoneyTipResponse;
import testing.FreshDatabase;
import testing.LocalServer;
import testing.SignedIn;

/**
 * The maker's content (money tips, goal types, category partners) is answered with empty lists. The money-tips screen
 * itself can't open here yet (its container layout lacks the fragment's frame), so the tips are
 * asked as MoneyTipFragment.loadTips asks them (getMoneyTipList2 through CategoriesMappingFetcher).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTipsTest {
    @Rule
    public final FreshDatabase freshDatabase = new FreshDatabase();
    @Rule
    public final LocalServer local = new LocalServer();

    @Test
    public void makersContentIsEmpty() throws Exception {
        SignedIn.user(local.server, "ann@example.com");
        MoneyTipResponse tips = new ServerApi().getMoneyTipList2(null, 2026, 100, 0);
        assertEquals(0, tips.getCode());
        assertTrue(tips.getTipsList().isEmpty());

        assertTrue(new ServerApi().getGoalsMetadata3().isEmpty());
        assertTrue(new ServerApi().getCategoryPartnerInfo(UserSession.getAuthToken(), "USD").isEmpty());
    }
}
