/*
 * Shows a bottom-sheet grid for picking an expense, income or combined category, with a recently
 * used row, a text search and a drill-down into sub-categories. onCreate reads the arguments and
 * fills two lists from the category caches. allCategories is the sorted grid shown when no search
 * is active and can end in an add entry; categoryList is the flat list that searches scan.
 * onCreateView binds the views and wires search, clear, back and sync. filterCategories,
 * showSubCategory, resetToCategoryList and the post-sync refresh then swap or refill the adapter
 * of the single categoryGrid, and selections are reported through the public listener.
 */
package in.dortavik.timelybills.addtransacation;

import app.log.LogUtil;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CategoryHelper;
import app.util.CategoryNameComparator;
import app.util.IconUtils;
import app.util.UserSession;

import app.api.ImageLoader;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.SyncCategoriesAsyncHandler;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.selector.CategoryAdapter;
import app.selector.CategorySelectListener;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;

public class CategorySelectGridDialog extends BottomSheetDialogFragment {

    private static final Logger LOG = LoggerFactory.getLogger(CategorySelectGridDialog.class);

    private EditText searchInput;

    private ImageView clearSearch, backButton, syncButton;

    private TextView recentLabel, recentHint, titleText, subCategoryName;
    private RecyclerView recentGrid, categoryGrid;
    private ImageView subCategoryIcon;
    /**
     * Header row shown while a parent's sub-categories fill the grid; clicking it selects the
     * parent itself.
     */
    private View subCategoryHeader;

    /**
     * Public so the host can assign it before the view is built. Each adapter receives the value
     * this field holds when that adapter is constructed, so a later assignment does not reach
     * adapters already created.
     */
    public CategorySelectListener listener;
    private CategoryAdapter categoryAdapter;
    private CategoryAdapter recentAdapter;

    private Activity activity;
    /**
     * Copied from the arguments. onlyGroupCategory limits searches to categories without a group
     * id and hides the recents row. Either flag being true stops the add entry from being
     * appended.
     */
    private boolean onlyGroupCategory, hideAddOption;

    /**
     * Recently chosen expense categories; filled only when the trans_type argument is present and
     * equal to 1.
     */
    private List recentCategories = new ArrayList<CategoryModel>();
    /**
     * Grid contents while the search box is empty: sorted category models, with the add entry last
     * unless it is suppressed.
     */
    private List allCategories = new ArrayList<CategoryModel>();


    /**
     * Selects the category source in refreshCategories: 1 reads bill categories, 100 merges bill
     * and income, and 2 reads income. Argument values other than these three leave the default 1.
     */
    private Integer transType = 1;

    /**
     * With no arguments the dialog keeps transType 1 but shows no recents, because recents load
     * only when trans_type is present in the arguments.
     */
    public static CategorySelectGridDialog newInstance() {
        return new CategorySelectGridDialog();
    }

    /**
     * A negative type leaves trans_type out of the arguments, so the dialog falls back to
     * transType 1 and skips the recents row. hide_add_category_option is not written, so the add
     * entry appears unless onlyGroup is true.
     */
    public static CategorySelectGridDialog newInstance(int type, boolean onlyGroup) {
        CategorySelectGridDialog dialog = new CategorySelectGridDialog();
        Bundle args = new Bundle();
        if (type >= 0) args.putInt("trans_type", type);
        args.putBoolean("only_group_category", onlyGroup);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Same as the two-argument form but also stores hide_add_category_option, which onCreate
     * copies into hideAddOption.
     */
    public static CategorySelectGridDialog newInstance(int type, boolean onlyGroup, boolean hideAdd) {
        CategorySelectGridDialog dialog = new CategorySelectGridDialog();
        Bundle args = new Bundle();
        if (type >= 0) args.putInt("trans_type", type);
        args.putBoolean("only_group_category", onlyGroup);
        args.putBoolean("hide_add_category_option", hideAdd);
        dialog.setArguments(args);
        return dialog;
    }
    /**
     * Flat list scanned by searches, built from the visible categories of the current type. It
     * never receives the add entry, so search results never show it.
     */
    private List categoryList = new ArrayList<CategoryModel>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-sheet style using a theme resource id given as a literal.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, 2132017460);


