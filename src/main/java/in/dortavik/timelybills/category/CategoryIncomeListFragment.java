/*
 * Shows the active income categories as a name-sorted list and turns each row's edit, delete and
 * hide buttons into actions. onCreate copies the service's categories into the inherited
 * categoryList. onCreateView sorts that list and hands it to a CategoryListAdapter, with this
 * fragment as both callback targets. The edit button launches AddCategoryActivity2026. Delete and
 * hide open a confirmation dialog, and confirming updates the stored category's flags, passes it
 * to the application DAO, refreshes the matching category cache and calls refreshList. The dialog
 * methods find the category by row position, so they depend on the list keeping the sorted order
 * the adapter was built with.
 */
package in.dortavik.timelybills.category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import in.dortavik.timelybills.category.adapter.CategoryListAdapter;

import app.log.LogUtil;
import org.slf4j.LoggerFactory;

import app.util.CategoryNameComparator;

public class CategoryIncomeListFragment extends CategoryListBaseClass implements CategoryListAdapter.ListItemBtnClickCallbacks, CategoryListAdapter.ListItemClickCallbacks {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(CategoryIncomeListFragment.class);

    private static EmptyCallback emptyCallback = new EmptyCallback() {
        };
    private RecyclerView recyclerView = null;
    /**
     * Optional type passed through newInstance under the "category_type" key. unhideCategory uses
     * it to choose between the income and bill category stores. It stays null when no type was
     * given.
     */
    private String categoryType = null;


    public interface EmptyCallback {
    }

    public CategoryIncomeListFragment() {
    }

