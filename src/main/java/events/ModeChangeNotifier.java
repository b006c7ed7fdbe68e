package events;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.events.TransactionRefreshEvent;
import app.log.LogUtil;

/**
 * Tells the open screens that the view mode (personal or family) changed, so the lists that show
 * the data of that mode reload it.
 */
public final class ModeChangeNotifier {

    private static final Logger LOG = LoggerFactory.getLogger(ModeChangeNotifier.class);

    private ModeChangeNotifier() {
    }

    public static void notifyModeChanged(boolean personalView) {
        LogUtil.info(LOG, "notifyModeChanged()...personal view: " + personalView);
        EventBus.getDefault().post(new TransactionRefreshEvent(true));
    }
}
