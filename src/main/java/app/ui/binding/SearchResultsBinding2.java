/*
 * Binds a RelativeLayout search screen to four required child views: an icon, a LinearLayout, a
 * RecyclerView and a count TextView. inflate creates the search_results_2 layout and passes it to
 * bind. bind looks the IDs up in a fixed order and either returns a complete binding or throws,
 * naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SearchResultsBinding2 {
    @NonNull
    public final LinearLayout emptyState;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TextView resultCount;

    /**
     * Arguments arrive by position from bind: image_view_11 becomes searchIcon, linear_layout_9
     * becomes emptyState, recycler_view_4 becomes resultsList and text_view_10 becomes
     * resultCount.
     */
    private SearchResultsBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView searchIcon, @NonNull LinearLayout emptyState, @NonNull RecyclerView resultsList, @NonNull TextView resultCount) {
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.emptyState = emptyState;
        this.resultsList = resultsList;
        this.resultCount = resultCount;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchResultsBinding2 bind(@NonNull View rootView) {
        View view = rootView;
        int id = R.id.image_view_11;
        // image_view_11 is checked first, so if it and recycler_view_4 are both missing, only
        // image_view_11 is reported.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_11);
        if (imageView != null) {
            id = R.id.linear_layout_9;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_9);
            if (linearLayout != null) {
                id = R.id.recycler_view_4;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_4);
                if (recyclerView != null) {
                    id = R.id.text_view_10;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_10);
                    if (textView != null) {
                        // Reached only when all four lookups succeed. A root that is not a
                        // RelativeLayout throws ClassCastException at this cast.
                        return new SearchResultsBinding2((RelativeLayout) rootView, imageView, linearLayout, recyclerView, textView);
                    }
                }
            }
        }
        // id holds the ID whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SearchResultsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that bind receives the new search_results_2 root rather than
        // parent. parent still shapes the layout params.
        View view = inflater.inflate(R.layout.search_results_2, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here,
            // before bind is called.
            parent.addView(view);
        }
        return bind(view);
    }
}
