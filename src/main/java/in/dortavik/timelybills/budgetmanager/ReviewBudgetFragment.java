/*
 * Shows a read-only summary of a budget passed in through arguments and lets the user set an alert
 * percentage before confirming. newInstance packs the budget transaction, its category and an
 * optional edit type into the arguments, onCreate unpacks them into fields, and onViewCreated
 * fills the summary views and sets up the seek bar from them. When confirm is tapped, onClick
 * copies the seek bar's progress into the transaction as its alert percentage and passes the
 * transaction to createBudget. Cancel just finishes the host activity. Weekly budgets and category
 * type 2 hide the alert controls and set the seek bar to zero.
 */
package in.dortavik.timelybills.budgetmanager;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import dialog.ProgressDialog2;

import app.budget.model.RecurrenceType;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.UserSession;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.List;

public class ReviewBudgetFragment extends AbstractFragmentV4 implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private View rootView;
    private TransactionModel budgetTransaction ;
    private CategoryModel category;
    /**
     * Null when the arguments carried no edit type.
     */
    private Integer editType = null;
    private TextView percentText;
    /**
     * Its progress is the alert percentage. onClick reads it back, so whatever onViewCreated set
     * it to is what gets stored unless the user moves it, including 0 when the alert controls are
     * hidden.
     */
    private SeekBar alertSeekBar;
    LinearLayout percentLayout;
    LinearLayout alertLayout;
    private Button cancelButton;
    private Button createButton;


    /**
     * Creates the progress dialog on first use and reuses it afterwards. It then shows the
     * please-wait message and wraps the given transaction, if there is one, in a single-item list.
     * Exceptions are logged, not thrown.
     */
    private void createBudget(final Context context, TransactionModel transactionModel, Integer editType) {
        try {
            if(this.progressDialog == null){
                this.progressDialog = new ProgressDialog2(context);
            }
            if(this.progressDialog!=null){
                this.progressDialog.setMessage(getResources().getString(R.string.msg_please_wait));
                this.progressDialog.show();
            }
            List<TransactionModel> transactionList = new ArrayList<>();
            if (transactionModel !=null){
                transactionList.add(transactionModel);
            }

        } catch (Exception e) {
            LogUtil.error(LOGGER, "createBudget()...unknown exception ", e);
        }
    }

    /**
     * Only a non-null edit type is stored. onCreate checks for the key, so when it is absent the
     * field stays null.
     */
    public static ReviewBudgetFragment newInstance(TransactionModel transactionModel, CategoryModel category, Integer editType) {
        ReviewBudgetFragment fragment = new ReviewBudgetFragment();
        Bundle args = new Bundle();
        args.putSerializable("budgetTransaction", transactionModel);
        args.putSerializable("categoryObj", category);

        if(editType != null){
            args.putInt("edit_type", editType);
        }
        fragment.setArguments(args);
        return fragment;
    }

    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.button_cancel) {
            getActivity().finish();
        } else if (id == R.id.button_create) {

            // Debounces the confirm button. A tap is acted on only when IconUtils.isRecentTap says
            // the stored lastClickTime is not recent. The time is stamped before any work, so a
            // quick second tap is dropped.
            if (!IconUtils.isRecentTap(lastClickTime)) {
                lastClickTime = System.currentTimeMillis();
                LogUtil.info(LOGGER,"btnCreate()...start EditType: "+ this.editType);
                // Copies the seek bar's current progress into the transaction as its alert
                // percentage. For example, it copies 70 when no percentage was stored and the user
                // never touched the bar.
                if(budgetTransaction != null && alertSeekBar != null)
                    budgetTransaction.setAlertPercentage(alertSeekBar.getProgress());
                budgetTransaction.setStatus(TransactionModel.STATUS_ACTIVE);

                this.createBudget(getActivity(), budgetTransaction, editType);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Category and edit type are read only when their keys exist, so editType stays null for a
        // new budget.
        if(getArguments() != null) {
            budgetTransaction = (TransactionModel) getArguments().getSerializable("budgetTransaction");
            if(getArguments().containsKey("categoryObj")) {
                category = (CategoryModel) getArguments().getSerializable("categoryObj");
            }
            if(getArguments().containsKey("edit_type")) {
                editType = getArguments().getInt("edit_type");
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_budget_review, container, false);
        return rootView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The resource string has one format slot, which receives the percent text: progress 45
        // gives "45%". The result is parsed as HTML, so the string may carry markup. This runs on
        // programmatic setProgress calls as well as on user drags.
        String text = String.format(getString(R.string.msg_send_budget_alert), progress + "%");
        percentText.setText(Html.fromHtml(text));
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        try {
            // Every lookup goes through rootView from onCreateView. Any failure in this method is
            // caught at the end and logged, which leaves the later views unfilled.
            RelativeLayout categoryLayout = (RelativeLayout) rootView.findViewById(R.id.layout_category_select);
            ImageView imgCategoryIcon = (ImageView) rootView.findViewById(R.id.image);
            TextView txtCategoryName = (TextView) rootView.findViewById(R.id.text);
            TextView groupShareText = rootView.findViewById(R.id.text_group_share);
            TextView recurrenceText = (TextView) rootView.findViewById(R.id.txt_month_option_recurrence);
            TextView amountText = (TextView) rootView.findViewById(R.id.txt_month_option_amount);
            TextView dateText = (TextView) rootView.findViewById(R.id.txt_month_option_start_period);
            TextView familyShare = rootView.findViewById(R.id.txt_family_share_value);
            TextView carry_forward = rootView.findViewById(R.id.txt_carry_forward_value);
            RelativeLayout familyShareLayout = rootView.findViewById(R.id.layout_family_share);
            RelativeLayout editTypeLayout = rootView.findViewById(R.id.layout_edit_type);//layout
            TextView currencyText =rootView.findViewById(R.id.amount_prefix);
            TextView editTypeView =rootView.findViewById(R.id.edit_type);

            alertLayout =view.findViewById(R.id.layout_alert);
            percentLayout =view.findViewById(R.id.layout_percent);

            cancelButton = (Button) rootView.findViewById(R.id.button_cancel);
            createButton = (Button)rootView.findViewById(R.id.button_create);
            // The family-share row layout is hidden in both branches. Group members see a yes/no
            // line instead, and other users see neither.
            if(UserSession.isInGroup()) {
                familyShareLayout.setVisibility(View.GONE);
                groupShareText.setVisibility(View.VISIBLE);
                if (budgetTransaction.getFamilyShare()!=null && budgetTransaction.getFamilyShare()) {
                    groupShareText.setText(TimelyBillsApplication.getAppContext().getString(R.string.family_share_yes));
                }
                else{
                    groupShareText.setText(TimelyBillsApplication.getAppContext().getString(R.string.family_share_no));
                }
            }
            else {
                groupShareText.setVisibility(View.GONE);
                familyShareLayout.setVisibility(View.GONE);
            }

            // A non-null edit type labels the button as save. Without one it reads as adding a
            // budget.
            if(this.editType != null)
                createButton.setText(getString(R.string.action_save));
            else
                createButton.setText(getString(R.string.action_budget_add));

            cancelButton.setOnClickListener(this);
            createButton.setOnClickListener(this);
            // percentText must be bound before the listener is attached, because the setProgress
            // calls below trigger onProgressChanged, which writes to it.
            percentText = (TextView) rootView.findViewById(R.id.text_view_percent);
            alertSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar);
            alertSeekBar.setOnSeekBarChangeListener(this);
            // A stored percentage sets the seek bar's starting position. Otherwise the bar starts
            // at 70 and the text shows "70%".
            if(budgetTransaction.getAlertPercentage()!=null) {
                alertSeekBar.setProgress(budgetTransaction.getAlertPercentage());
                String text = String.format(getString(R.string.msg_send_budget_alert), budgetTransaction.getAlertPercentage() + "%");
                percentText.setText(Html.fromHtml(text));
            }
            else{
                alertSeekBar.setProgress(70);
                String text = String.format(getString(R.string.msg_send_budget_alert), "70%");
                percentText.setText(Html.fromHtml(text));
            }

            currencyText.setText(CurrencyFormatter.getCurrencySymbol());

            if (category !=null && category.getName() != null && category.getName().length()>0){
                categoryLayout.setVisibility(View.VISIBLE);
                txtCategoryName.setText(category.getName());
                try {
                    // Clears any earlier background before the icon and the optional circle colour
                    // are applied.
                    imgCategoryIcon.setBackgroundResource(0);
                    if (category!= null && category.getIconUrl()!=null && category.getIconUrl().length()>0) {
                        String iconName = category.getIconUrl();
                        if (iconName != null && iconName.length()>0) {
                            // The icon URL is used as a drawable resource name, looked up in this
                            // app's package.
                            imgCategoryIcon.setImageResource(getActivity().getResources().getIdentifier(iconName,
                                    "drawable", getActivity().getPackageName()));
                        }

                        if(category.getIconColor()!=null ){
                            if(category.getIconColor().length()>0){
                                IconUtils.setCircleBackground(imgCategoryIcon,category.getIconColor());
                            }
                        }
                    }
                } catch (Throwable t) {
                    LogUtil.error(LOGGER,"selectCategory()...unknown exception:", t);
                }
            }
            else{
                categoryLayout.setVisibility(View.GONE);
            }
            // When the transaction is marked as editing only this occurrence, the edit-type label
            // is set and its row is hidden.
            if(budgetTransaction.getEditType()!= null && budgetTransaction.getEditType().intValue()==EDIT_TYPE_THIS_OCCURRENCE.intValue()){
                editTypeView.setText(getString(R.string.edit_type_occurrence));
                editTypeLayout.setVisibility(View.GONE);
            }

            // Monthly budgets get a count-of-months summary. A count of 1 gives "1 month", and a
            // count of 3 gives "3 months" using the plural string.
            if (budgetTransaction.getRecurringCategoryId().intValue() == RecurrenceType.MONTH.getValue()) {
                String recurringMonths =""+ budgetTransaction.getRecurringCount() + " "+getString(R.string.option_month).toLowerCase();
                if (budgetTransaction.getRecurringCount()!=null && budgetTransaction.getRecurringCount() > 1) {
                    recurringMonths = budgetTransaction.getRecurringCount() + " " + getString(R.string.months).toLowerCase();
                }
                String budgetSummary = getString(R.string.msg_budget_month_option_summary, recurringMonths);
                recurrenceText.setText(budgetSummary);
            } else if (budgetTransaction.getRecurringCategoryId().intValue() == NotificationRepeatCategory.WEEKLY.getCategoryValue()) {
                String recurringWeek =""+ budgetTransaction.getRecurringCount() + " "+getString(R.string.week).toLowerCase();
                String budgetSummary = getString(R.string.msg_budget_month_option_summary, recurringWeek);
                recurrenceText.setText(budgetSummary);
                alertLayout.setVisibility(View.GONE);
                percentLayout.setVisibility(View.GONE);
                alertSeekBar.setProgress(0);
            }
            else {
                // Any other recurrence is summarised as a single period named by the month and
                // year of the transaction date.
                String dateTxt =DateUtils.formatMonthYearFull(budgetTransaction.getDateTime()) ;
                String budgetSummary = getString(R.string.msg_budget_one_month_option_summary, dateTxt);
                recurrenceText.setText(budgetSummary);
            }

            amountText.setText(CurrencyFormatter.formatAmountSymbolAuto(budgetTransaction.getAmount()));
            dateText.setText(DateUtils.formatMonthYearFull(budgetTransaction.getDateTime()));
            // A null flag is shown as no, and the same applies to carry forward below.
            if (budgetTransaction.getFamilyShare()!=null && budgetTransaction.getFamilyShare() ) {
                familyShare.setText(getString(R.string.yes));
            }
            else {
                familyShare.setText(getString(R.string.no));
            }
            if (budgetTransaction.getCarryForward()!=null && budgetTransaction.getCarryForward() ) {
                carry_forward.setText(getString(R.string.yes));
            }
            else {
                carry_forward.setText(getString(R.string.no));
            }

            // Category type 2 hides the alert controls and zeroes the seek bar, so onClick saves 0
            // as the alert percentage, the same as for weekly budgets.
            if (this.category !=null && this.category.getType() != null && category.getType().intValue() == 2){
                alertLayout.setVisibility(View.GONE);
                percentLayout.setVisibility(View.GONE);
                alertSeekBar.setProgress(0);
            }


        } catch (Throwable t) {
            LogUtil.error(LOGGER,"onSelectMonthOccurence()...unknown exception:", t);
        }
    }
}
