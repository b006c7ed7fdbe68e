/*
 * Binds the frame_recycler layout, a FrameLayout root with an empty-state image, an inner
 * container frame, a RecyclerView and two text views. bind checks the five children in order and
 * throws on the first absent one; the two inflate overloads differ only in whether a parent is
 * supplied.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class FrameRecyclerBinding2 {
    /**
     * The root view given to bind; distinct from containerFrame, which is a child found under
     * R.id.containerFrame.
     */
    private final FrameLayout rootFrame;

    public final FrameLayout containerFrame;
    public final ImageView emptyImage;
    public final RecyclerView recyclerView;
    public final TextView subtitleText;
    public final TextView titleText;

    private FrameRecyclerBinding2(FrameLayout frameLayout, ImageView emptyImage, FrameLayout containerFrame, RecyclerView recyclerView, TextView titleText, TextView subtitleText) {
        this.rootFrame = frameLayout;
        this.emptyImage = emptyImage;
        this.containerFrame = containerFrame;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static FrameRecyclerBinding2 bind(View view) {
        int id = R.id.emptyImage;
        ImageView emptyImage = (ImageView) ViewBindings.findChildViewById(view, R.id.emptyImage);
        if (emptyImage != null) {
            id = R.id.containerFrame;
            FrameLayout containerFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.containerFrame);
            if (containerFrame != null) {
                // The RecyclerView is looked up under R.id.frameRecyclerView, and the texts under
                // frameTitleText and frameSubtitleText.
                id = R.id.frameRecyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.frameRecyclerView);
                if (recyclerView != null) {
                    id = R.id.frameTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.frameTitleText);
                    if (titleText != null) {
                        id = R.id.frameSubtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, R.id.frameSubtitleText);
                        if (subtitleText != null) {
                            // The root cast to FrameLayout comes last, so a root of another type
                            // fails only after all five children are found.
                            return new FrameRecyclerBinding2((FrameLayout) view, emptyImage, containerFrame, recyclerView, titleText, subtitleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FrameRecyclerBinding2 inflate(LayoutInflater inflater) {
        // Shortcut for a view with no parent; the root's XML layout params are then not turned
        // into LayoutParams, and a later plain addView gives it the container's defaults.
        return inflate(inflater, null, false);
    }

    public static FrameRecyclerBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.frame_recycler, parent, false);
        // A caller passing a null parent together with attachToParent true gets a
        // NullPointerException from this addView call.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRootFrame() {
        return this.rootFrame;
    }
}
