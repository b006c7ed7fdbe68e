/*
 * Shows every ReminderCategory constant, in declaration order, as a vertical list inside a bottom
 * sheet. The selection is reported through the public listener handed to the adapter.
 */
package in.dortavik.timelybills.addtransacation;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.ReminderCategory;

import java.util.Arrays;
import java.util.List;

import app.selector.ReminderCategoryListener;
import app.selector.ReminderCategoryAdapter;

public class ReminderSelectDialog extends BottomSheetDialogFragment {

    private List reminders;
    /**
     * Must be set before onCreateView, which passes its current value to the adapter.
     */
    public ReminderCategoryListener listener;
    private ReminderCategoryAdapter adapter;
    private Activity activity;

    public static ReminderSelectDialog newInstance() {
        return new ReminderSelectDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, 2132017460);
        try {
            // Arrays.asList returns a fixed-size list backed by the values() array, so it follows
            // the enum's declaration order.
            reminders = Arrays.asList(ReminderCategory.values());
        } catch (Resources.NotFoundException e){
            // do nothing
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reminder_select, container, false);
        if (this.activity == null) this.activity = getActivity();
        if (view != null) {

            RecyclerView listView = view.findViewById(R.id.list_reminders);
            // The adapter keeps the listener value held at this moment; clearing the field in
            // onDetach does not change the adapter's copy.
            adapter = new ReminderCategoryAdapter(activity, reminders, listener);
            listView.setLayoutManager(new LinearLayoutManager(activity));
            listView.setAdapter(adapter);


        }
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

    }
}
