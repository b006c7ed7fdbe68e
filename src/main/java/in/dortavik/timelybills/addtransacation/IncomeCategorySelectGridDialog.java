/*
 * Shows a bottom-sheet grid of visible income categories with a text search, and no recents or
 * sub-categories. onCreate loads the categories, sorts them by name and appends an add entry.
 * onCreateView binds the grid and search box, and each text change makes filterCategories replace
 * the grid adapter with either the matching entries or the full list.
 */
package in.dortavik.timelybills.addtransacation;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.IncomeCategoryNameComparator;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.IncomeCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.selector.IncomeCategoryAdapter;
import app.selector.CategorySelectListener;

import app.alerts.IncomeCategoryService;

public class IncomeCategorySelectGridDialog extends BottomSheetDialogFragment {

    private EditText searchInput;

    private ImageView clearSearch;

    private RecyclerView categoryGrid;
    /**
     * Passed to each adapter when it is constructed, so it must be set before the view is created
     * for selections to be reported.
     */
    public CategorySelectListener listener;
    private IncomeCategoryAdapter adapter;

    private Activity activity;
    /**
     * Raw list of IncomeCategory; the add entry is always last because it is appended after
     * sorting.
     */
    private List categories = new ArrayList<IncomeCategory>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, 2132017460);
        try {
            categories = new ArrayList<IncomeCategory>();
            // If the service call throws, the catch leaves the list as it was, and the finally
            // block still appends the add entry.
            categories.addAll(IncomeCategoryService.getInstance().getVisibleCategories());
            if (categories != null && categories.size() > 0) {
                Collections.sort(categories, new IncomeCategoryNameComparator());
            }
        } catch (Exception e) {
            // do nothing
        } finally {
            // Placed in finally so the add entry is present even when loading fails; only its name
            // is set.
            IncomeCategory addCategory = new IncomeCategory();
            addCategory.setName(getResources().getString(R.string.label_add_category));
            categories.add(addCategory);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_category_select_grid, container, false);
        if (this.activity == null) this.activity = getActivity();
        if (view != null) {
            categoryGrid = view.findViewById(R.id.grid_all);
            searchInput = view.findViewById(R.id.et_search);
            clearSearch = view.findViewById(R.id.clear_search);

           adapter = new IncomeCategoryAdapter(activity, categories, listener);
            categoryGrid.setLayoutManager(new GridLayoutManager(activity, 3));
            categoryGrid.setAdapter(adapter);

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
                        // Lowercased and trimmed, so whitespace-only text counts as empty and
                        // restores the full list.
                        filterCategories(s.toString().toLowerCase().trim());
                    } catch (Exception e) {
                        // do nothing
                    }

                }
            });
            clearSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text fires afterTextChanged, which restores the full list and hides
                    // this button.
                    searchInput.setText("");
                }
            });
        }
        return view;
    }

    /**
     * Builds a new adapter over the categories whose lowercased name contains the query; for
     * example, "sal" matches "Salary". This list includes the add entry, so it appears in results
     * when its label matches. An empty query hides the clear button and shows the full list. The
     * query must be non-null, and exceptions go back to the watcher, which ignores them.
     */
    private synchronized void filterCategories(String query) {
        if (query.length() > 0) {
            clearSearch.setVisibility(View.VISIBLE);
            final List<IncomeCategory> filteredList = new ArrayList<>();
            for (int i = 0; i < categories.size(); i++) {
                final String catName = ((IncomeCategory)categories.get(i)).getName().toLowerCase();
                if (catName.contains(query)) {
                    filteredList.add((IncomeCategory)categories.get(i));
                }

            }
            // on below line we are passing our filtered
            // list to our adapter class.
            adapter = new IncomeCategoryAdapter(activity, filteredList, listener);
            categoryGrid.setAdapter(adapter);
        }
        else
        {
            // on below line we are setting the full category list
            // as data source when the query is empty.

            clearSearch.setVisibility(View.GONE);
            adapter = new IncomeCategoryAdapter(activity, categories, listener);
            categoryGrid.setAdapter(adapter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after detach; adapters built earlier keep the reference they were given.
        listener = null;

    }
}
