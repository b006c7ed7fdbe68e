/*
 * Shared base for the add-transaction screens: it runs the budget, notes, photo and label sections
 * of the form and keeps each section's state in protected fields that subclasses read when they
 * save. Budget choice flows from the category through filterCategoryBudgetList into
 * budgetCategoryList, selectedBudget and recurringId, and the two budget bottom sheets report back
 * through onFlagsChanged and onBudgetSelected. Photos picked from the gallery or the camera are
 * saved through IconLoader and come back through onImageSaved into photoAdapter, with uploadImage
 * and deleteImage marking what changed. Labels live in selectedLabels, capped at two, with a
 * name-to-model cache for chip colors, and recent picks are kept as JSON in shared preferences.
 * Notes autocomplete filters a server list loaded once by prefix, and popular merchants are copied
 * into a Room table through a view model.
 */
package in.dortavik.timelybills.fragment;

import app.plans.PlanUpgradeConfig;

import app.ui.budget.EditTypeListener;

import app.budget.listener.BudgetSelectionListener;

import app.budget.model.BudgetCategoryCallback;
import app.budget.model.BudgetSortOrder;

import helper.BudgetDataHelper;
import app.budget.BudgetSelectionHelper;
import app.budget.ChipFactory;

import app.labels.LabelRepository;
import app.labels.LabelViewModel;

import app.log.LogUtil;

import app.media.ImageSaveCallback;

import app.merchant.MerchantViewModel;
import app.merchant.SecondaryRepositoryViewModelFactory;

import app.db.MerchantDao;

import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.IconUtils;
import app.util.PendingLabelUpdates;
import app.util.SubscriptionUtils;
import app.util.SharedPrefsUtil;
import app.util.UserSession;

import exception.ApiException;

import app.repository.MerchantDataSource;

import android.content.SharedPreferences;
import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import app.media.IconLoader;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.io.File;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.addtransacation.AddIncomeFragmentNew;
import in.dortavik.timelybills.addtransacation.MappingListAdapter;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.TransactionAsyncHandler;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.BudgetSelectionForTrnxBottomSheetDialog;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.ShowOrSelectBudgetListBottomDialog;
import in.dortavik.timelybills.labels.bottomsheetdialog.SelectLabelBottomSheetDialog;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.LabelModel;
import in.dortavik.timelybills.model.PopularMerchantModel;
import in.dortavik.timelybills.model.PopularMerchantTable;
import in.dortavik.timelybills.model.PopularMerchants;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserNoteModel;
import in.dortavik.timelybills.persistence.room.database.AppRoomDataBase;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the listener for both budget bottom sheets and as the default ImageSaveCallback, so
 * results from those dialogs and from image saving land in this class's methods even when a
 * subclass owns the screen.
 */
public class AddTransactionBaseFragment extends AbstractFragmentV4 implements BudgetSelectionListener, EditTypeListener, ImageSaveCallback {
    /**
     * Views of the budget row; subclasses bind them before any budget method here runs.
     */
    protected RelativeLayout categoryLayout;
    protected TextView budgetLabelView;
    protected TextView availableBudgetView;
    protected LinearLayout budgetListLayout;

    /**
     * Compared against 2 throughout: 2 takes the income path in refreshBudgetFilter and
     * showHideAvailableBudgetAmount, and any other value is handled as a bill;
     * openBudgetListInBottomSheet sends 1 when it is null.
     */
    protected Integer transactionType;
    protected BillCategory billCategory;

    /**
     * Date that every budget lookup and both budget dialogs run against, so it must be set before
     * loadSelectBudgetList or filterCategoryBudgetList is called.
     */
    protected Date transactionDate;

    /**
     * Raw list filled by loadSelectBudgetList and handed to the budget list dialog; its size
     * decides whether budgetListLayout is shown.
     */
    protected ArrayList budgetList;
    /**
     * Compared case-insensitively with each budget's creator id and with the signed-in user id to
     * decide which group budgets survive filtering.
     */
    protected String currentUserId;
    /**
     * Null, true or false; only an explicit false turns on the creator-only filter for users in a
     * group, and the value is also passed to the budget query.
     */
    protected Boolean familyShare;

    /**
     * Budgets offered for the current category, with the preferred one at index 0;
     * selectCategoryBudgetData reads the remaining amount from index 0, so the budget being shown
     * must sit first.
     */
    protected ArrayList<CategoryBudgetData> budgetCategoryList;

    /**
     * Each dialog field holds the sheet that is open so the matching callback can dismiss it and
     * reset the field to null.
     */
    protected BudgetSelectionForTrnxBottomSheetDialog budgetSelectionDialog;
    protected ShowOrSelectBudgetListBottomDialog budgetListDialog;

    /**
     * Photo views
     */
    protected TextView photoPlaceholderView;
    /**
     * photoListView and photoPlaceholderView swap visibility: the list shows while the adapter
     * holds photos and the placeholder when it holds none.
     */
    protected RelativeLayout photoContainer;
    protected ImageView photoPreview;

    protected RecyclerView photoListView;
    /**
     * Holds the attached photo paths; it must be created before restorePhotos, attachPhoto or
     * removePhoto runs.
     */
    protected MappingListAdapter photoAdapter;
//=============== labels =============================
    protected LinearLayout addLabelButton;
    protected TextView labelHintView;
    /**
     * Chips for the chosen labels, rebuilt from selectedLabels; recentLabelChipGroup holds
     * tappable recent labels that are not chosen yet.
     */
    protected ChipGroup labelChipGroup;
    protected RelativeLayout recentLabelsLayout;
    protected ChipGroup recentLabelChipGroup;
    protected LabelViewModel labelViewModel;
    /** Local list of selected label names (max 2). */
    protected List<String> selectedLabels = new ArrayList<>();
    /** Labels loaded from the transaction being edited. */
    protected List<String> lastSelectedLabels = new ArrayList<>();
    /**
     * Cache for LabelModel objects by label name -
     * used to determine the chip color
     */
    protected Map<String, LabelModel> labelModelsByName = new HashMap<>();
    /**
     * Resolves label names to models with colors; it is set in setupLabelSelection, and until then
     * every lookup here falls back to uncolored chips.
     */
    protected LabelRepository labelRepository;

    protected AutoCompleteTextView notesInput;
    /**
     * Full note history from the server, loaded once; final and refilled in place so the
     * TaskResult callback can write to it.
     */
    private final List<String> allNotes = new ArrayList<>();
    /**
     * Current matches in the dropdown; replaced on each filter run and read by position when a
     * suggestion is tapped, so it must stay in step with notesAdapter rows.
     */
    private List<String> suggestedNotes = new ArrayList<>();
    private ArrayAdapter notesAdapter;
    protected EditText noteEditText;

    // Enables notes suggestions while typing
    protected boolean notesSuggestionEnabled = true;

    /**
     * Account the transaction is booked to; while null, budget queries run without an account id
     * and every budget passes isBudgetAccountMatched.
     */
    protected AccountModel account = null;
    /**
     * Order handed to BudgetHelper when the matching budgets are sorted.
     */
    protected BudgetSortOrder sortOrder = BudgetSortOrder.NAME_ASC;
    /**
     * Budget currently shown; set together with recurringId by selectCategoryBudgetData and
     * cleared together with it by clearBudgetSelection.
     */
    protected CategoryBudgetData selectedBudget = null;
    /**
     * When false, filterCategoryBudgetList only writes the no-budget label and leaves
     * budgetCategoryList untouched.
     */
    protected boolean budgetEnabled = true;

    /**
     * Recurring id of the chosen budget; while set, filterCategoryBudgetList rebuilds the
     * selection from this id instead of searching by category.
     */
    protected String recurringId = null;

    /**
     * Both flags apply only while recurringId is empty: with skipBudgetFilter true or
     * autoSelectBudget false, filterCategoryBudgetList empties budgetCategoryList and stops
     * without searching.
     */
    protected boolean skipBudgetFilter = false;
    protected boolean autoSelectBudget = true;
    /**
     * Change flags for the photo section: attachPhoto, and removePhoto when photos remain, raise
     * uploadImage, while removing the last photo raises deleteImage; nothing in this class resets
     * them.
     */
    protected boolean uploadImage = false;
    protected boolean deleteImage = false;
    /** Gets each picked photo once it is saved; this fragment itself when unset. */
    protected ImageSaveCallback onImageSavedCallback = null;

