/*
 * Binds the search-list layout's views to typed final fields: a search bar with its input, three
 * recycler lists, a progress bar and several text views. inflate builds R.layout.search_list,
 * attaches it when asked and passes the root to bind. bind finds all fourteen children by id in a
 * fixed order before building the instance. A missing child stops bind with the resource name of
 * the first view not found, and the root must be a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class SearchListBinding {
    private final FrameLayout rootView;
    public final AppCompatTextView emptyText;
    /**
     * Held as a plain View, so a view of any class under the divider id is accepted.
     */
    public final View divider;
    public final AppCompatTextView footerText;
    /**
     * Declared as a plain TextView while the other labels are AppCompatTextView, so the view under
     * hintText only needs to be some kind of TextView.
     */
    public final TextView hintText;
    public final AppCompatTextView headerText;
    public final RecyclerView historyList;
    public final ProgressBar progressBar;
    public final RelativeLayout searchBar;
    public final AppCompatEditText searchInput;
    public final RecyclerView resultList;
    public final RecyclerView suggestionList;
    public final AppCompatTextView summaryText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    /**
     * Private; bind is the only caller, and it passes only views it has found.
     */
    private SearchListBinding(FrameLayout rootView, AppCompatTextView emptyText,
            View divider, AppCompatTextView footerText,
            TextView hintText, AppCompatTextView headerText,
            RecyclerView historyList, ProgressBar progressBar,
            RelativeLayout searchBar, AppCompatEditText searchInput,
            RecyclerView resultList, RecyclerView suggestionList,
            AppCompatTextView summaryText, AppCompatTextView subtitleText,
            AppCompatTextView titleText) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.divider = divider;
        this.footerText = footerText;
        this.hintText = hintText;
        this.headerText = headerText;
        this.historyList = historyList;
        this.progressBar = progressBar;
        this.searchBar = searchBar;
        this.searchInput = searchInput;
        this.resultList = resultList;
        this.suggestionList = suggestionList;
        this.summaryText = summaryText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout parameters during inflation and is dereferenced only when
     * attachToParent is true, so a null parent works only with false.
     */
    public static SearchListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go from emptyText first to hintText last. This decides which missing view gets
     * reported, and it is not the order of the fields or the constructor arguments.
     */
    public static SearchListBinding bind(View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // id is overwritten just before each lookup, so at a break it holds the id that returned
        // null. For example, with every view up to searchInput present and progressBar absent, the
        // message names progressBar.
        missingId: {
            id = R.id.emptyText;
            AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, R.id.emptyText);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.footerText;
            AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, R.id.footerText);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.headerText;
            AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, R.id.headerText);
            if (headerText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.summaryText;
            AppCompatTextView summaryText = ViewBindings.findChildViewById(rootView, R.id.summaryText);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
            if (divider == null) {
                break missingId;
            }

            id = R.id.historyList;
            RecyclerView historyList = ViewBindings.findChildViewById(rootView, R.id.historyList);
            if (historyList == null) {
                break missingId;
            }

            id = R.id.resultList;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, R.id.resultList);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.searchInput;
            // The generic lookup is cast to the declared type on assignment, so a view of a
            // different class under an id fails with ClassCastException instead of the
            // missing-view error.
            AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, R.id.searchInput);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.suggestionList;
            RecyclerView suggestionList = ViewBindings.findChildViewById(rootView, R.id.suggestionList);
            if (suggestionList == null) {
                break missingId;
            }

            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.searchBar;
            RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, R.id.searchBar);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hintText);
            if (hintText == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup has succeeded.
            return new SearchListBinding((FrameLayout) rootView, emptyText, divider, footerText,
                    hintText, headerText, historyList, progressBar, searchBar, searchInput,
                    resultList, suggestionList, summaryText, subtitleText, titleText);
        }
        // Reached only through a break; the message joins the fixed prefix with the resource name
        // of the id left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }
}
