/*
 * Wraps the views of the fragment_add_expense_new layout (an expense-entry form with amount, date,
 * account, category, notes and photo rows) in one object of typed, final references. Callers
 * either inflate the layout through one of the inflate overloads, or hand an already inflated root
 * to bind. Both paths end in bind, which looks up each required view by id in a fixed order and
 * builds the instance through the private constructor. If any lookup comes back null, bind throws
 * before an instance exists, so a returned binding never holds a null field. The instance keeps no
 * other state and only exposes the views it was given.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * ViewBinding for {@code fragment_add_expense_new.xml}.
 */
public final class FragmentAddExpenseNewBinding implements ViewBinding {

    /**
     * Top-level view of the inflated layout, returned by getRoot; bind fills it by casting the
     * view it was handed to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TableRow FrameAccount;
    @NonNull
    public final LinearLayout NotesFrame;
    /**
     * A RelativeLayout found by id somewhere below the root, not the root itself, since bind
     * searches rootView's subtree for it like any other child.
     */
    @NonNull
    public final RelativeLayout activityAddExpense;
    @NonNull
    public final LinearLayout clickBoxAccount;
    @NonNull
    public final TableLayout dataTableFrame;
    @NonNull
    public final Button deleteImageBtn;
    @NonNull
    public final EditText editTextAmount;
    @NonNull
    public final EditText editTextDate;
    @NonNull
    public final EditText editTextNotesInfo;
    @NonNull
    public final ImageView iconAccount;
    @NonNull
    public final ImageView iconAddCategory;
    @NonNull
    public final ImageView iconAttach;
    @NonNull
    public final ImageView iconCalculator;
    @NonNull
    public final ImageView iconCategory;
    @NonNull
    public final ImageView iconDate;
    @NonNull
    public final ImageView iconExpandAccount;
    @NonNull
    public final ImageView iconExpandDate;
    @NonNull
    public final ImageView iconExpandPhoto;
    @NonNull
    public final ImageView iconNotes;
    @NonNull
    public final ImageView imageAttachment;
    @NonNull
    public final LinearLayout imageFrame;
    @NonNull
    public final TableRow imageTableFrame;
    @NonNull
    public final LinearLayout layoutAccountHint;
    @NonNull
    public final LinearLayout layoutAmountHint;
    @NonNull
    public final View lineSeparatorAccount;
    @NonNull
    public final View lineSeparatorAmount;
    @NonNull
    public final View lineSeparatorCategory;
    @NonNull
    public final View lineSeparatorDate;
    @NonNull
    public final View lineSeparatorHeight;
    /**
     * Unlike the other lineSeparator fields, which are plain View references, this one is typed as
     * LinearLayout, so the view with that id in the layout must be a LinearLayout or the
     * assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout lineSeparatorNotes;
    /**
     * The same object as rootView, not a separate child: bind passes rootLinearLayout for both
     * constructor arguments, so changes made through either field affect one view.
     */
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final LinearLayout llCategory;
    @NonNull
    public final TableLayout notesTableFrame;
    @NonNull
    public final TableRow tblRowDate;
    @NonNull
    public final LinearLayout transactionTypeColor;
    @NonNull
    public final TextView tvAccountBalance;
    @NonNull
    public final TextView tvAccountName;
    @NonNull
    public final TextView tvAccountType;
    @NonNull
    public final TextView tvAttachPhoto;
    @NonNull
    public final TextView tvCategoryName;
    @NonNull
    public final TextView tvCurrency;
    @NonNull
    public final TextView txtAccountHint;
    @NonNull
    public final TextView txtAmountHint;