    /**
     * Only logs; the picked image is dropped and photoAdapter is left as it was.
     */
    @Override
    public void onImageSaveFailed() {
        LogUtil.info(AbstractFragmentV4.LOGGER, "onImageSaveFailed()...Image save failed");

        if (getActivity() != null && isAdded()) {
        }
    }

    @Override
    public void onImageSaved(String savedImagePath) {
        LogUtil.info(AbstractFragmentV4.LOGGER, "onImageSaved()...savedImagePath: " + savedImagePath);
        // Null or blank paths are ignored, so a failed save that still reports a path of spaces
        // adds nothing to the list.
        if (savedImagePath != null && savedImagePath.trim().length() > 0) {
            attachPhoto(savedImagePath);
        }
    }

    /**
     * Restore photos from comma-separated string (for edit mode)
     */
    protected void restorePhotos(String photosString, String fileName) {
        // Expects the comma-joined form that getPhotoPathsString writes; each path is trimmed and
        // blank pieces are skipped, so "a.jpg, ,b.jpg" restores two photos.
        if (photosString == null || photosString.isEmpty()) {
            return;
        }

        String[] paths = photosString.split(",");
        for (String path : paths) {
            if (path != null && !path.trim().isEmpty()) {
                photoAdapter.addItem(path.trim());
            }
        }

        // Update adapter label
        if (photoAdapter != null) {
            photoAdapter.setLabel(fileName);
        }

        // Show photos if available
        if (photoAdapter.countRealItems() > 0) {
            if (photoListView != null) {
                photoListView.setVisibility(View.VISIBLE);
            }
            if (photoPlaceholderView != null) {
                photoPlaceholderView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs an attached activity, because the sheet is shown on the activity's fragment manager
     * rather than this fragment's child manager.
     */
    protected void showMessageBottomSheet(String message, String title, String nutralButtonText) {
        ShowMessageBottomSheetDialog showMessageBottomSheetDialog = new ShowMessageBottomSheetDialog(message, title, false, nutralButtonText);
        showMessageBottomSheetDialog.show(getActivity().getSupportFragmentManager(), "df");
    }

    /**
     * A zero amount hides the pill; a positive amount gets the normal background and a negative
     * one the red background before the text is set.
     */
    protected void showHideAvailableBudgetAmount(double availableAmount, String currencyCode) {
        try {
            if (availableAmount != 0 && availableBudgetView != null) {
                availableBudgetView.setVisibility(View.VISIBLE);
                // An empty or null currency code falls back to the user's selected currency.
                if (currencyCode == null || currencyCode.isEmpty()) {
                    currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
                }
                if (availableAmount > 0) {
                    availableBudgetView.setBackgroundResource(R.drawable.bg_rounded_availablebudget);
                } else if (availableAmount < 0) {
                    availableBudgetView.setBackgroundResource(R.drawable.bg_rounded_availablebudget_redbg);
                } else {
                    availableBudgetView.setBackgroundResource(R.drawable.bg_rounded_availablebudget_zero);
                }
                // Income is the one type where a negative remaining is shown as a positive amount:
                // -250 on an income budget shows 250 on the normal background, while for an
                // expense -250 goes unchanged to the decimal formatter.
                if (availableAmount < 0 && transactionType == 2) {
                    availableBudgetView
                            .setText(CurrencyFormatter.formatCurrencyAmount(Math.abs(availableAmount), currencyCode));
                    availableBudgetView.setBackgroundResource(R.drawable.bg_rounded_availablebudget);
                } else {
                    availableBudgetView
                            .setText(CurrencyFormatter.formatCurrencyAmountDecimal(availableAmount, currencyCode));
                }
            } else {
                availableBudgetView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "showHideAvailableBudgetAmunt()...unknow ex: ", e);
        }
    }

    /**
     * Set up the notes autocomplete
     */
    protected void setUpNotesSuggestion() {
        // Must run after notesInput is bound; it starts the one-time note load and attaches an
        // adapter that starts empty, so rows appear only once typing filters allNotes.
        try{
            if (this.notesInput != null) {
                loadAllUserNotes();
                this.notesAdapter = new ArrayAdapter<>(
                        this.requireContext(),
                        R.layout.item_merchant_suggestion,
                        new ArrayList<>()
                );

                this.notesInput.setAdapter(this.notesAdapter);
                // A threshold of 1 lets the dropdown open after a single typed character.
                this.notesInput.setThreshold(1);
                this.notesInput.setDropDownBackgroundResource(R.drawable.bg_spinner_dropdown);

                this.notesInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence seq, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        // notesSuggestionEnabled lets a subclass fill the field without popping
                        // the dropdown; a blank query returns early, so deleting all text leaves
                        // the last rows in the adapter.
                        if (charSequence != null && notesSuggestionEnabled) {
                            String query = charSequence.toString().trim();
                            if(!query.isBlank() && !query.isEmpty()){
                                updateNotesSuggestions(query);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                // The tap handler reads suggestedNotes by position, which matches the adapter rows
                // because both are filled from the same list in updateNotesSuggestions.
                this.notesInput.setOnItemClickListener((parent, view, position, id) -> onNoteSuggestionSelected(parent, view, position, id));
            }

        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setUpNotesSuggestion()...unknown exception:", e);
        }
    }

    /**
     * Handle note suggestion selection: fill the text field
     */
    private void onNoteSuggestionSelected(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a position that no longer exists in suggestedNotes, for example after
        // clearNotesSuggestions emptied it.
        if (suggestedNotes.size() > position) {
            String selectedNote = suggestedNotes.get(position);
            if (notesInput != null) {
                // Setting the text fires onTextChanged again, which re-filters with the whole note
                // as the prefix.
                notesInput.getText().clear();
                notesInput.setText(selectedNote);
                notesInput.setSelection(selectedNote.length()); // Move cursor to end
            }
        }
    }

    /**
     * Clear notes suggestions and close dropdown
     */
    protected void clearNotesSuggestions(){
        // Empties the adapter and suggestedNotes together so a later tap cannot index stale rows.
        try{
            if(this.notesInput != null){
                this.notesInput.dismissDropDown();
            }
            if(this.notesAdapter != null){
                this.notesAdapter.clear();
                this.notesAdapter.notifyDataSetChanged();
            }

            if(this.suggestedNotes != null){
                this.suggestedNotes.clear();
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "clearNotesSuggestions()...unknown exception:", e);
        }
    }

    /**
     * Update notes suggestions based on user input
     * Filters the loaded notes by prefix.
     */
    private void updateNotesSuggestions(String query) {
        try{
            // Nothing happens until loadAllUserNotes has filled allNotes; before that, typing
            // leaves the dropdown as it is.
            if(query == null || query.isEmpty() || this.allNotes == null || this.allNotes.isEmpty()) {
                return;
            }
            // Lowercased once here; matchesPrefix lowercases only the note side.
            String searchTerm = query.trim().toLowerCase();

            // Filter loaded notes based on query
            this.suggestedNotes = this.allNotes.stream()
                    .filter(note -> matchesPrefix(searchTerm, note))
                    .limit(10) // Limit to 10 suggestions
                    .collect(Collectors.toList());

            if(!suggestedNotes.isEmpty()&& this.notesInput != null){
                // Adjust dropdown height dynamically based on number of suggestions
                // Show at most 4 item heights, scroll for more
                int itemHeight = (int)(60 * this.getResources().getDisplayMetrics().density); // 60 dp per item
                // With 60 dp rows on a density-2.0 screen each row is 120 px: 2 matches give 240
                // px, while 5 matches exceed 3 and give 4 rows, 480 px, with the rest reached by
                // scrolling.
                int maxVisibleItems = 3;
                int visibleItems = suggestedNotes.size() > maxVisibleItems ? maxVisibleItems + 1 : suggestedNotes.size();
                int dropdownHeight = itemHeight * visibleItems;
                this.notesInput.setDropDownHeight(dropdownHeight);


                // Update adapter
                this.notesAdapter.clear();
                this.notesAdapter.addAll(this.suggestedNotes);
                this.notesAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "updateUINotesSuggestion()...unknown exception:", e);
        }



    }

    /**
     * Case-insensitive prefix test: "gro" matches "Groceries" but not "Weekly groceries".
     */
    private static boolean matchesPrefix(String searchTerm, String text) {
        String normalizedText = text.toLowerCase();
        return normalizedText.startsWith(searchTerm);
    }
    /**
     * Load all user notes from server
     */
    private void loadAllUserNotes() {
        try{
            // Fetches only while the list is empty, so later setup calls after a successful load
            // send no request; an empty server result leaves it empty and the next setup fetches
            // again.
            if(this.allNotes != null && this.allNotes.isEmpty()) {
                TransactionAsyncHandler asyncHandler = TransactionAsyncHandler.Companion.getInstance();
                asyncHandler.searchSavedNotes2(new TaskResult() {
                    public void onNotesLoaded(List<UserNoteModel> notes) {
                        if (notes != null && !notes.isEmpty()) {

                            // Only the note text is kept; the rest of each UserNoteModel is
                            // dropped.
                            List userNoteList = notes.stream().map(UserNoteModel::getNote).collect(Collectors.toList());

                            // Replaces rather than appends, so a second response cannot duplicate
                            // notes.
                            allNotes.clear();
                            allNotes.addAll(userNoteList);
                        }

                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Unchecked cast: the handler's result is taken to be a list of
                        // UserNoteModel.
                        onNotesLoaded((List<UserNoteModel>) result);
                    }

                    @Override
                    public void onError(ApiException error) {
                        // A failed fetch only logs; allNotes stays empty and no suggestions appear
                        // until a later load succeeds.
                        LogUtil.info(AbstractFragmentV4.LOGGER, "No notes found...");
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "loadAllUserNotes()...unknown exception:", e);
        }

    }




    // ================= Budget selection methods ==================================================
    protected void loadSelectBudgetList(Integer transactionType) {
        // Loads the full budget list for the type and transactionDate into budgetList for the list
        // dialog; does nothing when budgetListLayout is not bound.
        try {
            if (budgetListLayout != null) {
                budgetList = BudgetSelectionHelper.getInstance().getBudgetSelectionList(transactionType, transactionDate);
                if (budgetList != null && budgetList.size() > 0) {
                    budgetListLayout.setVisibility(View.VISIBLE);
                } else {
                    budgetListLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "loadSelectBudgetList()...unknow ex: ", e);
        }
    }

    /**
     * Resets the budget row to its default label, hides the amount and drops both the selected
     * budget and its recurring id, so the next filter searches by category again; the list object
     * itself is kept and only emptied.
     */
    protected void clearBudgetSelection() {
        try {
            if (budgetLabelView != null) {
                budgetLabelView.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_budget_amount));
            }
            if(availableBudgetView != null){
                availableBudgetView.setText("");
                availableBudgetView.setVisibility(View.GONE);
            }
            this.recurringId = null;
            selectedBudget = null;
            if (budgetCategoryList != null) {
                budgetCategoryList.clear();
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "clearBudgetSelection()...unknow ex: ", e);
        }
    }

    protected void refreshBudgetFilter(boolean showAlert) {
        // Income filtering needs the income category, which only AddIncomeFragmentNew exposes; for
        // any other subclass with type 2 nothing is filtered.
        if (transactionType != null && transactionType == 2) {
            if (this instanceof AddIncomeFragmentNew) {
                IncomeCategory incomeCat = ((AddIncomeFragmentNew) this).getSelectedCategory();
                if (incomeCat != null) {
                    filterBudgetsByIncomeCategory(incomeCat, showAlert);
                }
            }
        } else {
            // Other types filter by billCategory and skip when none is chosen yet.
            if (billCategory != null)
                filterBudgetsByBillCategory(billCategory, showAlert);
        }
    }

    protected void filterBudgetsByBillCategory(BillCategory billCategory, boolean showError) {
        filterCategoryBudgetList(billCategory, showError, 1);
    }

    protected void filterBudgetsByIncomeCategory(IncomeCategory incomeCategory, boolean showError) {
        filterCategoryBudgetList(incomeCategory, showError, 2);
    }

    /**
     * Builds budgetCategoryList for the category and, when showError is true, writes the result
     * into the budget label and amount pill. A type of 2 casts userCategory to IncomeCategory and
     * anything else to BillCategory, so the object must match the type.
     */
    protected void filterCategoryBudgetList(Object userCategory, boolean showError, Integer type) {
        try {
            LogUtil.info(AbstractFragmentV4.LOGGER, "filteredCategoryBudgetList()...start");
            if (!budgetEnabled) {
                if (budgetLabelView != null) {
                    budgetLabelView.setText(TimelyBillsApplication.getAppContext().getString(R.string.budget_label_none));
                }
            } else {
                if (budgetCategoryList != null) {
                    budgetCategoryList.clear();
                } else {
                    budgetCategoryList = new ArrayList<>();
                }
                // A chosen recurring budget wins over category matching: it is rebuilt for
                // transactionDate and becomes the only entry.
                if (recurringId != null && !recurringId.isEmpty()) {
                    // When this returns null the list stays empty and the label keeps its previous
                    // text.
                    selectedBudget = BudgetSelectionHelper.getInstance().prepareCategoryBudgetData(recurringId, transactionDate);
                    if (selectedBudget != null) {
                        budgetCategoryList.add(selectedBudget);
                        selectCategoryBudgetData(this.selectedBudget);
                    }
                } else if (!skipBudgetFilter) {
                    if (autoSelectBudget) {
                        CategoryModel category;
                        // Converts the form's category to a CategoryModel so its id and type can
                        // key the budget query.
                        if (type != null && type == 2) {
                            category = CategoryHelper.fromIncomeCategory((IncomeCategory) userCategory, null);
                        } else {
                            category = CategoryHelper.fromBillCategory((BillCategory) userCategory, null);
                        }
                        if (category != null) {
                            List<BudgetModel> resultList = null;
                            String accountIdLong = null;
                            // Budget queries need the long account id; when the account has none
                            // stored, one is generated from the account.
                            if (account != null) {
                                accountIdLong = account.getAccountIdLongIfExist();
                                if (account.getAccountIdLongIfExist() == null || account.getAccountIdLongIfExist().length() == 0) {
                                    accountIdLong = account.generateAccountIdLong();
                                }
                            }
                            resultList = BudgetDataHelper.getInstance().getCurrentBudgetListForCategory(transactionDate, accountIdLong, category.getId(), category.getType(), familyShare);
                            // Group filters run only for users in a group; outside a group the
                            // query result is used as returned.
                            if (UserSession.isInGroup()) {
                                // In a group, with familyShare false, only non-shared
                                // budgets created by currentUserId are kept.
                                if (familyShare != null && !familyShare && resultList != null && resultList.size() > 0) {
                                    resultList = resultList.stream().filter(budget -> isCreatedByCurrentUser(budget)).collect(Collectors.toList());
                                }
                                // When the form's user is not the signed-in user, only shared
                                // budgets, budgets with no share flag and budgets created by
                                // currentUserId stay.
                                if (!UserSession.getSignedInUserId2().equalsIgnoreCase(currentUserId) && resultList != null && resultList.size() > 0) {
                                    resultList = resultList.stream().filter(budget -> isVisibleToCurrentUser(budget)).collect(Collectors.toList());
                                }
                            }
                            if (resultList != null && resultList.size() > 0) {
                                budgetListLayout.setVisibility(View.VISIBLE);
                                // Sorted by sortOrder first; the recurring comparator then
                                // reorders on top of that, and ArrayList sorting is stable, so
                                // ties keep the sortOrder order.
                                budgetCategoryList = BudgetHelper.getInstance().buildSortedBudgetData(resultList, sortOrder, transactionDate);
                                budgetCategoryList.sort(BudgetHelper.getInstance().buildRecurringComparator(true));
                                CategoryBudgetData selData = app.budget.BudgetHelper.findBudgetForCategory(category, budgetCategoryList);
                                // The budget that matches the category is moved to index 0, where
                                // the title and amount code below read it.
                                if (selData != null && budgetCategoryList.contains(selData)) {
                                    budgetCategoryList.remove(selData);
                                    budgetCategoryList.add(0, selData);
                                }
                                // With showError false the list is still built, but the label and
                                // amount keep their previous content.
                                if (showError) {
                                    if (budgetCategoryList != null && budgetCategoryList.size() > 0) {
                                        String budgetTitle;
                                        // One budget shows its own title; with several and a
                                        // match, the label is the match's title plus the count of
                                        // the others, so three budgets with a match read "Food
                                        // +2".
                                        if (budgetCategoryList.size() == 1) {
                                            budgetTitle = budgetCategoryList.get(0).getTitle();
                                            if (budgetLabelView != null) {
                                                budgetLabelView.setText(budgetTitle);
                                            }
                                            showHideAvailableBudgetAmount(app.budget.BudgetHelper.getRemainingAmount(budgetCategoryList.get(0)), budgetCategoryList.get(0).getCurrencyCode());
                                        } else {
                                            if (selData != null) {
                                                budgetTitle = selData.getTitle() + " +" + (budgetCategoryList.size() - 1);
                                                showHideAvailableBudgetAmount(app.budget.BudgetHelper.getRemainingAmount(selData), selData.getCurrencyCode());
                                            } else {
                                                budgetTitle = app.budget.BudgetHelper.getInstance().getBudgetTitleLabel(budgetCategoryList);
                                                showHideAvailableBudgetAmount(app.budget.BudgetHelper.getRemainingAmount(budgetCategoryList.get(0)), budgetCategoryList.get(0).getCurrencyCode());
                                            }
                                            budgetLabelView.setText(budgetTitle);
                                        }
                                    } else {
                                        clearBudgetSelection();
                                    }
                                }
                            } else {
                                // No budget for the category clears any previous selection,
                                // whatever showError is.
                                clearBudgetSelection();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "filteredCategoryBudgetList()...unknow ex: ", e);
        }
    }

    /**
     * Commits a budget as the selection and marks budgets enabled. The amount pill reads
     * budgetCategoryList at index 0, so callers place the chosen budget there first, as
     * onBudgetSelected and the recurring branch of filterCategoryBudgetList do.
     */
    private void selectCategoryBudgetData(CategoryBudgetData budgetData) {
        try {
            LogUtil.info(AbstractFragmentV4.LOGGER, "selectCategoryBudgetData()...start ");
            if (budgetData != null) {
                String title = budgetData.getTitle();
                budgetLabelView.setText(title);
                showHideAvailableBudgetAmount(app.budget.BudgetHelper.getRemainingAmount(budgetCategoryList.get(0)), budgetCategoryList.get(0).getCurrencyCode());
                // Storing the recurring id makes the next filterCategoryBudgetList call rebuild
                // this budget instead of searching again.
                this.recurringId = budgetData.getRecurringIdLong();
                selectedBudget = budgetData;
                budgetEnabled = true;
            } else {
                clearBudgetSelection();
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "selectCategoryBudgetData()...unknown exception.", e);
        }
    }

    /**
     * Passes budgetList as loaded by loadSelectBudgetList and falls back to type 1 when
     * transactionType is null; the pick comes back through onBudgetSelected.
     */
    protected void openBudgetListInBottomSheet() {
        try {
            LogUtil.info(AbstractFragmentV4.LOGGER, "openBudgetListInBottomSheet()...start");
            budgetListDialog = ShowOrSelectBudgetListBottomDialog.newInstance(TimelyBillsApplication.getAppContext().getString(R.string.label_budget_amount), null, transactionType != null ? transactionType : 1, false, budgetList, transactionDate);
            budgetListDialog.listener = this;
            budgetListDialog.show(getChildFragmentManager(), budgetListDialog.getTag());
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "openBudgetListInBottomSheet()...unknow ex: ", e);
        }
    }

    /**
     * Passes the filtered list and the current selection state; the sheet's answer comes back
     * through onFlagsChanged.
     */
    protected void openBudgetSelectionBottomSheet() {
        try {
            LogUtil.info(AbstractFragmentV4.LOGGER, "openBudgetSelectionForTrnxBottomSheet()...start");
            budgetSelectionDialog = BudgetSelectionForTrnxBottomSheetDialog.newInstance(budgetCategoryList, recurringId, budgetEnabled, transactionDate, transactionType);
            budgetSelectionDialog.listener = this;
            budgetSelectionDialog.show(getChildFragmentManager(), budgetSelectionDialog.getTag());
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "openBudgetSelectionForTrnxBottomSheet()...unknow ex: ", e);
        }
    }

    /**
     * Closes the selection sheet, then: showBudgetList opens the full list; resetBudget clears and
     * re-filters without updating the label; a disabled budget clears and shows the none label;
     * otherwise the current pick is dropped and the category search runs with the label update on.
     */
    @Override
    public void onFlagsChanged(boolean showBudgetList, boolean resetBudget, boolean budgetEnabled) {
        try {
            if (budgetSelectionDialog != null) {
                budgetSelectionDialog.dismiss();
                budgetSelectionDialog = null;
            }
            // Stored before any branch so refreshBudgetFilter and filterCategoryBudgetList see the
            // new value.
            this.budgetEnabled = budgetEnabled;
            if (showBudgetList) {
                openBudgetListInBottomSheet();
            } else {
                if (resetBudget) {
                    clearBudgetSelection();
                    refreshBudgetFilter(false);
                } else {
                    if (!budgetEnabled) {
                        clearBudgetSelection();
                        budgetLabelView.setText(TimelyBillsApplication.getAppContext().getString(R.string.budget_label_none));
                    } else {
                        // Dropping recurringId is what makes filterCategoryBudgetList search by
                        // category instead of rebuilding the old pick.
                        this.recurringId = null;
                        selectedBudget = null;
                        refreshBudgetFilter(true);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER,"onExpenseBudgetSelected()...unknow ex: ", e);
        }
    }

    /**
     * Rejects a budget tied to other accounts with a message and clears the selection; an accepted
     * budget becomes the only entry of budgetCategoryList before it is committed.
     */
    @Override
    public void onBudgetSelected(CategoryBudgetData categoryBudgetData, BudgetCategoryCallback budgetEnabled) {
        try {
            if (budgetListDialog != null) {
                budgetListDialog.dismiss();
                budgetListDialog = null;
            }
            if (!isBudgetAccountMatched(categoryBudgetData)) {
                showMessageDialog(getString(R.string.budget_match_error),
                        TimelyBillsApplication.getAppContext().getString(
                                R.string.label_ok));
                clearBudgetSelection();
                return;
            } else {
                if (budgetCategoryList != null) {
                    budgetCategoryList.clear();
                } else {
                    budgetCategoryList = new ArrayList<>();
                }
            }
            budgetCategoryList.add(categoryBudgetData);
            selectCategoryBudgetData(categoryBudgetData);
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "onBudgetSelectCategoryData()...unknow ex: ", e);
        }
    }

    /**
     * True only for a budget that is explicitly not shared and was created by currentUserId; a
     * null share flag fails this test.
     */
    private boolean isCreatedByCurrentUser(BudgetModel budget) {
        if (budget.getFamilyShare() != null && !budget.getFamilyShare() && budget.getCreatedUserId().equalsIgnoreCase(currentUserId)) {
            return true;
        }
        return false;
    }

    /**
     * True for a shared budget, for one with no share flag, or for one created by currentUserId,
     * so only another user's private budget is hidden.
     */
    private boolean isVisibleToCurrentUser(BudgetModel budget) {
        if (budget.getFamilyShare() == null || budget.getFamilyShare() || budget.getCreatedUserId().equalsIgnoreCase(currentUserId)) {
            return true;
        }
        return false;
    }

    // ================== Photo/Image methods ==================

    /**
     * Get comma-separated string of photo paths for saving
     */
    protected String getPhotoPathsString() {
        // Returns null rather than an empty string when there are no photos; paths are joined with
        // commas, the form restorePhotos splits, so ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg".
        if (photoAdapter == null) {
            return null;
        }
        List<String> paths = photoAdapter.getSelectedValues();
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        return String.join(",", paths);
    }

    /**
     * Attach a photo to the adapter and update UI
     */
    protected void attachPhoto(String photoPath) {
        if (photoPath == null || photoPath.trim().length() <= 0) {
            return;
        }
        // Any attach shows the list and raises uploadImage so the save path knows the photos
        // changed.
        photoAdapter.addItem(photoPath);

        // Show the photo list, hide the placeholder
        if (photoPlaceholderView != null) {
            photoPlaceholderView.setVisibility(View.GONE);
        }
        if (photoListView != null) {
            photoListView.setVisibility(View.VISIBLE);
        }
        uploadImage = true;
    }

    /**
     * Remove a photo from the adapter and update UI
     */
    protected void removePhoto(int position, String photoPath) {
        try {
            photoAdapter.removeItem(position);
            // Removing the last photo brings back the placeholder and raises deleteImage; removing
            // one of several raises uploadImage instead.
            if (photoAdapter.countRealItems() == 0) {
                // No photos left: hide the list, show the placeholder
                if (photoListView != null) {
                    photoListView.setVisibility(View.GONE);
                }
                if (photoPlaceholderView != null) {
                    photoPlaceholderView.setVisibility(View.VISIBLE);
                }
                deleteImage = true;
            } else {
                uploadImage = true;
            }
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "removePhoto()...unknown exception:", e);
        }
    }

    /**
     * Absolute path of the pending camera file; the TakePicture result reports only success, so
     * the path is kept here between launch and result.
     */
    private String cameraImagePath;

    /**
     * All three launchers are registered in field initializers because the Activity Result API
     * requires registration before the fragment is created.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::storeImage);

    private final ActivityResultLauncher<Uri> cameraCaptureLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onCameraCaptureResult);

    /**
     * A denied permission only means the camera does not start; no message is shown.
     */
    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    startCamera();
                }
            });

    /**
     * Camera or gallery; the chosen image is copied to the app's storage and arrives in
     * onImageSaved.
     */
    public void showDialogSelectImageSource() {
        // The camera button checks the permission first and requests it only when missing; the
        // gallery button asks the photo picker for images only, and both dismiss the sheet before
        // launching.
        try {
            BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
            View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.bottom_sheet_image_source_selection, null);
            View btnCamera = dialogView.findViewById(R.id.options_camera_button);
            View btnImages = dialogView.findViewById(R.id.options_images_button);
            if (btnCamera != null) {
                btnCamera.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        startCamera();
                    } else {
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                    }
                });
            }
            if (btnImages != null) {
                btnImages.setOnClickListener(v -> {
                    dialog.dismiss();
                    photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                });
            }
            dialog.setContentView(dialogView);
            dialog.show();
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "showDialogSelectImageSource()...error:", e);
        }
    }

    private void startCamera() {
        try {
            // The temp file sits in the app cache with a time-stamped prefix; createTempFile adds
            // random characters before the .jpg suffix, so two captures in the same millisecond
            // still get distinct files.
            File photoFile = File.createTempFile("TB" + System.currentTimeMillis(), ".jpg", TimelyBillsApplication.getCacheDirectory());
            cameraImagePath = photoFile.getAbsolutePath();
            // The camera app writes through a content URI from FileProvider; the authority must
            // match a provider declared in the manifest or getUriForFile throws, which is caught
            // and logged.
            cameraCaptureLauncher.launch(FileProvider.getUriForFile(requireActivity(),
                    "in.usefulapp.timelybills.android.fileprovider", photoFile));
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "startCamera()...error:", e);
        }
    }

