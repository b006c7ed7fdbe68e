/*
 * Binds an account detail header whose root LinearLayout contains two required text views, title
 * and subTitle. Both inflate methods lead to bind, which finds the two text views by id and
 * throws, naming the first one missing; otherwise it returns a binding whose final fields never
 * change. separatorSection does not come from a search: it is the root view itself, so that field
 * and getRoot return the same object.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Binding for {@link in.dortavik.timelybills.R.layout#listview_header1_account_detail} layout file. Provides direct access to the views via public fields.
 */
public final class ListviewHeader1AccountDetailBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout separatorSection;

    @androidx.annotation.NonNull
    public final TextView subTitle;

    @androidx.annotation.NonNull
    public final TextView title;

    private ListviewHeader1AccountDetailBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout separatorSection, @androidx.annotation.NonNull TextView subTitle, @androidx.annotation.NonNull TextView title) {
        this.rootView = rootView;
        this.separatorSection = separatorSection;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListviewHeader1AccountDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false and then calling addView means layout parameters still come from
     * parent while this method does the attaching; parent must be non-null when attachToParent is
     * true.
     */
    @androidx.annotation.NonNull
    public static ListviewHeader1AccountDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listview_header1_account_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListviewHeader1AccountDetailBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is set again before each search, so after a break it holds the id of the missing
        // child, and the exception message reports that id.
        missingId: {
            // This cast and the one passed to the constructor both throw ClassCastException if the
            // root is not a LinearLayout.
            LinearLayout separatorSection = (LinearLayout) rootView;

            id = R.id.sub_title;
            TextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new ListviewHeader1AccountDetailBinding((LinearLayout) rootView, separatorSection, subTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
