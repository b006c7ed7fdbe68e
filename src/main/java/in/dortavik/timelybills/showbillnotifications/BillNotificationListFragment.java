package in.dortavik.timelybills.showbillnotifications;

import in.dortavik.timelybills.fragment.AbstractFragmentV4;

/**
 * Fragment listing the bill notifications. Its class name keys its back stack entry (see AppCompatBaseActivity.updateBackStack).
 */
public class BillNotificationListFragment extends AbstractFragmentV4 {
}
