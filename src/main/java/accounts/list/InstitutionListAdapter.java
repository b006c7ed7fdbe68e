/*
 * Shows linked financial institutions in rows of item_institution_list_row. Each row combines the
 * institution's own fields with the accounts that AccountDataManager returns for its FI code and
 * member id. Binding builds a status line, a last-synced line, a count of non-deleted accounts and
 * a list of masked account numbers. It also decides which of the connect, reconnect, error and
 * warning views to show. Taps on the holder's views pass through InstitutionRowListener to the
 * adapter's InstitutionItemListener, carrying the institution stored on the holder at its latest
 * bind and an ACTION_ code for the view that was tapped. The account lookup runs every time a row
 * is bound.
 */
package accounts.list;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.AccountDataManager;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.UiHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.model.AccountModel;

import java.util.Date;
import java.util.List;

public class InstitutionListAdapter extends RecyclerView.Adapter {

    /**
     * Action codes name the tapped view: FIRST for the edit icon, SECOND for connect, THIRD for
     * reconnect and FOURTH for the details area. They reach the item listener in the parameter
     * named position.
     */
    public static Integer ACTION_NONE = 0;
    public static Integer ACTION_FIRST = 1;
    public static Integer ACTION_SECOND = 2;
    public static Integer ACTION_THIRD = 3;
    public static Integer ACTION_FOURTH = 4;

    private int lastPosition = 0;
    private final Context context;
    /**
     * Raw list. Each element is cast to InstitutionModel when its row is bound.
     */
    private List institutions;
    private InstitutionItemListener listener;

    public InstitutionListAdapter(
            Context context,
            List institutions,
            InstitutionItemListener listener) {
        this.context = context;
        this.institutions = institutions;
        this.listener = listener;
    }