    /**
     * Private, so bind is the only way to build an instance; it stores each reference as given
     * without checks and relies on bind having rejected nulls first.
     */
    private FragmentAddExpenseNewBinding(
            @NonNull LinearLayout rootView,
            @NonNull TableRow FrameAccount,
            @NonNull LinearLayout NotesFrame,
            @NonNull RelativeLayout activityAddExpense,
            @NonNull LinearLayout clickBoxAccount,
            @NonNull TableLayout dataTableFrame,
            @NonNull Button deleteImageBtn,
            @NonNull EditText editTextAmount,
            @NonNull EditText editTextDate,
            @NonNull EditText editTextNotesInfo,
            @NonNull ImageView iconAccount,
            @NonNull ImageView iconAddCategory,
            @NonNull ImageView iconAttach,
            @NonNull ImageView iconCalculator,
            @NonNull ImageView iconCategory,
            @NonNull ImageView iconDate,
            @NonNull ImageView iconExpandAccount,
            @NonNull ImageView iconExpandDate,
            @NonNull ImageView iconExpandPhoto,
            @NonNull ImageView iconNotes,
            @NonNull ImageView imageAttachment,
            @NonNull LinearLayout imageFrame,
            @NonNull TableRow imageTableFrame,
            @NonNull LinearLayout layoutAccountHint,
            @NonNull LinearLayout layoutAmountHint,
            @NonNull View lineSeparatorAccount,
            @NonNull View lineSeparatorAmount,
            @NonNull View lineSeparatorCategory,
            @NonNull View lineSeparatorDate,
            @NonNull View lineSeparatorHeight,
            @NonNull LinearLayout lineSeparatorNotes,
            @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout llCategory,
            @NonNull TableLayout notesTableFrame,
            @NonNull TableRow tblRowDate,
            @NonNull LinearLayout transactionTypeColor,
            @NonNull TextView tvAccountBalance,
            @NonNull TextView tvAccountName,
            @NonNull TextView tvAccountType,
            @NonNull TextView tvAttachPhoto,
            @NonNull TextView tvCategoryName,
            @NonNull TextView tvCurrency,
            @NonNull TextView txtAccountHint,
            @NonNull TextView txtAmountHint) {
        this.rootView = rootView;
        this.FrameAccount = FrameAccount;
        this.NotesFrame = NotesFrame;
        this.activityAddExpense = activityAddExpense;
        this.clickBoxAccount = clickBoxAccount;
        this.dataTableFrame = dataTableFrame;
        this.deleteImageBtn = deleteImageBtn;
        this.editTextAmount = editTextAmount;
        this.editTextDate = editTextDate;
        this.editTextNotesInfo = editTextNotesInfo;
        this.iconAccount = iconAccount;
        this.iconAddCategory = iconAddCategory;
        this.iconAttach = iconAttach;
        this.iconCalculator = iconCalculator;
        this.iconCategory = iconCategory;
        this.iconDate = iconDate;
        this.iconExpandAccount = iconExpandAccount;
        this.iconExpandDate = iconExpandDate;
        this.iconExpandPhoto = iconExpandPhoto;
        this.iconNotes = iconNotes;
        this.imageAttachment = imageAttachment;
        this.imageFrame = imageFrame;
        this.imageTableFrame = imageTableFrame;
        this.layoutAccountHint = layoutAccountHint;
        this.layoutAmountHint = layoutAmountHint;
        this.lineSeparatorAccount = lineSeparatorAccount;
        this.lineSeparatorAmount = lineSeparatorAmount;
        this.lineSeparatorCategory = lineSeparatorCategory;
        this.lineSeparatorDate = lineSeparatorDate;
        this.lineSeparatorHeight = lineSeparatorHeight;
        this.lineSeparatorNotes = lineSeparatorNotes;
        this.linearLayout1 = linearLayout1;
        this.llCategory = llCategory;
        this.notesTableFrame = notesTableFrame;
        this.tblRowDate = tblRowDate;
        this.transactionTypeColor = transactionTypeColor;
        this.tvAccountBalance = tvAccountBalance;
        this.tvAccountName = tvAccountName;
        this.tvAccountType = tvAccountType;
        this.tvAttachPhoto = tvAttachPhoto;
        this.tvCategoryName = tvCategoryName;
        this.tvCurrency = tvCurrency;
        this.txtAccountHint = txtAccountHint;
        this.txtAmountHint = txtAmountHint;
    }