        try {
            if (getArguments() != null) {
                // Values other than 1, 2 and 100 are ignored, leaving transType at 1.
                if (getArguments().containsKey("trans_type")) {
                    int type1 = getArguments().getInt("trans_type");
                    if (type1 == 2)
                        this.transType = 2;
                    else if (type1 == 100)
                        this.transType = 100;
                    else if (type1 == 1)
                        this.transType = 1;
                }
                if (getArguments().containsKey("only_group_category")) {
                    this.onlyGroupCategory = getArguments().getBoolean("only_group_category", false);

                }
                if (getArguments().containsKey("hide_add_category_option")) {
                    this.hideAddOption = getArguments().getBoolean("hide_add_category_option", false);

                }
            }
            // Fresh lists are created here; refreshCategories then clears and refills them.
            allCategories = new ArrayList<CategoryModel>();
            categoryList = new ArrayList<CategoryModel>();

            // Runs before any view exists, so categoryAdapter is still null and the refresh only
            // fills the lists. onCreateView then builds the first adapter from them.
            refreshCategories();
        } catch (Exception ex)
        {
            LogUtil.info(LOG,"onCreate Category loading ...");
        }
        try {
            recentCategories = new ArrayList<CategoryModel>();
            BillCategory cat = null;
            SharedPreferences prefs = null;
            // Recents come only from the expense history and only when trans_type was passed as 1.
            // In every other case the list stays empty and updateRecentVisibility keeps the row
            // hidden.
            if (getArguments() != null && getArguments().containsKey("trans_type")
                    &&  getArguments().getInt("trans_type") == 1)
            {
                prefs = TimelyBillsApplication.getAppPreferences();
                if (prefs != null) {
                    // Stored as comma-separated category ids. For example, "12,abc,7" splits into
                    // three parts: 12 and 7 are looked up in the bill category cache, while "abc"
                    // fails parseInt and is skipped by the per-item catch, so one bad entry does
                    // not drop the rest.
                    String idsString = prefs.getString("KEY_RECENT_SELECTED_EXPENSE_CATEGORY", null);
                    if (idsString != null && idsString.length() > 0) {
                        String[] ids = idsString.split(",");
                        if (ids != null && ids.length > 0) {

                            for (int i = 0; i < ids.length; i++) {
                                try {
                                    Integer catId = Integer.parseInt(ids[i]);
                                    cat = BillCategoryCache.getInstance().getCategoryById(catId);
                                    // Ids missing from the cache, or flagged deleted or hidden,
                                    // are dropped; a null flag counts as not set.
                                    if (cat != null && cat.getId() !=null &&
                                    (cat.getIsDeleted() ==null || !cat.getIsDeleted()) &&
                                    (cat.getIsHidden() ==null || !cat.getIsHidden())

                                    ) recentCategories.add(CategoryHelper.fromBillCategory(cat,null));
                                } catch (Throwable e) {

                                    //do nothing
                                }

                            }
                        }
                    }
                }
            }
            // A second visibility pass through CategoryHelper, with the result copied into a new
            // ArrayList.
            recentCategories = new ArrayList<>(CategoryHelper.filterVisibleCategories(recentCategories));

        } catch (Exception ex) {
            LogUtil.info(LOG,"onCreate recentCategory loading...");

        }
    }
    /**
     * Called on each text change with a query already lowercased and trimmed by the watcher. A
     * non-empty query hides recents, shows the clear button and builds a new adapter over the
     * categoryList entries whose lowercased name contains the query; for example, "foo" matches
     * "Food". With onlyGroupCategory set, only entries with a null group id qualify. An empty
     * query restores recents and an adapter over allCategories. Needs the views from onCreateView,
     * and any exception is logged and swallowed.
     */
    private synchronized void filterCategories(String query) {
        try {
        if (query != null && query.length() > 0) {
            updateRecentVisibility(false);

            clearSearch.setVisibility(View.VISIBLE);
            List<CategoryModel> filteredList = new ArrayList<>();
            for (int i = 0; i < categoryList.size(); i++) {
                CategoryModel cat = (CategoryModel) categoryList.get(i);
                String catName = cat.getName().toLowerCase();
                if (catName.contains(query)) {
                    if (this.onlyGroupCategory) {
                        if (cat.getGroupId() == null)
                            filteredList.add(cat);
                        }
                    else
                        filteredList.add(cat);
                }

            }
            // on below line we are passing our filtered
            // list to our adapter class.
            categoryAdapter = new CategoryAdapter(
                    activity, filteredList,
                    listener, this.onlyGroupCategory, this.hideAddOption, this
            );

            categoryGrid.setAdapter(categoryAdapter);
        }
            else
        {
            // on below line we are setting the full category list
            // as data source when the query is empty.

            updateRecentVisibility(true);
            clearSearch.setVisibility(View.GONE);
            categoryAdapter = new CategoryAdapter(
                    activity, allCategories,
                    listener, this.onlyGroupCategory, this.hideAddOption, this
            );
            categoryGrid.setAdapter(categoryAdapter);
        }
        } catch (Exception ex)
        {
            LogUtil.info(LOG,"filterCategory()...");

        }
    }
    /**
     * Shows the recents row only when the dialog is not in group-only mode, at least one recent
     * category exists and visible is true. Each time the row is shown, a new adapter and a
     * three-column layout manager are built. Otherwise the grid, label and hint are all hidden.
     */
    private void updateRecentVisibility(boolean visible) {
        if (!this.onlyGroupCategory && recentCategories != null && recentCategories.size() > 0 && visible)
        {
            recentGrid.setVisibility(View.VISIBLE);
            recentLabel.setVisibility(View.VISIBLE);
            recentHint.setVisibility(View.VISIBLE);

            recentAdapter = new CategoryAdapter(activity, recentCategories, listener, this.onlyGroupCategory, this.hideAddOption, this);
            recentGrid.setLayoutManager(new GridLayoutManager(activity, 3));
            recentGrid.setAdapter(recentAdapter);
        }
        else
        {
            recentGrid.setVisibility(View.GONE);
            recentLabel.setVisibility(View.GONE);
            recentHint.setVisibility(View.GONE);

        }
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_category_select_grid, container, false);
        // Keeps an activity assigned earlier; otherwise uses the hosting activity for the adapters
        // and layout managers.
        if (this.activity == null) this.activity = getActivity();
        if (view != null) {
            recentLabel = view.findViewById(R.id.tv_recent_label);
            recentHint = view.findViewById(R.id.tv_search_hint);
            recentGrid = view.findViewById(R.id.grid_recent);
            categoryGrid = view.findViewById(R.id.grid_all);
            clearSearch = view.findViewById(R.id.clear_search);
            searchInput = view.findViewById(R.id.et_search);
            backButton = view.findViewById(R.id.iv_back);
            titleText = view.findViewById(R.id.tv_title);
            syncButton = view.findViewById(R.id.iv_sync);

            // Sub-category header
            subCategoryHeader = (LinearLayout) view.findViewById(R.id.subcategory_header);
            subCategoryIcon = view.findViewById(R.id.iv_subcategory_icon);
            subCategoryName = view.findViewById(R.id.tv_subcategory_name);

            // The cursor stays hidden until the field is tapped, which also expands the sheet.
            searchInput.setCursorVisible(false);


            // Recents and the full grid are built from the lists filled in onCreate.
            updateRecentVisibility(true);
            categoryAdapter = new CategoryAdapter(activity, allCategories, listener, this.onlyGroupCategory, this.hideAddOption, this);
            categoryGrid.setLayoutManager(new GridLayoutManager(activity, 3));
            categoryGrid.setAdapter(categoryAdapter);

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Lowercasing and trimming here means filterCategories compares in lower
                        // case and treats whitespace-only text as empty, which restores the full
                        // grid.
                        filterCategories(s.toString().toLowerCase().trim());
                    } catch (Exception e) {
                        // do nothing
                    }

                }
            });
            searchInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                searchInput.setCursorVisible(true);
                    try {
                        // setFitToContents(false) lets the sheet grow past its content height, and
                        // STATE_EXPANDED opens it fully. Failures such as a missing sheet view are
                        // ignored.
                        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

                        // Get behavior
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

                        // Full screen
                        behavior.setFitToContents(false);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }catch(Exception e)
                    {

                    }
                }
            });
            clearSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires afterTextChanged, which calls filterCategories with
                    // an empty query and so brings back the full grid and the recents row.
                    searchInput.setText("");
                }
            });
            
            backButton.setOnClickListener(v -> {
                // Returns from a sub-category view to the top-level grid.
                resetToCategoryList();
            });

            syncButton.setOnClickListener(v -> {
                // Starts a server sync; the grid is refreshed only if the sync succeeds.
                syncCategories();
            });

        }
        return view;
    }

    /**
     * Rebuilds both lists for the current transType. Type 1 reads bill categories and 100 merges
     * bill and income into both lists. Any other type reads income, filling allCategories from the
     * leaf categories or, when those are null or empty, from the visible income categories. Both
     * lists then pass the visibility filter, allCategories is sorted by name, and the add entry is
     * appended afterwards so sorting never moves it. Errors are logged, and the lists stay as far
     * as the refresh got.
     */
    private void refreshCategories() {
        try {
            LogUtil.info(LOG, "refreshCategories()...start");

            // Both lists are emptied first so that repeated refreshes, such as after a sync, do
            // not add duplicates.
            allCategories.clear();
            categoryList.clear();
            List<BillCategory> billCategories=null;
            List<IncomeCategory> incomeCategories=null;

            if(transType== 1) {

                billCategories = BillCategoryCache.getInstance().getBillCategories();
                if (billCategories !=null && billCategories.size() >0) {
                    for (BillCategory billCategory : billCategories) {
                        categoryList.add(CategoryHelper.fromBillCategory(billCategory, null));
                    }
                }
                List<CategoryModel> cat = BillCategoryCache.getInstance().getCategoryModels();
                if (cat !=null && cat.size() >0) {
                    for (CategoryModel category : cat){
                        allCategories.add(category);
                    }
                }
            } else if (transType == 100){
                billCategories = BillCategoryCache.getInstance().getBillCategories();
                if (billCategories !=null && billCategories.size() >0) {
                    for (BillCategory billCategory : billCategories) {
                        categoryList.add(CategoryHelper.fromBillCategory(billCategory, null));
                    }
                }
                incomeCategories = IncomeCategoryService.getInstance().getVisibleCategories();
                if (incomeCategories !=null && incomeCategories.size() >0) {
                    for (IncomeCategory incomeCategory : incomeCategories) {
                        categoryList.add(CategoryHelper.fromIncomeCategory(incomeCategory, null));
                    }
                }
                List<CategoryModel> cat = BillCategoryCache.getInstance().getCategoryModels();
                if (cat !=null && cat.size() >0) {
                    for (CategoryModel category : cat){
                        allCategories.add(category);
                    }
                }
                List<CategoryModel> incomegroupCategories = IncomeCategoryService.getInstance().getGroupCategories();
                if (incomegroupCategories !=null && incomegroupCategories.size() >0) {
                    for (CategoryModel category : incomegroupCategories){
                        allCategories.add(category);

                    }
                }
            } else{

                incomeCategories = IncomeCategoryService.getInstance().getVisibleCategories();
                if (incomeCategories !=null && incomeCategories.size() >0) {
                    for (IncomeCategory incomeCategory : incomeCategories) {
                        categoryList.add(CategoryHelper.fromIncomeCategory(incomeCategory, null));
                    }
                }
                List<CategoryModel> cat = IncomeCategoryService.getInstance().getLeafCategories();
                if (cat !=null && cat.size() >0) {
                    for (CategoryModel category : cat){
                        allCategories.add(category);
                    }
                }else if (incomeCategories !=null && incomeCategories.size() >0) {
                    for (IncomeCategory incomeCategory : incomeCategories) {
                        allCategories.add(CategoryHelper.fromIncomeCategory(incomeCategory, null));
                    }
                }
            }


            // Apply visibility filter
            if (transType == 2 )
                allCategories = new ArrayList<>(CategoryHelper.filterVisibleCategories(allCategories));
            else
                allCategories = new ArrayList<>(CategoryHelper.filterVisibleCategories(allCategories));

            // The filter results are copied into new ArrayLists, so allCategories and categoryList
            // are replaced rather than edited. An adapter still holding the old list must be
            // handed the new one, which happens below.
            categoryList = new ArrayList<>(CategoryHelper.filterVisibleCategories(categoryList));

            if (allCategories != null && allCategories.size() > 0) {
                Collections.sort(allCategories, new CategoryNameComparator());
            }
            // The add entry carries only a name and the current type. Group-only mode and
            // hideAddOption each suppress it.
            if (!this.onlyGroupCategory && !this.hideAddOption) {
                CategoryModel addCategory = new CategoryModel();
                addCategory.setName(getResources().getString(R.string.label_add_category));
                addCategory.setType(transType);
                allCategories.add(addCategory);
            }
            // Null during onCreate. After a sync the existing adapter is pointed at the rebuilt
            // list, because the list it held was cleared and then replaced above.
            if (categoryAdapter != null) {
                categoryAdapter.setCategories(allCategories);
                categoryAdapter.notifyDataSetChanged();

            }
            LogUtil.info(LOG, "refreshCategories()...completed, loaded " + allCategories.size() + " categories");
        } catch (Exception ex) {
            LogUtil.error(LOG, "refreshCategories()...error", ex);
        }
    }

    /**
     * Runs the sync through SyncCategoriesAsyncHandler with its progress dialog shown. On success,
     * refreshCategories rebuilds the lists and updates the grid; on failure the error is only
     * logged and the current grid stays.
     */
    private void syncCategories() {
        LogUtil.info(LOG, "syncCategories()...start");

        SyncCategoriesAsyncHandler handler = new SyncCategoriesAsyncHandler(getContext());
        handler.setProgressDialogEnabled(true);
        handler.syncCategories4(true, new TaskResult<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                LogUtil.info(LOG, "syncCategories()...sync completed successfully");

                // Refresh the category list after sync
                refreshCategories();
            }

            @Override
            public void onError(ApiException ex) {
                LogUtil.error(LOG, "syncCategories()...sync failed: " + ex.getMessage(), ex);

            }
        });

    }

    /**
     * Undoes showSubCategory: hides the header and back button, restores the title, shows recents
     * again when allowed and points the grid adapter back at allCategories. Requires the view and
     * categoryAdapter to exist.
     */
    public void resetToCategoryList() {
        // Show main category grid
        subCategoryHeader.setVisibility(View.GONE);
        titleText.setText(R.string.label_select_category);
        backButton.setVisibility(View.GONE);
        updateRecentVisibility(true);

        // Reset adapter to allCategories list
        categoryAdapter.setCategories(allCategories);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Switches the grid to a parent's sub-categories: hides recents, fills the header with the
     * parent's name and icon, shows the back button and clears the title. The list passed in is
     * sorted in place. Unless the hideAddOption parameter, which shadows the field, is true, the
     * add-group entry is appended to that same list, so the list must accept additions; an
     * unmodifiable list throws, and the catch logs it.
     */
    public void showSubCategory(CategoryModel category,  List subcategories, boolean hideAddOption) {
        try {
            updateRecentVisibility(false);
            if (category.getName() != null) {
                if (subCategoryName != null) {
                    subCategoryName.setText(category.getName());
                }
            }

           // The signed-in user id goes to IconUtils together with the parent's image, icon and
           // colour fields to draw the header icon.
           String userId = UserSession.getSignedInUserId2();
           IconUtils.displayCategoryIcon2(activity, category.getImageUrl(), userId, category.getIconUrl(), category.getIconColor(), subCategoryIcon);

            // Show sub-category header, hide recent section
            subCategoryHeader.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            titleText.setText("");
            recentGrid.setVisibility(View.GONE);

            if (subcategories != null && subcategories.size() > 0) {
                Collections.sort(subcategories, new CategoryNameComparator());


            }
            if (!hideAddOption) {
                // The add-group entry is marked as a group category and carries the parent's type,
                // with the parent's id as its group id.
                CategoryModel addCategory = new CategoryModel();
                addCategory.setName(getResources().getString(R.string.label_add_group));
                addCategory.setGroupCategory(true);
                addCategory.setType(category.getType());
                addCategory.setGroupId(category.getId());

                subcategories.add(addCategory);
            }

            categoryAdapter.setCategories(subcategories);
            categoryAdapter.notifyDataSetChanged();
            // Clicking the header selects the parent itself, passing true as the second argument.
            // After onDetach the listener is null and the click does nothing.
            subCategoryHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // subcategoryHeader clicked
                    if (listener !=null)
                        listener.onCategorySelected(category, true);
                }
            });

        } catch (Throwable e) {
            LogUtil.error(LOG, "showSubCategory()...exception: ", e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after detach; the header click checks for null before using it.
        listener = null;

    }
}
