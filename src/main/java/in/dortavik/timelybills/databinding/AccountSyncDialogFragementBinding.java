/*
 * Connects the account_sync_dialog_fragement layout to typed fields: inflate builds the view tree
 * and hands its root to bind, which looks up fourteen child views by id and stores them with the
 * root in a new instance. The private constructor means bind is the only way to get an instance,
 * so every field is filled after a successful bind. If any required id is absent, bind throws a
 * NullPointerException naming that id instead of returning a partly filled binding.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Use the static factory methods to create instances of
 * AccountSyncDialogFragementBinding
 */
@SuppressWarnings("all")
public final class AccountSyncDialogFragementBinding implements ViewBinding {
    /**
     * Same object that was passed to bind, cast to ConstraintLayout; getRoot hands it back
     * unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is final and set once; it cannot be null because the constructor is
     * reached only after every lookup in bind found its view.
     */
    @NonNull
    public final ConstraintLayout clCancel;

    @NonNull
    public final ConstraintLayout clContinue;

    @NonNull
    public final ConstraintLayout clDelay;

    @NonNull
    public final ConstraintLayout clSuccess;

    @NonNull
    public final ConstraintLayout clSyncProgress;

    @NonNull
    public final ProgressBar imageProgress;

    @NonNull
    public final ProgressBar imageProgress2;

    @NonNull
    public final ImageView ivSync;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvMsgLast;

    @NonNull
    public final TextView tvMsgSuccess;

    @NonNull
    public final TextView tvMsgWait;

    @NonNull
    public final TextView tvSyncCompleted;

    /**
     * Stores the references without checking them, relying on bind to have rejected any null view
     * first.
     */
    private AccountSyncDialogFragementBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCancel, @NonNull ConstraintLayout clContinue,
            @NonNull ConstraintLayout clDelay, @NonNull ConstraintLayout clSuccess,
            @NonNull ConstraintLayout clSyncProgress, @NonNull ProgressBar imageProgress,
            @NonNull ProgressBar imageProgress2, @NonNull ImageView ivSync,
            @NonNull TextView tvCancel, @NonNull TextView tvMsg, @NonNull TextView tvMsgLast,
            @NonNull TextView tvMsgSuccess, @NonNull TextView tvMsgWait,
            @NonNull TextView tvSyncCompleted) {
        this.rootView = rootView;
        this.clCancel = clCancel;
        this.clContinue = clContinue;
        this.clDelay = clDelay;
        this.clSuccess = clSuccess;
        this.clSyncProgress = clSyncProgress;
        this.imageProgress = imageProgress;
        this.imageProgress2 = imageProgress2;
        this.ivSync = ivSync;
        this.tvCancel = tvCancel;
        this.tvMsg = tvMsg;
        this.tvMsgLast = tvMsgLast;
        this.tvMsgSuccess = tvMsgSuccess;
        this.tvMsgWait = tvMsgWait;
        this.tvSyncCompleted = tvSyncCompleted;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new instance of AccountSyncDialogFragementBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     */
    @NonNull
    public static AccountSyncDialogFragementBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is created without parent layout params and
        // left unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new instance of AccountSyncDialogFragementBinding bound to the specified
     * root.
     *
     * @param inflater to use to inflate the binding layout
     * @param parent for the created binding
     * @param attachToParent whether the created binding should be attached to the parent
     */
    @NonNull
    public static AccountSyncDialogFragementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with false but still passes parent, so the inflater can build the root's
        // layout params from the parent without attaching it; attaching happens as a separate step
        // below.
        View root = inflater.inflate(R.layout.account_sync_dialog_fragement, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so lookups search the same subtree either way.
        return bind(root);
    }

    /**
     * Binds the inflated account_sync_dialog_fragement to a new instance of
     * AccountSyncDialogFragementBinding.
     *
     * @param rootView the root view of the inflated layout heirarchy
     */
    @NonNull
    public static AccountSyncDialogFragementBinding bind(@NonNull View rootView) {
        // id holds the view looked up last, so a missing view is reported by its own id.
        int id;
        // A break from this labeled block skips the constructor and falls through to the throw, so
        // the first missing view ends the search.
        missingId: {
            // Lookups run in a fixed order and each assigns id before searching; when several ids
            // are missing, only the first one in this order is reported.
            id = R.id.cl_cancel;
            @Nullable ConstraintLayout clCancel = rootView.findViewById(id);
            if (clCancel == null) {
                break missingId;
            }

            id = R.id.cl_continue;
            @Nullable ConstraintLayout clContinue = rootView.findViewById(id);
            if (clContinue == null) {
                break missingId;
            }

            id = R.id.cl_delay;
            @Nullable ConstraintLayout clDelay = rootView.findViewById(id);
            if (clDelay == null) {
                break missingId;
            }

            id = R.id.cl_success;
            @Nullable ConstraintLayout clSuccess = rootView.findViewById(id);
            if (clSuccess == null) {
                break missingId;
            }

            id = R.id.cl_sync_progress;
            @Nullable ConstraintLayout clSyncProgress = rootView.findViewById(id);
            if (clSyncProgress == null) {
                break missingId;
            }

            // The two progress bars have separate ids and each must be present; one does not stand
            // in for the other.
            id = R.id.image_progress;
            @Nullable ProgressBar imageProgress = rootView.findViewById(id);
            if (imageProgress == null) {
                break missingId;
            }

            id = R.id.image_progress2;
            @Nullable ProgressBar imageProgress2 = rootView.findViewById(id);
            if (imageProgress2 == null) {
                break missingId;
            }

            id = R.id.iv_sync;
            @Nullable ImageView ivSync = rootView.findViewById(id);
            if (ivSync == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            @Nullable TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_msg;
            @Nullable TextView tvMsg = rootView.findViewById(id);
            if (tvMsg == null) {
                break missingId;
            }

            id = R.id.tv_msg_last;
            @Nullable TextView tvMsgLast = rootView.findViewById(id);
            if (tvMsgLast == null) {
                break missingId;
            }

            id = R.id.tv_msg_success;
            @Nullable TextView tvMsgSuccess = rootView.findViewById(id);
            if (tvMsgSuccess == null) {
                break missingId;
            }

            id = R.id.tv_msg_wait;
            @Nullable TextView tvMsgWait = rootView.findViewById(id);
            if (tvMsgWait == null) {
                break missingId;
            }

            id = R.id.tv_sync_completed;
            @Nullable TextView tvSyncCompleted = rootView.findViewById(id);
            if (tvSyncCompleted == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException
            // if the root view is not a ConstraintLayout.
            return new AccountSyncDialogFragementBinding((ConstraintLayout) rootView, clCancel,
                    clContinue, clDelay, clSuccess, clSyncProgress, imageProgress, imageProgress2,
                    ivSync, tvCancel, tvMsg, tvMsgLast, tvMsgSuccess, tvMsgWait, tvSyncCompleted);
        }
        // Example: if tv_msg is absent, the nine earlier lookups succeed, id is set to
        // R.id.tv_msg, the block is exited, and the exception message ends with tv_msg's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