    /**
     * The arguments Bundle is always attached, even when type is null. In that case the key is
     * simply left out, so onCreate keeps categoryType as null.
     */
    public static CategoryIncomeListFragment newInstance(String type) {
        CategoryIncomeListFragment fragment = new CategoryIncomeListFragment();

        Bundle args = new Bundle();
        if (type != null) {
            args.putString("category_type", type);
        }
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(logger, "onCreate()...start ");
        this.listType = 2;

        if (getArguments() != null && getArguments().containsKey("category_type")) {
            categoryType = getArguments().getString("category_type");
        }

        // categoryList is replaced only when the service returns a non-empty list. Otherwise the
        // inherited field keeps its previous value, and onCreateView attaches no adapter if that
        // value is null or empty.
        List<CategoryModel> categoryIncomeList = IncomeCategoryService.getInstance().getActiveCategories();
        if (categoryIncomeList != null && categoryIncomeList.size() > 0) {
            this.categoryList = new ArrayList<CategoryModel>();

            for (CategoryModel category : categoryIncomeList) {
                // Entries that are null or have a null id are dropped, so every row shown can be
                // looked up again by id in deleteCategory2, hideCategory and unhideCategory. For
                // example, a service list of three categories where one has a null id yields a
                // two-entry list.
                if(null != category) {
                    if (category.getId() != null) {
                        this.categoryList.add(category);
                    }
                }
            }

        }
        LogUtil.debug(logger, "onCreate()...exit ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.debug(logger, "onCreateView()...start ");
        View view = inflater.inflate(R.layout.fragment_new_category_list, container, false);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView = view.findViewById(R.id.list_bill_category);
        recyclerView.setLayoutManager(mLayoutManager);

        // The sort happens before the adapter is built, so the positions the adapter reports back
        // index the sorted categoryList that the dialog methods read.
        if (this.categoryList != null && this.categoryList.size() > 0) {
            Collections.sort(this.categoryList, new CategoryNameComparator());

            // This fragment is passed twice: once as the button callback and once as the row click
            // callback.
            categoryAdapter = new CategoryListAdapter(
                    getActivity(),
                    R.layout.listview_row_new_category,
                    this.categoryList,
                    this,
                    this);

            if (recyclerView != null) {
                recyclerView.setAdapter(categoryAdapter);
            }
        }

        return view;
    }

    @Override
    public void onListItemBtnClick(CategoryModel item, String label, int position, int btnType) {
        LogUtil.debug(logger, "onListItemBtnClick()...start ");

        // The label becomes the "item_id" extra, and the type is fixed to "Income" whatever
        // categoryType holds. Delete and hide are attempted only when a label is present, and any
        // other btnType value does nothing.
        if (btnType == CategoryListAdapter.ID_BUTTON_EDIT) {
            Intent intent = new Intent(getActivity(), AddCategoryActivity2026.class);
            intent.putExtra("item_id", label);
            intent.putExtra("category_type", "Income");
            intent.putExtra("caller_activity", CategoryNewActivity.class.getName());
            startActivity(intent);


        } else if (btnType == CategoryListAdapter.ID_BUTTON_DELETE) {
            if (label != null) {
                showDeleteConfirmDialog2(label, position);
            }
        } else if (btnType == CategoryListAdapter.ID_BUTTON_HIDE) {
            if (label != null) {
                showHideConfirmDialog2(label, position);
            }
        }
        LogUtil.debug(logger, "onListItemBtnClick()...exit ");
    }

    /**
     * Intentionally empty row-click hook required by ListItemClickCallbacks.
     */
    @Override
    public void onCategoryListItemClick(CategoryListAdapter.ViewHolder billHolder, List<CategoryModel> categoryItemList, int position) {


    }


    /**
     * Chooses what delete means for the row at position. A standard category with no positive
     * original id goes to the inherited handleStandardCategoryDelete. An editable category gets a
     * confirmation dialog that calls deleteCategory2. Any other category gets no response.
     * Negative positions and a null list are ignored, and any exception raised while reading the
     * row or building the dialog is shown as a database error toast.
     */
    private void showDeleteConfirmDialog2(final String label, int position) {
        LogUtil.debug(logger, "showDeleteConfirmDialog()...start ");

        if (position >= 0 && this.categoryList != null && this.categoryList.size() >= position) {

            try {

                final CategoryModel category = this.categoryList.get(position);
                // getStandardCategory and getOriginalCategoryId return boxed values, so each is
                // null-checked before unboxing. An original id that is null, zero or negative
                // counts as having none.
                if (category != null && category.getStandardCategory() != null && category.getStandardCategory() && (category.getOriginalCategoryId() == null || category.getOriginalCategoryId() <= 0)) {
                    handleStandardCategoryDelete(category);
                } else if (category != null && category.getIsEditable() != null && category.getIsEditable()) {


                    // The message is the localized prefix, then the category name followed by "
                    // ?", then the localized suffix. For example, a category named Salary gives
                    // prefix + " Salary ?" + suffix.
                    String message = getResources()
                            .getString(R.string.message_dialog_deleteCategory)
                            + " "
                            + category.getName()
                            + " ?"
                            + TimelyBillsApplication.e().getString(R.string.message_dialog_deleteCategory_suffix);


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                            .setTitle(TimelyBillsApplication.e().getString(
                                    R.string.title_dialog_delete))
                            .setMessage(message)

                            .setPositiveButton(R.string.action_dialog_delete,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // continue with delete
                                            dialog.dismiss();
                                            // The category captured when the dialog was built is
                                            // the one deleted, not whatever sits at position now.
                                            // A list refresh while the dialog is open therefore
                                            // does not change the target.
                                            deleteCategory2(category);
                                        }
                                    })

                            .setNegativeButton(R.string.alert_dialog_cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setIconAttribute(android.R.attr.alertDialogIcon);
                    // show it
                    alertDialog.show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(),
                        R.string.errDBFailure, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Offers to unhide a category whose isHidden is true, and to hide it otherwise, including when
     * isHidden is null. Confirming calls unhideCategory or hideCategory with the captured
     * category. Position bounds and error handling match showDeleteConfirmDialog2.
     */
    private void showHideConfirmDialog2(final String label, int position) {
        LogUtil.debug(logger, "showHideConfirmDialog()...start ");

        if (position >= 0 && this.categoryList != null && this.categoryList.size() >= position) {

            try {

                final CategoryModel category = this.categoryList.get(position);
                if (category != null && category.getIsHidden() != null && category.getIsHidden()) {
                    String message = TimelyBillsApplication.e().getString(R.string.message_dialog_unHideCategory_prefix)
                            + " " + category.getName() + " ?"
                            + TimelyBillsApplication.e().getString(R.string.message_dialog_unHideCategory_suffix);


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                            .setTitle(TimelyBillsApplication.e().getString(
                                    R.string.title_dialog_unhide_category))
                            .setMessage(message)

                            .setPositiveButton(R.string.alert_dialog_unhide,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // continue with unhide
                                            dialog.dismiss();
                                            unhideCategory(category);
                                        }
                                    })

                            .setNegativeButton(R.string.alert_dialog_cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setIconAttribute(android.R.attr.alertDialogIcon);
                    // show it
                    alertDialog.show();

                } else {
                    String message = TimelyBillsApplication.e().getString(R.string.message_dialog_hideCategory_prefix)
                            + " " + category.getName() + " ?"
                            + TimelyBillsApplication.e().getString(R.string.message_dialog_hideCategory_suffix);


                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                            .setTitle(TimelyBillsApplication.e().getString(
                                    R.string.title_dialog_hide_category))
                            .setMessage(message)

                            .setPositiveButton(R.string.alert_dialog_hide,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // continue with hide
                                            dialog.dismiss();
                                            hideCategory(category);
                                        }
                                    })

                            .setNegativeButton(R.string.alert_dialog_cancel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.setIconAttribute(android.R.attr.alertDialogIcon);
                    // show it
                    alertDialog.show();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(),
                        R.string.errDBFailure, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Marks the income category as deleted rather than removing it. The stored IncomeCategory is
     * fetched again by id from IncomeCategoryService and flagged deleted and modified with the
     * current time in milliseconds. It is then passed to the DAO, after which the service cache
     * and the list are refreshed. If the id no longer resolves, nothing changes; any exception
     * shows the database error toast.
     */
    private void deleteCategory2(CategoryModel category) {
        if (category != null) {
            try {
                IncomeCategory incomeCategory = IncomeCategoryService.getInstance().getCategory(category.getId());
                if (incomeCategory != null) {
                    LogUtil.debug(logger, "deleteCategory()...deleting income category: "
                            + incomeCategory.getName());
                    incomeCategory.setIsDeleted(true);
                    incomeCategory.setIsModified(true);
                    incomeCategory.setLastModifyTime(System.currentTimeMillis());


                    // mark category as deleted in local database
                    getApplicationDao().count(IncomeCategory.class, incomeCategory);
                    // reset cache after delete
                    IncomeCategoryService.getInstance().refresh();

                    // refresh list
                    refreshList();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(),
                        R.string.errDBFailure, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same sequence as deleteCategory2 but sets the hidden flag instead. It always
     * works on income categories, whatever categoryType holds.
     */
    private void hideCategory(CategoryModel category) {
        if (category != null) {
            try {
                IncomeCategory incomeCategory = IncomeCategoryService.getInstance().getCategory(category.getId());
                if (incomeCategory != null) {
                    incomeCategory.setIsHidden(true);
                    incomeCategory.setIsModified(true);
                    incomeCategory.setLastModifyTime(System.currentTimeMillis());

                    // update category in local database
                    getApplicationDao().count(IncomeCategory.class, incomeCategory);
                    // reset cache after update
                    IncomeCategoryService.getInstance().refresh();
                    // refresh list
                    refreshList();
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(),
                        R.string.errDBFailure, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike hideCategory, this picks the store from categoryType. Only an "Income" type, in any
     * letter case, updates the IncomeCategory and refreshes IncomeCategoryService. A null or any
     * other type looks the id up in BillCategoryCache, saves a BillCategory and reloads that cache
     * instead.
     */
    private void unhideCategory(CategoryModel category) {
        if (category != null) {
            try {
                // Checking for null first sends a fragment built without a type down the bill
                // category path instead of throwing.
                if(null != categoryType && categoryType.equalsIgnoreCase("Income")) {
                    IncomeCategory incomeCategory = IncomeCategoryService.getInstance().getCategory(category.getId());
                    if (incomeCategory != null) {
                        incomeCategory.setIsHidden(false);
                        incomeCategory.setIsModified(true);
                        incomeCategory.setLastModifyTime(System.currentTimeMillis());

                        // update category in local database
                        getApplicationDao().count(IncomeCategory.class, incomeCategory);
                        // reset cache after update
                        IncomeCategoryService.getInstance().refresh();
                        // refresh list
                        refreshList();
                    }
                } else {
                    BillCategory billCategory = BillCategoryCache.getInstance().getCategoryById(category.getId());
                    if (billCategory != null) {
                        billCategory.setIsHidden(false);
                        billCategory.setIsModified(true);
                        billCategory.setLastModifyTime(System.currentTimeMillis());

                        // update category in local database
                        getApplicationDao().count(BillCategory.class, billCategory);
                        // reset cache after update
                        BillCategoryCache.getInstance().reload();
                        // refresh list
                        refreshList();
                    }
                }

            } catch (Exception e) {
                Toast.makeText(getActivity(),
                        R.string.errDBFailure, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
