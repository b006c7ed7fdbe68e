/*
 * Binds the scroll_recycler layout, rooted at a FrameLayout, to a holder that mixes plain views
 * with a nested binding. bind finds the musicPlayerFrame child as a plain View and wraps it
 * through CardItemBinding.bind. It then resolves a recycler view, a NestedScrollView and three
 * text views in order. The first child not found stops bind with a NullPointerException naming it;
 * otherwise a fully built holder is returned.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ScrollRecyclerBinding {
    @androidx.annotation.NonNull
    private final FrameLayout rootView;

    /**
     * Typed as another binding class rather than a view; it holds the object that
     * CardItemBinding.bind returned for the frame.
     */
    @androidx.annotation.NonNull
    public final CardItemBinding musicPlayerFrame;

    @androidx.annotation.NonNull
    public final RecyclerView musicRecycler1;

    /**
     * Found by ID like the other children, so it is a descendant of the FrameLayout root, not the
     * root itself.
     */
    @androidx.annotation.NonNull
    public final NestedScrollView nestedScrollView1;

    @androidx.annotation.NonNull
    public final TextView textView256;

    @androidx.annotation.NonNull
    public final TextView textView281;

    @androidx.annotation.NonNull
    public final TextView textView324;

    private ScrollRecyclerBinding(@androidx.annotation.NonNull FrameLayout rootView, @androidx.annotation.NonNull CardItemBinding musicPlayerFrame, @androidx.annotation.NonNull RecyclerView musicRecycler1, @androidx.annotation.NonNull NestedScrollView nestedScrollView1, @androidx.annotation.NonNull TextView textView256, @androidx.annotation.NonNull TextView textView281, @androidx.annotation.NonNull TextView textView324) {
        this.rootView = rootView;
        this.musicPlayerFrame = musicPlayerFrame;
        this.musicRecycler1 = musicRecycler1;
        this.nestedScrollView1 = nestedScrollView1;
        this.textView256 = textView256;
        this.textView281 = textView281;
        this.textView324 = textView324;
    }

    @androidx.annotation.NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ScrollRecyclerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the FrameLayout root as the returned view, which bind requires
        // for its cast.
        View root = inflater.inflate(R.layout.scroll_recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ScrollRecyclerBinding bind(@androidx.annotation.NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        missingId: {
            id = R.id.musicPlayerFrame;
            // Looked up without a cast, because only the nested binding needs its concrete type.
            View musicPlayerFrame = ViewBindings.findChildViewById(rootView, R.id.musicPlayerFrame);
            if (musicPlayerFrame == null) {
                break missingId;
            }

            // The nested bind runs right after the null check and before the remaining lookups,
            // while id still holds R.id.musicPlayerFrame. The later lookups run only once it has
            // returned.
            CardItemBinding musicPlayerFrameFrameBinding = CardItemBinding.bind(musicPlayerFrame);
            id = R.id.musicRecycler1;
            RecyclerView musicRecycler1 = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.musicRecycler1);
            if (musicRecycler1 == null) {
                break missingId;
            }

            id = R.id.nestedScrollView1;
            NestedScrollView nestedScrollView1 = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.nestedScrollView1);
            if (nestedScrollView1 == null) {
                break missingId;
            }

            // Three text views close the sequence; if only textView281 is missing, the message
            // names textView281.
            id = R.id.textView256;
            TextView textView256 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView256);
            if (textView256 == null) {
                break missingId;
            }

            id = R.id.textView281;
            TextView textView281 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView281);
            if (textView281 == null) {
                break missingId;
            }

            id = R.id.textView324;
            TextView textView324 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView324);
            if (textView324 == null) {
                break missingId;
            }

            // The holder stores the nested binding object, not the raw frame view found above.
            return new ScrollRecyclerBinding((FrameLayout) rootView, musicPlayerFrameFrameBinding,
                    musicRecycler1, nestedScrollView1, textView256, textView281, textView324);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
