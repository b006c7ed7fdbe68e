/*
 * Looks up every view of the mark_paid_dialog layout once and keeps each in a public final field,
 * so callers reach them without repeated searches. inflate builds the tree from
 * R.layout.mark_paid_dialog, optionally adds it to a parent, and passes it to bind; bind can also
 * be called alone on a tree inflated elsewhere. bind searches the tree for each required id in a
 * fixed order and stops at the first one that is absent with a NullPointerException naming that
 * resource. Only when all are found does it pass them, with the root cast to FrameLayout, to the
 * private constructor. The binding holds nothing but these view references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import in.dortavik.timelybills.R;

/**
 * Instances are created only by bind through the private constructor, and bind rejects any null
 * lookup first, so every field of a returned instance is non-null. The object only points at views
 * that belong to the tree it was built from; it never detaches, clears or replaces them.
 */
public final class MarkPaidDialogBinding {
    /**
     * Kept private and exposed only through getRoot; it is the same object that was passed to
     * bind, cast to FrameLayout.
     */
    private final FrameLayout rootView;
    /**
     * Bound to id bkmp_main_alert, the first id bind looks for, so a tree that lacks it, or a root
     * with no children, fails on this id before any other.
     */
    public final LinearLayout bkmpMainAlert;
    /**
     * SwitchMaterial bound to id rg_pr_switch_inc_amt3incl_mod_open_al; the field name is the same
     * id with the underscores removed.
     */
    public final SwitchMaterial rgPrSwitchIncAmt3inclModOpenAl;
    /**
     * Declared as TextView even though the id is edit_text_text_person_name_9, so callers see only
     * TextView methods unless they cast. A cast to EditText fails at run time if the layout holds
     * a plain TextView there.
     */
    public final TextView editTextTextPersonName9;
    /**
     * Bound to rg_pr_txt_bank2amnt, which is not the same view as rgPrTxtBank2amount
     * (rg_pr_txt_bank2amount). A few letters in the field name decide which view a caller updates.
     */
    public final TextView rgPrTxtBank2amnt;
    /**
     * Bound to rg_pr_txt_bank3amnt; no other bank3 field exists here.
     */
    public final TextView rgPrTxtBank3amnt;
    /**
     * Button under rg_pr_bt_close. It is not closeButton, which is an ImageView under
     * iv_close_popup_edit_bill_screen, so a click listener on one of them has no effect on the
     * other.
     */
    public final Button rgPrBtClose;
    /**
     * Button under rg_pr_bt_register; it is not either of the two mark-paid buttons further down.
     */
    public final Button rgPrBtRegister;
    public final ImageView rgPrImgFromTel;
    public final ImageView rgPrImgLater;
    public final ImageView rgPrImgWhatBank;
    /**
     * ChipGroup bound to id chip_group_second, not to an id spelled like the field. Search the
     * layout by that id when editing this view.
     */
    public final ChipGroup rgPrChgrupHowRelate;
    public final ImageView rgPrImgHowRelate;
    public final ImageView rgPrImgWhoPais;
    public final LinearLayout rgPrLaPhone;
    public final LinearLayout rgPrLaPhoneSupplyDtype;
    /**
     * Declared as TextView and bound to rg_list_view_rqd.
     */
    public final TextView rgListViewRqd;
    public final LinearLayout rgPrLaHowRelate;
    public final TextView rgMultiplePossibleMatchFound;
    /**
     * EditText under bkm_txt_acc_no; bkmTxtMobileNo next to it is also an EditText, under
     * bkm_txt_mobile_no.
     */
    public final EditText bkmTxtAccNo;
    public final EditText bkmTxtMobileNo;
    /**
     * AutoCompleteTextView under auto_complete_text_view_2. It is a different view from
     * notesInput, which has the same type.
     */
    public final AutoCompleteTextView autoCompleteTextView2;
    public final TextView textView58;
    public final LinearLayout bkmpInterestHelp;
    /**
     * Bound to newl_11 and declared only as View, so code that needs layout or text methods has to
     * cast it.
     */
    public final View newl11;
    /**
     * rgPrImg1 binds rg_pr_img_1 and img2 binds img_2, but the image ids further down do not
     * follow the field numbers. img3 is image_two, img4 is image_three and img1704 is icon_view_5.
     */
    public final ImageView rgPrImg1;
    public final ImageView img2;
    /**
     * Holds the view whose id is image_two, not image_three.
     */
    public final ImageView img3;
    /**
     * Holds the view whose id is image_three.
     */
    public final ImageView img4;
    public final ImageView img5;
    public final ImageView img6;
    public final ImageView img7;
    public final ImageView img8;
    public final ImageView img9;
    public final ImageView img1689;
    /**
     * Holds the view whose id is icon_view_5; the number in the field name does not appear in its
     * id.
     */
    public final ImageView img1704;
    /**
     * l1, rl4, rl3 and rl15 are declared RelativeLayout, and the other l fields are LinearLayout.
     * Changing a view's class in the layout without changing it here makes bind throw
     * ClassCastException.
     */
    public final RelativeLayout l1;
    public final LinearLayout l2;
    public final LinearLayout l3;
    public final LinearLayout l4;
    public final LinearLayout l5;
    /**
     * Bound to row_two_2, not to an l_6 id.
     */
    public final LinearLayout l6;
    public final LinearLayout l7;
    /**
     * Bound to row_three_2, not to an l_8 id.
     */
    public final LinearLayout l8;
    public final RelativeLayout rl4;
    /**
     * Bound to l8a, which has no underscore, unlike l_1 through l_16.
     */
    public final LinearLayout l8a;
    /**
     * Bound to row_three_3, not to an l_10 id.
     */
    public final LinearLayout l10;
    public final LinearLayout l11;
    public final RelativeLayout rl3;
    public final LinearLayout l12;
    public final LinearLayout l13;
    public final LinearLayout l14;
    public final LinearLayout l16;
    public final RelativeLayout rl15;
    /**
     * LinearLayout under l1_arr. Unlike l_1 there is an underscore only before arr.
     */
    public final LinearLayout l1Arr;
    public final TextView rgRegisterHeading;
    /**
     * spare1 to spare3 are bound to spare_1 to spare_3 and typed as plain View.
     */
    public final View spare1;
    public final View spare2;
    public final View spare3;
    public final TextView ticTagGroup;
    /**
     * Three RadioButtons under rg_pr_radio_button_1 to _3, then a RadioGroup under
     * rg_pr_prog_group_1. bind only finds them and sets no checked state or listener.
     */
    public final RadioButton rgPrRadioButton1;
    public final RadioButton rgPrRadioButton2;
    public final RadioButton rgPrRadioButton3;
    public final RadioGroup rgPrProgGroup1;
    public final LinearLayout prGroup2;
    /**
     * Bound to register_recycler_view. bind sets no adapter, so it shows no items until a caller
     * supplies one.
     */
    public final RecyclerView registerRecyclerView;
    /**
     * NestedScrollView under register_scroll_view, typed as the androidx class, so its scroll
     * methods are available without a cast.
     */
    public final NestedScrollView registerScrollView;
    public final TextView rgPrBankChooseTo;
    public final LinearLayout rgPrBankLayout;
    public final TextView rgPrTxtBank1;
    public final TextView rgPrTxtBank1Amount;
    public final TextView rgPrTxtBank2;
    public final TextView rgPrTxtBank2arr;
    public final TextView rgPrTxtBank2amount;
    /**
     * Bound to rg_pr_txt_bank2amount_hide and typed as TextView; bind leaves its visibility as the
     * layout declares it.
     */
    public final TextView rgPrTxtBank2amountHide;
    /**
     * rgPrTxtBank2lineIfNew and rgPrTxtBank2lineIfNew2 bind rg_pr_txt_bank2line_if_new and
     * rg_pr_txt_bank2line_if_new_2, two separate TextViews.
     */
    public final TextView rgPrTxtBank2lineIfNew;
    public final TextView rgPrTxtBank2lineIfNew2;
    public final TextView rgPrAmtPaid;
    public final TextView rgPrAmtPaid1Money;
    public final TextView rgPrTime;
    public final TextView rgPrEditUserDate;
    /**
     * Bound to rg_pr_i_tic_dial_2.
     */
    public final TextView rgPrITicDial2;
    /**
     * From here to photoPlaceholder each TextView binds an id made of the same words in snake
     * case, for example dueAmountText under due_amount_text.
     */
    public final TextView accountNumberText;
    public final TextView amountAlreadyPaidText;
    public final TextView baseCurrencyAmountText;
    public final TextView currencySymbolText;
    public final TextView dueAmountText;
    public final TextView dueDateText;
    public final TextView fromAccountBalanceText;
    public final TextView fromAccountConvertedAmountText;
    public final TextView fromAccountNameText;
    public final TextView interestText;
    public final TextView labelText;
    public final TextView merchantNameText;
    public final TextView paidDateText;
    public final TextView remainingAmountText;
    public final TextView toAccountBalanceText;
    public final TextView toAccountConvertedAmountText;
    public final TextView toAccountNameText;
    public final TextView photoPlaceholder;
    /**
     * The LinearLayouts from here to toAccountConversionLayout are containers. Most follow their
     * field names, but several ids differ, as noted on those fields.
     */
    public final LinearLayout addExpenseLayout;
    public final LinearLayout amountOptionsLayout;
    /**
     * Bound to base_currency_conversion, without the _layout suffix that baseCurrencyLayout's id
     * base_currency_layout has.
     */
    public final LinearLayout baseCurrencyConversionLayout;
    public final LinearLayout baseCurrencyLayout;
    public final LinearLayout collapsedLayout;
    public final LinearLayout expandedDetailsLayout;
    public final LinearLayout fromAccountConversionLayout;
    /**
     * Bound to from_group, not to from_account_layout, even though the icon, name and balance
     * fields use from_account ids.
     */
    public final LinearLayout fromAccountLayout;
    public final LinearLayout interestLayout;
    public final LinearLayout labelAddLayout;
    public final LinearLayout minimumAmountLayout;
    public final LinearLayout paidAmountDetailsLayout;
    /**
     * Declared as LinearLayout but bound to the id paid_date_button. A caller that casts it to
     * Button fails at run time.
     */
    public final LinearLayout paidDateLayout;
    /**
     * Bound to view_detail_click_to; searching the layout for a payee id finds nothing.
     */
    public final LinearLayout payeeAccountLayout;
    /**
     * Bound to ll_photo_icon_take_picture; the photo icon inside it is a separate field,
     * photoIcon, under photo_icon.
     */
    public final LinearLayout takePhotoLayout;
    public final LinearLayout toAccountConversionLayout;
    /**
     * expandedSectionBottom and expandedSectionTop bind expanded_section_bottom and
     * expanded_section_top as plain Views.
     */
    public final View expandedSectionBottom;
    public final View expandedSectionTop;
    /**
     * SwitchMaterial under add_expense_switch. bind reads no state from it, so its checked value
     * is whatever the layout declares until a caller changes it.
     */
    public final SwitchMaterial addExpenseSwitch;
    /**
     * EditText under amount_input. bind sets no input type or text, so whatever the layout
     * declares applies.
     */
    public final EditText amountInput;
    /**
     * AutoCompleteTextView under notes_input; bind attaches no adapter for suggestions.
     */
    public final AutoCompleteTextView notesInput;
    /**
     * customAmountRadio, fullAmountRadio and minimumAmountRadio bind custom_amount_radio,
     * full_amount_radio and minimum_amount_radio. bind does not decide which group, if any, holds
     * them.
     */
    public final RadioButton customAmountRadio;
    public final RadioButton fullAmountRadio;
    public final RadioButton minimumAmountRadio;
    /**
     * ImageView bound to iv_close_popup_edit_bill_screen; this is not rgPrBtClose, which is a
     * Button.
     */
    public final ImageView closeButton;
    public final ImageView fromAccountIcon;
    public final ImageView toAccountIcon;
    public final ImageView merchantIcon;
    public final ImageView notesSuggestionIcon;
    public final ImageView photoIcon;
    /**
     * ImageView bound to the bare id interest, separate from interestText (interest_text) and
     * interestLayout (interest_layout).
     */
    public final ImageView interestButton;
    public final ImageView fromAccountConversionButton;
    public final ImageView toAccountConversionButton;
    /**
     * Bound to btn_mark_paid_checked_left. The field name says collapsed and the id says left, so
     * go by the id when editing the layout.
     */
    public final Button markPaidButtonCollapsed;
    /**
     * Bound to btn_mark_paid_checked_right, the partner of markPaidButtonCollapsed; the two are
     * separate Buttons and need separate listeners.
     */
    public final Button markPaidButtonExpanded;
    /**
     * ChipGroup under label_chip_container; bind adds no chips to it.
     */
    public final ChipGroup labelChipContainer;
    /**
     * RecyclerView under photo_recycler_view, the last view bind looks up and the last constructor
     * argument.
     */
    public final RecyclerView photoRecyclerView;