    /**
     * A null list and an empty list both report 0 rows.
     */
    public int getItemCount() {
        if (institutions != null && institutions.size() > 0) {
            return institutions.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InstitutionViewHolder) {
            InstitutionViewHolder institutionViewHolder = (InstitutionViewHolder) holder;
            // The institution stored on the holder is what every click handler sends. A row bound
            // to a null entry keeps the institution from its earlier binding.
            institutionViewHolder.position = position;

            InstitutionModel institution = (InstitutionModel) institutions.get(position);
            if (institution != null) {
                institutionViewHolder.position = position;
                institutionViewHolder.institution = institution;
                institutionViewHolder.nameText.setText(institution.getName());

                // A null or empty status becomes an empty string, so the span builder always
                // starts from real text.
                String status = "";
                if (institution.getStatus() != null && !institution.getStatus().isEmpty()) {
                    status = institution.getStatus();
                }

                SpannableStringBuilder statusStr = new SpannableStringBuilder(status);

                // The time text needs a create time. Without one, createdText is hidden.
                if (institution.getCreateTime() != null && institution.getStatus() != null ){
                    // For connected or created institutions, the span is applied over the status
                    // word plus one trailing space, with SPAN_EXCLUSIVE_EXCLUSIVE, so the date
                    // appended after it does not take the grey colour. For example, "Connected "
                    // is grey over 0 to 10, and the date that follows keeps the default colour.
                    if (institution.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CONNECTED)
                            || institution.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CREATED)) {

                        statusStr.append(" ");
                        int colorRes = context.getResources().getColor(R.color.text_color_gray);
                        statusStr.setSpan(new ForegroundColorSpan(colorRes), 0, statusStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        String updateTimeStr = DateUtils.formatRelativeDayFull(new Date(institution.getCreateTime()));
                        statusStr.append(updateTimeStr);
                    }
                    // The last-synced line appears for any non-null status. It is always built
                    // from the create time, not from a separate sync time.
                    String lastSyncStr = context.getResources().getString(R.string.label_last_synced) + " " + DateUtils.formatRelativeDayFull(new Date(institution.getCreateTime()));
                    institutionViewHolder.createdText.setText(lastSyncStr);
                    institutionViewHolder.createdText.setVisibility(View.VISIBLE);
                } else {
                    institutionViewHolder.createdText.setVisibility(View.GONE);
                }
                institutionViewHolder.statusText.setText(statusStr);

                // The accounts are fetched fresh on each bind using the institution's FI code and
                // member id. Both the counts and the status icon depend on this result.
                List accounts = AccountDataManager.getInstance().getOnlineAccounts2(institution.getFiCode(),
                        institution.getMemberId());
                int totalCount = 0;
                int totalDeletedCount = 0;
                String accountNumbers = "";
                if (accounts != null && accounts.size() > 0) {
                    // totalCount counts every entry. Only deleted entries that have an account
                    // number are counted as deleted. For example, three accounts with one deleted
                    // and numbered give 3 - 1 = 2 in the count.
                    totalCount = accounts.size();
                    for (Object t : accounts) {
                        AccountModel a = (AccountModel) t;
                        if (a != null && a.getAccountNumber() != null) {
                            int length = a.getAccountNumber().length();
                            String accNumber = "";
                            // show only the last four digits of the account number
                            if (length > 4) {
                                // For example, "123456789" becomes "6789". Numbers of four
                                // characters or fewer are shown whole.
                                accNumber = a.getAccountNumber().substring(length - 4, length);
                            } else {
                                accNumber = a.getAccountNumber();
                            }
                            // Numbers of non-deleted accounts are joined with ", ", for example
                            // "6789, 1234". Deleted accounts only add to the deleted count.
                            if (a.getStatus()!= AccountModel.STATUS_DELETED) {
                                if (accountNumbers.length() > 0) {
                                    accountNumbers += ", " + accNumber;
                                } else {
                                    accountNumbers = accNumber;
                                }
                            } else {
                                totalDeletedCount ++;
                            }
                        }
                    }
                }

                // The helper sets the icon and reports whether the institution's state is
                // resolved. An unresolved state shows the footer warning text. The icon itself is
                // always made visible.
                boolean isResolved = UiHelper.INSTANCE.setInstitutionStatusIcon(institution, accounts,
                        institutionViewHolder.accountsIcon);
                institutionViewHolder.accountsIcon.setVisibility(View.VISIBLE);
                if (isResolved) {
                    institutionViewHolder.syncWarningView.setVisibility(View.GONE);
                } else {
                    UiHelper.INSTANCE.setFooterText(this.context,
                            institutionViewHolder.syncWarningView,
                            true);
                }

                // The shown count excludes deleted accounts, for example "2 " followed by the
                // accounts label.
                institutionViewHolder.accountCountText.setText((totalCount-totalDeletedCount) + " " +
                        context.getString(R.string.label_accounts));
                // accountNumbers starts as an empty string and is never null here. An empty result
                // hides the whole number layout.
                if (accountNumbers != null && accountNumbers.length() > 0) {
                    institutionViewHolder.accountNumberText.setText(accountNumbers);
                    institutionViewHolder.accountNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    institutionViewHolder.accountNumberLayout.setVisibility(View.GONE);
                }

                // Connect is offered only when no accounts are linked and the status is connected.
                // A null status with no accounts hides the connect button.
                if (totalCount > 0) {
                    institutionViewHolder.connectButton.setVisibility(View.GONE);
                } else {
                    if (institution.getStatus() != null && institution.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CONNECTED)) {
                            institutionViewHolder.connectButton.setVisibility(View.VISIBLE);
                    } else {
                        institutionViewHolder.connectButton.setVisibility(View.GONE);
                    }
                }

                // Reconnect is shown for a null status or for any status outside these six. A
                // status that matches one of them, in any letter case, hides it.
                if (institution.getStatus() != null &&
                        (institution.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CONNECTED)
                                || institution.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CREATED)
                                || institution.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DELAYED)
                                || institution.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_RESUMED)
                                || institution.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DISCONNECTED)
                                || institution.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DISCONTINUED))) {
                    institutionViewHolder.reconnectView.setVisibility(View.GONE);
                } else {
                    institutionViewHolder.reconnectView.setVisibility(View.VISIBLE);
                }

                // A null or empty aggregator error hides the error view, so recycled rows lose old
                // messages.
                if (institution.getAggregatorErrorMsg() != null && institution.getAggregatorErrorMsg().length() > 0) {
                    institutionViewHolder.errorText.setText(institution.getAggregatorErrorMsg());
                    institutionViewHolder.errorText.setVisibility(View.VISIBLE);
                } else {
                    institutionViewHolder.errorText.setVisibility(View.GONE);
                }
                // The icon is looked up from the FI code with ".png" appended, from the icon URL,
                // and from the base64 logo, all passed together to the display helper.
                IconUtils.displayAccountIcon2(
                        institution.getFiCode() + ".png",
                        institution.getIconUrl(),
                        institution.getLogoBase64(),
                        institutionViewHolder.logoView,
                        context, null);
            }
            // The tag holds the bound position even when the entry is null.
            institutionViewHolder.rowLayout.setTag(position);
        }
    }

    /**
     * Every row uses the fixed institution row layout. The row listener forwards to the adapter
     * listener only when one is set.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_institution_list_row, parent, false);
        return new InstitutionViewHolder(itemView, new InstitutionViewHolder.InstitutionRowListener() {
            public void onRowClick(InstitutionModel institution, Integer position) {
                if (listener != null) {
                    listener.onItemClick(institution, position);
                }
            }

            public void onActionClick(InstitutionModel institution, Integer position) {
                if (listener != null) {
                    listener.onItemButtonClick(institution, position);
                }
            }
        });
    }

    /**
     * onItemClick comes from taps on the details area, and onItemButtonClick comes from the edit,
     * connect and reconnect views. Both receive an ACTION_ code in the position argument.
     */
    public interface InstitutionItemListener {
        void onItemClick(InstitutionModel paramItemInstitution, Integer position);

        void onItemButtonClick(InstitutionModel paramItemInstitution, Integer position);
    }

    /**
     * Caches the row's views and the last bound institution, and turns taps on individual views
     * into InstitutionRowListener calls.
     */
    public static class InstitutionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public TextView statusText;
        public TextView accountCountText;
        public ImageView editIcon;
        public ImageView logoView;
        public TextView reconnectView;
        public TextView connectButton;
        public TextView errorText;
        public LinearLayout accountNumberLayout;
        public TextView accountNumberText;
        public int position;
        public LinearLayout rowLayout;
        public InstitutionModel institution;
        public LinearLayout detailsLayout;
        public ImageView accountsIcon;
        public TextView syncWarningView;
        public TextView createdText;
        public InstitutionViewHolder.InstitutionRowListener listener;

        /**
         * The layout must contain every id that bind uses directly. Only rowLayout, editIcon,
         * connectButton, reconnectView and detailsLayout are null-checked before their listeners
         * are attached.
         */
        public InstitutionViewHolder(
                View itemView,
                InstitutionViewHolder.InstitutionRowListener listener) {
            super(itemView);
            this.listener = listener;
            this.nameText = (TextView) itemView.findViewById(R.id.nameTextView);
            this.statusText = (TextView) itemView.findViewById(R.id.statusTextView);
            this.errorText = (TextView) itemView.findViewById(R.id.errorTextView);
            this.reconnectView = (TextView) itemView.findViewById(R.id.reconnectBtnTextView);
            this.connectButton = (TextView) itemView.findViewById(R.id.connectBtnTextView);
            this.logoView = itemView.findViewById(R.id.logoImageView);
            this.accountCountText = itemView.findViewById(R.id.accountCountTextView);
            this.editIcon = itemView.findViewById(R.id.editIconImageView);
            this.rowLayout = (LinearLayout) itemView.findViewById(R.id.rowLL);
            this.accountNumberText = (TextView) itemView.findViewById(R.id.accountNumberTextView);
            this.accountNumberLayout = (LinearLayout) itemView.findViewById(R.id.accountNumberLL);
            this.detailsLayout = (LinearLayout) itemView.findViewById(R.id.detailsLL);
            this.accountsIcon = (ImageView) itemView.findViewById(R.id.accountsIconImageView);
            this.syncWarningView = (TextView) itemView.findViewById(R.id.syncWarningTextView);
            this.createdText = (TextView) itemView.findViewById(R.id.createdTextView);

            if (this.rowLayout != null) {
                this.rowLayout.setOnClickListener(this);
            }
            if (this.editIcon != null) {
                // The edit icon reports ACTION_FIRST through onActionClick, which the adapter
                // sends to onItemButtonClick.
                this.editIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (InstitutionViewHolder.this.listener != null) {
                            InstitutionViewHolder.this.listener.
                                    onActionClick(InstitutionViewHolder.this.institution, InstitutionListAdapter.ACTION_FIRST);
                        }
                    }
                });
            }
            if (this.connectButton != null) {
                // The connect button reports ACTION_SECOND through onActionClick.
                this.connectButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (InstitutionViewHolder.this.listener != null) {
                            InstitutionViewHolder.this.listener.
                                    onActionClick(InstitutionViewHolder.this.institution, InstitutionListAdapter.ACTION_SECOND);
                        }
                    }
                });
            }
            if (this.reconnectView != null) {
                // The reconnect view reports ACTION_THIRD through onActionClick.
                this.reconnectView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (InstitutionViewHolder.this.listener != null) {
                            InstitutionViewHolder.this.listener.
                                    onActionClick(InstitutionViewHolder.this.institution, InstitutionListAdapter.ACTION_THIRD);
                        }
                    }
                });
            }
            if (this.detailsLayout != null) {
                // The details area goes through onRowClick instead, which the adapter sends to
                // onItemClick with ACTION_FOURTH.
                this.detailsLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (InstitutionViewHolder.this.listener != null) {
                            InstitutionViewHolder.this.listener.
                                    onRowClick(InstitutionViewHolder.this.institution, InstitutionListAdapter.ACTION_FOURTH);
                        }
                    }
                });
            }
        }

        /**
         * The second argument carries an ACTION_ code, not a list position.
         */
        public interface InstitutionRowListener {
            void onRowClick(InstitutionModel institution, Integer action);
            void onActionClick(InstitutionModel institution, Integer action);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