    private void onCameraCaptureResult(Boolean taken) {
        // A cancelled capture returns false and the temp file is left unused.
        if (taken != null && taken && cameraImagePath != null) {
            // A captured image goes through the same storeImage path as a gallery pick.
            storeImage(Uri.fromFile(new File(cameraImagePath)));
        }
    }

    private void storeImage(Uri uri) {
        if (uri != null && getActivity() != null) {
            IconLoader imageHelper = new IconLoader();
            // A null file name skips saving, and then no callback is called at all.
            String fileName = imageHelper.generateImgFileName2(null);
            if (fileName != null) {
                // Results go to onImageSavedCallback when a subclass set one, otherwise to this
                // fragment's onImageSaved, which attaches the photo.
                imageHelper.saveImageExternalStorageWithCallback(requireActivity(), false, uri, fileName, null,
                        onImageSavedCallback != null ? onImageSavedCallback : this);
            }
        }
    }

    /**
     * Checks run in order: ten photos is a cap for everyone, then a free user who already has one
     * photo gets the upgrade dialog, and only then is the source picker shown. With 0 photos
     * anyone may add; with 3 a premium user may add and a free user may not.
     */
    protected void addPhotoIfAllowed() {
        // Limit total photos to 10
        if (photoAdapter != null && photoAdapter.countRealItems() >= 10) {
            if (getActivity() != null && isAdded()) {
                Toast.makeText(getActivity(), getString(R.string.info_max_photos_allowed, 10), Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Check if user has premium access for multiple photos (1-10)
        if (photoAdapter != null && photoAdapter.countRealItems() >= 1 && !SubscriptionUtils.hasPremiumPlan()) {
            // Non-premium users can attach only one photo
            Object h = IconUtils.showPlanUpgradeDialog(
                    getActivity(),
                    PlanUpgradeConfig.INSTANCE.getHeaderRes(),
                    PlanUpgradeConfig.INSTANCE.getTitleRes(),
                    PlanUpgradeConfig.INSTANCE.getMessageRes(),
                    PlanUpgradeConfig.INSTANCE.getFeatureIds(),
                    PlanUpgradeConfig.INSTANCE.getPrimaryButtonRes(),
                    PlanUpgradeConfig.INSTANCE.getSecondaryButtonRes(),
                    PlanUpgradeConfig.INSTANCE.getTertiaryRes(),
                    TimelyBillsApplication.getAppContext().getString(R.string.btn_text_upgrade_to_premium)
            );
            // When showPlanUpgradeDialog returns null, the simpler pro-needed dialog is shown
            // instead.
            if (h == null) {
                IconUtils.showProNeededDialog(getActivity());
            }
            return;
        }

        // Show image source selection dialog
        isCroppingRequired = false;
        // isCroppingRequired is cleared just before the picker opens, so the picked image is saved
        // without that step.
        showDialogSelectImageSource();
    }

    /**
     * Set up the label selection functionality
     */
    protected void setupLabelSelection() {
        // Must run after the view exists, since it observes with getViewLifecycleOwner, and after
        // addLabelButton is bound; the observer stops with the view. The server fetch only
        // recolors chips already chosen, while recent labels are read from preferences at once.
        try {
            // Initialize ViewModel
            labelViewModel = new ViewModelProvider(this).get(LabelViewModel.class);

            // Initialize repository for offline access
            labelRepository = LabelRepository.Companion.getInstance();

            // Observe labels and update UI when data is loaded from server
            labelViewModel.getLabelsLive().observe(getViewLifecycleOwner(), labels -> {
                onLabelsFetched(labels);
            });

            // Fetch all labels from server
            labelViewModel.fetchAllLabels();

            // Add Label button click
            addLabelButton.setOnClickListener(v -> onAddLabelClicked());

            // Load recently used labels
            loadRecentLabels();

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setupLabelSelection()...unknown exception.", e);
        }
    }

    /**
     * Handle labels fetched from server - refresh display with colors
     */
    private void onLabelsFetched(List labels) {
        // An empty or null fetch leaves the existing chips alone.
        if (labels != null && !labels.isEmpty()) {
            LogUtil.info(AbstractFragmentV4.LOGGER, "Labels fetched from API, refreshing display with colors");

            // If we have selected labels, refresh their display with colors
            refreshChipsWithColors();
        }
    }

    /**
     * Handle Add Label button click (shows bottom sheet dialog)
     */
    private void onAddLabelClicked() {
        // Open the select label bottom sheet dialog
        openSelectLabelBottomSheet();
    }

    /**
     * Open the select label bottom sheet dialog
     */
    protected void openSelectLabelBottomSheet() {
        // The dialog is not opened once two labels are chosen; the toast is the only response.
        try {
            // Check if maximum labels is reached
            if (selectedLabels.size() >= 2) {
                Toast.makeText(getActivity(),
                        R.string.info_labels_limit_reached,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            SelectLabelBottomSheetDialog dialog =
                    SelectLabelBottomSheetDialog.newInstance(selectedLabels, true);

            dialog.setOnLabelsSelectedListener(labels -> {
                onLabelsSelected(labels);
            });

            dialog.show(getChildFragmentManager(), "SelectLabelBottomSheetDialog");

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "openSelectLabelBottomSheetDialog()...error", e);
        }
    }

    /**
     * Handle selection from bottom sheet dialog
     * Dialog returns the label names; each is looked up as a LabelModel - colored chips
     */
    private void onLabelsSelected(java.util.List<String> selectedLabelNames) {
        // Merges the dialog's names into selectedLabels, records them as recents, caps the list at
        // two and then rebuilds chips, hint and recent row in that order.
        LogUtil.info(AbstractFragmentV4.LOGGER,
                "openSelectLabelBottomSheetDialog()...labels selected: " + (selectedLabelNames != null ? selectedLabelNames.size() : 0));

        if (selectedLabelNames != null && !selectedLabelNames.isEmpty()) {
            java.util.List<LabelModel> selectedLabelModels = new ArrayList<>();
            // Simply add the selected labels to our list (merge behavior)
            for (String labelValue : selectedLabelNames) {
                // Each name is looked up in the repository; an unknown one gets a bare model
                // holding only the label, so its chip has no color.
                LabelModel model = labelRepository != null ? labelRepository.getLabelByValue2(labelValue) : null;
                if (model == null) {
                    model = new LabelModel();
                    model.setLabel(labelValue);
                }
                // Every returned label, already chosen or not, joins the list passed to
                // saveRecentLabels.
                selectedLabelModels.add(model);
                // Matching is by exact string, so a label that differs only in case is added as a
                // new entry.
                if (!selectedLabels.contains(labelValue)) {
                    selectedLabels.add(labelValue);
                    // Cache the model
                    labelModelsByName.put(labelValue, model);
                    LogUtil.info(AbstractFragmentV4.LOGGER, "openSelectLabelBottomSheetDialog()...added new label: " + labelValue);
                }
            }

            // Save to recently used labels
            saveRecentLabels(selectedLabelModels);
        }

        // Validate max 2 labels
        if (selectedLabels.size() > 2) {
            Toast.makeText(getActivity(),
                    R.string.info_labels_limit_reached,
                    Toast.LENGTH_SHORT).show();

            // Trims from the end, so the newest additions are dropped: with A chosen and B, C
            // returned, the list becomes A, B, C and then A, B.
            while (selectedLabels.size() > 2) {
                String removedLabel = selectedLabels.remove(selectedLabels.size() - 1);
                labelModelsByName.remove(removedLabel);
            }
        }

        LogUtil.info(AbstractFragmentV4.LOGGER, "openSelectLabelBottomSheetDialog()...selectedLabels after merge: " + selectedLabels.size());

        // Rebuild chips from selectedLabels with proper colors
        rebuildLabelChips();

        // Update display text
        updateLabelDisplayText();

        // Reload recent labels (to update the unselected recent labels)
        loadRecentLabels();
    }

    /**
     * Rebuild label chips from selectedLabels list with proper colors
     * This prevents duplication by clearing and rebuilding from the source of truth
     */
    protected void rebuildLabelChips() {
        // Clearing the group first keeps exactly one chip per non-empty entry of selectedLabels;
        // the cached model gives the color, the repository is the fallback, and a label with
        // neither gets an uncolored chip.
        try {
            if (labelChipGroup == null) {
                LogUtil.info(AbstractFragmentV4.LOGGER, "rebuildLabelChips()...chipGroupLabels is null, cannot rebuild");
                return;
            }

            LogUtil.info(AbstractFragmentV4.LOGGER, "rebuildLabelChips()...rebuilding " + selectedLabels.size() + " chips");

            // Clear existing chips
            labelChipGroup.removeAllViews();

            // Rebuild from selectedLabels list
            for (String labelValue : selectedLabels) {
                if (labelValue != null && !labelValue.isEmpty()) {
                    LogUtil.info(AbstractFragmentV4.LOGGER, "rebuildLabelChips()...adding chip for: " + labelValue);

                    // Try to get LabelModel for correct color
                    LabelModel model = labelModelsByName.get(labelValue);
                    if (model == null && labelRepository != null) {
                        model = labelRepository.getLabelByValue2(labelValue);
                    }

                    // toLabel gives the shown text, while the close handler keeps the raw value so
                    // removeLabel matches the entry in selectedLabels.
                    String displayName = PendingLabelUpdates.toLabel(labelValue);
                    String colorHex = (model != null) ? model.getLabelColor() : null;

                    // Create chip using ChipFactory
                    com.google.android.material.chip.Chip chip = ChipFactory.createChipWithColor(
                            getActivity(),
                            displayName,          // displayName
                            displayName,          // spinnerValue
                            true,                 // closable
                            colorHex              // labelColorHex
                    );

                    chip.setOnCloseIconClickListener(v -> onLabelChipClosed(labelValue, v));

                    labelChipGroup.addView(chip);
                }
            }

            // Set visibility
            if (selectedLabels.isEmpty()) {
                labelChipGroup.setVisibility(View.GONE);
            } else {
                labelChipGroup.setVisibility(View.VISIBLE);
            }
            LogUtil.info(AbstractFragmentV4.LOGGER, "rebuildLabelChips()...completed. ChipGroup child count: " + labelChipGroup.getChildCount());

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "rebuildLabelChips()...unknown exception.", e);
        }
    }

    /**
     * Refresh existing chips with colors from the label repository
     */
    protected void refreshChipsWithColors() {
        // Unlike rebuildLabelChips, this drops the whole cache and asks only the repository, so a
        // color cached from a recent-label tap is replaced by repository data when the repository
        // knows the label.
        try {
            // Nothing to recolor when no label is chosen; the group then keeps its current
            // visibility.
            if (labelChipGroup == null || selectedLabels.isEmpty()) {
                return;
            }

            LogUtil.info(AbstractFragmentV4.LOGGER, "refreshChipsWithColors()...refreshing " + selectedLabels.size() + " chips");

            // Clear existing chips and rebuild with colors
            labelChipGroup.removeAllViews();

            // Clear cached models
            labelModelsByName.clear();

            // Rebuild chips with colors
            for (String labelValue : selectedLabels) {
                LabelModel model = null;

                // Try to get LabelModel from repository (offline-first)
                if (labelRepository != null) {
                    model = labelRepository.getLabelByValue2(labelValue);
                }

                if (model != null) {
                    labelModelsByName.put(labelValue, model);
                    addLabelChipWithColor(model);
                } else {
                    // Still add chip without color if model not found
                    addLabelChip(labelValue);
                }
            }

            // Set visibility based on whether we have chips
            if (!selectedLabels.isEmpty()) {
                labelChipGroup.setVisibility(View.VISIBLE);
            } else {
                labelChipGroup.setVisibility(View.GONE);
            }

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "refreshChipsWithColors()...unknown exception.", e);
        }
    }

    /**
     * Add a label chip, using the repository color when available
     */
    protected void addLabelChip(String labelValue) {
        // A repository model is used only if it carries a non-empty color; otherwise an uncolored
        // chip is added and nothing is cached, so a later rebuild asks the repository again. Chips
        // are appended, so callers clear the group first to avoid duplicates.
        try {
            // Try to get LabelModel from repository
            LabelModel model = null;
            if (labelRepository != null) {
                model = labelRepository.getLabelByValue2(labelValue);
            }

            if (model != null && model.getLabelColor() != null && !model.getLabelColor().isEmpty()) {
                // Use proper color from model
                labelModelsByName.put(labelValue, model);
                addLabelChipWithColor(model);
            } else {
                // Fallback: chip without color
                String displayName = PendingLabelUpdates.toLabel(labelValue);

                // Create chip
                com.google.android.material.chip.Chip chip = ChipFactory.createChipWithColor(
                        getActivity(),
                        displayName,
                        displayName,
                        true,
                        null
                );

                // Set close listener
                chip.setOnCloseIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeLabel(labelValue);
                    }
                });

                // Add to chip group
                labelChipGroup.addView(chip);
            }

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "addLabelChip()...unknown exception.", e);
        }
    }

    /**
     * Add a label chip with proper color
     */
    protected void addLabelChipWithColor(LabelModel model) {
        try {
            // The close handler captures the model's raw label, which must equal the entry in
            // selectedLabels for removeLabel to find it.
            final String valueToRemove = model.getLabel();
            String displayName = PendingLabelUpdates.toLabel(valueToRemove);
            String colorHex = model.getLabelColor();

            // Create colored chip
            com.google.android.material.chip.Chip chip = ChipFactory.createChipWithColor(
                    getActivity(),
                    displayName,           // displayName
                    displayName,           // spinnerValue
                    true,                  // closable
                    colorHex               // labelColorHex
            );

            // Set close listener
            chip.setOnCloseIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeLabel(valueToRemove);
                }
            });

            // Add to chip group
            labelChipGroup.addView(chip);

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "addLabelChipWithColor()...unknown exception.", e);
        }
    }

    /**
     * Handle chip close (remove label)
     */
    private void onLabelChipClosed(String labelValue, View chip) {
        // The chip view is not used; removal goes by label value.
        removeLabel(labelValue);
    }

    /**
     * Remove a label from selectedLabels and refresh UI
     * Uses PendingLabelUpdates helper and rebuilds from list
     */
    protected void removeLabel(String labelValue) {
        // PendingLabelUpdates.removeLabel returns the list to keep, so selectedLabels is
        // reassigned rather than edited; chips, hint and the recent row are then rebuilt so the
        // removed label can reappear as a recent chip.
        try {
            LogUtil.info(AbstractFragmentV4.LOGGER, "removeLabel()...removing: " + labelValue);

            // Remove from selectedLabels
            selectedLabels = PendingLabelUpdates.removeLabel(labelValue, selectedLabels);

            // Remove from cache
            labelModelsByName.remove(labelValue);

            // Rebuild chips from list
            rebuildLabelChips();

            // Update display
            updateLabelDisplayText();

            // Reload recent labels
            loadRecentLabels();

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "removeLabel()...unknown exception.", e);
        }
    }

    /**
     * Update the label display text
     */
    protected void updateLabelDisplayText() {
        try {
            // The hint shows only while no label is chosen.
            if (labelHintView == null) return;

            if (selectedLabels.isEmpty()) {
                // Show hint
                labelHintView.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_add_label_hint));
                labelHintView.setVisibility(View.VISIBLE);
            } else {
                // Hide hint when labels are present
                labelHintView.setText("");
                labelHintView.setVisibility(View.GONE);
            }

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "updateLabelDisplayText()...error", e);
        }
    }

    /**
     * Load recently used labels as clickable chip suggestions
     */
    protected void loadRecentLabels() {
        // Rebuilt from preferences on every call; addRecentLabelChip skips labels already chosen,
        // so the row offers only labels not yet on the transaction.
        try {
            // Clear earlier chips
            if (recentLabelChipGroup != null) {
                recentLabelChipGroup.removeAllViews();
            }

            // The map is a HashMap, so chips appear in hash order, not in the stored array order.
            Map recentLabels = getRecentlyUsedLabelsWithColors();

            if (recentLabels == null || recentLabels.isEmpty()) {
                // Hide layout if no recent labels - fall back to the chip group
                if (recentLabelsLayout != null) {
                    // recentLabelsLayout is preferred; the chip group itself is toggled only when
                    // no wrapper layout is bound.
                    recentLabelsLayout.setVisibility(View.GONE);
                } else if (recentLabelChipGroup != null) {
                    recentLabelChipGroup.setVisibility(View.GONE);
                }
                return;
            }

            // Add each recent label as a clickable chip
            for (Map.Entry entry : (Set<Map.Entry>) recentLabels.entrySet()) {
                String labelValue = (String) entry.getKey();
                String colorHex = (String) entry.getValue();
                addRecentLabelChip(labelValue, colorHex);
            }

            // Show layout - fall back to the chip group
            if (recentLabelsLayout != null) {
                recentLabelsLayout.setVisibility(View.VISIBLE);
            } else if (recentLabelChipGroup != null) {
                recentLabelChipGroup.setVisibility(View.VISIBLE);
            }

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "loadRecentLabels()...unknown exception.", e);
        }
    }

    /**
     * Add a recent label chip that can be clicked to add it
     * Check if already selected to avoid duplicates
     */
    protected void addRecentLabelChip(String labelValue, String labelColor) {
        // Builds a chip that is not closable and adds its label on tap, drawing it with the color
        // saved in preferences.
        try {
            // Check if label already selected using util
            if (PendingLabelUpdates.containsLabel(labelValue, selectedLabels)) {
                // Label already selected, don't add to recent (avoid duplicates)
                return;
            }

            // Get display name
            String displayName = PendingLabelUpdates.toLabel(labelValue);

            // Create chip using ChipFactory
            com.google.android.material.chip.Chip chip = ChipFactory.createChipWithColor(
                    getActivity(),
                    displayName,           // displayName
                    displayName,           // spinnerValue
                    false,                 // NOT closable (not yet added)
                    labelColor             // labelColorHex
            );

            // Set click listener to add this label
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check if the label limit is reached using util
                    if (PendingLabelUpdates.hasMultiple(selectedLabels)) {
                        // Tapping is refused once the limit check passes; the toast names two as
                        // the maximum.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(),
                                    getString(R.string.info_max_labels_allowed, 2),
                                    Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    // Trim and check before adding
                    String normalized = labelValue.trim();
                    // Stored values are trimmed before joining selectedLabels, so " Food" from
                    // preferences is added as "Food".
                    if (!PendingLabelUpdates.containsLabel(normalized, selectedLabels)) {
                        selectedLabels.add(normalized);
                        // The color comes from the saved recent entry, not the repository, and is
                        // cached so later rebuilds reuse it.
                        LabelModel model = new LabelModel();
                        model.setLabel(normalized);
                        model.setLabelColor(labelColor);
                        labelModelsByName.put(normalized, model);

                        // Add with color
                        addLabelChipWithColor(model);

                        // Show chip group if hidden, hide hint
                        labelChipGroup.setVisibility(View.VISIBLE);
                        updateLabelDisplayText();

                        // Remove from recent labels
                        if (recentLabelChipGroup != null) {
                            // The tapped chip moves out of the recent row; when the row empties,
                            // its layout, or the group when no layout is bound, is hidden.
                            recentLabelChipGroup.removeView(chip);

                            // Hide recent labels layout if no more recent labels
                            if (recentLabelChipGroup.getChildCount() == 0) {
                                if (recentLabelsLayout != null) {
                                    recentLabelsLayout.setVisibility(View.GONE);
                                } else {
                                    recentLabelChipGroup.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });

            // Add to recent labels chip group
            recentLabelChipGroup.addView(chip);

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "addRecentLabelChip()...unknown exception.", e);
        }
    }

    /**
     * Set labels from a loaded TransactionModel (for edit mode)
     */
    protected void loadLabelsFromModel(TransactionModel model) {
        // Replaces all label state with the model's label1 and label2 in that order, skipping null
        // or empty slots, so a model with only label2 gives a one-item list. The result is copied
        // into lastSelectedLabels, so later edits to selectedLabels leave the loaded values
        // intact.
        try {
            // Clear existing labels
            selectedLabels.clear();
            labelModelsByName.clear();
            if (labelChipGroup != null) {
                labelChipGroup.removeAllViews();
            }

            // Add label1
            if (model.getLabel1() != null && !model.getLabel1().isEmpty()) {
                String normalized = model.getLabel1();
                selectedLabels.add(normalized);

                // Get label model for color from repository
                LabelModel labelModel = null;
                if (labelRepository != null) {
                    labelModel = labelRepository.getLabelByValue2(normalized);
                }
                if (labelModel != null) {
                    labelModelsByName.put(normalized, labelModel);
                    // A repository hit is cached and colored; a miss goes through addLabelChip,
                    // which asks the repository again and adds an uncolored chip.
                    addLabelChipWithColor(labelModel);
                } else {
                    addLabelChip(normalized);
                }
            }

            // Add label2
            if (model.getLabel2() != null && !model.getLabel2().isEmpty()) {
                String normalized = model.getLabel2();
                selectedLabels.add(normalized);

                // Get label model for color from repository
                LabelModel labelModel = null;
                if (labelRepository != null) {
                    labelModel = labelRepository.getLabelByValue2(normalized);
                }
                if (labelModel != null) {
                    labelModelsByName.put(normalized, labelModel);
                    addLabelChipWithColor(labelModel);
                } else {
                    addLabelChip(normalized);
                }
            }

            // Update visibility
            if (labelChipGroup != null && !selectedLabels.isEmpty()) {
                labelChipGroup.setVisibility(View.VISIBLE);
            } else if (labelChipGroup != null) {
                labelChipGroup.setVisibility(View.GONE);
            }

            // Save last labels
            lastSelectedLabels = new ArrayList<>(selectedLabels);

            // Update display text
            updateLabelDisplayText();

            // Reload recent labels
            loadRecentLabels();

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "loadLabelsFromModel()...unknown exception.", e);
        }
    }

    /**
     * Set selected labels to TransactionModel, preserving the original values
     */
    protected void setLabelsToModel(TransactionModel model) {
        // Both slots are nulled first, so removing every label clears them on the model; index 0
        // goes to label1, index 1 to label2, and any further entries are ignored.
        try {
            // Clear existing values first
            model.setLabel1(null);
            model.setLabel2(null);

            if (selectedLabels == null || selectedLabels.isEmpty()) {
                return;
            }

            // Set label1 and label2, preserving original format
            if (selectedLabels.size() >= 1) {
                String label1Raw = selectedLabels.get(0);
                model.setLabel1(label1Raw);
            }

            if (selectedLabels.size() >= 2) {
                String label2Raw = selectedLabels.get(1);
                model.setLabel2(label2Raw);
            }

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "setLabelsToModel()...unknown exception.", e);
        }
    }

    /**
     * Get recently used labels from SharedPreferences with their label colors (max 3)
     */
    protected Map getRecentlyUsedLabelsWithColors() {
        // Return Map<String, String> where key is label value, value is label color (#RRGGBB)
        Map result = new HashMap<>();

        // Reads at most the first three entries of the stored JSON array; entries with an empty
        // label are skipped and a missing colorCode gives a null color. Bad JSON is logged and the
        // entries read before the error are returned.
        try {
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs == null) {
                return result;
            }

            // Check if we have saved recent labels
            String recentLabelsJson = prefs.getString("key_recent_labels", null);
            if (recentLabelsJson != null && !recentLabelsJson.isEmpty()) {
                JSONArray recentLabels = new JSONArray(recentLabelsJson);

                // Get up to 3 recent labels
                int maxRecent = Math.min(3, recentLabels.length());
                // A stored array of five entries yields three candidates; one of one entry yields
                // one.
                for (int i = 0; i < maxRecent; i++) {
                    JSONObject labelObj = recentLabels.getJSONObject(i);
                    // Stored format: {"label": "value", "colorCode": "#HEX"}

                    // Label value is the key used in selectedLabels
                    String labelValue = labelObj.optString("label", null);
                    String colorCode = labelObj.optString("colorCode", null);

                    if (labelValue != null && !labelValue.isEmpty()) {
                        // Store label value as key with color as value
                        result.put(labelValue, colorCode);
                    }
                }
            }

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "getRecentlyUsedLabelsWithColors()...error", e);
        }

        return result;
    }

    /**
     * Save recently used labels (max 3) with their colors
     *
     * Save format: JSONArray of JSONObjects with "label" and "colorCode" keys
     */
    protected void saveRecentLabels(java.util.List labels) {
        // Overwrites the stored list with the first three models given, without merging earlier
        // recents, so saving two labels leaves exactly those two stored.
        try {
            if (labels == null || labels.isEmpty()) {
                return;
            }

            // Create JSON array to store recent labels with colors
            JSONArray recentLabels = new JSONArray();

            // Save up to 3 labels
            int maxToSave = Math.min(3, labels.size());
            // Each element must be a LabelModel; the raw list is cast per item.
            for (int i = 0; i < maxToSave; i++) {
                LabelModel label = (LabelModel) labels.get(i);
                String labelValue = label.getLabel();
                String colorHex = label.getLabelColor();
                // If color is missing, use a default label color
                if (colorHex == null || colorHex.isEmpty()) {
                    // A blank color gets a fixed default, so each stored entry carries a
                    // colorCode.
                    colorHex = "#AD1457"; // fallback pink color
                }
                // Store label WITHOUT lowercasing (preserves case)
                JSONObject labelObj = new JSONObject();
                labelObj.put("label", labelValue);
                labelObj.put("colorCode", colorHex);
                recentLabels.put(labelObj);
            }

            // Save to SharedPreferences
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            if (prefs != null) {
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the loadRecentLabels call that follows already sees the new list.
                prefs.edit().putString("key_recent_labels", recentLabels.toString()).apply();
                LogUtil.info(AbstractFragmentV4.LOGGER, "saveRecentLabelsWithColors()...saved " + maxToSave + " labels");
            }

        } catch (Throwable e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "saveRecentLabelsWithColors()...error", e);
        }
    }

    /**
     * Verify a budget's linked accounts match the selected account.
     *
     * @param budget the budget category data to verify
     * @return true if the budget is associated with the selected account OR if no account is set
     */
    protected boolean isBudgetAccountMatched(CategoryBudgetData budget) {
        // A budget with no linked accounts matches any account. Otherwise the account's long id,
        // generated when none is stored, must appear in the split id list; a budget linked to
        // accounts 11 and 12 matches account 12 but not 13.
        try {
            if (budget != null && budget.getAccountIds() != null && !budget.getAccountIds().isEmpty()) {
                if (account == null) {
                    // No account set: allow by default
                    return true;
                }
                String accId = account.getAccountIdLongIfExist();
                if (accId == null || accId.isEmpty()) {
                    accId = account.generateAccountIdLong();
                }
                List<String> accountIdsVct = AccountUtils.splitToArrayList(budget.getAccountIds());
                return accountIdsVct.contains(accId);
            }
        } catch (Exception e) {
            // Errors count as a match, so a budget is not rejected because a lookup failed.
            LogUtil.error(AbstractFragmentV4.LOGGER, "isBudgetAccountMatched()...unknown exception.", e);
        }
        // If anything fails, default allow
        return true;
    }

    // ===============================================
    // Popular merchant methods
    // ===============================================

    /**
     * Get the popular merchant view model instance
     */
    protected MerchantViewModel getPopularMerchantViewModel() {
        // The owner is this fragment, so repeated calls return the same MerchantViewModel; the
        // factory and data source built here are used only when the view model is first created.
        AppRoomDataBase db = AppRoomDataBase.Companion.getDatabase(getContext());
        MerchantDao dao = db.getNotesDao();
        MerchantDataSource dataSource = new MerchantDataSource(dao);

        return new ViewModelProvider(
                this,
                new SecondaryRepositoryViewModelFactory(dataSource)
        ).get(MerchantViewModel.class);
    }

    /**
     * Sync popular merchants from server to local cache
     */
    protected void syncPopularMerchantsToCache() {
        try {
            MerchantViewModel viewModel = getPopularMerchantViewModel();

            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            // The last sync time defaults to "0" when there is no preference store or no stored
            // value.
            String lastTime = (prefs != null) ? prefs.getString("popular_merchant_time", "0") : "0";

            // Falls back to USD when no currency is selected.
            final String currencyCode = CurrencyFormatter.getSelectedCurrencyCode2() != null ? CurrencyFormatter.getSelectedCurrencyCode2() : "USD";
            // The request starts before the observer is attached; LiveData hands its latest value
            // to a newly active observer, so a value posted earlier still arrives.
            viewModel.fetchPopularMerchantFromServer2(currencyCode, lastTime);

            // Bound to the view lifecycle, so emissions stop reaching this observer once the view
            // is destroyed.
            viewModel.getPopularMerchantLiveData().observe(getViewLifecycleOwner(), (PopularMerchantModel model) -> {
                try {
                    if (model == null || model.getResults() == null) {
                        return;
                    }

                    // Save timestamp if provided
                    String lastSyncTime = model.getResults().getLastSyncTime();
                    // A response without a sync time leaves the stored timestamp as it was.
                    if (lastSyncTime != null && !lastSyncTime.isEmpty()) {
                        SharedPrefsUtil.saveMerchantTimestamp(lastSyncTime, AbstractFragmentV4.LOGGER, "Popular");
                    }

                    List popularMerchants = model.getResults().getPopularMerchants();
                    if (popularMerchants == null || popularMerchants.isEmpty()) {
                        return;
                    }

                    // Null entries are skipped; each merchant is copied field by field into a
                    // PopularMerchantTable row and saved through the view model.
                    for (PopularMerchants merchant : (List<PopularMerchants>) popularMerchants) {
                        if (merchant == null) continue;

                        PopularMerchantTable table = new PopularMerchantTable(
                                merchant.getMerchantId(),
                                merchant.getMerchantName(),
                                merchant.getLogoUrl(),
                                merchant.getMerchantTypeCode()
                        );

                        viewModel.savePopularMerchant(table);
                    }
                } catch (Exception e) {
                    LogUtil.error(AbstractFragmentV4.LOGGER, "syncPopularMerchantsToCache()...onChanged exception: ", e);
                }
            });
        } catch (Exception e) {
            LogUtil.error(AbstractFragmentV4.LOGGER, "syncPopularMerchantsToCache()...unknown exception: ", e);
        }
    }

}
