/*
 * Lets the user pick an existing category from a three-column grid or start creating a new one, on
 * a screen that also offers type and group radio choices. onCreate reads the arguments and builds
 * three lists: allCategories feeds the grid, allCategoryModels is the flat source for text search,
 * and recentCategories holds bill categories whose ids are stored in preferences. onCreateView
 * binds views and listeners. The search box, the back icon and showSubCategory change what the
 * grid shows, and isFiltering records whether a click position refers to filteredCategories or to
 * allCategories. The confirm button reads both radio groups and the current selection to launch
 * AddCategoryActivity2026, and the selected-group header reports a chosen parent category to
 * callback.
 */
package in.dortavik.timelybills.addtransacation;

import app.log.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CategoryHelper;
import app.util.CategoryNameComparator;
import app.util.IconUtils;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;

import app.selector.CategorySelectListener;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.category.CategoryNewActivity;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every CategoryAdapter built here receives this fragment, which implements the adapter's item
 * click listener through onCategoryClicked.
 */
public class AddCategorySelectTypeFragment extends AbstractFragmentV4 implements CategoryAdapter.ItemClickListener{


    private static final Logger logger = LoggerFactory.getLogger(AddCategorySelectTypeFragment.class);
    private RecyclerView recentRecycler, categoryRecycler;
    private EditText searchEdit;
    private ImageView clearSearchIcon,backIcon;
    private ImageView selectedIcon;
    private TextView recentLabel,recentHint, hintText,selectedName;
    private View selectedContainer;
    private Button confirmButton;
    LinearLayout subCategoryContainer;
    private CategoryAdapter recentAdapter,categoryAdapter;
    /**
     * Set from outside. The header click in showSubCategory reports the parent category to it, and
     * onDetach clears it.
     */
    public CategorySelectListener callback;

    /**
     * Recently used bill categories, filled in onCreate only when trans_type is 1. When the list
     * is empty, the recent row stays hidden.
     */
    private List<CategoryModel> recentCategories = new ArrayList<>();
    /**
     * Grid contents when not filtering: group models from the caches, sorted by name, with an
     * add-category entry appended last unless onlyGroupCategory is set.
     */
    private List<CategoryModel> allCategories = new ArrayList<>();
    private Activity activity;
    /**
     * When true, the trailing add entry is skipped, search keeps only models without a group id,
     * and the recent row stays hidden.
     */
    private boolean onlyGroupCategory=false;
    /**
     * Flat list of converted categories that text search scans. It never gets the add entry.
     */
    private List<CategoryModel> allCategoryModels = new ArrayList<>();
    /**
     * Backs the grid while isFiltering is true, holding either search hits or a group's
     * sub-categories plus its add-new entry. Positions here match the adapter positions.
     */
    List<CategoryModel> filteredCategories = new ArrayList<>();
    /**
     * Only the argument values 1, 2 and 100 are copied in. Any other value leaves the default of
     * 1, so bill categories load.
     */
    private Integer transactionType = 1;
    /**
     * Last clicked category. The expense plus select-group path of the confirm button needs it.
     */
    CategoryModel selectedCategory = null;
    /**
     * Also decides which list onCategoryClicked indexes by position.
     */
    private boolean isFiltering = false; // Flag to control filtering