    /**
     * Only stores references and does no lookup or checking, which is why it is private: bind is
     * the one caller, and it has already rejected null for every argument. Many parameters share a
     * type, such as TextView, LinearLayout or ImageView, so the compiler cannot catch two of them
     * passed in swapped order.
     */
    private MarkPaidDialogBinding(FrameLayout rootView, LinearLayout bkmpMainAlert, SwitchMaterial rgPrSwitchIncAmt3inclModOpenAl, TextView editTextTextPersonName9, TextView rgPrTxtBank2amnt, TextView rgPrTxtBank3amnt, Button rgPrBtClose, Button rgPrBtRegister, ImageView rgPrImgFromTel, ImageView rgPrImgLater, ImageView rgPrImgWhatBank, ChipGroup rgPrChgrupHowRelate, ImageView rgPrImgHowRelate, ImageView rgPrImgWhoPais, LinearLayout rgPrLaPhone, LinearLayout rgPrLaPhoneSupplyDtype, TextView rgListViewRqd, LinearLayout rgPrLaHowRelate, TextView rgMultiplePossibleMatchFound, EditText bkmTxtAccNo, EditText bkmTxtMobileNo, AutoCompleteTextView autoCompleteTextView2, TextView textView58, LinearLayout bkmpInterestHelp, View newl11, ImageView rgPrImg1, ImageView img2, ImageView img3, ImageView img4, ImageView img5, ImageView img6, ImageView img7, ImageView img8, ImageView img9, ImageView img1689, ImageView img1704, RelativeLayout l1, LinearLayout l2, LinearLayout l3, LinearLayout l4, LinearLayout l5, LinearLayout l6, LinearLayout l7, LinearLayout l8, RelativeLayout rl4, LinearLayout l8a, LinearLayout l10, LinearLayout l11, RelativeLayout rl3, LinearLayout l12, LinearLayout l13, LinearLayout l14, LinearLayout l16, RelativeLayout rl15, LinearLayout l1Arr, TextView rgRegisterHeading, View spare1, View spare2, View spare3, TextView ticTagGroup, RadioButton rgPrRadioButton1, RadioButton rgPrRadioButton2, RadioButton rgPrRadioButton3, RadioGroup rgPrProgGroup1, LinearLayout prGroup2, RecyclerView registerRecyclerView, NestedScrollView registerScrollView, TextView rgPrBankChooseTo, LinearLayout rgPrBankLayout, TextView rgPrTxtBank1, TextView rgPrTxtBank1Amount, TextView rgPrTxtBank2, TextView rgPrTxtBank2arr, TextView rgPrTxtBank2amount, TextView rgPrTxtBank2amountHide, TextView rgPrTxtBank2lineIfNew, TextView rgPrTxtBank2lineIfNew2, TextView rgPrAmtPaid, TextView rgPrAmtPaid1Money, TextView rgPrTime, TextView rgPrEditUserDate, TextView rgPrITicDial2, TextView accountNumberText, TextView amountAlreadyPaidText, TextView baseCurrencyAmountText, TextView currencySymbolText, TextView dueAmountText, TextView dueDateText, TextView fromAccountBalanceText, TextView fromAccountConvertedAmountText, TextView fromAccountNameText, TextView interestText, TextView labelText, TextView merchantNameText, TextView paidDateText, TextView remainingAmountText, TextView toAccountBalanceText, TextView toAccountConvertedAmountText, TextView toAccountNameText, TextView photoPlaceholder, LinearLayout addExpenseLayout, LinearLayout amountOptionsLayout, LinearLayout baseCurrencyConversionLayout, LinearLayout baseCurrencyLayout, LinearLayout collapsedLayout, LinearLayout expandedDetailsLayout, LinearLayout fromAccountConversionLayout, LinearLayout fromAccountLayout, LinearLayout interestLayout, LinearLayout labelAddLayout, LinearLayout minimumAmountLayout, LinearLayout paidAmountDetailsLayout, LinearLayout paidDateLayout, LinearLayout payeeAccountLayout, LinearLayout takePhotoLayout, LinearLayout toAccountConversionLayout, View expandedSectionBottom, View expandedSectionTop, SwitchMaterial addExpenseSwitch, EditText amountInput, AutoCompleteTextView notesInput, RadioButton customAmountRadio, RadioButton fullAmountRadio, RadioButton minimumAmountRadio, ImageView closeButton, ImageView fromAccountIcon, ImageView toAccountIcon, ImageView merchantIcon, ImageView notesSuggestionIcon, ImageView photoIcon, ImageView interestButton, ImageView fromAccountConversionButton, ImageView toAccountConversionButton, Button markPaidButtonCollapsed, Button markPaidButtonExpanded, ChipGroup labelChipContainer, RecyclerView photoRecyclerView) {
        // Each line copies one parameter into the field of the same name. A field left out here
        // would stay null even though bind found its view.
        this.rootView = rootView;
        this.bkmpMainAlert = bkmpMainAlert;
        this.rgPrSwitchIncAmt3inclModOpenAl = rgPrSwitchIncAmt3inclModOpenAl;
        this.editTextTextPersonName9 = editTextTextPersonName9;
        this.rgPrTxtBank2amnt = rgPrTxtBank2amnt;
        this.rgPrTxtBank3amnt = rgPrTxtBank3amnt;
        this.rgPrBtClose = rgPrBtClose;
        this.rgPrBtRegister = rgPrBtRegister;
        this.rgPrImgFromTel = rgPrImgFromTel;
        this.rgPrImgLater = rgPrImgLater;
        this.rgPrImgWhatBank = rgPrImgWhatBank;
        this.rgPrChgrupHowRelate = rgPrChgrupHowRelate;
        this.rgPrImgHowRelate = rgPrImgHowRelate;
        this.rgPrImgWhoPais = rgPrImgWhoPais;
        this.rgPrLaPhone = rgPrLaPhone;
        this.rgPrLaPhoneSupplyDtype = rgPrLaPhoneSupplyDtype;
        this.rgListViewRqd = rgListViewRqd;
        this.rgPrLaHowRelate = rgPrLaHowRelate;
        this.rgMultiplePossibleMatchFound = rgMultiplePossibleMatchFound;
        this.bkmTxtAccNo = bkmTxtAccNo;
        this.bkmTxtMobileNo = bkmTxtMobileNo;
        this.autoCompleteTextView2 = autoCompleteTextView2;
        this.textView58 = textView58;
        this.bkmpInterestHelp = bkmpInterestHelp;
        this.newl11 = newl11;
        this.rgPrImg1 = rgPrImg1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
        this.img5 = img5;
        this.img6 = img6;
        this.img7 = img7;
        this.img8 = img8;
        this.img9 = img9;
        this.img1689 = img1689;
        this.img1704 = img1704;
        this.l1 = l1;
        this.l2 = l2;
        this.l3 = l3;
        this.l4 = l4;
        this.l5 = l5;
        this.l6 = l6;
        this.l7 = l7;
        this.l8 = l8;
        this.rl4 = rl4;
        this.l8a = l8a;
        this.l10 = l10;
        this.l11 = l11;
        this.rl3 = rl3;
        this.l12 = l12;
        this.l13 = l13;
        this.l14 = l14;
        this.l16 = l16;
        this.rl15 = rl15;
        this.l1Arr = l1Arr;
        this.rgRegisterHeading = rgRegisterHeading;
        this.spare1 = spare1;
        this.spare2 = spare2;
        this.spare3 = spare3;
        this.ticTagGroup = ticTagGroup;
        this.rgPrRadioButton1 = rgPrRadioButton1;
        this.rgPrRadioButton2 = rgPrRadioButton2;
        this.rgPrRadioButton3 = rgPrRadioButton3;
        this.rgPrProgGroup1 = rgPrProgGroup1;
        this.prGroup2 = prGroup2;
        this.registerRecyclerView = registerRecyclerView;
        this.registerScrollView = registerScrollView;
        this.rgPrBankChooseTo = rgPrBankChooseTo;
        this.rgPrBankLayout = rgPrBankLayout;
        this.rgPrTxtBank1 = rgPrTxtBank1;
        this.rgPrTxtBank1Amount = rgPrTxtBank1Amount;
        this.rgPrTxtBank2 = rgPrTxtBank2;
        this.rgPrTxtBank2arr = rgPrTxtBank2arr;
        this.rgPrTxtBank2amount = rgPrTxtBank2amount;
        this.rgPrTxtBank2amountHide = rgPrTxtBank2amountHide;
        this.rgPrTxtBank2lineIfNew = rgPrTxtBank2lineIfNew;
        this.rgPrTxtBank2lineIfNew2 = rgPrTxtBank2lineIfNew2;
        this.rgPrAmtPaid = rgPrAmtPaid;
        this.rgPrAmtPaid1Money = rgPrAmtPaid1Money;
        this.rgPrTime = rgPrTime;
        this.rgPrEditUserDate = rgPrEditUserDate;
        this.rgPrITicDial2 = rgPrITicDial2;
        this.accountNumberText = accountNumberText;
        this.amountAlreadyPaidText = amountAlreadyPaidText;
        this.baseCurrencyAmountText = baseCurrencyAmountText;
        this.currencySymbolText = currencySymbolText;
        this.dueAmountText = dueAmountText;
        this.dueDateText = dueDateText;
        this.fromAccountBalanceText = fromAccountBalanceText;
        this.fromAccountConvertedAmountText = fromAccountConvertedAmountText;
        this.fromAccountNameText = fromAccountNameText;
        this.interestText = interestText;
        this.labelText = labelText;
        this.merchantNameText = merchantNameText;
        this.paidDateText = paidDateText;
        this.remainingAmountText = remainingAmountText;
        this.toAccountBalanceText = toAccountBalanceText;
        this.toAccountConvertedAmountText = toAccountConvertedAmountText;
        this.toAccountNameText = toAccountNameText;
        this.photoPlaceholder = photoPlaceholder;
        this.addExpenseLayout = addExpenseLayout;
        this.amountOptionsLayout = amountOptionsLayout;
        this.baseCurrencyConversionLayout = baseCurrencyConversionLayout;
        this.baseCurrencyLayout = baseCurrencyLayout;
        this.collapsedLayout = collapsedLayout;
        this.expandedDetailsLayout = expandedDetailsLayout;
        this.fromAccountConversionLayout = fromAccountConversionLayout;
        this.fromAccountLayout = fromAccountLayout;
        this.interestLayout = interestLayout;
        this.labelAddLayout = labelAddLayout;
        this.minimumAmountLayout = minimumAmountLayout;
        this.paidAmountDetailsLayout = paidAmountDetailsLayout;
        this.paidDateLayout = paidDateLayout;
        this.payeeAccountLayout = payeeAccountLayout;
        this.takePhotoLayout = takePhotoLayout;
        this.toAccountConversionLayout = toAccountConversionLayout;
        this.expandedSectionBottom = expandedSectionBottom;
        this.expandedSectionTop = expandedSectionTop;
        this.addExpenseSwitch = addExpenseSwitch;
        this.amountInput = amountInput;
        this.notesInput = notesInput;
        this.customAmountRadio = customAmountRadio;
        this.fullAmountRadio = fullAmountRadio;
        this.minimumAmountRadio = minimumAmountRadio;
        this.closeButton = closeButton;
        this.fromAccountIcon = fromAccountIcon;
        this.toAccountIcon = toAccountIcon;
        this.merchantIcon = merchantIcon;
        this.notesSuggestionIcon = notesSuggestionIcon;
        this.photoIcon = photoIcon;
        this.interestButton = interestButton;
        this.fromAccountConversionButton = fromAccountConversionButton;
        this.toAccountConversionButton = toAccountConversionButton;
        this.markPaidButtonCollapsed = markPaidButtonCollapsed;
        this.markPaidButtonExpanded = markPaidButtonExpanded;
        this.labelChipContainer = labelChipContainer;
        this.photoRecyclerView = photoRecyclerView;
    }

