/*
 * Shows a bottom sheet that compares the free, pro and pro-plus plans feature by feature.
 * onCreateView inflates the list and attaches a PlanCompareAdapter that uses this fragment as its
 * link listener. The list is filled from four parallel string-array resources. When the dialog is
 * shown, its show listener stretches the sheet to full screen height and expands it.
 * activityContext is captured in onCreate and must be set before onCreateView builds the layout
 * manager and the adapter.
 */
package in.dortavik.timelybills.propurchase;

import adapters.PlanCompareAdapter;

import app.log.LogUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.FeatureCompareModel;
import in.dortavik.timelybills.propurchase.dialogs.AbstractBaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComparePlansFragment extends AbstractBaseDialogFragment implements PlanCompareAdapter.FreeLinkListener {
    private static final Logger LOG;
    /**
     * Created in onCreateView and filled there once by loadFeatureRows; it is null before the view
     * exists.
     */
    private PlanCompareAdapter adapter;
    private Context activityContext;
    private RecyclerView recyclerView;

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Builds the whole item list and hands it to the adapter in one setItems call: a section
     * header first, then one row per entry of plan_feature_titles. The three support arrays are
     * read at the same index as the title, so each must have at least as many entries as the
     * titles array, and every entry must parse as an int, or the loop throws. For example, the
     * title at index 2 takes the free, pro and pro-plus values at index 2 of their arrays.
     */
    private void loadFeatureRows(boolean isChecked) {
        List<FeatureCompareModel> arrayList = new ArrayList();
        arrayList.add(FeatureCompareModel.createSection(getString(R.string.plan_comparison)));

        List list = Arrays.asList(getResources().getStringArray(R.array.plan_feature_titles));
        List list2 = Arrays.asList(getResources().getStringArray(R.array.free_plan_feature_supports));
        List<String> asList = Arrays.asList(getResources().getStringArray(R.array.pro_plan_feature_supports));
        List list3 = Arrays.asList(getResources().getStringArray(R.array.pro_plus_plan_feature_supports));
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(FeatureCompareModel.createRow((String) list.get(i), Integer.parseInt((String) list2.get(i)), Integer.parseInt((String) asList.get(i)), Integer.parseInt((String) list3.get(i))));
        }
        this.adapter.setItems(arrayList);
    }

    /**
     * Reads the display height in pixels through the host activity's window manager, so the
     * fragment's context has to be an Activity.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Sets the sheet container's height to the full screen height and puts its behavior into the
     * expanded state (3), so the comparison opens at full height rather than collapsed.
     */
    private void expandBottomSheet(BottomSheetDialog bottomSheetDialog) {
        final FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        final BottomSheetBehavior from = frameLayout != null ? BottomSheetBehavior.from(frameLayout) : null;
        final ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        final int screenHeight = getScreenHeight();
        if (layoutParams != null) {
            layoutParams.height = screenHeight;
        }
        frameLayout.setLayoutParams(layoutParams);
        from.setState(3);
    }



    @Override
    public void onFreeLinkClick() {
        try {
            // A failure to resolve or open the comparison link is logged, so a tap on the
            // adapter's link cannot crash the sheet.
            browseUrl(getResources().getString(R.string.link_plan_comparison));
        } catch (Exception e) {
            LogUtil.info(LOG, "onFreeLinkClick()...unknown exception" + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        LogUtil.info(LOG, "onCreate()...starts");
        super.onCreate(bundle);
        // Style 0 is the normal dialog style; the theme supplies the bottom-sheet look.
        setStyle(0, R.style.AppBottomSheetDialogTheme);
        this.activityContext = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The listener runs once the dialog is shown, when the sheet container from the
        // bottom-sheet layout can be looked up and resized.
        Dialog bottomSheetDialog = super.onCreateDialog(bundle);
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ComparePlansFragment.expandSheet(ComparePlansFragment.this, (BottomSheetDialog) dialogInterface);
            }
        });
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LogUtil.info(LOG, "onCreateView()...starts");
        View inflate = layoutInflater.inflate(R.layout.fragment_comparison_list, viewGroup, false);
        inflate.findViewById(R.id.closeHeader).setOnClickListener(view -> onCancelClick(view));
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.notificationList);
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activityContext));
        PlanCompareAdapter planCompareAdapter = new PlanCompareAdapter(this, this.activityContext);
        this.adapter = planCompareAdapter;
        this.recyclerView.setAdapter(planCompareAdapter);
        // Rows are loaded right after the adapter is attached, so every newly created view starts
        // with the complete list.
        loadFeatureRows(false);
        return inflate;
    }

    static {
        LOG = LoggerFactory.getLogger(ComparePlansFragment.class);
    }

    /**
     * Static bridge that lets the anonymous show listener reach the private expandBottomSheet.
     */
    static void expandSheet(ComparePlansFragment fragment, BottomSheetDialog bottomSheetDialog) {
        fragment.expandBottomSheet(bottomSheetDialog);
    }
}
