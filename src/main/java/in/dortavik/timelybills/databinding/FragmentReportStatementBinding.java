/*
 * Binds the fragment_report_statement layout to sixteen typed final fields plus a private root.
 * Both inflate overloads end in bind, which looks up every child by id in a fixed order and builds
 * the binding only after all sixteen are found. A missing id aborts with a NullPointerException
 * naming that id, so a successfully built binding never holds a null field. The root is cast to
 * RelativeLayout, so the layout must keep that class at its top.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentReportStatementBinding implements ViewBinding {
  /**
   * Root view of the inflated layout. Callers get it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentAdsFreeUpgrade;

  @NonNull
  public final EditText etFromDate;

  @NonNull
  public final EditText etToDate;

  /**
   * The radio group is held as a field of its own next to the four radio buttons. The binding
   * records no link between them, so which button is checked must be read from the views
   * themselves.
   */
  @NonNull
  public final RadioGroup isAccountReport;

  @NonNull
  public final TextView labelHelpText;

  @NonNull
  public final TextView labelSignInText;

  @NonNull
  public final LinearLayout layoutEmailError;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RadioButton radioExcel;

  @NonNull
  public final RadioButton radioPdf;

  @NonNull
  public final RadioButton reportTypeAccount;

  @NonNull
  public final RadioButton reportTypeCategory;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textViewErrorMessage;

  @NonNull
  public final LinearLayout topNoteLayout;

  /**
   * Only bind calls this, after a null check on every argument. The fields are final, so each
   * binding keeps the same views for its whole life.
   */
  private FragmentReportStatementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentAdsFreeUpgrade, @NonNull EditText etFromDate,
      @NonNull EditText etToDate, @NonNull RadioGroup isAccountReport,
      @NonNull TextView labelHelpText, @NonNull TextView labelSignInText,
      @NonNull LinearLayout layoutEmailError, @NonNull LinearLayout linearLayout1,
      @NonNull Button nextButton, @NonNull RadioButton radioExcel, @NonNull RadioButton radioPdf,
      @NonNull RadioButton reportTypeAccount, @NonNull RadioButton reportTypeCategory,
      @NonNull TextView textView1, @NonNull TextView textViewErrorMessage,
      @NonNull LinearLayout topNoteLayout) {
    this.rootView = rootView;
    this.contentAdsFreeUpgrade = contentAdsFreeUpgrade;
    this.etFromDate = etFromDate;
    this.etToDate = etToDate;
    this.isAccountReport = isAccountReport;
    this.labelHelpText = labelHelpText;
    this.labelSignInText = labelSignInText;
    this.layoutEmailError = layoutEmailError;
    this.linearLayout1 = linearLayout1;
    this.nextButton = nextButton;
    this.radioExcel = radioExcel;
    this.radioPdf = radioPdf;
    this.reportTypeAccount = reportTypeAccount;
    this.reportTypeCategory = reportTypeCategory;
    this.textView1 = textView1;
    this.textViewErrorMessage = textViewErrorMessage;
    this.topNoteLayout = topNoteLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params. The false flag
    // leaves attaching to the addView call below.
    View root = inflater.inflate(R.layout.fragment_report_statement, parent, false);
    // With attachToParent true, the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflation path goes through bind, so the same missing-view check applies whichever
    // overload is used.
    return bind(root);
  }

  @NonNull
  public static FragmentReportStatementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup skip straight past the constructor call to the
    // error path. id keeps the last id tried, which is the one that failed.
    missingId: {
      id = R.id.content_ads_free_upgrade;
      // The typed local casts what findViewById returns. A view of the wrong class under this id
      // throws ClassCastException instead of reaching the null check.
      RelativeLayout contentAdsFreeUpgrade = rootView.findViewById(id);
      if (contentAdsFreeUpgrade == null) {
        break missingId;
      }

      id = R.id.etFromDate;
      EditText etFromDate = rootView.findViewById(id);
      if (etFromDate == null) {
        break missingId;
      }

      id = R.id.etToDate;
      EditText etToDate = rootView.findViewById(id);
      if (etToDate == null) {
        break missingId;
      }

      id = R.id.is_account_report;
      RadioGroup isAccountReport = rootView.findViewById(id);
      if (isAccountReport == null) {
        break missingId;
      }

      id = R.id.labelHelpText;
      TextView labelHelpText = rootView.findViewById(id);
      if (labelHelpText == null) {
        break missingId;
      }

      id = R.id.labelSignInText;
      TextView labelSignInText = rootView.findViewById(id);
      if (labelSignInText == null) {
        break missingId;
      }

      id = R.id.layoutEmailError;
      LinearLayout layoutEmailError = rootView.findViewById(id);
      if (layoutEmailError == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.radio_excel;
      RadioButton radioExcel = rootView.findViewById(id);
      if (radioExcel == null) {
        break missingId;
      }

      id = R.id.radio_pdf;
      RadioButton radioPdf = rootView.findViewById(id);
      if (radioPdf == null) {
        break missingId;
      }

      id = R.id.report_type_account;
      RadioButton reportTypeAccount = rootView.findViewById(id);
      if (reportTypeAccount == null) {
        break missingId;
      }

      id = R.id.report_type_category;
      RadioButton reportTypeCategory = rootView.findViewById(id);
      if (reportTypeCategory == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textViewErrorMessage;
      TextView textViewErrorMessage = rootView.findViewById(id);
      if (textViewErrorMessage == null) {
        break missingId;
      }

      id = R.id.topNoteLayout;
      LinearLayout topNoteLayout = rootView.findViewById(id);
      if (topNoteLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views. A root that is not a RelativeLayout
      // still fails here with ClassCastException.
      return new FragmentReportStatementBinding((RelativeLayout) rootView, contentAdsFreeUpgrade,
          etFromDate, etToDate, isAccountReport, labelHelpText, labelSignInText, layoutEmailError,
          linearLayout1, nextButton, radioExcel, radioPdf, reportTypeAccount, reportTypeCategory,
          textView1, textViewErrorMessage, topNoteLayout);
    }
    // Turns the failed id into its package:type/entry name. For example, if radio_pdf were the
    // first view not found, the message would end in ":id/radio_pdf".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