    /**
     * Returns the FrameLayout passed to bind, which after inflate is the newly inflated view and
     * never the parent it may have been added to.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout and binds it. When attachToParent is true, parent must be non-null because the new
     * view is added to it. When attachToParent is false, parent may be null. In that case the root's layout
     * parameters from the XML are not generated from a parent.
     */
    public static MarkPaidDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. With true, inflate would return the
        // parent instead of the new view, and bind would then search the wrong tree. Passing
        // parent still lets the root's layout parameters be built for that parent type.
        View view = inflater.inflate(R.layout.mark_paid_dialog, parent, false);
        // The view is added before bind runs, so if a required id is missing the exception is
        // thrown after parent already holds the new view.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binds the inflated view itself rather than the parent, so lookups stay inside this
        // dialog's tree even when the parent holds other views with the same ids.
        return MarkPaidDialogBinding.bind(view);
    }

    /**
     * Needs a view whose children contain every id below and which is itself a FrameLayout. The
     * lookups go through ViewBindings.findChildViewById, which searches the view's children and
     * not the view itself, and returns null when the view is not a ViewGroup. With duplicate ids
     * the first match in child order wins.
     */
    public static MarkPaidDialogBinding bind(View view) {
        // id holds the resource being searched for, so the failure branch can name it;
        // getResourceName runs only when a view is missing.
        int id = R.id.bkmp_main_alert;
        // The found view is assigned to a LinearLayout variable, so if the layout has a different
        // class under this id the assignment throws ClassCastException rather than the
        // missing-view exception.
        LinearLayout bkmp_Main_Alert = ViewBindings.findChildViewById(view, R.id.bkmp_main_alert);
        // Trace: with a root that has no children, the lookup returns null and the exception
        // message ends with the full resource name of bkmp_main_alert, in the package:id/entry
        // form that getResourceName returns. No later id is checked.
        if (bkmp_Main_Alert == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        // Each block below repeats set id, search, check. The order of these blocks is the order
        // in which missing views are reported, one per failed call, so a layout missing three ids
        // needs three runs to reveal all of them.
        id = R.id.rg_pr_switch_inc_amt3incl_mod_open_al;
        SwitchMaterial rg_Pr_SwitchIncAmt3inclModOpenAl = ViewBindings.findChildViewById(view, R.id.rg_pr_switch_inc_amt3incl_mod_open_al);
        if (rg_Pr_SwitchIncAmt3inclModOpenAl == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        // The view under edit_text_text_person_name_9 is accepted as any TextView, so an EditText
        // there also passes.
        id = R.id.edit_text_text_person_name_9;
        TextView editTextTextPersonName9 = ViewBindings.findChildViewById(view, R.id.edit_text_text_person_name_9);
        if (editTextTextPersonName9 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_txt_bank2amnt;
        TextView rg_Pr_TxtBank2amnt = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank2amnt);
        if (rg_Pr_TxtBank2amnt == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_txt_bank3amnt;
        TextView rg_Pr_TxtBank3amnt = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank3amnt);
        if (rg_Pr_TxtBank3amnt == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_bt_close;
        Button rg_Pr_Bt_Close = ViewBindings.findChildViewById(view, R.id.rg_pr_bt_close);
        if (rg_Pr_Bt_Close == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_bt_register;
        Button rg_Pr_Bt_register = ViewBindings.findChildViewById(view, R.id.rg_pr_bt_register);
        if (rg_Pr_Bt_register == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_img_from_tel;
        ImageView rg_Pr_imgFromTel = ViewBindings.findChildViewById(view, R.id.rg_pr_img_from_tel);
        if (rg_Pr_imgFromTel == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_img_later;
        ImageView rg_Pr_imgLater = ViewBindings.findChildViewById(view, R.id.rg_pr_img_later);
        if (rg_Pr_imgLater == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_img_what_bank;
        ImageView rg_Pr_img_What_Bank = ViewBindings.findChildViewById(view, R.id.rg_pr_img_what_bank);
        if (rg_Pr_img_What_Bank == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        // The id set here is chip_group_second, so a failure message names that id and not
        // anything spelled like the field rg_Pr_chgrup_HowRelate.
        id = R.id.chip_group_second;
        ChipGroup rg_Pr_chgrup_HowRelate = ViewBindings.findChildViewById(view, R.id.chip_group_second);
        if (rg_Pr_chgrup_HowRelate == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_img_how_relate;
        ImageView rg_Pr_img_HowRelate = ViewBindings.findChildViewById(view, R.id.rg_pr_img_how_relate);
        if (rg_Pr_img_HowRelate == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_img_who_pais;
        ImageView rg_Pr_img_Who_Pais = ViewBindings.findChildViewById(view, R.id.rg_pr_img_who_pais);
        if (rg_Pr_img_Who_Pais == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_la_phone;
        LinearLayout rg_Pr_la_Phone = ViewBindings.findChildViewById(view, R.id.rg_pr_la_phone);
        if (rg_Pr_la_Phone == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_la_phone_supply_dtype;
        LinearLayout rg_Pr_la_Phone_SUPPLY_DTYPE = ViewBindings.findChildViewById(view, R.id.rg_pr_la_phone_supply_dtype);
        if (rg_Pr_la_Phone_SUPPLY_DTYPE == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        // rg_list_view_rqd is looked up as a TextView, so any TextView subclass under this id is
        // accepted.
        id = R.id.rg_list_view_rqd;
        TextView rgListViewRqd = ViewBindings.findChildViewById(view, R.id.rg_list_view_rqd);
        if (rgListViewRqd == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_pr_la_how_relate;
        LinearLayout rg_Pr_la_HowRelate = ViewBindings.findChildViewById(view, R.id.rg_pr_la_how_relate);
        if (rg_Pr_la_HowRelate == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.rg_multiple_possible_match_found;
        TextView rgMultiplePossibleMatchFound = ViewBindings.findChildViewById(view, R.id.rg_multiple_possible_match_found);
        if (rgMultiplePossibleMatchFound == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        // The two EditText lookups, for bkm_txt_acc_no and bkm_txt_mobile_no, accept only EditText
        // or its subclasses under those ids.
        id = R.id.bkm_txt_acc_no;
        EditText bkm_TxtAccNo = ViewBindings.findChildViewById(view, R.id.bkm_txt_acc_no);
        if (bkm_TxtAccNo == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.bkm_txt_mobile_no;
        EditText bkmTxtMobileNo = ViewBindings.findChildViewById(view, R.id.bkm_txt_mobile_no);
        if (bkmTxtMobileNo == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.auto_complete_text_view_2;
        AutoCompleteTextView autoCompleteTextView2 = ViewBindings.findChildViewById(view, R.id.auto_complete_text_view_2);
        if (autoCompleteTextView2 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.text_view_58;
        TextView textView58 = ViewBindings.findChildViewById(view, R.id.text_view_58);
        if (textView58 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        id = R.id.bkmp_interest_help;
        LinearLayout bkmpInterestHelp = ViewBindings.findChildViewById(view, R.id.bkmp_interest_help);
        if (bkmpInterestHelp == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        // newl_11 is assigned to a plain View variable, so any view class under that id passes
        // this check.
        id = R.id.newl_11;
        View newl11 = ViewBindings.findChildViewById(view, R.id.newl_11);
        if (newl11 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        // The last block that sets id. The blocks after it pass the R.id constant to
        // getResourceName directly, which gives the same message for the same id.
        id = R.id.rg_pr_img_1;
        ImageView rg_Pr_img1 = ViewBindings.findChildViewById(view, R.id.rg_pr_img_1);
        if (rg_Pr_img1 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(id));

        // From here on, each lookup and its check use the same constant, so editing one without
        // the other would search for one id and report another.
        ImageView img2 = ViewBindings.findChildViewById(view, R.id.img_2);
        if (img2 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.img_2));
        // The view with id image_two goes into img3 and the one with image_three into img4; both
        // have to be present for bind to succeed.
        ImageView img3 = ViewBindings.findChildViewById(view, R.id.image_two);
        if (img3 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.image_two));
        ImageView img4 = ViewBindings.findChildViewById(view, R.id.image_three);
        if (img4 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.image_three));
        ImageView img5 = ViewBindings.findChildViewById(view, R.id.img_5);
        if (img5 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.img_5));
        ImageView img6 = ViewBindings.findChildViewById(view, R.id.img_6);
        if (img6 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.img_6));
        ImageView img7 = ViewBindings.findChildViewById(view, R.id.img_7);
        if (img7 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.img_7));
        ImageView img8 = ViewBindings.findChildViewById(view, R.id.img_8);
        if (img8 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.img_8));
        ImageView img9 = ViewBindings.findChildViewById(view, R.id.img_9);
        if (img9 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.img_9));
        ImageView img1689 = ViewBindings.findChildViewById(view, R.id.img_1689);
        if (img1689 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.img_1689));
        // The view with id icon_view_5 is stored as img1704, so a failure here names icon_view_5.
        ImageView img1704 = ViewBindings.findChildViewById(view, R.id.icon_view_5);
        if (img1704 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.icon_view_5));
        // l_1 is looked up as RelativeLayout and l_2 to l_5 as LinearLayout. A class mismatch in
        // the layout throws ClassCastException on that assignment.
        RelativeLayout l1 = ViewBindings.findChildViewById(view, R.id.l_1);
        if (l1 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_1));
        LinearLayout l2 = ViewBindings.findChildViewById(view, R.id.l_2);
        if (l2 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_2));
        LinearLayout l3 = ViewBindings.findChildViewById(view, R.id.l_3);
        if (l3 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_3));
        LinearLayout l4 = ViewBindings.findChildViewById(view, R.id.l_4);
        if (l4 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_4));
        LinearLayout l5 = ViewBindings.findChildViewById(view, R.id.l_5);
        if (l5 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_5));
        // row_two_2 fills l6, and row_three_2 and row_three_3 fill l8 and l10 further down.
        LinearLayout l6 = ViewBindings.findChildViewById(view, R.id.row_two_2);
        if (l6 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.row_two_2));
        LinearLayout l7 = ViewBindings.findChildViewById(view, R.id.l_7);
        if (l7 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_7));
        LinearLayout l8 = ViewBindings.findChildViewById(view, R.id.row_three_2);
        if (l8 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.row_three_2));
        RelativeLayout rl4 = ViewBindings.findChildViewById(view, R.id.rl_4);
        if (rl4 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rl_4));
        // The id l8a has no underscore, unlike l_7 and l_11 around it.
        LinearLayout l8a = ViewBindings.findChildViewById(view, R.id.l8a);
        if (l8a == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l8a));
        LinearLayout l10 = ViewBindings.findChildViewById(view, R.id.row_three_3);
        if (l10 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.row_three_3));
        LinearLayout l11 = ViewBindings.findChildViewById(view, R.id.l_11);
        if (l11 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_11));
        RelativeLayout rl3 = ViewBindings.findChildViewById(view, R.id.rl_3);
        if (rl3 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rl_3));
        LinearLayout l12 = ViewBindings.findChildViewById(view, R.id.l_12);
        if (l12 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_12));
        LinearLayout l13 = ViewBindings.findChildViewById(view, R.id.l_13);
        if (l13 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_13));
        LinearLayout l14 = ViewBindings.findChildViewById(view, R.id.l_14);
        if (l14 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_14));
        LinearLayout l16 = ViewBindings.findChildViewById(view, R.id.l_16);
        if (l16 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l_16));
        RelativeLayout rl15 = ViewBindings.findChildViewById(view, R.id.rl_15);
        if (rl15 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rl_15));

        // l1_arr is a separate id from l_1, and the two views are checked independently.
        LinearLayout l1Arr = ViewBindings.findChildViewById(view, R.id.l1_arr);
        if (l1Arr == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.l1_arr));

        TextView rgRegisterHeading = ViewBindings.findChildViewById(view, R.id.rg_register_heading);
        if (rgRegisterHeading == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_register_heading));
        // The spare ids are taken as plain View, so only their presence is checked, not their
        // class.
        View spare1 = ViewBindings.findChildViewById(view, R.id.spare_1);
        if (spare1 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.spare_1));
        View spare2 = ViewBindings.findChildViewById(view, R.id.spare_2);
        if (spare2 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.spare_2));
        View spare3 = ViewBindings.findChildViewById(view, R.id.spare_3);
        if (spare3 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.spare_3));
        TextView ticTagGroup = ViewBindings.findChildViewById(view, R.id.tic_tag_group);
        if (ticTagGroup == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.tic_tag_group));

        // Only presence and type are checked for the three radio buttons; which one is checked
        // comes from the layout or from callers.
        RadioButton rgPrRadioButton1 = ViewBindings.findChildViewById(view, R.id.rg_pr_radio_button_1);
        if (rgPrRadioButton1 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_radio_button_1));
        RadioButton rgPrRadioButton2 = ViewBindings.findChildViewById(view, R.id.rg_pr_radio_button_2);
        if (rgPrRadioButton2 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_radio_button_2));
        RadioButton rgPrRadioButton3 = ViewBindings.findChildViewById(view, R.id.rg_pr_radio_button_3);
        if (rgPrRadioButton3 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_radio_button_3));
        // The RadioGroup is checked after its buttons.
        RadioGroup rgPrProgGroup1 = ViewBindings.findChildViewById(view, R.id.rg_pr_prog_group_1);
        if (rgPrProgGroup1 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_prog_group_1));

        LinearLayout prGroup2 = ViewBindings.findChildViewById(view, R.id.pr_group_2);
        if (prGroup2 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.pr_group_2));
        // Lookup only: bind sets no adapter or layout manager on register_recycler_view.
        RecyclerView registerRecyclerView = ViewBindings.findChildViewById(view, R.id.register_recycler_view);
        if (registerRecyclerView == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.register_recycler_view));
        // register_scroll_view has to be an androidx NestedScrollView or a subclass of it.
        NestedScrollView registerScrollView = ViewBindings.findChildViewById(view, R.id.register_scroll_view);
        if (registerScrollView == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.register_scroll_view));
        TextView rgPrBankChooseTo = ViewBindings.findChildViewById(view, R.id.rg_pr_bank_choose_to);
        if (rgPrBankChooseTo == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_bank_choose_to));
        LinearLayout rgPrBankLayout = ViewBindings.findChildViewById(view, R.id.rg_pr_bank_layout);
        if (rgPrBankLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_bank_layout));
        // The bank ids mix styles, such as rg_pr_txt_bank_1 against rg_pr_txt_bank1_amount, so
        // each constant has to match the layout exactly.
        TextView rgPrTxtBank1 = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank_1);
        if (rgPrTxtBank1 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_txt_bank_1));
        TextView rgPrTxtBank1Amount = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank1_amount);
        if (rgPrTxtBank1Amount == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_txt_bank1_amount));
        TextView rgPrTxtBank2 = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank_2);
        if (rgPrTxtBank2 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_txt_bank_2));
        TextView rgPrTxtBank2arr = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank2arr);
        if (rgPrTxtBank2arr == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_txt_bank2arr));
        TextView rgPrTxtBank2amount = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank2amount);
        if (rgPrTxtBank2amount == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_txt_bank2amount));
        // rg_pr_txt_bank2amount_hide is required like every other view here, whatever its
        // visibility is at run time.
        TextView rgPrTxtBank2amountHide = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank2amount_hide);
        if (rgPrTxtBank2amountHide == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_txt_bank2amount_hide));
        TextView rgPrTxtBank2lineIfNew = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank2line_if_new);
        if (rgPrTxtBank2lineIfNew == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_txt_bank2line_if_new));
        TextView rgPrTxtBank2lineIfNew2 = ViewBindings.findChildViewById(view, R.id.rg_pr_txt_bank2line_if_new_2);
        if (rgPrTxtBank2lineIfNew2 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_txt_bank2line_if_new_2));
        TextView rgPrAmtPaid = ViewBindings.findChildViewById(view, R.id.rg_pr_amt_paid);
        if (rgPrAmtPaid == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_amt_paid));
        TextView rgPrAmtPaid1Money = ViewBindings.findChildViewById(view, R.id.rg_pr_amt_paid1_money);
        if (rgPrAmtPaid1Money == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_amt_paid1_money));
        TextView rgPrTime = ViewBindings.findChildViewById(view, R.id.rg_pr_time);
        if (rgPrTime == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_time));
        TextView rgPrEditUserDate = ViewBindings.findChildViewById(view, R.id.rg_pr_edit_user_date);
        if (rgPrEditUserDate == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_edit_user_date));

        // rg_pr_i_tic_dial_2 starts the block of TextView lookups; each result is assigned to a
        // TextView variable.
        TextView rgPrITicDial2 = ViewBindings.findChildViewById(view, R.id.rg_pr_i_tic_dial_2);
        if (rgPrITicDial2 == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.rg_pr_i_tic_dial_2));
        // From here the ids are snake-case forms of the variable names, apart from the ones noted
        // where they differ.
        TextView accountNumberText = ViewBindings.findChildViewById(view, R.id.account_number_text);
        if (accountNumberText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.account_number_text));
        TextView amountAlreadyPaidText = ViewBindings.findChildViewById(view, R.id.amount_already_paid_text);
        if (amountAlreadyPaidText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.amount_already_paid_text));
        TextView baseCurrencyAmountText = ViewBindings.findChildViewById(view, R.id.base_currency_amount_text);
        if (baseCurrencyAmountText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.base_currency_amount_text));
        TextView currencySymbolText = ViewBindings.findChildViewById(view, R.id.currency_symbol_text);
        if (currencySymbolText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.currency_symbol_text));
        TextView dueAmountText = ViewBindings.findChildViewById(view, R.id.due_amount_text);
        if (dueAmountText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.due_amount_text));
        TextView dueDateText = ViewBindings.findChildViewById(view, R.id.due_date_text);
        if (dueDateText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.due_date_text));
        TextView fromAccountBalanceText = ViewBindings.findChildViewById(view, R.id.from_account_balance_text);
        if (fromAccountBalanceText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.from_account_balance_text));
        TextView fromAccountConvertedAmountText = ViewBindings.findChildViewById(view, R.id.from_account_converted_amount_text);
        if (fromAccountConvertedAmountText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.from_account_converted_amount_text));
        TextView fromAccountNameText = ViewBindings.findChildViewById(view, R.id.from_account_name_text);
        if (fromAccountNameText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.from_account_name_text));
        TextView interestText = ViewBindings.findChildViewById(view, R.id.interest_text);
        if (interestText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.interest_text));
        TextView labelText = ViewBindings.findChildViewById(view, R.id.label_text);
        if (labelText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.label_text));
        TextView merchantNameText = ViewBindings.findChildViewById(view, R.id.merchant_name_text);
        if (merchantNameText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.merchant_name_text));
        TextView paidDateText = ViewBindings.findChildViewById(view, R.id.paid_date_text);
        if (paidDateText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.paid_date_text));
        TextView remainingAmountText = ViewBindings.findChildViewById(view, R.id.remaining_amount_text);
        if (remainingAmountText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.remaining_amount_text));
        TextView toAccountBalanceText = ViewBindings.findChildViewById(view, R.id.to_account_balance_text);
        if (toAccountBalanceText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.to_account_balance_text));
        TextView toAccountConvertedAmountText = ViewBindings.findChildViewById(view, R.id.to_account_converted_amount_text);
        if (toAccountConvertedAmountText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.to_account_converted_amount_text));
        TextView toAccountNameText = ViewBindings.findChildViewById(view, R.id.to_account_name_text);
        if (toAccountNameText == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.to_account_name_text));
        TextView photoPlaceholder = ViewBindings.findChildViewById(view, R.id.photo_placeholder);
        if (photoPlaceholder == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.photo_placeholder));
        LinearLayout addExpenseLayout = ViewBindings.findChildViewById(view, R.id.add_expense_layout);
        if (addExpenseLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.add_expense_layout));
        LinearLayout amountOptionsLayout = ViewBindings.findChildViewById(view, R.id.amount_options_layout);
        if (amountOptionsLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.amount_options_layout));
        // The id is base_currency_conversion, without the _layout suffix that the variable name
        // has.
        LinearLayout baseCurrencyConversionLayout = ViewBindings.findChildViewById(view, R.id.base_currency_conversion);
        if (baseCurrencyConversionLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.base_currency_conversion));
        LinearLayout baseCurrencyLayout = ViewBindings.findChildViewById(view, R.id.base_currency_layout);
        if (baseCurrencyLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.base_currency_layout));
        LinearLayout collapsedLayout = ViewBindings.findChildViewById(view, R.id.collapsed_layout);
        if (collapsedLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.collapsed_layout));
        LinearLayout expandedDetailsLayout = ViewBindings.findChildViewById(view, R.id.expanded_details_layout);
        if (expandedDetailsLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.expanded_details_layout));
        LinearLayout fromAccountConversionLayout = ViewBindings.findChildViewById(view, R.id.from_account_conversion_layout);
        if (fromAccountConversionLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.from_account_conversion_layout));
        // from_group fills fromAccountLayout, so a failure here names from_group.
        LinearLayout fromAccountLayout = ViewBindings.findChildViewById(view, R.id.from_group);
        if (fromAccountLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.from_group));
        LinearLayout interestLayout = ViewBindings.findChildViewById(view, R.id.interest_layout);
        if (interestLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.interest_layout));
        LinearLayout labelAddLayout = ViewBindings.findChildViewById(view, R.id.label_add_layout);
        if (labelAddLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.label_add_layout));
        LinearLayout minimumAmountLayout = ViewBindings.findChildViewById(view, R.id.minimum_amount_layout);
        if (minimumAmountLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.minimum_amount_layout));
        LinearLayout paidAmountDetailsLayout = ViewBindings.findChildViewById(view, R.id.paid_amount_details_layout);
        if (paidAmountDetailsLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.paid_amount_details_layout));
        // paid_date_button must be a LinearLayout in the layout for this assignment to succeed; a
        // Button under this id throws ClassCastException.
        LinearLayout paidDateLayout = ViewBindings.findChildViewById(view, R.id.paid_date_button);
        if (paidDateLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.paid_date_button));
        // view_detail_click_to fills payeeAccountLayout.
        LinearLayout payeeAccountLayout = ViewBindings.findChildViewById(view, R.id.view_detail_click_to);
        if (payeeAccountLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.view_detail_click_to));
        // ll_photo_icon_take_picture fills takePhotoLayout.
        LinearLayout takePhotoLayout = ViewBindings.findChildViewById(view, R.id.ll_photo_icon_take_picture);
        if (takePhotoLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.ll_photo_icon_take_picture));
        LinearLayout toAccountConversionLayout = ViewBindings.findChildViewById(view, R.id.to_account_conversion_layout);
        if (toAccountConversionLayout == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.to_account_conversion_layout));
        // The two expanded_section ids are taken as plain View, so only their presence matters.
        View expandedSectionBottom = ViewBindings.findChildViewById(view, R.id.expanded_section_bottom);
        if (expandedSectionBottom == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.expanded_section_bottom));
        View expandedSectionTop = ViewBindings.findChildViewById(view, R.id.expanded_section_top);
        if (expandedSectionTop == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.expanded_section_top));
        // add_expense_switch has to be a SwitchMaterial; a plain android.widget.Switch under this
        // id fails the assignment.
        SwitchMaterial addExpenseSwitch = ViewBindings.findChildViewById(view, R.id.add_expense_switch);
        if (addExpenseSwitch == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.add_expense_switch));
        // amount_input has to be an EditText; its text is not read or checked here.
        EditText amountInput = ViewBindings.findChildViewById(view, R.id.amount_input);
        if (amountInput == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.amount_input));
        // notes_input has to be an AutoCompleteTextView; a plain EditText under this id throws
        // ClassCastException.
        AutoCompleteTextView notesInput = ViewBindings.findChildViewById(view, R.id.notes_input);
        if (notesInput == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.notes_input));
        // The three amount radio buttons are checked one by one, and if more than one is missing
        // only custom_amount_radio is named first.
        RadioButton customAmountRadio = ViewBindings.findChildViewById(view, R.id.custom_amount_radio);
        if (customAmountRadio == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.custom_amount_radio));
        RadioButton fullAmountRadio = ViewBindings.findChildViewById(view, R.id.full_amount_radio);
        if (fullAmountRadio == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.full_amount_radio));
        RadioButton minimumAmountRadio = ViewBindings.findChildViewById(view, R.id.minimum_amount_radio);
        if (minimumAmountRadio == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.minimum_amount_radio));
        // The close icon id is iv_close_popup_edit_bill_screen, stored as closeButton.
        ImageView closeButton = ViewBindings.findChildViewById(view, R.id.iv_close_popup_edit_bill_screen);
        if (closeButton == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.iv_close_popup_edit_bill_screen));
        ImageView fromAccountIcon = ViewBindings.findChildViewById(view, R.id.from_account_icon);
        if (fromAccountIcon == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.from_account_icon));
        ImageView toAccountIcon = ViewBindings.findChildViewById(view, R.id.to_account_icon);
        if (toAccountIcon == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.to_account_icon));
        ImageView merchantIcon = ViewBindings.findChildViewById(view, R.id.merchant_icon);
        if (merchantIcon == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.merchant_icon));
        ImageView notesSuggestionIcon = ViewBindings.findChildViewById(view, R.id.notes_suggestion_icon);
        if (notesSuggestionIcon == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.notes_suggestion_icon));
        ImageView photoIcon = ViewBindings.findChildViewById(view, R.id.photo_icon);
        if (photoIcon == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.photo_icon));
        // The bare id interest must be an ImageView; interest_text and interest_layout are looked
        // up separately above.
        ImageView interestButton = ViewBindings.findChildViewById(view, R.id.interest);
        if (interestButton == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.interest));
        ImageView fromAccountConversionButton = ViewBindings.findChildViewById(view, R.id.from_account_conversion_button);
        if (fromAccountConversionButton == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.from_account_conversion_button));
        ImageView toAccountConversionButton = ViewBindings.findChildViewById(view, R.id.to_account_conversion_button);
        if (toAccountConversionButton == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.to_account_conversion_button));
        // btn_mark_paid_checked_left becomes markPaidButtonCollapsed; the two ids differ only in
        // their last word.
        Button markPaidButtonCollapsed = ViewBindings.findChildViewById(view, R.id.btn_mark_paid_checked_left);
        if (markPaidButtonCollapsed == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.btn_mark_paid_checked_left));
        // btn_mark_paid_checked_right becomes markPaidButtonExpanded.
        Button markPaidButtonExpanded = ViewBindings.findChildViewById(view, R.id.btn_mark_paid_checked_right);
        if (markPaidButtonExpanded == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.btn_mark_paid_checked_right));
        // label_chip_container must be a Material ChipGroup; bind adds no chips to it.
        ChipGroup labelChipContainer = ViewBindings.findChildViewById(view, R.id.label_chip_container);
        if (labelChipContainer == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.label_chip_container));
        // Last lookup. Reaching the line after its check means every required view was found.
        RecyclerView photoRecyclerView = ViewBindings.findChildViewById(view, R.id.photo_recycler_view);
        if (photoRecyclerView == null) throw MarkPaidDialogBinding.missingView(view.getResources().getResourceName(R.id.photo_recycler_view));

        // The root is cast to FrameLayout only now, so a tree with all ids but another root class
        // fails with ClassCastException after every lookup has passed. The arguments must follow
        // the constructor's parameter order exactly, because many neighbours share a type and a
        // swap would still compile.
        return new MarkPaidDialogBinding((FrameLayout) view, bkmp_Main_Alert, rg_Pr_SwitchIncAmt3inclModOpenAl, editTextTextPersonName9, rg_Pr_TxtBank2amnt, rg_Pr_TxtBank3amnt, rg_Pr_Bt_Close, rg_Pr_Bt_register, rg_Pr_imgFromTel, rg_Pr_imgLater, rg_Pr_img_What_Bank, rg_Pr_chgrup_HowRelate, rg_Pr_img_HowRelate, rg_Pr_img_Who_Pais, rg_Pr_la_Phone, rg_Pr_la_Phone_SUPPLY_DTYPE, rgListViewRqd, rg_Pr_la_HowRelate, rgMultiplePossibleMatchFound, bkm_TxtAccNo, bkmTxtMobileNo, autoCompleteTextView2, textView58, bkmpInterestHelp, newl11, rg_Pr_img1, img2, img3, img4, img5, img6, img7, img8, img9, img1689, img1704, l1, l2, l3, l4, l5, l6, l7, l8, rl4, l8a, l10, l11, rl3, l12, l13, l14, l16, rl15, l1Arr, rgRegisterHeading, spare1, spare2, spare3, ticTagGroup, rgPrRadioButton1, rgPrRadioButton2, rgPrRadioButton3, rgPrProgGroup1, prGroup2, registerRecyclerView, registerScrollView, rgPrBankChooseTo, rgPrBankLayout, rgPrTxtBank1, rgPrTxtBank1Amount, rgPrTxtBank2, rgPrTxtBank2arr, rgPrTxtBank2amount, rgPrTxtBank2amountHide, rgPrTxtBank2lineIfNew, rgPrTxtBank2lineIfNew2, rgPrAmtPaid, rgPrAmtPaid1Money, rgPrTime, rgPrEditUserDate, rgPrITicDial2, accountNumberText, amountAlreadyPaidText, baseCurrencyAmountText, currencySymbolText, dueAmountText, dueDateText, fromAccountBalanceText, fromAccountConvertedAmountText, fromAccountNameText, interestText, labelText, merchantNameText, paidDateText, remainingAmountText, toAccountBalanceText, toAccountConvertedAmountText, toAccountNameText, photoPlaceholder, addExpenseLayout, amountOptionsLayout, baseCurrencyConversionLayout, baseCurrencyLayout, collapsedLayout, expandedDetailsLayout, fromAccountConversionLayout, fromAccountLayout, interestLayout, labelAddLayout, minimumAmountLayout, paidAmountDetailsLayout, paidDateLayout, payeeAccountLayout, takePhotoLayout, toAccountConversionLayout, expandedSectionBottom, expandedSectionTop, addExpenseSwitch, amountInput, notesInput, customAmountRadio, fullAmountRadio, minimumAmountRadio, closeButton, fromAccountIcon, toAccountIcon, merchantIcon, notesSuggestionIcon, photoIcon, interestButton, fromAccountConversionButton, toAccountConversionButton, markPaidButtonCollapsed, markPaidButtonExpanded, labelChipContainer, photoRecyclerView);
    }

    /**
     * Returns the exception instead of throwing it. Every call site in bind throws the returned
     * value itself, so each failing branch visibly ends with its own throw.
     */
    private static NullPointerException missingView(String string) {
        // The message is the fixed prefix followed by the resource name, such as the name of
        // bkmp_main_alert in package:id/entry form. Only one name is reported per failure.
        return new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