    private RadioGroup typeGroup,subTypeGroup;
    private RadioButton expenseRadio,incomeRadio,newGroupRadio,selectGroupRadio;
    ConstraintLayout subCategoryPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // For example, trans_type 5 matches none of the branches, so transactionType stays 1
            // and the bill branch below runs.
            if (getArguments() != null && getArguments().containsKey("trans_type")) {
                int type = getArguments().getInt("trans_type");
                if (type == 2) {
                    transactionType = 2;
                } else if (type == 100) {
                    transactionType = 100;
                } else if (type == 1) {
                    transactionType = 1;
                }
            }
            if(getArguments() != null && getArguments().containsKey("only_group_category")){
                onlyGroupCategory = getArguments().getBoolean("only_group_category",false);
            }
            allCategories = new ArrayList<>();
            allCategoryModels = new ArrayList<>();
            // Type 1 loads bill categories for search and bill group models for the grid.
            if (transactionType==1){
                List<BillCategory> expenseCategory =  BillCategoryCache.getInstance().getBillCategories();
                if (expenseCategory!= null && expenseCategory.size()>0){
                    for (BillCategory cat: expenseCategory){
                        allCategoryModels.add(CategoryHelper.fromBillCategory(cat,null));
                    }
                }

                List<CategoryModel> group = BillCategoryCache.getInstance().getCategoryModels();
                if (group!= null && group.size()>0){
                    for (CategoryModel cat: group){
                        allCategories.add(cat);
                    }
                }

            }else if (transactionType==100){
                // Type 100 combines both sources: bill and visible income categories for search,
                // then bill groups followed by income groups for the grid, which the sort below
                // then mixes by name.
                List<BillCategory> expenseCategory =  BillCategoryCache.getInstance().getBillCategories();
                if (expenseCategory!= null && expenseCategory.size()>0){
                    for (BillCategory cat: expenseCategory){
                        allCategoryModels.add(CategoryHelper.fromBillCategory(cat,null));
                    }
                }

                List<IncomeCategory> incomeCategory =  IncomeCategoryService.getInstance().getVisibleCategories();
                if (incomeCategory!= null && incomeCategory.size()>0){
                    for (IncomeCategory cat: incomeCategory){
                        allCategoryModels.add(CategoryHelper.fromIncomeCategory(cat,null));
                    }
                }

                List<CategoryModel> group = BillCategoryCache.getInstance().getCategoryModels();
                if (group!= null && group.size()>0){
                    for (CategoryModel cat: group){
                        allCategories.add(cat);
                    }
                }

                List<CategoryModel> groupIncome = IncomeCategoryService.getInstance().getGroupCategories();
                if (groupIncome!= null && groupIncome.size()>0){
                    for (CategoryModel cat: groupIncome){
                        allCategories.add(cat);
                    }
                }
            }else {

                // Only type 2 reaches this branch, and it loads visible income categories for
                // search.
                List<IncomeCategory> incomeCategory =  IncomeCategoryService.getInstance().getVisibleCategories();
                if (incomeCategory!= null && incomeCategory.size()>0){
                    for (IncomeCategory cat: incomeCategory){
                        allCategoryModels.add(CategoryHelper.fromIncomeCategory(cat,null));
                    }
                }

                // The grid prefers income leaf categories. The visible income categories are
                // converted instead only when that list is null or empty.
                List<CategoryModel> incomeSubCat = IncomeCategoryService.getInstance().getLeafCategories();
                if (incomeSubCat!= null && incomeSubCat.size()>0){
                    for (CategoryModel i: incomeSubCat){
                        allCategories.add(i);
                    }
                } else if (incomeCategory!= null && incomeCategory.size()>0){
                    for (IncomeCategory i: incomeCategory){
                        allCategories.add(CategoryHelper.fromIncomeCategory(i,null));
                    }
                }
            }
            // Sorting happens before the finally block appends the add entry, so that entry stays
            // last.
            if(allCategories!= null && allCategories.size()>0){
                //sort Categories by name
                Collections.sort(allCategories, new CategoryNameComparator());
            }
        } catch (Exception e) {
            // A failure while loading keeps whatever was added so far, and the finally block still
            // appends the add entry.
            LogUtil.info(logger,"onCreate Category loading ...");
        }
        finally {
            // Trailing entry for adding a new category
            if(!onlyGroupCategory) {
                // The add entry gets a name and a type but no id. In showSubCategory, a model with
                // a null id and no icon name gets the add_more icon.
                CategoryModel otherCategoryModel = new CategoryModel();
                otherCategoryModel.setName(getResources().getString(R.string.action_add_category));
                otherCategoryModel.setType(transactionType);
                allCategories.add(otherCategoryModel);
            }
        }

        try {
            // Recents are filled only when the trans_type argument is exactly 1; otherwise the
            // list stays empty.
            recentCategories = new ArrayList<>(); // load from prefs or empty
            if (getArguments() != null && getArguments().containsKey("trans_type") && getArguments().getInt("trans_type")==1) {
                SharedPreferences sharedPrefs = TimelyBillsApplication.s();
                if (sharedPrefs != null) {
                    String selectedIds = sharedPrefs.getString("KEY_RECENT_SELECTED_EXPENSE_CATEGORY", null);
                    if (selectedIds != null && selectedIds.length() > 0) {
                        // Ids are stored comma-separated. For example, with "12,abc,7", 12 and 7
                        // are looked up, while "abc" fails to parse and the inner catch skips it.
                        String[] splitIds = selectedIds.split(",");
                        if (splitIds != null && splitIds.length > 0) {
                            for (int i = 0; i < splitIds.length; i++) {
                                try {
                                    Integer catId = Integer.parseInt(splitIds[i]);
                                    BillCategory cat = BillCategoryCache.getInstance().getCategoryById(catId);
                                    // Null deleted or hidden flags count as false. Categories that
                                    // are not found, have no id, or are deleted or hidden are
                                    // dropped.
                                    if (cat != null && cat.getId() != null && (cat.getIsDeleted() == null || !cat.getIsDeleted()) && (cat.getIsHidden() == null || !cat.getIsHidden())) {
                                        recentCategories.add(CategoryHelper.fromBillCategory(cat,null));
                                    }
                                } catch (Throwable th) {

                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.info(logger,"onCreate recentCategory loading...");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_select_category_type, container, false);
        // The host activity is cached once and reused by every adapter and layout manager built
        // later.
        if (activity ==null){
            activity = getActivity();
        }
        if (root != null) {
            recentLabel = root.findViewById(R.id.recentLabel);
            recentHint = root.findViewById(R.id.recentHint);
            recentRecycler = root.findViewById(R.id.recentRecycler);
            categoryRecycler = root.findViewById(R.id.categoryRecycler);
            clearSearchIcon = root.findViewById(R.id.clearSearchIcon);
            searchEdit = root.findViewById(R.id.searchEdit);
            backIcon = root.findViewById(R.id.backIcon);
            hintText = root.findViewById(R.id.hintText);
            selectedContainer = (LinearLayout) root.findViewById(R.id.selectedContainer);
            selectedIcon = root.findViewById(R.id.selectedIcon);
            selectedName = root.findViewById(R.id.selectedName);
            confirmButton = root.findViewById(R.id.confirmButton);
            typeGroup = root.findViewById(R.id.typeGroup);
            subTypeGroup = root.findViewById(R.id.subTypeGroup);
            expenseRadio = root.findViewById(R.id.expenseRadio);
            incomeRadio = root.findViewById(R.id.incomeRadio);
            newGroupRadio = root.findViewById(R.id.newGroupRadio);
            selectGroupRadio = root.findViewById(R.id.selectGroupRadio);
            subCategoryPanel = root.findViewById(R.id.subCategoryPanel);
            subCategoryContainer = root.findViewById(R.id.subCategoryContainer);

            // The cursor stays hidden until the box is tapped, when its click listener shows it.
            searchEdit.setCursorVisible(false);
            // Needs the recent views found above. When there is something to show, it also builds
            // the recent adapter.
            updateRecentVisibility(true); // Show recent categories when available

            // The grid starts on allCategories. Filtering and showSubCategory later replace its
            // adapter or its list.
            categoryAdapter = new CategoryAdapter(activity, allCategories, this,onlyGroupCategory, this);

            categoryRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
            categoryRecycler.setAdapter(categoryAdapter);

            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The query is lowercased and trimmed, so "  Foo " becomes "foo", and
                        // filterCategory2 matches it against lowercased names. Exceptions are
                        // swallowed here.
                        filterCategory2(s.toString().toLowerCase().trim());
                    } catch (Exception e) {
                    }
                }
            });

            searchEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEdit.setCursorVisible(true);
                }
            });
            clearSearchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting empty text fires afterTextChanged, which restores the full grid and
                    // the recent row.
                    searchEdit.setText(""); // Clear the search text
                }
            });
            backIcon.setOnClickListener(v -> showMainCategories());
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There are four outcomes. Expense plus new group starts group creation.
                    // Expense plus select group needs a clicked category as parent. Income plus
                    // new group starts an income category. Every other combination, including
                    // income with select group, only shows a toast.
                    if (expenseRadio.isChecked() && newGroupRadio.isChecked()) {
                        startAddCategoryActivity("Expense",true,null);
                    } else if (expenseRadio.isChecked() && selectGroupRadio.isChecked()) {
                        if (selectedCategory != null) {
                            startAddCategoryActivity("Expense",false,selectedCategory);
                        }else{
                            Toast.makeText(requireActivity(),TimelyBillsApplication.f().getResources().getString(R.string.title_choose_sub_category), Toast.LENGTH_SHORT).show();
                        }
                    } else if (incomeRadio.isChecked() && newGroupRadio.isChecked()) {
                        // Passes false for isGroupCategory, so no create_group_category extra is
                        // sent for income.
                        startAddCategoryActivity("Income",false,null);
                    } else {
                        Toast.makeText(requireActivity(),TimelyBillsApplication.f().getResources().getString(R.string.selected_type), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The sub-category panel shows only for expense, and the container inside it also
            // needs select group checked.
            typeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.expenseRadio) {
                    if (selectGroupRadio.isChecked()) {
                        subCategoryContainer.setVisibility(View.VISIBLE);
                    }
                    subCategoryPanel.setVisibility(View.VISIBLE);

                } else if (checkedId == R.id.incomeRadio) {
                    subCategoryContainer.setVisibility(View.GONE);
                    subCategoryPanel.setVisibility(View.GONE);
                }
            });

            // Applies the same rule from the other radio group, so the container shows only when
            // both expense and select group are checked.
            subTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if(checkedId == R.id.newGroupRadio) {
                    subCategoryContainer.setVisibility(View.GONE);
                } else if(checkedId == R.id.selectGroupRadio) {
                    if(expenseRadio.isChecked()) {
                        subCategoryContainer.setVisibility(View.VISIBLE);
                    }
                }
            });

            requireActivity().setTitle(requireActivity().getResources().getString(R.string.action_add_category));
        }
        return root;
    }

    /**
     * Rebuilds the grid for a search query. A non-empty query hides the recents and scans
     * allCategoryModels for names containing it. With onlyGroupCategory set, it keeps only hits
     * whose group id is null: query "foo" against "Food" (no group) and "Fast food" (group 3)
     * keeps just "Food". An empty query shows allCategories again. Either way a new adapter is
     * set, and isFiltering tells onCategoryClicked which list the positions refer to.
     */
    private synchronized void filterCategory2(String query) {
        try {
            if (query != null && query.length() > 0) {
                updateRecentVisibility(false);
                // Cleared in place because showSubCategory and onCategoryClicked share this list
                // object.
                filteredCategories.clear();
                clearSearchIcon.setVisibility(View.VISIBLE);

                for (int i = 0; i < allCategoryModels.size(); i++) {
                    // Names are lowercased here and the query arrives already lowercased, so the
                    // match ignores case.
                    if (allCategoryModels.get(i).getName().toLowerCase().contains(query)) {
                        if(onlyGroupCategory && allCategoryModels.get(i).getGroupId()==null){
                            filteredCategories.add(allCategoryModels.get(i));
                        }else if(!onlyGroupCategory){
                            filteredCategories.add(allCategoryModels.get(i));
                        }
                    }
                }
                isFiltering = true;
                categoryAdapter = new CategoryAdapter(activity, filteredCategories, this, onlyGroupCategory, this);
                categoryRecycler.setAdapter(categoryAdapter);
            } else {
                updateRecentVisibility(true);
                clearSearchIcon.setVisibility(View.GONE); // Hide clear icon
                isFiltering = false;
                categoryAdapter = new CategoryAdapter(activity, allCategories,  this, onlyGroupCategory,this);
                categoryRecycler.setAdapter(categoryAdapter);
            }
            if (categoryAdapter != null) {
                categoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.info(logger,"filterCategory()...");
        }
    }

    // Centralized visibility logic
    private void updateRecentVisibility(boolean isVisible) {
        // The recent row shows only when the caller asks for it, recents exist and
        // onlyGroupCategory is false. Each visible call builds a new adapter and layout manager
        // over recentCategories.
        if (onlyGroupCategory || recentCategories == null || recentCategories.size() <= 0 || !isVisible) {
            recentRecycler.setVisibility(View.GONE);
            recentLabel.setVisibility(View.GONE);
            recentHint.setVisibility(View.GONE);
        } else {
            recentRecycler.setVisibility(View.VISIBLE);
            recentLabel.setVisibility(View.VISIBLE);
            recentHint.setVisibility(View.VISIBLE);

            recentAdapter = new CategoryAdapter(activity, recentCategories, this,onlyGroupCategory, this);
            recentRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
            recentRecycler.setAdapter(recentAdapter);
        }
    }

    /**
     * Builds the intent for AddCategoryActivity2026. category_type is always set,
     * create_group_category only when true, and group_category_obj only with a parent model.
     * caller_activity names CategoryNewActivity whichever activity hosts this fragment. The launch
     * is skipped when no activity is attached, and any throwable is logged.
     */
    private void startAddCategoryActivity(String categoryType,boolean isGroupCategory,CategoryModel categoryModel) {
        try {
            Intent intent = new Intent(getActivity(), AddCategoryActivity2026.class);
            if(isGroupCategory){
                intent.putExtra("create_group_category", true);
            }
            intent.putExtra("category_type", categoryType);
            intent.putExtra("caller_activity", CategoryNewActivity.class.getName());
            if (categoryModel != null) {
                intent.putExtra("group_category_obj", categoryModel);
            }
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            }
        } catch (Throwable exp) {
            LogUtil.error(logger, "startAddCategoryActivity()...Unknown exception occurred:", exp);
        }
    }

    @Override
    public void onCategoryClicked(CategoryModel category, boolean isSeleted, int position) {
        // Keeps a single selection: every item in the active list is marked unselectable, then
        // only the item at position is marked selectable. isFiltering picks the list, so position
        // must index the list the grid shows. An out-of-range position leaves both the flags and
        // selectedCategory unchanged. selectedCategory takes the passed category, not the list
        // item.
        if (isFiltering) {
            if(filteredCategories!=null && filteredCategories.size()>position){
                for (CategoryModel cat : filteredCategories) {
                    cat.setSelectable(false);
                }
                selectedCategory = category;
                if (filteredCategories.get(position) != null) {
                    CategoryModel cat = filteredCategories.get(position);
                    cat.setSelectable(true);
                    filteredCategories.set(position, cat);
                }
            }
        } else {
            if(allCategories!=null && allCategories.size()>position) {
                for (CategoryModel cat : allCategories) {
                    cat.setSelectable(false);
                }
                selectedCategory = category;
                if (allCategories.get(position) != null) {
                    CategoryModel cat = allCategories.get(position);
                    cat.setSelectable(true);
                    allCategories.set(position, cat);
                }
            }
        }
        // Only the grid adapter is refreshed, so the changed selectable flags redraw there.
        if(categoryAdapter!= null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }
    /**
     * This returns from a sub-category view to the full list by reusing the current adapter
     * instead of building a new one. It clears isFiltering but does not touch the search text.
     */
    public void showMainCategories() {
        selectedContainer.setVisibility(View.GONE);
        hintText.setText(R.string.title_choose_sub_category);
        backIcon.setVisibility(View.GONE);
        // The recent row returns only if recents exist and onlyGroupCategory is false.
        updateRecentVisibility(true);
        isFiltering = false;
        // filteredCategories keeps its contents, but clicks stop using it once isFiltering is
        // false.
        categoryAdapter.setCategories(allCategories);
        categoryAdapter.notifyDataSetChanged();
    }
    /**
     * Switches the grid to one group's sub-categories, with a header showing the parent. It
     * expects category and categories to be non-null. The categories list is sorted and extended
     * in place, so the caller's list gains the add-new entry. Exceptions are logged, and steps
     * already done stay applied.
     */
    public void showSubCategory(final CategoryModel category, List<CategoryModel> categories) {
        try {
            updateRecentVisibility(false);
            if(category.getName()!= null && selectedName!= null) {
                selectedName.setText(category.getName());
            }
            // The drawable is resolved from the icon name, and the colour circle is applied only
            // when an icon name is present.
            if (category.getIconUrl() != null && category.getIconUrl().length() > 0) {
                String iconUrl = category.getIconUrl();
                if (iconUrl != null && iconUrl.length() > 0) {
                    try {
                        // The icon name is resolved as a drawable in this app's package. If the
                        // lookup throws or finds nothing, the generic category icon is used.
                        int resId = getActivity().getResources().getIdentifier(iconUrl, "drawable", getActivity().getPackageName());
                        selectedIcon.setImageResource(resId != 0 ? resId : R.drawable.ic_category_other);
                    } catch (Throwable th) {
                        selectedIcon.setImageResource(R.drawable.ic_category_other);
                    }
                }
                if (category.getIconColor() != null && category.getIconColor().length() > 0) {
                    IconUtils.setCircleBackground(selectedIcon, category.getIconColor());
                }
            } else {
                // With no icon name, a null id marks an entry such as the add entry from onCreate,
                // shown with add_more and no background. Any other category gets the generic icon.
                if (category.getId() == null) {
                    selectedIcon.setImageResource(R.drawable.add_more);
                    selectedIcon.setBackground(null);
                } else {
                    selectedIcon.setImageResource(R.drawable.ic_category_other);
                }
            }
            selectedContainer.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);
            hintText.setText("");
            recentRecycler.setVisibility(View.GONE);

            if(categories!= null && categories.size()>0){
                //sort Categories by name
                Collections.sort(categories, new CategoryNameComparator());
            }

            // The add-new entry is a group-category model carrying the parent's id as its group id
            // and the parent's type. It is appended after sorting, so it appears last.
            CategoryModel addMoreModel = new CategoryModel();
            addMoreModel.setName(getResources().getString(R.string.label_add_new_group_category));
            addMoreModel.setGroupCategory(true);
            addMoreModel.setType(category.getType());
            addMoreModel.setGroupId(category.getId());
            categories.add(addMoreModel);

            // filteredCategories mirrors the adapter list so that onCategoryClicked, with
            // isFiltering true, indexes the same positions.
            filteredCategories.clear();
            filteredCategories.addAll(categories);
            isFiltering = true;
            categoryAdapter.setCategories(categories);
            categoryAdapter.notifyDataSetChanged();
            // Tapping the header reports the parent category with true. Each call replaces the
            // previous listener.
            selectedContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCategorySelected(category,true);
                    }
                }
            });
        } catch (Throwable throwable) {
            LogUtil.error(logger,"showSubCategory()...exception: ",throwable);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing callback stops the header listener from reaching a listener after the fragment
        // leaves its activity.
        callback = null;
    }
}
