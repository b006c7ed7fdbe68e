/*
 * Shows a list of labels in a RecyclerView, one row per LabelModel inflated from the row layout.
 * setLabels replaces the backing list and redraws every row. onBindViewHolder passes through
 * bindItem to LabelViewHolder.bind, which fills in the name, transaction count, colour tint, edit
 * button and family-share icon. Taps on a row or its edit button go to the LabelClickListener
 * given to the constructor, together with the holder's position at the moment of the click.
 */
package in.dortavik.timelybills.labels;

import app.budget.IconHelper;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.UserSession;
import app.util.PendingLabelUpdates;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.LabelModel;

import java.util.ArrayList;
import java.util.List;

public class LabelListAdapter extends RecyclerView.Adapter {

    private static final Logger logger =
            LoggerFactory.getLogger(LabelListAdapter.class);

    /**
     * The position given to both callbacks comes from getAdapterPosition() when the click happens,
     * not from the position used at bind time.
     */
    public interface LabelClickListener {
        void onItemClick(LabelModel label, int position);
        void onEditClick(LabelModel label, int position);
    }

    /**
     * Starts empty, so getItemCount() is 0 until setLabels is called. It is never null, because
     * setLabels puts an empty list in place of null.
     */
    private List<LabelModel> labels = new ArrayList<>();
    private LabelClickListener listener;

    public LabelListAdapter(LabelClickListener listener) {
        this.listener = listener;
    }


    class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView labelNameView;
        private TextView transactionCountView;
        private ImageView editButton;
        private ImageView colorIcon;
        private ImageView familyShareIcon;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelNameView = itemView.findViewById(R.id.txt_item_name);
            transactionCountView = itemView.findViewById(R.id.txt_transaction_count);
            editButton = itemView.findViewById(R.id.img_label_edit);
            colorIcon = itemView.findViewById(R.id.img_color);
            familyShareIcon = itemView.findViewById(R.id.img_family_share);
        }

        public void bind(LabelModel label, int position) {
            String capitalizedName = PendingLabelUpdates.toLabel(label.getValue());
            labelNameView.setText(capitalizedName);

            // Transaction count
            int transactionCount = label.getTransactionCount();
            // Zero or negative counts hide the text. For example, 1 gives "1 Transaction" and 3
            // gives "3 Transactions".
            if (transactionCount > 0) {
                String countText = transactionCount == 1 ? "1 Transaction"
                        : transactionCount + " Transactions";
                transactionCountView.setText(countText);
                transactionCountView.setVisibility(View.VISIBLE);
            } else {
                transactionCountView.setVisibility(View.GONE);
            }

            // The label colour goes through IconHelper.withAlpha30 first, and that result is what
            // applyColorTint parses. A null or empty result falls back to the default colours.
            String colorHex = IconHelper.withAlpha30(label.getLabelColor());

            applyIconTint(itemView.getContext(), colorHex, colorIcon);

            // Editing is allowed by default. In a group, only the user who created the label sees
            // the edit button, and a null signed-in id hides it. If the check throws, the default
            // stays and the button is shown.
            boolean hasEditPermission = true;
            try {
                if (UserSession.isInGroup()) {
                    String currentUserId = UserSession.getSignedInUserId2();
                    String labelCreatedUserId = label.getCreatedUserId();
                    hasEditPermission = (currentUserId != null && currentUserId.equals(labelCreatedUserId));
                }
            } catch (Exception e) {
                LogUtil.error(logger, "bind()...error checking edit permission:", e);
            }

            editButton.setVisibility(hasEditPermission ? View.VISIBLE : View.GONE);

            // The family-share icon appears only when the user is in a group and the label's flag
            // is set.
            if (UserSession.isInGroup() && label.getFamilyShare()) {
                familyShareIcon.setVisibility(View.VISIBLE);
            } else {
                familyShareIcon.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind and capture this row's label, so a recycled
            // row reports the label it is showing now.
            editButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEditClick(label, getAdapterPosition());
                }
            });

            // Handle item click
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(label, getAdapterPosition());
                }
            });
        }
    }

    private static void applyIconTint(Context context, String colorHex, ImageView colorIconView) {
        applyColorTint(context, colorHex, colorIconView);
    }

    /**
     * A non-empty hex tints the background with the parsed colour and the icon white. Otherwise
     * both use the default resource colours. If Color.parseColor rejects the string, the exception
     * is logged and the view keeps whatever tint it had before.
     */
    private static void applyColorTint(Context context, String colorHex, ImageView colorIconView) {
        try {
            if (colorHex != null && colorHex.length() > 0) {
                colorIconView.setBackgroundTintList(
                        ColorStateList.valueOf(Color.parseColor(colorHex)));
                colorIconView.setImageTintList(
                        ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.color_white)));
            } else {
                colorIconView.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_border_default)));
                colorIconView.setImageTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_icon_tint_default)));
            }
        } catch (Exception e) {
            LogUtil.error(logger, "applyIconColorTint()...unknown exception:", e);
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public void bindItem(LabelViewHolder holder, int position) {
        LabelModel label = labels.get(position);
        holder.bind(label, position);
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wgt_row_label, parent, false);
        return new LabelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates LabelViewHolder instances.
        bindItem((LabelViewHolder) holder, position);
    }

    /**
     * A null argument becomes an empty list. notifyDataSetChanged rebinds every visible row
     * against the new list.
     */
    public void setLabels(List<LabelModel> labels) {
        this.labels = labels != null ? labels : new ArrayList<>();
        notifyDataSetChanged();
    }


}
