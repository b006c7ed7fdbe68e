package in.dortavik.timelybills.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.alerts.BudgetDataManager;
import app.api.SyncManager;
import app.alerts.TransactionQueryService;
import app.bill.BillService;
import app.budget.listener.CurrencyConversionListener;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.media.IconLoader;
import app.media.ImageSaveCallback;
import app.selector.AccountActionListener;
import app.selector.CategorySelectListener;
import app.util.AmountFormatter;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import dialog.ProgressDialog2;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.addtransacation.bottomdialogs.CurrencyConversionBottomDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.CategoryModel;

/**
 * Base of the app's fragments: the edit and delete choices for repeating items, the data
 * services, and the shared wait, message and keyboard helpers (as AbstractBottomDialog has them
 * for the bottom sheets).
 */
public abstract class AbstractFragmentV4 extends Fragment {

    public static final Logger LOGGER = LoggerFactory.getLogger(AbstractFragmentV4.class);

    // How an edit of a repeating item applies.
    public static final Integer EDIT_TYPE_DEFAULT = 0;
    public static final Integer EDIT_TYPE_THIS_OCCURRENCE = 1;
    public static final Integer EDIT_TYPE_ALL_REPEAT_FUTURE = 2;
    public static final Integer EDIT_TYPE_ONLY_FUTURE = 3;
    public static final Integer EDIT_TYPE_ALL_REPEAT = 4;

    // How a delete of a repeating item applies.
    public static final Integer DELETE_TYPE_THIS_OCCURRENCE = 1;
    public static final Integer DELETE_TYPE_ALL_REPEAT_FUTURE = 2;
    public static final Integer DELETE_TYPE_ONLY_FUTURE = 3;
    public static final Integer DELETE_TYPE_ALL_REPEAT = 4;

    /** Stopping a repeating budget from the chosen month on. */
    public static final Integer STOP_BUDGET_TYPE_ALL_REPEAT_FUTURE = 2;

    /** The view last built by a screen that keeps it here (shared by all fragments). */
    public static View rootView = null;

    /** Set when the screen changed data, so the screen it returns to reloads. */
    protected boolean isViewUpdated = false;
    protected boolean isCroppingRequired = false;
    /** Time of the last accepted tap on a screen's save button, so a quick second tap is ignored. */
    protected long lastClickTime = 0;
    /** Gets the file name of the image picked for the screen, once it is saved or cropped (request 7). */
    protected FragmentCallback delegate = null;
    /** The picked image is saved cut to a circle. */
    protected boolean isRoundedImage = false;
    /** Path of the last photo taken with the camera. */
    protected String cameraImageUri = null;
    /** Class name of the activity to return to, from the "caller_activity" argument. */
    protected String callbackActivityName = null;
    protected ProgressDialog2 progressDialog = null;

    /** Shows the image of the screen's item; a picked image is shown here once saved. */
    protected ImageView imageViewAttachment = null;
    /** File name of the image picked through showDialogSelectImageSource, once it is saved. */
    protected String imageName = null;
    /** Set before the add-account screen is opened (request 105); it gets the new account. */
    protected AccountActionListener accountSelectListener = null;
    /** Set before the add-category screen is opened (request 106); it gets the new category. */
    protected CategorySelectListener categorySelectListener = null;
    /** Gets the amount chosen in the conversion dialog that handleCurrencyConversionClick opens. */
    protected CurrencyConversionListener selectedCurrencyConversionListener = null;

    private String cameraImagePath = null;
    private IconLoader imageHelper = null;

