package in.dortavik.timelybills.accountmanager;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.plaid.link.OpenPlaidLink;
import com.plaid.link.configuration.LinkTokenConfiguration;
import com.plaid.link.result.LinkInstitution;
import com.plaid.link.result.LinkResult;
import com.plaid.link.result.LinkSuccess;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.DateUtils;

import exception.ApiException;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.AddAccountSuccessFragment;
import in.dortavik.timelybills.accountmanager.online.Institution;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.accountmanager.online.MetaDataModel;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.PlaidAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.LinkTokenResponse;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import listener.AccountUpdateListener;

/**
 * Base of the account screens: the listener told when accounts change, the account reports' date
 * range (the range that has data, and the start and end the user chose, snapped to the chosen
 * frequency: 0 weekly, 1 monthly, 2 quarterly, 3 yearly), adding an account, showing a child
 * screen in its own container, and the Plaid bank login (a new connection, or update mode for an
 * existing one).
 */
public abstract class AccountBaseFragment extends AbstractFragmentV4 {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountBaseFragment.class);

    public static final int FREQUENCY_WEEKLY = 0;
    public static final int FREQUENCY_MONTHLY = 1;
    public static final int FREQUENCY_QUARTERLY = 2;
    public static final int FREQUENCY_YEARLY = 3;

    protected AccountUpdateListener onUpdateListener = null;
    /** Id of the online connection (institution member) the screen works on. */
    protected String currentItemId = null;

    /** The range that has data: from a year back to today unless the screen sets it. */
    protected Date dataStartDate = DateUtils.minusMonths(DateUtils.now(), 12);
    protected Date dataEndDate = DateUtils.now();

    private Date startDate = null;
    private Date endDate = null;

    /** The Plaid login, opened with a link token; it answers through onPlaidLinkResult. */
    private final ActivityResultLauncher<LinkTokenConfiguration> plaidLinkLauncher =
            registerForActivityResult(new OpenPlaidLink(), this::onPlaidLinkResult);
    /** A further login, with other credentials, at an institution that is already connected. */
    private boolean connectWithDifferentCredential = false;
    /** Class name of the activity that asked for the bank login; set when one was named. */
    private String callerActivityName = null;
    /** Whether the institution of a finished login is sent along when the login is synced. */
    private boolean uploadMetaDataNeeded = false;
    /** Shown while a link token is fetched and while a finished login is synced. */
    private ProgressBar progressBar = null;
    /** Update mode: the bank has accounts the connection does not hold yet. */
    private boolean newAccountsAvailable = false;
    /** Update mode: the app's own account that the connected account is joined to. */
    private String offlineAccountId = null;

    public void setOnUpdateListener(AccountUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    public Date getDataStartDate() {
        return dataStartDate;
    }

    public Date getDataEndDate() {
        return dataEndDate;
    }

    /** The chosen start, or null when none was chosen. */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Moves the chosen start back to the beginning of its week, month, quarter or year, and the
     * chosen end forward to the last day of its period; unset dates stay unset.
     */
    protected void updateStartEndDateByFrequency(int frequencyIndex) {
        if (startDate != null) {
            startDate = periodStart(startDate, frequencyIndex);
        }
        if (endDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(periodStart(endDate, frequencyIndex));
            switch (frequencyIndex) {
                case FREQUENCY_WEEKLY:
                    calendar.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
                case FREQUENCY_QUARTERLY:
                    calendar.add(Calendar.MONTH, 3);
                    break;
                case FREQUENCY_YEARLY:
                    calendar.add(Calendar.YEAR, 1);
                    break;
                default:
                    calendar.add(Calendar.MONTH, 1);
                    break;
            }
            calendar.add(Calendar.MILLISECOND, -1);
            endDate = calendar.getTime();
        }
    }

    /** Shows the date as its period: "12 Mar 2026" (weekly), "Mar 2026", "Q1 2026" or "2026". */
    protected void setYearTextByFrequency(int frequencyIndex, Date date, TextView textView) {
        if (textView == null) {
            return;
        }
        if (date == null) {
            textView.setText("");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String text;
        switch (frequencyIndex) {
            case FREQUENCY_WEEKLY:
                text = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
                break;
            case FREQUENCY_QUARTERLY:
                text = "Q" + (calendar.get(Calendar.MONTH) / 3 + 1) + " " + calendar.get(Calendar.YEAR);
                break;
            case FREQUENCY_YEARLY:
                text = String.valueOf(calendar.get(Calendar.YEAR));
                break;
            default:
                text = new SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(date);
                break;
        }
        textView.setText(text);
    }

    /** Opens the add-account screen (with bank sync offered where it can be). */
    protected void openAddAccountOptionDialog() {
        if (getActivity() != null) {
            AccountUtils.openAddAccount(this, getActivity());
        }
    }

    /** Shows the fragment in this one's container; Back returns to this screen. */
    protected void loadFragment(Fragment fragment) {
        if (fragment == null || getActivity() == null) {
            return;
        }
        try {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(getId(), fragment)
                    .addToBackStack(fragment.getClass().getName())
                    .commit();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadFragment()...unknown exception.", e);
        }
    }

    public void setConnectWithDifferentCredential(boolean connectWithDifferentCredential) {
        this.connectWithDifferentCredential = connectWithDifferentCredential;
    }

    public void setCallerActivityName(String callerActivityName) {
        this.callerActivityName = callerActivityName;
    }

    public void setUploadMetaDataNeeded(boolean uploadMetaDataNeeded) {
        this.uploadMetaDataNeeded = uploadMetaDataNeeded;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /** Fetches a link token for a new bank connection and opens the Plaid login with it. */
    protected void fetchLinkTokenAndStartLogin() {
        currentItemId = null;
        newAccountsAvailable = false;
        offlineAccountId = null;
        showPlaidProgress(true);
        PlaidAsyncHandler.Companion.newInstance().getLinkToken(new LinkTokenTask());
    }

    /**
     * Opens the Plaid login for a connection that exists already (update mode): to log in again,
     * or, with newAccountsAvailable, to choose the accounts the bank added since. offlineAccountId,
     * when given, is the app's account that the connected account joins.
     */
    protected void initiatePlaidUpdateMode(InstitutionModel institution, String offlineAccountId,
                                           boolean newAccountsAvailable) {
        currentItemId = institution.getMemberId();
        this.newAccountsAvailable = newAccountsAvailable;
        this.offlineAccountId = offlineAccountId;
        showPlaidProgress(true);
        PlaidAsyncHandler.Companion.newInstance().createLinkToken(currentItemId, newAccountsAvailable,
                null, new LinkTokenTask());
    }

    /** Opens the Plaid login with the token the server gave. */
    private class LinkTokenTask implements TaskResult<Object> {
        @Override
        public void onSuccess(Object result) {
            showPlaidProgress(false);
            LinkTokenResponse response = (LinkTokenResponse) result;
            if (response == null || response.getToken() == null || getActivity() == null) {
                leavePlaidLogin();
                return;
            }
            plaidLinkLauncher.launch(new LinkTokenConfiguration.Builder()
                    .token(response.getToken().getLinkToken())
                    .build());
        }

        @Override
        public void onError(ApiException e) {
            LogUtil.error(LOGGER, "LinkTokenTask()...link token not received", e);
            showPlaidProgress(false);
            if (getActivity() != null) {
                showErrorMessageDialog(getString(R.string.title_error_message),
                        getString(R.string.error_online_service_contact_timelybills));
            }
        }
    }

    /**
     * A finished login is synced with the server and then shown on the success screen, in this
     * screen's place. A login left without connecting returns to where the user came from.
     */
    private void onPlaidLinkResult(LinkResult result) {
        if (!(result instanceof LinkSuccess)) {
            leavePlaidLogin();
            return;
        }
        LinkSuccess success = (LinkSuccess) result;
        MetaDataModel metaData = null;
        if (uploadMetaDataNeeded && success.getMetadata() != null && success.getMetadata().getInstitution() != null) {
            LinkInstitution institution = success.getMetadata().getInstitution();
            metaData = new MetaDataModel(new Institution(institution.getId(), institution.getName()), null);
        }
        // A login with other credentials is a new connection, so it is not tied to the item open here.
        String itemId = connectWithDifferentCredential ? null : currentItemId;
        showPlaidProgress(true);
        PlaidAsyncHandler.Companion.newInstance().syncItem(success.getPublicToken(), metaData, itemId,
                newAccountsAvailable, offlineAccountId, new TaskResult<Object>() {
                    @Override
                    public void onSuccess(Object syncResult) {
                        showPlaidProgress(false);
                        if (getActivity() != null) {
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(getId(), AddAccountSuccessFragment.newInstance(success))
                                    .commit();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        LogUtil.error(LOGGER, "onPlaidLinkResult()...sync failed", e);
                        showPlaidProgress(false);
                        if (getActivity() != null) {
                            showErrorMessageDialog(getString(R.string.title_error_message),
                                    getString(R.string.error_online_service_contact_timelybills));
                        }
                    }
                });
    }

    /**
     * Leaves a new-connection login: back to the activity that asked for it when one was named,
     * otherwise back to the previous screen. Update mode stays on the connection's screen.
     */
    private void leavePlaidLogin() {
        if (getActivity() == null || currentItemId != null) {
            return;
        }
        if (callerActivityName != null) {
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void showPlaidProgress(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private static Date periodStart(Date date, int frequencyIndex) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        switch (frequencyIndex) {
            case FREQUENCY_WEEKLY:
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                break;
            case FREQUENCY_QUARTERLY:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
                break;
            case FREQUENCY_YEARLY:
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
        }
        return calendar.getTime();
    }
}
