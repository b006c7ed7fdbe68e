/*
 * Gives typed access to the recycler_panel layout, a RelativeLayout root with a header image, a
 * separator, a RecyclerView, and title and subtitle text views. inflate creates the tree from the
 * layout and passes it to bind. bind finds the five children in a fixed order and either builds
 * the binding or throws a NullPointerException naming the first view it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RecyclerPanelBinding {
    public final ImageView headerImage;

    private final RelativeLayout rootView;

    public final RecyclerView recyclerView;

    /**
     * Held as a plain View, so bind checks only that a view with this id exists, not its type.
     */
    public final View separator;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * Arguments arrive in bind's lookup order. titleText and subtitleText share a type, so their
     * order here must stay matched to that call.
     */
    private RecyclerPanelBinding(RelativeLayout rootView2, ImageView headerImage2, View separator2, RecyclerView recyclerView2, TextView titleText2, TextView subtitleText2) {
        this.rootView = rootView2;
        this.headerImage = headerImage2;
        this.separator = separator2;
        this.recyclerView = recyclerView2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflated detached so layout params come from parent without attaching yet. The view is
     * attached by hand only when requested, and parent must then be non-null.
     */
    public static RecyclerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recycler_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with the new view already in parent.
        return bind(root);
    }

    public static RecyclerPanelBinding bind(View view) {
        // id tracks each lookup. If recycler_list is absent, id is R.id.recycler_list when the
        // exception below is built.
        int id = R.id.header_image_2;
        ImageView headerImage2 = (ImageView) ViewBindings.findChildViewById(view, R.id.header_image_2);
        if (headerImage2 != null) {
            id = R.id.separator_2;
            View separator2 = ViewBindings.findChildViewById(view, R.id.separator_2);
            if (separator2 != null) {
                id = R.id.recycler_list;
                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_list);
                if (recyclerView2 != null) {
                    id = R.id.title_text_2_2;
                    TextView titleText2 = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_2_2);
                    if (titleText2 != null) {
                        id = R.id.subtitle_text_2_2;
                        TextView subtitleText2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_2_2);
                        if (subtitleText2 != null) {
                            // The root passed in must be a RelativeLayout, or this cast throws a
                            // ClassCastException.
                            return new RecyclerPanelBinding((RelativeLayout) view, headerImage2, separator2, recyclerView2, titleText2, subtitleText2);
                        }
                    }
                }
            }
        }
        // getResourceName expands the saved id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