    // Registered with the fragment, as the result API requires before the screen starts.
    private final ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::storeSelectedImage);
    private final ActivityResultLauncher<Uri> imageCaptureLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onImageCaptured);
    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted != null && granted) {
                    startImageCapture();
                }
            });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("caller_activity")) {
            callbackActivityName = getArguments().getString("caller_activity");
        }
    }

    // ------------------------------------------------------------------ data services

    protected BillQueryApi getApplicationDao() {
        return new ApplicationDaoImpl();
    }

    protected TransactionQueryService getExpenseDS() {
        return TransactionQueryService.getInstance();
    }

    protected BillService getBillNotificationDS() {
        return BillService.getInstance();
    }

    protected BudgetDataManager getBudgetDS() {
        return BudgetDataManager.getInstance();
    }

    // ------------------------------------------------------------------ messages

    private Context dialogContext() {
        Context context = getActivity();
        return context != null ? context : TimelyBillsApplication.getAppContext();
    }

    public void showProgressDialog(String message) {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2(dialogContext());
            }
            progressDialog.setMessage(message != null ? message
                    : TimelyBillsApplication.getAppContext().getString(R.string.progress_wait_message));
            progressDialog.show();
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "showProgressDialog()...unknown exception.", t);
        }
    }

    /** As showProgressDialog(String); cancelable false keeps the dialog up until the work ends. */
    public void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(message);
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
        }
    }

    public void hideProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "hideProgressDialog()...unknown exception", t);
        }
    }

    /** A dialog with an OK button; a null message shows nothing. */
    private void showMessageDialog(String title, String message, int iconId) {
        if (title == null || message == null) {
            return;
        }
        try {
            new AlertDialog.Builder(dialogContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_OK, (DialogInterface dialog, int which) -> dialog.dismiss())
                    .setIcon(iconId)
                    .show();
        } catch (Throwable e) {
            showShortMessage(message);
        }
    }

    /** A dialog with an OK button; a null title shows the message alone. */
    public void showMessageDialog(String title, String message) {
        if (message == null) {
            return;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext())
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_OK, (DialogInterface dialog, int which) -> dialog.dismiss());
            if (title != null) {
                builder.setTitle(title);
            }
            builder.show();
        } catch (Throwable e) {
            showShortMessage(message);
        }
    }

    /** A null title shows the default error title. */
    public void showErrorMessageDialog(String title, String message) {
        if (title == null) {
            title = TimelyBillsApplication.getAppContext().getString(R.string.error_message_dialog_title);
        }
        showMessageDialog(title, message, R.drawable.ic_dialog_error);
    }

    public void showSuccessMessageDialog(String title, String message) {
        showMessageDialog(title, message, R.drawable.ic_dialog_success);
    }

    public void showInfoMessageDialog(String title, String message) {
        showMessageDialog(title, message, R.drawable.ic_badge_info);
    }

    /** An input or load error of the screen, shown with the default error title. */
    public void displayErrorMessage(String message) {
        showErrorMessageDialog(null, message);
    }

    public void showShortMessage(String message) {
        if (message != null && message.length() > 0) {
            try {
                Toast.makeText(dialogContext(), message, Toast.LENGTH_LONG).show();
            } catch (Throwable t) {
                // Ignore errors
            }
        }
    }

    /** A snack bar on the screen's view, or a toast while there is none. */
    public void showSnackMessage(String message) {
        if (message == null) {
            return;
        }
        try {
            View view = getView();
            if (view != null) {
                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
            } else {
                showShortMessage(message);
            }
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "showSnackMessage()...unknown exception:", t);
        }
    }

    /**
     * Records whether this screen changed data, on the fragment and as the host activity's
     * "view_updated" intent extra, which is what the screens read to decide on a reload.
     */
    protected void updateActivityIsViewUpdatedFlag(boolean viewUpdated) {
        isViewUpdated = viewUpdated;
        Activity activity = getActivity();
        if (activity != null && activity.getIntent() != null) {
            activity.getIntent().putExtra("view_updated", viewUpdated);
        }
    }

    /**
     * Starts the screen that follows a save from the host activity or, when the save finished
     * after this fragment was detached, from the application in a new task.
     */
    protected void startNextScreen(Intent intent) {
        Activity activity = getActivity();
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TimelyBillsApplication.getAppContext().startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Starts a full sync in the background, with no progress or success message. */
    protected void triggerTransactionSyncOnly() {
        try {
            SyncManager.runWithDialog(getActivity(), null, true, false, false, false, null);
        } catch (Throwable t) {
            LogUtil.error(LOGGER, "triggerTransactionSyncOnly()...unknown exception:", t);
        }
    }

    protected void hideSoftInputKeypad(Activity activity) {
        if (activity != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null && activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Throwable t) {
                LogUtil.error(LOGGER, "hideSoftInputKeypad()...unknown exception:", t);
            }
        }
    }

    // ------------------------------------------------------------------ picked image and new account

    /**
     * Camera or gallery. The picked image is saved under a new file name, shown in
     * imageViewAttachment, and its name is kept in imageName.
     */
    protected void showDialogSelectImageSource() {
        try {
            BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
            View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.bottom_sheet_image_source_selection, null);
            View btnCamera = dialogView.findViewById(R.id.options_camera_button);
            View btnImages = dialogView.findViewById(R.id.options_images_button);
            if (btnCamera != null) {
                btnCamera.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startImageCapture();
                    } else {
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                    }
                });
            }
            if (btnImages != null) {
                btnImages.setOnClickListener(v -> {
                    dialog.dismiss();
                    imagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                });
            }
            dialog.setContentView(dialogView);
            dialog.show();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showDialogSelectImageSource()...error:", e);
        }
    }

    public IconLoader getImageHelperNew() {
        if (imageHelper == null) {
            imageHelper = new IconLoader();
        }
        return imageHelper;
    }

    /**
     * Opens the conversion of the entered amount from the account's currency into the base
     * currency; the result goes to selectedCurrencyConversionListener with CALLING_TYPE_1.
     */
    protected void handleCurrencyConversionClick(String amountString, AccountModel account) {
        try {
            String baseCode = CurrencyFormatter.getDefaultCurrencyCode();
            if (account == null || account.getCurrencyCode() == null || baseCode == null
                    || account.getCurrencyCode().equalsIgnoreCase(baseCode)) {
                return;
            }
            double amount = AmountFormatter.parseAmount(amountString);
            CurrencyConversionBottomDialog dialog = CurrencyConversionBottomDialog.newInstance(account.getCurrencyCode(),
                    baseCode, amount, CurrencyConversionBottomDialog.CALLING_TYPE_1);
            dialog.listener = selectedCurrencyConversionListener;
            dialog.show(getChildFragmentManager(), dialog.getTag());
        } catch (Exception e) {
            LogUtil.error(LOGGER, "handleCurrencyConversionClick()...unknown exception:", e);
        }
    }

    /** A new empty .jpg in the cache directory for a camera photo, or null when none can be made. */
    protected File createTempImageFile() {
        try {
            return File.createTempFile("TB" + System.currentTimeMillis(), ".jpg", TimelyBillsApplication.getCacheDirectory());
        } catch (Exception e) {
            LogUtil.error(LOGGER, "createTempImageFile()...error:", e);
            return null;
        }
    }

    private void startImageCapture() {
        try {
            File photoFile = createTempImageFile();
            if (photoFile == null) {
                return;
            }
            cameraImagePath = photoFile.getAbsolutePath();
            cameraImageUri = cameraImagePath;
            imageCaptureLauncher.launch(FileProvider.getUriForFile(requireActivity(),
                    "in.usefulapp.timelybills.android.fileprovider", photoFile));
        } catch (Exception e) {
            LogUtil.error(LOGGER, "startImageCapture()...error:", e);
        }
    }

    /** Takes a photo at once when the camera may be used, else asks for the permission first. */
    protected void checkCameraPermissionAndProceed() {
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startImageCapture();
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void onImageCaptured(Boolean taken) {
        if (taken != null && taken && cameraImagePath != null) {
            storeSelectedImage(Uri.fromFile(new File(cameraImagePath)));
        }
    }

    private void storeSelectedImage(Uri uri) {
        if (uri == null || getActivity() == null) {
            return;
        }
        String fileName = getImageHelperNew().generateImgFileName2(null);
        if (fileName != null) {
            getImageHelperNew().saveImageExternalStorageWithCallback(requireActivity(), isRoundedImage, uri, fileName, imageViewAttachment,
                    new ImageSaveCallback() {
                        @Override
                        public void onImageSaved(String savedName) {
                            imageName = savedName;
                            if (delegate != null) {
                                delegate.onFragmentCallback(savedName);
                            }
                        }

                        @Override
                        public void onImageSaveFailed() {
                            showShortMessage(TimelyBillsApplication.getAppContext().getString(R.string.error_capture_image));
                        }
                    });
        }
    }

    /** A new account made on the add-account screen (request 105) goes to accountSelectListener. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105 && resultCode == Activity.RESULT_OK && data != null && accountSelectListener != null) {
            try {
                String accountId = data.getStringExtra("account_id");
                if (accountId != null && !accountId.isEmpty()) {
                    AccountModel account = AccountDataManager.getInstance().getAccountByCompositeId(accountId, null);
                    if (account != null) {
                        accountSelectListener.onAccountSelected(account);
                    }
                }
            } catch (Throwable t) {
                LogUtil.error(LOGGER, "onActivityResult()...unknown exception:", t);
            }
        }
        // An image cropped on the crop screen (request 7) is kept under the name it returns.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK && data != null) {
            String croppedName = data.getStringExtra("cropImagePath");
            if (croppedName != null && !croppedName.isEmpty()) {
                imageName = croppedName;
                if (delegate != null) {
                    delegate.onFragmentCallback(croppedName);
                }
            }
        }
        // A category made on the add-category screen (request 106): type 2 income, type 1 bill.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK && data != null && categorySelectListener != null) {
            try {
                int categoryId = data.getIntExtra("category_id", 0);
                int categoryType = data.getIntExtra("category_type", 0);
                CategoryModel category = null;
                if (categoryType == 2) {
                    category = CategoryHelper.fromIncomeCategory(IncomeCategoryService.getInstance().getCategory(categoryId), null);
                } else if (categoryType == 1) {
                    category = CategoryHelper.fromBillCategory(BillCategoryCache.getInstance().getCategoryById(categoryId), null);
                }
                if (category != null) {
                    categorySelectListener.onCategorySelected(category, false);
                }
            } catch (Throwable t) {
                LogUtil.error(LOGGER, "onActivityResult()...unknown exception:", t);
            }
        }
    }

    /** Keeps the view's content above the navigation bar (edge-to-edge screens). */
    protected void setNavBarBottomInsets(View view) {
        if (view == null) {
            return;
        }
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
