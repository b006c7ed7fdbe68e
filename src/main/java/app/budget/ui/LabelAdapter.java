/*
 * Shows label rows in a RecyclerView, each with a checkbox, and tracks which label names are
 * selected. Selection lives in a set of names rather than positions. It therefore survives
 * setLabels swapping in a different or filtered list, and rows are matched to it by name on every
 * bind. Row clicks and checkbox clicks both go through toggleSelection, which updates the set and
 * the checkbox together. Without multi-select, the set is capped at two names.
 */
package app.budget.ui;

import app.budget.IconHelper;
import app.log.LogUtil;
import app.util.UserSession;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.LabelModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LabelAdapter extends RecyclerView.Adapter {
    private static final Logger logger = LoggerFactory.getLogger(LabelAdapter.class);
    /**
     * The rows shown; setLabels replaces this with the caller's own list object, not a copy.
     */
    private List<LabelModel> labels = new ArrayList<>();
    /**
     * Selected label names. It may hold names absent from labels: getSelectedItems leaves those
     * out, but getSelectedLabels returns them.
     */
    private Set<String> selectedLabels = new HashSet<>();
    private boolean multiSelect = false;

    /**
     * A null list starts with nothing selected, and duplicate names collapse into one set entry.
     */
    public LabelAdapter(List<String> list, boolean multiSelect) {
        if (list != null) {
            this.selectedLabels.addAll(list);
        }
        this.multiSelect = multiSelect;
    }

    @Override
    public int getItemCount() {
        return this.labels.size();
    }

    /**
     * Walks the current rows in order and keeps those whose non-null name is in the selected set,
     * so a row with a null name is never returned.
     */
    public List<LabelModel> getSelectedItems() {
        ArrayList selectedItems = new ArrayList();
        for (LabelModel labelModel : this.labels) {
            if (labelModel.getLabel() != null && this.selectedLabels.contains(labelModel.getLabel())) {
                selectedItems.add(labelModel);
            }
        }
        return selectedItems;
    }

    /**
     * All selected names, including those not in the current (for example filtered) list.
     */
    public List<String> getSelectedLabels() {
        // Returns a copy, so callers cannot change the adapter's set through it; its order follows
        // HashSet iteration, not row order.
        return new ArrayList<>(this.selectedLabels);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((LabelViewHolder) viewHolder, position);
    }

    public void bindItem(LabelViewHolder labelViewHolder, int position) {
        labelViewHolder.bind(this.labels.get(position));
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_label, viewGroup, false));
    }

    /**
     * notifyDataSetChanged rebinds every row, so each checkbox is set again from the selected set
     * against the new list.
     */
    public void setLabels(List<LabelModel> list) {
        this.labels = list;
        notifyDataSetChanged();
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {
        private ImageView colorIcon;
        private TextView countText;
        private ImageView familyShareIcon;
        private CheckBox checkBox;
        private TextView labelText;

        public LabelViewHolder(View view) {
            super(view);
            this.checkBox = (CheckBox) view.findViewById(R.id.check_box_2);
            this.labelText = (TextView) view.findViewById(R.id.label_text_6);
            this.countText = (TextView) view.findViewById(R.id.count_text_4);
            this.colorIcon = (ImageView) view.findViewById(R.id.color_icon);
            this.familyShareIcon = (ImageView) view.findViewById(R.id.key_icon);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    LabelAdapter.LabelViewHolder.this.onItemClick(v);
                }
            });
            this.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    LabelAdapter.LabelViewHolder.this.onCheckClick(v);
                }
            });
        }

        /**
         * A null or empty color falls back to the default background and icon tints. Otherwise the
         * color goes through withAlpha40 and then Color.parseColor. Any exception, such as a
         * string parseColor rejects, is logged, and the view keeps the tints it already had.
         */
        private void applyIconColorTint(Context context, String color, ImageView imageView) {
            try {
                if (color == null || color.length() <= 0) {
                    imageView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.label_default_background)));
                    imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.chip_icon_default)));
                } else {
                    imageView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(IconHelper.withAlpha40(color))));
                    imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.label_icon_tint)));
                }
            } catch (Exception e) {
                LogUtil.error(logger, "applyIconColorTint()...unknown exception:", e);
            }
        }

        private void onItemClick(View view) {
            int adapterPosition = getAdapterPosition();
            // There is no position while the row is being removed, for example; the click is
            // ignored then.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                toggleSelection(LabelAdapter.this.labels.get(adapterPosition));
            }
        }

        /**
         * A CheckBox toggles itself before its click listener runs, so the setChecked inside
         * toggleSelection decides the final state. For example, it unchecks the box again when the
         * limit refuses a third label.
         */
        private void onCheckClick(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                toggleSelection(LabelAdapter.this.labels.get(adapterPosition));
            }
        }

        /**
         * A row with a null name does nothing, and a name already selected is removed. Otherwise,
         * without multi-select and with two names already selected, a toast is shown and the box
         * stays unchecked; for example, "c" is refused after "a" and "b". In every other case the
         * name is added.
         */
        private void toggleSelection(LabelModel labelModel) {
            if (labelModel.getLabel() != null) {
                String label = labelModel.getLabel();
                if (LabelAdapter.this.selectedLabels.contains(label)) {
                    LabelAdapter.this.selectedLabels.remove(label);
                    this.checkBox.setChecked(false);
                } else if (!LabelAdapter.this.multiSelect && LabelAdapter.this.selectedLabels.size() >= 2) {
                    Toast.makeText(this.itemView.getContext(), this.itemView.getContext().getString(R.string.error_max_two_labels), Toast.LENGTH_LONG).show();
                    this.checkBox.setChecked(false);
                } else {
                    LabelAdapter.this.selectedLabels.add(label);
                    this.checkBox.setChecked(true);
                }
            }
        }

        /**
         * Sets the name and checks the box from the selected set. It shows the transaction count
         * with singular text for exactly 1 and plural text above that, for example "3 " followed
         * by the plural string. The count view is hidden at zero or below.
         */
        public void bind(LabelModel labelModel) {
            String sb;
            this.labelText.setText(labelModel.getLabel());
            this.checkBox.setChecked(labelModel.getLabel() != null && LabelAdapter.this.selectedLabels.contains(labelModel.getLabel()));
            int transactionCount = labelModel.getTransactionCount();
            if (transactionCount > 0) {
                if (transactionCount == 1) {
                    sb = transactionCount + " " + TimelyBillsApplication.f().getString(R.string.text_transaction);
                } else {
                    sb = transactionCount + " " + TimelyBillsApplication.f().getString(R.string.text_transactions);
                }
                this.countText.setText(sb);
                this.countText.setVisibility(View.VISIBLE);
            } else {
                this.countText.setVisibility(View.GONE);
            }
            // The label color is passed through withAlpha30 here, and applyIconColorTint then
            // applies withAlpha40 to that result before parsing it.
            applyIconColorTint(this.itemView.getContext(), IconHelper.withAlpha30(labelModel.getLabelColor()), this.colorIcon);
            // The share icon shows only when the session is in a group and the label is marked for
            // family sharing.
            if (!UserSession.isInGroup() || !labelModel.getFamilyShare()) {
                this.familyShareIcon.setVisibility(View.GONE);
            } else {
                this.familyShareIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
