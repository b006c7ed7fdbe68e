/*
 * Binds the web view screen layout to typed references for an icon, two FrameLayout containers and
 * two WebViews. inflate inflates R.layout.activity_webview and hands the root to bind, which looks
 * up the five children in order and throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import in.dortavik.timelybills.R;

import androidx.viewbinding.ViewBindings;

public final class WebViewBinding {
    public final ImageView iconImage;

    /**
     * firstContainer and secondContainer come from R.id.web_container and R.id.web2_container. The
     * WebViews come from R.id.first_webView and R.id.second_webView, and each is found from the
     * root, so bind does not check that a WebView sits inside either container.
     */
    public final FrameLayout firstContainer;

    public final FrameLayout secondContainer;

    public final WebView firstWebView;

    public final WebView secondWebView;

    /**
     * Cast to ConstraintLayout in bind only after all five children have been found.
     */
    private final ConstraintLayout rootView;

    private WebViewBinding(ConstraintLayout rootView, ImageView iconImage, FrameLayout firstContainer,
            FrameLayout secondContainer, WebView firstWebView, WebView secondWebView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstWebView = firstWebView;
        this.secondWebView = secondWebView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent, so layout parameters declared on the root in XML are not
     * applied until the caller adds the view to a parent.
     */
    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is left to addView, so a null parent with attachToParent true throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewBinding bind(View rootView) {
        int id;
        // id is reassigned before each lookup, so when one returns null the break keeps that ID
        // for the message; for example, a missing R.id.web2_container stops the block before
        // first_webView is searched.
        missingId: {
            id = R.id.icon_img;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.web_container;
            FrameLayout firstContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = R.id.web2_container;
            FrameLayout secondContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = R.id.first_webView;
            WebView firstWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (firstWebView == null) {
                break missingId;
            }

            id = R.id.second_webView;
            WebView secondWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (secondWebView == null) {
                break missingId;
            }

            return new WebViewBinding((ConstraintLayout) rootView, iconImage, firstContainer,
                    secondContainer, firstWebView, secondWebView);
        }
        // getResourceName yields the package:type/entry form of the ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
