/*
 * Lists linked financial institutions in a RecyclerView. Each row shows the institution's name,
 * its status with a connection date, the count and last four characters of its online account
 * numbers (fetched from AccountDataManager on every bind), any aggregator error, and its icon.
 * Reconnect and fetch links are shown according to the status. Clicks on the delete icon, fetch
 * link, reconnect link and root layout go to the holder's ViewHolderClickListener. That listener
 * is created in onCreateViewHolder and forwards them to the ListItemBtnClickCallbacks given to the
 * constructor, tagged with a button-type code. Each holder stores the InstitutionModel it was last
 * bound to, and that is the object its click handlers report.
 */
package in.dortavik.timelybills.accountmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.model.AccountModel;
import app.alerts.AccountDataManager;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;

import java.util.Date;
import java.util.List;

public class ConnectedInstitutionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes passed to the callbacks so the receiver can tell which control was clicked.
     * ROOT_LAYOUT goes through onItemClick; the others go through onItemButtonClick.
     */
    public static Integer BUTTON_TYPE_ITEM = 0;
    public static Integer BUTTON_TYPE_DELETE = 1;
    public static Integer BUTTON_TYPE_FETCH_ACCOUNTS = 2;
    public static Integer BUTTON_TYPE_CONNECT = 3;
    public static Integer ROOT_LAYOUT = 4;

    private final Context context;
    private List<InstitutionModel> itemList = null;
    private int mLayoutResourceId = 0;
    /**
     * May be null, in which case every click is ignored.
     */
    private ListItemBtnClickCallbacks btnCallbacks = null;


    public ConnectedInstitutionListAdapter(Context context, List<InstitutionModel> data, ListItemBtnClickCallbacks itemBtnClickCallbacks) {
        this.context = context;
        this.itemList = data;
        this.btnCallbacks = itemBtnClickCallbacks;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder never reads a missing list.
        if(itemList!= null && itemList.size()>0){
            return itemList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewholder = (ViewHolder) holder;
            viewholder.position = position;
            InstitutionModel data = itemList.get(position);
            if (data != null) {
                viewholder.position = position;
                // Stored so that the click handlers, which are created once per holder, report the
                // institution now bound rather than the one the holder was created for. A null
                // list entry skips all of this, and the holder keeps its previous institution.
                viewholder.institution = data;
                viewholder.name.setText(data.getName());
                String status = data.getStatus();
                // For connected or created institutions the date is appended directly, as in
                // "Connected <date>". Any other status gets the label_connected string and the
                // date in parentheses after it. Without a create time the raw status is shown
                // alone.
                if(data.getCreateTime() != null) {
                    if (data.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CONNECTED) || data.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CREATED)) {
                        status = status + " "
                                + DateTimeUtil.formatDateSmart(new Date(data.getCreateTime()));
                    } else {
                        status = status + " " + "(" + context.getString(R.string.label_connected) + " "
                                + DateTimeUtil.formatDateSmart(new Date(data.getCreateTime())) + ")";
                    }
                }
                viewholder.status.setText(status);
                Integer onlineAccountCount = 0;
                String accountNames = "";
                // Looked up by institution code and member id on every bind, so the count and the
                // numbers always reflect the data manager's current state.
                List<AccountModel>  accountModelList = AccountDataManager.getInstance().getOnlineAccounts2(data.getFiCode(),data.getMemberId());
                if(accountModelList != null && accountModelList.size() > 0) {
                    onlineAccountCount = accountModelList.size();
                    int index = 0;
                for(AccountModel model : accountModelList){
                    if(model != null){
                        if(model.getAccountNumber() != null){
                            // Keeps the last four characters. A 9-character number "123456789"
                            // gives index 5 and "6789"; numbers of four characters or fewer are
                            // kept whole. Null models and null numbers are skipped but still
                            // counted in onlineAccountCount.
                            index = model.getAccountNumber().length();

                            // show only the last four digits of the account number
                            String accountNumber = model.getAccountNumber();
                            if(index > 4){
                                index = index - 4;
                              accountNumber = accountNumber.substring(index,accountNumber.length());
                            }

                            // Joined with ", ", so two accounts give "6789, 1234".
                            if(accountNames.length() > 0){
                                accountNames = accountNames + "," + " " +  accountNumber;
                            } else{
                                accountNames = accountNumber;
                            }

                        }
                    }
                    }
                }

                viewholder.accountCount.setText(onlineAccountCount + " " + context.getString(R.string.label_accounts));
                if(accountNames != null && accountNames.length() > 0) {
                    viewholder.accountNames.setText(accountNames);
                    viewholder.accountNamesView.setVisibility(View.VISIBLE);
                }else {
                    viewholder.accountNamesView.setVisibility(View.GONE);
                }
                // The fetch link appears only when no online accounts exist and the status equals
                // STATUS_CONNECTED, compared without regard to case.
                if(onlineAccountCount > 0) {
                    viewholder.linkFetchAccounts.setVisibility(View.GONE);
                }else{
                    if(data.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CONNECTED)) {
                        viewholder.linkFetchAccounts.setVisibility(View.VISIBLE);
                    }else{
                        viewholder.linkFetchAccounts.setVisibility(View.GONE);
                    }
                }
                // Reconnect is offered for any status outside these six states, compared without
                // regard to case; every listed state hides the link.
                if(!data.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CONNECTED)
                        && !data.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CREATED)
                        && !data.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DELAYED)
                        && !data.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_RESUMED)
                        && !data.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DISCONNECTED)
                        && !data.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DISCONTINUED)) {
                    viewholder.linkReconnect.setVisibility(View.VISIBLE);
                }else {
                    viewholder.linkReconnect.setVisibility(View.GONE);
                }
                // Shown only for a non-empty message, so a null or "" message hides the error
                // line.
                if(data.getAggregatorErrorMsg() != null && data.getAggregatorErrorMsg().length() > 0){
                    viewholder.error.setText(data.getAggregatorErrorMsg());
                    viewholder.error.setVisibility(View.VISIBLE);
                }else{
                    viewholder.error.setVisibility(View.GONE);
                }
                // Passes a file name built from the institution code plus ".png", together with
                // the icon URL, into the fi_icon view.
                IconUtils.displayAccountIcon2(data.getFiCode() + ".png", data.getIconUrl(), null, viewholder.icon,context,null);
            }

            // The row's adapter position is stored as the tag on the list item layout.
            viewholder.viewLayout.setTag(position);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_row_institution, parent, false);

        // One listener per holder. Button clicks go to onItemButtonClick and root-layout clicks go
        // to onItemClick, each with the holder's current institution, and nothing happens when no
        // callbacks were supplied.
        ViewHolder.ViewHolderClickListener listener = new ViewHolder.ViewHolderClickListener() {
            @Override
            public void onViewItemButtonClick(InstitutionModel data, Integer buttonType) {
                if(btnCallbacks!= null){
                    btnCallbacks.onItemButtonClick(data, buttonType);
                }
            }

            @Override
            public void onViewItemRootLyoutClick(InstitutionModel data, Integer buttonType) {
                if(btnCallbacks!= null){
                    btnCallbacks.onItemClick(data, buttonType);
                }
            }
        };
        return new ViewHolder(itemView, listener);
    }

    /**
     * Caches the row's views and wires their click listeners once. Any view missing from the
     * layout is left null and gets no listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout viewLayout;
        public TextView name;
        public TextView status;
        public TextView accountCount;
        public TextView amountInfo;
        public TextView error;
        public ImageView icon;
        public ImageView statusIcon;
        public ImageView deleteIcon;
        /**
         * Adapter position from the last bind. It is rewritten on every bind because holders are
         * recycled.
         */
        public int position;
        public TextView linkReconnect;
        public TextView linkFetchAccounts;
        public TextView accountNames;
        public LinearLayout Ly_rootlayout;
        public LinearLayout accountNamesView;
        /**
         * Model from the last non-null bind. It is null until the first such bind, so a click
         * before then reports null.
         */
        public InstitutionModel institution;



        public ViewHolderClickListener mListener;

        public interface ViewHolderClickListener {
            void onViewItemButtonClick(InstitutionModel data, Integer buttonType);
            void onViewItemRootLyoutClick(InstitutionModel data, Integer buttonType);
        }


        public ViewHolder(View itemView, ViewHolderClickListener listener) {
            super(itemView);
            this.mListener = listener;
            name = (TextView) itemView.findViewById(R.id.account_title);
            status = (TextView) itemView.findViewById(R.id.status);
            error = (TextView) itemView.findViewById(R.id.error);

            linkReconnect = (TextView) itemView.findViewById(R.id.link_reconnect);
            linkFetchAccounts = (TextView) itemView.findViewById(R.id.link_fetch_accounts);

            icon = (ImageView) itemView.findViewById(R.id.fi_icon);
            accountCount = (TextView) itemView.findViewById(R.id.account_count);
            deleteIcon = (ImageView) itemView.findViewById(R.id.delete_icon);
            viewLayout = (LinearLayout) itemView.findViewById(R.id.listItemLayout);
            accountNames = (TextView) itemView.findViewById(R.id.account_names);
            accountNamesView = (LinearLayout) itemView.findViewById(R.id.account_names_layout);
            Ly_rootlayout = (LinearLayout) itemView.findViewById(R.id.Ly_rootlayout);

            // Each listener is attached only if the layout contains that view, so alternative row
            // layouts without some controls do not fail here.
            if(viewLayout != null) {
                viewLayout.setOnClickListener(this);
            }
            if(deleteIcon != null){
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            // Reports BUTTON_TYPE_DELETE through the button path.
                            mListener.onViewItemButtonClick(institution,BUTTON_TYPE_DELETE);
                        }
                    }
                });
            }

            if(linkFetchAccounts != null){
                linkFetchAccounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            // Reports BUTTON_TYPE_FETCH_ACCOUNTS; this link is visible only under
                            // the condition checked during binding.
                            mListener.onViewItemButtonClick(institution,BUTTON_TYPE_FETCH_ACCOUNTS);
                        }
                    }
                });
            }
            if(linkReconnect != null){
                linkReconnect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            // The reconnect link reports BUTTON_TYPE_CONNECT.
                            mListener.onViewItemButtonClick(institution,BUTTON_TYPE_CONNECT);
                        }
                    }
                });
            }

            if(Ly_rootlayout != null){
                Ly_rootlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            // Root-layout taps take the separate item-click path, tagged with
                            // ROOT_LAYOUT.
                            mListener.onViewItemRootLyoutClick(institution,ROOT_LAYOUT);
                        }
                    }
                });
            }

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Implemented by the screen that hosts the list. onItemButtonClick receives DELETE,
     * FETCH_ACCOUNTS or CONNECT, and onItemClick receives ROOT_LAYOUT, each with the row's bound
     * institution.
     */
    public interface ListItemBtnClickCallbacks {
        void onItemButtonClick(InstitutionModel data, Integer buttonType);
        void onItemClick(InstitutionModel data, Integer buttonType);
    }
}
