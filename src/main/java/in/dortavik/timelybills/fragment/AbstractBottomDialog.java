/*
 * Provides a base bottom-sheet fragment that subclasses extend for shared photo attachment, label
 * chips, message helpers and result handling for account and category creation. A photo request
 * checks the caps, opens a camera or gallery chooser, and sends the chosen image through
 * storeImage2, which saves it with IconLoader and forwards the saved path to imageSaveListener;
 * onImageSaved then adds the path to photoList via applySavedImage. Labels are held as strings in
 * selectedLabels, with labelModelCache supplying colors, and every change rebuilds the whole chip
 * group. Subclasses must assign the view fields, photoList and listeners, and call
 * setupLabelSelection2 once the fragment's view exists.
 */
package in.dortavik.timelybills.fragment;

import dialog.ProgressDialog2;

import app.budget.ChipFactory;
import app.labels.LabelRepository;
import app.labels.LabelViewModel;
import app.log.LogUtil;
import app.media.IconLoader;
import app.media.ImageSaveCallback;
import app.selector.AccountActionListener;
import app.selector.CategorySelectListener;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;
import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.util.CategoryHelper;
import app.util.IconUtils;
import app.util.PendingLabelUpdates;
import app.util.SubscriptionUtils;

import app.plans.PlanUpgradeConfig;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.addtransacation.MappingListAdapter;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.labels.bottomsheetdialog.SelectLabelBottomSheetDialog;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.LabelModel;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbstractBottomDialog extends BottomSheetDialogFragment implements ImageSaveCallback {

    /**
     * Static, so one anchor is shared by every instance of this class and its subclasses;
     * showSnackMessage uses a Toast instead while it is null.
     */
    protected static View snackbarAnchorView = null;
    private static final Logger LOG = LoggerFactory.getLogger(AbstractBottomDialog.class);

    // Common UI components
    protected ProgressDialog2 progressDialog = null;
    /**
     * Set to the hosting activity in onCreate if still null; the dialog helpers switch to the
     * application context when it is null.
     */
    protected Context appContext = null;

    // Photo management
    protected String cameraImagePath;
    /**
     * savedImagePath holds the return value of the IconLoader save call; cameraImagePath is the
     * temp file handed to the camera and read back in onCameraCaptureResult.
     */
    protected String savedImagePath;
    /**
     * photosEmpty becomes true only when removePhoto leaves no real items, and is reset at the
     * start of storeImage2; photosChanged is set by adding, or by a removal that leaves items.
     */
    protected boolean photosEmpty = false;
    protected boolean photosChanged = false;
    protected boolean sourceDialogPending = false;

    // Label management
    protected List selectedLabels = new ArrayList<>();
    protected List labelBuffer = new ArrayList<>();
    /**
     * Keyed by the raw label string as stored in selectedLabels, and only entries with a non-empty
     * color are put here; rebuildLabelChips2 picks a colored chip purely from whether a key is
     * present.
     */
    protected Map labelModelCache = new HashMap<>(); // Store full label models with colors
    /**
     * Both stay null until setupLabelSelection2 runs; with a null repository, addLabelChip2 always
     * builds uncolored chips.
     */
    protected LabelViewModel labelViewModel;
    protected LabelRepository labelRepository;

    // Common helpers
    protected IconLoader imageHelper;
    /**
     * Receives only successful saves from storeImage2; failures are shown as a Toast there and not
     * forwarded. When null, a saved image is never added to photoList.
     */
    protected ImageSaveCallback imageSaveListener;
    /**
     * countRealItems drives the photo caps and the placeholder swap, and getSelectedValues feeds
     * getPhotoPathsCsv; most photo methods do nothing when this is null.
     */
    protected MappingListAdapter photoList;

    // Common UI components for photo handling
    protected TextView photoPlaceholderView;
    protected ImageView photoIconView;
    protected RecyclerView photoRecyclerView;

    // Common UI components for label handling
    protected LinearLayout labelAddContainer;
    protected TextView labelDisplayText;
    protected ChipGroup labelChipGroup;

    // Listeners (set by implementing classes)
    protected AccountActionListener accountSelectionListener;
    /**
     * Receives the category built from a request code 106 result in onActivityResult.
     */
    protected CategorySelectListener categorySelectionListener;

    /**
     * Activity result launchers, registered at field initialization.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new RequestPermission(),
                    this::onCameraPermissionResult);

    /**
     * Delivers a null Uri when the user leaves the picker without choosing.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher =
            registerForActivityResult(new PickVisualMedia(),
                    this::onPhotoPickerResult);

    /**
     * The camera writes to the EXTRA_OUTPUT file set in startCameraIntent, so the handler reads
     * only the result code and cameraImagePath, not the returned Intent.
     */
    private final ActivityResultLauncher<Intent> cameraCaptureLauncher =
            registerForActivityResult(new StartActivityForResult(),
                    this::onCameraCaptureResult);

    /** Launcher for account creation; its result is handled by onAccountCreationResult(). */
    protected final ActivityResultLauncher<Intent> accountCreationLauncher =
            registerForActivityResult(new StartActivityForResult(),
                    this::onAccountCreationResult);

    /**
     * The Toast is shown only while attached, because getActivity returns null after detach.
     */
    @Override
    public void onImageSaveFailed() {
        LogUtil.info(LOG, "onImageSaveFailed()...Image save failed");
        if (getActivity() != null && isAdded()) {
            Toast.makeText(getActivity(), R.string.error_capture_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null or blank path is ignored; any other path goes into photoList with the views updated.
     */
    @Override
    public void onImageSaved(String path) {
        LogUtil.info(LOG, "onImageSaved()...savedImagePath: " + path);
        if (path != null && !path.trim().isEmpty()) {
            applySavedImage(path);
        }
    }

    // Common photo handling methods
    protected void onAddPhotoRequested2() {
        // Check 10-photo cap first (all users)
        if (photoList != null && photoList.countRealItems() >= 10) {
            // Checks run in order: the 10-photo cap for everyone, then the free-user limit. A free
            // user with 0 photos reaches the chooser, one with 1 photo gets the upgrade dialog,
            // and a pro user with 10 gets the limit Toast. A null photoList skips both checks.
            if (getActivity() != null && isAdded()) {
                Toast.makeText(getActivity(),
                        getString(R.string.max_photos_reached, 10),
                        Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Free users: only 1 photo allowed
        if (photoList != null && photoList.countRealItems() >= 1 && !SubscriptionUtils.isProUser()) {
            PlanUpgradeConfig config = PlanUpgradeConfig.INSTANCE;
            // Passes the shared PlanUpgradeConfig resources plus a button text specific to this
            // feature; the return value is checked only for null.
            Object result = IconUtils.showPlanUpgradeDialog(
                    getActivity(),
                    config.getHeaderRes(),
                    config.getTitleRes(),
                    config.getMessageRes(),
                    config.getFeatureIds(),
                    config.getPrimaryButtonRes(),
                    config.getSecondaryButtonRes(),
                    config.getTertiaryRes(),
                    TimelyBillsApplication.getAppContext().getString(R.string.btn_upgrade_pro_more_mapping)
            );
            if (result == null) {
                // result == null → fallback to pro_needed_dialog
                IconUtils.showProNeededDialog(getActivity());
            }
            // Returns after either dialog, so the source chooser never opens for a free user who
            // already has a photo.
            return;
        }

        // Reset state and show the source selection dialog
        sourceDialogPending = false;
        // The flag is cleared before a new chooser is built and shown.
        showDialogSelectImageSource();
    }

    /**
     * Builds a fresh BottomSheetDialog on each call, with a Camera and a Gallery option; a button
     * missing from the layout just gets no listener. The view is inflated with no parent because
     * setContentView attaches it afterwards. requireActivity throws when detached; that is caught
     * and logged, and the Toast appears only while attached.
     */
    protected void showDialogSelectImageSource() {
        LogUtil.info(LOG, "showDialogSelectImageSource()...Start");

        try {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity());

            LayoutInflater inflater = LayoutInflater.from(requireActivity());
            if (inflater != null) {
                View dialogView = inflater.inflate(R.layout.bottom_sheet_image_source_selection, null);
                if (dialogView != null) {

                    LinearLayout btnCamera = dialogView.findViewById(R.id.options_camera_button);
                    LinearLayout btnImages = dialogView.findViewById(R.id.options_images_button);

                    // Camera option
                    if (btnCamera != null) {
                        // Each lambda captures this dialog instance so the handler can dismiss it
                        // before starting the camera or picker.
                        btnCamera.setOnClickListener(v -> onCameraOptionSelected(bottomSheetDialog, v));
                    }

                    // Images/Gallery option
                    if (btnImages != null) {
                        btnImages.setOnClickListener(v -> onGalleryOptionSelected(bottomSheetDialog, v));
                    }

                    bottomSheetDialog.setContentView(dialogView);
                    bottomSheetDialog.show();
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "showDialogSelectImageSource()...error:", e);
            if (getActivity() != null && isAdded()) {
                Toast.makeText(getActivity(), R.string.error_select_image, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Camera permission result handler
    private void onCameraPermissionResult(Boolean granted) {
        // Unboxes the launcher's Boolean; only a grant starts the camera, and a denial ends the
        // flow silently.
        if (granted) {
            startCameraIntent();
        } else if (getActivity() != null && isAdded()) {
            // permission denied: no further action
        }
    }

    // PhotoPicker result handler
    private void onPhotoPickerResult(Uri uri) {
        if (uri != null) {
            // Both camera and picker results end in storeImage2, so saving, naming and the
            // listener callback are the same for either source.
            storeImage2(uri);
            LogUtil.info(LOG, "PhotoPicker: Selected URI: " + uri);
        } else {
            LogUtil.info(LOG, "PhotoPicker: No media selected");
        }
    }

    /**
     * Limits the system photo picker to images. If launch throws, the ACTION_GET_CONTENT fallback
     * runs, and its result comes back through onActivityResult rather than a launcher callback.
     */
    protected void startSingleImagePicker2() {
        try {
            photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (Exception e) {
            LogUtil.error(LOG, "startSingleImagePicker()...Photo Picker not available, falling back:", e);
            // Fallback to old method
            startGalleryIntentFallback2();
        }
    }

    /**
     * CATEGORY_OPENABLE limits results to content that can be opened as a stream, which
     * storeImage2 needs in order to copy it.
     */
    protected void startGalleryIntentFallback2() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // result arrives in onActivityResult() with request code 5
            startActivityForResult(intent, 5);
        } catch (Exception e) {
            LogUtil.error(LOG, "startGalleryIntentFallback()...error:", e);
            if (getActivity() != null && isAdded()) {
                Toast.makeText(getActivity(), R.string.error_select_image, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The camera starts either at once when permission is already held, or later from
     * onCameraPermissionResult after the user grants it; failures are only logged.
     */
    protected void checkCameraPermissionAndProceed() {
        LogUtil.info(LOG, "checkCameraPermissionAndProceed()...start");
        try {
            int hasCameraPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
            } else {
                startCameraIntent();
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "checkCameraPermissionAndProceed()...error:", e);
        }
    }

    /**
     * Makes the temp file first and records its path in a field before launching, because the
     * capture result carries no path. The FileProvider content Uri goes in EXTRA_OUTPUT so the
     * camera app writes the full image into that file; the authority string must match the
     * provider declared for the app. With no camera activity, nothing is launched and no message
     * is shown.
     */
    protected void startCameraIntent() {
        LogUtil.info(LOG, "startCameraIntent()...start");

        try {
            // A null file means createTempImageFile failed, and it has already logged the cause.
            File photoFile = createTempImageFile();
            if (photoFile == null) {
                LogUtil.info(LOG, "startCameraIntent()...Failed to create image file");
                return;
            }

            // Store the camera image path
            cameraImagePath = photoFile.getAbsolutePath();

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                Uri photoUri = FileProvider.getUriForFile(requireActivity(),
                        "in.usefulapp.timelybills.android.fileprovider",
                        photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                cameraCaptureLauncher.launch(cameraIntent);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "startCameraIntent()...error:", e);
        }
    }

    // Camera capture result handler
    private void onCameraCaptureResult(ActivityResult result) {
        // Rebuilds a file Uri from the stored path; a cancelled capture or a null path only logs.
        if (result.getResultCode() == Activity.RESULT_OK && cameraImagePath != null) {
            storeImage2(Uri.fromFile(new File(cameraImagePath)));
            LogUtil.info(LOG, "Camera: Image captured at: " + cameraImagePath);
        } else {
            LogUtil.info(LOG, "Camera: Image capture cancelled or failed");
        }
    }

    /**
     * Clears photosEmpty, gets a generated file name from IconLoader, and asks it to save a copy
     * of the Uri's image. A successful save reaches imageSaveListener, which in subclasses may be
     * this fragment, so the path then lands in photoList. A null file name skips the save, and any
     * exception is logged.
     */
    protected void storeImage2(Uri uri) {
        if (uri != null) {
            try {
                photosEmpty = false;

                String fileName = getImageHelperNew().generateImgFileName2(null);
                LogUtil.info(LOG, "storeImage()...fileName: " + fileName);

                if (fileName != null) {
                    savedImagePath = getImageHelperNew().saveImageExternalStorageWithCallback(requireActivity(),
                            false, uri, fileName, null,
                            new ImageSaveCallback() {
                                @Override
                                public void onImageSaved(String imagePath) {
                                    if (imageSaveListener != null)
                                        imageSaveListener.onImageSaved(imagePath);
                                }

                                @Override
                                public void onImageSaveFailed() {
                                    // The failure Toast is guarded the same way as
                                    // onImageSaveFailed, since the callback may come after the
                                    // fragment is detached.
                                    if (getActivity() != null && isAdded()) {
                                        Toast.makeText(getActivity(), R.string.error_capture_image, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                LogUtil.error(LOG, "storeImage()...error:", e);
            }
        }
    }

    /**
     * Needs a non-blank path and a photoList. It appends the path, hides the placeholder and shows
     * the list, then marks photos as changed.
     */
    protected void applySavedImage(String path) {
        if (path != null && !path.trim().isEmpty() && photoList != null) {

            photoList.addItem(path);
            if (photoPlaceholderView != null) {
                photoPlaceholderView.setVisibility(View.GONE);
            }

            if (photoRecyclerView != null) {
                photoRecyclerView.setVisibility(View.VISIBLE);
            }
            photosChanged = true;
        }
    }

    /**
     * Removes by adapter position only. If no real items remain, the list is swapped back for the
     * placeholder and photosEmpty is set; otherwise photosChanged is set. Any exception from the
     * adapter is logged.
     */
    protected void removePhoto(int position, String path) {
        try {
            if (photoList != null) {
                photoList.removeItem(position);
                if (photoList.countRealItems() == 0) {
                    if (photoRecyclerView != null) {
                        photoRecyclerView.setVisibility(View.GONE);
                    }
                    if (photoPlaceholderView != null) {
                        photoPlaceholderView.setVisibility(View.VISIBLE);
                    }
                    photosEmpty = true;
                } else {
                    photosChanged = true;
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "removePhoto()...unknown exception:", e);
        }
    }

    /**
     * Creates the dialog lazily with appContext and reuses it until hideProgressDialog; a null
     * message shows the default wait text.
     */
    public void showProgressDialog(String message) {
        LogUtil.info(LOG, "showProgressDialog()...Start");
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2(appContext);
            }
            if (progressDialog != null) {
                if (message != null) {
                    progressDialog.setMessage(message);
                } else {
                    progressDialog.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.progress_wait_message));
                }
                progressDialog.show();
            }
        } catch (Throwable t) {
            LogUtil.error(LOG, "showProgressDialog()...unknown exception.", t);
        }
    }

    /**
     * Nulling the field makes the next showProgressDialog build a new dialog with the current
     * appContext.
     */
    public void hideProgressDialog() {
        LogUtil.info(LOG, "hideProgressDialog()...Start");
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Throwable t) {
            LogUtil.error(LOG, "hideProgressDialog()...unknown exception", t);
        }
    }

    /**
     * A null title becomes the default error title, and a null message shows nothing. If building
     * or showing the dialog throws, the message is shown as a Toast instead.
     */
    public void showErrorMessageDialog(String title, String message) {
        try {
            if (title == null) {
                title = TimelyBillsApplication.getAppContext().getString(R.string.error_message_dialog_title);
            }

            if (title != null && message != null) {
                if (appContext == null) {
                    appContext = TimelyBillsApplication.getAppContext();
                }
                new AlertDialog.Builder(appContext)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.btn_OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.drawable.ic_dialog_error)
                        .show();
            }
        } catch (Throwable e) {
            showShortMessage(message);
        }
    }

    /**
     * Null or empty messages are skipped. An IllegalStateException retries with the application
     * context, and any other failure is swallowed.
     */
    public void showShortMessage(String msg) {
        if (msg != null && msg.length() > 0) {
            try {
                Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_LONG);
                toast.show();
            } catch (IllegalStateException e) {
                Toast fallbackToast = Toast.makeText(TimelyBillsApplication.getAppContext(), msg, Toast.LENGTH_LONG);
                fallbackToast.show();
            } catch (Throwable t1) {
                // Ignore errors
            }
        }
    }

    /**
     * Clears the group and re-adds a chip for each non-empty entry, so the chips always follow the
     * order of selectedLabels. Cached entries get colored chips directly; others go through
     * addLabelChip2, which may find a color and cache it. The cast assumes String entries; any
     * other element throws and ends the rebuild in the catch.
     */
    protected void rebuildLabelChips2() {
        try {
            if (labelChipGroup == null) {
                LogUtil.info(LOG, "rebuildLabelChips()...chipGroupLabels is null, cannot rebuild");
                return;
            }

            LogUtil.info(LOG, "rebuildLabelChips()...rebuilding " + selectedLabels.size() + " chips");

            // Clear all existing chips
            labelChipGroup.removeAllViews();

            // Rebuild chips for each label
            for (String labelLabel : (List<String>) selectedLabels) {
                if (labelLabel != null && !labelLabel.isEmpty()) {
                    if (labelModelCache.containsKey(labelLabel)) {
                        addLabelChipWithColor2((LabelModel) labelModelCache.get(labelLabel));
                    } else {
                        addLabelChip2(labelLabel);
                    }
                }
            }

        } catch (Throwable t) {
            LogUtil.error(LOG, "rebuildLabelChips()...error", t);
        }
    }
    /**
     * Looks the value up in the repository, if one is set. A model with a color is cached, so
     * later rebuilds skip the lookup, and is drawn as a colored chip. Otherwise it makes a chip
     * with no color, showing the text from PendingLabelUpdates.toLabel.
     */
    protected void addLabelChip2(String labelLabel) {
        try {
            // Try to fetch the full LabelModel from repository
            LabelModel labelModel = null;
            if (labelRepository != null) {
                labelModel = labelRepository.getLabelByValue2(labelLabel);
            }

            if (labelModel != null && labelModel.getLabelColor() != null && !labelModel.getLabelColor().isEmpty()) {
                // Store full model in cache for color lookup
                labelModelCache.put(labelLabel, labelModel);
                addLabelChipWithColor2(labelModel);
            } else {
                final String filteredLabel = PendingLabelUpdates.toLabel(labelLabel);
                final String originalLabel = labelLabel;

                // Fallback: create chip without color if not found in repository
                Chip chip = ChipFactory.createChipWithColor(getActivity(), filteredLabel, filteredLabel,
                        true, // isCloseIconVisible
                        null);

                // Removal uses the original value, not the display text, so it matches the entry
                // held in selectedLabels.
                chip.setOnCloseIconClickListener(v -> onChipCloseClicked(originalLabel, v));

                if (labelChipGroup != null) {
                    labelChipGroup.addView(chip);
                }
            }
        } catch (Throwable t) {
            LogUtil.error(LOG, "addLabelChip()...error", t);
        }
    }

    /**
     * Takes the label text from the model rather than from selectedLabels; the raw label and the
     * filtered display text both go to ChipFactory along with the model's color.
     */
    protected void addLabelChipWithColor2(LabelModel labelModel) {
        try {
            String originalLabel = labelModel.getLabel();

            // Get filtered label for display
            final String filteredLabel = PendingLabelUpdates.toLabel(originalLabel);
            String colorStr = labelModel.getLabelColor();

            Chip chip = ChipFactory.createChipWithColor(getActivity(), originalLabel, filteredLabel,
                    true, // isCloseIconVisible
                    colorStr // Use the label's color
            );

            // Closing removes by the model's own label string, which also serves as the cache key
            // that removeLabel2 deletes.
            chip.setOnCloseIconClickListener(v -> onColoredChipCloseClicked(originalLabel, v));

            if (labelChipGroup != null) {
                labelChipGroup.addView(chip);
            }
            // The group is shown whenever a colored chip is added; nothing in this class hides it
            // again.
            labelChipGroup.setVisibility(View.VISIBLE);
        } catch (Throwable t) {
            LogUtil.error(LOG, "addLabelChipWithColor()...error", t);
        }
    }

    /**
     * Null or blank URLs are ignored; any failure to start a viewer, such as no matching app, is
     * logged.
     */
    protected void browseUrl(String url) {
        LogUtil.info(LOG, "browseUrl()...start ");
        if (url != null) {
            try {
                if (url.trim().length() > 0) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } catch (Throwable t) {
                LogUtil.error(LOG, "browseUrl()...unknown exception:", t);
            }
        }
    }

    /**
     * Returns null rather than an empty string when there are no paths; for paths a.jpg and b.jpg
     * the result is a.jpg,b.jpg, the format restoreSavedPhotos reads.
     */
    protected String getPhotoPathsCsv() {
        if (photoList == null) return null;
        List<String> paths = photoList.getSelectedValues();
        if (paths == null || paths.isEmpty()) return null;
        return String.join(",", paths);
    }

    /**
     * Splits on commas, trims each part and skips blanks: a.jpg, ,b.jpg adds a.jpg and b.jpg.
     * Nothing here clears the adapter first. The subfolder is passed to the adapter as its label,
     * and the list replaces the placeholder only when real items exist.
     */
    protected void restoreSavedPhotos(String attachedFilesCsv, String subfolder) {
        if (attachedFilesCsv == null || attachedFilesCsv.isEmpty()) return;
        if (photoList == null) return;

        final String[] paths = attachedFilesCsv.split(",");
        for (final String path : paths) {
            if (path != null && !path.trim().isEmpty()) {
                photoList.addItem(path.trim());
            }
        }

        if (photoList != null) {
            photoList.setLabel(subfolder);
        }

        if (photoList != null && photoList.countRealItems() > 0) {
            if (photoRecyclerView != null) {
                photoRecyclerView.setVisibility(View.VISIBLE);
            }

            if (photoPlaceholderView != null) {
                photoPlaceholderView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * File.createTempFile adds its own random part between the TB-plus-millis prefix and .jpg, so
     * names stay unique within the cache directory. It returns null on failure so that
     * startCameraIntent stops.
     */
    protected File createTempImageFile() {
        try {
            final String fileName = "TB" + System.currentTimeMillis();
            File cacheDir = TimelyBillsApplication.getCacheDirectory();
            return File.createTempFile(fileName, ".jpg", cacheDir);
        } catch (Exception e) {
            LogUtil.error(LOG, "createTempImageFile()...error:", e);
            return null;
        }
    }

    /**
     * getViewLifecycleOwner throws before the view is created, so this must be called from
     * onViewCreated or later; such a throw is caught and logged. The observer ignores null or
     * empty lists, and fetchAllLabels triggers the load. The prompt text and the add container
     * both open the same selection dialog.
     */
    protected void setupLabelSelection2() {
        try {
            // Initialize Label ViewModel and Repository for fetching full label data
            labelViewModel = new ViewModelProvider(this).get(LabelViewModel.class);
            labelRepository = LabelRepository.Companion.getInstance();

            // Observe labels data from ViewModel
            labelViewModel.getLabelsLive().observe(getViewLifecycleOwner(), labelModels -> {
                if (labelModels != null && !labelModels.isEmpty()) {
                    LogUtil.info(LOG, "Labels fetched from API, refreshing display with colors");
                    refreshChipsWithColors2();
                }
            });

            // Fetch labels from API
            labelViewModel.fetchAllLabels();

            if (labelDisplayText != null) {
                labelDisplayText.setOnClickListener(v -> onLabelDisplayClicked(v));
            }
            if (labelAddContainer != null) {
                labelAddContainer.setOnClickListener(v -> onLabelContainerClicked(v));
            }

        } catch (Throwable t) {
            LogUtil.error(LOG, "setupLabelSelection()...unknown exception.", t);
        }
    }

    /**
     * Does nothing without a repository or selected labels. Otherwise it caches every selected
     * label that now has a color, then rebuilds so those chips gain colors.
     */
    protected void refreshChipsWithColors2() {
        try {
            // Lookup full label data with colors from repository for selected labels
            if (labelRepository == null || selectedLabels.isEmpty()) {
                return;
            }

            for (String labelLabel : (List<String>) selectedLabels) {
                LabelModel fullLabel = labelRepository.getLabelByValue2(labelLabel);
                if (fullLabel != null && fullLabel.getLabelColor() != null && !fullLabel.getLabelColor().isEmpty()) {
                    labelModelCache.put(labelLabel, fullLabel);
                }
            }

            // Rebuild chips with colors from repository
            rebuildLabelChips2();

        } catch (Throwable t) {
            LogUtil.error(LOG, "refreshChipsWithColors()...error", t);
        }
    }

    /**
     * PendingLabelUpdates.removeLabel returns the list to keep, which replaces the field. Dropping
     * the cache entry forces a new lookup if the label is added again.
     */
    protected void removeLabel2(String labelToRemove) {
        try {
            LogUtil.info(LOG, "removeLabel()...removing: " + labelToRemove);

            // 1. Remove from selectedLabels
            selectedLabels = PendingLabelUpdates.removeLabel(labelToRemove, selectedLabels);

            // 2. Also remove from labelModelCache
            labelModelCache.remove(labelToRemove);

            // 3. Rebuild chips to reflect removal
            rebuildLabelChips2();

            // 4. Update display text (show the add-label prompt if no chips left)
            updateLabelDisplayText2();

        } catch (Throwable t) {
            LogUtil.error(LOG, "removeLabel()...error", t);
        }
    }
    /**
     * Shows the add prompt only when nothing is selected; with any label selected, the chips alone
     * show the selection.
     */
    protected void updateLabelDisplayText2() {
        try {
            if (labelDisplayText == null) return;

            if (selectedLabels.isEmpty()) {
                // No labels: show the add-label prompt
                labelDisplayText.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_chip_add));
                labelDisplayText.setVisibility(View.VISIBLE);
            } else {
                // Has labels: hide the placeholder text
                labelDisplayText.setText("");
                labelDisplayText.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            LogUtil.error(LOG, "updateLabelDisplayText()...error", t);
        }
    }

    /**
     * The chip view itself is not touched, because the full rebuild in removeLabel2 drops the
     * chip.
     */
    private void onChipCloseClicked(String labelValue, View chipView) {
        removeLabel2(labelValue);
    }

    private void onColoredChipCloseClicked(String labelValue, View chipView) {
        removeLabel2(labelValue);
    }

    /**
     * Refuses to open at 2 labels. Returned labels are added only if not already present and while
     * under the limit: with 1 selected and three new labels returned, only the first is added and
     * the rest are skipped. The dialog is shown on the child fragment manager, tying it to this
     * fragment.
     */
    protected void openLabelSelectionDialog() {
        try {
            // Enforce 2-label max
            if (selectedLabels.size() >= 2) {
                Toast.makeText(getActivity(), R.string.toast_max_labels_reached, Toast.LENGTH_SHORT).show();
                return;
            }

            // Open SelectLabelBottomSheetDialog and pass currently selected labels
            SelectLabelBottomSheetDialog labelSelectDialog =
                    SelectLabelBottomSheetDialog.newInstance(selectedLabels, true);
            labelSelectDialog.setOnLabelsSelectedListener(selectedLabelModels -> {
                LogUtil.info(LOG, "openSelectLabelBottomSheetDialog()...labels selected: " +
                        (selectedLabelModels != null ? selectedLabelModels.size() : 0));

                if (selectedLabelModels != null) {
                    // Add labels not yet selected, up to the 2-label max
                    for (Object labelObj : selectedLabelModels) {
                        // Each returned element is cast to String, and containsLabel decides
                        // duplicates instead of plain list equality.
                        String label = (String) labelObj;
                        boolean isNew = !PendingLabelUpdates.containsLabel(label, selectedLabels) && selectedLabels.size() < 2;
                        if (isNew) {
                            selectedLabels.add(label);
                        }
                    }
                }

                // Rebuild chips with updated selection
                rebuildLabelChips2();
                updateLabelDisplayText2();
            });
            labelSelectDialog.show(getChildFragmentManager(), labelSelectDialog.getTag());

        } catch (Throwable t) {
            LogUtil.error(LOG, "openSelectLabelBottomSheetDialog()...unknown exception.", t);
        }
    }

    /**
     * Handles the result returned by {@link #accountCreationLauncher}. On success the
     * returned account ID is resolved to an AccountModel and passed to the registered
     * account listener.
     */
    protected void onAccountCreationResult(ActivityResult result) {
        // Needs RESULT_OK, a data Intent, a non-empty account_id extra and a listener. The id is
        // looked up in AccountDataManager, and a found account is passed to the listener; every
        // other outcome, including exceptions, is only logged.
        LogUtil.info(LOG, "handleAccountCreationResult()...result code: " + result.getResultCode());

        try {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                String accountId = result.getData().getStringExtra("account_id");
                if (accountId != null && !accountId.isEmpty() && accountSelectionListener != null) {
                    LogUtil.info(LOG, "handleAccountCreationResult()...new account created with ID: " + accountId);

                    // Fetch the AccountModel from the local DB
                    AccountModel newAccount = AccountDataManager.getInstance()
                            .getAccountByCompositeId(accountId, null);

                    if (newAccount != null) {
                        accountSelectionListener.onAccountSelected(newAccount);
                        LogUtil.info(LOG, "handleAccountCreationResult()...account automatically selected: "
                                + newAccount.getAccountName());
                    } else {
                        LogUtil.info(LOG, "handleAccountCreationResult()...could not find newly created account in database");
                    }
                } else {
                    LogUtil.info(LOG, "handleAccountCreationResult()...no account ID or listener not set");
                }
            } else {
                LogUtil.info(LOG, "handleAccountCreationResult()...account creation cancelled or failed");
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "handleAccountCreationResult()...exception occurred", e);
        }
    }

    /**
     * Returns a new ApplicationDaoImpl on each call; nothing is cached.
     */
    protected BillQueryApi getApplicationDao() {
        return new ApplicationDaoImpl();
    }

    private void onLabelDisplayClicked(View v) {
        openLabelSelectionDialog();
    }

    private void onLabelContainerClicked(View v) {
        openLabelSelectionDialog();
    }

    private void onCameraOptionSelected(BottomSheetDialog bottomSheetDialog, View v) {
        // Handle Camera option
        bottomSheetDialog.dismiss();
        checkCameraPermissionAndProceed();
    }

    private void onGalleryOptionSelected(BottomSheetDialog bottomSheetDialog, View v) {
        // Handle Gallery option
        bottomSheetDialog.dismiss();
        startSingleImagePicker2();
    }

    /**
     * Creates the IconLoader on first use and then reuses that one instance for this fragment.
     */
    public IconLoader getImageHelperNew() {
        if (imageHelper == null) {
            imageHelper = new IconLoader();
        }
        return imageHelper;
    }

    /**
     * Handles only request codes 5 and 106; other codes are just logged after super. For 5, a
     * non-OK result or a missing Uri is silently ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(LOG, "onActivityResult()...requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Gallery fallback result (request code 5)
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                storeImage2(uri);
            }
            return;
        }
        // Category creation result (request code 106)
        if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    // getIntExtra defaults to 0, so a missing extra fails the positive check
                    // below. For example, category_id 42 with category_type 1 is looked up in
                    // BillCategoryCache and passed to the listener with false. A positive type
                    // other than 1 or 2 leaves category null and is logged as not found.
                    int categoryId = data.getIntExtra("category_id", 0);
                    int categoryType = data.getIntExtra("category_type", 0);
                    if (categoryId > 0 && categoryType > 0 && categorySelectionListener != null) {
                        LogUtil.info(LOG, "onActivityResult()...new category created with ID: " + categoryId
                                + ", type: " + categoryType);
                        CategoryModel category = null;
                        // type 2: income category, type 1: bill category
                        if (categoryType == 2) {
                            IncomeCategory incomeCategory = IncomeCategoryService.getInstance().getCategory(categoryId);
                            if (incomeCategory != null) {
                                category = CategoryHelper.fromIncomeCategory(incomeCategory, null);
                            }
                        } else if (categoryType == 1) {
                            BillCategory billCategory = BillCategoryCache.getInstance().getCategoryById(categoryId);
                            if (billCategory != null) {
                                category = CategoryHelper.fromBillCategory(billCategory, null);
                            }
                        }
                        if (category != null) {
                            categorySelectionListener.onCategorySelected(category, false);
                            LogUtil.info(LOG, "onActivityResult()...category automatically selected: " + category.getName());
                        } else {
                            LogUtil.info(LOG, "onActivityResult()...could not find newly created category in database");
                        }
                    } else {
                        LogUtil.info(LOG, "onActivityResult()...no category ID or listener not set");
                    }
                } catch (Exception e) {
                    LogUtil.error(LOG, "onActivityResult()...exception in category creation handling", e);
                }
            } else {
                LogUtil.info(LOG, "onActivityResult()...category creation cancelled or failed");
            }
        }
    }

    /**
     * Keeps any appContext already set and otherwise uses the hosting activity, which the progress
     * and alert dialogs need.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (appContext == null) {
            appContext = getActivity();
        }
    }

    /**
     * Hides the keyboard using the token of the currently focused view's window; with no focused
     * view, nothing happens.
     */
    protected void hideSoftInputKeypad(Activity activity) {
        if (activity != null) {
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (activity.getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(), 0);
                }
            } catch (Throwable t) {
                LogUtil.error(LOG, "hideSoftInputKeypad()...unknown exception:", t);
            }
        }
    }

    /**
     * Needs both a message and a non-null appContext, even when a Snackbar is used. The Snackbar
     * is made as LENGTH_SHORT but then set to LENGTH_LONG, so it shows for the long duration. Any
     * exception falls back to a Toast on the application context.
     */
    public void showSnackMessage(String snackMessage) {
        LogUtil.info(LOG, "showSnackMessage()...Start");
        try {
            if (snackMessage != null && appContext != null) {
                if (snackbarAnchorView != null) {
                    Snackbar snackBar = Snackbar.make(snackbarAnchorView, snackMessage, Snackbar.LENGTH_SHORT);
                    snackBar.setDuration(Snackbar.LENGTH_LONG);
                    snackBar.show();
                } else {
                    // Fallback to Toast if View is not available
                    Toast.makeText(appContext, snackMessage, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Throwable t) {
            LogUtil.error(LOG, "showSnackMessage()...unknown exception:", t);
            // Fallback to Toast on exception
            Toast.makeText(TimelyBillsApplication.getAppContext(), snackMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shown on the activity's fragment manager with the tag df, not on this fragment's child
     * manager.
     */
    public void showBottomSheetMessage(String title, String message) {
        ShowMessageBottomSheetDialog dialog = new ShowMessageBottomSheetDialog(title, message, false, null);
        dialog.show(getActivity().getSupportFragmentManager(), "df");
    }

    /**
     * Unlike showErrorMessageDialog, a null title is not replaced, so nothing is shown unless both
     * title and message are present; a failure to build or show falls back to a Toast of the
     * message.
     */
    public void showSuccessMessageDialog(String title, String message) {
        if (title != null && message != null) {
            try {
                if (appContext == null) {
                    appContext = TimelyBillsApplication.getAppContext();
                }
                new AlertDialog.Builder(appContext)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(R.string.btn_OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(R.drawable.ic_dialog_success)
                        .show();

            } catch (Throwable e) {
                showShortMessage(message);
            }
        }
    }

} // end class AbstractBottomDialog