    /**
     * Satisfies ViewBinding so generic code can attach the form's top view; the returned
     * LinearLayout is identical to linearLayout1.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the inflater has no parent to build
     * LayoutParams from and the root's layout_width/height attributes are not applied until the
     * caller adds the view to a container.
     */
    @NonNull
    public static FragmentAddExpenseNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, supplies LayoutParams during inflation even when attachToParent is
     * false; when attachToParent is true the parent must be non-null, because addView is called on
     * it directly.
     */
    @NonNull
    public static FragmentAddExpenseNewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag is always false here so that inflate returns the layout's own root
        // rather than the parent; bind needs that root, and attaching is done by hand below when
        // requested.
        View root = inflater.inflate(R.layout.fragment_add_expense_new, parent, false);
        // Attaching after inflation keeps the result identical to inflating with attach set to
        // true, while root still refers to the inflated view that bind will search.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing view surfaces here as a NullPointerException thrown from bind, after the
        // root may already have been added to the parent.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all required ids and whose own type is LinearLayout;
     * each child is found with findViewById, so views can sit at any depth below rootView.
     */
    @NonNull
    public static FragmentAddExpenseNewBinding bind(@NonNull View rootView) {
        // Always holds the id of the most recent lookup, so when a lookup fails and control leaves
        // the block, it still names the view that was not found.
        int id;
        // Labeled block used as an early exit: every failed lookup breaks to the code after the
        // block, skipping the return and reaching the exception, so at most one missing id is
        // reported per call.
        missingId:
        {
            // Lookups run in this fixed order, and the first null stops the search; for example,
            // if both dataTableFrame and tvCurrency were absent, only dataTableFrame would be
            // reported because it is checked earlier.
            id = R.id.FrameAccount;
            TableRow FrameAccount = rootView.findViewById(id);
            if (FrameAccount == null) break missingId;

            id = R.id.NotesFrame;
            LinearLayout NotesFrame = rootView.findViewById(id);
            if (NotesFrame == null) break missingId;

            id = R.id.activity_add_expense;
            RelativeLayout activityAddExpense = rootView.findViewById(id);
            if (activityAddExpense == null) break missingId;

            id = R.id.clickBoxAccount;
            LinearLayout clickBoxAccount = rootView.findViewById(id);
            if (clickBoxAccount == null) break missingId;

            id = R.id.dataTableFrame;
            TableLayout dataTableFrame = rootView.findViewById(id);
            if (dataTableFrame == null) break missingId;

            id = R.id.deleteImageBtn;
            Button deleteImageBtn = rootView.findViewById(id);
            if (deleteImageBtn == null) break missingId;

            id = R.id.editTextAmount;
            EditText editTextAmount = rootView.findViewById(id);
            if (editTextAmount == null) break missingId;

            id = R.id.editTextDate;
            EditText editTextDate = rootView.findViewById(id);
            if (editTextDate == null) break missingId;

            id = R.id.editTextNotesInfo;
            EditText editTextNotesInfo = rootView.findViewById(id);
            if (editTextNotesInfo == null) break missingId;

            id = R.id.icon_account;
            ImageView iconAccount = rootView.findViewById(id);
            if (iconAccount == null) break missingId;

            id = R.id.icon_add_category;
            ImageView iconAddCategory = rootView.findViewById(id);
            if (iconAddCategory == null) break missingId;

            id = R.id.icon_attach;
            ImageView iconAttach = rootView.findViewById(id);
            if (iconAttach == null) break missingId;

            id = R.id.icon_calculator;
            ImageView iconCalculator = rootView.findViewById(id);
            if (iconCalculator == null) break missingId;

            id = R.id.icon_category;
            ImageView iconCategory = rootView.findViewById(id);
            if (iconCategory == null) break missingId;

            id = R.id.icon_date;
            ImageView iconDate = rootView.findViewById(id);
            if (iconDate == null) break missingId;

            id = R.id.icon_expand_account;
            ImageView iconExpandAccount = rootView.findViewById(id);
            if (iconExpandAccount == null) break missingId;

            id = R.id.icon_expand_date;
            ImageView iconExpandDate = rootView.findViewById(id);
            if (iconExpandDate == null) break missingId;

            id = R.id.icon_expand_photo;
            ImageView iconExpandPhoto = rootView.findViewById(id);
            if (iconExpandPhoto == null) break missingId;

            id = R.id.icon_notes;
            ImageView iconNotes = rootView.findViewById(id);
            if (iconNotes == null) break missingId;

            id = R.id.image_attachment;
            ImageView imageAttachment = rootView.findViewById(id);
            if (imageAttachment == null) break missingId;

            id = R.id.image_frame;
            LinearLayout imageFrame = rootView.findViewById(id);
            if (imageFrame == null) break missingId;

            id = R.id.imageTableFrame;
            TableRow imageTableFrame = rootView.findViewById(id);
            if (imageTableFrame == null) break missingId;

            id = R.id.layoutAccountHint;
            LinearLayout layoutAccountHint = rootView.findViewById(id);
            if (layoutAccountHint == null) break missingId;

            id = R.id.layoutAmountHint;
            LinearLayout layoutAmountHint = rootView.findViewById(id);
            if (layoutAmountHint == null) break missingId;

            id = R.id.lineSeparatorAccount;
            View lineSeparatorAccount = rootView.findViewById(id);
            if (lineSeparatorAccount == null) break missingId;

            id = R.id.lineSeparatorAmount;
            View lineSeparatorAmount = rootView.findViewById(id);
            if (lineSeparatorAmount == null) break missingId;

            id = R.id.lineSeparatorCategory;
            View lineSeparatorCategory = rootView.findViewById(id);
            if (lineSeparatorCategory == null) break missingId;

            id = R.id.lineSeparatorDate;
            View lineSeparatorDate = rootView.findViewById(id);
            if (lineSeparatorDate == null) break missingId;

            id = R.id.lineSeparatorHeight;
            View lineSeparatorHeight = rootView.findViewById(id);
            if (lineSeparatorHeight == null) break missingId;

            id = R.id.lineSeparatorNotes;
            LinearLayout lineSeparatorNotes = rootView.findViewById(id);
            if (lineSeparatorNotes == null) break missingId;

            // Cast placed after the lineSeparatorNotes check, so a missing earlier view is
            // reported by the null path first; if every earlier view exists but the root is not a
            // LinearLayout, this line throws ClassCastException instead of the missing-id error.
            LinearLayout rootLinearLayout = (LinearLayout) rootView;

            id = R.id.llCategory;
            LinearLayout llCategory = rootView.findViewById(id);
            if (llCategory == null) break missingId;

            id = R.id.notesTableFrame;
            TableLayout notesTableFrame = rootView.findViewById(id);
            if (notesTableFrame == null) break missingId;

            id = R.id.tblRowDate;
            TableRow tblRowDate = rootView.findViewById(id);
            if (tblRowDate == null) break missingId;

            id = R.id.transaction_type_color;
            LinearLayout transactionTypeColor = rootView.findViewById(id);
            if (transactionTypeColor == null) break missingId;

            id = R.id.tvAccountBalance;
            TextView tvAccountBalance = rootView.findViewById(id);
            if (tvAccountBalance == null) break missingId;

            id = R.id.tvAccountName;
            TextView tvAccountName = rootView.findViewById(id);
            if (tvAccountName == null) break missingId;

            id = R.id.tvAccountType;
            TextView tvAccountType = rootView.findViewById(id);
            if (tvAccountType == null) break missingId;

            id = R.id.tvAttachPhoto;
            TextView tvAttachPhoto = rootView.findViewById(id);
            if (tvAttachPhoto == null) break missingId;

            id = R.id.tvCategoryName;
            TextView tvCategoryName = rootView.findViewById(id);
            if (tvCategoryName == null) break missingId;

            id = R.id.tvCurrency;
            TextView tvCurrency = rootView.findViewById(id);
            if (tvCurrency == null) break missingId;

            id = R.id.txtAccountHint;
            TextView txtAccountHint = rootView.findViewById(id);
            if (txtAccountHint == null) break missingId;

            id = R.id.txt_amountHint;
            TextView txtAmountHint = rootView.findViewById(id);
            if (txtAmountHint == null) break missingId;

            // rootLinearLayout appears twice, first as the root and again in the linearLayout1
            // position, which is why those two fields refer to the same view; argument order must
            // match the constructor exactly, since many neighbouring parameters share a type and a
            // swap would still compile.
            return new FragmentAddExpenseNewBinding(
                    rootLinearLayout,
                    FrameAccount, NotesFrame, activityAddExpense, clickBoxAccount,
                    dataTableFrame, deleteImageBtn, editTextAmount, editTextDate,
                    editTextNotesInfo, iconAccount, iconAddCategory, iconAttach,
                    iconCalculator, iconCategory, iconDate, iconExpandAccount,
                    iconExpandDate, iconExpandPhoto, iconNotes, imageAttachment,
                    imageFrame, imageTableFrame, layoutAccountHint, layoutAmountHint,
                    lineSeparatorAccount, lineSeparatorAmount, lineSeparatorCategory,
                    lineSeparatorDate, lineSeparatorHeight, lineSeparatorNotes,
                    rootLinearLayout,
                    llCategory, notesTableFrame, tblRowDate,
                    transactionTypeColor, tvAccountBalance, tvAccountName, tvAccountType,
                    tvAttachPhoto, tvCategoryName, tvCurrency, txtAccountHint, txtAmountHint);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name in package:type/entry form, so the message identifies the missing view by
        // name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException rather than returning null, so callers that use a
        // returned binding never need to null-check it or any of its fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
